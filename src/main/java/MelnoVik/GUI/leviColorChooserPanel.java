package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;

/**
 * Panel with a swatch chooser in the center and a titled preview below it. Both share the same
 * selection model and preview panel.
 */
public class leviColorChooserPanel extends JPanel implements Accessible {
    /**
     * Identifies a change to the model.
     *
     * @see #getSelectionModel
     * @see #setSelectionModel
     * @see ColorSelectionModel
     */
    public static final String SELECTION_MODEL_PROPERTY = "selectionModel";
    /**
     * Identifies a change to the preview panel.
     *
     * @see #getPreviewPanel
     * @see #setPreviewPanel
     */
    public static final String PREVIEW_PANEL_PROPERTY = "previewPanel";
    /**
     * Identifies a change to the chooser panel.
     *
     * @see #getChooserPanel
     * @see #setChooserPanel
     */
    public static final String CHOOSER_PANELS_PROPERTY = "chooserPanels";
    private ColorSelectionModel selectionModel;
    private leviPreviewPanel previewPanel;
    private leviSwatchChooserPanel chooserPanel;
    private JPanel borderPanel;
    private boolean dragEnabled;
    private leviComponent component;

    /**
     * Creates a <code>leviColorChooserPanel</code> with a <code>ColorModel</code> that
     * specifies the initially selected color to white, <code>Color.white</code>.
     */
    public leviColorChooserPanel(leviComponent component) {
        this(component, Color.white);
    }

    /**
     * Creates a <code>leviColorChooserPanel</code> with the specified initial color.
     *
     * @param initialColor the initial color set in the <code>ColorModel</code>
     */
    public leviColorChooserPanel(leviComponent component, Color initialColor) {
        this(component, new DefaultColorSelectionModel(initialColor));
    }

    /**
     * Creates a <code>leviColorChooserPanel</code> with the specified
     * <code>ColorModel</code>.
     *
     * @param model the <code>ColorModel</code> that specifies the current HSV, RGB
     * color selected by the dialog.
     */
    public leviColorChooserPanel(leviComponent component, ColorSelectionModel model) {
        // Store component first: the child panels and the setPanel* calls read their settings
        // through it.
        this.component = component;
        selectionModel = model;

        dragEnabled = false;
        setLayout(new BorderLayout());
        previewPanel = new leviPreviewPanel(component);
        // The swatch panel is handed the preview panel, so the preview must be created first.
        chooserPanel = new leviSwatchChooserPanel(component, selectionModel, previewPanel);
        Border targetEtchedB = BorderFactory.createEtchedBorder();
        Border targetTitledB = BorderFactory.createTitledBorder(targetEtchedB,
                UIManager.getString("ColorChooser.previewText"));

        // titled border panel around the preview
        borderPanel = new JPanel();
        // setPanelTexte installs the same border again later. That rebuild is what lets a language
        // change pick up the current UIManager text.
        borderPanel.setBorder(targetTitledB);
        borderPanel.add(previewPanel);
        // borderPanel must exist before these calls: setPanelColors colors it and setPanelTexte
        // replaces its border.
        setPanelColors();
        setPanelFont();
        setPanelTexte();

        add(chooserPanel, BorderLayout.CENTER);
        add(borderPanel, BorderLayout.SOUTH);
    }

    /**
     * Gets the current color value from the color chooser.
     *
     * @return the current color value from the color chooser
     */
    public Color getColor() {
        return selectionModel.getSelectedColor();
    }

    /**
     * Sets the current color of the color chooser to the specified color.
     *
     * @param color the color to be set in the color chooser
     */
    public void setColor(Color color) {
        selectionModel.setSelectedColor(color);
    }

    /**
     * Sets the current color of the color chooser to the color built from the
     * specified red, green and blue components.
     *
     * @param r the red component of the new color
     * @param g the green component of the new color
     * @param b the blue component of the new color
     */
    public void setColor(int r, int g, int b) {
        setColor(new Color(r, g, b));
    }

