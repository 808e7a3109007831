/*
 * Snapshot of one process at a simulation time: its current substep, the time it has used, whether
 * a for or a while loop was blocked, and its variable states.
 */
package ZalsaLia.Model;

import java.util.ArrayList;

public class PnProcessState {
    private int processId;
    private int time;
    private int currentSubstep;
    private int currentUsedTime;
    private ArrayList variablesStates;
    private boolean forWasBlocked;
    private boolean whileWasBlocked;

    /**
     * The parameter currentStage is stored as currentSubstep.
     */
    public PnProcessState(int processId, int time, int currentStage, int currentUsedTime, boolean forWasBlocked, boolean whileWasBlocked, ArrayList variablesStates) {
        this.processId = processId;
        this.time = time;
        this.currentSubstep = currentStage;
        this.currentUsedTime = currentUsedTime;
        this.forWasBlocked = forWasBlocked;
        this.whileWasBlocked = whileWasBlocked;
        // The list is stored as given, not copied, so any later change the caller makes to it also
        // changes this snapshot.
        this.variablesStates = variablesStates;
    }

    public int getProcessId() {
        return processId;
    }

    public int getTime() {
        return time;
    }

    public boolean getForWasBlocked() {
        return forWasBlocked;
    }

    public boolean getWhileWasBlocked() {
        return whileWasBlocked;
    }

    public int getCurrentSubstep() {
        return currentSubstep;
    }

    public int getCurrentUsedTime() {
        return currentUsedTime;
    }

    public ArrayList getVariablesStates() {
        return variablesStates;
    }
}
