/*
 * Drives one Process Network model through simulated time, using the model and timer held by the
 * generic simulator. A forward step first runs every process at the current timer time, then every
 * buffer, and for each buffer that was read from or added to during the step it adds an animated
 * ball to the model visualizer. A backward step undoes in the reverse order, buffers first and
 * then processes. init prepares the generic simulator before initialising the model.
 */
package ZalsaLia.Simulator;

import MelnoVik.Simulator.leviSimulator;
import MelnoVik.leviComponent;

import ZalsaLia.ComponentPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnPort;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Visualizer.ModelVisualizerPN;
import ZalsaLia.Visualizer.VisualizerPN;

import java.util.Iterator;

/**
 * a Process Nets Simulator. Implements the abstract methods of the generic leviSimulator
 * which is used for simulation of Process Network models.
 */
public class PnSimulator extends leviSimulator {
    
    public PnSimulator () {
    }
    
    public PnSimulator (ComponentPN learningComponent) {
        super(learningComponent);
    }    
    
    /**
     * initialise the model and all other objects for simulation.
     */
    public void init () {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSimulator.init:");
        
        super.init();
        
        // The model from the learning component must be a PnModel, otherwise the cast throws.
        PnModel model = (PnModel) getLearningComponent().getModel();
        model.init();
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSimulator.init !!!!");
    } 
    
    public boolean executeStep() {
        // Starts true, so a null model or an empty process map makes the step report success.
        boolean executionOk = true;
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSimulator.simulateStep time:" + getTimer().getTimeDigital());
        
        PnModel model =(PnModel) getLearningComponent().getModel();
        
        if (model != null) {         
            Iterator p = model.getProcesses().values().iterator();
            PnProcess process;        
               
            // simulate every process, stop at the first one that fails
            while(p.hasNext() && executionOk) {
                 process = (PnProcess) p.next();                 
                 // Every process gets the same timer time; a false result ends this loop and,
                 // through the shared flag, also skips every buffer in the loop below.
                 executionOk = process.simulate(getTimer().getTime());
            }
            
            // then simulate the buffers
            Iterator b = model.getBuffers().values().iterator();
            
            while(b.hasNext() && executionOk) {
                PnBufferInt buffer = (PnBufferInt) b.next();
                 
                // The read and added flags checked below are queried right after this call, so
                // they describe what happened in this step.
                buffer.simulate(getTimer().getTime());
                
                //---------------------------------
                // add ball to visualization for read and add
                if (buffer.wasContentReaded()) {
                    // For a read, the ball runs from the buffer's out port to the port of the
                    // reading process whose alignment is found for this buffer as an IN port,
                    // carrying the removed values.
                    int align = buffer.getOutProcess().getAlignment(buffer,PnPort.IN);
                    ((ModelVisualizerPN) ( (VisualizerPN) getLearningComponent().getVisualizer()).getModelVisualizer()).
                        addBall(buffer.getOutPort(), 
                                  buffer.getOutProcess().getPort(align),
                                  buffer.getTmpValuesRemoved());
                }
                if (buffer.wasContentAdded()) {
                    // For an add, the ball runs the other way, from the writing process's port
                    // aligned as OUT into the buffer's in port, carrying the added values.
                    int align = buffer.getInProcess().getAlignment(buffer,PnPort.OUT);
                    ((ModelVisualizerPN) ( (VisualizerPN) getLearningComponent().getVisualizer()).getModelVisualizer()).
                        addBall(buffer.getInProcess().getPort(align), 
                                  buffer.getInPort(),
                                  buffer.getTmpValuesAdded());
                }
            }
        }
        if (leviComponent.isTraceActive()) System.out.println("END PnSimulator.simulateStep time:" + getTimer().getTimeDigital());     
        // False means some process failed its simulate call in this step.
        return executionOk;
    }
    
    /**
     * every buffer and every process get the go step back call 
     */
    public void executeStepBack() {
        if (leviComponent.isTraceActive()) System.out.println("CALL PnSimulator.simulateStepBack time:" + getTimer().getTimeDigital());     
        
        PnModel model =(PnModel) getLearningComponent().getModel();
        
        if (model != null) {
            // goStepBack for the buffers first
            Iterator b = model.getBuffers().values().iterator();
            
            // Buffers are stepped back before processes, the reverse of the order used in
            // executeStep.
            while(b.hasNext()) {
                PnBufferInt buffer= (PnBufferInt) b.next();
                buffer.goStepBack(getTimer().getTime());
            }          
            
            Iterator p = model.getProcesses().values().iterator();
            PnProcess process;        
               
            // then for the processes
            while(p.hasNext()) {
                 process = (PnProcess) p.next();                 
                 process.goStepBack(getTimer().getTime());
            }            
        }
        
        if (leviComponent.isTraceActive()) System.out.println("END PnSimulator.simulateStepBack time:" + getTimer().getTimeDigital());             
    }    
}
