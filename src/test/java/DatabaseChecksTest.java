/*
 * Runs each database action by name through RunAction.run, which reads the library.map that
 * Write.main writes before any test runs, and compares the result with an expected value. Each
 * test first recreates the login roles and schemas it needs through an administrator connection,
 * then seeds the tables the action reads. Shared tables outside those schemas persist from test to
 * test, so every test that uses them deletes their rows before inserting its own.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.ias.dbqueries.DBConnect;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The database checks run through library.map against the stand-in database of stubs/db. */
class DatabaseChecksTest
{
  static final String CONNECT = "ConnectString=localhost:1521/iasdb";
  /**
   * The three login arrays match the schema, user and DBA argument sets of library.map. RunAction
   * keeps only the Name=value pairs whose names the action declares, so any other pair is ignored.
   */
  static final String[] SCOTT = { "SchemaName=ias_scott", "SchemaPassword=tiger", CONNECT };
  static final String[] SCOTT_AS_USER = { "User=ias_scott", "Password=tiger", CONNECT };
  static final String[] ADMIN = { "DBAUserName=system", "DBAPassword=manager", CONNECT };

  @BeforeAll
  static void writeMap()
  {
    Write.main(new String[0]);
  }

  static Connection adminConnection()
  {
    return new DBConnect().getConnection("system", "manager", "localhost:1521/iasdb");
  }

  /** Runs the statements through the administrator login. */
  static void admin(String... statements) throws Exception
  {
    // One Statement runs every statement in order. The first one that throws stops the rest, and
    // the connection is closed either way.
    try (Connection conn = adminConnection(); Statement stmt = conn.createStatement()) {
      for (String statement : statements)
        stmt.execute(statement);
    }
  }

