/*
 * Turns mouse button events on the Petri-net model panel into editing steps. A press starts a
 * temporary arrow from the element under the pointer, a release either turns it into a real arrow
 * or warns and drops it, and a click on empty space places a new process or buffer. Each handler
 * reads and writes the inherited selected field and the mode of the panel's model editor. Swing
 * delivers press, then release, then click, so the release handler must leave the process and
 * buffer modes in place for the click handler to use them.
 */
package ZalsaLia.Editor;

import MelnoVik.Editor.leviModelEditor;
import MelnoVik.Editor.leviModelEditorMouseListener;
import MelnoVik.leviComponent;

import ZalsaLia.GUI.ModelPanelEditorPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnProcess;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * EditorModelMouseListenerPN.java
 * 
 * Klasse:             EditorModelMouseListenerPN
 * Superklasse:        leviModelEditorMouseListener
 * 
 * Das ist der EditorModelMouseListenerPN.
 * 
 */
public class EditorModelMouseListenerPN extends leviModelEditorMouseListener
   {

   /**
    * Constuctoren
    */
   public EditorModelMouseListenerPN ()
      {

      super ();
      }


   public EditorModelMouseListenerPN (ModelPanelEditorPN modelPanelEditor)
      {

      super (modelPanelEditor);
      }


   /**
    * mousePressed
    */
   @Override
   public void mousePressed (MouseEvent mouseEvent)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mousePressed:");

      // The superclass press step runs first because the check below reads selected after it.
      pressedAction (mouseEvent);

      if (selected != null)
         {
         // Modus 13: Pfeil zeichnen
         if (modelPanel.getModelEditor ().getModus () == ModelEditorPN.NEWARROW)
            {
            // Only one element is highlighted at a time: the old current selection is cleared
            // before the pressed element becomes both the current selection and the start of the
            // temporary arrow.
            if (modelPanel.getModelEditor ().getCurrentSelected () != null)
               modelPanel.getModelEditor ().getCurrentSelected ().setSelected (false);

            selected.setSelected (true);

            ((ModelEditorPN)modelPanel.getModelEditor ()).updateCurrentSelection (selected);

            ((ModelEditorPN)modelPanel.getModelEditor ()).addTemporaryArrow (selected, mouseEvent.getPoint ());

            modelPanel.repaint ();
            }
         }

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseListenerPN.mousePressed");

      return;
      }


   /**
    * mouseRealeased
    */
   @Override
   public void mouseReleased (MouseEvent mouseEvent)
      {

      boolean newArrowOk;
      String errorText;
      String errorTitle;

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mouseReleased:");

      if (modelPanel.getModelEditor ().getModus () == ModelEditorPN.NEWARROW)
         {
         newArrowOk = false;
         // The arrow's end is whatever lies under the release point, while the element found at
         // press time stays the current selection and serves as the start.
         selected = modelPanel.find (mouseEvent.getPoint ());

         if (selected != null && ((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
            {
            // Java binds && tighter than ||, so this reads (process start and buffer end) or
            // (buffer start and process end). An arrow must join a process and a buffer: pressing
            // on a process and releasing on a buffer is accepted, while process to process or
            // buffer to buffer is refused.
            if (modelPanel.getModelEditor ().getCurrentSelected ().getLeviObject () instanceof PnProcess && selected.getLeviObject () instanceof PnBufferInt || modelPanel.getModelEditor ().getCurrentSelected ().getLeviObject () instanceof PnBufferInt && selected.getLeviObject () instanceof PnProcess)
               newArrowOk = true;
            }

         // newArrowOk stays false when the release hits empty space or no temporary arrow exists,
         // so those cases also end in the warning below.
         if (newArrowOk)
            {
            ((ModelEditorPN)modelPanel.getModelEditor ()).removeTemporaryArrow ();

            ((ModelEditorPN)modelPanel.getModelEditor ()).addArrow (modelPanel.getModelEditor ().getCurrentSelected (), selected);

            if (modelPanel.getModelEditor ().getCurrentSelected () != null)
               modelPanel.getModelEditor ().getCurrentSelected ().setSelected (false);

            selected.setSelected (true);
            // After the arrow is added, the end element becomes the highlighted current selection.
            modelPanel.getModelEditor ().setCurrentSelected (selected);
            }
         else
            {
            // The warning text and title are looked up by key in the learning component's
            // resources, which requires the editor's parent panel to be an EditorPN for these
            // casts.
            errorText = ((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getRessources ().getResourceByKey ("dlg.errortext.1");
            errorTitle = ((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getRessources ().getResourceByKey ("dlg.warning.title") + " (EditorModelMouseListenerPN)";
            JOptionPane.showMessageDialog (((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getFrame (), errorText, errorTitle, JOptionPane.WARNING_MESSAGE);

            // The temporary arrow is removed only if it is present, since the failed case may
            // never have created one.
            if (((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
               ((ModelEditorPN)modelPanel.getModelEditor ()).removeTemporaryArrow ();
            }
         }

      // Process and buffer modes are kept because the click that follows this release places the
      // element and resets the mode itself; every other mode returns to idle here.
      if (modelPanel.getModelEditor ().getModus () != ModelEditorPN.NEWBUFFER && modelPanel.getModelEditor ().getModus () != ModelEditorPN.NEWPROCESS)
         modelPanel.getModelEditor ().setModus (leviModelEditor.IDLE);

      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseListenerPN.mouseReleased");

      return;
      }


   /**
    * mouseClicked
    */
   @Override
   public void mouseClicked (MouseEvent mouseEvent)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mouseClicked:");

      clickedAction (mouseEvent);

      // A new element is placed only when the click hits empty space; clicking an existing element
      // leaves the mode unchanged.
      if (selected == null)
         {
         // Modus 11: Prozess hinzufuegen, Modus 12: Puffer hinzufuegen
         if (modelPanel.getModelEditor ().getModus () == ModelEditorPN.NEWPROCESS)
            ((ModelEditorPN)modelPanel.getModelEditor ()).addProcess (mouseEvent.getPoint ());
         else if (modelPanel.getModelEditor ().getModus () == ModelEditorPN.NEWBUFFER)
            ((ModelEditorPN)modelPanel.getModelEditor ()).addBuffer (mouseEvent.getPoint ());

         // Idle is set whatever the mode was, so any click on empty space ends the current tool.
         modelPanel.getModelEditor ().setModus (leviModelEditor.IDLE);
         }

      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseListenerPN.mouseClicked");

      return;
      }

   }
