package MelnoVik.GUI.Actions;

import MelnoVik.Model.leviModel;
import MelnoVik.leviComponent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to support simulation execution in steps backward.
 */
public class leviActionBackSimulation extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionBackSimulation() {
		super();
	}

	/**
	 * Creates an action
	 * 
	 * @param learningComponent
	 *            Main program class
	 * @param name
	 *            Name for this action
	 */
	public leviActionBackSimulation(leviComponent learningComponent,
			String name) {
		super();
		putValue(Action.NAME, name);
		setLearningComponent(learningComponent);

	}

	/**
	 * Creates an action
	 * 
	 * @param learningComponent
	 *            Main program class
	 * @param name
	 *            Name for this action
	 * @param icon
	 * @param tip
	 */
	public leviActionBackSimulation(leviComponent learningComponent,
			String name, Icon icon, String tip) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, icon);
		putValue(Action.SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);

	}

	/**
	 * Creates an action
	 * 
	 * @param learningComponent
	 *            Main program class
	 * @param name
	 *            Name for this action
	 */
	public leviActionBackSimulation(leviComponent learningComponent,
			String name, KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Executes backward a single simulation step.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionBackSimulation.actionPerformed: event="
							+ event.toString());
		}

		// Re-enables any action previously marked active before stepping.
		resetActiveAction(); // Alter Aktionsstatus

		if (getLearningComponent().getVisualizer().isBusy()) {

			// Es läuft eine Animation, die muss abgebrochen werden
			try {
				// The cancel is queued, not run now, so it executes after this handler returns and
				// thus after stepBackwardSimulation below has been called.
				EventQueue.invokeLater(new Runnable() {

					public void run() {
						getLearningComponent().getVisualizer()
								.getModelVisualizer().cancelAnimation(true);
					}
				});
			} catch (Exception e) {
				// A failure here is only logged; the step below still runs.
				System.out.println("ERROr (leviActionBackSimulation)"
						+ e.getMessage());
			}
		}

		leviModel model = getLearningComponent().getModel();
		// Stepping needs an open and valid model; otherwise only the reset and the animation
		// cancel happen.
		if (model != null && model.isOpen() && model.isOk()) {

			// From editor mode the action first switches to simulation mode and updates the frame,
			// then still takes the backward step in the same click.
			if (getLearningComponent().getMode() == leviComponent.EDITORMODE) {
				getLearningComponent().setMode(leviComponent.SIMULATIONMODE);
				getLearningComponent().getFrame().changeMode();
			}

			getLearningComponent().getSimulator().stepBackwardSimulation();
		}

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionBackSimulation.actionPerformed");
		}

	}

}
