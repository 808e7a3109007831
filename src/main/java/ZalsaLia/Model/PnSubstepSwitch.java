package ZalsaLia.Model;

import MelnoVik.leviComponent;

/**
 * this substep for the if-else switch
 *     
 */

public class PnSubstepSwitch extends PnSubstep {
    
    /**
     * Both are null until parseExpression runs.
     */
    private PnSubstep loopCondition;
    private PnSubstep loopBody;
    
    /**
     * The part after "else". It stays null when there is no else.
     */
    private PnSubstep loopStatement; //if else case
    
    /**
     * Construct an substage which contains the expression to control the if-else conditon
     *@param process the process owning this substep
   */
  public PnSubstepSwitch (PnProcess process ) {        
      super(process);
      loopCondition = null;
      loopBody = null;
      loopStatement = null;
    }
    
    public PnSubstepSwitch (PnProcess process, String expression, int timeUnits) {
        super(process);
        // Not trimmed, unlike in the sequence. A null expression throws in the first extract call.
        this.expression = expression;
        this.timeunits = timeUnits;
        parseExpression();
    }  
    
    /**
     *  identify expression semantics and substeps
     */
    protected void parseExpression() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepIf.parseExpression: expression=<" + expression + ">");
        
        parsError = 0;
        sendTarget = "";
        sendSource = "";
        waitSource = "";
        waitTarget = "";
        printSource = "";
        expressionType = PnSubstep.SWITCHEXPR;
        
        // Condition and body each get 1 time unit regardless of the timeUnits argument. The body
        // is a plain substep even if it holds several statements.
        loopCondition = new PnSubstep(myProcess, extractLoopCondition(),1 /*timeunits*/ );
        loopBody = new PnSubstep(myProcess, extractLoopBody(), 1 /*timeunits*/ );        
        String part = extractLoopStatement();
        if (part.length() != 0)
            loopStatement = new PnSubstep(myProcess, part , 1 /*timeunits*/ );
        
        containsSend = parseSendExpression();
        containsWait = parseWaitExpression();
        containsPrint = parsePrintExpression();
            
        sendConstant = isConstant (sendSource);            
    }    
    
    /**
     * extract the loop condition between "(" and ")"
     * @return String with loop condition expression
     */
    private String extractLoopCondition() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.extractLoopCondition: ");                
        
        String ret = "";
        // Without "(" s is 0 and the condition is empty. Unlike the while loop, no parse error is
        // set here.
        int s = expression.indexOf("(")+1;
        int e = indexOfClosingParenthesis();
        if (s> 0 && e>=0) {
            ret = expression.substring(s,e).trim();            
        }
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.extractLoopCondition return=" + ret);            
        
        return ret;
    }
 
    /**
     * extract the loop body after ")"
     * @return String with loop body expression
     */    
    private String extractLoopBody() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.extractLoopBody: ");                
        
        String ret = "";
        // With no closing parenthesis s is 0, so the body stays empty.
        int s = indexOfClosingParenthesis()+1;
        if (s> 0) {
            // Plain text search: the first "else" after ")" ends the body. Since s > 0, e > 0 just
            // means it was found.
            int e = expression.indexOf("else", s);
            if (e >0) {
                ret = expression.substring(s,e).trim();             
            } else {
                ret = expression.substring(s).trim();              
            }
        }
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.extractLoopBody return=" + ret);                            
        return ret;
    }
    
    /**
     * extract the loop statement after else as follow: {....}
     * @return String with loop statement expression, empty if there is no else
     */        
    private String extractLoopStatement() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstep.extractLoopStatement: ");                
       
        String ret = "";
        // With no closing parenthesis the search for "else" starts at the beginning of the
        // expression.
        int s = expression.indexOf("else", indexOfClosingParenthesis()+1);
        if (s>=0) {
            s = s+4; // after the <else> keyword
        }        
        if (s >= 0) {
            // Braces are kept here; they are not stripped from the else part.
            ret = expression.substring(s).trim();                    
        }

       
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstep.extractLoopStatement return=" + ret);                 
        return ret;
    }        

    public PnSubstep getLoopCondition() {
        return loopCondition;
    }

    public PnSubstep getLoopBody() {
        return loopBody;
    }

    public PnSubstep getLoopStatement() {
        return loopStatement;
    }           
}
