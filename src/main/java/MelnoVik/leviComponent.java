package MelnoVik;

import MelnoVik.Avatar.leviAvatar;
import MelnoVik.Editor.leviEditor;
import MelnoVik.GUI.LeviDefaultModelDialog;
import MelnoVik.GUI.leviColorChooseDialog;
import MelnoVik.GUI.leviColorDialog;
import MelnoVik.GUI.leviFontChooseDialog;
import MelnoVik.GUI.leviFontDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.GUI.leviQuitDialog;
import MelnoVik.Model.leviModel;
import MelnoVik.Simulator.leviSimulator;
import MelnoVik.Visualizer.leviVisualizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * Title: leviComponent
 * </p>
 * <p>
 * Description: instances of this class consist all needed objects for a
 * learning component additionally to the simulator attached to a visualization
 * model.
 * </p>
 * 
 */
public abstract class leviComponent {

	public static final String VERSION = "Version 1.11";
	public static final String DEFAULTCONFIGFILE = "leviConfig.xml";

	/**
	 * Views use 1 and 2 and modes 3 and 4, so a view and a mode constant never share a value.
	 * setView and setMode store any int without checking.
	 */
	public static final int LECTUREVIEW = 1;
	public static final int SELFSTUDYVIEW = 2;
	public static final int EDITORMODE = 3;
	public static final int SIMULATIONMODE = 4;

	private leviFrame frame;
	public String version;
	private String name; // name of the learning component

	private leviConfiguration config; // configuration settings including
										// language, folder and icon for this
										// component
	private leviResourceManager ressources; // contains all resource text strings
										// for the current language code

	private String language;

	protected int view = SELFSTUDYVIEW; // as declared above
	private int mode = EDITORMODE; // as declared above
	private boolean avatarVisible = true;
	private boolean defaultModelExist = false;
	private File xmlModelFile;
	private Document xmlModelDoc;
	private int loadedScreenWidth;
	private int loadedScreenHeight;

	private leviAvatar avatar; // opened graphical component
	private leviVisualizer visualizer; // component to visualize the model
	private leviEditor editor; // editor to create abd manipulate the model
	private leviSimulator simulator; // simulator component to simulate the model
	private leviModel model; // model component to manage the model data

	private JFileChooser fileOpenSaveDialog; // special configuration for open
												// and save dialog
	private leviColorChooseDialog colorChooseDialog; // special color
															// configuration
															// for color choose
															// dialog
	private leviColorDialog colorConfigDialog; // special
															// configuration
															// for color setting
															// dialog

	private leviFontChooseDialog fontChooseDialog; // special font configuration for
												// font choose dialog
	private leviFontDialog fontConfigDialog; // special font configuration
										// for font setting dialog
	private LeviDefaultModelDialog defaultModelConfigDialog; // to search a default model file
	private leviQuitDialog quitDialog; // special configuration for quit dialog

	private HashMap toolbarButtons;
	
	// trace Modus fuer detaillierte Ausgaben auf der Konsole
	private static boolean trace = false;

	/**
	 * Builds bare default parts without reading a configuration file or creating a frame.
	 * toolbarButtons, defaultModelConfigDialog and quitDialog stay null.
	 */
	public leviComponent() {

		// set default component name
		name = "noname";

		// create a new default configuration manager
		config = new leviConfiguration();

		// initial setting for ressources - the desired language for text strings
		ressources = new leviResourceManager();

		// initial setting for language code
		language = "de";

		// initial disable xml model reference
		xmlModelFile = null;
		xmlModelDoc = null;

		// create instance for the avatar GUI object
		avatar = new leviAvatar();

		// create instance for the editor GUI object
		editor = new leviEditor(this);

		// create instance for model GUI object
		model = new leviModel();

		// create instance for visualizer GUI object
		visualizer = new leviVisualizer(this);

		// create instance for simulator GUI object
		simulator = new leviSimulator();

		// create instance for open and save file dialog GUI object
		fileOpenSaveDialog = new JFileChooser();

		// for color choose dialog GUI object
		colorChooseDialog = new leviColorChooseDialog();

		// for color configuration dialog GUI object
		colorConfigDialog = new leviColorDialog();

		// for font choose dialog GUI object
		fontChooseDialog = new leviFontChooseDialog();

		// for font configuration dialog GUI object
		fontConfigDialog = new leviFontDialog();

		// set loaded screen size to invalid values
		loadedScreenHeight = 0;
		// 0 marks "no loaded screen size", which updateXCoordinate and updateYCoordinate treat as
		// "do not scale".
		loadedScreenWidth = 0;

	}

	public leviComponent(String cName) {
		this(cName, "leviConfiguration", DEFAULTCONFIGFILE, VERSION);
	}

