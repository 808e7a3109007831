package ZalsaLia.Visualizer;

import MelnoVik.Visualizer.leviVisualizer;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

@SuppressWarnings("serial")
public class VisualizerPN extends leviVisualizer {

	/*          
	 * Attributes
	 */
	static final long serialVersionUID = 1L;
	public static final int LABELOFFSET = 20;
	
	/*
	 * Constructs the class
	 */
	public VisualizerPN() {
		// No toolbar, model visualizer or colors are set up on this path.
		super(/*learningComponent=*/null);
	}
	
	public VisualizerPN(ComponentPN learningComponent) {
		super(learningComponent);
		
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL VisualizerPN.Contructors(component)");
		}
		
		// Add the visualizerToolbar, the animator and the editor panel to the frame
		// Enable only than needed buttons
		getToolbar().enablePlayButton();
		getToolbar().enableForwardButton();
		getToolbar().enableBackwardButton();
		getToolbar().enablePauseButton();
		getToolbar().enableStopButton();
		getToolbar().enableFasterButton();
		getToolbar().enableSlowerButton();
		getToolbar().enableViewButton();
		
		add(getToolbar(), BorderLayout.EAST);
		// The model visualizer must be set before it is fetched as content panel and added at the
		// center.
		setModelVisualizer(new ModelVisualizerPN(this));
		setVisualizerContentPanel(getModelVisualizer());
		add(getModelVisualizer(), BorderLayout.CENTER);

		// Needs a learning component with a configuration; the other constructor never calls
		// these.
		setPanelColors();
		setPanelFont();
		
		if (leviComponent.isTraceActive()) {
			System.out.println("END VisualizerPN.Contructors(component)");
		}
	}

	/*
	 * Create a graphic model.
	 */
	@Override
	public void createGraphicModel() {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL VisualizerPN.createGraphicModel: ");
		}
		getModelVisualizer().createGraphicModel();
		// Repaints so the rebuilt model shows at once.
		repaint();
		if (leviComponent.isTraceActive()) {
			System.out.println("END VisualizerPN.createGraphicModel");
		}
	}

	/*
	 * Set the fonts items to chosen values
	 */
	private void setPanelFont() {
		Font labelFont = (Font) getLearningComponent().getConfiguration().getSettingByKey("FontLabel");
		setFont(labelFont);
	}

	/*
	 * Sets the panel texts; this panel has none.
	 */
	private void setPanelTexte() {
	}

	/*
	 * Set the colors to chosen values
	 */
	private void setPanelColors() {
		Color backgroundColor = (Color) getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
		Color foregroundColor = (Color) getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
		setBackground(backgroundColor);
		setForeground(foregroundColor);
	}
	
	/*
	 * Update the language of the learningComponent.   
	 */
	@Override
	public void updateLanguageColorFonts() {
		super.updateLanguageColorFonts();
		// Applied after the superclass, so where both set the same property, these values remain.
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}
	
	/**
	 * Paints the panel by delegating to the superclass.
	 * 
	 * @param g The graphics context to paint on.
	 */
	@Override
	public void paintComponent(Graphics g) {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL VisualizerPN.paintComponent:");
		}
		super.paintComponent(g);
		if (leviComponent.isTraceActive()) {
			System.out.println("END VisualizerPN.paintComponent");
		}
	}
	
	/**
	 * Sets all required items and calls the animators for animating the recorded
	 * runtime steps or the current simulation step.
	 * 
	 */
	@Override
	public void visualize() {
		
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL VisualizerPN.visualize:");
		}
		// The casts rely on the ModelVisualizerPN set in the constructor. Each ball gets its own
		// animator, which is started and kept in the animators list.
		if (((ModelVisualizerPN)getModelVisualizer()).getBalls().size() > 0) {
			for (int i=0; i<((ModelVisualizerPN)getModelVisualizer()).getBalls().size(); i=i+1) {
				// Activate visualizer and animator
				PnBallsAnimator animator = new PnBallsAnimator(this, (BallPnMaker) ((ModelVisualizerPN)getModelVisualizer()).getBalls().get(i));
				animator.start();
				// Add animator to animators array
				((ModelVisualizerPN)getModelVisualizer()).getAnimators().add(animator);
			}
			
		}
		else{
			// With no balls there is nothing to animate, so busy is cleared and the panel redrawn.
			busy = false;
			super.repaint();
		}
		
		if (leviComponent.isTraceActive()) {
			System.out.println("END VisualizerPN.visualize");
		}
	}
	
	/**
	 * Returns true if the animator is busy.
	 * 
	 * @return True if there are balls to animate.
	 */
	@Override
	public boolean isBusy() {
		// busy is recomputed from the ball count on every call, overwriting whatever value was set
		// before.
		busy = false;
		if (((ModelVisualizerPN)getModelVisualizer()).getBalls().size() > 0) {
			busy = true;
		}
		return busy;
	}
}
