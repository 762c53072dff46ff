/*
 * Wraps a driver's Statement so that each SQL execute passes through the same timing, error and
 * logging steps while the driver does the work. Each execute overload starts a Timer, calls the
 * driver inside try, hands any SQLException to error and rethrows it, and logs in finally, so a
 * failing call yields both the error output and the (S) timing row, in that order. Result sets
 * leaving through executeQuery, getResultSet and getGeneratedKeys pass through wrap, and
 * getConnection hands out a __Connection. The "stmt" counter goes up in the constructor and down
 * in the first close, as "rs" does in __ResultSet.
 */
package atom.xlog.jdbc;
import atom.util.Timer;
import atom.xlog.ResourceUsageTrace;
import atom.xlog.XLog;
import atom.xlog.env.XLogConfigMon;
import atom.xlog.env.XLogConfigMon.DEF_LOG_SQL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
/**
 * Decorator over a driver's Statement. It is counted as "stmt" from creation to its first close,
 * each execute with SQL is timed and written as an (S) row, driver errors go to
 * XLog.print_sql_err, and result sets come back as __ResultSet when xlog_trace_wrap_rs is set.
 * Every other call is forwarded unchanged.
 */
public class __Statement implements Statement {
  /**
   * Driver statement that receives every call; it is protected, so subclasses can reach it
   * directly.
   */
  protected Statement statement;
  /**
   * Set on the first close so that "stmt" is decremented once per wrapper; repeat closes still
   * reach the driver.
   */
  private boolean closed = false;

  public __Statement(Statement statement) {
    this.statement = statement;
    // Counted whether or not tracing is on; only the "stmt open" line depends on
    // xlog_log_trace_statement.
    ResourceUsageTrace.inc("stmt");
    if (XLogConfigMon.xlog_log_trace_statement) XLog.print(false, "stmt open");
  }

  protected ResultSet wrap(ResultSet rs) {
    // A null result stays null, so no "rs" count is added for an absent set; the flag is read on
    // each call, so sets returned before and after a change to it can differ in type.
    return (XLogConfigMon.xlog_trace_wrap_rs && rs != null) ? new __ResultSet(rs) : rs;
  }

  /**
   * The same exception object is returned after printing, so callers can write throw error(e) and
   * keep its type, message and stack trace.
   */
  protected SQLException error(SQLException e) {
    XLog.print_sql_err(e);
    return e;
  }

  /**
   * Writes "(S) <ms>ms", then the SQL and/or its parameters as the xlog.trace.sql mode asks, when
   * the call took at least xlog.trace.sql.warning_elapsed ms.
   */
  protected void log(SqlUtil su, Timer tr) {
    // Stopped first, at the end of the call since log runs in finally. With warning_elapsed 100, a
    // 40 ms call writes nothing, while a 250 ms call under SQL_WITH_PARAM writes "(S) 250ms <sql>
    // <params>".
    long elapsed = tr.stop();
    int mode = XLogConfigMon.xlog_log_trace_sql;
    if (mode == DEF_LOG_SQL.NONE || elapsed < XLogConfigMon.xlog_log_trace_sql_warning_elapsed) {
      return;
    }
    StringBuffer sb = new StringBuffer("(S) ").append(elapsed).append("ms");
    // A mode other than NONE and the three named here gets neither append and prints only "(S)
    // <ms>ms".
    if (mode == DEF_LOG_SQL.SQL_ONLY || mode == DEF_LOG_SQL.SQL_WITH_PARAM) {
      sb.append(' ').append(su.getSqlString());
    }
    if (mode == DEF_LOG_SQL.PARAM_ONLY || mode == DEF_LOG_SQL.SQL_WITH_PARAM) {
      sb.append(' ').append(su.getParamString());
    }
    XLog.print(false, sb.toString());
  }

