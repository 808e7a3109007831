package ZalsaLia.Model;

import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * This class defines a Buffer or fifo in Process Networks.
 * The Buffer has a limited size (at most MAXSIZE values) and is connected
 * to processes by a top and a bottom port.
 *
 */
public class PnBufferInt extends leviObject implements PnNodeInterface {

    /**
     * Connect types set on the ports. The values equal PnPort.IN and PnPort.OUT, which is how
     * getInPort and getOutPort find them. The OUTBUFFER port holds the writing process and the
     * INBUFFER port holds the reading one.
     */
    public static final int INBUFFER = 1;
    public static final int OUTBUFFER = 2;

    /**
     * Used both as the orientation and as an index into ports. The values equal PnPort.TOP and
     * PnPort.BOTTOM, so a port's index is also its alignment. With UP, the writer sits on the top
     * port and the reader on the bottom port.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;

    /**
     * Sizes are counted in values. The drawn height is bSize * rowHeight, e.g. 5 * 15 = 75 with
     * the defaults.
     */
    public static final int DEFAULTSIZE = 5;
    public static final int MAXSIZE = 20;
    public static final int MAXWIDTH = 400;
    public static final int MAXROWSIZE = 50;
    public static final int MAXNAMELEN =  20;
    public static final int MAXNUMBERLEN = 4; //inkl. '-'
    public static final int DEFAULTROWHEIGHT = 15;
    public static final int DEFAULTWIDTH = 80;
    public static final int MAXPORTS = 2;

    // size of this buffer
    private int bSize;
    // direction of this buffer
    private int orientation;
    // height of a row of this buffer
    private int rowHeight;
    // all ports of this buffer
    private PnPort[] ports;
    // Imitates the Buffer
    private LinkedList FIFOBuffer;
    // In buffer in current step added values
    private LinkedList tmpValuesAdded;
    // In buffer in current step removed values
    private LinkedList tmpValuesRemoved;
    // number of values which already have been read from the Buffer,
    // these values will be moved to tmpValuesRemoved in the next
    // simulate step.
    private int numberOfReadValues;
    /**
     * Set by simulate for the current step only and read through wasContentReaded and
     * wasContentAdded.
     */
    private boolean contentReaded;
    private boolean contentAdded;
    // Saves all buffer states during runtime.
    // After every step we need the old buffer state to check events that
    // happened in this step.
    // This history has to be initialized while init()
    // Every simulate step a new state will be pushed into it. If values
    // are added or removed from the buffer.
    // While a goStepBack this states will be read for determine what has
    // happened in an other simulate step.
    private ArrayList history;

    /**
     * Builds a buffer at 0,0 with orientation UP. The ports are placed from the geometry the
     * superclass reports at this point.
     */
    public PnBufferInt(ComponentPN parentComp) {
        super(parentComp, "X", 0, 0);
        bSize = DEFAULTSIZE;
        rowHeight = DEFAULTROWHEIGHT;
        // Ein ganz normaler, vertikaler Buffer mit zwei Ports
        ports = new PnPort[MAXPORTS];
        ports[UP] = new PnPort(parentComp, "PortTop", this.getTopY(), this.getLeftX() + this.getWidth()/2, UP, true);
        ports[DOWN] = new PnPort(parentComp, "PortBottom", this.getTopY() + this.getHeight(), this.getLeftX() + this
                .getWidth()/2, DOWN, true);
        orientation = UP;
        // In dieser Richtung ist der Buffer mit Process nur verbunden
        ports[UP].setConnectType(OUTBUFFER);
        ports[DOWN].setConnectType(INBUFFER);
        FIFOBuffer = new LinkedList();
        tmpValuesAdded = new LinkedList();
        tmpValuesRemoved = new LinkedList();
        numberOfReadValues = 0;
        contentReaded = false;
        contentAdded = false;
        history = new ArrayList();
    }

