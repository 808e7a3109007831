package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionTutorial.
 * 
 */
public class leviActionTutorial extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action tutorial.
	 */
	public leviActionTutorial() {
	} // leviActionTutorial

	/**
	 * Instantiates a new levi action tutorial.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionTutorial(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		// The learning component must be set before the action fires, since actionPerformed uses
		// it without a null check.
		setLearningComponent(learningComponent);
	} // leviActionTutorial

	/**
	 * Instantiates a new levi action tutorial.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionTutorial(leviComponent learningComponent, String name,
			Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionTutorial

	/**
	 * Instantiates a new levi action tutorial.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionTutorial(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionTutorial

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionTutorial.actionPerformed: event="
					+ e.toString());

		// swap content in avatar
		getLearningComponent().getAvatar().setNewContent("tutorials.html");
		// The tutorial page is set above whether or not the avatar is showing. This block runs
		// only when the avatar was hidden: it shows it, switches the help menu item between the
		// avatar on and off texts and recomposes the frame. If the avatar is already visible, the
		// menu and layout are left alone.
		if (!getLearningComponent().isAvatarVisible()) {
			// not visible --> make visible
			getLearningComponent().setAvatarVisible(true);
			// adapt menu help
			getLearningComponent().getFrame().changeItemText(
					getLearningComponent().getFrame().getMenubar()
							.getMenuHelp(), "help.avatar.on", "help.avatar.off");
			// update
			getLearningComponent().getFrame().composeFrame();
		}

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionTutorial.actionPerformed");
	} // actionPerformed

} // class leviActionTutorial
