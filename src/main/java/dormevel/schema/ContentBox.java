package dormevel.schema;

/**
 * A Box carrying a name, a type and a content type.
 */
public class ContentBox extends Box {

  public String name;
  /**
   * Shadows Box.type; the constructor sets this field, leaving Box.type unchanged.
   */
  public int type;
  public int content_type;
 
  /**
   * @param mybox    parent Box.
   * @param type     Type of ContentBox.
   * @param conttype Content type of ContentBox.
   */ 

  public ContentBox(Box mybox, int type, int conttype)
  {
    super(mybox);
    this.type = type;
    this.content_type = conttype;
  }

  public ContentBox()
  {
  }

}
