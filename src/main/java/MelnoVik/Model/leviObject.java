package MelnoVik.Model;

import MelnoVik.leviComponent;

/**
As base class leviObject provides:<br>

@param  DEFAULTWIDTH  for paint default image
@param  DEFAULTHEIGHT for paint default image
@param  nextId        for continuous numbering of the instance creations
@param  id            unique Id number
@param  name          optional name of the object
@param  topY          top coordinate in the model window(upper left corner + DEFAULTWIDTH/DEFAULTEIGHT)
@param  leftX         left coordinate in the model window (upper left corner + DEFAULTWIDTH/DEFAULTEIGHT)
*/
public  class leviObject
{
/**
 * Size used by every constructor that takes no width and height: 80 by 100.
 */
public static final int DEFAULTWIDTH ;
public static final int DEFAULTHEIGHT;

static
{
  DEFAULTWIDTH = 80;
  DEFAULTHEIGHT = 100;
}


// Class leviObject------------------------------------------------------------
  private leviComponent  learningComponent;
  private String  name;
  /**
   * Shared by all instances and subclasses, so ids are unique across every object type as long as
   * nothing lowers the counter.
   */
  private static int nextId = 1;
  private int id;
  private int  topY;
  private int  leftX;
  protected int width;
  protected int height;

// leviObject - Constructors --------------------------------------------------------------
  public leviObject()
  {
    name   = "";
    setId();
	  topY    = 0;
    leftX   = 0;
    width  = DEFAULTWIDTH;
    height = DEFAULTHEIGHT;
    learningComponent   = null;
  }

//Class (new id, default size)
 public leviObject(leviComponent learningComponent , String name , int topY , int leftX )
 {
	this.learningComponent   = learningComponent;
	this.name    = name;
	setId();
  this.topY    = topY;
	this.leftX   = leftX;
  this.width   = DEFAULTWIDTH;
  this.height  = DEFAULTHEIGHT;
 }


//Class (given id, default size)
 public leviObject(leviComponent learningComponent , String name, int id, int topY , int leftX)
 {
	this.learningComponent   = learningComponent;
	this.name    = name;
	this.setId(id);
  this.topY    = topY;
	this.leftX   = leftX;
  this.width   = DEFAULTWIDTH;
  this.height  = DEFAULTHEIGHT;
 }

//Class (given id, given size)
 public leviObject(leviComponent learningComponent , String name, int id, int topY , int leftX, int width, int height)
 {
	this.learningComponent   = learningComponent;
	this.name    = name;
	this.setId(id);
  this.topY    = topY;
	this.leftX   = leftX;
  this.width   = width;
  this.height  = height;
 }
 public leviObject( leviComponent learningComponent , String name , int topY , int leftX , int width , int height)
 {
   this.learningComponent   = learningComponent;
	this.name    = name;
	setId();
  this.topY    = topY;
	this.leftX   = leftX;
  this.width   = width;
  this.height  = height;
 }

//leviObject functions ---------------------------------------------------------------------
 public void simulate()
 {
  
 }


//leviObject Getter-------------------------------------------------------------------------
  public leviComponent getLearningComponent()
  {
    return learningComponent;
  }

  public String getName()
  {
    return name;
  }

  public int getId()
  {
    return id;
  }

  public int getTopY()
  {
    return topY;
  }

  public int getLeftX()
  {
    return leftX;
  }
  
  public int getWidth()
  {
    return width;
  }
  
  public int getHeight()
  {
    return height;
  }

//leviObject Q-----------------------------------------------------------------------------
  public boolean equals(leviObject object)
  {
    if((this.id == object.getId())
       && this.getClass().equals(object.getClass())
       ) return true;
    else  return false;
  }

//leviObject Setter------------------------------------------------------------------------
  public void setName(String newName)
  {
    name = newName;
  }

  public void setId()
  {
    // Takes the next free id and advances the counter: with nextId 5 the object gets id 5 and
    // nextId becomes 6.
    this.id = leviObject.nextId;
    leviObject.nextId++;
  }

  public void setId(int newId)
  {
    this.id = newId;
    // Keeps the counter above any given id, so later automatic ids cannot repeat it: with nextId
    // 5, setId(12) makes nextId 13. A lower id leaves the counter unchanged.
    if( newId >= leviObject.nextId)  leviObject.nextId = newId + 1;
  }

  public static void setNextId(int newNextId)
  {
    // No check against ids in use; lowering the counter lets automatic ids repeat existing ones.
    leviObject.nextId = newNextId;
  }

  public void setTopY(int topY)
  {
    this.topY = topY;
  }

  public void setLeftX(int leftX)
  {
    this.leftX = leftX;
  }
  
  public void setWidth(int width)
  {
    this.width = width;
  }
  
  public void setHeight(int height)
  {
    this.height = height;
  }

}
