package ZalsaLia.Visualizer;

import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnBufferInt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The <b>BufferPNMaker</b> class maps <b>PnBuffer</b> objects on the visualizer itself.
 */
public class BufferPNMaker extends leviShapeMaker
{

	private leviComponent learningComponent;

	
	/**
	 * Creates a <b>BufferPNMaker</b> object without a learnlet
	 */
	public BufferPNMaker(){
  	learningComponent=null;
  }

	public BufferPNMaker (leviComponent learningComponent, PnBufferInt bufferPN)
	{
		super(bufferPN);
		this.learningComponent = learningComponent;
	}

	/**
	 * Creates the <code>GeneralPath</code> object that outlines the shape of the PN buffer.
	 *
	 * @return the shape for the current leviObject
	 */
	public Shape makeShape()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL BufferPNMaker.makeShape:");
		
		int left = getLeviObject().getLeftX();
		int top = getLeviObject().getTopY();
		int width = getLeviObject().getWidth();
		int height = getLeviObject().getHeight();
		int rowheight = ((PnBufferInt)getLeviObject()).getRowHeight();

		GeneralPath bufferPN = new GeneralPath();
		// Outline drawn clockwise from the top-left corner.
		bufferPN.moveTo(left, top);
		bufferPN.lineTo(left + width, top);
		bufferPN.lineTo(left + width, top + height);
		bufferPN.lineTo(left, top + height);
		bufferPN.lineTo(left, top);
		
		// show the number of rows of the buffer
		int cumRowheight = top;
		// Draws getBufferSize()-1 row dividers, one rowheight apart from the top. Size 4,
		// rowheight 10, top 50: lines at 60, 70 and 80. With size 0 or 1 no divider is drawn.
		for (int i=0; i < ((PnBufferInt)getLeviObject()).getBufferSize()-1; i++)
		{
			cumRowheight += rowheight;
			bufferPN.moveTo(left, cumRowheight);
			bufferPN.lineTo(left + width, cumRowheight);
		}

