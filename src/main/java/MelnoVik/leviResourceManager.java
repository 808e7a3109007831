package MelnoVik;

import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Class provides the main text for different languages. The Model is taken from the
 * class java.util.ResourcesBundle. All resources are PropertyResources.
 * Be aware of: Every class from this application that would like to use access to resources
 * creates a new leviResourcesManager for this resouces. I.e. an other bundle is needed than
 * its own Default values may fit in.
 *
 */
public class leviResourceManager
{
	private String resourcePrefix = "resources";
	private String refClass, refPacket;
	private Locale refLocale;
	private ResourceBundle res, defaultRes;
	/**
	 * Property where language/locale has been changed: Listeners will be informed
	 * Value => NEW locale
	 */
	public static final String PROPERTY_LOCALE = "Locale";
	/**
	 * Created on the first listener registration; until then every firePropertyChange returns at
	 * once.
	 */
	private SwingPropertyChangeSupport changeSupport;

	public leviResourceManager()
	{
		defaultRes = res = null;
		refClass = "";
		refLocale = null;
	}

	public leviResourceManager(Class<? extends Object> clazz) 
	{
		this (clazz, Locale.getDefault());
	}

	/**
	 * Creates a resource manager reading the package and class name and define the locale
	 * @param clazz Class this leviResourceManager is serving
	 * @param loc	locale/language in which resources should be available
	 */
	public leviResourceManager(Class<? extends Object> clazz, Locale loc)
	{
		refClass = clazz.getSimpleName();
		refPacket = clazz.getPackage().getName();
		refLocale = loc;
		
		setLocale(refLocale);
	}

	/**
	 * Get String-Resource from default or ReserouceBundle
	 * @param key
	 * @return
	 */
	public String getResourceByKey(String key)
	{
		String resStr="";
		boolean found = false;
		if (leviComponent.isTraceActive()) System.out.println("CALL leviResourceManager.getResourceByKey: key=" + key);
		// First: try to get the resource from the own properties
		try
		{
			// res is null before any bundle has loaded; the NullPointerException is caught and
			// marks the text "(no bundle)".
			resStr = res.getString(key);
			found = true;
		}
		catch (MissingResourceException mre) 
		{
			// This marker text is returned when the default bundle lacks the key too, so the
			// method never returns null.
			resStr = key + " (no key)";
		} catch (NullPointerException npe) 
		{
			resStr = key + " (no bundle)";
		}

		// Second: try to get the resource from the default properties
		if (!found)
		{
			try
			{
				resStr = defaultRes.getString(key);
				found = true;
			}
			catch (MissingResourceException mre)
			{
			} catch (NullPointerException npe)
			{
				System.err.println ("Warning: No default resource bundle!");
			}
		}
		//If not found return the key in resource manager's default resource bundle	
		if (leviComponent.isTraceActive()) System.out.println("END leviResourceManager.getResourceByKey return"+resStr);
		return resStr;
	} //getResourceByKey (String key)

