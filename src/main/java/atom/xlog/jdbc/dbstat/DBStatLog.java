/*
 * Logs how much CPU and block activity a database session used between two calls. Each call takes
 * a fresh snapshot, stores it in a static table keyed by session id, and prints its difference
 * from that session's previous snapshot.
 */
package atom.xlog.jdbc.dbstat;

import atom.util.Timer;
import atom.xlog.XLog;
import atom.xlog.env.XLogConfigMonX;

import java.sql.Connection;
import java.util.Hashtable;

public class DBStatLog {
	private static Hashtable dbs = new Hashtable();

	public static void log(Connection conn) {
		if ( XLogConfigMonX.dbstat_enabled == false )
			return;

		Timer tr = new Timer();

		try {
			long[] c2 = DBStatFactory.getStatObject().getStats(conn);

			if ( c2 == null ) return;

			long sid = c2[0];

			// The first snapshot for a session only fills the table.
			long[] c1 = (long[]) dbs.get(new Long(sid));
			dbs.put(new Long(sid),c2);

			if ( c1 == null ) {
				XLog.print(false,"dbs first s=" + sid);
				return;
			}

			StringBuffer sb = new StringBuffer();
			// A field is printed only when both values are non-negative and the counter did not
			// fall; CPU 120 then 150 prints c=30.
			if ( isValid(c1,c2,0) ) sb.append(" s=").append(sid);
			if ( isValid(c1,c2,1) ) sb.append(" c=").append(calc(c1,c2,1));
			if ( isValid(c1,c2,2) ) sb.append(" b=").append(calc(c1,c2,2));

			XLog.print(false,"dbs " + tr.stop() + sb.toString());
		} catch (Exception e) {
			// error, nothing
		}
	}

	protected static boolean isValid(long[] c1,long[] c2,int idx) {
		if ( c1[idx] >= 0 && c2[idx] >= 0 && (c2[idx]-c1[idx]) >= 0 )
			return true;
		else
			return false;
	}
	protected static long calc(long[] c1,long[] c2,int idx) {
		 return c2[idx]-c1[idx];
	}
}
