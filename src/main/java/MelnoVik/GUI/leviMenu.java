package MelnoVik.GUI;

import MelnoVik.GUI.Actions.leviAbstractAction;
import MelnoVik.GUI.Actions.leviActionLanguageKonfiguration;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * a leviMenu is a JMenuBar with 'small' Menues and related actions. Standard actions as {@link MelnoVik.GUI.Actions.leviActionPlaySimulation}
 * are generated using there class name or {@link MelnoVik.GUI.Actions.leviActionChangeTempo} using classname and keyLabel.
 * A button for language switch is also included. Built for a {@link leviFrame}.
 * 
 * @see javax.swing.Action
 * @see MelnoVik.GUI.Actions.leviAbstractAction
 * @see leviButton
 * 
 */
@SuppressWarnings("serial")
public class leviMenu extends JMenuBar {

	static final long serialVersionUID = 1;

	/**
	 * the frame giving access to the learning component for language, resources and configuration.
	 * Static, so shared by all leviMenus and used by {@link #createMenuAction(String, String, String, Icon, String)}
	 */
	private static leviFrame myFrame ;

	/**
	 * the Menu of {@link MelnoVik.Model.leviModel} actions
	 */
	private leviSubmenu myMenuModel;

	/**
	 * the Menu of applying an appropiate {@link MelnoVik.View.leviView}.
	 */
	private leviSubmenu myMenuView;

	/**
	 * menu for edit actions. Created but not added to the bar in the constructor,
	 * see {@link #addMenuEdit()} and {@link #addMenuEdit(String, int)}
	 */
	private leviSubmenu myMenuEdit;

	/**
	 * the Menu of running the simulation of the {@link MelnoVik.Simulator.leviSimulator}
	 */
	private leviSubmenu myMenuSimulation;

	/**
	 * The configuration menu with the submenus for Avatar, Model, Simulator and Language
	 * and the actions for Color and Font
	 */
	private leviSubmenu myMenuConfiguration;

	/**
	 * the menu for guiding the user
	 */
	private leviSubmenu myMenuHelp;

	/**
	 * children of {@link #myMenuConfiguration} for Language configurations
	 */
	private leviSubmenu mySubmenuLanguage;


	/**
	 * children of {@link #myMenuSimulation} for adjusting speed of the simulation
	 */
	private leviSubmenu mySubmenuTempo;

	/**
	 * children of {@link #myMenuConfiguration} for config Avatar
	 */
	private leviSubmenu mySubmenuConfigAvatar;

	/**
	 * children of {@link #myMenuConfiguration} for config Simulator
	 */
	private leviSubmenu mySubmenuConfigSimulator;

	/**
	 * children of {@link #myMenuConfiguration} for config Model
	 */
	private leviSubmenu mySubmenuConfigModel;

	/**
	 * button for changing language, created with the LearningComponent
	 */
	private leviButton myButtonLanguageSwitch;

	/**
	 * the action for changing language using a button
	 */
	private leviActionLanguageKonfiguration actionLanguageSwitch;

	/**
	 * constructor only allocating attributes
	 */
	public leviMenu(){
		// These empty menus are placeholders so the fields are not null. They carry no label key
		// and hold no actions.
		myMenuModel = new leviSubmenu();
		myMenuSimulation = new leviSubmenu();
		myMenuView = new leviSubmenu();
		myMenuConfiguration = new leviSubmenu();
		myMenuHelp = new leviSubmenu();
		myMenuEdit = new leviSubmenu();
		mySubmenuLanguage = new leviSubmenu();
		mySubmenuTempo = new leviSubmenu();
		mySubmenuConfigAvatar = new leviSubmenu();
		mySubmenuConfigSimulator = new leviSubmenu();
		mySubmenuConfigModel = new leviSubmenu();
		myButtonLanguageSwitch = new leviButton();
		// myFrame is static, so setting it to null here clears the frame for every leviMenu. Until
		// a frame-taking constructor runs again, each createMenuAction call fails inside its try
		// block and returns null, so nothing gets added to the menus.
		myFrame = null;
	}

