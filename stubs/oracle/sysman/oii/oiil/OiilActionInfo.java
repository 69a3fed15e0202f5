/*
 * Stand-in for the installer's description of one action, which no registry serves: what Write
 * sets through OiilActionTable, and the look-ups that RunAction needs.
 */
package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Vector;

public class OiilActionInfo implements Serializable
{
  final String name;
  final Class resultClass;
  final String description;
  String platSpecificActionName;
  int[] platforms;
  /** Argument names, in the order they were added, with their types. */
  final LinkedHashMap<String, Class> arguments = new LinkedHashMap<>();
  /** Exception names, in the order they were added, with their descriptions. */
  final LinkedHashMap<String, String> exceptions = new LinkedHashMap<>();

  OiilActionInfo(String name, Class resultClass, String description)
  {
    this.name = name;
    this.resultClass = resultClass;
    this.description = description;
  }

  public void setPlatforms(int[] platforms)
  {
    this.platforms = platforms;
  }

  /** The name of the class that performs the action. */
  public String getPlatSpecificActionName()
  {
    return platSpecificActionName;
  }

  public Vector<String> getArgumentNames()
  {
    return new Vector<>(arguments.keySet());
  }
}
