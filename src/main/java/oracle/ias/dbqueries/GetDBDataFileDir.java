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
  Retrieve the directory name that contains the DB Datafile.
*/
public class GetDBDataFileDir implements OiilQuery

{
  /**
  * Description
    @param    aInput      SchemaName, SchemaPassword, ConnectString.
    @return   String      Directory of the first data file, or null
    @exception OiilQueryException Generic exception class for query.
  */
  public Object performQuery(Vector aInput) throws OiilQueryException {

    String schemaName = (String)retItem(aInput, "SchemaName");
    String schemaPassword = (String)retItem(aInput, "SchemaPassword");
    String connectString =  (String)retItem(aInput, "ConnectString");

    Connection conn=null;
    String sqlQuery = null;
    String returnValue = null;
    String OperatingSystemOfDB = null;
    String FirstDataFileName = null;

    DBConnect db = new DBConnect();

    try {
      conn = db.getConnection(schemaName,schemaPassword,connectString);
      // No connection means null is returned without running either query.
      if (conn == null)
	  return(returnValue);

	//get the operating system of the database
      sqlQuery = "select product from product_component_version where product like '%TNS%'";

      ResultSet rs1 = db.executeQuery(conn, sqlQuery);
      if (rs1 != null) {	
	if(rs1.next())
	   OperatingSystemOfDB = rs1.getString(1);
      }

	//get the name of the first database file
      sqlQuery = "select file_name from dba_data_files";

      ResultSet rs2 = db.executeQuery(conn, sqlQuery);
      if (rs2 != null) {	
	if(rs2.next())
	   FirstDataFileName = rs2.getString(1);
      }
      // Closed before parsing, since both values are already held as strings.
      conn.close();

	//derive the directory name from the DB file. The file is one level below the directory name.
      if (OperatingSystemOfDB.indexOf("Window") >= 0)
      	returnValue = FirstDataFileName.substring(0, FirstDataFileName.lastIndexOf('\\'));
      else
      	returnValue = FirstDataFileName.substring(0, FirstDataFileName.lastIndexOf('/'));

    }
    catch (Exception e1) {
      // Errors print a stack trace and return null; no OiilQueryException is thrown.
      e1.printStackTrace();
      db.close(conn);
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
    // Manual run against a fixed host; it repeats the steps of performQuery and prints the result.
    Vector aInput = new Vector();
    String returnValue = null;
    String OperatingSystemOfDB = null;
    String FirstDataFileName = null;

    try {
      DBConnect db = new DBConnect();
      Connection conn = db.getConnection("system","<password>","dbhost2.example:1521/ocsdb.dbhost2.example");

      if (conn == null) 
        returnValue = null;
  
      String sqlQuery = "select product from product_component_version where product like '%TNS%'";

      ResultSet rs1 = db.executeQuery(conn, sqlQuery);
      if (rs1 != null) {
	if(rs1.next())
	   OperatingSystemOfDB = rs1.getString(1);
      }

      sqlQuery = "select file_name from dba_data_files";

      ResultSet rs2 = db.executeQuery(conn, sqlQuery);
      if (rs2 != null) {	
	if(rs2.next())
	   FirstDataFileName = rs2.getString(1);
      }
      conn.close();

	//derive the directory name from the DB file. The file is one level below the directory name.
      if (OperatingSystemOfDB.indexOf("Window") >= 0)
      	returnValue = FirstDataFileName.substring(0, FirstDataFileName.lastIndexOf('\\'));
      else
      	returnValue = FirstDataFileName.substring(0, FirstDataFileName.lastIndexOf('/'));

      System.out.println (sqlQuery);
      System.out.println ("return value: "+ returnValue);
    }
    catch (Exception e1) {
      e1.printStackTrace();
    }
  }
}
