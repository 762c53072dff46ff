/*
 * Each setter calls su.set before the driver, so if the driver rejects a value, su.set has already
 * run. Each execute starts a Timer, calls the driver and hands su and the timer to log in a
 * finally block, so log runs on success and failure alike. The constructor gives super the same
 * driver object. Methods not overridden here, such as close or execute(String), therefore reach
 * that object through __Statement.
 */
package atom.xlog.jdbc;
import atom.util.Timer;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
/**
 * Decorator over a driver's PreparedStatement. Each setXxx is also recorded in a SqlUtil, so the
 * (S) row of an execute can show the SQL with its parameters.
 */
public class __PreparedStatement extends __Statement implements PreparedStatement {
  /**
   * This is the same object super receives, kept with its PreparedStatement type so the
   * parameterized calls forward without casts.
   */
  private PreparedStatement preparedStatement;
  /**
   * Made once from the constructor's sql and shared by every execute, so each log call gets
   * whatever su.set and clearParam calls have run so far.
   */
  private SqlUtil su;

  public __PreparedStatement(PreparedStatement preparedStatement, String sql) {
    super(preparedStatement);
    this.preparedStatement = preparedStatement;
    // The sql is used as given. The prepareStatement overloads of __Connection each pass the text
    // they handed to the driver.
    this.su = new SqlUtil(sql);
  }

  @Override
  public int[] executeBatch() throws SQLException {
    // Started before the driver call, so the span up to the finally covers the driver's whole
    // execution.
    Timer tr = new Timer();
    try {
      return preparedStatement.executeBatch();
    } catch (SQLException e) {
      // error(e) supplies what is thrown. The finally still calls log afterwards, so a failed
      // execute reaches log as well.
      throw error(e);
    } finally {
      log(su, tr);
    }
  }

  @Override
  public ResultSet executeQuery() throws SQLException {
    Timer tr = new Timer();
    try {
      // The driver's result set goes through the inherited wrap before it is returned. If
      // executeQuery throws, wrap is never called.
      return wrap(preparedStatement.executeQuery());
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(su, tr);
    }
  }

