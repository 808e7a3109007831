/*
 * Builds the Petri-net editor panel: a toolbar on the east side with process, buffer and arrow
 * tools, and a model editor in the centre, coloured and given a font from the component's
 * configuration. Three flags record which parameter dialog, for processes, buffers or arrows, is
 * open. showParameters opens or closes the dialogs, updateCurrentSelection moves the open dialog
 * to a newly selected element, and confirmParameters commits the dialog's edits to the model. The
 * dialogs themselves are reached through the ComponentPN that owns this editor, so the learning
 * component must be of that type.
 */
package ZalsaLia.Editor;

import MelnoVik.Editor.leviEditor;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Visualizer.ArrowPNMaker;
import ZalsaLia.Visualizer.BufferPNMaker;
import ZalsaLia.Visualizer.ProcessPNMaker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * EditorPN.java
 * 
 * Klasse:             EditorPN
 * Superklasse:        leviEditor
 * 
 * Das ist der EditorPN.
 * 
 */
public class EditorPN extends leviEditor
   {

   static final long serialVersionUID = 1;

   // Booelan's die besagen ob die zugehörigen Parameterblätter angezeigt werden
   // sollen oder nicht.

   private boolean processParameterVisible;
   /**
    * The branches of updateCurrentSelection set one of these flags and clear the other two;
    * areParametersVisible treats any true flag as an open sheet.
    */
   private boolean bufferParameterVisible;
   private boolean linkParameterVisible;


   /**
    * Constructor
    */
   public EditorPN ()
      {

      // The no-argument constructor passes a null component and builds no toolbar or model editor,
      // so only the flags are initialised.
      super (null);

      processParameterVisible = false;
      bufferParameterVisible = false;
      linkParameterVisible = false;
      }


   public EditorPN (ComponentPN learningComponent)
      {

      super (learningComponent);

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.Contructor(component)");

      // Erzeuge und erweitere die Editorsymbolleiste mit den Funktionen,
      // die für den entsprechenden Editor sinnvoll sind.

      getToolbar ().enablePlayButton ();
      getToolbar ().enableForwardButton ();
      // Each extra tool is given as the fully qualified name of its action class plus a resource
      // key.
      getToolbar ().addButton ("ZalsaLia.GUI.Actions.ActionNewProcessPN", "button.newprocess");
      getToolbar ().addButton ("ZalsaLia.GUI.Actions.ActionNewBufferPN", "button.newbuffer");
      getToolbar ().addButton ("ZalsaLia.GUI.Actions.ActionNewArrowPN", "button.newarrow");
      getToolbar ().enableDeleteButton ();
      getToolbar ().enableParameterButton ("ZalsaLia.GUI.Actions.ActionShowParameterPN");
      getToolbar ().enableViewButton ();
      add (getToolbar (), java.awt.BorderLayout.EAST);


      // Parameterfenster nicht anzeigen

      processParameterVisible = false;
      bufferParameterVisible = false;
      linkParameterVisible = false;


      // Erzeuge das spezielle ModelEditorPN

      setModelEditor (new ModelEditorPN (this));
      // The model editor must be created and stored before these lines, which read it back through
      // getModelEditor.
      setEditorContentPanel (getModelEditor ());
      add (getModelEditor (), java.awt.BorderLayout.CENTER);

      // Setze die Farben/Schriftarten

      setPanelColors ();
      // Colours and font are read from the learning component's configuration, so this constructor
      // needs a non-null component.
      setPanelFont ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.Contructor(component)");

      return;
      }


   /**
    * paintComponent
    */
   @Override
   public void paintComponent (Graphics graphics)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.paintComponent:");

      super.paintComponent (graphics);

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.paintComponent");

      return;
      }


   /**
    * setPanelFont
    */
   private void setPanelFont ()
      {

      // The setting is cast to Font, so the configuration must hold a Font under FontLabel or a
      // ClassCastException is thrown.
      Font fontLabel = (Font)getLearningComponent ().getConfiguration ().getSettingByKey ("FontLabel");

      // Setze die Label-Schriftart aller Ausgabe-Labels

      setFont (fontLabel);

      return;
      }


   /**
    * setPanelTexte
    */
   private void setPanelTexte ()
      {

      return;
      }


   /**
    * setPanelColors: Alle Panelfarben werden gesetzt.
    */
   private void setPanelColors ()
      {

      // Setze die Hintergrundfarbe aller Panels

      Color colorBackground = (Color)getLearningComponent ().getConfiguration ().getSettingByKey ("ColorComponentBackground");
      // Both settings are cast to Color, so the configuration must hold Color values under these
      // keys.
      Color colorForeground = (Color)getLearningComponent ().getConfiguration ().getSettingByKey ("ColorComponentForeground");

      // Setze die Farben des Panels

      setBackground (colorBackground);
      setForeground (colorForeground);

      return;
      }


   /**
    * updateLanguageColorFonts: Alle Einstellungen für das neue
    * Lanaguage,Farben,Fonts wird neu gesetzt.
    */
   @Override
   public void updateLanguageColorFonts ()
      {

      // The superclass update runs first, and then this panel re-reads its colours and font so
      // that a configuration change reaches it as well.
      super.updateLanguageColorFonts ();

      setPanelColors ();
      setPanelFont ();
      setPanelTexte ();

      return;
      }


   /**
    * cleanMe: Editor, wird auf Anfangszustand gesetzt.
    */
   @Override
   public void cleanMe ()
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.cleanMe:");

      // The superclass reset runs before any open parameter dialog is closed and the model editor
      // is cleared.
      super.cleanMe ();

      // Wenn Parameter Visible sind, dann blende die Parametersheet aus

      if (areParametersVisible ())
         showParameters (false);

      getModelEditor ().cleanMe ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.cleanMe");

      return;
      }


   /**
    * updateCurrentSelection: Das Objekt wird im Parameter Sheet
    * zur Bearbeitung angezeigt.
    *
    * @param newSelection Das neue Objekt was im Parameter angezeigt werden soll.
    */
   public void updateCurrentSelection (leviShapeMaker newSelection)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.updateCurrentSelection:");

      // Parameter müssen fests werden

      if (areParametersVisible ())
         {
         // When the open sheet already matches the type of the new selection, that element is
         // loaded into the matching dialog and the dialog is shown.
         if (processParameterVisible && newSelection instanceof ProcessPNMaker)
            {
            ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().setProcess ((PnProcess)newSelection.getLeviObject ());
            ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().showDialog (true);
            }
         else if (bufferParameterVisible && newSelection instanceof BufferPNMaker)
            {
            ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().setBuffer ((PnBufferInt)newSelection.getLeviObject ());
            ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().showDialog (true);
            }
         else if (linkParameterVisible && newSelection instanceof ArrowPNMaker)
            {
            ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().setArrow ((ArrowPNMaker)newSelection);
            ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().showDialog (true);
            }
         else
            {
            // Otherwise the flags are switched to the new selection's type; below, every dialog is
            // hidden and this method calls itself once more, which then takes one of the matching
            // branches above. For example, with the process sheet open and a buffer selected, the
            // buffer flag becomes the only true one and the buffer dialog shows that buffer.
            if (newSelection instanceof ProcessPNMaker)
               {
               processParameterVisible = true;
               bufferParameterVisible = false;
               linkParameterVisible = false;
               }
            else if (newSelection instanceof BufferPNMaker)
               {
               bufferParameterVisible = true;
               processParameterVisible = false;
               linkParameterVisible = false;
               }
            else if (newSelection instanceof ArrowPNMaker)
               {
               bufferParameterVisible = false;
               processParameterVisible = false;
               linkParameterVisible = true;
               }
            // A null selection changes no flag and shows no dialog, leaving the open sheet as it
            // was.
            if (newSelection != null)
               {
               // the dialog of the other kind replaces the open one
               ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().showDialog (false);
               ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().showDialog (false);
               ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().showDialog (false);
               updateCurrentSelection (newSelection);
               }
            }
         }

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.updateCurrentSelection");

      return;
      }


   /**
    * areParametersVisible: Wenn ein Parameter Visible ist, so wird
    * "true" zurückgegeben ansonsten "false".
    */
   public boolean areParametersVisible ()
      {

      // Wenn kein Parameterfenster sichtbar ist, so wird false zurückgegeben
      // ansonsten true.

      if (!processParameterVisible && !bufferParameterVisible && !linkParameterVisible)
         return (false);
      else
         return (true);
      }


   /**
    * confirmParameters: Die Änderungen werden übernommen.
    */
   public void confirmParameters ()
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.confirmParameters: ");

      // The first set flag, checked in the order process, buffer, arrow, decides which dialog
      // commits its values; only then is the model marked changed.
      if (processParameterVisible)
         {
         ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().confirmParameter ();
         getLearningComponent ().getModel ().setChanged ();
         }
      else if (bufferParameterVisible)
         {
         ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().confirmParameter ();
         getLearningComponent ().getModel ().setChanged ();
         }
      else if (linkParameterVisible)
         {
         ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().confirmParameter ();
         getLearningComponent ().getModel ().setChanged ();
         }

      // The model editor is repainted in every case, including when no sheet is open.
      getModelEditor ().repaint ();

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.confirmParameters");

      return;
      }


   /**
    * showParameters: Mittels true wird die
    * Anzeige der Attribute (Parameter-Sheet) ein (bei false wird
    * das Parameterfenster wieder geschlossen).
    *
    * @param val Das Parameterblatt wird angezeigt oder nicht.
    */
   public void showParameters (boolean val)
      {

      if (leviComponent.isTraceActive ())
         System.out.println ("CALL EditorPN.setParametersVisible: val="+val);

      // Opening shows the dialog that matches the current selection's type and sets its flag. With
      // no selection or another type, nothing opens and no flag changes, and flags that are
      // already set are not cleared here.
      if (val)
         {
         // Das Parameterfenster wird angezeigt, jeh nach dem welches
         // Graphschild gerade selektiert wurde.

         if (getModelEditor ().getCurrentSelected () instanceof ProcessPNMaker)
            {
            processParameterVisible = true;
            ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().showDialog (true);
            }
         else if (getModelEditor ().getCurrentSelected () instanceof BufferPNMaker)
            {
            bufferParameterVisible = true;
            ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().showDialog (true);
            }
         else if (getModelEditor ().getCurrentSelected () instanceof ArrowPNMaker)
            {
            linkParameterVisible = true;
            ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().showDialog (true);
            }
         }
      else
         {
         // Parameterfenster ist nicht mehr sichtbar

         processParameterVisible = false;
         // Closing clears all three flags and hides all three dialogs, whichever one was open.
         bufferParameterVisible = false;
         linkParameterVisible = false;
         ((ComponentPN)getLearningComponent ()).getProcessEditorDialogPN ().showDialog (false);
         ((ComponentPN)getLearningComponent ()).getBufferEditorDialogPN ().showDialog (false);
         ((ComponentPN)getLearningComponent ()).getArrowEditorDialogPN ().showDialog (false);
         // The edit menu's item text is updated through the frame, using the keys edit.param.off
         // and edit.param.on.
         getLearningComponent ().getFrame ().changeItemText (getLearningComponent ().getFrame ().getMenubar ().getMenuEdit (),
                                                             "edit.param.off", "edit.param.on");
         }

      if (leviComponent.isTraceActive ())
         System.out.println ("END EditorPN.setParametersVisible");

      return;
      }

   }
