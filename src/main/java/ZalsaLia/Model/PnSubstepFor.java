package ZalsaLia.Model;

import MelnoVik.leviComponent;

/**
 * Represents a substep with a for-loop.
 * Can be a simple substep or another complex substep expression.
 *
 */
public class PnSubstepFor extends PnSubstep {

	//V A R I A B L E S
	
	/** For-part containing the loop-condition. */
	private PnSubstep loopCondition;
	/** For-part containing loop body to be executed in case <loopCondition> is TRUE. */
	private PnSubstep loopBody;
	/** For-part containing the loop-statement (increment or decrement of the counter). */
	private PnSubstep loopStatement;
	/** For-part containing the loop initialization. */
	private PnSubstep loopInit;

	//M E T H O D S

	/**
	* Creates an empty for-substep of a process to which it is referenced.
	* @param myProcess Related process.
	*/
	public PnSubstepFor(PnProcess myProcess) {
		super(myProcess);
		this.loopCondition=null;
		this.loopBody=null;
		this.loopStatement=null;
		this.loopInit=null;
	}
	
	/**
	* Creates a new for-substep of a process to which it is referenced.
	* <p/>Performs the initial analysis of the statement.
	* @param myProcess Related process.
	* @param expression Expression of the substep.
	* @param timeunits Time needed for the statement.
	*/
	public PnSubstepFor(PnProcess myProcess, String expression, int timeunits) {
		// The one-argument super constructor does not parse, so only this class's parseExpression
		// runs, once.
		super(myProcess);
		this.expression=expression;
		this.timeunits=timeunits;
		parseExpression();
	}
	
	/**
	 * Parses the expression of the substep and creates error information in case.
	 */
	@Override
	protected void parseExpression() {

		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.parseExpression: expression=<"+expression+">");
		String part;
		this.parsError=0;
		// Initiaization
		sendTarget="";
		sendSource="";
		waitSource="";
		waitTarget="";
		printSource="";
		// Set before the parse methods below, so they only detect send, wait and print anywhere in
		// the whole for-text, body included, and extract no names.
		this.expressionType=PnSubstep.FOREXPR;
		// Init, condition and loop statement are simple substeps of 1 time unit each; the body
		// gets the default of 0.
		this.loopInit=new PnSubstep(this.myProcess,extractLoopInit(),1);
		this.loopCondition=new PnSubstep(this.myProcess,extractLoopCondition(),1);
		this.loopStatement=new PnSubstep(this.myProcess,extractLoopStatement(),1);
		// Loop body is related to the source code of the process
		part=extractLoopBody();
		if (isSequence(part)) {
			this.loopBody=new PnSubstepSequence(this.myProcess,part);
		} else {
			this.loopBody=new PnSubstep(this.myProcess,part);
		}	
		containsSend=parseSendExpression();
		containsWait=parseWaitExpression();
		containsPrint=parsePrintExpression();
		this.sendConstant=isConstant(sendSource);
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.parseExpression: expression=<"+expression+">");
	}
	
	/**
	 * Extracts loop init expression from for-statement.
	 * @return Loop Init expression.
	 */
	private String extractLoopInit() {
		
		int s,e;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.extractLoopInit: ");
		// Example: "for (i=0; i<3; i++) {send i to b;}" gives init "i=0", condition "i<3",
		// statement "i++" and body "send i to b;", which has no inner semicolon and so is not a
		// sequence.
		s=expression.indexOf("(")+1;
		e=expression.indexOf(";",s);
		if (s>0&&e>=0) { 
			ret=expression.substring(s,e).trim();
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.extractLoopInit return="+ret);
		return ret;
	}
	
	/**
	 * Extracts loop condition expression from for-statement.
	 * @return Loop condition expression.
	 */
	private String extractLoopCondition() {
		
		int s,e;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.extractLoopCondition: ");
		// Takes the text between the first and second semicolon of the whole expression, so the
		// init part must contain no semicolon.
		s=expression.indexOf(";")+1;
		e=expression.indexOf(";",s);
		if (s>0&&e>=0) { 
			ret=expression.substring(s,e).trim();
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.extractLoopCondition return="+ret);
		return ret;
	}
	
	/**
	 * Extracts loop body expression from for-statement.
	 * @return Loop body expression.
	 */
	private String extractLoopBody() {
		
		int s;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.extractLoopBody: ");
		s=indexOfClosingParenthesis()+1;
		if (s>0) { 
			ret=expression.substring(s).trim();
		}
		// Removes every brace, including those of nested blocks, so the body is flattened to its
		// statements.
		ret=ret.replace("{", "");
		ret=ret.replace("}", "").trim();
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.extractLoopBody return="+ret);
		return ret;
	}
	
	/**
	 * Extracts loop statement expression from for-statement.
	 * @return Loop statement for loop control.
	 */
	private String extractLoopStatement() {
		
		int s,e;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.extractLoopStatement: ");
		e=indexOfClosingParenthesis();
		// Without a closing parenthesis e is -1, lastIndexOf then gives -1, s is 0 and the result
		// stays empty.
		s=expression.lastIndexOf(";",e)+1;
		if (s>0&&e>0) { 
			ret=expression.substring(s,e).trim();
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.extractLoopStatement return="+ret);
		return ret;
	}
	
	/**
	 * Sets state of the substep.
	 * @param completed TRUE, if substep expression is completed or
	 * was not executed at all.
	 */
	@Override
	public void setCompleted(boolean completed) {
		this.completed=completed;
		// loopBody is null until parseExpression has run, so this requires a parsed expression.
		loopBody.setCompleted(completed);
	}
	
	/**
	 * Checks, if substep is blocked.
	 * <br/>Always returns FALSE, if substep was not execute yet.
	 * <br/>Returns TRUE only if the substep contains a buffer statement
	 * and the loop body is blocked.
	 * @return TRUE, if substep is blocked.
	 */
	@Override
	public boolean isBlocked() {
		
		boolean ret;
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.isBlocked: ");
		if (!isCompleted()) { // substep is only blocked, if we are currently executing
			// The flags come from the whole for-text; the blocking state itself is the body's.
			if ((containsWait||containsSend)&&loopBody.isBlocked()) {
				ret=true;
			} else {
				ret=false;
			}
		} else {
			ret=false; // not blocked, because current substep was not executed at all
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.isBlocked");
		return ret;
	}

	/**
	 * Gives information, if substep expression is completed.
	 * <br/>Should be always TRUE, if substep was not executed.
	 * @return TRUE, if substep expression is completed.
	 */
	@Override
	public boolean isCompleted() {
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepFor.isCompleted: ");
		// Completion is taken from the body alone and overwrites the value given to setCompleted;
		// init, condition and loop statement are not considered.
		completed=loopBody.isCompleted();
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepFor.isCompleted return="+completed);
		return completed;
	}

	/**
	 * Returns the loop-condition part of the for-substep.
	 * @return Loop-condition part of the for-substep.
	 */
	public PnSubstep getLoopCondition() {
		return loopCondition;
	}

	/**
	 * Returns the loop-body part of the for-substep.
	 * @return Loop-body part of the for-substep.
	 */
	public PnSubstep getLoopBody() {
		return loopBody;
	}

	/**
	 * Returns the loop-statement part of the for-substep.
	 * @return Loop-statement part of the for-substep.
	 */
	public PnSubstep getLoopStatement() {
		return loopStatement;
	}

	/**
	 * Returns the loop-init part of the for-substep.
	 * @return Loop-init part of the for-substep.
	 */
	public PnSubstep getLoopInit() {
		return loopInit;
	}

}
