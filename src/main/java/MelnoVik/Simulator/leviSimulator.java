package MelnoVik.Simulator;

import MelnoVik.leviComponent;

import java.awt.EventQueue;

/**
As base class leviSimulator provides:<br>
@param  timer  is the model simulation timer, contains actual time, time step duration  ...
                && and methods to change this interval
@param  stopRequested   will tack states of a active simulation, set if stop is requested
@param  suspender       for allow suspend funktions
@param  nextStopTime    the next stoptime for one step forward or backward
@param  backward        match if the actual simulation operation is step back
@param  foreward        match if the actual simulation operation is step forward
@param  play            match if the actual simulation operation is run
@param  pause           match if the actual simulation operation is pause
@param  stop            match if the actual simulation operation is stop
*/
public class leviSimulator extends Thread
{
// CONSTANTS --------------------------------------------------------------------
public static final int STEPWIDTH;
public static int      SLEEPUNIT;
public static final int MAXSLEEPFACTOR;
public static int      MINSLEEPFACTOR;

static
{
  STEPWIDTH = 1;
  SLEEPUNIT = 200;   //  mSec
  MAXSLEEPFACTOR = 30;
  MINSLEEPFACTOR = 1;
}

// Class leviSimulator Field ---------------------------------------------------------
private leviComponent learningComponent;
private leviTimer timer = new leviTimer();
private boolean stopRequested;
private leviSuspendRequestor suspender;
private int nextStopTime;
protected int sleepFactor;
private boolean backward;
private boolean foreward;
private boolean play;
private boolean pause;
private boolean stop;


// Class leviSimulator - CONSTRUCTOR ----------------------------------------------
public leviSimulator()
{
	timer.setStep(STEPWIDTH);
  suspender = new leviSuspendRequestor();
  stopRequested = false;
  nextStopTime = 0;
  // Starts in the middle of the speed range: 30 / 2 = 15, which is 15 * 200 = 3000 ms per step.
  sleepFactor = MAXSLEEPFACTOR / 2;
  backward = false;
  foreward = false;
  play = false;
  pause = false;
  stop = true;
  learningComponent = null;
}

//  CONSTRUCTOR ----------------------------------------------
public leviSimulator(leviComponent learningComponent)
{
	this();
  this.learningComponent = learningComponent;
  Integer sf = (Integer)learningComponent.getConfiguration().getSettingByKey("SleepFactor");
  // A configured value is used as it is, even outside MINSLEEPFACTOR to MAXSLEEPFACTOR. The speed
  // controls then move it by one per call.
  if (sf != null) this.sleepFactor = sf.intValue();
}

// Class leviSimulator - METHODs ---------------------------------------------------
  public void init()
    {
      timer.reset();
      nextStopTime = 0;
    }

  public boolean executeStep()
    {

      return true;
    }

  public void executeStepBack()
    {
    }


//leviSimulator Thread --------------------------------------------------------------
  public void run()
  {
   if(leviComponent.isTraceActive())
   System.out.println("CALL leviSimulator.run:");
   while (!this.isStopRequested())
    {
      try 
       {
	    // The first wait blocks while the simulation is paused or stopped. When the target time of
	    // a single step is reached, the thread suspends itself and the second wait blocks before
	    // another step can run. Play sets the target to -1, so this check does not stop it while
	    // time stays non-negative.
	    suspender.waitForResume();
        if (timer.getTime() == this.getNextStopTime())
          {
            suspender.set(true);
          }
        suspender.waitForResume();
        if (this.isForeward())
          {
            this.executeStep();
            timer.nextTime();
          }
        else if (this.isBackward())
          {
            this.executeStepBack();
            timer.previousTime();
          }
	    // The redraw is posted to the Swing event thread, because Swing components must be changed
	    // there and not from this simulation thread.
	    EventQueue.invokeLater
		  (
		     new Runnable()
		     {
		        public void run()
		        {
		           getLearningComponent().getVisualizer().visualize();
		        }
		     }
		  );
	    // Waits SLEEPUNIT * sleepFactor, for example 200 * 15 = 3000 ms. It then keeps waiting
	    // while the visualizer reports busy, so steps never outrun drawing.
	    this.sleep(SLEEPUNIT * sleepFactor);
        while (this.getLearningComponent().getVisualizer().isBusy())
          {
            this.sleep( SLEEPUNIT * sleepFactor);
          }
       }
      catch (InterruptedException e)
      {
      }
    }
   if(leviComponent.isTraceActive())
   System.out.println("END leviSimulator.run !!!!");
  }


//leviSimulator Operator (simulation) -----------------------------------------------
  public void playSimulation()
  {
    // Playing from time 0 resets the timer and stop time first.
    if(timer.getTime() == 0 )
      {
       init();
      }
    this.setNextStopTime(-1);
    foreward = true;
    backward = false;
    play  = true;
    pause = false;
    stop  = false;
    suspender.set(false);
   }

