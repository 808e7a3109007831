package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * leviDialog for default model file location
 *
 */
public class LeviDefaultModelDialog extends leviDialog {
	
    /** Maximum path length definition */
    public final static int	MAXPATHLEN=255;

    /** Path length definition */
    public final static int	PATHLEN=100;

    /** Text label for edit field */
    private JLabel		textLabel;

    /** Edit field for model file path */
    private JTextField		defaultModelTF;

    /** leviButton for model file selection */
    private leviButton	modelSelectButton;

    /** Box containing edit field and leviButton */
    private Box				inputHB;

    /** Box containing the description text */
    private Box				textHB;

    /**
     * Default constructor
     */
    public LeviDefaultModelDialog() {
	// create the objects
	textLabel=new JLabel();
	// The field is 255 columns wide; capping its maximum size at its preferred size keeps a Box
	// layout from stretching it further.
	defaultModelTF=new JTextField(MAXPATHLEN);
	defaultModelTF.setMaximumSize(defaultModelTF.getPreferredSize());
	modelSelectButton=new leviButton();

	inputHB=Box.createHorizontalBox();
	textHB=Box.createHorizontalBox();
	setSize(400,400);
    }

    /**
     * Constructor with parent frame reference
     * @param frame	leviFrame which calls the dialog
     */
    public LeviDefaultModelDialog(leviFrame frame) {
	// The title is passed as a resource key, not as display text.
	super(frame,"dlg.defmodel.title");

	if (leviComponent.isTraceActive()) {
	    System.out.println("CALL LeviDefaultModelDialog.constructor:");
	}

	// create objects
	contentVB.setAlignmentX(Box.LEFT_ALIGNMENT);
	// Every row is left aligned, as is contentVB, so that the rows line up along their left edge
	// inside the vertical box.
	inputHB=Box.createHorizontalBox();		
	inputHB.setAlignmentX(Box.LEFT_ALIGNMENT);
	textHB=Box.createHorizontalBox();
	textHB.setAlignmentX(Box.LEFT_ALIGNMENT);
	buttonHB.setAlignmentX(Box.LEFT_ALIGNMENT);

	
	// Create GUI elements used by the user
	textLabel=new JLabel(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.defmodel.text1"));
	textHB.add(Box.createRigidArea(new Dimension(5,0))); 
	textHB.add(textLabel);	

	// Create default model text field
	// make it the maximum of 100
	defaultModelTF = new JTextField(PATHLEN);

	// Model selection button
	modelSelectButton=new leviButton("button.open", myFrame.getLearningComponent());
	modelSelectButton.addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// A path under the working directory is shown relative to it, anything else in full.
			// With user.dir "/home/u" and separator "/": "/home/u/m.mdl" becomes "m.mdl",
			// "/home/u/sub/m.mdl" becomes "sub/m.mdl" and "/opt/m.mdl" stays as it is.
			int ergebnis=
			    myFrame.getLearningComponent().getFileOpenSaveDialog().showOpenDialog(myFrame);
			if (ergebnis == JFileChooser.APPROVE_OPTION) {
			    File modelFile=
				myFrame.getLearningComponent().getFileOpenSaveDialog().getSelectedFile();
			    StringBuffer nameTest=new StringBuffer();
			    nameTest.append(System.getProperty("user.dir"));
			    nameTest.append(System.getProperty("file.separator"));
			    // The whole prefix is compared here, so a directory that merely starts with the
			    // same characters, like "/home/user2", is not cut.
			    if (modelFile.getPath().equals(nameTest+modelFile.getName())) {
				defaultModelTF.setText(modelFile.getName());
			    } else {
				if (modelFile.getPath().startsWith(nameTest.toString())) {
				    defaultModelTF.
					setText(modelFile.getPath().
						substring(nameTest.length()));
				} else {
				    defaultModelTF.setText(modelFile.getPath());
				}
			    }
			}
		    }
		}
	    );

	inputHB.add(Box.createRigidArea(new Dimension(5,0))); 
	inputHB.add(defaultModelTF);
	inputHB.add(Box.createRigidArea(new Dimension(5,0))); 
	inputHB.add(modelSelectButton);
	inputHB.add(Box.createRigidArea(new Dimension(5,0))); 
	  
	okButton.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // A relative name is checked by File.exists against the working directory, the same
		    // base the chooser used to shorten it.
		    String fileName=defaultModelTF.getText();
		    File modelFile=new File(fileName);

		    // An empty field is accepted and stored, so the default model can be cleared; any
		    // other name must exist, or the dialog stays open.
		    if (modelFile.exists() || fileName.length()==0){
			myFrame.getLearningComponent().getConfiguration().
			    putSettingByKey("DefaultModel",modelFile.getPath());
			myFrame.getLearningComponent().getConfiguration().saveConfiguration();
			showDialog(false);
		    }
		    else {
			// The resource text is a format string that receives the typed name as its argument.
			String errorMsg=
			    String.format(
				myFrame.getLearningComponent().getRessources().
				getResourceByKey("dlg.errortext.8"),fileName);

			String errorTitle=
			    myFrame.getLearningComponent().getRessources().
			    getResourceByKey("dlg.error.title")+" (LeviDefaultModelDialog).";

			JOptionPane.showMessageDialog(
			    myFrame,errorMsg,errorTitle,JOptionPane.ERROR_MESSAGE);
			}
		}
	    }
	);

	contentVB.add(Box.createRigidArea(new Dimension(0,10))); 
	contentVB.add(textHB);
	contentVB.add(Box.createRigidArea(new Dimension(0,10))); 
	contentVB.add(inputHB);
	contentVB.add(Box.createRigidArea(new Dimension(0,10))); 
	contentVB.add(buttonHB);
	contentVB.add(Box.createRigidArea(new Dimension(0,10))); 

	updateLanguageColorFonts();

	if (leviComponent.isTraceActive()) {
	    System.out.println("END LeviDefaultModelDialog.leviColorDialog");
	}
    }

    /**
     * Method to dispaly the model file location dialog
     * 
     * @see javax.swing.JDialog#show()
     * @param visible	boolean to define visibility if true then show parameter to be set
     */
    public void showDialog(boolean visible) {

	if (leviComponent.isTraceActive()) {
	    System.out.println("CALL LeviDefaultModelDialog.showDialog:");
	}

	if (visible) {
	    // The setting must hold a String, or the cast fails; a null value leaves the field empty.
	    String modelName=(String)myFrame.getLearningComponent().getConfiguration().
		getSettingByKey("DefaultModel");

	    defaultModelTF.setText(modelName);

	    // Layout is refreshed after the text changes and before the dialog is shown.
	    validate();
	}
	
	super.showDialog(visible);

	if (leviComponent.isTraceActive()) {
	    System.out.println("END LeviDefaultModelDialog.showDialog");
	}
    }

    /**
     * Method to change layout data according to changed font or changed size
     * like changed language for the application used fields
     */
    public void fitDialog() {

	if (leviComponent.isTraceActive()) {
	    System.out.println("CALL LeviDefaultModelDialog.fitDialog:");
	}

	// getGraphics returns null while the dialog is not displayable; then only the parent's fitting
	// runs.
	Graphics2D g2=(Graphics2D)this.getGraphics();

	int maxWidth=0, tmp=0;
	int maxHeight=0;

	if (g2 != null) {
	    g2.setFont(this.getFont());
	    FontRenderContext context=g2.getFontRenderContext();

	    // Laenge der Label (Altern.)

	    Rectangle2D boundsLabel=
		getFont().getStringBounds(textLabel.getText(),context);

	    // The field takes the label's width and the label's height plus 10. With a 180x15 label
	    // this gives a 180x25 field.
	    int textfieldHeight=(int)boundsLabel.getHeight()+10;
	    defaultModelTF.setSize(new Dimension((int)boundsLabel.getWidth(),textfieldHeight));
	    // set preferred/min/max sizes later explicit
	    defaultModelTF.setPreferredSize(defaultModelTF.getSize());
	    defaultModelTF.setMaximumSize(defaultModelTF.getSize());
	    defaultModelTF.setMinimumSize(defaultModelTF.getSize());
		
	    // With the 180x15 label, a 31x31 button and the 25 pixel field, the root pane becomes
	    // 180+31+20 = 231 wide and 30+15+31 = 76 high.
	    maxWidth=(int)boundsLabel.getWidth()+this.modelSelectButton.getWidth()+20;
		
	    maxHeight=30+(int)boundsLabel.getHeight();
	    if (modelSelectButton.getHeight()>defaultModelTF.getHeight()) {
		tmp=modelSelectButton.getHeight(); 
	    } else {
		tmp=defaultModelTF.getHeight();
	    }
	    maxHeight+=tmp;

	    getRootPane().setSize(maxWidth,maxHeight);
	    // set preferred/min/max sizes later explicit
	    getRootPane().setMaximumSize(new Dimension(maxWidth,maxHeight));
	    getRootPane().setPreferredSize(new Dimension(maxWidth,maxHeight));
	}
	
	// fit the parent
	super.fitDialog();
	
	if (leviComponent.isTraceActive()) {
	    System.out.println("END LeviDefaultModelDialog.fitDialog");
	}
    }

    /**
     * Method to set the font of the model file location dialog elements
     */
    protected void setDialogFont(){
	// The font setting must hold a Font, or the cast fails.
	Font menuFont=
	    (Font)myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");

	super.setDialogFont("FontMenu");
	
	textLabel.setFont(menuFont);
    	defaultModelTF.setFont(menuFont);
    }

    /**
     * Method to set the text of the model file location dialog elements
     */
    protected void setDialogTexte() {
		
	super.setDialogTexte(
	    myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.defmodel.title"));
	
	textLabel.setText(
	    myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.defmodel.text1"));
    }

    /**
     * Method to set the color of the model file location dialog elements
     */
    protected void setDialogColors() {
	// Each setting must hold a Color, or the cast fails.
	Color backgroundColor=
	    (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
	Color foregroundColor=
	    (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
	Color buttonBackgroundColor=
	    (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorButtonBackground");

	super.setDialogColors();
	
	defaultModelTF.setBackground(backgroundColor);
	defaultModelTF.setForeground(foregroundColor);
	textLabel.setForeground(foregroundColor);
	modelSelectButton.setBackground(buttonBackgroundColor);
    }

    /**
     * Method to update color, texte and fonts in the model file location dialog
     * Method uses the leviComponent reference given at creation (constructor call)
     * to get the various settings.
     */
    public void updateLanguageColorFonts() {

	if (leviComponent.isTraceActive()) {
	    System.out.println("CALL LeviDefaultModelDialog.updateLanguageColorFonts:");
	}
       		
	// The select button has its own resource-based text, icons and colors, so it is refreshed here
	// on its own.
	modelSelectButton.updateLanguageColorFonts();
			
	super.updateLanguageColorFonts();
	
	if (leviComponent.isTraceActive()) {
	    System.out.println("END LeviDefaultModelDialog.updateLanguageColorFonts");
	}
    }
}
