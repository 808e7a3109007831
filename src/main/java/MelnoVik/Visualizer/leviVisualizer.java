/*
 * Base Swing panel that shows a running model, with a toolbar, an optional model editor and a busy
 * flag. The constructor registers the toolbar as a property-change listener on the component's
 * configuration and applies the configured colours and label font. updateLanguageColorFonts
 * applies them again and passes the update on to the toolbar and the editor. visualize sets busy
 * and cleanMe clears it. The simulator thread keeps sleeping while isBusy returns true, so it does
 * not advance until cleanMe has been called.
 */
package MelnoVik.Visualizer;

import MelnoVik.Editor.leviModelEditor;
import MelnoVik.GUI.leviToolbar;
import MelnoVik.leviComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuContainer;

import javax.swing.JPanel;

/**
 * Als Basisklasse stellt der "leviVisualizer" grundlegende Verhaltensweisen zum Malen eines Netzes bereit.<br>
 */
public class leviVisualizer extends JPanel
{

	/**
	 * JPanel is Serializable, hence the version id.
	 */
	static final long					serialVersionUID	= 1L;

	// Class leviVisualizer Felder -------------------------------------------------------
	private leviComponent			learningComponent;

	/**
	 * Set by visualize and cleared by cleanMe; the simulator thread reads it through isBusy.
	 */
	protected boolean					busy;

	private leviToolbar					toolbar;
	private java.awt.MenuContainer	visualizerContentPanel;
	/**
	 * Null until setModelVisualizer is called; updateLanguageColorFonts skips it while it is null.
	 */
	protected leviModelEditor	modelVisualizer;

	// -leviVisualizer-Konstruktor--------------------------------------------------------
	private leviVisualizer()
	{
		super();
		// This constructor builds a toolbar with no component and registers no listener; being
		// private, it can only be called from within this class.
		toolbar = new leviToolbar(null);
		this.visualizerContentPanel = null;
		learningComponent = null;
		busy = false;
	}

	// -leviVisualizer-Konstruktor--------------------------------------------------------
	public leviVisualizer(leviComponent learningComponent)
	{
		super();
		if(leviComponent.isTraceActive()) System.out.println("CALL leviVisualizer.Contructors(component)");
		this.learningComponent = learningComponent;
		busy = false;
		toolbar = new leviToolbar(learningComponent);
		// From here on the toolbar receives configuration changes; setToolbar moves this
		// registration to a new toolbar.
		learningComponent.getConfiguration().addPropertyChangeListener(toolbar);
		setLayout(new BorderLayout());
		this.visualizerContentPanel = null;
		// Both helpers read learningComponent, so it must be assigned before they run.
		setPanelColors();
		setPanelFont();
		if(leviComponent.isTraceActive()) System.out.println("END leviVisualizer.Contructors(component)");
	}

	public void createGraphicModel()
	{
	}

	// leviVisualizer - Funktionen

	@Override
	public void paintComponent(final Graphics g)
	{
		if(leviComponent.isTraceActive()) System.out.println("CALL leviVisualizer.paintComponent:");
		super.paintComponent(g);
		if(leviComponent.isTraceActive()) System.out.println("END leviVisualizer.paintComponent");
	}

	private void setPanelFont()
	{
		// The cast throws ClassCastException if the setting holds a non-Font value. A null font
		// makes the panel inherit its parent's font.
		Font labelFont = (Font) this.learningComponent.getConfiguration().getSettingByKey("FontLabel");
		this.setFont(labelFont);
	}

	private void setPanelTexte()
	{
	}

	private void setPanelColors()
	{
		// A null colour likewise makes Swing use the parent's colour.
		Color backgroundColor = (Color) this.learningComponent.getConfiguration().getSettingByKey("ColorComponentBackground");
		Color foregroundColor = (Color) this.learningComponent.getConfiguration().getSettingByKey("ColorComponentForeground");
		this.setBackground(backgroundColor);
		this.setForeground(foregroundColor);
	}

	// Sprache und Farben ------------------------------------------------------
	public void updateLanguageColorFonts()
	{
		// Order of updates: toolbar, then editor if one is present, then this panel's colours,
		// font and texts.
		getToolbar().updateLanguageColorFonts();

		if(modelVisualizer != null) modelVisualizer.updateLanguageColorFonts();

		setPanelColors();
		setPanelFont();
		setPanelTexte();
	}

	public leviModelEditor getModelVisualizer()
	{
		return modelVisualizer;
	}

	public void cleanMe()
	{
		busy = false;
	}

	/**
	 * Called on the event-dispatch thread through invokeLater after each simulator step. The base
	 * version only marks the panel busy.
	 */
	public void visualize()
	{
		busy = true;

	}

	// leviVisualizer SETTER --------------------------------------------------------
	public void setLearningComponent(leviComponent c)
	{
		this.learningComponent = c;
	}

	public void setVisualizerContentPanel(MenuContainer panel)
	{
		this.visualizerContentPanel = panel;

	}

	public void setModelVisualizer(leviModelEditor modelPanel)
	{
		this.modelVisualizer = modelPanel;

	}

	// leviVisualizer GETTER -------------------------------------------------------

	public leviComponent getLearningComponent()
	{
		return learningComponent;
	}

	public MenuContainer getVisualizerContentPanel()
	{
		return this.visualizerContentPanel;
	}

	public leviToolbar getToolbar()
	{
		return toolbar;
	}

	public void setToolbar(leviToolbar t)
	{
		// The old toolbar is removed as a listener before the new one is stored, so it stops
		// getting configuration events. learningComponent must be non-null here.
		if(this.toolbar != null)
		{
			if(this.learningComponent.getConfiguration() != null) this.learningComponent.getConfiguration().removePropertyChangeListener(this.toolbar);
		}
		this.toolbar = t;
		if(this.learningComponent.getConfiguration() != null) this.learningComponent.getConfiguration().addPropertyChangeListener(this.toolbar);
	}

	/**
	 * Polled by the simulator thread after each step; the thread sleeps again while this returns
	 * true.
	 */
	public boolean isBusy()
	{
		return busy;
	}

}
