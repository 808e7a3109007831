package ZalsaLia.GUI;

import MelnoVik.GUI.leviFrame;
import MelnoVik.GUI.leviSubmenu;
import MelnoVik.leviComponent;

import ZalsaLia.Editor.EditorPN;

/**
 * 	A class to make the leviFrame specific to the PN component.
 */
public class FramePN extends leviFrame{
	
	static final long serialVersionUID = 1L;

	/** submenu of the edit menu used to create new objects */
	private leviSubmenu submenuNew;
	/** help submenu */
	private leviSubmenu submenuHelp;
	
	/** create a new empty frame */
	public FramePN(){
		// The no-argument form only creates unbound submenus so both fields are never null; no
		// menu entries are built here.
		super();
		submenuNew = new leviSubmenu();
		submenuHelp = new leviSubmenu();
	}//constructor
	
	/**
	 * 	create a new frame that is a parent of a component.
	 * 	tThe purpose of this "composition" architecture is to have the leviComponent that may be running while the leviFrame is closed.
	 * 	@param component -: the component associated with the frame.
	 */
	public FramePN( leviComponent component ){
		super(component);
		if (leviComponent.isTraceActive()) System.out.println("CALL FramePN.Contructors(c)");
		// Labels come from the component's resources, so the component passed to super must
		// already carry them.
		getMenubar().setMenuModelLabel(getLearningComponent().getRessources().getResourceByKey("menu.model"));
		getMenubar().addMenuEdit(getLearningComponent().getRessources().getResourceByKey("menu.edit"),1);
		//submenu edit new
		submenuNew = new leviSubmenu(this,"edit.new");
		submenuNew.addToMenu("ZalsaLia.GUI.Actions.ActionNewProcessPN","edit.newprocess","key.edit.newprocess",null,null);		
		submenuNew.addToMenu("ZalsaLia.GUI.Actions.ActionNewBufferPN","edit.newbuffer","key.edit.newbuffer",null,null);
		submenuNew.addToMenu("ZalsaLia.GUI.Actions.ActionNewArrowPN","edit.newarrow","key.edit.newarrow",null,null);
		// The submenu is attached only after its three entries have been added to it.
		getMenubar().addSubmenuToMenuEdit(submenuNew);
		//menu edit delete
		getMenubar().addToMenuEdit("MelnoVik.GUI.Actions.LeviActionDeleteObject","edit.delete","key.edit.delete",null,null);
		//menu edit parameter
		getMenubar().addToMenuEdit("ZalsaLia.GUI.Actions.ActionShowParameterPN","edit.param.on","key.edit.param",null,null);
		//menu edit integrity
		getMenubar().addToMenuEdit("MelnoVik.GUI.Actions.leviActionCheckModel","edit.integrity","key.edit.integrity",null,null);

		// Runs last, once every entry exists, so the menubar and popup show the current language,
		// colours and fonts.
		getMenubar().updateLanguageColorFonts();
		getPopupMenu().updateLanguageColorFonts();
		if (leviComponent.isTraceActive()) System.out.println("END FramePN.Contructors(c)");
	}//constructor(c)
	
	/**	compose the frame with a panel. */
	@Override
	public void composeFrame(){
		if (leviComponent.isTraceActive()) System.out.println("CALL FramePN.composeFrame:");
		super.composeFrame();		
		if (leviComponent.isTraceActive()) System.out.println("END FramePN.composeFrame");
	}//composeFrame		
	
	/** changeMode 
	 * 	-: EDITOR to VISUALIZER.
	 * 	-: VISLUALIZER to EDITOR.
	 * 	-: EDITOR to LEARNER.
	 * 	-: VISLUALIZER to LEARNER. 
	 * 	-: LEARNER to VISUALIZER. 
	 */
	@Override
	public void changeMode(){
		if (leviComponent.isTraceActive()) System.out.println("CALL FramePN.changeMode:");
		// Parameters are hidden only when the view is not LECTUREVIEW and the mode is still
		// SIMULATIONMODE. The test must run before super.changeMode so it reads the mode being
		// left. The editor must be an EditorPN or the cast throws.
		if (this.learningComponent.getView() != leviComponent.LECTUREVIEW){
			if (learningComponent.getMode() == leviComponent.SIMULATIONMODE){//first enter in the learner component
				if (((EditorPN) learningComponent.getEditor()).areParametersVisible()){
					((EditorPN) learningComponent.getEditor()).showParameters(false);
				}//if 
			}//if
		}//if		
		super.changeMode();
		if (leviComponent.isTraceActive()) System.out.println("END FramePN.changeMode");		
	}//changeMode
	
	/** update Menu and Popup with  ressources from the current language. */	
	@Override
	public void updateLanguageColorFonts(){
		super.updateLanguageColorFonts();
		// refresh follows so the updated resources are redrawn in the frame.
		super.refresh();
	}//updateLanguageColorFonts
	

}//class
