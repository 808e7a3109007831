/*
 * Lays out a process's substeps as rows, each a label with the substep expression beside an
 * editable time field, and writes edited times back into the substep objects. setSubsteps supplies
 * the list, showSubsteps rebuilds the rows and restyles them, fitPanel measures texts and then
 * fixes field, label and panel sizes, and getSubsteps parses the fields back. The four component
 * lists share indices with the substep list, so row i of each belongs to substep i. Field width,
 * field height and label width are static, so every instance of the panel reads and overwrites the
 * same three values.
 */
package ZalsaLia.Visualizer;

import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.Model.PnSubstep;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/******************************************************************************
 * Panel showing the substeps of a process and their processing times.
 *
 *
 ******************************************************************************/
public class SubstepVisualizerPanelPN extends JPanel {
	/*
	 * Attributes
	 */
	// General attributes
	private ComponentPN							component;
	/**
	 * Set only through setSubsteps and changed in place by getSubsteps; showSubsteps reads its
	 * size without a null check, so it must be set first.
	 */
	private ArrayList<PnSubstep>				substeps;
	private String								keyTitle;
	private String								keyHeader;
	// Visual attributes
	private JLabel								headerLabel;
	/**
	 * Filled by showSubsteps in substep order; index i of this list, timesTF, substepsHB and
	 * timesHB all belong to substep i.
	 */
	private ArrayList<JLabel>					substepsL;
	private ArrayList<JTextField>				timesTF;
	private Box									headerHB;
	private Box									contentVB, contentHB;
	private Box									substepsVB;
	private Box									timesVB;
	private ArrayList<Box>						substepsHB;
	private ArrayList<Box>						timesHB;
	private Border								etchedB;
	private Border								titledB;
	/**
	 * Static, so shared by all instances; each constructor call resets tfWidth and tfHeight to the
	 * frame defaults for every panel at once.
	 */
	private static int							tfWidth;
	private static int							tfHeight;
	/**
	 * Stays 0 until setMaxSubstepLabelWidth measures the labels or the static setter assigns it.
	 */
	private static int							maxSubstepLabelWidth;

	/*
	 * Constructs the class
	 */
	public SubstepVisualizerPanelPN(ComponentPN component, String keyTitle, String keyHeader) {
		// General attributes
		this.component = component;
		this.keyTitle = keyTitle;
		tfWidth = leviFrame.NUMBERTFWIDTH;
		tfHeight = leviFrame.TFHEIGHT;
		this.keyHeader = keyHeader;
		// Visual attributes
		substepsL = new ArrayList<JLabel>();
		timesTF = new ArrayList<JTextField>();
		headerLabel = new JLabel();
		headerHB = Box.createHorizontalBox();
		substepsVB = Box.createVerticalBox();
		timesVB = Box.createVerticalBox();
		substepsHB = new ArrayList<Box>();
		timesHB = new ArrayList<Box>();
		contentHB = Box.createHorizontalBox();
		contentVB = Box.createVerticalBox();
		setOpaque(true);
		headerHB.setAlignmentX(Component.LEFT_ALIGNMENT);
		headerHB.add(Box.createHorizontalGlue());
		headerHB.add(headerLabel);
		headerHB.add(Box.createRigidArea(new Dimension(5, 0)));
		contentVB.add(contentHB);
		setLayout(new BorderLayout());
		// Placed in CENTER for now; showSubsteps adds it again under NORTH, which moves it there,
		// since a Swing component has a single parent.
		add(contentVB, BorderLayout.CENTER);

		// Set the panel font, frame title and colors
		setPanelFont();
		setPanelColors();
		setPanelTexte();
	}

