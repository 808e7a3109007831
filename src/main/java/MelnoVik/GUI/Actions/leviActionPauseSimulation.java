package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionPauseSimulation.
 *
 */
public class leviActionPauseSimulation extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action pause simulation.
	 */
	public leviActionPauseSimulation() {
	} // leviActionPauseSimulation

	/**
	 * Instantiates a new levi action pause simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionPauseSimulation(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		// As in every constructor here, the learning component must be set before the action
		// fires, since actionPerformed uses it without a null check.
		setLearningComponent(learningComponent);
	} // leviActionPauseSimulation

	/**
	 * Instantiates a new levi action pause simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionPauseSimulation(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionPauseSimulation

	/**
	 * Instantiates a new levi action pause simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionPauseSimulation(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionPauseSimulation

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Pause leaves the mode unchanged, so the frame stays in simulation mode and play needs no
		// mode switch afterwards.
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionPauseSimulation.actionPerformed: event=" + e.toString());

		// update toolbar
		setActiveAction(this, getLearningComponent().getVisualizer().getToolbar().getButtonByKey("button.pause"));
		// pause any running animation
		if (getLearningComponent().getVisualizer().isBusy()) {
			try {
				// false pauses the animation, whereas the stop actions pass true. invokeLater from
				// the event thread runs it after this handler returns, so pauseSimulation below
				// runs first.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						// pause animation in visualizer
						getLearningComponent().getVisualizer().getModelVisualizer().cancelAnimation(false);
					}
				});
			} catch (Exception ex) {
				System.out.println("ERROR (leviActionPauseSimulation)" + ex.getMessage());
			}
		}
		// pause running simulation thread
		getLearningComponent().getSimulator().pauseSimulation();

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionPauseSimulation.actionPerformed");
	} // actionPerformed

} // class leviActionPauseSimulation