    /**
     * Constructor with a given name and posion.
     *
     * @param  parentComp
     *           a reference to the learn component
     * @param  name
     *           buffer name
     * @param topY
     *           top edge position
     * @param leftX
     *           left edge position
     */
    public PnBufferInt(ComponentPN parentComp, String name, int topY,
                       int leftX) {
        super(parentComp, name, topY, leftX);
        bSize = DEFAULTSIZE;
        rowHeight = DEFAULTROWHEIGHT;
        // setHeight runs before the ports exist. The null check in the overridden setHeight keeps
        // this call from touching them.
        this.setHeight(bSize * rowHeight);
        // Ein ganz normaler, vertikaler Buffer mit zwei Ports
        ports = new PnPort[MAXPORTS];
        ports[UP] = new PnPort(parentComp, "PortTop", topY, leftX + this
                .getWidth()/2, UP, true);
        ports[DOWN] = new PnPort(parentComp, "PortBottom", topY + this
                .getHeight(), leftX + this.getWidth()/2, DOWN, true);
        orientation = UP;
        // In dieser Richtung ist der Buffer mit Process nur verbunden
        ports[UP].setConnectType(OUTBUFFER);
        ports[DOWN].setConnectType(INBUFFER);
        FIFOBuffer = new LinkedList();
        tmpValuesAdded = new LinkedList();
        tmpValuesRemoved = new LinkedList();
        numberOfReadValues = 0;
        contentReaded = false;
        contentAdded = false;
        history = new ArrayList();
    }

    /**
     * Constructor with a given id, name and posion.
     *
     * @param  parentComp
     *           a reference to the learn component
     * @param  name
     *           buffer name
     * @param id
     *           buffer id
     * @param topY
     *           top edge position
     * @param leftX
     *           left edge position
     */
    public PnBufferInt(ComponentPN parentComp, String name, int id,
                       int topY, int leftX) {
        super(parentComp, name, id, topY, leftX);
        bSize = DEFAULTSIZE;
        // The width is fixed before the ports are created because both ports sit at leftX +
        // width/2, e.g. 80/2 = 40 from the left edge.
        this.setWidth(DEFAULTWIDTH);
        rowHeight = DEFAULTROWHEIGHT;
        this.setHeight(bSize * rowHeight);
        FIFOBuffer = new LinkedList();
        tmpValuesAdded = new LinkedList();
        tmpValuesRemoved = new LinkedList();
        numberOfReadValues = 0;
        contentReaded = false;
        contentAdded = false;
        // Ein ganz normaler, vertikaler Buffer mit zwei Ports
        ports = new PnPort[MAXPORTS];
        ports[UP] = new PnPort(parentComp, "PortTop", topY, leftX + this
                .getWidth()/2, UP, true);
        ports[DOWN] = new PnPort(parentComp, "PortBottom", topY + this
                .getHeight(), leftX + this.getWidth()/2, DOWN, true);
        orientation = UP;
        // In dieser Richtung ist der Buffer mit Process nur verbunden
        ports[UP].setConnectType(OUTBUFFER);
        ports[DOWN].setConnectType(INBUFFER);
        history = new ArrayList();
    }

    /**
     * Constructor with all given parameters.
     *
     * @param  parentComp
     *           a reference to the learn component
     * @param  name
     *           buffer name
     * @param id
     *           buffer id
     * @param  size
     *           buffer size
     * @param topy
     *           top edge position
     * @param leftx
     *           left edge position
     * @param  width
     *           buffer width
     * @param  height
     *           height of a row
     * @param  ori
     *           buffer orientation
     */
    public PnBufferInt(ComponentPN parentComp, String name, int id,
                       int size, int topy, int leftx, int width, int height, int ori) {
        // The superclass receives the total height, size * height. An out-of-range size is
        // corrected below.
        super(parentComp, name, id, topy, leftx, width, (size*height));
        rowHeight = height;
        orientation = ori;
        // Accepted sizes are 1 to MAXSIZE. Anything else shows an error dialog, falls back to
        // DEFAULTSIZE and recomputes the height, e.g. size 25 with rows of 15 becomes 5 rows with
        // height 75.
        if ( ( size > MAXSIZE ) || ( size <= 0 ) ) {
            String errorMsg = String.format(parentComp.getRessources().getResourceByKey("dlg.errortext" +
                        ".26"), getName(), Integer.valueOf(MAXSIZE));
            String errorTitle = parentComp.getRessources().getResourceByKey("dlg.error" +
                    ".title") + " (PnBufferInt)";
            JOptionPane.showMessageDialog(parentComp.getFrame(),
                    errorMsg, errorTitle, JOptionPane.ERROR_MESSAGE);
            bSize = DEFAULTSIZE;
            this.setHeight(bSize * rowHeight);
        } else {
            bSize = size;
        }

        // Private Hilfsbuffer
        FIFOBuffer = new LinkedList();
        tmpValuesAdded = new LinkedList();
        tmpValuesRemoved = new LinkedList();
        numberOfReadValues = 0;
        contentReaded = false;
        contentAdded = false;

        // Ein ganz normaler, vertikaler Buffer mit zwei Ports
        ports = new PnPort[MAXPORTS];
        // The ports are created after bSize is settled, so the bottom port lands at topy plus the
        // corrected height.
        ports[UP] = new PnPort(parentComp, "PortTop", topy, leftx + width/2, UP, true);
        ports[DOWN] = new PnPort(parentComp, "PortBottom", topy + this.getHeight(), leftx + width/2, DOWN, true);
        // In dieser Richtung ist der Buffer mit Process nur verbunden
        if ( orientation == UP ) {
            ports[UP].setConnectType(OUTBUFFER);
            ports[DOWN].setConnectType(INBUFFER);
        } else {
            ports[UP].setConnectType(INBUFFER);
            ports[DOWN].setConnectType(OUTBUFFER);
        }

        // Temporaere Variablen fuer die History
        history = new ArrayList();
    }

