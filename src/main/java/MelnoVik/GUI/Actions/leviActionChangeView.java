package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to change between graphics view and formula view.
 */
public class leviActionChangeView extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionChangeView() {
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
	public leviActionChangeView(leviComponent learningComponent, String name) {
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
	public leviActionChangeView(leviComponent learningComponent, String name,
			Icon icon, String tip) {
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
	public leviActionChangeView(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Changes show of simulation in graphics view and in formula view.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionChangeView.actionPerformed: event="
							+ event.toString());
		}

		// Wechsel der Ansicht
		if (getLearningComponent().getView() == leviComponent.SELFSTUDYVIEW) {

			// The graphic model is rebuilt only when leaving the self-study view with a changed
			// model; with no model this step is skipped.
			if (getLearningComponent().getModel() != null
					&& getLearningComponent().getModel().hasChanged()) {
				// Wenn sich das Modell verändert hat, dann muss das Graphic
				// Model natürlich neu erzeugt werden.
				getLearningComponent().getVisualizer().createGraphicModel();
			}
			// The view is switched after the rebuild, so the lecture view starts with an
			// up-to-date graphic model.
			getLearningComponent().setView(leviComponent.LECTUREVIEW);
		} else {

			getLearningComponent().setView(leviComponent.SELFSTUDYVIEW);

			// Returning to self-study drops back to editor mode only when the simulator reports
			// stop; otherwise the current mode is kept.
			if (getLearningComponent().getSimulator().isStop()) {
				getLearningComponent().setMode(leviComponent.EDITORMODE);
				getLearningComponent().getFrame().changeMode();
			}

		}

		// Runs in both directions, after view and mode are set, so the frame sees the final state.
		getLearningComponent().getFrame().changeView();

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionChangeView.actionPerformed");
		}

	}

}
