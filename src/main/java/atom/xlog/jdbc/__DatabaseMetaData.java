/*
 * Wraps another DatabaseMetaData and forwards every call to it, so the object can be handed out
 * wherever the driver's metadata would be. Most calls return the delegate's answer unchanged.
 * getConnection hands back the delegate's connection wrapped in __Connection unless it already is
 * one. Many ResultSet-returning lookups, from getCatalogs through getCrossReference, wrap the
 * driver's result in __ResultSet only while XLogConfigMon.xlog_trace_wrap_rs is true. That flag is
 * read again on each call, so changing it affects later lookups only. Result sets already handed
 * out keep whatever form they had when created.
 */
package atom.xlog.jdbc;

import atom.xlog.XLog;
import atom.xlog.env.XLogConfigMon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Implements the whole java.sql.DatabaseMetaData interface, so callers can use it anywhere the
 * driver's object was expected. Every method body reaches the driver through the single field
 * below and does not validate arguments first.
 */
public class __DatabaseMetaData implements DatabaseMetaData {

  /**
   * The delegate that receives every forwarded call. It is assigned only in the constructor and is
   * never checked for null, so a null here makes each later call throw NullPointerException
   * instead of giving a metadata answer.
   */
  private DatabaseMetaData databaseMetadata;

  /**
   * Stores the given object as the delegate without copying or checking it. Passing an existing
   * __DatabaseMetaData is accepted and simply adds another layer of forwarding.
   */
  public __DatabaseMetaData(DatabaseMetaData metaData) {
    this.databaseMetadata = metaData;
    // Logs each construction through XLog.print, after the delegate has been stored. This logging
    // is the only side effect the wrapper has besides the optional wrapping of connections and
    // result sets further down.
    XLog.print("created DatabaseMetaData");
  }

  /**
   * The int getters from here through getSQLStateType return the driver's number as is. Any
   * SQLException the driver raises passes straight to the caller, and nothing is cached, so two
   * calls make two driver calls.
   */
  @Override
  public int getDatabaseMajorVersion() throws SQLException {
    return databaseMetadata.getDatabaseMajorVersion();
  }

  @Override
  public int getDatabaseMinorVersion() throws SQLException {
    return databaseMetadata.getDatabaseMinorVersion();
  }

  @Override
  public int getDefaultTransactionIsolation() throws SQLException {
    return databaseMetadata.getDefaultTransactionIsolation();
  }

  /**
   * Unlike the getters around it, this one and getDriverMinorVersion declare no SQLException,
   * which matches the interface. The driver's value is still returned with no conversion.
   */
  @Override
  public int getDriverMajorVersion() {
    return databaseMetadata.getDriverMajorVersion();
  }

  @Override
  public int getDriverMinorVersion() {
    return databaseMetadata.getDriverMinorVersion();
  }

  @Override
  public int getJDBCMajorVersion() throws SQLException {
    return databaseMetadata.getJDBCMajorVersion();
  }

  @Override
  public int getJDBCMinorVersion() throws SQLException {
    return databaseMetadata.getJDBCMinorVersion();
  }

  @Override
  public int getMaxBinaryLiteralLength() throws SQLException {
    return databaseMetadata.getMaxBinaryLiteralLength();
  }

  @Override
  public int getMaxCatalogNameLength() throws SQLException {
    return databaseMetadata.getMaxCatalogNameLength();
  }

  @Override
  public int getMaxCharLiteralLength() throws SQLException {
    return databaseMetadata.getMaxCharLiteralLength();
  }

  @Override
  public int getMaxColumnNameLength() throws SQLException {
    return databaseMetadata.getMaxColumnNameLength();
  }

  @Override
  public int getMaxColumnsInGroupBy() throws SQLException {
    return databaseMetadata.getMaxColumnsInGroupBy();
  }

  @Override
  public int getMaxColumnsInIndex() throws SQLException {
    return databaseMetadata.getMaxColumnsInIndex();
  }

  @Override
  public int getMaxColumnsInOrderBy() throws SQLException {
    return databaseMetadata.getMaxColumnsInOrderBy();
  }

