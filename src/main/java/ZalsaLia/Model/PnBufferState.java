/*
 * Snapshot of one buffer's FIFO contents at one simulation time, kept in a history so a step back
 * can restore the earlier queue.
 */
package ZalsaLia.Model;

import java.util.LinkedList;

public class PnBufferState {
    private int bufferId;
    private int time;
    private LinkedList FIFOBuffer;

    public PnBufferState(int bufferId, int time, LinkedList FIFOBuffer) {
        this.bufferId = bufferId;
        this.time = time;
        // The list is cloned, so later changes to the live buffer leave this snapshot unchanged.
        this.FIFOBuffer =(LinkedList)FIFOBuffer.clone();
    }

    public int getBufferId() {
        return bufferId;
    }

    public int getTime() {
        return time;
    }

    public LinkedList getFIFOBuffer() {
        return FIFOBuffer;
    }
}
