/*
 * JDBC driver that accepts URLs prefixed with "jdbc:xlog:". It strips the prefix, hands the rest
 * to a base driver loaded by class name, and wraps each returned connection in a WpConnection for
 * resource tracing. The base driver is created on the first connect, and the version,
 * property-info, compliance and logger calls are passed through to it.
 */
package atom.xlog.jdbc;

import atom.xlog.XLog;
import atom.xlog.XLogSys;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC wrapping
 * <p/>
 * URL : jdbc:xlog:${REAL_JDBC_URL}
 * ex : jdbc:xlog:jdbc:oracle:thin:@203.0.113.10:1521:orcl
 * jdbc:xlog:jdbc:mysql://db.example:3306/sampledb
 *
 */
public class WpDriver implements Driver, Serializable {
    private Driver m_base_driver = null;

    static {
        // Registers an instance with DriverManager when the class loads, then runs init.
        // Exceptions are printed, not rethrown.
        try {
            DriverManager.registerDriver(new WpDriver());
            init();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public WpDriver() {
    }

    public boolean acceptsURL(String url) throws SQLException {
        return url.startsWith("jdbc:xlog:");        //$NON-NLS-1$
    }

    @SuppressWarnings("unused") 
    private static synchronized void init() {
        // Starts the settings and monitors for an application that only uses the driver.
        try { Class.forName("atom.base.env.ATomInit"); } //$NON-NLS-1$
        catch(Exception e) {XLogSys.sysout(e.getMessage());}
    }

    /**
     * Returns null for URLs that either this driver or the base driver rejects, so DriverManager
     * can try other drivers. Connections come back as a WpConnection, not a WpConnectionX.
     */
    public Connection connect(String url, Properties properties) throws SQLException {
        try { 
            loadDriver(properties);

            if (acceptsURL(url)) {
                // "jdbc:xlog:".length() == 10
                if (m_base_driver.acceptsURL(url.substring(10))) {
                    Connection connection = m_base_driver.connect(url.substring(10), properties);
                    if (connection == null) return null;
                    else                    return new WpConnection(connection);
                } else {
                    return null;
                }
            } else
                return null;
        } catch (SQLException se) {
    	    // This also catches a failure from loadDriver, which is converted to an SQLException,
    	    // so it is logged as an SQL error before being rethrown.
    	    XLog.print_sql_err(se);
    		throw se;
        }        
        
    }

    private void loadDriver(Properties properties) throws SQLException {
        // The first successful load is kept, so the xlog.base.driver property of later connect
        // calls is not read again.
        if (m_base_driver != null) return;
        try {
            // Falls back to a fixed driver class name when the property is absent. newInstance
            // needs a public no-argument constructor.
            String driverClass = properties.getProperty("xlog.base.driver", "oracle.jdbc.driver.OracleDriver");  //$NON-NLS-1$ //$NON-NLS-2$
            m_base_driver = (Driver) Class.forName(driverClass).newInstance();
            XLogSys.sysout((new StringBuffer("WpDriver's base-driver is [")).append(driverClass).append("]").toString());    //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception exception) {
            XLogSys.sysout((new StringBuffer("can not lod base-driver [")).append(exception).append("]").toString());    //$NON-NLS-1$ //$NON-NLS-2$
            // Any loading failure reaches callers as an SQLException carrying the original
            // exception's text.
            throw new SQLException(exception.toString());
        }
    }

    /**
     * This and the delegating methods below need a base driver, which exists only after a connect
     * has loaded it.
     */
    public int getMajorVersion() {
        return m_base_driver.getMajorVersion();
    }

    public int getMinorVersion() {
        return m_base_driver.getMinorVersion();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws SQLException {
        return m_base_driver.getPropertyInfo(url, properties);
    }

    public boolean jdbcCompliant() {
        return m_base_driver.jdbcCompliant();
    }
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        return m_base_driver.getParentLogger();
    }
}
