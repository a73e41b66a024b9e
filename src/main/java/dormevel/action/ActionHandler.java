/*
 * Tracks the MAction boxes of one equation and reacts to AWT events over them. Boxes are added
 * with registerAction. handleAction then tests each event's position against every box and keeps
 * one hit per action type, the innermost found in registration order. It then carries out that
 * type's effect: a link, a tooltip, a toggle, or a pushed foreground or background colour.
 * Foreground and background pushes are recorded in two vectors, so each is pushed once and popped
 * when the pointer leaves its box.
 */
package dormevel.action;

import java.awt.Event;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import dormevel.app.Equation;
import dormevel.app.PEquation;
import dormevel.constants.ActionConstants;
import dormevel.constants.AttributeConstants;
import dormevel.schema.MAction;

/** Coordinates the MAction boxes on the screen. **/
public class ActionHandler implements ActionConstants, AttributeConstants {

  /**
   * Receives status text, link navigation and repaints, and is cast to PEquation for toggles; it
   * stays null when the no-arg constructor is used.
   */
  Equation eq;

  /**
   * Only the first actionCount slots are filled, and the array doubles in size when it is full.
   */
  MAction[] actions = new MAction[10]; // stores the actions
  /**
   * Holds one slot per action type, so every registered action's type must lie in 0 to 5 or
   * handleAction indexes past the end.
   */
  MAction[] hits = new MAction[6];
  MAction[] previousHits = new MAction[6];
  /**
   * Gives, per type, the attribute index to pop from previousHits; the Equation constructor sets
   * each to -1, which means nothing to pop.
   */
  int[] pushedAttributes = new int[6];

  int actionCount;

  /**
   * Type-4 actions whose text is currently pushed onto attribute 4.
   */
  Vector foregroundActions = new Vector();
  /**
   * Type-5 actions whose text is currently pushed onto attribute 17.
   */
  Vector backgroundActions = new Vector();

  public ActionHandler () {
  }

  public ActionHandler (Equation ref) {
    eq = ref;
    pushedAttributes[0] = -1;
    pushedAttributes[1] = -1;
    pushedAttributes[2] = -1;
    pushedAttributes[3] = -1;
    pushedAttributes[4] = -1;
    pushedAttributes[5] = -1;
  }

  /**
   * Actions are appended in call order; for example, the eleventh call grows the array from 10 to
   * 20 slots after copying the first ten.
   */
  public void registerAction (MAction action) {
    if (actionCount >= actions.length) {
      MAction[] new_actions = new MAction[actions.length *2];
      for (int i=0; i<actions.length; i++)
        new_actions[i] = actions[i];
      actions = new_actions;
    }
    actions[actionCount] = action;
    actionCount++;
  }

