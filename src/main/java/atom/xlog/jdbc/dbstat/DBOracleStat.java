/*
 * Reads per-session statistics for the current Oracle connection from v$mystat: a session id, CPU
 * used, and a block read count. The first getStats call runs init, which looks up each statistic
 * number by name in v$statname and keeps it in static fields shared by all instances. If any
 * lookup fails, the error flag stays set and every later getStats returns null.
 */
package atom.xlog.jdbc.dbstat;

import atom.xlog.XLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBOracleStat implements DBStat {
	public long[] getStats(Connection conn) {
		if ( not_init_flag == true )
			init(conn);
		if ( somthing_error == true )
			return null;

		return retrieveStats(conn);
	}

	private static volatile boolean not_init_flag = true;
	private static volatile boolean somthing_error = false;

	private static int stat_cpu_usage = 12;
	private static int stat_db_block_gets = 40;
	private static int stat_consistent_gets = 41;

	/**
	 * The first decode keeps only the CPU statistic's value, while the second drops it, so block
	 * sums the other two statistics; the five placeholders must be bound in this order.
	 */
	protected static String sql =
		  "select sum(decode(statistic#,?,value)) as cpu"
		+ ",        sum(decode(statistic#,?,null,value)) as block"
		+ ",        SYS_CONTEXT ('USERENV','SESSIONID')  as sid"
		+ "   from v$mystat "
		+ " where statistic# in (?,?,?)";

	protected long[] retrieveStats(Connection conn) {
		// The layout is index 0 session id, 1 CPU, 2 block; DBStatLog reads the snapshot by these
		// indexes.
		long[] rtn = new long[3];

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1,stat_cpu_usage);
			stmt.setInt(2,stat_cpu_usage);

			stmt.setInt(3,stat_cpu_usage);
			stmt.setInt(4,stat_db_block_gets);
			stmt.setInt(5,stat_consistent_gets);

			rs = stmt.executeQuery();

			if ( rs.next() ) {
				rtn[0] = rs.getLong("sid");
				rtn[1] = rs.getLong("cpu");
				rtn[2] = rs.getLong("block");
			} else {
				// A null result tells the caller to skip this snapshot, as does the catch below.
				return null;
			}
		} catch (Exception e) {
			XLog.print(false,e.getMessage());
			return null;
		} finally {
			if ( rs != null ) {
				try { rs.close(); } catch (Exception ignore) { }
			}
			if ( stmt != null ) {
				try { stmt.close(); } catch (Exception ignore) { }
			}
		}

		return rtn;
	}

	protected synchronized void init(Connection conn) {
		stat_cpu_usage = retrieveStatsNum(conn,"CPU used by this session%");
		stat_db_block_gets = retrieveStatsNum(conn,"db block gets");
		stat_consistent_gets = retrieveStatsNum(conn,"consistent gets");

		// The -1 from a failed lookup sets the error flag, and init never runs again once
		// not_init_flag is cleared.
		if ( stat_cpu_usage < 0 || stat_db_block_gets < 0 || stat_consistent_gets < 0 )
			somthing_error = true;

		not_init_flag = false;
	}

	protected int retrieveStatsNum(Connection conn,String key) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// The name is matched with LIKE, so the trailing % on the CPU key also matches longer
			// names; only the first row is used.
			stmt = conn.prepareStatement("select STATISTIC# from v$statname where name like ? ");
			stmt.setString(1,key);

			rs = stmt.executeQuery();

			if ( rs.next() ) {
				return rs.getInt(1);
			} else {
				throw new SQLException("fail to get 'STATISTIC#' for " + key);
			}
		} catch (Exception e) {
			XLog.print(false,e.getMessage());
		} finally {
			if ( rs != null ) {
				try { rs.close(); } catch (Exception ignore) { }
			}
			if ( stmt != null ) {
				try { stmt.close(); } catch (Exception ignore) { }
			}
		}

		// The method reaches here only after a failure, and init treats any negative result as
		// one.
		return -1;
	}
}
