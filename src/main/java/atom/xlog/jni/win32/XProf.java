/*
 * Declares a native hook for the current thread's CPU time and loads the "xprof" library once, at
 * class initialisation, reporting success or the searched library path on standard output.
 */
package atom.xlog.jni.win32;

/**
 * A Class for profiling of time.
 **/

public class XProf {

    /*--------------------------------------------------------------------------*
     * native methods
     *--------------------------------------------------------------------------*/

    public native static long getCurrentThreadCpuTime();

    /*--------------------------------------------------------------------------*
     * static initializer
     *--------------------------------------------------------------------------*/

    static {
        try {
            java.lang.System.loadLibrary("xprof");
            System.out.println("[XLOG] WIN32 native lib 'xprof' loaded");
        } catch (UnsatisfiedLinkError ule) {
            // The link error is only reported, so the class still initialises; calling the native
            // method afterwards throws UnsatisfiedLinkError.
            System.out.println("[XLOG] WIN32 native lib 'xprof' not found in 'java.library.path': " + System.getProperty("java.library.path") );
        }
    }
}
