package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionSaveSleepFactor.
 * 
 */
public class leviActionSaveSleepFactor extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action save sleep factor.
	 */
	public leviActionSaveSleepFactor() {
	} // leviActionSaveSleepFactor

	/**
	 * Instantiates a new levi action save sleep factor.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionSaveSleepFactor(leviComponent learningComponent,
			String name, KeyStroke acc) {
		// ACCELERATOR_KEY lets a menu item built from this action fire it on that key stroke.
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionSaveSleepFactor

	/**
	 * Instantiates a new levi action save sleep factor.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionSaveSleepFactor(leviComponent learningComponent,
			String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionSaveSleepFactor

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out
					.println("CALL leviActionSaveSleepFactor.actionPerformed: event="
							+ e.toString());

		// store animation sleep factor
		int sleepFactor = getLearningComponent().getSimulator()
				.getSleepFactor();
		// The factor is read from the simulator at click time and stored under "SleepFactor". Any
		// code that loads it back must use the same key.
		getLearningComponent().getConfiguration().putSettingByKey(
				"SleepFactor", sleepFactor);
		// The save comes directly after the put, so the written value is the one just read from
		// the simulator.
		getLearningComponent().getConfiguration().saveConfiguration();

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionSaveSleepFactor.actionPerformed");

	} // actionPerformed

} // class leviActionSaveSleepFactor
