package ZalsaLia.Editor;

import MelnoVik.Editor.leviModelEditorMouseMotionListener;
import MelnoVik.leviComponent;

import ZalsaLia.GUI.ModelPanelEditorPN;
import ZalsaLia.Visualizer.ArrowPNMaker;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * EditorModelMouseMotionListenerPN.java
 * 
 * Klasse:             EditorModelMouseMotionListenerPN
 * Superklasse:        leviModelEditorMouseMotionListener
 * 
 * Das ist der EditorModelMouseMotionListenerPN.
 * 
 */
public class EditorModelMouseMotionListenerPN extends leviModelEditorMouseMotionListener
   {

   /**
    * Constructoren
    */
   public EditorModelMouseMotionListenerPN ()
      {

      super ();

      modelPanel = null;
      }


   public EditorModelMouseMotionListenerPN (ModelPanelEditorPN model_Panel_Editor)
      {

      super ();

      modelPanel = model_Panel_Editor;
      }


   /**
    * mouseMoved: Maus wird verschoben.
    */
   @Override
   public void mouseMoved (MouseEvent mouse_Event)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseMotionListenerPN.mouseMoved:");

      movedAction (mouse_Event);

      if (modelPanel.getModelEditor ().getCurrentSelected () != null)
         {
         if (modelPanel.getModelEditor ().getCurrentSelected () instanceof ArrowPNMaker)
            {
            if (modelPanel.getModelEditor ().getCurrentSelected ().contains (mouse_Event.getPoint ()))
               modelPanel.setCursor (Cursor.getPredefinedCursor (Cursor.MOVE_CURSOR));
            else
               modelPanel.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            }
         }

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseMotionListenerPN.mouseMoved");

      return;
      }


   /**
    * mouseDragged
    */
   @Override
   public void mouseDragged (MouseEvent mouse_Event)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseMotionListenerPN.mouseDragged:");

      if (modelPanel.getModelEditor ().getCurrentSelected () != null)
         {
         if (!(modelPanel.getModelEditor ().getCurrentSelected () instanceof ArrowPNMaker))
               draggedAction (mouse_Event);
         }

      // Modus 2: Verschieben, Modus 13: Pfeil zeichnen
      if (modelPanel.getModelEditor ().getCurrentSelected () == null || modelPanel.getModelEditor ().getModus () != 2)
         if (modelPanel.getModelEditor ().getModus () == 13)
            if (((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
               {
               ((ModelEditorPN)modelPanel.getModelEditor ()).getTemporaryArrow ().setEndX (mouse_Event.getX ());
               ((ModelEditorPN)modelPanel.getModelEditor ()).getTemporaryArrow ().setEndY (mouse_Event.getY ());
               }

      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseMotionListenerPN.mouseDragged");

      return;
      }

   }
