/*
 * Lets the user pick a font family, size, bold and italic with a live sample and hands the result
 * to a font target. Each control fires actionPerformed, which copies the control values into the
 * shared attribute set; updateFont then builds newFont from that set and applies it to the preview
 * label. showDialog seeds the attribute set and the controls from a given font and stores the
 * target label and the font target. The ok button repeats the copy, passes newFont to the target
 * and hides the dialog. fitDialog sizes the combo, the size field and the preview from font
 * metrics, then leaves the choice between resizing and scrolling to the base fitDialog.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Dialog to choose a font (family, size, bold, italic) with a preview.
 */

public class leviFontChooseDialog extends leviDialog implements ActionListener
{
	/**
	 * Smallest preview width in pixels; fitDialog only widens the preview past it when the sample
	 * text is wider.
	 */
	public static final int			PREVIEWWEITE	= 350;

	/**
	 * Label of the setting being edited, kept so setDialogTexte can rebuild the title with its
	 * text after a language change.
	 */
	private JLabel					targetPropertyLabel;

	/**
	 * Receiver of the chosen font; only showDialog sets it, and only with a non-null argument, and
	 * the ok button reads it.
	 */
	protected leviFontTargetInterface	fontTarget;

	private JComboBox				fontName;
	private JCheckBox				fontBold;
	private JCheckBox				fontItalic;
	private JTextField				fontSize;

	private JLabel					fontNameLabel;
	private JLabel				fontSizeLabel;

	private JLabel				previewLabel;
	private JPanel					previewPanel;
	/**
	 * Working copy of the chosen font: control changes are written here first, and updateFont
	 * reads only from it.
	 */
	private SimpleAttributeSet		attributes;

	/**
	 * Last font built by updateFont; this is the font the ok button passes to the target.
	 */
	protected Font					newFont;

	private Box						fontHB;
	private Box						previewHB;

	/**
	 * Installed family names, read once in the constructor; they fill the combo, and fitDialog
	 * measures them to size it.
	 */
	private String[]				listOfFonts;

	/**
	 * Creates bare controls with no frame, preview panel or layout; methods that read
	 * configuration through myFrame need a frame set with setFrame first.
	 */
	public leviFontChooseDialog()
	{
		fontName = new JComboBox();
		fontBold = new JCheckBox();
		fontItalic = new JCheckBox();
		fontSize = new JTextField();
		previewLabel = new JLabel();
		fontNameLabel = new JLabel();
		fontSizeLabel = new JLabel();
		attributes = new SimpleAttributeSet();
		fontHB = Box.createHorizontalBox();
		setSize( leviDialog.WIDTH, leviDialog.HEIGHT);
	}

	public leviFontChooseDialog( leviFrame frame)
	{
		// The base constructor builds the ok and cancel buttons, buttonHB, contentVB and the
		// scroll pane, and resolves the title from the key.
		super( frame, "dlg.font.title");

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviFontChooseDialog.konstruktor:");
		}
		
		attributes = new SimpleAttributeSet();
		fontHB = Box.createHorizontalBox();
		fontHB.setAlignmentX( Component.LEFT_ALIGNMENT);
		previewHB = Box.createHorizontalBox();
		previewHB.setAlignmentX( Component.LEFT_ALIGNMENT);
		// Giving all three rows the same left alignment keeps the vertical box from shifting them
		// against each other.
		buttonHB.setAlignmentX( Component.LEFT_ALIGNMENT);
		fontNameLabel = new JLabel();

		listOfFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		fontName = new JComboBox( listOfFonts);
		// Starts on the second family in the list; showDialog replaces this when it is given a
		// font.
		fontName.setSelectedIndex( 1);
		fontName.addActionListener( this);
		fontSizeLabel = new JLabel();
		// The size, bold and italic start values reach the attribute set only once an action event
		// fires.
		fontSize = new JTextField( "12", 4);
		fontSize.setHorizontalAlignment( JTextField.RIGHT);
		// A text field fires its action on Enter, so typing alone does not update the preview.
		fontSize.addActionListener( this);
		fontBold = new JCheckBox();
		fontBold.setSelected( true);
		fontBold.addActionListener( this);
		fontItalic = new JCheckBox();
		fontItalic.addActionListener( this);

