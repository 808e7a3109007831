/*
 * Edits the ordered list of substeps of the selected process as rows, each with an expression
 * field, a time field and a selection checkbox, plus a bottom row for adding a new substep. The
 * caller hands over a list and a count with setSubsteps, which stores them and rebuilds the layout
 * through showCurrentSubsteps. The row widgets come from fixed pools sized
 * PnProcess.MAXNUMOFSUBSTEP and are reused on every rebuild. updateSubsteps reads the text fields
 * back into the shared list, turning each valid row into a substep subtype chosen from its
 * expression; getSubsteps, the delete action and the new action each call it before they use the
 * list. Input errors are shown to the user in modal dialogs whose texts come from the editor's
 * resources.
 */
package ZalsaLia.Editor;

import MelnoVik.GUI.leviButton;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnProcess;
import ZalsaLia.Model.PnSubstep;
import ZalsaLia.Model.PnSubstepFor;
import ZalsaLia.Model.PnSubstepIf;
import ZalsaLia.Model.PnSubstepSequence;
import ZalsaLia.Model.PnSubstepSwitch;
import ZalsaLia.Model.PnSubstepWhile;

import bsh.Interpreter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class handle the substeps tab of the levi editor
 *
 */
public class EditorSubstepsPN extends JPanel
{
	static final long serialVersionUID = 1;

    // My editor
	private EditorPN myEditor;

	// The process data
	private ArrayList substeps;
	/**
	 * Count of rows that are shown and edited. The first numberOfSubsteps entries of substeps and
	 * of each widget array belong together by index, so the count must stay within
	 * PnProcess.MAXNUMOFSUBSTEP, the size of the pools.
	 */
	private int numberOfSubsteps;

	// Tabs elements for substep manipulation
	private Interpreter interpreter;
	
    private JLabel substepL;
    private JLabel timeL;
    private JLabel newL;
    private JLabel deleteL;

    /**
     * Pool of row widgets indexed like the substeps list. Only the first numberOfSubsteps entries
     * are placed in the layout; the rest stay unused, so adding a row needs no new component.
     */
    private JTextField substepTF[];
    private JTextField timeTF[];
    
    private JTextField newTimeTF;
    private JTextField newSubstepTF;
    
    private leviButton newB;
    private leviButton deleteB;

    /**
     * Selection checkboxes read by the delete action and set by the select-all listener; removeAll
     * clears them on every rebuild.
     */
    private JCheckBox substepSelectCB[];
    private JCheckBox allSelectCB;
    
    /**
     * One horizontal box per row, emptied by removeAll and refilled by showCurrentSubsteps.
     */
    private Box substepsHB[];

    private Box titleHB;
    private Box newHB;
    private Box deleteHB;
    private Box substepsVB;
    private Box titleVB;
    private Box newVB;
    private Box newLabelHB;
    
    private JPanel substepsP;

	/**
	 * Listener objects created once. The editor constructor wires delete and new to the two
	 * buttons and select-all to allSelectCB.
	 */
	private DeleteActionPN deleteAction;
	private NewSubstepActionPN newSubstepAction;
	private SelectAllActionPN selectAllListener;
	
