package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionSelectDefaultModel.
 * 
 */
public class leviActionSelectDefaultModel extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action select default model.
	 */
	public leviActionSelectDefaultModel() {
	} // leviActionSelectDefaultModel

	/**
	 * Instantiates a new levi action select default model.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionSelectDefaultModel(leviComponent learningComponent, String name, KeyStroke acc) {
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		// The learning component must be set before the action fires, since actionPerformed uses
		// it without a null check.
		setLearningComponent(learningComponent);
	} // leviActionSelectDefaultModel

	/**
	 * Instantiates a new levi action select default model.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionSelectDefaultModel(leviComponent learningComponent, String name, Icon icon, String tip) {
		// Icon and tip go under SMALL_ICON and SHORT_DESCRIPTION, which a toolbar button bound to
		// this action shows.
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionSelectDefaultModel

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionSelectDefaultModel.actionPerformed: event=" + e.toString());

		// This action only opens the default model dialog; choosing and storing a default model is
		// left to that dialog.
		getLearningComponent().getDefaultModelConfigDialog().showDialog(true);

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionSelectDefaultModel.actionPerformed");
	} // actionPerformed

} // class leviActionSelectDefaultModel
