package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import ZalsaLia.Editor.ArrowEditorDialogPN;
import ZalsaLia.Editor.ModelEditorPN;
import ZalsaLia.Editor.PortsEditorPanelPN;
import ZalsaLia.Editor.ProcessEditorDialogPN;
import ZalsaLia.Editor.SubstepEditorPanelPN;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Model.PnSubstep;
import ZalsaLia.Visualizer.ArrowPNMaker;

public class EditorTest extends ProgramFixture {

	private PnModel model;
	private ModelEditorPN editor;

	@Before
	public void buildModel() throws Exception {
		model = ProgramFixture.buildProducerConsumer(component);
		editor = (ModelEditorPN) component.getEditor().getModelEditor();
	}

	private void select(int x, int y) throws Exception {
		ProgramFixture.click(editor.getModelPanel(), x, y);
	}

	/** the component of the type in the container, at any depth, after n others of that type. */
	private static Component nth(Container container, Class<?> type, int n) {
		int[] others = {n};
		return ProgramFixture.findComponent(container, child -> type.isInstance(child) && others[0]-- == 0);
	}

	@Test
	public void deleteKeepsARowWithATimeThatIsNoNumberAndRemovesTheChosenRow() throws Exception {
		select(100, 100);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		SubstepEditorPanelPN loop = component.getProcessEditorDialogPN().getLoopSubstepsEditor();
		ProgramFixture.onEdt(() -> {
			((JTextField) nth(loop, JTextField.class, 1)).setText("soon");
			((JCheckBox) nth(loop, JCheckBox.class, 1)).setSelected(true);
		});
		EventQueue.invokeLater(() -> ProgramFixture.button(loop, "Delete the substep").doClick());
		assertEquals("i = i + 1;: the time is not a whole number.", ProgramFixture.closeMessageDialog());
		ProgramFixture.onEdt(() -> { });

		assertEquals(1, loop.getNumberOfSubsteps());
		assertEquals("i = i + 1;", ((JTextField) nth(loop, JTextField.class, 0)).getText());
		assertEquals("1", ((JTextField) nth(loop, JTextField.class, 1)).getText());
	}

	@Test
	public void okWithASizeThatIsNoNumberSaysSoAndKeepsTheSubstepEdits() throws Exception {
		select(100, 100);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ProcessEditorDialogPN dialog = component.getProcessEditorDialogPN();
		ProgramFixture.onEdt(() -> {
			((JTextField) nth(dialog.getContentPane(), JTextField.class, 1)).setText("tall");
			((JTextField) nth(dialog.getLoopSubstepsEditor(), JTextField.class, 1)).setText("4");
		});
		EventQueue.invokeLater(() -> ProgramFixture.button(dialog.getContentPane(), "OK").doClick());
		assertEquals("Please enter whole numbers.", ProgramFixture.closeMessageDialog());
		ProgramFixture.onEdt(() -> { });

		assertEquals(4, ((PnSubstep) ProgramFixture.process(component, "Producer").getSubsteps().get(1)).getTimeunits());
	}

	@Test
	public void aDragMovesTheSelectedProcessAndADragBesideItChangesNothing() throws Exception {
		PnProcess producer = ProgramFixture.process(component, "Producer");
		JLayeredPane panel = editor.getModelPanel();
		select(100, 100);
		model.setUnchanged();
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_PRESSED, 700, 500);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_DRAGGED, 720, 520);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_RELEASED, 720, 520);
		assertFalse(model.hasChanged());

		int left = producer.getLeftX();
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_MOVED, 100, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_DRAGGED, 130, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_RELEASED, 130, 100);
		assertEquals(left + 30, producer.getLeftX());
		assertTrue(model.hasChanged());
		assertEquals(ModelEditorPN.IDLE, editor.getModus());
	}

	@Test
	public void anArrowMovedToAnotherPortOfItsProcessLeavesTheOldPortFree() throws Exception {
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		ArrowPNMaker arrow = (ArrowPNMaker) editor.getArrows().get(1);
		JLayeredPane panel = editor.getModelPanel();
		ProgramFixture.onEdt(() -> panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight()));
		int oldAlignment = arrow.getEndPort().getAlignment();
		int newAlignment = oldAlignment == 2 ? 3 : 2;
		ProgramFixture.onEdt(() -> editor.updateCurrentSelection(arrow));
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ArrowEditorDialogPN dialog = component.getArrowEditorDialogPN();
		ProgramFixture.onEdt(() -> {
			Container target = (Container) ProgramFixture.findComponent(dialog.getContentPane(),
					child -> child instanceof PortsEditorPanelPN && !((PortsEditorPanelPN) child).isStartObject());
			ProgramFixture.button(target, newAlignment == 2 ? "left" : "right").doClick();
			ProgramFixture.button(dialog.getContentPane(), "OK").doClick();
		});

		assertSame(consumer.getPortAtAlignment(newAlignment), arrow.getEndPort());
		assertEquals(oldAlignment, consumer.getPortAtAlignment(oldAlignment).getAlignment());
		assertTrue(consumer.getPortAtAlignment(oldAlignment).isFree());
	}

	@Test
	public void okInAParameterDialogMarksTheModelChanged() throws Exception {
		model.setUnchanged();
		select(290, 90);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ProgramFixture.onEdt(() -> ProgramFixture.button(component.getBufferEditorDialogPN().getContentPane(), "OK").doClick());

		assertTrue(model.hasChanged());
		assertFalse(component.getBufferEditorDialogPN().isVisible());
	}

	@Test
	public void aMisplacedArrowWarnsAndEndsArrowMode() throws Exception {
		JLayeredPane panel = editor.getModelPanel();
		ProgramFixture.menu(component, "Edit", "Arrow");
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_PRESSED, 700, 500);
		ProgramFixture.mouseLater(panel, MouseEvent.MOUSE_RELEASED, 290, 90);
		String warning = ProgramFixture.closeMessageDialog();
		ProgramFixture.onEdt(() -> { });

		assertTrue(warning, warning.startsWith("An arrow joins a process and a buffer"));
		assertEquals(ModelEditorPN.IDLE, editor.getModus());
		assertEquals(2, editor.getArrows().size());
	}
}
