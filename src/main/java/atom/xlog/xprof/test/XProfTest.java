/*
 * Manual check of the native profiler: it optionally launches a command, samples the current
 * thread's CPU time around a two-second sleep, and prints thread, process and child CPU times plus
 * the elapsed time.
 */
package atom.xlog.xprof.test;

import atom.util.Timer;
import atom.xlog.XLogSys;
import atom.xlog.xprof.XProf;

public class XProfTest {
    public static void check() {
        // Calls the native methods directly, so an unloaded library surfaces as
        // UnsatisfiedLinkError.
        XProf.getCurrentThreadCpuTime();
        XProf.getProcessCpuTime();
    }

    public static void main(String[] arg) throws Exception {
        Timer tr = new Timer();
        Runtime rt = Runtime.getRuntime();

        if (arg.length >= 1) {
            rt.exec(arg[0]);
        }

        long stc = XProf.getCurrentThreadCpuTime();
        XLogSys.sysout("############################");
        XLogSys.sysout("#######  check XProf #######");
        XLogSys.sysout("############################");
        XLogSys.sysout(new StringBuffer("thread cpu time start value = ").append(stc).toString());

        Thread.sleep(2000);

        long etc = XProf.getCurrentThreadCpuTime();
        XLogSys.sysout(new StringBuffer("thread cpu time end value = ").append(etc).toString());
        // Sleeping burns little CPU, so this difference should stay far below the two seconds
        // slept.
        XLogSys.sysout(new StringBuffer("thread cpu usage time = ").append(etc - stc).toString());
        XLogSys.sysout(new StringBuffer("process cpu usage time = ").append(XProf.getProcessCpuTime()).toString());
        XLogSys.sysout(new StringBuffer("children cpu usage time = ").append(XProf.getChildrenCpuTime()).toString());
        XLogSys.sysout(new StringBuffer("application elapsed time=").append(tr.stop()).toString());
    }
}