	/**
	 * constructor with reference to the frame. Add to this leviMenu
	 * actions from {@link MelnoVik.GUI.Actions} by using
	 * {@link #addToMenuModel(String, String, String, Icon, String)
	 * addToMenuModel}, {@link #addToSubmenuModel(String, String, String, Icon,
	 * String) addToSubmenuModel} and so on
	 * @param frame the frame for asking its learningComponent for
	 * Language, Fonts, Color
	 */
	public leviMenu(leviFrame frame){

		// This must be set before the first addTo... call. createMenuAction reads only this static
		// field, so building a second leviMenu with another frame redirects every later action to
		// that frame.
		myFrame = frame;
		// Items appear in the order of the calls below, and menus appear in the bar in the order
		// of add(). Reordering these lines reorders the UI.
		myMenuModel = new leviSubmenu(myFrame, "menu.model");

		addToMenuModel("MelnoVik.GUI.Actions.leviActionOpenModel","model.open","key.open", null, null);
		addToMenuModel("MelnoVik.GUI.Actions.leviActionSaveAsModel","model.saveas","key.saveas", null, null);
		addToMenuModel("MelnoVik.GUI.Actions.leviActionNewModel","model.new","key.new", null, null);
		addToMenuModel("MelnoVik.GUI.Actions.leviActionQuit","model.quit","key.quit", null, null);
		add(myMenuModel);


		myMenuSimulation= new leviSubmenu(myFrame, "menu.simulation");
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionPlaySimulation", "sim.play", "key.sim.play", null, null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionForwardSimulation", "sim.forward", "key.sim.forward", null, null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionBackSimulation", "sim.backward", "key.sim.backward", null, null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionPauseSimulation", "sim.pause", "key.sim.pause", null, null);
		addToMenuSimulation("MelnoVik.GUI.Actions.leviActionStopSimulation", "sim.stop", "key.sim.stop", null, null);
		mySubmenuTempo= new leviSubmenu(myFrame, "sim.tempo");
		// Both tempo items use the same action class. Only keyLabel and keyStroke tell them apart,
		// and setKeyLabel passes keyLabel to the action.
		addToSubmenuTempo("MelnoVik.GUI.Actions.leviActionChangeTempo", "sim.faster", "key.sim.faster", null, null);
		addToSubmenuTempo("MelnoVik.GUI.Actions.leviActionChangeTempo", "sim.slower", "key.sim.slower", null, null);
		addSubmenuToMenuSimulation(mySubmenuTempo);
		add(myMenuSimulation);

		
		myMenuView=new leviSubmenu(myFrame, "menu.viewmode");
		addToMenuView("MelnoVik.GUI.Actions.leviActionChangeView", "viewmode.lecture", "key.mode.lecture", null, null);
		add(myMenuView);
		
		myMenuConfiguration = new leviSubmenu(myFrame, "menu.konfig");

		mySubmenuConfigAvatar = new leviSubmenu(myFrame, "konfig.avatar");
		// The setting is unboxed to boolean. A missing (null) or non-Boolean value throws here,
		// outside any try block, so the constructor fails. The item offers the opposite of the
		// current state: with the avatar on, it shows "konfig.avataroff".
		if ((boolean) myFrame.getLearningComponent().getConfiguration().getSettingByKey("Avatar"))
			addToSubmenuAvatar("MelnoVik.GUI.Actions.leviActionAvatarConfig", "konfig.avataroff","key.konfig.avataroff", null, null);
		else
			addToSubmenuAvatar("MelnoVik.GUI.Actions.leviActionAvatarConfig", "konfig.avataron","key.konfig.avataron", null, null);
		addSubmenuToMenuConfiguration(mySubmenuConfigAvatar);

		mySubmenuConfigModel = new leviSubmenu(myFrame, "konfig.model");
		addToSubmenuModel("MelnoVik.GUI.Actions.leviActionSelectDefaultModel", "konfig.default","key.default", null, null);
		addSubmenuToMenuConfiguration(mySubmenuConfigModel);

		mySubmenuConfigSimulator = new leviSubmenu(myFrame, "konfig.sim");
		addToSubmenuSimulator("MelnoVik.GUI.Actions.leviActionSaveSleepFactor", "konfig.sleeping","key.sleeping", null, null);
		addSubmenuToMenuConfiguration(mySubmenuConfigSimulator);

		mySubmenuLanguage = new leviSubmenu(myFrame, "konfig.language");
		// The last argument is stored as the action's "LANGUAGE" value. It is the language this
		// item switches to.
		addToSubmenuLanguage("MelnoVik.GUI.Actions.leviActionLanguageKonfiguration", "konfig.language.de","key.konfig.language.de", null, null,"de");
		addToSubmenuLanguage("MelnoVik.GUI.Actions.leviActionLanguageKonfiguration", "konfig.language.en","key.konfig.language.en", null, null,"en");
		addSubmenuToMenuConfiguration(mySubmenuLanguage);