    /**
     * Sets the current color of the color chooser to the specified color. The
     * <code>c</code> argument is an integer value which encodes the new color in
     * three 8-bit fields or one 24-bit field.
     *
     * @param c an integer value which encodes the new color in three 8-bit fields
     * or one 24-bit field.
     */
    public void setColor(int c) {
        // Only the low 24 bits are used, and any alpha byte is dropped. Masking with 0xFF also
        // cancels the sign extension of >> for negative values. Example: 0x336699 gives r=51,
        // g=102, b=153.
        setColor((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
    }

    /**
     * Sets whether drag is enabled.
     *
     * @throws HeadlessException if enabling in a headless environment
     */
    public void setDragEnabled(boolean b) {
        // Only enabling is refused without a display; disabling always succeeds.
        if (b && GraphicsEnvironment.isHeadless()) {
            throw new HeadlessException();
        }
        dragEnabled = b;
    }

    /**
     * Returns whether drag is enabled.
     */
    public boolean getDragEnabled() {
        return dragEnabled;
    }

    /**
     * Sets the preview panel and fires a property change if it differs from the
     * current one.
     *
     * @param preview a <code>JComponent</code> which displays the current color from
     * the selection model
     */
    public void setPreviewPanel(leviPreviewPanel preview) {
        // Compared by identity, so setting the current preview again is a no-op and fires no
        // event.
        if (previewPanel != preview) {
            leviPreviewPanel oldPreview = previewPanel;
            previewPanel = preview;
            // Remove the old preview before adding the new one so borderPanel never holds both.
            borderPanel.remove(oldPreview);
            borderPanel.add(preview);
            // The swatch panel keeps its own preview reference, which must follow the replacement.
            chooserPanel.preview = preview;
            revalidate();
            // Fired after the swap and revalidate, so listeners see the new preview already
            // installed.
            firePropertyChange(PREVIEW_PANEL_PROPERTY, oldPreview, preview);
        }
    }

    /**
     * Returns the preview panel that shows a chosen color.
     *
     * @return a <code>JComponent</code> object -- the preview panel
     */
    public JComponent getPreviewPanel() {
        return previewPanel;
    }

    /**
     * Sets the chooser panel and fires a property change.
     *
     * @param panel a <code>JComponent</code> object which allows the user to select a
     * color
     */
    public void setChooserPanel(leviSwatchChooserPanel panel) {
        leviSwatchChooserPanel oldPanel = chooserPanel;
        chooserPanel = panel;
        // The old panel leaves the CENTER slot before the new one takes it.
        remove(oldPanel);
        add(panel, BorderLayout.CENTER);
        revalidate();
        firePropertyChange(CHOOSER_PANELS_PROPERTY, oldPanel, panel);
    }

    /**
     * Returns the chooser panel that displays the swatches.
     *
     * @return a <code>JComponent</code> object -- the chooser panel
     */
    public leviSwatchChooserPanel getChooserPanel() {
        return chooserPanel;
    }

    /**
     * Returns the current data model for this <code>leviColorChooserPanel</code>.
     *
     * @return the <code>ColorSelectionModel</code> which lets you set and get the
     * color property of this <code>leviColorChooserPanel</code>
     */
    public ColorSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Specifies the data model for the <code>leviColorChooserPanel</code> color property.
     *
     * @beaninfo description: The selection model for the color chooser. bound:
     * true
     *
     * @param newModel the new <code>ColorSelectionModel</code> object
     */
    public void setSelectionModel(ColorSelectionModel newModel) {
        ColorSelectionModel oldModel = selectionModel;
        selectionModel = newModel;
        // Bound property: listeners get both old and new model.
        firePropertyChange(SELECTION_MODEL_PROPERTY, oldModel, newModel);
    }

    /**
     * Returns a string representation of this <code>leviColorChooserPanel</code>. This
     * method is intended to be used only for debugging purposes, and the content and
     * format of the returned string may vary between implementations. The returned
     * string may be empty but may not be <code>null</code>.
     *
     * @return a string representation of this <code>leviColorChooserPanel</code>
     */
    protected String paramString() {
        StringBuffer chooserPanelsString = new StringBuffer("");
        chooserPanelsString.append("[" + chooserPanel.toString() + "]");

        // A null preview is shown as an empty string.
        String previewPanelString = (previewPanel != null ? previewPanel.toString() : "");

        return super.paramString()
                + ",chooserPanels="
                + chooserPanelsString.toString()
                + ",previewPanel="
                + previewPanelString;
    }

    protected AccessibleContext accessibleContext = null;

    /**
     * Returns the AccessibleContext associated with this panel. It takes the form
     * of an AccessibleJColorChooser, created if necessary.
     *
     * @return an AccessibleJColorChooser that serves as the AccessibleContext of
     * this panel
     */
    public AccessibleContext getAccessibleContext() {
        // Created lazily on first request and reused after that.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJColorChooser();
        }
        return accessibleContext;
    }

    /**
     * This class implements accessibility support for the <code>leviColorChooserPanel</code> class.
     * It provides an implementation of the Java Accessibility API appropriate to color chooser
     * user-interface elements.
     */
    protected class AccessibleJColorChooser extends JComponent.AccessibleJComponent {

        protected AccessibleJColorChooser() {
            super();
        }

        /**
         * Gets the role of this object.
         *
         * @return an instance of AccessibleRole describing the role of the object
         *
         * @see AccessibleRole
         */
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.COLOR_CHOOSER;
        }

    }

    private void setPanelFont() {
        // The configuration must hold a Font under "FontLabel"; any other type fails the cast.
        Font labelFont = (Font) component.getConfiguration().getSettingByKey("FontLabel");
        setFont(labelFont);
    }

    private void setPanelTexte() {
        Border targetEtchedB = BorderFactory.createEtchedBorder();
        Border targetTitledB = BorderFactory.createTitledBorder(targetEtchedB,
                UIManager.getString("ColorChooser.previewText"));
        borderPanel.setBorder(targetTitledB);
    }

    private void setPanelColors() {
        // Both settings must be Color values; any other type fails the cast.
        Color backgroundColor = (Color) component.getConfiguration().getSettingByKey("ColorComponentBackground");
        Color foregroundColor = (Color) component.getConfiguration().getSettingByKey("ColorComponentForeground");

        setBackground(backgroundColor);
        setForeground(foregroundColor);
        borderPanel.setBackground(backgroundColor);
        borderPanel.setForeground(foregroundColor);
    }

    /**
     * Updates the panel GUI language and colors and fonts.
     */
    public void updateColorLanguageFonts() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviColorChooserPanel.updateColorLanguageFonts:");
        }

        // The child panels refresh themselves first; then this panel's colors, font and border
        // title are reapplied from the configuration.
        chooserPanel.updateColorLanguageFonts();
        previewPanel.updateColorLanguageFonts();

        setPanelColors();
        setPanelFont();
        setPanelTexte();

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviColorChooserPanel.updateColorLanguageFonts:");
        }

    }
}
