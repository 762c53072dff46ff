package atom.xlog;

public class XLogSys {
	/**
	 * The agent's own messages, on standard output.
	 */
	public static void sysout(String msg) {
		System.out.println("[XLOG] " + msg);
	}
}
