/*
 * A Swing panel that takes its colours, font and an HTML base setting from the learning
 * component's configuration, and remembers which page it has loaded. Each call to
 * updateLanguageColorFonts applies the colours and font again. When a page has been loaded, that
 * call also passes the page's last path segment to setNewContent.
 */
package MelnoVik.Avatar;

import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class leviAvatar extends JPanel {

	static final long serialVersionUID = 1L;
	
	public static final int AVATARWIDTH = 300;
	
	protected leviComponent learningComponent;
	
	/**
	 * The BasisHTMLAvatar setting from the configuration, or an empty string when that key is
	 * absent.
	 */
	protected String base;
	
	protected String loadedPage;

	/**
	 * Leaves learningComponent null, so setLearningComponent must be called before
	 * updateLanguageColorFonts, which reads its configuration.
	 */
	public leviAvatar() {
		learningComponent = null;
		base = null;
		loadedPage = null;
	}
	
	public leviAvatar(leviComponent leviComp) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviAvatar.Contructors(learningComponent)");
		learningComponent = leviComp;
		setLayout(new BorderLayout());
		loadedPage = null;
		
	    // keyExist is checked first, so a missing setting gives an empty base instead of a cast of
	    // whatever getSettingByKey returns.
	    if(learningComponent.getConfiguration().
		    keyExist("BasisHTMLAvatar")) {
		    base = (String)learningComponent.getConfiguration().
		    getSettingByKey("BasisHTMLAvatar");
		} else {
			base = "";
		}
		
		setPanelColors();
		setPanelFont();
		if (leviComponent.isTraceActive()) System.out.println("END leviAvatar.Contructors(learningComponent)");
	}
	public leviComponent getLearningComponent() {
		return learningComponent;
	}
	
	public String getLoadedPage() {
		return loadedPage;
	}
	
	public void setLearningComponent(leviComponent leviComp) {
		learningComponent = leviComp;
	}
	
	public void setLoadedPage(String html) {
		loadedPage = html;
	}
	
	public void paint(Graphics g) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviAvatar.paintComponent:");
		super.paint(g);
		if (leviComponent.isTraceActive()) System.out.println("END leviAvatar.paintComponent");
	}

	private void setPanelFont()
	{
		Font labelFont = (Font)learningComponent.
			getConfiguration().getSettingByKey("FontLabel");
		setFont(labelFont);
	}
	
	private void setPanelTexte()
	{
		if (loadedPage != null) {
			// Keeps only what follows the last slash. For example, "pages/help/intro.html" becomes
			// "intro.html". A name without a slash gives lastIndexOf -1, then 0, so the whole
			// string is kept.
			String file = 
				loadedPage.substring(loadedPage.lastIndexOf("/")+1);
			setNewContent(file);
		}
	}

	private void setPanelColors()
	{
		Color bgColor = (Color)learningComponent.
			getConfiguration().getSettingByKey("ColorComponentBackground");
		Color fgColor = (Color)learningComponent.
		getConfiguration().getSettingByKey("ColorComponentForeground");
		setBackground(bgColor);
		setForeground(fgColor);		
	}
	
	public void updateLanguageColorFonts() {
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}
	
	public void setNewContent(String html)
	{
			return;
	}
}
