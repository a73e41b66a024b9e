/*
 * Checks the two output helpers: OutputHandler writes print and println text to a named file, and
 * ErrorHandler appends printed lines to a StringBuffer and raises errorOccurred until reset is
 * called.
 */
package dormevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class OutputTest {

    @Test
    public void outputToAFile() throws Exception {
        File file = File.createTempFile("dormevel", ".txt");
        file.deleteOnExit();
        OutputHandler out = new OutputHandler(file.getPath());
        out.println("<mi>x</mi>");
        out.print(2);
        out.close();
        // The file is read back only after close, and is decoded as ISO-8859-1 so each byte maps
        // to one character.
        byte[] written = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        in.read(written);
        in.close();
        // Here println ends with the platform line separator.
        assertEquals("<mi>x</mi>" + System.getProperty("line.separator") + "2", new String(written, "ISO-8859-1"));
    }

    @Test
    public void errorsAreFlagged() {
        StringBuffer text = new StringBuffer();
        ErrorHandler errors = new ErrorHandler(text);
        assertFalse(errors.errorOccurred);
        errors.println("bad");
        assertTrue(errors.errorOccurred);
        // ErrorHandler ends the line with a bare "\n" whatever the platform.
        assertEquals("bad\n", text.toString());
        errors.reset();
        assertFalse(errors.errorOccurred);
    }
}
