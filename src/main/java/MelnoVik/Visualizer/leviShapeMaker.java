/*
 * Base Swing panel for one drawable model object, holding the leviObject it shows and a selection
 * flag. The painting, fitting and update hooks are empty here for subclasses to fill. Hit testing
 * uses makeShape when it returns a shape. Otherwise it falls back to the panel's own bounds, so a
 * subclass that does not override makeShape is hit-tested as its rectangle.
 */
package MelnoVik.Visualizer;

import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * As base class the abstract "leviShapeMaker" generates the basic functions of a modeling footage.
 */
public abstract class leviShapeMaker extends JPanel
{
/**
 * Side length in pixels of a selection marker; neither constant is read inside this class.
 */
public static final int SELECTBOXSIDE; // pixel
public static final int OFFSET;

static
  {
    SELECTBOXSIDE = 5;
    OFFSET = 10;
  }


//Class leviShapeMaker Field-------------------------------------------------------
private leviObject object;
private boolean selected;


//Class leviShapeMaker-Konstruktor-----------------------------------------------------
public leviShapeMaker()
  {
	  super();
	  object = null;
	  selected = false;
	  // An opaque component paints every pixel in its bounds, so Swing does not paint what lies
	  // behind it.
	  setOpaque(true);
  }

//Class leviShapeMaker-Konstruktor-----------------------------------------------------
public leviShapeMaker(leviObject object)
  {
	  super();
	  this.object = object;
    selected = false;
    setOpaque(true);
  }

//leviShapeMaker Funktionen---------------------------------------------------------
// Funktionen zum Malen der Objektrahmen
public void paintOnEditor(Graphics2D g2, Color drawColor, Color fillColor, Font labelFont, Font smallLabelFont) 
  {
  }

public void fitPanel()
  {
  }

public void paintOnVisualizer( Graphics2D g2, Color drawColor, Color fillColor, Color highlightColor, Font labelFont, Font smallLabelFont)
  {
  }

// Zeichenobjekt erzeugen
public Shape makeShape()
  {
	 // A null shape makes contains fall back to the panel's bounds.
	 Shape objektShape = null;
	 return objektShape;
  }


//leviShapeMaker Getter-------------------------------------------------------------
  public leviObject getLeviObject()
    {
      return object;
    }

  public boolean isSelected()
  {
    return selected;
  }

//  leviShapeMaker Q  ----------------------------------------------------------------
  public boolean contains(Point p)
    {
      boolean found = false;
      if (leviComponent.isTraceActive()) System.out.println("CALL leviShapeMaker.contains: point=(" + p.getX() + ","+ p.getY() +")");
      // The shape is rebuilt on each query, so hit testing follows the current geometry.
      Shape objektShape = this.makeShape();
      if (objektShape != null)
        {
          found = objektShape.contains(p);
        }
      else
        {
        // getX and getY give the panel's position in its parent, so p is taken in the parent's
        // coordinates. The comparisons are strict: with x=10 and width=80, only points with 10 < x
        // < 90 count, and the border itself misses.
        if((p.getX() > this.getX()) && (p.getY() > this.getY()) && ((p.getX() < (this.getX() + this.getWidth()))) && ((p.getY() < (this.getY() + this.getHeight()))))
          {
            found = true;
          }
        }
      if (leviComponent.isTraceActive()) System.out.println("END leviShapeMaker.contains: ");
      return found;
    }

  public void updateLanguageColorFonts()
  {

  }

  //  leviShapeMaker Setter  -----------------------------------------------------------
  public void setLeviObject(leviObject obj)
    {
      object = obj;
    }

  /**
   * This only stores the flag; nothing is repainted here.
   */
  public void setSelected(boolean value)
    {
      selected = value;
    }

}
