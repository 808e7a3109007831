package MelnoVik.GUI;

import MelnoVik.GUI.Actions.leviActionCancelDialog;
import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * This class implements the base class for all dialog windows.
 * <p>
 * This class supports dealing with multi language, dynamic color configuration
 * table and dynamic font change table of the frame component.
 */
public class leviDialog extends JDialog
{
	//----------------------------------------------------------------------------
	// Konstants
	//----------------------------------------------------------------------------
	static final long					serialVersionUID	= 1L;

	/**
	 * defines the width of the dialog window
	 */
	public static final int				WIDTH				= 400;

	/**
	 * defines the height of the dialog window
	 */
	public static final int				HEIGHT				= 400;

	/**
	 * defines the height of a single line text component
	 */
	public static final int				OFFSET				= 40;

	/**
	 * defines the start x position of the left upper corner of the dialog
	 * window
	 */
	public static final int				LOCATIONX			= 200;

	/**
	 * defines the start y position of the left upper corner of the dialog
	 * window
	 */
	public static final int				LOCATIONY			= 200;

	//----------------------------------------------------------------------------
	// Variable for dialog
	//----------------------------------------------------------------------------
	protected leviDialog				myself;												/**< store the dialog object */
	protected leviFrame					myFrame				= null;						/**< store the frame component */
	protected Container					contentPane;										/**< store the content pane of the dialog */
	protected JScrollPane				contentPaneSP;										/**< the scroll pane of the dialog */

	private leviActionCancelDialog		cancelAction;										/**< command link */
	protected leviButton				okButton;											/**< the button okay */
	protected leviButton				cancelButton;										/**< the button cancel */

	protected Box						contentVB;											/**< vertical box for the content */
	protected Box						buttonHB;											/**< horizontal box for button */

	int									locationX;											/**< stores the X position of top left corner of the dialog */
	int									locationY;											/**< stores the Y position of top left corner of the dialog */

	String								title;
	String								dlgTitleKey;
	String								dialogFontKey;

	/**
	 * constructor, create a dialog window
	 */
	public leviDialog()
	{
		// There is no owner frame on this path. myFrame stays null until setFrame is called, and
		// every method that reads resources or configuration needs it.
		myFrame = null;
		myself = this;
		contentPane = getContentPane();
		contentPaneSP = new JScrollPane();
		contentVB = Box.createVerticalBox();
		buttonHB = Box.createHorizontalBox();
		cancelButton = new leviButton();
		okButton = new leviButton();
		cancelAction = null;
		locationX = leviDialog.LOCATIONX;
		locationY = leviDialog.LOCATIONY;
		setSize( leviDialog.WIDTH, leviDialog.HEIGHT);
	} // Ende leviDialog

	/**
	 * constructor, create a dialog window
	 * 
	 * @param frame
	 *            - owner frame
	 * @param dlgTitleKey
	 *            - resource key for dialog title
	 */
	public leviDialog( leviFrame frame, String dlgTitleKey)
	{
		// frame must not be null; it is read for the title before any field is set. No overridable
		// method is called here, since subclass fields are still null while this runs; subclasses
		// call updateLanguageColorFonts themselves.
		super( frame, frame.getLearningComponent().getRessources().getResourceByKey( dlgTitleKey));

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviDialog.leviDialog:");
		}

		myFrame = frame;
		myself = this;
		this.dlgTitleKey = dlgTitleKey;
		locationX = leviDialog.LOCATIONX;
		locationY = leviDialog.LOCATIONY;

		contentPane = getContentPane();
		// The scroll pane wraps the original content pane. The field contentPane keeps pointing at
		// that inner panel, so layout and colours go to it, not to the scroll pane.
		contentPaneSP = new JScrollPane( contentPane);
		// Scroll bars start off; fitDialog turns them on when the dialog would not fit into four
		// fifths of the frame.
		contentPaneSP.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		contentPaneSP.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		contentVB = Box.createVerticalBox();
		buttonHB = Box.createHorizontalBox();
		// OK gets no action here; a subclass attaches its own listener.
		okButton = new leviButton( "button.ok", myFrame.getLearningComponent());
		cancelAction = new leviActionCancelDialog( this);
		cancelButton = new leviButton( "button.cancel", myFrame.getLearningComponent(), cancelAction);

