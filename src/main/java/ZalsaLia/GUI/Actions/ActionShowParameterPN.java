package ZalsaLia.GUI.Actions;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.Editor.EditorPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Visualizer.ArrowPNMaker;
import ZalsaLia.Visualizer.BufferPNMaker;
import ZalsaLia.Visualizer.ProcessPNMaker;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Toggles the parameter view of the Petri-net editor. Before showing the view, it loads the dialog
 * that matches the selected object. With nothing selected, a warning appears and the view stays
 * hidden.
 */
public class ActionShowParameterPN extends leviAbstractAction
{
  static final long serialVersionUID = 1L;
  /**
   * Overwritten on every actionPerformed call. The value from an earlier call is never read.
   */
  private EditorPN editor;

  /**
   * Standard constructor for defining an action to showing the parameters of the actual selected object.
   */
  public ActionShowParameterPN()
  {
  }

  /**
   * Standard constructor to generate a new action.
   *
   * @param name Name for this action
   */
  public ActionShowParameterPN(leviComponent learningComponent, String name)
  {
    putValue(Action.NAME, name);
    setLearningComponent(learningComponent);
  }

  /**
   * Constructor to instantiate an action with Icon and description
   *
   * @param name      Name, which will be shown in the menu
   * @param smallIcon Icon, which will be shown for this action
   * @param shortT    Description on tool-bar
   */
  public ActionShowParameterPN(leviComponent learningComponent, String name, Icon smallIcon, String shortT)
  {
    // Set name for this action
    putValue(Action.NAME, name);
    putValue(Action.SMALL_ICON, smallIcon);
    putValue(Action.SHORT_DESCRIPTION, shortT);
    setLearningComponent(learningComponent);
  }

  /**
   * Constructor to instantiate an action with a name and an accelerator
   *
   * @param name Name, which will be shown in the menu
   * @param acc  KeyStroke for accelerator
   */
  public ActionShowParameterPN(leviComponent learningComponent, String name, KeyStroke acc)
  {
    putValue(Action.NAME, name);
    putValue(ACCELERATOR_KEY, acc);
    setLearningComponent(learningComponent);
  }


  /**
   * Execute the selected action
   *
   * @param event ActionEvent created by a component
   */
  public void actionPerformed(ActionEvent event)
  {
    if (leviComponent.isTraceActive())
    {
      System.out.println("CALL ActionShowParameterPN.actionPerformed:");
    }
    // Requires the component's editor to be an EditorPN, and below, the component to be a
    // ComponentPN. Otherwise the casts throw.
    editor = (EditorPN) getLearningComponent().getEditor();
    // check visibility of editor
    if (editor.areParametersVisible())
    {
      editor.showParameters(false);
      // Hiding also switches the Edit menu item text from the "off" key back to the "on" key,
      // keeping the menu in step with the view.
      getLearningComponent().getFrame().changeItemText(getLearningComponent().getFrame().getMenubar().getMenuEdit(),"edit.param.off", "edit.param.on");
    }
    else
    {
      // check if object is selected
      if (editor.getModelEditor().getCurrentSelected() != null)
      {
        // show associated dialogs in dependency on type of selected object
        if (editor.getModelEditor().getCurrentSelected() instanceof ProcessPNMaker)
        {
          ((ComponentPN) getLearningComponent()).getProcessEditorDialogPN().setProcess((PnProcess) editor.getModelEditor().getCurrentSelected().getLeviObject());
        }
        else
        {
          // Types are checked in the order process, buffer, arrow. An arrow passes the maker
          // itself; the others pass the model object behind it.
          if (editor.getModelEditor().getCurrentSelected() instanceof BufferPNMaker)
          {
            ((ComponentPN) getLearningComponent()).getBufferEditorDialogPN().setBuffer((PnBufferInt) editor.getModelEditor().getCurrentSelected().
                getLeviObject());
          }
          else
          {
            if (editor.getModelEditor().getCurrentSelected() instanceof ArrowPNMaker)
            {
              ((ComponentPN) getLearningComponent()).getArrowEditorDialogPN().setArrow((ArrowPNMaker) editor.getModelEditor().getCurrentSelected());
            }
          }
        }
        // Reached for any selection. A selected object of none of the three types still opens the
        // view, with all dialogs left unchanged.
        editor.showParameters(true);
        getLearningComponent().getFrame().changeItemText(getLearningComponent().getFrame().getMenubar().getMenuEdit(),"edit.param.on", "edit.param.off");
      }
      else
      { // if nothing is selected
        String errormsg = getLearningComponent().getRessources().getResourceByKey("dlg.errortext.56");
        // The title is the localized warning title followed by the fixed suffix "
        // (leviComponent).".
        String errortitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (leviComponent).";
        JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errormsg, errortitle, JOptionPane.WARNING_MESSAGE);
      }
    }
    if (leviComponent.isTraceActive())
    {
      System.out.println("END ActionShowParameterPN.actionPerformed");
    }
  }
}
