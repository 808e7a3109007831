/*
 * Shows the init and loop substeps of one PnProcess in two SubstepVisualizerPanelPN panels stacked
 * in a vertical box, and writes edited substeps back to the process when OK is pressed. A caller
 * sets the process with setProcess and then calls showDialog(true), which rebuilds the content
 * from that process each time. If the process has no substeps at all, a warning is shown instead
 * of the dialog. fitDialog gives both panels the width of the wider one and sizes the root pane to
 * their combined height.
 */
package ZalsaLia.Visualizer;

import MelnoVik.GUI.leviDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.Model.PnProcess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;

/**
 * <p>
 * Title: ProcessVisualizerDialogPN
 * </p>
 * 
 * Dialog showing the substeps of a process
 * 
 */

public class ProcessVisualizerDialogPN extends leviDialog {
    
    /**
     * Holds contentVB between horizontal glue on its left and a 5-pixel gap on its right;
     * setDialogFont gives it the "FontMenu" font.
     */
    private Box contentHB;
    /**
     * Stays null until setProcess is called; showDialog and fitDialog build content and size from
     * it only when it is non-null.
     */
    private PnProcess process = null;
    // init und loop
    private SubstepVisualizerPanelPN initP;
    private SubstepVisualizerPanelPN  loopP;

    /**
     * Constructor
     */
    public ProcessVisualizerDialogPN() {
        myFrame = null;
        process = null;
        buttonHB = Box.createHorizontalBox();
        contentVB = Box.createVerticalBox();
        contentHB = Box.createHorizontalBox();
        this.setSize(400,400);
        

    }

    /**
     * Constructor with parent
     * 
     * @param parent
     *            leviFrame parent-Frame
     */

    public ProcessVisualizerDialogPN(leviFrame parent) {
        super(parent, "");
        process = null;
        setResizable(false);
        getRootPane().setBorder(LineBorder.createGrayLineBorder());
        //create Panels
        contentHB = Box.createHorizontalBox();
        // init- and loop-Visualizer
        initP = new SubstepVisualizerPanelPN((ComponentPN) myFrame.getLearningComponent(),"dlg.processtime.initheader","dlg.processtime.timeheader");
        // Both panels use the same time-header key and differ only in their section-header key;
        // they are built once and reused by every showDialog call, which empties them first
        // through cleanMe.
        loopP = new SubstepVisualizerPanelPN((ComponentPN) myFrame.getLearningComponent(),"dlg.processtime.loopheader","dlg.processtime.timeheader");

        // store substeps of both panels on OK
        okButton.addActionListener(new ActionListener() {
            // Writes back only the sections whose substep count is nonzero, so a section with
            // count zero keeps its list. The frame is then refreshed so the model view shows the
            // new substeps, and the dialog is hidden.
            public void actionPerformed(final ActionEvent e) {
                // process for both Areas
                if (process.getCntInitSubsteps() != 0)
                    process.setInitSubsteps(initP.getSubsteps(process.getName()));
                if (process.getCntLoopSubsteps() != 0)
                    process.setLoopSubsteps(loopP.getSubsteps(process.getName()));
                myFrame.refresh();
                showDialog(false);
            }
        });

        // The glue takes up free width on the left, so contentVB sits at the right edge with a
        // 5-pixel margin.
        contentHB.add(Box.createHorizontalGlue());
        contentHB.add(contentVB);
        contentHB.add(Box.createRigidArea(new Dimension(5,0)));

        //set text, color, font
        updateLanguageColorFonts();
    }

    /**
     * Display dialog
     * 
     * @param visiblity
     *            boolean TRUE if visible
     */
    @Override
    public void showDialog(final boolean visiblity) {
        int lines = 0;
        leviComponent lc = myFrame.getLearningComponent();

        if (leviComponent.isTraceActive()) System.out.println("CALL ProcessEditorDialogPN.showDialog:");

        // Runs on every call, hiding included, so stale panels and components never carry over to
        // the next opening.
        cleanMe();
        this.contentVB.removeAll();
        if (visiblity && (process != null)) {
             // Each non-empty list gets its panel followed by a 5-pixel spacer, with the init
             // panel above the loop panel.
             if (process.getInitSubsteps().size() != 0) {
                 initP.setSubsteps(process.getInitSubsteps());
                     initP.showSubsteps();
                 contentVB.add(initP);
                 contentVB.add(Box.createRigidArea(new Dimension(0,5)));
             } 
             // draw contentVB
             if (process.getLoopSubsteps().size() != 0) {
                 loopP.setSubsteps(process.getLoopSubsteps());
                 loopP.showSubsteps();
                 contentVB.add(loopP);
                 contentVB.add(Box.createRigidArea(new Dimension(0,5)));
                }
            // alert if both not filled
            if ((process.getInitSubsteps().size() == 0) 
                    && (process.getLoopSubsteps().size() == 0)) {
                // The button row is not added in this branch, so contentVB stays empty and the
                // final showDialog call receives false.
                String errMsg = String.format(lc.getRessources().getResourceByKey("dlg.errortext.58"),
                                              process.getName());
                String errTitle = lc.getRessources().getResourceByKey("dlg.warning.title") +
                                            " (leviComponent).";
                JOptionPane.showMessageDialog(getFrame(),
                        errMsg,
                        errTitle,
                        JOptionPane.WARNING_MESSAGE);
            } else {
                // The button row and the content pane are set up only when at least one panel was
                // added.
                contentVB.add(buttonHB);
                contentVB.add(Box.createRigidArea(new Dimension(0,5)));
                // draw contentVB
                contentPane.add(contentVB, BorderLayout.CENTER);
                setContentPane(contentPane);
            }
                // locate on visible place
            setLocationX(process.getLeftX());
            setLocationY(process.getTopY());

        }

        // Example: with init and loop lists both empty, contentVB has 0 components, so false is
        // passed even though visiblity was true.
        super.showDialog(visiblity && contentVB.getComponentCount() > 0); // nothing to show after the warning
        myFrame.getLearningComponent();
        if (leviComponent.isTraceActive()) System.out.println("END ProcessEditorDialogPN.showDialog");

    }

