package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

    @Test
    public void decodesFullBlocksPaddingAndWhitespace() {
        assertArrayEquals("Man".getBytes(StandardCharsets.UTF_8), Base64.decode("TWFu"));
        assertArrayEquals("Ma".getBytes(StandardCharsets.UTF_8), Base64.decode("TWE="));
        // Whitespace between blocks is skipped.
        assertArrayEquals("ManM".getBytes(StandardCharsets.UTF_8), Base64.decode("TWFu\nTQ=="));
        // Empty input decodes to an empty array, not null.
        assertArrayEquals(new byte[0], Base64.decode(""));
    }

    @Test
    public void rejectsBadLengthCharactersAndPadding() {
        // Every failure, null input included, returns null rather than throwing.
        assertNull(Base64.decode("TWF"));
        assertNull(Base64.decode("TW*u"));
        // Rejected because the bits left unused by the two padding characters are not zero.
        assertNull(Base64.decode("TR=="));
        assertNull(Base64.decode(null));
    }
}
