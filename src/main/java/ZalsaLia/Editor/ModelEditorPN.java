/*
 * Shows a model of buffers, processes and the arrows between them in a scroll pane, and turns
 * editing actions on that panel into changes to the model behind it. The model panel paints three
 * lists of shape makers. createGraphicModel clears these lists and refills them from the model,
 * and fitPanel then sizes the panel to their shapes. addBuffer, addProcess and addArrow change the
 * model and also add a maker, so no full rebuild is needed. removeSelectedObject instead changes
 * the model and then rebuilds everything. An arrow is drawn in two steps: addTemporaryArrow holds
 * it in temporaryArrow while it is dragged, and addArrow makes the real connection.
 */
package ZalsaLia.Editor;

import MelnoVik.Editor.leviModelEditor;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.GUI.ModelPanelEditorPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnPort;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Visualizer.ArrowPNMaker;
import ZalsaLia.Visualizer.BufferPNMaker;
import ZalsaLia.Visualizer.ProcessPNMaker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 *
* ModelEditorPN Class
* <p>
* This scroll pane displays the model and is the panel on which we perform some operations on the model.
 *
 *
* @see leviComponent
* @see EditorPN
* @see EditorModelMouseListenerPN
*
*/

public class ModelEditorPN extends leviModelEditor {

    /**
     * Class constructor
     *
     */
	public ModelEditorPN() {
    		// This constructor builds no time header, mouse listeners, colors or fonts. It only
    		// creates the panel and the empty lists, so methods that walk the lists find them
    		// ready instead of null.
    		super();
    		
            this.modelPanel = new ModelPanelEditorPN(this);
            this.buffers = new ArrayList<BufferPNMaker>();
            this.processes = new ArrayList<ProcessPNMaker>();
            this.arrows = new ArrayList<ArrowPNMaker>();
            this.temporaryArrow = null;
    }
	
	/**
     * Class constructor
     *
     * @param myEditor the parent editor that contains this panel
     *
     */
	public ModelEditorPN(EditorPN myEditor) {
		// Methods below read the learning component back by casting parentPanel to EditorPN, so
		// the parent passed here is expected to be that editor.
		super(myEditor, myEditor.getLearningComponent());
    		
            this.modelPanel = new ModelPanelEditorPN(this);
            this.buffers = new ArrayList<BufferPNMaker>();
            this.processes = new ArrayList<ProcessPNMaker>();
            this.arrows = new ArrayList<ArrowPNMaker>();

            this.timeL = new JLabel();
            // The text is taken once from the simulator timer at construction, and no method in
            // this class changes it afterwards.
            this.diplayedTime = myEditor.getLearningComponent().getSimulator().getTimer().getTimeDigital();
            this.timeL.setText(diplayedTime);

            // Configure columnHeader with time display
            this.headerHB = Box.createHorizontalBox();
            // Glue before the label pushes it to the right edge, and the 10 pixel strut keeps it
            // off the border.
            this.headerHB.add(Box.createHorizontalGlue());
            this.headerHB.add(this.timeL);
            this.headerHB.add(Box.createHorizontalStrut(10));

            this.headerVB = Box.createVerticalBox();
            // The label row gets 20 pixels of space above it and 10 below.
            this.headerVB.add(Box.createVerticalStrut(20));
            this.headerVB.add(headerHB);
            this.headerVB.add(Box.createVerticalStrut(10));

            // The header must be installed before setPanelColors runs, because that method colors
            // getColumnHeader(), which only exists once a header view is set.
            this.setColumnHeaderView(this.headerVB);

            this.setViewportView(this.getModelPanel());

            this.setBorder(null);

            this.setPanelColors();
            // setPanelFont also sets the font of timeL, so it needs the label that only this
            // constructor creates.
            this.setPanelFont();
            
            // Both listeners get the concrete panel type, so this cast relies on modelPanel having
            // been built as ModelPanelEditorPN a few lines above.
            this.modelPanel.addMouseListener(new EditorModelMouseListenerPN((ModelPanelEditorPN)this.modelPanel));
            this.modelPanel.addMouseMotionListener(new EditorModelMouseMotionListenerPN((ModelPanelEditorPN)this.modelPanel));
     }
	
