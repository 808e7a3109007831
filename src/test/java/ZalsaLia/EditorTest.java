/*
 * Exercises the model editor of the running program through clicks, drags, menu items and dialog
 * buttons, and then checks the model, the arrows and the editor's mode. Most tests work on the
 * producer-consumer model built before each test, and one opens a model from XML. An action that
 * opens a message dialog is queued with invokeLater, so the test thread stays free to close the
 * dialog with closeMessageDialog. An empty onEdt call after that waits until the queued action has
 * finished.
 */
package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
		// Draws a producer at (50,50), buffer B at (250,60) and a consumer at (400,50), joined by
		// two arrows, and gives the producer one init and two loop substeps.
		model = ProgramFixture.buildProducerConsumer(component);
		editor = (ModelEditorPN) component.getEditor().getModelEditor();
	}

	/**
	 * A press, release and click at the point, which selects the object under it.
	 */
	private void select(int x, int y) throws Exception {
		ProgramFixture.click(editor.getModelPanel(), x, y);
	}

	/** the component of the type in the container, at any depth, after n others of that type. */
	private static Component nth(Container container, Class<?> type, int n) {
		// The count sits in an array so the lambda can decrement it, and the decrement only runs
		// when the type matches. With n = 1 the first match turns 1 into 0 and fails, and the
		// second matches, so the result is the second match in depth-first order.
		int[] others = {n};
		return ProgramFixture.findComponent(container, child -> type.isInstance(child) && others[0]-- == 0);
	}

	@Test
	public void deleteKeepsARowWithATimeThatIsNoNumberAndRemovesTheChosenRow() throws Exception {
		// (100,100) lies on the producer, the same point the first arrow starts from.
		select(100, 100);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		SubstepEditorPanelPN loop = component.getProcessEditorDialogPN().getLoopSubstepsEditor();
		// Field 0 is the first loop substep's expression and field 1 its time, which gets a
		// non-number; check box 1 chooses the second row.
		ProgramFixture.onEdt(() -> {
			((JTextField) nth(loop, JTextField.class, 1)).setText("soon");
			((JCheckBox) nth(loop, JCheckBox.class, 1)).setSelected(true);
		});
		EventQueue.invokeLater(() -> ProgramFixture.button(loop, "Delete the substep").doClick());
		// The message names the row whose time is not a whole number.
		assertEquals("i = i + 1;: the time is not a whole number.", ProgramFixture.closeMessageDialog());
		// An empty task on the event thread waits until the queued Delete click has finished.
		ProgramFixture.onEdt(() -> { });

		// The first row stays with its time shown as 1 again, and the chosen second row is gone.
		assertEquals(1, loop.getNumberOfSubsteps());
		assertEquals("i = i + 1;", ((JTextField) nth(loop, JTextField.class, 0)).getText());
		assertEquals("1", ((JTextField) nth(loop, JTextField.class, 1)).getText());
	}

	@Test
	public void okWithASizeThatIsNoNumberSaysSoAndKeepsTheSubstepEdits() throws Exception {
		select(100, 100);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ProcessEditorDialogPN dialog = component.getProcessEditorDialogPN();
		// The dialog's second text field gets a non-number, and the first loop substep's time
		// becomes 4.
		ProgramFixture.onEdt(() -> {
			((JTextField) nth(dialog.getContentPane(), JTextField.class, 1)).setText("tall");
			((JTextField) nth(dialog.getLoopSubstepsEditor(), JTextField.class, 1)).setText("4");
		});
		EventQueue.invokeLater(() -> ProgramFixture.button(dialog.getContentPane(), "OK").doClick());
		assertEquals("Please enter whole numbers.", ProgramFixture.closeMessageDialog());
		ProgramFixture.onEdt(() -> { });

		// Index 1 is the first loop substep, after the one init substep, so its edit is kept even
		// though OK refused the size.
		assertEquals(4, ((PnSubstep) ProgramFixture.process(component, "Producer").getSubsteps().get(1)).getTimeunits());
	}

	@Test
	public void aDragMovesTheSelectedProcess() throws Exception {
		PnProcess producer = ProgramFixture.process(component, "Producer");
		JLayeredPane panel = editor.getModelPanel();
		select(100, 100);
		// The flag is cleared first, so the later hasChanged shows that the drag itself marked the
		// model.
		model.setUnchanged();
		int left = producer.getLeftX();
		// The events follow a real mouse: a move, a press on the process, a drag of 30 pixels to
		// the right, then a release.
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_MOVED, 100, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_DRAGGED, 130, 100);
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_RELEASED, 130, 100);
		// Only x changes: the left edge moves by the drag's 30 pixels.
		assertEquals(left + 30, producer.getLeftX());
		assertTrue(model.hasChanged());
		assertEquals(ModelEditorPN.IDLE, editor.getModus());
	}

	/** B1 lies lower left of P1 and goes from its bottom to P1's right port; P2 lies right of B2 and goes from its left port to B2's bottom. */
	private static final String ARROWS = "<Model><Objects>"
			+ "<Buffer><Buffername>B1</Buffername><ID>1</ID><Size>5</Size><LeftX>50</LeftX><TopY>300</TopY><Width>80</Width><RowHeight>15</RowHeight><Orientation>1</Orientation></Buffer>"
			+ "<Buffer><Buffername>B2</Buffername><ID>2</ID><Size>5</Size><LeftX>500</LeftX><TopY>600</TopY><Width>80</Width><RowHeight>15</RowHeight><Orientation>0</Orientation></Buffer>"
			+ "<Process><Processname>P1</Processname><ID>3</ID><LeftX>250</LeftX><TopY>50</TopY><Width>100</Width><Height>100</Height>"
			+ "<inBuffer><ID>1</ID><Port>3</Port></inBuffer><outBuffer><ID>1</ID><Port>0</Port></outBuffer><cntInitSubsteps>0</cntInitSubsteps><cntLoopSubsteps>0</cntLoopSubsteps></Process>"
			+ "<Process><Processname>P2</Processname><ID>4</ID><LeftX>700</LeftX><TopY>600</TopY><Width>100</Width><Height>100</Height>"
			+ "<inBuffer><ID>2</ID><Port>0</Port></inBuffer><outBuffer><ID>2</ID><Port>2</Port></outBuffer><cntInitSubsteps>0</cntInitSubsteps><cntLoopSubsteps>0</cntLoopSubsteps></Process>"
			+ "</Objects></Model>";

	@Test
	public void arrowsEnterTheirEndPortsFromOutside() throws Exception {
		// The ARROWS model is written to a temporary file and opened the way a user's file is.
		File file = File.createTempFile("arrows", ".xml");
		Files.writeString(file.toPath(), ARROWS);
		component.openModel(file);

		// Each of the two processes names an in buffer and an out buffer, so four arrows are made.
		assertEquals(4, editor.getArrows().size());
		for (Object o : editor.getArrows()) {
			ArrowPNMaker arrow = (ArrowPNMaker) o;
			List<Point2D> points = new ArrayList<>();
			double[] c = new double[6];
			// The arrow's outline becomes a list of points; close segments are skipped because
			// they carry no coordinates.
			for (PathIterator it = arrow.makeShape().getPathIterator(null); !it.isDone(); it.next())
				if (it.currentSegment(c) != PathIterator.SEG_CLOSE) points.add(new Point2D.Double(c[0], c[1]));
			Point2D end = new Point2D.Double(arrow.getEndPort().getLeftX(), arrow.getEndPort().getTopY());
			// The end port's top-left point is expected among the outline's points. Alignment 0
			// gives the outward direction (0,-1), 1 gives (0,1), 2 gives (-1,0) and 3 gives (1,0).
			int align = arrow.getEndPort().getAlignment(), at = points.indexOf(end);
			int dx = align == 2 ? -1 : align == 3 ? 1 : 0, dy = align == 0 ? -1 : align == 1 ? 1 : 0;
			// For alignment 2 at end x 250, a neighbour at x 240 gives (240-250)*-1 = 10 > 0, so
			// it lies outside the port.
			for (Point2D p : List.of(points.get(at - 1), points.get(at + 1))) // the last corner and the arrowhead
				assertTrue(arrow.getEndObject().getName() + " " + points, (p.getX() - end.getX()) * dx + (p.getY() - end.getY()) * dy > 0);
		}
	}

	@Test
	public void anArrowMovedToAnotherPortOfItsProcessLeavesTheOldPortFree() throws Exception {
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		// The test relies on arrow 1 ending at the consumer.
		ArrowPNMaker arrow = (ArrowPNMaker) editor.getArrows().get(1);
		JLayeredPane panel = editor.getModelPanel();
		ProgramFixture.onEdt(() -> panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight()));
		int oldAlignment = arrow.getEndPort().getAlignment();
		// The new side is whichever of alignments 2 and 3 is not the old one: 2 becomes 3, and any
		// other value becomes 2.
		int newAlignment = oldAlignment == 2 ? 3 : 2;
		ProgramFixture.onEdt(() -> editor.updateCurrentSelection(arrow));
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ArrowEditorDialogPN dialog = component.getArrowEditorDialogPN();
		ProgramFixture.onEdt(() -> {
			// The end port's editor is the PortsEditorPanelPN that is not for the start object.
			Container target = (Container) ProgramFixture.findComponent(dialog.getContentPane(),
					child -> child instanceof PortsEditorPanelPN && !((PortsEditorPanelPN) child).isStartObject());
			ProgramFixture.button(target, newAlignment == 2 ? "left" : "right").doClick();
			ProgramFixture.button(dialog.getContentPane(), "OK").doClick();
		});

		// The arrow now ends at the new port, and the old port keeps its alignment and is free
		// again.
		assertSame(consumer.getPortAtAlignment(newAlignment), arrow.getEndPort());
		assertEquals(oldAlignment, consumer.getPortAtAlignment(oldAlignment).getAlignment());
		assertTrue(consumer.getPortAtAlignment(oldAlignment).isFree());
	}

	@Test
	public void okInAParameterDialogMarksTheModelChanged() throws Exception {
		model.setUnchanged();
		// (290,90) lies on buffer B, so the buffer's parameter dialog opens.
		select(290, 90);
		ProgramFixture.menu(component, "Edit", "Show parameters");
		ProgramFixture.onEdt(() -> ProgramFixture.button(component.getBufferEditorDialogPN().getContentPane(), "OK").doClick());

		// OK marks the model changed and closes the dialog, even though nothing was edited.
		assertTrue(model.hasChanged());
		assertFalse(component.getBufferEditorDialogPN().isVisible());
	}

	@Test
	public void aMisplacedArrowWarnsAndEndsArrowMode() throws Exception {
		JLayeredPane panel = editor.getModelPanel();
		ProgramFixture.menu(component, "Edit", "Arrow");
		// The press at (700,500) is not on a process, and the release on buffer B is queued
		// because it opens a warning.
		ProgramFixture.mouse(panel, MouseEvent.MOUSE_PRESSED, 700, 500);
		ProgramFixture.mouseLater(panel, MouseEvent.MOUSE_RELEASED, 290, 90);
		String warning = ProgramFixture.closeMessageDialog();
		ProgramFixture.onEdt(() -> { });

		assertTrue(warning, warning.startsWith("An arrow joins a process and a buffer"));
		assertEquals(ModelEditorPN.IDLE, editor.getModus());
		// Only the built model's two arrows remain, so the misplaced arrow was not added.
		assertEquals(2, editor.getArrows().size());
	}
}
