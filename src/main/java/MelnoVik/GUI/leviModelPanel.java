package MelnoVik.GUI;

import MelnoVik.Editor.leviModelEditor;
import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import java.awt.Point;

import javax.swing.JLayeredPane;

/**
 * 	The drawing surface of the model editor and the model visualizer.
 * 	The subclasses paint the model objects and find the object at a point.
 */
public class leviModelPanel extends JLayeredPane {

	static final long serialVersionUID = 1L;

	/** the model editor or visualizer that contains the panel */
	protected leviModelEditor modelEditor;

	/** the learning component */
	protected leviComponent component;

	/** default constructor */
	public leviModelPanel(){
		modelEditor = null;
		component = null;
		setOpaque(true);
	}//constructor

	/** @param component -: the learning component */
	public leviModelPanel(leviComponent component){
		this();
		this.component = component;
	}//constructor(c)

	/** find the shape that contains the point.
	 *  @return the leviShapeMaker of this shape if found; null otherwise
	 */
	public leviShapeMaker find(Point point){
		return null;
	}//find

	public leviModelEditor getModelEditor(){
		return modelEditor;
	}//getModelEditor

}//class
