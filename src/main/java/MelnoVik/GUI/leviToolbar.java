/*
 * Provides a vertical toolbar of simulation control buttons for a learning component. Each enable
 * method pairs a fixed resource key with an Action class name, either a default from
 * MelnoVik.GUI.Actions or one passed by the caller. addButton creates that class through
 * reflection, binds it to the component and key, wraps it in a leviButton and appends it, or shows
 * a localized error dialog. getButtonByKey finds buttons again by key. Colors and font come from
 * configuration and are re-applied by updateLanguageColorFonts, which also refreshes each
 * leviButton, and by propertyChange for properties whose names start with "Color".
 */
package MelnoVik.GUI;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class leviToolbar
    extends JToolBar implements PropertyChangeListener {
	
    /**
     * Source of settings, resources and the parent frame for dialogs; the styling and button
     * methods all read through it.
     */
    private leviComponent learningComponent;
    /**
     * Resource keys for the buttons; each serves as the label key set on the action and as the
     * lookup key for getButtonByKey.
     */
    public final static String VIEWBUTTONKEY = "button.view";
    public final static String PLAYBUTTONKEY = "button.play";
    public final static String PAUSEBUTTONKEY = "button.pause";
    public final static String FORWARDBUTTONKEY = "button.forward";
    public final static String BACKWARDBUTTONKEY = "button.backward";
    public final static String STOPBUTTONKEY = "button.stop";
    public final static String DELETEBUTTONKEY = "button.delete";
    public final static String PARAMBUTTONKEY = "button.param";
    public final static String FASTERBUTTONKEY = "button.faster";
    public final static String SLOWERBUTTONKEY = "button.slower";

    private leviToolbar() {
        this(null);
    }

    public leviToolbar(leviComponent learningComponent) {
        super();
        this.learningComponent = learningComponent;
        this.setPanelColors();
        this.setPanelFont();
        // Set after styling; buttons are stacked top to bottom in the order they are added.
        this.setOrientation(JToolBar.VERTICAL);
    }

    private void setPanelColors() {
        Color bg = (Color) this.learningComponent.getConfiguration().getSettingByKey("ColorComponentBackground");
        Color fg = (Color) this.learningComponent.getConfiguration().getSettingByKey("ColorComponentForeground");
        this.setBackground(bg);
        this.setForeground(fg);
    }

    private void setPanelFont() {
        Font tmpFont;
        tmpFont = (Font) this.learningComponent.getConfiguration().getSettingByKey("FontLabel");
        this.setFont(tmpFont);
    }


    /**
     * Empty: the toolbar sets no text of its own.
     */
    private void setPanelTexte() {
    }

    /**
     * Walks every child component and refreshes only leviButton instances, skipping anything else,
     * then restyles the toolbar itself.
     */
    public void updateLanguageColorFonts() {
        leviButton tmpButton = null;
        if (leviComponent.isTraceActive())
            System.out.println("CALL leviToolbar.updateLanguageColorFonts:");
        int i = 0;
        while (i < this.getComponentCount()) {
            if (this.getComponentAtIndex(i) instanceof leviButton) {
                tmpButton = (leviButton) this.getComponentAtIndex(i);
                tmpButton.updateLanguageColorFonts();
            }
            i++;
        }
        this.setPanelColors();
        this.setPanelFont();
        this.setPanelTexte();
        if (leviComponent.isTraceActive())
            System.out.println("END leviToolbar.updateLanguageColorFonts");
    }

	public void paintComponent(Graphics g)
	{
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviToolbar.paintComponent:");
		super.paintComponent(g);
		if (leviComponent.isTraceActive())
			System.out.println("END leviToolbar.paintComponent");
	}

    /**
     * Default play action; the overload that takes a class name lets a caller use its own Action
     * class under the same key.
     */
    public void enablePlayButton()
    {
    	this.addButton("MelnoVik.GUI.Actions.leviActionPlaySimulation", leviToolbar.PLAYBUTTONKEY);
    }

    public void enablePlayButton(String playAction)
    {
    	this.addButton(playAction, leviToolbar.PLAYBUTTONKEY);
    }

    public void enableForwardButton(){
    this.addButton("MelnoVik.GUI.Actions.leviActionForwardSimulation", leviToolbar.FORWARDBUTTONKEY);	
   }

    public void enableForwardButton(String forwardAction){
        this.addButton(forwardAction, leviToolbar.FORWARDBUTTONKEY);
    }

    public void enableDeleteButton(){
        this.addButton("MelnoVik.GUI.Actions.LeviActionDeleteObject", leviToolbar.DELETEBUTTONKEY);
    }

    public void enableDeleteButton(String deleteAction){
        this.addButton(deleteAction, leviToolbar.DELETEBUTTONKEY);
    }

    public void enableViewButton()
    {
        this.addButton("MelnoVik.GUI.Actions.leviActionChangeView", leviToolbar.VIEWBUTTONKEY);
    }

    public void enableViewButton(String view)
    {
        this.addButton(view, leviToolbar.VIEWBUTTONKEY);
    }

   public void enableParameterButton(String param)
   {
       this.addButton(param, leviToolbar.PARAMBUTTONKEY);
   }

    public void enableBackwardButton(){
        this.addButton("MelnoVik.GUI.Actions.leviActionBackSimulation", leviToolbar.BACKWARDBUTTONKEY);
    }

    public void enableBackwardButton(String backwardAction){
        this.addButton(backwardAction, leviToolbar.BACKWARDBUTTONKEY);
    }

    public void enablePauseButton()
    {
        this.addButton("MelnoVik.GUI.Actions.leviActionPauseSimulation", leviToolbar.PAUSEBUTTONKEY);
    }

    public void enablePauseButton(String pauseAction)
    {
        this.addButton(pauseAction, leviToolbar.PAUSEBUTTONKEY);
    }

    public void enableStopButton()
    {
        this.addButton("MelnoVik.GUI.Actions.leviActionStopSimulation", leviToolbar.STOPBUTTONKEY);
    }

    public void enableStopButton(String stopAction)
    {
        this.addButton(stopAction, leviToolbar.STOPBUTTONKEY);
    }

   /**
    * Faster and slower share one default action class and differ only in the key label set on the
    * action.
    */
   public void enableFasterButton()
   {
       this.addButton("MelnoVik.GUI.Actions.leviActionChangeTempo", leviToolbar.FASTERBUTTONKEY);
   }
   public void enableFasterButton(String fasterAction)
   {
       this.addButton(fasterAction, leviToolbar.FASTERBUTTONKEY);
   }
 public void enableSlowerButton()
 {
     this.addButton("MelnoVik.GUI.Actions.leviActionChangeTempo", leviToolbar.SLOWERBUTTONKEY);
 }
 public void enableSlowerButton(String slowerAction)
 {
     this.addButton(slowerAction, leviToolbar.SLOWERBUTTONKEY);
 }

    /**
     * Each call appends a new button, so enabling the same key twice gives two buttons, and
     * getButtonByKey then returns the first.
     */
    public void addButton(String actionName, String key)
    {
        Action refButton = null;
        String errorText;
        String errorTitle;
        leviButton button;

        if (leviComponent.isTraceActive())
            System.out.println("CALL leviToolbar.addButton: actionName=" + actionName);
        refButton = createToolbarAction(actionName, key);
        if (refButton != null)
        {
        	// The key passed here is what getButtonByKey later compares against.
        	button = new leviButton(key, this.learningComponent, refButton);
            if (button != null)
                this.add(button);
            else
            {
                // "dlg.errortext.10" is a format string that receives the key.
                errorText = String.format(this.learningComponent.getRessources().getResourceByKey("dlg.errortext.10"),
                		                  key);
                errorTitle = this.learningComponent.getRessources().getResourceByKey("dlg.error.title") + " (leviToolbar)";
                JOptionPane.showMessageDialog(this.learningComponent.getFrame(),
                                              errorText, errorTitle,
                                              JOptionPane.ERROR_MESSAGE);
            }
        }		
        else
        {
            // "dlg.errortext.11" receives the key first, then the action class name, so its
            // placeholders must follow that order.
            errorText = String.format(this.learningComponent.getRessources().getResourceByKey("dlg.errortext.11"),
            		                  key, actionName);
            errorTitle = this.learningComponent.getRessources().getResourceByKey("dlg.error.title") + " (leviToolbar)";
            JOptionPane.showMessageDialog(this.learningComponent.getFrame(),
                                          errorText, errorTitle,
                                          JOptionPane.ERROR_MESSAGE);
        }
        if (leviComponent.isTraceActive())
            System.out.println("END leviToolbar.addButton");
    }
    
    /**
     * Same reflection pattern as the menus, but with no name, accelerator, icon or tooltip. Any
     * exception, including a class that is not a leviAbstractAction, is printed and gives null,
     * which addButton turns into an error dialog.
     */
    private Action createToolbarAction(String actionName, String key) {
        Action refButton = null;

        if (leviComponent.isTraceActive())
            System.out.println("CALL leviToolbar.createToolbarAction: actionName=" + actionName);
        try {
        	refButton = (Action) Class.forName(actionName).newInstance();
        	( (leviAbstractAction) refButton).setLearningComponent(this.learningComponent);
        	( (leviAbstractAction) refButton).setKeyLabel(key);
        	if (leviComponent.isTraceActive())
        		System.out.println("END leviToolbar.createToolbarAction");
        	return refButton;
        } catch (Exception ex) {
            System.out.println("Internal Error (leviToolbar.createToolbarAction):" + ex.toString());
        }
        if (leviComponent.isTraceActive())
            System.out.println("END leviToolbar.createToolbarAction with error");
        return null;
    }
    
	/**
	 * Linear search from index 0 that stops at the first button whose key matches; each child up
	 * to the match is cast, so each must be a leviButton. Example: with [play, stop] and
	 * "button.stop", index 0 does not match and index 1 does, so stop is returned; with "x", the
	 * index reaches 2, the loop ends and the result is null.
	 */
	public leviButton getButtonByKey(String key)
	{
		int i = 0;
		leviButton button = null;
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviToolbar.getButtonByKey: key=" + key);
		// JToolBar.getComponentAtIndex returns null for an invalid index, so an empty toolbar
		// starts with null and the loop never runs.
		button = (leviButton) this.getComponentAtIndex(0);
		while ((i<this.getComponentCount()) && (!button.getKey().equals(key)))
		{
			i++;
			button = (leviButton) this.getComponentAtIndex(i);
		}
		// Null here only when the index ran past the last component; otherwise the loop stopped on
		// a match.
		if (button != null)
		{
			if (!button.getKey().equals(key))
				button = null;
		}
		if (leviComponent.isTraceActive())
			System.out.println("END leviToolbar.getButtonByKey button=" + button);
		return button;
	}

	/**
	 * Only properties whose names start with "Color" are handled, and only the toolbar itself is
	 * recolored; buttons and fonts change through updateLanguageColorFonts.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().startsWith("Color"))
		{
	    	this.setPanelColors();
  		}
	}
}