  @Override
  public ResultSet executeQuery(String sql) throws SQLException {
    Timer tr = new Timer();
    try {
      // Wrapping happens inside the try and so within the timed span; a driver failure skips wrap
      // and goes to error.
      return wrap(statement.executeQuery(sql));
    } catch (SQLException e) {
      throw error(e);
    } finally {
      // finally runs after both the return and the throw, so failed queries are logged with their
      // time too, after the error output from the catch.
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public int executeUpdate(String sql) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.executeUpdate(sql);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public void close() throws SQLException {
    if (!closed) {
      closed = true;
      ResourceUsageTrace.dec("stmt");
      if (XLogConfigMon.xlog_log_trace_statement) XLog.print(false, "stmt close");
    }
    // Forwarded on every call after the counter and log work, so a throw from the driver close
    // leaves "stmt" already decremented.
    statement.close();
  }

  @Override
  public int getMaxFieldSize() throws SQLException {
    return statement.getMaxFieldSize();
  }

  @Override
  public void setMaxFieldSize(int max) throws SQLException {
    statement.setMaxFieldSize(max);
  }

  @Override
  public int getMaxRows() throws SQLException {
    return statement.getMaxRows();
  }

  @Override
  public void setMaxRows(int max) throws SQLException {
    statement.setMaxRows(max);
  }

  @Override
  public void setEscapeProcessing(boolean enable) throws SQLException {
    statement.setEscapeProcessing(enable);
  }

  @Override
  public int getQueryTimeout() throws SQLException {
    return statement.getQueryTimeout();
  }

  @Override
  public void setQueryTimeout(int seconds) throws SQLException {
    statement.setQueryTimeout(seconds);
  }

  @Override
  public void cancel() throws SQLException {
    statement.cancel();
  }

  @Override
  public SQLWarning getWarnings() throws SQLException {
    return statement.getWarnings();
  }

  @Override
  public void clearWarnings() throws SQLException {
    statement.clearWarnings();
  }

  @Override
  public void setCursorName(String name) throws SQLException {
    statement.setCursorName(name);
  }

  @Override
  public boolean execute(String sql) throws SQLException {
    Timer tr = new Timer();
    try {
      // execute returns only the flag; a result set it produces is fetched later through
      // getResultSet, which wraps it.
      return statement.execute(sql);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public ResultSet getResultSet() throws SQLException {
    // Each call wraps anew, so calling getResultSet twice for the same result gives two
    // __ResultSet objects and adds two to "rs", each needing its own close.
    return wrap(statement.getResultSet());
  }

  @Override
  public int getUpdateCount() throws SQLException {
    return statement.getUpdateCount();
  }

  @Override
  public boolean getMoreResults() throws SQLException {
    return statement.getMoreResults();
  }

  @Override
  public void setFetchDirection(int direction) throws SQLException {
    statement.setFetchDirection(direction);
  }

  @Override
  public int getFetchDirection() throws SQLException {
    return statement.getFetchDirection();
  }

  @Override
  public void setFetchSize(int rows) throws SQLException {
    statement.setFetchSize(rows);
  }

  @Override
  public int getFetchSize() throws SQLException {
    return statement.getFetchSize();
  }

  @Override
  public int getResultSetConcurrency() throws SQLException {
    return statement.getResultSetConcurrency();
  }

  @Override
  public int getResultSetType() throws SQLException {
    return statement.getResultSetType();
  }

  @Override
  public void addBatch(String sql) throws SQLException {
    // Batched SQL is neither timed nor logged when added.
    statement.addBatch(sql);
  }

  @Override
  public void clearBatch() throws SQLException {
    statement.clearBatch();
  }

  @Override
  public int[] executeBatch() throws SQLException {
    // executeBatch skips Timer, log and error, so a driver failure here reaches the caller without
    // going through XLog.print_sql_err.
    return statement.executeBatch();
  }

  @Override
  public Connection getConnection() throws SQLException {
    Connection conn = statement.getConnection();
    // A driver connection that is already a __Connection is returned as is; otherwise a new
    // __Connection is built on each call.
    return (conn instanceof __Connection ? conn : new __Connection(conn));
  }

  @Override
  public boolean getMoreResults(int current) throws SQLException {
    return statement.getMoreResults(current);
  }

  @Override
  public ResultSet getGeneratedKeys() throws SQLException {
    // Generated keys go through the same wrap as query results, so they count toward "rs" when
    // xlog_trace_wrap_rs is on.
    return wrap(statement.getGeneratedKeys());
  }

  @Override
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    Timer tr = new Timer();
    try {
      // The update and execute overloads here and below follow the executeQuery pattern; their
      // extra key arguments go to the driver unchanged and are not part of the SqlUtil built for
      // the log row.
      return statement.executeUpdate(sql, autoGeneratedKeys);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.executeUpdate(sql, columnIndexes);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.executeUpdate(sql, columnNames);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.execute(sql, autoGeneratedKeys);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.execute(sql, columnIndexes);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public boolean execute(String sql, String[] columnNames) throws SQLException {
    Timer tr = new Timer();
    try {
      return statement.execute(sql, columnNames);
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(new SqlUtil(sql), tr);
    }
  }

  @Override
  public int getResultSetHoldability() throws SQLException {
    return statement.getResultSetHoldability();
  }

  @Override
  public boolean isClosed() throws SQLException {
    // Reports the driver's state, not the closed field.
    return statement.isClosed();
  }

  @Override
  public void setPoolable(boolean poolable) throws SQLException {
    statement.setPoolable(poolable);
  }

  @Override
  public boolean isPoolable() throws SQLException {
    return statement.isPoolable();
  }

  @Override
  public void closeOnCompletion() throws SQLException {
    statement.closeOnCompletion();
  }

  @Override
  public boolean isCloseOnCompletion() throws SQLException {
    return statement.isCloseOnCompletion();
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // unwrap and isWrapperFor both answer from the driver's statement, not from this wrapper.
    return statement.unwrap(iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return statement.isWrapperFor(iface);
  }
}
