/*
 * Turns clicks on the model visualizer into detail dialogs: after the base listener handles the
 * click, any open buffer or process dialog is closed, and when the simulation is paused or stopped
 * the clicked object's dialog is filled and shown. The component that owns both dialogs and the
 * simulator is found once, at construction, from the model panel.
 */
package ZalsaLia.Visualizer;

import MelnoVik.Model.leviObject;
import MelnoVik.Visualizer.leviModelVisualizerMouseListener;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.GUI.ModelPanelVisualizerPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnProcess;

import java.awt.event.MouseEvent;

/**************************************************************************
 * Handles the mouse input on the model visualizer
 *
 **************************************************************************/
public class VisualizerModelMouseListenerPN extends leviModelVisualizerMouseListener {
	/*
	 * Attributes
	 */
	private ComponentPN learningComponent;
	/**
	 * Holds the model object of the last click that passed the pause-or-stop check.
	 */
	private leviObject selectedObject;


	
	/***********************************************************************
	 * Constructs the class
	 ***********************************************************************/
	public VisualizerModelMouseListenerPN() {
		// The no-argument form leaves the component null; only the panel constructor resolves it.
		learningComponent = null;
		selectedObject = null;
	}

	/***********************************************************************
	 * Constructs the class
	 ***********************************************************************/
	public VisualizerModelMouseListenerPN(ModelPanelVisualizerPN modelPanel) {
		super(modelPanel);
		selectedObject = null;
		// Reaches the owning ComponentPN through the panel's editor, whose parent panel must be a
		// VisualizerPN or the cast throws ClassCastException.
		learningComponent = ((ComponentPN) ((VisualizerPN)modelPanel.getModelEditor().getParentPanel()).getLearningComponent());
	}

	/***********************************************************************
	 *  Is called if the mouse was clicked in the modeled area.
	 *
	 * @param pe  The corresponding mouse event
	 ***********************************************************************/
	@Override
	public void clickedAction(MouseEvent pe) {
		
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL VisualizerModelMouseListenerPN.clickedAction:");
		}
		
		// The base handler runs first; selected, an inherited field, is read only afterwards.
		super.clickedAction(pe);

		// Both dialogs are hidden on every click, so a click while the simulation runs, or on
		// nothing, just closes them.
		if (learningComponent.getBufferVisualizerDialogPN().isShowing()){
			learningComponent.getBufferVisualizerDialogPN().showDialog(/*show=*/false);
		}
		if (learningComponent.getProcessVisualizerDialogPN().isShowing()){
			learningComponent.getProcessVisualizerDialogPN().showDialog(/*show=*/false);
		}
		// A dialog opens only while the simulator is paused or stopped; a buffer is checked before
		// a process, and any other object leaves both dialogs hidden.
		if ((selected != null)&&((learningComponent.getSimulator().isPause())||(learningComponent.getSimulator().isStop()))){
			selectedObject = selected.getLeviObject();
			if (selectedObject instanceof PnBufferInt) {
				learningComponent.getBufferVisualizerDialogPN().setBuffer((PnBufferInt)selectedObject);
				learningComponent.getBufferVisualizerDialogPN().showDialog(/*show=*/true);
			}else {
				if (selectedObject instanceof PnProcess) {
					learningComponent.getProcessVisualizerDialogPN().setProcess((PnProcess)selectedObject);
					learningComponent.getProcessVisualizerDialogPN().showDialog(/*show=*/true);
				}
			}
		}
		
		if (leviComponent.isTraceActive()) {
			System.out.println("END VisualizerModelMouseListenerPN.clickedAction");
		}
	}
}
