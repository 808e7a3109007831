package MelnoVik.Simulator;

/**
The simulation clock of the leviSimulator.<br>
@param  time  the actual simulation time
@param  step  the duration of one simulation step
*/
public class leviTimer
{
private int time = 0;
private int step = 1;

  public void reset()
    {
      time = 0;
    }

  public void nextTime()
    {
      time += step;
    }

  public void previousTime()
    {
      time -= step;
    }

  public void setStep(int step)
    {
      this.step = step;
    }

  public int getStep()
    {
      return step;
    }

  public int getTime()
    {
      return time;
    }

  /** the actual time as the text of the time label. */
  public String getTimeDigital()
    {
      return "t = " + time;
    }
}
