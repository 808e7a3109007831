package ZalsaLia;

import MelnoVik.GUI.leviFrame;
import MelnoVik.Model.leviModel;
import MelnoVik.leviComponent;
import MelnoVik.leviResourceManager;

import ZalsaLia.Avatar.AvatarPN;
import ZalsaLia.Editor.ArrowEditorDialogPN;
import ZalsaLia.Editor.BufferEditorDialogPN;
import ZalsaLia.Editor.EditorPN;
import ZalsaLia.Editor.ProcessEditorDialogPN;
import ZalsaLia.GUI.FramePN;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Simulator.PnSimulator;
import ZalsaLia.Visualizer.BufferVisualizerDialogPN;
import ZalsaLia.Visualizer.ProcessVisualizerDialogPN;
import ZalsaLia.Visualizer.VisualizerPN;

import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * The component for a single learning environment in the learning
 * component framework. It contains all customized modules for the
 * learning environment ZalsaLia.
 * <p>
 * For <code>ZalsaLia</code> the <code>ComponentPN</code> acts
 * as container for all visual and non-visual elements.
 */
public class ComponentPN extends leviComponent {
	/** Version string of the component */
	public static final String VERSION = "Version 1.0.1";
	/** Default filename of the default xml configuration file, here <code>leviPNConfig.xml</code> */
	public static final String PNCONFIGFILE = "leviPNConfig.xml";
	/** Name of the <code>ZalsaLia</code> component */
	public static final String COMPONENTNAME = "ZalsaLia";

	/** Configuration specific dialogs for <code>ZalsaLia</code>: Visualizer for buffers */
	private BufferVisualizerDialogPN	bufferVisualizerDialog;
	/** Configuration specific dialogs for <code>ZalsaLia</code>: Visualizer for processes */
	private ProcessVisualizerDialogPN	processVisualizerDialog;
	/** Configuration specific dialogs for <code>ZalsaLia</code>: Editor for buffers */
	private BufferEditorDialogPN 		bufferEditorDialog;
	/** Configuration specific dialogs for <code>ZalsaLia</code>: Editor for processes */
	private ProcessEditorDialogPN 		processEditorDialog;
	/** Configuration specific dialogs for <code>ZalsaLia</code>: Editor for arrows */
	private ArrowEditorDialogPN 		arrowEditorDialog;

	/**
	 * Standard constructor, if needed only. 
	 * <p>
	 * This constructor only creates the dialogs, the working elements
	 * are created by the other constructor.
	 */
	public ComponentPN() {
		// These dialogs have no owner frame; createComponentDialogs replaces them with frame-owned
		// ones. The main constructor leaves these fields null until that method runs, and the
		// update and dispose methods use them without a null check.
		bufferVisualizerDialog = new BufferVisualizerDialogPN();
		processVisualizerDialog = new ProcessVisualizerDialogPN();
		bufferEditorDialog = new BufferEditorDialogPN();
		processEditorDialog = new ProcessEditorDialogPN();
		arrowEditorDialog = new ArrowEditorDialogPN();
	}

	/**
	 * Main constructor for <code>ZalsaLia</code>.
	 * <p>
	 * This constructor creates the main objects and finally opens the
	 * frame with the graphical user interface.
	 * 
	 * @param name	Name of the component
	 */
	public ComponentPN(String name) {
		super(name, ConfigurationPN.class.getName(), PNCONFIGFILE, VERSION);
		if(isTraceActive())
			System.out.println("CALL ComponentPN.Contructors(name)");
		setRessources(new leviResourceManager(getClass(), Locale.getDefault()));
		setFrame(new FramePN(this));
		setSimulator(new PnSimulator(this));
		// AvatarPN reads colors, font and language from this component in its constructor, so the
		// configuration has to be available by now.
		setAvatar(new AvatarPN(this));
		setVisualizer(new VisualizerPN(this));
		setEditor(new EditorPN(this));
		if(hasDefaultModel())
			openModel(getXmlModelFile());
		
		// Covers both cases, no default model and a default model that failed to load, since
		// openModel only sets the document on success. The file is cleared so the empty model is
		// not tied to it.
		if(getXmlModelDoc() == null) {
			setXmlModelFile(null);
			setModel(new PnModel(this));
		}
		// In both branches above a model has been set before the frame is composed.
		getFrame().composeFrame();
		
		getFrame().setVisible(true);
		getSimulator().pauseSimulation();
		getSimulator().start();
		if(isTraceActive())
			System.out.println("END ComponentPN.Contructors(name)");
	}
	
