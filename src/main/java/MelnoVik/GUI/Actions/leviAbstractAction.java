package MelnoVik.GUI.Actions;

import MelnoVik.GUI.leviButton;
import MelnoVik.leviComponent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Abstract class for methods who are used by several actions.
 */
public abstract class leviAbstractAction extends AbstractAction implements
		Action {

	/**
	 * Reference to active action
	 */
	protected static leviAbstractAction activeAction = null;

	/**
	 * Reference to active button
	 */
	protected static leviButton activeButton = null;

	/**
	 * Set by every full constructor; subclasses reach it only through getLearningComponent.
	 */
	private leviComponent learningComponent;

	/**
	 * Subclasses branch on the suffix of this key, for example "on" or "off", "faster" or
	 * "slower", so it must be set before they fire.
	 */
	private String keyLabel;

	/**
	 * Sets reference to main program class
	 * 
	 * @param learningComponent
	 *            Main program class
	 */
	public void setLearningComponent(leviComponent learningComponent) {
		this.learningComponent = learningComponent;
	}

	/**
	 * Set an action, which after it´s execution can set to enabled
	 * 
	 * @param action
	 *            New activated action
	 */
	protected void setActiveAction(leviAbstractAction action) {
		// activeAction and activeButton are static, so across all actions at most one action and
		// one button are held disabled as active; the previous pair is re-enabled before the new
		// one is recorded.
		if (activeAction != null) {
			activeAction.setEnabled(true);
			if (activeButton != null) {
				activeButton.setEnabled(true);
				// This overload clears the button so a later reset does not re-enable it a second
				// time.
				activeButton = null;
			}
		}
		activeAction = action;
		// action must not be null; it is dereferenced and disabled at once.
		activeAction.setEnabled(false);
	}

	/**
	 * Set an action, which after it´s execution can set to enabled
	 * 
	 * @param action
	 *            New activated action
	 */
	protected void setActiveAction(leviAbstractAction action,
			leviButton button) {
		if (activeAction != null) {
			activeAction.setEnabled(true);
			if (activeButton != null) {
				activeButton.setEnabled(true);
			}
		}
		activeAction = action;
		activeAction.setEnabled(false);
		activeButton = button;
		// A null button is allowed; then only the action is disabled.
		if (activeButton != null) {
			activeButton.setEnabled(false);
		}
	}

	/**
	 * Resets the action, which must be set back after execution.
	 */
	public static void resetActiveAction() {
		// Re-enables but keeps both references, so repeated calls are harmless and the same action
		// stays recorded as active.
		if (activeAction != null) {
			activeAction.setEnabled(true);
			if (activeButton != null) {
				activeButton.setEnabled(true);
			}
		}
	}

	/**
	 * Sets key for language specific text
	 * 
	 * @param keyLabel
	 *            Key for language specific text
	 */
	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	/**
	 * Returns reference to main program class.
	 * 
	 * @return Main program class
	 */
	protected leviComponent getLearningComponent() {
		return learningComponent;
	}

	/**
	 * Returnes keyLabel for text
	 * 
	 * @return Key for language specific text
	 */
	public String getKeyLabel() {
		return keyLabel;
	}

}
