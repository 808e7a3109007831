package ZalsaLia.Editor;

import MelnoVik.GUI.leviButton;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnProcess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
* This class is the editor panel for a process of the process network.
* It builds the graphical user-interface for the editor.
* Changes entered in the components are applied to the edited process
* by calling the function confirmParameter().
* 
* The Editor contains three parts:
* On the upper side it shows the name, the height and the width of the process, 
* in the middle there is a TabbedPanel where you can enter comonents for the init-substeps and cycle-substeps.
* On the bottom there are the buttons to save or cancel the parameter-changes.
 */
public class EditorProcessPN extends JPanel {

 static final long serialVersionUID = 1L;
 /** default width of the editor component */
  public final static int PANELWIDTH=350;
  /** parent editor with the available parts of the simulation */
  private EditorPN myEditor;
    
  /** process to edit with the editor */
  private PnProcess process;

  /** tabbed panel to select the component of the suitable init- or cycle-substeps  */
  private JTabbedPane substepsP=new JTabbedPane();

  /** Editor to edit the initial stages of the process */
  private EditorSubstepsPN initSubstepsEditor=new EditorSubstepsPN();
  /** Editor to edit the cycle-stages of the process */
  private EditorSubstepsPN loopSubstepsEditor=new EditorSubstepsPN();
  
  // Attributes
  private JLabel titleL=new JLabel();
  private JLabel heightL=new JLabel();
  private JLabel nameL=new JLabel();
  private JLabel widthL=new JLabel();
  private JLabel processL=new JLabel();
  private JTextField heightTF;
  private JTextField nameTF;
  private JTextField widthTF;
  private Box attributesVB=Box.createVerticalBox();

  // Substeps
  private Box substepsHB=Box.createHorizontalBox();

  // Display Panel for the different substeps of the process with buttons to save or cancel the new parameters
  private Box buttonVB=Box.createVerticalBox();
  /** button to save all settings of the process */
  private leviButton saveB=new leviButton();
  /** button to cancel all changes of the process */
  private leviButton cancelB=new leviButton();

  
  /** Empty Contructor for make empty-objects */
  public EditorProcessPN() { super(); nameTF=new JTextField(20); heightTF=new JTextField(20); widthTF=new JTextField(20);}