	// Show the substeps and its processing time
	public void showSubsteps() {
		// Clear the panel
		contentVB.removeAll();
		contentHB.removeAll();
		substepsVB.removeAll();
		timesVB.removeAll();
		// Emptying the lists lets the loop below refill them so their indices match substeps
		// again.
		for (int i = substepsL.size() - 1; i >= 0; i--) {
			substepsL.remove(i);
		}
		for (int i = timesTF.size() - 1; i >= 0; i--) {
			timesTF.remove(i);
		}
		for (int i = substepsHB.size() - 1; i >= 0; i--) {
			substepsHB.remove(i);
		}
		for (int i = timesHB.size() - 1; i >= 0; i--) {
			timesHB.remove(i);
		}
		// Add the header and labels and textField
		contentVB.add(headerHB);
		contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
		// Show each substep with its time field
		for (int i = 0; i < substeps.size(); i++) {
			JLabel stageLabel = new JLabel(substeps.get(i).getExpression());
			// The field starts with the current time units, which getSubsteps later parses back;
			// the 4 columns are only a starting width until sizeTimefields fixes the size.
			JTextField timeTF = new JTextField(4);
			timeTF.setText(String.valueOf(substeps.get(i).getTimeunits()));
			timeTF.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Create the subbox
			Box substepHB = Box.createHorizontalBox();
			substepHB.add(stageLabel);
			// Glue after the label pushes it left, while the glue before each field pushes the
			// field right.
			substepHB.add(Box.createHorizontalGlue());
			substepsVB.add(substepHB);
			// Each row in both columns is followed by the same 5-pixel gap, so label i and field i
			// stay level as long as both are equally high, which sizeLabels ensures.
			substepsVB.add(Box.createRigidArea(new Dimension(0, 5)));

			// Create the timesbox
			Box timeHB = Box.createHorizontalBox();
			timeHB.add(Box.createHorizontalGlue());
			timeHB.add(timeTF);
			timesVB.add(timeHB);
			timesVB.add(Box.createRigidArea(new Dimension(0, 5)));

			// Save Substeps and time in the ArrayList
			substepsL.add(stageLabel);
			timesTF.add(timeTF);
			substepsHB.add(substepHB);
			timesHB.add(timeHB);
		}
		// Construct the main Box
		contentHB.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
		contentHB.add(substepsVB);
		contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
		contentHB.add(timesVB);
		contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
		contentVB.add(contentHB);
		// The following updateLanguageColorFonts styles the rows just created, which did not exist
		// when the constructor styled the panel.
		add(contentVB, BorderLayout.NORTH);
		// Set the colors, fonts and texts
		updateLanguageColorFonts();
	}

	/*
	 * Remove all substeps labels and times
	 */
	public void cleanMe() {
		// Only the texts are cleared; the components stay, so getSubsteps would then meet empty
		// text and report the first field as not a number.
		for (int i = 0; i < substepsL.size(); i++) {
			substepsL.get(i).setText("");
		}
		for (int i = 0; i < timesTF.size(); i++) {
			timesTF.get(i).setText("");
		}
	}

