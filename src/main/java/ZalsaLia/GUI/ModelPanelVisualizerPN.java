package ZalsaLia.GUI;

import MelnoVik.GUI.leviModelPanel;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Visualizer.ArrowPNMaker;
import ZalsaLia.Visualizer.BallPnMaker;
import ZalsaLia.Visualizer.BufferPNMaker;
import ZalsaLia.Visualizer.ModelVisualizerPN;
import ZalsaLia.Visualizer.ProcessPNMaker;
import ZalsaLia.Visualizer.VisualizerPN;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;

/**
 * 	A class to make the leviModelPanel specific to the PN component.
 *  This class is associated to ModelVisualizerPN.
 *  There is a ModelPanelEditorPN class in the package ZalsaLia.GUI.
 *  @see ModelVisualizerPN
 *  @see ModelPanelEditorPN
 */
public class ModelPanelVisualizerPN extends leviModelPanel{
	
	/** default constructor */
	public ModelPanelVisualizerPN(){
		super();
	}//constructor
	
	/**
	 * 	@param modelEditor -: the ModelVisualizerPN that contains the ModelPanelVisualizerPN
	 */
	public ModelPanelVisualizerPN( ModelVisualizerPN modelEditor){
		// The parent panel of modelEditor must be a VisualizerPN, else the cast throws
		// ClassCastException. super sets this.component, which the two setters below read.
		super(((VisualizerPN) modelEditor.getParentPanel()).getLearningComponent());
		this.modelEditor = modelEditor;
		setPanelColors();
		setPanelFont();
	}//constructor(m)
	
	/** set the font of the panel. */
	private void setPanelFont(){
		Font labelFont = (Font)this.component.getConfiguration().getSettingByKey("FontLabel");
		this.setFont(labelFont);
	}//setPanelFont
	
	/** set the panel of the current language. */
	private void setPanelTexte(){}//setPanelTexte
	
	/** set the colors of the panel. */
	private void setPanelColors(){
		Color foregroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentForeground");
		Color backgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
		this.setBackground(backgroundColor);
		this.setForeground(foregroundColor);
	}//setPanelColors
	
	/** update the panel of the current language. */
	public void updateLanguageColorFonts(){
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}//updateLanguageColorFonts
	
