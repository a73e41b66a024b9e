/*
 * Paints an equation tree into an offscreen image and routes mouse input to it. redraw or
 * directRedraw lays out the root Box and paints it, plus any post-paint box, into a fresh image
 * that paint then copies. One of the two must therefore run before paint shows anything.
 * handleEvent opens the shared Controls window on meta-click and prints the selection on
 * ctrl-click. It builds a selection rectangle from a press and drag to reverse-video the boxes it
 * covers, and passes every other event to the ActionHandler, which registerActions fills with the
 * tree's MAction boxes.
 */
package dormevel.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import dormevel.action.ActionHandler;
import dormevel.schema.Box;
import dormevel.schema.MAction;
import dormevel.util.OutputHandler;

public class PEquation extends Equation {


/* image stuff */
   
  Image image;  // equation copied into its own image for redraw when necessary

  Graphics graphics;

  public boolean use_controls = true;    /* controls window */

  public boolean allow_cut = false;      /* allow cut (ctrl-click) to show hilights */

  public Controls controls;

  /**
   * Built with this equation so toggle actions can call back into redraw.
   */
  public ActionHandler ah = new ActionHandler (this);   // these can be registered w/ the equation

  public Vector hilighted_boxes = new Vector();
  
  /**
   * Selection state: cutstart is set after a press and cutend once a drag sets the far corner,
   * while hilight_change records whether markHighlights altered any box.
   */
  public boolean cutstart = false, cutend = false, hilight_change = false;
  /**
   * Flips on each drag event, so only every other drag updates the selection.
   */
  public boolean drag_check = true;

  public int cutstartx, cutstarty, cutendx, cutendy;
  /**
   * The selection rectangle, normalised so that left is at most right and top is at most bottom.
   */
  public int rectleft, rectright, recttop, rectbottom;
  
  public OutputHandler oh;

  /**
   * Painted after the root by both redraw methods, so it appears on top; null means there is none.
   */
  private Box postPaintBox;

  public PEquation() {
  }
  
  public PEquation(Handler handler) {
    this.handler = handler;
    // The root must exist before initBG runs or any parser fills it.
    root = new Box(this);

    // Boolean.valueOf yields true only for "true", ignoring case, so any other given value turns
    // controls off; an absent parameter keeps the default of true.
    if (this.handler.getParameter("controls") != null)
        use_controls = Boolean.valueOf
          (this.handler.getParameter("controls").toLowerCase()).booleanValue();
    
    if (this.handler.getParameter("linebreak") != null)
      linebreak = Boolean.valueOf(handler.getParameter("linebreak").toLowerCase()).booleanValue();

    if (use_controls) {
        controls = Controls.getControls();

        if (controls.size() != new Dimension(300,180))
            controls.resize(300,180);
    }

    String allowCutParam = this.handler.getParameter("allow_cut");
    if (allowCutParam != null)
        allow_cut = Boolean.valueOf(allowCutParam).booleanValue();

  }

    /**
     * Seeds the root's attribute 17 stack, the one ActionHandler pushes background colours onto,
     * with the host background; for example, RGB 255,128,0 becomes "#ff8000".
     */
    public void initBG () {
        Color bg = handler.getBackground ();
        String bgColor = "#" + toHex(bg.getRed()) +
            toHex(bg.getGreen()) + toHex (bg.getBlue());
        root.attribute_stack[17].push (bgColor);
    }

