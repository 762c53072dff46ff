package atom.xlog.jdbc;

import atom.xlog.jdbc.dbstat.DBStatLog;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * JDBC Connection 정보를 logging/tracing 하기 위한 Connection 구현 class 이다. 단 DB 에서 성능 분석
 * 값들을 조회하고 로깅한다. DB 성능 기능을 켜고 끄는 효과와 즉각적은 성능 모니터링 효과를 낸다
 */
public class WpConnectionX extends WpConnection {
    public WpConnectionX(Connection connection) {
        super(connection);
    }

    public void close() throws SQLException {
        // Statistics are logged before closing, since the connection must still be open to query
        // them.
        DBStatLog.log(super.connection);
        super.close();
    }

    public void closeTrace() {
        DBStatLog.log(super.connection);
        super.closeTrace();
    }
}