	/** paint the panel.
	 *  Buffers and processes are drawn in visualizer style only in mode 4, in editor style otherwise.
	 */
	@Override
	public void paintComponent(Graphics g){
		if (leviComponent.isTraceActive()) System.out.println("CALL ModelPanelVisualizerRTS.paintComponent:");
		// super paints first so the model is drawn over the cleared background.
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// Settings are read on every paint, so a configuration change shows at the next repaint.
		Color componentBackgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
		Font labelFont = (Font) this.component.getConfiguration().getSettingByKey("FontLabel");
		Font smallLabelFont = (Font) this.component.getConfiguration().getSettingByKey("FontSmallLabel");
		Color processForgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorProcessForeground");
		Color processBackgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorProcessBackground");
		Color highlightColor = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentHighlight");
		Color bufferForgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorBufferForeground");
		Color bufferBackgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorBufferBackground");

		int i;
		
		// The model must be a ModelVisualizerPN and each list must hold the matching maker type,
		// or the casts throw.
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getBuffers().size(); i++){
			// The mode is tested for each element. Only SIMULATIONMODE uses paintOnVisualizer with
			// the highlight colour; every other mode draws buffers exactly as the editor panel
			// does.
			if (this.component.getMode() == leviComponent.SIMULATIONMODE){
				((BufferPNMaker)((ModelVisualizerPN) this.modelEditor).getBuffers().get(i)).paintOnVisualizer(g2,bufferForgroundColor,bufferBackgroundColor,highlightColor,labelFont,smallLabelFont);
			}//if
			else {
				((BufferPNMaker)((ModelVisualizerPN) this.modelEditor).getBuffers().get(i)).paintOnEditor(g2,bufferForgroundColor,bufferBackgroundColor,labelFont,smallLabelFont);
			}//else
		}//for
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getProcesses().size(); i++){
			// Same mode rule as for buffers; processes are drawn after buffers so they cover them.
			if (this.component.getMode() == leviComponent.SIMULATIONMODE){
				((ProcessPNMaker)((ModelVisualizerPN) this.modelEditor).getProcesses().get(i)).paintOnVisualizer(g2, processForgroundColor,processBackgroundColor,highlightColor,labelFont,smallLabelFont);
			}//if
			else {
				((ProcessPNMaker)((ModelVisualizerPN) this.modelEditor).getProcesses().get(i)).paintOnEditor(g2, processForgroundColor,processBackgroundColor,labelFont,smallLabelFont);
			}//else
		}//for	
		// Arrows always use the visualizer style whatever the mode, with the buffer foreground and
		// component background colours.
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getArrows().size(); i++){
			((ArrowPNMaker)((ModelVisualizerPN) this.modelEditor).getArrows().get(i)).paintOnVisualizer(g2,bufferForgroundColor,componentBackgroundColor,highlightColor,labelFont,smallLabelFont);
		}//for
		// Balls are drawn last, on top of arrows, processes and buffers. They receive the buffer
		// background as the first colour and the buffer foreground for the other two.
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getBalls().size(); i++){
			((BallPnMaker)((ModelVisualizerPN) this.modelEditor).getBalls().get(i)).paintOnVisualizer(g2,bufferBackgroundColor,bufferForgroundColor,bufferForgroundColor,labelFont,smallLabelFont);
		}//for

		if (leviComponent.isTraceActive()) System.out.println("END ModelPanelVisualizerRTS.paintComponent");
	}//paintComponent
	
	/** find the first shape in the panel that contains the point. 
	 * 	This method is called when trying to select an object by clicking on it. The search order is independent from the drawing order.
	 *	@return the leviShapeMaker of this shape if found; null otherwise
	 */
	@Override
	public leviShapeMaker find(Point point){
		if (leviComponent.isTraceActive()) System.out.println("CALL ModelPanelVisualizerRTS.find: point=("+point.getX()+","+point.getY()+")");
		
		int i;
		Shape shape;
		shape = null;
		
		// Processes are tested first, then buffers, then arrows, so where shapes overlap a process
		// wins. Balls are never searched, so a click on a ball returns whatever lies beneath it,
		// or null.
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getProcesses().size(); i++){
			shape = ((ProcessPNMaker)((ModelVisualizerPN) this.modelEditor).getProcesses().get(i)).makeShape();
			if (shape.contains(point)){
				ProcessPNMaker processPNMaker = (ProcessPNMaker)((ModelVisualizerPN) this.modelEditor).getProcesses().get(i);
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelVisualizerRTS.find processes found id="+processPNMaker.getLeviObject().getId());
				return  processPNMaker;
			}//if
		}//for
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getBuffers().size(); i++){
			shape = ((BufferPNMaker)((ModelVisualizerPN) this.modelEditor).getBuffers().get(i)).makeShape();
			if (shape.contains(point)){
				BufferPNMaker bufferPnMaker = (BufferPNMaker)((ModelVisualizerPN) this.modelEditor).getBuffers().get(i);
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelVisualizerRTS.find buffer found id="+bufferPnMaker.getLeviObject().getId());
				return  bufferPnMaker;
			}//if
		}//for
		// Arrows are tested through the maker's own contains rather than through a shape.
		for (i = 0; i < ((ModelVisualizerPN) this.modelEditor).getArrows().size(); i++){
			ArrowPNMaker arrowPNMaker = (ArrowPNMaker) ((ModelVisualizerPN) this.modelEditor).getArrows().get(i);
			if (arrowPNMaker.contains(point)){
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelVisualizerRTS.find arrow found. ");
				return arrowPNMaker;
			}//if
		}//for
		if (leviComponent.isTraceActive()) System.out.println("END ModelPanelVisualizerRTS.find null");
		// Also reached when all three lists are empty.
		return null;
	}//find
	

}//class
