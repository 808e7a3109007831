/*
 * Builds the Java2D shape of an arrow between two nodes as a polyline of horizontal and vertical
 * segments, which leaves the source node at a port and enters the target node at a port, and ends
 * in a two-stroke arrowhead. makeShape reads the nodes' current boxes and ports and sorts the
 * source box into one of nine positions relative to the target box. The matching makePathObjectIs…
 * method picks bend offsets for the port pair and passes them to a few polyline builders; their
 * results are appended into the shared path field. A temporary arrow, made from a source port and
 * a free point, is drawn as a straight line instead. paintOnEditor, paintOnVisualizer and contains
 * all call makeShape again, so each call recomputes the cached geometry fields from the nodes.
 */
package ZalsaLia.Visualizer;

import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnNodeInterface;
import ZalsaLia.Model.PnPort;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * 
 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
 * Berücksichtigung der Ports im Quell- und Zielknoten
 * 
 */
public class ArrowPNMaker extends leviShapeMaker
{
	/**
	 * Length of each arrowhead stroke along both axes: a stroke starts 10 px beside and 10 px
	 * above or below the tip. It is also the half-width of the band around straight segments that
	 * contains accepts as a hit.
	 */
	public static final int ARROWSIZE = 10;
	/**
	 * Clearance of 15 px that routed segments keep from node boxes and ports. It is also the
	 * margin by which makeShape widens the end box when deciding where the start box lies.
	 */
	public static final int MINOFFSET = ARROWSIZE + 5;
	public static final int SEGMENTSIZE = 6;

	/**
	 * The target stays null for an arrow built with the free-point constructor.
	 */
	private PnNodeInterface startObject, endObject;
	/**
	 * For a non-temporary arrow makeShape replaces both ports on every call from the nodes'
	 * alignments, so ports given through setStartPort or setEndAlignment last only until then.
	 */
	private PnPort startPort, endPort;
	/**
	 * True only for an arrow built by the constructor that takes a target point; no method here
	 * changes it later. It selects the straight-line drawing in makeShape.
	 */
	private boolean temporary;
	/**
	 * Start node box copied from the node by makeShape, plus startCenterX/Y. For a normal arrow
	 * these are the start port position; in temporary mode they are the box centre.
	 */
	private int startLeftX, startTopY, startWidth, startHeight, startCenterX, startCenterY;
	/**
	 * Same values for the end node; they stay 0 for a temporary arrow.
	 */
	private int endLeftX, endTopY, endWidth, endHeight, endCenterX, endCenterY;
	/**
	 * Scratch bend offsets, set by a routing method right before it calls a polyline builder: hx
	 * shifts horizontally from startX, hy vertically from startY, and hy2 adds a further vertical
	 * shift after hy.
	 */
	private int hx, hy, hy2;
	/**
	 * Arrow endpoints taken from the port coordinates; a port with alignment NONE gives (0,0). In
	 * temporary mode endX/endY hold the free target point from the constructor or from
	 * setEndX/setEndY.
	 */
	private int startX, startY, endX, endY;
	/**
	 * Shape built by the last makeShape call, null before the first one; the temporary-line helper
	 * appends straight into it.
	 */
	private GeneralPath path;

	/**
	 * Leaves both nodes null, so setStartObject and setEndObject must be called before makeShape
	 * or either paint method, since these dereference the nodes.
	 */
	public ArrowPNMaker()
	{
		super();
		startObject = null;
		endObject = null;
		startPort = null;
		endPort = null;
		endX = 0;
		endY = 0;
		startX = 0;
		startY = 0;
		temporary = false;
		path = null;
		startLeftX = 0; startTopY = 0; startWidth = 0; startHeight = 0;
		startCenterX = 0; startCenterY = 0;
		endLeftX = 0; endTopY = 0; endWidth = 0; endHeight = 0;
		endCenterX = 0; endCenterY = 0;
		hx = 0; hy = 0; hy2 = 0;
	}

	/**
	 * Konstruktor wenn Quell- und Zielknoten bekannt sind
	 * @param startObject : Quellknoten
	 * @param endObject : Zielknoten
	 */
	public ArrowPNMaker(PnNodeInterface startObject, PnNodeInterface endObject)
	{
		// The node boxes copied here are read again by makeShape on every call. The ports stay
		// null until makeShape derives them, so getStartPort and getEndPort return null before the
		// first call.
		super();
		this.startObject = startObject;
		this.endObject = endObject;
		startPort = null;
		endPort = null;
		endX = 0;
		endY = 0;
		startX = 0;
		startY = 0;
		temporary = false;
		path = null;
		startLeftX = startObject.getLeftX();
		startTopY = startObject.getTopY();
		startWidth = startObject.getWidth();
		startHeight = startObject.getHeight();
		startCenterX = 0; startCenterY = 0;
		endLeftX = endObject.getLeftX();
		endTopY = endObject.getTopY();
		endWidth = endObject.getWidth();
		endHeight = endObject.getHeight();
		endCenterX = 0; endCenterY = 0;
		hx = 0; hy = 0; hy2 = 0;
	}

	/**
	 * Konstruktor für einen temporären Pfeil, wenn Quellknoten und Port im Quellknoten bekannt sind 
	 * @param startObject : Quellknoten
	 * @param startAlignment : Ausrichtung des Ports im Quellknoten
	 * @param target : Endpunkt des Pfeils
	 */
	public ArrowPNMaker(PnNodeInterface startObject, int startAlignment, Point2D target)
	{
		// Builds an arrow that ends at a free point. The start port is fixed here from
		// startAlignment, and the target is cut to int, e.g. (120.7, 45.2) becomes (120, 45).
		super();
		this.startObject = startObject;
		// makeShape reads this port's alignment without a check, so the lookup must yield a port.
		startPort = startObject.getPortAtAlignment(startAlignment);
		endX = (int)target.getX();
		endY = (int)target.getY();
		startX = 0;
		startY = 0;
		endObject = null;
		endPort = null;
		temporary = true;
		path = null;
		startLeftX = startObject.getLeftX();
		startTopY = startObject.getTopY();
		startWidth = startObject.getWidth();
		startHeight = startObject.getHeight();
		startCenterX = 0; startCenterY = 0;
		endLeftX = 0; endTopY = 0; endWidth = 0; endHeight = 0;
		endCenterX = 0; endCenterY = 0;
		hx = 0; hy = 0; hy2 = 0;
	}

	/**
	 * Erzeugt die Markierung des selektierten Pfeils:
	 * je ein Quadrat mit der Kantenlänge 10 mit Mittelpunkt am Pfeil-Startpunkt und am Pfeil-Endpunkt
	 * (wird nur gezeichnet, wenn isSelected true ist)
	 * @see : paintOnEditor
	 */
	public Shape makeSelectShape()
	{
		// Builds two 10 by 10 squares around (startX, startY) and (endX, endY) as stored by the
		// last makeShape call; a start point (60,40) gives corners (55,35) and (65,45).
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeSelectShape:");
		GeneralPath b = new GeneralPath();
		int left = startX;
		int top = startY;
		b.moveTo(left - 5, top - 5);
		b.lineTo(left + 5, top - 5);
		b.lineTo(left + 5, top + 5);
		b.lineTo(left - 5, top + 5);
		b.lineTo(left - 5, top - 5);
		// moveTo opens a separate subpath, so no line joins the two squares; each square closes
		// through its own last lineTo.
		left = endX;
		top = endY;
		b.moveTo(left - 5, top - 5);
		b.lineTo(left + 5, top - 5);
		b.lineTo(left + 5, top + 5);
		b.lineTo(left - 5, top + 5);
		b.lineTo(left - 5, top - 5);
		b.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeSelectShape");
		return b;
	}

