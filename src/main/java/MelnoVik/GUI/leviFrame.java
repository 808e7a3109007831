/*
 * Main application window that lays out a learning component's parts in one of two views. The
 * constructor measures the screen to get a full-screen size and a normal size of 90% of it. It
 * also installs listeners that remember the last windowed size and the last position away from the
 * screen origin, so the self-study view can restore them. composeFrame rebuilds the content from
 * the component's current view and mode; changeView disposes the frame and recomposes it, while
 * changeMode recomposes only outside lecture view. The component must be set, through the
 * one-argument constructor or setLearningComponent, before composeFrame runs or the listeners
 * fire, since both dereference it.
 */
package MelnoVik.GUI;

import MelnoVik.Avatar.leviAvatar;
import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.GUI.Actions.leviActionQuit;
import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSplitPane;

/**
 * The main window. As part of the MVC-System ({@link leviComponent})
 */
public class leviFrame extends JFrame {

    static final long serialVersionUID = 1;

    /* ------------------------------------------------*/
    /* Constants   					   				   */
    /* ------------------------------------------------*/

    /**
     * DIVIDERSIZE
     */
    public static final int DIVIDERSIZE = 10;

    /**
     * DIVIDEROFFSET
     */
    public static final int DIVIDEROFFSET = 9;

    /**
     * BUTTONOFFSET
     */
    public static final int BUTTONOFFSET = 20;

    /**
     * RADIOBUTTONWIDTH
     */
    public static final int RADIOBUTTONWIDTH = 30;

    /**
     * COMBOBOXOFFSET
     */
    public static final int COMBOBOXOFFSET = 40;

    /**
     * ATTRIBUTOFFSET
     */
    public static final int ATTRIBUTOFFSET = 5;

    /**
     * LINEOFFSET
     */
    public static final int LINEOFFSET = 10;

    /**
     * TFOFFSET
     */
    public static final int TFOFFSET = 10;

    /**
     * TEXTTFWIDTH
     */
    public static final int TEXTTFWIDTH = 200;

    /**
     * NAMETFWIDTH
     */
    public static final int NAMETFWIDTH = 100;

    /**
     * MAXTEXTTFWIDTH
     */
    public static final int MAXTEXTTFWIDTH = 400;

    /**
     * TFHEIGHT
     */
    public static final int TFHEIGHT = 22;

    /**
     * NUMBERTFWIDTH
     */
    public static final int NUMBERTFWIDTH = 50;

    /**
     * NUMBERTFOFFSET
     */
    public static final int NUMBERTFOFFSET = 10;


    /* ------------------------------------------------*/
    /* Attributes    				 				   */
    /* ------------------------------------------------*/

    /**
     * learningComponent
     */
    public leviComponent learningComponent;

    /**
     * normalSize
     */
    private Dimension normalSize;

    /**
     * fullscreenSize
     */
    private Dimension fullscreenSize;

    /**
     * locationX
     */
    private int locationX;

    /**
     * locationY
     */
    private int locationY;

    /**
     * selfstudyDividerLocation
     */
    private int selfstudyDividerLocation;

    /**
     * menubar
     */
    private leviMenu menubar;

    /**
     * popupMenu
     */
    private leviPopup popupMenu;

    /**
     * selfstudyPanel
     */
    private JSplitPane selfstudyPanel;


    /* ------------------------------------------------*/
    /* Constructors   					   			   */
    /* ------------------------------------------------*/

