/*
 * Shows one row per configuration setting whose key starts with "Font", each with a localized
 * caption, a preview panel rendering a sample string in that font, and a choose button. A choose
 * button remembers itself as the selected button and opens the shared font chooser with this
 * dialog as the target. The chooser reports back through setSelectedFont, which only changes the
 * preview label. OK copies every preview font into the configuration, saves it and refreshes the
 * frame. The row lists are parallel and index-matched to the order in which the configuration
 * enumerates its Font keys.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The leviFontDialog class describes a dialog window for accessing and setting
 * all settings and configurations concerning fonts of the application.
 * 
 */
public class leviFontDialog extends leviDialog implements leviFontTargetInterface {

	/**
	 * Fixed height in pixels of each preview and button panel; fitDialog also uses it to compute
	 * the dialog height.
	 */
	public static final int PREVIEWHOEHE = 37;
	public static final int PREVIEWWIDTH = 150;

	/**
	 * Lets the anonymous button listener pass this dialog as the chooser target, since inside the
	 * listener this refers to the listener itself.
	 */
	private leviFontTargetInterface myself = this;

	/**
	 * Set by whichever choose button was pressed last; stays null until a button is pressed.
	 */
	private leviChooseButton selectedButton = null;

	/**
	 * Scratch enumeration and key reused by the constructor, the OK listener, showDialog and
	 * setDialogTexte, each of which restarts it from the configuration.
	 */
	private Enumeration keys;

	private String key;

	private ArrayList fontButtons;

	private ArrayList fontButtonPanels;

	private ArrayList fontLabels;

	private ArrayList fontLabelPanels;
	
	private ArrayList previewPanels;

	private ArrayList previewLabels;

	private Box fontsHB;

	private Box fontLabelsVB;
	
	private Box previewPanelsVB;

	private Box fontButtonsVB;

	/**
	 * Holds only the most recently created preview label; every row's label is kept in
	 * previewLabels.
	 */
	JLabel previewLabel;

	/**
	 * This is the empty standard constructor.
	 * 
	 */
	public leviFontDialog() {

		super();
		contentPane = this.getContentPane();

		fontLabels = new ArrayList();

		fontButtons = new ArrayList();

		fontButtonPanels = new ArrayList();

		previewPanels = new ArrayList();

		previewLabels = new ArrayList();

		contentVB = Box.createVerticalBox();

		fontsHB = Box.createHorizontalBox();

		fontLabelsVB = Box.createVerticalBox();

		previewPanelsVB = Box.createVerticalBox();

		fontButtonsVB = Box.createVerticalBox();
		
		key = "";

		keys = null;

		this.setSize(400, 400);

	}

