/*
 * Builds a dialog with one row per configuration setting whose key starts with "Color": a
 * right-aligned label, a small square preview filled with the stored color, and a choose button.
 * Pressing a button records it in selectedButton and opens the shared color chooser dialog with
 * that preview's color, passing this dialog as the target, so a chosen color comes back through
 * setSelectedColor into that one preview. OK writes every preview color back to the configuration,
 * saves it and asks the frame to refresh. Rows are tied to settings only by position, so the key
 * enumeration order must stay the same between construction and later passes.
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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * leviColorDialog is a dialog to Set all colors of component.
 */
public class leviColorDialog extends leviDialog implements leviColorTargetInterface {

    /**
     * Side of each preview square in pixels; the preview and button holder panels are PREVIEWSIZE
     * + 2 + 14 = 31 pixels square, and fitDialog uses the same 31 as the row height.
     */
    public static final int PREVIEWSIZE = 15;
    //this myself reference
    private leviColorTargetInterface myself = this;
    /**
     * Button whose chooser was opened last; setSelectedColor paints only its preview, and while it
     * is still null an incoming color is ignored.
     */
    private leviChooseButton selectedButton = null;
    //key to pass in Configuration
    private Enumeration keys;
    /**
     * Scratch field reused by every enumeration pass (constructor, OK, showDialog, setDialogTexte)
     * to hold the current key.
     */
    private String key;

    //Color Labels Box
    private ArrayList colorButtons;
    /**
     * These six lists are parallel: index i in each refers to the i-th "Color" key in enumeration
     * order, since the constructor adds to all of them in the same loop step.
     */
    private ArrayList colorButtonPanels;
    private ArrayList colorLabels;
    private ArrayList colorLabelPanels;
    private ArrayList previews;
    private ArrayList previewPanels;
    private Box colorsHB;
    private Box colorLabelsVB;
    private Box previewPanelsVB;
    private Box colorButtonsVB;
    /**
     * Holds the preview built most recently in the constructor loop; each row keeps its own
     * preview in the previews list.
     */
    JPanel preview;

    /**
     * Builds empty lists and boxes without reading any configuration, so this dialog has no rows,
     * no OK listener and no layout in contentVB.
     */
    public leviColorDialog() {
        super();
        colorLabels = new ArrayList();
        colorLabelPanels = new ArrayList();
        colorButtons = new ArrayList();
        colorButtonPanels = new ArrayList();
        previewPanels = new ArrayList();
        previews = new ArrayList();
        colorsHB = Box.createHorizontalBox();
        colorLabelsVB = Box.createVerticalBox();
        previewPanelsVB = Box.createVerticalBox();
        colorButtonsVB = Box.createVerticalBox();
        key = "";
        keys = null;

        setSize(400, 400);
    }

    /**
     * construct the leviColorDialog
     */
    public leviColorDialog(leviFrame frame) {
        super(frame, "dlg.color.title");
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviColorDialog.leviColorDialog:");
        }

        colorLabels = new ArrayList();
        colorLabelPanels = new ArrayList();
        colorButtons = new ArrayList();
        colorButtonPanels = new ArrayList();
        previewPanels = new ArrayList();
        previews = new ArrayList();

        colorsHB = Box.createHorizontalBox();
        colorLabelsVB = Box.createVerticalBox();
        previewPanelsVB = Box.createVerticalBox();
        colorButtonsVB = Box.createVerticalBox();

        // Every setting key is scanned; only keys starting with "Color" produce a row.
        keys = myFrame.getLearningComponent().getConfiguration().getKeysOfSettings();
        int i = 0;
        //to determine Color keys
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            //ckeck color key
            if (key.startsWith("Color")) {
                if (leviComponent.isTraceActive()) {
                    System.out.println("\tkey=" + key);
                }
                //define label string and panel
                String labelStr = myFrame.getLearningComponent()
                        .getRessources().getResourceByKey("dlg.color." + key) + ":";
                JLabel label = new JLabel(labelStr);
                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());
                // EAST in a BorderLayout pushes the label to the right edge, next to the preview
                // column.
                panel.add(label, BorderLayout.EAST);
                colorLabels.add(label);
                colorLabelPanels.add(panel);
                colorLabelsVB.add(panel);
                // Each column gets the same 10-pixel gap after every row, which keeps labels,
                // previews and buttons on matching rows.
                colorLabelsVB.add(Box.createRigidArea(new Dimension(0, 10)));
                //define preview picture
                preview = new JPanel();
                // The preview's 1-pixel border uses the configured foreground color;
                // setDialogColors rebuilds it on each color update.
                preview.setBorder(BorderFactory.createLineBorder((Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"), 1));
                preview.setPreferredSize(new Dimension(PREVIEWSIZE, PREVIEWSIZE));
                // Fixing maximum and minimum to the preferred size stops the vertical Box from
                // stretching or shrinking the square.
                preview.setMaximumSize(preview.getPreferredSize());
                preview.setMinimumSize(preview.getPreferredSize());
                // The square starts with the color currently stored under this key.
                Color color = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(key);
                preview.setBackground(color);
                //Add preview to panel
                JPanel previewPanel = new JPanel();
                previewPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
                previewPanel.setAlignmentY(JPanel.CENTER_ALIGNMENT);
                // Holder is 15 + 2 + 14 = 31 pixels square, the same as the button holder, so
                // preview and button rows have equal height.
                previewPanel.setPreferredSize(new Dimension(PREVIEWSIZE + 2 + 14, PREVIEWSIZE + 2 + 14));
                previewPanel.setMaximumSize(previewPanel.getPreferredSize());
                previewPanel.setMinimumSize(previewPanel.getPreferredSize());
                previewPanel.add(preview);
                previews.add(preview);
                previewPanels.add(previewPanel);
                previewPanelsVB.add(previewPanel);
                previewPanelsVB.add(Box.createRigidArea(new Dimension(0, 10)));
                //create button and its ActionListener
                leviChooseButton button = new leviChooseButton("button.color", myFrame.getLearningComponent(), preview, label);
                button.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (leviComponent.isTraceActive()) {
                            System.out.println("CALL ActionListener.actionPerformed: source=" + e.getSource().toString());
                        }
                        //get button reference
                        selectedButton = (leviChooseButton) e.getSource();
                        //show leviColorChooserDialog
                        myFrame.getLearningComponent().getColorChooseDialog().showDialog(true, selectedButton.getPreview().getBackground(), selectedButton.getPropertyLabel(), myself);
                    }
                });

