/*
 * Builds a menu whose label, colors and fonts come from the frame's learning component: the label
 * is looked up as a resource by key, and colors and fonts are read as configuration settings.
 * Items are added through addToMenu, which creates an Action class by name through reflection,
 * binds it to the learning component and its resource key, and colors the resulting item.
 * updateLanguageColorFonts walks nested leviSubmenu children first, then re-applies colors, font
 * and text to this menu and its direct items, so one call on a top menu refreshes the whole tree.
 */
package MelnoVik.GUI;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class leviSubmenu extends JMenu {
    static final long serialVersionUID = 1;

    /**
     * Frame that supplies the learning component for resources and settings. The no-arg
     * constructor leaves it null, so setFrame must be called before addToMenu or
     * updateLanguageColorFonts, since both read through it.
     */
    private leviFrame myFrame;

    /**
     * Resource key of this menu's own label, kept so setPanelTexte can resolve it again after a
     * language change.
     */
    private String keyLabel;

    public leviSubmenu() {
        super();
        this.myFrame = null;
        this.keyLabel = null;
    }
    
    public leviSubmenu(leviFrame myFrame, String key) {
    	// The label must be resolved inside the super call, before the fields exist; setPanelTexte
    	// below repeats the same lookup.
    	super(myFrame.getLearningComponent().getRessources().getResourceByKey(key));
        this.myFrame = myFrame;
        this.keyLabel = key;
        // Right after construction the menu has no items, so these calls only style the menu
        // itself; their item loops matter on later refreshes.
        setPanelColors();
        setPanelFont();
        setPanelTexte();
    }

    /**
     * Applies the "FontMenu" setting to this menu and to direct items whose action is a
     * leviAbstractAction; nested leviSubmenu items are skipped because they restyle themselves in
     * updateLanguageColorFonts.
     */
    private void setPanelFont() {
        Font tmpFont;
        tmpFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
        this.setFont(tmpFont);
        JMenuItem currentItem;
        for (int i=0; i<this.getItemCount(); i++) {
        	currentItem = this.getItem(i);
        	// JMenu.getItem returns null for separators, so they are skipped.
        	if (currentItem != null) {
        		// Nested menus are made opaque so that the configured background is actually
        		// painted.
        		if (currentItem instanceof JMenu)
                    currentItem.setOpaque(true);
        		if ((!(currentItem instanceof leviSubmenu)) && (currentItem.getAction() instanceof leviAbstractAction))
        			currentItem.setFont(tmpFont);
        	}
       	}
    }

    /**
     * Resolves the menu label from keyLabel and each action item's label from the key stored on
     * its leviAbstractAction, so new resources change the visible text without rebuilding the
     * items.
     */
    private void setPanelTexte() {
        this.setText(myFrame.getLearningComponent().getRessources().getResourceByKey(this.keyLabel));
        JMenuItem currentItem;
        for (int i=0; i<this.getItemCount(); i++) {
        	currentItem = this.getItem(i);
        	if (currentItem != null) {
        		if (currentItem instanceof JMenu)
                    currentItem.setOpaque(true);
        		if ((!(currentItem instanceof leviSubmenu)) && (currentItem.getAction() instanceof leviAbstractAction))
        			currentItem.setText(myFrame.getLearningComponent().getRessources().getResourceByKey(((leviAbstractAction) currentItem.getAction()).getKeyLabel()));
        	}
       	}
    }

    /**
     * Unlike font and text, colors go to every non-null item, so a nested leviSubmenu is colored
     * by its parent and then again by itself.
     */
    private void setPanelColors() {
        Color bg = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
        Color fg = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
        this.setBackground(bg);
        this.setForeground(fg);
        JMenuItem currentItem;
        for (int i=0; i<this.getItemCount(); i++) {
        	currentItem = this.getItem(i);
        	if (currentItem != null) {
        		if (currentItem instanceof JMenu)
                    currentItem.setOpaque(true);
        		currentItem.setBackground((Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground"));
                currentItem.setForeground((Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"));        		
        	}
       	}
    }
    
    /**
     * Depth-first: nested submenus refresh their own subtree before this menu restyles its direct
     * items. Example: with items [action A, submenu S], S refreshes first; then A and S get
     * colors, and only A gets font and text.
     */
    public void updateLanguageColorFonts() {
    	for (int i=0; i<this.getItemCount(); i++) {
        	JMenuItem currentItem = this.getItem(i);
        	if (currentItem != null)
            	if (currentItem instanceof leviSubmenu)
            		((leviSubmenu) currentItem).updateLanguageColorFonts();
       	}
        this.setPanelColors();
        this.setPanelFont();
        this.setPanelTexte();
    }

    public void paintComponent(Graphics g) {
        if (leviComponent.isTraceActive())
            System.out.println("CALL leviSubmenu.paintComponent: text=" + this.getText());
        super.paintComponent(g);
        if (leviComponent.isTraceActive())
            System.out.println("END leviSubmenu.paintComponent");
    }

    /**
     * Creates the class named stringName with its no-arg constructor. It must implement Action and
     * extend leviAbstractAction, otherwise the cast throws and the catch makes the result null.
     * The display name is the resource for key.
     */
    private Action createMenuAction(String stringName, String key, String keyAccel,
                                    Icon icon, String infoLabel) {
        if (leviComponent.isTraceActive())
            System.out.println("CALL leviSubmenu.createMenuAction: actionName=" + stringName);
        try {
            Action refItem = (Action) Class.forName(stringName).newInstance();
            refItem.putValue(Action.NAME, this.myFrame.getLearningComponent().getRessources().getResourceByKey(key));
            ((leviAbstractAction) refItem).setLearningComponent(this.myFrame.getLearningComponent());
            ((leviAbstractAction) refItem).setKeyLabel(key);
            // An empty accelerator resource means no shortcut; a non-empty one is parsed by
            // KeyStroke.getKeyStroke, so a resource such as "control S" gives Ctrl+S.
            if (this.myFrame.getLearningComponent().getRessources().getResourceByKey(keyAccel).length()!=0)
            	refItem.putValue(Action.ACCELERATOR_KEY,
            	                 KeyStroke.getKeyStroke(this.myFrame.getLearningComponent().getRessources().getResourceByKey(keyAccel)));
            // Icon and tooltip are optional, and null leaves them unset on the action.
            if (icon != null)
                refItem.putValue(Action.SMALL_ICON, icon);
            if (infoLabel != null)
                refItem.putValue(Action.SHORT_DESCRIPTION, infoLabel);
            if (leviComponent.isTraceActive())
                System.out.println("END leviSubmenu.createMenuAction");
            return refItem;

        } catch (Exception ex) {
            // Any failure, such as an unknown class, a wrong type or a constructor error, is
            // printed here, and control falls through to return null.
            System.out.println("Internal Error (leviSubmenu.createMenuAction):" + ex.toString());
        }
        if (leviComponent.isTraceActive())
            System.out.println("END leviSubmenu.createMenuAction with error");
        return null;
    }

    /**
     * An item is added only when the action was created; on failure the menu is unchanged and only
     * the console message from createMenuAction shows it.
     */
    public void addToMenu(String stringName, String key, String keyAccel,
                          Icon icon, String infoLabel) {

        if (leviComponent.isTraceActive())
            System.out.println("CALL leviSubmenu.addToMenu: actionName=" + stringName);
        Action refItem = createMenuAction(stringName, key, keyAccel, icon, infoLabel);
        if (refItem != null) {
        	// JMenu.add(Action) builds the JMenuItem bound to the action. Colors are set here
        	// because setPanelColors runs only at construction and on refresh.
        	JMenuItem currentItem = this.add(refItem);
            currentItem.setBackground((Color) this.myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground"));
            currentItem.setForeground((Color) this.myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"));
        }
        if (leviComponent.isTraceActive())
            System.out.println("END leviSubmenu.addToMenu");
    }

    /**
     * Replaces the frame used by later lookups; it does not restyle the menu.
     */
    public void setFrame(leviFrame myFrame) {
        this.myFrame = myFrame;
    }

    public leviFrame getFrame() {
        return this.myFrame;
    }
}
