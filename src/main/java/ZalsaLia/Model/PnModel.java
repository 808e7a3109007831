/*
 * Holds a process-network diagram as two HashMaps, one of processes and one of buffers, each keyed
 * by the decimal string of the object's id. The add and remove methods keep those maps, the object
 * counters and the links between process ports and buffers in step, and call setChanged after each
 * change. Loading runs createObjectsFromXML over the Objects element in document order. Process
 * entries resolve their inBuffer and outBuffer references by looking up buffers already in the
 * map, so a buffer must come before any process that names it. buildDOMElements writes the same
 * tags back, all buffers first, and checkModel requires every buffer to have both a feeding and a
 * consuming process.
 */
package ZalsaLia.Model;

import MelnoVik.Model.leviModel;
import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The model object for one diagram; its buffers and processes are reached only through the two
 * maps below or their getters.
 */
public class PnModel extends leviModel {
	
	// constants for description xml file
	public static final String TYPE = "PN";		// Type of model
	/**
	 * The reader and the writer share these tag names, so renaming one changes both sides at once;
	 * files saved under the old name would then no longer load that field.
	 */
	public static final String XMLTAGOBJECTS = "Objects";
	public static final String XMLTAGBUFNAME = "Buffername";
	public static final String XMLTAGID = "ID";
	public static final String XMLTAGSIZE = "Size";
	public static final String XMLTAGLEFTX = "LeftX";
	public static final String XMLTAGTOPY = "TopY";
	public static final String XMLTAGWIDTH = "Width";
	public static final String XMLTAGROWHEIGHT = "RowHeight";
	public static final String XMLTAGORIENTATION = "Orientation";
	public static final String XMLTAGBUFFER = "Buffer";
	public static final String XMLTAGPROCESS = "Process";
	public static final String XMLTAGPROCNAME = "Processname";
	public static final String XMLTAGHEIGHT = "Height";
	public static final String XMLTAGINBUF = "inBuffer";
	public static final String XMLTAGOUTBUF = "outBuffer";
	public static final String XMLTAGPORT = "Port";
	public static final String XMLTAGSUBSTEP = "Substep";
	public static final String XMLTAGEXPRESSION = "Expression";
	public static final String XMLTAGTIME = "Time";
	public static final String XMLTAGCNTINIT = "cntInitSubsteps";
	public static final String XMLTAGCNTLOOP = "cntLoopSubsteps";
	
	// members for Process Network model
	private HashMap processes;
	/**
	 * Keys are String.valueOf(id), for example "7" for id 7, and the same form is used for removal
	 * and for the reference lookup in addBufferToProcess.
	 */
	private HashMap buffers = new HashMap();
	/**
	 * The counters rise on every add call and fall only when a remove finds the key, so they count
	 * calls rather than distinct keys.
	 */
	private int countProcess;
	private int countBuffer;	

	/**
	 * Constructors of main model, initialize the process map and the object counts.
	 */
	public PnModel() {
		super();
		// initilaize counts
		processes = new HashMap();
		countProcess = 0;
		countBuffer = 0;
	}
	/**
	 * The XML create methods cast getLearningComponent() to ComponentPN and the warning dialogs
	 * use its frame and resources, so loading goes through a model built with a component.
	 */
	public PnModel(leviComponent learningComponent) {
		super(learningComponent);
		// initilaize counts
		processes = new HashMap();
		countProcess = 0;
		countBuffer = 0;
	}
	
	/**
	 * Modelspecific function ini - initializes all contained leviObjects
	 */
	public void init() {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.init:");}
		// get all processes and initialize them and their ports, too
		Iterator p = getProcesses().values().iterator();
		// The raw iterators cast every value, so each map may hold only objects of the cast type;
		// anything else ends the loop with a ClassCastException.
		while(p.hasNext()) {
			PnProcess process = (PnProcess)p.next();
			process.init();
		}
		// get all bufferes and initialize theme and their ports, too
		Iterator b = getBuffers().values().iterator();
		while(b.hasNext()) {
			PnBufferInt buffer = (PnBufferInt)b.next();
			buffer.init();
		}
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.init !!!!");}
	}
	
