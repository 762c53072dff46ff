-- Stand-in for an Oracle database's session statistics, for H2 in Oracle mode
-- (jdbc:h2:mem:<name>;MODE=Oracle;NON_KEYWORDS=VALUE), so that DBOracleStat's SQL runs unchanged.
-- The statistic numbers differ from DBOracleStat's defaults (12, 40, 41).
CREATE TABLE v$statname (STATISTIC# INT PRIMARY KEY, NAME VARCHAR(64));
INSERT INTO v$statname VALUES (7, 'user commits'), (17, 'CPU used by this session'),
  (57, 'db block gets'), (58, 'consistent gets'), (59, 'consistent gets from cache');
CREATE TABLE v$mystat (STATISTIC# INT PRIMARY KEY, VALUE BIGINT);
INSERT INTO v$mystat VALUES (7, 1), (17, 120), (57, 200), (58, 300), (59, 5);
-- SYS_CONTEXT('USERENV', 'SESSIONID') answers the H2 session's id; other names answer null.
CREATE ALIAS SYS_CONTEXT AS '
String sysContext(java.sql.Connection conn, String namespace, String parameter) throws java.sql.SQLException {
    if (!"USERENV".equals(namespace) || !"SESSIONID".equals(parameter)) return null;
    java.sql.ResultSet rs = conn.createStatement().executeQuery("CALL SESSION_ID()");
    rs.next();
    return rs.getString(1);
}';