	@Override
	public void createGraphicModel() {
        
        PnBufferInt bufferObj;
        PnProcess processObj;
        PnPort port;
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.createGraphicModel: model="+ (((EditorPN)this.parentPanel).getLearningComponent().getModel() == null ? null : ((EditorPN)this.parentPanel).getLearningComponent().getModel().getName()) );
        
        // The lists are cleared first, so calling this method again rebuilds the makers instead of
        // adding duplicates. If the model is null, the lists stay empty and fitPanel shrinks the
        // panel to 20 by 20.
        this.cleanMe();

        PnModel model = (PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel();
        
        if(model!= null){
        
            Iterator iter = model.getBuffers().values().iterator();
            while(iter.hasNext()){
                bufferObj = (PnBufferInt)iter.next();
                if(leviComponent.isTraceActive())System.out.println("\t\tbuffer.id="+bufferObj.getId()+" name="+bufferObj.getName()+" size="+bufferObj.getBufferSize()+" top="+bufferObj.getTopY()+" left="+bufferObj.getLeftX()+"orientierung="+bufferObj.getOrientation());
                BufferPNMaker buffer = new BufferPNMaker(((EditorPN)this.parentPanel).getLearningComponent(), bufferObj);
                buffers.add(buffer);
            }

            // Arrows come only from the ports of processes, and buffer ports are never read here.
            // Each in-port gives a buffer-to-process arrow and each out-port a process-to-buffer
            // arrow, so every connection is drawn once.
            Iterator p = model.getProcesses().values().iterator();
            while(p.hasNext()){
                processObj = (PnProcess)p.next();
                if(leviComponent.isTraceActive())System.out.println("\t\tprocess.id="+processObj.getId()+" name="+processObj.getName()+" top="+processObj.getTopY()+" left="+processObj.getLeftX());
                ProcessPNMaker process = new ProcessPNMaker(((EditorPN)this.parentPanel).getLearningComponent(), processObj);
                processes.add(process);
                iter = processObj.getInPorts().values().iterator();
                while(iter.hasNext()){
                    port = (PnPort)iter.next();
                    // The object on the other end of a process port is cast to a buffer, so
                    // process ports are expected to connect only to buffers.
                    bufferObj = (PnBufferInt)port.getConnectedObject();
                    ArrowPNMaker arrow = new ArrowPNMaker(bufferObj, processObj);
                    arrows.add(arrow);
                }
                iter = processObj.getOutPorts().values().iterator();
                while(iter.hasNext()){
                    port = (PnPort)iter.next();
                    bufferObj = (PnBufferInt)port.getConnectedObject();
                    ArrowPNMaker arrow = new ArrowPNMaker(processObj,bufferObj);
                    arrows.add(arrow);
                }
            }
        }
        // The panel is sized only after all three lists are filled, because fitPanel measures
        // their shapes.
        this.fitPanel();
        this.repaint();
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.createGraphicModel");
    }
	
	@Override
	public void paintComponent(Graphics g) {
        
        ((EditorPN)this.parentPanel).getLearningComponent();
        // Painting itself is done by the superclass, and this override adds only trace output
        // around it.
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.paintComponent:");
        
            //paint model panel
            super.paintComponent(g);
        
        ((EditorPN)this.parentPanel).getLearningComponent();
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.paintComponent");
    }
	
	private void setPanelFont(){
        // One label font from the configuration is applied both to the pane and to the time label
        // in the header.
        Font labelFont = (Font)myComponent.getConfiguration().getSettingByKey("FontLabel");
        this.setFont(labelFont);
        timeL.setFont(labelFont);
    }

    private void setPanelTexte(){
        
    }

    private void setPanelColors(){
        // The column header gets the same colors as the pane, so the time row blends with the area
        // around it.
        Color backgroundColor = (Color)myComponent.getConfiguration().getSettingByKey("ColorComponentBackground");
        Color foregroundColor = (Color)myComponent.getConfiguration().getSettingByKey("ColorComponentForeground");
        this.setBackground(backgroundColor);
        this.setForeground(foregroundColor);
        this.getColumnHeader().setBackground(backgroundColor);
        this.getColumnHeader().setForeground(foregroundColor);
    }

    @Override
    public void updateLanguageColorFonts(){
        // The superclass is updated first, then the model panel, and then this pane reapplies its
        // own colors and font from the configuration as it is now.
        super.updateLanguageColorFonts();
        
        ((ModelPanelEditorPN)this.modelPanel).updateLanguageColorFonts();
        this.setPanelColors();
        this.setPanelFont();
        this.setPanelTexte();
    }
    
    @Override
    public void fitPanel(){
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.fitPanel:");
        int maxWidth = 0;
        int maxHeight = 0;

        Shape shape;
        int i;
        double checkValue;

        // calculate max h, w for buffers shapes
        for(i=0; i<buffers.size(); i++){
            // The lists are raw, so each element is cast to the shared maker type before its shape
            // is built.
            shape = ((leviShapeMaker)buffers.get(i)).makeShape();
            checkValue = shape.getBounds().getHeight() + shape.getBounds().getY();
            if(checkValue>maxHeight)
                maxHeight = (int)checkValue;
            checkValue = shape.getBounds().getWidth() + shape.getBounds().getX();
            if(checkValue>maxWidth)
                maxWidth = (int)checkValue;
        }

        // calculate max h, w for processes shapes
        for(i=0; i<processes.size(); i++){
            shape = ((leviShapeMaker)processes.get(i)).makeShape();
            checkValue = shape.getBounds().getHeight() + shape.getBounds().getY();
            if(checkValue>maxHeight)
                maxHeight = (int)checkValue;
            checkValue = shape.getBounds().getWidth() + shape.getBounds().getX();
            if(checkValue>maxWidth)
                maxWidth = (int)checkValue;
        }

        // calculate max h, w for arrows shapes
        for(i=0; i<arrows.size(); i++){
            shape = ((leviShapeMaker)arrows.get(i)).makeShape();
            checkValue = shape.getBounds().getHeight() + shape.getBounds().getY();
            if(checkValue>maxHeight)
                maxHeight = (int)checkValue;
            checkValue = shape.getBounds().getWidth() + shape.getBounds().getX();
            if(checkValue>maxWidth)
                maxWidth = (int)checkValue;
        }

        // resize panel with obtained size
        this.getModelPanel().setSize(maxWidth+20, maxHeight+20);
        // The preferred size is set as well as the size, because the scroll pane uses the
        // preferred size to decide its scroll range.
        this.getModelPanel().setPreferredSize(new Dimension(maxWidth + 20, maxHeight + 20));

        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.fitPanel");
    }
    
    @Override
    public void cleanMe(){
        // Superclass cleanup runs first, then the three lists are emptied from their last element
        // down to index 0.
        super.cleanMe();
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.cleanMe:");
        int i;

        for(i=buffers.size()-1; i>=0; i--)
            buffers.remove(i);

        for(i=processes.size()-1; i>=0; i--)
            processes.remove(i);

        for(i=arrows.size()-1; i>=0; i--)
            arrows.remove(i);

        // If the temp arrow still exist during this action, set is to null
        if(this.temporaryArrowExist())
            temporaryArrow = null;

        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.cleanMe");
    }

    @Override
    public void updateCurrentSelection(leviShapeMaker newSelection){
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.updateCurrentSelection:");
        // The selection is recorded by the superclass and then passed to the parent editor, so the
        // editor can follow what is selected on the panel.
        super.updateCurrentSelection(newSelection);
        ((EditorPN)this.getParentPanel()).updateCurrentSelection(newSelection);
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.updateCurrentSelection");
    }

    public void addBuffer(Point2D p){
        
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.addBuffer: point=("+p.getX()+","+p.getY()+")");
        
        int x,y;
        x = (int)p.getX();
        // Point coordinates are truncated to whole pixels before they are passed on as top and
        // left.
        y = (int)p.getY();

        // Create model object
        PnBufferInt buffer = new PnBufferInt((ComponentPN)((EditorPN)this.parentPanel).getLearningComponent(),
        		"X",y,x);
        ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).addBuffer(buffer);

        // Create visual Representation
        BufferPNMaker newBuffer = new BufferPNMaker(((EditorPN)this.parentPanel).getLearningComponent(), buffer);
        // The maker is added straight to the list instead of rebuilding the whole model. The panel
        // is not refitted here.
        buffers.add(newBuffer);

        // repaint only queues a paint request, so the paint that follows already sees the
        // selection change made below.
        this.repaint();

        // Any previous selection is cleared first, so only the new buffer is shown as selected.
        if(this.getCurrentSelected() != null)
            this.getCurrentSelected().setSelected(false);

        newBuffer.setSelected(true);
        this.setCurrentSelected(newBuffer);
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.addBuffer");
    }
    
