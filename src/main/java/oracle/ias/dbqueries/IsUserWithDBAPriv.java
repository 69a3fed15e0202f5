/*
 * Answers an installer query with a Boolean telling whether the user in the "User" input holds the
 * DBA role. The same User and Password inputs are used both to connect and as the grantee to look
 * up, so it checks the connecting account itself. performQuery gathers its inputs through retItem
 * and connects with DBConnect. A row from DBA_ROLE_PRIVS means true. A null connection or an
 * exception before a row is found means false. main repeats the lookup for SYSTEM and prints the
 * grantee it finds.
 */
package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*This class tests whether a user has DBA Privilege or not.
*/

public class IsUserWithDBAPriv implements OiilQuery
{
     public Object performQuery(Vector inputs) throws OiilQueryException
     {
          String user  = (String) retItem(inputs,"User");
          String password  = (String) retItem(inputs,"Password");
          String connectString = (String) retItem(inputs,"ConnectString");
          Connection conn = null;
          String sqlQuery =null;
          boolean dbReturn =false;
          DBConnect db = new DBConnect();
          try
          {
                // The user name arrives as typed, and only the later query upper-cases it. For
                // example, "system" connects as entered and is looked up as SYSTEM.
                conn = db.getConnection(user,password,connectString);
                if(conn==null)
                {
                     dbReturn =false;
                     return (new Boolean(dbReturn));
                }
               // quotes are doubled so the user name stays inside the SQL literal
               sqlQuery = "select GRANTEE from DBA_ROLE_PRIVS where GRANTED_ROLE='DBA' and GRANTEE='"+user.toUpperCase().replace("'", "''")+"'";
               ResultSet rs = db.executeQuery(conn,sqlQuery);
               // Any row means a direct DBA grant to this user was found.
               if(rs.next())
               {
                     dbReturn =true;
               }
               else
               {
                    dbReturn =false;
               }
               conn.close();
          }
          catch (Exception e1)
          {
               // Closes the connection and returns dbReturn as it stood, which is true if a row
               // was already found before the exception.
               db.close(conn);
               return (new Boolean(dbReturn));
          }
          return (new Boolean(dbReturn));
     }

  /*This is a utility function to retrieve input data*/
  Object retItem(Vector inputs,String param)
  {
    // A position of -1 yields null for an absent input. Otherwise the element is cast to
    // OiilActionInputElement and its wrapped object is returned.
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
	try{
	    Connection conn = db.getConnection(userName,password,connectString);
        String user="system";
		if(conn==null)
		{
		dbReturn =false;
		System.out.println("dbReturn within if block"+dbReturn);
		}
        String sqlQuery = "select GRANTEE from DBA_ROLE_PRIVS where GRANTED_ROLE='DBA' and GRANTEE='"+user.toUpperCase()+"'";
        System.out.println(sqlQuery);
        ResultSet rs = db.executeQuery(conn,sqlQuery);
		if(rs.next())
		{
            // Prints the grantee name of the first matching row before reporting true.
            System.out.println(rs.getString(1));
			dbReturn =true;
		}
		else
		{
			dbReturn =false;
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
