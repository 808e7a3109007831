package ZalsaLia.Model;

import MelnoVik.leviComponent;

/**
 * Represents the smallest timeslice of a process. Each substep
 * represents an amount of time units that are needed to execute a
 * statement of the code.
 * <p/>Performs also an initial analysis of the substep instructions
 * and detects references for channel operations about buffers. 
 * 
 *
 */
public class PnSubstep {

	//C Ö N S T A N T S

	/** Simple expression type (no sequence or loop). */
	public static final int SIMPLEEXPR=0;
	/** if-Expression type. */
	public static final int IFEXPR=1;
	/** for-Expression type. */
	public static final int FOREXPR=2;
	/** while-Expression type. */
	public static final int WHILEEXPR=3;
	/** switch-Expression type. */
	public static final int SWITCHEXPR=4;
	/** Sequence-Expression type. */
	public static final int SEQUENCEEXPR=5;
	
	
	//V A R I A B L E S
	
	/** Related owner process. */
	protected PnProcess myProcess;
	/** Current expression as string. */
	protected String expression;
	/** Current execution time in time units. */
	protected int timeunits;
	/** Expression contains a send-statement. */
	protected boolean containsSend;
	/** Expression contains a wait statements. */
	protected boolean containsWait;
	/** Expression contains a print-statement. */
	protected boolean containsPrint;
	/** Expression contains a constant send-statement. */
	protected boolean sendConstant;
	/** In case the send statements contains a constant value, this is it. */
	protected Integer sendValue;
	/** In case of send: name of target output buffer. */
	protected String sendTarget;
	/** In case of send: name of source variable. */
	protected String sendSource;
	/** In case of wait: name of source output buffer. */
	protected String waitSource;
	/** In case of wait: name of target input buffer. */
	protected String waitTarget;
	/** In case of print: name of source variable. */
	protected String printSource;
	/** Expression type (IfExpr, ForExpr, ...). */
	protected int expressionType;
	/** Error number in case of an expression analysis error. See PnProcess */
	protected int parsError;
	/** TRUE, if expression of substep is completed. */
	protected boolean completed;
	
	//M E T H O D S
	
	/**
	 * Creates an empty substep of a process to which it is referenced.
	 * @param myProcess Related process.
	 */
	public PnSubstep(PnProcess myProcess) {
		// Leaves expressionType at its default SIMPLEEXPR and does not parse, so subclasses can
		// call it and have only their own overridden parseExpression run.
		this.myProcess=myProcess;
		this.expression="";
		this.timeunits=0;
		this.completed=false;
		this.containsSend=false;
		this.containsWait=false;
		this.containsPrint=false;
		this.sendConstant=false;
		this.sendValue=null;
		this.sendTarget="";
		this.sendSource="";
		this.waitSource="";
		this.waitTarget="";
		this.printSource="";
		this.parsError=0;
	}

	/**
	 * Creates a new substep of a process to which it is referenced.
	 * <p/>Performs the initial analysis of the statement.
	 * @param myProcess Related process.
	 * @param expression Expression of the substep.
	 * @param timeunits Time needed for the statement.
	 */
	public PnSubstep(PnProcess myProcess, String expression, int timeunits) {
		this.myProcess=myProcess;
		this.expression=expression;
		this.timeunits=timeunits;
		this.completed=false;
		// expressionType still holds its default SIMPLEEXPR here, so isComplex() is false during
		// this first parse and names are extracted.
		parseExpression();
	}
	
	/**
	 * Creates a new substep of a process to which it is referenced.
	 * <p/>Performs the initial analysis of the statement.
	 * Uses default time of 0 time units.
	 * @param myProcess Related process.
	 * @param expression Expression of the substep.
	 */
	public PnSubstep(PnProcess myProcess, String expression) {
		this.myProcess=myProcess;
		this.expression=expression;
		this.timeunits=0;
		this.completed=false;
		parseExpression();
	}

