/*
 * A single snapshot of database session statistics, or null when none is available.
 */
package atom.xlog.jdbc.dbstat;

import java.sql.Connection;

interface DBStat {
	public long[] getStats(Connection conn);
}
