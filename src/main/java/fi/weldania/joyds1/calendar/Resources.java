/*
 * Loads the message bundle for the default locale once, at class initialisation, and hands out its
 * strings by key.
 */
package fi.weldania.joyds1.calendar;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the calendar library, read from the bundle fi.weldania.joyds1.calendar.messages.
 */
public final class Resources {
	private static final ResourceBundle bundle =
			ResourceBundle.getBundle("fi.weldania.joyds1.calendar.messages");

	private Resources() {
	}

	public static String getString(String key) {
		return bundle.getString(key);
	}

	/** @return the message with the argument in place of its {0} */
	public static String getString(String key, Object argument) {
		// MessageFormat treats single quotes as escapes, so a message needs '' for a literal
		// apostrophe.
		return MessageFormat.format(bundle.getString(key), argument);
	}
}
