package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionLnfKonfiguration.
 * 
 */
public class leviActionLnfKonfiguration extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action lnf konfiguration.
	 */
	public leviActionLnfKonfiguration() {
	} // leviActionLnfKonfiguration

	/**
	 * Instantiates a new levi action lnf konfiguration.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionLnfKonfiguration(leviComponent learningComponent,
			String name) {
		// The name goes under Action.NAME, which Swing shows as the label of buttons and menu
		// items built from this action.
		putValue(NAME, name);
		setLearningComponent(learningComponent);
	} // leviActionLnfKonfiguration

	/**
	 * Instantiates a new levi action lnf konfiguration.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionLnfKonfiguration(leviComponent learningComponent,
			String name, Icon icon, String tip) {
		// SMALL_ICON and SHORT_DESCRIPTION become the icon and tooltip of a toolbar button bound
		// to this action.
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionLnfKonfiguration

	/**
	 * Instantiates a new levi action lnf konfiguration.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionLnfKonfiguration(leviComponent learningComponent,
			String name, KeyStroke acc) {
		// ACCELERATOR_KEY is read by a menu item built from this action, which then fires it on
		// that key stroke.
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionLnfKonfiguration

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only trace output is written here; no state of the learning component is read or
		// changed.
		if (leviComponent.isTraceActive())
			System.out
					.println("CALL leviActionLnfKonfiguration.actionPerformed: event="
							+ e.toString());

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionLnfKonfiguration.actionPerformed");
	} // actionPerformed

} // class leviActionLnfKonfiguration
