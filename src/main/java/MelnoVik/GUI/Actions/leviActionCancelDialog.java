package MelnoVik.GUI.Actions;

import MelnoVik.GUI.leviDialog;
import MelnoVik.leviComponent;

import java.awt.event.ActionEvent;

/**
 * Action for cancel of a dialog window.
 */
public class leviActionCancelDialog extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	/**
	 * Reference to active dialog
	 */
	protected leviDialog myDialog;

	/**
	 * Short creator
	 */
	public leviActionCancelDialog() {
		super();
		// With this creator myDialog stays null, so it must be assigned before the action fires.
		this.myDialog = null;
		setLearningComponent(null);
	}

	/**
	 * 
	 * @param myDialog
	 *            Parameter to finish active dialog
	 */
	public leviActionCancelDialog(leviDialog myDialog) {
		super();
		this.myDialog = myDialog;
		// Needs no learning component; only the dialog is used.
		setLearningComponent(null);
	}

	/**
	 * When the button of a dialog is pressed, the dialog is hidden
	 */
	public void actionPerformed(ActionEvent event) {

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionCancelDialog.actionPerformed: event="
							+ event.toString());
		}

		// myDialog must not be null here.
		myDialog.showDialog(false);

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviActionCancelDialog.actionPerformed");
		}

	}

}
