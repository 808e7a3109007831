package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionQuit.
 * 
 */
public class leviActionQuit extends leviAbstractAction {

	/**
	 * A fixed serialVersionUID of 1L keeps serialized instances compatible as long as it is left
	 * unchanged.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action quit.
	 */
	public leviActionQuit() {
	} // leviActionQuit

	/**
	 * Instantiates a new levi action quit.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionQuit(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		// The learning component must be set before the action fires, since actionPerformed uses
		// it without a null check.
		setLearningComponent(learningComponent);
	} // leviActionQuit

	/**
	 * Instantiates a new levi action quit.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionQuit(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionQuit

	/**
	 * Instantiates a new levi action quit.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionQuit(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionQuit

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// This action does not end the program; it only shows the quit dialog, and what happens
		// next is decided there.
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionQuit.actionPerformed: event=" + e.toString());

		// get resource
		getLearningComponent().getRessources();

		// display dialog
		getLearningComponent().getQuitDialog().showDialog(true);

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionQuit.actionPerformed");
	} // actionPerformed

} // class leviActionQuit
