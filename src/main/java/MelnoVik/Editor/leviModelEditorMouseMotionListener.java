/*
 * Handles pointer motion over the model panel. While the mouse moves, it shows the move cursor
 * over the selected shape and records the pointer's offset from that shape's top-left corner.
 * While it drags in MOVE mode, it places the shape so that this offset stays the same, then refits
 * the editor and marks the model as changed. xOffset and yOffset are shared by the two handlers,
 * so a drag uses the offset recorded by the last mouseMoved before the button went down.
 */
package MelnoVik.Editor;

import MelnoVik.GUI.leviModelPanel;
import MelnoVik.leviComponent;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class leviModelEditorMouseMotionListener implements MouseMotionListener {

	protected leviModelPanel modelPanel;
	
	/**
	 * Both offsets stay 0 until the first move over a selected shape.
	 */
	protected int xOffset;
	
	protected int yOffset;

	public leviModelEditorMouseMotionListener() {
		modelPanel = null;
	}
	
	public leviModelEditorMouseMotionListener(leviModelPanel panel) {
		this();
		modelPanel = panel;
	}
	
	public void mouseMoved(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseMotionListener.mouseMoved:");
		movedAction(e);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseMotionListener.mouseMoved");
	}
	
	public void mouseDragged(MouseEvent e) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseMotionListener.mouseDragged:");
		draggedAction(e);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseMotionListener.mouseDragged");
	}
	
		
	public void movedAction(MouseEvent event) 
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseMotionListener.movedAction:");
		if (modelPanel.getModelEditor().getCurrentSelected() != null)
		{
			// Offsets are recorded only while the pointer is inside the selected shape; elsewhere
			// they keep their last values.
			if (modelPanel.getModelEditor().getCurrentSelected().contains(event.getPoint())) 
			{
				modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
								
				if (modelPanel.getModelEditor().getCurrentSelected().getLeviObject() != null)
				{
					// For example, with the object's left at 100 and top at 50 and the pointer at
					// (130, 70), the offsets become 30 and 20.
					xOffset = event.getX() - 
								modelPanel.getModelEditor().getCurrentSelected().getLeviObject().getLeftX();
					yOffset = event.getY() - 
								modelPanel.getModelEditor().getCurrentSelected().getLeviObject().getTopY();
				} else 
				{
					// When there is no underlying object, the offset is taken from the panel
					// origin.
					xOffset = event.getX(); 
					yOffset = event.getY();
				}				
			} else {
					modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
					modelPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseMotionListener.movedAction");
	}
	
	public void draggedAction(MouseEvent event)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditorMouseMotionListener.draggedAction:");
		// MOVE is set only by the mouse listener's press on the already selected shape, so a plain
		// drag over the panel moves nothing.
		if ((modelPanel.getModelEditor().getCurrentSelected() != null) &&
			modelPanel.getModelEditor().getModus() == leviModelEditor.MOVE)
			{
				// The object's coordinates and the component's location are updated together so
				// they stay in step. Continuing the example, a drag to (200, 90) puts both at left
				// 170 and top 70.
				if (modelPanel.getModelEditor().getCurrentSelected().getLeviObject() != null)
				{
					modelPanel.getModelEditor().getCurrentSelected().getLeviObject().
						setLeftX(event.getX() - xOffset);
					modelPanel.getModelEditor().getCurrentSelected().getLeviObject().
						setTopY(event.getY() - yOffset);
				}
				modelPanel.getModelEditor().getCurrentSelected().setLocation(event.getX()-xOffset,event.getY()-yOffset);
				// The panel is refitted on every drag step, and each step marks the model as
				// changed.
				modelPanel.getModelEditor().fitPanel();			
				modelPanel.getModelEditor().getLearningComponent().getModel().setChanged();
			}
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditorMouseMotionListener.draggedAction");
	}

	
	public void setModelPanel(leviModelPanel modelPanel) {
		this.modelPanel = modelPanel;
	}
	
	public leviModelPanel getModelPanel()
	{
		return modelPanel;
	}
}
