/*
 * A Swing panel that holds a toolbar and, optionally, a model editor and a content panel, which
 * setters attach after construction. The panel styles itself from the learning component's
 * configuration and registers its toolbar as a property change listener on that configuration.
 * updateLanguageColorFonts restyles the toolbar first, then the model editor if one is attached,
 * and then the panel itself.
 */
package MelnoVik.Editor;

import MelnoVik.GUI.leviToolbar;
import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuContainer;

import javax.swing.JPanel;

public class leviEditor extends JPanel {

	static final long serialVersionUID = 1L;
    
    public static final int LABELOFFSET = 20;
    
	private leviComponent learningComponent;

	private Dimension editorSize;
    
	private leviToolbar toolbar;

	/**
	 * Held as a MenuContainer, so any AWT component can be stored here; it stays null until
	 * setEditorContentPanel is called.
	 */
	protected MenuContainer editorContentPanel;
	
	private leviModelEditor modelEditor;

	
	private leviEditor() {
		learningComponent = null;
		setToolbar(new leviToolbar(null));
		editorContentPanel = null;
		modelEditor = null;
	}
	
	public leviEditor(leviComponent leviComp) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviEditor.Contructors(learningComponent)");
		learningComponent = leviComp;
		// learningComponent must already be assigned because setToolbar reads its configuration to
		// register the toolbar.
		setToolbar(new leviToolbar(learningComponent));
		editorContentPanel = null;
		modelEditor = null;
		setLayout(new BorderLayout());
		setPanelColors();
		setPanelFont();
		if (leviComponent.isTraceActive()) System.out.println("END leviEditor.Contructors(learningComponent)");
	}
	
	public leviComponent getLearningComponent() {
		return learningComponent;
	}
	
	public void setLearningComponent(leviComponent c) {
		learningComponent = c;
	}
	
	public leviToolbar getToolbar() {
		return toolbar;
	}
	
	public MenuContainer getEditorContentPanel() {
		return editorContentPanel;
	}
	
	public leviModelEditor getModelEditor() {
		return modelEditor;
	}

	public void paintComponent(Graphics g) {
		if (leviComponent.isTraceActive()) System.out.println("CALL leviEditor.paintComponent:");
		super.paintComponent(g);
		if (leviComponent.isTraceActive()) System.out.println("END leviEditor.paintComponent");
	}
	
	public void cleanMe()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviEditor.cleanMe:");
		if (leviComponent.isTraceActive()) System.out.println("END leviEditor.cleanMe");
	}
	
	private void setPanelFont()
	{
		Font labelFont = (Font)learningComponent.
			getConfiguration().getSettingByKey("FontLabel");
		setFont(labelFont);
	}
	
	private void setPanelTexte()
	{
	}

	private void setPanelColors()
	{
		Color bgColor = (Color)learningComponent.
			getConfiguration().getSettingByKey("ColorComponentBackground");
		Color fgColor = (Color)learningComponent.
		getConfiguration().getSettingByKey("ColorComponentForeground");
		setBackground(bgColor);
		setForeground(fgColor);		
	}
	
	public void updateLanguageColorFonts() {
		getToolbar().updateLanguageColorFonts();
		// The model editor is optional and may still be null here.
		if (modelEditor != null) {
			modelEditor.updateLanguageColorFonts();
		}
		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}
	
	public void setToolbar(leviToolbar t)
	{
		// Unregisters the previous toolbar before replacing it, so the configuration stops
		// notifying a toolbar that is no longer used. When the configuration is null, the new
		// toolbar is not registered at all.
		if ((toolbar != null) && (learningComponent.getConfiguration() != null)) 
			learningComponent.getConfiguration().removePropertyChangeListener(toolbar);
		toolbar = t;
		if (learningComponent.getConfiguration() != null)
			learningComponent.getConfiguration().addPropertyChangeListener(toolbar);
	}

	public void setEditorContentPanel(MenuContainer panel)
	{
		editorContentPanel = panel;
	}
	
	public void setModelEditor(leviModelEditor modelPanel)
	{
		modelEditor = modelPanel;
	}
}
