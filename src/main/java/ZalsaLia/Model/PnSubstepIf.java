package ZalsaLia.Model;

import MelnoVik.leviComponent;

import bsh.EvalError;

import javax.swing.JOptionPane;

/**
 * Represents a substep with an if-statement.
 * Can be a simple substep or another complex substep expression.
 *
 */
public class PnSubstepIf extends PnSubstep {

	//C O N S T A N T S
	
	/** State of the sub-expression not yet defined or neither then nor else part. */
	public static final int NONE=0;
	/** State of the sub-expression in the then part. */
	public static final int THAN=1;
	/** State of the sub-expression in the else part. */
	public static final int ELSE=2;
	
	//V A R I A B L E S
	
	/** If part containing the condition. */
	private PnSubstep condition;
	/** If part containing then expression. */
	private PnSubstep thanPart;
	/** If part containing else expression. */
	private PnSubstep elsePart;
	/** Part that was executed last (or is currently executed): THAN, ELSE or NONE. */
	private int lastExecutedPart;
	
	//M E T H O D S
	
	/**
	* Creates an empty if-substep of a process to which it is referenced.
	* @param myProcess Related process.
	*/
	public PnSubstepIf(PnProcess myProcess) {
		super(myProcess);
		this.condition=null;
		this.thanPart=null;
		this.elsePart=null;
		this.lastExecutedPart=NONE;
	}
	
	/**
	 * Creates a new if-substep of a process to which it is referenced.
	 * <p/>Performs the initial analysis of the statement.
	 * @param myProcess Related process.
	 * @param expression Expression of the substep.
	 * @param timeunits Time needed for the statement.
	 */
	public PnSubstepIf(PnProcess myProcess, String expression, int timeunits) {
		// Parsing happens only here, through the overridden parseExpression; the one-argument
		// super constructor does not parse.
		super(myProcess);
		this.expression=expression;
		this.timeunits=timeunits;
		this.lastExecutedPart=NONE;
		parseExpression();
	}
	
	/**
	 * Parses the expression of the substep and creates error information in case.
	 */
	@Override
	protected void parseExpression() {
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.parseExpression: expression=<"+expression+">");
		String part;
		this.parsError=0;
		// Initiaization
		sendTarget="";
		sendSource="";
		waitSource="";
		waitTarget="";
		printSource="";
		// Set before the parse methods below, so they only detect keywords anywhere in the if-text
		// and cannot overwrite error 31 from extractCondition.
		this.expressionType=PnSubstep.IFEXPR;
		// The condition costs 0 time units.
		this.condition=new PnSubstep(this.myProcess,extractCondition(),0);
		// Than part is related to the source code of the process
		part=extractThanPart();
		if (isSequence(part)) {
			this.thanPart=new PnSubstepSequence(this.myProcess,part);
		} else {
			this.thanPart=new PnSubstep(this.myProcess,part);
		}	
		// Else part is related to the source code of the process
		part=extractElsePart();
		// elsePart is only created for a non-empty else text, while thanPart is always created,
		// even for an empty then-text.
		if (part.length()!=0) {
			if (isSequence(part)) {
				this.elsePart=new PnSubstepSequence(this.myProcess,part);
			} else {
				this.elsePart=new PnSubstep(this.myProcess,part);
			}
		}
		containsSend=parseSendExpression();
		containsWait=parseWaitExpression();
		containsPrint=parsePrintExpression();
		this.sendConstant=isConstant(sendSource);
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepIf.parseExpression");
	}

