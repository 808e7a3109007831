/*
 * Draws the model held by the learning component inside a scroll pane whose column header shows
 * the simulator time. createGraphicModel clears the shared lists and then fills them with makers
 * for buffers, processes and the arrows that join them. fitPanel then sizes the model panel to the
 * extent of their shapes. addBall looks up the arrow between two ports and adds a ball maker on
 * its path; removeBall, removeAnimator and cancelAnimation take balls and animators away again,
 * and cancelAnimation can also complete interrupted transports. createGraphicModel must run before
 * addBall, because balls are only placed on arrows it has built.
 */
package ZalsaLia.Visualizer;

import MelnoVik.Editor.leviModelEditor;
import MelnoVik.leviComponent;

import ZalsaLia.GUI.ModelPanelVisualizerPN;
import ZalsaLia.Model.PnBall;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnPort;
import ZalsaLia.Model.PnProcess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ModelVisualizerPN extends leviModelEditor{
  /**
   * One list per kind of drawn element: buffer, process and arrow makers built by
   * createGraphicModel, ball makers added by addBall, and animators, which this class only
   * removes; the getters return these lists themselves, so callers can change them.
   */
  private ArrayList buffers, processes, arrows, balls, animators;
  private Box headerHB, headerVB;
  private JLabel timeL;
  /**
   * The last time text shown in timeL; it is kept unchanged while the parent visualizer is busy.
   */
  private String diplayedTime;
  
  /**
   * Leaves timeL, the header boxes and the mouse listener unset, so methods that touch them, such
   * as updateLanguageColorFonts, need the other constructor.
   */
  public ModelVisualizerPN(){
    super();
    modelPanel = new ModelPanelVisualizerPN(this);
    
    buffers = new ArrayList();
    processes = new ArrayList();
    arrows =  new ArrayList();
    balls = new ArrayList();
    animators = new ArrayList();
    
  }
  /**
   * Puts the simulator's current time right-aligned in a column header, with 20 pixels above it,
   * 10 below and 10 to its right, shows the model panel as the viewport and attaches the mouse
   * listener to it; setPanelColors relies on the column header already being set at this point.
   */
  public ModelVisualizerPN(VisualizerPN myVisualizer){
    super(myVisualizer, myVisualizer.getLearningComponent());
    modelPanel = new ModelPanelVisualizerPN(this);
    
    buffers = new ArrayList();
    processes = new ArrayList();
    arrows =  new ArrayList();
    balls = new ArrayList();
    animators = new ArrayList();
    
    timeL = new JLabel();
    diplayedTime = myVisualizer.getLearningComponent().getSimulator().getTimer().getTimeDigital();
    timeL.setText(diplayedTime);
    
    headerHB = Box.createHorizontalBox();
    headerHB.add(Box.createHorizontalGlue());
    headerHB.add(timeL);
    headerHB.add(Box.createHorizontalStrut(10));
    headerVB = Box.createVerticalBox();
    headerVB.add(Box.createVerticalStrut(20));
    headerVB.add(headerHB);
    headerVB.add(Box.createVerticalStrut(10));
    
    setColumnHeaderView(headerVB);
    
    this.setViewportView(getModelPanel());
    this.setBorder(null);
    
    setPanelColors();
    setPanelFont();
    
    popupListener = new VisualizerModelMouseListenerPN((ModelPanelVisualizerPN)modelPanel);
    modelPanel.addMouseListener(popupListener);
  }
  
  /**
   * Rebuilds all shapes from the current model. The old makers are cleared first; then one
   * BufferPNMaker is made per buffer, and one ProcessPNMaker per process followed by that
   * process's arrows. Finally the panel is resized and repainted. With no model the lists stay
   * empty and the panel shrinks to its 20-pixel margin.
   */
  public void createGraphicModel(){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL ModelVisualizerPN.createGraphicModel: model=" +
                         ((VisualizerPN)parentPanel).getLearningComponent().getModel().getName());
    }
    // Clean old graphic components
    cleanMe();
    // Build new graphical shapes
    PnModel model = (PnModel)((VisualizerPN)parentPanel).getLearningComponent().getModel();
    if(model!=null){
      // buffers
      Iterator b = model.getBuffers().values().iterator();
      while(b.hasNext()){
        PnBufferInt bufferObj = (PnBufferInt)b.next();
        if(leviComponent.isTraceActive()){
          System.out.println("\t\tbuffer.id="+bufferObj.getId()+
                             " name="+bufferObj.getName()+
                             " size="+bufferObj.getBufferSize()+
                             " top="+bufferObj.getTopY()+
                             " left="+bufferObj.getLeftX()+
                             "orientierung="+bufferObj.getOrientation());
        }
        BufferPNMaker buffer = new BufferPNMaker(((VisualizerPN)parentPanel).getLearningComponent(), bufferObj);
        buffers.add(buffer);
      }
      // processes
      Iterator p = model.getProcesses().values().iterator();
      while(p.hasNext()){
        PnProcess processObj = (PnProcess)p.next();
        if(leviComponent.isTraceActive()){
          System.out.println("\t\tprocess.id="+processObj.getId()+
                             " name="+processObj.getName()+
                             " top="+processObj.getTopY()+
                             " left="+processObj.getLeftX());
        }
        ProcessPNMaker process = new ProcessPNMaker(((VisualizerPN)parentPanel).getLearningComponent(), processObj);
        processes.add(process);
        // for each process build arrows between process and his buffers
        b = processObj.getInPorts().values().iterator();
        while(b.hasNext()){
          // In-ports give arrows from buffer to process and out-ports give arrows from process to
          // buffer; each port's connected object is cast to PnBufferInt, so a port joined to
          // anything else throws ClassCastException.
          PnPort bufferLink = (PnPort)b.next();
          PnBufferInt bufferObj = (PnBufferInt)bufferLink.getConnectedObject();
          ArrowPNMaker arrow = new ArrowPNMaker(bufferObj, processObj);
          arrows.add(arrow);
        }
        b = processObj.getOutPorts().values().iterator();
        while(b.hasNext()){
          PnPort bufferLink = (PnPort)b.next();
          PnBufferInt bufferObj = (PnBufferInt)bufferLink.getConnectedObject();
          ArrowPNMaker arrow = new ArrowPNMaker(processObj, bufferObj);
          arrows.add(arrow);
        }
      }
    }
    // Resizing comes after all makers exist, because fitPanel measures their shapes.
    fitPanel();
    parentPanel.repaint();
    
    if(leviComponent.isTraceActive()){
      System.out.println("END ModelVisualizerPN.createGraphicModel");
    }
  }
  /**
   * Adds a ball moving along the arrow from start to target.
   * Shows an error if no such arrow exists.
   */
  public void addBall(PnPort start, PnPort target, LinkedList tmpValues){
    // A linear search stops at the first arrow whose start and end ports equal the given ones
    // under equals; the new ball then follows that arrow's path.
    boolean linkFounded = false;
    Iterator arrowIterator = arrows.iterator();
    ArrowPNMaker arrow = null;
    while(arrowIterator.hasNext()&&!linkFounded){
      arrow = (ArrowPNMaker)arrowIterator.next();
      if(arrow.getStartPort().equals(start) && arrow.getEndPort().equals(target)){
        linkFounded = true;
      }
    }
    
    // arrow is null only when the list is empty; when arrows exist but none matches, arrow holds
    // the last one checked, so linkFounded decides the outcome.
    if((arrow!=null)&&(linkFounded)){
      BallPnMaker ball = new BallPnMaker(((VisualizerPN)parentPanel).getLearningComponent(), start, target, arrow.getPath(), tmpValues);
      balls.add(ball);
    }else{
      // Error: no arrow between buffer and process
      String errorMsg = ((VisualizerPN)parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.errortext.40");
      String errorTitle = ((VisualizerPN)parentPanel).getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (VisualizerPN)";
      JOptionPane.showMessageDialog(((VisualizerPN)parentPanel).getLearningComponent().getFrame(),
                                    errorMsg,
                                    errorTitle,
                                    JOptionPane.ERROR_MESSAGE);
    }
    
    
  }
  
  /**
   * Removes the graphic of the given ball once it has arrived.
   */
  public void removeBall(PnBall arrivedBall){
    // Walks backwards so that removing by index does not shift entries still to be checked; each
    // entry equal to arrivedBall is dropped, but only once its ball reports isArrived.
    if(!balls.isEmpty()){
      for(int i=balls.size()-1;i>=0;i--){
        PnBall ball = (PnBall)((BallPnMaker)balls.get(i)).getLeviObject();
        if(ball.isArrived()&&ball.equals(arrivedBall)){
          balls.remove(i);
        }
      }
    }
    // Repaints even when nothing was removed.
    parentPanel.repaint(); // force direct new painting
    
  }

  /**
   * Removes the first entry equal to animator; if it is absent, nothing happens.
   */
  public void removeAnimator(PnBallsAnimator animator){
    animators.remove(animator);
  }
  
  /*
   * Clean old graphic components
   */
  public void cleanMe(){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL ModelVisualizerPN.cleanMe:");
    }
    // The base cleanup runs before the lists are emptied; each loop removes from the end, which
    // leaves its list empty just as clear() would.
    super.cleanMe();
    
    int i;
    // buffers
    for(i=buffers.size()-1;i>=0;i--){
      buffers.remove(i);
    }
    // processes
    for(i=processes.size()-1;i>=0;i--){
    processes.remove(i);
    }
    // links
    for(i=arrows.size()-1;i>=0;i--){
      arrows.remove(i);
    }
    // balls
    for(i=balls.size()-1;i>=0;i--){
    balls.remove(i);
    }
    // animators
    for(i=animators.size()-1;i>=0;i--){
      animators.remove(i);
    }
    
    if(leviComponent.isTraceActive()){
      System.out.println("END ModelVisualizerPN.cleanMe");
    }
  }
  
  private void setPanelFont(){
    // FontLabel must hold a Font; it applies to this scroll pane and to the time label.
    Font labelFont = (Font)myComponent.getConfiguration().getSettingByKey("FontLabel");
    
    setFont(labelFont);
    
    timeL.setFont(labelFont);
    
  }
  
  private void setPanelTexte(){
    
  }
  
  private void setPanelColors(){
    // The colours also go to the column header, which is null unless the VisualizerPN constructor
    // set it.
    Color backgroundColor = (Color)myComponent.getConfiguration().getSettingByKey("ColorComponentBackground");
    Color foregroundColor = (Color)myComponent.getConfiguration().getSettingByKey("ColorComponentForeground");
    
    this.setBackground(backgroundColor);
    this.setForeground(foregroundColor);
    this.getColumnHeader().setBackground(backgroundColor);
    this.getColumnHeader().setForeground(foregroundColor);
    
  }
  
  public void updateLanguageColorFonts(){
    
    // Updates the base class first, then the model panel, then this pane's own colours, fonts and
    // texts.
    super.updateLanguageColorFonts();
    
    ((ModelPanelVisualizerPN)modelPanel).updateLanguageColorFonts();
    
    setPanelColors();
    setPanelFont();
    setPanelTexte();
  }
  
  public void paintComponent(Graphics g){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL ModelVisualizerPN.paintComponent:");
    }
    super.paintComponent(g);
    
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    
    // Repaint time display
    if(!((VisualizerPN)parentPanel).isBusy()){
      diplayedTime = ((VisualizerPN)parentPanel).getLearningComponent().getSimulator().getTimer().getTimeDigital();
    }
    timeL.setText(diplayedTime);
    
    if(leviComponent.isTraceActive()){
      System.out.println("END ModelVisualizerPN.paintComponent");
    }
  }
  
  public void fitPanel(){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL ModelVisualizerPN.fitPanel:");
    }
    
    int maxWidth=0, maxHeight=0;
    
    // The extent is the largest bottom edge (y + height) and right edge (x + width) over the
    // bounding boxes of buffer, process and arrow shapes; balls are not measured. For example, a
    // buffer at x=30 of width 50 and a process at x=200 of width 60 give maxWidth 260 and a panel
    // width of 280; with no shapes the panel becomes 20x20.
    for(int i=0;i<buffers.size();i++){
      Shape shape = ((BufferPNMaker)buffers.get(i)).makeShape();
      double checkValue = shape.getBounds().getHeight()+shape.getBounds().getY();
      if(checkValue>maxHeight){
        maxHeight = (int)checkValue;
      }
      checkValue = shape.getBounds().getWidth()+shape.getBounds().getX();
      if(checkValue>maxWidth){
        maxWidth = (int)checkValue;
      }
    }
    for(int i=0;i<processes.size();i++){
      Shape shape = ((ProcessPNMaker)processes.get(i)).makeShape();
      double checkValue = shape.getBounds().getHeight()+shape.getBounds().getY();
      if(checkValue>maxHeight){
        maxHeight = (int)checkValue;
      }
      checkValue = shape.getBounds().getWidth()+shape.getBounds().getX();
      if(checkValue>maxWidth){
        maxWidth = (int)checkValue;
      }
    }
    for(int i=0;i<arrows.size();i++){
      Shape shape = ((ArrowPNMaker)arrows.get(i)).makeShape();
      double checkValue = shape.getBounds().getHeight()+shape.getBounds().getY();
      if(checkValue>maxHeight){
        maxHeight = (int)checkValue;
      }
      checkValue = shape.getBounds().getWidth()+shape.getBounds().getX();
      if(checkValue>maxWidth){
        maxWidth = (int)checkValue;
      }
    }
    
    // extra 20 pixels margin at right and bottom
    this.getModelPanel().setSize(maxWidth+20, maxHeight+20);
    this.getModelPanel().setPreferredSize(new Dimension(maxWidth+20, maxHeight+20));
    
    if(leviComponent.isTraceActive()){
      System.out.println("END ModelVisualizerPN.fitPanel");
    }
  }

  /**
   * Cancels each animator in list order. When cancelByBackOrStop is false, the transport is also
   * completed. A ball that started at a buffer gets addValue on that buffer and endTransport with
   * its target, which must then be a PnProcess. A ball that started at a process hands that
   * process to endTransport. When the flag is true, the animators are only cancelled.
   */
  public void cancelAnimation(boolean cancelByBackOrStop){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL ModelVisualizerPN.cancelAnimation:");
    }
    
    for(int i=0;i<getAnimators().size();i++){
      
      PnBall ball = ((PnBallsAnimator)getAnimators().get(i)).getBall();
      ((PnBallsAnimator)getAnimators().get(i)).cancel();
      if(!cancelByBackOrStop){
        if(ball.getStartPort().getConnectedObject() instanceof PnBufferInt){
          ((PnBufferInt)ball.getStartPort().getConnectedObject()).addValue();
          ((PnBallsAnimator)getAnimators().get(i)).endTransport((PnProcess)ball.getTargetPort().getConnectedObject());
        }else
        if(ball.getStartPort().getConnectedObject() instanceof PnProcess){
          PnProcess process = (PnProcess)ball.getStartPort().getConnectedObject();
          ((PnBallsAnimator)getAnimators().get(i)).endTransport(process);
        }
      }
    }
    
    if(leviComponent.isTraceActive()){
      System.out.println("END ModelVisualizerPN.cancelAnimation");
    }
  }
  
  public ArrayList getBuffers(){
    return buffers;
  }
  
  public ArrayList getProcesses(){
    return processes;
  }
  
  public ArrayList getArrows(){
    return arrows;
  }
  
  public ArrayList getBalls(){
    return balls;
  }
 
  /**
   * This class adds nothing to the animators list; callers fill it through this getter, and
   * cancelAnimation and removeAnimator read it and shrink it.
   */
  public ArrayList getAnimators(){
    return animators;
  }
  
}
