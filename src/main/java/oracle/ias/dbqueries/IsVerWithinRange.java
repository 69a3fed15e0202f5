package oracle.ias.dbqueries;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*This class checks the version is within the range supplied to it.
* ex: if lower bound is 3.1 and upper bound is 3.3,then version to be checked like 3.2 or 3.1 or 3.3 is a valid version.
*/

public class IsVerWithinRange implements OiilQuery
{
     /**
      * Any missing or non-numeric bound or version makes parsing throw. The exception is printed
      * and FALSE is returned.
      */
     public Object performQuery(Vector inputs) throws OiilQueryException
     {
          String lowerBound = (String) retItem(inputs,"LowerBound");
          String upperBound  = (String) retItem(inputs,"UpperBound");
          String version = (String) retItem(inputs, "Version");
          boolean withinRange =false;
          try
          {
               int [] lower = parseString(lowerBound);
               int [] upper = parseString(upperBound);
               int [] ver = parseString(version);
               withinRange = compare(lower,upper,ver);
          }
          catch(Exception e1)
          {
            System.out.println(e1);
          }
          return (new Boolean(withinRange));
     }

  /*This is a utility function to retrieve input data*/
  Object retItem(Vector inputs,String param)
  {
    int    pos  = OiixVectorOps.vectIndexOf(inputs, param);

    if (pos == -1) return (null);
    OiilActionInputElement aie =
      (OiilActionInputElement) inputs.elementAt(pos);

    return aie.getObject();
  }

  /*This method converts string to numeric array*/
  public static int[] parseString(String str)
  {
    // Splits on dots and skips empty segments, e.g. "9.0.4.1.0" gives {9,0,4,1,0} and "9..4" gives
    // {9,4}. A segment that is not an int throws NumberFormatException.
    StringTokenizer tokenized = new StringTokenizer(str,".",false);
    int [] value = new int[tokenized.countTokens()];
    int index=0;
    while(tokenized.hasMoreTokens())
    {
      value[index]+= Integer.parseInt(tokenized.nextToken());
      index++;
    }
    return(value);
  }
  /*This method compares the version string passed to it*/
  public static boolean compare(int [] lowerBound,int [] upperBound,int [] version) throws Exception
    {

      // Walks as many components as lowerBound has. A shorter version throws, and extra version
      // components are ignored. The version must be neither below lowerBound nor above upperBound,
      // the components compared from the left until they differ: onLower and onUpper tell whether
      // every component so far equals that bound's. Example from main: 9.0.4.0.99 against
      // 9.0.4.0.0 to 9.0.4.1.0. At index 3, 0 is below 1, so the upper bound no longer limits
      // index 4 and it returns true.
      boolean onLower = true, onUpper = true;
      for(int i=0 ;i < lowerBound.length ;i++)
      {
        if((onLower && version[i] < lowerBound[i]) || (onUpper && version[i] > upperBound[i]))
        {
           return (false);
        }
        onLower = onLower && version[i] == lowerBound[i];
        onUpper = onUpper && version[i] == upperBound[i];
      }
  return true;
  }

  /*
  * Main method for debugging
  */
  public static void main(String args[])
  {
    boolean returnValue = false ;
    try
    {
      String lowerBound= "9.0.4.0.0";
      int [] lower = parseString(lowerBound);
      String upperBound= "9.0.4.1.0";
      int [] upper = parseString(upperBound);
      String version = "9.0.4.0.99";
     int [] ver = parseString(version);
      returnValue = compare(lower,upper,ver);
      System.out.println("return value  : "+returnValue);
    }
    catch(Exception e1)
    {
      System.out.println(e1);
    }

  }
}
