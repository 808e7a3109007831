package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to change tempo of simulation execution.
 */
public class leviActionChangeTempo extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Holds only the key label read at the start of actionPerformed.
	 */
	private String tempoDirection; // "faster" oder "slower"

	/**
	 * Short creator
	 */
	public leviActionChangeTempo() {
		super();
	}

	/**
	 * 
	 * @param keyLabel
	 *            Key ending with "faster" or "slower"
	 */
	public leviActionChangeTempo(String keyLabel) {
		// Sets only the key label; setLearningComponent is still required before firing. The other
		// creators set no key label, so getKeyLabel would be null there and endsWith would throw.
		super();
		setKeyLabel(keyLabel);
	}

	/**
	 * Creates an action
	 * 
	 * @param learningComponent
	 *            Main program class
	 * @param name
	 *            Name for this action
	 */
	public leviActionChangeTempo(leviComponent learningComponent, String name) {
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
	public leviActionChangeTempo(leviComponent learningComponent, String name,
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
	public leviActionChangeTempo(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Changes tempo of simulation execution.
	 * 
	 * @param event
	 *            ActionEvent-Object
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionChangeTempo.actionPerformed: event="
							+ event.toString());
		}

		// Richtung aus dem keyLabel: faster oder slower
		tempoDirection = getKeyLabel();
		// The direction comes from the key label's suffix: a key ending in "faster" speeds up, one
		// ending in "slower" slows down, any other key does nothing.
		if (tempoDirection.endsWith("faster")) {
			// Simulation schneller machen
			getLearningComponent().getSimulator().speedupSimulation();

		} else if (tempoDirection.endsWith("slower")) {
			// Simulation langsamer machen
			getLearningComponent().getSimulator().slowdownSimulation();

		}

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionChangeTempo.actionPerformed");
		}

	}

}
