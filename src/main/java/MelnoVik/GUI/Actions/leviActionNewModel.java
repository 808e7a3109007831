package MelnoVik.GUI.Actions;

import MelnoVik.Model.leviModel;
import MelnoVik.leviComponent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionNewModel.
 *
 */
public class leviActionNewModel extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action new model.
	 */
	public leviActionNewModel() {
	} // leviActionNewModel

	/**
	 * Instantiates a new levi action new model.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionNewModel(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionNewModel

	/**
	 * Instantiates a new levi action new model.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionNewModel(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionNewModel

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionNewModel.actionPerformed: event=" + e.toString());

		// Only in SIMULATIONMODE is there a simulation to end before the model is replaced. The
		// active toolbar action is reset, the animation is cancelled and the simulator thread is
		// stopped.
		if (getLearningComponent().getMode() == leviComponent.SIMULATIONMODE) {
			resetActiveAction();
			// cancel any running animation
			if (getLearningComponent().getVisualizer().isBusy()) {
				try {
					// This handler runs on the event thread, so invokeLater runs the cancellation
					// only after the handler returns. stopSimulation below therefore happens
					// first.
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
			// Only the self-study view falls back to EDITORMODE; in other views the mode stays
			// SIMULATIONMODE.
			if (getLearningComponent().getView() == leviComponent.SELFSTUDYVIEW) {
				// set mode from animation to execution
				getLearningComponent().setMode(leviComponent.EDITORMODE);
				// update frame to reflect right buttons
				getLearningComponent().getFrame().changeMode();
			}
		}

		// check previous model
		leviModel prev = getLearningComponent().getModel();

		// single model only: ask if the previous model should be saved
		if (!getLearningComponent().isMultiModelCapable()) {
			// The save prompt is skipped for multi-model components and for absent or unchanged
			// models.
			if (prev != null) {
				// previous model has been changed -> ask
				if (prev.hasChanged()) {
					// Whatever the user answers, newModel below is still called.
					getLearningComponent().askUserToSave();
				}
			}
		}
		// create a new model
		getLearningComponent().newModel();

		// The refresh comes after newModel so that the frame shows the new model.
		getLearningComponent().getFrame().refresh();
		if (leviComponent.isTraceActive())
			System.out.println("END leviActionNewModel.actionPerformed");
	} // actionPerformed

} // class leviActionNewModel
