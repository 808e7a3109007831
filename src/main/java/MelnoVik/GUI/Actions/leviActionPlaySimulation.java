package MelnoVik.GUI.Actions;

import MelnoVik.Model.leviModel;
import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionPlaySimulation.
 *
 */
public class leviActionPlaySimulation extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action play simulation.
	 */
	public leviActionPlaySimulation() {
	} // leviActionPlaySimulation

	/**
	 * Instantiates a new levi action play simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionPlaySimulation(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		setLearningComponent(learningComponent);
	} // leviActionPlaySimulation

	/**
	 * Instantiates a new levi action play simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionPlaySimulation(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionPlaySimulation

	/**
	 * Instantiates a new levi action play simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionPlaySimulation(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionPlaySimulation

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionPlaySimulation.actionPerformed: event=" + e.toString());
		// safety check: model presence and status
		leviModel model = getLearningComponent().getModel();
		// Unless a model is present, open and ok, play does nothing, not even a toolbar update.
		// The null check comes first, so isOpen and isOk never run on null.
		if (model != null && model.isOpen() && model.isOk()) {
			// update toolbar
			setActiveAction(this, getLearningComponent().getVisualizer().getToolbar().getButtonByKey("button.play"));
			// create/reuse graphical model:
			getLearningComponent().getVisualizer().createGraphicModel();
			// set mode to animation
			if (getLearningComponent().getMode() == leviComponent.EDITORMODE) {
				// The mode switches only from EDITORMODE. After a pause the mode is still
				// SIMULATIONMODE, so changeMode is skipped and only playSimulation is called.
				getLearningComponent().setMode(leviComponent.SIMULATIONMODE);
				getLearningComponent().getFrame().changeMode();
			}
			// start the simulation
			getLearningComponent().getSimulator().playSimulation();
		}
		if (leviComponent.isTraceActive())
			System.out.println("END leviActionPlaySimulation.actionPerformed");
	} // actionPerformed

} // class leviActionPlaySimulation
