package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action for delete from model editor selected objects
 */
public class LeviActionDeleteObject extends leviAbstractAction {
	/**
	 * The short creator sets no learning component, so setLearningComponent must be called before
	 * the action fires; actionPerformed dereferences it.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public LeviActionDeleteObject() {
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
	public LeviActionDeleteObject(leviComponent learningComponent, String name) {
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
	public LeviActionDeleteObject(leviComponent learningComponent, String name,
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
	public LeviActionDeleteObject(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Deletes selected model editor objects (creator edges and / or
	 * local-conditions) from model.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL LeviActionDeleteObject.actionPerformed: event="
							+ event.toString());
		}

		// Acts on whatever the model editor currently has selected; the event's source and command
		// are not used.
		getLearningComponent().getEditor().getModelEditor()
				.removeSelectedObject();

		if (leviComponent.isTraceActive()) {
			System.out.println("END LeviActionDeleteObject.actionPerformed");
		}

	}

}
