package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * leviButton class to contain interlc specific labeling methods and
 * icons displayed in button.
 * 
 *
 */
public class leviButton extends JButton {
	
	private static final long serialVersionUID = 1L;
	/** Control for button geometrical data */
	public		static final int BUTTONSIZE=31;
	
	/** Buttons margin description */
	private static final Insets margins=new Insets(0,0,0,0);
	
	/** Reference to the leviComponent using the button */
	private leviComponent		component;
	
	/** Labling key string */
	private String 		keyLabel;
	
	/**
	 * Standard constructor with leviButton text=leviButton
	 */
	public leviButton() {
		super();
		
		// This button has no key and no component, so updateLanguageColorFonts leaves it
		// unchanged.
		setText("leviButton");
		
		keyLabel="";
	}
	
	/**
	 * Constructor where button icon is set by icon parameter
	 * @param icon	icon for button
	 */
	public leviButton(ImageIcon icon) {
		super(icon);

		// An empty key is set so that getKey does not return null for buttons built from an icon.
		keyLabel="";

		setMargin(margins);
		setVerticalTextPosition(AbstractButton.BOTTOM);
		setHorizontalTextPosition(AbstractButton.CENTER);
	}
	
	/**
	 * Constructor where button icon is loaded from the file given by text parameter
	 * @param text	path and filename for icon
	 */
	public leviButton(String text) {
		// The string is a file path for the icon, not button text.
		this(new ImageIcon(text));
	}
	  
    /**
	 * Constructor where button text and icon is set by text parameter
	 * @param imageFile	path and filename for icon
	 * @param text	text for button
	 */
	public leviButton(String imageFile, String text) {
		this(new ImageIcon(imageFile));
		setText(text);
	}

	/**
	 * Constructor for button setting icon and string label key
	 * @param keyLabel	string key for text 
	 * @param component	leviComponent as reference for language settings etc.
	 */
	public leviButton(String keyLabel, leviComponent component) {
		// A null component gives a plain button without icons, tooltip, font or colors, and later
		// updates skip it too.
		this.keyLabel=keyLabel;
		this.component=component;

		if (component != null) {

			setPanelColors();
			// construct from ressource file
			
			URL iconurl=
				leviComponent.class.getResource(
					component.getRessources().
					getResourceByKey(keyLabel+".icon"));
			
			URL piconurl=
				leviComponent.class.getResource(
					component.getRessources().
					getResourceByKey(keyLabel+".picon"));
			
			URL diconurl=
				leviComponent.class.getResource(
					component.getRessources().
					getResourceByKey(keyLabel+".dicon"));
			
			if (iconurl != null)
				setIcon(new ImageIcon(iconurl));
				
			// The pressed icon also serves as the rollover icon.
			if (piconurl != null)
				setPressedIcon(new ImageIcon(piconurl));
			
			if (piconurl != null)
				setRolloverIcon(new ImageIcon(piconurl));
			
			if (diconurl != null)
				setDisabledIcon(new ImageIcon(diconurl));
			
			setPanelTexte();
			setPanelFont();
			setPanelColors();
		}
		
		// set the common parts of the button
		setMargin(margins);
		setVerticalTextPosition(AbstractButton.BOTTOM);
		setHorizontalTextPosition(AbstractButton.CENTER);
	}
	
	/**
	 * Constructor for button setting icon, string label key and action listener
	 * @param keyLabel	string key for text 
	 * @param component	leviComponent as reference for language settings etc.
	 * @param action	action added as listener
	 */
	public leviButton(String keyLabel, leviComponent component, Action action ){
	    this(keyLabel, component);
	    // An Action is an ActionListener, so it is only added as a listener; its name and icon are
	    // not used.
	    addActionListener(action);

	}

	
	/**
	 * Set the string label key
	 * @param key	string to contain the icon key label
	 */
	public void setKey(String key) {
		keyLabel=key;
	}
	
	/**
	 * Set the leviButton specific texts based on resources used
	 * by the environment.
	 */
	public void updateLanguageColorFonts() {

	    if (leviComponent.isTraceActive()) {
	    	System.out.println("CALL leviButton.updateLanguageColorFonts:");
	    }
		
	    if (component != null) {
		setPanelColors();
		
		// Icons are reloaded only once the component has a frame; colors, tooltip and font are
		// refreshed in every case.
		if (component.getFrame() != null) {
		    URL iconurl=
			leviComponent.class.getResource(
			    component.getRessources().
			    getResourceByKey(keyLabel+".icon"));
		    
		    URL piconurl=
			leviComponent.class.getResource(
			    component.getRessources().
			    getResourceByKey(keyLabel+".picon"));
		    
		    URL diconurl=
			leviComponent.class.getResource(
			    component.getRessources().
			    getResourceByKey(keyLabel+".dicon"));
		    
		    if (iconurl != null)
			setIcon(new ImageIcon(iconurl));
		    
		    if (piconurl != null)
			setPressedIcon(new ImageIcon(piconurl));
		    
		    if (piconurl != null)
			setRolloverIcon(new ImageIcon(piconurl));
		    
		    if (diconurl != null)
			setDisabledIcon(new ImageIcon(diconurl));
		}
		
		setPanelTexte();
		setPanelFont();
	    }
	    
		if (leviComponent.isTraceActive()) {
	    	System.out.println("END leviButton.updateLanguageColorFonts");
	    }
	}

	/**
	 * Set font for button based on resources used
	 * by the environment.
	 */
	private void setPanelFont() {
		// The setting must hold a Font, or the cast fails.
		Font labelFont=
			(Font)component.getConfiguration().getSettingByKey("FontLabel");

		setFont(labelFont);
	}
	
	/**
	 * Set texts for button
	 */
	private void setPanelTexte() {
		// The tooltip comes from the resource under the key plus ".tip".
		setToolTipText(component.getRessources().getResourceByKey(keyLabel+".tip"));
	}

	/**
	 * Set colors for button
	 */
	private void setPanelColors(){
		
		Color bcolor=(Color)component.getConfiguration().getSettingByKey("ColorButtonBackground");
		
		// A missing color setting keeps the current background.
		if (bcolor != null)
			setBackground(bcolor);
	}

	/**
	 * Gets the key associated with an button
	 * @return	String containing the key
	 */
	public String getKey() {
		return keyLabel;
	}
}
