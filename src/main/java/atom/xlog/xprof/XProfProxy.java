/*
 * Wraps the native CPU-time calls, returning a fallback value instead when profiling is off or the
 * native library cannot be linked.
 */
package atom.xlog.xprof;

import atom.xlog.XLogSys;
import atom.xlog.env.XLogConfigMon;

public class XProfProxy {
    public static long getCurrentThreadCpuTime() {

        if (!XLogConfigMon.xprof_enabled)
            return -1;

        try {
            return XProf.getCurrentThreadCpuTime();
        } catch (UnsatisfiedLinkError e) {
            // The first link failure clears the shared flag, so later calls to every method here
            // return their fallback without trying native code.
            XLogConfigMon.xprof_enabled = false;
            XLogSys.sysout(e.getMessage());
            return -1;
        }
    }

    public static long getProcessCpuTime() {
        if (!XLogConfigMon.xprof_enabled)
            return 0;

        try {
            return XProf.getProcessCpuTime();
        } catch (UnsatisfiedLinkError e) {
            return 0;
        }
    }

    public static long getChildrenCpuTime() {
        if (!XLogConfigMon.xprof_enabled)
            return 0;

        try {
            return XProf.getChildrenCpuTime();
        } catch (UnsatisfiedLinkError e) {
            return 0;
        }
    }
}
