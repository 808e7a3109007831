package ZalsaLia.Editor;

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


   public EditorModelMouseListenerPN (ModelPanelEditorPN model_Panel_Editor)
      {

      super (model_Panel_Editor);
      }


   /**
    * mousePressed
    */
   @Override
   public void mousePressed (MouseEvent mouse_Event)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mousePressed:");

      pressedAction (mouse_Event);

      if (selected != null)
         {
         // Modus 13: Pfeil zeichnen
         if (modelPanel.getModelEditor ().getModus () == 13)
            {
            if (modelPanel.getModelEditor ().getCurrentSelected () != null)
               modelPanel.getModelEditor ().getCurrentSelected ().setSelected (false);

            selected.setSelected (true);

            ((ModelEditorPN)modelPanel.getModelEditor ()).updateCurrentSelection (selected);

            ((ModelEditorPN)modelPanel.getModelEditor ()).addTemporaryArrow (selected, mouse_Event.getPoint ());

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
   public void mouseReleased (MouseEvent mouse_Event)
      {

      boolean new_Arrow_Ok;
      String error_Text;
      String error_Title;

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mouseReleased:");

      if (modelPanel.getModelEditor ().getModus () == 13)
         {
         new_Arrow_Ok = false;
         selected = modelPanel.find (mouse_Event.getPoint ());

         if (selected != null && ((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
            {
            if (modelPanel.getModelEditor ().getCurrentSelected ().getLeviObject () instanceof PnProcess && selected.getLeviObject () instanceof PnBufferInt || modelPanel.getModelEditor ().getCurrentSelected ().getLeviObject () instanceof PnBufferInt && selected.getLeviObject () instanceof PnProcess)
               new_Arrow_Ok = true;
            }

         if (new_Arrow_Ok)
            {
            ((ModelEditorPN)modelPanel.getModelEditor ()).removeTemporaryArrow ();

            ((ModelEditorPN)modelPanel.getModelEditor ()).addArrow (modelPanel.getModelEditor ().getCurrentSelected (), selected);

            if (modelPanel.getModelEditor ().getCurrentSelected () != null)
               modelPanel.getModelEditor ().getCurrentSelected ().setSelected (false);

            selected.setSelected (true);
            modelPanel.getModelEditor ().setCurrentSelected (selected);
            }
         else
            {
            error_Text = ((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getRessources ().getResourceByKey ("dlg.errortext.1");
            error_Title = ((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getRessources ().getResourceByKey ("dlg.warning.title") + " (EditorModelMouseListenerPN)";
            JOptionPane.showMessageDialog (((EditorPN)modelPanel.getModelEditor ().getParentPanel ()).getLearningComponent ().getFrame (), error_Text, error_Title, JOptionPane.WARNING_MESSAGE);

            if (((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
               ((ModelEditorPN)modelPanel.getModelEditor ()).removeTemporaryArrow ();
            }
         }

      if (modelPanel.getModelEditor ().getModus () != 12 && modelPanel.getModelEditor ().getModus () != 11)
         modelPanel.getModelEditor ().setModus (1);

      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseListenerPN.mouseReleased");

      return;
      }


   /**
    * mouseClicked
    */
   @Override
   public void mouseClicked (MouseEvent mouse_Event)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseListenerPN.mouseClicked:");

      clickedAction (mouse_Event);

      if (selected == null)
         {
         // Modus 11: Prozess hinzufuegen, Modus 12: Puffer hinzufuegen
         if (modelPanel.getModelEditor ().getModus () == 11)
            ((ModelEditorPN)modelPanel.getModelEditor ()).addProcess (mouse_Event.getPoint ());
         else if (modelPanel.getModelEditor ().getModus () == 12)
            ((ModelEditorPN)modelPanel.getModelEditor ()).addBuffer (mouse_Event.getPoint ());

         modelPanel.getModelEditor ().setModus (1);
         }

      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseListenerPN.mouseClicked");

      return;
      }

   }
