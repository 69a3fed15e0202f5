/*
 * Answers an installer query with the instance name read from v$instance. performQuery takes the
 * DBA credentials and connect string from the input vector through retItem, connects through
 * DBConnect and reads the first column of the first row. Unlike DoesDBUserExist, it signals a
 * failed connection or any caught exception by throwing OiilQueryException, with the same connect
 * message each time. main repeats the query against a fixed database and prints the result.
 */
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
  To get the sid of the database
*/
public class GetSid implements OiilQuery
{
  /**
  * Description
    @param    aInput      DBAUserName, DBAPassword, ConnectString.
    @return   String      Instance name, or null
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String dbaUserName = (String)retItem(aInput, "DBAUserName");
    String dbaPassword = (String)retItem(aInput, "DBAPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");

    Connection conn=null;
    String sqlQuery = null;
    String returnValue = null;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(dbaUserName,dbaPassword,connectString);
      // Throwing here rather than returning null means a null result can only arise once
      // connected, when the query fails or finds no row.
      if (conn == null)
        throw new OiilQueryException("InvalidInputException_name", "Couldn't connect to the database");
  
      sqlQuery = "select instance_name from v$instance";

      // executeQuery swallows SQL errors and returns null, so a failed query ends as a null
      // result, not an exception.
      ResultSet rs = db.executeQuery(conn, sqlQuery);
      if (rs != null) {	
	if(rs.next())
	   returnValue = rs.getString(1);
      }
      conn.close();
    }
    catch (Exception e1) {
      db.close(conn);
      // Every caught exception, a failed close included, becomes the same connect message.
      throw new OiilQueryException("InvalidInputException_name", "Couldn't connect to the database");
    }

    return returnValue;
  }

  /**
  * Description
    Return value of a param as an string.
  */
  Object retItem(Vector aInput, String aParam) {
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
      Connection conn = db.getConnection("system","<password>","dbhost4.example:1521/asdb.example");

      // A null connection falls through: executeQuery returns null, then conn.close() throws a
      // NullPointerException that the catch prints.
      if (conn == null) 
        returnValue = null;
  
      String sqlQuery = "select instance_name from v$instance";

      System.out.println (sqlQuery);

      ResultSet rs = db.executeQuery(conn, sqlQuery);
      if (rs != null) {	
	if(rs.next())
	   returnValue = rs.getString(1);
      }
      else
         returnValue = null;

      System.out.println ("return value: "+ returnValue);
      conn.close();
    }
    catch (Exception e1) {
      System.out.println(e1);
    }
  }
}