	/**
	 * Creates the set of all required dialogs: the dialogs of the
	 * super class and the component specific dialogs for editing
	 * and visualizing buffers, processes and arrows.
	 * 
	 * @param frame the frame having all menu items
	 */
	@Override
	public void createComponentDialogs(leviFrame frame) {
		if(isTraceActive())
			System.out.println("CALL ComponentPN.createComponentDialogs: ");
		super.createComponentDialogs(frame);
		bufferVisualizerDialog = new BufferVisualizerDialogPN(frame);
		processVisualizerDialog = new ProcessVisualizerDialogPN(frame);
		bufferEditorDialog = new BufferEditorDialogPN(frame);
		processEditorDialog = new ProcessEditorDialogPN(frame);
		arrowEditorDialog = new ArrowEditorDialogPN(frame);
		if(isTraceActive())
			System.out.println("END ComponentPN.createComponentDialogs");
	}
	
	/**
	 * After changing background/foreground colors, the fonts or
	 * the language, all dialogs have to be updated too.
	 * Visible dialogs are hidden during the update and shown again
	 * afterwards.
	 * 
	 * @param frame the frame having all menu items
	 */
	@Override
	public void updateDialogsColorLanguageFonts(leviFrame frame) {
		if(isTraceActive())
			System.out.println("CALL ComponentPN.updateDialogsColorLanguageFonts: ");
		super.updateDialogsColorLanguageFonts(getFrame());
		
		boolean makeVisibleAgain = false;
		if(bufferVisualizerDialog.isVisible()) {
			bufferVisualizerDialog.setVisible(false);
			makeVisibleAgain = true;
		}
		bufferVisualizerDialog.updateDialogsColorLanguageFonts();
		if(makeVisibleAgain)
			bufferVisualizerDialog.setVisible(true);
		
		// The flag is reset for each dialog, so only dialogs that were visible are shown again.
		makeVisibleAgain = false;
		if(processVisualizerDialog.isVisible()) {
			processVisualizerDialog.setVisible(false);
			makeVisibleAgain = true;
		}
		processVisualizerDialog.updateDialogsColorLanguageFonts();
		if(makeVisibleAgain)
			processVisualizerDialog.setVisible(true);
		
		makeVisibleAgain = false;
		if(bufferEditorDialog.isVisible()) {
			bufferEditorDialog.setVisible(false);
			makeVisibleAgain = true;
		}
		bufferEditorDialog.updateDialogsColorLanguageFonts();
		if(makeVisibleAgain)
			bufferEditorDialog.setVisible(true);

		makeVisibleAgain = false;
		if(processEditorDialog.isVisible()) {
			processEditorDialog.setVisible(false);
			makeVisibleAgain = true;
		}
		processEditorDialog.updateDialogsColorLanguageFonts();
		if(makeVisibleAgain)
			processEditorDialog.setVisible(true);
		
		makeVisibleAgain = false;
		if(arrowEditorDialog.isVisible()) {
			arrowEditorDialog.setVisible(false);
			makeVisibleAgain = true;
		}
		arrowEditorDialog.updateDialogsColorLanguageFonts();
		if(makeVisibleAgain)
			arrowEditorDialog.setVisible(true);

		if(isTraceActive())
			System.out.println("END ComponentPN.updateDialogsColorLanguageFonts");
	}
	
	/**
	 * Disposes the component and its sub modules in the
	 * following order:
	 * <ul>
	 * <li>leviComponents main dialogs</li>
	 * <li>Dialog for visualizing buffers</li>
	 * <li>Dialog for visualizing processes</li>
	 * <li>Dialog for editing buffers</li>
	 * <li>Dialog for editing processes</li>
	 * <li>Dialog for editing arrows</li>
	 * </ul>
	 */
	@Override
	public void dispose() {
		super.dispose();
		bufferVisualizerDialog.dispose();
		processVisualizerDialog.dispose();
		bufferEditorDialog.dispose();
		processEditorDialog.dispose();
		arrowEditorDialog.dispose();
	}
	
	/** 
	 * Return the dialog to visualize buffers:
	 * {@link BufferVisualizerDialogPN}
	 * 
	 * @return the dialog for buffer visualization 
	 */
	public BufferVisualizerDialogPN getBufferVisualizerDialogPN() {
		return bufferVisualizerDialog;
	}
	
	/** 
	 * Return the dialog to visualize processes:
	 * {@link ProcessVisualizerDialogPN}
	 * 
	 * @return the dialog for process visualization
	 */
	public ProcessVisualizerDialogPN getProcessVisualizerDialogPN() {
		return processVisualizerDialog;
	}
	
	/** 
	 * Return the dialog to edit buffers:
	 * {@link BufferEditorDialogPN}
	 * 
	 * @return the dialog for buffer editor
	 */
	public BufferEditorDialogPN getBufferEditorDialogPN() {
		return bufferEditorDialog;
	}
	
	/** 
	 * Return the dialog to edit processes:
	 * {@link ProcessEditorDialogPN}
	 * 
	 * @return the dialog for process editor
	 */
	public ProcessEditorDialogPN getProcessEditorDialogPN() {
		return processEditorDialog;
	}

