package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to switch on / off Avatar, the graphical assistant
 */
public class leviActionAvatarConfig extends leviAbstractAction {
	/**
	 * The toggle state lives only in the key label: a label ending in "on" turns the avatar on and
	 * flips to the "off" key, and the reverse.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Short creator
	 */
	public leviActionAvatarConfig() {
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
	public leviActionAvatarConfig(leviComponent learningComponent, String name) {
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
	public leviActionAvatarConfig(leviComponent learningComponent,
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
	public leviActionAvatarConfig(leviComponent learningComponent,
			String name, KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Switches the avatar setting on and off.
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

		// Konfiguriere einen Default-Avatar
		if (getKeyLabel().endsWith("on")) {
			// Der Avatar soll für die Zukunft sichtbar sein
			getLearningComponent().getConfiguration().putSettingByKey("Avatar",
					true);
			// Flipping the key makes the next click undo this one; getKeyLabel must not be null
			// here, since endsWith is called on it.
			setKeyLabel("konfig.avataroff");

		} else if (getKeyLabel().endsWith("off")) {
			// Der Avatar ist wieder unsichtbar
			getLearningComponent().getConfiguration().putSettingByKey("Avatar",
					false);
			setKeyLabel("konfig.avataron");

		}
		// The menu text is re-read from the resources for the new key. If the label ended in
		// neither suffix, the name is still refreshed and the configuration still saved unchanged.
		putValue(NAME, getLearningComponent().getRessources().getResourceByKey(getKeyLabel()));

		// Der modifizierte Eintrag wird sofort gespeichert
		getLearningComponent().getConfiguration().saveConfiguration();
		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionHelpOnOff.actionPerformed");
		}

	}

}
