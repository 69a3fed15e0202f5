/*
 * Answers an installer query with a Boolean that is true when entry 1 in ods.ds_attrstore has an
 * orclreplicaid other than "0" and an orcldirectoryversion not starting with "OID 9.2".
 * performQuery reads the replica id and calls checkOIDVersion only for a nonzero value. That call
 * uses the same open connection, so it must run before performQuery closes it. Both methods query
 * through the shared DBConnect field. A failed connection, or a replica id that is missing or "0",
 * gives false.
 */
package oracle.ias.dbqueries;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class IsOIDConfigured implements OiilQuery
{
	/**
	 * DBConnect holds no state, so one instance per query object is shared by performQuery and
	 * checkOIDVersion.
	 */
	DBConnect db = new DBConnect();
  /**
  * Description
    @param    aInput      SchemaName, SchemaPassword, ConnectString.
    @return   Boolean     true if OID is configured and not version 9.2
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String schemaName = (String)retItem(aInput, "SchemaName");
    String schemaPassword = (String)retItem(aInput, "SchemaPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");

    Connection conn=null;
    String sqlQuery = null;
    boolean dbReturn = false;
    String val = null;

    try {
      conn = db.getConnection(schemaName,schemaPassword,connectString);
      if (conn == null) {
        dbReturn = false;
	return new Boolean(dbReturn);
      }
      sqlQuery = "select attrval from ods.ds_attrstore where entryid =1 and attrname = 'orclreplicaid'";

      ResultSet rs = db.executeQuery(conn, sqlQuery);

      if (rs != null) {
	if(rs.next())
	{
	  val = rs.getString(1);

	  if(val !=null)
	  {
	    // The id is compared as text: "1" or "2" goes on to the version check, while "0", a null
	    // value or no row leaves dbReturn false.
	    if(!val.equalsIgnoreCase("0"))
              dbReturn = checkOIDVersion(conn);
	    else 
	      dbReturn = false;
	  }
	}
      }
      conn.close();
    }
    catch (Exception e1) {
      // If only conn.close() failed, dbReturn may already be true and is returned as is.
      db.close(conn);
      return new Boolean(dbReturn);
    }

    return new Boolean(dbReturn);

  }

  /*
  * Description
    Returns false if the OID version is 9.2, true otherwise
  */
  private boolean checkOIDVersion (Connection conn) throws Exception
  {
    String sqlQuery = null;
    String val=null;

      sqlQuery = "select attrval from ods.ds_attrstore where entryid =1 and attrname = 'orcldirectoryversion'";

      ResultSet rs = db.executeQuery(conn, sqlQuery);

      if (rs != null) {
	if(rs.next())
	 {
             val = rs.getString(1);

	     if (val !=null)
	     {
		if (val.startsWith("OID 9.2")) 
			return false;
	     }
         } 
       }
	// No row, a null value or a failed query (executeQuery then returns null) all count as not 9.2
	// and give true. The connection stays open for the caller to close.
	return true;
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
    String val = null;
    // checkOIDVersion is an instance method, so main needs an instance to reach it.
    IsOIDConfigured isc = new IsOIDConfigured();

    try {
      Connection conn = db.getConnection("system","<password>","dbhost5.example:1521/iasdb.example");

      if (conn == null) {
        dbReturn = false;
	System.out.println("dbReturn within if block" + dbReturn);
      }
      String sqlQuery = "select attrval from ods.ds_attrstore where entryid =1 and attrname = 'orclreplicaid'";
      System.out.println (sqlQuery);

      ResultSet rs = db.executeQuery(conn, sqlQuery);

      if (rs != null) {
	if(rs.next())
	{
	  System.out.println(rs.getString(1));
	  val = rs.getString(1);

	  if(val !=null)
	  {
	    if(!val.equalsIgnoreCase("0"))
              dbReturn = isc.checkOIDVersion(conn);
	    else 
	      dbReturn = false;
	  }
	}
      }

      System.out.println("return value" + dbReturn);

    }
    catch (Exception e1) {
      System.out.println(e1);
    }

  }

}
