/*
 * Shows the substeps of a process as editable rows, each with a select checkbox, an expression
 * field and a time field, and lets the user add new substeps and delete selected ones. The row
 * widgets are created up front, up to PnProcess.MAXNUMOFSUBSTEP rows. showSubsteps rebuilds the
 * visible layout from the substeps list and numberOfSubsteps, so those two must agree.
 * updateSubsteps reads the fields back into fresh PnSubstep objects, choosing a subclass from the
 * expression's form, and the add and delete actions call it first so typed edits survive the
 * redraw. fitPanel measures text with the configured fonts to size the fields and then the panel,
 * using static size fields that every instance shares.
 */
package ZalsaLia.Editor;

import MelnoVik.GUI.leviButton;
import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Panel editing substeps
 */
public class SubstepEditorPanelPN extends JPanel {

    // general
    private ComponentPN component;
    /**
     * Holds PnSubstep objects; element i is shown in row i (substepTF[i], timeTF[i],
     * substepSelectCB[i]).
     */
    private ArrayList substeps;
    /**
     * Count of rows to show and read back; updateSubsteps resets it to substeps.size(), but
     * setSubsteps(ArrayList, int) and setNumberOfSubsteps can set it on their own.
     */
    private int numberOfSubsteps;
    /**
     * Resource key, not display text; setPanelTexte looks it up for the titled border.
     */
    private String keyTitle;

    // GUI components
    private JLabel substepL;
    private JLabel timeL;
    private JLabel newL;
    private JLabel deleteL;
    /**
     * Fixed-length arrays of MAXNUMOFSUBSTEP widgets that are reused across redraws; only the
     * first numberOfSubsteps are placed in the layout.
     */
    private JTextField[] substepTF;
    private JTextField[] timeTF;
    private JTextField newTimeTF;
    private JTextField newSubstepTF;
    private leviButton newB;
    private leviButton deleteB;
    /**
     * Per-row marks read by DeleteActionPN; the index matches the substep index.
     */
    private JCheckBox[] substepSelectCB;
    /**
     * Checking or unchecking it sets every shown row checkbox through SelectAllActionPN.
     */
    private JCheckBox allSelectCB;

    private Box headerHB;
    private Box contentVB;
    private Box[] substepsHB;
    private Box newHB;
    private Box deleteHB;
    private Box newLabelHB;

    private Border etchedB;
    private Border titledB;

    /**
     * Static, so a width or height set here applies to every panel of this class; sizeTextfields
     * applies these values to the fields.
     */
    private static int timeTfWidth;
    private static int tfHeight;
    private static int substepTfWidth;

    // listener
    private DeleteActionPN deleteAction;
    private NewSubstepActionPN newSubstepAction;
    private SelectAllActionPN selectAllListener;

    private Interpreter interpreter;

