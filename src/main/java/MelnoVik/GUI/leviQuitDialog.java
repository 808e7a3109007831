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

import javax.swing.Box;
import javax.swing.JLabel;


/**
 * Asks whether to quit. OK hides the dialog and exits the learning component.
 */
public class leviQuitDialog extends leviDialog {
	/** Frage, ob die Anwendung beendet werden soll */
	private JLabel questionL;
	private Box contentHB;

	public leviQuitDialog(){
		super();
		setSize(400,400);      
	}
	public leviQuitDialog(leviFrame frame){
		// das JDialog abspeichern
		super(frame,"dlg.quit.title");
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviQuitDialog.leviQuitDialog:");}
		
		contentHB = Box.createHorizontalBox();
		
		questionL = new JLabel();
		questionL.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.quit.text"));
		contentHB.add(Box.createRigidArea(new Dimension(5,0)));
		contentHB.add(questionL);
		contentHB.add(Box.createRigidArea(new Dimension(5,0)));
		//Aktionen auf Button
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				//Dialog schliessen und LearningComponent beenden
				showDialog(false);
				myFrame.getLearningComponent().exit();}});

		contentVB.add(Box.createRigidArea(new Dimension(0,10)));
		contentVB.add(contentHB);
		contentVB.add(Box.createRigidArea(new Dimension(0,10)));
		contentVB.add(buttonHB);
		contentVB.add(Box.createRigidArea(new Dimension(0,10)));

		// This must come after questionL is created, because the overridden setDialog... methods
		// dereference it.
		updateLanguageColorFonts();
		
		if (leviComponent.isTraceActive()) {System.out.println("END leviQuitDialog.leviQuitDialog");}
	}

	// zeigt den Dialog in der Mitte des Frames an
	public void showDialog(boolean visible){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviQuitDialog.showDialog:");}
		if (visible==true){
			// des Dialogfenster mittig positionieren
			setLocationX(myFrame.getWidth()/2 - 200);
			setLocationY(myFrame.getHeight()/2 - 200);
		}
		//Erzeugen oder das ganze Teil ausblenden
		super.showDialog(visible);
		
		if (leviComponent.isTraceActive()) {System.out.println("END leviQuitDialog.showDialog");}
	}

	/** Passt die Größe des Dialogs an den Fragetext an */
	public void fitDialog(){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviQuitDialog.fitDialog:");}
		// allgemeine Objekte erzeugen
		Graphics2D g2 = (Graphics2D)getGraphics();
		FontRenderContext context;
		
		int maxWidth=0, maxHeight=0;

		if(g2!=null){
			// Font einsetellen
			g2.setFont(getFont());
			context = g2.getFontRenderContext();

			// die Box ganz am Anfang
			maxWidth = 10;

			// Text holen
			Rectangle2D boundsLabel = getFont().getStringBounds(questionL.getText(), context);
			// Width is 10 plus the text width plus 10, and height is 10 plus the text height. For
			// example, text 180 by 16 gives 200 by 26.
			maxWidth += (int)boundsLabel.getWidth();
			maxWidth += 10;
			maxHeight = 10;
			maxHeight += (int)boundsLabel.getHeight();

			// größe des Dialogs setzen
			getRootPane().setSize(maxWidth,maxHeight);
			getRootPane().setMaximumSize(new Dimension(maxWidth,maxHeight));
			getRootPane().setPreferredSize(new Dimension(maxWidth,maxHeight));
			// Releases the Graphics obtained from getGraphics above.
			g2.dispose();
		}
		super.fitDialog();
		
		if (leviComponent.isTraceActive()) {System.out.println("END leviQuitDialog.fitDialog");}
	}		

	/** Setzt den Font aller Objekte im Dialog */
	protected void setDialogFont(){
		Font myFont = 	(Font)myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
		// The parent gets the setting key, while the label is given the same FontMenu font
		// directly.
		super.setDialogFont("FontMenu");
		questionL.setFont(myFont);
	}

	/** Setzt den Texte aller Objekte im Dialog */
	protected void setDialogTexte(){
		super.setDialogTexte(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.quit.title"));
		String label = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.quit.text");
		questionL.setText(label);
	}
	
	/** Setzt die Farbe aller Objekte im Dialog */
	protected void setDialogColors(){
		Color myFontColorBack = 	(Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
		Color myFontColor = 	(Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
		Color myButtonColorBack = 	(Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorButtonBackground");
		//Buttons mit eigenen Farben:
		super.setDialogColors();
		questionL.setBackground(myFontColorBack);
		questionL.setForeground(myFontColor);
	}
	/** Setzt alle getätigten Font- und Designeinstellungen in den Objekten neu */
	public void updateLanguageColorFonts(){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviQuitDialog.updateLanguageColorFonts:");}
		super.updateLanguageColorFonts();
		if (leviComponent.isTraceActive()) {System.out.println("END leviQuitDialog.updateLanguageColorFonts");}
	}
}
