package ZalsaLia.Model;

import MelnoVik.leviComponent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This substep is a substage as a sequence structure.
 */

public class PnSubstepSequence extends PnSubstep {
  
    /**
     * Parts in the order they appear in the expression. isBlocked relies on this order to find the
     * first uncompleted part.
     */
    private ArrayList sequence = new ArrayList();

    /**
      * Construct an substage which contains the sequence structure and its control expression
     *@param process the process owning this substep
   */
  public PnSubstepSequence (PnProcess process ) {        
       super(process);
    }
    
    public PnSubstepSequence (PnProcess process, String expression, int timeUnits) {
        super(process);
        // A null expression throws here. The text is trimmed so an all-blank expression reaches
        // the empty check in parseExpression.
        this.expression = expression.trim();
        this.timeunits = timeUnits;
        parseExpression();
    }  

    public PnSubstepSequence (PnProcess process, String expression) {
        super(process);
        this.expression = expression.trim();
        this.timeunits = 0;        
        parseExpression();
    }      

       /**
     *  identify expression semantics and substeps
     */
    protected void parseExpression() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepSequence.parseExpression: expression=<" + expression + ">");
        
        // Reset every parse result so a repeated parse keeps no values from an earlier expression.
        parsError = 0;
        sendTarget = "";
        sendSource = "";
        waitSource = "";
        waitTarget = "";
        printSource = "";
        expressionType = PnSubstep.SEQUENCEEXPR;        
        
        if (expression.length() != 0) {
            // Must run before the parse calls below: it strips the braces from expression, so they
            // scan the brace-free text.
            extractSequence();
            
            containsSend = parseSendExpression();
            containsWait = parseWaitExpression();
            containsPrint = parsePrintExpression();
            
            // Depends on sendSource, which parseSendExpression sets, so it must stay after that
            // call.
            sendConstant = isConstant (sendSource);            
        } else {
            // No parts are created, so the sequence list stays empty.
            parsError  = 33;            //sequence contains no statements
        }
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepSequence.parseExpression");    
    }
    
    /**
     * extract the sequence parts separated by ; and put them to the sequence list
     */
    private void extractSequence() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepSequence.extractSequence: ");                
        
        // All braces are removed, including nested ones, so a nested block is flattened into this
        // one sequence.
        expression = expression.replace("{", "");
        expression = expression.replace("}", "").trim();
        
        int s= 0;
        // e points just past the ';' so each part keeps its own terminator. No ';' gives -1+1=0,
        // and a leading ';' gives 1; both make the whole expression a single part.
        int e = expression.indexOf(";") +1;
        if (e <= 1) e = expression.length();
        
        String singleExpr =expression.substring(s,e).trim();
        PnSubstep part = new PnSubstep(myProcess, singleExpr);
        sequence.add(part);
        
        // Example: "a=1; b=2" gives "a=1;" (e=4), then s=4 finds no more ';' and takes "b=2". A
        // trailing ';' makes e equal the length, so this loop never runs.
        while (e < expression.length()) {        
            s = e;
            e= expression.indexOf(";",s)+1;
            // s is at least 1 here, so a found ';' gives e >= 2; e <= 1 only means no ';' is left,
            // and the rest becomes the last part.
            if (e <=1 ) e = expression.length();
            
            singleExpr =expression.substring(s,e).trim();
            part = new PnSubstep(myProcess, singleExpr);
            
            sequence.add(part);
        }        

        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepSequence.extractSequence ");        
    }

    /**
     * set the completion flag of all substages to the given state
     * 
     * @param completed the new completion state
     */
    public void setCompleted(boolean completed) {
        // Only the parts are updated; isCompleted derives this substep's own state from them.
        Iterator substages = sequence.iterator();
        PnSubstep substage;
        
        while (substages.hasNext()) {
            substage= (PnSubstep) substages.next();
            substage.setCompleted(completed);
        }
    }     
    
    /**
     * The stage is blocked if it is not complete, contains a wait or send
     * and the first uncompleted substage is blocked.
     *
     * @return true if the stage is not complete and the first
     * uncompleted substage is blocked otherwise false
     */
    public boolean isBlocked() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepSequence.isBlocked: ");              
        
        boolean ret = false;
        // isCompleted recomputes the completion state from the parts on every call.
        if (!isCompleted()) {
            if (containsWait || containsSend) {
                Iterator stages = sequence.iterator();
                if (stages.hasNext()) {                                        
                    // check if first uncomplet stage is blocked
                    PnSubstep substage = (PnSubstep) stages.next();
                    // Stops at the first uncompleted part, or at the last part if all before it
                    // are completed.
                    while (stages.hasNext() && substage.isCompleted()) {
                        substage = (PnSubstep) stages.next();
                    }
                    // Re-checked because the walk can end on a completed last part.
                    if (!substage.isCompleted() && substage.isBlocked()  ) {
                        ret = true;
                    }
                }
            }
        } else {
            ret = false;
        }
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepSequence.isBlocked");    
        return ret;
    }
      
    /**
     * The stage is completed when all substages are completed.
     *
     * @return true if all substages are completed
     */    
    
    public boolean isCompleted() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSubstepSequence.isCompleted: ");              
        
        Iterator substages = sequence.iterator();
        PnSubstep substage ;
        
        // With no parts, completed keeps its previous value and is returned unchanged.
        if (substages.hasNext()) {
            substage= (PnSubstep) substages.next();
            completed = substage.isCompleted();
            
            while (substages.hasNext()) {
                substage= (PnSubstep) substages.next();            
                // Because of the short-circuit, once a part is uncompleted the later parts are no
                // longer queried.
                completed = completed && substage.isCompleted();
            }
        }
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSubstepSequence.isCompleted return=" + completed);
        return completed;
    }
        
    /**
     * Returns the live list; changes made through it alter this sequence.
     */
    public ArrayList getSequence() {
        return sequence;
    }    
}
