/*
 * Stand-in for the installer's exception of a query action, which no registry serves: its message
 * is the description.
 */
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
  public OiilQueryException(String name, String description)
  {
    super(description);
  }
}
