/*
 * A Swing panel that lets the user pick which side of a model element (top, bottom, left or right)
 * an arrow end attaches to. A caller first hands over the element and its current side through
 * setObject, then calls showObject to rebuild the radio buttons. Processes get four sides and any
 * other element is treated as a buffer with two. Sides whose port is not free are disabled, except
 * the current one. fitPanel sizes the panel from the measured label texts, getSelectedPort reads
 * the choice back, and updateLanguageColorFonts reapplies colours, font and localized texts from
 * the owning component.
 */
package ZalsaLia.Editor;

import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnPort;
import ZalsaLia.Model.PnProcess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

//******************************************************************************
//
//*** CLASS PortsEditorPanelPN
//
public class PortsEditorPanelPN	extends JPanel
  {
   //--- Membres :
	private leviComponent component = null;
	/**
	 * The element whose ports are offered; it stays null until setObject runs, and while it is
	 * null showObject changes only the name label and getSelectedPort returns PnPort.NONE.
	 */
	private leviObject object = null;
	/**
	 * Side currently in use, matched against the PnPort constants in showObject to preselect its
	 * button; any other value leaves every button unselected.
	 */
	private int port;
	/**
	 * Only stored and returned through setAsStart and isStartObject; nothing else in this panel
	 * reads it.
	 */
	private boolean isStart = false;  //for Arrow
    /**
     * Resource key for the border title; setPanelTexte looks it up, so it must be assigned before
     * updateLanguageColorFonts runs.
     */
    private String keyTitle;
	private JLabel objectNameL = null;
	private JLabel objectL = null;
	private JLabel portL = null;
	/**
	 * Makes the four side buttons mutually exclusive, whether or not they are currently shown in
	 * portsVB.
	 */
	private ButtonGroup portBG = null;
	private JRadioButton topRB = null;
	private JRadioButton bottomRB = null;
	private JRadioButton leftRB = null;
	private JRadioButton rightRB = null;
	private Box headerHB = null;
	private Box contentVB = null;
	private Box portsHB = null;
	/**
	 * Column holding the radio buttons; it is emptied and refilled on each showObject call so the
	 * shown choices match the element type.
	 */
	private Box portsVB = null;
	private Border etchedB = null;
	private Border titledB = null;

  //-- PortsEditorPanelPN:
   //
    public PortsEditorPanelPN(leviComponent learningComponent, String akeyTitle)
      {
	  	super();
	  	this.component = learningComponent;
        // Assigned before the updateLanguageColorFonts call at the end of the constructor, which
        // needs it for the titled border.
        this.keyTitle = akeyTitle;
		portL = new JLabel();
	    portL.setAlignmentX(Component.LEFT_ALIGNMENT);
	    portL.setAlignmentY(Component.TOP_ALIGNMENT);
		objectNameL = new JLabel();
		objectL = new JLabel();
		portBG = new ButtonGroup();
		topRB = new JRadioButton(learningComponent.getRessources().getResourceByKey("edit.arrow.top"), false);
		bottomRB = new JRadioButton(learningComponent.getRessources().getResourceByKey("edit.arrow.bottom"), false);
		leftRB = new JRadioButton(learningComponent.getRessources().getResourceByKey("edit.arrow.left"), false);
		rightRB = new JRadioButton(learningComponent.getRessources().getResourceByKey("edit.arrow.right"), false);
		headerHB = Box.createHorizontalBox();
		headerHB.setAlignmentX(Component.LEFT_ALIGNMENT);
		portsHB = Box.createHorizontalBox();
		portsHB.setAlignmentX(Component.LEFT_ALIGNMENT);
		portsHB.setAlignmentY(Component.TOP_ALIGNMENT);
      	contentVB = Box.createVerticalBox();
		contentVB.setAlignmentX(Component.LEFT_ALIGNMENT);
        portsVB = Box.createVerticalBox();
		portsVB.setAlignmentX(Component.LEFT_ALIGNMENT);
		portsVB.setAlignmentY(Component.TOP_ALIGNMENT);
		setOpaque(true);

	    // Rigid areas keep a fixed 5-pixel gap before the type label and between it and the
	    // element name.
	    headerHB.add(Box.createRigidArea(new Dimension(5, 0)));
		headerHB.add(objectL);
	    headerHB.add(Box.createRigidArea(new Dimension(5, 0)));
		headerHB.add(objectNameL);

		//Buttons
		portBG.add(bottomRB);
		// Group membership is set once here, so removing the buttons from portsVB in showObject
		// does not undo their exclusivity.
		portBG.add(topRB);
		portBG.add(leftRB);
		portBG.add(rightRB);
	    portsHB.add(Box.createRigidArea(new Dimension(5, 0)));
		portsHB.add(portL);
	    portsHB.add(Box.createRigidArea(new Dimension(5, 0)));
		// portsVB starts empty; buttons are added to it only by showObject when an element is set.
		portsHB.add(portsVB);

		//Global Assembly
		contentVB.add(headerHB);
	    contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
		contentVB.add(portsHB);
		setLayout(new BorderLayout());
		add(contentVB, BorderLayout.CENTER);
        // Runs after every child exists because the colour, font and text setters touch each of
        // them; object is still null here, so the type label starts empty.
        updateLanguageColorFonts();
      }

  //-- showObject:
   //
    public void showObject()
      {
       // Emptied first so repeated calls do not stack duplicate buttons and spacers.
       portsVB.removeAll();
       cleanMe();
       if (object != null)
         {
          // If the element is of neither type, objectL keeps the text it had before.
          if (object instanceof PnProcess)
            {
             objectL.setText(this.component.getRessources().getResourceByKey("edit.arrow.process"));
            }
          else if (object instanceof PnBufferInt)
            {
             objectL.setText(this.component.getRessources().getResourceByKey("edit.arrow.buffer"));
            }
          objectNameL.setText(object.getName());
          //Buttons
		  portsVB.add(bottomRB);
		  portsVB.add(Box.createRigidArea(new Dimension(0, 5)));
		  portsVB.add(topRB);

          // Left and right are offered only for processes; other elements show just bottom and
          // top.
          if(object instanceof PnProcess)
            {
		     portsVB.add(Box.createRigidArea(new Dimension(0, 5)));
		     portsVB.add(leftRB);
		     portsVB.add(Box.createRigidArea(new Dimension(0, 5)));
		     portsVB.add(rightRB);
            }

          if (object instanceof PnProcess)
            {
             // The array is indexed by the PnPort side constants, so it must hold an entry for
             // each of the four sides.
             PnPort[] ports = ((PnProcess)object).getPorts();
             if(ports[PnPort.TOP].isFree())
		       topRB.setEnabled(true);
             else
               topRB.setEnabled(false);

             if(ports[PnPort.BOTTOM].isFree())
		       bottomRB.setEnabled(true);
             else
               bottomRB.setEnabled(false);

             if(ports[PnPort.LEFT].isFree())
		       leftRB.setEnabled(true);
             else
               leftRB.setEnabled(false);

             if(ports[PnPort.RIGHT].isFree())
		       rightRB.setEnabled(true);
             else
               rightRB.setEnabled(false);
            }
          else //PnBufferInt
            {
             // Any element that is not a PnProcess is cast to PnBufferInt here, so showObject
             // expects one of these two types; left and right keep their old enabled state but are
             // not shown.
             if(((PnBufferInt)object).getPortAtAlignment(PnPort.TOP).isFree())
		       topRB.setEnabled(true);
             else
		       topRB.setEnabled(false);

             if(((PnBufferInt)object).getPortAtAlignment(PnPort.BOTTOM).isFree())
		       bottomRB.setEnabled(true);
             else
               bottomRB.setEnabled(false);
            }
           portBG.clearSelection(); // the group ignores the deselection of its selected button
           // Each button is also cleared one by one, so no state from the previous element
           // survives before the current side is applied.
           topRB.setSelected(false);
           bottomRB.setSelected(false);
           leftRB.setSelected(false);
           rightRB.setSelected(false);

           // The current side's button is selected and re-enabled even if isFree reported it
           // taken; for example a process with TOP occupied and port equal to TOP shows top
           // selected and clickable.
           switch(port)
            {
             case PnPort.TOP :
                topRB.setSelected(true);
                topRB.setEnabled(true);
             break;
             case PnPort.BOTTOM :
                bottomRB.setSelected(true);
                bottomRB.setEnabled(true);
             break;
             case PnPort.LEFT : //PnBuffer not implemented
                leftRB.setSelected(true);
                leftRB.setEnabled(true);
             break;
             case PnPort.RIGHT : //PnBuffer not implemented
                rightRB.setSelected(true);
                rightRB.setEnabled(true);
             break;
             default : ;
            }

          // Relays out the panel because the content of the button column changed.
          validate();
         }
      }

  //-- cleanMe:
   //
   public void cleanMe()
    {
     objectNameL.setText("");
    }


  //-- fitPanel:
   //
    public void fitPanel()
      {
       int maxWidth = 0;
       int maxHeight = 0;
       Graphics2D g2 = null;
       Rectangle2D boundsLabel = null;
       if (leviComponent.isTraceActive())
         {
          System.out.println("CALL SubstepEditorPanelPN.fitPanel:");
         }

       // getGraphics returns null while the panel is not displayable; in that case no size is set
       // at all.
       g2 = (Graphics2D)getGraphics() ;
         if(g2 != null)
           {
            g2.setFont(getFont());
            FontRenderContext context = g2.getFontRenderContext();

			validate();

            //Recherche longueur max
  		    boundsLabel = getFont().getStringBounds(topRB.getText(), context);
            // Widest radio text search starts from the top button; the next three comparisons keep
            // the maximum of left, right and bottom.
            int tmpWidth = (int)boundsLabel.getWidth();

  		    boundsLabel = getFont().getStringBounds(leftRB.getText(), context);
            if (tmpWidth < (int)boundsLabel.getWidth())
         	  tmpWidth = (int)boundsLabel.getWidth();

  		    boundsLabel = getFont().getStringBounds(rightRB.getText(), context);
            if (tmpWidth < (int)boundsLabel.getWidth())
         	  tmpWidth = (int)boundsLabel.getWidth();

		    boundsLabel = getFont().getStringBounds(bottomRB.getText(), context);
            if (tmpWidth < (int)boundsLabel.getWidth())
         	  tmpWidth = (int)boundsLabel.getWidth();
            boundsLabel = getFont().getStringBounds(portL.getText(), context);
            // Adds the port label width plus 10 and 30 pixels of margin; e.g. a widest button text
            // of 60 and a port label of 30 give 60 + 30 + 40 = 130.
            tmpWidth += (int)boundsLabel.getWidth() + 10 + 30;
		    boundsLabel = getFont().getStringBounds(objectNameL.getText(), context);
            int nameWidth = (int)boundsLabel.getWidth();
		    boundsLabel = getFont().getStringBounds(objectL.getText(), context);
            // Width is the larger of the port row and the header row (type label plus name); e.g.
            // 130 against 50 + 90 = 140 gives 140.
            if (tmpWidth > (nameWidth + (int)boundsLabel.getWidth()))
         	  maxWidth = tmpWidth;
            else
              maxWidth = nameWidth + (int)boundsLabel.getWidth();

            // Adds the border insets and 5 pixels; with insets of 8 on each side, 140 becomes 161.
            maxWidth =  getInsets().left +  maxWidth + 5 +  getInsets().right;

            //CalculHauteur
            int letterHeight = (int)boundsLabel.getHeight();

            // Height starts with the top inset plus one text line; that line height comes from the
            // last text measured, the type label.
            maxHeight = getInsets().top;
            maxHeight += letterHeight;
            // Processes show four buttons with three 5-pixel spacers (15) and other elements two
            // with one spacer (5), each row taken as topRB's current height.
            if (object instanceof PnProcess)
              maxHeight = maxHeight + 4 * topRB.getHeight() + 15;
            else
              maxHeight = maxHeight + 2 * topRB.getHeight() + 5;

            maxHeight = maxHeight + 15 + getInsets().bottom;

            // Preferred, minimum and maximum are all fixed to this size so layout managers neither
            // stretch nor shrink the panel.
            setSize(maxWidth, maxHeight);
            setPreferredSize(getSize());
            setMaximumSize(getSize());
            setMinimumSize(getSize());
            // Releases the Graphics that getGraphics created.
            g2.dispose();
		   }
        if (leviComponent.isTraceActive())
          {
           System.out.println("END SubstepEditorPanelPN.fitPanel");
          }
      }



 // ****** GETTERS AND SETTERS *******************************
  //-- setObject:
   //
    public void setObject(leviObject anObject, int aPort)
      {
       // Only stores the values; the buttons change when showObject is called afterwards.
       object = anObject;
       port = aPort;
      }

  //-- getObject:
   //
    public leviObject getObject()
      {
       return object;
      }

  //-- setAsStart:
   //
    public void setAsStart(boolean value)
      {
       isStart = value;
      }

  //-- isStartObject:
   //
    public boolean isStartObject()
      {
       return isStart;
      }

    //Returns 0 top, 1 bottom, 2 left, 3 right, 4 none
    public int getSelectedPort()
      {
       // Without an element NONE is returned whatever the buttons show; otherwise the first
       // selected button in top, bottom, left, right order decides.
       int align = PnPort.NONE;
       if (object != null)
         {
          if (topRB.isSelected())
		    align = PnPort.TOP;
          else if (bottomRB.isSelected())
		    align = PnPort.BOTTOM;
          else if (leftRB.isSelected()) //PnBufferInt not implemented
		    align = PnPort.LEFT;
          else if (rightRB.isSelected())//PnBufferInt not implemented
		    align = PnPort.RIGHT;
          else align = PnPort.NONE;
         }
       return align;
      }

  //** METHODS ******************************************
  //-- paintComponent:
   //
    @Override
    public void paintComponent(Graphics g)
      {
       if (leviComponent.isTraceActive())
         {
          System.out.println("CALL SubstepEditorPanelPN.paintComponent:");
         }
       // The superclass fills the background, which the panel needs because it is opaque.
       super.paintComponent(g);
       Graphics2D g2 = (Graphics2D)g;
       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
       if (leviComponent.isTraceActive())
         {
          System.out.println("END SubstepEditorPanelPN.paintComponent");
         }
      }

  //-- updateLanguageColorFonts
   //
    public void updateLanguageColorFonts()
      {
       // Called by the constructor and again whenever configuration or language change, to reapply
       // all three settings.
       setPanelColors();
       setPanelFont();
       setPanelTexte();
      }

  //-- setPanelTexte
   //Attention remplir le String keyTitle avant d'appeller cette fonction pour que cela fonctionne
    private void setPanelTexte()
      {
	   // Stays empty when no element is set or its type is neither process nor buffer.
	   String labelStr = "";
	   if (object instanceof PnProcess)
	     {
	      labelStr = component.getRessources().getResourceByKey("edit.arrow.process");
	     }
	   else if (object instanceof PnBufferInt)
	     {
	      labelStr = component.getRessources().getResourceByKey("edit.arrow.buffer");
	     }
       objectL.setText(labelStr);
       portL.setText(component.getRessources().getResourceByKey("edit.arrow.port"));
       // A new border is built on every call so the title follows the current language text.
       etchedB = BorderFactory.createEtchedBorder();
       titledB = BorderFactory.createTitledBorder(etchedB, component.getRessources().getResourceByKey(keyTitle));
       setBorder(titledB);
       topRB.setText(component.getRessources().getResourceByKey("edit.arrow.top"));
       bottomRB.setText(component.getRessources().getResourceByKey("edit.arrow.bottom"));
       leftRB.setText(component.getRessources().getResourceByKey("edit.arrow.left"));
       rightRB.setText(component.getRessources().getResourceByKey("edit.arrow.right"));
      }

  //-- setPanelColors --
   //
    private void setPanelColors()
      {
       // The configuration must hold Color values under both keys, since they are cast directly.
       Color backgroundColor = (Color)component.getConfiguration().getSettingByKey("ColorComponentBackground");
       Color foregroundColor = (Color)component.getConfiguration().getSettingByKey("ColorComponentForeground");

	   setBackground(backgroundColor);
	   setForeground(foregroundColor);
	   // The boxes and buttons get both colours; the labels only get a foreground.
	   contentVB.setBackground(backgroundColor);
	   contentVB.setForeground(foregroundColor);
       headerHB.setBackground(backgroundColor);
	   headerHB.setForeground(foregroundColor);
	   portsHB.setBackground(backgroundColor);
	   portsHB.setForeground(foregroundColor);
	   portsVB.setBackground(backgroundColor);
	   portsVB.setForeground(foregroundColor);
	   topRB.setBackground(backgroundColor);
	   topRB.setForeground(foregroundColor);
	   bottomRB.setBackground(backgroundColor);
	   bottomRB.setForeground(foregroundColor);
	   leftRB.setBackground(backgroundColor);
	   leftRB.setForeground(foregroundColor);
	   rightRB.setBackground(backgroundColor);
	   rightRB.setForeground(foregroundColor);
	   objectNameL.setForeground(foregroundColor);
	   objectL.setForeground(foregroundColor);
	   portL.setForeground(foregroundColor);
      }

  //-- setPanelFont --
   //
    private void setPanelFont()
      {
       // One font for every child, so the sizes fitPanel measures with getFont match the rendered
       // texts.
       Font menuFont = (Font)component.getConfiguration().getSettingByKey("FontMenu");

       setFont(menuFont);
	   contentVB.setFont(menuFont);
       headerHB.setFont(menuFont);
	   portsHB.setFont(menuFont);
	   portsVB.setFont(menuFont);
	   topRB.setFont(menuFont);
	   bottomRB.setFont(menuFont);
	   leftRB.setFont(menuFont);
	   rightRB.setFont(menuFont);
	   objectNameL.setFont(menuFont);
	   objectL.setFont(menuFont);
	   portL.setFont(menuFont);
      }
  }
