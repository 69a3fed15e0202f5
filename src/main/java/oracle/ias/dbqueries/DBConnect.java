package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.jdbc.OracleDriver;

/**
* Description
  DBConnect connects to an Oracle database through the thin driver.
  The sys user connects as a DBA.
*/
public class DBConnect
{
  public DBConnect()
  {
  }
  /**
   * This method creates a connection to a schema, or returns null on failure.
   *
   * @param   aUserName  Database user name.
   * @param   aPassword  Database password.
   * @param   aURL       Database URL.  Either host:port:sid or host:port/service.
   */
  public Connection getConnection(String aUserName, String aPassword, String aURL) 
  {
      // Only the thin driver is used; the value is inserted into the JDBC URL prefix.
      String aDBType = "thin"; 
      Connection conn = null;

      Properties info = new Properties();
      
      info.put("user", aUserName);
      info.put("password", aPassword);
      
      // Sys user must connect as a DBA
      if (aUserName.equalsIgnoreCase("sys")) {
	// Passed as a connection property, not in the URL. The name match ignores case, so SYS and Sys
	// also connect as DBA. A null user name throws here, before the try.
	info.put("internal_logon", "sysdba");
      }

      try {
        StringTokenizer token = new StringTokenizer(aURL, ":");
	String url = null;

	// Three colon-separated parts, e.g. host:1521:orcl, are read as a SID and appended as given.
	// Any other count, e.g. host:1521/svc with two parts, gets the // service-name prefix.
	if (token.countTokens() == 3) {
	  //using SID 
	  url = "jdbc:oracle:" + aDBType + ":" + aUserName + "/" + aPassword + "@" + aURL;
	}
	else {
	  //using service name
  	  url = "jdbc:oracle:" + aDBType + ":" + aUserName + "/" + aPassword + "@//" + aURL;
	}
	DriverManager.registerDriver(new OracleDriver());
	conn = DriverManager.getConnection(url, info);
      }
      catch (Exception e) {
	// Any failure, including a null URL, yields null rather than an exception, so callers test for
	// null.
	conn = null;
      }
      return conn;
  }
  /**
  * Description
    Runs the given sql query on the connection.
    Returns null if the query fails.
  */
  public ResultSet executeQuery(Connection aConn, String aSqlQuery) {
    ResultSet rs = null;
    try {
      // The statement is not closed here, since closing it would also close the returned result
      // set.
      Statement stmt = aConn.createStatement();
      rs = stmt.executeQuery (aSqlQuery);
    }
    catch (Exception e) {
    }
    return rs;
  }
  /**
  * Description
    Closes the connection, if there is one, and ignores a failure to close it.
  */
  public void close(Connection aConn) {
    try {
      if (aConn != null)
        aConn.close();
    }
    catch (Exception e) {
    }
  }
 }
