/*
 * A zero-size drawing object that marks one connection point of a node and stores four loose
 * fields: which side of the node it sits on, whether it is free, the object it is linked to, and a
 * connect type. The owning node sets each field by its own call, and nothing here keeps them
 * consistent.
 */
package ZalsaLia.Model;

import MelnoVik.Model.leviObject;

import ZalsaLia.ComponentPN;

/**
 * This class defines a Port-Object of a PN-Buffer or PN-Process
 * in the learning PnGraph.
 *
 */
public class PnPort extends leviObject {

    /**
     * Alignment values for the sides of a node; NONE means the port has no side.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int NONE = 4;

    /**
     * These equal the buffer's INBUFFER and OUTBUFFER values, so a search for IN finds a port
     * typed INBUFFER.
     */
    public static final int IN = 1;
    public static final int OUT = 2;

    /**
     * Set apart from connectedObject, so callers must update both together.
     */
    private boolean free;
    private int alignment; // Position of this port
    private leviObject connectedObject;
    private int connectType;


    public PnPort(ComponentPN parentComp, String name, int topy, int leftx) {
        super(parentComp, name, topy, leftx, 0, 0);
        free = true;
        alignment = NONE;
        connectedObject = null;
        // Type 0 is neither IN nor OUT, so both isInConnection and isOutConnection return false
        // until a type is set.
        connectType = 0;
    }

    public PnPort(ComponentPN parentComp, String name, int topy,
                  int leftx, int align, boolean free) {
        super(parentComp, name, topy, leftx, 0, 0);
        this.free = free;
        alignment = align;
        connectedObject = null;
        connectType = 0;
    }

    public void setAlignment(int align) {
        alignment = align;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setConnectedObject(leviObject connObj) {
        this.connectedObject = connObj;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getAlignment() {
        return alignment;
    }

    public boolean isFree() {
        return free;
    }

    public leviObject getConnectedObject() {
        return connectedObject;
    }

    public int getConnectType() {
        return connectType;
    }

    public boolean isInConnection() {
        if ( connectType == PnPort.IN ) {
            return true;
        } else{
            return false;
        }
    }

    public boolean isOutConnection() {
        if ( connectType == PnPort.OUT ) {
            return true;
        } else{
            return false;
        }
    }
}
