package atom.util;

public class Util {
	/**
	 * True for null or blank text.
	 */
	public static boolean isNone(String value) {
		return value == null || value.trim().length() == 0;
	}
}
