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
Retrieve the global name of a schema
*/
public class GetGlobalName implements OiilQuery
{
  /**
  * Description
    @param    aInput      SchemaName, SchemaPassword, ConnectString.
    @return   String      Global name of the database, or null
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String schemaName = (String)retItem(aInput, "SchemaName");
    String schemaPassword = (String)retItem(aInput, "SchemaPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");

    Connection conn=null;
    String sqlQuery = null;
    String returnValue = null;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(schemaName,schemaPassword,connectString);
      // This exception is inside the try, so the catch rethrows it with the same message. A failed
      // connection and a failed read therefore cannot be told apart by the text.
      if (conn == null)
        throw new OiilQueryException("InvalidInputException_name", "Couldn't connect to the database");
  
      // Only the first column of the first row is read.
      sqlQuery = "select global_name from global_name";

      ResultSet rs = db.executeQuery(conn, sqlQuery);
      // executeQuery returns null on a failed query, which gives a null result, not an exception.
      if (rs != null) {	
	if(rs.next())
	   returnValue = rs.getString(1);
      }
      conn.close();
    }
    catch (Exception e1) {
      db.close(conn);
      throw new OiilQueryException("InvalidInputException_name", "Couldn't connect to the database");
    }

    return returnValue;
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
      // Manual run with fixed credentials; prints the global name.
      Connection conn = db.getConnection("scott","<password>","dbhost1.example:1521/iasdb.dbhost1.example");

      if (conn == null) 
        returnValue = null;
  
      String sqlQuery = "select global_name from global_name";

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
