package MelnoVik.Simulator;

/**
The monitor on which the simulator thread waits while the simulation is suspended.<br>
@param  suspended  true while the simulator thread has to wait
*/
public class leviSuspendRequestor
{
private boolean suspended = true;

  /** suspend (true) or resume (false) the waiting thread. */
  public synchronized void set(boolean b)
    {
      suspended = b;
      notifyAll();
    }

  /** wait until the simulation is resumed; an interrupt ends the waiting. */
  public synchronized void waitForResume() throws InterruptedException
    {
      while (suspended)
        {
          wait();
        }
    }
}
