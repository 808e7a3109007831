package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * leviChooseButton class is a leviButton with a related preview
 * component and property label, used for chooser buttons.
 * 
 *
 */
public class leviChooseButton extends leviButton {
	
	/**
	 * The button only keeps references to its preview and label; it never updates them itself, so
	 * whoever handles the choice must do it.
	 */
	static final long serialVersionUID = 1L;
	/** Control for button geometrical data */
	private static final Insets margins=new Insets(0,0,0,0);
	/** Panel or label to display/preview selected option related to this button */
	private Component preview;
	/** Label to identify the setting which is selected by this button */
	private JLabel propertyLabel;
	
	/**
	 * Standard constructor
	 */
	public leviChooseButton() {

		super();
		
		// Both references stay null until the setters are called.
		preview=null;
		propertyLabel=null;
	}
	
	/**
	 * Constructor for instance using all related elements
	 * @param keyLabel	String containing the key in resources related to this button
	 * @param component	leviComponent reference as reference
	 * @param preview	Panel or label to display/preview selected option related to this button
	 * @param propertyLabel	Label to identify the setting which is selected by this button
	 */
	public leviChooseButton(String keyLabel, leviComponent component,
							Component preview, JLabel propertyLabel) {
		
		// Icons, tooltip, font and colors are loaded from the key exactly as for a leviButton.
		super(keyLabel,component);

		this.preview=preview;
		this.propertyLabel=propertyLabel;
	}
		
	/**
	 * Getter for preview Component
	 * @return	Component connected to this button
	 */
	public Component getPreview() {
		return preview;
	}
	
	/**
	 * Getter for propertyLabel related to this button
	 * @return	JLabel containing key to identify the property related to this button
	 */
	public JLabel getPropertyLabel() {
		return propertyLabel;
	}
	
	/**
	 * Setter for Preview Component related to this button
	 * @param panel	preview Componentn related to this button
	 */
	public void setPreview(Component panel) {
		this.preview=panel;
	}
	
	/**
	 * Setter for propertyLabel related to this button
	 * @param label	label to identify the property related to this button
	 */
	public void setPropertyLabel(JLabel label) {
		this.propertyLabel=label;
	}
	
}
