/*
 * Declares native methods for the process ID and the process CPU time, and loads the
 * "xprof_process" library at class initialisation, printing whether it loaded or which library
 * path was searched.
 */
package atom.xlog.jni.win32;

public abstract class XProfProcess {

    /*--------------------------------------------------------------------------*
     * native methods
     *--------------------------------------------------------------------------*/

    public native static int getProcessID();
    public native static long getProcessCPUTime();

    /*--------------------------------------------------------------------------*
     * static initializer
     *--------------------------------------------------------------------------*/

	static {
        try {
		    java.lang.System.loadLibrary("xprof_process");
            System.out.println("[XLOG] WIN32 native lib 'xprof_process' loaded");
        } catch (UnsatisfiedLinkError ule) {
            // Catching the error keeps class initialisation from failing; the native methods then
            // throw UnsatisfiedLinkError when called.
            System.out.println("[XLOG] WIN32 native lib 'xprof_process' not found in 'java.library.path': " + System.getProperty("java.library.path") );
        }
	}
}
