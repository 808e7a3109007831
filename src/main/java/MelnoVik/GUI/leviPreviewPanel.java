/*
 * Paints the foreground colour as a rectangle inset in the panel, over a background taken from the
 * configuration setting ColorComponentBackground.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Shows the chosen colour: the leviSwatchChooserPanel sets it as the foreground.
 */
public class leviPreviewPanel extends JPanel {

    static final long serialVersionUID = 1L;

    private leviComponent component;

    public leviPreviewPanel(leviComponent component) {
        this.component = component;
        setPreferredSize(new Dimension(120, 40));
        updateColorLanguageFonts();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getForeground());
        // Insets 10 pixels at each side and 5 at top and bottom, so the preferred 120 by 40 size
        // gives a 100 by 30 rectangle.
        g.fillRect(10, 5, getWidth() - 20, getHeight() - 10);
    }

    public void updateColorLanguageFonts() {
        setBackground((Color) component.getConfiguration().getSettingByKey("ColorComponentBackground"));
    }
}
