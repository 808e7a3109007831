package ZalsaLia.Visualizer;

import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnProcess;
import ZalsaLia.Model.PnSubstep;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * <p>
 * ProcessPNMaker
 * </p>
 * 
 * Generate Shape for an ProcessPn Object generate Select-points for an Process-Shape
 */

public class ProcessPNMaker extends leviShapeMaker {
    /** Pointer to learning component to access resources */
    private leviComponent learningComponent;

    /**
     * Constructor ProcessPNMaker Create ProcessPNMaker with empty Pn Object
     */
    public ProcessPNMaker() {
        this.learningComponent = null;
    }

    /**
     * Constructor ProcessPNMaker Create ProcessPNMaker to generate Shape for a PnProcess Object
     * 
     * @param learningComponent Pointer to all Resources
     * @param myPnObject PnProcess for which an shape should be generated
     */
    public ProcessPNMaker(leviComponent learningComponent, PnProcess myPnObject) {
        super(myPnObject);
        this.learningComponent = learningComponent;
    }

    /**
     * makeShape
     * 
     * generate Shape for an Object of Class PnProcess
     * 
     * @return Shape Shape of an PnProcess
     */
    @Override
    public Shape makeShape() {
        if (leviComponent.isTraceActive()) System.out.println("CALL ProcessPNMaker.makeShape:");

        // Get data from object
        int myLeftX = getLeviObject().getLeftX();
        int myTopY = getLeviObject().getTopY();
        int myWidth = getLeviObject().getWidth();
        int myHeight = getLeviObject().getHeight();
        // The ellipse fills the bounding box, so it is a circle only when width equals height.
        Shape myShape = new Ellipse2D.Double(myLeftX, myTopY, myWidth, myHeight);
        if (leviComponent.isTraceActive()) System.out.println("END ProcessPNMaker.makeShape");
        return myShape;
    }

    /**
     * makeSelectShape
     * 
     * Generate Rect-Selectpoints per edge
     * 
     * @return Shape Geomertic Shape of an Object
     */
    public Shape makeSelectShape() {
        if (leviComponent.isTraceActive()) System.out.println("CALL ProcessPNMaker.makeSelectShape:");

        // Get data from object
        int myLeftX = getLeviObject().getLeftX();
        int myTopY = getLeviObject().getTopY();
        int myWidth = getLeviObject().getWidth();
        int myHeight = getLeviObject().getHeight();
        // Eight squares of side 2 * SELECTBOXSIDE are centred on the corners and edge midpoints of
        // the bounding box. For a box at (100, 50) sized 80 x 60, the centres take x from 100, 140
        // and 180 and y from 50, 80 and 110, with (140, 80) left out. Odd sizes truncate: width 81
        // still gives 140.
        GeneralPath selectShape = new GeneralPath();
        int currentX = myLeftX;
        int currentY = myTopY;
        // upper left
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // upper center
        currentX = myLeftX + (myWidth / 2);
        currentY = myTopY;
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // upper right
        currentX = myLeftX + myWidth;
        currentY = myTopY;
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // left
        currentX = myLeftX;
        currentY = myTopY + (myHeight / 2);
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // right
        currentX = myLeftX + myWidth;
        currentY = myTopY + (myHeight / 2);
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // Lower left
        currentX = myLeftX;
        currentY = myTopY + (myHeight);
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // Lower center
        currentX = myLeftX + (myWidth / 2);
        currentY = myTopY + (myHeight);
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        // Lower right
        currentX = myLeftX + (myWidth);
        currentY = myTopY + (myHeight);
        selectShape.moveTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY - SELECTBOXSIDE);
        selectShape.lineTo(currentX + SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY + SELECTBOXSIDE);
        selectShape.lineTo(currentX - SELECTBOXSIDE, currentY - SELECTBOXSIDE);

