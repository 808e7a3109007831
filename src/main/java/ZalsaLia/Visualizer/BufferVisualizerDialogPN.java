/*
 * Edits the size of one PnBufferInt through a small dialog that holds a label and a four-column
 * number field. The caller passes the buffer to setBuffer before calling showDialog(true). That
 * call fills the field with the current size and places the dialog at the buffer's left and top
 * coordinates. The OK button parses the field and either writes an in-range size back to the
 * buffer or reports an error; either way it then refreshes the frame and hides the dialog. Fonts,
 * colours and texts come from the learning component's configuration and resources, and fitDialog
 * sizes the dialog from the measured label and field text.
 */
package ZalsaLia.Visualizer;

import MelnoVik.GUI.leviDialog;
import MelnoVik.GUI.leviFrame;
import MelnoVik.leviComponent;

import ZalsaLia.Model.PnBufferInt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class BufferVisualizerDialogPN extends leviDialog {
  private JLabel buffersizeL;
  private JTextField buffersizeTF;
  private Box contentHB;
  /**
   * The buffer being edited; it stays null until setBuffer is called, and the OK handler
   * dereferences it, so it must be set before OK can be pressed.
   */
  private PnBufferInt buffer = null;
  
  /**
   * Builds only the bare widgets and a 400x400 size; no OK listener, layout or resource texts are
   * set up here, unlike the frame constructor.
   */
  public BufferVisualizerDialogPN(){
    super();
    buffersizeL = new JLabel();
    buffersizeTF = new JTextField(4);
    contentHB = Box.createHorizontalBox();
    setSize(400, 400);
  }

  /**
   * Lays out a horizontal row of gap, label, field and gap inside the inherited vertical box, with
   * 5-pixel gaps above, between and below it and the inherited button row, and wires the OK
   * button; myFrame, okButton, buttonHB and contentVB come from leviDialog.
   */
  public BufferVisualizerDialogPN(leviFrame frame){
    super(frame,"");
    setResizable(false);
    
    this.getRootPane().setBorder(LineBorder.createGrayLineBorder());
    
    contentHB = Box.createHorizontalBox();
    contentHB.setAlignmentX(LEFT_ALIGNMENT);
    buttonHB.setAlignmentX(LEFT_ALIGNMENT);
        
    buffersizeL = new JLabel(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.buffersize.label"));
    buffersizeTF = new JTextField(4);
    buffersizeTF.setAlignmentX(LEFT_ALIGNMENT);

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        try{
          // New Buffersize
          int newSize = Integer.parseInt(buffersizeTF.getText());
          // The accepted range is 1 to PnBufferInt.MAXSIZE inclusive; for example 0 or -3 is
          // rejected with an error built from the buffer's name and the maximum, and the buffer
          // keeps its old size.
          if(newSize>0 && newSize<=PnBufferInt.MAXSIZE){
            buffer.setBufferSize(newSize);
          }else{ // Error
            String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.26"), buffer.getName(), PnBufferInt.MAXSIZE);
            String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (PnBufferInt)";
            JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(),
                                          errorMsg,
                                          errorTitle,
                                          JOptionPane.ERROR_MESSAGE);
          }
                    
        }catch(NumberFormatException exception){ // Error
          String errorMsg = String.format(myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.errortext.57"));
          String errorTitle = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.error.title") + " (leviToolbar)";
          JOptionPane.showMessageDialog(myFrame.getLearningComponent().getFrame(),
                                        errorMsg,
                                        errorTitle,
                                        JOptionPane.ERROR_MESSAGE);
        }
        
        // Runs after both the success path and either error path, so the frame is refreshed and
        // the dialog closed even when the input was rejected.
        myFrame.refresh();
        showDialog(false);
      }
    });
    
    
    // BufferSize
    contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
    contentHB.add(buffersizeL);
    contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
    contentHB.add(buffersizeTF);
    contentHB.add(Box.createRigidArea(new Dimension(5, 0)));
    // all together
    contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
    contentVB.add(contentHB);
    contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
    contentVB.add(buttonHB);
    contentVB.add(Box.createRigidArea(new Dimension(0, 5)));
    
    updateLanguageColorFonts();
  }
  /* (non-Javadoc)
   * @see MelnoVik.GUI.leviDialog#showDialog(boolean)
   */
  public void showDialog(boolean visible){
    if(this.myFrame.getLearningComponent().isTraceActive()){
      System.out.println("CALL BufferEditorDialogPN.showDialog:");
    }
    
    // Clearing first means the dialog keeps no earlier text, and if buffer is null the field stays
    // empty when shown.
    cleanMe();   
    if(visible){
      if(buffer!=null){
        // Show current buffer size and open dialog at position of PnBufferInt
        buffersizeTF.setText(String.valueOf(buffer.getBufferSize()));
        setLocationX(buffer.getLeftX());
        setLocationY(buffer.getTopY());
      }
    }
    // The field text and position are set before the base class shows the dialog, so it opens with
    // the right content and in the right place.
    super.showDialog(visible); 
    
    if(this.myFrame.getLearningComponent().isTraceActive()){
      System.out.println("END BufferEditorDialogPN.showDialog");
    }
  }
  
  /**
   * Delegates to the inherited updateLanguageColorFonts and brackets the call with trace output
   * when tracing is on.
   */
  public void updateDialogsColorLanguageFonts(){
    if(this.myFrame.getLearningComponent().isTraceActive()){
      System.out.println("CALL BufferEditorDialogPN.updateDialogsColorLanguageFonts:");
    }
    
    super.updateLanguageColorFonts();
    
    if(this.myFrame.getLearningComponent().isTraceActive()){
      System.out.println("END BufferEditorDialogPN.updateDialogsColorLanguageFonts");
    }
    
  }

  /* (non-Javadoc)
   * @see MelnoVik.GUI.leviDialog#setDialogFont()
   */
  protected void setDialogFont(){
    // Reads the font from the "FontMenu" setting and casts it to Font, so that setting must hold a
    // Font; the same key goes to the base class for its own widgets.
    Font menuFont = (Font)myFrame.getLearningComponent().getConfiguration().getSettingByKey("FontMenu");
    
    super.setDialogFont("FontMenu");
    
    buffersizeL.setFont(menuFont);
    buffersizeTF.setFont(menuFont);
    
  }
  
  /* (non-Javadoc)
   * @see MelnoVik.GUI.leviDialog#setDialogTexte()
   */
  protected void setDialogTexte(){
    super.setDialogTexte();
    
    String labelStr = myFrame.getLearningComponent().getRessources().getResourceByKey("dlg.buffersize.label");
    buffersizeL.setText(labelStr);
    
  }
  
  /* (non-Javadoc)
   * @see MelnoVik.GUI.leviDialog#setDialogColors()
   */
  protected void setDialogColors(){
    // Both settings are cast to Color; the label and field get these colours after the base class
    // has applied its own.
    Color backgroundColor = (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentBackground");
    Color foregroundColor = (Color)myFrame.getLearningComponent().getConfiguration().getSettingByKey("ColorComponentForeground");
        
    super.setDialogColors();
    
    buffersizeL.setBackground(backgroundColor);
    buffersizeL.setForeground(foregroundColor);
    buffersizeTF.setBackground(backgroundColor);
    buffersizeTF.setForeground(foregroundColor);
    
  }
  
  /**
   * Empties the size field; showDialog calls this every time, whether it shows or hides the
   * dialog.
   */
  private void cleanMe(){
    buffersizeTF.setText("");
  }
    
  /* (non-Javadoc)
   * @see MelnoVik.GUI.leviDialog#fitDialog()
   */
  public void fitDialog(){
    if(leviComponent.isTraceActive()){
      System.out.println("CALL BufferEditorDialogPN.fitDialog:");
    }
    
    int maxWidth=0, maxHeight=0;
        
    // getGraphics returns null while the dialog is not displayable; then no measuring happens and
    // only the base fitDialog runs.
    Graphics2D g2 = (Graphics2D) this.getGraphics();
    if((g2!=null)&&(buffer!=null)){
      g2.setFont(this.getFont());
      FontRenderContext context = g2.getFontRenderContext();
  
      // Text is measured with the dialog's own font; the field is never smaller than
      // leviFrame.NUMBERTFWIDTH by leviFrame.TFHEIGHT and grows to the text's extent when that is
      // larger.
      Rectangle2D boundsLabel = this.getFont().getStringBounds(buffersizeTF.getText(), context);
      // Textfield size
      int tfWidth, tfHeight;
      if(boundsLabel.getWidth()>leviFrame.NUMBERTFWIDTH){
        tfWidth = (int)boundsLabel.getWidth();
      }else{
        tfWidth = leviFrame.NUMBERTFWIDTH;
      }
      if(boundsLabel.getHeight()>leviFrame.TFHEIGHT){
        tfHeight = (int)boundsLabel.getHeight();
      }else{
        tfHeight = leviFrame.TFHEIGHT;
      }
      buffersizeTF.setSize(tfWidth, tfHeight);
      // Setting the maximum, minimum and preferred size to one value keeps the box layout from
      // stretching or shrinking the field.
      buffersizeTF.setMaximumSize(buffersizeTF.getSize());
      buffersizeTF.setMinimumSize(buffersizeTF.getSize());
      buffersizeTF.setPreferredSize(buffersizeTF.getSize());
      
      // This dialog
      maxWidth = 10; // left border
      
      boundsLabel = this.getFont().getStringBounds(buffersizeL.getText(), context);
      
      // Total width is 10 for the left border, plus the label width, plus the field width, plus 5
      // for the right border; for example a 90-pixel label and a 40-pixel field give 10+90+40+5 =
      // 145. The height is the larger of the label height and the field height.
      maxWidth += (int)boundsLabel.getWidth() + tfWidth; // The label and textfield
      maxWidth += 5; // width for right border
      if((int)boundsLabel.getHeight()>tfHeight){
        maxHeight = (int)boundsLabel.getHeight();
      }else{
        maxHeight = tfHeight;
      }
      // set sizes
      this.getRootPane().setSize(maxWidth,maxHeight);
      this.getRootPane().setMaximumSize(new Dimension(maxWidth,maxHeight));
      this.getRootPane().setPreferredSize(new Dimension(maxWidth,maxHeight));
    }
    // The Graphics obtained above is released whether or not the measuring ran.
    if (g2 != null)
      g2.dispose();
    
    super.fitDialog();
    
    if(leviComponent.isTraceActive()){
      System.out.println("END BufferEditorDialogPN.fitDialog");
    }
  }
  /**
   * Only stores the reference; showDialog, fitDialog and the OK handler read it later.
   */
  public void setBuffer(PnBufferInt buffer){
    this.buffer = buffer;
  }
  
  
}
