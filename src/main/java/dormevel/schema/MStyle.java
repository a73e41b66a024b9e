package dormevel.schema;

import dormevel.app.Equation;

/**
 * Provides logic for MStyle elements, which do not have any rendering
 * of their own but supply their attributes to their children.
 */
public class MStyle extends Box {

  /**
   * Constructor taking a parent.
   * @param par a Box
   */
  public MStyle(Box par) {
    super(par);
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  /**
   * Constructor taking an Equation instance.
   * @param e an Equation
   */
  public MStyle(Equation e) {
    super(e);
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  /**
   * Void constructor.
   */
  public MStyle() {
    type = TYPE_LAYOUT+TYPE_CONTAINER;
  }

  /**
   * Lays out the children with the attributes of this element pushed on
   * the attribute stack, and pops them again afterwards.
   */
  public void layout() {
    // Metrics are reset because size() accumulates into them.
    left = 0;
    top = 0;
    width = 0;
    ascent = 0;
    descent = 0;
    //Do attributes:
    for (int i = 0; i < 67; i++) {
      if (attributes[i] != null) {
        attribute_stack[i].push(attributes[i]);
      }
    }
    //A relative SCRIPTLEVEL is added to the default level.
    if (attributes[20] != null && attributes[20].trim().length() > 0) {
      String slStr = attributes[20].trim();
      char firstChar = slStr.charAt(0);
      if (firstChar == '+' || firstChar == '-') {
        try {
          int increment = 1;
          if (firstChar == '-') {
            increment = -1;
          }
          //Remove the specified attribute value.
          attribute_stack[20].pop();
          //Note the indicated level.
          int indicatedLevel = Integer.parseInt(attributes[20].
                                                substring(attributes[
              20].indexOf(firstChar) + 1).trim());
          String defLevel = getDefaultAttributeString(20).trim();
          if ("".equals(defLevel)) {
            defLevel = "0";
          }
          //Push the altered scriptlevel.
          attribute_stack[20].push(Integer.toString(increment *
              indicatedLevel +
              Integer.parseInt(defLevel)));

        }
        //Thrown if a parse exception occurs.
        catch (Exception e) {
          System.out.println(
              "MStyle Error: SCRIPTLEVEL attribute not specified correctly.");
          e.printStackTrace();
          // The value popped above goes back, so the undo below pops this element's own entry.
          attribute_stack[20].push(attributes[20]);
        }
      }
    }

    // Size and position run while the attributes are on the stack, so the children see them.
    size();
    position();
    //Un-Do attributes:
    for (int i = 0; i < 67; i++) {
      if (attributes[i] != null) {
        attribute_stack[i].pop();
      }
    }
  }
}
