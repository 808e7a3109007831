package MelnoVik;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps one component's settings and its identity table ("infos", holding the component name).
 * Both are stored together as XML, and listeners hear of every changed setting.
 */
public class leviConfiguration 
{
	public final static String COLOR_COMPONENT_BACKGROUND = "ColorComponentBackground";
	public final static String COLOR_COMPONENT_FOREGROUND = "ColorComponentForeground";
	public final static String COLOR_COMPONENT_HIGHLIGHT = "ColorComponentHighlight";
	public final static String COLOR_BUTTON_BACKGROND = "ColorButtonBackground";
	public final static String FONT_LABELS = "FontLabel";
	public final static String FONT_SMALL = "FontSmallLabel";
	public final static String KEYDEFMODEL = "DefaultModel";
	public final static String FONT_MENU = "FontMenu";

	protected leviComponent learningComponent;
	private Hashtable<String,Object> settings = new Hashtable<String,Object>();
	private Hashtable<String,Object> infos = new Hashtable<String,Object>();
	private String configFile = "";

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public leviConfiguration()
	{
	}

	/**
	 * Konstruktor. Wird aufgerufen mit der Komponente, für die die 
	 * Konfigurationsdaten geladen werden sollen und dem Komponentennamen
	 * @param learningComponent
	 * @param name
	 */
	public leviConfiguration(leviComponent learningComponent, String name)
	{
		this.learningComponent = learningComponent;
		infos.put("component", name);
	}

	public void setComponentName(String name)
	{
		infos.put("component", name);
	}

	public void setLearningComponent(leviComponent learningComponent)
	{
		this.learningComponent = learningComponent;
	}

	/**
	 * Die Einstellungen aus einer durch einen relativen path+filename angegebenen Datei laden.
	 * XML-encoded!
	 * @param configFile
	 * @return
	 */
	public boolean loadConfiguration(String configFile)
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviConfiguration.loadConfiguration: file name="+configFile);
		// The field is set before the file is read, so a later saveConfiguration writes to this
		// name even if loading failed.
		this.configFile = configFile;
		// The parameter is reused for the absolute path; the field keeps the relative name that
		// saveConfiguration prefixes again.
		configFile = getWorkingDir() + this.configFile;

		Object readToken = null;
		Object readSettings = null;
		Hashtable<String, Object> newInfos = null;
		try (XMLDecoder d = new XMLDecoder(
					new BufferedInputStream(
							new FileInputStream(configFile))))
		{
			readToken = d.readObject();
			readSettings = d.readObject();
			// The first object must be the infos table written by saveConfiguration. Anything else
			// throws ClassCastException, and the catch below turns that into false.
			newInfos = (Hashtable) readToken;
			if (newInfos.containsKey("component"))
			{
				if (((String)newInfos.get("component")).equals(infos.get("component")))
				{
					// Test OK => Set new settings taken from file
					newInfos = (Hashtable) readSettings;
				}
			}
			// newInfos points at readSettings only when the stored component name matched.
			// Otherwise it still holds the first object, so this identity test rejects files with
			// no name or another component's name.
			if (newInfos != readSettings) return false; // no or another component's name: the file is not loaded

			//Registered PropertyChangeListeners are informed about changes
			for (Map.Entry<String, Object> e : newInfos.entrySet())
			{
				// Events fire before settings is replaced, so a listener calling getSettingByKey
				// during the event still sees the old table. Keys found only in the old table
				// vanish without an event.
				Object oldValue = settings.get(e.getKey()); 
				if (!e.getValue().equals(oldValue))
				{
					changeSupport.firePropertyChange(e.getKey(), oldValue, e.getValue());
				}
			}
			settings = newInfos;
		}
		catch (Exception e)
		{
			return false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviConfiguration.loadConfiguration");
		return true;
	}