    public void initBG (Color c) {
        String bgColor = "#" + toHex(c.getRed()) +
            toHex(c.getGreen()) + toHex (c.getBlue());
        root.attribute_stack[17].push (bgColor);
    }


  
    /** So that controls can be popped up: a meta-click brings it up. **/
    public boolean handleEvent(Event evt) {
        // A meta-click syncs the choice to the level-0 point size and shows the controls, then
        // returns true so no actions run for this event.
        if (evt.id == Event.MOUSE_DOWN && evt.metaDown() && use_controls) {
            controls.reset(pts[0]);
            controls.show();
            return true;
        }
        
	if (allow_cut &&
            evt.id == Event.MOUSE_DOWN && evt.controlDown ()) {
            // Each ctrl-click opens a new window listing what printSelected writes, and the event
            // still reaches the action handler below.
            oh = new OutputHandler (new Frame ());
            oh.setTitle ("DormeVel MathML Output");
            root.printSelected ("", oh);
            oh.show ();
        }
        else if (allow_cut &&
                 evt.id == Event.MOUSE_DOWN) {
            // A plain press anchors the selection corner; nothing is highlighted until a drag.
            cutstart = true;
            cutend = false;
            cutstartx = evt.x;
            cutstarty = evt.y;
        } else if (allow_cut &&
                   evt.id == Event.MOUSE_DRAG &&
                   !(evt.metaDown ())) {
            if (drag_check) {
                drag_check = false;
                cutend = true;
                cutendx = evt.x;
                cutendy = evt.y;
                // For example, a press at (50,40) and a drag to (10,60) give left 10, right 50,
                // top 40 and bottom 60.
                if (cutstartx < cutendx) {
                    rectleft = cutstartx;
                    rectright = cutendx;
                }
                else {
                    rectleft = cutendx;
                    rectright = cutstartx;
                    }
                if (cutstarty < cutendy) {
                    recttop = cutstarty;
                    rectbottom = cutendy;
                }
                else {
                    recttop = cutendy;
                    rectbottom = cutstarty;
                }
                hilight_change = false;
                markHighlights (root);
                // Redraws only when some box's highlight changed, which avoids rebuilding the
                // image on every drag.
                if (hilight_change) {
                    redraw ();
                    handler.getComponent ().repaint ();
                }
            }
            else
                drag_check = true;
        }

        // handle custom u/i actions, if any

        if (ah.handleAction (evt) == false)
            handler.showDefaultStatus ();
                
        // Returning false means the AWT 1.0 event model passes the event on to the parent
        // container, even after actions ran.
        return false;
    }

    /**
     * Works on each box's cached abstop and absleft, so those must be current. For example, take a
     * box spanning x 0 to 100 and y 0 to 50 that has children. A selection of 10 to 20 by 10 to 20
     * lies strictly inside it, so the box is cleared and its children are tested. A selection
     * starting at x 0 touches its left edge, so the whole box is highlighted.
     */
    private void markHighlights (Box b) {
        int w = b.getWidth();
        int h = b.getHeight();
        int t = b.abstop;
        int b_ = t +h;
        int l = b.absleft;
        int r = l + w;        
        
        // a box overlapping the selection is hilighted with all its
        // descendants, unless the selection lies strictly inside it and it
        // has children; otherwise its hilight is cleared and its children
        // are checked

        if (r >= rectleft && l <= rectright &&
            t <= rectbottom && b_ >= recttop &&
            (rectleft <= l || rectright >= r ||
             recttop <= t || rectbottom >= b_ ||
             b.getNumChildren() == 0)) {
            // An already highlighted box is left as it is, and its descendants are not revisited.
            if (b.getReverseVideo() == false) {
                b.setReverseVideo(true);
                hilight_change = true;
                reverseDescendants (b);
            }
        } else {
            // A cleared box always recurses, even with no overlap, so stale highlights deeper down
            // are removed too.
            if (b.getReverseVideo() != false) {
            b.setReverseVideo(false);
            hilight_change = true;
            }
            for (int i=0; i<b.children.size(); i++)
                markHighlights (b.getChild(i));
        }
    }

    public void registerControls() {
        // Passes the level-0 point size so Controls can match it against the shared setting.
        if (use_controls) controls.registerEquation (this, pts[0]);
    }

    public void unregisterControls() {
        if (use_controls) controls.unregisterEquation (this);
    }

    /** paints the equation image onto the given graphics. **/
    public void paint(Graphics g) {
        // Draws only the cached image, so changes to the tree show after the next redraw.
        g.drawImage(image,0,0, handler.getImageObserver());
    }
  
