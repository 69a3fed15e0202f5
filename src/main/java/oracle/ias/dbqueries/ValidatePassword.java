package oracle.ias.dbqueries;

import java.sql.Connection;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*This class implements takes connect information and tries to establish connection to ensure validity of password.
* If the connection is successful then true is returned other wise false is returned as the result
*/

public class ValidatePassword implements OiilQuery
{

     /**
      * Returns TRUE exactly when a connection can be opened with the given schema name and
      * password. Nothing is queried.
      */
     public Object performQuery(Vector inputs) throws OiilQueryException
     {

          String schemaName  = (String) retItem(inputs,"SchemaName");
          String schemaPassword  = (String) retItem(inputs,"SchemaPassword");
          String connectString = (String) retItem(inputs,"ConnectString");
          Connection conn = null;
          String sqlQuery =null;
          boolean returnValue = false;
          DBConnect db = new DBConnect();
          try
          {
                conn = db.getConnection(schemaName,schemaPassword,connectString);
				// A null connection leaves returnValue FALSE. The close call below then throws,
				// and the empty catch keeps that result.
				if(conn!=null)
				{
					returnValue = true;
				}
               // If closing fails after a successful connection, TRUE is still returned because
               // returnValue is already set.
               conn.close();
          }
          catch (Exception e)
          {
          }
          return (new Boolean(returnValue));
     }

  /*This method retrieves input values*/
  Object retItem(Vector inputs,String param)
  {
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
    // Debug harness that only tries to connect with fixed values and prints whether a connection
    // came back.
    String userName  = "scott";
	String password  = "tiger";
    String connectString ="dbhost.example:1521/iasdb.dbhost.example";
	Vector inputs =new Vector();
     DBConnect db = new DBConnect();
    boolean returnValue = false;
    try
    {
        Connection conn = db.getConnection(userName,password,connectString);
		if(conn!=null)
		{
			returnValue = true;
		}
		System.out.println("return value: "+returnValue);
        conn.close();
    }
    catch(Exception e)
    {
      System.out.println(e);
    }

  }
}
