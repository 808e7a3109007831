package MelnoVik.GUI.Actions;

import MelnoVik.leviComponent;
import MelnoVik.leviResourceManager;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Action for set language switch for frame.
 */
public class leviActionLanguageKonfiguration extends leviAbstractAction {
	static final long serialVersionUID = 1L;

	private String newLanguage;

	/**
	 * Short creator
	 */
	public leviActionLanguageKonfiguration() {
		super();
	}

	/**
	 * Creates an action
	 * 
	 * @param learningComponent
	 *            Main program class
	 */
	public leviActionLanguageKonfiguration(leviComponent learningComponent) {
		// This creator sets no NAME; the caller must supply it and the "LANGUAGE" value with
		// putValue.
		super();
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
	public leviActionLanguageKonfiguration(leviComponent learningComponent,
			String name) {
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
	public leviActionLanguageKonfiguration(leviComponent learningComponent,
			String name, Icon icon, String tip) {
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
	public leviActionLanguageKonfiguration(leviComponent learningComponent,
			String name, KeyStroke acc) {
		super();
		putValue(Action.NAME, name);
		putValue(Action.ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);

	}

	/**
	 * Set switch of language of user interface
	 */
	public void actionPerformed(ActionEvent event) {

		leviResourceManager res = getLearningComponent().getRessources();
		Locale oldLocale = res.getLocale();
		// Title and message are read before the locale changes, so the error dialog below appears
		// in the old language.
		String title = res.getResourceByKey("dlg.language.notset.title");
		String message = res.getResourceByKey("dlg.language.notset.message");

		if (leviComponent.isTraceActive()) {
			System.out
					.println("CALL leviActionLanguageKonfiguration.actionPerformed: event="
							+ event.toString());
		}

		// The language code comes from the action's "LANGUAGE" value; if it was never put,
		// toString throws. The new default Locale carries only this language, with no country.
		newLanguage = getValue("LANGUAGE").toString();

		// Jetzt global die Sprache, das Locale setzen
		Locale.setDefault(new Locale(newLanguage));

		// The JVM-wide default Locale is already changed at this point; on failure the else branch
		// restores both it and the resource manager.
		if (res.setLocale(Locale.getDefault())) {
			// Jetzt das Frame umsetzen
			getLearningComponent().setLanguage(newLanguage);
			getLearningComponent().getFrame().setLocale(Locale.getDefault());
			// The title names the model file only when an XML model file is loaded; otherwise it
			// shows title and version only.
			if (getLearningComponent().getXmlModelFile() != null) {
				getLearningComponent().getFrame()
						.setTitle(
								getLearningComponent().getRessources()
										.getResourceByKey("frame.title")
										+ " "
										+ getLearningComponent().getVersion()
										+ " - "
										+ getLearningComponent()
												.getXmlModelFile().getName());
			} else
				getLearningComponent().getFrame().setTitle(
						getLearningComponent().getRessources()
								.getResourceByKey("frame.title")
								+ " "
								+ getLearningComponent().getVersion());

			// Refreshes the frame texts after the resources switched locale.
			getLearningComponent().getFrame().updateLanguageColorFonts();

			// Der modifizierte Eintrag wird sofort gespeichert
			getLearningComponent().getConfiguration().putSettingByKey(
					"Language", newLanguage);
			// The language setting is saved only when the switch succeeded.
			getLearningComponent().getConfiguration().saveConfiguration();
		} else {
			// Fehler. Locale konnte nicht gesetzt werden!
			Locale.setDefault(oldLocale);
			// If restoring the old locale also fails, this is only printed to stderr; the error
			// dialog is still shown.
			if (!res.setLocale(oldLocale)) {
				System.err.println("Internal error: Cannot reset Locale");
			}
			JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
					message, title, JOptionPane.ERROR_MESSAGE);
		}

		if (leviComponent.isTraceActive()) {
			System.out
					.println("END leviActionLanguageKonfiguration.actionPerformed");
		}

	}

}