	/** Return the dialog to edit arrows:
	 * {@link ArrowEditorDialogPN}
	 * 
	 * @return the dialog for arrow editor
	 */
	public ArrowEditorDialogPN getArrowEditorDialogPN() {
		return arrowEditorDialog;
	}

	/**
	 * Opens the selected xml file and creates new objects
	 * in the component's model using the received data.
	 * An already opened model is reset first.
	 * 
	 * @param modelFile the file to be opened
	 */
	@Override
	public void openModel(File modelFile) {
		if(isTraceActive())
			System.out.println("CALL ComponentPN.openModel: ");
		if(modelFile != null) {
			Document xmlDoc = loadModelFromFile(modelFile);
			// If the file could not be loaded as a document, nothing changes and the current model
			// stays open.
			if(xmlDoc != null) {
				PnModel newModel = new PnModel(this);
				Element model = xmlDoc.getDocumentElement();
				// Children are read only under the expected root tag; with any other root the new
				// model stays empty, and the steps below still replace the current model with it.
				if(model.getTagName().equals(leviModel.XMLTAGMODEL)) {
					NodeList children = model.getChildNodes();
					for(int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);
						// Text and comment nodes between elements are skipped and unknown tags are
						// ignored; a repeated Modelname tag leaves the last name.
						if(child instanceof Element) {
							Element elem = (Element)child;
							if(elem.getTagName().equals("Modelname"))
								newModel.setName(elem.getTextContent().trim());
							else if(elem.getTagName().equals(leviModel.XMLSCREEN))
								saveLoadedScreenSize(elem);
							else if(elem.getTagName().equals(PnModel.XMLTAGOBJECTS))
								newModel.createObjectsFromXML(elem);					
						}
					}
				}
				// The parse above runs first, so the old model is only reset once a document was
				// read.
				if(getModel().isOpen())
					reset();
				// Old graphic content is cleared before the new model is installed and drawn.
				getEditor().getModelEditor().cleanMe();
				getVisualizer().getModelVisualizer().cleanMe();
				setXmlModelFile(modelFile);
				setXmlModelDoc(xmlDoc);
				// Marked unchanged before it is installed, so loading itself does not count as an
				// edit.
				newModel.setUnchanged();
				newModel.setOpen(true);
				newModel.checkModel();
				setModel(newModel);
				getEditor().getModelEditor().createGraphicModel();
				getVisualizer().getModelVisualizer().createGraphicModel();
				// E.g. the title text, a space, "Version 1.0.1", " - " and a file name such as
				// "net.xml".
				getFrame().setTitle(getRessources().getResourceByKey("frame.title") + " " + getVersion() + " - " + modelFile.getName());
			}
		}
		if(isTraceActive())
			System.out.println("END ComponentPN.openModel");
	}
	
	/**
	 * Closes the current model and opens an empty model.
	 */
	@Override
	public void newModel() {
		if(isTraceActive())
			System.out.println("CALL ComponentPN.newModel: ");
		// Unlike openModel, reset runs unconditionally, and the title carries no file name.
		reset();
		PnModel newModel = new PnModel(this);
		newModel.setOpen(true);
		setModel(newModel);
		getEditor().getModelEditor().createGraphicModel();
		getVisualizer().getModelVisualizer().createGraphicModel();
		getFrame().setTitle(getRessources().getResourceByKey("frame.title") + " " + getVersion());
		if(isTraceActive())
			System.out.println("END ComponentPN.newModel");
	}
	
	/** 
	 * Returns the location of the component specific xsd file,
	 * loaded as a class path resource.
	 * 
	 * @return the specific xml schema for ZalsaLia
	 */
	@Override
	public URL loadSchemaFile() {
		// The leading slash makes the path absolute on the class path; getResource returns null if
		// the schema is missing.
		return (leviComponent.class.getResource("/resources/ZalsaLia/Processnetwork.xsd"));
	}
	
	/**
	 * Disables the edit menu of the main frame.
	 */
	@Override
	public void disableCommands() {
		if(isTraceActive())
			System.out.println("CALL leviVisualizer.disableCommands:");
		getFrame().getMenubar().getMenuEdit().setEnabled(false);
		if(isTraceActive())
			System.out.println("END leviVisualizer.disableCommands");
	}
	
	/**
	 * Enables the edit menu of the main frame.
	 */
	@Override
	public void enableCommands() {
		if(isTraceActive())
			System.out.println("CALL leviVisualizer.enableCommands:");
		getFrame().getMenubar().getMenuEdit().setEnabled(true);
		if(isTraceActive())
			System.out.println("END leviVisualizer.enableCommands");
	}

	/**
	 * ZalsaLia main method.
	 * Creates the component, which builds the gui and loads
	 * the configuration (and default model).
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		System.out.println("Starting PN learning simulation ...");
		// Swing builds and shows the window on its event thread
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The instance is not kept; the constructor itself builds and shows the window.
				new ComponentPN(COMPONENTNAME);
			}
		});
	}

}