	/**
	 * Creates a new virtual learning component and loads the environment
	 * according to the given configuration file, uses given component name for
	 * the learning component.
	 * 
	 * @param cName
	 *            name of the virtual learning component
	 * @param configModul
	 *            modul of the configuration implementation
	 * @param configFileName
	 *            configuration file name
	 * @param vers
	 *            version of this component
	 */
	public leviComponent(String cName, String configModul,
			String configFileName, String vers) {

		if (isTraceActive()){
			System.out.println( "CALL leviComponent.Contructors(cname, configFileName)" );
		}
		
		// store version text
		version = vers;

		// set component name
		name = cName;

		// set loaded screen size to invalid values
		loadedScreenHeight = 0;
		loadedScreenWidth = 0;

        // create instance of resource manager
		ressources = new leviResourceManager(getClass(), Locale.getDefault());

		// load configuration manager for the configuration of this javaApp
		try {
			// configModul is resolved with Class.forName, so it must name a leviConfiguration
			// subclass with a public no-argument constructor. Any failure from here on is caught
			// at the end of the constructor and shown as dlg.errortext.0 instead of being thrown.
			config = (leviConfiguration) Class.forName(configModul)
					.newInstance();

			// set component name
			config.setComponentName(cName);

			// add the learning component as a reference to the current
			// configuration file
			config.setLearningComponent(this);

			// load our application configuration file
			if (!config.loadConfiguration(configFileName)) {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.6"),configFileName, config.getWorkingDir());
				String title = ressources.getResourceByKey("dlg.warning.title")+" (leviComponent)."; 
				JOptionPane.showMessageDialog(frame, message,title, JOptionPane.WARNING_MESSAGE);
				// When the file cannot be loaded, default properties are created and written at
				// once. A failed write is only reported, and startup continues with the defaults
				// in memory.
				config.createDefaultProperties();
				if (!config.saveConfiguration()) {
					message = String.format(ressources.getResourceByKey("dlg.errortext.9"),configFileName, config.getWorkingDir());
					title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent).";
					JOptionPane.showMessageDialog(frame, message,title, JOptionPane.ERROR_MESSAGE);

				}
			}
			// set desired language code
			if (config.keyExist("Language")) {
				// The Language setting must hold a String. Its value becomes the locale for all
				// later resource lookups.
				language = (String) config.getSettingByKey("Language");
				// Changing the JVM default locale here is what makes the resource manager rebuilt
				// below load the configured language. The first manager, built from the previous
				// default, only serves the configuration error dialogs above.
				Locale.setDefault(new Locale(language));
			} else {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.5"),configFileName); 
				String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
				JOptionPane.showMessageDialog(frame, message,title,JOptionPane.ERROR_MESSAGE);
			}
			
			// create instance of resource manager for current language text items
			ressources = new leviResourceManager(getClass(), Locale.getDefault());

			// get display style for avatar
			if (config.keyExist("Avatar")) {
				// The Avatar setting must hold a Boolean. Any other type throws
				// ClassCastException, which ends in the catch below.
				setAvatarVisible((Boolean) config.getSettingByKey("Avatar"));
			} else {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.7"),configFileName); 
				String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
				JOptionPane.showMessageDialog(frame, message,title, JOptionPane.ERROR_MESSAGE);
  
				// A missing Avatar key falls back to visible and is written back into the
				// configuration, so the key is present from now on.
				setAvatarVisible(true);
				// Remember setting: perform avatar movie presentation
				config.putSettingByKey("Avatar", Boolean.TRUE);
			}

			// update containing dialogs depending on current settings of
			// configuration manager
			updateUIManager();

			// initialize toolbar button hashmap in order to fill it later on
			toolbarButtons = new HashMap();

			// initial settings
			setMode(EDITORMODE);
			setView(SELFSTUDYVIEW);

			// create and compose application frame
			frame = new leviFrame(this);
			frame.composeFrame();

			
			// create instance for avatar GUI object
			avatar = new leviAvatar(this);

			// create an leviVisualizer component
			visualizer = new leviVisualizer(this);

			// create an leviEditor component
			editor = new leviEditor(this);

			// create an leviSimulator component
			simulator = new leviSimulator(this);

			// create an model data component
			model = new leviModel(this);
			
			// modelfile in the configuration
			if (config.keyExist("DefaultModel")
					&& (config.getSettingByKey("DefaultModel").toString().length()!=0)) {
				String valueFile = config.getSettingByKey(
						"DefaultModel").toString();
				// check if this file exists
				File file = new File(valueFile);
				// Only a non-empty DefaultModel naming an existing file is adopted. Otherwise
				// defaultModelExist stays false and no model file is set.
				if (file.exists()) {
					defaultModelExist = true;
					setXmlModelFile(file);
				} else {
					String message = String.format(ressources.getResourceByKey("dlg.errortext.8"),valueFile); 
					String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
					JOptionPane.showMessageDialog(frame, message,title, JOptionPane.ERROR_MESSAGE);
				}
			}
			

		} catch (Exception e) {

			// Any exception in the setup block ends here, so the parts assigned after the failing
			// step, such as avatar, editor or model, stay null. frame may still be null too, which
			// leaves the dialog without a parent.
			String message = String.format(ressources.getResourceByKey("dlg.errortext.0"),configModul); 
			String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent).";
			JOptionPane.showMessageDialog(frame, message,title, JOptionPane.ERROR_MESSAGE);
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.Contructors(cname, configFileName)" );
		}
	}

	/**
	 * Dispose all component dialogs.
	 */
	public void dispose() {
		// Requires createComponentDialogs to have run. defaultModelConfigDialog and quitDialog are
		// only created there and are null before.
		colorConfigDialog.dispose();
		colorChooseDialog.dispose();
		fontConfigDialog.dispose();
		fontChooseDialog.dispose();
		defaultModelConfigDialog.dispose();
		quitDialog.dispose();
	}
	
	
	/**
	 * Open the given model file de-serialize the model xml data into the model
	 * 
	 * @param modelFile
	 *            model file
	 */
	public abstract void openModel(File modelFile);
	
	/**
	 * Is this Component able to handle multiple chapter or only one model
	 */
	public boolean isMultiModelCapable() {
		// Returns false unless a subclass overrides it.
		return false;
	}


	/**
	 * Save the model given by xml model file name.
	 * 
	 * @return false if the model could not be saved
	 */
	public boolean saveModel() {

		if (isTraceActive()){
			System.out.println( "CALL leviComponent.saveModel: " );
		}

		DocumentBuilderFactory parserFactory = DocumentBuilderFactory.newInstance();
        try {
			DocumentBuilder parser = parserFactory.newDocumentBuilder();
        	Document xmlDoc = parser.newDocument();
        	Element modelRoot = xmlDoc.createElement(leviModel.XMLTAGMODEL);

			/* Components */
			modelRoot = getModel().buildDOMElements(modelRoot, xmlDoc);

	        /* append to document */
      		xmlDoc.appendChild(modelRoot);    // adds root to doc
      		// The freshly built document replaces xmlModelDoc before writing, so the file reflects
      		// the current model rather than the document last loaded.
      		setXmlModelDoc(xmlDoc);
	        
		} catch (ParserConfigurationException e) {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.12"),e.getMessage()); 
				String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
				JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.ERROR_MESSAGE);
				return false;
		}

		// persist document
		try {
			Source source = new DOMSource(xmlModelDoc);
			// Output goes to xmlModelFile, which must be set before calling. askUserToSave and
			// askUserForFile make sure of this.
			Result result = new StreamResult(xmlModelFile);
			Transformer xformer = TransformerFactory.newInstance()
					.newTransformer();
			// indent the XML for better readability
			xformer.setOutputProperty("indent", "yes");
			xformer.transform(source, result);
		} catch (TransformerConfigurationException c) {
			// ignored
		} catch (TransformerException e) {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.13"),e.getMessage()); 
				String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
				JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.ERROR_MESSAGE);
				return false;
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.saveModel" );
		}
		return true;
	}

	/**
	 * Create a new model.
	 * 
	 */
	public abstract void newModel();

	/**
	 * Reset visualization and model to empty objects.
	 * 
	 */
	public void reset() {
		// Reset model file and model document
		setXmlModelDoc(null);
		// With no model file set, a later askUserToSave opens the file chooser instead of writing
		// to the old file.
		setXmlModelFile(null);

		// clean DataObjectList in editor
		getEditor().cleanMe();

		// clean ComponentList in visualizer
		getVisualizer().cleanMe();
	}

	/**
	 * Changes Editor/Simulation Mode.
	 * 
	 */
	public void changeMode() {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.changeMode:" );
		}

		// Only rebuilds the frame for the mode already stored by setMode. Does nothing while no
		// frame exists, as after the no-argument constructor.
		if (frame != null) {
			frame.composeFrame();
			frame.refresh();
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.changeMode" );
		}
	}

	/**
	 * Disable learning component commands.
	 * 
	 */
	public void disableCommands() {
		// Only trace output; no commands are changed here.
		if (isTraceActive()){
			System.out.println( "CALL leviVisualizer.disableCommands:" );
		}

		if (isTraceActive()){
			System.out.println( "END leviVisualizer.disableCommands" );
		}
	}

	/**
	 * Enable learning component commands.
	 * 
	 */
	public void enableCommands() {
		// Only trace output; no commands are changed here.
		if (isTraceActive()){
			System.out.println( "CALL leviVisualizer.enableCommands:" );
		}

		if (isTraceActive()){
			System.out.println( "END leviVisualizer.enableCommands" );
		}
	}

	/**
	 * Create all needed dialogs for the component used graphical objects.
	 * 
	 * @param frame
	 *            component parent frame
	 */
	public void createComponentDialogs(leviFrame frame) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.createComponentDialogs: " );
		}
		// create instance for open and save file dialog GUI object & set
		// default directory with application in it
		fileOpenSaveDialog = new JFileChooser();
		fileOpenSaveDialog.setCurrentDirectory(new File("."));
		// Directories must be accepted, or the user could not move into folders. The .xml test
		// ignores case.
		fileOpenSaveDialog.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
			}
			public String getDescription() {
				return "XML-Dateien";
			}
		});
		fileOpenSaveDialog.setOpaque(true);
		// apply the configured dialog colors
		setDialogColor(fileOpenSaveDialog);

		// for color configuration dialog GUI object
		colorConfigDialog = new leviColorDialog(frame);

		// for color choose dialog GUI object
		colorChooseDialog = new leviColorChooseDialog(frame);

		// for font configuration dialog GUI object
		fontConfigDialog = new leviFontDialog(frame);

		// for font choose dialog GUI object
		fontChooseDialog = new leviFontChooseDialog(frame);

		//  dialog to search and configure default model
		defaultModelConfigDialog = new LeviDefaultModelDialog(frame);
		
		// for quit dialog GUI object
		quitDialog = new leviQuitDialog(frame);

		if (isTraceActive()){
			System.out.println( "END leviComponent.createComponentDialogs" );
		}
	}

	/**
	 * Update dialogs colors, fonts and set current active language.
	 * 
	 * @param frame
	 *            component parent frame
	 */
	public void updateDialogsColorLanguageFonts(leviFrame frame) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.updateDialogsColorLanguageFonts: " );
		}

		// create instance for open and save file dialog GUI object & set
		// default directory with application in it
		fileOpenSaveDialog = new JFileChooser();
		fileOpenSaveDialog.setCurrentDirectory(new File("."));
		fileOpenSaveDialog.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
			}
			public String getDescription() {
				return "XML-Dateien";
			}
		});
		fileOpenSaveDialog.setOpaque(true);
		// apply the configured dialog colors
		setDialogColor(fileOpenSaveDialog);

		// for color configuration dialog GUI object
		colorConfigDialog.updateLanguageColorFonts();

		// for color choose dialog GUI object
		colorChooseDialog.updateLanguageColorFonts();

		// for font configuration dialog GUI object
		fontConfigDialog.updateLanguageColorFonts();

		// for font choose dialog GUI object
		fontChooseDialog.updateLanguageColorFonts();

		// for default model configuration and search dialog GUI object
		defaultModelConfigDialog.updateLanguageColorFonts();
		
		// for quit dialog GUI object
		quitDialog.updateLanguageColorFonts();

		if (isTraceActive()){
			System.out.println( "END leviComponent.updateDialogsColorLanguageFonts" );
		}
	}

	/**
	 * Set Swing UIManager properties for current active language.
	 * 
	 */
	public void updateUIManager() {

		// These entries are global Swing defaults and only affect choosers built afterwards. That
		// is why the constructor calls this before any dialog exists and why
		// updateDialogsColorLanguageFonts builds a new file chooser.
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.updateUIManager: " );
		}
		// get localized strings
		UIManager.put("FileChooser.lookInLabelText", getRessources()
				.getResourceByKey("FileChooser.lookInLabelText"));
		UIManager.put("FileChooser.saveInLabelText", getRessources()
				.getResourceByKey("FileChooser.saveInLabelText"));
		UIManager.put("FileChooser.fileNameLabelText", getRessources()
				.getResourceByKey("FileChooser.fileNameLabelText"));
		UIManager.put("FileChooser.filesOfTypeLabelText", getRessources()
				.getResourceByKey("FileChooser.filesOfTypeLabelText"));
		UIManager.put("FileChooser.cancelButtonText", getRessources()
				.getResourceByKey("FileChooser.cancelButtonText"));
		UIManager.put("FileChooser.openButtonText", getRessources()
				.getResourceByKey("FileChooser.openButtonText"));
		UIManager.put("FileChooser.saveButtonText", getRessources()
				.getResourceByKey("FileChooser.saveButtonText"));
		UIManager.put("FileChooser.upFolderToolTipText", getRessources()
				.getResourceByKey("FileChooser.upFolderToolTipText"));
		UIManager.put("FileChooser.homeFolderToolTipText", getRessources()
				.getResourceByKey("FileChooser.homeFolderToolTipText"));
		UIManager.put("FileChooser.newFolderToolTipText", getRessources()
				.getResourceByKey("FileChooser.newFolderToolTipText"));
		UIManager.put("FileChooser.listViewButtonToolTipText", getRessources()
				.getResourceByKey("FileChooser.listViewButtonToolTipTextlist"));
		UIManager.put("FileChooser.detailsViewButtonToolTipText", getRessources()
				.getResourceByKey("FileChooser.detailsViewButtonToolTipText"));
		UIManager.put("FileChooser.saveButtonToolTipText", getRessources()
				.getResourceByKey("FileChooser.saveButtonToolTipText"));
		UIManager.put("FileChooser.openButtonToolTipText", getRessources()
				.getResourceByKey("FileChooser.openButtonToolTipText"));
		UIManager.put("FileChooser.cancelButtonToolTipText", getRessources()
				.getResourceByKey("FileChooser.cancelButtonToolTipText"));

		// colorChooser related entries
		UIManager.put("ColorChooser.previewText", getRessources()
				.getResourceByKey("ColorChooser.previewText"));
		UIManager.put("ColorChooser.swatchesRecentText", getRessources()
				.getResourceByKey("ColorChooser.swatchesRecentText"));
		UIManager.put("ColorChooser.sampleText", getRessources()
				.getResourceByKey("ColorChooser.sampleText"));

		// The FontMenu and ColorComponentForeground settings are put in as stored, so they must
		// hold Font and Color objects for Swing to use them.
		UIManager.put("TitledBorder.font", getConfiguration().getSettingByKey(
				"FontMenu"));
		UIManager.put("TitledBorder.titleColor", getConfiguration()
				.getSettingByKey("ColorComponentForeground"));
		UIManager.put("TextField.foreground", getConfiguration()
				.getSettingByKey("ColorComponentForeground"));
		UIManager.put("ComboBox.font", getConfiguration().getSettingByKey(
				"FontMenu"));

		if (isTraceActive()){
			System.out.println( "END leviComponent.updateUIManager" );
		}
	}

	/**
	 * Set the background and foreground color for the dialogs label.
	 * 
	 * @param dialog
	 *            dialog container
	 */
	public void setDialogColor(Container dialog) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.setDialogColor: " );
		}

		// get actual color configurations for components and buttons
		Color bColor = (Color) getConfiguration().getSettingByKey(
				"ColorComponentBackground");
		Color fColor = (Color) getConfiguration().getSettingByKey(
				"ColorComponentForeground");
		Color bBColor = (Color) getConfiguration().getSettingByKey(
				"ColorButtonBackground");

		// Set Colors for the container
		dialog.setBackground(bColor);
		dialog.setForeground(fColor);

		// get all components from the container and set colors
		Component[] components = dialog.getComponents();
		// Every direct child gets the colors, but only JPanel and JTabbedPane children are
		// descended into.
		for (int i = 0; i < dialog.getComponentCount(); i++) {
			if (components[i] instanceof JPanel) {
				setComponentsColor(components[i], bColor, fColor);
			} else if (components[i] instanceof JTabbedPane) {
				((JTabbedPane) components[i]).setOpaque(true);
				setComponentsColor(components[i], bColor, fColor);
			}
			components[i].setBackground(bColor);
			components[i].setForeground(fColor);
		}
		if (isTraceActive()){
			System.out.println( "END leviComponent.setDialogColor" );
		}
	}

	/**
	 * recursiv functionality that will set all colors for the given panel.
	 * 
	 * @param panel
	 *            panel to set colors
	 * @param bColor
	 *            background color
	 * @param fColor
	 *            foreground color
	 */
	public void setComponentsColor(Component panel, Color bColor, Color fColor) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.setComponentsColor: " );
		}

		// get all components from the panel and set colors
		Component[] components = ((Container) panel).getComponents();
		// Only JPanel children are descended into. panel must be a Container, or the cast throws
		// ClassCastException.
		for (int i = 0; i < ((Container) panel).getComponentCount(); i++) {
			if (components[i] instanceof JPanel) {
				setComponentsColor(components[i], bColor, fColor);
			}
			components[i].setBackground(bColor);
			components[i].setForeground(fColor);
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.setComponentsColor" );
		}
	}

	/**
	 * Set the actual view of the component GUI.
	 * 
	 * @param v
	 *            view to show
	 */
	public void setView(int v) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.setView: v=" + v );
		}

		view = v;

		if (isTraceActive()){
			System.out.println( "END leviComponent.setView" );
		}
	}

	/**
	 * Set the actual mode of the component GUI.
	 * 
	 * @param m
	 *            mode to switch to
	 */
	public void setMode(int m) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.setMode: new=" + m );
		}

		mode = m;

		if (isTraceActive()){
			System.out.println( "END leviComponent.setMode" );
		}
	}

	/**
	 * Set Avatar visible/invisible.
	 * 
	 * @param val
	 *            new value
	 */
	public void setAvatarVisible(boolean val) {
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.setAvatarVisible: val=" + val );
		}

		avatarVisible = val;

		if (isTraceActive()){
			System.out.println( "END leviComponent.setAvatarVisible" );
		}
	}

	
	/**
	 * load the schema file for model validation
	 * 
	 * @return URL of the schema file
	 */
	public abstract URL loadSchemaFile();
	

	/**
	 * Open the given model file de-serialize the model xml data into the model
	 * 
	 * @param modelFile
	 *            current active model file
	 */
	public Document loadModelFromFile(File modelFile) {
		Document xmlDoc = null;
		if (isTraceActive()){
			// modelFile must not be null while tracing is on, because its path is printed first.
			System.out.println( "CALL leviComponent.loadModelFromFile: file=" + modelFile.getPath() );
		}

		leviParserErrorHandler  parserErrorHandler=null;

		try {
            // load the markup language specific schema file 
            URL loadedSchemaFile = loadSchemaFile();

            // check the schema file URL for getting a proper schema factory
	        SchemaFactory modelSchemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	        // create the schema from the schema definition file (schema URL)
	        Schema modelSchema = modelSchemaFactory.newSchema(loadedSchemaFile); 

	        // create a document builder factory
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        // set configuration for the builders created by this factory
	        factory.setSchema(modelSchema); // add our schema to the factory
	        // Validation comes from the schema set above, not from a DTD, and problems are
	        // reported to parserErrorHandler.
	        factory.setValidating(false);   // disable DTD validation
	        factory.setIgnoringElementContentWhitespace(true); // ignore whitespaces
	        // do not resolve external entities or DTDs of the model file
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

	        // create a document builder to parse the given xml file
	        parserErrorHandler = new leviParserErrorHandler(this);
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        builder.setErrorHandler(parserErrorHandler);
	        
	        // parse the given xml file and create a new document for this file
	        xmlDoc = builder.parse(modelFile);
	        
        } catch (IOException exception) {
                JOptionPane.showMessageDialog(frame, exception);
                return null;
        } catch (ParserConfigurationException exception) {
                JOptionPane.showMessageDialog(frame, exception);
                return null;
        } catch (SAXException exception) {
                // A SAXException returns null without a dialog of its own here.
                return null;
        }

		if (isTraceActive()){
			System.out.println( "END leviComponent.loadModelFromFile" );
		}

		// valid document available ?
		if (parserErrorHandler.foundError()) {
			return null;
		} else {
			return xmlDoc;
		}
	}	

	/**
	 * This method will load the screen size attributes from the xml file if it exists
	 * 
	 * @param xmlScreen as an Element object for the screen size attributes
	 */
	public void saveLoadedScreenSize(Element xmlScreen){

	  if (isTraceActive()){
        System.out.println( "CALL leviComponent.saveLoadedScreenSize: tag=" + xmlScreen.getTagName()  );
      }


		// get all attributes for this screen object and load the screen values for width and height
    	NodeList xmlScreenChilds = xmlScreen.getChildNodes();
        for (int j = 0; j < xmlScreenChilds.getLength(); j++) {
        	Node xmlScreenChildNode = xmlScreenChilds.item(j);
        	// Whitespace text and comments between the child elements are skipped. Elements other
        	// than width and height are ignored.
        	if (xmlScreenChildNode instanceof Element) {
        		Element xmlScreenChild = (Element) xmlScreenChildNode;
        		if(xmlScreenChild.getTagName().equals(leviModel.XMLSCREENWIDTH)){
        			String screenValue = getTrimmedText(xmlScreenChild);
        			if(screenValue!=null){
        				// Integer.parseInt throws NumberFormatException on non-numeric text, and
        				// it is not caught here. A missing or blank value only warns and keeps the
        				// previous width.
        				setLoadedScreenWidth(Integer.parseInt(screenValue));
        			}else{
        				String message = getRessources().getResourceByKey("dlg.errortext.100");
        				String title = getRessources().getResourceByKey("dlg.warning.title")+" (leviComponent).";
        				JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.WARNING_MESSAGE);
        			}
        		}else if(xmlScreenChild.getTagName().equals(leviModel.XMLSCREENHEIGHT)){
        			String screenValue = getTrimmedText(xmlScreenChild);
        			if(screenValue!=null){
        				setLoadedScreenHeight(Integer.parseInt(screenValue));
        			}else{
        				String message = String.format(getRessources().getResourceByKey("dlg.errortext.101"));
        				String title = getRessources().getResourceByKey("dlg.warning.title")+" (leviComponent).";
        				JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.WARNING_MESSAGE);
        			}

        		}
        	}
        }

      
       if (isTraceActive()){
          System.out.println("END leviComponent.saveLoadedScreenSize");
      }
       
	}

	/**
	 * @return trimmed text of the element's first child, or null if there is none
	 */
	private String getTrimmedText(Element element) {
		// Only the first child node is read, so text interrupted by a comment yields only its
		// first part. Text that is only whitespace counts as absent.
		Node textNode = element.getFirstChild();
		if (textNode == null || textNode.getNodeValue() == null) {
			return null;
		}
		String text = textNode.getNodeValue().trim();
		return text.length() == 0 ? null : text;
	}
	
	/**
	 * Calculate the new X coordinate based on the current and the loaded screen size.
	 * 
	 * @param oldValue the old x coordinate 
	 * @return Integer value for the new X coordinate
	 */
	public int updateXCoordinate(int oldValue){
		int newValue=oldValue;
				
		// A loaded width of 0 or less means no screen size was read, and the value is returned
		// unchanged. An equal width also leaves it unchanged.
		if((getLoadedScreenWidth()>0)&&(getLoadedScreenWidth()!=getFrame().getFullscreenSize().getWidth())){
			// Scales by current width / loaded width. For example, loaded 1280, current 1920, x =
			// 640 gives 640 * 1920 / 1280 = 960. The division truncates, and the product is formed
			// in int, so oldValue times the current width must stay below Integer.MAX_VALUE.
			newValue=(oldValue*(int)getFrame().getFullscreenSize().getWidth())/getLoadedScreenWidth();
		}
		
		return newValue;
	}

	/**
	 * Calculate the new Y coordinate based on the current and the loaded screen size.
	 * 
	 * @param oldValue the old Y coordinate 
	 * @return Integer value for the new Y coordinate
	 */
	public int updateYCoordinate(int oldValue){
		int newValue=oldValue;
				
		if((getLoadedScreenHeight()>0)&&(getLoadedScreenHeight()!=getFrame().getFullscreenSize().getHeight())){
			// Same rule as for X. For example, loaded 1024, current 768, y = 512 gives 512 * 768 /
			// 1024 = 384.
			newValue=(oldValue*(int)getFrame().getFullscreenSize().getHeight())/getLoadedScreenHeight();
		}
		
		return newValue;
	}	
	
	
	/* ******************* Access methods **************** */
	
	/**
	 * @return version text
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * @return the name of this component.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the loaded screen width from last loaded component
	 */
	public int getLoadedScreenWidth() {
		return loadedScreenWidth;
	}

	/**
	 * @return the loaded screen height from last loaded component
	 */
	public int getLoadedScreenHeight() {
		return loadedScreenHeight;
	}	
	
	
	
	/**
	 * Set new name for this component.
	 * 
	 * @param n
	 *            new name
	 */
	public void setName(String n) {
		name = n;
	}

	/**
	 * Set the loaded screen width from last loaded component
	 * 
	 * @param width as new width Value of the last loaded screen
	 */
	public void setLoadedScreenWidth(int width) {
		loadedScreenWidth=width;
	}

	/**
	 * Set the loaded screen height from last loaded component
	 * 
	 * @param height as new height Value of the last loaded screen
	 */
	public void setLoadedScreenHeight(int height) {
		loadedScreenHeight=height;
	}	
	
	
	/**
	 * @return component resources instance.
	 */
	public leviResourceManager getRessources() {
		return ressources;
	}

	/**
	 * Set new resources for this component.
	 * 
	 * @param r
	 */
	public void setRessources(leviResourceManager r) {
		ressources = r;
	}

	/**
	 * @return component configuration instance.
	 */
	public leviConfiguration getConfiguration() {
		return config;
	}

	/**
	 * Set new configuration for this component.
	 * 
	 * @param c
	 */
	public void setConfiguration(leviConfiguration c) {
		config = c;
	}

	/**
	 * @return language string.
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Set new language string for this component.
	 * 
	 * @param l
	 *            language string
	 */
	public void setLanguage(String l) {
		language = l;
	}

	/**
	 * @return current component view.
	 */
	public int getView() {
		return view;
	}

	/**
	 * @return current editor mode.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * @return gui avatar.
	 */
	public leviAvatar getAvatar() {
		return avatar;
	}

	/**
	 * Set new Avatar for this component.
	 * 
	 * @param a
	 */
	public void setAvatar(leviAvatar a) {
		avatar = a;
	}

	/**
	 * @return gui visualizer.
	 */
	public leviVisualizer getVisualizer() {
		return visualizer;
	}

	/**
	 * Set new Visualizer for this component.
	 * 
	 * @param v
	 */
	public void setVisualizer(leviVisualizer v) {
		visualizer = v;
	}

	/**
	 * @return gui editor.
	 */
	public leviEditor getEditor() {
		return editor;
	}

	/**
	 * Set new Editor for this component.
	 * 
	 * @param e
	 */
	public void setEditor(leviEditor e) {
		editor = e;
	}

	/**
	 * @return gui simulator.
	 */
	public leviSimulator getSimulator() {
		return simulator;
	}

	/**
	 * Set new Simulator for this component.
	 * 
	 * @param s
	 */
	public void setSimulator(leviSimulator s) {
		simulator = s;
	}

	/**
	 * @return component model.
	 */
	public leviModel getModel() {
		return model;
	}

	/**
	 * Set new Model for this component.
	 * 
	 * @param m
	 */
	public void setModel(leviModel m) {
		model = m;
	}

	/**
	 * @return component frame.
	 */
	public leviFrame getFrame() {
		return frame;
	}

	/**
	 * Set new Frame for this component.
	 * 
	 * @param f
	 */
	public void setFrame(leviFrame f) {
		frame = f;
	}

	/**
	 * @return avatar is visible
	 */
	public boolean isAvatarVisible() {
		return avatarVisible;
	}

	/**
	 * @return a default model file support
	 */
	public boolean hasDefaultModel() {
		// True only when the three-argument constructor found an existing DefaultModel file.
		return defaultModelExist;
	}	
	
	/**
	 * @return open and save file dialog.
	 */
	public JFileChooser getFileOpenSaveDialog() {
		return fileOpenSaveDialog;
	}

	/**
	 * @return font choose dialog.
	 */
	public leviFontChooseDialog getFontChooseDialog() {
		return fontChooseDialog;
	}

	/**
	 * @return font configuration dialog.
	 */
	public leviFontDialog getFontConfigDialog() {
		return fontConfigDialog;
	}

	/**
	 * @return color choose dialog.
	 */
	public leviColorChooseDialog getColorChooseDialog() {
		return colorChooseDialog;
	}

	/**
	 * @return color configuration dialog.
	 */
	public leviColorDialog getColorConfigDialog() {
		return colorConfigDialog;
	}

	/**
	 * @return quit dialog.
	 */
	public leviQuitDialog getQuitDialog() {
		return quitDialog;
	}

	/**
	 * @return default model configuration and search dialog
	 */
	public LeviDefaultModelDialog getDefaultModelConfigDialog() {
		return defaultModelConfigDialog;
	}
	
	/**
	 * @return xml model instance.
	 */
	public File getXmlModelFile() {
		return xmlModelFile;
	}

	/**
	 * @return xml model document instance.
	 */
	public Document getXmlModelDoc() {
		return xmlModelDoc;
	}

	
	/**
	 * Set new xml model for this component.
	 * 
	 * @param xmlfile
	 */
	public void setXmlModelFile(File xmlfile) {
		xmlModelFile = xmlfile;
	}

	/**
	 * Set new xml model document for this component.
	 * 
	 * @param xmldoc
	 */
	public void setXmlModelDoc(Document xmldoc) {
		xmlModelDoc = xmldoc;
	}

	
	/**
	 * @return status of trace flag
	 */
	public static boolean isTraceActive() {
		// trace is static, so the flag applies to every component in the JVM.
		return trace;
	}

	/**
	 * Set trace flag to given value
	 * 
	 * @param value
	 *            for the trace flag
	 */
	public static void setTrace(boolean value) {
		trace = value;
	}
	
	
	/**
	 * @return toolbar buttons instance.
	 */
	public HashMap getToolbarButtons() {
		return toolbarButtons;
	}

	/**
	 * Set new toolbar buttons for this component.
	 * 
	 * @param buttons
	 *            new toolbar buttons
	 */
	public void setToolbarButtons(HashMap buttons) {
		// The map is kept as given, so later changes by the caller show here.
		toolbarButtons = buttons;
	}

	/**
	 * Ask the user whether the current model should be saved and save it if so
	 */
	public void askUserToSave() {
		
		if (isTraceActive()){
			System.out.println( "CALL leviComponent.askUserToSave: " );
		}
		
		int choice = JOptionPane.showConfirmDialog(frame,
				getRessources().getResourceByKey("dlg.asktosave.text"),
				getRessources().getResourceByKey("dlg.asktosave.title"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Closing the dialog returns CLOSED_OPTION, which matches no case and, like NO, saves
		// nothing.
		switch (choice) {
		case JOptionPane.YES_OPTION:
			// Without a file the save chooser is shown instead. The model is marked unchanged only
			// after saveModel succeeds.
			if (xmlModelFile == null)
				askUserForFile();
			else {
				// Save model into file
				if (saveModel())
					getModel().setUnchanged();
			}
			break;
		case JOptionPane.NO_OPTION:
			break;
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.askUserToSave" );
		}
	}

	/**
	 * Ask user for a file when there is no file to open or save
	 */
	public void askUserForFile() {
		int choice;
		File file = null;
		boolean end;
		boolean save;
		boolean canceled;

		if (isTraceActive()){
			System.out.println( "CALL leviComponent.askUserForFile: " );
		}

		// reset loop and set save and cancel unvalid
		end = false;
		save = false;
		canceled = false;

		// call for user input in the dialog
		while (!end) {

			getFileOpenSaveDialog().setDialogTitle(
					getRessources().getResourceByKey(
							"FileChooser.saveButtonText"));
			choice = getFileOpenSaveDialog()
					.showSaveDialog(frame);

			if (choice == JFileChooser.APPROVE_OPTION) {
				file = getFileOpenSaveDialog()
						.getSelectedFile();
				// Add extension
				if (!file.toString().endsWith(".xml")) {
					file = new File(file.toString() + ".xml");
				}
				if (isTraceActive()){
					System.out.println( "modelFile=" + file );
				}

				if (file.exists()) {
					choice = JOptionPane
							.showConfirmDialog(
									frame,
									getRessources().getResourceByKey(
											"dlg.overwrite.text"),
									getRessources().getResourceByKey(
											"dlg.overwrite.title"),
									JOptionPane.YES_NO_CANCEL_OPTION,
									JOptionPane.WARNING_MESSAGE);

					// NO, and closing this dialog, leave end false, so the chooser opens again for
					// another name.
					switch (choice) {
					case JOptionPane.NO_OPTION:
						break;
					case JOptionPane.YES_OPTION:
						// The existing file is deleted before createNewFile below, so the save
						// starts from an empty file.
						file.delete();
						save = true;
						end = true;
						break;
					case JOptionPane.CANCEL_OPTION:
						canceled = true;
						end = true;
						break;
					}
				} else {
					save = true;
					end = true;
				}
			} else {
				// Dialog canceled
				canceled = true;
				end = true;
			}
		}

		if (save) {
			// Proove file
			try {
				// createNewFile returns false without error when the file already exists. The
				// canWrite check that follows decides whether to save.
				file.createNewFile();
				if (file.canWrite()) {
					setXmlModelFile(file);
					if (saveModel())
						getModel().setUnchanged();

					getFrame().setTitle(
							getRessources().getResourceByKey("frame.title")
									+ " " + getVersion() + " - "
									+ getXmlModelFile().getName());
				} else {
					String message = String.format(ressources.getResourceByKey("dlg.errortext.14"),file.getName()); 
					String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
					JOptionPane.showMessageDialog(getFrame(), message,title, JOptionPane.ERROR_MESSAGE);

				}
			} catch (IOException e) {
				String message = String.format(ressources.getResourceByKey("dlg.errortext.15"),file.getName()); 
				String title = ressources.getResourceByKey("dlg.error.title")+" (leviComponent)";
				JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.ERROR_MESSAGE);

			}
		}

		if (isTraceActive()){
			System.out.println( "END leviComponent.askUserForFile" );
		}
	}

	/**
	 * Exit application
	 */
	public void exit() {
		// The simulator is asked to stop first, then dialogs and frame are disposed, and only then
		// the JVM ends with status 0. dispose needs createComponentDialogs to have run.
		getSimulator().requestStop();
		dispose();
		getFrame().dispose();
		System.exit(0);
	}

}
