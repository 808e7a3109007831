/*
 * Passes AWT mouse presses, releases and clicks on to handler methods that subclasses can
 * override, wrapping each call in trace output when tracing is active. A press first gives focus
 * to the model editor's parent panel. It then either opens the shared popup menu or stores the
 * shape under the cursor in selected. A release only opens the popup. The popup is taken from the
 * owning component's frame when the listener is built. When the listener is built from a
 * visualizer, modelPanel stays null, and focus handling and hit testing are skipped.
 */
package MelnoVik.Visualizer;

import MelnoVik.GUI.leviModelPanel;
import MelnoVik.GUI.leviPopup;
import MelnoVik.leviComponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
As base class the leviModelVisualizerMouseListener provides:<br>
*/
public class leviModelVisualizerMouseListener extends MouseAdapter
{
/**
 * Menu shown on a popup-trigger event; it is set by the one-argument constructors or by setPopup.
 */
private leviPopup popup;
/**
 * Source of focus handling and hit testing in pressedAction; null disables both.
 */
protected leviModelPanel modelPanel = null;
/**
 * Result of modelPanel.find for the last press that was not a popup trigger; popup-trigger presses
 * leave it unchanged.
 */
protected leviShapeMaker selected = null;

//  -----------------------------------------------------------------------------
public leviModelVisualizerMouseListener()
  {
    popup = null;
  }


//leviModelVisualizerMouseListener-Constructor(1)------------------------------------
public leviModelVisualizerMouseListener(leviModelPanel modelPanel)
  {
   this();
   this.modelPanel = modelPanel;
   // The cast assumes the editor's parent panel is a leviVisualizer, and throws ClassCastException
   // otherwise; the popup comes from that visualizer's component frame.
   this.popup = ((leviVisualizer)modelPanel.getModelEditor().getParentPanel()).getLearningComponent().getFrame().getPopupMenu();
  }


//leviModelVisualizerMouseListener-Constructor(2)------------------------------------
public leviModelVisualizerMouseListener(leviVisualizer visualizerPanel)
  {
   this();
   // Only the popup is set here; modelPanel stays null until setModelPanel is called.
   this.popup = visualizerPanel.getLearningComponent().getFrame().getPopupMenu();
  }


//leviModelVisualizerMouseListener MouseEvents---------------------------------------
public void mousePressed( MouseEvent event )
  {
    if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.mousePressed:");
    // The trace lines stay here, so an override of pressedAction keeps them.
    pressedAction(event);
  	if(leviComponent.isTraceActive()) System.out.println("END leviModelVisualizerMouseListener.mousePressed");
  }


//leviModelVisualizerMouseListener MouseEvents-------------------------------------
public void mouseReleased( MouseEvent event )
    {
    if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.mouseReleased:");
    releasedAction(event);
	  if(leviComponent.isTraceActive()) System.out.println("END leviModelVisualizerMouseListener.mouseReleased");
	  }


//leviModelVisualizerMouseListener MouseEvents-----------------------------------------------
public void mouseClicked(MouseEvent event)
  {
    if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.mouseClicked:");
    clickedAction(event);
    if(leviComponent.isTraceActive()) System.out.println("END leviModelVisualizerMouseListener.mouseClicked");
   }


//leviModelVisualizerMouseListener MouseEventsHandler-----------------------------------
public void pressedAction(MouseEvent event)
  {
    if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.pressedAction:");
    // Focus moves on every press, including popup triggers, before any other handling.
    if(modelPanel != null) this.modelPanel.getModelEditor().getParentPanel().requestFocus();
    // The popup trigger depends on the platform: some report it on press, others on release, which
    // is why releasedAction checks it as well.
    if(event.isPopupTrigger()){
      popup.show(event.getComponent(), event.getX(), event.getY());
    }
    else if(modelPanel != null) selected = this.modelPanel.find(event.getPoint());
     if(leviComponent.isTraceActive())
     System.out.println("END leviModelVisualizerMouseListener.pressedAction");
   }


//leviModelVisualizerMouseListener MouseEventsHandler-----------------------------------
public void releasedAction(MouseEvent event)
  {
   if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.releasedAction:");
   // Covers platforms that report the popup trigger on release; selection is not touched here.
   if (event.isPopupTrigger()) popup.show(event.getComponent(), event.getX(), event.getY());
   if(leviComponent.isTraceActive()) System.out.println("END leviModelVisualizerMouseListener.releasedAction");
  }

//leviModelVisualizerMouseListener MouseEventsHandler--------------------------------------
  public void clickedAction(MouseEvent event)
    {
      // Clicks do nothing here beyond tracing.
      if(leviComponent.isTraceActive()) System.out.println("CALL leviModelVisualizerMouseListener.clickedAction:");

      if(leviComponent.isTraceActive()) System.out.println("END leviModelVisualizerMouseListener.clickedAction");
    }


//leviModelVisualizerMouseListener-Setter------------------------------------------------
public void setModelPanel(leviModelPanel parentModelPanel)
  {
    // Turns on focus handling and hit testing for a listener built without a panel.
    this.modelPanel = parentModelPanel;
 }


public void setPopup(leviPopup popup)
 {
    this.popup = popup;
 }

//leviModelVisualizerMouseListener-Getter------------------------------------------------
public leviModelPanel getModelPanel()
  {
    return this.modelPanel;
  }




}