    /**
     * Initialize the Buffer.
     * Sets the Buffer to its first state. In our case it is
     * an empty buffer.
     */
    public void init() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.init: ");
        }

            // Resets to an empty buffer for a new run. Pending adds, marked removals and the read
            // counter are cleared. The history is dropped so goStepBack cannot restore states of
            // an earlier run.
            if ( ! FIFOBuffer.isEmpty() ) {
                //If there are values in Buffer ... these will be removed
                FIFOBuffer.clear();
            }
            if ( ! tmpValuesAdded.isEmpty() ) {
                tmpValuesAdded.clear();
            }
            if ( ! tmpValuesRemoved.isEmpty() ) {
                tmpValuesRemoved.clear();
            }
            numberOfReadValues = 0;

            // Clear old history -> new simulationrun
            history.clear();

        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.init");
        }
    }

    /**
     * Simulate the Buffer.
     * Executes one simulation step of the buffer.
     * It saves the current state into the history, marks the values which
     * already have been read for removal and notes whether values were
     * added in the current step.
     */
    public void simulate(int time) {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.simulate: buffer="
                    + getName() + "(" + getId() + ")"+ " time=" + time +
                    " tmpValuesAdded=" + tmpValuesAdded.size());
        }

            // The flags describe only the current step, so they are cleared first.
            contentReaded = false;
            contentAdded = false;
            // Neuen Zustand anlegen
            // Nur eintragen wenn auch was gemacht wurde
            if ( ( numberOfReadValues > 0 ) || (tmpValuesAdded.size() != 0
                    ) ) {
                PnBufferState state = new PnBufferState(this.getId(), time,
                        FIFOBuffer);
                history.add(state);
            }

            if ( numberOfReadValues > 0 ) {
                //Values have been read -> mark them for removal
                contentReaded = true;
                // The values read this step are always the first numberOfReadValues entries, in
                // order, and removeValue later takes them off the head one per call. The counter
                // is reset so the next step's reads start at index 0 again, which only gives the
                // next unread value once removeValue has dropped these.
                for( int i = 0; i < numberOfReadValues; ++i ) {
                    tmpValuesRemoved.addLast(FIFOBuffer.get(i));
                }
                numberOfReadValues = 0;
            }
            if ( tmpValuesAdded.size() != 0 ) {
                // Values were added in this step
                contentAdded = true;
            }

        if ( leviComponent.isTraceActive() ) {
            System.out.println();
            System.out.println("State history:");
            for ( Iterator h = history.iterator(); h.hasNext(); ) {
                PnBufferState state = (PnBufferState)h.next();
                System.out.print("id=" + state.getBufferId() + " time= " +
                        state.getTime() + " fifo=");
                for ( Iterator f = state.getFIFOBuffer().iterator(); f
                        .hasNext(); ) {
                    System.out.print(" " + (Integer)f.next());
                    if ( f.hasNext() ) {
                        System.out.print(", ");
                    }
                }
                System.out.println();
            }
            System.out.println("END PnBufferInt.simulate buffer=" +
                    getName() + "\n");
        }
    }

    /**
     * Adds the first value from the tmpValuesAdded LinkedList
     * to the FIFO LinkedList. This method must be
     * called in AFTER STEP.
     *
     */
    public void addValue() {
        // Moves one pending value per call, oldest first, and does nothing when none is pending.
        // Callers need one call per value sent in the step.
        if ( tmpValuesAdded.size() != 0 ) {
            FIFOBuffer.addLast((Integer)(tmpValuesAdded.getFirst()));
            tmpValuesAdded.removeFirst();
        }
    }

    /**
     * Removes the first value from the tmpValuesRemoved LinkedList
     * and the FIFO Buffer. This method must be
     * called in AFTER STEP.
     *
     */
    public void removeValue() {
        // Only the count of tmpValuesRemoved matters here. Each call drops the FIFO head, which
        // simulate put first in tmpValuesRemoved. With nothing marked it does nothing.
        if ( tmpValuesRemoved.size() != 0 ) {
            FIFOBuffer.removeFirst();
            tmpValuesRemoved.removeFirst();
        }
    }

    /**
     * Simulate a step back in the history of this Buffer.
     * The history has to be processed to find out what has happened in this
     * PnGraph one step before. No value are added or removed in this step.
     *
     * @param  step the step back to process. One step back is calculated by
     * the current step -1.
     */
    public void goStepBack(int step) {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.goStepBack: buffer="
                    + getName() + "(" + getId() + ")" + " time=" + step +
                    "tmpValuesAdded=" + tmpValuesAdded.size());
            System.out.println();
            System.out.println("State history:");
            for ( Iterator h = history.iterator(); h.hasNext(); ) {
                PnBufferState state = (PnBufferState)h.next();
                System.out.print("id=" + state.getBufferId() + " time= " +
                        state.getTime() + " fifo=");
                for ( Iterator f = state.getFIFOBuffer().iterator(); f
                        .hasNext(); ) {
                    System.out.print(" " + (Integer)f.next());
                    if ( f.hasNext() ) {
                        System.out.print(", ");
                    }
                }
                System.out.println();
            }
        }

            // Reset all values sent in last simulation step by the
            // SEND operation
            while ( ! tmpValuesAdded.isEmpty() ) {
                tmpValuesAdded.removeFirst();
            }
            while ( ! tmpValuesRemoved.isEmpty() ) {
                tmpValuesRemoved.removeFirst();
            }

            // Wiederherstellung des Buffer state der zum Step passiert
            // Wenn kein State history.size() == 0 bzw. currentState auf
            //    einen niedrigeren step als den jetzigen zeigt dann war
            //        kein read bzw. write in lezte simulation step.
            if ( ! history.isEmpty() ) {
                PnBufferState state = (PnBufferState)history.
                        get(history.size() - 1);
                if ( leviComponent.isTraceActive() ) {
                    System.out.println("State gefunden: time=" + state.getTime());
                }
                if ( state.getTime() == (step-1) ) {
                    // The list object is replaced, so a list obtained earlier from getFIFOBuffer
                    // no longer reflects this buffer. The entry is removed so each snapshot is
                    // restored once.
                    FIFOBuffer = state.getFIFOBuffer();
                    history.remove(history.size()-1);
                }
            }

        if ( leviComponent.isTraceActive() ) {
            System.out.println();
            System.out.println("State history:");
            for ( Iterator h = history.iterator(); h.hasNext(); ) {
                PnBufferState state = (PnBufferState)h.next();
                System.out.print("id=" + state.getBufferId() + " time= " +
                        state.getTime() + " fifo=");
                for ( Iterator f = state.getFIFOBuffer().iterator(); f
                        .hasNext(); ) {
                    System.out.print(" " + (Integer)f.next());
                    if ( f.hasNext() ) {
                        System.out.print(", ");
                    }
                }
                System.out.println();
            }
            System.out.println("END PnBufferInt.goStepBack");
        }
    }

    /**
     * Buffer interface operation called from PnProcess.execute().
     * Add the given value into a LinkedList. While simulate() this
     * values will be appended to the internal buffer.
     *
     * @param value
     *            the value whom has to be added to the buffer.
     */
    public void sendBuffer(Integer value) {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.sendBuffer: value=" +
                    value.toString());
        }
            // A value sent into a full buffer is dropped without notice.
            if ( ! isBufferFull() ) {
                tmpValuesAdded.addLast(value);
            }
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.sendBuffer");
        }
    }

    /**
     * Buffer interface operation called from PnProcess.execute().
     * Reads the next value that has not been read yet from the buffer.
     *
     * @return
     *    the next unread value of the buffer.
     */
    public Integer waitBuffer() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.waitBuffer");
        }

            // Requires isBufferEmpty() to be false, otherwise LinkedList.get throws
            // IndexOutOfBoundsException. The value stays in the FIFO; only the read counter moves,
            // and simulate marks it for removal.
            Integer value = (Integer)FIFOBuffer.get(numberOfReadValues);
            ++numberOfReadValues;

        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.waitBuffer return=" + value
                    .toString());
        }
        return value;
    }

    /**
     * Sets top edge position.
     * The ports are moved along with the buffer.
     *
     * @param  topy
     *           top edge position
     */
    @Override
    public void setTopY(int topy) {
        super.setTopY(topy);
        ports[UP].setTopY(topy);
        // The bottom port stays on the lower edge at topy + height.
        ports[DOWN].setTopY(topy + this.getHeight());
    }

    /**
     * Sets left edge position.
     * The ports are moved along with the buffer.
     *
     * @param  leftx
     *           left edge position
     */
    @Override
    public void setLeftX(int leftx) {
        super.setLeftX(leftx);
        // Both ports stay centred horizontally.
        ports[UP].setLeftX(leftx + this.getWidth()/2);
        ports[DOWN].setLeftX(leftx + this.getWidth()/2);
    }

    /**
     * Sets width.
     *
     * @param  width
     *           width
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // sets the x position of the ports manually here because we know
        // the new width here
        // The ports do not exist yet while constructing
        if ( this.ports != null ) {
            ports[UP].setLeftX(this.getLeftX() + width/2);
            ports[DOWN].setLeftX(this.getLeftX() + width/2);
        }
    }

    /**
     * Sets height.
     *
     * @param  height
     *           height
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        // sets the y position of the bottom port manually here because we
        // know the new height here
        // The ports do not exist yet while constructing
        if ( this.ports != null ) {
            ports[DOWN].setTopY(this.getTopY() + height);
        }
    }

    /**
     * Sets size of the buffer. At moment there is a
     * MAXSIZE of 20, but it can be changed by a change of MAXSIZE
     *
     * @param bsize
     *            size of this buffer
     */
    public void setBufferSize(int bsize) {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.setBufferSize: size=" +
                    bsize);
        }

            // Only sizes above MAXSIZE are rejected. In that case the dialog is shown and bSize
            // and the height stay unchanged.
            if ( bsize <= MAXSIZE ) {
                bSize = bsize;
                this.setHeight(bSize * rowHeight);
            } else {
                String errorMsg = String.format(getLearningComponent()
                            .getRessources()
                            .getResourceByKey("dlg.errortext.26"), this
                            .getName(), Integer.valueOf(MAXSIZE));
                String errorTitle = this.getLearningComponent().
                        getRessources().getResourceByKey("dlg.error" +
                                ".title") + " (PnBufferInt)";
                JOptionPane.showMessageDialog(getLearningComponent()
                            .getFrame(), errorMsg, errorTitle,JOptionPane.
                        ERROR_MESSAGE);
            }
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.setBufferSize");
        }
    }

    /**
     * Sets height of a row.
     *
     * @param height
     *            height of a row in this buffer
     */
    public void setRowHeight(int height) {
        this.rowHeight = height;
        // The total height follows the new row height, e.g. 20 * 5 rows = 100, and setHeight moves
        // the bottom port.
        this.setHeight(height * bSize);
    }

    /**
     * Sets direction.
     *
     * @param ori
     *            direction of this buffer
     */
    public void setOrientation(int ori) {
        this.orientation = ori;
        // The ports swap their process, free flag and connect type only when their connect types
        // do not already match the new orientation. The reader thus stays the reader and the
        // writer the writer, just on the other edge. Setting the current orientation again changes
        // nothing, and any value other than UP counts as DOWN.
        if ( this.orientation == UP ) {
            if ( ports[UP].isInConnection() ) {
                leviObject processTop = ports[UP].getConnectedObject();
                boolean freeTop = ports[UP].isFree();
                leviObject processBottom = ports[DOWN].getConnectedObject();
                boolean freeBottom = ports[DOWN].isFree();
                ports[UP].setConnectedObject(processBottom);
                ports[UP].setFree(freeBottom);
                ports[UP].setConnectType(OUTBUFFER);
                ports[DOWN].setConnectedObject(processTop);
                ports[DOWN].setFree(freeTop);
                ports[DOWN].setConnectType(INBUFFER);
            }
        } else {
            if ( ports[UP].isOutConnection() ) {
                leviObject processTop = ports[UP].getConnectedObject();
                boolean freeTop = ports[UP].isFree();
                leviObject processBottom = ports[DOWN].getConnectedObject();
                boolean freeBottom = ports[DOWN].isFree();
                ports[UP].setConnectedObject(processBottom);
                ports[UP].setFree(freeBottom);
                ports[UP].setConnectType(INBUFFER);
                ports[DOWN].setConnectedObject(processTop);
                ports[DOWN].setFree(freeTop);
                ports[DOWN].setConnectType(OUTBUFFER);
            }
        }
    }

    /**
     * This method connects the buffer to a Process, which reads
     * from the buffer
     *
     * @param process
     *         Pointer to the process that is connected to the buffer
     */
    public void setInProcess(PnProcess process) {
        // The reader goes on the IN port: the bottom one with UP, the top one otherwise. A
        // previous reader on that port is replaced.
        if ( orientation == UP ) {
            ports[DOWN].setConnectedObject(process);
            ports[DOWN].setFree(false);
        } else {
            ports[UP].setConnectedObject(process);
            ports[UP].setFree(false);
        }
    }

    /**
     * Removes a process from buffer.
     *
     */
    public void removeInProcess() {
        if ( orientation == UP ) {
            ports[DOWN].setConnectedObject(null);
            ports[DOWN].setFree(true);
        } else {
            ports[UP].setConnectedObject(null);
            ports[UP].setFree(true);
        }
    }

    /**
     * This method connects the buffer to a Process, which writes
     * into the buffer
     *
     * @param process
     *         Pointer to the process that is connected to the buffer
     */
    public void setOutProcess(PnProcess process) {
        // The writer goes on the OUT port: the top one unless the orientation is DOWN.
        if ( orientation == DOWN ) {
            ports[DOWN].setConnectedObject(process);
            ports[DOWN].setFree(false);
        } else {
            ports[UP].setConnectedObject(process);
            ports[UP].setFree(false);
        }
    }

    /**
     * Removes a process from buffer.
     *
     */
    public void removeOutProcess() {
        if ( orientation == DOWN ) {
            ports[DOWN].setConnectedObject( null );
            ports[DOWN].setFree(true);
        } else {
            ports[UP].setConnectedObject( null );
            ports[UP].setFree(true);
        }
    }

    /**
     * @return
     *    true if this buffer is empty
     *    false if there is a value in this buffer
     */
    public boolean isBufferEmpty() {
        // Empty if there are no values or all values have already been read
        if ( ( FIFOBuffer.isEmpty() ) || ( ( FIFOBuffer.size() -
                numberOfReadValues ) == 0 ) ) {
            return true;
        }
        return false;
    }

    /**
     * @return
     *    true if Content has been readed from this buffer
     *    false if Content was not readed
     */
    public boolean wasContentReaded() {
        return contentReaded;
    }

    /**
     * @return
     *    true if there is a new value in this buffer
     *    false if there is no value
     */
    public boolean wasContentAdded() {
        return contentAdded;
    }

    /**
     * @return
     *     true if this buffer is full
     *     fasle if there are some free buffer slots
     */
    public boolean isBufferFull() {
        // Occupancy counts pending sends and leaves out values already read this step, e.g. bSize
        // 5 with 4 stored, 2 pending and 1 read gives 5, which is full.
        if ( ( FIFOBuffer.size() + tmpValuesAdded.size() -
                numberOfReadValues ) == bSize ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets size of this buffer.
     *
     * @return
     *       size of this buffer
     */
    public int getBufferSize() {
        return bSize;
    }

    /**
     * Gets height of a row.
     *
     * @return
     *        a row height of this buffer
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Gets direction.
     *
     * @return
     *        orientation of this buffer
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns null when no reader is connected. The cast throws ClassCastException if the port
     * holds something other than a PnProcess.
     */
    public PnProcess getInProcess() {
        if ( orientation == UP ) {
            return ((PnProcess)ports[DOWN].getConnectedObject());
        } else {
            return ((PnProcess)ports[UP].getConnectedObject());
        }
    }

    public PnProcess getOutProcess() {
        if ( orientation == DOWN ) {
            return ((PnProcess)ports[DOWN].getConnectedObject());
        } else {
            return ((PnProcess)ports[UP].getConnectedObject());
        }
    }

    /**
     * These return the live lists, so changes made by the caller change the buffer.
     */
    public LinkedList getFIFOBuffer() {
        return FIFOBuffer;
    }

    public LinkedList getTmpValuesAdded() {
        return tmpValuesAdded;
    }

    public LinkedList getTmpValuesRemoved() {
        return tmpValuesRemoved;
    }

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
     */
    public int getAlignment(PnNodeInterface connectedObj, int type) {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.getAlignment: connectedObj=" +
                    connectedObj.getName());
        }

            // Returns the Alignment from Port that is connected with this
        // process and the given Buffer
        int port = PnPort.NONE;

        // A port matches only if it is taken, holds an object with the same id and has the
        // requested connect type. isFree is tested first, so the connected object of a free port
        // is never dereferenced. If both ports match, the bottom one wins, and no match yields
        // PnPort.NONE.
        for ( int i = 0; i < 2; i++ ) {
            if ( ( ! ports[i].isFree() ) &&
                 ( ports[i].getConnectedObject().getId() == connectedObj
                            .getId() ) && ( type == ports[i]
                            .getConnectType() ) ) {
                port = ports[i].getAlignment();
            }
        }
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.getAlignment return=" + port);
        }
        return port;
    }

    /**
     * @return
     *    Port where this buffer is connected to a process with OUT direction.
     */
    public PnPort getOutPort() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.getOutPort: ");
        }
        PnPort port = null;
        // Yields null if neither port has type OUT. isOutPortFree expects such a port to exist.
        for ( int i = 0; i < 2; i++ ) {
            if ( ports[i].getConnectType() == PnPort.OUT ) {
                port = ports[i];
            }
        }
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.getOutPort return=" + port);
        }
        return port;
    }

    /**
     * @return
     *    Port where this buffer is connected to a process with IN direction.
     */
    public PnPort getInPort() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.getInPort: ");
        }
        PnPort port = null;
        for ( int i = 0; i < 2; i++ ) {
            if ( ports[i].getConnectType() == PnPort.IN ) {
                port = ports[i];
            }
        }
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.getInPort return=" + port);
        }
        return port;
    }

    /**
     * This method returns the Port found on given Position.
     *
     * @return
     *    Pointer to the Port on Position drawingpos.
     */
    public PnPort getPortAtAlignment(int alignment) {
        // alignment must be UP or DOWN; other values throw ArrayIndexOutOfBoundsException because
        // there are only MAXPORTS ports.
        return ports[alignment];
    }

    /**
     * @return
     *    true  if Port where this buffer is connected to a process with OUT
     *    direction is free.
     *    false if Port where this buffer is connected to a process with OUT
     *    direction is not free.
     */
    public boolean isOutPortFree() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.isOutPortFree: ");
        }
        boolean ret = getOutPort().isFree();
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.isOutPortFree return=" + ret);
        }
        return ret;
    }

    /**
     * @return
     *    true  if Port where this buffer is connected to a process with IN
     *    direction is free.
     *    false if Port where this buffer is connected to a process with IN
     *    direction is not free.
     */
    public boolean isInPortFree() {
        if ( leviComponent.isTraceActive() ) {
            System.out.println("CALL PnBufferInt.isInPortFree: ");
        }
        boolean ret = getInPort().isFree();
        if ( leviComponent.isTraceActive() ) {
            System.out.println("END PnBufferInt.isInPortFree return=" + ret);
        }
        return ret;
    }
}
