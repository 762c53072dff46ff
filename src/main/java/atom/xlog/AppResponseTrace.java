package atom.xlog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The running transaction of each thread, kept while thread tracing is working, so that
 * BadApplicationTraceMon can report those that run too long.
 */
public class AppResponseTrace {

	public static class AppInfo {
		public String transaction_id;
		public long start_time;
		public String application_name;
		public String thread_name;
	}

	public static boolean thread_trace_working = false;

	private static Hashtable apps = new Hashtable();

	public static void regist(String threadName, String appName, String txid) {
		if (!thread_trace_working) return;
		AppInfo info = new AppInfo();
		info.transaction_id = txid;
		info.start_time = System.currentTimeMillis();
		info.application_name = appName;
		info.thread_name = threadName;
		apps.put(threadName, info);
	}

	public static void clear(String threadName) {
		apps.remove(threadName);
	}

	public static void clear() {
		apps.clear();
	}

	/**
	 * The transactions that have run longer than ms.
	 */
	public static List getOverWorking(int ms) {
		List over = new ArrayList();
		long now = System.currentTimeMillis();
		Object[] all = apps.values().toArray();
		for (int i = 0; i < all.length; i++) {
			AppInfo info = (AppInfo) all[i];
			if (now - info.start_time > ms) over.add(info);
		}
		return over;
	}
}
