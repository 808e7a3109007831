package ZalsaLia.Model;

import MelnoVik.Model.leviObject;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;

import bsh.EvalError;
import bsh.Interpreter;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * A process node with four ports for buffers and an ordered list of substeps. Each simulate call
 * is one time unit; variables live in a BeanShell interpreter, and a history of states allows
 * stepping back.
 */
public class PnProcess extends leviObject implements PnNodeInterface{

	public static final int MAXNUMOFSUBSTEP = 20;
	public static final int MAXNAMELEN = 20;
	public static final int MAXNUMBERLEN = 4;
	public static final int MAXEXPRESSIONLEN = 30;
	public static final int DEFAULTHEIGHT = 100;
	public static final int DEFAULTWIDTH = 100;

	/**
	 * Ports are indexed by PnPort.TOP, BOTTOM, LEFT and RIGHT, so these constants must lie in
	 * 0..MAXPORTS-1.
	 */
	public static final int MAXPORTS = 4;

	/**
	 * Init substeps come first, at 0..cntInitSubsteps-1, and loop substeps follow directly after
	 * them; the counters must always match this layout.
	 */
	private ArrayList substeps;

	//  number of stages
	private int cntInitSubsteps;
	private int cntLoopSubsteps;

	// ports for incoming or outgoing buffers
	private PnPort[] ports;


	// attributes for simulation
	// current Stage of the process
	private int currentSubstep;
	/**
	 * Time units spent on the current substep; the substep executes when this reaches its time
	 * units, e.g. on the third call for 3 units.
	 */
	private int currentUsedTime;
	private Interpreter interpreter;
	/**
	 * Set when a for body was left unfinished, so the next execution resumes the body instead of
	 * restarting the loop.
	 */
	private boolean forWasBlocked;
	private boolean loopSkipped;	// the condition of a for or while substep was false on entry
	private boolean whileWasBlocked;
	private boolean sequenceWasBlocked;
	private boolean ballOnTransport;
	private boolean ballArrivedOrSended;
	private Iterator blockedSubstageSequence;

	// history of the process
	private ArrayList history;


