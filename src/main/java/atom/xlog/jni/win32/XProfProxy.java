package atom.xlog.jni.win32;

import atom.xlog.jni.AXProf;

public class XProfProxy extends AXProf {

    /*--------------------------------------------------------------------------*
     * public methods
     *--------------------------------------------------------------------------*/

    /**
     * To determine if profiling is enabled.
     *
     * @return true if profiling is on for this JVM, else false
     * (getCurrentThreadCpuTime then returns 0)
     */
    public boolean isXProfAlive() {
        return XProfProxy.xprof_alive;
    }

    /**
     * To determine if process profiling is enabled.
     *
     * @return true if process profiling is on for this JVM, else false
     * (getProcessCPUTime then returns 0)
     */
    public boolean isXProfProcessAlive() {
        return XProfProxy.xprof_process_alive;
    }

    /**
     * Returns the CPU time of a process.
     *
     * @return the <i>CPU</i> time of a process or 0 on error.
     */
    public long getProcessCPUTime() {
        long r = 0L;

        if (!xprof_process_alive)
            return r;

        try {
            r = XProfProcess.getProcessCPUTime();

        } catch (UnsatisfiedLinkError ule) {
            System.out.println("[XLOG] " + ule);
            // The first link failure turns process profiling off for good. Later calls return 0 at
            // once.
            XProfProxy.xprof_process_alive = false;
        }

        return r;
    }

    /**
     * Returns the CPU time of the current thread.
     *
     * @return the <i>CPU</i> time of the current thread in milliseconds or 0 on error.
     */
    public long getCurrentThreadCpuTime() {
        long r = 0L;

        if (!xprof_alive)
            return r;

        try {
            r = XProf.getCurrentThreadCpuTime();
            // Integer division by 1,000,000 gives the documented milliseconds and drops the
            // remainder. For example, 2,500,000 becomes 2.
            r = r / 1000000L;

        } catch (UnsatisfiedLinkError ule) {
            System.out.println("[XLOG] " + ule);
            // The first link failure turns thread profiling off for good. Later calls return 0
            // without touching native code.
            XProfProxy.xprof_alive = false;
        }

        return r;
    }
}