	/**
	 * Checks, if substep contains a send-statement.
	 * <br/>Creates the target buffer name in case of a send-statement.
	 * @return TRUE, if substep contains a send statement.
	 */
	protected boolean parseSendExpression() {
		
		int s,e;
		boolean ret;

		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.parseSendExpression: expression=<"+expression+">");
		if (expression.matches("(?s).*\\bsend\\b.*")) { // the keyword, not a part of a name
			ret=true;
			// Names are only extracted for simple substeps. For complex ones, only the keyword is
			// detected and the names stay as reset by parseExpression. Example: "send x to buf;"
			// gives s=5 and e=5, so sendSource is "x"; then s=10 and e=13, so sendTarget is "buf".
			if (!isComplex()) {
				// search the <send> keyword
				s=expression.indexOf(' ')+1; // after first found <space>
				e=expression.indexOf(' ',s+1)-1; // before next found <space>
				// s is never negative here. e is negative when no space follows the source word,
				// e.g. "send x", which is reported as error 27.
				if (e>0&&s>=0) {
					sendSource=expression.substring(s,e+1).trim();
					if (expression.contains(" to ")) {
						s=expression.indexOf(" to ")+1;
						s=expression.indexOf(' ',s)+1; // after "to"
						e=expression.indexOf(';',s); // at <semicolon>
						if (e>0) {
							sendTarget=expression.substring(s,e).trim();
						} else {
							sendTarget=expression.substring(s).trim();
						}
					} else { // missing <to> and <buffername>
						// Syntax-Error: possibly missing keyword <send> ?
						ret=false;
						this.parsError=27;
					}
				} else { // no variable to send
					// Syntax-Error: possibly missing keyword <send> ?
					ret=false;
					this.parsError=27;
				}
			}
		} else { // no send statement contained
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.parseSendExpression expression=<"+expression+"> return="+ret);
		return ret;
	}

	/**
	 * Checks, if substep contains a wait-statement.
	 * <br/>Creates the source buffer name in case of a wait-statement.
	 * @return TRUE, if substep contains a wait statement.
	 */
	protected boolean parseWaitExpression() {

		int s,e;
		boolean ret;

		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.parseWaitExpression: expression="+expression);
		if (expression.matches("(?s).*\\bwait\\b.*")) { // the keyword, not a part of a name
			ret=true;
			if (!isComplex()) { 
				// Example: "a = wait buf;" gives s=9 and e=12, so waitSource is "buf"; the "=" at
				// index 2 gives waitTarget "a".
				s=expression.indexOf("wait");
				s=expression.indexOf(' ',s+1)+1;
				// s is 0 when no space follows the first "wait", e.g. "a=wait"; this is error 27.
				if (s>0) {
					e=expression.indexOf(';',s+1);
					if (e>0) { // semicolon found
						waitSource=expression.substring(s,e).trim();
					} else { // no semicolon
						waitSource=expression.substring(s).trim();
					}
					if (expression.contains("=")) {
						e=expression.indexOf("=");
						// The target is everything before the first "=". An "=" at index 0 is
						// error 59; no "=" at all is error 28.
						if (e==0) { // missing target input buffer
							// Syntax-Error: no target variable assigned
							ret=false;
							this.parsError=59;
						} else if (e==1) { // one character before <=>
							waitTarget=String.valueOf(expression.toCharArray()[0]);
						} else {
							waitTarget=expression.substring(0,e).trim();
						}
					} else { // missing <=> and <inpurbuffername>
						// Syntax-Error: missing <=> and <inpurbuffername>
						ret=false;
						this.parsError=28;
					}
				} else { // no buffer to wait for
					// Syntax-Error: missing buffer name after <wait>
					ret=false;
					this.parsError=27;
				}
			} 
		} else { // no wait statement contained
			ret=false;
		}
		
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.parseWaitExpression expression="+expression);
		return ret;
	}

	/**
	 * Parses the expression of the substep and creates error information in case.
	 */
	protected void parseExpression() {
	
		// Resets the error code and all extracted names, so a reparse through setExpression keeps
		// no names from the previous expression.
		this.parsError=0;
		// Initiaization
		sendTarget="";
		sendSource="";
		waitSource="";
		waitTarget="";
		printSource="";
		// An if, for, while or switch counts as complex only when it also mentions wait, send or
		// print; otherwise it is parsed as a simple statement. isComplex() reflects the type left
		// by the previous parse. In the complex case error 29 is set, and the contains flags and
		// sendConstant are not recomputed.
		if (!isComplex()&&!isIf(expression)&&!isFor(expression)&&!isWhile(expression)&&!isSwitch(expression)&&!isSequence(expression)) {
			this.expressionType=PnSubstep.SIMPLEEXPR;
			// Order matters: each parser may set parsError, so a later failure overwrites an
			// earlier code, and isConstant needs the sendSource found by parseSendExpression.
			containsSend=parseSendExpression();
			containsWait=parseWaitExpression();
			containsPrint=parsePrintExpression();
			this.sendConstant=isConstant(sendSource);
		} else {
			// Complex expressions should be broken into simple ones first	
			parsError=29;
		}
	}

	/**
	 * Checks, if substep contains a print-statement.
	 * <br/>Creates the name of variable in case of a print-statement.
	 * @return TRUE, if substep contains a print statement.
	 */
	protected boolean parsePrintExpression() {
		
		int s;
		boolean ret;
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.containPrint: expression=<"+expression+">");
		if (expression.matches("(?s).*\\bprint\\b.*")) { // the keyword, not a part of a name
			ret=true;
			// printSource is everything after the first space, trimmed: "print x" gives "x". With
			// no space, s is 0 and error 30 is set.
			if (!isComplex()) {
				// search the <print> keyword
				s=expression.indexOf(' ')+1; // after <space>
				if (s>0) {
					printSource=expression.substring(s).trim();
				} else { // no variable to print
					// Syntax-Error: possibly missing keyword <print> ?
					ret=false;
					this.parsError=30;
				}
			}
		} else { // no print statement contained
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.containPrint expression=<"+expression+"> return="+ret);
		return ret;
	}

	/**
	 * Sets a new substep expression and reparses it.
	 * @param expr New expression for the substep.
	 */
	public void setExpression(String expr) {
		this.expression=expr;
		parseExpression();
	}

	/**
	 * Sets new execution time of current substep.
	 * @param tunits Time needed for the substep expression.
	 */
	public void setTimeunits(int tunits) {
		this.timeunits=tunits;
	}

	/**
	 * Sets state of the substep.
	 * @param completed TRUE, if substep expression is completed or
	 * was not executed at all.
	 */
	public void setCompleted(boolean completed) {
		this.completed=completed;
	}
	
	/**
	 * Checks, if a substring represents a constant.
	 * Sets the value using <sendValue> in case of success.
	 * @param substr
	 * @return TRUE, if substring represents a constant.
	 */
	protected boolean isConstant(String substr) {
		boolean ret;
		int val;
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isConstant: substring=" + substr);
		// Integer.parseInt accepts an optional sign ("-3" gives -3) but rejects decimals, embedded
		// spaces and values outside the int range. On failure sendValue keeps its previous value.
		try {
			val=Integer.parseInt(substr);
			this.sendValue=val;
			ret=true;
		} catch (NumberFormatException e) {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isConstant substring=" + substr);
		return ret;
	}
	
	/**
	 * Finds the parenthesis that closes the first opening parenthesis of the expression.
	 * @return Index of the closing parenthesis, or -1 if there is none.
	 */
	protected int indexOfClosingParenthesis() {
		// Counts nesting from the first '(' so inner pairs are skipped: in "for(i=0;f(i)<3;i++) x"
		// the ')' after "i++" is returned, not the one after "f(i)". With no '(' the loop does not
		// run; unbalanced parentheses also give -1.
		int depth=0;
		for (int i=expression.indexOf('('); i>=0&&i<expression.length(); i++) {
			if (expression.charAt(i)=='(') depth++;
			else if (expression.charAt(i)==')'&&--depth==0) return i;
		}
		return -1;
	}

	// STATIC METHODS
	
	/**
	 * Checks, if an expression represents an if-expression.
	 * @param expression Te expression to check.
	 * @return TRUE, if expression represents an if-expression.
	 */
	public static boolean isIf(String expression) {
		
		boolean ret;
	
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isIf: expression="+expression);
		// The keyword tests here and in isFor, isWhile and isSwitch are plain substring checks,
		// unlike the whole-word regexes in the parse methods.
		if (expression.startsWith("if")) {
			// Also check, if expression contains also some "true" PN statement (with keyword together of wait, send or print)
			if (expression.contains("wait")||expression.contains("send")||expression.contains("print")) {
				ret=true;
			} else { 
				ret=false;
			}
		} else {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isIf");
		return ret;
	}
	
	/**
	 * Checks, if an expression represents a for-expression.
	 * @param expression Te expression to check.
	 * @return TRUE, if expression represents a for-expression.
	 */
	public static boolean isFor(String expression) {
	
		boolean ret;
	
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isFor: expression="+expression);
		if (expression.startsWith("for")) {
			// Also check, if expression contains also some "true" PN statement (with keyword together of wait, send or print)
			if (expression.contains("wait")||expression.contains("send")||expression.contains("print")) {
					ret=true;
			} else { 
				ret=false;
			}
		} else {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isFor");
		return ret;
	}
	
	/**
	 * Checks, if an expression represents a while-expression.
	 * @param expression Te expression to check.
	 * @return TRUE, if expression represents a while-expression.
	 */
	public static boolean isWhile(String expression) {
	
		boolean ret;
	
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isWhile: expression="+expression);
		if (expression.startsWith("while")) {
			// Also check, if expression contains also some "true" PN statement (with keyword together of wait, send or print)
			if (expression.contains("wait")||expression.contains("send")||expression.contains("print")) {
				ret=true;
			} else { 
				ret=false;
			}
		} else {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isWhile");
		return ret;
	}
	
	/**
	 * Checks, if an expression represents a switch-statement.
	 * @param expression Te expression to check.
	 * @return TRUE, if expression represents a switch-statement.
	 */
	public static boolean isSwitch(String expression) {
	
		boolean ret;
	
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isSwitch: expression="+expression);
		if (expression.startsWith("switch")) {
			// Also check, if expression contains also some "true" PN statement (with keyword together of wait, send or print)
			if (expression.contains("wait")||expression.contains("send")||expression.contains("print")) {
				ret=true;
			} else { 
				ret=false;
			}
		} else {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isSwitch");
		return ret;
	}
	
	/**
	 * Checks, if an expression represents a sequence of at least two statements
	 * seperated by a semicolon.
	 * @param expression Te expression to check.
	 * @return TRUE, if expression represents a sequence of at least two statements.
	 */
	public static boolean isSequence(String expression) {
	
		boolean ret;
	
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isSequence: expression="+expression);
		// Indices refer to the trimmed string. A semicolon only as the last character does not
		// make a sequence: "a=1;" is simple, "a=1; b=2" is a sequence.
		if (expression.trim().indexOf(";")>=0&&expression.trim().indexOf(";")<expression.trim().length()-1) { // there must be another statement after first semicolon
			ret=true;
		} else {
			ret=false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isSequence");
		return ret;
	}

	/**
	 * Checks, if substep is blocked.
	 * <br/>Always returns FALSE, if substep was not execute yet.
	 * <br/>Returns FALSE, if the corresponding buffer is neither empty (in case of wait)
	 * nor full (in case of send).
	 * @return TRUE, if substep is blocked.
	 */
	public boolean isBlocked() {
		boolean ret=false;
		PnBufferInt buffer;
		
		if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.isBlocked: ");
		// Only an unfinished substep can block; completed also covers a substep never started.
		if (!isCompleted()) {
			// wait is checked before send, so a substep with both only blocks on its input buffer.
			// A buffer name the process does not know (null) never blocks.
			if (containsWait) { // In case of a wait-expression
				buffer=myProcess.getInBufferByName(this.waitSource);
				if (buffer!=null&&buffer.isBufferEmpty()) {
					ret=true;
				}
			} else if (containsSend) { // In case of a send-statement 
				buffer=myProcess.getOutBufferByName(this.sendTarget);
				if (buffer!=null&&buffer.isBufferFull()) {
					ret=true;
				}
			}
		} else {
			ret=false; // not blocked, because current substep was not executed at all
		}
		if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.isBlocked");
		return ret;
	}

	/**
	 * Gives information, if substep expression is completed.
	 * <br/>Should be always TRUE, if substep was not executed.
	 * @return TRUE, if substep expression is completed or
	 * was not executed at all.
	 */
	public boolean isCompleted() {
		return this.completed;
	}

	/**
	 * Offers the expression string of substep.
	 * @return String expression of substep
	 */
	public String getExpression() {
		return this.expression;
	}
	
	/**
	 * Offers the type of the expression (if, wait, ...)
	 * @return Type of the expression
	 */
	public int getExpressionType() {
		return this.expressionType;
	}

	/**
	 * Gives access to the remaining execution time of substep expression.
	 * @return Time needed for the substep expression.
	 */
	public int getTimeunits() {
		return this.timeunits;
	}

	/**
	 * Returns the constant value in case of a constant send-statement.
	 * <br/>Should be checked by method <isSendConstant>.
	 * @return Value in case of a constant send-statement
	 */
	public Integer getSendValue() {
		return this.sendValue;
	}

	/**
	 * Returns the target buffer name in case of a send-statement.
	 * <br/>Should be checked by method <containSend>.
	 * @return Name of target output buffer
	 */
	public String getSendTarget() {
		return this.sendTarget;
	}

	/**
	 * Returns the related variable in case of a send-statement
	 * or empty String if there is no variable
	 * <br/>Should be checked by method <containSend>.
	 * @return Name of related variable to send
	 */
	public String getSendSource() {
		return this.sendSource;
	}
	
	/**
	 * Returns the related variable in case of a print-statement
	 * or empty String if there is no variable
	 * <br/>Should be checked by method <containPrint>.
	 * @return Name of related variable to print
	 */
	public String getPrintSource() {
		return this.printSource;
	}	

	/**
	 * Returns the related buffer name in case of a wait-statement
	 * or empty String if there is no buffer input
	 * <br/>Should be checked by method <containWait>.
	 * @return Name of related buffer to input
	 */
	public String getWaitSource() {
		return this.waitSource;
	}
	
	/**
	 * Returns the related variable in case of a wait-statement
	 * or empty String if there is no buffer input
	 * <br/>Should be checked by method <containWait>.
	 * @return Name of related variable for input
	 */	
	public String getWaitTarget() {
		return this.waitTarget;
	}
	
	/**
	 * Returns result of last expression parsing.
	 * @return Number of error, or 0 in case of no error.
	 */
	public int getParsError() {
		
		return this.parsError;
	}
	
	/**
	 * Checks, if substep is a send-statement.
	 * @return TRUE, if substep is a send-statement.
	 */
	public boolean hasSend() {
		return this.containsSend;
	}
	
	/**
	 * Checks, if substep is a print-statement.
	 * @return TRUE, if substep is a print-statement.
	 */
	public boolean hasPrint() {
		return this.containsPrint;
	}

	/**
	 * Checks, if substep is a wait-statement.
	 * @return TRUE, if substep is a wait-statement.
	 */
	public boolean hasWait() {
		return this.containsWait;
	}
	
	/**
	 * Checks, if substep is a complex statement.
	 * <br/>May be an if, for, while, switch statement or a sequence.
	 * @return TRUE, if substep is a complex statement.
	 */
	public boolean isComplex() {
		// Any type other than SIMPLEEXPR, including the for and if types that subclasses set
		// before calling the parse methods.
		if (this.expressionType!=PnSubstep.SIMPLEEXPR) return true;
		else return false;
	}

	/**
	 * Checks, if substep expression has a parsing error.
	 * <br/>See a PnProcess for error codes.
	 * @return TRUE, if substep has a parsing error.
	 */
	public boolean hasParsError() {
		if (this.parsError!=0) return true;
		else return false;
	}

	/**
	 * Checks, if substep contains a constant value in case of a send statment.
	 * <br/>In this case a constant value can be involved into the send target
	 * buffer immediately without change the thread state.
	 * <br/>Related value can be requested by method <getSendValue>.
	 * @return TRUE, if send contains a constant value.
	 */
	public boolean isSendConstant() {
		return this.sendConstant;
	}
	
}