		buttonHB = Box.createHorizontalBox();
		// Glue on both sides centres the buttons, 5 px apart. The row is not added to contentVB
		// here; leviFontChooseDialog adds it.
		buttonHB.add( Box.createHorizontalGlue());
		buttonHB.add( okButton);
		buttonHB.add( Box.createRigidArea( new Dimension( 5, 0)));
		buttonHB.add( cancelButton);
		buttonHB.add( Box.createHorizontalGlue());

		contentPane.setLayout( new BorderLayout());
		contentPane.add( contentVB, BorderLayout.CENTER);
		setContentPane( contentPaneSP);

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviDialog.leviDialog");
		}
	} // Ende leviDialog

	/**
	 * shows the dialog to user
	 * 
	 * @param visible
	 *            - boolean flag, TRUE to show dialog, FALSE to hide
	 */
	public void showDialog( boolean visible)
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviDialog.showDialog:");
		}

		if ( visible)
		{
			// pack makes the window displayable, so fitDialog gets a graphics object on the first
			// show; without it fitDialog skips all sizing. Hiding neither moves nor resizes the
			// dialog.
			setLocation( locationX, locationY);
			pack();
			fitDialog();
		}

		setVisible( visible);

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviDialog.showDialog");
		}
	} // Ende showDialog

	/**
	 * set the font of dialog
	 * 
	 * @param dialogFontKey
	 *            - resource key
	 */
	protected void setDialogFont( String dialogFontKey)
	{
		// The setting must be a Font or the cast throws. The key is kept so the no-argument
		// variant reuses it after a configuration change.
		Font dialogFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey( dialogFontKey);
		this.dialogFontKey = dialogFontKey;
		setFont( dialogFont);
	} // Ende setDialogFont

	/**
	 * set the font of dialog
	 */
	protected void setDialogFont()
	{
		Font menuFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey( dialogFontKey != null ? dialogFontKey : "FontMenu");
		setFont( menuFont);
	} // Ende setDialogFont

	/**
	 * fit the display of dialog
	 */
	public void fitDialog()
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviDialog.fitDialog:");
		}

		// This is null while the dialog is not displayable, for example during construction; then
		// only validate runs. getGraphics hands out a new object, hence the dispose below.
		Graphics2D g2 = (Graphics2D) getGraphics();
		int maxWidth = 0;
		int maxHeight = 0;

		if ( g2 != null)
		{

			g2.setFont( getFont());

			// Equal minimum, preferred and maximum sizes keep the box layout from stretching the
			// button row.
			buttonHB.setSize( new Dimension( getRootPane().getWidth(), okButton.getHeight()));
			buttonHB.setPreferredSize( buttonHB.getSize());
			buttonHB.setMaximumSize( buttonHB.getSize());
			buttonHB.setMinimumSize( buttonHB.getSize());

			// Example: insets 25 on top and 5 elsewhere, root pane 300 x 200, OK button 26 high:
			// width 5+300+5 = 310, height 25+200+26+20+5 = 276.
			maxWidth += getInsets().left;
			maxWidth += getRootPane().getWidth();
			maxWidth += getInsets().right;
			maxHeight += getInsets().top;
			maxHeight += getRootPane().getHeight();
			maxHeight += okButton.getHeight() + 20;
			maxHeight += getInsets().bottom;

			// dialog fits into four fifths of the frame: resize it, otherwise scroll
			if ( ( maxHeight < (int) myFrame.getNormalSize().getHeight()
					- ( (int) myFrame.getNormalSize().getHeight() / 5))
					&& ( maxWidth < (int) myFrame.getNormalSize().getWidth()
							- ( (int) myFrame.getNormalSize().getWidth() / 5)))
			{
				// For a 1000 x 800 frame this needs width under 800 and height under 640 (integer
				// fifths, strict comparison); at exactly 640 the packed size stays and scroll bars
				// appear.
				setSize( maxWidth, maxHeight);
				setMaximumSize( new Dimension( maxWidth, maxHeight));
				setPreferredSize( new Dimension( maxWidth, maxHeight));

				contentPaneSP.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				contentPaneSP.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			}
			else
			{
				contentPaneSP.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				contentPaneSP.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			}
			g2.dispose();
		}

		validate();

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviDialog.fitDialog");
		}
	} // Ende fitDialog

	/**
	 * set the texte for the title
	 * 
	 * @param title
	 *            - title tekt
	 */
	protected void setDialogTexte( String title)
	{
		this.title = title;
		setTitle( title);
	} // Ende setDialogTexte

	/**
	 * set the texte for the title from the title resource key
	 */
	protected void setDialogTexte()
	{
		// dlgTitleKey is null on the no-argument construction path.
		title = myFrame.getLearningComponent().getRessources().getResourceByKey( dlgTitleKey);
		setTitle( title);
	} // Ende setDialogTexte()

	/**
	 * set the colors of dialog elements
	 */
	protected void setDialogColors()
	{
		Color backgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
				"ColorComponentBackground");
		Color foregroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
				"ColorComponentForeground");
		Color buttonBackgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(
				"ColorButtonBackground");

		setBackground( backgroundColor);
		setForeground( foregroundColor);

		contentPane.setBackground( backgroundColor);
		contentPane.setForeground( foregroundColor);

		contentVB.setBackground( backgroundColor);
		contentVB.setForeground( foregroundColor);

		buttonHB.setBackground( backgroundColor);
		buttonHB.setForeground( foregroundColor);

		cancelButton.setBackground( buttonBackgroundColor);
		okButton.setBackground( buttonBackgroundColor);
	} // Ende setDialogColors

	/**
	 * update the language, colors and fonts tables from configuration
	 */
	public void updateLanguageColorFonts()
	{
		if ( leviComponent.isTraceActive())
		{
			System.out.println( "CALL leviDialog.updateLanguageColorFonts:");
		}

		// Texts and fonts are applied first because fitDialog measures with them.
		okButton.updateLanguageColorFonts();
		cancelButton.updateLanguageColorFonts();
		setDialogTexte();
		setDialogFont();
		setDialogColors();
		fitDialog();

		if ( leviComponent.isTraceActive())
		{
			System.out.println( "END leviDialog.updateLanguageColorFonts");
		}
	} // Ende updateLanguageColorFonts

	/**
	 * set the frame of the dialog
	 * 
	 * @param frame
	 *            - the frame
	 */
	public void setFrame( leviFrame frame)
	{
		// The buttons keep the component given at construction.
		myFrame = frame;
	} // Ende setFrame

	/**
	 * set the X position of top left corner of dialog
	 * 
	 * @param x
	 *            - position
	 */
	public void setLocationX( int x)
	{
		this.locationX = x;
	} // Ende setLocationX

	/**
	 * set the Y position of top left corner of dialog
	 * 
	 * @param y
	 *            - position
	 */
	public void setLocationY( int y)
	{
		this.locationY = y;
	} // Ende setLocationY

	/**
	 * access method to the frame of component
	 * 
	 * @return frame
	 */
	public leviFrame getFrame()
	{
		return myFrame;
	} // Ende getFrame()

	/**
	 * access method to the x position
	 * 
	 * @return position
	 */
	public int getLocationX()
	{
		return this.locationX;
	} // Ende getLocationX()

	/**
	 * access method to the y position
	 * 
	 * @return position
	 */
	public int getLocationY()
	{
		return this.locationY;
	} // Ende getLocationY()
} // Ende leviDialog
