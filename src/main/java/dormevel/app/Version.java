/*
 * Holds the product version string and three parallel arrays of seven credits each, filled once in
 * a static initializer. Index i of authors, products and email describes the same contributor, so
 * the arrays must be edited together and kept the same length.
 */
package dormevel.app;

public class Version {

  public final static String version = "2.3.3";

    /**
     * The following strings hold names, roles, and email addresses of people
     * involved in the making of the project; the indexes match up across
     * the arrays.
     */
    public final static String[] authors = new String[7];
    public final static String[] products = new String[7];
    public final static String[] email = new String[7];
    /**
     * Runs once when the class loads, and every slot from 0 to 6 is set, so no entry stays null.
     */
    static
    {
	authors[0] = new String("Alan Brook");
	authors[1] = new String("Beth Crane");
	authors[2] = new String("Carl Dunmore");
	authors[3] = new String("Dana Ellis");
	authors[4] = new String("Evan Fairley");
	authors[5] = new String("Fiona Grant");
	authors[6] = new String("Gavin Hale");

	products[0] = new String("Overall design and direction");
	products[1] = new String("Packaging, installation, setup");
	products[2] = new String("Design; original LaTeX parser, action handling, equation editor");
	products[3] = new String("Documentation, WebTeX parser");
	products[4] = new String("Sizer, graphical sizer");
        products[5] = new String("Arrays");
        products[6] = new String("JAR, CAB, certificate support");

	email[0] = new String("abrook@lab.example");
	email[1] = new String("bcrane@lab.example");
	email[2] = new String("cdunmore@lab.example");
	email[3] = new String("dellis@lab.example");
	email[4] = new String("efairley@lab.example");
	email[5] = new String("fgrant@lab.example");
	email[6] = new String("ghale@lab.example");
    }

}
