package ZalsaLia;

import MelnoVik.leviComponent;
import MelnoVik.leviConfiguration;

import java.awt.Color;

/**
 * This class holds the configuration specific
 * settings of the ZalsaLia learning environment.
 */
public class ConfigurationPN extends leviConfiguration {

	/**
	 * Standard constructor, if needed
	 */
	public ConfigurationPN() {
	}

	/**
	 * Creates the configuration for the given component.
	 * 
	 * @param learningComponent the component that uses this configuration
	 * @param name the name passed to the base configuration
	 */
	public ConfigurationPN(ComponentPN learningComponent, String name) {
		super(learningComponent, name);
	}

	/** 
	 * Creates the default properties of the base configuration and
	 * adds the <code>ZalsaLia</code> specific colors for
	 * processes and buffers and the base path of the avatar's html pages.
	 */
	@Override
	public void createDefaultProperties() {
		if(leviComponent.isTraceActive())
			System.out.println("CALL ConfigurationPN.createDefaultProperties:");
		// The base defaults are created first; the keys below are added to them.
		super.createDefaultProperties();
		// Color components are RGB values from 0 to 255.
		putSettingByKey("ColorProcessBackground", new Color(153, 204, 255));
		putSettingByKey("ColorProcessForeground", new Color(0, 51, 102));
		putSettingByKey("ColorBufferBackground", new Color(255, 255, 102));
		putSettingByKey("ColorBufferForeground", new Color(0, 51, 102));
		// The leading slash makes this an absolute class path location; the trailing slash lets a
		// language folder be appended directly.
		putSettingByKey("BasisHTMLAvatar", "/resources/ZalsaLia/html/");
		if(leviComponent.isTraceActive())
			System.out.println("END ConfigurationPN.createDefaultProperties");
	}
}