    /**
     * Builds all widgets, wires the three actions and fills the fixed header, delete, label and
     * entry rows; substep rows appear only after showSubsteps runs.
     */
    public SubstepEditorPanelPN(ComponentPN component, String keyTitle) {
        this.component = component;
        this.keyTitle = keyTitle;
        // Seeds the shared sizes from the leviFrame values so sizeTextfields has a time width and
        // a height before any measuring; substepTfWidth is not set here.
        this.timeTfWidth = leviFrame.NUMBERTFWIDTH;
        this.tfHeight = leviFrame.TFHEIGHT;

        this.substeps = new ArrayList();
        this.numberOfSubsteps = 0;

        this.interpreter = new Interpreter();

        this.substepL = new JLabel();
        this.timeL = new JLabel();
        this.newL = new JLabel();
        this.deleteL = new JLabel();
        this.substepTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        this.timeTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        this.newSubstepTF = new JTextField(30);
        // Capping the maximum at the preferred size stops BoxLayout from stretching the field
        // across the whole row.
        this.newSubstepTF.setMaximumSize(this.newSubstepTF.getPreferredSize());
        this.newTimeTF = new JTextField(4);
        this.newTimeTF.setMaximumSize(this.newTimeTF.getPreferredSize());
        this.substepSelectCB = new JCheckBox[PnProcess.MAXNUMOFSUBSTEP];
        this.substepsHB = new Box[PnProcess.MAXNUMOFSUBSTEP + 1];

        for (int i = 0; i < PnProcess.MAXNUMOFSUBSTEP; i++) {
            this.substepTF[i] = new JTextField(30);
            this.substepTF[i].setMaximumSize(this.substepTF[i].getPreferredSize());
            this.timeTF[i] = new JTextField(4);
            this.timeTF[i].setMaximumSize(this.timeTF[i].getPreferredSize());
            this.substepSelectCB[i] = new JCheckBox();
            this.substepsHB[i] = Box.createHorizontalBox();
            this.substepsHB[i].setAlignmentX(LEFT_ALIGNMENT);
        }

        this.deleteB = new leviButton();
        this.newB =  new leviButton();
        this.allSelectCB = new JCheckBox();

        this.deleteAction = new DeleteActionPN();
        this.newSubstepAction = new NewSubstepActionPN();
        this.selectAllListener = new SelectAllActionPN();

        this.headerHB = Box.createHorizontalBox();
        this.headerHB.setAlignmentX(LEFT_ALIGNMENT);
        this.deleteHB = Box.createHorizontalBox();
        this.deleteHB.setAlignmentX(LEFT_ALIGNMENT);
        this.newHB = Box.createHorizontalBox();
        this.newHB.setAlignmentX(LEFT_ALIGNMENT);
        this.newLabelHB = Box.createHorizontalBox();
        this.newLabelHB.setAlignmentX(LEFT_ALIGNMENT);
        this.contentVB = Box.createVerticalBox();
        this.contentVB.setAlignmentX(LEFT_ALIGNMENT);

        // Opaque so the background colour set in setPanelColors is filled in when painted.
        setOpaque(true);

        // Kopfzeile
        this.headerHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.headerHB.add(this.substepL);
        this.headerHB.add(Box.createHorizontalGlue());
        this.headerHB.add(this.timeL);
        this.headerHB.add(Box.createRigidArea(new Dimension(5,0)));
        // Felder für Substeps

        this.substepTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        this.timeTF = new JTextField[PnProcess.MAXNUMOFSUBSTEP];
        this.substepSelectCB = new JCheckBox[PnProcess.MAXNUMOFSUBSTEP];
        this.substepsHB = new Box[PnProcess.MAXNUMOFSUBSTEP + 1];
        for (int i = 0; i < PnProcess.MAXNUMOFSUBSTEP; i++) {
            this.substepTF[i] = new JTextField(30);
            this.substepTF[i].setMaximumSize(this.substepTF[i].getPreferredSize());
            this.timeTF[i] = new JTextField(4);
            this.timeTF[i].setMaximumSize(this.timeTF[i].getPreferredSize());
            this.substepSelectCB[i] = new JCheckBox();
            this.substepsHB[i] = Box.createHorizontalBox();

        }

        // Delete Button && New Button
        this.deleteAction = new DeleteActionPN();
        // The button is built from a resource key, the component and the action, and the action
        // runs when it is pressed.
        this.deleteB = new leviButton("button.deleteklein", component, this.deleteAction);

        this.selectAllListener = new SelectAllActionPN();
        this.allSelectCB = new JCheckBox();
        this.allSelectCB.addActionListener(this.selectAllListener);

        this.newSubstepTF = new JTextField(30);
        this.newSubstepTF.setMaximumSize(this.newSubstepTF.getPreferredSize());
        this.newTimeTF = new JTextField(4);
        this.newTimeTF.setMaximumSize(this.newTimeTF.getPreferredSize());
        // Preset to 1 so the entry row starts with a valid positive time.
        this.newTimeTF.setText("1");
        this.newSubstepAction = new NewSubstepActionPN();
        this.newB = new leviButton("button.okklein", component, this.newSubstepAction);

        // delete-Zeile
        this.deleteHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.deleteHB.add(this.allSelectCB);
        this.deleteHB.add(Box.createHorizontalGlue());
        this.deleteHB.add(this.deleteL);
        this.deleteHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.deleteHB.add(this.deleteB);
        this.deleteHB.add(Box.createRigidArea(new Dimension(5,0)));
        // label-Zeile neu
        this.newLabelHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.newLabelHB.add(this.newL);
        this.newLabelHB.add(Box.createHorizontalGlue());
        // Eingabezeile neu
        this.newHB.add(Box.createHorizontalGlue());
        this.newHB.add(this.newSubstepTF);
        this.newHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.newHB.add(this.newTimeTF);
        this.newHB.add(Box.createRigidArea(new Dimension(5,0)));
        this.newHB.add(this.newB);
        this.newHB.add(Box.createRigidArea(new Dimension(5,0)));

        // Erstelle neues Panel mit Content
        this.setLayout(new BorderLayout());
        this.add(this.contentVB, BorderLayout.CENTER);

        // Labels have no text, colours or fonts until this runs.
        updateLanguageColorFonts();

    }