  @Override
  public int executeUpdate() throws SQLException {
    Timer tr = new Timer();
    try {
      // The driver's count is returned unchanged, for example 1 for each insert in a one-row
      // values list.
      return preparedStatement.executeUpdate();
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(su, tr);
    }
  }

  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    // su.set receives null, the same argument that setObject(i, null) would give it. sqlType goes
    // only to the driver.
    su.set(parameterIndex, null);
    preparedStatement.setNull(parameterIndex, sqlType);
  }

  @Override
  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBoolean(parameterIndex, x);
  }

  @Override
  public void setByte(int parameterIndex, byte x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setByte(parameterIndex, x);
  }

  @Override
  public void setShort(int parameterIndex, short x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setShort(parameterIndex, x);
  }

  @Override
  public void setInt(int parameterIndex, int x) throws SQLException {
    // The compiler boxes primitive arguments for su.set. For example, setInt(1, 1) passes Integer
    // 1 and then forwards the int itself to the driver.
    su.set(parameterIndex, x);
    preparedStatement.setInt(parameterIndex, x);
  }

  @Override
  public void setLong(int parameterIndex, long x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setLong(parameterIndex, x);
  }

  @Override
  public void setFloat(int parameterIndex, float x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setFloat(parameterIndex, x);
  }

  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setDouble(parameterIndex, x);
  }

  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBigDecimal(parameterIndex, x);
  }

  @Override
  public void setString(int parameterIndex, String x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setString(parameterIndex, x);
  }

  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBytes(parameterIndex, x);
  }

  @Override
  public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setDate(parameterIndex, x);
  }

  @Override
  public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setTime(parameterIndex, x);
  }

  @Override
  public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setTimestamp(parameterIndex, x);
  }

  @Override
  public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
    // Stream setters hand su.set the stream object and drop the length. su.set runs before the
    // driver, which may read the stream.
    su.set(parameterIndex, x);
    preparedStatement.setAsciiStream(parameterIndex, x, length);
  }

  @Override
  public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setUnicodeStream(parameterIndex, x, length);
  }

  @Override
  public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBinaryStream(parameterIndex, x, length);
  }

  @Override
  public void clearParameters() throws SQLException {
    // su.clearParam runs before the driver's clearParameters, in the same order the setters use.
    // If the driver throws, su has still been cleared.
    su.clearParam();
    preparedStatement.clearParameters();
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setObject(parameterIndex, x, targetSqlType);
  }

  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setObject(parameterIndex, x);
  }

  @Override
  public boolean execute() throws SQLException {
    Timer tr = new Timer();
    try {
      // It returns the driver's boolean unchanged: true when the statement produced a result set.
      return preparedStatement.execute();
    } catch (SQLException e) {
      throw error(e);
    } finally {
      log(su, tr);
    }
  }

  @Override
  public void addBatch() throws SQLException {
    // addBatch makes no su call, so nothing here marks where one batch entry ends and the next
    // begins before executeBatch calls log.
    preparedStatement.addBatch();
  }

  @Override
  public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
    // Readers take the same path as streams: su.set gets the reader object, and the length goes
    // only to the driver.
    su.set(parameterIndex, reader);
    preparedStatement.setCharacterStream(parameterIndex, reader, length);
  }

  @Override
  public void setRef(int parameterIndex, Ref x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setRef(parameterIndex, x);
  }

  @Override
  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBlob(parameterIndex, x);
  }

  @Override
  public void setClob(int parameterIndex, Clob x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setClob(parameterIndex, x);
  }

  @Override
  public void setArray(int parameterIndex, Array x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setArray(parameterIndex, x);
  }

  @Override
  public ResultSetMetaData getMetaData() throws SQLException {
    // Returned unwrapped, as is the parameter metadata below.
    return preparedStatement.getMetaData();
  }

  @Override
  public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException {
    // The Calendar goes only to the driver, so su.set receives the same argument as in the
    // two-argument setDate.
    su.set(parameterIndex, x);
    preparedStatement.setDate(parameterIndex, x, cal);
  }

  @Override
  public void setTime(int parameterIndex, java.sql.Time x, Calendar cal) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setTime(parameterIndex, x, cal);
  }

  @Override
  public void setTimestamp(int parameterIndex, java.sql.Timestamp x, Calendar cal) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setTimestamp(parameterIndex, x, cal);
  }

  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    // As in the two-argument setNull, su.set gets null, and both the type code and the type name
    // go only to the driver.
    su.set(parameterIndex, null);
    preparedStatement.setNull(parameterIndex, sqlType, typeName);
  }

  @Override
  public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setURL(parameterIndex, x);
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    return preparedStatement.getParameterMetaData();
  }

  @Override
  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setRowId(parameterIndex, x);
  }

  @Override
  public void setNString(int parameterIndex, String value) throws SQLException {
    // su.set gets the same arguments it would get from setString, so the national-character form
    // is not passed to it.
    su.set(parameterIndex, value);
    preparedStatement.setNString(parameterIndex, value);
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
    su.set(parameterIndex, value);
    preparedStatement.setNCharacterStream(parameterIndex, value, length);
  }

  @Override
  public void setNClob(int parameterIndex, NClob value) throws SQLException {
    su.set(parameterIndex, value);
    preparedStatement.setNClob(parameterIndex, value);
  }

  @Override
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    su.set(parameterIndex, reader);
    preparedStatement.setClob(parameterIndex, reader, length);
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    su.set(parameterIndex, inputStream);
    preparedStatement.setBlob(parameterIndex, inputStream, length);
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    su.set(parameterIndex, reader);
    preparedStatement.setNClob(parameterIndex, reader, length);
  }

  @Override
  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    su.set(parameterIndex, xmlObject);
    preparedStatement.setSQLXML(parameterIndex, xmlObject);
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
    // scaleOrLength and targetSqlType go only to the driver, while su.set sees just the index and
    // the object.
    su.set(parameterIndex, x);
    preparedStatement.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
  }

  @Override
  public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
    su.set(parameterIndex, x);
    // The long-length stream setters follow the int-length ones: the object goes to su.set, and
    // the length goes to the driver.
    preparedStatement.setAsciiStream(parameterIndex, x, length);
  }

  @Override
  public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBinaryStream(parameterIndex, x, length);
  }

  @Override
  public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
    su.set(parameterIndex, reader);
    preparedStatement.setCharacterStream(parameterIndex, reader, length);
  }

  @Override
  public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setAsciiStream(parameterIndex, x);
  }

  @Override
  public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
    su.set(parameterIndex, x);
    preparedStatement.setBinaryStream(parameterIndex, x);
  }

  @Override
  public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
    su.set(parameterIndex, reader);
    preparedStatement.setCharacterStream(parameterIndex, reader);
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
    su.set(parameterIndex, value);
    preparedStatement.setNCharacterStream(parameterIndex, value);
  }

  @Override
  public void setClob(int parameterIndex, Reader reader) throws SQLException {
    su.set(parameterIndex, reader);
    preparedStatement.setClob(parameterIndex, reader);
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
    su.set(parameterIndex, inputStream);
    preparedStatement.setBlob(parameterIndex, inputStream);
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader) throws SQLException {
    // The setters without a length keep the same order: su.set with the object first, then the
    // driver call.
    su.set(parameterIndex, reader);
    preparedStatement.setNClob(parameterIndex, reader);
  }
}
