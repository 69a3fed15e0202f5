/*
 * Stand-in for the installer's library identity, which no registry serves: it holds what Write
 * hands it, so that library.map carries it.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

public class OiiiLibraryID implements Serializable
{
  private final String name;
  private final OiiiVersion version;
  private final Vector platforms;
  private final OiiiVersion secondVersion;

  public OiiiLibraryID(String name, OiiiVersion version, Vector platforms, OiiiVersion secondVersion)
  {
    this.name = name;
    this.version = version;
    this.platforms = platforms;
    this.secondVersion = secondVersion;
  }
}