		addToMenuConfiguration("MelnoVik.GUI.Actions.leviActionColorKonfiguration", "konfig.color","key.konfig.color", null, null);
		addToMenuConfiguration("MelnoVik.GUI.Actions.leviActionFontKonfiguration", "konfig.font","key.konfig.font", null, null);

		add(myMenuConfiguration);

		myMenuHelp = new leviSubmenu(myFrame, "menu.help");
		addToMenuHelp("MelnoVik.GUI.Actions.leviActionWelcome", "help.welcome","key.welcome", null, null);
		addToMenuHelp("MelnoVik.GUI.Actions.leviActionManual", "help.manual","key.manual", null, null);
		addToMenuHelp("MelnoVik.GUI.Actions.leviActionTutorial", "help.tutorial","key.tutorial", null, null);
		// This reads the same "Avatar" setting as the configuration submenu, so both items always
		// offer the same switch direction.
		if (((boolean) myFrame.getLearningComponent().getConfiguration().getSettingByKey("Avatar")))
			addToMenuHelp("MelnoVik.GUI.Actions.leviActionHelpOnOff", "help.avatar.off","key.mode.avataroff", null, null);
		else
			addToMenuHelp("MelnoVik.GUI.Actions.leviActionHelpOnOff", "help.avatar.on","key.mode.avataron", null, null);
		add(myMenuHelp);

		// The Edit menu is created with its label but not added to the bar. It is added through
		// addMenuEdit.
		myMenuEdit=new leviSubmenu(myFrame, "menu.edit");
		myButtonLanguageSwitch = new leviButton("button.language",myFrame.getLearningComponent());