    public void addProcess(Point2D p){
        // Works like addBuffer, but the new process takes its default name from the resource key
        // "default.newprocess".
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.addProcess: point=("+p.getX()+","+p.getY()+")");
        
        int x,y;
        x = (int)p.getX();
        y = (int)p.getY();

        //Create model object
        PnProcess process = new PnProcess((ComponentPN)((EditorPN)this.parentPanel).getLearningComponent(), ((EditorPN)this.parentPanel).getLearningComponent().getRessources().getResourceByKey("default.newprocess"), y,x);
        ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).addProcess(process);

        //Create visual representation
        ProcessPNMaker newProcess = new ProcessPNMaker(((EditorPN)this.parentPanel).getLearningComponent(), process);
        
        processes.add(newProcess);

        this.repaint();

        if(this.getCurrentSelected() != null)
            this.getCurrentSelected().setSelected(false);

        newProcess.setSelected(true);
        this.setCurrentSelected(newProcess);
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.addProcess");
    }
    
    public void addTemporaryArrow(leviShapeMaker start, Point2D t){
        // The arrow under construction starts at the given shape and ends at the mouse point t. It
        // is added to arrows so it is painted and measured with the rest, and temporaryArrow keeps
        // a second reference to it so it can be removed later.
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.addArrow: target=("+t.getX()+","+t.getY()+")");
        
        // From buffer or from process ?
        
        if(start.getLeviObject() instanceof PnProcess){
            // If starting from process
            PnProcess startProcess = (PnProcess)start.getLeviObject();
            // A process can only start an arrow if it has a free port. findFreePort returns
            // PnPort.NONE when none is left, and then an error dialog names the process instead.
            int freePort = startProcess.findFreePort();
            if (freePort != PnPort.NONE){
            	temporaryArrow = new ArrowPNMaker(startProcess,freePort,t);
            	arrows.add(temporaryArrow);
            }
            else {
            	String errorMsg = String.format(((EditorPN)this.parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.errortext.20"), startProcess.getName());
                String errorTitle = ((EditorPN)this.parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (EditorPN)";
                JOptionPane.showMessageDialog(((EditorPN)this.parentPanel).getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            }
        }
        // else if starting from Buffer
        else if(start.getLeviObject() instanceof PnBufferInt){
            PnBufferInt startBuffer = (PnBufferInt)start.getLeviObject();
            if (startBuffer.isOutPortFree()){
            	// A buffer has one out-port, so the arrow leaves from that port's alignment side.
            	// An arrow is only started if the port is still free.
            	int alignment = startBuffer.getOutPort().getAlignment();
            	temporaryArrow = new ArrowPNMaker(startBuffer,alignment,t);
            	arrows.add(temporaryArrow);
            }
            else {
            	String errorMsg = String.format(((EditorPN)this.parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.errortext.21"), startBuffer.getName());
                String errorTitle = ((EditorPN)this.parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (EditorPN)";
                JOptionPane.showMessageDialog(((EditorPN)this.parentPanel).getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            }
        }

        // Repaint
        this.repaint();
        // If the start shape is neither a process nor a buffer, nothing is added and only a
        // repaint happens.
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.addArrow");
    }

    
    public void addArrow(leviShapeMaker start, leviShapeMaker end){
        
        // From buffer or from process ?
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.addArrow: start=" + start.getLeviObject().getName() + " end="+end.getLeviObject().getName());
        
        if(start.getLeviObject() instanceof PnProcess){

            // If starting from process
            PnProcess process = (PnProcess)start.getLeviObject();
            int i = process.findFreePort();

            // When the arrow starts at a process, its end is cast to a buffer, so the caller must
            // pass a buffer shape as end.
            PnBufferInt buffer = (PnBufferInt)end.getLeviObject();
            if(buffer.getInPort().isFree()){
                // The buffer is registered on the process port found above, and the process is
                // recorded as the buffer's input, so the link exists from both sides.
                process.addOutBuffer(buffer, i);
                buffer.setInProcess(process);
                arrows.add(new ArrowPNMaker(process, buffer));
                ((EditorPN)this.parentPanel).getLearningComponent().getModel().setChanged();
            }
        }
        // else if starting from Buffer
        else if(start.getLeviObject() instanceof PnBufferInt){

            // Get infos on objects
            PnBufferInt buffer = (PnBufferInt)start.getLeviObject();
            PnProcess process = (PnProcess)end.getLeviObject();
            int i = process.findFreePort();

            // From a buffer, the process must have a free port, or else no link is made.
            if(i!=PnPort.NONE){
                process.addInBuffer(buffer, i);
                buffer.setOutProcess(process);
                arrows.add(new ArrowPNMaker(buffer, process));    
                ((EditorPN)this.parentPanel).getLearningComponent().getModel().setChanged();
            }
        }

        // Repaint
        this.repaint();
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.addArrow");
    }
    
    @Override
    public void removeSelectedObject(){
        // Only the model is changed directly. createGraphicModel then rebuilds every maker from
        // the model, so shapes for connections the model removed along with a buffer or process
        // also disappear.
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.deleteSelectedObject:");
        
        // Test if current selection is null or not
        if(this.getCurrentSelected() != null){

            // Update in the model behind
            if(this.getCurrentSelected() instanceof ProcessPNMaker){
                // remove associated process & connections in model
                PnProcess process = (PnProcess)this.getCurrentSelected().getLeviObject();
                ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).removeProcess(process);
            }
            else if(this.getCurrentSelected() instanceof BufferPNMaker){
                // remove associated buffer & connections in model
                PnBufferInt buffer = (PnBufferInt)this.getCurrentSelected().getLeviObject();
                ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).removeBuffer(buffer);
            }
            else if (this.getCurrentSelected() instanceof ArrowPNMaker){
                // remove associated connections in model
                ArrowPNMaker arrow = (ArrowPNMaker)this.getCurrentSelected();
                
                // The direction of the arrow decides the order of the arguments to
                // removeConnection: process then buffer when the arrow leaves a process, and
                // buffer then process when it leaves a buffer.
                if(arrow.getStartObject() instanceof PnProcess){
                    PnProcess process = (PnProcess)arrow.getStartObject();
                    PnBufferInt buffer = (PnBufferInt)arrow.getEndObject();
                    ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).removeConnection(process, buffer);
                }
                else{
                    PnProcess process = (PnProcess)arrow.getEndObject();
                    PnBufferInt buffer = (PnBufferInt)arrow.getStartObject();
                    ((PnModel)((EditorPN)this.parentPanel).getLearningComponent().getModel()).removeConnection(buffer, process);
                }
                
                
            }

            // Recreate model
            this.createGraphicModel();

            // Delete model in the graphical part
            super.removeSelectedObject();
        }

        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.deleteSelectedObject");
    }

    public void removeTemporaryArrow(){
        if(leviComponent.isTraceActive())System.out.println("CALL ModelEditorRTS.removeTemporaryArrow:");
        // This needs a temporary arrow that is still in arrows. With none, indexOf gives -1 and
        // remove(-1) throws IndexOutOfBoundsException.
        int i = arrows.indexOf(temporaryArrow);
        arrows.remove(i);
        temporaryArrow = null;
        if(leviComponent.isTraceActive())System.out.println("END ModelEditorRTS.removeTemporaryArrow");
    }

    /*
     * getters & setters
     */
    public ArrayList getBuffers(){
        // The getters return the live lists themselves, so changes made by a caller are changes to
        // what this pane paints and measures.
        return buffers;
    }

    public ArrayList getProcesses(){
        return processes;
    }

    public ArrayList getArrows(){
        return arrows;
    }

    public ArrowPNMaker getTemporaryArrow(){
        return temporaryArrow;
    }

    public boolean temporaryArrowExist(){
        // Reports whether an arrow is being dragged, that is, whether temporaryArrow is set.
        if(temporaryArrow != null)
            return true;
        return false;
    }

    // Class attributes
    private Box headerHB, headerVB;
    private JLabel timeL;
    /**
     * Holds the timer text read in the constructor and shown by timeL.
     */
    private String diplayedTime;
    
    /**
     * These raw lists hold the buffer, process and arrow makers that the panel paints. They are
     * emptied by cleanMe and refilled by createGraphicModel or the add methods.
     */
    private ArrayList buffers;
    private ArrayList processes;
    private ArrayList arrows;
    
    /**
     * While an arrow is being dragged, this same object is also an element of arrows.
     */
    private ArrowPNMaker temporaryArrow;

    final public static int NEWPROCESS = 11;
    final public static int NEWBUFFER = 12;
    final public static int NEWARROW = 13;
}
