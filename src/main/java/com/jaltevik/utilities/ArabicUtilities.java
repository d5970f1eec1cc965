package com.jaltevik.utilities;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Arabic text helper for old platforms whose text renderer does not join Arabic letters.
 */
public class ArabicUtilities {

	private static final ArabicShaping SHAPER = new ArabicShaping(
			ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL);

	/**
	 * Returns the text with its Arabic letters in their joined presentation forms; text that
	 * cannot be shaped comes back unchanged.
	 */
	public static String reshape(String text) {
		try {
			return SHAPER.shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
