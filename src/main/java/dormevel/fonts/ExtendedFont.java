package dormevel.fonts;

import java.awt.Image;

/*
    A font whose glyphs are taken from an image.
*/
public class ExtendedFont {
   /**
    * One image holding every glyph; CharInfo offsets pick out each cell.
    */
   public Image fontimage ;

    public Image getImage() {
    return fontimage ;
    }


}
