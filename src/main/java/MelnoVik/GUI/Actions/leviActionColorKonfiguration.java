package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action for setting colors managed by model editor.
 */
public class leviActionColorKonfiguration extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionColorKonfiguration() {
		// The short creator sets no learning component; setLearningComponent must be called before
		// the action fires.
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
	public leviActionColorKonfiguration(leviComponent learningComponent,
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
	public leviActionColorKonfiguration(leviComponent learningComponent,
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
	public leviActionColorKonfiguration(leviComponent learningComponent,
			String name, KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Shows dialog to manage colors used by model editor.
	 * 
	 * @param event
	 *            Action-Event-Objekt
	 */
	public void actionPerformed(ActionEvent event) {

		// The dialog is owned by the learning component; this action keeps no dialog state of its
		// own and opens it through showDialog(true).
		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionColorKonfiguration.actionPerformed: event="
							+ event.toString());
		}

		// ColorDialog aufrufen
		getLearningComponent().getColorConfigDialog().showDialog(true);

		if (leviComponent.isTraceActive()) {
			System.out
					.println("END leviActionColorKonfiguration.actionPerformed");
		}

	}

}
