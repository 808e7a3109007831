package ZalsaLia.Model;

import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import java.util.LinkedList;

/**
 * A value ball that travels between two ports and carries a list of values. Width and height are
 * always kept equal. The start and target positions are derived from the port alignments and the
 * ball size.
 */
public class PnBall extends leviObject
{
  public final static int SIZEVALUEBALL = 15;
  /**
   * Gap between the port coordinate and the nearest edge of the ball, used for both the start and
   * the target position.
   */
  public final static int BALLOFFSET = 5;
  public final static int MOVEOFFSET = 10;

  private leviComponent learningComponent;
  private PnPort startPort;
  private PnPort targetPort;
  private int targetLeftX;
  private int targetTopY;
  private LinkedList values;
  private boolean arrived;

  /**
   * Constructor for creating a new object for this class.
   */
  public PnBall()
  {
    // The ports stay null, so setBallOnStart and computeTargetPosition leave the position and
    // target unchanged for this ball.
    learningComponent = null;
    arrived = false;
  }

  /**
   * Constructor for creating a new object for this class.
   *
   * @param startPort the PnPort of the source
   * @param targetPort the PnPort of the target
   * @param values LinkedList of Strings representing the values of the ball
   */
  public PnBall(leviComponent learningComponent, PnPort startPort, PnPort targetPort, LinkedList values)
  {
    this.learningComponent = learningComponent;
    this.startPort = startPort;
    this.targetPort = targetPort;
    this.values = values;
    // setWidth already makes the ball square and computes both positions. setHeight repeats that,
    // as do the two calls below.
    setWidth(PnBall.SIZEVALUEBALL);
    setHeight(PnBall.SIZEVALUEBALL);
    setBallOnStart();
    computeTargetPosition();
  }

  /**
   * Returns the start port of the ball.
   *
   * @return startPort
   */
  public PnPort getStartPort()
  {
    return startPort;
  }

  /**
   * Returns the target port of the ball.
   *
   * @return targetPort
   */
  public PnPort getTargetPort()
  {
    return targetPort;
  }

  /**
   * Returns the values of the ball.
   *
   * @return the values
   */
  public LinkedList getValues()
  {
    return values;
  }

  /**
   * Returns the computed x-position of the ball on target. This position
   * is computed depending on the ball size and the target port alignment.
   *
   * @return the target X
   */
  public int getTargetLeftX()
  {
    return targetLeftX;
  }

  /**
   * Returns the computed y-position of the ball on target. This position
   * is computed depending on the ball size and the target port alignment.
   *
   * @return the target Y
   */
  public int getTargetTopY()
  {
    return targetTopY;
  }

  /**
   * Returns true, if the ball is positioned at the target.
   *
   * @return true, if ball has arrived
   */
  public boolean isArrived()
  {
    // Arrival needs both coordinates to match exactly, so a ball one pixel off its target counts
    // as not arrived. The flag is recomputed on every call.
    if (targetLeftX == getLeftX() && targetTopY == getTopY())
    {
      arrived = true;
    }
    else
    {
      arrived = false;
    }
    return arrived;
  }

  /**
   * Sets the values of the ball.
   *
   * @param value LinkedList of Strings representing the values of the ball
   */
  public void setValue(LinkedList value)
  {
    this.values = value;
  }

  /**
   * Sets the width of the ball and updates start end destination coordinates of the ball.
   *
   * @param width the new width of the ball
   * @see leviObject
   */
  public void setWidth(int width)
  {
    // Height follows width so the ball stays square. Both positions are recomputed because they
    // depend on the size.
    this.width = width;
    this.height = width;
    computeTargetPosition();
    setBallOnStart();
  }

  /**
   * Sets the height of the ball and computes the destination position.
   *
   * @param height the new height of the ball
   * @see leviObject
   */
  public void setHeight(int height)
  {
    // Mirrors setWidth: the given height becomes both dimensions.
    this.width = height;
    this.height = height;
    computeTargetPosition();
    setBallOnStart();
  }

