/*
 * Supplies a color-chooser tab with a main grid of swatches and a strip of recently picked colors,
 * styled with the learning component's configured colors and font. Pressing a main swatch sets the
 * selection model, pushes the color onto the recent strip and sets the preview panel's foreground;
 * pressing a recent swatch only sets the selection model. The whole panel tree is built in the
 * constructor rather than in buildChooser. uninstallChooserPanel detaches both listeners and drops
 * the panels, and updateColorLanguageFonts refreshes both swatch panels and then the holders and
 * caption.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorSelectionModel;

public class leviSwatchChooserPanel
	extends AbstractColorChooserPanel {

    /**
     * Declared as leviSwatchPanel but assigned a leviMainSwatchPanel in the constructor.
     */
    leviSwatchPanel swatchPanel;
    leviRecentSwatchPanel recentSwatchPanel;
    leviPreviewPanel preview;
    JPanel superHolder;
    JPanel mainHolder;
    JPanel recentHolder;
    JPanel recentLabelHolder;
    JPanel recentHolderHolder;
    JLabel recentLabel;
    MouseListener mainSwatchListener;
    MouseListener recentSwatchListener;
    /**
     * Model that clicks write into; it comes from the constructor, not from the enclosing chooser.
     */
    ColorSelectionModel colorSelectionModel;
    private leviComponent component;
    /**
     * Caption for the recent strip, taken from the Swing look-and-feel defaults and read again in
     * setPanelTexte.
     */
    private String recentStr = UIManager.getString("ColorChooser.swatchesRecentText");

    /**
     * Builds the nesting superHolder → mainHolder (main swatches, center) and superHolder →
     * recentHolderHolder (line end) → recentLabelHolder (caption on top) → recentHolder (recent
     * swatches). Colors are set inline here and again by setPanelColors at the end.
     */
    public leviSwatchChooserPanel(leviComponent component, ColorSelectionModel model, leviPreviewPanel preview) {
        Border etchedBorder;
        Color background;
        Color foreground;

        this.component = component;
        colorSelectionModel = model;
        this.preview = preview;
        background = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
        foreground = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentForeground");

        this.setBackground(background);
        this.setForeground(foreground);

        superHolder = new JPanel(new BorderLayout());
        superHolder.setBackground(background);
        superHolder.setForeground(foreground);
        swatchPanel = new leviMainSwatchPanel(this.component);
        swatchPanel.getAccessibleContext().setAccessibleName(getDisplayName());
        recentSwatchPanel = new leviRecentSwatchPanel(this.component);
        recentSwatchPanel.getAccessibleContext().setAccessibleName(recentStr);
        mainSwatchListener = new MainSwatchListener();
        swatchPanel.addMouseListener(mainSwatchListener);
        recentSwatchListener = new RecentSwatchListener();
        recentSwatchPanel.addMouseListener(recentSwatchListener);
        mainHolder = new JPanel(new BorderLayout());
        // One border instance shared by both holders: a black outer line around a white inner
        // line.
        etchedBorder = new CompoundBorder(new LineBorder(Color.black),
                                          new LineBorder(Color.white));
        mainHolder.setBorder(etchedBorder);
        mainHolder.add(swatchPanel, BorderLayout.CENTER);
        mainHolder.setBackground(background);
        mainHolder.setForeground(foreground);
        superHolder.add(mainHolder, BorderLayout.CENTER);

        recentHolder = new JPanel(new BorderLayout());
        recentSwatchPanel.addMouseListener(recentSwatchListener);
        recentHolder.setBorder(etchedBorder);
        recentHolder.add(recentSwatchPanel, BorderLayout.CENTER);
        recentHolder.setBackground(background);
        recentHolder.setForeground(foreground);

        recentLabelHolder = new JPanel(new BorderLayout());
        recentLabelHolder.add(recentHolder, BorderLayout.CENTER);
        recentLabelHolder.setBackground(background);
        recentLabelHolder.setForeground(foreground);
        recentLabel = new JLabel(recentStr);
        recentLabel.setLabelFor(recentSwatchPanel);
        recentLabelHolder.add(recentLabel, BorderLayout.NORTH);
        recentHolderHolder = new JPanel(new BorderLayout());
        // The 10-pixel gap goes on the side facing the main grid: left for left-to-right
        // orientation, right otherwise. Orientation is read only here, so a later change does not
        // move the gap.
        if (this.getComponentOrientation().isLeftToRight()) {
            recentHolderHolder.setBorder(new EmptyBorder(2, 10, 2, 2));
        } else {
            recentHolderHolder.setBorder(new EmptyBorder(2, 2, 2, 10));
        }
        recentHolderHolder.setBackground(background);
        recentHolderHolder.setForeground(foreground);
        recentHolderHolder.add(recentLabelHolder, BorderLayout.CENTER);
        // LINE_END follows the component orientation, matching the gap chosen above.
        superHolder.add(recentHolderHolder, BorderLayout.LINE_END);
        this.add(superHolder);

        // These calls use every holder and recentLabel, so they must stay after the layout is
        // built.
        this.setPanelColors();
        this.setPanelFont();
        this.setPanelTexte();
    }

    /**
     * Also used as the accessible name of the main swatch grid.
     */
    public String getDisplayName() {
        return UIManager.getString("ColorChooser.swatchesNameText");
    }

    /**
     * Returning null means this panel supplies no icons, small or large.
     */
    public Icon getSmallDisplayIcon() {
        return null;
    }

    public Icon getLargeDisplayIcon() {
        return null;
    }

    public void installChooserPanel(JColorChooser enclosingChooser) {
        super.installChooserPanel(enclosingChooser);
    }

    /**
     * Left empty because the constructor builds all children; super.installChooserPanel calls this
     * method, so putting construction here would build the panels a second time.
     */
    protected void buildChooser() {
    }

    /**
     * Afterwards the swatch panels and listeners are null and all children are removed, so
     * updateColorLanguageFonts must not be called again on this instance.
     */
    public void uninstallChooserPanel(JColorChooser enclosingChooser) {
        super.uninstallChooserPanel(enclosingChooser);
        swatchPanel.removeMouseListener(mainSwatchListener);
        recentSwatchPanel.removeMouseListener(recentSwatchListener);
        swatchPanel = null;
        recentSwatchPanel = null;
        mainSwatchListener = null;
        recentSwatchListener = null;
        removeAll();
    }

    /**
     * Empty: the panel only writes the selection to the model and does not show changes made
     * elsewhere.
     */
    public void updateChooser() {
    }

    class RecentSwatchListener
    extends MouseAdapter
    implements Serializable {
        /**
         * Selects the color under the pointer in the recent strip; the recent strip and the
         * preview are left as they are.
         */
        public void mousePressed(MouseEvent e) {
            Color color = recentSwatchPanel.getColorForLocation(e.getX(),
                                                                e.getY());
            colorSelectionModel.setSelectedColor(color);
        }
    }

    class MainSwatchListener
    extends MouseAdapter
    implements Serializable {
        /**
         * Order: selection model first, then the recent strip, then the preview foreground, so one
         * click on a main swatch updates all three.
         */
        public void mousePressed(MouseEvent e) {
            Color color = swatchPanel.getColorForLocation(e.getX(), e.getY());
            colorSelectionModel.setSelectedColor(color);
            recentSwatchPanel.setMostRecentColor(color);
            preview.setForeground(color);
        }
    }

    /**
     * Sets the "FontLabel" font on this panel only; the caption and holders keep their own fonts.
     */
    private void setPanelFont() {
        Font tmpFont;
        tmpFont = (Font) this.component.getConfiguration().getSettingByKey("FontLabel");
        this.setFont(tmpFont);
    }

    private void setPanelTexte() {
        // Read again so that a change of look-and-feel defaults shows in the caption.
        recentStr = UIManager.getString("ColorChooser.swatchesRecentText");
        recentLabel.setText(recentStr);
    }

    /**
     * Reads both colors fresh from configuration and applies them to this panel and all four
     * holders; recentLabel keeps its default colors.
     */
    private void setPanelColors() {
        Color bg = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
        Color fg = (Color) this.component.getConfiguration().getSettingByKey("ColorComponentForeground");
        this.setBackground(bg);
        this.setForeground(fg);
        superHolder.setBackground(bg);
        superHolder.setForeground(fg);
        mainHolder.setBackground(bg);
        mainHolder.setForeground(fg);
        recentHolder.setBackground(bg);
        recentHolder.setForeground(fg);
        recentLabelHolder.setBackground(bg);
        recentLabelHolder.setForeground(fg);
        recentHolderHolder.setBackground(bg);
        recentHolderHolder.setForeground(fg);
    }

    /**
     * Swatch panels refresh first, then this panel's colors, font and caption; the swatch panels
     * must still be present.
     */
    public void updateColorLanguageFonts() {
        if (leviComponent.isTraceActive())
            System.out.println("CALL leviSwatchChooserPanel.updateColorLanguageFonts:");
        swatchPanel.updateColorLanguageFonts();
        recentSwatchPanel.updateColorLanguageFonts();
        this.setPanelColors();
        this.setPanelFont();
        this.setPanelTexte();
        if (leviComponent.isTraceActive())
            System.out.println("END leviSwatchChooserPanel.updateColorLanguageFonts:");
    }

}
