/*
 * A scroll pane that keeps the model editor's editing state: which shape is currently selected and
 * whether the editor is IDLE or moving a shape in MOVE mode. The mouse and motion listeners on the
 * model panel read and change this state. Dragging and removeSelectedObject mark the learning
 * component's model as changed. Colours and font come from the component's configuration, and the
 * colours also reach modelPanel when it is set.
 */
package MelnoVik.Editor;

import MelnoVik.Visualizer.leviShapeMaker;
import MelnoVik.leviComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class leviModelEditor extends JScrollPane {

	static final long serialVersionUID = 1L;
    
	static final int MAXDRAWWIDTH = 2000;
	
	static final int MAXDRAWHEIGHT = 2000;
	
	/**
	 * The two values of modus. A press on the already selected shape switches the mode to MOVE,
	 * and a mouse release or a click on empty space switches it back to IDLE.
	 */
	public static final int IDLE = 1;
	
	public static final int MOVE = 2;
	
	protected JPanel parentPanel;
	
	protected leviComponent myComponent;
	
	protected JLayeredPane modelPanel;
	
	/**
	 * A public field, but setPopupListener should be used to set it because that method also
	 * registers the listener on the pane.
	 */
	public MouseListener popupListener;
	
	/**
	 * Holds IDLE or MOVE; it starts as IDLE in both constructors.
	 */
	private int modus;
	
	private leviShapeMaker currentSelected;	
	
	/**
	 * Leaves myComponent null, so updateLanguageColorFonts cannot be used until a component is
	 * supplied.
	 */
	public leviModelEditor() {
		parentPanel = null;
		myComponent = null;
		modus = IDLE;
		currentSelected = null;
		popupListener = null;
	}
	
	public leviModelEditor(JPanel myParent, leviComponent myEditor) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditor.Contructors(edt)");
		myComponent = myEditor;
		parentPanel = myParent;
		// Focusable so the pane can take keyboard focus.
		setFocusable(true);
		currentSelected = null;
		popupListener = null;
		modus = IDLE;
		setPanelColors();
		setPanelFont();
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditor.Contructors(edt)");
	}
	
	public void createGraphicModel() {}

	public void fitPanel()
	{
	}
	
	public void setParentPanel(JPanel myEditor)
	{
		parentPanel = myEditor;
	}
	
	public void cancelAnimation(boolean cancelByBackOrStop) {}
	
	/**
	 * Drops the selection reference and returns to IDLE. The shape's own selected flag is left
	 * unchanged.
	 */
	public void cleanMe()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditor.cleanMe:");
		currentSelected = null;
		modus = IDLE;
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditor.cleanMe");
	}
	
	public void setCurrentSelected(leviShapeMaker selectedObject) {
		currentSelected = selectedObject;
	}

	public void setModus(int newModus) {
		modus = newModus;
	}
	
	/**
	 * Marks the model as changed, clears the selection and then refits the panel.
	 */
	public void removeSelectedObject()
	{
		getLearningComponent().getModel().setChanged();	
		updateCurrentSelection(null);	
		fitPanel();
	}
	
	public void updateCurrentSelection(leviShapeMaker newSelection)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviModelEditor.updateCurrentSelection:");
		setCurrentSelected(newSelection);
		if (leviComponent.isTraceActive()) System.out.println("END leviModelEditor.updateCurrentSelection");
	}
	
	public void setPopupListener(MouseListener listener)
	{
		popupListener = listener;
		addMouseListener(listener);
	}
	
	/**
	 * Unregisters the stored popup listener, then clears the highlight on any selected shape
	 * before dropping the selection reference, so no shape stays marked as selected.
	 */
	public void removePopupListener()
	{
		removeMouseListener(popupListener);
		addMouseListener(null);
		if (getCurrentSelected() != null)
			getCurrentSelected().setSelected(false);
		updateCurrentSelection(null);
	}
	
	private void setPanelFont()
	{
		Font labelFont = (Font)myComponent.
			getConfiguration().getSettingByKey("FontLabel");
		setFont(labelFont);
	}
	
	private void setPanelTexte()
	{
	}

	private void setPanelColors()
	{
		Color bgColor = (Color)myComponent.
			getConfiguration().getSettingByKey("ColorComponentBackground");
		Color fgColor = (Color)myComponent.
		getConfiguration().getSettingByKey("ColorComponentForeground");
		setBackground(bgColor);
		setForeground(fgColor);	
		// modelPanel is styled only once it is non-null.
		if (modelPanel != null) {
			modelPanel.setForeground(fgColor);
			modelPanel.setBackground(bgColor);
		}
	}
	
	public void updateLanguageColorFonts() {
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}
	
	public JPanel getParentPanel() {
		return parentPanel;
	}
	

	public leviComponent getLearningComponent() {
		return myComponent;
	}
	
	public JLayeredPane getModelPanel() {
		return modelPanel;
	}
	
	public leviShapeMaker getCurrentSelected() {
		return currentSelected;
	}
	
	public int getModus() {
		return modus;
	}

	public MouseListener getPopupListener() {
		return popupListener;
	}
}
