/*
 * Oracle pooled connection that hands out connections wrapped in WpConnection, so code using the
 * pool gets the wrapper rather than the driver's own connection. Each constructor only passes its
 * arguments to the parent.
 */
package atom.xlog.jdbc.oracle;

import atom.xlog.jdbc.WpConnection;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OraclePooledConnection;

public class WpOraclePooledConnection extends OraclePooledConnection implements Serializable {
	public WpOraclePooledConnection() {
		super();
	}
	public WpOraclePooledConnection(String url) throws SQLException {
		super(url);
	}
	public WpOraclePooledConnection(String url, String user, String password) throws SQLException {
		super(url,user,password);
	}
	public WpOraclePooledConnection(Connection connection) {
		super(connection);
	}
	public WpOraclePooledConnection(Connection connection, boolean autoCommit) {
		super(connection,autoCommit);
	}

	/**
	 * Each call wraps whatever connection the parent returns.
	 */
	public Connection getConnection() throws SQLException {
		return new WpConnection(super.getConnection());
	}
}
