package ZalsaLia.Visualizer;

import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnBall;
import ZalsaLia.Model.PnPort;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * The <b>BallPnMaker</b> class maps <b>PnBall</b> objects on the learnlet visualizer.
 */
public class BallPnMaker extends leviShapeMaker
{
	/**
	 * The path the ball follows, set by the constructor; init and moveBall walk its segments in
	 * order.
	 */
	private GeneralPath path;
	private PathIterator pathSegments;
	private double[] segment;
	private int segmentType;

	/**
	 * Six doubles is enough for the largest PathIterator segment, a cubic curve with three points,
	 * which currentSegment needs.
	 */
	public static final int SEGMENTSIZE = 6;

	/**
	 * The ball built here has no path, so init leaves segment null and moveBall cannot be used on
	 * it.
	 */
	public BallPnMaker()
	{
		setLeviObject(new PnBall());
	}

	public BallPnMaker (leviComponent learningComponent, PnPort startPort, PnPort targetPort, GeneralPath path, LinkedList values)
	{
		// the ball gets its own copy of the values
		PnBall ball = new PnBall(learningComponent, startPort, targetPort, (LinkedList)values.clone());
		// LinkedList.clone is shallow, so the list is new but its elements are still shared with
		// the caller.
		setLeviObject(ball);

		// cache the path the ball moves along, it is not stored in the leviObject
		this.path = path;

		// to prepare the move, etc...
		init();
	}


	/**
	 * Initializes the path iterator and skips the move segments at the start of the
	 * path, so that the first target point of the ball is the end of a drawn segment.
	 * 
	 */
	public void init()
	{
		if (path != null)
		{
			// An identity transform, so the iterator yields the path coordinates unchanged.
			pathSegments = path.getPathIterator(new AffineTransform());
			segment = new double[SEGMENTSIZE];

			// ignore the move command when setting up the ball
			segmentType = pathSegments.currentSegment(segment);
			// After this loop the iterator stands on the first non-move segment, so segment[0..1]
			// is the first stop the ball heads for.
			while( (segmentType == PathIterator.SEG_MOVETO) && (! pathSegments.isDone()) )
			{
				pathSegments.next();
				segmentType = pathSegments.currentSegment(segment);
			}
		}
	}


	/**
	 * Creates the ellipse that outlines the shape of the ball object.
	 * This method exists, so it can be called from shape-based GUI methods
	 *
	 * @return the shape for the current leviObject
	 */
	public Shape makeShape()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL BallPnMaker.makeShape:");
    
		Ellipse2D kreis = new Ellipse2D.Double (getLeviObject().getLeftX(), getLeviObject().getTopY(),
                                            getLeviObject().getWidth(), getLeviObject().getHeight());

		if (leviComponent.isTraceActive()) System.out.println("END BallPnMaker.makeShape ");