	/**
	 * Erzeugt Objekt vom Typ GeneralPath in Abhängigkeit von den Ports an den beiden Knoten, 
	 * die die Pfeilspitze enhält und ggf. eine Linie im rechten Winkel vertikal, horizontal oder vertikal -> horizontal -> vertikal.
	 * Zum Zeichnen von von temporären Pfeilen wird zunächst temporary ausgewertet und ggf. ein 
	 * Objekt vom Typ GeneralPath erzeugt, das eine Linie bis an den Punkt mit den Koordinaten (endX, endY) enhält.
	 * @return : Objekt vom Typ GeneralPath 
	 */
	@Override
	public Shape makeShape()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeShape:");

		// A new path on each call keeps repeated painting from piling up segments, and re-reading
		// the box makes the arrow follow the node's current position.
		path = new GeneralPath();
		// Attribute des Quellknotens bestimmen
		startLeftX = startObject.getLeftX();
		startTopY = startObject.getTopY();
		startWidth = startObject.getWidth();
		startHeight = startObject.getHeight();

		// Attribute des Quellports bestimmen bzw. zuerst den Port ermitteln
		if ( !temporary )
		{
			// For a normal arrow the start node names the alignment of its outgoing port toward
			// endObject, and the port at that alignment becomes startPort; this needs endObject to
			// be set.
			startPort = startObject.getPortAtAlignment( startObject.getAlignment(endObject, PnPort.OUT) );
			startCenterX = startPort.getLeftX();
			startCenterY = startPort.getTopY();
		}
		else
		{	
			// A temporary arrow keeps the port from the constructor and records only the box
			// centre, using integer halving: left 20, width 40, top 10, height 30 give (40, 25).
			startCenterX = startLeftX + startWidth / 2;
			startCenterY = startTopY + startHeight / 2;
		}
		// The start point is the port position; alignment NONE falls back to (0,0).
		if ( startPort.getAlignment() != PnPort.NONE )
		{
			startX = startPort.getLeftX();
			startY = startPort.getTopY();
		}
		else
		{
			startX = 0;
			startY = 0;
		}

		// Attribute des Zielknotens und Zielport bestimmen, falls endObject schon bekannt ist
		if ( !temporary )
		{
			// Attribute des Zielknotens bestimmen
			endLeftX = endObject.getLeftX();
			endTopY = endObject.getTopY();
			endWidth = endObject.getWidth();
			endHeight = endObject.getHeight();

			// Attribute des Zielports bestimmen bzw. zuerst den Port ermitteln
			endPort = endObject.getPortAtAlignment( endObject.getAlignment(startObject, PnPort.IN) );
			endCenterX = endPort.getLeftX();
			endCenterY = endPort.getTopY();
			if ( endPort.getAlignment() != PnPort.NONE )
			{
				endX = endPort.getLeftX();
				endY = endPort.getTopY(); 
			}
			else
			{
				endX = 0;
				endY = 0;
			}
		}

		if ( leviComponent.isTraceActive() )
		{
			System.out.println("   startTopY=" + startTopY + " startLeftX=" + startLeftX + " startHeight=" + startHeight + " startWidth=" + startWidth);
			System.out.println("   endTopY=" + endTopY + " endLeftX=" + endLeftX + " endHeight=" + endHeight + " endWidth=" + endWidth);
			System.out.println("   startCenterX=" + startCenterX + " startCenterY=" + startCenterY + " endCenterX=" + endCenterX + " endCenterY=" + endCenterY);
			System.out.flush();
		}

		// Entsprechenden Pfad und Pfeilspitze erzeugen
		if ( !temporary )
		{
			// Compares the start box with the end box widened by MINOFFSET on each side.
			// Horizontally the start box is left of it, right of it or overlapping; vertically it
			// is above, below or overlapping. For nonnegative sizes exactly one of the nine tests
			// holds. Example: start box at (0,0) sized 40 by 40 and end box at (20,100) sized 40
			// by 40 give 40 >= 5, 0 <= 75 and 40 < 85, so makePathObjectIsTop runs; with the end
			// box left at 100, 40 < 85 selects makePathObjectIsTopLeft.
			if( startLeftX + startWidth >= endLeftX - MINOFFSET && startLeftX <= endLeftX + endWidth + MINOFFSET &&
					 startTopY + startHeight < endTopY - MINOFFSET )
				makePathObjectIsTop();
			else if( startLeftX + startWidth < endLeftX - MINOFFSET && startTopY + startHeight < endTopY - MINOFFSET )
				makePathObjectIsTopLeft();
			else if( startLeftX  > endLeftX + endWidth + MINOFFSET && startTopY + startHeight < endTopY - MINOFFSET )
				makePathObjectIsTopRight();
			else if( startLeftX + startWidth >= endLeftX - MINOFFSET && startLeftX <= endLeftX + endWidth + MINOFFSET &&
					startTopY > endTopY + endHeight + MINOFFSET )
				makePathObjectIsBottom();
			else if( startLeftX + startWidth < endLeftX - MINOFFSET && startTopY > endTopY + endHeight + MINOFFSET )
				makePathObjectIsBottomLeft();
			else if( startLeftX > endLeftX + endWidth + MINOFFSET && startTopY > endTopY + endHeight + MINOFFSET )
				makePathObjectIsBottomRight();
			else if( startLeftX + startWidth < endLeftX - MINOFFSET && startTopY + startHeight >= endTopY - MINOFFSET &&
				 startTopY <= endTopY + endHeight + MINOFFSET )
				makePathObjectIsLeft();
			else if( startLeftX > endLeftX + endWidth + MINOFFSET && startTopY + startHeight >= endTopY - MINOFFSET &&
				 startTopY <= endTopY + endHeight + MINOFFSET )
				makePathObjectIsRight();
			else if( startLeftX <= endLeftX + endWidth + MINOFFSET && startLeftX + startWidth >= endLeftX - MINOFFSET && 
					startTopY + startHeight >= endTopY - MINOFFSET && startTopY <= endTopY + endHeight + MINOFFSET )
				makePathObjectIsOver();
		}
		else
			makeTemoraryLine(startX, startY, endX, endY);

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeShape");

		// The returned object is the path field itself, so getPath sees this result until the next
		// call.
		return path;
	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn der Quellknoten oberhalb vom Zielknoten liegt
	 */
	private void makePathObjectIsTop()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsTop ");