	// constructors
	public PnProcess(ComponentPN component) {
		super(component,"New", 0, 0);
		//position ports
		ports = new PnPort[MAXPORTS];
		ports[PnPort.TOP] = new PnPort(component, "PortTop", this.getTopY(), this.getLeftX()+this.getWidth()/2, PnPort.TOP, true);
		ports[PnPort.BOTTOM] = new PnPort(component, "PortBottom", this.getTopY()+this.getHeight(), this.getLeftX()+this.getWidth()/2, PnPort.BOTTOM, true);
		ports[PnPort.LEFT] = new PnPort(component, "PortLeft", this.getTopY()+this.getHeight()/2, this.getLeftX(), PnPort.LEFT, true);
		ports[PnPort.RIGHT] = new PnPort(component, "PortRight", this.getTopY()+this.getHeight()/2, this.getLeftX()+this.getWidth(), PnPort.RIGHT, true);
		// initialise substeps
		substeps = new ArrayList();
		// init atributes for simulation
		currentSubstep = 0; 			// the process is in the first initial stage
		cntInitSubsteps = 0; 			// the process has no stages
		cntLoopSubsteps = 0; 			// the process has no loop stages
		currentUsedTime = 0; 			// no time unit has been used
		forWasBlocked = false;
		ballOnTransport = false;
		ballArrivedOrSended = false;
		interpreter = new Interpreter();
		history = new ArrayList();		// history empty
		// setWidth and setHeight are overridden to move the ports, so they must run after the
		// ports exist; they also recentre the ports that were placed with the earlier size.
		this.setWidth(DEFAULTWIDTH);
		this.setHeight(DEFAULTHEIGHT);
	}
 // end of PnProcess
	//
	//
	public PnProcess(ComponentPN component, String name, int topy, int leftx) {
		super(component, name, topy, leftx);
		//position ports
		ports = new PnPort[MAXPORTS];
		ports[PnPort.TOP] = new PnPort(component, "PortTop", topy, leftx+this.getWidth()/2, PnPort.TOP, true);
		ports[PnPort.BOTTOM] = new PnPort(component, "PortBottom", topy+this.getHeight(), leftx+this.getWidth()/2, PnPort.BOTTOM, true);
		ports[PnPort.LEFT] = new PnPort(component, "PortLeft", topy+this.getHeight()/2, leftx, PnPort.LEFT, true);
		ports[PnPort.RIGHT] = new PnPort(component, "PortRight", topy+this.getHeight()/2, leftx+this.getWidth(), PnPort.RIGHT, true);
		//initialise substeps
		substeps = new ArrayList();
		// init atributes for simulation
		currentSubstep = 0; 			// the process is in the first initial stage
		cntInitSubsteps = 0; 			// the process has no stages
		cntLoopSubsteps = 0; 			// the process has no loop stages
		currentUsedTime = 0; 			// no time unit has been used
		forWasBlocked = false;
		ballOnTransport = false;
		ballArrivedOrSended = false;
		interpreter = new Interpreter();
		history = new ArrayList();		// history empty
		this.setWidth(DEFAULTWIDTH);
		this.setHeight(DEFAULTHEIGHT);
	}
 // end of PnProcess
	//
	//
	public PnProcess(ComponentPN component, String name, int id, int topy, int leftx) {
		super(component, name, id, topy, leftx);
		//position ports
		ports = new PnPort[MAXPORTS];
		ports[PnPort.TOP] = new PnPort(component, "PortTop", topy, leftx+this.getWidth()/2, PnPort.TOP, true);
		ports[PnPort.BOTTOM] = new PnPort(component, "PortBottom", topy+this.getHeight(), leftx+this.getWidth()/2, PnPort.BOTTOM, true);
		ports[PnPort.LEFT] = new PnPort(component, "PortLeft", topy+this.getHeight()/2, leftx, PnPort.LEFT, true);
		ports[PnPort.RIGHT] = new PnPort(component, "PortRight", topy+this.getHeight()/2, leftx+this.getWidth(), PnPort.RIGHT, true);
		//initialise substeps
		substeps = new ArrayList();
		// init atributes for simulation
		currentSubstep = 0; 			// the process is in the first initial stage
		cntInitSubsteps = 0; 			// the process has no stages
		cntLoopSubsteps = 0; 			// the process has no loop stages
		currentUsedTime = 0; 			// no time unit has been used
		forWasBlocked = false;
		ballOnTransport = false;
		ballArrivedOrSended = false;
		interpreter = new Interpreter();
		history = new ArrayList();		// history empty
		this.setWidth(DEFAULTWIDTH);
		this.setHeight(DEFAULTHEIGHT);
	}
 // end of PnProcess
	//
	//
	public PnProcess(ComponentPN component, String name, int id, int topy, int leftx, int width, int height) {
		super(component, name, id, topy, leftx, width, height);
		// This constructor takes the given size, so the ports are placed from it and no default
		// size is applied.
		ports = new PnPort[MAXPORTS];
		ports[PnPort.TOP] = new PnPort(component, "PortTop", topy, leftx+width/2, PnPort.TOP, true);
		ports[PnPort.BOTTOM] = new PnPort(component, "PortBottom", topy+height, leftx+width/2, PnPort.BOTTOM, true);
		ports[PnPort.LEFT] = new PnPort(component, "PortLeft", topy+height/2, leftx, PnPort.LEFT, true);
		ports[PnPort.RIGHT] = new PnPort(component, "PortRight", topy+height/2, leftx+width, PnPort.RIGHT, true);
		//initialise substeps
		substeps = new ArrayList();
		// init atributes for simulation
		currentSubstep = 0; 			// the process is in the first initial stage
		cntInitSubsteps = 0; 			// the process has no stages
		cntLoopSubsteps = 0; 			// the process has no loop stages
		currentUsedTime = 0; 			// no time unit has been used
		forWasBlocked = false;
		ballOnTransport = false;
		ballArrivedOrSended = false;
		interpreter = new Interpreter();
		history = new ArrayList();		// history empty
	}
 // end of PnProcess
	//
	//
	public void init () {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.init: ");
		currentSubstep = 0; 		// the process is in the first initial stage
		currentUsedTime = 0; 		// no time unit has been used
		forWasBlocked = false;
		whileWasBlocked = false;
		ballOnTransport = false;
		ballArrivedOrSended = false;
		// A fresh interpreter drops every variable of the previous run.
		interpreter = new Interpreter();
		for (Object substep : substeps)
			((PnSubstep) substep).setCompleted(false);
		// With the history cleared, stepping back cannot go before the start of the run.
		history.clear();
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.init");
	}
 // end of init
	//
	//
	public boolean simulate (int time) {
		boolean executionOK = true;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.simulate: process="+
						this.getName()+" time="+time+" used="+this.getCurrentSubstepUsedTime()+
						" remaining="+this.getCurrentSubstepRemainingTime());
		// increment time units
		currentUsedTime++;
		// not blocked on send or wait
		if(!this.isBlocked()) {
			// no time remaining for the current stage
			if(this.getCurrentSubstepRemainingTime() == 0) {
				// store state in history
				history.add(this.getProcessState(time));
				executionOK = executeSubstep(this.getCurrentSubstep());
				if(executionOK) {
					// the executed part of an if stage decides about wait or send
					PnSubstep lastSubstep;
					if(this.getCurrentSubstep().expressionType == PnSubstep.IFEXPR) {
						lastSubstep = ((PnSubstepIf)this.getCurrentSubstep()).getLastExecutedPart();
					} else {
						lastSubstep = this.getCurrentSubstep();
					}
					// execution OK, set next stage to current
					boolean blocked = false;
					if(this.getCurrentSubstep().isCompleted()) {
						// A loop whose condition was false on entry never ran its body, so a wait
						// or send in that body must not hold the process. A null last part, where
						// nothing was executed, never blocks.
						if(lastSubstep != null && !loopSkipped) {
							// After a completed send or wait the process stays on this substep and
							// the used time is not reset; setNextCurrentSubstep moves it on.
							if(lastSubstep.hasWait() || lastSubstep.hasSend()) {
								blocked = true;
							}
						}
						if(!blocked) {
							currentSubstep = this.getNextSubstep();
							currentUsedTime = 0;
						}
					} else {
						// The substep is not finished yet, so this unit is taken back; the
						// remaining time stays 0 and the substep is tried again on the next call.
						currentUsedTime--;
					}
				} // if(executionOK)
			}
		} // if(!this.isBlocked())
		else {
			// While the current substep is blocked, time does not run for it.
			currentUsedTime--;
		}
		if(leviComponent.isTraceActive()) {
			Iterator h = history.iterator();
			System.out.println("State history:");
			while(h.hasNext()) {
				PnProcessState state = (PnProcessState)h.next();
				System.out.print("id="+state.getProcessId()+" time= "+state.getTime());
				System.out.print(" cS="+state.getCurrentSubstep()+" cUT="+state.getCurrentUsedTime());
				System.out.print(" fWB="+state.getForWasBlocked());
				System.out.print(" -> ");
				ArrayList variables = state.getVariablesStates();
				for(int i=0;i<variables.size();i++)
					System.out.print(" "+((PnVariableState)variables.get(i)).getName()+"="+((PnVariableState)variables.get(i)).getValue().toString());
				System.out.println();
			}
			System.out.println("END PnProcess.simulate process="+
							this.getName()+"\n");
			return executionOK;
		}
		return executionOK;
	}
	//
	//
	public void goStepBack (int time) {
		if(leviComponent.isTraceActive()) {
			System.out.println("State history:");
			Iterator h = history.iterator();
			while(h.hasNext()) {
				PnProcessState state = (PnProcessState)h.next();
				System.out.print("id="+state.getProcessId()+" time= "+state.getTime());
				System.out.print(" cS="+state.getCurrentSubstep()+" cUT="+state.getCurrentUsedTime());
				System.out.print(" fWB="+state.getForWasBlocked());
				System.out.print(" -> ");
				ArrayList variables = state.getVariablesStates();
				for(int i=0;i<variables.size();i++)
					System.out.print(" "+((PnVariableState)variables.get(i)).getName()+"="+((PnVariableState)variables.get(i)).getValue().toString());
				System.out.println();
			}
			System.out.println("CALL PnProcess.goStepBack: process="+
							this.getName()+" time="+time+" used="+this.getCurrentSubstepUsedTime()+
							" remaining="+this.getCurrentSubstepRemainingTime());
		}
		if(!history.isEmpty()) {
			// get the last History step to execute it again and remove it from History
			PnProcessState state = (PnProcessState)history.get(history.size()-1);
			if(leviComponent.isTraceActive())
				System.out.println("State gefunden: time="+state.getTime());

			// if simulation time of current state is equal to simulation time - 1 execute current state again
			// else nothing has to be done
			if (state.getTime() == time - 1) {
				currentSubstep = state.getCurrentSubstep();
				currentUsedTime = state.getCurrentUsedTime()-1;
				forWasBlocked = state.getForWasBlocked();
				whileWasBlocked = state.getWhileWasBlocked();

				// update simulation values
				if(!state.getVariablesStates().isEmpty()) {
					ArrayList variables = state.getVariablesStates();
					for(int i=0;i<variables.size();i++) {
						try {
							interpreter.set(((PnVariableState)variables.get(i)).getName(),
											((PnVariableState)variables.get(i)).getValue());
						} catch (EvalError e) {
           			    String errorMsg = String.format(getLearningComponent().
                                                getRessources().getResourceByKey("dlg.errortext.35"),
											this.getName());
				        String errorTitle = getLearningComponent().
            				                    getRessources().getResourceByKey("dlg.error.title")+
												   " (PnProcess)";
				        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),errorMsg,
								      errorTitle, JOptionPane.ERROR_MESSAGE);
						}
					}
				}
				history.remove(history.size()-1);
			} else {
				// The last entry is older, so only the increment of that unit is taken back;
				// blocked units were already taken back in simulate.
				if (!this.getCurrentSubstep().isBlocked()) {
					currentUsedTime--;
				}
			}
		} else if (!this.isBlocked()) {
			// With an empty history the same rule applies: undo the unit only if it was counted.
			currentUsedTime--;
		}
		if(leviComponent.isTraceActive()) {
			System.out.println("State history:");
			Iterator h = history.iterator();
			while(h.hasNext()) {
				PnProcessState state = (PnProcessState)h.next();
				System.out.print("id="+state.getProcessId()+" time= "+state.getTime());
				System.out.print(" cS="+state.getCurrentSubstep()+" cUT="+state.getCurrentUsedTime());
				System.out.print(" fWB="+state.getForWasBlocked());
				System.out.print(" -> ");
				ArrayList variables = state.getVariablesStates();
				for(int i=0;i<variables.size();i++)
					System.out.print(" "+((PnVariableState)variables.get(i)).getName()+"="+((PnVariableState)variables.get(i)).getValue().toString());
				System.out.println();
			}
			System.out.println("END PnProcess.goStepBack: process="+
							this.getName()+" time="+time+" used="+this.getCurrentSubstepUsedTime()+
							" remaining="+this.getCurrentSubstepRemainingTime());
		}
	}
	//
	//
	public boolean executeSubstep (PnSubstep stage) {
		int ret;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.executeSubstep: expression="+stage.getExpression());
		// Nested calls from evalComplex reset these flags too, so after a step they describe the
		// last substep executed.
		ballArrivedOrSended = false;
		loopSkipped = false;
		// Complex substeps without wait or send are handled below like simple ones, with BeanShell
		// evaluating the whole expression; only wait and send need the step-by-step evaluation in
		// evalComplex.
		if(stage.isComplex() && (stage.hasWait() || stage.hasSend())) {
			ret = evalComplex(stage);
		} else if (stage.hasSend()) {
			ret = evalSend(stage);
		} else if (stage.hasWait()) {
			ret = evalWait(stage);
		} else if (stage.hasPrint()) {
			ret = evalPrint(stage);
		} else {
			try {
				interpreter.eval(stage.getExpression());
				stage.setCompleted(true);
				ret = 0;
			} catch (EvalError e) {
	            String errorMsg = String.format(getLearningComponent().
                                getRessources().getResourceByKey("dlg.errortext.32"),
									           this.getName(),stage.getExpression());
	            final String aErrorTitle = getLearningComponent().
            	                           getRessources().getResourceByKey("dlg.error.title")+
											" (PnProcess)";
				final String aErrorMsg = errorMsg;
				try {
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
	                        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
															aErrorMsg,
						        				            aErrorTitle, JOptionPane.ERROR_MESSAGE);
						}
					});
				} catch (Exception y) {
					System.out.println("ERROr (PnProcess.executeSubstep)"+y.getMessage());
				}
				ret = -1;
			}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.executeSubstep expression="+stage.getExpression());
		if (ret == 0)
			return true;
		else
			return false;
	}
	//
	//
	public int evalSend(PnSubstep stage) {
		int ret;
		Integer value = Integer.valueOf("0");
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.evalSend: ("+stage.getExpression()+") "+
			                   " target=<"+stage.getSendTarget()+"> source=<"+stage.getSendSource()+
			                   "> value=<"+stage.getSendValue()+">");
		PnBufferInt target = this.getOutBufferByName(stage.getSendTarget());
		if(target != null) {
			// A blocked stage sends nothing and stays incomplete, yet the result is still 0, so
			// simulate retries it next unit instead of reporting an error.
			if(!stage.isBlocked()) {
				if(!stage.isSendConstant()) {
					try {
						// The source variable must hold an Integer; an unset variable and a value
						// of another type are reported through the same error.
						value = (Integer)interpreter.get(stage.getSendSource());
						if(value == null)
							throw new EvalError(stage.getSendSource(), null, null);	// the variable is not set
					} catch (EvalError | ClassCastException e) {
		                String errorMsg = String.format(getLearningComponent().
                                            getRessources().getResourceByKey("dlg.errortext.36"),
													   stage.getSendSource(),this.getName());
						final String aErrorTitle = getLearningComponent().
            	                           				getRessources().getResourceByKey("dlg.error.title")+
													" (PnProcess)";
				        final String aErrorMsg = errorMsg;
      				    try {
							// invokeAndWait shows the dialog on the event dispatch thread and
							// holds this thread until it is closed; it must not be called from the
							// event dispatch thread itself.
							EventQueue.invokeAndWait(new Runnable() {
								public void run() {
	      			                JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
																aErrorMsg,
									            				    aErrorTitle,
																	JOptionPane.ERROR_MESSAGE);
								}
							});
						} catch (Exception y) {
						    System.out.println("ERROr (PnProcess.evalSend)"+y.getMessage());
						}
						return -1;					}
				} else {
					// sendValue is constant, so the buffer got a constant value, no variable
					value = stage.getSendValue();
				}
				target.sendBuffer(value);
				stage.setCompleted(true);
			}
			if(leviComponent.isTraceActive())
				System.out.println("END PnProcess.evalSend stage="+stage.getExpression());
			ret = 0;
		} else {
	        String errorMsg = String.format(getLearningComponent().
                        getRessources().getResourceByKey("dlg.errortext.37"),
							   stage.getSendTarget(),this.getName());
			final String aErrorTitle = getLearningComponent().
            	                           				getRessources().getResourceByKey("dlg.error.title")+
													" (PnProcess)";
			final String aErrorMsg = errorMsg;
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
			            JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
															aErrorMsg,
				        				            aErrorTitle, JOptionPane.ERROR_MESSAGE);
					}
				});
			} catch (Exception y) {
			    System.out.println("ERROr (PnProcess.evalSend)"+y.getMessage());
			}
			ret = -1;
		}
		return ret;
	}
	//
	//
	public int evalPrint(PnSubstep stage) {
		int ret;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.evalPrint: ("+stage.getExpression()+"> source=<"+
								stage.getPrintSource()+")");
		String errorMsg = String.format(getLearningComponent().
                        getRessources().getResourceByKey("dlg.errortext.55"),
												this.getName());
		final String aErrorTitle = getLearningComponent().
            	                           				getRessources().getResourceByKey("dlg.warning.title")+
													" (PnProcess).";
		final String aErrorMsg = errorMsg;
		try {
			// The print source is never evaluated; the step only shows this notice and counts as
			// done.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
			        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
															aErrorMsg,
				        				            aErrorTitle,
													JOptionPane.ERROR_MESSAGE);
				}
			});
		} catch (Exception y) {
		    System.out.println("ERROr (PnProcess.evalPrint)"+y.getMessage());
		}
		stage.setCompleted(true);
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.evalPrint "+stage.getExpression());
		ret = 0;
		return ret;
	}
	//
	//
	public int evalWait(PnSubstep stage) {
		int ret;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.evalWait: ("+stage.getExpression()+") "+
			                   " target=<"+stage.getWaitTarget()+"> source=<"+stage.getWaitSource()+">");
		PnBufferInt source = this.getInBufferByName(stage.getWaitSource());
		if(source != null) {
			// As with send, a blocked stage reads nothing and stays incomplete but returns 0.
			if(!stage.isBlocked()) {
				Integer value = source.waitBuffer();
				try {
					interpreter.set(stage.getWaitTarget(),value);
					stage.setCompleted(true);
				} catch (EvalError e) {
	                String errorMsg = String.format(getLearningComponent().
                                        getRessources().getResourceByKey("dlg.errortext.38"),
											   stage.getWaitTarget(),this.getName());
					final String aErrorTitle = getLearningComponent().
            	                           				getRessources().getResourceByKey("dlg.error.title")+
													" (PnProcess)";
					final String aErrorMsg = errorMsg;
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
					        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
																aErrorMsg,
				        				                aErrorTitle,
														JOptionPane.ERROR_MESSAGE);
							}
						});
					} catch (Exception y) {
					    System.out.println("ERROr (PnProcess.evalWait)"+y.getMessage());
					}
					return -1;
				}
			}
			if(leviComponent.isTraceActive())
				System.out.println("END PnProcess.evalWait "+stage.getExpression());
			ret = 0;
		} else {
			String errorMsg = String.format(getLearningComponent().
                        getRessources().getResourceByKey("dlg.errortext.61"),
								stage.getWaitSource(),this.getName());
			final String aErrorTitle = getLearningComponent().
            	                           				getRessources().getResourceByKey("dlg.error.title")+
													" (PnProcess)";
			final String aErrorMsg = errorMsg;
			try {
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
			        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
															aErrorMsg,
				        				            aErrorTitle,
													JOptionPane.ERROR_MESSAGE);
					}
				});
			} catch (Exception y) {
			    System.out.println("ERROr (PnProcess.evalWait)"+y.getMessage());
			}
			ret = -1;
		}
		return ret;
	}
	//
	//
	public int evalComplex(PnSubstep stage) {
		boolean executionOK = true;
		int ret;
		Boolean conditionHolds;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.evalComplex: ("+stage.getExpression()+")");
		switch(stage.getExpressionType()) {
			case PnSubstep.IFEXPR :
				// if
				PnSubstepIf stageIf = (PnSubstepIf)stage;
				try {
					// The condition must evaluate to a Boolean.
					conditionHolds = (Boolean) interpreter.eval(stageIf.getCondition().getExpression());
					if(conditionHolds) {
						executionOK = executeSubstep(stageIf.getThanPart());
						if(executionOK)
							stageIf.setLastExecutedPart(PnSubstepIf.THAN);
					} else {
						if(stageIf.getElsePart() != null) {
							executionOK = executeSubstep(stageIf.getElsePart());
							if(executionOK)
								stageIf.setLastExecutedPart(PnSubstepIf.ELSE);
						} else {
							// With no else part nothing runs, but ELSE is still recorded as the
							// last executed part.
							stageIf.setLastExecutedPart(PnSubstepIf.ELSE);
						}
					}
				} catch (EvalError e) {
	                String errorMsg = String.format(getLearningComponent().
                                         getRessources().getResourceByKey("dlg.errortext.32"),
											   this.getName(),stageIf.getExpression());
					final String aErrorTitle = getLearningComponent().
	            	                           getRessources().getResourceByKey("dlg.error.title")+
											" (PnProcess)";
					final String aErrorMsg = errorMsg;
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
					            JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
																aErrorMsg,
				        				            			aErrorTitle,
																JOptionPane.ERROR_MESSAGE);
							}
						});
					} catch (Exception y) {
					    System.out.println("ERROr (PnProcess.evalComplex)"+y.getMessage());
					}
					return -1;
				}
				break;
			case PnSubstep.FOREXPR :
				// for
				PnSubstepFor stageFor = (PnSubstepFor)stage;
				try {
					// evaluate the loop initialisation only if the loop was not blocked before
					if(!forWasBlocked) {
						interpreter.eval(stageFor.getLoopInit().getExpression());
					} else {
						forWasBlocked = false;
					}
					// evaluate loop condition
					conditionHolds = (Boolean) interpreter.eval(stageFor.getLoopCondition().getExpression());
					if (conditionHolds) {
						// Every iteration that completes runs within this one execution; the loop
						// stops early only when the body fails or cannot complete.
						do {
							// The body's flag is cleared so it runs again; a body left unfinished
							// keeps its flag and its partial progress.
							if(stageFor.getLoopBody().isCompleted())
								stageFor.getLoopBody().setCompleted(false);
							executionOK = executeSubstep(stageFor.getLoopBody());
							// The step statement runs only after a completed body, so a resumed
							// iteration advances the loop variable once. Example: a body blocking
							// at i=1 leaves i at 1, and the next call finishes the body, then
							// steps to 2.
							if (stageFor.getLoopBody().isCompleted()) {
								interpreter.eval(stageFor.getLoopStatement().getExpression());
							}
							conditionHolds = (Boolean) interpreter.eval(stageFor.getLoopCondition().getExpression());
						}
						while(conditionHolds && executionOK && stageFor.getLoopBody().isCompleted());
						if(!stageFor.getLoopBody().isCompleted()) {
							// body uncompleted, proceed with the body next time
							forWasBlocked = true;
						}
					} else {
						stageFor.setCompleted(true);
						loopSkipped = true;
					}
				} catch (EvalError e) {
                    String errorMsg = String.format(getLearningComponent().
                                         getRessources().getResourceByKey("dlg.errortext.32"),
											   this.getName(),stageFor.getExpression());
					final String aErrorTitle = getLearningComponent().
	            	                           getRessources().getResourceByKey("dlg.error.title")+
											" (PnProcess)";
					final String aErrorMsg = errorMsg;
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
						        JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
																aErrorMsg,
				        										aErrorTitle,
																JOptionPane.ERROR_MESSAGE);
							}
						});
					} catch (Exception y) {
	                    System.out.println("ERROr (PnProcess.evalComplex)"+y.getMessage());
					}
					return -1;
				}
				break;
			case PnSubstep.WHILEEXPR :
				// while
				PnSubstepWhile stageWhile = (PnSubstepWhile)stage;
				try {
					// a loop body that was blocked before is finished first, whatever the condition says now
					conditionHolds = whileWasBlocked || (Boolean) interpreter.eval(stageWhile.getLoopCondition().getExpression());
					whileWasBlocked = false;
					if (conditionHolds) {
						do {
							if(stageWhile.getLoopBody().isCompleted())
								stageWhile.getLoopBody().setCompleted(false);
							executionOK = executeSubstep(stageWhile.getLoopBody());
							conditionHolds = (Boolean) interpreter.eval(stageWhile.getLoopCondition().getExpression());
						}
						while(conditionHolds && executionOK && stageWhile.getLoopBody().isCompleted());
						// body uncompleted, proceed with the body next time
						whileWasBlocked = !stageWhile.getLoopBody().isCompleted();
					} else {
						stageWhile.setCompleted(true);
						loopSkipped = true;
					}
				} catch (EvalError e) {
          			String errorMsg = String.format(getLearningComponent().
                                           getRessources().getResourceByKey("dlg.errortext.32"),
											   this.getName(),stageWhile.getExpression());
					final String aErrorTitle = getLearningComponent().
	            	                           getRessources().getResourceByKey("dlg.error.title")+
											" (PnProcess)";
					final String aErrorMsg = errorMsg;
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
		                    JOptionPane.showMessageDialog(getLearningComponent().getFrame(),
																aErrorMsg,
				        										aErrorTitle,
																JOptionPane.ERROR_MESSAGE);
							}
						});
					} catch (Exception y) {
	                    System.out.println("ERROr (PnProcess.evalComplex)"+y.getMessage());
					}
					return -1;
				}
				break;
			case PnSubstep.SEQUENCEEXPR :
				// sequence
				PnSubstepSequence stageSequence = (PnSubstepSequence)stage;
				PnSubstep substage;
				Iterator substages = stageSequence.getSequence().iterator();
				if(substages.hasNext()) {
					do {
						substage = (PnSubstep)substages.next();
						// Completed substages are skipped, so a resumed sequence continues at the
						// first unfinished one; the loop stops at the first substage that fails or
						// does not complete.
						if(!substage.isCompleted()) {
							executionOK = executeSubstep(substage);
						}
					} while(substages.hasNext() && executionOK && substage.isCompleted());
				}
				break;
			default:
				break;
		} // switch
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.evalComplex");
		if (executionOK)
			ret = 0;
		else
			ret = -1;
		return ret;
	}
	//
	//
	public void addInBuffer(PnBufferInt buffer, int align) {
		if(leviComponent.isTraceActive()) {
			System.out.print("CALL PnProcess.addInBuffer: buffer="+buffer.getName()+"("+buffer.getId()+") at ");
			switch(align) {
				case PnPort.TOP : System.out.println("TOP");
					break;
				case PnPort.BOTTOM : System.out.println("BOTTOM");
					break;
				case PnPort.LEFT : System.out.println("LEFT");
					break;
				case PnPort.RIGHT : System.out.println("RIGHT");
					break;
			}
		}
		// align must be 0..MAXPORTS-1; a connection already on that port is replaced without being
		// released.
		ports[align].setFree(false);
		ports[align].setConnectedObject(buffer);
		ports[align].setConnectType(PnPort.IN);
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.addInBuffer");
	}
	//
	//
	public void addOutBuffer(PnBufferInt buffer, int align) {
		if(leviComponent.isTraceActive()) {
			System.out.print("CALL PnProcess.addOutBuffer: buffer="+buffer.getName()+"("+buffer.getId()+") at ");
			switch(align) {
				case PnPort.TOP : System.out.println("TOP");
					break;
				case PnPort.BOTTOM : System.out.println("BOTTOM");
					break;
				case PnPort.LEFT : System.out.println("LEFT");
					break;
				case PnPort.RIGHT : System.out.println("RIGHT");
					break;
			}
		}
		ports[align].setFree(false);
		ports[align].setConnectedObject(buffer);
		ports[align].setConnectType(PnPort.OUT);
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.addOutBuffer");
	}
	//
	//
	public void removeOutBuffer(int bufferId) {
		if(leviComponent.isTraceActive())
			System.out.print("CALL PnProcess.removeOutBuffer: id="+bufferId);
		// Every out port connected to that id is freed; the connect type is left as it was.
		for(int i=0; i<MAXPORTS; i++) {
			if((!ports[i].isFree()) && ports[i].isOutConnection() &&
										ports[i].getConnectedObject().getId() == bufferId) {
				ports[i].setConnectedObject(null);
				ports[i].setFree(true);
			}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.removeOutBuffer");
	}
	//
	//
	public void removeInBuffer(int bufferId) {
		if(leviComponent.isTraceActive())
			System.out.print("CALL PnProcess.removeInBuffer: id="+bufferId);
		for(int i=0; i<MAXPORTS; i++) {
			if((!ports[i].isFree()) && ports[i].isInConnection() &&
										ports[i].getConnectedObject().getId() == bufferId) {
				ports[i].setConnectedObject(null);
				ports[i].setFree(true);
			}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.removeInBuffer");
	}
	//
	//
	public void addSubstep(String expr, int time, int index) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.addStage: expr="+expr+" time="+time+" index="+index);
		// index may not exceed the current list size, or ArrayList throws
		// IndexOutOfBoundsException. Neither counter is changed here, and a stage with a parse
		// error is still added after the dialog.
		if(index <= MAXNUMOFSUBSTEP) {
			PnSubstep stage;
			if(PnSubstep.isIf(expr))
				stage = new PnSubstepIf(this, expr, time);
			else if (PnSubstep.isFor(expr))
				stage = new PnSubstepFor(this, expr, time);
			else if (PnSubstep.isWhile(expr))
				stage = new PnSubstepWhile(this, expr, time);
			else if (PnSubstep.isSequence(expr))
				stage = new PnSubstepSequence(this, expr, time);
			else
				stage = new PnSubstep(this, expr, time);
			if(stage.hasParsError()) {
	            String errorMsg = String.format(getLearningComponent().
                                    getRessources().getResourceByKey("dlg.errortext."+
                                    stage.getParsError()),
													  this.getName(),stage.getExpression());
				String errorTitle = getLearningComponent().
            	                           getRessources().getResourceByKey("dlg.error.title")+
                                           " ("+stage.getClass().getName()+")";
				JOptionPane.showMessageDialog(getLearningComponent().getFrame(),errorMsg,
						      				  errorTitle, JOptionPane.ERROR_MESSAGE);
			}
			substeps.add(index,stage);
		} else {
			System.out.println("Error: Too many stages!!!");
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.addStage");
	}
	//
	//
	public void addInitSubstep(String expr, int time) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.addInitStage: expr="+expr+" time="+time);
		// Counts 0 through 20 pass this check, so up to 21 init substeps are accepted.
		if(cntInitSubsteps <= MAXNUMOFSUBSTEP) {
			PnSubstep stage;
			if(PnSubstep.isIf(expr)) {
				stage = new PnSubstepIf(this, expr, time);
			} else if (PnSubstep.isFor(expr)) {
				stage = new PnSubstepFor(this, expr, time);
			} else if (PnSubstep.isWhile(expr)) {
				stage = new PnSubstepWhile(this, expr, time);
			} else {
				stage = new PnSubstep(this, expr, time);
			}
			// The stage is appended at the very end, so all init substeps must be added before any
			// loop substep to keep the layout.
			substeps.add(stage);
			cntInitSubsteps++;
		} else {
			System.out.println("Error: Too many initial stages!!!");
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.addInitStage");
	}
	//
	//
	public void addLoopSubstep(String expr, int time) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.addLoopStage: expr="+expr+" time="+time);
		// Example: with 5 init substeps a loop substep is accepted while the loop count is at most
		// 16, so up to 17 loop substeps fit.
		if(cntInitSubsteps-1+cntLoopSubsteps <= MAXNUMOFSUBSTEP) {
			PnSubstep stage;
			if(PnSubstep.isIf(expr))
				stage = new PnSubstepIf(this, expr, time);
			else if (PnSubstep.isFor(expr))
				stage = new PnSubstepFor(this, expr, time);
			else if (PnSubstep.isWhile(expr))
				stage = new PnSubstepWhile(this, expr, time);
			else
				stage = new PnSubstep(this, expr, time);
			substeps.add(stage);
			cntLoopSubsteps++;
		} else {
			System.out.println("Error: Too many loop stages!!!");
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.addLoopStage");
	}
	//
	//
	public void setLoopSubsteps(ArrayList loopStages) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.setLoopStages: size="+loopStages.size());
		int i;

		// remove all loop stages
		for(i=cntInitSubsteps + cntLoopSubsteps - 1; i >= cntInitSubsteps; i--) {
			substeps.remove(i);
		}
		// append all stages to substeps in list
		for(i=0; i<loopStages.size(); i++) {
			substeps.add(loopStages.get(i));
		}
		cntLoopSubsteps = loopStages.size();
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.setLoopStages");
	}
	//
	//
	public void setInitSubsteps(ArrayList initStages) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.setInitStages:");
		ArrayList loopStages = new ArrayList();
		int i;

		// copy all loop stages
		for(i=cntInitSubsteps; i<(cntInitSubsteps+cntLoopSubsteps); i++) {
			loopStages.add(substeps.get(i));
		}
		// remove all stages
		substeps.clear();
		// append all intial stages to substeps in list
		for(i=0; i<initStages.size(); i++) {
			substeps.add(initStages.get(i));
		}
		// append all loop stages to substeps in list
		for(i=0; i<cntLoopSubsteps; i++) {
			substeps.add(loopStages.get(i));
		}
		cntInitSubsteps = initStages.size();
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.setInitStages");
	}
	//
	//
	public void setCntInitSubsteps(int cntInitStages) {
		cntInitSubsteps = cntInitStages;
	}
	//
	//
	public void setCntLoopSubsteps(int cntLoopStages) {
		cntLoopSubsteps = cntLoopStages;
	}
	//
	//
	public void setCurrentSubstepUsedTime(int currentUsedTime) {
		this.currentUsedTime = currentUsedTime;
	}
	//
	//
	public void setNextCurrentSubstep() {
		currentSubstep = getNextSubstep();
		currentUsedTime = 0;
	}
	//
	//
	public void setBallOnTransport(boolean ballOnTransport) {
		this.ballOnTransport = ballOnTransport;
	}
	//
	//
	public void setBallArrivedOrSended(boolean ballJustArrived) {
		ballArrivedOrSended = ballJustArrived;
	}
	//
	//
	public void setTopY(int topY) {

		// Ports sit at the edge midpoints: with topY 10 and height 100 the bottom port is at 110
		// and the side ports at 60.
		super.setTopY (topY);
		ports[PnPort.TOP].setTopY(topY);
		ports[PnPort.BOTTOM].setTopY(topY+this.getHeight());
		ports[PnPort.LEFT].setTopY(topY+this.getHeight()/2);
		ports[PnPort.RIGHT].setTopY(topY+this.getHeight()/2);
	}
	//
	//
	public void setLeftX (int leftX){

		super.setLeftX(leftX);
		ports[PnPort.TOP].setLeftX(leftX+this.getWidth()/2);
		ports[PnPort.BOTTOM].setLeftX(leftX+this.getWidth()/2);
		ports[PnPort.LEFT].setLeftX(leftX);
		ports[PnPort.RIGHT].setLeftX(leftX+this.getWidth());
	}
	//
	//
	public void setWidth (int width){

		// The left port stays at leftX whatever the width, so only the other three move.
		super.setWidth(width);
		ports[PnPort.TOP].setLeftX(this.getLeftX()+width/2);
		ports[PnPort.BOTTOM].setLeftX(this.getLeftX()+width/2);
		ports[PnPort.RIGHT].setLeftX(this.getLeftX()+width);
	}
	//
	//
	public void setHeight (int height){

		// The top port stays at topY whatever the height.
		super.setHeight(height);
		ports[PnPort.BOTTOM].setTopY(this.getTopY()+height);
		ports[PnPort.LEFT].setTopY(this.getTopY()+height/2);
		ports[PnPort.RIGHT].setTopY(this.getTopY()+height/2);
	}
	//
	//
	public PnBufferInt getInBufferByName(String name) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.getInBufferByName: name="+name);
		PnBufferInt buffer = null;
		// The first matching in port in index order wins; null when no in port has that name.
		for(int i=0; i<MAXPORTS && buffer==null; i++) {
			if((!ports[i].isFree()) && ports[i].isInConnection() &&
										ports[i].getConnectedObject().getName().equals(name)) {
				buffer = (PnBufferInt)ports[i].getConnectedObject();
			}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.getInBufferByName buffer="+buffer);
		return buffer;
	}
	//
	//
	public PnBufferInt getOutBufferByName(String name) {
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.getOutBufferByName: name="+name);
		PnBufferInt buffer = null;
		for(int i=0; i<MAXPORTS && buffer==null; i++) {
			if((!ports[i].isFree()) && ports[i].isOutConnection() &&
										ports[i].getConnectedObject().getName().equals(name)) {
				buffer = (PnBufferInt)ports[i].getConnectedObject();
				}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.getOutBufferByName buffer="+buffer);
		return buffer;
	}
	//
	//
	public HashMap getOutPorts () {

		HashMap outPorts = new HashMap();

		for(int i = 0; i < MAXPORTS ;i++){

			if(ports[i].isFree() == false){

				if(ports[i].isOutConnection() == true){

					// Keyed by buffer name, so a later port to a buffer with the same name
					// replaces an earlier one.
					outPorts.put(ports[i].getConnectedObject().getName(),ports[i]);
				}
			}
		}
		return outPorts;
	}
	//
	//
	public HashMap getInPorts(){

		HashMap inPorts = new HashMap();

		for(int i = 0; i < MAXPORTS ; i++){

			if(ports[i].isFree() == false){

				if(ports[i].isInConnection() == true){

					inPorts.put(ports[i].getConnectedObject().getName(),ports[i]);
				}
			}
		}
		return inPorts;
	}
	//
	//
	public PnPort getPort(int alignment){

		return ports[alignment];
	}
	public int getNextSubstep() {
		int nextStage;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.getNextSubstep:");
		// Clearing the flag lets this substep run again on the next pass through the loop; a
		// current substep must exist here.
		getCurrentSubstep().setCompleted(false);
		// Init substeps run once and loop substeps repeat: with 2 init and 3 loop substeps the
		// order is 0,1,2,3,4,2,3,4 and so on. With no loop substeps the next index is
		// cntInitSubsteps, one past the end, and the process then stays idle because there is no
		// current substep and the remaining time is -1.
		if(currentSubstep >= cntInitSubsteps + cntLoopSubsteps - 1)
			nextStage = cntInitSubsteps;
		else
			nextStage = currentSubstep + 1;
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.getNextSubstep");
		return nextStage;
	}
	//
	//
	public ArrayList getLoopSubsteps() {
		ArrayList loopStages = new ArrayList();
		if(cntLoopSubsteps > 0) {
			loopStages.addAll((Collection)substeps.subList(cntInitSubsteps,cntInitSubsteps+cntLoopSubsteps));
		}
		return loopStages;
	}
	//
	//
	public ArrayList getInitSubsteps() {
		ArrayList initStages = new ArrayList();
		if(cntInitSubsteps > 0) {
			initStages.addAll((Collection)substeps.subList(0,cntInitSubsteps));
		}
		return initStages;
	}
	//
	//
	public Interpreter getInterpreter() {
		return interpreter;
	}
	//
	//
	public int getCntInitSubsteps() {
		return cntInitSubsteps;
	}
	//
	//
	public int getCntLoopSubsteps() {
		return cntLoopSubsteps;
	}
	//
	//
	public PnPort[] getPorts() {
		return ports;
	}
	//
	//
	public PnPort getPortAtAlignment (int alignment) {
		return ports[alignment];
	}
	//
	//
	public ArrayList getSubsteps() {
		return substeps;
	}
	//
	//
	public PnSubstep getCurrentSubstep() {
		PnSubstep current;
		// null when there are no substeps or the index is past the end.
		if(substeps != null && substeps.size() > 0 &&
										   currentSubstep < substeps.size()) {
			current = (PnSubstep)substeps.get(currentSubstep);
		} else {
			current = null;
		}
		return current;
	}
	//
	//
	public int getCurrentSubstepUsedTime() {
		return currentUsedTime;
	}
	//
	//
	public int getCurrentSubstepRemainingTime() {
		int remaining;
		// -1 when there is no current substep, so simulate never executes anything then.
		if(substeps != null && substeps.size() > 0 &&
										   currentSubstep < substeps.size()) {
			remaining = ((PnSubstep)substeps.get(currentSubstep)).getTimeunits() -
														currentUsedTime;
		} else {
			remaining = -1;
		}
		return remaining;
	}
	//
	//
	public boolean isBlocked() {
		boolean blocked;
		// Without a current substep the process never counts as blocked.
		if(substeps != null && substeps.size() > 0 &&
										   currentSubstep < substeps.size()) {
			blocked = ((PnSubstep)substeps.get(currentSubstep)).isBlocked();
		} else {
			blocked = false;
		}
		return blocked;
	}
	//
	//
	public boolean isBallOnTransport() {
		return ballOnTransport;
	}
	//
	//
	public boolean isBallArrivedOrSended() {
		return ballArrivedOrSended;
	}
	//
	//
	public int getAlignment(PnNodeInterface connectedObj, int type){

		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.getAlignment: connectedObj="+connectedObj.getName());
		int align = PnPort.NONE;
		// Only a port connected to the same object id with the same connect type matches; NONE
		// when there is none.
		for(int i = 0; (i < MAXPORTS) && (align == PnPort.NONE); i ++){

			if(ports[i].isFree() == false){

				if(connectedObj.getId() == ports[i].getConnectedObject().getId()){

					if(type == ports[i].getConnectType()) {
						align = ports[i].getAlignment();
					}
				}
			}
		}
		if(align == PnPort.NONE) {
			System.out.println("Buffer "+connectedObj.getName()+" ist nicht mit Prozess "+this.getName()+" verknüpft.");
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.getAlignment return="+align);
		return align;
	}
	//
	//
	public int findFreePort(){

		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.findFreeAlignment: process"+this.getName()+"("+this.getId()+")");
		int free = PnPort.NONE;

		// The lowest free index is returned, which is also its alignment; NONE when all four ports
		// are taken.
		for(int i = 0; i < MAXPORTS && free == PnPort.NONE; i++){

			if(ports[i].isFree() == true){

				free = i;
			}
		}
		if(leviComponent.isTraceActive()) {
			System.out.print("END PnProcess.findFreeAlignment freeAlign at ");
			switch(free) {
				case PnPort.TOP : System.out.println("TOP");
					break;
				case PnPort.BOTTOM : System.out.println("BOTTOM");
					break;
				case PnPort.LEFT : System.out.println("LEFT");
					break;
				case PnPort.RIGHT : System.out.println("RIGHT");
					break;
			}
		}
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.findFreeAlignment: process"+this.getName()+"("+this.getId()+")");
		return free;
	}
	//
	//
	//
	private PnProcessState getProcessState(int time) {
		int k = 0;
		if(leviComponent.isTraceActive())
			System.out.println("CALL PnProcess.getProcessState: ");
		String variableNames[] = interpreter.getNameSpace().getVariableNames();
		ArrayList variablesState = new ArrayList();
		try {
			for(k=0; k<variableNames.length; k++) {
				// BeanShell keeps its own "bsh" object in the namespace; it is not a user variable
				// and is left out of the snapshot.
				if(!variableNames[k].equals("bsh")) {
					variablesState.add(new PnVariableState(variableNames[k],
												interpreter.get(variableNames[k])));
				}
			}
		} catch (EvalError e) {
            String errorMsg = String.format(getLearningComponent().
                                            getRessources().getResourceByKey("dlg.errortext.39"),
										   	   variableNames[k]);
    		String errorTitle = getLearningComponent().
            					              getRessources().getResourceByKey("dlg.error.title")+
											  " (PnProcess)";
			JOptionPane.showMessageDialog(getLearningComponent().getFrame(),errorMsg,
							 			  errorTitle, JOptionPane.ERROR_MESSAGE);
		}

		PnProcessState state = new PnProcessState (
													this.getId(),
													time,
													this.currentSubstep,
													this.currentUsedTime,
													this.forWasBlocked,
													this.whileWasBlocked,
													variablesState);
		if(leviComponent.isTraceActive())
			System.out.println("END PnProcess.getProcessState: ");
		return state;
	}
}