        // Each square already returns to its first corner; closePath only closes the last subpath.
        selectShape.closePath();
        if (leviComponent.isTraceActive()) System.out.println("END ProcessPNMaker.makeSelectShape");
        return (selectShape);
    }

    /**
     * paintOnVisualizer
     * 
     * paint PnProcess on Visualizer
     * 
     * @param g2 Graphics2D for drawing
     * @param draw Drawing color
     * @param back Filling color
     * @param text Highlight color for the blocked label
     * @param fontLabel Font for main-labels
     * @param fontSmall Font for small-labels
     */
    @Override
    public void paintOnVisualizer(Graphics2D g2, Color draw, Color back, Color text, Font fontLabel, Font fontSmall) {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL ProcessPNMaker.paintOnVisualizer: process " + getLeviObject().getName());
        }

        PnProcess myProcess = (PnProcess) getLeviObject();
        PnSubstep substep;
        int remainingTime;
        // With no substeps, or no current one, nothing is printed inside the circle.
        if (myProcess.getSubsteps().size() > 0) {
            substep = myProcess.getCurrentSubstep();
            if (substep != null) {
                remainingTime = myProcess.getCurrentSubstepRemainingTime();
            } else {
                remainingTime = 0;
            }
        } else {
            substep = null;
            remainingTime = 0;
        }
        // generate fitted circle
        Shape myShape = makeShape();
        // fill
        g2.setPaint(back);
        g2.fill(myShape);
        // draw circle
        g2.setPaint(draw);
        g2.draw(myShape);
        // select Shape if needed
        if (isSelected()) g2.draw(makeSelectShape());
        // print name
        g2.setFont(fontLabel);
        FontRenderContext fontRenderContext = g2.getFontRenderContext();
        // write name
        String txt = myProcess.getName();
        Rectangle2D r2dText = fontLabel.getStringBounds(txt, fontRenderContext);
        // This centres the name: box left 100, width 80 and text width 50 give x = 115. Text wider
        // than the box starts left of it. The baseline is 20 px below the top.
        int textX = myProcess.getLeftX() + (myProcess.getWidth() - (int) r2dText.getWidth()) / 2;
        int textY = myProcess.getTopY() + 20;
        g2.drawString(txt, textX, textY);

        if (substep != null) {
            txt = substep.getExpression();
            // write each part in separated line
            ArrayList textLines = this.fitText(myShape, txt, myProcess.getWidth(), fontLabel, fontRenderContext);
            for (int i = 0; i < textLines.size(); i++) {
                g2.drawString(((textLine) (textLines.get(i))).getText(), ((textLine) (textLines.get(i))).getX(),
                              ((textLine) (textLines.get(i))).getY());
            }
        }

        // The blocked label is hidden while a ball is on transport, since PnBallsAnimator keeps
        // that flag set for the whole transport.
        if (myProcess.isBlocked() && !myProcess.isBallOnTransport()) {
            // Need a block
            g2.setPaint(text);
            // This needs the constructor that takes a leviComponent; the empty constructor leaves
            // learningComponent null.
            txt = learningComponent.getRessources().getResourceByKey("visulize.process.blocked");
            r2dText = fontLabel.getStringBounds(txt, fontRenderContext);
            textX = myProcess.getLeftX() + (myProcess.getWidth() - (int) r2dText.getWidth()) / 2;
            // The baseline is 10 px above the bottom of the box.
            textY = myProcess.getTopY() + myProcess.getHeight() - 10;
            g2.drawString(txt, textX, textY);
        }
        if (leviComponent.isTraceActive()) System.out.println("END ProcessPNMaker.paintOnVisualizer");

    }

    /**
     * fitText
     * 
     * Generates an ArrayList up to three elements with different Strings, divides at ending blanks
     * 
     * @param myShape Circle where text should be fitted in
     * @param txt String Text which should be included in the circle
     * @param parentWidth int width of the parent
     * @param fontLabel Font for main-labels
     * @param fontRenderContext FontRenderContext for detecting size of font in Graphics
     * @return ArrayList with up to three elements with Strings
     */
    public ArrayList fitText(Shape myShape, String txt, int parentWidth, Font fontLabel, FontRenderContext fontRenderContext) {
        // Lines are broken only at spaces, and there are never more than three; text that still
        // does not fit after the second line is replaced by "...". With a bounding width of 100
        // the border is 10, so the first and third lines must stay under 70 pixels and the second
        // under 80, matching the wider middle of the circle.
        ArrayList textLines = new java.util.ArrayList();
        textLine firstLine = new textLine();
        textLine secondLine = new textLine();
        textLine thirdLine = new textLine();
        String tmpText;
        int pos;
        int lastPos;
        int lastX;
        int lastY;
        Rectangle2D r2dText = fontLabel.getStringBounds(txt, fontRenderContext);
        int myX = (int) myShape.getBounds().getX();
        int myY = (int) myShape.getBounds().getY();
        int myWidth = (int) myShape.getBounds().getWidth();
        int myHeight = (int) myShape.getBounds().getHeight();
        // border size of circle
        int myBorder = (int) myShape.getBounds().getWidth() / 10;
        // The whole text may take up to width minus two borders before it is split, but a split
        // first line must fit within three borders. So a text 75 wide in a circle 100 wide goes to
        // the split path.
        if (r2dText.getWidth() > myWidth - (myBorder * 2)) {
            // not all Text is orderly headed
            boolean finished = false;
            pos = 0;
            lastPos = 0;
            while ((!finished) && (pos < txt.length())) {
                // Searching from pos + 1 grows the prefix one word at a time, so a space at index
                // 0 is never a break point. When no further space exists, the whole text is tried.
                pos = txt.indexOf(' ', pos + 1);
                if (pos < 0) pos = txt.length();
                // test if still fitting
                r2dText = fontLabel.getStringBounds(txt.substring(0, pos), fontRenderContext);
                if (r2dText.getWidth() < myWidth - (myBorder * 3)) {
                    firstLine.setText(txt.substring(0, pos));
                    // lastPos keeps the end of the longest fitting prefix. Comparisons are strict,
                    // so a prefix exactly at the limit does not fit.
                    lastPos = pos;
                } else finished = true;
            }
            lastX = myX + myBorder + (myBorder / 2);
            // The first line sits one max-character height above the vertical centre, indented by
            // one and a half borders (15 px for border 10).
            lastY = myY + (myHeight / 2) - (int) fontLabel.getMaxCharBounds(fontRenderContext).getHeight();
            firstLine.setX(lastX);
            firstLine.setY(lastY);
            // The first line is added even if no prefix fitted; its text then stays empty.
            textLines.add(firstLine);
            tmpText = txt.substring(lastPos == 0 ? 0 : lastPos + 1); // nothing fitted: all goes on
            // test if second line can be accepted
            r2dText = fontLabel.getStringBounds(tmpText, fontRenderContext);
            if (r2dText.getWidth() < myWidth - (myBorder * 2)) {
                secondLine.setText(tmpText);
                lastX = myX + (myBorder);
                // The middle line sits on the centre, indented by one border.
                lastY = myY + (myHeight / 2);
                secondLine.setX(lastX);
                secondLine.setY(lastY);
                textLines.add(secondLine);
            } else {
                // second Line and maybe Third needed, extract second entry
                finished = false;
                pos = 0;
                lastPos = 0;
                while ((!finished) && (pos < tmpText.length())) {
                    pos = tmpText.indexOf(' ', pos + 1);
                    if (pos < 0) pos = tmpText.length();
                    // test if still fitting
                    r2dText = fontLabel.getStringBounds(tmpText.substring(0, pos), fontRenderContext);
                    if (r2dText.getWidth() < myWidth - (myBorder * 2)) {
                        secondLine.setText(tmpText.substring(0, pos));
                        lastPos = pos;
                    } else finished = true;
                }
                lastX = myX + (myBorder);
                lastY = myY + (myHeight / 2);
                secondLine.setX(lastX);
                secondLine.setY(lastY);
                textLines.add(secondLine);
                // lastPos + 1 drops the space that separated the lines.
                tmpText = tmpText.substring(lastPos == 0 ? 0 : lastPos + 1);
                // test if third line can be accepted
                r2dText = fontLabel.getStringBounds(tmpText, fontRenderContext);
                if (r2dText.getWidth() < myWidth - (myBorder * 3)) {
                    thirdLine.setText(tmpText);
                    lastX = myX + myBorder + (myBorder / 2);
                    lastY = myY + (myHeight / 2) + (int) fontLabel.getMaxCharBounds(fontRenderContext).getHeight();
                    thirdLine.setX(lastX);
                    thirdLine.setY(lastY);
                    textLines.add(thirdLine);
                } else {
                    // The rest of the text is dropped and only an ellipsis is shown.
                    thirdLine.setText("...");
                    lastX = myX + myBorder + (myBorder / 2);
                    // The cast binds to getHeight only, so the int height is halved with
                    // truncation: a height of 15 puts the ellipsis 7 px below the centre instead
                    // of a full line.
                    lastY = myY + (myHeight / 2) + (int) fontLabel.getMaxCharBounds(fontRenderContext).getHeight() / 2;
                    thirdLine.setX(lastX);
                    thirdLine.setY(lastY);
                    textLines.add(thirdLine);
                }
            }
        } else {
            firstLine.setText(txt);
            lastX = myX + (myBorder);
            // A single fitting line is placed with its baseline half a max-character height above
            // the centre, indented by one border.
            lastY = myY + (myHeight / 2) - (int) fontLabel.getMaxCharBounds(fontRenderContext).getHeight() / 2;
            firstLine.setX(lastX);
            firstLine.setY(lastY);
            textLines.add(firstLine);
        }
        return (textLines);
    }

    /**
     * paintOnEditor
     * 
     * paint process on Editor
     * 
     * @param g2 Graphics2Din which has to be drawn
     * @param draw Drawing color
     * @param fill Filling color
     * @param fontLabel Font for main-labels
     * @param fontSmall Font for small-labels
     */
    @Override
    public void paintOnEditor(Graphics2D g2, Color draw, Color fill, Font fontLabel, Font fontSmall) {
        if (leviComponent.isTraceActive()) {
            System.out.println("CALL ProcessPNMaker.paintOnEditor: process " + getLeviObject().getName());
        }

        // fill Process
        g2.setPaint(fill);
        g2.fill(makeShape());
        // draw circle
        g2.setPaint(draw);
        g2.draw(makeShape());
        // print name
        g2.setFont(fontLabel);
        FontRenderContext fontRenderContext = g2.getFontRenderContext();
        // write name
        String txt = getLeviObject().getName();
        Rectangle2D r2dText = fontLabel.getStringBounds(txt, fontRenderContext);
        int textX = getLeviObject().getLeftX() + (getLeviObject().getWidth() - (int) r2dText.getWidth()) / 2;
        int textY = getLeviObject().getTopY() + 20;
        g2.drawString(txt, textX, textY);
        // select Shape if needed
        if (isSelected()) g2.draw(makeSelectShape());
        if (leviComponent.isTraceActive()) System.out.println("END ProcessPNMaker.paintOnEditor");
    }

    /**
     * <p>
     * textLine
     * </p>
     * 
     * Inner class per text line to store coordinates and text
     */
    public class textLine {

        /** String with text */
        private String text = "";
        /** x coordinate */
        private int x = 0;
        /** y coordinate */
        private int y = 0;

        /**
         * constructor
         */
        public textLine() {
            // The fields already default to empty text at (0, 0), and unset lines keep those
            // values.
            x = 0;
        }

        /**
         * getText
         * 
         * return string
         * 
         * @return String text
         */
        public String getText() {
            return (text);
        }

        /**
         * getX
         * 
         * return x coordinate
         * 
         * @return int x coordinate
         */
        public int getX() {
            return (x);
        }

        /**
         * getY
         * 
         * return y coordinate
         * 
         * @return int y coordinate
         */
        public int getY() {
            return (y);
        }

        /**
         * setText
         * 
         * set string text
         * 
         * @param text String
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * setX
         * 
         * set x position
         * 
         * @param x int position
         */
        public void setX(int x) {
            this.x = x;
        }

        /**
         * setY
         * 
         * set y position
         * 
         * @param y int position
         */
        public void setY(int y) {
            this.y = y;
        }

    }

}
