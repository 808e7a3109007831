package ZalsaLia;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Predicate;

import ZalsaLia.Editor.ModelEditorPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnProcess;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts ZalsaLia as ComponentPN.main does, with a configuration file prepared in the
 * working directory so that no dialog waits at the start, and drives its windows.
 */
public class ProgramFixture {

	/** the program each test starts in English and stops */
	protected ComponentPN component;

	/** writes the default configuration, in English, and starts the program on the event thread, as main does. */
	@Before
	public void startProgram() throws Exception {
		MouseEvent.getMaskForButton(MouseEvent.BUTTON1); // initialise MouseEvent before the window: its init can deadlock with the X toolkit thread
		// Deleted so that loadConfiguration finds no file, as stated below.
		new File(ComponentPN.PNCONFIGFILE).delete();
		ConfigurationPN config = new ConfigurationPN();
		config.setComponentName(ComponentPN.COMPONENTNAME);
		config.loadConfiguration(ComponentPN.PNCONFIGFILE); // none there yet: only names the file
		config.createDefaultProperties();
		// menu() and button() match English texts, so the language is fixed before start.
		config.putSettingByKey("Language", "en");
		config.saveConfiguration();
		// Built on the event thread, as main does.
		onEdt(() -> component = new ComponentPN(ComponentPN.COMPONENTNAME));
	}

	@After
	public void stopProgram() throws Exception {
		// Stops the simulator thread before the window goes.
		component.getSimulator().requestStop();
		onEdt(() -> component.getFrame().dispose());
	}

	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** a mouse press, release or click at (x, y) on the component, as a user's mouse makes it. */
	private static Runnable mouseEvent(Component target, int id, int x, int y) {
		// No modifiers, one click, not a popup trigger, button 1.
		return () -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	public static void mouse(Component target, int id, int x, int y) throws Exception {
		onEdt(mouseEvent(target, id, x, y));
	}

	/** waits for a message dialog, closes it and returns its message. */
	public static String closeMessageDialog() throws Exception {
		// 100 tries of 100 ms each, about 10 s. Returns null if no message dialog shows.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// A JOptionPane dialog holds the pane as the first child of its content pane.
				if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponentCount() > 0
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

	/** waits for a dialog with a button with the text and clicks it. */
	public static void answerDialog(String answer) throws Exception {
		// Gives up without error after about 10 s.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && button(window, answer) != null) {
					// The button is looked up again on the event thread before the click.
					onEdt(() -> button(window, answer).doClick());
					return;
				}
			Thread.sleep(100);
		}
	}

	/** a click as the mouse makes it: press, release, click. */
	public static void click(Component target, int x, int y) throws Exception {
		mouse(target, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(target, MouseEvent.MOUSE_RELEASED, x, y);
		mouse(target, MouseEvent.MOUSE_CLICKED, x, y);
	}

	/** draws in the editor: a producer at (50,50), buffer B at (250,60), a consumer at (400,50), joined by two arrows; the substeps are the caller's. */
	public static PnModel drawProducerConsumer(ComponentPN component) throws Exception {
		ModelEditorPN editor = (ModelEditorPN) component.getEditor().getModelEditor();
		JLayeredPane panel = editor.getModelPanel();
		menu(component, "Edit", "Process");
		// In Process mode, a click places a process at the point.
		click(panel, 50, 50);
		menu(component, "Edit", "Buffer");
		click(panel, 250, 60);
		menu(component, "Edit", "Process");
		click(panel, 400, 50);
		menu(component, "Edit", "Arrow");
		// Press on the producer and release on the buffer, then from the buffer to the consumer.
		mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 100);
		mouse(panel, MouseEvent.MOUSE_RELEASED, 290, 90);
		menu(component, "Edit", "Arrow");
		mouse(panel, MouseEvent.MOUSE_PRESSED, 290, 90);
		mouse(panel, MouseEvent.MOUSE_RELEASED, 450, 100);

		PnModel model = (PnModel) component.getModel();
		for (Object o : model.getProcesses().values())
			((PnProcess) o).setName(((PnProcess) o).getLeftX() < 200 ? "Producer" : "Consumer");
		((PnBufferInt) model.getBuffers().values().iterator().next()).setName("B");
		return model;
	}

	/** the drawn model with a producer that counts i up and sends it to B and a consumer that waits for x from B. */
	public static PnModel buildProducerConsumer(ComponentPN component) throws Exception {
		PnModel model = drawProducerConsumer(component);
		PnProcess producer = process(component, "Producer");
		// Init substep at index 0 and loop substeps at 1 and 2, taking 3, 1 and 1 time units. The
		// consumer's wait is its index 0, taking 2 units.
		producer.addInitSubstep("i = 0;", 3);
		producer.addLoopSubstep("i = i + 1;", 1);
		producer.addLoopSubstep("send i to B;", 1);
		process(component, "Consumer").addLoopSubstep("x = wait B;", 2);
		return model;
	}

	public static PnProcess process(ComponentPN component, String name) {
		for (Object o : ((PnModel) component.getModel()).getProcesses().values())
			if (((PnProcess) o).getName().equals(name)) return (PnProcess) o;
		// Null if no process has the name.
		return null;
	}

	/** clicks the menu item with the text in the menu (or one of its submenus) with the text, as a user does. */
	public static void menu(ComponentPN component, String menu, String item) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < component.getFrame().getJMenuBar().getMenuCount(); i++) {
				JMenu bar = component.getFrame().getJMenuBar().getMenu(i);
				// getMenu gives null for entries of the bar that are no JMenu.
				JMenuItem found = bar != null && bar.getText().equals(menu) ? find(bar, item) : null;
				if (found != null) {
					found.doClick();
					return;
				}
			}
			// Thrown inside invokeAndWait, it reaches the caller wrapped in an
			// InvocationTargetException.
			throw new IllegalArgumentException(menu + " > " + item);
		});
	}

	private static JMenuItem find(JMenu menu, String item) {
		for (int j = 0; j < menu.getItemCount(); j++) {
			JMenuItem candidate = menu.getItem(j);
			// getItem gives null for separators, and these are skipped. A submenu is searched, not
			// matched by its own text.
			JMenuItem found = candidate instanceof JMenu ? find((JMenu) candidate, item) : candidate;
			if (found != null && found.getText().equals(item)) return found;
		}
		return null;
	}

	/** waits up to 40 seconds for the condition. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// 400 tries of 100 ms each, about 40 s. The condition is checked once more after the last
		// sleep.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		return condition.getAsBoolean();
	}

	/** sends the mouse event later, for one that opens a message dialog: the caller closes it. */
	public static void mouseLater(Component target, int id, int x, int y) {
		EventQueue.invokeLater(mouseEvent(target, id, x, y));
	}

	/** the first component in the container, at any depth, that matches. */
	public static Component findComponent(Container container, Predicate<Component> matches) {
		for (Component child : container.getComponents()) {
			// A parent is tested before its children, in component order.
			if (matches.test(child)) return child;
			Component found = child instanceof Container ? findComponent((Container) child, matches) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** the first button in the window whose text or tooltip is the label. */
	public static AbstractButton button(Container container, String label) {
		// The tooltip also counts, so buttons without text can be found.
		return (AbstractButton) findComponent(container, child -> child instanceof AbstractButton
				&& (label.equals(((AbstractButton) child).getText()) || label.equals(((AbstractButton) child).getToolTipText())));
	}
}
