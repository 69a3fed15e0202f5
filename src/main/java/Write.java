/*
 * Builds a table describing twelve actions and writes it to a file named library.map using Java
 * object serialization. action() first builds a library ID from a name, two versions and the
 * platform list, then creates the table from it. Each action is then built through the table: a
 * return class, a qualified name, the platform codes, its String arguments and one exception
 * entry, then it is added. The table is written out only after all twelve are added. Any failure,
 * checked or not, leaves action() through sneakyThrow with its type unchanged, so main ends with
 * that same throwable.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;

public class Write {

  /**
   * Null until action() assigns it; it is the one object later passed to writeObject, so whatever
   * is registered on it during action() is what the file receives.
   */
  OiilActionTable oiTable;

  /**
   * Ignores args; a run creates library.map in the current working directory or overwrites it,
   * because FileOutputStream truncates an existing file.
   */
  public static void main (String args[]) {
    Write testRoutine = new Write();
    testRoutine.action();
  }
  
  /**
   * The method declares no checked exceptions. Class.forName can throw ClassNotFoundException and
   * the file write can throw IOException, so the outer catch passes both to sneakyThrow to let
   * them escape as they are.
   */
  public void action() {
    try {
      // This raw Vector of boxed codes goes only to the library ID constructor, while platArr goes
      // to every setPlatforms call. The two lists are kept separately, so they agree only while
      // both are edited together.
      Vector   plats    = new Vector();  
      int[]    platArr  = { 912, 615, 453, 610, 2, 46, 87, 173, -1 };
      
      // Each boxed value matches the platArr entry at the same index, from 912 down to the final
      // -1.
      plats.addElement(new Integer(912));
      plats.addElement(new Integer( 615));
      plats.addElement(new Integer( 453));
      plats.addElement(new Integer( 610));
      plats.addElement(new Integer(   2));
      plats.addElement(new Integer(  46));
      plats.addElement(new Integer(  87));
      plats.addElement(new Integer( 173));
      plats.addElement(new Integer(  -1));
	                                 
      // The library ID takes ver72 before the platform list and ver00 after it.
      OiiiVersion ver00  = new OiiiVersion("0.0");                 
      OiiiVersion ver72  = new OiiiVersion("7.2");                 
      // The ID pairs the DBQueries name with both versions and the Vector form of the platform
      // list; the int array form is not used here.
      OiiiLibraryID lid  = new OiiiLibraryID("DBQueries", ver72, plats, ver00);
	  
	  // Every createNewActionInfo, addArgument, addException and addActionInfoToTable call below
	  // goes through this one instance, so it has to exist before the first action is built.
	  oiTable = new OiilActionTable(lid, true);

      // Begin the map file creation.       
      OiilActionInfo actionInfoOIDConfig = oiTable.createNewActionInfo("IsOIDConfigured", Class.forName("java.lang.Boolean"), "IsOIDConfigured");
      // Every action below follows this same order: create it with a name, return class and second
      // name, then set its qualified name, then set platforms, then add its arguments and one
      // exception, and finally call addActionInfoToTable.
      oiTable.setPlatSpecificActionName(actionInfoOIDConfig, "oracle.ias.dbqueries.IsOIDConfigured");
      // setPlatforms is called on the action object itself rather than through the table, and
      // every action receives the same shared platArr array.
      actionInfoOIDConfig.setPlatforms(platArr);
      // The argument name is passed three times, and every argument in the file uses
      // java.lang.String. A misspelled class name would make Class.forName throw
      // ClassNotFoundException into the outer catch.
      oiTable.addArgument(actionInfoOIDConfig, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoOIDConfig, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoOIDConfig, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      // All twelve actions declare this same exception name and description pair.
      oiTable.addException(actionInfoOIDConfig, "InvalidInputException_name", "InvalidInputException_desc");
      // The local action variable is not touched after this call.
      oiTable.addActionInfoToTable(actionInfoOIDConfig);

      // Takes the same three schema arguments as the first action but declares a String return
      // class instead of Boolean.
      OiilActionInfo actionInfoGlobalName = oiTable.createNewActionInfo("GetGlobalName", Class.forName("java.lang.String"), "GetGlobalName");
      oiTable.setPlatSpecificActionName(actionInfoGlobalName, "oracle.ias.dbqueries.GetGlobalName");
      actionInfoGlobalName.setPlatforms(platArr);
      oiTable.addArgument(actionInfoGlobalName, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoGlobalName, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoGlobalName, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoGlobalName, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoGlobalName);
      
      OiilActionInfo actionInfoCheck = oiTable.createNewActionInfo("ValidatePassword", Class.forName("java.lang.Boolean"), "ValidatePassword");
      oiTable.setPlatSpecificActionName(actionInfoCheck, "oracle.ias.dbqueries.ValidatePassword");
      actionInfoCheck.setPlatforms(platArr);
      oiTable.addArgument(actionInfoCheck, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoCheck, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoCheck, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoCheck, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoCheck);
      
      // Differs from the plain schema-argument actions only by a fourth String argument, Version,
      // added last.
      OiilActionInfo actionInfoOHCheck = oiTable.createNewActionInfo("ValidateOracleHome", Class.forName("java.lang.Boolean"), "ValidateOracleHome");
      oiTable.setPlatSpecificActionName(actionInfoOHCheck, "oracle.ias.dbqueries.ValidateOracleHome");
      actionInfoOHCheck.setPlatforms(platArr);
      oiTable.addArgument(actionInfoOHCheck, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoOHCheck, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoOHCheck, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addArgument(actionInfoOHCheck, "Version", Class.forName("java.lang.String"), "Version", "Version");
      oiTable.addException(actionInfoOHCheck, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoOHCheck);      

      // Uses User and Password as the first two argument names instead of SchemaName and
      // SchemaPassword. The next action repeats this argument list with a String return class.
      OiilActionInfo actionInfoUserCheck = oiTable.createNewActionInfo("IsUserWithDBAPriv", Class.forName("java.lang.Boolean"), "IsUserWithDBAPriv");
      oiTable.setPlatSpecificActionName(actionInfoUserCheck, "oracle.ias.dbqueries.IsUserWithDBAPriv");
      actionInfoUserCheck.setPlatforms(platArr);
      oiTable.addArgument(actionInfoUserCheck, "User", Class.forName("java.lang.String"), "User", "User");
      oiTable.addArgument(actionInfoUserCheck, "Password", Class.forName("java.lang.String"), "Password", "Password");
      oiTable.addArgument(actionInfoUserCheck, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoUserCheck, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoUserCheck);
      
      OiilActionInfo actionInfoRepVer = oiTable.createNewActionInfo("GetRepositoryVer", Class.forName("java.lang.String"), "GetRepositoryVer");
      oiTable.setPlatSpecificActionName(actionInfoRepVer, "oracle.ias.dbqueries.GetRepositoryVer");
      actionInfoRepVer.setPlatforms(platArr);
      oiTable.addArgument(actionInfoRepVer, "User", Class.forName("java.lang.String"), "User", "User");
      oiTable.addArgument(actionInfoRepVer, "Password", Class.forName("java.lang.String"), "Password", "Password");
      oiTable.addArgument(actionInfoRepVer, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoRepVer, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoRepVer);
      
      // Takes four arguments: the DBA credentials, the connect string, and then User.
      // DoesDBUserExist below uses the identical list.
      OiilActionInfo actionInfoDBAcctOpen = oiTable.createNewActionInfo("IsUserDBAcctOpen", Class.forName("java.lang.Boolean"), "IsUserDBAcctOpen");
      oiTable.setPlatSpecificActionName(actionInfoDBAcctOpen, "oracle.ias.dbqueries.IsUserDBAcctOpen");
      actionInfoDBAcctOpen.setPlatforms(platArr);
      oiTable.addArgument(actionInfoDBAcctOpen, "DBAUserName", Class.forName("java.lang.String"), "DBAUserName", "DBAUserName");
      oiTable.addArgument(actionInfoDBAcctOpen, "DBAPassword", Class.forName("java.lang.String"), "DBAPassword", "DBAPassword");
      oiTable.addArgument(actionInfoDBAcctOpen, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addArgument(actionInfoDBAcctOpen, "User", Class.forName("java.lang.String"), "User", "User");
      oiTable.addException(actionInfoDBAcctOpen, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoDBAcctOpen);      

      OiilActionInfo actionInfoDBUserExist = oiTable.createNewActionInfo("DoesDBUserExist", Class.forName("java.lang.Boolean"), "DoesDBUserExist");
      oiTable.setPlatSpecificActionName(actionInfoDBUserExist, "oracle.ias.dbqueries.DoesDBUserExist");
      actionInfoDBUserExist.setPlatforms(platArr);
      oiTable.addArgument(actionInfoDBUserExist, "DBAUserName", Class.forName("java.lang.String"), "DBAUserName", "DBAUserName");
      oiTable.addArgument(actionInfoDBUserExist, "DBAPassword", Class.forName("java.lang.String"), "DBAPassword", "DBAPassword");
      oiTable.addArgument(actionInfoDBUserExist, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addArgument(actionInfoDBUserExist, "User", Class.forName("java.lang.String"), "User", "User");
      oiTable.addException(actionInfoDBUserExist, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoDBUserExist);      
      
      // Has the same schema arguments and String return class as GetGlobalName.
      OiilActionInfo actionInfoDBDataFileDir = oiTable.createNewActionInfo("GetDBDataFileDir", Class.forName("java.lang.String"), "GetDBDataFileDir");
      oiTable.setPlatSpecificActionName(actionInfoDBDataFileDir, "oracle.ias.dbqueries.GetDBDataFileDir");
      actionInfoDBDataFileDir.setPlatforms(platArr);
      oiTable.addArgument(actionInfoDBDataFileDir, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoDBDataFileDir, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoDBDataFileDir, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoDBDataFileDir, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoDBDataFileDir);
      
      // Takes the DBA credentials and connect string but, unlike the two actions before it, no
      // User argument.
      OiilActionInfo actionInfoSid = oiTable.createNewActionInfo("GetSid", Class.forName("java.lang.String"), "GetSid");
      oiTable.setPlatSpecificActionName(actionInfoSid, "oracle.ias.dbqueries.GetSid");
      actionInfoSid.setPlatforms(platArr);
      oiTable.addArgument(actionInfoSid, "DBAUserName", Class.forName("java.lang.String"), "DBAUserName", "DBAUserName");
      oiTable.addArgument(actionInfoSid, "DBAPassword", Class.forName("java.lang.String"), "DBAPassword", "DBAPassword");
      oiTable.addArgument(actionInfoSid, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addException(actionInfoSid, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoSid);      
      
      // Adds a fourth argument, SqlQuery, after the usual schema arguments, with a String return
      // class.
      OiilActionInfo actionInfoSchemaVer = oiTable.createNewActionInfo("GetSchemaVer", Class.forName("java.lang.String"), "GetSchemaVer");
      oiTable.setPlatSpecificActionName(actionInfoSchemaVer, "oracle.ias.dbqueries.GetSchemaVer");
      actionInfoSchemaVer.setPlatforms(platArr);
      oiTable.addArgument(actionInfoSchemaVer, "SchemaName", Class.forName("java.lang.String"), "SchemaName", "SchemaName");
      oiTable.addArgument(actionInfoSchemaVer, "SchemaPassword", Class.forName("java.lang.String"), "SchemaPassword", "SchemaPassword");
      oiTable.addArgument(actionInfoSchemaVer, "ConnectString", Class.forName("java.lang.String"), "ConnectString", "ConnectString");
      oiTable.addArgument(actionInfoSchemaVer, "SqlQuery", Class.forName("java.lang.String"), "SqlQuery", "SqlQuery");
      oiTable.addException(actionInfoSchemaVer, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoSchemaVer);
      
      // The only action without credentials or a connect string. It takes three version strings,
      // the two bounds first and then the value, and returns Boolean.
      OiilActionInfo actionInfoVerWithinRange = oiTable.createNewActionInfo("IsVerWithinRange", Class.forName("java.lang.Boolean"), "IsVerWithinRange");
      oiTable.setPlatSpecificActionName(actionInfoVerWithinRange, "oracle.ias.dbqueries.IsVerWithinRange");
      actionInfoVerWithinRange.setPlatforms(platArr);
      oiTable.addArgument(actionInfoVerWithinRange, "LowerBound", Class.forName("java.lang.String"), "LowerBound", "LowerBound");
      oiTable.addArgument(actionInfoVerWithinRange, "UpperBound", Class.forName("java.lang.String"), "UpperBound", "UpperBound");
      oiTable.addArgument(actionInfoVerWithinRange, "Version", Class.forName("java.lang.String"), "Version", "Version");
      oiTable.addException(actionInfoVerWithinRange, "InvalidInputException_name", "InvalidInputException_desc");
      oiTable.addActionInfoToTable(actionInfoVerWithinRange);      
      
      try {
        // A relative path, so the file is created in the JVM's working directory.
        FileOutputStream fileOutput = new FileOutputStream("library.map");      
        ObjectOutputStream os = new ObjectOutputStream(fileOutput);
      
        // writeObject serializes oiTable and everything reachable from it. A member that cannot be
        // serialized shows up as NotSerializableException, which is an IOException and is caught
        // below.
        os.writeObject(oiTable);
        os.flush ();
        os.close();
              
      } catch(IOException e) {  
        // The IOException is rethrown, so main fails when library.map is missing or only partly
        // written.
        System.out.println("IO EXCEPTION");
          // After printing, the same exception object goes on to the outer Throwable catch, which
          // passes it to sneakyThrow.
          throw e;
      }
      
    } catch (Throwable t) {
      // sneakyThrow never returns normally. The throw in front lets the compiler treat this catch
      // as ending the method, and what escapes is t itself, not a wrapping RuntimeException.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, and the cast is erased at run time. So
    // no ClassCastException occurs, and a checked throwable passes through with no throws clause.
    throw (T) thrown;
  }
}