    /**
     * Rebuilds contentVB in this order: header, one row per substep, then the delete row, the
     * label row and the entry row, each followed by a 10-pixel gap.
     */
    public void showSubsteps() {
        this.contentVB.removeAll();

        int i;
        // The same spacers and widgets are re-added to each row box below, so the boxes must be
        // emptied first or each redraw would stack more spacers. Only boxes below the current
        // count are cleared.
        for (i = 0; i < this.numberOfSubsteps; i++) {
            this.substepsHB[i].removeAll();
        }
        // anzeigen header
        this.contentVB.add(this.headerHB);
        this.contentVB.add(Box.createRigidArea(new Dimension(0,10)));
        // anzeigen bestehender Substeps
        if (this.substeps != null && this.numberOfSubsteps > 0) {
            for (i = 0; i < this.numberOfSubsteps; i++) {
                this.substepTF[i].setText(((PnSubstep)this.substeps.get(i)).getExpression());
                this.timeTF[i].setText(String.valueOf(((PnSubstep)this.substeps.get(i)).getTimeunits()));
                this.substepsHB[i].setAlignmentX(LEFT_ALIGNMENT);
                this.substepsHB[i].add(Box.createRigidArea(new Dimension(5,0)));
                this.substepsHB[i].add(this.substepSelectCB[i]);
                this.substepsHB[i].add(Box.createRigidArea(new Dimension(5,0)));
                this.substepsHB[i].add(this.substepTF[i]);
                this.substepsHB[i].add(Box.createRigidArea(new Dimension(5,0)));
                this.substepsHB[i].add(this.timeTF[i]);
                this.substepsHB[i].add(Box.createRigidArea(new Dimension(5,0)));
                this.contentVB.add(this.substepsHB[i]);
                this.contentVB.add(Box.createRigidArea(new Dimension(0,10)));
            }
        }
        // anzeigen Loesch- und Eingabezeilen
        this.contentVB.add(this.deleteHB);
        this.contentVB.add(Box.createRigidArea(new Dimension(0,10)));
        this.contentVB.add(this.newLabelHB);
        this.contentVB.add(Box.createRigidArea(new Dimension(0,10)));
        this.contentVB.add(this.newHB);
        this.contentVB.add(Box.createRigidArea(new Dimension(0,10)));

        // Re-applied after the rebuild so texts, colours, fonts and the border stay current.
        updateLanguageColorFonts();

    }

    /**
     * Empties every text field, including rows not shown, and unchecks the shown rows and
     * select-all. newTimeTF is left empty, so an add right after this fails checkSubstep with
     * errortext.24 until a time is typed.
     */
    public void cleanMe() {
        // Textfelder leeren
        this.newSubstepTF.setText("");
        this.newTimeTF.setText("");
        int i;
        for (i = 0; i < this.substepTF.length; i++) {
            this.substepTF[i].setText("");
        }
        for (i = 0; i < this.timeTF.length; i++) {
            this.timeTF[i].setText("");
        }
        for (i = 0; i < this.numberOfSubsteps; i++) {
            this.substepSelectCB[i].setSelected(false);
        }
        this.allSelectCB.setSelected(false);

    }

