package atom.util;

public class Timer {
	private long start = System.currentTimeMillis();

	/**
	 * Milliseconds since this timer was made.
	 */
	public long stop() {
		return System.currentTimeMillis() - start;
	}
}
