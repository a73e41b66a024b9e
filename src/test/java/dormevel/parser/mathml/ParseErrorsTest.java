/*
 * Feeds malformed MathML through Equations.parse and reads the text the ErrorHandler collected.
 * Each report opens with one message line, followed by lines marked ">>  " that show the input up
 * to the stop point and, below it, the rest.
 */
package dormevel.parser.mathml;

import static dormevel.Equations.errors;
import static dormevel.Equations.parse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Each way the parser stops, reported with the tokens around the stop point. */
public class ParseErrorsTest {

    static void fails(String math, String message) {
        parse(math);
        String report = errors.toString();
        // The report doubles as the assertion message, so a failure shows what was actually
        // reported.
        assertTrue(report, report.startsWith(message + "\n>>  "));
    }

    @Test
    public void eachErrorIsReported() {
        fails("<math><mfoo/></math>", "mfoo is not a valid MathML element");
        fails("<math><mi>x</mo></math>", "unexpected EOF: missing end tag for <mi>");
        fails("<math><mi>x", "unexpected EOF: missing end tag ?");
        fails("<math><mi x>y</mi></math>", "missing '=' in parameter in mi");
        fails("<math><mi foo=\"1\">y</mi></math>", "foo is an invalid parameter name");
        fails("<math><mi color=\"red>y</mi></math>", "run away parameter value?");
        fails("<math><!-- open <mi>x</mi></math>", "unexpected EOF: runaway comment?");
        fails("<math><mspace width=\"1em\"></math>", "malformed empty element");
        fails("<math><none/></math>", "<none/> encountered outside of  mmultiscripts environment");
        fails("<math><interval><cn>1</cn></interval></math>", "An <INTERVAL> must have exactly two children.");
        fails("<math><apply><factorial/></apply></math>",
            "In <APPLY>:  The function <FACTORIAL/> must be followed by one more child.");
    }

    @Test
    public void theReportShowsWhereTheParseStopped() {
        parse("<math><mrow><mi>x</mi><mfoo>1</mfoo></mrow></math>");
        String before = "<math><mrow><mi>x</mi><mfoo";
        // Each consumed character becomes a space, so the second line starts the rest of the input
        // in the column just after "<mfoo"; the report ends with an empty line.
        String under = before.replaceAll(".", " ");
        assertTrue(errors.toString().endsWith(">>  " + before + "\n>>  " + under
            + ">1</mfoo></mrow></math>\n\n"));
    }
}
