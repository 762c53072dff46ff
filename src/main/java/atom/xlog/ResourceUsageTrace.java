package atom.xlog;

import atom.util.Cast;

import java.util.HashMap;

/**
 * Per thread, the count of open resources by kind: "db", "stmt" and "rs".
 */
public class ResourceUsageTrace {
	private static ThreadLocal usage = new ThreadLocal();

	public static HashMap get() {
		HashMap map = (HashMap) usage.get();
		if (map == null) {
			map = new HashMap();
			usage.set(map);
		}
		return map;
	}

	public static void inc(String key) {
		add(key, 1);
	}

	public static void dec(String key) {
		add(key, -1);
	}

	private static void add(String key, int n) {
		HashMap map = get();
		map.put(key, Integer.valueOf(new Cast(map.get(key)).cint() + n));
	}

	public static void clear() {
		usage.remove();
	}
}
