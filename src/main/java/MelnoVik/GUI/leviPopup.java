/*
 * Builds a right-click popup menu with Model, Simulation, View mode and Configuration submenus,
 * where every entry is an Action created by reflection from a class-name string. The frame-taking
 * constructor adds each entry through an addTo... method, and each of those calls
 * createMenuAction. That method instantiates the action, labels it from the learning component's
 * resources and, when the shortcut resource is not empty, registers the shortcut in the frame root
 * pane's input and action maps. Colours, font and labels come from the learning component's
 * configuration and resources, and updateLanguageColorFonts applies them again after a change.
 */
package MelnoVik.GUI;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class leviPopup extends JPopupMenu{
	static final long serialVersionUID = 1L;
	
	/**
	 * Frame whose learning component supplies resources and configuration, and whose root pane
	 * receives the shortcuts; it stays null after the no-argument constructor.
	 */
	private leviFrame myFrame;
	/**
	 * Root pane input map for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT; it maps each parsed key stroke
	 * to the keyLabel string that serves as the action-map key.
	 */
	InputMap imap;
	/**
	 * Root pane action map that pairs those keyLabel keys with the created actions.
	 */
	ActionMap amap;

	/** Sub Menü 'Modell' */
	private leviSubmenu myMenuModel;
	private leviSubmenu myMenuView;
	private leviSubmenu myMenuSimulation;
	private leviSubmenu myMenuConfiguration;
	private leviSubmenu mySubmenuLanguage;
	private leviSubmenu mySubmenuTempo;
	private leviSubmenu mySubmenuConfigSimulator;
	private leviSubmenu mySubmenuConfigModel;

	/**
	 * Creates empty, unlabelled submenus that are never added to the popup; myFrame, imap and amap
	 * stay null, so this popup has no frame for createMenuAction or the setPanel methods to read
	 * from.
	 */
	public leviPopup() {
		myFrame=null;
		myMenuModel 	= new leviSubmenu();
		myMenuSimulation = new leviSubmenu();
		myMenuView 		= new leviSubmenu();
		myMenuConfiguration = new leviSubmenu();
		mySubmenuLanguage = new leviSubmenu();
		mySubmenuTempo = new leviSubmenu();
		mySubmenuConfigSimulator = new leviSubmenu();
		mySubmenuConfigModel = new leviSubmenu();
	}

	public leviPopup(leviFrame myFrame){
		this.myFrame = myFrame;
		// Because the shortcuts go into the ancestor-of-focused-component map, they fire while
		// focus is anywhere inside the frame, even when the popup is closed.
		imap = myFrame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
		amap = myFrame.getRootPane().getActionMap();
		/** Submenu 'Modell' */
		myMenuModel 	= new leviSubmenu(this.myFrame,"menu.model");
		addToMenuModel("MelnoVik.GUI.Actions.leviActionOpenModel","model.open","key.open", null, null);//AcceleratorKey
		addToMenuModel("MelnoVik.GUI.Actions.leviActionQuit","model.quit", "key.quit", null, null);
		add(myMenuModel);
		myMenuSimulation	= new leviSubmenu(this.myFrame,"menu.simulation");
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionPlaySimulation","sim.play","key.sim.play",null,null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionForwardSimulation","sim.forward","key.sim.forward",null,null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionPauseSimulation","sim.pause","key.sim.pause",null,null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionStopSimulation","sim.stop","key.sim.stop",null,null);
		// The tempo submenu is filled before it is attached, so it appears below the four
		// simulation actions.
		mySubmenuTempo = new leviSubmenu(this.myFrame,"sim.tempo");
		// The same action class is used for both tempo entries; only the keyLabel passed to
		// setKeyLabel ("sim.faster" or "sim.slower") tells the two instances apart.
		addToSubmenuTempo("MelnoVik.GUI.Actions.leviActionChangeTempo","sim.faster","key.sim.faster",null,null);
		addToSubmenuTempo("MelnoVik.GUI.Actions.leviActionChangeTempo","sim.slower","key.sim.slower",null,null);
		addSubmenuToMenuSimulation(mySubmenuTempo);
		add(myMenuSimulation);
		myMenuView		= new leviSubmenu(this.myFrame,"menu.viewmode");
		addToMenuView("MelnoVik.GUI.Actions.leviActionChangeView","viewmode.study","key.mode.study",null,null);
		add(myMenuView);
		myMenuConfiguration 	= new leviSubmenu(this.myFrame,"menu.konfig");
		// The resulting Configuration order is the model submenu, the simulator submenu, the
		// language submenu, then the colour and font actions.
		mySubmenuConfigModel = new leviSubmenu(this.myFrame, "konfig.model");
		addToSubmenuModel("MelnoVik.GUI.Actions.leviActionSelectDefaultModel", "konfig.default", "key.default", null, null);
		addSubmenuToMenuConfiguration(mySubmenuConfigModel);
		mySubmenuConfigSimulator = new leviSubmenu(this.myFrame, "konfig.sim");
		addToSubmenuSimulator("MelnoVik.GUI.Actions.leviActionSaveSleepFactor", "konfig.sleeping", "key.sleeping", null, null);
		addSubmenuToMenuConfiguration(mySubmenuConfigSimulator);
		mySubmenuLanguage = new leviSubmenu(this.myFrame,"konfig.language");
		// Language entries also carry a "LANGUAGE" value ("de" or "en"), which
		// addToSubmenuLanguage stores on the action.
		addToSubmenuLanguage("MelnoVik.GUI.Actions.leviActionLanguageKonfiguration","konfig.language.de","key.konfig.language.de", null, null,"de");
		addToSubmenuLanguage("MelnoVik.GUI.Actions.leviActionLanguageKonfiguration","konfig.language.en","key.konfig.language.en", null, null,"en");
		addSubmenuToMenuConfiguration(mySubmenuLanguage);
		addToMenuConfiguration("MelnoVik.GUI.Actions.leviActionColorKonfiguration","konfig.color", "key.konfig.color", null, null);
		addToMenuConfiguration("MelnoVik.GUI.Actions.leviActionFontKonfiguration","konfig.font", "key.konfig.font", null, null);
		add(myMenuConfiguration);
		// Colours and font are applied once all items exist; setPanelTexte is not called here.
		setPanelColors();
		setPanelFont();
	}
	
	/**
	 * Adds only trace output around the default painting.
	 */
	public void paintComponent(Graphics g) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.paintComponent:");}
		super.paintComponent(g);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.paintComponent");}
    }

	private void setPanelFont (){
		// The "FontMenu" setting is cast to Font, so a setting of another type throws
		// ClassCastException.
		Font myFont = (Font)myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
		this.setFont(myFont);
	}	

	/**
	 * Relabels the four top-level menus plus the language and tempo submenus from the current
	 * resources, replacing any text set through setMenuModelLabel.
	 */
	private void setPanelTexte (){
		myMenuModel.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("menu.model"));
		myMenuView.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("menu.viewmode"));
		myMenuSimulation.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("menu.simulation"));
		myMenuConfiguration.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("menu.konfig"));
		mySubmenuLanguage.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("konfig.language"));
		mySubmenuTempo.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("sim.tempo"));
	}
	
	private void setPanelColors(){
		// Both the background and foreground colour come from configuration settings and are cast
		// to Color.
		Color myFontColorBack = (Color)(myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground"));
		Color myFontColor = (Color) (myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"));

		this.setBackground(myFontColorBack);
		this.setForeground(myFontColor);
	}	

	/**
	 * Only direct children of the popup are visited; anything nested inside a submenu is left to
	 * that leviSubmenu's own update. The popup itself is restyled afterwards.
	 */
	public void updateLanguageColorFonts(){
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component item = this.getComponent(i); 
			// Children that are not leviSubmenu are skipped.
			if((item != null) && (item instanceof leviSubmenu)){
				((leviSubmenu)item).updateLanguageColorFonts();
			}
		}
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}

	/**
	 * Example: ("MelnoVik.GUI.Actions.leviActionQuit", "model.quit", "key.quit") loads and
	 * instantiates that class and sets NAME to the resource text for "model.quit". If the resource
	 * text for "key.quit" is not empty, it becomes the accelerator, and imap maps it to
	 * "model.quit", which amap maps to the action. Any exception is caught and turned into a null
	 * return, which every caller treats as "add nothing".
	 */
	private Action createMenuAction(String actionName,String keyLabel,String keyStroke,Icon icon,String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.createMenuAction: actionName="+actionName);}
		
		try{
			// Class.newInstance needs an accessible no-argument constructor; the casts that follow
			// also require the class to be a leviAbstractAction.
			Action action = (Action)(Class.forName(actionName)).newInstance();
			action.putValue(Action.NAME, myFrame.getLearningComponent().getRessources().getResourceByKey(keyLabel));
			// this Action must have a reference to the learning component
			((leviAbstractAction)action).setLearningComponent(myFrame.getLearningComponent());
			// this Action must know its keylabel
			((leviAbstractAction)action).setKeyLabel(keyLabel);

			// The keyStroke parameter is a resource key, not a stroke; the text it resolves to is
			// parsed with KeyStroke.getKeyStroke(String), and empty text means no accelerator.
			if (myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke).length()!=0)
				action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke)));
			if (icon != null)
				action.putValue(Action.SMALL_ICON,icon);
			if (tip != null)
				action.putValue(Action.SHORT_DESCRIPTION,tip);
			
			// Tastenkuerzel auch im Root Pane des Frames registrieren
			if (myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke).length()!=0){
				// keyLabel doubles as the action-map key, so two actions with the same keyLabel,
				// or two labels with the same stroke, overwrite each other, and the later
				// registration wins.
				imap.put(KeyStroke.getKeyStroke(myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke)), keyLabel);
				amap.put(keyLabel, action);
			}

			if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.createMenuAction");}
			return action;
		}catch(Exception e){
			// The error is only printed, so a bad class name or a missing resource quietly removes
			// that menu item.
			System.out.println("Internal Error (leviPopup.createMenuAction):"+e.toString());
			if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.createMenuAction with error");}
			return null;
		}

	}
	
	/**
	 * Appends subMenu at the end of menu.
	 */
	private void addSubmenu(JMenu menu, JMenu subMenu){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addSubmenu: menu="+menu.getName());}
		menu.add(subMenu);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addSubmenu");}
	}

	public JMenu getMenuModel(){return myMenuModel;}
	/**
	 * The label set here lasts only until the next updateLanguageColorFonts, because setPanelTexte
	 * resets it from resources.
	 */
	public void setMenuModelLabel(String newName){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.setMenuModelLabel: newName="+newName);}
		myMenuModel.setText(newName);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.setMenuModelLabel");}
	}
	/**
	 * The action is added only when creation succeeded; JMenu.add(Action) wraps it in a new menu
	 * item.
	 */
	public void addToMenuModel(String actionName, String keyLabel, String keyStroke, Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addToMenuModel: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){myMenuModel.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addToMenuModel");}
	}
	public void addSubmenuToMenuModel(JMenu submenu){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addSubmenuToMenuModel: submenu="+submenu.getName());}
		addSubmenu(myMenuModel,submenu);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addSubmenuToMenuModel");}
	}

	public JMenu getMenuView(){return myMenuView;}
	public void addToMenuView(String actionName, String keyLabel, String keyStroke,Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addToMenuView: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){myMenuView.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addToMenuView");}
	}
	public void addSubmenuToMenuView(JMenu submenu){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addSubmenuToMenuView: submenu="+submenu.getName());}
		addSubmenu(myMenuView,submenu);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addSubmenuToMenuView");}
	}
	
	public JMenu getMenuSimulation(){return myMenuSimulation;}
	public void addToMenuSimulation(String actionName, String keyLabel, String keyStroke,Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addToMenuSimulation: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){myMenuSimulation.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addToMenuSimulation");}
	}
	public void addSubmenuToMenuSimulation(JMenu submenu){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addSubmenuToMenuSimulation: submenu="+submenu.getName());}
		addSubmenu(myMenuSimulation,submenu);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addSubmenuToMenuSimulation");}
	}
	
	/**
	 * Adds to the tempo submenu, which must already exist.
	 */
	public void addToSubmenuTempo(String actionName, String keyLabel, String keyStroke,Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviMenu.addToSubmenuTempo: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){mySubmenuTempo.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviMenu.addToSubmenuTempo");}
	}
	
	/**
	 * Adds to the configuration's model submenu.
	 */
	public void addToSubmenuModel(String actionName, String keyLabel, String keyStroke, Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviMenu.addToSubmenuModel: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action != null) {mySubmenuConfigModel.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviMenu.addToSubmenuModel");}
	}
	
	/**
	 * Adds to the configuration's simulator submenu.
	 */
	public void addToSubmenuSimulator(String actionName, String keyLabel, String keyStroke, Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviMenu.addToSubmenuSimulator: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action != null) {mySubmenuConfigSimulator.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviMenu.addToSubmenuSimulator");}
	}
	
	public JMenu getMenuKonfiguration(){return myMenuConfiguration;}
	public leviSubmenu getSubmenuLanguage(){return mySubmenuLanguage;}
	public void addToMenuConfiguration(String actionName, String keyLabel, String keyStroke,Icon icon, String tip){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addToMenuConfiguration: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){myMenuConfiguration.add(action);}
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addToMenuKonfiguration");}
	}
	public void addSubmenuToMenuConfiguration(JMenu submenu){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopup.addSubmenuToMenuKonfiguration: submenu="+submenu.getName());}
		addSubmenu(myMenuConfiguration,submenu);
		if (leviComponent.isTraceActive()) {System.out.println("END leviPopup.addSubmenuToMenuKonfiguration");}
	}

	/**
	 * Like the other addTo... methods, but it first stores language under the "LANGUAGE" key so
	 * the action can read it through getValue.
	 */
	public void addToSubmenuLanguage(String actionName, String keyLabel, String keyStroke,Icon icon, String tip, String language){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviMenu.addToSubmenuLanguage: actionName="+actionName);}
		Action action = createMenuAction(actionName,keyLabel,keyStroke,icon,tip);
		if (action!=null){
			action.putValue("LANGUAGE", language);
			mySubmenuLanguage.add(action);
		}
		if (leviComponent.isTraceActive()) {System.out.println("END leviMenu.addToSubmenuLanguage");}
	}
}
