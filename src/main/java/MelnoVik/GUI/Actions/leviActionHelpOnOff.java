package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to switch on / off Avatar, the graphical assistant
 */
public class leviActionHelpOnOff extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionHelpOnOff() {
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
	public leviActionHelpOnOff(leviComponent learningComponent, String name) {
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
	public leviActionHelpOnOff(leviComponent learningComponent, String name,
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
	public leviActionHelpOnOff(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Switches the help option on and off.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionHelpOnOff.actionPerformed: event="
							+ event.toString());
		}

		// Toggles on the current visibility held by the learning component, not on a key label,
		// and does not save the configuration.
		if (getLearningComponent().isAvatarVisible()) {
			getLearningComponent().setAvatarVisible(false);
			// The help menu item text is swapped between the two keys to match the new state; the
			// branch below passes the keys in reverse order.
			getLearningComponent()
					.getFrame()
					.changeItemText(
							getLearningComponent().getFrame().getMenubar()
									.getMenuHelp(), "help.avatar.off",
							"help.avatar.on");

		} else {
			getLearningComponent().setAvatarVisible(true);
			getLearningComponent()
					.getFrame()
					.changeItemText(
							getLearningComponent().getFrame().getMenubar()
									.getMenuHelp(), "help.avatar.on",
							"help.avatar.off");

		}
		// The frame is recomposed after both the visibility and the menu text change, so the
		// layout reflects the new state.
		getLearningComponent().getFrame().composeFrame();

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionHelpOnOff.actionPerformed");
		}

	}

}
