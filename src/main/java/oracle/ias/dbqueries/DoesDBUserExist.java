/*
 * Answers an installer query with a Boolean telling whether a named account appears in DBA_USERS.
 * performQuery takes the DBA credentials, connect string and account name from the input vector
 * through retItem, connects through DBConnect, and looks the name up with a bound parameter. A
 * failed connection returns false. Exceptions are caught, so the method returns whatever dbReturn
 * held when they occurred instead of throwing. main runs the same lookup against a fixed database,
 * with the name written into the SQL text, and prints the outcome.
 */
package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
* Description
  Check if the user is already in the DBA_USERS of Oracle DB
*/
public class DoesDBUserExist implements OiilQuery
{
  /**
  * Description
    @param    aInput      DBAUserName, DBAPassword, ConnectString, User.
    @return   Boolean     true if the user exists, false otherwise
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String dbaUserName = (String)retItem(aInput, "DBAUserName");
    String dbaPassword = (String)retItem(aInput, "DBAPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");
    // retItem returns null for a missing key, and a null User makes toUpperCase throw, which the
    // catch turns into false.
    String user = (String)retItem(aInput, "User");


    Connection conn=null;
    String sqlQuery = null;
    String returnValue = null;

    boolean dbReturn = false;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(dbaUserName,dbaPassword,connectString);
      // getConnection reports failure as null, not as an exception, so false here covers both an
      // unreachable database and bad credentials, and the caller cannot tell these from a missing
      // user.
      if (conn == null) {
        dbReturn = false;
	return new Boolean(dbReturn);
      }

      sqlQuery = "select USERNAME from DBA_USERS where USERNAME=?";

      PreparedStatement stmt = conn.prepareStatement(sqlQuery);
      // Unquoted Oracle names are held in upper case in DBA_USERS, so "scott" is bound as "SCOTT".
      stmt.setString(1, user.toUpperCase());
      ResultSet rs = stmt.executeQuery();

      // Only whether a first row exists decides the result.
      if(rs.next()){
        dbReturn = true;
	if(rs!=null)
	  returnValue = rs.getString(1);
      }
      else
        dbReturn = false;

      conn.close();
    }
    catch (Exception e1) {
    db.close(conn);
    return new Boolean(dbReturn);

    }

    return new Boolean(dbReturn);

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
    boolean dbReturn = false;
    String returnValue = null;


    try {
      Connection conn = db.getConnection("system","<password>","dbhost1.example:1521/iasdb.dbhost1.example");
      String user = "system";

      if (conn == null) {
        dbReturn = false;
	System.out.println("dbReturn within if block" + dbReturn);
      }
      String sqlQuery = "select USERNAME from DBA_USERS where USERNAME='"+ user.toUpperCase() + "'";
      System.out.println (sqlQuery);

      ResultSet rs = db.executeQuery(conn, sqlQuery);

      if(rs.next()){
        dbReturn = true;
	if(rs!=null)
	  returnValue = rs.getString(1);
      }
      else
        dbReturn = false;

      System.out.println("Query return value" + dbReturn);
      System.out.println("Username value: "+ returnValue);
      conn.close();
    }
    catch (Exception e1) {
      System.out.println(e1);
    }

  }

}
