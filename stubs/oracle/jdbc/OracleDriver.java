/*
 * Stand-in for the thin driver, which is its maker's and speaks to a database that can't be had
 * here: it takes jdbc:oracle:thin: URLs and hands on to PostgreSQL's JDBC driver, the stand-in
 * database of stubs/db.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
  private static final String PREFIX = "jdbc:oracle:thin:";
  private static final Driver POSTGRESQL = new org.postgresql.Driver();

  /**
   * user/password@host:port:sid and user/password@//host:port/service both become
   * jdbc:postgresql://host:port/sid-or-service, with the user and password of info.
   */
  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String address = url.substring(url.lastIndexOf('@') + 1);
    if (address.startsWith("//"))
      address = address.substring(2);
    else {
      int colon = address.lastIndexOf(':');
      address = address.substring(0, colon) + "/" + address.substring(colon + 1);
    }
    Properties login = new Properties();
    login.setProperty("user", info.getProperty("user"));
    login.setProperty("password", info.getProperty("password"));
    return POSTGRESQL.connect("jdbc:postgresql://" + address, login);
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return POSTGRESQL.getMajorVersion();
  }

  public int getMinorVersion()
  {
    return POSTGRESQL.getMinorVersion();
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
