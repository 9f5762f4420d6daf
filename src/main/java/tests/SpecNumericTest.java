/*
 * Checks that a numeric spec with 5 integer and 2 decimal digits renders the picture 99,999.99,
 * comma included, and that its print column length is that picture's 9 characters.
 */
package tests;

import dynamic.sys.dasSpecs.SpecNumeric;

import junit.framework.TestCase;

public class SpecNumericTest extends TestCase {

    public void testPrnColLength() {
        SpecNumeric spec = new SpecNumeric("Test", "_Test", 5, 2, true);
        assertEquals(5, spec.getIntegersLength());
        assertEquals(2, spec._decimals);
        assertEquals("99,999.99", spec.getPicture(true));
        assertEquals(spec.getPicture(true).length(), spec.getPrnColLength());
    }
}
