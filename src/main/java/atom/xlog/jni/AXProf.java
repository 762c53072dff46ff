package atom.xlog.jni;

/**
 * Base of the native profiling proxies: a flag turns off for good once its library fails to link.
 */
public abstract class AXProf {
	protected static boolean xprof_alive = true;
	protected static boolean xprof_process_alive = true;
}