  public void stopSimulation()
  {
  // Suspends before resetting, so the thread cannot take a step while init runs. The interrupt
  // wakes it from sleep.
  suspender.set(true);
  this.init();
  foreward = false;
  backward = false;
  play  = false;
  pause = false;
  stop  = true;
  this.interrupt();
  }

  public void pauseSimulation()
  {
  suspender.set(true);
  play  = false;
  pause = true;
  stop  = false;
  this.interrupt();
  }

  public void stepForwardSimulation()
  {
  if(this.getTimer().getTime() ==0)
  {
   this.init();
  }
    // Target is one step ahead, for example time 4 with step 1 gives 5. The thread runs that step
    // and then suspends itself at the stop-time check.
    int nextTime = this.getTimer().getTime() + this.getTimer().getStep();
    this.setNextStopTime(nextTime);
    foreward = true;
    backward = false;
    play  = false;
    pause = true;
    stop  = false;
    suspender.set(false); // after the direction: the thread must not step back
    this.interrupt();
  }

  public void stepBackwardSimulation()
  {
    // At time 0 there is nothing to step back to, so the call does nothing.
    if (this.getTimer().getTime() > 0)
      {
        int backTime = this.getTimer().getTime() - this.getTimer().getStep();
        this.setNextStopTime(backTime);
        backward = true;
	      foreward = false;
	      play  = false;
        pause = true;
        stop  = false;
        suspender.set(false);
        this.interrupt();
      }
  }


  public void speedupSimulation()
    {
      // A lower factor means a shorter sleep and a faster simulation. The factor never goes below
      // MINSLEEPFACTOR here.
      if (sleepFactor > MINSLEEPFACTOR)
        {
          sleepFactor --;
        }
    }

  public void slowdownSimulation()
    {
      // Never raises the factor above MAXSLEEPFACTOR.
      if (sleepFactor < MAXSLEEPFACTOR)
        {
          sleepFactor ++;
        }
    }

  public void requestStop()
    {
      // Ends the run loop for good. A finished Thread cannot be started again.
      this.stopRequested = true;
      this.interrupt();
    }

  protected void requestSuspend()
    {
      suspender.set(true);
    }

  protected void requestResume()
    {
      suspender.set(false);
    }

//leviSimulator SETTER --------------------------------------------------------------
  public void setLearningComponent(leviComponent c)
  {
	learningComponent = c;
  }

  public void setNextStopTime(int time)
    {
      nextStopTime = time;
    }

  public void setBackward(boolean b)
    {
      backward = b;
    }

  public void setForeward(boolean b)
    {
      foreward = b;
    }

   public void setPlay(boolean b)
    {
      play = b;
    }

   public void setPause(boolean b)
    {
      pause = b;
    }

  public void setStop(boolean b)
    {
      stop = b;
    }

//leviSimulator GETTER --------------------------------------------------------------

  public leviComponent getLearningComponent()
    {
      return learningComponent;
    }

  public boolean isStopRequested()
    {
      return stopRequested;
    }

  public leviTimer getTimer()
    {
      return timer;
    }

  public leviSuspendRequestor getSuspender()
    {
      return suspender;
    }

  public int getNextStopTime()
    {
      return nextStopTime;
    }

  public boolean isBackward()
    {
      return backward;
    }

  public boolean isForeward()
    {
      return foreward;
    }

  public boolean isPlay()
    {
      return play;
    }

  public boolean isPause()
    {
      return pause;
    }

  public boolean isStop()
    {
      return stop;
    }

  public int getSleepFactor()
    {
      return sleepFactor;
    }

}
