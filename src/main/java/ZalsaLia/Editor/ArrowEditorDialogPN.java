/*
 * Provides a dialog for changing which port each end of a Petri-net arrow attaches to. setArrow
 * records the arrow and its two end objects. showDialog then loads the current port alignment of
 * each end into one of two port panels. confirmParameter reads the alignments selected in those
 * panels and updates the model: it rewires process buffers or flips buffer orientation. setArrow
 * must run before showDialog(true) and confirmParameter, since both read the arrow and its ends.
 */
package ZalsaLia.Editor;

import MelnoVik.GUI.leviDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import ZalsaLia.GUI.Actions.ActionCancelParameterDialogPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnPort;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Visualizer.ArrowPNMaker;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;

/**
 * This class represents a dialog for editing the ports of an arrow.
 */
public class ArrowEditorDialogPN extends leviDialog {
	/**
	 * Stays null until setArrow runs; showDialog and fitDialog skip their panel work while it is
	 * null, but confirmParameter dereferences it without a check.
	 */
	private ArrowPNMaker arrow = null;
	private leviObject startObject;
	private leviObject endObject;
	private PortsEditorPanelPN startP;
	private PortsEditorPanelPN targetP;

	/**
	 * Default Constructor.
	 */
	public ArrowEditorDialogPN()
	{
		// Placeholder end objects keep these fields non-null; this constructor builds no panels
		// and no buttons, so startP and targetP stay null.
		startObject = new leviObject();
		endObject = new leviObject();
		setSize (400,400);
	}

