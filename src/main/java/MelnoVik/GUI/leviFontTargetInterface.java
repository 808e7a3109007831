package MelnoVik.GUI;

import java.awt.Font;

/**
 * leviFontTargetInterface describes an interface for using a font chooser
 * dialog window.
 * 
 */
public interface leviFontTargetInterface {

	/**
	 * The method setSelectedFont sets the chosen Font into the source for the
	 * source of the actual action of the font chooser dialog window.
	 * 
	 * @param font
	 *            the Font set into the prepared source.
	 * 
	 */
	public void setSelectedFont(final Font font);

} // interface leviFontTargetInterface
