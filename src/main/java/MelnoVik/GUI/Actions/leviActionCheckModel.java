package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * 
 *         Action to check a model from outside of model editor.
 * 
 */
public class leviActionCheckModel extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionCheckModel() {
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
	public leviActionCheckModel(leviComponent learningComponent, String name) {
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
	public leviActionCheckModel(leviComponent learningComponent, String name,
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
	public leviActionCheckModel(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Checks the current active model.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionCheckModel.actionPerformed: event="
							+ event.toString());
		}

		// A model must exist; unlike the simulation step actions, there is no null check here.
		boolean result = getLearningComponent().getModel().checkModel();

		// Only a successful check shows a dialog from this method; on false nothing is displayed
		// here.
		if (result) {
			// The resource text is passed to String.format with no arguments, so a literal percent
			// sign in it must be written as %% or formatting throws.
			String msg = String.format(getLearningComponent().getRessources()
					.getResourceByKey("dlg.modeloktext"));
			// The message dialog is shown with an empty title.
			JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
					msg, "", JOptionPane.INFORMATION_MESSAGE);
		}

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionCheckModel.actionPerformed");
		}

	}

}
