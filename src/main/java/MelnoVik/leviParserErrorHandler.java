/*
 * Shows each SAX warning, error and fatal error in a modal dialog built from the component's
 * resource texts, and records whether an error or fatal error occurred. After parsing, the caller
 * reads that record through foundError; warnings only show a dialog and leave it unset.
 */
package MelnoVik;

import javax.swing.JOptionPane;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Errorhandler der SAX Parser
 *
 */
public class leviParserErrorHandler implements ErrorHandler 
{
	/**
	 * Supplies both the resource texts and the parent frame of the dialogs.
	 */
	private leviComponent component;
	private boolean errorFound = false;
	private String errorMsg;
	private String errorTitle;

	public leviParserErrorHandler (leviComponent component)
	{
		this.component = component;
		errorFound = false;
	}

	public void warning (SAXParseException exception) throws SAXException 
	{
		errorMsg = String.format(component.getRessources().getResourceByKey("dlg.errortext.17"), exception.getMessage());
		errorTitle= component.getRessources().getResourceByKey("dlg.warning.title") + " (leviParserErrorHandler).";
		JOptionPane.showMessageDialog (component.getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE);
	}

	public void error (SAXParseException exception) throws SAXException 
	{
		errorMsg = String.format(component.getRessources().getResourceByKey("dlg.errortext.17"), exception.getMessage());
		errorTitle= component.getRessources().getResourceByKey("dlg.error.title") + " (leviParserErrorHandler).";
		JOptionPane.showMessageDialog (component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
		// Set after the dialog closes, so foundError turns true only once the user has dismissed
		// it.
		errorFound = true;
	}

	public void fatalError(SAXParseException exception) throws SAXException 
	{
		errorMsg = String.format(component.getRessources().getResourceByKey("dlg.errortext.17"), exception.getMessage());
		errorTitle= component.getRessources().getResourceByKey("dlg.error.title") + " (leviParserErrorHandler)."; 
		JOptionPane.showMessageDialog (component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
		errorFound = true;
	}

	/**
	 * The flag is never cleared, so a reused handler keeps returning true after its first error.
	 */
	public boolean foundError()
	{
		return errorFound;
	}
}
