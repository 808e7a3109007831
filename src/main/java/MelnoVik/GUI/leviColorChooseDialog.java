package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * leviColorChooseDialog is displayed when the user wants to
 * change e.g. background color for property panel etc.
 * Instance of leviColorChooseDialog extends leviDialogs functionality.
 * The color selection is provided via the JColorChooser swing component in this implementation.
 */
public class leviColorChooseDialog extends leviDialog {

	static final long serialVersionUID = 1L;
	/** Property color target interface to set a new color */
	private leviColorTargetInterface colorTarget;
	/** Label to identify the property to be modified by this dialog */
	private JLabel targetPropertyLabel;
	/** JColorChooser element as sub element of this dialog */
	private JColorChooser farbenCC;
	
	/**
	 * Default constructor without parameters
	 */
	public leviColorChooseDialog() {
		// Only the size is set; the chooser, the OK listener and the layout exist only with the
		// frame constructor.
		setSize(400,400);
	}
	
	/**
	 * Constructor with parameter
	 * @param frame	Reference to parent frame to display dialog
	 */
	public leviColorChooseDialog(leviFrame frame) {
		super(frame,"dlg.color.title");

		if (leviComponent.isTraceActive()) {
			System.out.println("CALL leviColorChooseDialog.leviColorDialog:");
		}

		// create objects
		farbenCC=new JColorChooser();
		// remove the first and third color selection pages
		AbstractColorChooserPanel[] oldPanels;
		// The array is taken before any removal, so oldPanels[2] is still the original third panel
		// after the first one is gone. At least three panels are needed, or the index fails.
		oldPanels=farbenCC.getChooserPanels();
		farbenCC.removeChooserPanel(oldPanels[0]);
		farbenCC.removeChooserPanel(oldPanels[2]);
				
		okButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// pass the selected color now to the target
						Color selectedColor=farbenCC.getColor();
						// showDialog must have been given a non-null target before OK is pressed.
						colorTarget.setSelectedColor(selectedColor);
						
						// The listener reads the farbenCC field when clicked, so it uses the
						// chooser as rebuilt by setDialogFont or setDialogTexte.
						showDialog(false);
					}
				}
			);	

		contentVB.add(Box.createRigidArea(new Dimension(0,10))); 
		contentVB.add(farbenCC);
		contentVB.add(Box.createRigidArea(new Dimension(0,10))); 
		contentVB.add(buttonHB);
		contentVB.add(Box.createRigidArea(new Dimension(0,10))); 

		// Set the texts etc. by ressource access
		updateLanguageColorFonts();

		if (leviComponent.isTraceActive()) {
			System.out.println("END leviColorChooseDialog.leviColorDialog");
		}
	}

	/**
	 * Method to display the color dialog with default settings
	 * 
	 * @see javax.swing.JDialog#show()
	 * @param visible		boolean to define visibility of the dialog
	 * @param initColor		Color to be displayed as active to reflect initial state settings for this dialog
	 * @param label			Label to be modified by this dialog (color), used to adapt dialog title
	 * @param newColorTarget	Interface object to receive the final selected color. The returned color
	 * 						is always of type Color.
	 */
	public void showDialog(boolean visible,
						   Color initColor,
						   JLabel label,
						   leviColorTargetInterface newColorTarget) {
		
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL leviColorChooseDialog.showDialog:");
		}
		
		if (visible) {
			String aktDialogTitel;
			
			// A null label, color or target keeps the value from the previous call, so the dialog
			// can be reopened for the same property.
			if (label != null) {
				targetPropertyLabel=label;
				
				aktDialogTitel=myFrame.getLearningComponent().getRessources().
							getResourceByKey("dlg.color.choose.title");
				
				aktDialogTitel=aktDialogTitel+" - "+label.getText();
				
				setTitle(aktDialogTitel);
			}
			if (initColor != null)
				farbenCC.setColor(initColor);
			// Colors are applied to the chooser on every show, also to a chooser that was rebuilt.
			myFrame.getLearningComponent().setDialogColor(farbenCC);
			
			if (newColorTarget != null) {
				colorTarget=newColorTarget;
			}
		}

		// call the super method to display the prepared dialog			
		super.showDialog(visible);
				
		if (leviComponent.isTraceActive()) {
			System.out.println("END leviColorChooseDialog.showDialog");
		}
	}
	
	/**
	 * Method to change layout data according to changed font or changed size
	 * like changed language for the application used fields
	 */
	public void fitDialog() {
		
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL leviColorChooseDialog.fitDialog:");
		}
		
		Graphics2D g2=(Graphics2D)this.getGraphics();
		
		int maxWidth=0, maxHeight=0;
		
		if (g2 != null) {
			g2.setFont(this.getFont());
			
			// get the JColorChooser (farbenCC) Dimensions
			
			maxWidth=farbenCC.getWidth();
			// The root pane follows the chooser's current size plus 10 pixels of height.
			maxHeight=farbenCC.getHeight()+10;

			getRootPane().setSize(maxWidth,maxHeight);
			// set preferred/min/max sizes later explicit
			getRootPane().setMaximumSize(new Dimension(maxWidth,maxHeight));
			getRootPane().setPreferredSize(new Dimension(maxWidth,maxHeight));
		}

		// adjust the parent
		super.fitDialog();

		
		if (leviComponent.isTraceActive()) {
			System.out.println("END leviColorChooseDialog.fitDialog");
		}
	}

	/**
	 * Method to set the font of the dialog
	 */
	protected void setDialogFont() {
		
		Font menuFont=(Font)myFrame.getLearningComponent().getConfiguration().
		getSettingByKey("FontMenu");

		super.setDialogFont("FontMenu");

		// save the old color setting
		Color color;
		// The chooser is built anew with the menu font, and the selected color is carried over.
		color=farbenCC.getColor();

		farbenCC=new JColorChooser();
		farbenCC.setFont(menuFont);
		
		// remove the first and third color selection pages
		AbstractColorChooserPanel[] oldPanels;
		oldPanels=farbenCC.getChooserPanels();
		farbenCC.removeChooserPanel(oldPanels[0]);
		farbenCC.removeChooserPanel(oldPanels[2]);
		
		// set the old color content to the new component
		farbenCC.setColor(color);
		
		// needed to new object instance variable (farbenCC)
		contentVB.removeAll();
		contentVB.add(Box.createVerticalStrut(5));
		contentVB.add(farbenCC);
		contentVB.add(Box.createVerticalStrut(15));
		contentVB.add(buttonHB);
		contentVB.add(Box.createVerticalStrut(5));

		// update the main container
		validate();
	}

	/**
	 * Method to set the text of dialog elements
	 */
	protected void setDialogTexte() {
		
		String title;

		if (targetPropertyLabel != null) {
			title=myFrame.getLearningComponent().getRessources().
							getResourceByKey("dlg.color.choose.title");
				
			title=title+" - "+targetPropertyLabel.getText();
		} else {
			title=myFrame.getLearningComponent().getRessources().
						getResourceByKey("dlg.color.choose.title");
		}
		
		super.setDialogTexte(title);

		// save the old color setting
		Color color;
		color=farbenCC.getColor();

		// The chooser is built anew so its texts follow the current language, and the selected
		// color is kept.
		farbenCC=new JColorChooser();
		
		// remove the first and third color selection pages
		AbstractColorChooserPanel[] oldPanels;
		oldPanels=farbenCC.getChooserPanels();
		farbenCC.removeChooserPanel(oldPanels[0]);
		farbenCC.removeChooserPanel(oldPanels[2]);
				

		// set the old color content to the new component
		farbenCC.setColor(color);
		
		// needed to new object instance variable (farbenCC)
		contentVB.removeAll();
		contentVB.add(Box.createVerticalStrut(5));
		contentVB.add(farbenCC);
		contentVB.add(Box.createVerticalStrut(15));
		contentVB.add(buttonHB);
		contentVB.add(Box.createVerticalStrut(5));

		// update the main container
		validate();
		
	}
	
	/**
	 * Method to set the color of leviColorChooseDialog elements
	 */
	protected void setDialogColors() {
		
		Color backgroundColor=(Color)myFrame.getLearningComponent().getConfiguration().
		getSettingByKey("ColorComponentBackground");
		Color foregroundColor=(Color)myFrame.getLearningComponent().getConfiguration().
		getSettingByKey("ColorComponentForeground");
		Color buttonBackgroundColor=(Color)myFrame.getLearningComponent().getConfiguration().
		getSettingByKey("ColorButtonBackground");
		
		super.setDialogColors();

		// handle panel color etc. here
		farbenCC.setOpaque(true);
		farbenCC.setBackground(backgroundColor);
		farbenCC.setForeground(foregroundColor);
		myFrame.getLearningComponent().setDialogColor(farbenCC);
	}
	
	/**
	 * Method to update color, texte and fonts in the leviColorChooseDialog
	 * Method uses the leviComponent reference given at creation (constructor call)
	 * to get the various settings.
	 */
	public void updateLanguageColorFonts() {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL leviColorChooseDialog.updateLanguageColorFonts:");
		}
		
		super.updateLanguageColorFonts();
		
		if (leviComponent.isTraceActive()) {
			System.out.println("END leviColorChooseDialog.updateLanguageColorFonts");
		}
	}
}
