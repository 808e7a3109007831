package ZalsaLia.GUI.Actions;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.leviComponent;

import ZalsaLia.Editor.ModelEditorPN;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Puts the model editor into process-creation mode and shows a hand cursor. If needed, it first
 * opens a read-only model and leaves simulation mode.
 */
public class ActionNewProcessPN extends leviAbstractAction
{
  static final long serialVersionUID = 1L;

  /**
   * Standard constructor for defining an action to create a PN Process.
   *
   */
  public ActionNewProcessPN()
  {
  }

  /**
   * Standard constructor to generate a new action.
   *
   * @param name Name for this action
   */
  public ActionNewProcessPN(leviComponent learningComponent, String name)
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
  public ActionNewProcessPN(leviComponent learningComponent, String name, Icon smallIcon, String shortT)
  {
    // Set name for this action
    putValue(Action.NAME, name);
    putValue(Action.SMALL_ICON, smallIcon);
    putValue(Action.SHORT_DESCRIPTION, shortT);
    setLearningComponent(learningComponent);
  }

  /**
   * Standard constructor to create an action with a name and an accelerator. The accelerator typically contains the
   * shortcut for this action.
   *
   * @param name Name for this action
   * @param acc  KeyStroke used as accelerator
   */
  public ActionNewProcessPN(leviComponent learningComponent, String name, KeyStroke acc)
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
      System.out.println("CALL ActionNewProcessPN.actionPerformed: event=" + event.toString());
    }

    if (!getLearningComponent().getModel().isOpen())  //true, if the actual model is read only
    {
      getLearningComponent().getModel().setOpen(true);   // Set model to writable
    }
    // leave simulation mode, stopping a running simulation
    if (getLearningComponent().getMode() == leviComponent.SIMULATIONMODE)
    {
      // Only a playing simulation needs stopping. A paused one is simply left behind by the mode
      // switch.
      if (getLearningComponent().getSimulator().isPlay())
      {
        getLearningComponent().getSimulator().stopSimulation();
      }
      getLearningComponent().setMode(leviComponent.EDITORMODE);
      // The frame learns about the new mode only after setMode has stored it, and is then
      // repainted.
      getLearningComponent().getFrame().changeMode();
      getLearningComponent().getFrame().refresh(); 
    }
    // The creation mode is set only once the component is in editor mode.
    getLearningComponent().getEditor().getModelEditor().setModus(ModelEditorPN.NEWPROCESS);
    // The hand cursor marks process-placing mode. Nothing in this action resets it afterwards.
    Cursor curs = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    getLearningComponent().getEditor().setCursor(curs);

    if (leviComponent.isTraceActive())
    {
      System.out.println("END ActionNewProcessPN.actionPerformed");
    }
  }
}
