/*
 * The installer's part, and no more: reads library.map from the working directory, creates the
 * class that the map names for the action, hands it the map's arguments that the command line
 * gives and prints what performQuery returns (for an OiilQueryException, its message).
 *
 *   java -cp "target/classes:target/lib/*" RunAction <action> Name=value ...
 */
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

public class RunAction
{
  public static void main(String[] args) throws Exception
  {
    System.out.println(run(args));
  }

  static Object run(String... args) throws Exception
  {
    OiilActionTable table;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("library.map"))) {
      table = (OiilActionTable) in.readObject();
    }
    OiilActionInfo action = table.getActionInfo(args[0]);
    Vector inputs = new Vector();
    for (String name : action.getArgumentNames())
      for (int i = 1; i < args.length; i++)
        if (args[i].startsWith(name + "="))
          inputs.addElement(new OiilActionInputElement(name, args[i].substring(name.length() + 1)));
    OiilQuery query = (OiilQuery) Class.forName(action.getPlatSpecificActionName()).getDeclaredConstructor().newInstance();
    try {
      return query.performQuery(inputs);
    }
    catch (OiilQueryException e) {
      return e.getMessage();
    }
  }
}