                JPanel buttonP = new JPanel();
                // Same 31-pixel size as the preview holder; the button fills it through
                // BorderLayout.CENTER.
                buttonP.setPreferredSize(new Dimension(PREVIEWSIZE + 2 + 14, PREVIEWSIZE + 2 + 14));
                buttonP.setMaximumSize(buttonP.getPreferredSize());
                buttonP.setMinimumSize(buttonP.getPreferredSize());
                buttonP.setLayout(new BorderLayout());
                buttonP.add(button, BorderLayout.CENTER);
                colorButtons.add(button);
                colorButtonPanels.add(buttonP);
                colorButtonsVB.add(buttonP);
                colorButtonsVB.add(Box.createRigidArea(new Dimension(0, 10)));
                i++;

            }
        }

        // Three columns, labels, previews and buttons, laid side by side with 5-pixel gaps at both
        // edges and between columns.
        colorsHB.add(Box.createRigidArea(new Dimension(5, 0)));
        colorsHB.add(colorLabelsVB);
        colorsHB.add(Box.createRigidArea(new Dimension(5, 0)));
        colorsHB.add(previewPanelsVB);
        colorsHB.add(Box.createRigidArea(new Dimension(5, 0)));
        colorsHB.add(colorButtonsVB);
        colorsHB.add(Box.createRigidArea(new Dimension(5, 0)));

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int j = 0;
                // Keys are enumerated again and j counts only "Color" keys, so the j-th preview is
                // written to the j-th color key; if there are now more color keys than previews,
                // previews.get throws IndexOutOfBoundsException.
                keys = myFrame.getLearningComponent().getConfiguration().getKeysOfSettings();
                while (keys.hasMoreElements()) {
                    key = (String) keys.nextElement();
                    //ckeck color key
                    if (key.startsWith("Color")) {
                        myFrame.getLearningComponent().getConfiguration().putSettingByKey(key, ((JPanel) previews.get(j)).getBackground());
                        j++;
                    }
                }
                //save config
                myFrame.getLearningComponent().getConfiguration().saveConfiguration();
                //update language colors fonts
                myFrame.updateLanguageColorFonts();
                showDialog(false);
            }
        });

        contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
        contentVB.add(colorsHB);
        contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
        contentVB.add(buttonHB);
        contentVB.add(Box.createRigidArea(new Dimension(0, 10)));

        // Applies texts, colors and fonts once all rows exist, since the overridden setters
        // iterate the row lists.
        updateLanguageColorFonts();

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviColorDialog.leviColorDialog");
        }

    }

    /**
     * showDialog : show or hide the dialog box, refreshing the previews from the
     * configuration when shown
     *
     * @param visible
     */
    @Override
    public void showDialog(boolean visible) {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviColorDialog.showDialog:");
        }

        // On show, every preview is reloaded from the configuration, dropping colors picked since
        // the last show that OK did not store.
        if (visible) {
            int i = 0;
            keys = myFrame.getLearningComponent().getConfiguration().getKeysOfSettings();
            while (keys.hasMoreElements()) {
                key = (String) keys.nextElement();
                //ckeck color key
                if (key.startsWith("Color")) {
                    ((JPanel) previews.get(i)).setBackground((Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey(key));
                    i++;
                }
            }
        }
        // Called after the previews are refreshed, so the dialog appears with the stored colors.
        super.showDialog(visible);
        if (leviComponent.isTraceActive()) {
            System.out.println("END leviColorDialog.showDialog");
        }
    }

    @Override
    protected void setDialogFont() {
        // The base class gets the key "FontMenu"; the same font is read here directly for the row
        // labels it does not know about.
        Font menuFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
        super.setDialogFont("FontMenu");
        for (int i = 0; i < colorLabels.size(); i++) {
            JLabel label = (JLabel) colorLabels.get(i);
            label.setFont(menuFont);
        }

    }

    @Override
    public void fitDialog() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviColorDialog.fitDialog:");
        }

        // getGraphics returns null while the dialog is not displayable; sizing is then skipped and
        // only the base fitDialog runs.
        Graphics2D g2 = (Graphics2D) this.getGraphics();
        int maxWidth = 0;
        int maxHeight = 0;
        int maxLabelWidth = 0;
        if (g2 != null) {
            //measure the widest label
            g2.setFont(this.getFont());
            FontRenderContext context = g2.getFontRenderContext();
            for (int i = 0; i < colorLabels.size(); i++) {
                // Widths are measured with the dialog's font, not each label's own font.
                Rectangle2D boundsLabel = this.getFont().getStringBounds(((JLabel) colorLabels.get(i)).getText(), context);
                if (maxLabelWidth < (int) boundsLabel.getWidth()) {
                    maxLabelWidth = (int) boundsLabel.getWidth();
                }
            }

            // Width is widest label + 2 * 10 + 62; e.g. a widest label of 150 pixels gives 232.
            maxWidth = maxLabelWidth + 2 * 10 + 62;
            // Height is 10 + n * 31 + n * 10 for n rows; e.g. 5 rows give 10 + 155 + 50 = 215.
            maxHeight = 10 + colorLabels.size() * (PREVIEWSIZE + 2 + 14) + colorLabels.size() * 10;
            getRootPane().setSize(maxWidth, maxHeight);
            getRootPane().setMaximumSize(new Dimension(maxWidth, maxHeight));
            getRootPane().setPreferredSize(new Dimension(maxWidth, maxHeight));
            // Releases the Graphics obtained from getGraphics.
            g2.dispose();
        }

        super.fitDialog();
        if (leviComponent.isTraceActive()) {
            System.out.println("END leviColorDialog.fitDialog");
        }
    }

    @Override
    protected void setDialogTexte() {
        super.setDialogTexte(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.color.title"));
        //set all Color Labels
        int i = 0;
        // Labels are retitled by position, the i-th "Color" key updating the i-th label, as in the
        // constructor.
        keys = myFrame.getLearningComponent().getConfiguration().getKeysOfSettings();
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            //ckeck color key
            if (key.startsWith("Color")) {
                String labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.color." + key) + ":";
                ((JLabel) colorLabels.get(i)).setText(labelStr);
                i++;
            }
        }
    }

    /**
     * Set dialog colors
     * 		set Background, Foreground
     * 		of inherited components
     * 		of specific components
     */
    @Override
    protected void setDialogColors() {

        // Colors are read once; the loop applies them to every row component the base class does
        // not handle.
        Color backgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
        Color foregroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
        Color buttonBackgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorButtonBackground");

        // Base components are colored first, then the row-specific panels, labels and buttons.
        super.setDialogColors();

        // All row lists have the same size, so indexing them with the colorLabels count stays
        // within each.
        for (int i = 0; i < colorLabels.size(); i++) {
            ((JPanel) colorLabelPanels.get(i)).setBackground(backgroundColor);
            ((JPanel) colorLabelPanels.get(i)).setForeground(foregroundColor);
            ((JPanel) colorButtonPanels.get(i)).setBackground(backgroundColor);
            ((JPanel) colorButtonPanels.get(i)).setForeground(foregroundColor);

            ((JPanel) previewPanels.get(i)).setForeground(foregroundColor);
            ((JPanel) previewPanels.get(i)).setBackground(backgroundColor);

            ((JPanel) previews.get(i)).setBorder(BorderFactory.createLineBorder((Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"), 1));

            ((JLabel) colorLabels.get(i)).setBackground(backgroundColor);
            ((JLabel) colorLabels.get(i)).setForeground(foregroundColor);

            ((leviButton) colorButtons.get(i)).setBackground(buttonBackgroundColor);
        }

    }

    /**
     * update LanguageColorFonts
     * 		all specific components
     * 		then call inherited method
     */
   @Override
    public void updateLanguageColorFonts() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviColorDialog.updateLanguageColorFonts:");
        }
        // Buttons are refreshed before the base update, which in turn calls the overridden text,
        // color and font setters.
        for (int i = 0; i < colorButtons.size(); i++) {
            ((leviChooseButton) colorButtons.get(i)).updateLanguageColorFonts();
        }
        super.updateLanguageColorFonts();

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviColorDialog.updateLanguageColorFonts");
        }
    }

    /**
     * set preview color from color selectet in leviColorChooserDialog
     * @param selectedColor
     */
    public void setSelectedColor(Color selectedColor) {

        // Nothing changes if no choose button has been pressed yet.
        if (selectedButton != null) {
            selectedButton.getPreview().setBackground(selectedColor);
        }
    }
}
