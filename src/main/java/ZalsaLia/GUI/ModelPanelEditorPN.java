package ZalsaLia.GUI;

import MelnoVik.GUI.leviModelPanel;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Editor.EditorPN;
import ZalsaLia.Editor.ModelEditorPN;
import ZalsaLia.Visualizer.ArrowPNMaker;
import ZalsaLia.Visualizer.BufferPNMaker;
import ZalsaLia.Visualizer.ProcessPNMaker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;

/**
 * 	A class to make the leviModelPanel specific to the PN component.
 * 	This class is associated to ModelEditorPN.
 * 	There is a ModelPanelVisualizerPN class in the package ZalsaLia.GUI.
 * 	@see ModelEditorPN
 *  @see ModelPanelVisualizerPN
 */
public class ModelPanelEditorPN extends leviModelPanel{
	
	/** default constructor */
	public ModelPanelEditorPN(){
		super();
	}//constructor
	
	/**
	 * 	@param modelEditor -: the ModelEditorPN that contains the ModelPanelEditorPN
	 */
	public ModelPanelEditorPN( ModelEditorPN modelEditor){
		// The parent panel of modelEditor must be an EditorPN, else the cast throws
		// ClassCastException. super sets this.component, which the two setters below read.
		super(((EditorPN) modelEditor.getParentPanel()).getLearningComponent());
		this.modelEditor = modelEditor;
		setPanelColors();
		setPanelFont();
	}//constructor(m)
	
	/** set the font of the panel. */
	private void setPanelFont(){
		// The FontLabel setting must hold a Font; any other type throws ClassCastException.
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
		// Colours and font are read again from the configuration, so settings changed at run time
		// take effect here.
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}//updateLanguageColorFonts
	
	/** paint the panel: buffers first, then processes, then arrows. */
	@Override
	public void paintComponent(Graphics g){
		if (leviComponent.isTraceActive()) System.out.println("CALL ModelPanelEditorRTS.paintComponent:");
		// super paints first so the model is drawn over the cleared background.
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// Settings are read on every paint, so a configuration change shows at the next repaint.
		Font labelFont = (Font) this.component.getConfiguration().getSettingByKey("FontLabel");
		Font smallLabelFont = (Font) this.component.getConfiguration().getSettingByKey("FontSmallLabel");
		Color processForgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorProcessForeground");
		Color processBackgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorProcessBackground");
		Color bufferForgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorBufferForeground");
		Color bufferBackgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorBufferBackground");
		Color backgroundColor = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
		
		int i;			
		// Drawing order sets the layering: processes cover buffers and arrows cover both. The
		// model editor must be a ModelEditorPN and each list must hold the matching maker type, or
		// the casts throw.
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getBuffers().size(); i++){
			((BufferPNMaker)((ModelEditorPN) this.modelEditor).getBuffers().get(i)).paintOnEditor(g2,bufferForgroundColor,bufferBackgroundColor,labelFont,smallLabelFont);
		}//for
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getProcesses().size(); i++){
			((ProcessPNMaker)((ModelEditorPN) this.modelEditor).getProcesses().get(i)).paintOnEditor(g2,processForgroundColor,processBackgroundColor,labelFont,smallLabelFont);
		}//for
		// Arrows take the buffer foreground and the panel background colours; no arrow-specific
		// setting is read.
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getArrows().size(); i++){
			((ArrowPNMaker)((ModelEditorPN) this.modelEditor).getArrows().get(i)).paintOnEditor(g2,bufferForgroundColor,backgroundColor,labelFont,smallLabelFont);
		}//for
		
		if (leviComponent.isTraceActive()) System.out.println("END ModelPanelEditorRTS.paintComponent");
	}//paintComponent
	
	/** find the first shape in the panel that contains the point. 
	 *  This method is called when trying to select an object by clicking on it. The search order is independent from the drawing order.
	 *	@return the leviShapeMaker of this shape if found; null otherwise
	 */
	@Override
	public leviShapeMaker find(Point point){
		if (leviComponent.isTraceActive()) System.out.println("CALL ModelPanelEditorRTS.find: point=("+point.getX()+","+point.getY()+")");
		
		int i;
		Shape shape;
		shape = null;
		
		// Processes are tested first, then buffers, then arrows, so where shapes overlap a process
		// wins even though arrows are drawn on top. makeShape is called for each test, so hits
		// follow the current positions.
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getProcesses().size(); i++){
			shape = ((ProcessPNMaker)((ModelEditorPN) this.modelEditor).getProcesses().get(i)).makeShape();
			if (shape.contains(point)){
				ProcessPNMaker processPNMaker = (ProcessPNMaker)((ModelEditorPN) this.modelEditor).getProcesses().get(i);
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelEditorRTS.find processes found id="+processPNMaker.getLeviObject().getId());
				return  processPNMaker;
			}//if
		}//for
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getBuffers().size(); i++){
			shape = ((BufferPNMaker)((ModelEditorPN) this.modelEditor).getBuffers().get(i)).makeShape();
			if (shape.contains(point)){
				BufferPNMaker bufferPnMaker = (BufferPNMaker)((ModelEditorPN) this.modelEditor).getBuffers().get(i);
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelEditorRTS.find buffer found id="+bufferPnMaker.getLeviObject().getId());
				return  bufferPnMaker;
			}//if
		}//for
		// Arrows are tested through the maker's own contains rather than through a shape.
		for (i = 0; i < ((ModelEditorPN) this.modelEditor).getArrows().size(); i++){
			ArrowPNMaker arrowPNMaker = (ArrowPNMaker) ((ModelEditorPN) this.modelEditor).getArrows().get(i);
			if (arrowPNMaker.contains(point)){
				if (leviComponent.isTraceActive()) System.out.println("END ModelPanelEditorRTS.find arrow found. ");
				return arrowPNMaker;
			}//if
		}//for
		if (leviComponent.isTraceActive()) System.out.println("END ModelPanelEditorRTS.find null");
		// Also reached when all three lists are empty.
		return null;
	}//find

}//class