  @Override
  public int getMaxColumnsInSelect() throws SQLException {
    return databaseMetadata.getMaxColumnsInSelect();
  }

  @Override
  public int getMaxColumnsInTable() throws SQLException {
    return databaseMetadata.getMaxColumnsInTable();
  }

  /**
   * The result is the driver's own figure, and its meaning, including zero, is the driver's. The
   * wrapper adds no limit or default of its own.
   */
  @Override
  public int getMaxConnections() throws SQLException {
    return databaseMetadata.getMaxConnections();
  }

  @Override
  public int getMaxCursorNameLength() throws SQLException {
    return databaseMetadata.getMaxCursorNameLength();
  }

  @Override
  public int getMaxIndexLength() throws SQLException {
    return databaseMetadata.getMaxIndexLength();
  }

  @Override
  public int getMaxProcedureNameLength() throws SQLException {
    return databaseMetadata.getMaxProcedureNameLength();
  }

  @Override
  public int getMaxRowSize() throws SQLException {
    return databaseMetadata.getMaxRowSize();
  }

  @Override
  public int getMaxSchemaNameLength() throws SQLException {
    return databaseMetadata.getMaxSchemaNameLength();
  }

  @Override
  public int getMaxStatementLength() throws SQLException {
    return databaseMetadata.getMaxStatementLength();
  }

  @Override
  public int getMaxStatements() throws SQLException {
    return databaseMetadata.getMaxStatements();
  }

  @Override
  public int getMaxTableNameLength() throws SQLException {
    return databaseMetadata.getMaxTableNameLength();
  }

  @Override
  public int getMaxTablesInSelect() throws SQLException {
    return databaseMetadata.getMaxTablesInSelect();
  }

  @Override
  public int getMaxUserNameLength() throws SQLException {
    return databaseMetadata.getMaxUserNameLength();
  }

  /**
   * The holdability constant reported here comes straight from the driver. It can be fed back
   * unchanged into supportsResultSetHoldability further down to ask about other holdability
   * values.
   */
  @Override
  public int getResultSetHoldability() throws SQLException {
    return databaseMetadata.getResultSetHoldability();
  }

  @Override
  public int getSQLStateType() throws SQLException {
    return databaseMetadata.getSQLStateType();
  }

  /**
   * The boolean capability checks from here through usesLocalFiles forward with no arguments and
   * return the driver's answer. The wrapper never forces a value to true or false, so behavior
   * depends only on the underlying driver.
   */
  @Override
  public boolean allProceduresAreCallable() throws SQLException {
    return databaseMetadata.allProceduresAreCallable();
  }

  @Override
  public boolean allTablesAreSelectable() throws SQLException {
    return databaseMetadata.allTablesAreSelectable();
  }