	/**
	 * Prueft ob Eintrag mit gewünschtem Keywort vorhanden ist
	 * @param key the key in resource bundle
	 * @return resourceAvailable true / false
	 */
	public boolean keyAvailable (String key)
	{
		// Checks the class bundle first and then the shared bundle, the same order as
		// getResourceByKey.
		boolean ret = false;
		if (leviComponent.isTraceActive()) System.out.println("CALL leviResourceManager.keyAvailable: key=" + key);
		try
		{
			res.getString (key);
			ret = true;
		}
		catch (MissingResourceException mre) 
		{
		} catch (NullPointerException npe)
		{
		}

		if (!ret)
		{
			try
			{
				defaultRes.getString (key);
				ret = true;
			}
			catch (MissingResourceException mre) 
			{
			} catch (NullPointerException npe)
			{
			}
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviResourceManager.keyAvailable retunr=" + ret);
		return ret;
	} //keyAvailable

	public Locale getLocale ()
	{
		return refLocale;
	}

	/**
	 * Set the locale for the new resourceBundle and useing this bundle
	 * @param loc according Locale definition
	 */
	public boolean setLocale (Locale loc)
	{
		boolean ret = true;
		if (leviComponent.isTraceActive()) System.out.println("CALL leviResourceManager.setLocale: loc="+loc.toString());
		Locale prevLocale = refLocale;

		//Standardressourcen für leviComponents setzen
		try
		{
			// Shared bundle for all leviComponents, e.g. "resources.MelnoVik.leviComponent" for
			// the given locale. On failure the previous defaultRes stays in use.
			defaultRes = ResourceBundle.getBundle (resourcePrefix + "." + leviComponent.class.getPackage().getName() + "." + leviComponent.class.getSimpleName(), loc);
		} catch (Exception e)
		{
			System.err.println (resourcePrefix + "." + leviComponent.class.getPackage().getName() + "." + leviComponent.class.getSimpleName() + ", Locale " + loc + " not found");
		}

		//Spezifische Ressourcen setzen
		try
		{
			// Class-specific bundle, e.g. "resources.MelnoVik.leviConfiguration" for clazz
			// leviConfiguration. On failure the previous res stays, ret is false, and no locale
			// event fires.
			res = ResourceBundle.getBundle (resourcePrefix + "." + refPacket + "." + refClass, loc);
		} catch (Exception e)
		{
			System.err.println (resourcePrefix + "." + refPacket + "." + refClass + ", Locale " + loc + " not found");
			System.err.println ("changing language is not possible");
			ret = false;
		}


		if (res != null)
		{
			refLocale = loc;

			// check language ... a recursive call to setLocale if not defined before
			if      ( (!keyAvailable ("locale.Language")) || 
					(getResourceByKey("locale.Language").equals("")) ) 
			{
				System.err.println ("locale.Language not defined in " + refClass + " bundle. Trying preferred Language");
				String preferred = getResourceByKey("locale.preferredLanguage");
				// Without the language comparison, a preferred language equal to the requested one
				// would reload the same bundle and recurse without end.
				if ( (keyAvailable ("locale.preferredLanguage")) && (!preferred.equals(""))
						&& (!preferred.equals(loc.getLanguage())) ) // the same bundle again would not end
				{
					System.err.println ("Changing to preferredLanguage '" + preferred + "'");
					// The nested call does the loading and firing, and its result is returned as
					// this call's result.
					return setLocale (new Locale (preferred)); // that call informs the listeners
				}
			}

		} // if (res != null)

		// Reload the AWT resource bundle in the Toolkit
		try
		{
			// Replaces Toolkit's private static "resources" bundle so AWT texts are reloaded.
			// getBundle without a locale uses Locale.getDefault(), not loc. Where the field is
			// missing or cannot be made accessible, the exception is swallowed and AWT texts stay
			// unchanged.
			Field field = Toolkit.class.getDeclaredField ("resources");
			field.setAccessible (true);
			field.set (null, ResourceBundle.getBundle ("sun.awt.resources.awt"));
		} catch (NoSuchFieldException e)
		{
		} catch (IllegalAccessException e) 
		{
		} catch (RuntimeException e) // Java 9+: field not accessible or AWT bundle gone
		{
		}

		// Only a successfully loaded class bundle is announced. firePropertyChange also drops the
		// event when the locale is unchanged.
		if (ret)
		{
			firePropertyChange(PROPERTY_LOCALE, prevLocale, loc);
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviResourceManager.setLocale return="+ret);
		return ret;
	}

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener)
	{
		if (listener == null) 
		{
			return;
		}
		if (changeSupport == null) 
		{
			changeSupport = new SwingPropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.  This removes a
	 * PropertyChangeListener that was registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		if (listener == null || changeSupport == null) {
			return;
		}
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Returns an array of all the property change listeners
	 * registered on this component.
	 *
	 * @return all of this component's <code>PropertyChangeListener</code>s
	 *         or an empty array if no property change
	 *         listeners are currently registered
	 */
	public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
		if (changeSupport == null) {
			return new PropertyChangeListener[0];
		}
		return changeSupport.getPropertyChangeListeners();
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
	public synchronized void addPropertyChangeListener(
			String propertyName, 
			PropertyChangeListener listener) 
	{
		if (listener == null) {
			return;
		}
		if (changeSupport == null) {
			changeSupport = new SwingPropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a PropertyChangeListener for a specific property.
	 *
	 * @param propertyName The name of the property that was listened on.
	 * @param listener The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(
			String propertyName, 
			PropertyChangeListener listener)
	{
		if (listener == null || changeSupport == null) {
			return;
		}
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Returns an array of all the listeners which have been associated 
	 * with the named property.
	 *
	 * @return all of the <code>PropertyChangeListeners</code> associated with
	 *         the named property. If no such listeners have been added,
	 *         or if <code>propertyName</code> is <code>null</code>, an empty
	 *         array is returned.
	 */
	public synchronized PropertyChangeListener[] getPropertyChangeListeners(
			String propertyName) {
		if (changeSupport == null) {
			return new PropertyChangeListener[0];
		}
		return changeSupport.getPropertyChangeListeners(propertyName);
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	protected void firePropertyChange(String propertyName, 
			Object oldValue, Object newValue) {
		// The field is copied to a local so the null check and the fire use the same reference.
		PropertyChangeSupport changeSupport = this.changeSupport;
		if (changeSupport == null ||
				(oldValue != null && newValue != null && oldValue.equals(newValue))) {
			return;
		}
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	protected void firePropertyChange(String propertyName, 
			boolean oldValue, boolean newValue) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	protected void firePropertyChange(String propertyName, 
			int oldValue, int newValue) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			byte oldValue, byte newValue) {
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		// Narrow primitive types are boxed and handed to the Object overload, which checks
		// equality again.
		firePropertyChange(propertyName, Byte.valueOf(oldValue), Byte.valueOf(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			char oldValue, char newValue) {
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		firePropertyChange(propertyName, Character.valueOf(oldValue), Character.valueOf(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			short oldValue, short newValue) {
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		firePropertyChange(propertyName, Short.valueOf(oldValue), Short.valueOf(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			long oldValue, long newValue) {
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		firePropertyChange(propertyName, Long.valueOf(oldValue), Long.valueOf(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			float oldValue, float newValue) {
		// With ==, 0.0f and -0.0f count as equal and are dropped here. NaN to NaN passes, but
		// Float.equals in the Object overload treats it as equal, so no event fires.
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		firePropertyChange(propertyName, Float.valueOf(oldValue), Float.valueOf(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName  The programmatic name of the property that was changed.
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String propertyName,
			double oldValue, double newValue) {
		// The same as for float: 0.0 and -0.0 are dropped here, and NaN to NaN is dropped by
		// Double.equals in the Object overload.
		if (changeSupport == null || oldValue == newValue) {
			return;
		}
		firePropertyChange(propertyName,
				Double.valueOf(oldValue), Double.valueOf(newValue));
	}

}
