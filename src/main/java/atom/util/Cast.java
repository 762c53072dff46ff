package atom.util;

/**
 * Reads a setting or count as a number or flag. A Number gives its value, other values are read
 * from their trimmed text; null or text that does not parse gives 0 or false.
 */
public class Cast {
	private Object value;

	public Cast(Object value) {
		this.value = value;
	}

	public int cint() {
		if (value instanceof Number) return ((Number) value).intValue();
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public long clong() {
		if (value instanceof Number) return ((Number) value).longValue();
		try {
			return Long.parseLong(String.valueOf(value).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean cboolean() {
		return value != null && "true".equalsIgnoreCase(value.toString().trim());
	}
}
