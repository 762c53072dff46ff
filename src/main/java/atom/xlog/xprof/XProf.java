/*
 * Declares three native CPU-time queries backed by the 'xprof' library, which is loaded once when
 * the class initialises.
 */
package atom.xlog.xprof;

import atom.xlog.XLogSys;

public class XProf {
    static {
        try {
            System.loadLibrary("xprof");
            XLogSys.sysout("native lib 'xprof' loaded");
        } catch (UnsatisfiedLinkError e) {
            XLogSys.sysout(new StringBuffer("native lib 'xprof' not found in 'java.library.path': ")
                    .append(System.getProperty("java.library.path")).toString());
        }
    }

    public static native long getCurrentThreadCpuTime();
    public static native long getProcessCpuTime();
	public static native long getChildrenCpuTime();
}