	//===========================================================================
	/**
	 * Constructor.
	 */ 
    public EditorSubstepsPN()
	{
    	// Builds the same widgets as the editor constructor, but the labels have no text,
    	// allSelectCB gets no listener, no colors or fonts are set and myEditor stays null.
    	// Anything that reaches resources or configuration through myEditor, such as
    	// updateLanguageColorFonts or the error dialogs, needs the editor constructor.
    	myEditor = null;
    	
    	substeps = new ArrayList();
    	numberOfSubsteps = 0;
    	
    	interpreter = new Interpreter();
    	
    	substepL = new JLabel();
        timeL = new JLabel();
        newL = new JLabel();
        deleteL = new JLabel();

        substepTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        timeTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        
        newSubstepTF = new JTextField(30);
        newSubstepTF.setMaximumSize(newSubstepTF.getPreferredSize());
        
        newTimeTF = new JTextField(4);
        newTimeTF.setMaximumSize(newTimeTF.getPreferredSize());
        
        substepSelectCB = new JCheckBox[PnProcess.MAXNUMOFSUBSTEP];
        substepsHB = new Box[21];
        for( int i=0; i<PnProcess.MAXNUMOFSUBSTEP; ++i )
        {
        	substepTF[i] = new JTextField(30);
            substepTF[i].setMaximumSize(substepTF[i].getPreferredSize());
            timeTF[i] = new JTextField(4);
            timeTF[i].setMaximumSize(timeTF[i].getPreferredSize());
            substepSelectCB[i] = new JCheckBox();
            
 	        substepsHB[i] = Box.createHorizontalBox();
        }
        
        deleteB = new leviButton();
        newB = new leviButton();
        
        allSelectCB = new JCheckBox();
        
        substepsP = new JPanel();
        
        deleteAction = new DeleteActionPN();
        newSubstepAction = new NewSubstepActionPN();
        selectAllListener = new SelectAllActionPN();
        
        // Containers
	   	titleHB = Box.createHorizontalBox();

	   	deleteHB = Box.createHorizontalBox();
	 
		newHB = Box.createHorizontalBox();
		newLabelHB = Box.createHorizontalBox();
	
		substepsVB = Box.createVerticalBox();
		titleVB = Box.createVerticalBox();
	 	newVB = Box.createVerticalBox();
    }

