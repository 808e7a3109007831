/*
 * Turns mouse presses, clicks and releases on a model panel into selection and mode changes in the
 * panel's model editor. A press finds the shape under the pointer and stores it in selected. The
 * following click acts on that stored shape, which relies on AWT delivering pressed before
 * clicked. A press on the shape that is already selected, while the editor is IDLE, switches it to
 * MOVE so the motion listener can drag the shape. The release switches it back to IDLE.
 */
package MelnoVik.Editor;

import MelnoVik.GUI.leviModelPanel;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class leviModelEditorMouseListener extends MouseAdapter {

	protected leviModelPanel modelPanel;
	
	/**
	 * The shape hit by the last press, or null when that press landed on empty space.
	 */
	protected leviShapeMaker selected;

	/**
	 * Leaves modelPanel null; setModelPanel must be called before any mouse event arrives.
	 */
	public leviModelEditorMouseListener() {
		modelPanel = null;
		selected = null;
	}
	
	public leviModelEditorMouseListener(leviModelPanel panel) {
		this();
		modelPanel = panel;
	}
	
	public void mousePressed(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.mousePressed:");
		pressedAction(e);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.mousePressed");
	}
	
	public void mouseReleased(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.mouseReleased:");
		releaseAction(e);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.mouseReleased");
	}

	public void mouseClicked(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.mouseClicked:");
		clickedAction(e);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.mouseClicked");
	}

	public void pressedAction(MouseEvent event)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.pressedAction:");
		// Moves keyboard focus to the editor's parent panel, which therefore must be set.
		modelPanel.getModelEditor().getParentPanel().requestFocus();		
		selected = modelPanel.find(event.getPoint());
		// All four conditions must hold. For example, with shape A selected and the editor IDLE, a
		// press on A switches to MOVE. A press on shape B changes nothing here; the click that
		// follows switches the selection.
		if (selected != null)
			if (modelPanel.getModelEditor().getCurrentSelected() != null)
				if (modelPanel.getModelEditor().getModus() == leviModelEditor.IDLE)
					if (modelPanel.getModelEditor().getCurrentSelected().equals(selected)) 
						modelPanel.getModelEditor().setModus(leviModelEditor.MOVE);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.pressedAction");
	}
	public void clickedAction(MouseEvent event)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.clickedAction:");
		if (selected != null)
		{
			// The previous selection always loses its highlight first.
			if (modelPanel.getModelEditor().getCurrentSelected() != null)
				modelPanel.getModelEditor().getCurrentSelected().setSelected(false);
			// A click on a different shape selects it and shows the move cursor. A click on the
			// current selection toggles it off, leaving nothing selected.
			if (! selected.equals(modelPanel.getModelEditor().getCurrentSelected()))
			{
				selected.setSelected(true);
				modelPanel.getModelEditor().updateCurrentSelection(selected);
				modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			} else 
			{
	 			modelPanel.getModelEditor().updateCurrentSelection(null);
	  			modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else
		{
			// A click on empty space ends any move and restores the default cursor. The current
			// selection is kept.
			if (modelPanel.getModelEditor().getModus() == leviModelEditor.MOVE)
			{
	 			modelPanel.getModelEditor().
	 				setModus(leviModelEditor.IDLE);
			}
			modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}		
	
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.clickedAction");
	}
	
	public void releaseAction(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseListener.releaseAction:");
		// a drag of the selected shape ends with the button
		if (modelPanel.getModelEditor().getModus() == leviModelEditor.MOVE)
			modelPanel.getModelEditor().setModus(leviModelEditor.IDLE);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseListener.releaseAction");
	}
	
	public void setModelPanel(leviModelPanel parentModelPanel) {
		modelPanel = parentModelPanel;
	}

	public leviModelPanel getModelPanel() {
		return modelPanel;
	}

}
