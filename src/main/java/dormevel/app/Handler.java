/*
 * Bridges an equation to either an applet or a plain component, with every method switching on
 * usingApplet, which only setParameters(Applet) turns on. In component mode the parameters array
 * is stored but getParameter still returns null. Status text then goes to standard output and link
 * navigation does nothing. Code and document bases become a file URL of the working directory.
 */
package dormevel.app;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.ImageObserver;
import java.net.MalformedURLException;
import java.net.URL;

/** Class contains applet specific or frame specific functions. **/

public class Handler {
  /**
   * Stays false until setParameters(Applet) runs; while it is false, calls go to main, which
   * setParameters(Component, String[]) supplies.
   */
  boolean usingApplet = false;
  Applet applet;
  Component main;
  String[] parameters;

  String defaultStatus = "";

  public void setParameters (Applet a) {
    applet = a;
    usingApplet = true;
  }

  public void setParameters (Component c, String[] args) {
    main = c;
    parameters = args;
  }

  public void setDefaultStatus (String defstat) {
    defaultStatus = defstat;
  }
  
  public Color getBackground () {
    if (usingApplet)
      return applet.getBackground ();
    else
      return main.getBackground ();
  }

  public ImageObserver getImageObserver () {
    if (usingApplet)
      return applet;
    else
      return main;
    }

  public Component getComponent () {
    if (usingApplet)
      return applet;
    else
      return main;
    }
  
  /**   This function returns the value of an applet parameter,
        or null when not running as an applet.
  **/
  public String getParameter ( String param ) {
    if ( usingApplet ) return applet.getParameter( param );
    else 
        return null;
  }

  /**    This function returns the size of the applet or frame being used.
  **/
  public Dimension size () {
    if ( usingApplet ) return applet.size ();
    else return main.size ();
  }

  public void showStatus ( String something ) {

    if ( usingApplet )
      applet.showStatus ( something );
    else
      System.out.println ( something );
  } 

  /**
   * Outside an applet the default status is not printed, unlike text passed to showStatus.
   */
  public void showDefaultStatus () {    
    if ( usingApplet )
      applet.showStatus ( defaultStatus );
  }

  public URL getCodeBase() {
    if (usingApplet) {
      return ( applet.getCodeBase() );
    }
    else {
      // For a working directory /work this yields file:/work/, and the trailing slash makes
      // relative URLs resolve inside that directory.
      try {
        return
          new URL (
            "file:" + System.getProperty ( "user.dir" ) + "/");
      }
      catch (MalformedURLException e)
        { e.printStackTrace(); return null;} 
    }
  }

  public URL getDocumentBase () {
    if ( usingApplet ) {
      return ( applet.getDocumentBase() );
    }
    else {
      try {
        return
          new URL (
            "file:" + System.getProperty ( "user.dir" ) + "/" );
      }
      catch (MalformedURLException e)
        { e.printStackTrace(); return null ;}
    }
  }

  /**
   * In component mode the call is ignored, so action links only navigate inside an applet.
   */
  public void showDocument ( URL where ) {
    if ( usingApplet ) {
      applet.getAppletContext().showDocument( where );
    }
    else {
    }
  }

  public void repaint () {
    if (usingApplet)
      applet.repaint ();
    else
      main.repaint ();
  }
}