	/**
	 * This is the standard constructor of this class.
	 * 
	 * @param myframe
	 *            the leviFrame used for this dialog.
	 * 
	 */
	public leviFontDialog(final leviFrame myframe) {

		super(myframe, "dlg.font.title");

		if (leviComponent.isTraceActive())
			System.out.println("CALL leviFontDialog.konstruktor:");

		fontLabels = new ArrayList();
		fontLabelPanels = new ArrayList();

		fontButtons = new ArrayList();
		fontButtonPanels = new ArrayList();

		previewPanels = new ArrayList();

		previewLabels = new ArrayList();

		fontsHB = Box.createHorizontalBox();

		fontLabelsVB = Box.createVerticalBox();

		previewPanelsVB = Box.createVerticalBox();

		fontButtonsVB = Box.createVerticalBox();

		keys = myFrame.getLearningComponent().getConfiguration()
				.getKeysOfSettings();

		int i = 0;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			// Only Font keys get a row, so row index i is the position of the key among Font keys,
			// not among all settings.
			if (key.startsWith("Font")) {
				if (leviComponent.isTraceActive())
					System.out.println("\t" + "key=" + key);

				// The caption comes from the resource "dlg.font." plus the key, followed by a
				// colon, e.g. key FontMenu gives the text of dlg.font.FontMenu plus ":".
				String labelStr = myFrame.getLearningComponent()
						.getRessources().getResourceByKey(
								"dlg.font." + key)
						+ ":";
				JLabel label = new JLabel(labelStr);
				JPanel panel = new JPanel();
				panel.setLayout(new BorderLayout());
				panel.add(label, BorderLayout.EAST);
				fontLabels.add(label);
				fontLabelPanels.add(panel);
				fontLabelsVB.add(panel);
				fontLabelsVB.add(Box.createRigidArea(new Dimension(0, 10)));

				JPanel preview = new JPanel();
				// The preview border uses the component foreground color from the configuration, 1
				// pixel wide.
				preview
						.setBorder(BorderFactory.createLineBorder((Color) myFrame
								.getLearningComponent().getConfiguration()
								.getSettingByKey("ColorComponentForeground"),
								1));

				previewLabel = new JLabel("AaBbYyZz");
				previewLabel
						.setFont((Font) myFrame.getLearningComponent()
								.getConfiguration().getSettingByKey(key));
				preview.add(previewLabel);

				previewPanels.add(preview);
				previewLabels.add(previewLabel);
				previewPanelsVB.add(preview);
				previewPanelsVB.add(Box.createRigidArea(new Dimension(0, 10)));

				// The button carries its preview label and caption label so the listener can read
				// the current font and caption from the event source.
				leviChooseButton button = new leviChooseButton("button.font",
						myFrame.getLearningComponent(), previewLabel, label);

				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (leviComponent.isTraceActive())
							System.out
									.println("CALL ActionListener.actionPerformed: source="
											+ e.getSource().toString());

						// Recording the source here is what lets setSelectedFont later write the
						// chosen font into this button's preview.
						selectedButton = (leviChooseButton) e.getSource();
						myFrame
								.getLearningComponent()
								.getFontChooseDialog()
								.showDialog(
										true,
										selectedButton.getPreview()
												.getFont(),
										selectedButton.getPropertyLabel(),
										myself);

					} // ActionListener.actionPerformed
				}); // ActionListener

				JPanel buttonP = new JPanel();
				button.setAlignmentX(CENTER_ALIGNMENT);
				button.setAlignmentY(CENTER_ALIGNMENT);
				buttonP.add(button);
				fontButtons.add(button);
				fontButtonPanels.add(buttonP);
				fontButtonsVB.add(buttonP);
				fontButtonsVB.add(Box.createRigidArea(new Dimension(0, 10)));
				i++;
			} // if (key.startsWith("Font"))

		} // while(keys.hasMoreElements())

		// Three columns (captions, previews, buttons) separated by four 5-pixel gaps; fitDialog
		// adds these four gaps into its width.
		fontsHB.add(Box.createRigidArea(new Dimension(5, 0)));
		fontsHB.add(fontLabelsVB);
		fontsHB.add(Box.createRigidArea(new Dimension(5, 0)));
		fontsHB.add(previewPanelsVB);
		fontsHB.add(Box.createRigidArea(new Dimension(5, 0)));
		fontsHB.add(fontButtonsVB);
		fontsHB.add(Box.createRigidArea(new Dimension(5, 0)));

		// The j-th Font key is written from the j-th preview label, so the configuration must
		// enumerate Font keys in the same order as when the rows were built.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int j = 0;
				keys = myFrame.getLearningComponent().getConfiguration()
						.getKeysOfSettings();
				while (keys.hasMoreElements()) {
					key = (String) keys.nextElement();
					if (key.startsWith("Font")) {
						myFrame
								.getLearningComponent()
								.getConfiguration()
								.putSettingByKey(
										key,
										((JLabel) previewLabels.get(j))
												.getFont());
						j++;
					}
				}
				// Saved only after every Font key has been put, then the frame is refreshed so the
				// new fonts take effect outside this dialog.
				myFrame.getLearningComponent().getConfiguration()
						.saveConfiguration();
				myFrame.updateLanguageColorFonts();

				showDialog(false);
			}
		});

		// buttonHB, which holds okButton, comes from leviDialog and sits below the font rows.
		contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
		contentVB.add(fontsHB);
		contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
		contentVB.add(buttonHB);
		contentVB.add(Box.createRigidArea(new Dimension(0, 10)));

		// Runs after all rows and buttons exist.
		updateLanguageColorFonts();

		if (leviComponent.isTraceActive())
			System.out.println("END leviFontDialog.konstruktor");

	} // leviFontDialog

	/**
	 * This method manages showing and hiding this dialog window.
	 * 
	 * @param visible
	 *            the visible state of this dialog. If set false this dialog
	 *            will be made invisible otherwise it will be visible.
	 * 
	 */
	public void showDialog(final boolean visible) {

		if (leviComponent.isTraceActive())
			System.out.println("CALL leviFontDialog.showDialog:");

		// Reloading each preview from the configuration on every opening discards fonts chosen in
		// an earlier opening that was closed without OK.
		if (visible) {
			int i = 0;
			keys = myFrame.getLearningComponent().getConfiguration()
					.getKeysOfSettings();
			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				if (key.startsWith("Font")) {
					((JLabel) previewLabels.get(i)).setFont((Font) myFrame
							.getLearningComponent().getConfiguration()
							.getSettingByKey(key));
					i++;
				}
			}
		}

		super.showDialog(visible);

		if (leviComponent.isTraceActive())
			System.out.println("END leviFontDialog.showDialog");

	} // showDialog

	/**
	 * This method fits the contentPane for this dialog to the leviFrame and the
	 * preferences of the dialog.
	 * 
	 */
	public void fitDialog() {

		if (leviComponent.isTraceActive())
			System.out.println("CALL leviFontDialog.fitDialog:");
		// getGraphics returns null while the dialog is not displayable; then the size computation
		// is skipped and only leviDialog's fitting runs.
		Graphics2D g2 = (Graphics2D) this.getGraphics();
		int maxWidth = 0;
		int maxHeight = 0;
		int maxLabelWidth = 0;

		if (g2 != null) {

			g2.setFont(this.getFont());
			FontRenderContext g2FRC = g2.getFontRenderContext();
			int i = 0;
			// Minimum, preferred and maximum are set equal so the box layouts keep each preview
			// and button panel at a fixed size and the rows stay aligned.
			for (i = 0; i < previewPanels.size(); i++) {
				JPanel previewP = (JPanel) previewPanels.get(i);
				previewP.setSize(new Dimension(PREVIEWWIDTH, PREVIEWHOEHE));
				previewP.setPreferredSize(previewP.getSize());
				previewP.setMaximumSize(previewP.getSize());
				previewP.setMinimumSize(previewP.getSize());
				JPanel buttonP = (JPanel) fontButtonPanels.get(i);
				buttonP.setSize(new Dimension(leviButton.BUTTONSIZE, PREVIEWHOEHE));
				buttonP.setPreferredSize(buttonP.getSize());
				buttonP.setMaximumSize(buttonP.getSize());
				buttonP.setMinimumSize(buttonP.getSize());

			} // for

			// Starts with the 5-pixel left margin.
			maxWidth = 5;
			for (i = 0; i < fontLabels.size(); i++) {
				// Captions are measured with the dialog's own font, using the render context of
				// its graphics.
				Rectangle2D boundsLabel = this.getFont().getStringBounds(
						((JLabel) fontLabels.get(i)).getText(), g2FRC);
				if (maxLabelWidth < (int) boundsLabel.getWidth())
					maxLabelWidth = (int) boundsLabel.getWidth();
			} // for

			fontLabelsVB.validate();

			// Width is left margin, widest caption, four gaps, preview width and the first
			// button's width; e.g. caption 100 and button 80 give 5 + 100 + 20 + 150 + 80 = 355.
			// fontButtons.get(0) needs at least one Font row.
			maxWidth = maxWidth + maxLabelWidth + 5 + 5 + 5 + 5 + PREVIEWWIDTH
					+ ((JButton) fontButtons.get(0)).getWidth();

			maxHeight = 10;
			// Height is 10 plus 37 + 10 per row; e.g. three rows give 10 + 141 = 151.
			maxHeight = maxHeight + previewLabels.size() * PREVIEWHOEHE
					+ previewLabels.size() * 10;

			this.getRootPane().setSize(maxWidth, maxHeight);
			this.getRootPane().setMaximumSize(new Dimension(maxWidth, maxHeight));
			this.getRootPane()
					.setPreferredSize(new Dimension(maxWidth, maxHeight));
		} // if(g2 != null)

		super.fitDialog();

		if (leviComponent.isTraceActive())
			System.out.println("END leviFontDialog.fitDialog");

	} // fitDialog

	/**
	 * Adapt the fonts of the dialog window to the actual settings.
	 * 
	 */
	protected void setDialogFont() {

		// The menu font is read once and applied to every caption label after leviDialog has set
		// its own fonts from FontMenu.
		Font menuFont = (Font) myFrame.getLearningComponent()
				.getConfiguration().getSettingByKey("FontMenu");

		super.setDialogFont("FontMenu");

		for (int i = 0; i < fontLabels.size(); i++) {
			((JLabel) fontLabels.get(i)).setFont(menuFont);
		}
	}

	/**
	 * This method sets the textes of this dialogs items according to the
	 * ressources for other languages.
	 * 
	 */
	protected void setDialogTexte() {

		// The title and each caption are re-read from the resources, so a language change updates
		// captions in place using the same Font-key order as construction.
		super.setDialogTexte(myFrame.getLearningComponent().getRessources()
				.getResourceByKey("dlg.font.title"));

		int i = 0;
		keys = myFrame.getLearningComponent().getConfiguration()
				.getKeysOfSettings();
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.startsWith("Font")) {
				String labelStr = myFrame
						.getLearningComponent()
						.getRessources()
						.getResourceByKey("dlg.font." + key)
						+ ":";
				((JLabel) fontLabels.get(i)).setText(labelStr);
				i++;
			}
		}

	} // setDialogTexte

	/**
	 * This method sets the colors of this dialogs items according to the actual
	 * configuration.
	 * 
	 */
	protected void setDialogColors() {

		// The three colors are read before super.setDialogColors; the button background color is
		// not used in this method.
		Color backgroundColor = (Color) myFrame.getLearningComponent()
				.getConfiguration().getSettingByKey(
						"ColorComponentBackground");
		Color foregroundColor = (Color) myFrame.getLearningComponent()
				.getConfiguration().getSettingByKey(
						"ColorComponentForeground");
		Color buttonBackgroundColor = (Color) myFrame.getLearningComponent()
				.getConfiguration().getSettingByKey("ColorButtonBackground");

		super.setDialogColors();

		fontsHB.setBackground(backgroundColor);
		fontsHB.setForeground(foregroundColor);

		fontLabelsVB.setBackground(backgroundColor);
		fontLabelsVB.setForeground(foregroundColor);

		previewPanelsVB.setBackground(backgroundColor);
		previewPanelsVB.setForeground(foregroundColor);

		fontButtonsVB.setBackground(backgroundColor);
		fontButtonsVB.setForeground(foregroundColor);

		// Relies on all row lists having the same length, which holds because the constructor adds
		// one entry to each per Font key.
		for (int i = 0; i < previewPanels.size(); i++) {
			((JLabel) fontLabels.get(i)).setBackground(backgroundColor);
			((JLabel) fontLabels.get(i)).setForeground(foregroundColor);
			((JPanel) fontLabelPanels.get(i)).setBackground(backgroundColor);
			((JPanel) fontLabelPanels.get(i)).setForeground(foregroundColor);
			((JLabel) previewLabels.get(i)).setBackground(backgroundColor);
			((JLabel) previewLabels.get(i)).setForeground(foregroundColor);
			((JPanel) previewPanels.get(i)).setBackground(backgroundColor);
			((JPanel) previewPanels.get(i)).setForeground(foregroundColor);

			((JPanel) fontButtonPanels.get(i))
					.setBackground(backgroundColor);
			((JPanel) fontButtonPanels.get(i))
					.setForeground(foregroundColor);
		}

	} // setDialogColors

	/**
	 * Update language, colors and fonts. This method updates language, colors
	 * and fonts of all elements of this dialog according to the settings.
	 * 
	 */
	public void updateLanguageColorFonts() {

		if (leviComponent.isTraceActive())
			System.out
					.println("CALL leviColorDialog.updateLanguageColorFonts:");

		super.updateLanguageColorFonts();

		// Each choose button refreshes its own texts, colors and fonts after leviDialog has done
		// its part.
		for (int i = 0; i < fontButtons.size(); i++) {
			((leviChooseButton) fontButtons.get(i))
					.updateLanguageColorFonts();
		}

		if (leviComponent.isTraceActive())
			System.out.println("END leviColorDialog.updateLanguageColorFonts");

	} // updateLanguageColorFonts

	/**
	 * Sets the selected font into the chosen preview.
	 * 
	 */
	public void setSelectedFont(final Font font) {

		// Changes only the preview; the configuration is updated when OK copies the preview fonts,
		// and the check skips the call before any button was pressed.
		if (selectedButton != null)
			selectedButton.getPreview().setFont(font);

	} // setSelectedFont

} // class leviFontDialog