    return kreis;
	}


	/**
	 * Does nothing: the ball is not drawn on the PN editor screen.
	 * This method exists, so it can be called from shape-based GUI methods
	 *
	 * @param g2				the graphics object used for drawing
	 * @param drawColor	draw path color
	 * @param fillColor draw fill color
	 * @param labelFont	font for the ball label
	 * @param smallLabelFont	font for the ball value(s) label
	 */
	public void paintOnEditor(Graphics2D g2, Color drawColor, Color fillColor, Font labelFont, Font smallLabelFont)
	{
		// the ball is not drawn on the editor
	}
	
	
	/**
	 * Renders the ball on the PN visualizer screen.
	 * The first value of the ball is converted to a string and written into the ball.
	 * If the ball has no values, nothing is drawn.
	 * This method exists, so it can be called from shape-based GUI methods
	 *
	 * @param g2				the graphics object used for drawing
	 * @param fillColor	draw fill color
	 * @param drawColor draw path color
	 * @param highlightColor	draw color for highlighting (not used)
	 * @param labelFont font for the ball label
	 * @param smallLabelFont	font for the ball value(s) label (not used)
	 */
	public void paintOnVisualizer(Graphics2D g2, Color fillColor, Color drawColor, Color highlightColor, Font labelFont, Font smallLabelFont)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL BallPnMaker.paintOnVisualizer: ball at ("+
						getLeviObject().getLeftX()+"/"+getLeviObject().getTopY()+")");

		PnBall ball = (PnBall) getLeviObject();
		g2.setFont(labelFont);
		FontRenderContext context = g2.getFontRenderContext();

		if (!ball.getValues().isEmpty())
		{
			String text = ball.getValues().getFirst().toString();
			Rectangle2D bounds = labelFont.getStringBounds(text, context);
			// The check uses truncated ints, so text less than a pixel too wide does not trigger a
			// resize. Only the width is changed, to the larger of the text's width and height.
			if (	((int)bounds.getWidth() > ball.getWidth()) ||
						((int)bounds.getHeight() > ball.getHeight()) )
			{
				// resize the ball so that all text is visible
				if (bounds.getWidth() > bounds.getHeight())	ball.setWidth((int)bounds.getWidth());
				else ball.setWidth((int)bounds.getHeight());
			}

			// Draw the ellipse and then write the text into it
			g2.setPaint(fillColor);
			Shape ballShape = makeShape();
			if (ballShape != null)
			{
				g2.draw(ballShape);
				g2.fill(ballShape);
			}

			// center text in the center of the ball's shape
			g2.setPaint(drawColor);
			int labelX = ball.getLeftX()+(ball.getWidth()-(int)bounds.getWidth())/2;
			int labelY = ball.getTopY()+(ball.getHeight()-(int)bounds.getHeight())/2;
			// getStringBounds gives y relative to the baseline, usually negative, so subtracting
			// it moves the baseline below the text top. Ball height 20, text height 14, y -11:
			// baseline = top + 3 + 11 = top + 14.
			labelY -= (int)bounds.getY();
			g2.drawString(text, labelX, labelY);
		}

		if (leviComponent.isTraceActive()) System.out.println("END BallPnMaker.paintOnVisualizer");
	}


	/**
	 * Checks whether the given position is identical to the ball's
	 * target port position.
	 * 
	 * @param posX	x-position
	 * @param posY	y-position
	 * @return TRUE, if the position of the parameters equals the position of the target port
	 */
	private boolean isTargetPort(int posX, int posY)
	{
		PnBall ball = (PnBall) getLeviObject();
		if ( (ball.getTargetPort().getLeftX() == posX) && (ball.getTargetPort().getTopY() == posY))
			return true;
		else
			return false;
	}


	/**
	 * Moves the ball on the visualizer from its current location to the next location.
	 * The attributes of the current and next location are taken from the ball's values
	 * and the PathIterator of the path object.
	 */
	public void moveBall()
	{
		int leftX = getLeviObject().getLeftX();
		int topY = getLeviObject().getTopY();
		int sizeX = getLeviObject().getWidth();
		int sizeY = getLeviObject().getHeight();
		// For a line segment these are its end point; for curves they are the first control point.
		// segment is only set by init with a non-null path, so this needs a ball built with one.
		int nextStopLeftX = (int) segment[0];
		int nextStopTopY = (int) segment[1];
		PnBall ball = (PnBall) getLeviObject();
		boolean arrivedX, arrivedY;

		if (leviComponent.isTraceActive())
		{
			// With tracing on, getFirst needs at least one value in the ball, or the LinkedList
			// throws.
			System.out.println("CALL BallPnMaker.moveBall: ballId="+ball.getId()+
					" value="+ball.getValues().getFirst());
			System.out.println("    leftX="+leftX+" topY="+topY+" width="+sizeX);
			System.out.println("    nextStopLeftX="+nextStopLeftX+" nextStopTopY="+nextStopTopY);
		}

		// check whether the ball has arrived and the next point can be accessed
		if (nextStopLeftX < leftX)
		{
			// The arrival window is uneven: a stop behind the left edge counts within 5 px, a stop
			// ahead within the ball's width plus 5. With leftX 100 and width 20, stops at 95 to
			// 125 count as reached.
			if (leftX - nextStopLeftX <= 5)
			{
				arrivedX = true;
			}
			else arrivedX = false;
		}
		else
		{
			if (nextStopLeftX - leftX <= sizeX+5)
			{
				arrivedX = true;
			}
			else arrivedX = false;
		}
		if (nextStopTopY < topY)
		{
			if (topY - nextStopTopY <= 5)
			{
				arrivedY = true;
			}
			else arrivedY = false;
		}
		else
		{
			if (nextStopTopY - topY <= sizeY+5)
			{
				arrivedY = true;
			}
			else arrivedY = false;
		}
		
		if (leviComponent.isTraceActive())
		{
			System.out.println("    arrivedX="+arrivedX+" arrivedY="+arrivedY);
		}


		// if the ball arrived at a stop that is not the target port, then move to the next point
		if (	arrivedX && arrivedY &&
				((ball.getTargetPort().getLeftX() != nextStopLeftX) ||
						(ball.getTargetPort().getTopY() != nextStopTopY)) )
		{
			// The iterator moves on only at an intermediate stop; at the target port it stays put,
			// so repeated calls keep the ball there. This step still uses the stop read above, and
			// the new segment applies from the next call.
			pathSegments.next();
			segmentType = pathSegments.currentSegment(segment);
		}
		
		if (leviComponent.isTraceActive())
		{
			System.out.println("    segment[0]="+segment[0]+" segment[1]="+segment[1]);
		}

		// compute the next move
		// adapt x-position
		if (arrivedX)
		{
			// adjust position to center the ball X-wise at the stop position
			if (isTargetPort(nextStopLeftX, nextStopTopY))
			{
				// position exactly at the target port
				leftX = ball.getTargetLeftX();
			}
			else
			{
				// center left of stop position
				leftX = nextStopLeftX - sizeX/2;
			}
		}
		else
		{
			if (nextStopLeftX <= leftX)
			{
				leftX -= PnBall.MOVEOFFSET;
				// Overshoot is clamped only when heading for the target port; at intermediate
				// stops the ball may pass a stop by up to MOVEOFFSET.
				if ((leftX < ball.getTargetLeftX()) && (isTargetPort(nextStopLeftX, nextStopTopY)) )
					// we moved past the target
					leftX = ball.getTargetLeftX();
			}
			else
			{
				leftX += PnBall.MOVEOFFSET;
				if ((leftX > ball.getTargetLeftX()) && (isTargetPort(nextStopLeftX, nextStopTopY)) )
					// we moved past the target
					leftX = ball.getTargetLeftX();
			}
		}
		
		// adapt y-position
		if (arrivedY)
		{
			// adjust position to center the ball Y-wise at the stop position
			if (isTargetPort(nextStopLeftX, nextStopTopY))
			{
				// position exactly at the target port
				topY = ball.getTargetTopY();
			}
			else
			{
				// center above the stop position
				topY = nextStopTopY - sizeY/2;
			}
		}
		else
		{
			if (nextStopTopY <= topY)
			{
				topY -= PnBall.MOVEOFFSET;
				if ((topY < ball.getTargetTopY()) && (isTargetPort(nextStopLeftX, nextStopTopY)) )
					// we moved past the target
					topY = ball.getTargetTopY();
			}
			else
			{
				topY += PnBall.MOVEOFFSET;
				if ((topY > ball.getTargetTopY()) && (isTargetPort(nextStopLeftX, nextStopTopY)) )
					// we moved past the target
					topY = ball.getTargetTopY();
			}
		}

		// write the new position of the ball into the object
		ball.setLeftX(leftX);
		ball.setTopY(topY);

		if (leviComponent.isTraceActive())
			System.out.println("END BallPnMaker.moveBall");
	}


	/**
	 * Returns the value of the x-coordinate of the location of the segment, on which the
	 * ball is currently located or will be located.
	 * @return the x-coordinate of the segment
	 */
	public int getSegmentX()
	{
		// Truncated to int; the path itself keeps doubles.
		return ((int) segment[0]);
	}

	
	/**
	 * Returns the value of the y-coordinate of the location of the segment, on which the
	 * ball is currently located or will be located.
	 * @return the y-coordinate of the segment
	 */
	public int getSegmentY()
	{
		return ((int) segment[1]);
	}


	/**
	 * Returns the type of the path segment.
	 * @return the type of the current path segment (as returned by the PathIterator)
	 */
	public int getSegmentType()
	{
		return (segmentType);
	}

}
