/*
 * Drives the running program through its font dialogs, and checks that a configuration file is
 * loaded only by the component whose name it was written under. Each test starts from the English
 * default configuration that the fixture writes before the program starts.
 */
package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import MelnoVik.GUI.leviFontChooseDialog;

public class ConfigurationTest extends ProgramFixture {

	@Test
	public void aFontSizeThatIsNoNumberKeepsTheSizeAndOkCloses() throws Exception {
		ProgramFixture.menu(component, "Configuration", "Fonts...");
		// The chooser is opened from the font configuration dialog, and the click runs on the
		// event thread through onEdt.
		ProgramFixture.onEdt(() -> ProgramFixture.button(component.getFontConfigDialog().getContentPane(), "Choose a font").doClick());
		leviFontChooseDialog chooser = component.getFontChooseDialog();
		// The first text field found at any depth in the chooser is taken as the font size.
		JTextField size = (JTextField) ProgramFixture.findComponent(chooser.getContentPane(), child -> child instanceof JTextField);
		String before = size.getText();
		ProgramFixture.onEdt(() -> {
			size.setText("big");
			ProgramFixture.button(chooser.getContentPane(), "OK").doClick();
		});

		assertFalse(chooser.isVisible());
		// The field shows its old text again, so the non-number was not kept, yet OK still closed
		// the chooser.
		assertEquals(before, size.getText());
	}

	@Test
	public void aConfigurationOfAnotherComponentIsNotLoaded() {
		ConfigurationPN other = new ConfigurationPN();
		other.setComponentName("Other");
		other.loadConfiguration("otherConfig.xml"); // none there yet: only names the file
		other.createDefaultProperties();
		// The file now holds a configuration written under the component name Other.
		other.saveConfiguration();
		ConfigurationPN config = new ConfigurationPN();
		config.setComponentName(ComponentPN.COMPONENTNAME);
		// A file written for another component name is refused, and none of its keys, such as
		// component, are left in this configuration.
		assertFalse(config.loadConfiguration("otherConfig.xml"));
		assertFalse(config.keyExist("component"));
		// The same object still loads its own component's file, which startProgram wrote.
		assertTrue(config.loadConfiguration(ComponentPN.PNCONFIGFILE));
	}
}
