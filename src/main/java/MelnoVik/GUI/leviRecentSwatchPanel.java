/*
 * Holds a 5 by 7 grid of recent colours, all white at first, with the newest at index 0.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.Color;
import java.util.Arrays;

/**
 * The colours chosen last, the most recent first.
 */
public class leviRecentSwatchPanel extends leviSwatchPanel {

    static final long serialVersionUID = 1L;

    public leviRecentSwatchPanel(leviComponent component) {
        super(component, 5, 7);
        Arrays.fill(colors, Color.white);
    }

    public void setMostRecentColor(Color color) {
        // The overlapping copy shifts every colour one place on, and the oldest, at the end, drops
        // out.
        System.arraycopy(colors, 0, colors, 1, colors.length - 1);
        colors[0] = color;
        repaint();
    }
}