  /** Called from PEquation.handleEvent.
      Checks the event against the rectangles of the MActions.
      Returns true if any action is hit.
  **/
  public boolean handleAction (Event e) {

    int i;
    for (i=0; i<actionCount; i++) {
      MAction action = actions[i];

      // test mouse position against current layout of boxes
      int[] abscoords;
      // Absolute position is recomputed on every event and cached on the action, because later
      // hits of the same type are compared by these cached values.
      abscoords = action.getAbsCoords();
      action.absleft = abscoords[0];
      action.abstop = abscoords[1];
      // Edges count as inside, so a box at left 10 with width 20 is hit for x from 10 to 30.
      if (e.x >= action.absleft && e.y >= action.abstop &&
          e.x <= action.absleft+action.getWidth() &&
          e.y <= action.abstop+action.getHeight()) {

        // A later action of the same type replaces the stored one only if its top-left corner is
        // at or to the right of, and at or below, the stored one's, which in registration order
        // means a box nested inside it.
        if (hits[action.type] == null) // take first hit at this level for now
          hits[action.type] = action;
        else if (action.absleft >= hits[action.type].absleft &&
                 action.abstop >= hits[action.type].abstop) {

          // push the action text (attribute 45) as foreground (4) or background (17)
          if (action.type == 4 &&
              foregroundActions.contains (hits[4]) == false) {
            // Before the outer foreground hit is replaced, its colour is pushed, so an enclosing
            // box stays coloured while an inner one is hit.
            hits[4].pushAttribute (4, hits[4].getAttribute (45));
            foregroundActions.addElement (hits[4]);
System.out.println ("Adding a FG. (2 boxes)");
          }

          if (action.type == 5 &&
              backgroundActions.contains (hits[5]) == false) {
            hits[5].pushAttribute (17, hits[5].getAttribute (45));
            backgroundActions.addElement (hits[5]);
System.out.println ("Adding a BG. (2 boxes)");
          }

          hits[action.type] = action;  // always keep innermost for now
        }
      } else {
        // A missed action that had pushed a colour pops it here, so colours last only while the
        // pointer is over the box.
        if (action.type == 4 &&
            foregroundActions.contains (action)) {
          action.popAttribute (4);
          foregroundActions.removeElement (action);
System.out.println ("Removing a FG.");
        }
        if (action.type == 5 &&
            backgroundActions.contains (action)) {
          action.popAttribute (17);
          backgroundActions.removeElement (action);
System.out.println ("Removing a BG.");
        }
      }
    }

    // remove attributes that we put on the last time 
    // if they weren't gotten again this time
    for (i=0; i<4; i++)
      if (previousHits[i] != hits[i] && previousHits[i] != null && pushedAttributes[i] >= 0) {
        previousHits[i].popAttribute (pushedAttributes[i]);
        previousHits[i] = null;
      }

    // nevermind if no actions here
    if (hits[0] == null &&
        hits[1] == null &&
        hits[2] == null &&
        hits[3] == null &&
        hits[4] == null &&
        hits[5] == null)
      return false;

    /* else we must do something */

    // type = 0, href

    if (hits[0] != null) {
      // The link text is shown as status on any event over the box; only a mouse press navigates,
      // resolving the text against the document base so relative links work.
      eq.getHandler ().showStatus (hits[0].getAttribute (45));
      if (e.id == Event.MOUSE_DOWN) {
        try  {
           URL goThere = new URL (eq.getHandler().getDocumentBase(),
                                  hits[0].getAttribute(45));
           eq.getHandler ().showDocument (goThere);
        } catch (MalformedURLException ep)  {
            System.out.println ("invalid URL" + ep);
        }
              
      }
    }

    // type = 2, toggle

    if (hits[2] != null) {
      // The second status call replaces this one, so the toggle's active text is what stays shown.
      eq.getHandler ().showStatus ("Click to toggle expression");
      eq.getHandler().showStatus(hits[2].active_text);
      if (e.id == Event.MOUSE_DOWN) {
        // A click toggles the expression, then the whole equation is laid out again and repainted,
        // which needs eq to be a PEquation.
        hits[2].toggle ();
        ((PEquation) eq).redraw ();
        eq.getHandler ().repaint ();
      }
    }

    // type = 1, tooltip

    if (hits[1] != null) {
      // This runs after the link and toggle cases, so over overlapping actions the tooltip's text
      // is the status that remains.
      eq.getHandler ().showStatus (hits[1].getAttribute (45));
    }

    // type = 4, foreground

    if (hits[4] != null &&
        foregroundActions.contains (hits[4]) == false) {
      // The contains check means the colour is pushed once per stay rather than on every mouse
      // move over the box.
      hits[4].pushAttribute (4, hits[4].getAttribute (45));
      foregroundActions.addElement (hits[4]);
System.out.println ("Adding a FG.");
    }

    // type = 5, background

    if (hits[5] != null &&
        backgroundActions.contains (hits[5]) == false) {
      hits[5].pushAttribute (17, hits[5].getAttribute (45));
      backgroundActions.addElement (hits[5]);
System.out.println ("Adding a BG.");
    }

    // cache our hits for the next event

    previousHits[0] = hits[0];
    // Keeps this event's hits for the pop check on the next event.
    previousHits[1] = hits[1];
    previousHits[2] = hits[2];
    previousHits[3] = hits[3];
    previousHits[4] = hits[4];
    previousHits[5] = hits[5];

    // Clears the hits so the next event starts with none; the early false return above already
    // finds them all null.
    hits[0] = null;
    hits[1] = null;
    hits[2] = null;
    hits[3] = null;
    hits[4] = null;
    hits[5] = null;

    return true;
  }
}
