/*
 * Answers an installer query with a Boolean telling whether the database account named by the
 * "User" input has ACCOUNT_STATUS OPEN. performQuery reads the DBA credentials, connect string and
 * user name from the input vector through retItem. It connects with DBConnect and looks the user
 * up in DBA_USERS. A returned row means true, while a null connection or an exception before a row
 * is found means false. main runs the same lookup with fixed values and prints the outcome.
 */
package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*This class tests whether database user account status is OPEN or not.
*/

public class IsUserDBAcctOpen implements OiilQuery
{
     public Object performQuery(Vector inputs) throws OiilQueryException
     {
          String dbaUserName  = (String) retItem(inputs,"DBAUserName");
          String dbaPassword  = (String) retItem(inputs,"DBAPassword");
          String connectString = (String) retItem(inputs,"ConnectString");
          // A missing input comes back as null, and a null User makes toUpperCase throw, which the
          // catch turns into false.
          String user = (String) retItem(inputs, "User");
          Connection conn = null;
          String sqlQuery =null;
          String returnValue = null;
          boolean dbReturn =false;
          DBConnect db = new DBConnect();
          try
          {
                conn = db.getConnection(dbaUserName,dbaPassword,connectString);
                if(conn==null)
                {
                     dbReturn =false;
                     return (new Boolean(dbReturn));
                }
               // quotes are doubled so the user name stays inside the SQL literal
               sqlQuery = "select ACCOUNT_STATUS from DBA_USERS where ACCOUNT_STATUS='OPEN' and USERNAME='"+user.toUpperCase().replace("'", "''")+"'";
                ResultSet rs = db.executeQuery(conn,sqlQuery);
                // The WHERE clause already requires OPEN, so any row at all means the account is
                // open. For example, User "scott" is matched as SCOTT.
                if(rs.next())
                {
                     dbReturn =true;
                     if (rs != null) {
                      returnValue = rs.getString(1);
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
               // dbReturn is returned as it stood, so an exception raised after a row was found,
               // such as from getString or close, still yields true.
               db.close(conn);
               return (new Boolean(dbReturn));
          }
          return (new Boolean(dbReturn));
     }


  Object retItem(Vector inputs,String param)
  {
    // A position of -1 means no element matches param. Otherwise the element there must be an
    // OiilActionInputElement or the cast throws.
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
    String returnValue = null ;
	try{
	    Connection conn = db.getConnection(userName,password,connectString);
        String user="system";
		if(conn==null)
		{
		dbReturn =false;
		System.out.println("dbReturn within if block"+dbReturn);
		}
        // Builds the same DBA_USERS query as performQuery for the fixed user SYSTEM and prints it
        // before running it.
        String sqlQuery = "select ACCOUNT_STATUS from DBA_USERS where ACCOUNT_STATUS='OPEN' and USERNAME='"+user.toUpperCase()+"'";
        System.out.println(sqlQuery);
        ResultSet rs = db.executeQuery(conn,sqlQuery);
		if(rs.next())
		{
			dbReturn =true;
			if (rs != null) {
               returnValue = rs.getString(1);
			}
		}
		else
		{
			dbReturn =false;
		}

		System.out.println("Query return value"+dbReturn);
        System.out.println("ACCOUNT_STATUS value: "+returnValue);
        conn.close();
	}
	catch(Exception e)
	{
      System.out.println(e);
	}

  }
}
