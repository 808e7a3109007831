package ZalsaLia.Model;

/**
 * Common view of buffers and processes used when wiring ports. Alignment values match PnPort.TOP,
 * BOTTOM, LEFT, RIGHT and NONE. A buffer has only the top and bottom ports, so its getAlignment
 * returns 0, 1 or NONE, and its getPortAtAlignment accepts only 0 or 1.
 */
public interface PnNodeInterface {

    /**
     * Searches the Port that is connected to the given Object.
     *
     * @param connectedObj
     *          The Object the port should be connected to.
     * @param type
     *      Type for which the Port should be searched.
     *      1. PnPort.IN -> Searching of in connection.
     *      2. PnPort.OUT -> Searching of out connection.
     *
     * @see PnPort
     * @see PnPort.getConnectedObject()
     * @see PnPort.IN
     * @see PnPort.OUT
     *
     * @return
     *    The position of the port in drawingpos-layout.
     *      1. 0 - is the top port
     *      2. 1 - is the bottom port
     *      3. 2 - is the left port
     *      4. 3 - is the right port
     *      5. 4 - is no port
     */
    public int getAlignment(PnNodeInterface connectedObj, int type);

    /**
     * This method returns the Port found on given Position.
     *
     * @return
     *    Pointer to the Port on Position drawingpos.
     */
    public PnPort getPortAtAlignment(int alignment);

    /**
     * Return the y-position of top edge.
     * @return top y position
     */
    public int getTopY();

    /**
     * Return the x-position of left edge.
     * @return left x position
     */
    public int getLeftX();

    /**
     * Returns current width.
     *
     * @return current width
     */
    public int getWidth();

    /**
     * Returns current height.
     *
     * @return current height
     */
    public int getHeight();

    /**
     * Returns the text label.
     *
     * @return the text label
     */
    public String getName();

    /**
     * Returns the identification number of this node.
     *
     * @return the identification number
     */
    public int getId();
}
