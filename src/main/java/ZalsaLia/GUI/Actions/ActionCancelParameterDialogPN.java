package ZalsaLia.GUI.Actions;

import MelnoVik.GUI.Actions.leviActionCancelDialog;
import MelnoVik.GUI.leviDialog;
import MelnoVik.leviComponent;

import ZalsaLia.Editor.EditorPN;

import java.awt.event.ActionEvent;

/**
 * Cancels the Petri-net parameter dialog by hiding the editor's parameter view. The dialog object
 * itself is not changed here.
 */
public class ActionCancelParameterDialogPN extends leviActionCancelDialog
{

  /**
   * Standard constructor to create an action for canceling the parameters dialog
   *
   */
  public ActionCancelParameterDialogPN()
  {
    this.myDialog = null;
    setLearningComponent(null);
  }

  /**
   * Standard constructor to generate an action for cancel a learningDialog.
   *
   * @param myDialog learningDialog to be canceled
   */
  public ActionCancelParameterDialogPN(leviDialog myDialog)
  {
    // actionPerformed dereferences myDialog, so only instances built with a non-null dialog can be
    // triggered.
    this.myDialog = myDialog;
    setLearningComponent(null);
  }

  /**
   * This method is called if an action event takes place.
   *
   * @param event ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    if (leviComponent.isTraceActive())
    {
      System.out.println("CALL leviActionCancelDialog.actionPerformed: event=" + event.toString());
    }
    ((EditorPN) myDialog.getFrame().getLearningComponent().getEditor()).showParameters(false);
    if (leviComponent.isTraceActive())
    {
      System.out.println("END leviActionCancelDialog.actionPerformed");
    }
  }
}
