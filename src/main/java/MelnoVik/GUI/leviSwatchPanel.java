package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A grid of colour swatches of the leviSwatchChooserPanel.
 * @see leviMainSwatchPanel
 * @see leviRecentSwatchPanel
 */
public class leviSwatchPanel extends JPanel {

    static final long serialVersionUID = 1L;

    /** width and height of one swatch, the gap between two swatches is one pixel */
    protected static final int SWATCHSIZE = 10;

    protected leviComponent component;
    protected int columns;
    protected int rows;
    /** the swatch colours, row by row */
    protected Color[] colors;

    public leviSwatchPanel(leviComponent component, int columns, int rows) {
        this.component = component;
        this.columns = columns;
        this.rows = rows;
        colors = new Color[columns * rows];
        setPreferredSize(new Dimension(columns * (SWATCHSIZE + 1), rows * (SWATCHSIZE + 1)));
        updateColorLanguageFonts();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int i = 0; i < colors.length; i++) {
            int x = (i % columns) * (SWATCHSIZE + 1);
            int y = (i / columns) * (SWATCHSIZE + 1);
            g.setColor(colors[i]);
            g.fillRect(x, y, SWATCHSIZE, SWATCHSIZE);
            g.setColor(Color.black);
            g.drawRect(x, y, SWATCHSIZE - 1, SWATCHSIZE - 1);
        }
    }

    /** @return the colour of the swatch at the location, null if there is none */
    public Color getColorForLocation(int x, int y) {
        int column = x / (SWATCHSIZE + 1);
        int row = y / (SWATCHSIZE + 1);
        if (column >= columns || row >= rows) return null;
        return colors[row * columns + column];
    }

    public void updateColorLanguageFonts() {
        setBackground((Color) component.getConfiguration().getSettingByKey("ColorComponentBackground"));
        repaint();
    }
}
