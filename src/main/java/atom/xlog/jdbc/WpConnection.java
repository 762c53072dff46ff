/*
 * Connection wrapper that counts open connections under the "db" key, which XLogAppFilter.end
 * reports as unclosed.
 */
package atom.xlog.jdbc;

import atom.xlog.ResourceUsageTrace;
import atom.xlog.XLog;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * JDBC Connection 정보를 logging/tracing 하기 위한 Connection 구현 class 이다.
 *
 */
public class WpConnection extends __Connection {
	protected String dataSource;

	public java.sql.Connection getRealConnection() {
		return this.connection;
	}

	public WpConnection(String dataSource, Connection connection) {
		super(connection);
		XLog.print_jdbc_dbconn("conn open");
		// The increment is paired with the decrement in close or closeTrace.
		ResourceUsageTrace.inc("db");
		this.dataSource = dataSource;
	}

	public WpConnection(Connection connection) {
		this("xlog", connection);
	}

	public void close() throws SQLException {
		// Decrements before delegating, so the count drops even if the real close throws.
		ResourceUsageTrace.dec("db");
		super.close();
		XLog.print_jdbc_dbconn("conn close");
	}

	/**
	 * Lowers the count and logs a close without closing the wrapped connection.
	 */
	public void closeTrace() { // for batch (mode)
		ResourceUsageTrace.dec("db");
		XLog.print_jdbc_dbconn("conn close");
	}

}
