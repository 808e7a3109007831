package ZalsaLia.Avatar;

import MelnoVik.Avatar.leviAvatar;
import MelnoVik.Avatar.leviHyperlinkListener;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class AvatarPN extends leviAvatar {
	/** Java internal serial id	 */
	static final long serialVersionUID = 1L;

    /** JTextPane objects are used to show html files */
    private JTextPane htmlTP;
    /** All JTextPane objects are integrated into a scrollable view */
    private JScrollPane htmlSP;
    private leviHyperlinkListener hyperlinkListener;
    
    /**
     * URL of the page to be loaded into the text pane.
     */
    private URL waitForLoad;
	
    /**
     * Default constructor, if needed
     */
    public AvatarPN() {
    }

    /**
     * Creates the avatar for the given component: a non-editable
     * text pane within a scroll pane, showing the initial
     * welcome page.
     *
     * @param learningComponent the component having this avatar GUI element
     */
    public AvatarPN(ComponentPN learningComponent) {
    	super(learningComponent);

    	hyperlinkListener = new leviHyperlinkListener(this);
    	htmlTP = new JTextPane();
    	htmlTP.setEditable(false);
    	htmlTP.addHyperlinkListener(hyperlinkListener);
    	// htmlTP must exist before this call, since the queued load uses it; setPanelTexte below
    	// queues index.html again, as it is now the loaded page.
    	setNewContent("index.html");
    	htmlSP = new JScrollPane(htmlTP);
	    htmlSP.setBorder(null);
	    
    	add(htmlSP, BorderLayout.CENTER);
    
    	// Colors are set only after htmlSP exists, because setPanelColors also colors the scroll
    	// pane.
    	setPanelColors();
    	setPanelFont();
    	setPanelTexte();
    }
    
    /**
	 * Paints the panel.
	 * 
	 * @param g <code>Graphics</code> to paint the panel
	 */
	@Override
	public void paint(Graphics g) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL AvatarPN.paintComponent: currentPage=" + getLoadedPage());
		super.paint(g);
		if(leviComponent.isTraceActive())
			System.out.println("END AvatarPN.paintComponent");
	}
	
	/**
	 * Sets the label font from the configuration's settings
	 * as the font of this panel.
	 */
	private void setPanelFont() {
		// The setting is cast without a check, so a value of another type raises a
		// ClassCastException.
		Font labelFont = (Font)(learningComponent.getConfiguration().getSettingByKey("FontLabel"));
		setFont(labelFont );
	}

	/**
	 * Reloads the current page if one is already loaded,
	 * since its content depends on the current language settings.
	 */
	private void setPanelTexte() {
		// A null or empty page name means nothing has been loaded yet, so there is nothing to
		// reload.
		if(getLoadedPage() != null && getLoadedPage().length() > 0)
			setNewContent(getLoadedPage());
	}
	
	/**
	 * Sets the component's background and foreground colors
	 * from the configuration to the text pane and the scroll pane.
	 */
	private void setPanelColors() {
		Color backgroundColor = (Color)(learningComponent.getConfiguration().getSettingByKey("ColorComponentBackground"));
		Color foregroundColor = (Color)(learningComponent.getConfiguration().getSettingByKey("ColorComponentForeground"));
		htmlTP.setBackground(backgroundColor);
		htmlTP.setForeground(foregroundColor);
		htmlSP.setBackground(backgroundColor);
		htmlSP.setForeground(foregroundColor);
	}

	/**
	 * After a change of colors, font sizes or the displayed
	 * language the colors, the font and the page are updated.
	 */
	@Override
	public void updateLanguageColorFonts() {
		super.updateLanguageColorFonts();
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}

	/**
	 * Loads a new page into the text pane. The URL consists of
	 * the html base path, the component's language and the given
	 * file, which may contain an anchor after '#'.
	 * The loaded page is stored with {@link #setLoadedPage(String)}.
	 * @param file the file to be loaded
	 */
	@Override
	public void setNewContent(String file) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL AvatarPN.setNewContent:");
		// Only the part before '#' is looked up as a resource; the anchor is appended to the
		// resolved URL, e.g. "index.html#top" resolves index.html, then "#top" is added.
		int i = file.indexOf("#");
		if(i < 0)
			waitForLoad = ComponentPN.class.getResource(base + getLearningComponent().getLanguage() + "/" + file);
		else {
			waitForLoad = ComponentPN.class.getResource(base + getLearningComponent().getLanguage() + "/" + file.substring(0, i));
			try {
				if (waitForLoad != null) // a missing page is reported when it is loaded
					waitForLoad = new URL(waitForLoad.toString() + file.substring(i));
			} catch(MalformedURLException mue) {
				String errorMsg = String.format(learningComponent.getRessources().getResourceByKey("dlg.errortext.18"), file.substring(i));
				String errorTitle = learningComponent.getRessources().getResourceByKey("dlg.error.title") + " (AvatarPN)";
				JOptionPane.showMessageDialog(learningComponent.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
			}
		}
		// The page is loaded later on the event thread, and the runnable reads the field
		// waitForLoad only when it runs, so if setNewContent is called again before then, both
		// queued runs load the newest URL.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					htmlTP.setPage(waitForLoad);
				} catch (IOException e) {
					String errorMsg = String.format(learningComponent.getRessources().getResourceByKey("dlg.errortext.16"), e.getMessage());
					String errorTitle = learningComponent.getRessources().getResourceByKey("dlg.error.title") + " (AvatarPN)";
					JOptionPane.showMessageDialog(learningComponent.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		// The page is recorded here, before the queued load has run and even when the resource was
		// not found, so setPanelTexte reloads whatever was last requested.
		setLoadedPage(file);
		if(leviComponent.isTraceActive())
			System.out.println("END AvatarPN.setNewContent:");
	}

	/** 
	 * Shows index.html as the "Welcome" page.
	 */
	public void showWelcome() {
		setNewContent("index.html");
	}
}