    /**
     * setDialogFont
     * 
     * Set fonts
     */
    @Override
    protected void setDialogFont() {
        // The same "FontMenu" key is passed to the superclass, so the inherited parts and
        // contentHB share one font.
        Font nF = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");

        super.setDialogFont("FontMenu");
        contentHB.setFont(nF);

    }

    /**
     * setDialogTexte
     */
    @Override
    protected void setDialogTexte() {
        super.setDialogTexte();
    }

    /**
     * setDialogColors
     */
    @Override
    protected void setDialogColors() {
        super.setDialogColors();

    }

    /**
     * updateDialogsColorLanguageFonts
     */
    public void updateDialogsColorLanguageFonts() {

        myFrame.getLearningComponent();
        if (leviComponent.isTraceActive())
            System.out.println("CALL ProcessEditorDialogPN.updateDialogsColorLanguageFonts:");

        // The panels update before the superclass so they carry the new language, colors and fonts
        // before the dialog is refreshed.
        initP.updateLanguageColorFonts();
        loopP.updateLanguageColorFonts();

        super.updateLanguageColorFonts();

        myFrame.getLearningComponent();
        if (leviComponent.isTraceActive()) System.out.println("END ProcessEditorDialogPN.updateDialogsColorLanguageFonts");
    }

    /**
     * cleanMe
     */
    private void cleanMe() {
        initP.cleanMe();
        loopP.cleanMe();
    }


    /**
     * fitDialog
     * Adjust dialog size to content
     */
    @Override
    public void fitDialog() {
        int tmpWidth, tmpHeight;
        Rectangle2D boundsLabel = null;

        if (leviComponent.isTraceActive()) System.out.println("CALL ProcessEditorDialogPN.fitDialog:");
        // getGraphics can return null, for example before the dialog is displayable; then the 400
        // by 400 defaults are kept.
        Graphics2D g2 = (Graphics2D) getGraphics();
        // defaults
        tmpWidth = 400;
        tmpHeight = 400;
        // if graphics to Draw and process for receiving size are given...
        if ((g2 != null) && (process != null)) {
            g2.setFont(this.getFont());
            g2.getFontRenderContext();
            // Correct the position of timevalues to each other (maybe more space necessary in Label)
            initP.fitPanel();
            loopP.fitPanel();
            // determine max with
            // first adapt time-Parts
            if (initP.getWidth() > loopP.getWidth()) {
                tmpWidth = initP.getWidth();
                // adapt loopP on tmpWidth
                loopP.setSize(initP.getWidth(),loopP.getHeight());
                loopP.setMaximumSize(new Dimension(initP.getWidth(),loopP.getHeight()));
                loopP.setPreferredSize(new Dimension(initP.getWidth(),loopP.getHeight()));
                // adapt internal dimensions
                loopP.sizeLabels();
                loopP.sizeTimefields();
            } else {
                tmpWidth = loopP.getWidth();
                // adapt initP on tmpWidth
                initP.setSize(loopP.getWidth(),initP.getHeight());
                initP.setMaximumSize(new Dimension(loopP.getWidth(),initP.getHeight()));
                initP.setPreferredSize(new Dimension(loopP.getWidth(),initP.getHeight()));
                // adapt internal dimensions
                initP.sizeLabels();
                initP.sizeTimefields();
            }
            // correct border
            tmpWidth += 10;
            // Height is the sum of both panel heights; the 10-pixel margin is added to the width
            // only.
            tmpHeight = initP.getHeight()+loopP.getHeight();
            // now all is fitted
        }
        // The Graphics object from getGraphics is released here, whether or not it was used for
        // sizing.
        if (g2 != null)
            g2.dispose();
        // Size, maximum and preferred size are all set before super.fitDialog, which then corrects
        // the height and places the dialog.
        this.getRootPane().setSize(tmpWidth,tmpHeight);
        this.getRootPane().setMaximumSize(new Dimension(tmpWidth,tmpHeight));
        this.getRootPane().setPreferredSize(new Dimension(tmpWidth,tmpHeight));
        // correct standard height and locate dialog
        super.fitDialog();
        if (leviComponent.isTraceActive()) System.out.println("END ProcessEditorDialogPN.fitDialog");

    }

    /**
     * setProcess
     * 
     * Set Process for setting times
     * 
     * @param procVisPn
     *            PnProcess
     */
    public void setProcess(PnProcess procVisPn) {
        // Stores the reference only; nothing is redrawn until showDialog(true) is called.
        this.process = procVisPn;
    }
    

}