    /**
     * leviFrame
     */
    public leviFrame() {
        // Builds a frame with no learning component: sizes come from the screen, the menu and
        // popup come from their no-argument constructors, and the close, resize and move listeners
        // are registered.
        super();

        int scrX = 0;
        int scrY = 0;
        // getScreenSize throws HeadlessException when no display exists; both values then stay 0
        // and are replaced by the checks below.
        try {
            scrX = (int) getToolkit().getScreenSize().getWidth();
            scrY = (int) getToolkit().getScreenSize().getHeight();
        } catch (HeadlessException he) {
            // no screen available: the fallback size below is used
        }
        // Any non-positive width or height becomes 1024, so both derived sizes are always
        // positive.
        if (scrX <= 0) {
            scrX = 1024;
        }
        if (scrY <= 0) {
            scrY = 1024;
        }
        this.fullscreenSize = new Dimension(scrX, scrY);
        // Each side loses a tenth by integer division: a 1920 by 1080 screen gives 1920 - 192 =
        // 1728 by 1080 - 108 = 972.
        this.normalSize = new Dimension(scrX - (scrX / 10), scrY - (scrY / 10));
        // The remembered self-study position starts at the origin and is updated by
        // componentMoved.
        this.locationX = 0;
        this.locationY = 0;

        // Placeholder menu and popup; the one-argument constructor replaces both with instances
        // built for this frame.
        this.menubar = new leviMenu();
        this.popupMenu = new leviPopup();
        this.selfstudyPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Stays 0 until composeFrame computes a location in the self-study view while an avatar
        // exists.
        this.selfstudyDividerLocation = 0;

        // Closing the window does nothing by itself; the listener below runs the quit action
        // instead, so that action decides what closing does.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                leviActionQuit laq = new leviActionQuit();
                // The component reaches the action both as the "lComponent" property and through
                // the setter before the action is performed.
                laq.putValue("lComponent", getLearningComponent());
                laq.setLearningComponent(getLearningComponent());
                laq.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Quit"));
            }
        });


        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (leviComponent.isTraceActive()) {
                    System.out.println("CALL leviFrame.componentResized " +
                            "normalSize=(" + normalSize.getWidth() + ", " + normalSize.getHeight() + ")");
                    System.out.println("       fullscreenSize=(" + fullscreenSize.getWidth() + ", " + fullscreenSize.getHeight() + ")");
                }
                // A size equal to the full-screen size is not recorded, so entering lecture view
                // does not overwrite the last windowed size that the self-study view restores.
                if (!getSize().equals(fullscreenSize)) {
                    // normalSize is changed in place, so a Dimension obtained earlier from
                    // getNormalSize shows the new values.
                    normalSize.setSize(getWidth(), getHeight());
                }
                if (leviComponent.isTraceActive()) {
                    System.out.println("END leviFrame.componentResized " +
                            "normalSize=(" + normalSize.getWidth() + ", " + normalSize.getHeight() + ")");
                    System.out.println("       fullscreenSize=(" + fullscreenSize.getWidth() + ", " + fullscreenSize.getHeight() + ")");
                }
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                if (leviComponent.isTraceActive()) {
                    System.out.println("CALL leviFrame.componentMoved ");
                }
                // getLocationOnScreen throws IllegalComponentStateException on a component that is
                // not showing, so this check must come first.
                if (getLearningComponent().getFrame().isShowing()) {
                    // A position of exactly (0, 0), where lecture view places the frame, is
                    // ignored; the self-study position therefore survives a round trip through
                    // lecture view.
                    if (!(getLearningComponent().getFrame().getLocationOnScreen().getX() == 0.0 &&
                            getLearningComponent().getFrame().getLocationOnScreen().getY() == 0.0)) {
                        locationX = (int) getLearningComponent().getFrame().getLocationOnScreen().getX();
                        locationY = (int) getLearningComponent().getFrame().getLocationOnScreen().getY();
                    }
                }
                if (leviComponent.isTraceActive()) {
                    System.out.println("END leviFrame.componentMoved " +
                            "locationX=" + "(" + locationX + " locationY=" + locationY);
                }
            }
        });


        // Left null here; the one-argument constructor or setLearningComponent must fill it.
        this.learningComponent = null;
    }

    /**
     * leviFrame
     */
    public leviFrame(leviComponent c) {
        // Runs the no-argument constructor first, so the sizes, split pane and listeners exist
        // before the parts bound to the component are built.
        this();

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.Contructors(c)");
        }

        // Assigned before the menu, popup and dialogs are created from this frame.
        this.learningComponent = c;

        // Replaces the placeholder from the base constructor, then applies language, colours and
        // fonts; the popup below gets the same treatment.
        this.menubar = new leviMenu(this);
        this.menubar.updateLanguageColorFonts();

        this.popupMenu = new leviPopup(this);
        this.popupMenu.updateLanguageColorFonts();

        // Dialogs are created last, after the menu and popup exist.
        c.createComponentDialogs(this);

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.Contructors(c)");
        }
    }


    /* ------------------------------------------------*/
    /* Methods      				 				   */
    /* ------------------------------------------------*/

    /**
     * composeFrame
     */
    public void composeFrame() {

        // Sets the title, clears the menu bar and content, lays out the lecture or self-study
        // view, then repaints. setUndecorated throws IllegalComponentStateException while the
        // frame is displayable, which is why changeView disposes the frame before calling this.
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.composeFrame:");
        }

        // The model file name is appended only when a model file is set, giving title, version, "
        // - ", file name.
        if (this.learningComponent.getXmlModelFile() != null) {
            this.setTitle(learningComponent.getRessources().getResourceByKey("frame.title") +
                    " " + learningComponent.getVersion() + " - " + learningComponent.getXmlModelFile().getName());
        } else {
            this.setTitle(learningComponent.getRessources().getResourceByKey("frame.title") +
                    " " + learningComponent.getVersion());
        }

        // Menu bar and content are removed up front so each view adds only its own parts; lecture
        // view ends without a menu bar.
        setJMenuBar(null);

        //Inhalt d. Frames entfernen
        getContentPane().removeAll();


        switch (learningComponent.getView()) {
            case leviComponent.LECTUREVIEW:
                // Lecture view covers the whole screen from the origin without decorations.
                this.setSize(fullscreenSize);
                setLocation(0, 0);
                this.setUndecorated(true);
                //kein Avatar
                learningComponent.setAvatarVisible(false);

                // The model visualizer gets its popup listener and rebuilds its graphic model only
                // in this view; the self-study branch removes that listener again.
                if (getLearningComponent().getVisualizer() != null &&
                        getLearningComponent().getVisualizer().getModelVisualizer() != null) {
                    this.learningComponent.getVisualizer().getModelVisualizer().addMouseListener(this.learningComponent.getVisualizer().getModelVisualizer().getPopupListener());
                    this.learningComponent.getVisualizer().getModelVisualizer().createGraphicModel();
                }

                // Editor mode enables commands and simulation mode disables them; any other mode
                // leaves them unchanged.
                if (this.learningComponent.getMode() == leviComponent.EDITORMODE) {
                    getLearningComponent().enableCommands();
                } else if (this.learningComponent.getMode() == leviComponent.SIMULATIONMODE) {
                    getLearningComponent().disableCommands();
                }
                // Lecture view shows only the visualizer, whatever the mode.
                getContentPane().add(learningComponent.getVisualizer(), BorderLayout.CENTER);
                break;
            case leviComponent.SELFSTUDYVIEW:
                // Self-study restores the remembered windowed size and position.
                this.setSize(normalSize);
                setLocation(locationX, locationY);
                // Decoration can only be changed while the frame is not displayable, hence the
                // guard.
                if (!isDisplayable()) {
                    this.setUndecorated(false);
                }

                this.setJMenuBar(menubar);

                if (getLearningComponent().getVisualizer() != null &&
                        getLearningComponent().getVisualizer().getModelVisualizer() != null) {
                    getLearningComponent().getVisualizer().getModelVisualizer().removePopupListener();
                }

                // The split pane gets the normal width and the normal height minus the menu bar's
                // current height.
                selfstudyPanel.setSize((int) normalSize.getWidth(), (int) normalSize.getHeight() - this.getJMenuBar().getHeight());
                // Editor mode puts the editor on the left and simulation mode the visualizer; the
                // avatar always goes on the right.
                if (this.learningComponent.getMode() == leviComponent.EDITORMODE) {
                    selfstudyPanel.setLeftComponent(learningComponent.getEditor());
                    getLearningComponent().enableCommands();
                } else if (this.learningComponent.getMode() == leviComponent.SIMULATIONMODE) {
                    selfstudyPanel.setLeftComponent(learningComponent.getVisualizer());
                    getLearningComponent().disableCommands();
                }
                selfstudyPanel.setRightComponent(learningComponent.getAvatar());

                getContentPane().add(selfstudyPanel, BorderLayout.CENTER);

                if (this.learningComponent.getAvatar() != null) {
                    // An avatar with width 0 gets the fixed avatar width and the pane's height, so
                    // the location below subtracts a real width.
                    if (this.learningComponent.getAvatar().getWidth() == 0) {
                        learningComponent.getAvatar().setSize(leviAvatar.AVATARWIDTH, selfstudyPanel.getHeight());
                    }
                    // A divider collapsed to 0 by hiding the avatar is restored before the
                    // location is computed, so the location accounts for it.
                    if (selfstudyPanel.getDividerSize() == 0) {
                        selfstudyPanel.setDividerSize(DIVIDERSIZE);
                    }
                    // Leaves room for the divider, the avatar and a fixed offset: pane width 1728,
                    // divider 10 and offset 9 give 1728 - 10 - w - 9 = 1709 - w for avatar width
                    // w.
                    selfstudyDividerLocation = selfstudyPanel.getWidth() - selfstudyPanel.getDividerSize() -
                            learningComponent.getAvatar().getWidth() - leviFrame.DIVIDEROFFSET;
                }

                // Applies the component's avatar visibility, which also sets the divider and the
                // avatar help menu item.
                if (this.learningComponent.getAvatar() != null) {
                    if (!this.learningComponent.isAvatarVisible()) {
                        setAvatarPanelVisible(false);
                    } else {
                        setAvatarPanelVisible(true);
                    }
                }

                break;
            // Any other view leaves the content pane empty.
            default:
                break;
        }
        // Repaints at once with the new layout.
        refresh();

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.composeFrame");
        }

    }

    /**
     * changeView
     */
    public void changeView() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.changeView:");
        }
        // Disposing first makes the frame non-displayable, so composeFrame may change its
        // decoration; setVisible then shows it again. An exception is only printed with its
        // message.
        try {
            dispose();
            this.composeFrame();
            this.setVisible(true);
        } catch (Exception e) {
            System.out.println("Internal Error (" + toString() + "):" + e.getMessage());
        }

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.changeView");
        }

    }

    /**
     * changeMode
     */
    public void changeMode() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.changeMode:");
        }

        // Outside lecture view the left side depends on the mode, so the frame is recomposed;
        // lecture view shows the visualizer in both modes, so only the command state changes
        // there.
        if (learningComponent.getView() != leviComponent.LECTUREVIEW) {
            this.composeFrame();
        } else {
            if (this.learningComponent.getMode() == leviComponent.EDITORMODE) {
                getLearningComponent().enableCommands();
            } else if (this.learningComponent.getMode() == leviComponent.SIMULATIONMODE) {
                getLearningComponent().disableCommands();
            }
            refresh();
        }

        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.changeMode");
        }
    }

    /**
     * changeItemText
     */
    public void changeItemText(JMenu menu, String oldkey, String newkey) {
        int i;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.changeItemText: " +
                    "menu=" + menu.toString() +
                    " old=" + oldkey +
                    " new=" + newkey);
        }

        // JMenu.getItem returns null for entries that are not menu items, such as separators, so
        // those are skipped; each match is relabelled with newkey's text and key label.
        for (i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null) {
                // Items are matched by their displayed text, the resource string for oldkey, so
                // only labels in the currently loaded language are found.
                if (menu.getItem(i).getText().equals(getLearningComponent().getRessources().
                        getResourceByKey(oldkey))) {
                    menu.getItem(i).setText(getLearningComponent().getRessources().getResourceByKey(newkey));
                    ((leviAbstractAction) menu.getItem(i).getAction()).setKeyLabel(newkey);
                }
            }
        }
        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.changeItemText");
        }

    }

    /**
     * setMenueItemEnabled
     */
    public void setMenueItemEnabled(JMenu menu, String key, boolean value) {
        int i;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.setMenueItemEnabled: " +
                    "menu=" + menu.toString() +
                    " key=" + key +
                    " value=" + value);
        }

        // Items are matched by their action's key label rather than by text, so this works in any
        // language; items without an action are skipped and every match is changed.
        for (i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null) {
                if ((leviAbstractAction) menu.getItem(i).getAction() != null) {
                    if ((key.equals(((leviAbstractAction) menu.getItem(i).getAction()).getKeyLabel()))) {
                        menu.getItem(i).setEnabled(value);
                    }
                }
            }
        }
        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.setMenueItemEnabled");
        }

    }

    /**
     * refresh
     */
    public void refresh() {

        // Paints the whole component tree synchronously with the frame's current Graphics.
        paintAll(this.getGraphics());

    }

    /**
     * updateLanguageColorFonts
     */
    public void updateLanguageColorFonts() {
        // The UI manager is updated before the parts; avatar, editor and visualizer are skipped
        // when absent, while the menu bar, popup and dialogs are always updated before a full
        // repaint.
        getLearningComponent().updateUIManager();
        if (getLearningComponent().getAvatar() != null) {
            getLearningComponent().getAvatar().updateLanguageColorFonts();
        }
        if (getLearningComponent().getEditor() != null) {
            getLearningComponent().getEditor().updateLanguageColorFonts();
        }
        if (getLearningComponent().getVisualizer() != null) {
            getLearningComponent().getVisualizer().updateLanguageColorFonts();
        }
        getMenubar().updateLanguageColorFonts();
        getPopupMenu().updateLanguageColorFonts();
        getLearningComponent().updateDialogsColorLanguageFonts(this);

        this.paintAll(this.getGraphics());
    }

    /* ------------------------------------------------*/
    /* Get/Set-Methods, Selectors, Accessors           */
    /* ------------------------------------------------*/

    /**
     * getLearningComponent
     */
    public leviComponent getLearningComponent() {
        return this.learningComponent;
    }

    /**
     * setLearningComponent
     */
    public void setLearningComponent(leviComponent c) {
        this.learningComponent = c;
    }

    /**
     * getMenubar
     */
    public leviMenu getMenubar() {
        return this.menubar;
    }

    /**
     * setMenubar
     */
    public void setMenubar(leviMenu m) {
        this.menubar = m;
    }

    /**
     * getPopupMenu
     */
    public leviPopup getPopupMenu() {
        return this.popupMenu;
    }

    /**
     * setPopupMenu
     */
    public void setPopupMenu(leviPopup p) {
        this.popupMenu = p;
    }

    /**
     * getSelfstudyPanel
     */
    public JSplitPane getSelfstudyPanel() {
        return this.selfstudyPanel;
    }

    /**
     * setSelfstudyPanel
     */
    public void setSelfstudyPanel(JSplitPane s) {
        this.selfstudyPanel = s;
    }

    /**
     * getSelfstudyDividerLocation
     */
    public int getSelfstudyDividerLocation() {
        return this.selfstudyDividerLocation;
    }

    /**
     * setSelfstudyDividerLocation
     */
    public void setSelfstudyDividerLocation(int s) {
        // Stores the location and applies it at once; composeFrame overwrites the stored value in
        // the self-study view whenever an avatar exists.
        this.selfstudyDividerLocation = s;
        this.selfstudyPanel.setDividerLocation(selfstudyDividerLocation);
    }

    /**
     * setAvatarPanelVisible
     */
    public void setAvatarPanelVisible(boolean v) {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL leviFrame.setAvatarPanelVisible: v=" + v);
        }
        // Needs an avatar; composeFrame calls this only when one exists.
        learningComponent.getAvatar().setVisible(v);
        if (v) {
            // Showing resets the avatar to the fixed width, reapplies the stored divider location
            // and divider width, and enables the help item keyed help.avatar.off.
            getLearningComponent().getAvatar().setSize(leviAvatar.AVATARWIDTH, selfstudyPanel.getHeight());
            selfstudyPanel.setDividerLocation(selfstudyDividerLocation);
            selfstudyPanel.setDividerSize(DIVIDERSIZE);
            this.setMenueItemEnabled(this.menubar.getMenuHelp(), "help.avatar.off", true);
        } else {
            // Hiding collapses the divider to width 0 and disables that same help item.
            this.selfstudyPanel.setDividerSize(0);
            this.setMenueItemEnabled(this.menubar.getMenuHelp(), "help.avatar.off", false);
        }
        if (leviComponent.isTraceActive()) {
            System.out.println("END leviFrame.setAvatarPanelVisible");
        }
    }

    /**
     * getFullscreenSize
     */
    public Dimension getFullscreenSize() {
        // Returns the stored Dimension itself, so changes made through it alter the frame's state.
        return fullscreenSize;
    }

    /**
     * getNormalSize
     */
    public Dimension getNormalSize() {
        // Returns the same object that componentResized updates in place.
        return normalSize;
    }

}
