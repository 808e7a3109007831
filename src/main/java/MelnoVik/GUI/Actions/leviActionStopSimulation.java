package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionStopSimulation.
 *
 */
public class leviActionStopSimulation extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action stop simulation.
	 */
	public leviActionStopSimulation() {
	} // leviActionStopSimulation

	/**
	 * Instantiates a new levi action stop simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionStopSimulation(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		setLearningComponent(learningComponent);
	} // leviActionStopSimulation

	/**
	 * Instantiates a new levi action stop simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionStopSimulation(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionStopSimulation

	/**
	 * Instantiates a new levi action stop simulation.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionStopSimulation(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionStopSimulation

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionStopSimulation.actionPerformed: event=" + e.toString());

		// Unlike the new, open and save-as actions, there is no mode check here. These steps run
		// even when no simulation is active, and the mode is always set to EDITORMODE whatever the
		// view.
		resetActiveAction();

		// stop any running animation
		if (getLearningComponent().getVisualizer().isBusy()) {
			try {
				// true stops the animation, whereas pause passes false. invokeLater from the event
				// thread runs it after this handler returns, so stopSimulation below comes first.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						// stop animation in visualizer
						getLearningComponent().getVisualizer().getModelVisualizer().cancelAnimation(true);
					}
				});
			} catch (Exception ex) {
				System.out.println("ERROR (leviActionStopSimulation)" + ex.getMessage());
			}
		}
		// stop running simulation thread
		getLearningComponent().getSimulator().stopSimulation();
		// set mode from animation to execution
		getLearningComponent().setMode(leviComponent.EDITORMODE);
		// update frame to reflect right buttons
		getLearningComponent().getFrame().changeMode();

		// Only the lecture view gets an explicit visualizer repaint after the stop.
		if (getLearningComponent().getView() == leviComponent.LECTUREVIEW) {
			getLearningComponent().getVisualizer().repaint();
		}

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionStopSimulation.actionPerformed");
	} // actionPerformed

} // class leviActionStopSimulation
