/*
 * Stand-in for the installer's version class, which no registry serves: a dotted version such as
 * "9.0.4.1.0", with only the members that this library calls.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Arrays;

public class OiiiVersion implements Serializable
{
  private final int[] components;

  /** Null, empty or non-numeric text throws. */
  public OiiiVersion(String version)
  {
    String[] parts = version.split("\\.", -1);
    components = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
      components[i] = Integer.parseInt(parts[i]);
  }

  public boolean laterThan(OiiiVersion other)
  {
    return compareTo(other) > 0;
  }

  public boolean equals(Object other)
  {
    return other instanceof OiiiVersion && compareTo((OiiiVersion) other) == 0;
  }

  /** Trailing zeros are left out, as equals counts a missing component as 0. */
  public int hashCode()
  {
    int length = components.length;
    while (length > 0 && components[length - 1] == 0)
      length--;
    return Arrays.hashCode(Arrays.copyOf(components, length));
  }

  /** Compares the components from the left, a missing one counting as 0. */
  private int compareTo(OiiiVersion other)
  {
    for (int i = 0; i < Math.max(components.length, other.components.length); i++) {
      int difference = Integer.compare(component(i), other.component(i));
      if (difference != 0)
        return difference;
    }
    return 0;
  }

  private int component(int index)
  {
    return index < components.length ? components[index] : 0;
  }
}