    public void redraw () {
        try {
            // A layout failure is logged, and painting still proceeds with whatever sizes the tree
            // holds.
            root.layout();
        } catch (Exception e) {
            System.out.println ("layout errors -- rendering failed\n" + e);
            e.printStackTrace ();
        }

        root.setLeft(2);
    
        // A new image at the canvas's current size is created on every redraw.
        image = handler.getComponent().createImage(size().width, size().height);
        graphics = image.getGraphics();
    
        graphics.setColor(handler.getBackground());
        graphics.fillRect (0,0,size().width, size().height);
        graphics.setColor(Color.black);
        int vendorOffset = 0;
        try {
            root.offsetx = 0;
            // Centres the root's baseline vertically: a height of 100 with an ascent of 30 gives
            // offsety 20, which puts the baseline at 50.
            root.offsety = (int)(size().height*.5f) - root.getAscent();
            // hack to position correctly for Microsoft's 1.0.2 VM.
            String vendorName = System.getProperty("java.vendor");
            vendorOffset=5;
            if(vendorName.toLowerCase().indexOf("microsoft") != -1
               && System.getProperty("java.version").toLowerCase().equals("1.0.2"))
                root.offsety += vendorOffset;
            root.paint(graphics, 0, 0);
            if (postPaintBox != null) {
                postPaintBox.paint(graphics);
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }

        // Releases the drawing context; the image itself is kept for paint.
        graphics.dispose();
    }


    /* Like redraw, but paints the root at the top of the image instead of
       centring it vertically. */
    public void directRedraw () {
        try {
            root.layout ();
        } catch (Exception e) {
            System.out.println ("layout errors -- rendering failed\n" + e);
            e.printStackTrace ();
        }

        root.setLeft (2);

        image = handler.getComponent ().createImage (size().width, size().height);
        graphics = image.getGraphics ();

        graphics.setColor (handler.getBackground ());
        graphics.fillRect (0,0,size().width, size().height);
        graphics.setColor (Color.black);
        try {
            root.offsetx = 0;
            // A zero vertical offset puts the root's top at the image top, which suits an image
            // sized exactly to the root.
            root.offsety = 0;
            root.paint (graphics, 0, 0);
            if (postPaintBox != null) {
                postPaintBox.paint(graphics);
            }
        } catch (Exception e) {
            e.printStackTrace ();
        }

        graphics.dispose ();
    }


    /**
     * Returns two lowercase hex digits of a clamped channel: 171 gives 10 and 11, so "ab", while
     * 300 clamps to "ff" and -4 to "00".
     */
    private static String toHex (int c) {
        String[] hexi = new String[]
            {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
        if (c > 255) c = 255;
        if (c < 0) c = 0;
        int high = c / 16;
        return hexi[high] + hexi[c - high*16];
    }


    /**
     * Marks every descendant depth-first, whether or not it overlaps the selection.
     */
    private void reverseDescendants (Box b) {
        Box c = null;
        for (int i=0; i<b.children.size(); i++) {
            c = b.getChild(i);
            c.setReverseVideo(true);
            reverseDescendants (c);
        }
    }

    // Sets a box that is painted on top of the equation after the root.
    public void setPostPaintBox(Box b) {
        postPaintBox = b;
    }
    
    public Image getImage() {
        return image;
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(root.getWidth(), root.getHeight());
    }
    
    public Dimension getSize() {
        return size();
    }
    

    /* Registers all action boxes of this equation with its ActionHandler. */
    
    public void registerActions() {
        registerActionsIn(root);
    }

    private void registerActionsIn(Box parent) {
        int num = parent.children.size();
        // The match is on the exact class name, so subclasses of MAction are not registered.
        // Parents are visited before children, which gives the nested-box order handleAction
        // relies on.
        if (parent.getClass().getName().equals("dormevel.schema.MAction")) {
            ah.registerAction ((MAction)parent);
        }
        for (int i=0; i<num; i++) {
            registerActionsIn(parent.getChild(i));
        }
    }
 
}
