/*
 * Looks up strings by key from the messages resource bundle, which is loaded once when the class
 * initializes.
 */
package com.jaltevik.adapters;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME =
		"com.jaltevik.adapters.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks instead of throwing, so
			// "title" gives "!title!".
			return '!' + key + '!';
		}
	}

	private Messages() {
	}
}
