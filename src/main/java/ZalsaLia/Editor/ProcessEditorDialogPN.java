/*
 * Swing dialog for editing one process: its name, its height and width, and two lists of substeps,
 * one for init and one for loop, each held in its own editor panel. The constructor builds the
 * layout once, and showDialog then refills the fields and panels from the process given to
 * setProcess. fitDialog sizes the window from the two panels. confirmParameter writes the edited
 * values back into that process. Fonts, colours and texts come from the learning component's
 * configuration and resources, and the panels are restyled along with the dialog.
 */
package ZalsaLia.Editor;

import MelnoVik.GUI.leviDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.GUI.Actions.ActionCancelParameterDialogPN;
import ZalsaLia.Model.PnProcess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Zeigt Daten des aktuellen Prozesses an und erlaubt eine Änderung der Daten.
 */

public class ProcessEditorDialogPN extends leviDialog  {
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final int ROWHEIGHT = 50;

    /**
     * Panel with the process's init substeps; it is laid out above loopP in substepVB.
     */
    private SubstepEditorPanelPN initP;
    private SubstepEditorPanelPN loopP;

    private JLabel          heightL,nameL,widthL;
    private JTextField      nameTF, heightTF, widthTF;

    private Box             nameHB, sizeHB;
    private Box             attributesVB, substepVB, substepHB;

    /**
     * Process being edited. It stays null until setProcess is called, and showDialog and fitDialog
     * check it before they touch any process data.
     */
    private PnProcess process = null;


    /**
    * Konstruktor
    */
    public ProcessEditorDialogPN() {
        // Builds only empty widgets. The editor panels, the layout and the listeners are set up by
        // the owner-taking constructor alone.
        super();
        heightL= new JLabel();
        nameL = new JLabel();
        widthL= new JLabel();

        nameTF=new JTextField(20);
        heightTF=new JTextField(20);
        widthTF=new JTextField(20);

        attributesVB= Box.createVerticalBox();
        substepVB= Box.createVerticalBox();
        substepHB= Box.createHorizontalBox();

        nameHB=Box.createHorizontalBox();
        sizeHB=Box.createHorizontalBox();
        this.setSize(400, 400);
    }