	public ArrowEditorDialogPN(leviFrame frame) {
		super (frame,"edit.arrow.title");
		setResizable (false);
		getRootPane().setBorder(LineBorder.createGrayLineBorder());
		// The close box does nothing by itself, so the window listener can send it through the
		// same cancel action that the Cancel button uses.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ActionCancelParameterDialogPN cancelAction = new ActionCancelParameterDialogPN(myself);
				cancelAction.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"Quit"));
			}
		});

		// The two panels differ only in their title key and in the start flag set just below.
		targetP = new PortsEditorPanelPN(myFrame.getLearningComponent(),"edit.arrow.end");
		targetP.setAsStart(false);

		startP = new PortsEditorPanelPN(myFrame.getLearningComponent(),"edit.arrow.start");
		startP.setAsStart(true);

		cancelButton.addActionListener(new ActionCancelParameterDialogPN(this));
		// OK hands confirmation to the editor's confirmParameters, refreshes the frame, and then
		// hides the parameter view.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((EditorPN) myFrame.getLearningComponent().getEditor()).confirmParameters();
				myFrame.refresh();
				((EditorPN) myFrame.getLearningComponent().getEditor()).showParameters(false);
			}
		});

		// Rigid areas put 5-pixel vertical gaps around the two panels and the button row.
		contentVB.add (Box.createRigidArea (new Dimension(0,5)));
		contentVB.add (startP);
		contentVB.add (Box.createRigidArea (new Dimension(0,5)));
		contentVB.add (targetP);
		contentVB.add (Box.createRigidArea (new Dimension(0,5)));
		contentVB.add (buttonHB);
		contentVB.add (Box.createRigidArea (new Dimension(0,5)));

		updateLanguageColorFonts();
	}

	/**
	 * Display this dialog.
	 * @param visible boolean
	 */
	public void showDialog(boolean visible) {
		myFrame.getLearningComponent();
		if (leviComponent.isTraceActive()) System.out.println("CALL ArrowEditorDialogPN.showDialog:");
		cleanMe();

		if (visible) {
			if (arrow != null) {
				// Each panel gets its model object together with that arrow end's current port
				// alignment, so it can show the existing choice.
				startP.setObject(startObject,arrow.getStartPort().getAlignment());
				targetP.setObject(endObject,arrow.getEndPort().getAlignment());
				startP.showObject();
				targetP.showObject();
				validate();
			}
		}

		super.showDialog(visible);
		myFrame.getLearningComponent();
		if (leviComponent.isTraceActive()) System.out.println("END ArrowEditorDialogPN.showDialog");
	}

	/**
	 * Confirm the parameter of this object.
	 */
	public void confirmParameter() {
		if (leviComponent.isTraceActive()) System.out.println("CALL ArrowEditorDialogPN.confirmParameter:");

		// These are alignment codes; PnPort.NONE means the end is detached from any port.
		int newStartPortAlign = startP.getSelectedPort();
		int newTargetPortAlign = targetP.getSelectedPort();

		// For a process start, a changed alignment first removes the out buffer keyed by the end
		// object's id. Unless the new value is NONE, it re-adds the buffer at that alignment and
		// moves the arrow's start port. With NONE the buffer stays removed. The cast requires the
		// end object to be a buffer.
		if (startObject instanceof PnProcess) {
			if (arrow.getStartPort().getAlignment() != newStartPortAlign) {
				((PnProcess) startObject).removeOutBuffer(endObject.getId());
				if (newStartPortAlign != PnPort.NONE) {
					((PnProcess) startObject).addOutBuffer((PnBufferInt) endObject, newStartPortAlign);
					arrow.setStartPort(((PnProcess) startObject).getPortAtAlignment(newStartPortAlign));
				}
			}
		}
		else if (startObject instanceof PnBufferInt) {
			if (arrow.getStartPort().getAlignment() != newStartPortAlign) {
				// For a buffer start, any change flips the orientation based only on the old
				// alignment: TOP gives DOWN, anything else gives UP.
				if (arrow.getStartPort().getAlignment() == PnPort.TOP)
					((PnBufferInt) startObject).setOrientation(PnBufferInt.DOWN);
				else
					((PnBufferInt) startObject).setOrientation(PnBufferInt.UP);
			}		}

		// Mirrors the start side, using in buffers keyed by the start object's id and setting the
		// arrow's end port.
		if (endObject instanceof PnProcess) {
			if (arrow.getEndPort().getAlignment() != newTargetPortAlign) {
				((PnProcess) endObject).removeInBuffer(startObject.getId());
				if (newTargetPortAlign != PnPort.NONE) {
					((PnProcess) endObject).addInBuffer((PnBufferInt) startObject,newTargetPortAlign);
					arrow.setEndAlignment(((PnProcess) endObject).getPortAtAlignment(newTargetPortAlign));
				}
			}
		}
		else if (endObject instanceof PnBufferInt && arrow.getEndPort().getAlignment() != newTargetPortAlign) {
			// For a buffer end, an old alignment of TOP gives UP and any other gives DOWN.
			if (arrow.getEndPort().getAlignment() == PnPort.TOP)
					((PnBufferInt) endObject).setOrientation(PnBufferInt.UP);
			else
				((PnBufferInt) endObject).setOrientation(PnBufferInt.DOWN);
		}

		if (leviComponent.isTraceActive()) System.out.println("END ArrowEditorDialogPN.confirmParameter");
	}

	/**
	 * Update the colour, the language and the font of all panel linked
	 * to this dialog.
	 */
	public void updateDialogsColorLanguageFonts() {
		myFrame.getLearningComponent();
		if (leviComponent.isTraceActive()) System.out.println("CALL ArrowEditorDialogPN.updateDialogsColorLanguageFonts:");

		// The panels are restyled before the dialog's own components.
		startP.updateLanguageColorFonts();
		targetP.updateLanguageColorFonts();
		super.updateLanguageColorFonts();

		myFrame.getLearningComponent();
		if (leviComponent.isTraceActive()) System.out.println("END ArrowEditorDialogPN.updateDialogsColorLanguageFonts");
	}

	/**
	 * Sets the configuration font of this dialog.
	 */
	protected void setDialogFont() {
		super.setDialogFont("FontMenu");
	}

	/**
	 * Sets the configuration texts.
	 */
	protected void setDialogTexte() {
		super.setDialogTexte();
	}

	/**
	 * Sets the configuration colours.
	 */
	protected void setDialogColors() {
		super.setDialogColors();
	}

	private void cleanMe() {
	}

	/**
	 * Fit the size of this panel to all view component.
	 */
	public void fitDialog() {
		if (leviComponent.isTraceActive()) System.out.println("CALL ArrowEditorDialogPN.fitDialog:");
		Graphics2D g2 = (Graphics2D) getGraphics();
		int maxWidth = 0;
		int maxHeight = 0;

		// Sizing needs both a graphics context and an arrow; otherwise only the superclass fit
		// runs.
		if (g2 != null && arrow != null) {
			g2.setFont(getFont());

			startP.fitPanel();
			targetP.fitPanel();

			// Width is the wider panel plus 5, and height is both panel heights plus 10. For
			// panels 300 and 320 wide and 120 and 140 high, the size is 325 by 270.
			if (startP.getWidth() < targetP.getWidth())
				maxWidth += targetP.getWidth();
			else
				maxWidth += startP.getWidth();

			maxWidth += 5;
			maxHeight = 10 + startP.getHeight() + targetP.getHeight();

			getRootPane().setSize(maxWidth, maxHeight);
			getRootPane().setMaximumSize(new Dimension(maxWidth, maxHeight));
			getRootPane().setPreferredSize(new Dimension(maxWidth, maxHeight));
		}

		super.fitDialog();
		if (leviComponent.isTraceActive()) System.out.println("END ArrowEditorDialogPN.fitDialog");
	}

	public void setArrow(ArrowPNMaker arrow) {
		this.arrow = arrow;
		startObject = (leviObject) arrow.getStartObject();
		endObject = (leviObject) arrow.getEndObject();

		// When either end is missing, an error message is shown, but the null values stay stored
		// in the fields.
		if (startObject == null || endObject == null) {
			String errorMsg = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.19");
			String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")
					+ " (EditorArrowPN)";
			JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle,
					JOptionPane.ERROR_MESSAGE);
		}

	}

}
