/*
 * Lets the user edit a PnBufferInt's name, size, width, row height and orientation in a
 * modal-style parameter dialog. A caller stores the target with setBuffer; showDialog then empties
 * the text fields and, when showing with a buffer set, fills them through showBuffer before the
 * superclass displays the dialog. confirmParameter writes the field values back to the buffer,
 * checking each number against its PnBufferInt limit and reporting bad values in error dialogs.
 * fitDialog measures the current texts to pin the size of every widget and of the root pane. The
 * setDialogFont, setDialogTexte and setDialogColors overrides restyle only the widgets this class
 * adds.
 */
package ZalsaLia.Editor;

import MelnoVik.GUI.leviDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.GUI.Actions.ActionCancelParameterDialogPN;
import ZalsaLia.Model.PnBufferInt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * A dialog to set the parameters of a buffer (<code>PnBufferInt</code>).<br>
 *
 */
public class BufferEditorDialogPN extends leviDialog {
    // instantiate variables
    private JLabel sizeL, nameL, widthL, orientationL, rowHeightL;
    private JTextField sizeTF, nameTF, rowHeightTF, widthTF;
    private ButtonGroup orientationBG;
    private JRadioButton topdownRB, bottomupRB;
    private Box labelsVB, textfieldsVB, orientationHB, contentHB;
    /**
     * The buffer being edited; showDialog and fitDialog skip their buffer-dependent work while
     * this is null.
     */
    private PnBufferInt buffer = null;

    // construktor
    public BufferEditorDialogPN() {

        // Only builds the widgets: no listeners are attached and nothing is added to a layout, so
        // this form of the dialog shows none of these fields.
        super();

        //instantiate objectes
        sizeL = new JLabel();
        sizeTF = new JTextField(4);
        nameL = new JLabel();
        widthL = new JLabel();
        orientationL = new JLabel();
        rowHeightL = new JLabel();
        nameTF = new JTextField(20);
        rowHeightTF = new JTextField(4);
        widthTF = new JTextField(4);
        orientationBG = new ButtonGroup();
        topdownRB = new JRadioButton();
        bottomupRB = new JRadioButton();
        orientationHB = Box.createHorizontalBox();
        labelsVB = Box.createVerticalBox();
        textfieldsVB = Box.createVerticalBox();
        contentHB = Box.createHorizontalBox();
        setSize(400, 400);
    }

