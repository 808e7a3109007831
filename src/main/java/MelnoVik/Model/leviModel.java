package MelnoVik.Model;

import MelnoVik.leviComponent;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
As base class leviModel provides:<br>
  
@param  learningComponent  is the parent component of leviModel
@param  modelname  is the name of the Model 
@param  open   state of the Model 
@param  modelOk  is consistence of the Model 
@param  changed  match for changed data (not saved)
@param  XMLTAGMODEL  is the XML-Tag for model
@param  XMLTAGTYPE  is the XML-Tag for model Typ
*/
public class leviModel 
{
  public static final String   XMLTAGMODEL;        // XMLTAG Model
  public static final String   XMLTAGTYPE;         // XMLTAG Model Type
  public static final String   XMLSCREEN;          // XMLTAG ScreenName
  public static final String   XMLSCREENWIDTH;     // XMLTAG Screen Width
  public static final String   XMLSCREENHEIGHT;    // XMLTAG Screen Hight
  public static final int      MAXNAMELEN;         // MAX modelname
    
  static
  {
    XMLTAGMODEL = "Model";
    XMLTAGTYPE = "Type";
    XMLSCREEN = "Screen";
    XMLSCREENWIDTH = "ScreenWidth";
    XMLSCREENHEIGHT = "ScreenHeight";
    MAXNAMELEN = 20;
  } 
  
  
//Class leviModel Field-------------------------------------------------------
  private leviComponent learningComponent;
  private String modelname = "XXX";
  private boolean open = false;
  private boolean changed;
  private boolean modelOk=false;


//Class leviModel-Constructors------------------------------------------------
  public leviModel()
    {
     changed = false;
     learningComponent = null;
    }


//Class leviModel (simple)----------------------------------------------------
  public leviModel(leviComponent learningComponent)
    {
     this();
     this.learningComponent = learningComponent;
     // Needs a non-null component, because the default model name is read from its resources under
     // "default.newmodel". That name replaces "XXX", which only the plain constructor keeps.
     this.modelname = learningComponent.getRessources().getResourceByKey("default.newmodel");
    }
  
//------------------------------------------------------------------------------
  public boolean isOk()
  {
    // The result is stored in modelOk every time, so a value set through setModelOk lasts only
    // until the next isOk call.
    modelOk = checkModel();
    return modelOk;
  }

  public boolean checkModel()
  {
    // Subclasses override this to report consistency; isOk stores whatever it returns.
    boolean ok = true;
    // actualy nothing done
    return ok; 
  }
  
// model operations -----------------------------------------------------------
public void init()
	{
	}


// DOM functions --------------------------------------------------------------
public org.w3c.dom.Element buildDOMElements(org.w3c.dom.Element model, org.w3c.dom.Document xmlDoc) throws javax.xml.parsers.ParserConfigurationException
{
  // Returns the passed element as it is, so a subclass can add its own children to it and return
  // it.
  org.w3c.dom.Element newModel = model;
  return newModel;
}

// getter and setter ----------------------------------------------------------
public leviComponent getLearningComponent()
  {
  return learningComponent;
  }
  
public String getName()
    {
    return modelname;
    }

public boolean isOpen()
    {
    return open;
    }

public boolean hasChanged()
    {
    return changed;
    }  

public void setOpen(boolean value)
      {
      open = value;
      }
      
public void setLearningComponent(leviComponent c)
  {
  learningComponent = c;
  }
  
public void setModelOk (boolean value)
  {
  modelOk = value;
  }

public void setChanged()
      {
      changed = true;
      }
        
public void setUnchanged()
      {
      changed = false;
      }

/**
 * Renaming does not call setChanged; callers mark the model as changed themselves.
 */
public void setName(String name)
    {
    modelname = name;
    }
  

}
