/*
 * Holds extra settings for database statistics and remote identity as public static fields. They
 * are refreshed through XLogConfigMon.refresh, which calls refresh() here after its own reads.
 */
package atom.xlog.env;

import atom.base.env.XConfig;

public class XLogConfigMonX {
	
	public static class RemoteIdentity {
		
		public static final int NORMAL = 0;
		public static final int REQUEST = 1;
		public static final int HEADER = 2;
		public static final int SESSION = 3;
		
		/**
		 * Case-insensitive; unknown or null text yields NORMAL.
		 */
		public static int mode(String param) {
			if ("REQUEST".equalsIgnoreCase(param))
				return REQUEST;
			else if ("HEADER".equalsIgnoreCase(param))
				return HEADER;
			else if ("SESSION".equalsIgnoreCase(param))
				return SESSION;
			else
				return NORMAL;
		}
		
	}
	public static boolean dbstat_enabled = false;
	public static boolean dbstat_engine_is_ora = false;
	public static int remote_identity = RemoteIdentity.NORMAL;
	public static String remote_identity_param = null;
	
	static void refresh() {
		dbstat_enabled = "true".equals(XConfig.getInstance().get("dbstat.enabled", "false"));
		// True only for the exact lowercase engine name oracle.
		dbstat_engine_is_ora = "oracle".equals(XConfig.getInstance().get("dbstat.engine", "NONE"));
		remote_identity = RemoteIdentity.mode(XConfig.getInstance().get("remote.identity", "NORMAL"));
		// Defaults to an empty string rather than null when the key is absent.
		remote_identity_param = XConfig.getInstance().get("remote.identity.parameter", "");
	}
}