    // konstructor
    public BufferEditorDialogPN(leviFrame frame) {
        // The second argument is a resource key for the title, not literal title text.
        super(frame, "edit.buffer.title");

        nameL = new JLabel();
        nameL.setAlignmentX(Box.LEFT_ALIGNMENT);
        sizeL = new JLabel();
        sizeL.setAlignmentX(Box.LEFT_ALIGNMENT);
        rowHeightL = new JLabel();
        rowHeightL.setAlignmentX(Box.LEFT_ALIGNMENT);
        widthL = new JLabel();
        widthL.setAlignmentX(Box.LEFT_ALIGNMENT);
        orientationL = new JLabel();
        orientationL.setAlignmentX(Box.LEFT_ALIGNMENT);
        contentHB = Box.createHorizontalBox();
        contentHB.setAlignmentX(Box.LEFT_ALIGNMENT);
        // contentVB and buttonHB are not created in this class, so they must already exist when
        // the superclass constructor returns.
        contentVB.setAlignmentX(Box.LEFT_ALIGNMENT);
        buttonHB.setAlignmentX(Box.LEFT_ALIGNMENT);
        labelsVB = Box.createVerticalBox();
        labelsVB.setAlignmentX(Box.LEFT_ALIGNMENT);
        textfieldsVB = Box.createVerticalBox();
        textfieldsVB.setAlignmentX(Box.LEFT_ALIGNMENT);
        orientationHB = Box.createHorizontalBox();
        orientationHB.setAlignmentX(Box.LEFT_ALIGNMENT);

        getRootPane().setBorder(javax.swing.border.LineBorder.createGrayLineBorder());

        // Closing from the window frame does not hide the dialog by itself; the listener below
        // runs the same cancel action as the cancel button, so closing and cancelling end the same
        // way.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // myself stands in for the dialog because this inside the adapter is the adapter;
                // the event built next also uses the adapter as its source.
                ActionCancelParameterDialogPN cancelAction = new ActionCancelParameterDialogPN(myself);
                cancelAction.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, "Quit"));
            }
        });

        nameTF = new JTextField(20);
        nameTF.setAlignmentX(Box.LEFT_ALIGNMENT);
        sizeTF = new JTextField(4);
        sizeTF.setAlignmentX(Box.LEFT_ALIGNMENT);
        rowHeightTF = new JTextField(4);
        rowHeightTF.setAlignmentX(Box.LEFT_ALIGNMENT);
        widthTF = new JTextField(4);
        widthTF.setAlignmentX(Box.LEFT_ALIGNMENT);
        orientationBG = new ButtonGroup();
        // These captions are set again from the same keys by setDialogTexte, which keeps them in
        // line with a later language change.
        topdownRB = new JRadioButton(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.topdown"), false);
        bottomupRB = new JRadioButton(myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.bottomup"), false);
        // The group makes the two orientation buttons mutually exclusive; both are created
        // unselected.
        orientationBG.add(bottomupRB);
        orientationBG.add(topdownRB);

        // init Buttons
        cancelButton.addActionListener(new ActionCancelParameterDialogPN(this));

        // set an ActionListener on OK-Button
        okButton.addActionListener(new ActionListener() {

            // The editor is cast to EditorPN, so a different editor type fails with a
            // ClassCastException; the frame is refreshed after confirming and before the
            // parameters are hidden.
            @Override
            public void actionPerformed(ActionEvent e) {
                ((EditorPN) myFrame.getLearningComponent().getEditor()).confirmParameters();
                myFrame.refresh();
                ((EditorPN) myFrame.getLearningComponent().getEditor()).showParameters(false);
            }
        });

        // Labels and text fields are added in the same order, each followed by a 5-pixel gap, so
        // row N of the label column sits beside row N of the field column.
        labelsVB.add(nameL);
        labelsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        labelsVB.add(sizeL);
        labelsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        labelsVB.add(widthL);
        labelsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        labelsVB.add(rowHeightL);
        labelsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        labelsVB.add(orientationL);

        // The orientation row takes the fifth place in the field column, opposite orientationL.
        orientationHB.add(bottomupRB);
        orientationHB.add(Box.createRigidArea(new Dimension(5, 0)));
        orientationHB.add(topdownRB);
        orientationHB.add(Box.createRigidArea(new Dimension(5, 0)));

        textfieldsVB.add(nameTF);
        textfieldsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        textfieldsVB.add(sizeTF);
        textfieldsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        textfieldsVB.add(widthTF);
        textfieldsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        textfieldsVB.add(rowHeightTF);
        textfieldsVB.add(Box.createRigidArea(new Dimension(0, 5)));
        textfieldsVB.add(orientationHB);

        // 5-pixel strips on the left, between the columns and on the right give the horizontal
        // margins.
        contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
        contentHB.add(labelsVB);
        contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
        contentHB.add(textfieldsVB);
        contentHB.add(Box.createRigidArea(new Dimension(5, 0)));

        // The fields come above the superclass's button row, with 5-pixel gaps above, between and
        // below.
        contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
        contentVB.add(contentHB);
        contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
        contentVB.add(buttonHB);
        contentVB.add(Box.createRigidArea(new Dimension(0, 5)));

        // Called last, so every widget it may touch has been created and placed.
        updateLanguageColorFonts();
    }

    @Override
    public void showDialog(boolean flag) {
        // Tracing goes to standard output only while the learning component has tracing switched
        // on.
        if (myFrame.getLearningComponent().isTraceActive()) {
            System.out.println("CALL BufferEditorDialogPN.showDialog:");
        }
        // Fields are emptied first so that values from an earlier buffer never remain; if flag is
        // false or no buffer is set, the text fields stay blank.
        cleanMe();
        if (flag && buffer != null) {
            showBuffer();
        }
        // The superclass does the actual showing or hiding after the fields are prepared.
        super.showDialog(flag);
        if (myFrame.getLearningComponent().isTraceActive()) {
            System.out.println("END BufferEditorDialogPN.showDialog");
        }
    }

    //uebernimmt die parameter
    public void confirmParameter() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL BufferEditorDialogPN.confirmParameter:");
        }
        // The name is set first without any check, then size, row height and width are parsed in
        // that order; each must lie in 1..its maximum, and an out-of-range value shows an error
        // and leaves that property unchanged while the following ones are still applied.
        int newSize;
        try {
            buffer.setName(nameTF.getText());
            try {
                // Input is trimmed, so " 12 " is read as 12; text such as "abc" throws here and
                // skips row height and width as well, although any values set before the throw are
                // kept.
                newSize = Integer.parseInt(sizeTF.getText().trim());
                if (newSize > 0 && newSize <= PnBufferInt.MAXSIZE) {
                    buffer.setBufferSize(newSize);
                } else {
                    // The message resource receives the buffer's name and the allowed maximum as
                    // format arguments.
                    String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.26"), buffer.getName(), PnBufferInt.MAXSIZE);
                    String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (PnBufferInt)";
                    JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
                // Example: size "8" within its limit and row height "0" stores the size, reports
                // the row height error, then still goes on to the width.
                newSize = Integer.parseInt(rowHeightTF.getText().trim());
                if (newSize > 0 && newSize <= PnBufferInt.MAXROWSIZE) {
                    buffer.setRowHeight(newSize);
                } else {
                    String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.62"), buffer.getName(), PnBufferInt.MAXROWSIZE);
                    String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (PnBufferInt)";
                    JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
                newSize = Integer.parseInt(widthTF.getText().trim());
                if (newSize > 0 && newSize <= PnBufferInt.MAXWIDTH) {
                    buffer.setWidth(newSize);
                } else {
                    String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.63"), buffer.getName(), PnBufferInt.MAXWIDTH);
                    String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (PnBufferInt)";
                    JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
            } catch (NumberFormatException exception) {
                // Reached on the first number that fails to parse; one generic message is shown,
                // whichever field was at fault.
                String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.57"));
                String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (leviToolbar)";
                JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(), errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            }
            // Orientation is applied even after a number error; if neither button is selected the
            // buffer keeps its orientation.
            if (topdownRB.isSelected()) {
                buffer.setOrientation(PnBufferInt.DOWN);
            } else if (bottomupRB.isSelected()) {
                buffer.setOrientation(PnBufferInt.UP);
            }
        } catch (NumberFormatException e) {
            System.out.println("Werte für die Bufferparameter nicht gültig.");
        }
        if (leviComponent.isTraceActive()) {
            System.out.println("END BufferEditorDialogPN.confirmParameter");
        }
    }

    /**
     * Public entry point that reapplies language, colours and fonts through the superclass
     * routine.
     */
    public void updateDialogsColorLanguageFonts() {
        if (myFrame.getLearningComponent().isTraceActive()) {
            System.out.println("CALL BufferEditorDialogPN.updateDialogsColorLanguageFonts:");
        }
        super.updateLanguageColorFonts();
        if (myFrame.getLearningComponent().isTraceActive()) {
            System.out.println("END BufferEditorDialogPN.updateDialogsColorLanguageFonts");
        }
    }

    @Override
    protected void setDialogFont() {

        Font menuFont;

        // The configuration value is cast to Font, so any other type under "FontMenu" fails with a
        // ClassCastException.
        menuFont = (Font) myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");

        // The superclass styles its own widgets first; this class then gives every label, field
        // and radio button the same menu font.
        super.setDialogFont("FontMenu");

        nameL.setFont(menuFont);
        nameTF.setFont(menuFont);
        rowHeightL.setFont(menuFont);
        rowHeightTF.setFont(menuFont);
        widthL.setFont(menuFont);
        widthTF.setFont(menuFont);
        sizeL.setFont(menuFont);
        sizeTF.setFont(menuFont);
        orientationL.setFont(menuFont);
        topdownRB.setFont(menuFont);
        bottomupRB.setFont(menuFont);
    }

    @Override
    protected void setDialogTexte() {
        String labelStr;

        // Inherited texts are set first; the field labels get a trailing colon, the radio button
        // captions do not.
        super.setDialogTexte();

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.name");
        nameL.setText(labelStr + ":");

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.rowheight");
        rowHeightL.setText(labelStr + ":");

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.width");
        widthL.setText(labelStr + ":");

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.size");
        sizeL.setText(labelStr + ":");

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.orientation");
        orientationL.setText(labelStr + ":");

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.topdown");
        topdownRB.setText(labelStr);

        labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("edit.buffer.bottomup");
        bottomupRB.setText(labelStr);
    }

    @Override
    protected void setDialogColors() {
        Color backgroundColor;
        Color foregroundColor;

        // Both colours are read from configuration and cast to Color before the superclass applies
        // its own colours.
        backgroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
        foregroundColor = (Color) myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");

        super.setDialogColors();

        // Fields, the orientation row and the radio buttons get the background colour; labels only
        // receive the foreground colour below.
        rowHeightTF.setBackground(backgroundColor);
        sizeTF.setBackground(backgroundColor);
        nameTF.setBackground(backgroundColor);
        widthTF.setBackground(backgroundColor);
        orientationHB.setBackground(backgroundColor);
        topdownRB.setBackground(backgroundColor);
        bottomupRB.setBackground(backgroundColor);

        sizeTF.setForeground(foregroundColor);
        rowHeightTF.setForeground(foregroundColor);
        nameTF.setForeground(foregroundColor);
        widthTF.setForeground(foregroundColor);
        orientationHB.setForeground(foregroundColor);
        topdownRB.setForeground(foregroundColor);
        bottomupRB.setForeground(foregroundColor);
        sizeL.setForeground(foregroundColor);
        rowHeightL.setForeground(foregroundColor);
        nameL.setForeground(foregroundColor);
        widthL.setForeground(foregroundColor);
        orientationL.setForeground(foregroundColor);
    }

    //macht die Dialog wieder sauber
    private void cleanMe() {
        // Empties all four text fields so that the next fill or user entry starts from blank text.
        sizeTF.setText("");
        rowHeightTF.setText("");
        nameTF.setText("");
        widthTF.setText("");
        topdownRB.setSelected(false);
        bottomupRB.setSelected(false);
    }

    @Override
    public void fitDialog() {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL BufferEditorDialogPN.fitDialog:");
        }
        // getGraphics can be null while the dialog is not displayable; then all measuring is
        // skipped and only the superclass fitting runs.
        Graphics2D g2 = (Graphics2D) getGraphics();
        int maxWidth = 0, maxHeight = 0;
        int tfWidth, tmpWidth, tmpHeight;
        Rectangle2D boundsLabel;   // object to get the size of a text element or an image

        if (g2 != null && buffer != null) {
            g2.setFont(getFont());
            FontRenderContext context = g2.getFontRenderContext();

            // Validating before measuring brings the layout up to date with the current
            // components.
            validate();

            // Starts from the frame's default number width and widens to the widest numeric text
            // plus 10; since each check compares with the running value, the result is their
            // maximum, e.g. a widest text of 52.7 pixels above the default gives 52 + 10 = 62.
            tfWidth = leviFrame.NUMBERTFWIDTH;

            // set height and width of Textfield
            boundsLabel = getFont().getStringBounds(sizeTF.getText(), context);
            if (boundsLabel.getWidth() > tfWidth) {
                tfWidth = (int) boundsLabel.getWidth() + 10;
            }

            boundsLabel = getFont().getStringBounds(widthTF.getText(), context);
            if (boundsLabel.getWidth() > tfWidth) {
                tfWidth = (int) boundsLabel.getWidth() + 10;
            }
            boundsLabel = getFont().getStringBounds(rowHeightTF.getText(), context);
            if (boundsLabel.getWidth() > tfWidth) {
                tfWidth = (int) boundsLabel.getWidth() + 10;
            }

            // One row height serves every row: the height of the size label text if it is larger
            // than TFHEIGHT, otherwise TFHEIGHT.
            boundsLabel = getFont().getStringBounds(sizeL.getText(), context);
            if ((int) boundsLabel.getHeight() > leviFrame.TFHEIGHT) {
                tmpHeight = (int) boundsLabel.getHeight();
            } else {
                tmpHeight = leviFrame.TFHEIGHT;
            }

            // Setting size, maximum, minimum and preferred size to the same value pins each field,
            // so the box layout can neither stretch nor shrink it.
            sizeTF.setSize(tfWidth, tmpHeight);
            sizeTF.setMaximumSize(sizeTF.getSize());
            sizeTF.setMinimumSize(sizeTF.getSize());
            sizeTF.setPreferredSize(sizeTF.getSize());
            widthTF.setSize(tfWidth, tmpHeight);
            widthTF.setMaximumSize(widthTF.getSize());
            widthTF.setMinimumSize(widthTF.getSize());
            widthTF.setPreferredSize(widthTF.getSize());
            rowHeightTF.setSize(tfWidth, tmpHeight);
            rowHeightTF.setMaximumSize(rowHeightTF.getSize());
            rowHeightTF.setMinimumSize(rowHeightTF.getSize());
            rowHeightTF.setPreferredSize(rowHeightTF.getSize());

            // set height and width for the name textfield
            boundsLabel = getFont().getStringBounds(nameTF.getText(), context);
            // The name field keeps NAMETFWIDTH unless its text is wider, in which case it gets the
            // text width plus 10.
            if (boundsLabel.getWidth() > leviFrame.NAMETFWIDTH) {
                nameTF.setSize((int) boundsLabel.getWidth() + 10, tmpHeight);
            } else {
                nameTF.setSize(leviFrame.NAMETFWIDTH, tmpHeight);
            }
            nameTF.setMaximumSize(nameTF.getSize());
            nameTF.setMinimumSize(nameTF.getSize());
            nameTF.setPreferredSize(nameTF.getSize());

            // set height and width of Labels
            boundsLabel = getFont().getStringBounds(nameL.getText(), context);
            nameL.setSize(new Dimension((int) boundsLabel.getWidth() + 10, tmpHeight));
            nameL.setMaximumSize(nameL.getSize());
            nameL.setMinimumSize(nameL.getSize());
            nameL.setPreferredSize(nameL.getSize());

            boundsLabel = getFont().getStringBounds(widthL.getText(), context);
            widthL.setSize(new Dimension((int) boundsLabel.getWidth() + 10, tmpHeight));
            widthL.setMaximumSize(widthL.getSize());
            widthL.setMinimumSize(widthL.getSize());
            widthL.setPreferredSize(widthL.getSize());

            boundsLabel = getFont().getStringBounds(sizeL.getText(), context);
            sizeL.setSize(new Dimension((int) boundsLabel.getWidth() + 10, tmpHeight));
            sizeL.setMaximumSize(sizeL.getSize());
            sizeL.setMinimumSize(sizeL.getSize());
            sizeL.setPreferredSize(sizeL.getSize());

            boundsLabel = getFont().getStringBounds(rowHeightL.getText(), context);
            rowHeightL.setSize(new Dimension((int) boundsLabel.getWidth() + 10, tmpHeight));
            rowHeightL.setMaximumSize(rowHeightL.getSize());
            rowHeightL.setMinimumSize(rowHeightL.getSize());
            rowHeightL.setPreferredSize(rowHeightL.getSize());

            boundsLabel = getFont().getStringBounds(orientationL.getText(), context);
            orientationL.setSize(new Dimension((int) boundsLabel.getWidth() + 10, tmpHeight));
            orientationL.setMaximumSize(orientationL.getSize());
            orientationL.setMinimumSize(orientationL.getSize());
            orientationL.setPreferredSize(orientationL.getSize());

            // calculate width of the Label Panel
            boundsLabel = getFont().getStringBounds(rowHeightL.getText(), context);
            tmpWidth = (int) boundsLabel.getWidth();

            boundsLabel = getFont().getStringBounds(widthL.getText(), context);
            if (tmpWidth < (int) boundsLabel.getWidth()) {
                tmpWidth = (int) boundsLabel.getWidth();
            }

            boundsLabel = getFont().getStringBounds(nameL.getText(), context);
            if (tmpWidth < (int) boundsLabel.getWidth()) {
                tmpWidth = (int) boundsLabel.getWidth();
            }

            boundsLabel = getFont().getStringBounds(sizeL.getText(), context);
            if (tmpWidth < (int) boundsLabel.getWidth()) {
                tmpWidth = (int) boundsLabel.getWidth();
            }

            boundsLabel = getFont().getStringBounds(orientationL.getText(), context);
            if (tmpWidth < (int) boundsLabel.getWidth()) {
                tmpWidth = (int) boundsLabel.getWidth();
            }

            // set dialog width
            maxWidth = tmpWidth + 10;

            // The field column needs room for the orientation row: top-down text + 60 + bottom-up
            // text + 5, but never less than the name field or tfWidth; e.g. texts of 70 and 80
            // give 215, raised to 250 if the name field is 250 wide.
            boundsLabel = getFont().getStringBounds(topdownRB.getText(), context);
            tmpWidth = (int) boundsLabel.getWidth() + 60;
            boundsLabel = getFont().getStringBounds(bottomupRB.getText(), context);
            tmpWidth = tmpWidth + (int) boundsLabel.getWidth() + 5;
            if (tmpWidth < nameTF.getWidth()) {
                tmpWidth = nameTF.getWidth();
            }
            if (tmpWidth < tfWidth) {
                tmpWidth = tfWidth;
            }

            // Total width is labels + 10, plus the field column, plus 15; with a 90-pixel label
            // column and a 250-pixel field column that is 100 + 250 + 15 = 365.
            maxWidth = maxWidth + tmpWidth;
            maxWidth = maxWidth + 15;

            // set dialog height
            maxHeight = 5 * tmpHeight + 30;

            // The root pane is given the computed size, and the same value becomes its preferred
            // and maximum size.
            getRootPane().setSize(maxWidth, maxHeight);
            getRootPane().setMaximumSize(new Dimension(maxWidth, maxHeight));
            getRootPane().setPreferredSize(new Dimension(maxWidth, maxHeight));
        }

        // Runs whether or not the measurement above happened.
        super.fitDialog();

        if (leviComponent.isTraceActive()) {
            System.out.println("END BufferEditorDialogPN.fitDialog");
        }
    }

    /**
     * zeigt die Daten des uebergebenen Elementes an.
     */
    public void showBuffer() {

        // Copies the buffer's values into the fields as text; nothing happens when no buffer is
        // set.
        if (buffer != null) {
            nameTF.setText(buffer.getName());
            rowHeightTF.setText(String.valueOf(buffer.getRowHeight()));
            widthTF.setText(String.valueOf(buffer.getWidth()));
            sizeTF.setText(String.valueOf(buffer.getBufferSize()));

            // The case labels require UP and DOWN to be compile-time constants; any other
            // orientation leaves both radio buttons as they are.
            switch (buffer.getOrientation()) {
                case PnBufferInt.UP: // bottom up
                    topdownRB.setSelected(false);
                    bottomupRB.setSelected(true);
                    break;
                case PnBufferInt.DOWN: // top down
                    topdownRB.setSelected(true);
                    bottomupRB.setSelected(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only stores the reference; the fields show it after the next showDialog(true).
     */
    public void setBuffer(PnBufferInt buffer) {
        this.buffer = buffer;
    }

    /**
     * Returns the buffer last given to setBuffer, or null if none was set.
     */
    public PnBufferInt getBuffer() {
        return buffer;
    }
}