	public boolean saveConfiguration()
	{
		String configFile = getWorkingDir() + this.configFile;
		if (leviComponent.isTraceActive()) System.out.println("CALL leviConfiguration.saveConfiguration:");
		try
		{
			XMLEncoder e = new XMLEncoder(
					new BufferedOutputStream(
							new FileOutputStream(configFile)));
			// Write order must match the two readObject calls in loadConfiguration: infos first,
			// settings second.
			e.writeObject(infos);
			e.writeObject(settings);
			e.close();
		}
		catch (Exception e)
		{
			return false;
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviConfiguration.saveConfiguration");
		return true;
	}

	/**
	 * Es werden die Default-Einstellungen gesetzt, für die keine Ressource festgelegt werden kann.
	 */
	public void createDefaultProperties()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviConfiguration.createDefaultProperties:");
		// Defaults go through putSettingByKey, so each value that differs from the current one
		// fires an event.
		putSettingByKey ("Language", Locale.getDefault().getLanguage());

		putSettingByKey (COLOR_COMPONENT_BACKGROUND, Color.WHITE);
		putSettingByKey (COLOR_COMPONENT_FOREGROUND, Color.BLACK);
		putSettingByKey (COLOR_COMPONENT_HIGHLIGHT, Color.RED);
		putSettingByKey (COLOR_BUTTON_BACKGROND, new Color (240, 240, 240));

		putSettingByKey (FONT_LABELS, new Font(Font.SANS_SERIF, Font.BOLD, 14));
		putSettingByKey (FONT_SMALL, new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		putSettingByKey (FONT_MENU, new Font(Font.SANS_SERIF, Font.BOLD, 12));
		putSettingByKey ("FontMessage", new Font(Font.SANS_SERIF, Font.BOLD, 12));
		putSettingByKey("Avatar", false);
		putSettingByKey("SleepFactor", 15);
		if (leviComponent.isTraceActive()) System.out.println("END leviConfigurationonent.createDefaultProperties");
	}

	/**
	 * Es wird der Eintrag, definiert durch Schlüssel=keyString auf Wert value gesetzt. 
	 * Falls ein alter Wert vorhanden war, wird dieser überschrieben. 
	 * Bei Änderung eine Ereignis zur Benachrichtigung versandt.
	 * @param sKey	String 	-Schlüssel
	 * @param newValue Object	-der neue Wert
	 * @return		result	-true
	 */
	public boolean putSettingByKey (String sKey, Object newValue)
	{
		Object oldValue = settings.get (sKey);
		// A null value is ignored and the old entry stays, because Hashtable cannot hold null.
		// Equal values are neither written nor announced.
		if ((newValue != null) && !newValue.equals(oldValue))
		{
			settings.put(sKey, newValue);
			changeSupport.firePropertyChange (sKey, oldValue, newValue);
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviConfiguration.putSettingByKey key=" + sKey);
		return true;
	}

	public Object getSettingByKey (String sKey)
	{
		return settings.get (sKey);
	}

	public boolean keyExist (String sKey)
	{
		return settings.containsKey (sKey);
	}

	public Enumeration<String> getKeysOfSettings ()
	{
		if (leviComponent.isTraceActive()) System.out.println("CALL leviConfiguration.getKeysOfSettings:");
		Enumeration<String> results = null;
		// Returns null, not an empty enumeration, when there are no settings, so callers must
		// check.
		if (settings.isEmpty() == false)
		{
			//Key Table hat mind. einen Eintrag
			results = settings.keys ();
			if (leviComponent.isTraceActive()) System.out.println("END leviComponent.getKeysOfSettings");
			return results;
		} // if (settings.isEmpty() == false)
		if (leviComponent.isTraceActive()) System.out.println("END leviComponent.getKeysOfSettings return=null");
		return null;
	}

	/**
	 * Returns the working directory with forward slashes and a trailing slash, e.g. "C:\work\app"
	 * becomes "C:/work/app/".
	 */
	protected String getWorkingDir()
	{
		Properties sys = System.getProperties();
		String path = sys.getProperty("user.dir");
		if (leviComponent.isTraceActive()) System.out.println("CALL leviConfiguration.getWorkingDir:");
		int i; 
		//replace String "\\" with "/"
		while ((i = path.indexOf("\\")) >= 0)
		{
			if (i < path.length()-1)
			{
				path = path.substring(0, i) 
				+ "/" + path.substring(i+1);
			} 
			else
			{
				// A trailing backslash has nothing after it, so only the prefix and "/" are kept;
				// the check below then adds no second slash.
				path = path.substring (0, i) + "/"; 
			}
		}

		if (!path.endsWith("/"))
		{
			path += "/";
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviComponent.getWorkingDir path="+path);
		return path;
	}

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		changeSupport.addPropertyChangeListener (listener);
	}

	/**
	 * Add a PropertyChangeListener for a specific property.  The listener
	 * will be invoked only when a call on firePropertyChange names that
	 * specific property.
	 * This is an additional listener for the specific property
	 * listeners for this property are also notified.
	 * If more than one listener is added for this property, they will fire in
	 * the order in which they are added.
	 *
	 * @param propertyName The name of the property to listen on.
	 * @param listener The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener (propertyName, listener);                
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.  This removes a
	 * PropertyChangeListener that was registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		changeSupport.removePropertyChangeListener (listener);
	}

	/**
	 * Remove a PropertyChangeListener for a specific property.
	 *
	 * @param propertyName The name of the property that was listened on.
	 * @param listener The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener (propertyName, listener);
	}
}
