/*
 * Checks the library.map that Write.main writes into the working directory: each of twelve action
 * names maps to a class of the same name in oracle.ias.dbqueries, and to argument names in a fixed
 * order. It then runs IsVerWithinRange end to end through RunAction, with no database behind it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LibraryMapTest
{
  @BeforeAll
  static void writeMap()
  {
    Write.main(new String[0]);
  }

  @Test
  void mapHoldsTheTwelveActionsWithTheirClassesAndArguments() throws Exception
  {
    List<String> schema = List.of("SchemaName", "SchemaPassword", "ConnectString");
    List<String> user = List.of("User", "Password", "ConnectString");
    List<String> dba = List.of("DBAUserName", "DBAPassword", "ConnectString");
    List<String> dbaAndUser = List.of("DBAUserName", "DBAPassword", "ConnectString", "User");
    // Map.ofEntries throws on a duplicate key, so the twelve names here are distinct. The forEach
    // order is unspecified, but no assertion depends on any other.
    Map<String, List<String>> expected = Map.ofEntries(
        Map.entry("IsOIDConfigured", schema),
        Map.entry("GetGlobalName", schema),
        Map.entry("ValidatePassword", schema),
        Map.entry("ValidateOracleHome", List.of("SchemaName", "SchemaPassword", "ConnectString", "Version")),
        Map.entry("IsUserWithDBAPriv", user),
        Map.entry("GetRepositoryVer", user),
        Map.entry("IsUserDBAcctOpen", dbaAndUser),
        Map.entry("DoesDBUserExist", dbaAndUser),
        Map.entry("GetDBDataFileDir", schema),
        Map.entry("GetSid", dba),
        Map.entry("GetSchemaVer", List.of("SchemaName", "SchemaPassword", "ConnectString", "SqlQuery")),
        Map.entry("IsVerWithinRange", List.of("LowerBound", "UpperBound", "Version")));

    OiilActionTable table;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("library.map"))) {
      table = (OiilActionTable) in.readObject();
    }
    expected.forEach((name, arguments) -> {
      OiilActionInfo action = table.getActionInfo(name);
      assertEquals("oracle.ias.dbqueries." + name, action.getPlatSpecificActionName());
      // getArgumentNames returns a Vector, and a List equals another List only when their elements
      // match in order, so a reordered argument list fails.
      assertEquals(arguments, action.getArgumentNames());
    });
  }

  @Test
  void isVerWithinRangeRunsThroughTheMap() throws Exception
  {
    assertEquals(true, RunAction.run("IsVerWithinRange", "LowerBound=3.1", "UpperBound=3.3", "Version=3.2"));
    // Version is left out, so RunAction hands the action just two inputs. The action must return
    // false here, not throw, because a thrown OiilQueryException would come back as its message
    // string.
    assertEquals(false, RunAction.run("IsVerWithinRange", "LowerBound=3.1", "UpperBound=3.3"));
  }
}
