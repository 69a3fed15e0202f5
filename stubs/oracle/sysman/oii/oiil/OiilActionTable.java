/*
 * Stand-in for the installer's action table, which no registry serves: the actions of one library,
 * in the order they were added, as Write builds them and RunAction looks them up.
 */
package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.LinkedHashMap;

import oracle.sysman.oii.oiii.OiiiLibraryID;

public class OiilActionTable implements Serializable
{
  private final OiiiLibraryID libraryID;
  /** The flag that Write hands the constructor, kept as given. */
  private final boolean flag;
  private final LinkedHashMap<String, OiilActionInfo> actions = new LinkedHashMap<>();

  public OiilActionTable(OiiiLibraryID libraryID, boolean flag)
  {
    this.libraryID = libraryID;
    this.flag = flag;
  }

  /** The new action is not in the table until addActionInfoToTable. */
  public OiilActionInfo createNewActionInfo(String name, Class resultClass, String description)
  {
    return new OiilActionInfo(name, resultClass, description);
  }

  public void setPlatSpecificActionName(OiilActionInfo action, String className)
  {
    action.platSpecificActionName = className;
  }

  public void addArgument(OiilActionInfo action, String name, Class type, String description, String prompt)
  {
    action.arguments.put(name, type);
  }

  public void addException(OiilActionInfo action, String name, String description)
  {
    action.exceptions.put(name, description);
  }

  public void addActionInfoToTable(OiilActionInfo action)
  {
    actions.put(action.name, action);
  }

  /** The action of that name, or null when the table has none. */
  public OiilActionInfo getActionInfo(String name)
  {
    return actions.get(name);
  }
}
