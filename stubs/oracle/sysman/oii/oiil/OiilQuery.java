/*
 * Stand-in for the installer's interface of a query action, which no registry serves: the
 * installer calls performQuery with one OiilActionInputElement for each argument.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
  Object performQuery(Vector inputs) throws OiilQueryException;
}
