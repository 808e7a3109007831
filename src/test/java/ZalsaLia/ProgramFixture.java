package ZalsaLia;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts ZalsaLia as ComponentPN.main does, with a configuration file prepared in the
 * working directory so that no dialog waits at the start, and drives its windows.
 */
public class ProgramFixture {

	/** writes the default configuration with the language and starts the program. */
	public static ComponentPN start(String language) {
		new File(ComponentPN.PNCONFIGFILE).delete();
		ConfigurationPN config = new ConfigurationPN();
		config.setComponentName(ComponentPN.COMPONENTNAME);
		config.loadConfiguration(ComponentPN.PNCONFIGFILE); // none there yet: only names the file
		config.createDefaultProperties();
		config.putSettingByKey("Language", language);
		config.saveConfiguration();
		return new ComponentPN(ComponentPN.COMPONENTNAME);
	}

	public static void stop(ComponentPN component) throws Exception {
		component.getSimulator().requestStop();
		onEdt(() -> component.getFrame().dispose());
	}

	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** sends a mouse press, release or click at (x, y) to the component, as a user's mouse would. */
	public static void mouse(Component target, int id, int x, int y) throws Exception {
		onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** waits for a message dialog, closes it and returns its message. */
	public static String closeMessageDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					onEdt(window::dispose);
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(100);
		}
		return null;
	}
}
