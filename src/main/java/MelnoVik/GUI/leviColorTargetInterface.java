/*
 * Callback type for receiving a chosen color; leviColorDialog implements it.
 */
package MelnoVik.GUI;

import java.awt.Color;

public interface leviColorTargetInterface {

    public abstract void setSelectedColor(Color color);
}
