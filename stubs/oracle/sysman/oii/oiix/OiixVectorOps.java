/*
 * Stand-in for the installer's Vector helpers, which no registry serves: only vectIndexOf.
 */
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
  /** The index of the first input element named name, or -1 when there is none. */
  public static int vectIndexOf(Vector inputs, String name)
  {
    for (int i = 0; i < inputs.size(); i++)
      if (((OiilActionInputElement) inputs.elementAt(i)).getName().equals(name))
        return i;
    return -1;
  }
}