  /**
  * Contructor for an editor.
  * Builds the graphical layout for the process-editor.
  * with graphical components for the attributes and a tabbed panel to edit the init- and cycle-substeps.
  * It defines  default values for all components.
  * @param edt main-editor for the model, which contains the processnetwork
   */
  public EditorProcessPN(EditorPN edt) { super();

    if(leviComponent.isTraceActive()) System.out.println("CALL EditorProcessPN.Contructors(edt)");

    // Get Editor
      myEditor=edt;

    // Get all needed settings for the PanelColor
      setBackground((Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground"));
      setForeground((Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"));


    // Title
      titleL=new JLabel(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.title"));
      Box hbox1=Box.createHorizontalBox();
      hbox1.add(titleL);

    // Name
      nameL=new JLabel(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.name")+":");
      nameTF=new JTextField(20);
      // Capping the maximum size at the preferred size stops the horizontal Box from stretching
      // the field across the whole row.
      nameTF.setMaximumSize(nameTF.getPreferredSize());
      Box hbox2=Box.createHorizontalBox();
      hbox2.add(Box.createHorizontalStrut(10));
      hbox2.add(nameL);
      hbox2.add(Box.createHorizontalStrut(10));
      hbox2.add(nameTF);
      hbox2.add(Box.createHorizontalGlue());

    // Height, Width
      heightL=new JLabel(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.height")+":");
      heightTF=new JTextField(4);
      heightTF.setMaximumSize(heightTF.getPreferredSize());

      widthL=new JLabel(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.width")+":");
      widthTF=new JTextField(4);
      widthTF.setMaximumSize(widthTF.getPreferredSize());

      Box hbox3=Box.createHorizontalBox();
      hbox3.add(Box.createHorizontalStrut(10));
      hbox3.add(heightL);
      hbox3.add(Box.createHorizontalStrut(14));
      hbox3.add(heightTF);
      hbox3.add(Box.createHorizontalStrut(10));
      hbox3.add(widthL);
      hbox3.add(Box.createHorizontalStrut(10));
      hbox3.add(widthTF);
      hbox3.add(Box.createHorizontalGlue());

    // Process:
      processL=new JLabel(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process")+":");
      Box hbox4=Box.createHorizontalBox();
      hbox4.add(Box.createHorizontalStrut(10));
      hbox4.add(processL);
      hbox4.add(Box.createHorizontalGlue());

      attributesVB=Box.createVerticalBox();
      attributesVB.add(Box.createVerticalStrut(5));
      attributesVB.add(hbox1);
      attributesVB.add(Box.createVerticalStrut(10));
      attributesVB.add(hbox2);
      attributesVB.add(Box.createVerticalStrut(5));
      attributesVB.add(hbox3);
      attributesVB.add(Box.createVerticalStrut(15));
      attributesVB.add(hbox4);
      attributesVB.add(Box.createVerticalStrut(5));

    // These replace the instances built by the field initializers, so the panel shows only the
    // editors created here with myEditor.
    substepsP=new JTabbedPane();
    initSubstepsEditor=new EditorSubstepsPN(myEditor);
    loopSubstepsEditor=new EditorSubstepsPN(myEditor);
    // Tab order matters: the loop editor is tab 0 and the init editor is tab 1. setPanelTexte
    // retitles the tabs by these indices, so reordering here needs the same change there.
    substepsP.add(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.loop"),loopSubstepsEditor);
    substepsP.add(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.init"),initSubstepsEditor);

    substepsHB=Box.createHorizontalBox();
    substepsHB.add(Box.createHorizontalStrut(10));
    substepsHB.add(substepsP);
    substepsHB.add(Box.createHorizontalStrut(10));

  // Display Panel for the different substeps of the process with buttons to save or cancel the new parameters
    Box hbox5=Box.createHorizontalBox();
    // The leading glue pushes both buttons to the right edge.
    hbox5.add(Box.createHorizontalGlue());
    hbox5.add(saveB);
    hbox5.add(Box.createHorizontalStrut(10));
    hbox5.add(cancelB);
    hbox5.add(Box.createHorizontalStrut(10));
    saveB.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { confirmParameter(); } });
    // Cancel reloads every field from the unchanged process, which discards the edits. Like save,
    // it needs a process to have been set.
    cancelB.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { setProcess(process); } });

    buttonVB=Box.createVerticalBox();
    buttonVB.add(Box.createVerticalStrut(10));
    buttonVB.add(hbox5);
    buttonVB.add(Box.createVerticalStrut(10));

    // In a BorderLayout, NORTH and SOUTH get their preferred height and CENTER takes the rest, so
    // only the tabbed substep area grows with the panel.
    setLayout(new BorderLayout());
    add(attributesVB, BorderLayout.NORTH);
    add(substepsHB, BorderLayout.CENTER);
    add(buttonVB, BorderLayout.SOUTH);
    
    setPanelColors();
    setPanelFont();
    
    if(leviComponent.isTraceActive()) System.out.println("END EditorProcessPN.Contructors(edt)");
  } // END EditorProcessPN( )

  
  /**
   * Applies the configured label font to this panel, its labels and text fields, and the tab
   * titles.
   */
  private void setPanelFont() {
	  Font labelFont=(Font)myEditor.getLearningComponent().getConfiguration().getSettingByKey("FontLabel");
	  setFont(labelFont);
	  titleL.setFont(labelFont);
	  nameL.setFont(labelFont);
      nameTF.setFont(labelFont);
	  heightL.setFont(labelFont);
	  heightTF.setFont(labelFont);
      widthL.setFont(labelFont);
      widthTF.setFont(labelFont);
      processL.setFont(labelFont);
      substepsP.setFont(labelFont);
	  substepsP.setFont(labelFont);
  } // END setPanelFont( )
  
  
  /**
   * Reloads every label and tab title from the resources so that a language change shows up
   * without rebuilding the panel.
   */
  private void setPanelTexte() {
      titleL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.title"));
      nameL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.name")+":");
      heightL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.height")+":");
      widthL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.width")+":");
      processL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process")+":");
      // The indices 0 and 1 depend on the add order in the constructor: loop first, then init.
      substepsP.setTitleAt(0,myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.loop"));
      substepsP.setTitleAt(1,myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.init"));
  	
  } // END setPanelTexte( )
  
    
  /** 
   * Sets all colors on the default values
   */
   private void setPanelColors() {
   	Color componentForgroundColor=(Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
   	Color componentBackgroundColor=(Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
	Color buttonBackgroundColor=(Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorButtonBackground");
	setBackground(componentBackgroundColor);
	setForeground(componentForgroundColor);

	// Attribute
	heightTF.setBackground(componentBackgroundColor);
	nameTF.setBackground(componentBackgroundColor);
	widthTF.setBackground(componentBackgroundColor);
	substepsP.setBackground(componentBackgroundColor);
	heightTF.setForeground(componentForgroundColor);
	nameTF.setForeground(componentForgroundColor);
	widthTF.setForeground(componentForgroundColor);
	substepsP.setForeground(componentForgroundColor);
	processL.setForeground(componentForgroundColor);
	heightL.setForeground(componentForgroundColor);
	nameL.setForeground(componentForgroundColor);
	widthL.setForeground(componentForgroundColor);
	titleL.setForeground(componentForgroundColor);
   } // END setPanelColors( )

  
  /** All settings for language, font and colors of the controls within this component are made.
   */
   public void updateLanguageColorFonts() {
	// The buttons and substep editors refresh themselves before this panel reapplies its own
	// colors, fonts and texts.
	saveB.updateLanguageColorFonts();
	cancelB.updateLanguageColorFonts();
    initSubstepsEditor.updateLanguageColorFonts();
    loopSubstepsEditor.updateLanguageColorFonts();
    setPanelColors();
    setPanelFont();
    setPanelTexte();
   } // END updateLanguageColorFonts( )

  
  /**
   * Draws the panel.
   * @param g the graphics-context
   */
  public void paintComponent(Graphics g) { 
	if(leviComponent.isTraceActive()) System.out.println("CALL EditorProcessPN.paintComponent:");
    super.paintComponent(g);
  	if(leviComponent.isTraceActive()) System.out.println("END EditorProcessPN.paintComponent");
  } // END paintComponent

  
  /**
   * Applies the editor fields to the current process. setProcess must have been called first,
   * because the process is not checked for null. Name and substeps are written before the numbers
   * are parsed, so an invalid height or width still leaves the new name and substeps applied.
   * Height and width are both parsed before either is set, so they change together or not at all.
   */
  public void confirmParameter() { 
  	if(leviComponent.isTraceActive()) System.out.println("CALL EditorProcessPN.confirmParameter:");  
  	try {
      process.setName(nameTF.getText());
      process.setInitSubsteps(initSubstepsEditor.getSubsteps());
      process.setLoopSubsteps(loopSubstepsEditor.getSubsteps());
      // The text is trimmed first because parseInt rejects surrounding blanks, so " 40" would
      // otherwise raise a NumberFormatException.
      int height=Integer.parseInt(heightTF.getText().trim());
      int width=Integer.parseInt(widthTF.getText().trim());
      process.setHeight(height);
      process.setWidth(width);
    } catch( NumberFormatException e) {
        System.out.println("Werte für die Prozessparameter nicht gültig.");
        JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.57"),
            myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorProcessPN)", JOptionPane.ERROR_MESSAGE);
    }
  	if(leviComponent.isTraceActive()) System.out.println("END EditorProcessPN.confirmParameter");
  } // END confirmParameter
  
  
  /**
   * Fills all fields and both substep editors from the given process and keeps it as the target
   * for save and cancel. A null process raises a NullPointerException at the first getter.
   */
  public void setProcess(PnProcess proc) { 
  	process=proc;
    nameTF.setText(process.getName());
    // Height and width are shown as plain decimal text, the same form that confirmParameter parses
    // back.
    heightTF.setText(String.valueOf(process.getHeight()));
    widthTF.setText(String.valueOf(process.getWidth()));
    // The substep count is passed along with the substeps, so the editor gets the number of used
    // entries separately.
    initSubstepsEditor.setSubsteps(process.getInitSubsteps(),process.getCntInitSubsteps());
    loopSubstepsEditor.setSubsteps(process.getLoopSubsteps(),process.getCntLoopSubsteps());
  } // END setProcess
  

  public void setEditor(EditorPN p) { myEditor=p; }
  public void setInitSubstepsEditor(EditorSubstepsPN s) { initSubstepsEditor=s; }
  public void setLoopSubstepEditor(EditorSubstepsPN s) { loopSubstepsEditor=s; }

  public PnProcess getProcess() { return(process); }
  public EditorPN getEditor() { return(myEditor); }
  public EditorSubstepsPN getLoopSubstepsEditor() { return(loopSubstepsEditor); }
  public EditorSubstepsPN getInitSubstepsEditor() { return(initSubstepsEditor); }

} // END EditorProcessPN class