		// The button gets its own action instance, separate from the two in the language submenu.
		// Its "LANGUAGE" value is always the other language. For a language other than "de" or
		// "en", neither branch sets it.
		actionLanguageSwitch = new leviActionLanguageKonfiguration(myFrame.getLearningComponent());
		// the button switches to the other language
		if (myFrame.getLearningComponent().getLanguage().equals("de")){
			actionLanguageSwitch.putValue("LANGUAGE", "en");
		}
		if (myFrame.getLearningComponent().getLanguage().equals("en")){
			actionLanguageSwitch.putValue("LANGUAGE", "de");
		}
		myButtonLanguageSwitch.setAction( actionLanguageSwitch);
		add(myButtonLanguageSwitch);
		// setPanelTexte is empty, so only font and colors take effect. They are read from the
		// frame's configuration, which must already hold "FontMenu" and the component colors.
		setPanelTexte();
		setPanelFont();
		setPanelColors();

	}

	/**
	 * updates all submenus and the language button to the current language, color and font
	 * by calling their updateLanguageColorFonts(), then sets colors and font of this menu bar.
	 */
	public void updateLanguageColorFonts() {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.updateLanguageColorFonts:");
		// Only direct children that are leviSubmenu are refreshed here. The language button is not
		// a leviSubmenu and is refreshed separately below. A menu that is not currently in the
		// bar, such as the Edit menu before addMenuEdit, is not reached by this loop.
		for (int i = 0; i < this.getComponentCount(); i++) {
			Component item = getComponent(i);
			if (item != null && item instanceof leviSubmenu) {
				((leviSubmenu) item).updateLanguageColorFonts();
			}
		}
		// The language may have changed, so the button's target is recomputed before its text is
		// refreshed. For example, after switching to "en" the button targets "de".
		if (myFrame.getLearningComponent().getLanguage().equals("de")){
			myButtonLanguageSwitch.getAction().putValue("LANGUAGE", "en");
		}
		if (myFrame.getLearningComponent().getLanguage().equals("en")){
			myButtonLanguageSwitch.getAction().putValue("LANGUAGE", "de");
		}
		// The button takes its text, color and font from the current state. Its "LANGUAGE" value
		// was already updated above.
		myButtonLanguageSwitch.updateLanguageColorFonts();
		// This order is the reverse of the constructor's. Since setPanelTexte does nothing, the
		// order has no visible effect.
		setPanelColors();
		setPanelFont();
		setPanelTexte();
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.updateLanguageColorFonts");
	}

	/**
	 * sets the font from the configuration setting "FontMenu"
	 */
	private void setPanelFont(){
		// The cast fails if "FontMenu" holds something other than a Font. A null value passed to
		// setFont makes the bar take its parent's font.
		Font f = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
		setFont(f);
	}
	/**
	 * the menu bar has no texts of its own
	 */
	private void setPanelTexte(){
	}
	/**
	 * sets background and foreground from the configured component colors
	 */
	private void setPanelColors(){
		// A null color passed to setBackground or setForeground makes the bar take its parent's
		// color.
		Color colorBackground = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
		Color colorForeground = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
		setBackground(colorBackground);
		setForeground(colorForeground);
	} 	
	/**
	 * paints the menu bar, traced when tracing is active
	 */
	@Override
	public void paintComponent(Graphics g) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.paintComponent:");
		super.paintComponent(g);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.paintComponent");
	}

	/**
	 * this metod is called a lot of times to generate actions for menues for which a JMenu is the container.
	 * Use this method with actionName and keyLabel correctly entered, recieve a action an can immediatly use it
	 * for declerating a JMenuItem.
	 * @param actionName complete Name of Action with package, class
	 * @param keyLabel the action has a key for getting the name in the language
	 * @param keyStroke the action has also a key for the hotkey
	 * @param icon the icon of the action, may be null
	 * @param tip the tip of the action, may be null
	 * @return action of any action, or null in case of error
	 */
	public  static Action createMenuAction(String actionName,
			String keyLabel,		// setText entry in language conf
			String keyStroke,		// setAcceleratorKey entry in language conf
			Icon icon,				// small icon, may be null
			String tip)			// tooltip, may be null
	{ // create a action of type actionName

		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.createMenuAction: actionName="+actionName);
		try {

			// The class is loaded and instantiated by reflection. It needs a public no-argument
			// constructor and must be a leviAbstractAction. Otherwise the exception is caught
			// below, null is returned, and the caller silently leaves the item out.
			Class<?> actionClass = Class.forName(actionName);
			Action action = (Action) actionClass.newInstance();
			// The displayed name is the translated text of keyLabel, looked up in the current
			// language at creation time.
			action.putValue(Action.NAME,myFrame.getLearningComponent().getRessources().getResourceByKey(keyLabel));
			((leviAbstractAction) action).setLearningComponent(myFrame.getLearningComponent());
			((leviAbstractAction) action).setKeyLabel(keyLabel);
			// An accelerator is set only when the resource text is non-empty. If the lookup
			// returns null, length() throws and the whole action is dropped. An unparsable stroke
			// text makes KeyStroke.getKeyStroke return null, which leaves the item without a
			// hotkey.
			if (myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke).length()!=0)
				action.putValue(Action.ACCELERATOR_KEY,
						KeyStroke.getKeyStroke(myFrame.getLearningComponent().getRessources().getResourceByKey(keyStroke))); // is pressed for accelerating
			if (icon != null){
				// SMALL_ICON is set only when an icon is given, so a null icon leaves the action's
				// current icon value unchanged.
				action.putValue(Action.SMALL_ICON, icon);
			}					
			if (tip != null)
				action.putValue(Action.SHORT_DESCRIPTION,tip);			// is shown when cursor hovers action
			if (leviComponent.isTraceActive()) System.out.println("END leviMenu.createMenuAction");

			return(action);


		}
		catch (Exception e)
		{
			// This is printed whether or not tracing is active, because it is the only sign that a
			// menu item was dropped.
			System.out.println("Internal Error (leviMenu.createMenuAction):"+e.toString());
			if (leviComponent.isTraceActive()) System.out.println("END leviMenu.createMenuAction with error");
			return(null);
		}

	}



	/**
	 * insert a submenue to menu , menu could be {@link #myMenuModel} or {@link #myMenuSimulation}
	 * , submenu could be {@link #mySubmenuConfigAvatar} or {@link #mySubmenuConfigModel}.
	 * @param menu menu where the submenu is inserted
	 * @param submenu submenu to insert, delegated by the public addSubmenuTo... methods
	 */
	private void addSubmenu(JMenu menu, JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenu: menu="+menu.getName());
		menu.add(submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenu");

	}

	/**
	 * returns the display-object of menu
	 * @return display object is JMenu
	 */

	public JMenu getMenuModel(){
		return myMenuModel;
	}

	/**               
	 * set/get method
	 * @param myNewMenuModel new Model Menu
	 */
	public void setMenuModel(leviSubmenu myNewMenuModel){

		// Only the field is replaced. A menu already in the bar stays there, while later addTo...
		// calls and addMenuModel use the new one. The same holds for the other setters.
		myMenuModel=myNewMenuModel;
	}

	/**               
	 * adds the Model Menu to this menu bar
	 */
	public void addMenuModel(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuModel:");
		add(myMenuModel);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuModel");
	}

	/**               
	 * sets the text of the Model Menu
	 * @param newName the new text
	 */
	public void setMenuModelLabel(String newName){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.setMenuModelLabel: newName="+newName);
		myMenuModel.setText(newName);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.setMenuModelLabel");
	}
	/**
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuModel(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuModel: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		// A null action is skipped, so a failed creation shows up only as a missing item and the
		// console line above. The other addTo... methods follow the same rule.
		if (action != null) myMenuModel.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuModel");

	}

	/**
	 * adds a submenu to the Model Menu
	 * @see #addSubmenu(JMenu, JMenu)
	 * @param submenu the submenu to add
	 */
	public void addSubmenuToMenuModel(JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuModel: submenu="+submenu.getName());
		addSubmenu(myMenuModel, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuModel");

	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public  JMenu getMenuView(){
		return myMenuView;
	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public void setMenuView(leviSubmenu myNewMenuView){
		myMenuView=myNewMenuView;
	}

	/**               
	 * adds the View Menu to this menu bar
	 */
	public void addMenuView(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuView:");
		add(myMenuView);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuView");
	}

	/**               
	 * adds an action to the View Menu
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuView(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuView: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) myMenuView.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuView");

	}

	/**               
	 * adds a submenu to the View Menu
	 * @see #addSubmenu(JMenu, JMenu)
	 */
	public void addSubmenuToMenuView(JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuView: submenu="+submenu.getName());
		addSubmenu(myMenuView, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuView");

	}



	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public  JMenu getMenuEdit(){
		return myMenuEdit;
	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public void setMenuEdit(leviSubmenu myNewMenuEdit){
		myMenuEdit=myNewMenuEdit;
	}

	/**               
	 * adds the Edit Menu to this menu bar
	 */
	public void addMenuEdit(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuEdit:");
		add(myMenuEdit);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuEdit");
	}

	/**               
	 * removes the Edit Menu and adds it again at the given position
	 * @param label only used for tracing
	 * @param position where to insert the Edit Menu
	 */
	public void addMenuEdit(String label, int position){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuEdit: label="+label+" position="+position);
		// The Edit menu is removed first, so position counts the bar's items without it.
		// Container.add throws IllegalArgumentException for a position outside 0..componentCount,
		// except -1, which appends.
		remove(myMenuEdit);
		add(myMenuEdit, position);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuEdit");
	}

	/**
	 * adds the Help Menu at the given position
	 * @param position where to insert the Help Menu
	 */
	public void addMenuHelp( int position){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuHelp: position="+position);
		// There is no prior remove. If the Help menu is already in the bar, Swing moves it,
		// because a component has one parent. Valid positions are 0..componentCount, or -1.
		add(myMenuHelp, position);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuHelp");
	}
	/**               
	 * adds an action to the Edit Menu
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuEdit(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuEdit: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) myMenuEdit.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuEdit");

	}

	/**               
	 * adds a submenu to the Edit Menu
	 * @see #addSubmenu(JMenu, JMenu)
	 */
	public void addSubmenuToMenuEdit(JMenu submenu){
		// getBackground is called while tracing. A submenu with a null background throws here, but
		// only when tracing is active.
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuEdit: submenu="+submenu.getName()+ "background="+submenu.getBackground().toString());
		addSubmenu(myMenuEdit, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuEdit  background="+submenu.getBackground().toString());

	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public  JMenu getMenuSimulation(){
		return myMenuSimulation;
	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public void setMenuSimulation(leviSubmenu myNewMenuSimulation){
		myMenuSimulation=myNewMenuSimulation;
	}

	/**               
	 * adds the Simulation Menu to this menu bar
	 */
	public void addMenuSimulation(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuSimulation:");
		add(myMenuSimulation);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuSimulation");
	}

	/**               
	 * adds an action to the Simulation Menu
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuSimulation(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuSimulation: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) myMenuSimulation.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuSimulation");
	}

	/**               
	 * adds a submenu to the Simulation Menu
	 * @see #addSubmenu(JMenu, JMenu)
	 */
	public void addSubmenuToMenuSimulation(JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuSimulation: submenu="+submenu.getName());
		addSubmenu(myMenuSimulation, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuSimulation");
	}

	/**               
	 * adds an action to {@link #mySubmenuTempo}
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToSubmenuTempo(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToSubmenuTempo: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) mySubmenuTempo.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToSubmenuTempo");
	}

	/**
	 * returns the display-object of Konfig
	 * @return display object is JMenu
	 */

	public JMenu getMenuConfiguration(){
		return myMenuConfiguration;
	}

	/**
	 * returns the display-object for the Language submenu of Konfig
	 * @return display object is leviSubmenu
	 */
	public leviSubmenu getSubmenuLanguage(){
		return mySubmenuLanguage;
	}

	/**               
	 * set/get method
	 * @param myNewMenuKonfiguration new Configuration Menu
	 */
	public void setMenuConfiguration(leviSubmenu myNewMenuKonfiguration){
		myMenuConfiguration=myNewMenuKonfiguration;
	}

	/**               
	 * adds the Configuration Menu to this menu bar
	 */
	public void addMenuConfiguration(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.setMenuConfiguration:");
		add(myMenuConfiguration);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.setMenuConfiguration");
	}

	/**               
	 * set/get method
	 * this method when creating menu with language submenue
	 */
	public void setSubmenuLanguage(leviSubmenu myNewSubmenuLanguage){
		mySubmenuLanguage=myNewSubmenuLanguage;
	}

	/**               
	 * adds the language submenu to the Configuration Menu
	 */
	public void addSubmenuLanguage(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.setMenuConfiguration:");
		// This bypasses addSubmenu. The constructor already adds the language submenu, so calling
		// this again moves it to the end of the Configuration menu.
		myMenuConfiguration.add(mySubmenuLanguage);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuSimulation");
	}
	/**
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuConfiguration(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuConfiguration: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) myMenuConfiguration.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuKonfiguration");

	}

	/**
	 * @see #addSubmenu(JMenu, JMenu)
	 */
	public void addSubmenuToMenuConfiguration(JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuKonfiguration: submenu="+submenu.getName());
		addSubmenu(myMenuConfiguration, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuKonfiguration");

	}

	/**
	 * adds action to {@link #mySubmenuLanguage} and sets its value "LANGUAGE" to language
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToSubmenuLanguage(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip,
			String language){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToSubmenuLanguage: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) {
			// "LANGUAGE" is set only on a created action. When createMenuAction returns null,
			// nothing is added and no value is stored.
			action.putValue("LANGUAGE", language);
			mySubmenuLanguage.add(action);
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToSubmenuLanguage");
	}

	/**
	 * adds action to {@link #mySubmenuConfigAvatar}
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToSubmenuAvatar(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToSubmenuAvatar: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) mySubmenuConfigAvatar.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToSubmenuAvatar");
	}

	/**
	 * adds action to {@link #mySubmenuConfigModel}
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToSubmenuModel(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToSubmenuModel: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) mySubmenuConfigModel.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToSubmenuModel");
	}

	/**
	 * adds action to {@link #mySubmenuConfigSimulator}
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToSubmenuSimulator(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToSubmenuSimulator: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) mySubmenuConfigSimulator.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToSubmenuSimulator");
	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public  JMenu getMenuHelp(){
		return myMenuHelp;
	}

	/**               
	 * set/get method
	 * this method when creating new Menu
	 *  
	 */
	public void setMenuHelp(leviSubmenu myNewMenuHelp){
		myMenuHelp=myNewMenuHelp;
	}

	/**               
	 * adds the Help Menu to this menu bar
	 */
	public void addMenuHelp(){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addMenuHelp:");
		add(myMenuHelp);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addMenuHelp");
	}

	/**               
	 * adds an action to the Help Menu
	 * @see #createMenuAction(String, String, String, Icon, String)
	 */
	public void addToMenuHelp(String actionName,
			String keyLabel,
			String keyKey,
			Icon icon,
			String tip){

		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addToMenuHelp: actionName="+actionName);
		Action action = createMenuAction(actionName, keyLabel, keyKey, icon, tip);
		if (action != null) myMenuHelp.add(action);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addToMenuHelp");
	}

	/**
	 * @see #addSubmenu(JMenu, JMenu)
	 */
	public void addSubmenuToMenuHelp(JMenu submenu){
		if (leviComponent.isTraceActive()) System.out.println("CALL leviMenu.addSubmenuToMenuHelp: submenu="+submenu.getName());
		addSubmenu(myMenuHelp, submenu);
		if (leviComponent.isTraceActive()) System.out.println("END leviMenu.addSubmenuToMenuHelp");

	}

}
