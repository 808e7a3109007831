/*
 * Handles pointer movement over the Petri-net model panel. While an arrow is the current
 * selection, hovering over that arrow shows a move cursor. Dragging moves non-arrow elements
 * through the superclass, and in arrow mode it stretches the temporary arrow's end to follow the
 * pointer. Both handlers dereference modelPanel without a null check, so it must be set before
 * events arrive.
 */
package ZalsaLia.Editor;

import MelnoVik.Editor.leviModelEditor;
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


   public EditorModelMouseMotionListenerPN (ModelPanelEditorPN modelPanelEditor)
      {

      // The no-argument superclass constructor is used, and the panel is then stored directly in
      // the inherited field.
      super ();

      modelPanel = modelPanelEditor;
      }


   /**
    * mouseMoved: Maus wird verschoben.
    */
   @Override
   public void mouseMoved (MouseEvent mouseEvent)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseMotionListenerPN.mouseMoved:");

      movedAction (mouseEvent);

      if (modelPanel.getModelEditor ().getCurrentSelected () != null)
         {
         if (modelPanel.getModelEditor ().getCurrentSelected () instanceof ArrowPNMaker)
            {
            // The cursor is switched only for arrow selections; for other selections it is left as
            // it was.
            if (modelPanel.getModelEditor ().getCurrentSelected ().contains (mouseEvent.getPoint ()))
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
   public void mouseDragged (MouseEvent mouseEvent)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorModelMouseMotionListenerPN.mouseDragged:");

      if (modelPanel.getModelEditor ().getCurrentSelected () != null)
         {
         // Arrows are never moved by dragging; only other selected elements are passed to the
         // superclass drag step.
         if (!(modelPanel.getModelEditor ().getCurrentSelected () instanceof ArrowPNMaker))
               draggedAction (mouseEvent);
         }

      // Modus 2: Verschieben, Modus 13: Pfeil zeichnen
      if (modelPanel.getModelEditor ().getCurrentSelected () == null || modelPanel.getModelEditor ().getModus () != leviModelEditor.MOVE)
         if (modelPanel.getModelEditor ().getModus () == ModelEditorPN.NEWARROW)
            if (((ModelEditorPN)modelPanel.getModelEditor ()).temporaryArrowExist ())
               {
               ((ModelEditorPN)modelPanel.getModelEditor ()).getTemporaryArrow ().setEndX (mouseEvent.getX ());
               ((ModelEditorPN)modelPanel.getModelEditor ()).getTemporaryArrow ().setEndY (mouseEvent.getY ());
               }

      // The repaint draws the temporary arrow with the end point set just above, so in arrow mode
      // its end tracks each drag event's x and y.
      modelPanel.repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorModelMouseMotionListenerPN.mouseDragged");

      return;
      }

   }