		if (leviComponent.isTraceActive()) System.out.println("END BufferPNMaker.makeShape");
		// closePath only affects the last subpath, which is the last divider when there is one.
		bufferPN.closePath();
		return (bufferPN);
	}
	
	
	/**
	 * Creates the <code>GeneralPath</code> object with small squares at the corners
	 * and side centers of the buffer, shown when it is selected.
	 * @return the shape for the buffer selection in the editor
	 */
	public Shape makeSelectShape()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL BufferPNMaker.makeSelectShape:");
		int leftX = getLeviObject().getLeftX();
		int topY = getLeviObject().getTopY();
		int width = getLeviObject().getWidth();
		int height = getLeviObject().getHeight();
		
		GeneralPath selectShape = new GeneralPath();
		
		int left = leftX;
		int top = topY;
		// Eight squares, each 2*SELECTBOXSIDE wide and centred on a point: the corners and edge
		// midpoints in the order top-left, top-middle, top-right, middle-left, middle-right,
		// bottom-left, bottom-middle, bottom-right. Midpoints use integer division.
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX + width / 2;
		top = topY;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX + width;
		top = topY;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX;
		top = topY + height / 2;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX + width;
		top = topY + height / 2;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX;
		top = topY + height;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX + width / 2;
		top = topY + height;

		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		
		left = leftX + width;
		top = topY + height;
		selectShape.moveTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.lineTo(left + SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top + SELECTBOXSIDE);
		selectShape.lineTo(left - SELECTBOXSIDE, top - SELECTBOXSIDE);
		selectShape.closePath();
		
		if (leviComponent.isTraceActive()) System.out.println("END BufferPNMaker.makeSelectShape");
		return (selectShape);
	}


	/**
	 * Renders the the buffer PN on the editor.
	 * The buffer content is only written on the screen on visualizer screens.
	 * This method exists, so it can be called from shape-based GUI methods
	 *
	 * @param g2					the graphics object used for drawing
	 * @param drawColor		draw path color
	 * @param fillColor		draw fill color
	 * @param labelFont		font for the buffer label
	 * @param smallLabelFont	font for small labels (not used)
	 */
	public void paintOnEditor(Graphics2D g2, Color drawColor, Color fillColor, Font labelFont, Font smallLabelFont)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL BufferPNMaker.paintOnEditor: buffer "+
		getLeviObject().getName());
		// Filled before it is outlined, so the fill does not cover the row lines and border.
		g2.setPaint (fillColor);
		g2.fill (makeShape());
		g2.setPaint (drawColor);
		g2.draw (makeShape());

		// Write Buffer Name above the buffer
		g2.setFont (labelFont);
		// The name's baseline is 10 px above the top edge, at the left edge.
		g2.drawString (getLeviObject().getName(),
		               getLeviObject().getLeftX(),
		               getLeviObject().getTopY() - 10);

		// Draw the selection marks if the buffer was selected
		if (isSelected())
		{
			g2.draw (makeSelectShape());
		}
		if (leviComponent.isTraceActive()) System.out.println("END BufferPNMaker.paintOnEditor");
	}


	/**
	 * Renders the the buffer PN on the visualizer screen.
	 * The buffer content is written in the rows of the buffer only on the visualizer screen.
	 * If the buffer is empty, then no content is written. The values are written as strings.
	 * This method exists, so it can be called from shape-based GUI methods
	 *
	 * @param g2	the graphics object used for drawing
	 * @param drawColor	draw path color
	 * @param fillColor	draw fill color
	 * @param highlightColor	draw color for highlighting (not used)
	 * @param labelFont	font for the buffer label
	 * @param smallLabelFont	font for the buffer content values
	 */
	public void paintOnVisualizer(Graphics2D g2, Color drawColor, Color fillColor, Color highlightColor, Font labelFont, Font smallLabelFont)
	{
		PnBufferInt bufferObject = (PnBufferInt)getLeviObject();
		if (leviComponent.isTraceActive()) System.out.println("CALL BufferPNMaker.paintOnVisualizer: buffer="+
		getLeviObject().getName());

		g2.setPaint (fillColor);
		g2.fill (makeShape());
		g2.setPaint (drawColor);
		g2.draw (makeShape());

		// Write Buffer Name above the buffer
		g2.setFont (labelFont);
		g2.drawString (bufferObject.getName(),
		               bufferObject.getLeftX(),
		               bufferObject.getTopY() - 10);

		// Draw the selection marks if the buffer was selected
		if (isSelected())
		{
			g2.draw (makeSelectShape());
		}

		// write the buffer content, if it is non-empty
		paintBufferContent(g2, drawColor, labelFont, smallLabelFont);

		if (leviComponent.isTraceActive()) System.out.println("END BufferPNMaker.paintOnVisualizer");
	}
	
	
	/**
	 * Writes the buffer content into the rows of the buffer. Only the integer values are supported.
	 * If the buffer is empty, then nothing is written into the shape of the buffer. 
	 * @param g2	the graphics object used for drawing
	 * @param drawColor	draw path color
	 * @param labelFont	font for the buffer content values
	 * @param smallLabelFont	small label font (the values are measured in the label font they are written in)
	 */
	public void paintBufferContent(Graphics2D g2, Color drawColor, Font labelFont, Font smallLabelFont)
	{
		PnBufferInt bufferObject = (PnBufferInt)getLeviObject();
		if (leviComponent.isTraceActive()) System.out.println("CALL BufferPNMaker.paintBufferContent: buffer="+
		getLeviObject().getName());
		
		// Write the buffer content into the buffer shape, if the buffer is non empty
		FontRenderContext context = g2.getFontRenderContext();
		g2.setFont(labelFont);
		g2.setPaint (drawColor);
		if (!(bufferObject.isBufferEmpty()))
		{
			// new buffer values to write
			LinkedList currentFIFO = bufferObject.getFIFOBuffer();
			
			int y, rh;
			// The first FIFO element goes in the first row, at the top for UP and at the bottom
			// otherwise. Each baseline is on the lower line of its row.
			if (bufferObject.getOrientation() == PnBufferInt.UP)
			{
				// write from top to bottom
				y = bufferObject.getTopY(); // the buffer values are written starting after the bufferObject's top side
				rh = bufferObject.getRowHeight();
			}
			else
			{
				// write upwards
				rh = bufferObject.getRowHeight()*(-1);
				// rh is negative, so y starts one row below the bottom edge, and the first y += rh
				// puts the first baseline on the bottom edge. Top 50, height 40, rowheight 10:
				// baselines at 90, 80, 70, ...
				y = bufferObject.getTopY() + bufferObject.getHeight() - rh;
			}
		
			int xm = bufferObject.getLeftX() + bufferObject.getWidth()/2; // x-pos = bufferObject's middle domain
			
			// iterate over all buffer values and write them into the bufferObject
			for (Iterator i = currentFIFO.iterator() ; i.hasNext() ; )
			{
				// Only Integer elements are accepted; any other type makes this cast throw
				// ClassCastException.
				Integer value = (Integer) i.next();
				Rectangle2D bounds = labelFont.getStringBounds(value.toString(),context);
				y += rh;
				// The width is truncated before halving, so centring can be off by one pixel.
				int x = xm - (int) bounds.getWidth()/2; // substract width/2, to center the text
				g2.drawString(value.toString(),x,y);
			}
		}		
		if (leviComponent.isTraceActive()) System.out.println("END BufferPNMaker.paintBufferContent");

	}
}