  @Override
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    return databaseMetadata.dataDefinitionCausesTransactionCommit();
  }

  @Override
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    return databaseMetadata.dataDefinitionIgnoredInTransactions();
  }

  @Override
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    return databaseMetadata.doesMaxRowSizeIncludeBlobs();
  }

  @Override
  public boolean isCatalogAtStart() throws SQLException {
    return databaseMetadata.isCatalogAtStart();
  }

  @Override
  public boolean isReadOnly() throws SQLException {
    return databaseMetadata.isReadOnly();
  }

  @Override
  public boolean locatorsUpdateCopy() throws SQLException {
    return databaseMetadata.locatorsUpdateCopy();
  }

  @Override
  public boolean nullPlusNonNullIsNull() throws SQLException {
    return databaseMetadata.nullPlusNonNullIsNull();
  }

  @Override
  public boolean nullsAreSortedAtEnd() throws SQLException {
    return databaseMetadata.nullsAreSortedAtEnd();
  }

  @Override
  public boolean nullsAreSortedAtStart() throws SQLException {
    return databaseMetadata.nullsAreSortedAtStart();
  }

  @Override
  public boolean nullsAreSortedHigh() throws SQLException {
    return databaseMetadata.nullsAreSortedHigh();
  }

  @Override
  public boolean nullsAreSortedLow() throws SQLException {
    return databaseMetadata.nullsAreSortedLow();
  }

  @Override
  public boolean storesLowerCaseIdentifiers() throws SQLException {
    return databaseMetadata.storesLowerCaseIdentifiers();
  }

  @Override
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    return databaseMetadata.storesLowerCaseQuotedIdentifiers();
  }

  @Override
  public boolean storesMixedCaseIdentifiers() throws SQLException {
    return databaseMetadata.storesMixedCaseIdentifiers();
  }

  @Override
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    return databaseMetadata.storesMixedCaseQuotedIdentifiers();
  }

  @Override
  public boolean storesUpperCaseIdentifiers() throws SQLException {
    return databaseMetadata.storesUpperCaseIdentifiers();
  }

  @Override
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    return databaseMetadata.storesUpperCaseQuotedIdentifiers();
  }

  @Override
  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    return databaseMetadata.supportsANSI92EntryLevelSQL();
  }

  @Override
  public boolean supportsANSI92FullSQL() throws SQLException {
    return databaseMetadata.supportsANSI92FullSQL();
  }

  @Override
  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    return databaseMetadata.supportsANSI92IntermediateSQL();
  }

  @Override
  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    return databaseMetadata.supportsAlterTableWithAddColumn();
  }

  @Override
  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    return databaseMetadata.supportsAlterTableWithDropColumn();
  }

  @Override
  public boolean supportsBatchUpdates() throws SQLException {
    return databaseMetadata.supportsBatchUpdates();
  }

  @Override
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    return databaseMetadata.supportsCatalogsInDataManipulation();
  }

  @Override
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    return databaseMetadata.supportsCatalogsInIndexDefinitions();
  }

  @Override
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    return databaseMetadata.supportsCatalogsInPrivilegeDefinitions();
  }

  @Override
  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    return databaseMetadata.supportsCatalogsInProcedureCalls();
  }

  @Override
  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    return databaseMetadata.supportsCatalogsInTableDefinitions();
  }

  @Override
  public boolean supportsColumnAliasing() throws SQLException {
    return databaseMetadata.supportsColumnAliasing();
  }

  /**
   * This no-argument form asks whether conversion is supported at all. The two-argument overload
   * further down asks about one specific pair of types, and both simply forward to the driver.
   */
  @Override
  public boolean supportsConvert() throws SQLException {
    return databaseMetadata.supportsConvert();
  }

  @Override
  public boolean supportsCoreSQLGrammar() throws SQLException {
    return databaseMetadata.supportsCoreSQLGrammar();
  }

  @Override
  public boolean supportsCorrelatedSubqueries() throws SQLException {
    return databaseMetadata.supportsCorrelatedSubqueries();
  }

  @Override
  public boolean supportsDataDefinitionAndDataManipulationTransactions()
      throws SQLException {
    return databaseMetadata
        .supportsDataDefinitionAndDataManipulationTransactions();
  }

  @Override
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    return databaseMetadata.supportsDataManipulationTransactionsOnly();
  }

  @Override
  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    return databaseMetadata.supportsDifferentTableCorrelationNames();
  }

  @Override
  public boolean supportsExpressionsInOrderBy() throws SQLException {
    return databaseMetadata.supportsExpressionsInOrderBy();
  }

  @Override
  public boolean supportsExtendedSQLGrammar() throws SQLException {
    return databaseMetadata.supportsExtendedSQLGrammar();
  }

  @Override
  public boolean supportsFullOuterJoins() throws SQLException {
    return databaseMetadata.supportsFullOuterJoins();
  }

  @Override
  public boolean supportsGetGeneratedKeys() throws SQLException {
    return databaseMetadata.supportsGetGeneratedKeys();
  }

  @Override
  public boolean supportsGroupBy() throws SQLException {
    return databaseMetadata.supportsGroupBy();
  }

  @Override
  public boolean supportsGroupByBeyondSelect() throws SQLException {
    return databaseMetadata.supportsGroupByBeyondSelect();
  }

  @Override
  public boolean supportsGroupByUnrelated() throws SQLException {
    return databaseMetadata.supportsGroupByUnrelated();
  }

  @Override
  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    return databaseMetadata.supportsIntegrityEnhancementFacility();
  }

  @Override
  public boolean supportsLikeEscapeClause() throws SQLException {
    return databaseMetadata.supportsLikeEscapeClause();
  }

  @Override
  public boolean supportsLimitedOuterJoins() throws SQLException {
    return databaseMetadata.supportsLimitedOuterJoins();
  }

  @Override
  public boolean supportsMinimumSQLGrammar() throws SQLException {
    return databaseMetadata.supportsMinimumSQLGrammar();
  }

  @Override
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    return databaseMetadata.supportsMixedCaseIdentifiers();
  }

  @Override
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    return databaseMetadata.supportsMixedCaseQuotedIdentifiers();
  }

  @Override
  public boolean supportsMultipleOpenResults() throws SQLException {
    return databaseMetadata.supportsMultipleOpenResults();
  }

  @Override
  public boolean supportsMultipleResultSets() throws SQLException {
    return databaseMetadata.supportsMultipleResultSets();
  }

  @Override
  public boolean supportsMultipleTransactions() throws SQLException {
    return databaseMetadata.supportsMultipleTransactions();
  }

  @Override
  public boolean supportsNamedParameters() throws SQLException {
    return databaseMetadata.supportsNamedParameters();
  }

  @Override
  public boolean supportsNonNullableColumns() throws SQLException {
    return databaseMetadata.supportsNonNullableColumns();
  }

  @Override
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    return databaseMetadata.supportsOpenCursorsAcrossCommit();
  }

  @Override
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    return databaseMetadata.supportsOpenCursorsAcrossRollback();
  }

  @Override
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    return databaseMetadata.supportsOpenStatementsAcrossCommit();
  }

  @Override
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    return databaseMetadata.supportsOpenStatementsAcrossRollback();
  }

  @Override
  public boolean supportsOrderByUnrelated() throws SQLException {
    return databaseMetadata.supportsOrderByUnrelated();
  }

  @Override
  public boolean supportsOuterJoins() throws SQLException {
    return databaseMetadata.supportsOuterJoins();
  }

  @Override
  public boolean supportsPositionedDelete() throws SQLException {
    return databaseMetadata.supportsPositionedDelete();
  }

  @Override
  public boolean supportsPositionedUpdate() throws SQLException {
    return databaseMetadata.supportsPositionedUpdate();
  }

  @Override
  public boolean supportsSavepoints() throws SQLException {
    return databaseMetadata.supportsSavepoints();
  }

  @Override
  public boolean supportsSchemasInDataManipulation() throws SQLException {
    return databaseMetadata.supportsSchemasInDataManipulation();
  }

  @Override
  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    return databaseMetadata.supportsSchemasInIndexDefinitions();
  }

  @Override
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    return databaseMetadata.supportsSchemasInPrivilegeDefinitions();
  }

  @Override
  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    return databaseMetadata.supportsSchemasInProcedureCalls();
  }

  @Override
  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    return databaseMetadata.supportsSchemasInTableDefinitions();
  }

  @Override
  public boolean supportsSelectForUpdate() throws SQLException {
    return databaseMetadata.supportsSelectForUpdate();
  }

  @Override
  public boolean supportsStatementPooling() throws SQLException {
    return databaseMetadata.supportsStatementPooling();
  }

  @Override
  public boolean supportsStoredProcedures() throws SQLException {
    return databaseMetadata.supportsStoredProcedures();
  }

  @Override
  public boolean supportsSubqueriesInComparisons() throws SQLException {
    return databaseMetadata.supportsSubqueriesInComparisons();
  }

  @Override
  public boolean supportsSubqueriesInExists() throws SQLException {
    return databaseMetadata.supportsSubqueriesInExists();
  }

  @Override
  public boolean supportsSubqueriesInIns() throws SQLException {
    return databaseMetadata.supportsSubqueriesInIns();
  }

  @Override
  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    return databaseMetadata.supportsSubqueriesInQuantifieds();
  }

  @Override
  public boolean supportsTableCorrelationNames() throws SQLException {
    return databaseMetadata.supportsTableCorrelationNames();
  }

  @Override
  public boolean supportsTransactions() throws SQLException {
    return databaseMetadata.supportsTransactions();
  }

  @Override
  public boolean supportsUnion() throws SQLException {
    return databaseMetadata.supportsUnion();
  }

  @Override
  public boolean supportsUnionAll() throws SQLException {
    return databaseMetadata.supportsUnionAll();
  }

  @Override
  public boolean usesLocalFilePerTable() throws SQLException {
    return databaseMetadata.usesLocalFilePerTable();
  }

  @Override
  public boolean usesLocalFiles() throws SQLException {
    return databaseMetadata.usesLocalFiles();
  }

  /**
   * The methods from here through updatesAreDetected take a result-set type code and pass it on
   * untouched. A code outside the java.sql.ResultSet constants reaches the driver as given, and
   * the driver alone decides whether to answer or throw.
   */
  @Override
  public boolean deletesAreDetected(int type) throws SQLException {
    return databaseMetadata.deletesAreDetected(type);
  }

  @Override
  public boolean insertsAreDetected(int type) throws SQLException {
    return databaseMetadata.insertsAreDetected(type);
  }

  @Override
  public boolean othersDeletesAreVisible(int type) throws SQLException {
    return databaseMetadata.othersDeletesAreVisible(type);
  }

  @Override
  public boolean othersInsertsAreVisible(int type) throws SQLException {
    return databaseMetadata.othersInsertsAreVisible(type);
  }

  @Override
  public boolean othersUpdatesAreVisible(int type) throws SQLException {
    return databaseMetadata.othersUpdatesAreVisible(type);
  }

  @Override
  public boolean ownDeletesAreVisible(int type) throws SQLException {
    return databaseMetadata.ownDeletesAreVisible(type);
  }

  @Override
  public boolean ownInsertsAreVisible(int type) throws SQLException {
    return databaseMetadata.ownInsertsAreVisible(type);
  }

  @Override
  public boolean ownUpdatesAreVisible(int type) throws SQLException {
    return databaseMetadata.ownUpdatesAreVisible(type);
  }

  /**
   * The holdability value is forwarded exactly as received. For example,
   * ResultSet.HOLD_CURSORS_OVER_COMMIT goes to the driver unchanged, and the boolean the driver
   * returns is what the caller sees.
   */
  @Override
  public boolean supportsResultSetHoldability(int holdability)
      throws SQLException {
    return databaseMetadata.supportsResultSetHoldability(holdability);
  }

  @Override
  public boolean supportsResultSetType(int type) throws SQLException {
    return databaseMetadata.supportsResultSetType(type);
  }

  /**
   * The isolation level is an int code such as Connection.TRANSACTION_READ_COMMITTED. It is passed
   * through without a range check, so validating or rejecting it is left to the driver.
   */
  @Override
  public boolean supportsTransactionIsolationLevel(int level)
      throws SQLException {
    return databaseMetadata.supportsTransactionIsolationLevel(level);
  }

  @Override
  public boolean updatesAreDetected(int type) throws SQLException {
    return databaseMetadata.updatesAreDetected(type);
  }

  /**
   * Both type codes are forwarded in the order received, fromType first and then toType. Swapping
   * them asks the driver a different question, since conversion support can differ in each
   * direction.
   */
  @Override
  public boolean supportsConvert(int fromType, int toType) throws SQLException {

    return databaseMetadata.supportsConvert(fromType, toType);
  }

  /**
   * Both the result-set type and the concurrency code go to the driver unchanged. The answer
   * covers only that one combination of type and concurrency.
   */
  @Override
  public boolean supportsResultSetConcurrency(int type, int concurrency)
      throws SQLException {

    return databaseMetadata.supportsResultSetConcurrency(type, concurrency);
  }

  /**
   * The String getters from here through getUserName return the driver's text with no trimming or
   * substitution. A null or empty string from the driver reaches the caller exactly as the driver
   * produced it.
   */
  @Override
  public String getCatalogSeparator() throws SQLException {

    return databaseMetadata.getCatalogSeparator();
  }

  @Override
  public String getCatalogTerm() throws SQLException {

    return databaseMetadata.getCatalogTerm();
  }

  @Override
  public String getDatabaseProductName() throws SQLException {

    return databaseMetadata.getDatabaseProductName();
  }

  @Override
  public String getDatabaseProductVersion() throws SQLException {

    return databaseMetadata.getDatabaseProductVersion();
  }

  @Override
  public String getDriverName() throws SQLException {

    return databaseMetadata.getDriverName();
  }

  @Override
  public String getDriverVersion() throws SQLException {

    return databaseMetadata.getDriverVersion();
  }

  @Override
  public String getExtraNameCharacters() throws SQLException {

    return databaseMetadata.getExtraNameCharacters();
  }

  @Override
  public String getIdentifierQuoteString() throws SQLException {

    // The returned quote string is the driver's own value. Code that builds SQL with it should use
    // exactly what comes back here, because this class adds no default.
    return databaseMetadata.getIdentifierQuoteString();
  }

  @Override
  public String getNumericFunctions() throws SQLException {

    return databaseMetadata.getNumericFunctions();
  }

  @Override
  public String getProcedureTerm() throws SQLException {

    return databaseMetadata.getProcedureTerm();
  }

  @Override
  public String getSQLKeywords() throws SQLException {

    return databaseMetadata.getSQLKeywords();
  }

  @Override
  public String getSchemaTerm() throws SQLException {

    return databaseMetadata.getSchemaTerm();
  }

  @Override
  public String getSearchStringEscape() throws SQLException {

    return databaseMetadata.getSearchStringEscape();
  }

  @Override
  public String getStringFunctions() throws SQLException {

    return databaseMetadata.getStringFunctions();
  }

  @Override
  public String getSystemFunctions() throws SQLException {

    return databaseMetadata.getSystemFunctions();
  }

  @Override
  public String getTimeDateFunctions() throws SQLException {

    return databaseMetadata.getTimeDateFunctions();
  }

  @Override
  public String getURL() throws SQLException {

    return databaseMetadata.getURL();
  }

  @Override
  public String getUserName() throws SQLException {

    return databaseMetadata.getUserName();
  }

  /**
   * Makes sure callers get a __Connection even when the driver's metadata points back to its own
   * plain connection object.
   */
  @Override
  public Connection getConnection() throws SQLException {
    // The driver is asked on every call, so no connection is held by this class between calls.
    Connection conn = databaseMetadata.getConnection();
    // An object that is already a __Connection is returned as is, which avoids layering one
    // wrapper on top of another. Any other connection gets a new __Connection, so two calls on a
    // plain driver connection C return two distinct wrapper objects around the same C.
    return (conn instanceof __Connection ? conn : new __Connection(conn));
  }

  /**
   * Shows the pattern used by the lookups through getCrossReference: return the driver's result
   * set directly when tracing is off, or wrap it in __ResultSet when tracing is on.
   */
  @Override
  public ResultSet getCatalogs() throws SQLException {
    // The static flag is read at this moment rather than at construction. A single wrapper can
    // therefore return plain result sets on one call and wrapped ones on the next if the flag
    // changes in between.
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getCatalogs();
    }
    // The driver call runs before the __ResultSet constructor. If the driver throws, no wrapper is
    // created and the SQLException passes through unchanged.
    return new __ResultSet(databaseMetadata.getCatalogs());
  }

  @Override
  public ResultSet getSchemas() throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getSchemas();
    }
    return new __ResultSet(databaseMetadata.getSchemas());
  }

  @Override
  public ResultSet getTableTypes() throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getTableTypes();
    }
    return new __ResultSet(databaseMetadata.getTableTypes());
  }

  @Override
  public ResultSet getTypeInfo() throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getTypeInfo();
    }
    return new __ResultSet(databaseMetadata.getTypeInfo());
  }

  /**
   * The catalog, schema and table names are forwarded exactly as given, including null. The
   * meaning of null for these arguments belongs to the driver, and the tracing flag chooses only
   * the wrapper around the result.
   */
  @Override
  public ResultSet getExportedKeys(String catalog, String schema, String table)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getExportedKeys(catalog, schema, table);
    }
    return new __ResultSet(databaseMetadata.getExportedKeys(catalog, schema,
        table));
  }

  @Override
  public ResultSet getImportedKeys(String catalog, String schema, String table)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getImportedKeys(catalog, schema, table);
    }
    return new __ResultSet(databaseMetadata.getImportedKeys(catalog, schema,
        table));
  }

  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getPrimaryKeys(catalog, schema, table);
    }
    return new __ResultSet(databaseMetadata.getPrimaryKeys(catalog, schema,
        table));
  }

  /**
   * Pattern arguments such as "EMP%" reach the driver without escaping. A literal underscore or
   * percent sign in a name has to be escaped by the caller, for example with the string returned
   * by getSearchStringEscape.
   */
  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern,
      String procedureNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getProcedures(catalog, schemaPattern,
          procedureNamePattern);
    }
    return new __ResultSet(databaseMetadata.getProcedures(catalog,
        schemaPattern, procedureNamePattern));
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern,
      String tableNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getSuperTables(catalog, schemaPattern,
          tableNamePattern);
    }
    return new __ResultSet(databaseMetadata.getSuperTables(catalog,
        schemaPattern, tableNamePattern));
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern,
      String typeNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getSuperTypes(catalog, schemaPattern,
          typeNamePattern);
    }
    return new __ResultSet(databaseMetadata.getSuperTypes(catalog,
        schemaPattern, typeNamePattern));
  }

  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern,
      String tableNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getTablePrivileges(catalog, schemaPattern,
          tableNamePattern);
    }
    return new __ResultSet(databaseMetadata.getTablePrivileges(catalog,
        schemaPattern, tableNamePattern));
  }

  @Override
  public ResultSet getVersionColumns(String catalog, String schema, String table)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getVersionColumns(catalog, schema, table);
    }
    return new __ResultSet(databaseMetadata.getVersionColumns(catalog, schema,
        table));
  }

  /**
   * The scope code and the nullable flag go through untouched in both branches. The only thing the
   * two branches change is whether the caller receives the driver's own result set or a
   * __ResultSet around it.
   */
  @Override
  public ResultSet getBestRowIdentifier(String catalog, String schema,
      String table, int scope, boolean nullable) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getBestRowIdentifier(catalog, schema, table,
          scope, nullable);
    }
    return new __ResultSet(databaseMetadata.getBestRowIdentifier(catalog,
        schema, table, scope, nullable));
  }

  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table,
      boolean unique, boolean approximate) throws SQLException {
    // The unique and approximate flags keep their positions in the call to the driver in both
    // branches. Swapping them would ask the driver for a different set of index rows.
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getIndexInfo(catalog, schema, table, unique,
          approximate);
    }
    return new __ResultSet(databaseMetadata.getIndexInfo(catalog, schema,
        table, unique, approximate));
  }

  /**
   * The types array is handed to the driver by reference and is not copied, so what the driver
   * sees is the caller's own array.
   */
  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern,
      String typeNamePattern, int[] types) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getUDTs(catalog, schemaPattern, typeNamePattern,
          types);
    }
    return new __ResultSet(databaseMetadata.getUDTs(catalog, schemaPattern,
        typeNamePattern, types));
  }

  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern,
      String typeNamePattern, String attributeNamePattern)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getAttributes(catalog, schemaPattern,
          typeNamePattern, attributeNamePattern);
    }
    return new __ResultSet(databaseMetadata.getAttributes(catalog,
        schemaPattern, typeNamePattern, attributeNamePattern));
  }

  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema,
      String table, String columnNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getColumnPrivileges(catalog, schema, table,
          columnNamePattern);
    }
    return new __ResultSet(databaseMetadata.getColumnPrivileges(catalog,
        schema, table, columnNamePattern));
  }

  @Override
  public ResultSet getColumns(String catalog, String schemaPattern,
      String tableNamePattern, String columnNamePattern) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getColumns(catalog, schemaPattern,
          tableNamePattern, columnNamePattern);
    }
    return new __ResultSet(databaseMetadata.getColumns(catalog, schemaPattern,
        tableNamePattern, columnNamePattern));
  }

  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern,
      String procedureNamePattern, String columnNamePattern)
      throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getProcedureColumns(catalog, schemaPattern,
          procedureNamePattern, columnNamePattern);
    }
    return new __ResultSet(databaseMetadata.getProcedureColumns(catalog,
        schemaPattern, procedureNamePattern, columnNamePattern));
  }

  /**
   * For example, with the flag on at call time, a caller can test rs instanceof __ResultSet and
   * get true. If the flag is turned off later, that same result set stays wrapped, and only later
   * calls get the driver's object.
   */
  @Override
  public ResultSet getTables(String catalog, String schemaPattern,
      String tableNamePattern, String[] types) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getTables(catalog, schemaPattern,
          tableNamePattern, types);
    }
    return new __ResultSet(databaseMetadata.getTables(catalog, schemaPattern,
        tableNamePattern, types));
  }

  /**
   * All six arguments are passed in their declared order, primary first and then foreign. Their
   * order decides which side of the relationship each table plays.
   */
  @Override
  public ResultSet getCrossReference(String primaryCatalog,
      String primarySchema, String primaryTable, String foreignCatalog,
      String foreignSchema, String foreignTable) throws SQLException {
    if (!XLogConfigMon.xlog_trace_wrap_rs) {
      return databaseMetadata.getCrossReference(primaryCatalog, primarySchema,
          primaryTable, foreignCatalog, foreignSchema, foreignTable);
    }
    return new __ResultSet(databaseMetadata.getCrossReference(primaryCatalog,
        primarySchema, primaryTable, foreignCatalog, foreignSchema,
        foreignTable));
  }

  /**
   * Not a result set, so it is forwarded without regard to the tracing flag.
   */
  @Override
  public RowIdLifetime getRowIdLifetime() throws SQLException {
    return databaseMetadata.getRowIdLifetime();
  }

  /**
   * Unlike the no-argument getSchemas, this overload does not consult xlog_trace_wrap_rs. It
   * always returns the driver's result set directly.
   */
  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern)
      throws SQLException {
    return databaseMetadata.getSchemas(catalog, schemaPattern);
  }

  @Override
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return databaseMetadata.supportsStoredFunctionsUsingCallSyntax();
  }

  @Override
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return databaseMetadata.autoCommitFailureClosesAllResultSets();
  }

  /**
   * Returned straight from the driver whatever the flag says. The same holds for
   * getFunctionColumns, getFunctions and getPseudoColumns below.
   */
  @Override
  public ResultSet getClientInfoProperties() throws SQLException {
    return databaseMetadata.getClientInfoProperties();
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern,
      String functionNamePattern, String columnNamePattern)
      throws SQLException {
    // The four arguments are passed in their declared order, and the driver's result set is
    // returned without a __ResultSet around it.
    return databaseMetadata.getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern);
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern,
      String functionNamePattern) throws SQLException {
    // The pattern arguments reach the driver unchanged, and the result set comes back unwrapped
    // even while tracing is on.
    return databaseMetadata.getFunctions(catalog, schemaPattern, functionNamePattern);
  }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern,
      String tableNamePattern, String columnNamePattern)
      throws SQLException {
    // Forwarded and returned directly, so a caller receives the driver's own result set object
    // here.
    return databaseMetadata.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }

  @Override
  public boolean generatedKeyAlwaysReturned() throws SQLException {
    // The driver's answer is passed through as is, so its meaning follows the underlying driver.
    return databaseMetadata.generatedKeyAlwaysReturned();
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Unwrapping is answered entirely by the delegate. The request reaches the driver as given,
    // and whatever the driver returns or throws is what the caller gets.
    return databaseMetadata.unwrap(iface);
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // The answer is the delegate's alone. This class does not test iface against its own type
    // before asking the driver.
    return databaseMetadata.isWrapperFor(iface);
  }
}
