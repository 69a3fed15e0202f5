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
  Run the given query on a schema and return the first column of the first row
*/
public class GetSchemaVer implements OiilQuery
{
  /**
  * Description
    @param    aInput      SchemaName, SchemaPassword, ConnectString, SqlQuery.
    @return   String      First column of the first row, or null
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String schemaName = (String)retItem(aInput, "SchemaName");
    String schemaPassword = (String)retItem(aInput, "SchemaPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");
    // The query is run as given. The first column of its first row is returned as a string,
    // whatever it selects.
    String sqlQuery = (String)retItem(aInput, "SqlQuery");

    Connection conn=null;
    String returnValue = null;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(schemaName,schemaPassword,connectString);
      // Thrown inside the try, so the catch rethrows it with e1.toString() as the message instead
      // of this text.
      if (conn == null)
        throw new OiilQueryException("InvalidInputException_name", "Couldn't connect to the database");

      // A failing query makes executeQuery return null. That gives a null result rather than an
      // exception.
      ResultSet rs = db.executeQuery(conn, sqlQuery);
      if (rs != null) {	
	if(rs.next())
	   returnValue = rs.getString(1);
      }
      conn.close();
    }
    catch (Exception e1) {
      db.close(conn);
      throw new OiilQueryException("InvalidInputException_name", e1.toString());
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
      // Expects four arguments: user, password, connect string and query. With fewer, an
      // ArrayIndexOutOfBoundsException is caught and printed.
      Connection conn = db.getConnection(aParam[0],aParam[1],aParam[2]);

      if (conn == null) 
        returnValue = null;
  
      String sqlQuery = aParam[3];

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
