/*
 * Calls the package-visible static parseString and compare of IsVerWithinRange directly, without
 * library.map, to check that both bounds count as within the range.
 */
package oracle.ias.dbqueries;

import static oracle.ias.dbqueries.IsVerWithinRange.compare;
import static oracle.ias.dbqueries.IsVerWithinRange.parseString;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IsVerWithinRangeTest
{
  static boolean within(String lower, String upper, String version) throws Exception
  {
    return compare(parseString(lower), parseString(upper), parseString(version));
  }

  @Test
  void comparesFromTheLeftUntilTheComponentsDiffer() throws Exception
  {
    // The version is above the lower bound at the first component (10 > 9) and below the upper
    // bound at the third (0 < 2), so the later components are never weighed.
    assertEquals(true, within("9.0.4.0.0", "10.1.2.0.0", "10.1.0.5.0"));
    assertEquals(false, within("9.0.4.0.0", "10.1.2.0.0", "10.1.2.0.1"));
    assertEquals(false, within("9.0.4", "9.2.0", "9.0.3"));
    assertEquals(true, within("9.0.4", "9.2.0", "9.0.4"));
    assertEquals(true, within("1.2.3.4", "5.0.0.0", "1.3.0.0"));
    assertEquals(false, within("1.2.3.4", "5.0.0.0", "1.2.3.3"));
    assertEquals(true, within("1.2.3.4", "5.0.0.0", "5.0.0.0"));
    assertEquals(false, within("1.2.3.4", "5.0.0.0", "5.0.0.1"));
  }
}
