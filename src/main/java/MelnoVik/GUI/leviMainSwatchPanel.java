package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;

/**
 * The swatches to choose from: a row of greys, then rows of hues from light to dark.
 */
public class leviMainSwatchPanel extends leviSwatchPanel {

    static final long serialVersionUID = 1L;

    public leviMainSwatchPanel(leviComponent component) {
        super(component, 24, 8);
        for (int i = 0; i < columns; i++) {
            colors[i] = Color.getHSBColor(0f, 0f, 1f - (float) i / (columns - 1));
            for (int row = 1; row < rows; row++) {
                float lightness = (float) row / rows;
                colors[row * columns + i] = Color.getHSBColor((float) i / columns,
                        Math.min(1f, 2 * lightness), Math.min(1f, 2 * (1f - lightness) + 0.2f));
            }
        }
    }
}