	// Sets all times fields to the current textfield width and height
	public void sizeTimefields() {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL AperiodicTaskEditorRTS.setTimefieldsWidth:");
		}
		// Minimum, maximum and preferred sizes are set to one value so BoxLayout can neither
		// stretch nor shrink the fields; setTfWidth and setTfHeight should run first so the static
		// sizes are current.
		for (int i = 0; i < timesTF.size(); i++) {
			JTextField timeTF = timesTF.get(i);
			timeTF.setSize(new Dimension(tfWidth, tfHeight));
			timeTF.setMaximumSize(timeTF.getSize());
			timeTF.setMinimumSize(timeTF.getSize());
			timeTF.setPreferredSize(timeTF.getSize());
		}
	}

	// Sets all labels to the width of the widest one
	public void sizeLabels() {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL AperiodicTaskEditorRTS.setTimefieldsWidth:");
		}
		for (int i = 0; i < substepsL.size(); i++) {
			JLabel substepL = substepsL.get(i);
			// Labels take the field height, not their text height, so each label row matches its
			// field row.
			substepL.setSize(new Dimension(maxSubstepLabelWidth, tfHeight));
			substepL.setMaximumSize(substepL.getSize());
			substepL.setMinimumSize(substepL.getSize());
			substepL.setPreferredSize(substepL.getSize());
		}
	}

	// Check if the width of a new timeTF is bigger than the current textfield
	public void setTfWidth() {
		// Measures each field's text in the FontLabel font and only ever raises tfWidth: with
		// tfWidth 40 and texts measuring 25 and 52 it becomes 52, and a later call with shorter
		// texts keeps 52. With no fields it falls back to the frame default; if getGraphics
		// returns null because the panel is not displayable, nothing changes.
		Rectangle2D boundsLabel = null;

		if (leviComponent.isTraceActive()) {
			System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
		}
		// Text bounds calculation
		Graphics2D g2 = (Graphics2D) getGraphics();
		Font labelFont = (Font) component.getConfiguration().getSettingByKey("FontLabel");
		if (g2 != null) {
			g2.setFont(labelFont);

			FontRenderContext context = g2.getFontRenderContext();
			if (timesTF.size() > 0) {
				for (int i = 0; i < timesTF.size(); i++) {
					boundsLabel = labelFont.getStringBounds(timesTF.get(i).getText(), context);
					if ((boundsLabel != null) && (boundsLabel.getWidth() > tfWidth)) {
						// The cast truncates, so a width of 52.7 is stored as 52.
						tfWidth = (int) boundsLabel.getWidth();
					}
				}
			} else {
				tfWidth = leviFrame.NUMBERTFWIDTH;
			}
			g2.dispose();
		}
	}

	// Check if the width of a new substep label is bigger than the current maximum label width
	public void setMaxSubstepLabelWidth() {
		// Unlike setTfWidth, the width is reset to 0 first, so it can shrink: labels measuring 60
		// and 85 give 85, and no labels give 0.
		Rectangle2D boundsLabel = null;

		if (leviComponent.isTraceActive()) {
			System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
		}
		// Text bounds calculation
		Graphics2D g2 = (Graphics2D) getGraphics();
		Font labelFont = (Font) component.getConfiguration().getSettingByKey("FontLabel");
		if (g2 != null) {
			g2.setFont(labelFont);

			FontRenderContext context = g2.getFontRenderContext();
			maxSubstepLabelWidth = 0;
			if (substepsL.size() > 0) {
				for (int i = 0; i < substepsL.size(); i++) {
					boundsLabel = labelFont.getStringBounds(substepsL.get(i).getText(), context);
					if ((boundsLabel != null) && (boundsLabel.getWidth() > maxSubstepLabelWidth)) {
						maxSubstepLabelWidth = (int) boundsLabel.getWidth();
					}
				}
			}
			g2.dispose();
		}
	}

	// Method to set the textfield with
	public static void setTfWidth(int width) {
		// Sets the width for all panels; a following fitPanel measures only upward from this
		// value.
		tfWidth = width;
	}

	// Method to set the substepLabel with
	public static void setMaxSubstepLabelWidth(int width) {
		// A following fitPanel resets this to the measured maximum, so the value lasts only until
		// then.
		maxSubstepLabelWidth = width;
	}

	// Check if the height of the first timeTF text is bigger than the default textfield height
	public void setTfHeight() {
		// Only the first field's text is measured, and the result never drops below the frame
		// default: a text 14 high against a default of 20 keeps 20.
		Rectangle2D boundsLabel = null;

		if (leviComponent.isTraceActive()) {
			System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
		}
		// Text bounds calculation
		Graphics2D g2 = (Graphics2D) getGraphics();
		Font labelFont = (Font) component.getConfiguration().getSettingByKey("FontLabel");
		if (g2 != null) {
			g2.setFont(labelFont);

			FontRenderContext context = g2.getFontRenderContext();
			if (timesTF.size() > 0) {
				boundsLabel = labelFont.getStringBounds(timesTF.get(0).getText(), context);
				if ((boundsLabel != null) && (boundsLabel.getHeight() > leviFrame.TFHEIGHT)) {
					tfHeight = (int) boundsLabel.getHeight();
				} else {
					tfHeight = leviFrame.TFHEIGHT;
				}
			} else {
				tfHeight = leviFrame.TFHEIGHT;
			}
			g2.dispose();
		}
	}

	// Method to set the textfield height
	public static void setTfHeight(int height) {
		tfHeight = height;
	}

	// Checks the final panel size
	public void fitPanel() {
		int maxWidth, maxHeight;
		Rectangle2D boundsLabel = null;

		if (leviComponent.isTraceActive()) {
			System.out.println("CALL SubstepEditorPanelPN.fitPanel:");
		}
		// Text bounds calculation
		Graphics2D g2 = (Graphics2D) getGraphics();
		maxWidth = 0;
		maxHeight = 0;
		// Nothing is measured or sized while getGraphics is null, so this only takes effect once
		// the panel is displayable.
		if (g2 != null) {
			g2.setFont(getFont());
			FontRenderContext context = g2.getFontRenderContext();

			// Get max textfield width and height
			setTfHeight();
			setTfWidth();
			setMaxSubstepLabelWidth();
			sizeTimefields();
			sizeLabels();

			// Calculate final panel width
			maxWidth = getInsets().left + 15;
			maxWidth = maxWidth + maxSubstepLabelWidth + tfWidth;
			// Add the right inset to the final panel width
			maxWidth += getInsets().right;
			// Check if the title is bigger than the panel width
			boundsLabel = getFont().getStringBounds(component.getRessources().getResourceByKey(keyTitle), context);
			if (maxWidth < (int) boundsLabel.getWidth()) {
				maxWidth = (int) boundsLabel.getWidth() + 40;
			}

			// Calculate final panel height
			maxHeight = getInsets().top + 5;
			// Add space for the label
			maxHeight = maxHeight + tfHeight + 5;
			for (int i = 0; i < substepsL.size(); i++) {
				maxHeight = maxHeight + tfHeight + 5;
			}
			// Add the bottom inset to the final panel height
			maxHeight += getInsets().bottom;
			setSize(maxWidth, maxHeight);
			setPreferredSize(new Dimension(maxWidth, maxHeight));
			setMaximumSize(new Dimension(maxWidth, maxHeight));
			g2.dispose();
		}
		if (leviComponent.isTraceActive()) {
			System.out.println("END SubstepEditorPanelPN.fitPanel");
		}
	}

	/**
	 * The reference is kept as given, so getSubsteps changes the caller's substep objects;
	 * showSubsteps must run afterwards to build rows for the new list.
	 */
	public void setSubsteps(ArrayList<PnSubstep> substeps) {
		this.substeps = substeps;
	}

	public ArrayList<PnSubstep> getSubsteps(String processtName) {

		// Check the integrity of the time fields
		int i = 0;
		// Walks the fields by index and writes each positive value into substep i; a zero or
		// negative value only shows an error dialog for that field and checking goes on. A
		// non-integer text ends the loop at once through the catch, so earlier substeps stay
		// updated and later ones untouched: with texts 3, abc, 5 only the 3 is stored.
		try {
			for (i = 0; i < timesTF.size(); i++) {
				int newTime = Integer.parseInt(timesTF.get(i).getText());
				if (newTime > 0) {
					substeps.get(i).setTimeunits(newTime);
				} else {
					String errorMsg = String.format(component.getRessources().getResourceByKey("dlg.errortext.22"), processtName);
					String errorTitle = component.getRessources().getResourceByKey("dlg.error.title") + " (ProcessEditorDialogPN)";
					JOptionPane.showMessageDialog(component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (NumberFormatException exception) {
			// If the user input is not an integer
			String errorMsg = String.format(component.getRessources().getResourceByKey("dlg.errortext.23"), substepsL.get(i).getText());
			String errorTitle = component.getRessources().getResourceByKey("dlg.error.title") + " (ProcessEditorDialogPN)";
			JOptionPane.showMessageDialog(component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
		}
		// The list given to setSubsteps is returned whether or not any field failed.
		return substeps;
	}

	/**
	 * The live list is returned, so a caller's changes affect this panel's rows and later sizing.
	 */
	public ArrayList<JTextField> getTimesTF() {
		return timesTF;
	}

	public ArrayList<JLabel> getSubstepsL() {
		return substepsL;
	}

	@Override
	public void paintComponent(Graphics g) {
		if (leviComponent.isTraceActive()) {
			System.out.println("CALL SubstepEditorPanelPN.paintComponent:");
		}
		// Antialiasing is switched on for this graphics context only after the background has been
		// painted.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (leviComponent.isTraceActive()) {
			System.out.println("END SubstepEditorPanelPN.paintComponent");
		}
	}

	/**
	 * Colors, then fonts, then texts, which rebuild the titled border from the current resource
	 * strings.
	 */
	public void updateLanguageColorFonts() {
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}

	private void setPanelTexte() {
		String labelStr = component.getRessources().getResourceByKey(keyHeader);
		headerLabel.setText(labelStr);
		// A new titled border is built on each call so a changed language shows in the title.
		etchedB = BorderFactory.createEtchedBorder();
		titledB = BorderFactory.createTitledBorder(etchedB, component.getRessources().getResourceByKey(keyTitle));
		setBorder(titledB);
	}

	private void setPanelColors() {
		Color backgroundColor = (Color) component.getConfiguration().getSettingByKey("ColorComponentBackground");
		Color foregroundColor = (Color) component.getConfiguration().getSettingByKey("ColorComponentForeground");
		Color buttonBackgroundColor = (Color) component.getConfiguration().getSettingByKey("ColorButtonBackground");
		setBackground(backgroundColor);
		setForeground(foregroundColor);
		contentVB.setBackground(backgroundColor);
		contentVB.setForeground(foregroundColor);
		substepsVB.setBackground(backgroundColor);
		substepsVB.setForeground(foregroundColor);
		timesVB.setBackground(backgroundColor);
		timesVB.setForeground(foregroundColor);
		contentHB.setBackground(backgroundColor);
		contentHB.setForeground(foregroundColor);
		headerLabel.setBackground(backgroundColor);
		headerLabel.setForeground(foregroundColor);
		for (int i = 0; i < substepsL.size(); i++) {
			substepsL.get(i).setBackground(backgroundColor);
			substepsL.get(i).setForeground(foregroundColor);
		}
		// Time fields get only the foreground color and keep their own background.
		for (int i = 0; i < timesTF.size(); i++) {
			timesTF.get(i).setForeground(foregroundColor);
		}
		for (int i = 0; i < substepsHB.size(); i++) {
			substepsHB.get(i).setBackground(backgroundColor);
			substepsHB.get(i).setForeground(foregroundColor);
		}
		for (int i = 0; i < timesHB.size(); i++) {
			timesHB.get(i).setForeground(foregroundColor);
			timesHB.get(i).setBackground(backgroundColor);
		}
	}

	private void setPanelFont() {
		// Labels and fields use the label font, the same one the width and height measurements
		// use, while the panel and boxes use the menu font that fitPanel measures the title with.
		Font labelFont = (Font) component.getConfiguration().getSettingByKey("FontLabel");
		Font menuFont = (Font) component.getConfiguration().getSettingByKey("FontMenu");
		setFont(menuFont);
		headerLabel.setFont(menuFont);
		contentVB.setFont(menuFont);
		contentHB.setFont(menuFont);
		substepsVB.setFont(menuFont);
		timesVB.setFont(menuFont);
		for (int i = 0; i < substepsL.size(); i++) {
			substepsL.get(i).setFont(labelFont);
		}
		for (int i = 0; i < timesTF.size(); i++) {
			timesTF.get(i).setFont(labelFont);
		}
		for (int i = 0; i < substepsHB.size(); i++) {
			substepsHB.get(i).setFont(menuFont);
		}
		for (int i = 0; i < timesHB.size(); i++) {
			timesHB.get(i).setFont(menuFont);
		}
	}

}