    /**
    * Konstruktor
    */
    public ProcessEditorDialogPN(leviFrame owner) {
        // The title is passed as a resource key, not as display text.
        super(owner,"edit.process.title");

        heightL= new JLabel();
        nameL = new JLabel();
        widthL= new JLabel();

        nameTF=new JTextField(20);
        heightTF=new JTextField(20);
        widthTF=new JTextField(20);

        attributesVB= Box.createVerticalBox();
        attributesVB.setAlignmentX(Box.LEFT_ALIGNMENT);

        substepVB= Box.createVerticalBox();

        substepHB= Box.createHorizontalBox();
        substepHB.setAlignmentX(Box.LEFT_ALIGNMENT);

        nameHB= Box.createHorizontalBox();
        nameHB.setAlignmentX(Box.LEFT_ALIGNMENT);

        sizeHB= Box.createHorizontalBox();
        sizeHB.setAlignmentX(Box.LEFT_ALIGNMENT);

        // Left alignment is set on every box stacked in a vertical box so that BoxLayout lines
        // their left edges up instead of centring them.
        contentVB.setAlignmentX(Box.LEFT_ALIGNMENT);
        buttonHB.setAlignmentX(Box.LEFT_ALIGNMENT);
        this.setResizable(false);
        this.getRootPane().setBorder(LineBorder.createGrayLineBorder());
        // Closing the window does nothing by itself, so the listener below is the only thing that
        // handles the close button.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {  //Listener für Fenster
            public void windowClosing(WindowEvent e) {
                // The close button goes through the same cancel action as the cancel button, so
                // both ways out behave alike.
                ActionCancelParameterDialogPN cancelAction = new ActionCancelParameterDialogPN(myself);
                cancelAction.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"Quit"));
            }
        });

        // Both panels are built for the frame's learning component cast to ComponentPN; the string
        // is the resource key of each panel's header.
        initP = new SubstepEditorPanelPN((ComponentPN)myFrame.getLearningComponent(),"dlg.processtime.initheader");
        loopP = new SubstepEditorPanelPN((ComponentPN)myFrame.getLearningComponent(),"dlg.processtime.loopheader");


         substepVB.add(initP);
         substepVB.add(Box.createRigidArea(new Dimension(0, 10)));
         substepVB.add(loopP);


         substepHB.add(Box.createRigidArea(new Dimension(5, 0)));
         substepHB.add(substepVB);
         substepHB.add(Box.createRigidArea(new Dimension(5, 0)));

        // Replaces the label made earlier with one that carries the localized text plus a colon;
        // setDialogTexte later rebuilds the same text when the language changes.
        nameL = new JLabel(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.name")+":");
        nameTF = new JTextField(20);

        nameHB.add(Box.createRigidArea(new Dimension(5, 0)));
        nameHB.add(nameL);
        nameHB.add(Box.createRigidArea(new Dimension(5, 0)));
        nameHB.add(nameTF);
        nameHB.add(Box.createRigidArea(new Dimension(5, 0)));




        heightL = new JLabel(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.height")+":");
        // Four columns is only the starting width; fitDialog later pins both size fields to a
        // fixed width.
        heightTF = new JTextField(4);

        widthL = new JLabel(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.width")+":");
        widthTF = new JTextField(4);

        sizeHB.add(Box.createRigidArea(new Dimension(5, 0)));
        sizeHB.add(heightL);
        sizeHB.add(Box.createRigidArea(new Dimension(5, 0)));
        sizeHB.add(heightTF);
        sizeHB.add(Box.createRigidArea(new Dimension(5, 0)));
        sizeHB.add(widthL);
        sizeHB.add(Box.createRigidArea(new Dimension(5, 0)));
        sizeHB.add(widthTF);
        sizeHB.add(Box.createRigidArea(new Dimension(5, 0)));

        attributesVB.add(nameHB);
        attributesVB.add(Box.createRigidArea(new Dimension(0, 10)));
        attributesVB.add(sizeHB);

        // Ereignisbehandlung für Datenübernahme
        cancelButton.addActionListener(new ActionCancelParameterDialogPN(this));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((EditorPN)myFrame.getLearningComponent().getEditor()).confirmParameters();
                myFrame.refresh();
                ((EditorPN)myFrame.getLearningComponent().getEditor()).showParameters(false);
            }
        });

        // Runs after every label, field and panel has been created.
        updateLanguageColorFonts();
    }

    /**
     * Rebuilds the content on each call, so what is shown always reflects the process set at that
     * moment.
     */
    public void showDialog(boolean toggle) {

        if (myFrame.getLearningComponent().isTraceActive())
            System.out.println("CALL ProcessEditorDialogPN.showDialog:");
        // Clearing the fields and emptying contentVB first keeps the previous process's values
        // from showing through.
        cleanMe();
        contentVB.removeAll();

        // With toggle false, or with no process set, contentVB stays empty and the call only
        // passes toggle on to the base dialog.
        if (toggle && process != null) {

            /** Wird nur ausgeführt, wenn ein Prozess ausgewählt wurde **/
            nameTF.setText(process.getName());
            heightTF.setText(String.valueOf(process.getHeight()));
            widthTF.setText(String.valueOf(process.getWidth()));
            // Each panel receives its substep array together with its count, and is then told to
            // display it.
            initP.setSubsteps(process.getInitSubsteps(), process.getCntInitSubsteps());
            initP.showSubsteps();

            loopP.setSubsteps(process.getLoopSubsteps(), process.getCntLoopSubsteps());
            loopP.showSubsteps();

            contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
            contentVB.add(attributesVB);
            contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
            contentVB.add(substepHB);
            contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
            contentVB.add(buttonHB);
            contentVB.add(Box.createRigidArea(new Dimension(0, 10)));
        }
        super.showDialog(toggle);

        if (myFrame.getLearningComponent().isTraceActive())
            System.out.println("END ProcessEditorDialogPN.showDialog");
    }


    /**
     * Uses one font, the FontMenu setting, both for the base dialog (which receives the key) and
     * for the three labels and three text fields here.
     */
    protected void setDialogFont() {
        // Schriftarten aus den Konfigurationsrichtlinien abrufen
        Font menuFont = (Font)myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");

        super.setDialogFont("FontMenu");


        nameL.setFont(menuFont);
        nameTF.setFont(menuFont);
        heightL.setFont(menuFont);
        heightTF.setFont(menuFont);
        widthL.setFont(menuFont);
        widthTF.setFont(menuFont);

    }


    protected void setDialogTexte() {
        super.setDialogTexte();
        nameL.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.name")+":");
        heightL.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.height")+":");
        widthL.setText(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.process.width")+":");
    }

    /**
     * Text fields get both the component background and foreground colours, while labels get only
     * the foreground colour.
     */
    protected void setDialogColors(){
        Color componentForgroundColor = (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
        Color componentBackgroundColor =  (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
        Color buttonBackgroundColor =  (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorButtonBackground");

        super.setDialogColors();
        heightTF.setBackground(componentBackgroundColor);
        nameTF.setBackground(componentBackgroundColor);
        widthTF.setBackground(componentBackgroundColor);

        heightTF.setForeground(componentForgroundColor);
        nameTF.setForeground(componentForgroundColor);
        widthTF.setForeground(componentForgroundColor);

        heightL.setForeground(componentForgroundColor);
        nameL.setForeground(componentForgroundColor);
        widthL.setForeground(componentForgroundColor);

    }

    public void updateDialogsColorLanguageFonts() {
        if (myFrame.getLearningComponent().isTraceActive())
            System.out.println("CALL ProcessEditorDialogPN.updateDialogsColorLanguageFonts:");

        // The two substep panels are restyled first, then the dialog itself through the base
        // class.
        initP.updateLanguageColorFonts();
        loopP.updateLanguageColorFonts();

        super.updateLanguageColorFonts();

        if (myFrame.getLearningComponent().isTraceActive())
            System.out.println("END ProcessEditorDialogPN.updateDialogsColorLanguageFonts");
    }

    /**
     * Empties both panels and the three text fields so no value from an earlier process remains.
     */
    private void cleanMe() {
        initP.cleanMe();
        loopP.cleanMe();
        nameTF.setText("");
        heightTF.setText("");
        widthTF.setText("");
    }

    /**
     * Falls back to a 400 by 400 root pane when no graphics context is available (getGraphics
     * returns null before the window is displayable) or when no process is set.
     */
    public void fitDialog() {
        if (leviComponent.isTraceActive())
            System.out.println("CALL ProcessEditorDialogPN.fitDialog:");

        Graphics2D g2 = (Graphics2D)getGraphics();
        int tmpWidth = 400;
        int tmpHeight= 400;

        if (g2 != null && process != null) {
            g2.setFont(getFont());

            initP.fitPanel();
            loopP.fitPanel();

            // Setting size, minimum, maximum and preferred size to the same value fixes the
            // field's size, so BoxLayout neither stretches nor shrinks it.
            nameTF.setSize(new Dimension(leviFrame.NAMETFWIDTH,leviFrame.TFHEIGHT));
            nameTF.setMaximumSize(nameTF.getSize());
            nameTF.setMinimumSize(nameTF.getSize());
            nameTF.setPreferredSize(nameTF.getSize());

            widthTF.setSize(new Dimension(leviFrame.NUMBERTFWIDTH,leviFrame.TFHEIGHT));
            widthTF.setMaximumSize(widthTF.getSize());
            widthTF.setMinimumSize(widthTF.getSize());
            widthTF.setPreferredSize(widthTF.getSize());

            heightTF.setSize(new Dimension(leviFrame.NUMBERTFWIDTH,leviFrame.TFHEIGHT));
            heightTF.setMaximumSize(heightTF.getSize());
            heightTF.setMinimumSize(heightTF.getSize());
            heightTF.setPreferredSize(heightTF.getSize());

            // The narrower panel is widened to match the wider one, and on a tie the loop panel's
            // width is used. Example: init 300 and loop 250 gives loop a width of 300 and tmpWidth
            // 300.
            if (initP.getWidth() > loopP.getWidth()) {
                tmpWidth=initP.getWidth();
                loopP.setSize(initP.getWidth(),loopP.getHeight());
                loopP.setMaximumSize(new Dimension(initP.getWidth(),loopP.getHeight()));
                loopP.setPreferredSize(new Dimension(initP.getWidth(),loopP.getHeight()));
            }
            else {
                tmpWidth=loopP.getWidth();
                initP.setSize(loopP.getWidth(),initP.getHeight());
                initP.setMaximumSize(new Dimension(loopP.getWidth(),initP.getHeight()));
                initP.setPreferredSize(new Dimension(loopP.getWidth(),initP.getHeight()));
            }
            // Adds a 15-pixel margin and 94 pixels for the rows outside the panels. Example: width
            // 300 gives 315; panel heights 120 and 80 give 94 + 120 + 80 = 294.
            tmpWidth = tmpWidth+15;
            tmpHeight= 94+initP.getHeight()+loopP.getHeight();
        }
        // The context came from getGraphics, so it is released here once measuring is done.
        if (g2 != null)
            g2.dispose();

        getRootPane().setSize(tmpWidth,tmpHeight);
        getRootPane().setMaximumSize(new Dimension(tmpWidth,tmpHeight));
        getRootPane().setPreferredSize(new Dimension(tmpWidth,tmpHeight));
        super.fitDialog();

        if (leviComponent.isTraceActive())
            System.out.println("END ProcessEditorDialogPN.fitDialog");

    }



            /**
             * Übernimmt die angegebenen Daten als aktuelle Daten.
             */
    public void confirmParameter() {
        // Precondition: a process must be set, because the null process is not checked here.
        if (leviComponent.isTraceActive())
            System.out.println("CALL EditorProcessPN.confirmParameter:");
        try {
            int height;
            int width;

            // Name and substeps are stored before the numbers are parsed, so a parse failure
            // leaves these already written while height and width stay as they were.
            process.setName(nameTF.getText());
            process.setInitSubsteps(initP.getSubsteps());
            process.setLoopSubsteps(loopP.getSubsteps());
            // trim allows surrounding spaces, so " 12 " parses to 12. An empty or non-integer
            // entry such as "12.5" throws NumberFormatException before either size is set.
            height = Integer.parseInt(heightTF.getText().trim());
            width = Integer.parseInt(widthTF.getText().trim());
            process.setHeight(height);
            process.setWidth(width);


        }
        catch (NumberFormatException e) {
            System.out.println("Werte für die Prozessparameter nicht gültig.");
            // The error text and title are looked up as resources, and the class name is added to
            // the title.
            String errorMsg = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.57");
            String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (ProcessEditorDialogPN)";
            JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
        }

        if (leviComponent.isTraceActive())
            System.out.println("END EditorProcessPN.confirmParameter");
    }

    /**
     * Only stores the reference; the fields are filled the next time showDialog is called with
     * true.
     */
    public void setProcess(PnProcess proc) {
        process=proc;
    }

    /**
     * Replaces the panel that showDialog, fitDialog, cleanMe and confirmParameter use for init
     * substeps.
     */
    public void setInitSubstepsEditor(SubstepEditorPanelPN initStagesEditor) {
        initP= initStagesEditor;
    }

    /**
     * Replaces the panel that the same methods use for loop substeps.
     */
    public void setLoopSubstepEditor(SubstepEditorPanelPN loopStagesEditor) {
        loopP=loopStagesEditor;
    }

    public PnProcess getProcess() {
        return process;
    }

    public SubstepEditorPanelPN getLoopSubstepsEditor() {
        return loopP;
    }

    public SubstepEditorPanelPN getInitSubstepsEditor() {
        return initP;
    }
}
