/*
 * Checks that normalizeEntities keeps decimal references past the Unicode maximum as they are
 * while decoding an in-range one.
 */
package app.tree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void aDecimalReferenceBeyondUnicodeIsLeftAsItIs() {
        assertEquals("&amp;#99999999999;&amp;#1114112;\u03b1",
                StringUtils.normalizeEntities("&amp;#99999999999;&amp;#1114112;&amp;#945;"));
    }
}
