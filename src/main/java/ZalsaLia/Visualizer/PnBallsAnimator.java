package ZalsaLia.Visualizer;

import MelnoVik.Simulator.leviSimulator;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnBall;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnProcess;

import java.awt.EventQueue;

/**
 * <p>
 * Title: PnBallsAnimator
 * </p>
 * 
 * Animation Thread of PnBallsAnimator Animates several Balls between source and a Target. On arrival ball will be
 * deleted in System
 */

public class PnBallsAnimator extends Thread {

    /** Pointer to VisualizerPn */
    protected VisualizerPN myVisualizer;
    /** Pointer to BallPnMaker Object which has PnBall to depict */
    protected BallPnMaker ballMaker;
    /** Pointer to PnBall which is responsible to hold the Data */
    protected PnBall ball;
    /** Pointer to own PnBallsAnimator; Relevant to delete self */
    protected PnBallsAnimator myself = this;
    // flag for animator activity
    private volatile boolean busy;
    // time to stay in one position
    private int movePerformance;

    /**
     * Constructor PnBallsAnimator PnBallsAnimator to animate PnBalls
     * 
     * @param myVisualizer VisualizerPn
     * @param ballMaker BallsMaker Object with ball to animate as Shape
     */
    public PnBallsAnimator(VisualizerPN myVisualizer, BallPnMaker ballMaker) {
        this.myVisualizer = myVisualizer;
        this.ballMaker = ballMaker;
        ball = (PnBall) ballMaker.getLeviObject();

        // calculate sleeptimes
        myVisualizer.getLearningComponent().getSimulator();
        movePerformance = leviSimulator.SLEEPUNIT / 10; // in ms
        movePerformance *= myVisualizer.getLearningComponent().getSimulator().getSleepFactor();

    }

    /**
     * run method for Animation-Thread Thread animates moving from source to target. All values in Ball are transported
     */
    @Override
    public void run() {

        if (leviComponent.isTraceActive()) System.out.println("CALL PnBallsAnimator.run:");
        busy = true;
        try {
            PnProcess proc;
            PnBufferInt buff;

            // determine process and buff for ball
            if (ball.getStartPort().getConnectedObject() instanceof PnProcess) {
                // A ball joins a process and a buffer: if the start end is not a process the
                // target end must be, and the other end must be the buffer, otherwise a cast fails
                // and the catch block ends the run.
                proc = (PnProcess) ball.getStartPort().getConnectedObject();
            } else {
                proc = (PnProcess) ball.getTargetPort().getConnectedObject();
            }
            if (ball.getTargetPort().getConnectedObject() instanceof PnBufferInt) {
                buff = (PnBufferInt) ball.getTargetPort().getConnectedObject();
            } else {
                buff = (PnBufferInt) ball.getStartPort().getConnectedObject();
            }

            while (!ball.getValues().isEmpty()) {
                // move value if token has been send to buffer
                if (ball.getTargetPort().getConnectedObject() instanceof PnBufferInt) {
                    // There is one trip per value in the ball. A target buffer loses one value
                    // before the trip, and a start buffer gains one only after the trip completes.
                    buff.removeValue();
                }

                // While this flag is set, ProcessPNMaker hides the blocked label of the process.
                proc.setBallOnTransport(true);
                ball.setBallOnStart();
                ballMaker.init();
                // Makes GUI a bit more clean
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        myVisualizer.repaint();
                    }});
                while (!ball.isArrived()) {

                    ballMaker.moveBall();
                    // Calc speed for Transport
                    myVisualizer.getLearningComponent().getSimulator();
                    // The sleep time is re-read every step, so a changed sleep factor takes effect
                    // mid-trip. The unit is divided before scaling, so the remainder is lost: a
                    // unit of 25 with factor 3 gives 2 * 3 = 6 ms, not 7.
                    movePerformance = leviSimulator.SLEEPUNIT / 10; // in ms
                    movePerformance *= myVisualizer.getLearningComponent().getSimulator().getSleepFactor();
                    Thread.sleep(movePerformance);

                    // invokeAndWait paints on the event thread and blocks until the paint is done,
                    // so frames cannot queue up faster than they are painted.
                    EventQueue.invokeAndWait(new Runnable() {
                        public void run() {
                            myVisualizer.repaint();
                        }});
                }
                // cancel() clears busy from another thread, and this check is made only after the
                // ball arrives. The break skips endTransport but not the display removal below.
                if (!busy) {
                    break; // cancelled: cancelAnimation ends the transport
                }
                // Each completed trip consumes exactly one value, and the outer loop ends when
                // none remain.
                ball.getValues().removeFirst();
                // add value if token has been taken from buffer
                if (ball.getStartPort().getConnectedObject() instanceof PnBufferInt) {
                                ((PnBufferInt) ball.getStartPort().getConnectedObject()).addValue();
                            }
            }
            if (busy) {
                endTransport(proc);
            }

            // remove ball from Display
            EventQueue.invokeLater(new Runnable() {
                // Inside this Runnable, this is the Runnable, so the field myself names the
                // animator to remove.
                public void run() {
                    ((ModelVisualizerPN) myVisualizer.getModelVisualizer()).removeBall(ball);
                    ((ModelVisualizerPN) myVisualizer.getModelVisualizer()).removeAnimator(myself);
                }});
        } catch (Exception e) {
            if (e.getMessage() != null) {
                System.out.println("ERROr (PnBallsAnimator.run)" + e.getMessage());
            }
        }
        // This is reached on every path, including after an exception.
        busy = false;
        if (leviComponent.isTraceActive()) System.out.println("END PnBallsAnimator.run:");
    }

    /**
     * endTransport
     * 
     * The ending of a transport: the process goes on with its next substep once the substep that sent or
     * received the ball is completed and not blocked; a loop whose body is not finished goes on first
     * 
     * @param proc PnProcess which sent or received the ball
     */
    public void endTransport(PnProcess proc) {
        // The substep advances at most once per transport, because the arrived-or-sent flag is set
        // together with the advance. A blocked or incomplete substep stays current.
        proc.setBallOnTransport(false);
        if ((!proc.isBallArrivedOrSended()) && (!proc.isBlocked()) && proc.getCurrentSubstep().isCompleted()) {
            proc.setNextCurrentSubstep();
            proc.setBallArrivedOrSended(true);
        }
    }

    /**
     * cancel
     * 
     * Remove values and end Thread. Ball should not arrive
     */
    public void cancel() {
        // Clearing the values ends the outer loop of run, and busy false keeps run from calling
        // endTransport, so the process keeps its current substep.
        while (!ball.getValues().isEmpty()) {
            ball.getValues().removeFirst();
        }
        ball.setBallOnEnd();
        busy = false;

        // remove ball from Display
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                 ((ModelVisualizerPN) myVisualizer.getModelVisualizer()).removeBall(ball);
                 ((ModelVisualizerPN) myVisualizer.getModelVisualizer()).removeAnimator(myself);
             }});
    }

    /**
     * isBusy
     * 
     * return busy flag
     * 
     * @return boolean busy if TRUE
     */
    public boolean isBusy() {
        return (busy);
    }
    
    /**
     * getBall
     *
     * @return PnBall associated with this Transport
     */
    public PnBall getBall()
    {
        return(ball);
    }
}