		// Each routing method reads both alignments and matches the pair in an if/else chain, then
		// sets hx/hy/hy2 and appends one polyline. Pairs of two side ports, such as LEFT to RIGHT,
		// or a NONE alignment, append nothing. Each call passes head code 0 for up, 1 for down, 2
		// for left and 3 for right.
		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Horizontal run halfway down: startY 40 and endY 100 give hy 30, so the line passes
			// (sx,70) and (ex,70) before reaching (ex,100).
			hy = (endY - startY) / 2;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false);
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// One bend is enough when the start port lies more than 15 left of the end box: down
			// to endY, then right. Otherwise the line drops 15, moves to 15 left of the end box,
			// descends to endY and turns right; startX 60 and endLeftX 50 give hx -25, a column at
			// x 35.
			if ( startX < endLeftX - MINOFFSET )
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
			else
			{
				hx = endLeftX - startX - MINOFFSET;
				hy = MINOFFSET;
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
			}
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Drops 15, then runs to a column 15 right of the end box's right edge, then to endY
			// and left into the port.
			hx = endLeftX + endWidth - startX + MINOFFSET;
			hy = MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// The start port lies within the end box's widened span, so going straight down would
			// cross the box. With start port (60,40), end box left 40, width 60 and end port
			// (70,140): hx -35, hy 15 and hy2 100 trace (60,55), (25,55), (25,155), (70,155) and
			// end at (70,140) with the head up.
			if ( startX <= endLeftX + endWidth + MINOFFSET && startX >= endLeftX - MINOFFSET )
			{
				hx = endLeftX - startX - MINOFFSET;
				hy = MINOFFSET;
				hy2 = endY - startY;
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false);
			}
			else
			{
				// Otherwise the line drops to 15 below endY, crosses over and rises into the port.
				hy = endY - startY + MINOFFSET;
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false);
			}
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// If the end port is more than 15 left of the start port, go left to endX and straight
			// down. Otherwise step 15 left and turn at a level halfway between the start box
			// bottom and endY: top 0, height 40, startY 20 and endY 100 give hy 50, level 70.
			if ( endX < startX - MINOFFSET )
				path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
			else
			{
				hx = -MINOFFSET;
				hy = startTopY + startHeight - startY + (endY - startTopY - startHeight) / 2;
				path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			hx = -MINOFFSET;
			// Horizontal run 15 below the end box; startCenterY equals startY here, since both
			// come from the same LEFT port.
			hy = endTopY + endHeight - startCenterY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Mirror of the LEFT case, with the step of 15 to the right.
			if ( startX < endX - MINOFFSET )
				path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
			else
			{
				hx = MINOFFSET;
				hy = startTopY + startHeight - startY + (endY - startTopY - startHeight) / 2;
				path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 right, then runs 15 below the end box and rises into the bottom port.
			hx = MINOFFSET;
			hy = endTopY + endHeight - startCenterY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// If endX lies within the start box's widened span, the line rises 15 and moves
			// startWidth/2 + 15 right of the start port. It then drops startHeight + 30 to pass
			// the start box before running to endX.
			if ( endX <= startLeftX + startWidth + MINOFFSET && endX >= startLeftX - MINOFFSET )
			{
				hx = startWidth / 2 + MINOFFSET;
				hy = -MINOFFSET;
				hy2 = startHeight + 2 * MINOFFSET;
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
			}
			else
			{
				// Otherwise the line rises 15, crosses to endX and descends.
				hy = -MINOFFSET;
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Column 15 left of the smaller left edge of the two boxes; startLeftX 30, endLeftX 50
			// and startX 50 give hx -35, a column at x 15.
			hy = -MINOFFSET;
			if ( startLeftX < endLeftX )
				hx = -(startX - startLeftX + MINOFFSET);
			else
				hx = -(startX - endLeftX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			hy = -MINOFFSET;
			// Column 15 right of the larger of the start box's right edge and endX.
			if ( startLeftX + startWidth > endX )
				hx = startLeftX + startWidth - startX + MINOFFSET;
			else
				hx = endX - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Rises 15 and goes to 15 left of the leftmost box edge. hy2 = endY - startY + 30 then
			// puts the last run at endY + 15, and the line rises into the bottom port.
			if ( startLeftX < endLeftX )
				hx = -(startX - startLeftX + MINOFFSET);
			else
				hx = -(startX - endLeftX + MINOFFSET);
			hy = -MINOFFSET;
			hy2 = endY - startY + 2 * MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		// closePath affects only the last subpath, the arrowhead's second stroke, which it
		// retraces; the polyline body stays open.
		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsTop");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten links oberhalb vom Zielknoten befindet
	 */
	private void makePathObjectIsTopLeft()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsTopLeft ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// A midway run needs more than 30 px between the ports. Otherwise the line drops 15
			// and moves to the middle of the horizontal gap between the boxes (start right 100 and
			// end left 160 give x 130). hy2 then lifts it to 15 above endY before it descends.
			if ( endY - startY > 2*MINOFFSET )
			{
				hy = (endY - startY) / 2;
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false);
			}
			else
			{
				hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
				hy = MINOFFSET;
				hy2 = -(startY - endY + 2*MINOFFSET);
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false);
			}
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// Down to endY, then right into the port.
			path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			hy = MINOFFSET;
			// Drops 15 to a column 15 right of the end box, then to endY and left.
			hx = endLeftX - startX + endWidth +  MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below endY, then up into the bottom port.
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false);
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Steps 15 left and turns at the level halfway between the start box bottom and endY,
			// as in the top case.
			hy = startTopY + startHeight - startY + (endY - startTopY - startHeight) / 2;
			hx = -MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 left and runs 15 below the end box before rising into the port.
			hy = endTopY - startCenterY + endHeight + MINOFFSET;
			hx = -MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Across to endX, then down.
			path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 right, runs 15 below the end box bottom, then rises into the port.
			hy = endTopY - startY + endHeight + MINOFFSET;
			hx = MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Rises 15, crosses to endX and descends into the port.
			hy = -MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			hy = -MINOFFSET;
			// Column halfway between the start box's right edge and endX, reached after rising 15.
			hx = startLeftX + startWidth - startX + (endX - startLeftX - startWidth) / 2;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			hy = -MINOFFSET;
			// Column 15 right of the end box after rising 15.
			hx = endLeftX - startX + endWidth + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Column in the middle of the gap. The last run lies at startY + 15 + (endTopY +
			// endHeight - startTopY), which is 15 below the end box when startY equals startTopY.
			hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
			hy = -MINOFFSET;
			hy2 = endTopY - startTopY + endHeight + 2 * MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsTopLeft");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten rechts oberhalb vom Zielknoten befindet
	 */
	private void makePathObjectIsTopRight()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsTopRight ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Mirror of the top-left case. The fallback column sits mid-gap, e.g. startLeftX 200
			// and an end box right edge of 100 give x 150.
			if ( endY - startY > 2*MINOFFSET )
			{
				hy = (endY - startY) / 2;
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false);
			}
			else
			{
				hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
				hy = MINOFFSET;
				hy2 = -(startY - endY + 2*MINOFFSET);
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false);
			}
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// Column 15 left of the end box, then down to endY and right.
			hx = endLeftX - startX - MINOFFSET;
			hy = MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Down to endY, then left into the port.
			path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below endY, then up into the port.
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false);
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Across to endX, then down.
			path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Column shifted left from startX by half the horizontal gap, then a run 15 below endY
			// and up into the port.
			hx = -(startLeftX - endLeftX - endWidth) / 2;
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Steps 15 right and turns at the level halfway between the start box bottom and endY.
			hx = MINOFFSET;
			hy = startTopY + startHeight - startY + (endY - startTopY - startHeight) / 2;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 right, runs 15 below endY, then rises.
			hx = MINOFFSET;
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Rises 15, crosses, descends.
			hy = -MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			hy = -MINOFFSET;
			// Column 15 left of the end box's left edge, reached after rising 15.
			hx = -(startX - endLeftX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			hy = -MINOFFSET;
			// Column shifted left from startX by half the gap plus half the start width.
			hx = -((startLeftX - endLeftX - endWidth) / 2 + startWidth / 2);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			hx = -((startLeftX - endLeftX - endWidth) / 2 + startWidth / 2);
			hy = -MINOFFSET;
			// hy2 brings the last run to 15 below endY.
			hy2 = endY - startY + 2 * MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsTopRight");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich Quell- und Zielknoten (einschließlich des Mindestabstands MINOFFSET) überlappen
	 */
	private void makePathObjectIsOver()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsOver ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		// The boxes overlap within the margin, so routes go around both. The column sits 15 left
		// of the leftmost left edge, and the first level 15 below the lower of startY and the end
		// box bottom. hy2 then lifts the line to 15 above endY: startY 80, end box top 60, height
		// 40 and endY 60 give hy 35 (level 115) and hy2 -70 (level 45).
		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			if ( endLeftX < startLeftX )
				hx = -(startX - endLeftX + MINOFFSET);
			else
				hx = -(startX - startLeftX + MINOFFSET);
			if ( endTopY + endHeight > startY )
				hy = endTopY + endHeight - startY + MINOFFSET;
			else
				hy = MINOFFSET;
			hy2 = -(hy + startY - endY + MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// Same first level. The column is 15 left of endX when the end box starts further
			// left, else 15 left of the start box.
			if ( endTopY + endHeight > startY )
				hy = endTopY + endHeight - startY + MINOFFSET;
			else
				hy = MINOFFSET;
			if ( endLeftX < startLeftX )
				hx = -(startX - endX + MINOFFSET);
			else
				hx = -(startX - startLeftX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Same first level, with the column 15 right of the rightmost right edge.
			if ( endTopY + endHeight > startY )
				hy = endTopY + endHeight - startY + MINOFFSET;
			else
				hy = MINOFFSET;
			if ( endLeftX + endWidth > startLeftX + startWidth )
				hx = endLeftX + endWidth - startX + MINOFFSET;
			else
				hx = startLeftX + startWidth - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below the lower of startY and the end box bottom, then up into the port.
			if ( endTopY + endHeight > startY )
				hy = endTopY + endHeight - startY + MINOFFSET;
			else
				hy = MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Column 15 left of the end box if it starts further left, else 15 left of startX. The
			// level is 15 above the start box top if that top is higher than the end box top, else
			// 15 above endY.
			if ( endLeftX < startLeftX )
				hx = -(startX - endLeftX + MINOFFSET);
			else
				hx = - MINOFFSET;
			if ( startTopY < endTopY )
				hy = -(startY - startTopY + MINOFFSET);
			else
				hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Same column rule; the level is 15 below the lower of the start box bottom and endY.
			if ( endLeftX < startLeftX )
				hx = -(startX - endLeftX + MINOFFSET);
			else
				hx = - MINOFFSET;
			if ( startTopY + startHeight > endY )
				hy = startTopY + startHeight - startY + MINOFFSET;
			else
				hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Column 15 right of the larger of the end box's right edge and startX; the level is
			// 15 above the smaller of startTopY and endY.
			if ( endLeftX + endWidth > startX )
				hx = endLeftX + endWidth - startX + MINOFFSET;
			else
				hx = MINOFFSET;
			if ( startTopY < endY )
				hy = -(startY - startTopY + MINOFFSET);
			else
				hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Same column rule; the level is 15 below the lower of the start box bottom and endY.
			if ( endLeftX + endWidth > startX )
				hx = endLeftX + endWidth - startX + MINOFFSET;
			else
				hx = MINOFFSET;
			if ( startTopY + startHeight > endY )
				hy = startTopY + startHeight - startY + MINOFFSET;
			else
				hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Run 15 above the higher port, i.e. the smaller y of the two.
			if ( startY > endY )
				hy = -(startY - endY + MINOFFSET);
			else
				hy = -MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Level 15 above the smaller of startY and endTopY. The column is 15 left of the start
			// box if the end box starts further right, else 15 left of endX.
			if ( startY > endTopY )
				hy = -(startY - endTopY + MINOFFSET);
			else
				hy = -MINOFFSET;
			if ( endLeftX > startLeftX )
				hx = -(startX - startLeftX + MINOFFSET);
			else
				hx = -(startX - endX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// Same level rule; the column is 15 right of the larger of the start box's right edge
			// and endX.
			if ( startY > endTopY )
				hy = -(startY - endTopY + MINOFFSET);
			else
				hy = -MINOFFSET;
			if ( startLeftX + startWidth > endX )
				hx = startLeftX + startWidth - startX + MINOFFSET;
			else
				hx = endX - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			if ( startY > endTopY )
				hy = -(startY - endTopY + MINOFFSET);
			else
				hy = -MINOFFSET;
			if ( startLeftX + startWidth > endX )
				hx = startLeftX + startWidth - startX + MINOFFSET;
			else
				hx = endX - startX + MINOFFSET;
			// If the start box reaches below endY, hy2 drops startHeight + 30 from the first
			// level; otherwise hy2 is chosen so the last run lies 15 below endY.
			if ( startTopY + startHeight > endY )
				hy2 = startHeight + 2 * MINOFFSET;
			else
				hy2 = endY - startY - hy + MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsOver");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn der Quellknoten unterhalb vom Zielknoten liegt
	 */
	private void makePathObjectIsBottom()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsBottom ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Detours around the left: drop 15, then a column 15 left of the leftmost left edge.
			// hy2 = -(startY - endY + 30) climbs to 15 above endY; startY 240 and endY 100 give
			// hy2 -170 and level 85.
			if ( startLeftX < endLeftX )
				hx = -(startX - startLeftX + MINOFFSET);
			else
				hx = -(startX - endLeftX + MINOFFSET);
			hy = MINOFFSET;
			hy2 = -(startY - endY + 2*MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// Drops 15 to a column 15 left of the leftmost left edge, then up to endY and right.
			hy = MINOFFSET;
			if ( startLeftX < endLeftX )
				hx = -(startX - startLeftX + MINOFFSET);
			else
				hx = -(startX - endLeftX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Drops 15 to a column 15 right of the start box, then up to endY and left.
			hy = MINOFFSET;
			hx = startLeftX + startWidth - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// If endX lies more than 15 right of the start box, a run 15 below startY clears it.
			// Otherwise the line goes 15 right of the start box, and the last run lies at startY -
			// startHeight - (startTopY - endY)/2. That is halfway between endY and the start box
			// top when startY is the box's bottom edge.
			if ( endX > startLeftX + startWidth + MINOFFSET )
			{
				hy = MINOFFSET;
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
			}
			else
			{
				hx = startLeftX + startWidth - startX + MINOFFSET;
				hy = MINOFFSET;
				hy2 = -((startTopY - endY) / 2 + startHeight + MINOFFSET);
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
			}
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Column 15 left of the smaller of startX and endLeftX; the level is 15 above endY.
			if ( startX > endLeftX )
				hx = -(startX - endLeftX + MINOFFSET);
			else
				hx = -MINOFFSET;
			hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			hx = -MINOFFSET;
			// Level halfway between endY and the start box top: startTopY 200 and endY 140 give
			// 170 for any startY.
			hy = -((startTopY - endY) / 2 + (startY - startTopY));
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Column 15 right of the larger of startX and the end box's right edge; the level is
			// 15 above endY.
			if ( startX > endLeftX + endWidth )
				hx = MINOFFSET;
			else
				hx = endLeftX + endWidth - startX + MINOFFSET;
			hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Same route as the fallback of the bottom-to-bottom case.
			hx = startLeftX + startWidth - startX + MINOFFSET;
			hy = MINOFFSET;
			hy2 = -((startTopY - endY) / 2 + startHeight + MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// If startX is not more than 15 left of the end box, the line goes around its left
			// through a column 15 left of the end box. It first rises 15, or half of startY - endY
			// - endHeight when that is 15 or less. hy2 = -(startY - endY) then puts the last run
			// at endY + hy.
			if ( startX > endLeftX - MINOFFSET )
			{
				hx = -(startX - endLeftX + MINOFFSET);
				if ( startY - endY - endHeight > MINOFFSET )
					hy = -MINOFFSET;
				else
					hy = -((startY - endY - endHeight) / 2);
				hy2 = -(startY - endY);
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
			}
			else
			{
				// Otherwise the line rises to 15 above endY, crosses and descends.
				hy = -(startY - endY + MINOFFSET);
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Rises 15 to a column 15 left of endX, then to endY and right; with the start port
			// clearly left of the end box, one bend suffices.
			if ( startX > endLeftX - MINOFFSET )
			{
				hy = -MINOFFSET;
				hx = -(startX - endX + MINOFFSET);
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
			}
			else
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// If startX is not 15 or more right of endX, the line rises half of startY - endTopY -
			// endHeight to a column 15 right of endX, then goes to endY and left. Otherwise one
			// bend suffices.
			if ( startX < endX + MINOFFSET )
			{
				hy = -((startY - endTopY - endHeight) / 2);
				hx = endX - startX + MINOFFSET;
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
			}
			else
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Direct segment from start to end with an upward head; it is diagonal when the x
			// values differ.
			path.append( makeArrowUp(startX, startY, endX, endY), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsBottom");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten rechts unterhalb vom Zielknoten befindet
	 */
	private void makePathObjectIsBottomRight()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsBottomRight ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Drops 15 to a mid-gap column between the end box's right edge and startLeftX, climbs
			// to 15 above endY, crosses and descends.
			hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
			hy = MINOFFSET;
			hy2 = -(startY - endY + 2*MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			hy = MINOFFSET;
			// Drops 15 to a column 15 left of endX, then up to endY and right.
			hx = -(startX - endX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			hy = MINOFFSET;
			// Drops 15 to the mid-gap column, then to endY and left into the port.
			hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below startY, across, then up into the port.
			hy = MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Column halfway between startX and the end box's right edge; the level is 15 above
			// endY.
			hx = -((startX - endLeftX - endWidth) / 2);
			hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Across to endX, then up.
			path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Steps 15 right, climbs to 15 above endY, crosses and descends.
			hy = -(startY - endY + MINOFFSET);
			hx = MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Level halfway between the start box top and the end box bottom.
			hy = -(startY - startTopY + (startTopY - endTopY - endHeight) / 2);
			hx = MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// If the end box bottom lies more than 30 above the start box top, the line takes the
			// column 15 left of the end box with the same first-rise rule as the bottom case.
			// Otherwise it rises to 15 above endY.
			if ( endTopY + endHeight < startTopY - 2*MINOFFSET )
			{
				hx = -(startX - endLeftX + MINOFFSET);
				if ( startY - endY - endHeight > MINOFFSET )
					hy = -MINOFFSET;
				else
					hy = -((startY - endY - endHeight) / 2);
				hy2 = -(startY - endY);
				path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
			}
			else
			{
				hy = -(startY - endY + MINOFFSET);
				path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Rises 15 to a column 15 left of endX, then to endY and right.
			hy = -MINOFFSET;
			hx = -(startX - endX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// Up to endY, then left.
			path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Run at half of startY - endY above startY, then up into the bottom port.
			hy = -((startY - endY) / 2);
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsBottomRight");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten links unterhalb vom Zielknoten befindet
	 */
	private void makePathObjectIsBottomLeft()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsBottomLeft ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Drops 15 to the middle of the gap between the start box's right edge and the end
			// box's left edge, climbs to 15 above endY, crosses and descends.
			hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
			hy = MINOFFSET;
			hy2 = -(startY - endY + 2*MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			hy = MINOFFSET;
			// Drops 15 to a column 15 left of the start box, then up to endY and right.
			hx = -(startX - startLeftX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			hy = MINOFFSET;
			// Drops 15 to a column 15 right of endX, then up to endY and left.
			hx = endX - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below startY, across, up into the port.
			hy = MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Steps 15 left, climbs to 15 above endY, crosses and descends.
			hy = -(startY - endY + MINOFFSET);
			hx = -MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 left and turns halfway between the start box top and endY.
			hy = -(startY - startTopY + (startTopY - endY) / 2);
			hx = -MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			hy = -(startY - endY + MINOFFSET);
			// Column halfway between startX and the end box's left edge; the level is 15 above
			// endY.
			hx = (endLeftX - startX) / 2;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Across to endX, then up.
			path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Rises to 15 above endY, crosses, descends.
			hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Up to endY, then right.
			path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// Rises half of startY - endTopY - endHeight to a column 15 right of endX, then to
			// endY and left.
			hy = -((startY - endTopY - endHeight) / 2);
			hx = endX - startX + MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Run at half the distance between startY and endY.
			hy = (endY - startY) / 2;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsBottomLeft");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten rechts vom Zielknoten befindet
	 */
	private void makePathObjectIsRight()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsRight ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Drops 15 to the mid-gap column, climbs to 15 above endY, crosses and descends.
			hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
			hy = MINOFFSET;
			hy2 = -(startY - endY + 2*MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// Level 15 below the lower of startY and the end box bottom; the column is 15 left of
			// endX.
			if ( startY > endTopY + endHeight )
				hy = MINOFFSET;
			else
				hy = endTopY + endHeight - startY + MINOFFSET;
			hx = -(startX - endX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Drops 15 to the mid-gap column, then to endY and left.
			hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
			hy = MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below the lower of the two ports.
			if ( startY > endY )
				hy = MINOFFSET;
			else
				hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// One bend when endY lies more than 15 below startY. Otherwise a column halfway
			// between startX and the end box's right edge, with a run 15 above endY.
			if ( endY > startY + MINOFFSET )
				path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
			else
			{
				hx = -((startX - endLeftX - endWidth) / 2);
				hy = -(startY - endY + MINOFFSET);
				path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
			}
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Same column, with a run 15 below endY and the line rising into the port.
			hx = -((startX - endLeftX - endWidth) / 2);
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Steps 15 right; the level is 15 above the smaller of startTopY and endY.
			hx = MINOFFSET;
			if ( startTopY < endY )
				hy = -(startY - startTopY + MINOFFSET);
			else
				hy = -(startY - endY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			hx = MINOFFSET;
			// Run at startY - endY + 15 below startY; startY 120 and endY 150 give hy -15, a run
			// at 105.
			hy = startY - endY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Run 15 above the higher port.
			if ( endY < startY )
				hy = -(startY - endY + MINOFFSET);
			else
				hy = -MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// Level 15 above the smaller of startY and endTopY; the column is 15 left of endX.
			if ( startY < endTopY )
				hy = -MINOFFSET;
			else
				hy = -(startY - endTopY + MINOFFSET);
			hx = -(startX - endX + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// One bend when startY lies below endY. Otherwise the column sits halfway between the
			// start box's left edge and endX, with a run 15 above startY.
			if ( startY > endY )
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 2), false );
			else
			{
				hx = -(startX - startLeftX + (startLeftX - endX) / 2);
				hy = -MINOFFSET;
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
			}
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Mid-gap column, with the last run 15 below endY.
			hx = -(startX - startLeftX + (startLeftX - endLeftX - endWidth) / 2);
			hy = -MINOFFSET;
			hy2 = endY - startY + 2 * MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsRight");

	}

	/**
	 * Zeichnet Pfeil von einem Knoten zum anderen (von Stellen zu Transitionen oder umgekehrt) unter 
	 * Berücksichtigung der Ports im Quell- und Zielknoten,
	 * wenn sich der Quellknoten links vom Zielknoten befindet
	 */
	private void makePathObjectIsLeft()
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makePathObjectIsLeft ");

		int startAlignment = startPort.getAlignment();
		int endAlignment = endPort.getAlignment();

		if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.TOP )
		{
			// Mid-gap column to the right between the boxes; the line climbs to 15 above endY.
			hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
			hy = MINOFFSET;
			hy2 = -(startY - endY + 2*MINOFFSET);
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 1), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.LEFT )
		{
			// One bend when startY lies more than 15 above endY. Otherwise the line drops 15 to
			// the mid-gap column.
			if ( startY < endY - MINOFFSET )
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
			else
			{
				hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
				hy = MINOFFSET;
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
			}
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.RIGHT )
		{
			// Drops 15 to a column 15 right of endX, then to endY and left.
			hx = endX - startX + MINOFFSET;
			hy = MINOFFSET;
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.BOTTOM && endAlignment == PnPort.BOTTOM )
		{
			// Run 15 below the lower of the two ports.
			if ( endY - startY > 0 )
				hy = endY - startY + MINOFFSET;
			else
				hy = MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 0), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.TOP )
		{
			// Steps 15 left; the level is 15 above the smaller of endY and startTopY.
			hx = -MINOFFSET;
			if ( endY < startTopY )
				hy = -(startY - endY + MINOFFSET);
			else
				hy = -(startY - startTopY + MINOFFSET);
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
		}
		else if ( startAlignment == PnPort.LEFT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 left, runs 15 below endY, rises into the port.
			hx = -MINOFFSET;
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.TOP )
		{
			// Unless startY lies more than 15 above endY, the line takes a column halfway to the
			// end box's left edge and a run 15 above endY. Otherwise it goes across and down.
			if ( startY > endY - MINOFFSET )
			{
				hx = (endLeftX - startX) / 2;
				hy = -(startY - endY + MINOFFSET);
				path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 1), false );
			}
			else
				path.append( makeArrowUpDown1Vertex(startX, startY, endX, endY, 1), false );
		}
		else if ( startAlignment == PnPort.RIGHT && endAlignment == PnPort.BOTTOM )
		{
			// Steps 15 right, runs 15 below endY, rises into the port.
			hx = MINOFFSET;
			hy = endY - startY + MINOFFSET;
			path.append( makeArrowUpDown3Vertex(startX, startY, endX, endY, hx, hy, 0), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.TOP )
		{
			// Run 15 above the higher port.
			if ( endY < startY )
				hy = -(startY - endY + MINOFFSET);
			else
				hy = -MINOFFSET;
			path.append( makeArrowUpDown2Vertex(startX, startY, endX, endY, hy, 1), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.LEFT )
		{
			// If startY is less than 15 below endY, the line rises 15 to a column midway between
			// the start box's right edge and endX. Otherwise it goes straight up to endY and turns
			// right.
			if ( startY < endY + MINOFFSET )
			{
				hx = startLeftX + startWidth - startX + (endX - startLeftX - startWidth) / 2;
				hy = -MINOFFSET;
				path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 3), false );
			}
			else
				path.append( makeArrowLeftRight1Vertex(startX, startY, endX, endY, 3), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.RIGHT )
		{
			// Column 15 right of endX; the level is 15 above the smaller of startY and endTopY.
			hx = endX - startX + MINOFFSET;
			if ( startY < endTopY )
				hy = -MINOFFSET;
			else
				hy = -(startY - endTopY + MINOFFSET);
			path.append( makeArrowLeftRight3Vertex(startX, startY, endX, endY, hx, hy, 2), false );
		}
		else if ( startAlignment == PnPort.TOP && endAlignment == PnPort.BOTTOM )
		{
			// Mid-gap column, with the last run 15 below endY.
			hx = startLeftX + startWidth - startX + (endLeftX - startLeftX - startWidth) / 2;
			hy = -MINOFFSET;
			hy2 = endY - startY + 2 * MINOFFSET;
			path.append( makeArrowUpDown4Vertex(startX, startY, endX, endY, hx, hy, hy2, 0), false );
		}

		path.closePath();

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makePathObjectIsLeft");

	}

	/**
	 * Zeichnet temporären Pfeil als gerade Linie von Punkt
	 * startX, startY nach endX, endY
	 */
	private Shape makeTemoraryLine(int startX, int startY, int endX, int endY)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeTemoraryLine:");
		// Appends into the path field that makeShape just created, not into a new GeneralPath;
		// makeShape ignores the returned reference. closePath on this two-point subpath only
		// retraces the line.
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		path.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeTemoraryLine");
		return path;
	}

	/**
	 * Zeichnet Pfeil von Punkt startX, startY nach endX, endY mit Pfeilspitze nach unten
	 */
	private Shape makeArrowDown(int startX, int startY, int endX, int endY)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowDown:");
		// Straight segment plus a downward head at the end point.
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(endX, endY);
		p.append( makeArrowheadDown(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowDown");
		return p;
	}

	/**
	 * Zeichnet Pfeil von Punkt startX, startY nach endX, endY mit Pfeilspitze nach oben
	 */
	private Shape makeArrowUp(int startX, int startY, int endX, int endY)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowUp:");
		// Straight segment plus an upward head; the head stays vertical even when the segment is
		// diagonal.
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(endX, endY);
		p.append( makeArrowheadUp(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowUp");
		return p;
	}

	/**
	 * Zeichnet Pfeil von Punkt startX, startY zuerst vertikal bis endY und dann horizontal nach endX
	 * @param headDirection : 2 = Pfeilspitze nach links, sonst nach rechts
	 */
	private Shape makeArrowLeftRight1Vertex(int startX, int startY, int endX, int endY, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowLeftRight1Vertex:");
		// One bend at (startX, endY): (50,40) to (120,100) goes down to (50,100), then right.
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(startX, endY);
		p.lineTo(endX, endY);
		if ( headDirection == 2 )
			p.append( makeArrowheadLeft(endX, endY), false );
		else
			p.append( makeArrowheadRight(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowLeftRight1Vertex");
		return p;
	}

	/**
	 * Zeichnet Pfeil von Punkt startX, startY zuerst horizontal bis endX und dann vertikal nach endY
	 * @param headDirection : 0 = Pfeilspitze nach oben, sonst nach unten
	 */
	private Shape makeArrowUpDown1Vertex(int startX, int startY, int endX, int endY, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowLeftRight1Vertex:");
		// One bend at (endX, startY): horizontal first, so (50,40) to (120,100) passes (120,40).
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(endX, startY);
		p.lineTo(endX, endY);
		if ( headDirection == 0 )
			p.append( makeArrowheadUp(endX, endY), false );
		else
			p.append( makeArrowheadDown(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowLeftRight1Vertex");
		return p;
	}
 
	/**
	 * Zeichnet Pfeil mit zwei Eckpunkten von Punkt startX, startY nach endX, endY in vertikaler Richtung 
	 * @param offset : Abstand von dem Startpunkt, bei dem die horizontale Verbindungslinie gezeichnet wird
	 * @param headDirection : 1 = Pfeilspitze nach unten, sonst nach oben
	 */
	private Shape makeArrowUpDown2Vertex(int startX, int startY, int endX, int endY, int offset, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowUpDown2Vertex:");
		// Two bends at the level startY + offset; a negative offset puts the run above the start
		// point.
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(startX, startY + offset);
		p.lineTo(endX, startY + offset);
		p.lineTo(endX, endY);
		if ( headDirection == 1 )
			p.append( makeArrowheadDown(endX, endY), false );
		else
			p.append( makeArrowheadUp(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowUpDown2Vertex");
		return p;
	}

	/**
	 * Zeichnet Pfeil mit drei Eckpunkten von Punkt startX, startY nach endX, endY, 
	 * horizontal - vertikal - horizontal - vertikal
	 * @param xoffset : horizontaler Abstand des 1. und 2. Eckpunktes vom Startpunkt
	 * @param yoffset : vertikaler Abstand des 2. und 3. Eckpunktes vom Startpunkt
	 * @param headDirection : 1 = Pfeilspitze nach unten, sonst nach oben
	 */
	private Shape makeArrowUpDown3Vertex(int startX, int startY, int endX, int endY, int xoffset, int yoffset, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowUpDown3Vertex:");
		// Bends at (startX+xoffset, startY), (startX+xoffset, startY+yoffset) and (endX,
		// startY+yoffset). Start (100,50), end (40,120), xoffset -15 and yoffset 40 give (85,50),
		// (85,90), (40,90).
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(startX + xoffset, startY);
		p.lineTo(startX + xoffset, startY + yoffset);
		p.lineTo(endX, startY + yoffset);
		p.lineTo(endX, endY);
		if ( headDirection == 1 )
			p.append( makeArrowheadDown(endX, endY), false );
		else
			p.append( makeArrowheadUp(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowUpDown3Vertex");
		return p;
	}

	/**
	 * Zeichnet Pfeil mit vier Eckpunkten von Punkt startX, startY nach endX, endY, 
	 * vertikal - horizontal - vertikal - horizontal - vertikal
	 * @param xoffset : horizontaler Abstand des 2. und 3. Eckpunktes vom Startpunkt
	 * @param yoffset : vertikaler Abstand des 1. und 2. Eckpunktes vom Startpunkt
	 * @param yoffset2 : zusätzlicher vertikaler Abstand des 3. und 4. Eckpunktes vom 2. Eckpunkt
	 * @param headDirection : 1 = Pfeilspitze nach unten, sonst nach oben
	 */
	private Shape makeArrowUpDown4Vertex(int startX, int startY, int endX, int endY, int xoffset, int yoffset, int yoffset2, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowUpDown4Vertex:");
		// Bends at startY+yoffset, then at the column startX+xoffset, then at the level
		// startY+yoffset+yoffset2, then at endX.
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(startX, startY + yoffset);
		p.lineTo(startX + xoffset, startY + yoffset);
		p.lineTo(startX + xoffset, startY + yoffset + yoffset2);
		p.lineTo(endX, startY + yoffset + yoffset2);
		p.lineTo(endX, endY);
		// append with connect false keeps the head strokes as separate subpaths, not joined to the
		// polyline's last point.
		if ( headDirection == 1 )
			p.append( makeArrowheadDown(endX, endY), false );
		else
			p.append( makeArrowheadUp(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowUpDown4Vertex");
		return p;
	}

	/**
	 * Zeichnet Pfeil mit drei Eckpunkten von Punkt startX, startY nach endX, endY, 
	 * vertikal - horizontal - vertikal - horizontal
	 * @param xoffset : horizontaler Abstand des 2. und 3. Eckpunktes vom Startpunkt
	 * @param yoffset : vertikaler Abstand des 1. und 2. Eckpunktes vom Startpunkt
	 * @param headDirection : 3 = Pfeilspitze nach rechts, sonst nach links
	 */
	private Shape makeArrowLeftRight3Vertex(int startX, int startY, int endX, int endY, int xoffset, int yoffset, int headDirection)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowLeftRight3Vertex:");
		// Bends at (startX, startY+yoffset), (startX+xoffset, startY+yoffset) and (startX+xoffset,
		// endY). Start (60,40), end (50,120), xoffset -25 and yoffset 15 give (60,55), (35,55),
		// (35,120).
		GeneralPath p = new GeneralPath();
		p.moveTo(startX, startY);
		p.lineTo(startX, startY + yoffset);
		p.lineTo(startX + xoffset, startY + yoffset);
		p.lineTo(startX + xoffset, endY);
		p.lineTo(endX, endY);
		if ( headDirection == 3 )
			p.append( makeArrowheadRight(endX, endY), false );
		else
			p.append( makeArrowheadLeft(endX, endY), false );
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowLeftRight3Vertex");
		return p;
	}

	/**
	 * Zeichnet Pfeilspitze von links oben und rechts oben nach unten
	 * @param x
	 * @param y : Koordinaten des Zielpunktes, auf den die Pfeilspitze zeigt
	 */
	private Shape makeArrowheadDown(int x, int y)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowheadDown:");
		// Strokes start 10 left and right of the tip and 10 above it: tip (70,100) gives strokes
		// from (60,90) and (80,90). Each stroke is its own subpath, so no line joins the outer
		// ends.
		GeneralPath p = new GeneralPath();
		p.moveTo(x - ARROWSIZE, y - ARROWSIZE);
		p.lineTo(x, y);
		p.moveTo(x + ARROWSIZE, y - ARROWSIZE);
		p.lineTo(x, y);
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowheadDown");
		return p;
	}

	/**
	 * Zeichnet Pfeilspitze von links unten und rechts unten nach oben
	 * @param x
	 * @param y : Koordinaten des Zielpunktes, auf den die Pfeilspitze zeigt
	 */
	private Shape makeArrowheadUp(int x, int y)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowheadUp:");
		// Strokes start 10 left and right of the tip and 10 below it.
		GeneralPath p = new GeneralPath();
		p.moveTo(x - ARROWSIZE, y + ARROWSIZE);
		p.lineTo(x, y);
		p.moveTo(x + ARROWSIZE, y + ARROWSIZE);
		p.lineTo(x, y);
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowheadUp");
		p.closePath();
		return p;
	}

	/**
	 * Zeichnet Pfeilspitze von rechts oben und rechts unten nach links
	 * @param x
	 * @param y : Koordinaten des Zielpunktes, auf den die Pfeilspitze zeigt
	 */
	private Shape makeArrowheadLeft(int x, int y)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowheadLeft:");
		// Strokes start 10 right of the tip and 10 above and below it.
		GeneralPath p = new GeneralPath();
		p.moveTo(x + ARROWSIZE, y - ARROWSIZE);
		p.lineTo(x, y);
		p.moveTo(x + ARROWSIZE, y + ARROWSIZE);
		p.lineTo(x, y);
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowheadLeft");
		p.closePath();
		return p;
	}

	/**
	 * Zeichnet Pfeilspitze von links oben und links unten nach rechts
	 * @param x
	 * @param y : Koordinaten des Zielpunktes, auf den die Pfeilspitze zeigt
	 */
	private Shape makeArrowheadRight(int x, int y)
	{
		if ( leviComponent.isTraceActive() )
			System.out.println("CALL ArrowPNMaker.makeArrowheadRight:");
		// Strokes start 10 left of the tip and 10 above and below it.
		GeneralPath p = new GeneralPath();
		p.moveTo(x - ARROWSIZE, y - ARROWSIZE);
		p.lineTo(x, y);
		p.moveTo(x - ARROWSIZE, y + ARROWSIZE);
		p.lineTo(x, y);
		p.closePath();
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.makeArrowheadRight");
		return p;
	}

	/** 
	 * Setzt ein neues Quellobjekt
	 * @param obj : Neues Quellobjekt
	 */
	public void setStartObject(PnNodeInterface obj)
	{
		// makeShape reads this node on its next call; the cached box fields change only then.
		this.startObject = obj;
	}

	/** 
	 * Setzt ein neues Zielobjekt
	 * @param endObject : Neues Zielobjekt
	 */
	public void setEndObject(PnNodeInterface endObject)
	{		
		// A non-temporary arrow needs this set before makeShape.
		this.endObject = endObject;
	}

	/**
	 * Setzt Port im Quellobjekt einer bestehenden Verbindung
	 */
	public void setStartPort(PnPort startPort)
	{
		// For a temporary arrow this port gives the start point; for a normal arrow makeShape
		// replaces it.
		this.startPort = startPort;

	}

	/**
	 * Setzt Port im Zielobjekt einer bestehenden Verbindung
	 */
	public void setEndAlignment(PnPort endPort)
	{
		// Stores the end port; makeShape replaces it for a non-temporary arrow.
		this.endPort = endPort;

	}

	/**
	 * Setzt Endpunkt X-Koordinate für einen temporären Pfeil
	 */
	public void setEndX(int endX)
	{
		// Used by makeShape only in temporary mode; a normal arrow takes its end point from the
		// end port.
		this.endX = endX;
	}

	/**
	 * Setzt Endpunkt Y-Koordinate für einen temporären Pfeil
	 */
	public void setEndY(int endY)
	{
		this.endY = endY;
	}

	/**
	 * Liefert Referenz auf Quellobjekt einer Verbindung
	 * @return : Quellobjekt
	 */
	public PnNodeInterface getStartObject(){ return startObject; }

	/**
	 * Liefert Referenz auf Zielobjekt einer Verbindung
	 * @return : Zielobjekt
	 */
	public PnNodeInterface getEndObject(){ return endObject; }

	/**
	 * Liefert Referenz auf Quellport einer Verbindung
	 * @return : Quellport
	 */
	public PnPort getStartPort(){ return startPort; }
	
	/**
	 * Liefert Referenz auf Zielport einer Verbindung
	 * @return : Zielport
	 */
	public PnPort getEndPort(){ return endPort; }
	
	/**
	 * Liefert das von makeShape erzeugte Objekt des Typs GeneralPath
	 * @return : Ergebnis der Methode makeShape
	 */
	public GeneralPath getPath(){ return path; }

	/**
	 * Zur Kontrolle, ob ein bestimmter Punkt auf dem Pfeil liegt
	 */
	@Override
	public boolean contains(Point p)
	{
		// Rebuilds the arrow with makeShape, which also refreshes all cached fields, and tests the
		// point against each pair of consecutive path points.
		boolean contains = false;
		
		Shape arrow = makeShape();

		// Pfad bestimmen
		PathIterator pathSegments = arrow.getPathIterator(new AffineTransform());
		// Only the first two coordinates of each array are read, since the path holds only moveTo,
		// lineTo and close segments.
		double point1[] = new double[6], point2[] = new double[6]; // erster und zweiter Punkt
		int segmentType;

		// Segment types are not checked, so each pair of successive points counts as a line,
		// including the jump from one subpath's end to the next moveTo.
		segmentType = pathSegments.currentSegment(point1);
		while ( !pathSegments.isDone() && !contains )
		{
			pathSegments.next();
			segmentType = pathSegments.currentSegment(point2);
			// After the final segment the loop ends without a further test.
			if ( !pathSegments.isDone() )
			{
				// A vertical pair hits within its half-open y range and ARROWSIZE on either side:
				// (100,50)-(100,150) accepts (108,80) but not (111,80). A close segment writes no
				// coordinates, so point2 keeps the previous point, and that zero-length pair fails
				// both strict ranges.
				if ( point1[0] == point2[0] )
				{
					//Gerade, senkrecht
					if ( point1[1] < point2[1] )
					{
						if ( p.getY() >= point1[1] && p.getY() < point2[1] && 
							 p.getX() >= point1[0] - ARROWSIZE && p.getX() <= point1[0] + ARROWSIZE ) 
							 contains = true;
					}
					else
					{
						if ( p.getY() <= point1[1] && p.getY() > point2[1] && 
							 p.getX() >= point1[0] - ARROWSIZE && p.getX() <= point1[0] + ARROWSIZE )
						 contains = true;
					}
				}
				else if ( point1[1] == point2[1] )
				{
					//Gerade, waagerecht
					if ( point1[0] < point2[0] )
					{
						// A horizontal pair uses the same rule with the axes swapped: half-open x
						// range and a band of ARROWSIZE above and below.
						if ( p.getX() >= point1[0] && p.getX()  < point2[0] && 
							 p.getY() >= point1[1] - ARROWSIZE && p.getY() <= point1[1] + ARROWSIZE )
						 contains = true;
					}
					else
					{
						if ( p.getX() <= point1[0] && p.getX()  > point2[0] &&
							 p.getY() >= point1[1] - ARROWSIZE && p.getY() <= point1[1] + ARROWSIZE )
						 contains = true;
					}
				}
				else if ( point1[1] != point2[1] && point1[0] != point2[0] )
				{
					// Gerade, diagonal
					Rectangle box = new Rectangle( (int)Math.min(point1[0], point2[0]), (int)Math.min(point1[1], point2[1]), 
												   (int)Math.abs(point1[0] - point2[0]), (int)Math.abs(point1[1] - point2[1]) );
					// A diagonal pair, such as a head stroke or a jump between subpaths, hits
					// anywhere inside its bounding box: (60,90)-(70,100) accepts (65,92).
					contains = box.contains(p);
				}
			}
			// The copy keeps this point while point2 is overwritten on the next step.
			point1 = point2.clone();
		}

		return contains;
	}
	
	/**
	 * Zeichnet den Pfeil und, falls er selektiert ist, die Auswahlmarkierung
	 */
	@Override
	public void paintOnEditor(Graphics2D g2, Color drawColor, Color fillColor, Font labelFont, Font smallLabelFont)
	{
		if ( leviComponent.isTraceActive() )
		{
			System.out.print("CALL ArrowPNMaker.paintOnEditor von Start:" + startObject.getName());
			if ( endObject != null )
				System.out.println(" end:" + endObject.getName() );
			else
				System.out.println(" end: (" + endX + ", " + endY + ")");
		}

		// The selection squares use the endpoints stored by this same makeShape call, so they sit
		// on the arrow just drawn.
		g2.setPaint(drawColor);
		g2.setFont(labelFont);
		g2.draw( makeShape() );
		if ( isSelected() )
			g2.draw( makeSelectShape() );

		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.paintOnEditor");
	}
	
	/**
	 * Draws the arrow like the editor view, without the selection marker.
	 */
	@Override
	public void paintOnVisualizer(Graphics2D g2, Color drawColor, Color fillColor, Color highlightColor, Font labelFont, Font smallLabelFont)
	{
		if ( leviComponent.isTraceActive() )
		{
			System.out.print("CALL ArrowPNMaker.paintOnVisualizer von Start:" + startObject.getName());
			if ( endObject != null )
				System.out.println(" end:" + endObject.getName() );
			else
				System.out.println(" end: (" + endX + ", " + endY + ")");
		}

		g2.setPaint(drawColor);
		g2.setFont(labelFont);
		
		g2.draw( makeShape() );
		
		if ( leviComponent.isTraceActive() )
			System.out.println("END ArrowPNMaker.paintOnVisualizer");
	}
	
}
