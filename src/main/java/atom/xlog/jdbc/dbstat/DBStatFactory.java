/*
 * Picks the statistics source from configuration: Oracle when the engine flag is set, otherwise a
 * stub that always returns null.
 */
package atom.xlog.jdbc.dbstat;

import atom.xlog.env.XLogConfigMonX;

import java.sql.Connection;

class DBStatFactory {
	static class DBDummyStat implements DBStat {
		public long[] getStats(Connection conn) {
			return null;
		}
	}

	public static DBStat getStatObject() {
		if ( XLogConfigMonX.dbstat_engine_is_ora )
			return new DBOracleStat();
		else
			return new DBDummyStat();
	}
}
