package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The Class leviActionSaveAsModel.
 *
 */
public class leviActionSaveAsModel extends leviAbstractAction {

	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new levi action save as model.
	 */
	public leviActionSaveAsModel() {
	} // leviActionSaveAsModel

	/**
	 * Instantiates a new levi action save as model.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionSaveAsModel(leviComponent learningComponent, String name, KeyStroke acc) {
		// This class has no constructor without an icon or a key stroke. The name goes under
		// Action.NAME and the key stroke under ACCELERATOR_KEY.
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionSaveAsModel

	/**
	 * Instantiates a new levi action save as model.
	 *
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionSaveAsModel(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionSaveAsModel

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionSaveAsModel.actionPerformed: event=" + e.toString());

		// A running simulation is stopped before the file dialog opens, so the model is not being
		// simulated while the user picks a target.
		if (getLearningComponent().getMode() == leviComponent.SIMULATIONMODE) {
			resetActiveAction();
			// stop running simulation thread
			getLearningComponent().getSimulator().stopSimulation();
			// Only the self-study view falls back to EDITORMODE; other views stay in
			// SIMULATIONMODE.
			if (getLearningComponent().getView() == leviComponent.SELFSTUDYVIEW) {
				// set mode from animation to execution
				getLearningComponent().setMode(leviComponent.EDITORMODE);
				// update frame to reflect right buttons
				getLearningComponent().getFrame().changeMode();
			}
		}

		// ask user for file
		getLearningComponent().askUserForFile();

		if (leviComponent.isTraceActive())
			System.out.println("END leviActionSaveAsModel.actionPerformed");
	} // actionPerformed

} // class leviActionSaveAsModel