	/**
	* Extracts condition from if-statement.
	* @return Condition expression.
	 */
	private String extractCondition() {
		int s,e;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.extractCondition: ");
		// Example: "if (a>0) {send a to b;} else {print a}" gives condition "a>0", then-part "send
		// a to b;" and else-part "print a".
		s=expression.indexOf("(")+1;
		e=indexOfClosingParenthesis();
		if (s>0&&e>=0) { 
			ret=expression.substring(s,e).trim();
		} else {
			this.parsError=31;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepIf.extractCondition return="+ret);
		return ret;
	}
	
	/**
	* Extracts than part from if-statement.
	* @return Than expression.
	 */
	private String extractThanPart() {
		int s,e;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.extractThanPart: ");
			s=indexOfClosingParenthesis()+1; // start after closing parenthesis
			if (s>0) {
				e=indexOfElse(); // end before the <else> of this statement
				if (e>0) { // there must be find an <else>
					ret=expression.substring(s,e);
				} else { // else-part is not defined
					ret=expression.substring(s);
				}
				// Remove brakets {} around the statement
				ret=ret.replace("{", "");
				ret=ret.replace("}", "").trim();
			}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepIf.extractThanPart return="+ret);
		return ret;
	}
	
	/**
	* Extracts else part from if-statement.
	* @return Else expression.
	 */
	private String extractElsePart() {
		int s,e,sElse;
		String ret="";
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.extractElsePart: ");
		// search the <else> keyword
		sElse=indexOfElse(); 
		if (sElse>0) {
			s=sElse+4; // after the <else> keyword
			e=this.expression.length();
			ret=expression.substring(s,e).trim();
			// Remove brakets {} around the statement
			ret=ret.replace("{", "");
			ret=ret.replace("}", "").trim();
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepIf.extractElsePart return="+ret);
		return ret;
	}

	/**
	* Finds the <else> keyword of this if-statement: a whole word outside of braces.
	* @return Index of the keyword, or -1 if there is none.
	 */
	private int indexOfElse() {
		int depth=0;
		// Only braces are counted, so an else inside a {...} block belongs to a nested statement
		// and is skipped. The boundary checks reject names such as "elseX" or "myelse".
		for (int i=0; i<expression.length(); i++) {
			char c=expression.charAt(i);
			if (c=='{') depth++;
			else if (c=='}') depth--;
			else if (depth==0&&expression.startsWith("else",i)&&(i==0||!Character.isJavaIdentifierPart(expression.charAt(i-1)))
					&&(i+4==expression.length()||!Character.isJavaIdentifierPart(expression.charAt(i+4)))) return i;
		}
		return -1;
	}

	/**
	 * Sets state of the substep.
	 * @param completed TRUE, if substep expression is completed or
	 * was not executed at all.
	 */
	@Override
	public void setCompleted(boolean completed) {
		this.completed=completed;
		// Null checks are needed: elsePart is null without an else text, and both parts are null
		// after the one-argument constructor.
		if (thanPart!=null) thanPart.setCompleted(completed);
		if (elsePart!=null) elsePart.setCompleted(completed);
	}
	
	/**
	 * Sets part of the if-statement that was last executed or is currently active.
	 * @param part Can be THAN, ELSE or NONE.
	 */
	public void setLastExecutedPart(int part) {
		// Any value other than THAN or ELSE is treated like NONE by isCompleted and
		// getLastExecutedPart.
		this.lastExecutedPart=part;
	}
	
	/**
	 * Checks, if substep is blocked.
	 * <br/>Always returns FALSE, if substep was not execute yet.
	 * <br/>Returns FALSE, if substep does not contain log buffer statements.
	 * <br/>Returns FALSE, if final expression does not contain log buffer statements. 
	 * @return TRUE, if substep is blocked.
	 */
	@Override
	public boolean isBlocked() {
		
		boolean ret=false;
		Boolean resultCondition;
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.isBlocked: ");
		if (!isCompleted()) { // substep is only blocked, if we are currently executing
			if (containsWait||containsSend) {
				try {
					// The condition is evaluated again by the process interpreter at each check,
					// and the branch is chosen from its current value, not from lastExecutedPart.
					// A false condition with no else part does not block.
					resultCondition=(Boolean)myProcess.getInterpreter().eval(condition.getExpression());
					if (resultCondition) {
						ret=thanPart.isBlocked();
					} else {
						if (elsePart!=null) {
							ret=elsePart.isBlocked();
						}
					}
				} catch (EvalError e) {
					// On an evaluation error a dialog is shown and the substep is reported as not
					// blocked.
					String errorMsg=String.format(myProcess.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.32"),myProcess.getName(),condition.getExpression());
					String errorTitle=myProcess.getLearningComponent().getRessources().getResourceByKey("dlg.error.title")+" (PnSubstepIf)";
					JOptionPane.showMessageDialog(myProcess.getLearningComponent().getFrame(),errorMsg,errorTitle,JOptionPane.ERROR_MESSAGE);				}
			} 
		} else {
			ret=false; // not blocked, because current substep was not executed at all
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstepIf.isBlocked");
		return ret;
	}

	/**
	 * Gives information, if substep expression is completed.
	 * <br/>Should be always TRUE, if substep was not executed.
	 * @return TRUE, if substep expression is completed.
	 */
	@Override
	public boolean isCompleted() {
		// Until setLastExecutedPart chooses a part, the substep reports itself not completed. A
		// chosen ELSE with no else part counts as completed at once.
		if (lastExecutedPart==THAN) {
			this.completed=thanPart.isCompleted();
		} else if (lastExecutedPart==ELSE) {
			if (elsePart!=null) {
				this.completed=elsePart.isCompleted();
			} else {
				this.completed=true;
			}
		} else { // no execution so far
			this.completed=false;
		}
		return this.completed;
	}

	/**
	 * Returns the condition part of if-statement.
	 * @return Condition part of if-statement.
	 */
	public PnSubstep getCondition() {
		return condition;
	}

	/**
	 * Returns the than part of if-statement.
	 * @return Than part of if-statement.
	 */
	public PnSubstep getThanPart() {
		return thanPart;
	}

	/**
	 * Returns the else part of if-statement.
	 * @return Else part of if-statement.
	 */
	public PnSubstep getElsePart() {
		return elsePart;
	}
	
	/**
	 * Returns the part of if-statement that is last executed or currently executed.
	 * @return Last executed part of if-statement or NULL if neither then nor else part started at all.
	 */
	public PnSubstep getLastExecutedPart() {
		// Also returns null for ELSE when there is no else part.
		if (lastExecutedPart==THAN) {
			return getThanPart();
		} else if (lastExecutedPart==ELSE) {
			return getElsePart();
		} else {
			return null;
		}
	}


}