    //===========================================================================
	/**
	 * Constructor.
	 */ 
    public EditorSubstepsPN(EditorPN editor)
	{
    	// MY EDITOR
		myEditor = editor;
		
    	// THIS STAGE
    	substeps = new ArrayList();
    	numberOfSubsteps = 0;

    	interpreter = new Interpreter();
    	
    	// INITIALIZE PANEL
    	substepL = new JLabel(editor.getLearningComponent().getRessources().getResourceByKey("edit.process.substep"));
        // Label texts are looked up in the resources by key; setPanelTexte reads the same keys
        // again when the language changes.
        timeL = new JLabel(editor.getLearningComponent().getRessources().getResourceByKey("edit.process.time"));
        
        titleHB = Box.createHorizontalBox();
        substepTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        timeTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        
        substepSelectCB = new JCheckBox[PnProcess.MAXNUMOFSUBSTEP];
        
        substepsHB = new Box[21];
        
        for( int i=0; i<PnProcess.MAXNUMOFSUBSTEP; ++i )
        {
        	substepTF[i] = new JTextField(30);
            substepTF[i].setMaximumSize(substepTF[i].getPreferredSize());
            timeTF[i] = new JTextField(4);
            timeTF[i].setMaximumSize(timeTF[i].getPreferredSize());
            substepSelectCB[i] = new JCheckBox();
            
  	        substepsHB[i] = Box.createHorizontalBox();
        }
        
        deleteL = new JLabel(editor.getLearningComponent().getRessources().getResourceByKey("edit.process.deletesubsteps"));

        // DELETE
        deleteAction = new DeleteActionPN();   
    	deleteB = new leviButton("button.deleteklein", myEditor.getLearningComponent(),deleteAction);

    	selectAllListener = new SelectAllActionPN();
        
        allSelectCB = new JCheckBox();
        allSelectCB.addActionListener(selectAllListener);
        
        // NEW
        deleteHB = Box.createHorizontalBox();
        
        newL = new JLabel(editor.getLearningComponent().getRessources().getResourceByKey("edit.process.newsubstep"));

    	newSubstepTF = new JTextField(30);
    	newSubstepTF.setMaximumSize(newSubstepTF.getPreferredSize());
    	newTimeTF = new JTextField(4);
    	newTimeTF.setMaximumSize(newTimeTF.getPreferredSize());
    	// The new-substep time starts at 1, the smallest value checkSubstep accepts; setSubsteps
    	// resets it to 1 after each load.
    	newTimeTF.setText("1");
    	
    	// NEW_STAGE
    	newSubstepAction = new NewSubstepActionPN();   
    	// Each button takes a resource key and the action that runs when it is clicked.
    	newB = new leviButton("button.okklein", myEditor.getLearningComponent(),newSubstepAction);

 	    newHB = Box.createHorizontalBox();
		newLabelHB = Box.createHorizontalBox();

        // STAGES
    	substepsP = new JPanel();
    	substepsP.setBackground((Color)editor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground"));
    	substepsP.setForeground((Color)editor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground"));
    	substepsP.setLayout(new BorderLayout());
    	
    	// Containers
	 	substepsVB = Box.createVerticalBox();
	 	titleVB = Box.createVerticalBox();
	   	newVB = Box.createVerticalBox();

	 	setLayout(new BorderLayout());
	 	
	 	// Colors and fonts are applied only after every widget exists, because both methods loop
	 	// over the full pools and touch each label and field.
	 	setPanelColors();
	 	setPanelFont();
	 	
	 	if(leviComponent.isTraceActive()) System.out.println("END EditorSubstepsPN.Contructors(edt)");
    }
    
	//===========================================================================
	/**
	 * Show the current substeps
	 */ 
    public void showCurrentSubsteps()
    {
 	   // Starts from empty containers. The boxes are kept as fields, so without this every rebuild
 	   // would add a second copy of each strut and widget.
 	   removeAll();
 	   
	   // Title
 	   titleHB.add(Box.createHorizontalStrut(10));
 	   titleHB.add(substepL);
 	   titleHB.add(Box.createHorizontalGlue());
	   titleHB.add(timeL);
	   titleHB.add(Box.createHorizontalStrut(20));

	   titleVB.add(Box.createVerticalStrut(10));
	   titleVB.add(titleHB);
	   titleVB.add(Box.createVerticalStrut(10));

	   if( substeps != null )
	   {
	   		// Rows and the delete line appear only when there is at least one substep. With a null
	   		// list or a count of zero, only the title and the new-substep row are shown.
	   		if( numberOfSubsteps > 0 ) 
		   	{
		   		// STAGES
		   		for( int i=0; i<numberOfSubsteps; ++i )
		        {
			   		// Field texts are overwritten from the model here, so edits not yet read back
			   		// by updateSubsteps are lost. The delete and new actions call updateSubsteps
			   		// before they get here.
			   		substepTF[i].setText(((PnSubstep)substeps.get(i)).getExpression());
			   		timeTF[i].setText(String.valueOf(((PnSubstep)substeps.get(i)).getTimeunits()));
	                                		
			   		substepsHB[i].add(Box.createHorizontalStrut(10));
			   		substepsHB[i].add(substepSelectCB[i]);
			   		substepsHB[i].add(Box.createHorizontalStrut(5));
			   		substepsHB[i].add(substepTF[i]);
			   		substepsHB[i].add(Box.createHorizontalStrut(5));
			   		substepsHB[i].add(timeTF[i]);
			   		substepsHB[i].add(Box.createHorizontalStrut(10));
			   		
			   		substepsVB.add(substepsHB[i]);
			   		substepsVB.add(Box.createVerticalStrut(5));
		        }
		        	        
		        // DELETE
		        deleteHB.add(Box.createHorizontalStrut(10));
				deleteHB.add(allSelectCB);
		   		deleteHB.add(Box.createHorizontalGlue());
				deleteHB.add(deleteL);
		   		deleteHB.add(Box.createHorizontalStrut(10));
				deleteHB.add(deleteB);
				deleteHB.add(Box.createHorizontalStrut(10));
		   		
		   		substepsVB.add(deleteHB);
		
		   		// Vertical glue under the last row keeps the rows packed at the top of the center
		   		// panel.
		   		substepsVB.add(Box.createVerticalGlue());
			}
	   }		   
	   	
	   // NEW SUBSTEP
	   newLabelHB.add(Box.createHorizontalStrut(10));
	   newLabelHB.add(newL);
	   newLabelHB.add(Box.createHorizontalGlue());
	   
	   newHB.add(Box.createHorizontalStrut(10));
	   newHB.add(newSubstepTF);
	   newHB.add(Box.createHorizontalStrut(5));
	   newHB.add(newTimeTF);
	   newHB.add(Box.createHorizontalStrut(5));
	   newHB.add(newB);
	   newHB.add(Box.createHorizontalStrut(10));
	   
	   newVB.add(Box.createVerticalStrut(10));
	   newVB.add(newLabelHB);
	   newVB.add(Box.createVerticalStrut(5));
	   newVB.add(newHB);
	   newVB.add(Box.createVerticalStrut(10));

		add(titleVB, BorderLayout.NORTH);
		substepsP.add(substepsVB, BorderLayout.NORTH);
		add(substepsP, BorderLayout.CENTER);
		add(newVB, BorderLayout.SOUTH);
		
		// The panel must already sit in a container, since getParent() returns null otherwise and
		// this call would throw a NullPointerException.
		this.getParent().repaint();
    }

	//===========================================================================
	/**
	 * remove all elements
	 */ 
    public void removeAll()
    {
 	   // Besides removing this panel's children, this empties every kept box and clears all
 	   // selections, so a rebuild never keeps rows checked.
 	   super.removeAll();
 	   
 	   titleVB.removeAll();
 	   titleHB.removeAll();
 	   substepsVB.removeAll();
	   // STAGES
	   for( int i=0; i<substepSelectCB.length; ++i )
       {
	   		substepsHB[i].removeAll();
       }
        
       // DELETE
	   deleteHB.removeAll();
 
	   newHB.removeAll();
	   newLabelHB.removeAll();
	   	
	   newVB.removeAll();
	   
       // DESELECT ALL STAGES
	   for( int i=0; i<substepSelectCB.length; ++i )
       {
	   		substepSelectCB[i].setSelected(false);
       }
       allSelectCB.setSelected(false);
    }

	//===========================================================================
	/**
	 * Paint the panel.
	 */ 
	public void paintComponent(Graphics g)
	{
		// Only adds trace output around the default painting.
		if(leviComponent.isTraceActive()) System.out.println("CALL EditorSubstepsPN.paintComponent:");
	   
   		super.paintComponent(g);
   		
	   if(leviComponent.isTraceActive()) System.out.println("END EditorSubstepsPN.paintComponent");
	}

	//===========================================================================
	/**
	 * Set the Font
	 */ 
    private void setPanelFont()
    {
		// The configuration value for this key is cast to Font, so it must hold a Font object or
		// the cast throws.
		Font labelFont = (Font)myEditor.getLearningComponent().getConfiguration().getSettingByKey("FontLabel");
		setFont(labelFont);
		substepL.setFont(labelFont);
		// Loops over the whole pool, not just the shown rows, so rows shown later already carry
		// the font.
		for( int i=0; i<substepTF.length; ++i )
        {
			substepTF[i].setFont(labelFont);
        }
		newSubstepTF.setFont(labelFont);
		timeL.setFont(labelFont);
		// The bound comes from substepTF.length, which equals timeTF.length because both arrays
		// are sized PnProcess.MAXNUMOFSUBSTEP.
		for( int i=0; i<substepTF.length; ++i )
        {
			timeTF[i].setFont(labelFont);
        }
		newTimeTF.setFont(labelFont);

		deleteL.setFont(labelFont);
		newL.setFont(labelFont);
    }

	//===========================================================================
	/**
	 * Set the text
	 */ 
    private void setPanelTexte()
    {
		substepL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.substep"));
		timeL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.time"));
		deleteL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.deletesubsteps"));
		newL.setText(myEditor.getLearningComponent().getRessources().getResourceByKey("edit.process.newsubstep"));
    }
    
	//===========================================================================
	/**
	 * Set the Colors
	 */ 
    private void setPanelColors()
    {
		// Both settings are cast to Color, so the configuration must hold Color objects under
		// these keys.
		Color componentForgroundColor = (Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
		Color componentBackgroundColor = (Color)myEditor.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
		setBackground(componentBackgroundColor);
		setForeground(componentForgroundColor);
		
		substepsP.setBackground(componentBackgroundColor);
		substepsP.setForeground(componentForgroundColor);
		
		// Colors the whole pool, including rows not yet shown, in the same way the font loop does.
		for( int i=0; i<substepTF.length; ++i )
        {
			substepTF[i].setBackground(componentBackgroundColor);
			substepTF[i].setForeground(componentForgroundColor);
			timeTF[i].setBackground(componentBackgroundColor);
			timeTF[i].setForeground(componentForgroundColor);
			substepSelectCB[i].setBackground(componentBackgroundColor);
			substepSelectCB[i].setForeground(componentForgroundColor);
        }
			
		allSelectCB.setBackground(componentBackgroundColor);
		newSubstepTF.setBackground(componentBackgroundColor);
		newTimeTF.setBackground(componentBackgroundColor);
		
		allSelectCB.setForeground(componentForgroundColor);
		newSubstepTF.setForeground(componentForgroundColor);
		newTimeTF.setForeground(componentForgroundColor);
		
		substepL.setForeground(componentForgroundColor);
		timeL.setForeground(componentForgroundColor);
		deleteL.setForeground(componentForgroundColor);
		newL.setForeground(componentForgroundColor);
    }

    //===========================================================================
	/**
	 * Update Language, Color and Fonts of the Dialogs
	 */ 
    public void updateLanguageColorFonts()
    {
    	// Refreshes the two buttons first, then colors, fonts and label texts; the layout itself
    	// is not rebuilt.
    	newB.updateLanguageColorFonts();
    	deleteB.updateLanguageColorFonts();
		setPanelColors();
		setPanelFont();
    	setPanelTexte();
    }
    
	//===========================================================================
	/**
	 * Set the array of stages (parameter)
	 */ 
    public void setSubsteps(ArrayList ps, int number)
    {
		// Keeps the caller's list object itself rather than a copy, so updateSubsteps and the
		// actions change the caller's list in place. The number is taken as the row count without
		// being checked against the list size.
		substeps = ps;
		numberOfSubsteps = number;
	    
		showCurrentSubsteps();

		// The new-substep fields are reset only here, after a load; adding a substep leaves its
		// text in the fields.
		newSubstepTF.setText("");
		newTimeTF.setText("1");
    } 

	//===========================================================================
	/**
	 * Set the number of stages (parameter)
	 */ 
    public void setNumberOfSubsteps(int num)
    {
		// Changes only the count; the rows on screen stay as they are until showCurrentSubsteps
		// runs.
		numberOfSubsteps = num;
	}

	//===========================================================================
	/**
	 * Update all stages....
	 */ 
    public void updateSubsteps()
    {
	   if(leviComponent.isTraceActive()) System.out.println("CALL EditorSubstepsPN.updateStages:");
	   
	   // Remove all substeps and add them again from the text fields
	   ArrayList oldSubsteps = new ArrayList(substeps);
	   // Removes from the highest index down, so each removal leaves the lower indices still to be
	   // removed in place. When the list holds just the shown substeps it ends up empty, and the
	   // loop below appends rows 0 to numberOfSubsteps-1 in order.
	   for( int i=numberOfSubsteps-1; i>=0; --i )
	   {
	   	substeps.remove(i);
	   }
	   // Add all stages
	   for( int i=0; i<numberOfSubsteps; ++i )
	   {
	   	String expression = substepTF[i].getText().trim(); 
	           String timeStr = timeTF[i].getText().trim(); 
	   	
	   	// checkSubstep shows its own dialog on failure, so a pass over several bad rows shows one
	   	// dialog per bad row.
	   	if(checkSubstep(expression,timeStr))
	   	{
	   		PnProcess process = (PnProcess)myEditor.getModelEditor().getCurrentSelected().getLeviObject();
		    int time = Integer.parseInt(timeStr);
		    PnSubstep newStage;
		    // The subtype comes from the first test that matches, in the order if, for, while,
		    // switch and sequence, with a plain PnSubstep as the fallback; an expression that
		    // passes two tests gets the earlier subtype.
		    if(PnSubstep.isIf(expression))
		            {
		    	newStage = new PnSubstepIf(process,expression,time);
		            }else if(PnSubstep.isFor(expression))
		    {
		    	newStage = new PnSubstepFor(process,expression,time);
		            }else if(PnSubstep.isWhile(expression))
		    {
		            	newStage = new PnSubstepWhile(process,expression,time);
		    }else if(PnSubstep.isSwitch(expression))
		    {
		    	newStage = new PnSubstepSwitch(process,expression,time);
		    }else if(PnSubstep.isSequence(expression))
		    {
		    	newStage = new PnSubstepSequence(process,expression,time);
		    }else
		    {
		    	newStage = new PnSubstep(process,expression,time);
		    }
		    // A parse error is reported with a resource text chosen by the error code and
		    // formatted with the process name and the expression, but the substep is still added
		    // below.
		    if( newStage.hasParsError() )
		    {
		    	String errorMsg = String.format(myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext."+newStage.getParsError()),myEditor.getModelEditor().getCurrentSelected().getLeviObject().getName(),newStage.getExpression());
		    	String errorTitle = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorStagePN)";
		    	JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), errorMsg , errorTitle  , JOptionPane.ERROR_MESSAGE);
		    } 
		            substeps.add(newStage); 
	   	}
	   	else
	   	{
	   		// Example: a time field holding "0" in row 1 shows one dialog, and the substep that
	   		// was at index 1 before the update is put back in its place.
	   		substeps.add(oldSubsteps.get(i)); // a row that is not valid keeps its substep
	   	}
	   }

	   if(leviComponent.isTraceActive()) System.out.println("END EditorSubstepsPN.updateStages:");
    }

	//===========================================================================
	/**
	 * Check the new stage
	 */ 
    public boolean checkSubstep(String expression, String timeStr)
    {
	   // Checks the time before the expression and stops at the first failure, after showing one
	   // dialog. An empty time gives text 24, a value Integer.parseInt rejects (letters, or a
	   // value beyond the int range such as 3000000000) gives 23, and zero or a negative value
	   // gives 22; only then does an empty expression give 25. Example: an empty expression with
	   // time "5" passes the time checks and fails on 25. The expression's syntax is not checked
	   // here.
	   if(leviComponent.isTraceActive()) System.out.println("CALL EditorSubstepsPN.checkNewStage:");

	   // check the duration
	   if( !(timeStr.length() == 0) )
	   {
	   	try
	   	{
	   		int time = Integer.parseInt(timeStr);
	   		if( time <= 0 )
	   		{
	    			String errorMsg = String.format(myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.22"),expression);
	    			String errorTitle = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorStagePN)";
	    			JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), errorMsg , errorTitle  , JOptionPane.ERROR_MESSAGE);
	    			return false;
	   		}
	   	}catch( NumberFormatException error)
	   	{
	    		String errorMsg = String.format(myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.23"),expression);
	    		String errorTitle = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorStagePN)";
	    		JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), errorMsg , errorTitle  , JOptionPane.ERROR_MESSAGE);
	    		return false;
	   	}
	   }else
	   {
    		String errorMsg = String.format(myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.24"),expression);
    		String errorTitle = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorStagePN)";
    		JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), errorMsg , errorTitle  , JOptionPane.ERROR_MESSAGE);
    		return false;
       }
	   // check the expression
	   if( expression.length() == 0 )
	   {
	    	String errorMsg = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.25");
	    	String errorTitle = myEditor.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (EditorStagePN)";
	    	JOptionPane.showMessageDialog(myEditor.getLearningComponent().getFrame(), errorMsg , errorTitle  , JOptionPane.ERROR_MESSAGE);
	    	return false;
	   }

	   if(leviComponent.isTraceActive()) System.out.println("END EditorSubstepsPN.checkNewStage:");
	   return true;
    }

	//===========================================================================
	/**
	 * Get the array of stages
	 */ 
    public ArrayList getSubsteps()
    {
	   if(leviComponent.isTraceActive()) System.out.println("CALL EditorSubstepsPN.getStages:");
	
    	// Reads the fields back first, so the returned list matches what the user typed; this may
    	// show error dialogs. The result is the same list object held by this panel.
    	updateSubsteps();

	   if(leviComponent.isTraceActive()) System.out.println("END EditorSubstepsPN.getStages:");

	   return substeps;
    }

	//===========================================================================
	/**
	 * Get the number of stages
	 */ 
    public int getNumberOfSubsteps()
    {
	   return numberOfSubsteps;
    }
    
    //#########################################################################################
	//#########################################################################################
	/**
	 * Listener for the method delete: Delete selected substeps
	 * 
	 */
	class DeleteActionPN extends AbstractAction
	{
		static final long serialVersionUID = 1;
		
		public DeleteActionPN() {}
		
        public void actionPerformed(ActionEvent event)
        {
    		if(leviComponent.isTraceActive()) System.out.println("CALL DeleteActionRTS.actionPerformed: event="+event.toString());
    		// Saves pending edits first, because showCurrentSubsteps below refills the fields from
    		// the list.
    		updateSubsteps();
    		int n = numberOfSubsteps;
    		// Walks the rows downwards so that removing one does not shift rows still to be
    		// checked. Example: with three rows and rows 0 and 2 checked, index 2 is removed and
    		// then index 0, leaving the old row 1 at index 0 and n = 1.
    		for( int i=numberOfSubsteps-1; i>=0; --i )
        	{
        		if( substepSelectCB[i].isSelected() )
            	{
        			substeps.remove(i);
        			--n;
        			substepSelectCB[i].setSelected(false);
            	}
        	}
       
    		allSelectCB.setSelected(false);
    		// The count is updated before the rebuild, so showCurrentSubsteps lays out only the
    		// remaining rows.
    		numberOfSubsteps = n;

    		showCurrentSubsteps();
    		       	   
    		if(leviComponent.isTraceActive()) System.out.println("END DeleteActionRTS.actionPerformed");
        }
	}
	
	//#########################################################################################
	//#########################################################################################
	/**
	 * Listener for the new button: Add a new substep
	 * 
	 */
	class NewSubstepActionPN extends AbstractAction
	{
		static final long serialVersionUID = 1;
		
		public NewSubstepActionPN() {}
		
        public void actionPerformed(ActionEvent event)
        {
    		if(leviComponent.isTraceActive()) System.out.println("CALL NewStageActionRTS.actionPerformed: event="+event.toString());
    		
    		// First: Get current substeps from the text fields
    		updateSubsteps();
    		// Existing rows are read back before adding, because the showCurrentSubsteps call
    		// below would otherwise overwrite unsaved edits.
    		String expression = newSubstepTF.getText().trim(); 
            String timeStr = newTimeTF.getText().trim(); 
    		if( checkSubstep(expression,timeStr) )
    		{
    	       		// The capacity test uses the pool size. Past it, the click only prints a
    	       		// console message, and the input stays in the fields.
    	       		if( numberOfSubsteps < PnProcess.MAXNUMOFSUBSTEP )
    	           	{
    	        		PnProcess process = (PnProcess)myEditor.getModelEditor().getCurrentSelected().getLeviObject();
    	        		int time = Integer.parseInt(timeStr);
    	           		PnSubstep newStage;
    	           		// The subtype is chosen with the same test order as in updateSubsteps.
    	           		if(PnSubstep.isIf(expression))
    	        		{
    	         			newStage = new PnSubstepIf(process,expression,time);
    	        		}else if(PnSubstep.isFor(expression))
    	        		{
    	           			newStage = new PnSubstepFor(process,expression,time);
    	        		}else if(PnSubstep.isWhile(expression))
    	        		{
    	           			newStage = new PnSubstepWhile(process,expression,time);
    	        		}else if(PnSubstep.isSwitch(expression))
    	        		{
    	        			newStage = new PnSubstepSwitch(process,expression,time);
    	        		}else if(PnSubstep.isSequence(expression))
    	        		{
    	        			newStage = new PnSubstepSequence(process,expression,time);
    	        		}else
    	        		{
    	           			newStage = new PnSubstep(process,expression,time);
    	        		}
    	           		// The new substep is appended at the end and the count is raised with it,
    	           		// so the list and the count keep matching before the rebuild.
    	           		substeps.add(newStage);
    	    			++numberOfSubsteps;
    	     		
    		    		showCurrentSubsteps();
    	        	}else
    	        	{
    	           		System.out.println("Error: Too many substeps!!!");
    	        	}
    		}
    		if(leviComponent.isTraceActive()) System.out.println("END NewStageActionRTS.actionPerformed");
        }
	}
 
	//#########################################################################################
	//#########################################################################################
	/**
	 * Listener for the checkbox all stages
	 * 
	 */
	class SelectAllActionPN extends AbstractAction
	{
		static final long serialVersionUID = 1;
		
		public SelectAllActionPN() {}
		
        public void actionPerformed(ActionEvent event)
        {
    		if(leviComponent.isTraceActive()) System.out.println("CALL SelectAllActionRTS.actionPerformed: event="+event.toString());

    		// Only the first numberOfSubsteps boxes change; unused pool boxes keep their state,
    		// which removeAll clears on every rebuild.
    		if( allSelectCB.isSelected() )
            {
        		for( int i=0; i<numberOfSubsteps; ++i )
            	{
            		substepSelectCB[i].setSelected(true);
            	}
            }else
            {
        		for( int i=0; i<numberOfSubsteps; ++i )
            	{
            		substepSelectCB[i].setSelected(false);
            	}
            }
       	   
    		if(leviComponent.isTraceActive()) System.out.println("END SelectAllActionRTS.actionPerformed");
        }
	}
	
}
