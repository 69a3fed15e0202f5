package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
* Description
  Retrieve the MRC version of a Infra Repository
*/
public class GetRepositoryVer implements OiilQuery
{
  /**
  * Description
    @param    aInput      User, Password, ConnectString.
    @return   String      MRC version, or null
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String user = (String)retItem(aInput, "User");
    String password = (String)retItem(aInput, "Password");
    String connectString =  (String)retItem(aInput, "ConnectString");

    Connection conn=null;
    String sqlQuery = null;
    String version = null;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(user,password,connectString);
      // A null connection does not stop here. executeQuery returns null for it, then conn.close()
      // throws, and the catch leaves version null.
      if (conn == null)
        version = null;

      // Reads the row whose id is 'mrc' from ias_versions in the connected schema. No such row
      // gives null.
      sqlQuery = "select version from ias_versions where id = 'mrc'";

      ResultSet rs = db.executeQuery(conn, sqlQuery);
      if (rs != null) {	
	if(rs.next())
	   version = rs.getString(1);
      }
      conn.close();
    }
    catch (Exception e1) {
      db.close(conn);
    }

    // Null covers no connection, no access to the table and no row; callers cannot tell which.
    return version;
  }

  /**
  * Description
    Return value of a param as an string.
  */
  Object retItem(Vector aInput, String aParam) {
    // Index of the element named aParam, or -1 when it is absent.
    int pos = OiixVectorOps.vectIndexOf(aInput, aParam);

    if (pos == -1)
      return null;

    OiilActionInputElement aie = (OiilActionInputElement)aInput.elementAt(pos);

    return aie.getObject();
  }

  /**
  * Description
    Dont use this method. to test individual queries this method is present.
  */
  public static void main(String aParam[]) {
    Vector aInput = new Vector();
    DBConnect db = new DBConnect();
    String returnValue = null;

    try {
      // Manual run with fixed credentials; prints the version.
      Connection conn = db.getConnection("system","<password>","dbhost3.example:1521/m7a3test");
      ResultSet rs = null;

      if (conn == null) 
        returnValue = null;
  
      String sqlQuery = "select version from ias_versions where id = 'mrc'";

      System.out.println (sqlQuery);

      rs = db.executeQuery(conn, sqlQuery);
      if (rs != null) {	
	if(rs.next())
	   returnValue = rs.getString(1);
      }

      System.out.println ("return value: "+ returnValue);
      conn.close();
    }
    catch (Exception e1) {
      System.out.println(e1);
    }
  }
}