    // setzt die Groesse aller Zeit- und Substepfelder, auch der Eingabefelder fuer neue Substeps
    public void sizeTextfields() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL AperiodicTaskEditorRTS.setTimefieldsWidth:");
        }
        // Setting size, minimum, maximum and preferred size to one value makes BoxLayout keep the
        // field at exactly the shared static width and height.
        for (int i = 0; i < this.timeTF.length; i++) {
            this.timeTF[i].setSize(new Dimension(timeTfWidth, tfHeight));
            this.timeTF[i].setMaximumSize(this.timeTF[i].getSize());
            this.timeTF[i].setMinimumSize(this.timeTF[i].getSize());
            this.timeTF[i].setPreferredSize(this.timeTF[i].getSize());
            // Bearbeite Substepfeld
            this.substepTF[i].setSize(new Dimension(substepTfWidth, tfHeight));
            this.substepTF[i].setMaximumSize(this.substepTF[i].getSize());
            this.substepTF[i].setMinimumSize(this.substepTF[i].getSize());
            this.substepTF[i].setPreferredSize(this.substepTF[i].getSize());
        }
        this.newTimeTF.setSize(new Dimension(timeTfWidth, tfHeight));
        this.newTimeTF.setMaximumSize(this.newTimeTF.getSize());
        this.newTimeTF.setMinimumSize(this.newTimeTF.getSize());
        this.newTimeTF.setPreferredSize(this.newTimeTF.getSize());
        // Bearbeite Substepfeld
        this.newSubstepTF.setSize(new Dimension(substepTfWidth, tfHeight));
        this.newSubstepTF.setMaximumSize(this.newSubstepTF.getSize());
        this.newSubstepTF.setMinimumSize(this.newSubstepTF.getSize());
        this.newSubstepTF.setPreferredSize(this.newSubstepTF.getSize());

    }

    // bestimme Breite aller Timefelder
    public void setTimeTfWidth() {
        // Widens the time fields to fit the widest time value. The width restarts at NUMBERTFWIDTH
        // and, when a value's label-font width exceeds the current width, becomes that width plus
        // 10. For example, a value measuring 57.4 px against a current 50 gives 57 + 10 = 67.
        // Later values are compared against the widened width.
        Graphics2D g2;
        FontRenderContext context;
        Rectangle2D boundsLabel = null;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
        }
        // getGraphics gives null when the panel is not displayable; then nothing is measured and
        // the shared widths keep their earlier values.
        g2 = (Graphics2D)getGraphics();

        Font labelFont = (Font)this.component.getConfiguration().getSettingByKey("FontLabel");
        if (g2 != null) {
            g2.setFont(labelFont);
            context = g2.getFontRenderContext();
            // Reset on each call so the fields can shrink again after a long value is removed.
            this.timeTfWidth = leviFrame.NUMBERTFWIDTH;

            if (this.substeps.size() > 0) {
                for (int i = 0; i < this.substeps.size(); i++) {
                    boundsLabel = labelFont.getStringBounds(String.valueOf(((PnSubstep)this.substeps.get(i)).getTimeunits()), context);
                    if (boundsLabel != null) {
                        if (boundsLabel.getWidth() > this.timeTfWidth) {
                            this.timeTfWidth = (int)boundsLabel.getWidth() + 10;
                        }
                    }
                }
            }
            // getGraphics hands out a new context, which is released here.
            g2.dispose();
        }
    }
    // bestimme Breite aller Substepfelder
    public void setSubstepTfWidth() {
        // Same measuring as setTimeTfWidth, applied to the expression texts and starting from
        // TEXTTFWIDTH.
        Graphics2D g2;
        FontRenderContext context;
        Rectangle2D boundsLabel = null;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
        }
        g2 = (Graphics2D)getGraphics();

        Font labelFont = (Font)this.component.getConfiguration().getSettingByKey("FontLabel");
        if (g2 != null) {
            g2.setFont(labelFont);
            context = g2.getFontRenderContext();
            this.substepTfWidth = leviFrame.TEXTTFWIDTH;

            if (this.substeps.size() > 0) {
                for (int i = 0; i < this.substeps.size(); i++) {
                    boundsLabel = labelFont.getStringBounds(String.valueOf(((PnSubstep)this.substeps.get(i)).getExpression()), context);
                    if (boundsLabel != null) {
                        if (boundsLabel.getWidth() > substepTfWidth) {
                            this.substepTfWidth = (int)boundsLabel.getWidth() + 10;
                        }
                    }
                }
            }
            g2.dispose();
        }
    }

    /**
     * Overrides the measured time width for all panels; it takes effect at the next
     * sizeTextfields.
     */
    public static void setTimeTfWidth(int width) {
        timeTfWidth = width;
    }

    /**
     * Overrides the expression width for all panels; it takes effect at the next sizeTextfields.
     */
    public static void setSubstepTfWidth(int width) {
        substepTfWidth = width;
    }

    // Bestimmung einer vernueftigen Hoehe des Textfeldes fuer Eingaben
    public void setTfHeight() {
        // Sets the shared field height from the label-font height of the first time field's text,
        // but never below TFHEIGHT; every fallback branch uses TFHEIGHT.
        Graphics2D g2;
        FontRenderContext context;
        Rectangle2D boundsLabel = null;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL AperiodicTaskEditorRTS.fitPanel:");
        }
        g2 = (Graphics2D)getGraphics();

        Font labelFont = (Font)this.component.getConfiguration().getSettingByKey("FontLabel");
        if (g2 != null) {
            g2.setFont(labelFont);
            context = g2.getFontRenderContext();
            // timeTF always has MAXNUMOFSUBSTEP entries, so this test depends only on that
            // constant being positive.
            if (this.timeTF.length > 0) {
                boundsLabel = labelFont.getStringBounds(this.timeTF[0].getText(), context);
                if (boundsLabel != null) {
                    if (boundsLabel.getHeight() > leviFrame.TFHEIGHT) {
                        this.tfHeight = (int)boundsLabel.getHeight();
                    } else {
                        this.tfHeight = leviFrame.TFHEIGHT;
                    }
                } else {
                    this.tfHeight = leviFrame.TFHEIGHT;
                }
            } else {
                this.tfHeight = leviFrame.TFHEIGHT;
            }
            g2.dispose();
        }
    }

    // Setzte neue Hoehe (Hoehe aller Textfelder)
    public static void setTfHeight(int height) {
        // Overrides the height for all panels; it takes effect at the next sizeTextfields.
        tfHeight = height;
    }

    // mit dieser Methode kann die passende Groesse des Dialogs durch ein allgemeines Panel Resize mitgeteilt werden
    public void fitPanel() {
        // Order matters: the height and widths are measured first, sizeTextfields applies them,
        // and validate lays out the children so the button and checkbox widths read below are
        // real. Nothing is computed if getGraphics returns null.
        Graphics2D g2;
        FontRenderContext context;
        Rectangle2D boundsLabel = null;
        int maxWidth;
        int maxHeight;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL SubstepEditorPanelPN.fitPanel:");
        }
        g2 = (Graphics2D)getGraphics();

        maxWidth = 0;
        maxHeight = 0;

        if (g2 != null) {
            g2.setFont(getFont());
            context = g2.getFontRenderContext();

            // Hoehe Textfelder festlegen
            setTfHeight();

            // Breite TF festlegen
            setTimeTfWidth();
            setSubstepTfWidth();
            sizeTextfields();

            // Hoehe und Breite des erstellten Panels bestimmen
            validate();

            // Breite des Panels
            maxWidth = getInsets().left + 20;
            int tmpWidth = this.allSelectCB.getWidth();
            if (this.newB.getWidth() > tmpWidth) {
                maxWidth += this.newB.getWidth() + 5;
            } else {
                maxWidth += tmpWidth;
            }

            maxWidth += this.substepTfWidth + this.timeTfWidth;

            boundsLabel = getFont().getStringBounds(this.newL.getText(), context);
            // If the new-substep label is wider than the whole running width, the width is rebuilt
            // as left inset + 20 + label + 10 instead.
            if ((int)boundsLabel.getWidth() > maxWidth) {
                maxWidth = getInsets().left + 20 + (int)boundsLabel.getWidth() + 10;
            }
            maxWidth += getInsets().right;

            // Hoehe des Panels
            maxHeight = getInsets().top;
            boundsLabel = getFont().getStringBounds(this.substepL.getText(), context);
            maxHeight += 2 * (int)boundsLabel.getHeight();
            // Counts substeps.size(), not numberOfSubsteps.
            for (int i = 0; i < this.substeps.size(); i++) {
                maxHeight += this.tfHeight + 10;
            }

            boundsLabel = getFont().getStringBounds(this.deleteL.getText(), context);
            if ((int)boundsLabel.getHeight() > this.deleteB.getHeight()) {
                maxHeight += (int)boundsLabel.getHeight();
            } else {
                maxHeight += this.deleteB.getHeight();
            }

            maxHeight += 10;

            boundsLabel = getFont().getStringBounds(this.newL.getText(), context);
            maxHeight += (int)boundsLabel.getHeight() + 10;


            if (this.tfHeight > this.newB.getHeight()) {
                maxHeight += this.tfHeight;
            } else {
                maxHeight += this.newB.getHeight();
            }

            maxHeight += 10;

            maxHeight += getInsets().bottom;
            // Size, preferred and maximum are set to the same value so an enclosing layout uses
            // exactly this size.
            setSize(maxWidth, maxHeight);
            setPreferredSize(new Dimension(maxWidth, maxHeight));
            setMaximumSize(new Dimension(maxWidth, maxHeight));
            g2.dispose();
        }
        if (leviComponent.isTraceActive()) {
            System.out.println("END SubstepEditorPanelPN.fitPanel");
        }
    }

    /**
     * Stores the caller's list itself and takes its size as the count; no redraw happens here. A
     * null list throws at size().
     */
    public void setSubsteps(ArrayList substeps) {
        this.substeps = substeps;
        this.numberOfSubsteps = substeps.size();
    }

    /**
     * Writes the parsed time of each row back into the existing substep objects in place;
     * expressions are not read. A time of zero or less shows errortext.22 with the process name,
     * leaves that substep's time alone and continues. A non-numeric time ends the loop at that
     * row, so earlier rows are updated and later ones are not. Returns the same list.
     */
    public ArrayList getSubsteps(String processtName) {
        int i = 0;

        try {
            for (i = 0; i < this.substeps.size(); i++) {
                int newTime = Integer.parseInt(this.timeTF[i].getText());
                if (newTime > 0) {
                    ((PnSubstep)this.substeps.get(i)).setTimeunits(newTime);
                } else {
                    String errorMsg = String.format(this.component.getRessources().getResourceByKey("dlg.errortext.22"), processtName);
                    String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (ProcessEditorDialogPN)";
                    JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (NumberFormatException exception) {
            // The message is formatted with that row's expression text.
            String errorMsg = String.format(this.component.getRessources().getResourceByKey("dlg.errortext.23"), this.substepTF[i].getText());
            String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (ProcessEditorDialogPN)";
            JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
        }
        return this.substeps;
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2;

        if (leviComponent.isTraceActive()) {
            System.out.println("CALL SubstepEditorPanelPN.paintComponent:");
        }
        // The background is painted first; the antialiasing hint then applies to later drawing
        // done with g.
        super.paintComponent(g);
        g2 = (Graphics2D)g;

        // zusaetzliche Linienqualitaet
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (leviComponent.isTraceActive()) {
            System.out.println("END SubstepEditorPanelPN.paintComponent");
        }

    }

    /**
     * Refreshes buttons, then colours, fonts and texts; runs at construction and after every
     * showSubsteps.
     */
    public void updateLanguageColorFonts() {
        this.newB.updateLanguageColorFonts();
        this.deleteB.updateLanguageColorFonts();
        setPanelColors();
        setPanelFont();
        setPanelTexte();

    }

    // belege alle Labels mit Text der aktuellen Sprache
    private void setPanelTexte() {
        // Fills every label from the resources of the current language.
        String labelStr;

        labelStr = this.component.getRessources().getResourceByKey("edit.process.substep");
        this.substepL.setText(labelStr);
        labelStr = this.component.getRessources().getResourceByKey("edit.process.time");
        this.timeL.setText(labelStr);

        labelStr = this.component.getRessources().getResourceByKey("edit.process.deletesubsteps");
        this.deleteL.setText(labelStr);
        labelStr = this.component.getRessources().getResourceByKey("edit.process.newsubstep");
        this.newL.setText(labelStr);


        // The border is recreated on each call so its title follows a language change.
        this.etchedB = BorderFactory.createEtchedBorder();
        this.titledB = BorderFactory.createTitledBorder(this.etchedB, this.component.getRessources().getResourceByKey(this.keyTitle));
        setBorder(this.titledB);
    }

    // belege alle Farben mit aktuellen Einstellungen
    private void setPanelColors() {
        // Settings come back as Object and are cast, so these keys must hold Color values.
        Color backgroundColor = (Color)this.component.getConfiguration().getSettingByKey("ColorComponentBackground");
        Color forgroundColor = (Color)this.component.getConfiguration().getSettingByKey("ColorComponentForeground");
        Color buttonBackgroundColor = (Color)this.component.getConfiguration().getSettingByKey("ColorButtonBackground");

        // Hauptpanel
        setBackground(backgroundColor);
        setForeground(forgroundColor);

        // Content und header
        this.contentVB.setBackground(backgroundColor);
        this.contentVB.setForeground(forgroundColor);

        int i;
        // Colours all MAXNUMOFSUBSTEP rows, including hidden ones, so a row looks right when it is
        // shown later.
        for (i = 0;  i < this.substepTF.length; i++) {
            this.substepTF[i].setBackground(backgroundColor);
            this.substepTF[i].setForeground(forgroundColor);

            this.timeTF[i].setBackground(backgroundColor);
            this.timeTF[i].setForeground(forgroundColor);

            this.substepSelectCB[i].setBackground(backgroundColor);
            this.substepSelectCB[i].setForeground(forgroundColor);
        }

        this.allSelectCB.setBackground(backgroundColor);
        this.newSubstepTF.setBackground(backgroundColor);
        this.newTimeTF.setBackground(backgroundColor);
        this.allSelectCB.setForeground(forgroundColor);
        this.newSubstepTF.setForeground(forgroundColor);
        this.newTimeTF.setForeground(forgroundColor);

        this.substepL.setForeground(forgroundColor);
        this.timeL.setForeground(forgroundColor);
        this.deleteL.setForeground(forgroundColor);
        this.newL.setForeground(forgroundColor);

    }

    // belege alle Schriftarten einheitlich
    private void setPanelFont() {
        // The fields use the label font, which is the same font the measuring methods use, so the
        // measured widths fit the text shown.
        Font labelFont = (Font)this.component.getConfiguration().getSettingByKey("FontLabel");
        Font menuFont = (Font)this.component.getConfiguration().getSettingByKey("FontMenu");

        // Hauptpanel
        setFont(menuFont);

        // Labels and the panel use the menu font; fitPanel measures label texts with getFont(),
        // which is this menu font.
        this.substepL.setFont(menuFont);
        this.timeL.setFont(menuFont);
        this.deleteL.setFont(menuFont);

        this.newL.setFont(menuFont);

        int i;
        for (i = 0; i < this.substepTF.length; i++) {
            this.substepTF[i].setFont(labelFont);
        }
        this.newSubstepTF.setFont(labelFont);
        // Loops to substepTF.length to index timeTF; both arrays have MAXNUMOFSUBSTEP entries.
        for (i = 0; i < this.substepTF.length; i++) {
            this.timeTF[i].setFont(labelFont);
        }
        this.newTimeTF.setFont(labelFont);

        this.contentVB.setFont(menuFont);
    }

    /**
     * Takes the list and an explicit count, redraws right away and resets the entry row with time
     * 1. The count must not exceed ps.size() or MAXNUMOFSUBSTEP, or showSubsteps indexes out of
     * range.
     */
    public void setSubsteps(ArrayList ps, int number) {
        this.substeps = ps;
        this.numberOfSubsteps = number;
        showSubsteps();
        this.newSubstepTF.setText("");
        this.newTimeTF.setText("1");
    }

    /**
     * Changes only the count; there is no redraw and the list is not checked.
     */
    public void setNumberOfSubsteps(int num) {
        this.numberOfSubsteps = num;
    }

    /**
     * Rebuilds the first numberOfSubsteps list entries from the row fields. A copy is taken first
     * because the originals are needed for rows that fail validation.
     */
    public void updateSubsteps() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL SubstepEditorPanelPN.updateStages:");
        }
        int i;
        ArrayList oldSubsteps = new ArrayList(this.substeps);
        // entferne alle Stages
        for (i = this.numberOfSubsteps - 1; i >= 0; i--) {
            this.substeps.remove(i);
        }

        for (i = 0; i < this.numberOfSubsteps; i++) {
            String expression = this.substepTF[i].getText().trim();
            String timeStr = this.timeTF[i].getText().trim();
            
            // On failure checkSubstep has already shown a dialog, and the old substep at i is
            // re-added, so the row reverts at the next showSubsteps.
            if (checkSubstep(expression, timeStr)) {
                // The process is the model editor's current selection, and it must be a PnProcess
                // or the cast throws.
                PnProcess process = (PnProcess) this.component.getEditor().getModelEditor().getCurrentSelected().getLeviObject();
                int time = Integer.parseInt(timeStr);
                PnSubstep newStage;

                // The type tests run in this order and the first that matches decides the
                // subclass; an expression matching none becomes a plain PnSubstep.
                if (PnSubstep.isIf(expression)) {
                    newStage = new PnSubstepIf(process, expression, time);
                } else if (PnSubstep.isFor(expression)) {
                    newStage = new PnSubstepFor(process, expression, time);
                } else if (PnSubstep.isWhile(expression)) {
                    newStage = new PnSubstepWhile(process, expression, time);
                } else if (PnSubstep.isSwitch(expression)) {
                    newStage = new PnSubstepSwitch(process, expression, time);
                } else if (PnSubstep.isSequence(expression)) {
                    newStage = new PnSubstepSequence(process, expression, time);
                } else {
                    newStage = new PnSubstep(process, expression, time);
                }
                
                // The error key is "dlg.errortext." plus the substep's own error code, formatted
                // with the selected object's name and the expression. The substep is added even
                // when it reports a parse error.
                if (newStage.hasParsError()) {
                    String errorMsg = String.format(this.component.getRessources().getResourceByKey(
                            "dlg.errortext." + newStage.getParsError()),
                            this.component.getEditor().getModelEditor().getCurrentSelected().getLeviObject().getName(),
                            newStage.getExpression());
                    String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (SubstepEditorPanelPN)";
                    JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
                

                this.substeps.add(newStage);
            } else {
                this.substeps.add(oldSubsteps.get(i)); // a row that is not valid keeps its substep
            }
        }
        // Resynchronises the count with the list after the rebuild.
        this.numberOfSubsteps = this.substeps.size();

        if (leviComponent.isTraceActive()) {
            System.out.println("END SubstepEditorPanelPN.updateStages:");
        }
    }

    /**
     * Checks run in this order: the time must be non-empty, then numeric, then positive, then the
     * expression must be non-empty. The first failure shows one dialog and returns false. For
     * example, an empty expression with time "0" reports errortext.22, not 25; time "abc" reports
     * 23; an empty time reports 24.
     */
    public boolean checkSubstep(String expression, String timeStr) {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL SubstepEditorPanelPN.checkNewStage:");
        }

        if (timeStr.length() != 0) {
            try {
                int time = Integer.parseInt(timeStr);
                if (time <= 0) {
                    String errorMsg = String.format(this.component.getRessources().getResourceByKey("dlg.errortext.22"), expression);
                    String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
                    JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (NumberFormatException e) {
                String errorMsg = String.format(this.component.getRessources().getResourceByKey("dlg.errortext.23"), expression);
                String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
                JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
       } else {
            String errorMsg = String.format(this.component.getRessources().getResourceByKey("dlg.errortext.24"), expression);
            String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
            JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (expression.length() == 0) {
            String errorMsg = this.component.getRessources().getResourceByKey("dlg.errortext.25");
            String errorTitle = this.component.getRessources().getResourceByKey("dlg.error.title") + " (EditorStagePN)";
            JOptionPane.showMessageDialog(this.component.getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (leviComponent.isTraceActive()) {
            System.out.println("END SubstepEditorPanelPN.checkNewStage:");
        }
        return true;
    }

    /**
     * Syncs the list from the fields, with the same dialogs and fallbacks as updateSubsteps, and
     * then returns the panel's own list.
     */
    public ArrayList getSubsteps() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL SubstepEditorPanelPN.getStages:");
        }

        updateSubsteps();

        if (leviComponent.isTraceActive()) {
            System.out.println("END SubstepEditorPanelPN.getStages:");
        }
        return this.substeps;
    }

    /**
     * Reports the count, which may differ from substeps.size() after the setters that take a
     * count.
     */
    public int getNumberOfSubsteps() {
        return this.numberOfSubsteps;
    }

    /**
     * Deletes every checked row. updateSubsteps runs first so edits in the kept rows are saved
     * before showSubsteps reloads the fields.
     */
    class DeleteActionPN extends AbstractAction {
        static final long serialVersionUID = 1;

        public DeleteActionPN() {
            super();
        }

        public void actionPerformed(ActionEvent event) {
            int i;
            int n;

            if (leviComponent.isTraceActive()) {
                System.out.println("CALL DeleteActionRTS.actionPerformed: event=" + event.toString());
            }

            updateSubsteps();

            // entferne alle ausgewaehlten Elemente
            n = numberOfSubsteps;
            // Walks from the highest index down so a removal does not shift indices still to be
            // checked. For example, with rows 0–3 and rows 1 and 3 checked, 3 is removed, then 1,
            // leaving the old rows 0 and 2 with n = 2.
            for (i = numberOfSubsteps - 1; i >= 0; i--) {
                if (substepSelectCB[i].isSelected()) {
                    substeps.remove(i);
                    n--;
                    // Checkboxes belong to row positions, not substeps, so a checked box left on
                    // would mark whatever substep moves into that row.
                    substepSelectCB[i].setSelected(false);
                }
            }
            // kippe select All Checkbox
            allSelectCB.setSelected(false);
            numberOfSubsteps = n;

            showSubsteps();

            // The row count has changed, so the surrounding dialog is resized.
            component.getProcessEditorDialogPN().fitDialog();


            if (leviComponent.isTraceActive()) {
                System.out.println("END DeleteActionRTS.actionPerformed");
            }
        }
    }

    /**
     * Adds one substep from the entry row. Existing rows are synced first, the new entry is
     * validated, and the list is capped at MAXNUMOFSUBSTEP because the row widgets are fixed
     * arrays. The entry fields keep their text after a successful add.
     */
    class NewSubstepActionPN extends AbstractAction {
        static final long serialVersionUID = 1;

        public NewSubstepActionPN() {
            super();
        }

        public void actionPerformed(ActionEvent event) {
            if (leviComponent.isTraceActive()) {
                System.out.println("CALL NewStageActionRTS.actionPerformed: event=" + event.toString());
            }

            // Einlesen der Daten
            updateSubsteps();
            String expression = newSubstepTF.getText().trim();
            String timeStr  = newTimeTF.getText().trim();

            
            // Pruefen der Daten
            if (checkSubstep(expression, timeStr)) {
                if (numberOfSubsteps < PnProcess.MAXNUMOFSUBSTEP) {
                    PnProcess process = (PnProcess) component.getEditor().getModelEditor().getCurrentSelected().getLeviObject();
                    int time = Integer.parseInt(timeStr);
                    PnSubstep newStage;
                    
                    // Same subclass choice as in updateSubsteps; a new kind of substep has to be
                    // handled in both places.
                    if (PnSubstep.isIf(expression)) {
                        newStage = new PnSubstepIf(process, expression, time);
                    } else if (PnSubstep.isFor(expression)) {
                        newStage = new PnSubstepFor(process, expression, time);
                    } else if (PnSubstep.isWhile(expression)) {
                        newStage = new PnSubstepWhile(process, expression, time);
                    } else if (PnSubstep.isSwitch(expression)) {
                        newStage = new PnSubstepSwitch(process, expression, time);
                    } else if (PnSubstep.isSequence(expression)) {
                        newStage = new PnSubstepSequence(process, expression, time);
                    } else {
                        newStage = new PnSubstep(process, expression, time);
                    }
                    
                    substeps.add(newStage);
                    numberOfSubsteps++;
                    showSubsteps();

                    // Groesse anpassen
                    component.getProcessEditorDialogPN().fitDialog();

                } else {
                    // At the cap nothing is added and no dialog appears; only this console line is
                    // written.
                    System.out.println("Error: Too many substeps!!!");
                }
            }


            if (leviComponent.isTraceActive()) {
                System.out.println("END NewStageActionRTS.actionPerformed");
            }
        }
    }

    /**
     * Mirrors the select-all checkbox onto the shown rows only; the checkboxes of rows at or
     * beyond numberOfSubsteps are left as they are.
     */
    class SelectAllActionPN extends AbstractAction {
        static final long serialVersionUID = 1;

        public SelectAllActionPN() {
            super();
        }

        public void actionPerformed(ActionEvent event) {
            if (leviComponent.isTraceActive()) {
                System.out.println("CALL SelectAllActionRTS.actionPerformed: event=" + event.toString());
            }

            int i;
            if (allSelectCB.isSelected()) {
                for (i = 0; i < numberOfSubsteps; i++) {
                    substepSelectCB[i].setSelected(true);
                }
            } else {
                for (i = 0; i < numberOfSubsteps; i++) {
                    substepSelectCB[i].setSelected(false);
                }
            }

            if (leviComponent.isTraceActive()) {
                System.out.println("END SelectAllActionRTS.actionPerformed");
            }
        }
    }
}
