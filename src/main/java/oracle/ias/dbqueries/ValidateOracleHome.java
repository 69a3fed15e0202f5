/*
 * Answers an installer query with a Boolean telling whether a schema login works and its recorded
 * "mrc" component version is at least the "Version" input. performQuery connects with the
 * SchemaName, SchemaPassword and ConnectString inputs gathered through retItem. It reads
 * component_version from internet_appserver_registry.components and compares the two values as
 * OiiiVersion objects. A failed connection, a missing row, an older version or an exception all
 * give false. main runs the query with fixed credentials and prints the stored version.
 */
package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*This class tests schema credentials and "mrc" component version.
*/

public class ValidateOracleHome implements OiilQuery
{

     public Object performQuery(Vector inputs) throws OiilQueryException
     {

          String schemaName  = (String) retItem(inputs,"SchemaName");
          String schemaPassword  = (String) retItem(inputs,"SchemaPassword");
          String connectString = (String) retItem(inputs,"ConnectString");
          String version = (String) retItem(inputs, "Version");
          Connection conn = null;
          String sqlQuery =null;
          boolean dbReturn =false;
          DBConnect db = new DBConnect();
          try
          {
                // A successful login alone is not enough, and the registry query below must also
                // succeed under this schema.
                conn = db.getConnection(schemaName,schemaPassword,connectString);
                if(conn==null)
                {
                     dbReturn =false;
                     return (new Boolean(dbReturn));
                }
                sqlQuery = "select component_version from internet_appserver_registry.components where component_name = 'mrc'";
                ResultSet rs = db.executeQuery(conn,sqlQuery);
                // The null check guards the result before next() is called. Only the first row is
                // read, even if several carry the name mrc.
                if(rs!=null && rs.next())
                {
                      // Both strings are parsed as OiiiVersion. An unparsable value throws and
                      // ends in the catch.
                      OiiiVersion versionInDB=new OiiiVersion(rs.getString(1));
                      OiiiVersion baseVersion = new OiiiVersion(version);
                      // True when the stored version equals the requested one or
                      // OiiiVersion.laterThan reports it later. An older stored version leaves
                      // dbReturn false.
                      if(versionInDB.equals(baseVersion)|| versionInDB.laterThan(baseVersion))
                      {
                        dbReturn = true;
                      }
                }
                else
                {
                    dbReturn =false;
                }
                conn.close();
          }
          catch (Exception e1)
          {
               // No return here, so control falls through to the final return with dbReturn as it
               // stood, which is true only if the comparison had already succeeded.
               db.close(conn);
          }
          return (new Boolean(dbReturn));
     }

  /*This method retrieves input values*/
  Object retItem(Vector inputs,String param)
  {
    // A position of -1 means the input is absent, and the method returns null. Otherwise the
    // matching OiilActionInputElement is unwrapped.
    int    pos  = OiixVectorOps.vectIndexOf(inputs, param);

    if (pos == -1) return (null);
    OiilActionInputElement aie =
      (OiilActionInputElement) inputs.elementAt(pos);

    return aie.getObject();
  }

  /*
  * Main method for debugging
  */
  public static void main(String args[])
  {
    String userName  = "system";
    String password  = "manager";
    String connectString ="dbhost.example:1521/iasdb.dbhost.example";
    Vector inputs =new Vector();
    DBConnect db = new DBConnect();
    boolean dbReturn = false;
    try
    {
        Connection conn = db.getConnection(userName,password,connectString);
        ResultSet rs =null;
		if(conn==null)
		{
		dbReturn =false;
		System.out.println("dbReturn within if block"+dbReturn);
		}
        String sqlQuery = "select component_version from internet_appserver_registry.components where component_name = 'mrc'";
        System.out.println(sqlQuery);
        rs = db.executeQuery(conn,sqlQuery);
		// Unlike performQuery, any row sets true here without a version comparison. The stored
		// version is only printed.
		if(rs!=null && rs.next())
		{
            System.out.println(rs.getString(1));
			dbReturn =true;
		}

		System.out.println("return value"+dbReturn);
        conn.close();
    }
    catch(Exception e)
    {
      System.out.println(e);
    }

  }
}