  static String adminQuery(String sql) throws Exception
  {
    try (Connection conn = adminConnection(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      // The result of next is not checked, so the query must return at least one row.
      rs.next();
      return rs.getString(1);
    }
  }

  /** Makes the login name anew, with password tiger and its own schema. */
  static void login(String name, String options) throws Exception
  {
    // The schema is dropped with cascade before the role because a role that still owns objects
    // cannot be dropped. The options text follows the password; "in role dba" makes the new role a
    // member of dba.
    admin("drop schema if exists " + name + " cascade", "drop role if exists " + name,
          "create role " + name + " login password 'tiger' " + options,
          "create schema " + name + " authorization " + name);
  }

  static Object run(String action, String[] login, String... more) throws Exception
  {
    // For example, DoesDBUserExist with ADMIN and "User=ias_scott" becomes five strings: the
    // action name, the three ADMIN pairs, then the User pair.
    String[] args = new String[1 + login.length + more.length];
    args[0] = action;
    System.arraycopy(login, 0, args, 1, login.length);
    System.arraycopy(more, 0, args, 1 + login.length, more.length);
    return RunAction.run(args);
  }

  @Test
  void validatePassword() throws Exception
  {
    login("ias_scott", "");
    // assertEquals compares objects, so the action must return a Boolean; a String "true" would
    // fail.
    assertEquals(true, run("ValidatePassword", SCOTT));
  }

  @Test
  void getGlobalName() throws Exception
  {
    login("ias_scott", "");
    assertEquals("IASDB", run("GetGlobalName", SCOTT));
  }

  @Test
  void getSid() throws Exception
  {
    assertEquals("iasdb", run("GetSid", ADMIN));
  }

  @Test
  void doesDBUserExist() throws Exception
  {
    login("ias_scott", "");
    assertEquals(true, run("DoesDBUserExist", ADMIN, "User=ias_scott"));
    assertEquals(false, run("DoesDBUserExist", ADMIN, "User=ias_nobody"));
  }

  @Test
  void isUserDBAcctOpen() throws Exception
  {
    login("ias_scott", "");
    assertEquals(true, run("IsUserDBAcctOpen", ADMIN, "User=ias_scott"));
  }

  @Test
  void isUserWithDBAPriv() throws Exception
  {
    login("ias_scott", "in role dba");
    login("ias_plain", "");
    assertEquals(true, run("IsUserWithDBAPriv", SCOTT_AS_USER));
    assertEquals(false, run("IsUserWithDBAPriv", new String[] { "User=ias_plain", "Password=tiger", CONNECT }));
  }

  @Test
  void getRepositoryVer() throws Exception
  {
    login("ias_scott", "");
    // The table has two rows, and the expected version is that of the 'mrc' row. The administrator
    // creates the table, so ias_scott needs the grant to read it.
    admin("create table ias_scott.ias_versions (id text, version text)",
          "insert into ias_scott.ias_versions values ('oid', '10.1.2'), ('mrc', '9.0.4.1')",
          "grant select on ias_scott.ias_versions to ias_scott");
    assertEquals("9.0.4.1", run("GetRepositoryVer", SCOTT_AS_USER));
  }

  @Test
  void validateOracleHome() throws Exception
  {
    login("ias_scott", "");
    admin("delete from internet_appserver_registry.components",
          "insert into internet_appserver_registry.components values ('mrc', '9.0.4.1')");
    assertEquals(true, run("ValidateOracleHome", SCOTT, "Version=9.0.4"));
    // Once the stored version drops below the requested 9.0.4, the same call answers false.
    admin("update internet_appserver_registry.components set component_version = '9.0.2'");
    assertEquals(false, run("ValidateOracleHome", SCOTT, "Version=9.0.4"));
  }

  @Test
  void isOIDConfigured() throws Exception
  {
    login("ias_scott", "");
    admin("delete from ods.ds_attrstore",
          "insert into ods.ds_attrstore values (1, 'orclreplicaid', 'r1'), (1, 'orcldirectoryversion', 'OID 10.1.2')");
    assertEquals(true, run("IsOIDConfigured", SCOTT));
  }

  @Test
  void getDBDataFileDir() throws Exception
  {
    login("ias_scott", "in role dba");
    // The expected directory is read from the server itself, so the test does not depend on where
    // the data lives.
    assertEquals(adminQuery("select current_setting('data_directory') || '/base/' || oid from pg_database where datname = 'iasdb'"),
                 run("GetDBDataFileDir", SCOTT));
  }

  @Test
  void getSchemaVer() throws Exception
  {
    login("ias_scott", "in role dba");
    // The same SQL runs both directly and through the SqlQuery argument, and the action must
    // return the same string.
    assertEquals(adminQuery("select count(*) from dba_users"),
                 run("GetSchemaVer", SCOTT, "SqlQuery=select count(*) from dba_users"));
  }

  @Test
  void errorPaths() throws Exception
  {
    login("ias_scott", "");
    String[] wrongPassword = { "SchemaName=ias_scott", "SchemaPassword=lion", CONNECT };
    assertEquals(false, run("ValidatePassword", wrongPassword));
    // With the wrong password, ValidatePassword answers false, but GetGlobalName throws
    // OiilQueryException, which RunAction turns into its message.
    assertEquals("Couldn't connect to the database", run("GetGlobalName", wrongPassword));

    // The host:port:sid form of the connect string must reach the same database as the
    // host:port/service form.
    assertEquals("iasdb", run("GetSid", new String[] { "DBAUserName=system", "DBAPassword=manager", "ConnectString=localhost:1521:iasdb" }));

    // A role without login still exists, but its account does not count as open.
    admin("alter role ias_scott nologin");
    assertEquals(true, run("DoesDBUserExist", ADMIN, "User=ias_scott"));
    assertEquals(false, run("IsUserDBAcctOpen", ADMIN, "User=ias_scott"));

    // Recreating the role restores login for the IsOIDConfigured checks below.
    login("ias_scott", "");
    admin("delete from ods.ds_attrstore",
          "insert into ods.ds_attrstore values (1, 'orclreplicaid', '0'), (1, 'orcldirectoryversion', 'OID 10.1.2')");
    // A replica id of '0' makes the check fail even with a 10.1.2 directory version.
    assertEquals(false, run("IsOIDConfigured", SCOTT));
    admin("update ods.ds_attrstore set attrval = 'r1' where attrname = 'orclreplicaid'",
          "update ods.ds_attrstore set attrval = 'OID 9.2.0' where attrname = 'orcldirectoryversion'");
    // With a valid replica id and a 9.2.0 directory version, the check still fails.
    assertEquals(false, run("IsOIDConfigured", SCOTT));
  }
}
