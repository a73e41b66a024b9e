package dormevel.schema;

/**
 * An extension of box.
 *
 * @see Box
 */

public class MBox extends Box
{
  /**
   * Needed by getCopy, which creates copies through the no-argument constructor.
   */
  public MBox() 
  {
  }

  public MBox(Box mybox) 
  {
    super(mybox);
  }
}