  /**
   * Sets the ball to the position of it start port.
   *
   */
  public void setBallOnStart()
  {
    if (leviComponent.isTraceActive())
    {
      System.out.println("CALL PnBall.setBallOnStart: ");
    }
    int xPos;
    int yPos;
    int ballWidth = getWidth();
    int ballHeight = getHeight();
    
    // Without a start port, the current position is kept and arrived is left as it was.
    if (startPort != null)
    {
      // Places the ball beside the port without covering it. Example with size 15 and the port at
      // (100, 200): TOP gives (93, 180), BOTTOM (93, 205), LEFT (80, 193), RIGHT (105, 193). 15 /
      // 2 is 7 in integer division.
      switch (startPort.getAlignment())
      {
        case PnPort.TOP: // above the port
        {
          xPos = startPort.getLeftX() - (ballWidth / 2);
          yPos = startPort.getTopY() - ballHeight - PnBall.BALLOFFSET;
          break;
        }
        case PnPort.BOTTOM: // below the port
        {
          xPos = startPort.getLeftX() - (ballWidth / 2);
          yPos = startPort.getTopY() + PnBall.BALLOFFSET;
          break;
        }
        case PnPort.LEFT: // left of the port
        {
          xPos = startPort.getLeftX() - ballWidth - PnBall.BALLOFFSET;
          yPos = startPort.getTopY() - (ballHeight / 2);
          break;
        }
        case PnPort.RIGHT: // right of the port
        {
          xPos = startPort.getLeftX() + PnBall.BALLOFFSET;
          yPos = startPort.getTopY() - (ballHeight / 2);
          break;
        }
        // Any other alignment puts the ball's top-left corner on the port coordinate.
        default:
        {
          xPos = startPort.getLeftX();
          yPos = startPort.getTopY();
          break;
        }
      }
      setLeftX(xPos);
      setTopY(yPos);
      arrived = false;
    }
    if (leviComponent.isTraceActive())
    {
      System.out.println("END PnBall.setBallOnStart: leftX=" + getLeftX() + " topY=" + getTopY());
    }
  }

  /**
   * Sets the ball to the position of it destination port.
   *
   */
  public void setBallOnEnd()
  {
    if (leviComponent.isTraceActive())
    {
      System.out.println("CALL PnBall.setBallOnEnd: ");
    }
    // Jumps straight to the last computed target. If the target port has moved since then, call
    // computeTargetPosition first.
    setLeftX(targetLeftX);
    setTopY(targetTopY);
    if (leviComponent.isTraceActive())
    {
      System.out.println("END PnBall.setBallOnEnd: leftX=" + getLeftX() + " topY=" + getTopY());
    }
  }

  /**
   * Calculates the target position depending on the alignment of the port.
   *
   */
  public void computeTargetPosition()
  {
    if (leviComponent.isTraceActive())
    {
      System.out.println("CALL PnBall.computeTargetPosition: ");
    }
    int ballWidth = getWidth();
    int ballHeight = getHeight();
    
    // Without a target port, the previous target values remain (zero for a new object).
    if (targetPort != null)
    {
      // Uses the same offsets as setBallOnStart, so a ball arrives at the spot where a ball
      // leaving that same port would start.
      switch (targetPort.getAlignment())
      {
        case PnPort.TOP: // above the port
        {
          targetLeftX = targetPort.getLeftX() - (ballWidth / 2);
          targetTopY = targetPort.getTopY() - ballHeight - PnBall.BALLOFFSET;
          break;
        }
        case PnPort.BOTTOM: // below the port
        {
          targetLeftX = targetPort.getLeftX() - (ballWidth / 2);
          targetTopY = targetPort.getTopY() +  PnBall.BALLOFFSET;
          break;
        }
        case PnPort.LEFT: // left of the port
        {
          targetLeftX = targetPort.getLeftX() - ballWidth - PnBall.BALLOFFSET;
          targetTopY = targetPort.getTopY() - (ballHeight / 2);
          break;
        }
        case PnPort.RIGHT: // right of the port
        {
          targetLeftX = targetPort.getLeftX() + PnBall.BALLOFFSET;
          targetTopY = targetPort.getTopY() - (ballHeight / 2);
          break;
        }
        default:
        {
          targetLeftX = targetPort.getLeftX();
          targetTopY = targetPort.getTopY();
          break;
        }
      }
    }
    if (leviComponent.isTraceActive())
    {
      System.out.println("END PnBall.computeTargetPosition: targeLeft=" + targetLeftX + " targetTop=" + targetTopY);
    }
  }
}
