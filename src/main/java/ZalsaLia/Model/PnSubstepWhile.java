package ZalsaLia.Model;

import MelnoVik.leviComponent;

/**
 * this substep for the while loop
 *     
 */

public class PnSubstepWhile extends PnSubstep {
    
    private PnSubstep loopCondition;
    private PnSubstep loopBody;
    
    /**
     * Construct an substage which contains the expression to control the loop
     *@param process the process owning this substep
   */
  public PnSubstepWhile (PnProcess process ) {        
      super(process);
      loopCondition = null;
      loopBody = null;
    }
    
    public PnSubstepWhile (PnProcess process, String expression, int timeUnits) {
        super(process);
        this.expression = expression;
        this.timeunits = timeUnits;
        parseExpression();
    }  

    /**
     *  identify expression semantics and substeps
     */
    protected void parseExpression() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepWhile.parseExpression: expression=<" + expression + ">");
        
        parsError = 0;
        sendTarget = "";
        sendSource = "";
        waitSource = "";
        waitTarget = "";
        printSource = "";
        expressionType = PnSubstep.WHILEEXPR;
        
        // Takes the process's default time units, unlike the switch, which passes 1.
        loopCondition = new PnSubstep(myProcess, extractLoopCondition());
        
        
        String part = extractLoopBody();
        // A body with several statements becomes a sequence, which splits it again on ';'.
        if (isSequence(part)) {
            loopBody = new PnSubstepSequence (myProcess, part);
        } else {
           loopBody = new PnSubstep(myProcess, part);
        }        
        
        containsSend = parseSendExpression();
        containsWait = parseWaitExpression();
        containsPrint = parsePrintExpression();
            
        sendConstant = isConstant (sendSource);                    
            
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepWhile.parseExpression");                        
    }    
    
    /**
     * extract the loop condition between "(" and ")"
     * @return String with loop condition expression
     */
    private String extractLoopCondition() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepWhile.extractLoopCondition: ");                
        
        String ret = "";
        int s = expression.indexOf("(")+1;
        int e = indexOfClosingParenthesis();
        if (s> 0 && e>=0) {
            ret = expression.substring(s,e).trim();            
        } else {
            // Set when either "(" or the closing parenthesis is missing; the condition stays
            // empty.
            parsError = 34;			// missing while condition
        }
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepWhile.extractLoopCondition return=" + ret);                            
        return ret;
    }
 
    /**
     * extract the loop body after ")" without curly braces
     * @return String with loop body expression
     */
    private String extractLoopBody() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepWhile.extractLoopBody: ");                
        
        String ret = "";
        int s = indexOfClosingParenthesis()+1;
        if (s> 0) {
            ret = expression.substring(s).trim();  
        }

        // Removes all braces, nested ones included, before the body is split.
        ret = ret.replace("{", "");
        ret = ret.replace("}", "").trim();        
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepWhile.extractLoopBody return=" + ret);                            
        return ret;
    }
    
    /**
     * the loop body receives the flag too
     * @param completed 
     */
      public void setCompleted(boolean completed) {
          // The loop condition is not updated, only this substep and its body.
          this.completed = completed;
          
          loopBody.setCompleted(completed);
      }    
    
    /**
     * Is this substep blocked?
     * The stage is blocked if it is not complete, contains a wait or send
     * and the loop body is blocked.
     *
     * @return true if the stage is not complete and the loop body
     * is blocked otherwise false
     */
    public boolean isBlocked() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepWhile.isBlocked: ");
        
        boolean ret = false;
        // Requires loopBody, which only the parsing constructor sets.
        if (!isCompleted()) {
            if ( (containsWait || containsSend )&& loopBody.isBlocked()  ) {
                ret = true;
            }
        } else {
            ret = false;
        }
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepWhile.isBlocked");
        
        return ret;
    } 
    
    public boolean isCompleted() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepWhile.isCompleted: ");
        
        // Overwrites the flag with the body's state, so a value from setCompleted lasts only while
        // the body agrees.
        completed = loopBody.isCompleted();
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepWhile.isCompleted return=" + completed);
        return completed;
    }
            
    public PnSubstep getLoopCondition() {
        return loopCondition;
    }

    public PnSubstep getLoopBody() {
        return loopBody;
    }         
}