		previewPanel = new JPanel( new BorderLayout());
		previewPanel.setBorder( BorderFactory.createLineBorder( (Color) myFrame.getLearningComponent()
				.getConfiguration().getSettingByKey( "ColorComponentForeground"), 1));
		previewLabel = new JLabel( myFrame.getLearningComponent().getRessources()
				.getResourceByKey( "dlg.font.chooser.sampletext"));
		previewPanel.add( previewLabel, BorderLayout.CENTER);
		previewHB.add( Box.createRigidArea( new Dimension( 5, 0)));
		previewHB.add( previewPanel);
		previewHB.add( Box.createRigidArea( new Dimension( 5, 0)));

		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));

		fontHB.add( fontNameLabel);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));
		fontHB.add( fontName);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));

		fontHB.add( fontSizeLabel);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));
		fontHB.add( fontSize);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));

		fontHB.add( fontBold);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));
		fontHB.add( fontItalic);
		fontHB.add( Box.createRigidArea( new Dimension( 5, 0)));

		// Repeats the copy from controls into attributes, so a size that was typed but never
		// confirmed with Enter still counts, then builds the font, hands it to the target and
		// hides the dialog.
		okButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( java.awt.event.ActionEvent e)
			{
				if ( !StyleConstants.getFontFamily( attributes).equals( fontName.getSelectedItem()))
				{
					StyleConstants.setFontFamily( attributes, (String) fontName.getSelectedItem());
				}

				// A non-numeric size throws; the catch writes the stored size back into the field,
				// so "abc" reverts to "14" if the attributes hold 14.
				try
				{
					if ( StyleConstants.getFontSize( attributes) != Integer.parseInt( fontSize.getText()))
					{
						StyleConstants.setFontSize( attributes, Integer.parseInt( fontSize.getText()));
					}
				}
				catch ( NumberFormatException nfe)
				{
					// no size: the font keeps its size
					fontSize.setText( String.valueOf( StyleConstants.getFontSize( attributes)));
				}

				if ( StyleConstants.isBold( attributes) != fontBold.isSelected())
				{
					StyleConstants.setBold( attributes, fontBold.isSelected());
				}

				if ( StyleConstants.isItalic( attributes) != fontItalic.isSelected())
				{
					StyleConstants.setItalic( attributes, fontItalic.isSelected());
				}

				updateFont();

				// fontTarget must have been set by an earlier showDialog call with a non-null
				// target.
				fontTarget.setSelectedFont( newFont);

				showDialog( false);
			}
		});

		// The stack is a gap, the font row, a gap, the preview, a gap, the buttons and a gap; the
		// base constructor placed contentVB in the centre of the content pane.
		contentVB.add( Box.createRigidArea( new Dimension( 0, 10)));
		contentVB.add( fontHB);
		contentVB.add( Box.createRigidArea( new Dimension( 0, 10)));
		contentVB.add( previewHB);
		contentVB.add( Box.createRigidArea( new Dimension( 0, 10)));
		contentVB.add( buttonHB);
		contentVB.add( Box.createRigidArea( new Dimension( 0, 10)));

		// Runs at the end of the constructor because the overridden text, font and colour methods
		// touch every control, which must exist by then.
		updateLanguageColorFonts();

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviFontChooseDialog.Konstructor");
		}
	}

	/**
	 * Shared handler for the combo, the size field and both check boxes; any change rebuilds the
	 * whole font, not only the changed property.
	 */
	public void actionPerformed( ActionEvent ae)
	{

		if ( !StyleConstants.getFontFamily( attributes).equals( fontName.getSelectedItem()))
		{
			StyleConstants.setFontFamily( attributes, (String) fontName.getSelectedItem());
		}

		try
		{
			if ( StyleConstants.getFontSize( attributes) != Integer.parseInt( fontSize.getText()))
			{
				StyleConstants.setFontSize( attributes, Integer.parseInt( fontSize.getText()));
			}
		}
		catch ( NumberFormatException nfe)
		{
			// no size: the font keeps its size
			fontSize.setText( String.valueOf( StyleConstants.getFontSize( attributes)));
		}

		if ( StyleConstants.isBold( attributes) != fontBold.isSelected())
		{
			StyleConstants.setBold( attributes, fontBold.isSelected());
		}

		if ( StyleConstants.isItalic( attributes) != fontItalic.isSelected())
		{
			StyleConstants.setItalic( attributes, fontItalic.isSelected());
		}

		// Only the preview changes here; the target learns of the font only through the ok button.
		updateFont();
	}

	protected void updateFont()
	{
		String name = StyleConstants.getFontFamily( attributes);
		boolean bold = StyleConstants.isBold( attributes);
		boolean ital = StyleConstants.isItalic( attributes);
		int size = StyleConstants.getFontSize( attributes);

		// Font.BOLD and Font.ITALIC are separate bits (1 and 2), so adding them gives 3, the
		// bold-italic style.
		newFont = new Font( name, ( bold ? Font.BOLD : 0) + ( ital ? Font.ITALIC : 0), size);

		previewLabel.setFont( newFont);
	}

	/**
	 * shows the dialog to user
	 * 
	 * @param visible
	 *            - boolean flag, TRUE to show dialog, FALSE to hide
	 * @param selectedFont
	 *            - The font choosen by user before the chooser starts
	 * @param propertyLabel
	 *            - The label which shown for which target the
	 *            dialog starts
	 * @param fontTarget
	 *            - The interface to the object, which ordered the command
	 */
	public void showDialog( boolean visible, Font selectedFont, JLabel propertyLabel,
	                        leviFontTargetInterface fontTarget)
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviFontChooseDialog.showDialog:");
		}

		// Title, attributes and target are refreshed only when showing; hiding just delegates.
		if ( visible)
		{
			// A null label keeps the previous target label and title.
			if ( propertyLabel != null)
			{
				targetPropertyLabel = propertyLabel;
				setTitle( myFrame.getLearningComponent()
				        .getRessources().getResourceByKey( "dlg.font.chooser.title") + " - "
				        + propertyLabel.getText());
			}

			// Family goes into the attributes before the combo changes, since selecting an item
			// fires actionPerformed, which then finds the family equal. The lines that follow
			// overwrite whatever that event copied from the other controls.
			if ( selectedFont != null)
			{
				StyleConstants.setFontFamily( attributes, selectedFont.getFamily());
				fontName.setSelectedItem( selectedFont.getFamily());
				StyleConstants.setFontSize( attributes, selectedFont.getSize());
				fontSize.setText( String.valueOf( selectedFont.getSize()));
				StyleConstants.setBold( attributes, selectedFont.isBold());
				fontBold.setSelected( selectedFont.isBold());
				StyleConstants.setItalic( attributes, selectedFont.isItalic());
				fontItalic.setSelected( selectedFont.isItalic());

				updateFont();
			}

			// A null target keeps the one from the previous call.
			if ( fontTarget != null)
			{
				this.fontTarget = fontTarget;
			}

		}

		// The base method sets the location, packs, runs fitDialog and shows the dialog.
		super.showDialog( visible);
		
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviFontChooseDialog.showDialog");
		}

	} // showDialog

	/**
	 * fit the display of dialog
	 */
	@Override
	public void fitDialog()
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviFontChooseDialog.fitDialog:");
		}
		
		// getGraphics gives null until the dialog is displayable; then only the base fitDialog
		// runs.
		Graphics2D g2 = (Graphics2D) getGraphics();
		int maxWidth = 0;
		int maxHeight = 0;
		int textfieldWidth = 0;
		int textfieldHeight = 0;

		if ( g2 != null)
		{
			g2.setFont( getFont());
			FontRenderContext context = g2.getFontRenderContext();

			Rectangle2D boundsLabel = getFont().getStringBounds( (String) fontName.getSelectedItem(), context);

			// The text height of the selected family plus 10 px padding is used for both the combo
			// and the size field.
			textfieldHeight = (int) boundsLabel.getHeight() + 10;
			boundsLabel = getFont().getStringBounds( listOfFonts[0], context);
			textfieldWidth = (int) boundsLabel.getWidth() + 40; // 5 + 6 + 4 Pfeile + 25 Default + Reand
			// Replaces the width with a later name's width plus 40 whenever the current width is
			// smaller than that name's width.
			for ( int i = 1; i < listOfFonts.length; i++)
			{
				boundsLabel = getFont().getStringBounds( listOfFonts[i], context);
				if ( textfieldWidth < (int) boundsLabel.getWidth())
				{
					textfieldWidth = (int) boundsLabel.getWidth() + 40;
				}
			}
			fontName.setSize( new Dimension( textfieldWidth, textfieldHeight));
			fontName.setPreferredSize( fontName.getSize());
			fontName.setMaximumSize( fontName.getSize());
			fontName.setMinimumSize( fontName.getSize());

			boundsLabel = getFont().getStringBounds( fontSize.getText(), context);
			// The size field is at least 50 px wide and gets wider only for longer text.
			textfieldWidth = 50;
			if ( textfieldWidth < (int) boundsLabel.getWidth())
			{
				textfieldWidth = (int) boundsLabel.getWidth();
			}
			fontSize.setSize( new Dimension( textfieldWidth, textfieldHeight));
			fontSize.setPreferredSize( fontSize.getSize());
			fontSize.setMaximumSize( fontSize.getSize());
			fontSize.setMinimumSize( fontSize.getSize());

			g2.setFont( previewLabel.getFont());
			context = g2.getFontRenderContext();
			boundsLabel = previewLabel.getFont().getStringBounds( previewLabel.getText(), context);
			// The preview is measured in its own chosen font: at least 37 px high and PREVIEWWEITE
			// wide, growing to the text size; 48 px text gives a height of 58.
			textfieldHeight = 37;
			textfieldWidth = leviFontChooseDialog.PREVIEWWEITE;
			if ( textfieldHeight < (int) boundsLabel.getHeight() + 10)
			{
				textfieldHeight = (int) boundsLabel.getHeight() + 10;
			}
			if ( textfieldWidth < (int) boundsLabel.getWidth())
			{
				textfieldWidth = (int) boundsLabel.getWidth() + 10;
			}
			previewPanel.setSize( new Dimension( textfieldWidth, textfieldHeight));
			previewPanel.setMinimumSize( previewPanel.getSize());
			previewPanel.setMaximumSize( previewPanel.getSize());
			previewPanel.setPreferredSize( previewPanel.getSize());

			maxWidth = 5; // Anfang

			// Width is a 5 px start plus the wider of preview + 10 or the font row controls + 25.
			// These widths come from the last layout and are zero before one. Example: preview 350
			// against a row of 300 + 25 gives 5 + 360 = 365.
			if ( previewPanel.getWidth() > ( ( fontNameLabel.getWidth() + fontName.getWidth()
			        + fontSizeLabel.getWidth() + fontSize.getWidth() + fontBold.getWidth()
			        + fontItalic.getWidth() + 25)))
			{
				maxWidth += previewPanel.getWidth() + 10;
			}
			else
			{
				maxWidth += ( fontNameLabel.getWidth() + fontName.getWidth() + fontSize.getWidth()
				        + fontSizeLabel.getWidth() + fontBold.getWidth() + fontItalic.getWidth() + 25);
			}

			// Height is a 10 px start, plus the combo height and a 10 px gap, plus the preview
			// height.
			maxHeight = 10; // Anfang
			maxHeight += fontName.getHeight() + 10;
			maxHeight += previewPanel.getHeight();


			// The base fitDialog reads the root pane size, adds insets and the button row, and
			// then resizes the dialog or turns on scroll bars.
			getRootPane().setSize( maxWidth, maxHeight);
			getRootPane().setMaximumSize( new Dimension( maxWidth, maxHeight));
			getRootPane().setPreferredSize( new Dimension( maxWidth, maxHeight));
		}
		super.fitDialog();
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviFontChooseDialog.fitDialog");
		}
	}

	/**
	 * set the font of dialog
	 */
	@Override
	protected void setDialogFont()
	{
		// Always uses "FontMenu"; the super call records that key and sets the dialog font, which
		// fitDialog measures with.
		Font menuFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey( "FontMenu");

		super.setDialogFont( "FontMenu");

		fontNameLabel.setFont( menuFont);
		fontName.setFont( menuFont);
		fontSizeLabel.setFont( menuFont);
		fontSize.setFont( menuFont);
		fontBold.setFont( menuFont);
		fontItalic.setFont( menuFont);

	} // Ende setDialogFont

	/**
	 * set the texte for the title and the labels
	 */
	@Override
	protected void setDialogTexte()
	{
		String titleKey = "dlg.font.chooser.title";

		// Keeps the target label in the title across language changes.
		if ( targetPropertyLabel != null)
		{
			super.setDialogTexte( myFrame.getLearningComponent().getRessources()
			        .getResourceByKey( titleKey) + " - "
			        + targetPropertyLabel.getText());
		}
		else
		{
			super.setDialogTexte( myFrame.getLearningComponent().getRessources().getResourceByKey( titleKey));
		}

		fontNameLabel.setText( myFrame.getLearningComponent().getRessources()
		        .getResourceByKey( "dlg.font.chooser.name") + ":");
		fontSizeLabel.setText( myFrame.getLearningComponent().getRessources()
		        .getResourceByKey( "dlg.font.chooser.size") + ":");

		fontBold.setText( myFrame.getLearningComponent().getRessources().getResourceByKey(
		                "dlg.font.chooser.bold"));
		fontItalic.setText( myFrame.getLearningComponent().getRessources().getResourceByKey(
		                "dlg.font.chooser.italic"));

		// The sample text is re-read so the preview follows the language while keeping the chosen
		// font.
		previewLabel.setText( myFrame.getLearningComponent().getRessources().getResourceByKey(
		                "dlg.font.chooser.sampletext"));

	} // Ende setDialogTexte

	/**
	 * set the colors of dialog elements
	 */
	@Override
	protected void setDialogColors()
	{
		Color backgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
		                "ColorComponentBackground");

		Color foregroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
		                "ColorComponentForeground");

		Color buttonBackgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
		                "ColorButtonBackground");

		// The base sets the dialog, content pane, box and button colours; the lines below colour
		// this dialog's own controls.
		super.setDialogColors();

		fontHB.setBackground( backgroundColor);
		fontHB.setForeground( foregroundColor);

		fontName.setBackground( backgroundColor);
		fontName.setForeground( foregroundColor);
		fontNameLabel.setBackground( backgroundColor);
		fontNameLabel.setForeground( foregroundColor);
		fontBold.setBackground( backgroundColor);
		fontBold.setForeground( foregroundColor);
		fontItalic.setBackground( backgroundColor);
		fontItalic.setForeground( foregroundColor);
		fontSize.setBackground( backgroundColor);
		fontSize.setForeground( foregroundColor);
		fontSizeLabel.setBackground( backgroundColor);
		fontSizeLabel.setForeground( foregroundColor);

		previewLabel.setBackground( backgroundColor);
		previewLabel.setForeground( foregroundColor);
		previewPanel.setBackground( backgroundColor);
		previewPanel.setForeground( foregroundColor);
		// The border is rebuilt because it holds the foreground colour it was created with.
		previewPanel.setBorder( BorderFactory.createLineBorder( (Color) myFrame.getLearningComponent()
		                .getConfiguration().getSettingByKey( "ColorComponentForeground"), 1));

	} // Ende setDialogColors

	/**
	 * update the language, colors and fonts tables from configuration
	 */
	@Override
	public void updateLanguageColorFonts()
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviFontChooseDialog.updateLanguageColorFonts:");
		}

		// The base runs buttons, texts, font, colours and then fitDialog, dispatching to this
		// class's overrides.
		super.updateLanguageColorFonts();
		
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviFontChooseDialog.updateLanguageColorFonts");
		}
	} // Ende updateLanguageColorFonts

} // Ende leviFontChooseDialog
