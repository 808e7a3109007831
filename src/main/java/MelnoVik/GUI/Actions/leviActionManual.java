package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionManual.
 * 
 */
public class leviActionManual extends leviAbstractAction {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action manual.
	 */
	public leviActionManual() {
	} // leviActionManual

	/**
	 * Instantiates a new levi action manual.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionManual(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		// The learning component is set last, and it must be set before the action fires, since
		// actionPerformed uses it without a null check.
		setLearningComponent(learningComponent);
	} // leviActionManual

	/**
	 * Instantiates a new levi action manual.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionManual(leviComponent learningComponent, String name,
			Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionManual

	/**
	 * Instantiates a new levi action manual.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionManual(leviComponent learningComponent, String name,
			KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionManual

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionTutorial.actionPerformed: event=" + e.toString());

		// swap content in avatar
		getLearningComponent().getAvatar().setNewContent("einfuehrung.html");
		// The manual page is set above whether or not the avatar is showing. This block runs only
		// when the avatar was hidden: it shows it, switches the help menu item between the avatar
		// on and off texts and recomposes the frame. If the avatar is already visible, the menu
		// text and the layout stay as they are.
		if (!getLearningComponent().isAvatarVisible()) {
			// not visible --> make visible
			getLearningComponent().setAvatarVisible(true);
			// adapt menu help
			getLearningComponent().getFrame().changeItemText(
					getLearningComponent().getFrame().getMenubar()
							.getMenuHelp(), "help.avatar.on",
					"help.avatar.off");
			// update
			getLearningComponent().getFrame().composeFrame();
		}
		if (leviComponent.isTraceActive())
			System.out.println("END leviActionTutorial.actionPerformed");
	} // actionPerformed

} // class leviActionManual
