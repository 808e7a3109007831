package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action for set fonts for user interface.
 */
public class leviActionFontKonfiguration extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionFontKonfiguration() {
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
	public leviActionFontKonfiguration(leviComponent learningComponent,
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
	public leviActionFontKonfiguration(leviComponent learningComponent,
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
	public leviActionFontKonfiguration(leviComponent learningComponent,
			String name, KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Shows dialog to set fonts for user interface.
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionFontKonfiguration.actionPerformed: event="
							+ event.toString());
		}

		// Opens the font dialog held by the learning component; the event is used only for the
		// trace output.
		getLearningComponent().getFontConfigDialog().showDialog(true);

		if (leviComponent.isTraceActive()) {
			System.out
					.println("END leviActionFontKonfiguration.actionPerformed");
		}

	}

}