	/**
	 * Functions for add/delete objects and modify model
	 */
	public void addBuffer(PnBufferInt b) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.addBuffer: name="+b.getName()+" id="+b.getId());}
		// A second buffer with the same id replaces the first under that key, so ids must be
		// unique among buffers.
		buffers.put(String.valueOf(b.getId()), b);
		countBuffer++;
		setChanged();
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.addBuffer");}
	}
	
	public void removeBuffer(PnBufferInt b) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.deleteBuffer: b="+b.getName());}
		// The lookup uses the id key and not object identity, so any buffer with a matching id is
		// treated as present.
		if (buffers.containsKey(String.valueOf(b.getId()))) {
			// delete all references in connected objects and delete connections from buffer to other objects
			if (b.getInPort().isFree() == false) {
				// An occupied in-port means a process writes into this buffer; that process drops
				// its out-buffer entry for this id.
				b.getInProcess().removeOutBuffer(b.getId());
			}
			// An occupied out-port means a process reads from this buffer; that process drops its
			// in-buffer entry for this id.
			if (b.getOutPort().isFree() == false) {
				b.getOutProcess().removeInBuffer(b.getId());
			}
			// remove buffer from model
			buffers.remove(String.valueOf(b.getId()));
			// decrement buffer count
			countBuffer--;
		} 
		// Runs even when the buffer was not in the map, so observers are flagged on a no-op
		// removal as well.
		setChanged();
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.deleteBuffer");}
	}
	
	public void removeConnection(leviObject start, leviObject target) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.deleteLink: between start object"+start.getName()+" and taget object "+target.getName());}
		// Edges always run from a process to a buffer or from a buffer to a process; the casts
		// below depend on that pairing. Unlike the add and remove methods, this method does not
		// call setChanged.
		if (start instanceof PnProcess) {
			// first object is a process, second a buffer  
			if (((PnBufferInt)target).getInPort().getConnectedObject() != null) {
				// The buffer's in-process is cleared only when its in-port points to this very
				// process, matched by id; the process side is cleared in either case.
				if (((PnBufferInt)target).getInPort().getConnectedObject().getId() == start.getId()) {
					((PnBufferInt)target).removeInProcess();
				}
			}
			((PnProcess)start).removeOutBuffer(target.getId());
		} else {
			((PnBufferInt)start).removeOutProcess();
			((PnProcess)target).removeInBuffer(start.getId());
		}
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.deleteLink");}
	}
	
	public void addProcess(PnProcess p) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.addProcess: p="+p.toString());}
		// As with buffers, a process whose id is already a key replaces the earlier entry.
		processes.put(String.valueOf(p.getId()), p);
		countProcess++;
		setChanged();
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.addProcess");}
	}
	
	public void removeProcess(PnProcess p) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.deleteProcess: p="+p.getName());}
		// Each connected buffer stays in the model; only its link to this process is dropped, so
		// checkModel will later reject that buffer until it is reconnected.
		if (processes.containsKey(String.valueOf(p.getId()))) {
			// delete all references from connected buffers to this process and delete all connections from process to other objects
			PnPort[] ports = p.getPorts();
			// Reads exactly the first four entries of getPorts(), so that array must hold at least
			// four ports.
			for(int i = 0; i < 4; i++) {
				if (ports[i].isFree() == false) {
					// An in-connection port is fed by its buffer, so the buffer loses its
					// out-process; an out-connection port feeds its buffer, so the buffer loses
					// its in-process.
					if (ports[i].isInConnection() == true) {
						((PnBufferInt)ports[i].getConnectedObject()).removeOutProcess();
					} else {
						((PnBufferInt)ports[i].getConnectedObject()).removeInProcess();
					}
				}
			}
			// remove process from model
			processes.remove(String.valueOf(p.getId()));
			// decrement process count
			countProcess--;
		} 
		setChanged();
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.deleteProcess");}
	}	
	
	/**
	 * The text of a leaf element of the model file.
	 * @param element the leaf element
	 * @return its trimmed text, or null if the element is empty
	 */
	private static String textOf(Element element) {
		// Only an element with no child at all, such as <ID/>, gives null. Whitespace-only text
		// like <ID> </ID> gives "", and Integer.parseInt("") then throws NumberFormatException.
		return element.getFirstChild() == null ? null : element.getFirstChild().getNodeValue().trim();
	}

	/**
	 * Functions for create and add objects from an xml file
	 */
	public void createBufferFromXML(Element xmlBuffer) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.createBuffer: xml="+xmlBuffer.toString());}
		// Fields are filled in whatever order the child elements appear; unknown tags and
		// non-element children are skipped.
		PnBufferInt newBuffer = new PnBufferInt((ComponentPN)getLearningComponent());
		NodeList bufferChildren = xmlBuffer.getChildNodes();
		// A missing value only shows a warning and the loop goes on, so the buffer is still added
		// with whatever that field held before. Text that does not parse as an int throws out of
		// the method before addBuffer, and the buffer is not added.
		for(int j = 0; j < bufferChildren.getLength(); j++) {
			// get one buffer child
			Node bufferChildNode = bufferChildren.item(j);
			if (bufferChildNode instanceof Element) {
				Element bufferChild = (Element)bufferChildNode;
				// get text from buffer child
				String text = textOf(bufferChild);
				// buffername
				if (bufferChild.getTagName().equals(PnModel.XMLTAGBUFNAME)) {
					// Because the warnings format the name in with getName(), a message shows the
					// name only if the Buffername element came earlier in the file.
					if (text != null) {
						newBuffer.setName(text);
					} else {
						// showMessageDialog is modal, so loading pauses until the user dismisses
						// each warning.
						String errorMsg = getLearningComponent().getRessources().getResourceByKey("dlg.errortext.41");
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					}
				// id
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGID)) {
					if (text != null) {
						// The parsed id becomes the map key in addBuffer, so a process's inBuffer
						// or outBuffer ID must match this text after trimming and parsing. For
						// example "07" here is stored as "7", and a reference written as "07"
						// would not be found.
						newBuffer.setId(Integer.parseInt(text));
					} else {
						String errorMsg =String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.42"), newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					}
				// buffersize
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGSIZE)) {
					if (text != null) {
						newBuffer.setBufferSize(Integer.parseInt(text));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.43"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					}
				// top y coordinate
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGTOPY)) {
					if (text != null) {
						// Coordinates and sizes pass through the component's update methods before
						// they are stored, while Size and Orientation are stored as parsed.
						newBuffer.setTopY(getLearningComponent().updateYCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.44"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					}
				// left x coordinate
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGLEFTX)) {
					if (text != null) {
						newBuffer.setLeftX(getLearningComponent().updateXCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.45"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					}
				// buffer width
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGWIDTH)) {
					if (text != null) {
						// Width is scaled with the x update and RowHeight with the y update, in
						// line with their axes.
						newBuffer.setWidth(getLearningComponent().updateXCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.46"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
					}
				// rowHeight
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGROWHEIGHT)) {
					if (text != null) {
						newBuffer.setRowHeight(getLearningComponent().updateYCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.47"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
					}
				// orientation
				} else if (bufferChild.getTagName().equals(PnModel.XMLTAGORIENTATION)) {
					if (text != null) {
						newBuffer.setOrientation(Integer.parseInt(text));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.48"),newBuffer.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
					}
				}
			}
		}
		// add buffer to model
		addBuffer(newBuffer);
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.createBuffer");}
	}
	
	public void createProcessFromXML(Element xmlProcess) {
		// The id is kept in a local only to hand it to setId; when ID is missing or empty, the
		// no-argument setId() is used instead.
		int id = 0;
		// Counts Substep elements in document order, so the third one read gets index 2 and the
		// saved order of substeps is kept.
		int cntStages = 0;
		String text;
		
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.createProcess: tag="+xmlProcess.getTagName());}
		// create new process
		PnProcess newProcess = new PnProcess((ComponentPN)getLearningComponent());
		NodeList processChildren = xmlProcess.getChildNodes();
		// run through all children with tagname process and get process attribute values
		for(int j=0;j<processChildren.getLength();j++) {
			// get one process
			Node processChildNode = processChildren.item(j);
			if (processChildNode instanceof Element) {
				Element processChild = (Element)processChildNode;
				if (processChild.getTagName().equals(PnModel.XMLTAGPROCNAME)) {
					text = textOf(processChild);
					// set name
					if (text != null) {
						newProcess.setName(text);
					} else {
						String errorMsg = getLearningComponent().getRessources().getResourceByKey("dlg.errortext.49");
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
					} 			
				// set id for new process from the description xml file
				} else if (processChild.getTagName().equals(PnModel.XMLTAGID)) {
					text = textOf(processChild);
					if (text != null) {
						id = Integer.parseInt(text);
						newProcess.setId(id);
					} else {
						String errorMsg = String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.50"), newProcess.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
						// Follows the warning so the process still gets an id before it is added
						// under its key.
						newProcess.setId();
					}
				} else if (processChild.getTagName().equals(PnModel.XMLTAGTOPY)) {
					text = textOf(processChild);
					if (text != null) {
						newProcess.setTopY(getLearningComponent().updateYCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.51"), newProcess.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
					}
				} else if (processChild.getTagName().equals(PnModel.XMLTAGLEFTX)) {
					text = textOf(processChild);
					if (text != null) {
						newProcess.setLeftX(getLearningComponent().updateXCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.52"), newProcess.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;						
					}
				// process width
				} else if (processChild.getTagName().equals(PnModel.XMLTAGWIDTH)) {
					text = textOf(processChild);
					if (text != null) {
						newProcess.setWidth(getLearningComponent().updateXCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.53"), newProcess.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
						// A missing width, and below a missing height, falls back to 100 after the
						// warning; the other missing fields stay unset.
						newProcess.setWidth(100);
					}
				} else if (processChild.getTagName().equals(PnModel.XMLTAGHEIGHT)) {
					text = textOf(processChild);
					if (text != null) {
						newProcess.setHeight(getLearningComponent().updateYCoordinate(Integer.parseInt(text)));
					} else {
						String errorMsg =  String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.54"), newProcess.getName());
						String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.warning.title") + " (PnModel).";
						JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.WARNING_MESSAGE) ;
						newProcess.setHeight(100);
					}
				} else if (processChild.getTagName().equals(PnModel.XMLTAGINBUF)) {
					// add buffer as input to this process
					addBufferToProcess(processChild, newProcess, PnBufferInt.INBUFFER);
				} else if (processChild.getTagName().equals(PnModel.XMLTAGOUTBUF)) {
					// add buffer as out to this process
					addBufferToProcess(processChild, newProcess, PnBufferInt.OUTBUFFER);
				} else if (processChild.getTagName().equals(PnModel.XMLTAGSUBSTEP)) {
					// create a new substep of process newProcess
					createSubstepFromXML(processChild, newProcess, cntStages);
					// Raised after the call so the first substep goes to index 0.
					cntStages++;
				} else if (processChild.getTagName().equals(PnModel.XMLTAGCNTINIT)) {
					// These two tags are read without textOf, so they must carry text; an empty
					// element has no first child and the call throws NullPointerException.
					text = processChild.getFirstChild().getNodeValue().trim();
					newProcess.setCntInitSubsteps(Integer.parseInt(text));
				} else if (processChild.getTagName().equals(PnModel.XMLTAGCNTLOOP)) {
					text = processChild.getFirstChild().getNodeValue().trim();
					newProcess.setCntLoopSubsteps(Integer.parseInt(text));
				}
			}
		}
		// add process to model
		addProcess(newProcess);
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.createProcess");}
	}
	
	public void createObjectsFromXML(Element xmlObjects) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.createObjects: tag="+xmlObjects.getTagName());}
		// get all children of object tag
		NodeList nlObjects = xmlObjects.getChildNodes();
		// Processes and buffers are handled in the order they appear. A process that refers to a
		// buffer listed later in the file finds nothing in the map and silently loses that
		// connection.
		for (int i=0; i < nlObjects.getLength(); i++) {
			Node nObject = nlObjects.item(i);
			// only handle elements, no text nodes
			if (nObject instanceof Element) {
				Element object = (Element)nObject;				
				// Any other tag under Objects is ignored.
				if (object.getTagName().equals(PnModel.XMLTAGPROCESS)) {
					// create new process element and add to diagram
					createProcessFromXML(object);
				} else if (object.getTagName().equals(PnModel.XMLTAGBUFFER)) {
					// create new buffer element and add to diagram
					createBufferFromXML(object);
				}			
			}
		}
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.createObjects tag="+xmlObjects.getTagName());}
	}
	
	// type 1 is an inbuffer connection, any other value indicates an outbuffer connection
	public void addBufferToProcess(Element xmlElement, PnProcess process, int type) {		
		// If no ID child matches a loaded buffer, buffer stays null and no connection is made,
		// with no warning.
		PnBufferInt buffer=null;
		// Port defaults to 0 when the element has no Port child.
		int port=0;
		
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.addBufferToProcess: xmlElement="+xmlElement.toString());}
		// get all children of in/out bufferelement
		NodeList children = xmlElement.getChildNodes();
		for (int k=0; k < children.getLength(); k++) {
			Node node = children.item(k);
			// skip text nodes and proceed only IN/OUTBUFFER-tags
			if (node instanceof Element) {
				Element bufferElement = (Element)node;
				// Reads the first child directly, so every element child of an inBuffer or
				// outBuffer entry must have text, not only ID and Port.
				String text = bufferElement.getFirstChild().getNodeValue().trim();
				// get ID of buffer
				if (bufferElement.getTagName().equals(PnModel.XMLTAGID)) {
					// The trimmed ID text is used as the map key as written, without parsing, so
					// it must match the decimal form of the buffer's id.
					buffer = (PnBufferInt)getBuffers().get(text);
				// get Port of buffer
				} else if (bufferElement.getTagName().equals(PnModel.XMLTAGPORT)) {
					port = Integer.parseInt(text);
				}
			}
		}
		// Each connection is linked from both ends: the process port gets the buffer, and the
		// buffer records the process.
		if (buffer!=null) {
			// input connection?
			if (type == PnBufferInt.INBUFFER) {
				// add buffer as input to process newProcess
				process.addInBuffer(buffer, port);
				// An input buffer of the process has that process as its consumer, hence
				// setOutProcess.
				buffer.setOutProcess(process);
			} else {
				// add buffer as output to process newProcess
				process.addOutBuffer(buffer, port);
				// An output buffer of the process is filled by it, hence setInProcess.
				buffer.setInProcess(process);
			}
		}
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.addBufferToProcess");}
	}

	public void createSubstepFromXML(Element xmlStage, PnProcess process, int index) {
		// variables for creating substep
		String expression = "";
		// An absent Expression leaves "" and an absent Time leaves 0 for the substep.
		int time = 0;
		
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.createStage: xmlStage="+xmlStage.toString());}
		// get all children of stage element and set new stage for process
		NodeList stageChildren = xmlStage.getChildNodes();
		for(int k=0; k < stageChildren.getLength(); k++) {
			Node stageNode = stageChildren.item(k);
			if (stageNode instanceof Element) {
				Element stage = (Element)stageNode;
				// getTextContent gives "" and never null for an empty element, so an empty
				// Expression stores "", while an empty Time reaches parseInt("") and throws
				// NumberFormatException.
				String text = stage.getTextContent().trim();
				// get expression
				if (stage.getTagName().equals(PnModel.XMLTAGEXPRESSION)) {
					expression = text;
				// get time
				} else if (stage.getTagName().equals(PnModel.XMLTAGTIME)) {
					// A later Time element overwrites an earlier one; only the last value of each
					// tag reaches addSubstep.
					time = Integer.parseInt(text);
				}
			}
		}
		// creates stage for process - set it at the index position in substeps
		process.addSubstep(expression, time, index);
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.createStage");}
	}

	public boolean checkModel() {
		// All bufferes must have an in and an output reference - otherwise buffer 
		//	wouldn't be connected to any process
		if (leviComponent.isTraceActive()) {System.out.println("CALL PnModel.checkModel:");}
		// Stops at the first buffer that fails, shows one error dialog and returns false, so only
		// one problem is reported per call.
		Iterator b = getBuffers().values().iterator();
		while (b.hasNext()) {
			PnBufferInt bufferObj = (PnBufferInt)b.next();
			// Both checks use the same message key, so the user sees the same text whether the
			// feeding or the consuming side is missing.
			if (bufferObj.getInProcess() == null) {
				String errorMsg = String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.60"), bufferObj.getName());
				String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
				JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (bufferObj.getOutProcess() == null) {
				String errorMsg = String.format(getLearningComponent().getRessources().getResourceByKey("dlg.errortext.60"), bufferObj.getName());
				String errorTitle = getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
				JOptionPane.showMessageDialog(getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		Iterator p = getProcesses().values().iterator();
		while (p.hasNext()) {
			PnProcess process = (PnProcess)p.next();
		}
		if (leviComponent.isTraceActive()) {System.out.println("END PnModel.checkModel !!!!");}
		return true;
	}
	
	/**
	 * Building xml elements for save current model.
	 *  
	 * @param model	Current model element.
	 * @param xmlDoc Current xml-Document.
	 * @return model element with new appended children.
	 * @throws ParserConfigurationException
	 */
	public Element buildDOMElements(Element model, Document xmlDoc) throws ParserConfigurationException {
		// Appends to the element it is given and returns that same element, not a copy.
		Element newModel, elem = null;
		// set type of model
		newModel = model;
		// The tag order written here is Modelname, Type, Screen and Objects; the process and
		// buffer readers match tags by name, so they do not depend on order within an object.
		elem = xmlDoc.createElement("Modelname");
		elem.setTextContent(getName());
		newModel.appendChild(elem);
		elem = xmlDoc.createElement(leviModel.XMLTAGTYPE);
		elem.setTextContent(PnModel.TYPE);
		newModel.appendChild(elem);
		// set size of screen
		Element screenElement = xmlDoc.createElement(leviModel.XMLSCREEN);
		elem = xmlDoc.createElement(leviModel.XMLSCREENWIDTH);
		// The full-screen size is stored truncated to int, for example 1366.0 becomes "1366".
		elem.setTextContent(String.valueOf((int)getLearningComponent().getFrame().getFullscreenSize().getWidth()));
		screenElement.appendChild(elem);
		elem = xmlDoc.createElement(leviModel.XMLSCREENHEIGHT);
		elem.setTextContent(String.valueOf((int)getLearningComponent().getFrame().getFullscreenSize().getHeight()));
		screenElement.appendChild(elem);
		newModel.appendChild(screenElement);
		// create an object-tag
		Element objectsElement = xmlDoc.createElement(PnModel.XMLTAGOBJECTS);
		// create a buffer-tag for each buffer
		Set keys = buffers.keySet();
		// All buffers are written before any process, so on reload createObjectsFromXML finds
		// every buffer in the map when a process's inBuffer or outBuffer names it. HashMap order
		// among the buffers themselves is not fixed.
		Iterator keyIterator = keys.iterator();
		while(keyIterator.hasNext()) {
			PnBufferInt buffer = (PnBufferInt)buffers.get(keyIterator.next());
			Element bufferElement = xmlDoc.createElement(PnModel.XMLTAGBUFFER);
			// Coordinates and sizes are written as stored, while loading passes them through
			// updateXCoordinate and updateYCoordinate.
			elem = xmlDoc.createElement(PnModel.XMLTAGBUFNAME);
			elem.setTextContent(buffer.getName());
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGID);
			elem.setTextContent(String.valueOf(buffer.getId()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGSIZE);
			elem.setTextContent(String.valueOf(buffer.getBufferSize()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGLEFTX);
			elem.setTextContent(String.valueOf(buffer.getLeftX()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGTOPY);
			elem.setTextContent(String.valueOf(buffer.getTopY()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGWIDTH);
			elem.setTextContent(String.valueOf(buffer.getWidth()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGROWHEIGHT);
			elem.setTextContent(String.valueOf(buffer.getRowHeight()));
			bufferElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGORIENTATION);
			elem.setTextContent(String.valueOf(buffer.getOrientation()));
			bufferElement.appendChild(elem);
			// append buffer element to object tag
			objectsElement.appendChild(bufferElement);
		}
		// create a process-tag for each process
		keys = processes.keySet();
		// HashMap order among the processes is not fixed either, which does not matter because
		// processes refer only to buffers.
		Iterator portIterator, stageIterator;
		keyIterator = keys.iterator();
		while(keyIterator.hasNext()) {
			PnProcess process = (PnProcess)processes.get(keyIterator.next());
			Element processElement = xmlDoc.createElement(PnModel.XMLTAGPROCESS);
			elem = xmlDoc.createElement(PnModel.XMLTAGPROCNAME);
			elem.setTextContent(process.getName());
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGID);
			elem.setTextContent(String.valueOf(process.getId()));
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGLEFTX);
			elem.setTextContent(String.valueOf(process.getLeftX()));
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGTOPY);
			elem.setTextContent(String.valueOf(process.getTopY()));
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGWIDTH);
			elem.setTextContent(String.valueOf(process.getWidth()));
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGHEIGHT);
			elem.setTextContent(String.valueOf(process.getHeight()));
			processElement.appendChild(elem);					
			// add all input ports
			portIterator = process.getInPorts().values().iterator();
			// Only occupied ports are written; the loader then rebuilds each one by id lookup and
			// by the port number taken from the alignment written below.
			while (portIterator.hasNext()) {
				PnPort port = (PnPort)portIterator.next();
				if (!port.isFree()) {
					Element portElement = xmlDoc.createElement(PnModel.XMLTAGINBUF); 
				    elem = xmlDoc.createElement(PnModel.XMLTAGID);
					elem.setTextContent(String.valueOf(port.getConnectedObject().getId()));
					portElement.appendChild(elem);
					elem = xmlDoc.createElement(PnModel.XMLTAGPORT);
					// The alignment written here is the value the loader passes back as the port
					// argument to addInBuffer or addOutBuffer.
					elem.setTextContent(String.valueOf(port.getAlignment()));
					portElement.appendChild(elem);
					// append port to process element
					processElement.appendChild(portElement);
				}
			}
			// add all output ports
			portIterator = process.getOutPorts().values().iterator();
			while (portIterator.hasNext()) {
				PnPort port = (PnPort)portIterator.next();
				if (!port.isFree()) {
					Element portElement = xmlDoc.createElement(PnModel.XMLTAGOUTBUF); 
				    elem = xmlDoc.createElement(PnModel.XMLTAGID);
					elem.setTextContent(String.valueOf(port.getConnectedObject().getId()));
					portElement.appendChild(elem);
					elem = xmlDoc.createElement(PnModel.XMLTAGPORT);
					elem.setTextContent(String.valueOf(port.getAlignment()));
					portElement.appendChild(elem);
					// append port to process element
					processElement.appendChild(portElement);
				}
			}
			// add all substeps
			stageIterator = process.getSubsteps().iterator();
			// Substeps are written in list order, and the loader assigns indexes by position, so
			// their order survives a save and reload.
			while(stageIterator.hasNext()) {
				PnSubstep stage = (PnSubstep)stageIterator.next();
				Element stageElement = xmlDoc.createElement(PnModel.XMLTAGSUBSTEP);
				elem = xmlDoc.createElement(PnModel.XMLTAGEXPRESSION);
				elem.setTextContent(stage.getExpression());
				stageElement.appendChild(elem);
				elem = xmlDoc.createElement(PnModel.XMLTAGTIME);
				elem.setTextContent(String.valueOf(stage.getTimeunits()));
				stageElement.appendChild(elem);
				// append stage element to process
				processElement.appendChild(stageElement);
			}
			// add cntInitStages and cntLoopStages
			elem = xmlDoc.createElement(PnModel.XMLTAGCNTINIT);
			// These two counts come after the substeps; the loader matches them by tag name, so
			// their position does not matter there.
			elem.setTextContent(String.valueOf(process.getCntInitSubsteps()));
			processElement.appendChild(elem);
			elem = xmlDoc.createElement(PnModel.XMLTAGCNTLOOP);
			elem.setTextContent(String.valueOf(process.getCntLoopSubsteps()));
			processElement.appendChild(elem);
			// append process to objectsElement
			objectsElement.appendChild(processElement);
		}
		// append objectselement to model
		newModel.appendChild(objectsElement);
		// The caller's model element now holds the full model, ready for the caller to write out.
		return newModel;
	}
	
	/**
	 * Getter functions for obtaining reference to member variables
	 *  
	 * @return reference to HashMap for processes/buffer <Hashcode = [ID] , value = buffer/process>
	 */
	public HashMap getProcesses() {
		// Returns the live map, so callers that change it directly bypass the counters and
		// setChanged.
		return processes;
	}
	
	/**
	 * Also live; addBufferToProcess and checkModel read buffers through this getter.
	 */
	public HashMap getBuffers() {
		return buffers;
	}
}
