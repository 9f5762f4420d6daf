package dynamic.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Strings, numbers and money: print widths, rounding, sums and apportioning. */
public class StrNumbersMoneyTest {

    @Test
    public void formatRoundSumApportion() {
        assertEquals(7, Str.printLength("abc中文"));
        assertEquals("中 ", StrPrn.padRight("中國", 3));
        assertEquals("   66.67", Str.str(66.666, 5, 2));
        assertEquals(19.53, MathUtilities.round(2.5 * 7.81, 2), 0);

        Sum total = new Sum(new SumBasic(new String[] {"QTY", "AMT"}));
        Summable line = total.createChild();
        line.add("QTY", 2);
        line.add("AMT", 10.5);
        total.createChild().add("AMT", 4.5);
        assertEquals(15.0, total.get("AMT"), 0);
        assertEquals(2.0, total.get("QTY"), 0);

        ApportionValue apportion = new ApportionValue(100, 3) {
            @Override
            protected double round(double value) {
                return MathUtilities.round(value, 2);
            }
        };
        assertEquals(33.33, apportion.extractPortion(1), 0);
        assertEquals(66.67, apportion.extractPortion(2), 0);

        assertEquals("ABC124", new AlphaIntegerID("ABC123", 3).getAfterID());
        assertNull(new AlphaIntegerID("ABC999", 3).getAfterID());
    }

    /** Half up on the decimal form; down and up move toward and away from zero. */
    @Test
    public void roundingModes() {
        assertEquals(1.01, MathUtilities.round(1.005, 2), 0);
        assertEquals(15.23, MathUtilities.roundDown(15.239, 2), 0);
        assertEquals(15.24, MathUtilities.roundUp(15.231, 2), 0);
        assertEquals(-1.24, MathUtilities.roundUp(-1.231, 2), 0);
        assertEquals(3, MathUtilities.roundUp(2.1));
    }

    /** A two-digit tail above 99 moves into a leading letter, 'A' standing for 10. */
    @Test
    public void letterForLeadingDigits() {
        assertEquals("B23", MathUtilities.intToHex1(1123, 3));
        assertEquals(1123, MathUtilities.hex1ToInt("B23"));
    }

    /** The upper-case dictionary adds keys that differ only in case into one entry. */
    @Test
    public void dictionarySumIgnoresCase() {
        DictionarySumUpper sums = new DictionarySumUpper();
        sums.add("Apple", 1);
        sums.add("APPLE", 2);
        sums.add("pear", 4);
        assertEquals(3.0, sums.get("apple"), 0);
        assertEquals(2, sums.keys().size());
        assertEquals(7.0, sums.getTotal(), 0);
    }

    /** A cut by print width never splits a double-byte char. */
    @Test
    public void doubleByteCuts() {
        assertEquals("ab", Str.leftDoubleByte("ab中", 3));
        assertEquals("ab中", Str.printTruncate("ab中文", 5));
        assertEquals(2, LineBuffer.indexOfChinese("開始x", 3));
    }
}
