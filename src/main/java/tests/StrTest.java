/*
 * Checks the string helpers in Str by calling each with fixed inputs and asserting the expected
 * result. The areas covered are parsing (ints, doubles, integer lists, numeric checks), padding
 * and alignment, picture masks and number formatting, wrapping of single- and double-byte text,
 * fixed-width splitting, case-insensitive replacement and regex matching. A few methods pin down
 * JDK behaviour that Str callers rely on: StringTokenizer, MessageFormat, String.split and Matcher
 * replacement. Each method builds its own inputs, so the methods can run in any order. The only
 * shared value is the TEST_WRAP_CHINESE_BUG flag, which gates the wrapChineseNew checks.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StrPrn;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides the assert methods, relies on the inherited log and assertArrEquals helpers, which are
 * called unqualified below.
 */
public class StrTest extends DasTestCase {

    /**
     * Always true, so every block guarded by it runs. Setting it false skips the wrapChineseNew
     * logging and assertions in the test5 and test6 methods. The unguarded wrapChinese and wrap
     * calls still run.
     */
    private static final boolean TEST_WRAP_CHINESE_BUG = true;

    /**
     * Each string in the first array must match the picture and each in the second must not. For
     * example, the seven-digit "1212345", which has no hyphen, is expected to be rejected.
     */
    public void test_isPattern() throws DasError {
        final String PATTERN = "!!-9999";
        for (String str : new String[]{"", ""}) {
            assertTrue(str, Str.isPattern(str, PATTERN));
        }
        for (String bad : new String[]{"", "1212345", ""}) {
            assertTrue(bad, !Str.isPattern(bad, PATTERN));
        }
    }

    /**
     * Each row is {expected, first, second}. The loop passes columns 1 and 2 to
     * Str.getCommonPrefix, compares the result with column 0, and puts both inputs in the failure
     * message.
     */
    public void test_commonPrefix() throws DasError {
        String[][] testData = {
                {"", "", ""},
                {"", "", ""},
                {"", "", ""},
                {"", "", ""},
                {"", "", ""},
                {"", "", ""},
                {"AAA", "", ""},
                {"AA", "", ""},
                {"", "", ""},
                {"", "", ""}};

        for (String[] testData1 : testData) {
            assertEquals("commonPrefix " + testData1[1] + "/" + testData1[2], testData1[0], Str.getCommonPrefix(testData1[1], testData1[2]));
        }
    }

    public void test_parseInt() throws DasError {
        // Str.parseInt is expected to drop a zero fraction and to accept a bare trailing dot and a
        // thousands comma. So "7.0", "7." and "7" all give 7, and "1,234.0" gives 1234.
        Object[][] tests1 = {{"7.0", 7}, {"7.", 7}, {"7", 7}, {"1,234.0", 1234}};
        for (Object[] test1 : tests1) {
            // The primitive result is boxed with Integer.valueOf so that assertEquals compares two
            // Integer objects with the autoboxed expected value, rather than an int with an
            // Object.
            assertEquals("parseInt " + test1[0], test1[1], Integer.valueOf(Str.parseInt((String) test1[0])));
        }
    }


    public static void testPOSHold() {
        String keyword = "";
        // Str.right is asked for six characters, the tail that the substrings below split into
        // pairs.
        String hhmmss = Str.right(keyword, 6);
        // The three substring ranges (0,2), (2,4) and (4,6) cut the six-character tail into pairs
        // joined by colons. For example, a tail of "123456" becomes "12:34:56", appended after the
        // rest of the keyword.
        String newKeyword = Str.left(keyword, keyword.length() - 6) //  yymmdd
                + hhmmss.substring(0, 2) + ":"   // hh:
                + hhmmss.substring(2, 4) + ":"  // mm:
                + hhmmss.substring(4, 6);    //  ss
        assertEquals("", newKeyword);
    }

    public void test_removeUnwantedCharacters() throws DasError {
        String scannedCode = "";
        // Str.removeUnwantedChars is expected to reduce the scanned code to just "ABCDE".
        assertEquals("unwantedCharacters", "ABCDE", Str.removeUnwantedChars(scannedCode));
    }

    public void test_TrimChar() throws DasError {
        // Str.trimChar is given '_' as the character to strip.
        assertEquals("trimChar test", "", Str.trimChar("", '_'));
        assertEquals("trimChar test", "", Str.trimChar("", '_'));
    }


    public void testParseIntegers() throws DasError {
        // The parsed list is compared element by element with nums, so the expected order is 1,
        // 15, 16, 20.
        List<Integer> integers = Str.parseIntegers("");
        int[] nums = {1, 15, 16, 20};
        // The loop is bounded by the size of the parsed list, and element i is compared with
        // nums[i].
        for (int num_i = 0; num_i < integers.size(); num_i++)
            assertEquals("", Integer.valueOf(nums[num_i]), integers.get(num_i));
    }

    public void testMax() {
        // When both arguments are null the result is null. The assertions after this one cover a
        // single null on either side and then pairs given in both orders.
        assertEquals(null, Str.max(null, null));
        assertEquals("", Str.max("", null));
        assertEquals("", Str.max(null, ""));
        assertEquals("", Str.max("", ""));
        assertEquals("", Str.max("", ""));
        assertEquals("", Str.max("", "AA"));
        assertEquals("", Str.max("AA", ""));
    }

    public void testMin() {
        // Mirrors testMax. Two nulls give null, and a lone null on either side is tried next.
        assertEquals(null, Str.min(null, null));
        assertEquals("", Str.min("", null));
        assertEquals("", Str.min(null, ""));
        assertEquals("", Str.min("", ""));
        assertEquals("", Str.min("", ""));
        // "AA" is expected back whichever side it is passed on, so the result does not depend on
        // argument order.
        assertEquals("AA", Str.min("", "AA"));
        assertEquals("AA", Str.min("AA", ""));
    }

    public void testChinese() {
        String sTest = "";

        // A width of 3 is expected to give three lines. The first line is "0 2", so a space inside
        // a line is kept rather than used up as the break.
        String[] aTest = Str.wrapChinese(sTest, 3);
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "0 2", aTest[0]);
        assertEquals("2:", "", aTest[1]);
        assertEquals("3:", "", aTest[2]);

    }

    public void test_leftChinese() throws DasError {
        final String TEXT = "";
        // TEXT is cut with Str.leftDoubleByte at widths 5 and 13 through 20, one step at a time,
        // so each boundary inside the double-byte text is checked separately.
        assertEquals("left(5)", "", Str.leftDoubleByte(TEXT, 5));
        assertEquals("left(13)", "", Str.leftDoubleByte(TEXT, 13));
        assertEquals("left(14)", "", Str.leftDoubleByte(TEXT, 14));
        assertEquals("left(15)", "", Str.leftDoubleByte(TEXT, 15));
        assertEquals("left(16)", "", Str.leftDoubleByte(TEXT, 16));
        assertEquals("left(17)", "", Str.leftDoubleByte(TEXT, 17));
        assertEquals("left(18)", "", Str.leftDoubleByte(TEXT, 18));
        assertEquals("left(19)", "", Str.leftDoubleByte(TEXT, 19));
        assertEquals("left(20)", "", Str.leftDoubleByte(TEXT, 20));
    }


    public void test_getLeadingSpaces() throws DasError {
        // Str.getLeadingSpaces is expected to return counts of 0, 1 and 3 for the three inputs.
        assertEquals("Spaces", 0, Str.getLeadingSpaces(""));
        assertEquals("Spaces", 1, Str.getLeadingSpaces(""));
        assertEquals("Spaces", 3, Str.getLeadingSpaces(""));
    }

    public void testReplaceStringAt() throws DasError {
        // The replacement is placed at index 5 of "1234567890".
        assertEquals("replace str", "", Str.replaceStringAt("1234567890", 5, ""));
    }


    public void testReplaceCharAt() {
        String str = "YYYYY";
        // Index 5 equals the length of "YYYYY", so it is past the last character, and the string
        // is expected back unchanged.
        assertEquals(str, Str.replaceCharAt(str, 5, 'N'));
        // Indexes 4, 0 and 2 cover the last, the first and a middle position.
        assertEquals("", Str.replaceCharAt(str, 4, 'N'));
        assertEquals("", Str.replaceCharAt(str, 0, 'N'));
        assertEquals("", Str.replaceCharAt(str, 2, 'N'));
        // A three-letter string is used, with the middle index replaced by 'Z'.
        assertEquals("SUB", "", Str.replaceCharAt("SUB", 1, 'Z'));
    }


    public void testMessageFormat() {
        String joinStr = "{0}.company = {1}.company AND {0}.invoice = {1}.invoice";
        // Each placeholder may appear several times in a MessageFormat pattern, and every
        // occurrence is replaced. The expected text shows all {0}s as ar and all {1}s as ay.
        assertEquals("ar.company = ay.company AND ar.invoice = ay.invoice", MessageFormat.format(joinStr, "", ""));
    }


    public void test5_TestAtBreakChinese() {
    }

    public void test5_wap_wapChineseNew() {
        // The first wrapped line of a string that mixes Chinese with one ASCII letter is logged at
        // widths 8 through 11. These lines are logged, not asserted.
        if (TEST_WRAP_CHINESE_BUG) log(Str.wrapChineseNew("這習作亦a甚為有趣", 8)[0]);
        if (TEST_WRAP_CHINESE_BUG) log(Str.wrapChineseNew("這習作亦a甚為有趣", 9)[0]);
        if (TEST_WRAP_CHINESE_BUG) log(Str.wrapChineseNew("這習作亦a甚為有趣", 10)[0]);
        if (TEST_WRAP_CHINESE_BUG) log(Str.wrapChineseNew("這習作亦a甚為有趣", 11)[0]);

        String descrip = "";
        // The plain wrap and wrapChineseNew are logged side by side at width 100 for the same
        // description.
        TestLog.logArray("wrap:", Str.wrap(descrip, 100));
        TestLog.logArray("wrapchinese:", Str.wrapChineseNew(descrip, 100));

        descrip = "";

        // The three-argument wrapChinese, with true as its third argument, is logged next to the
        // two-argument form for each description that follows.
        TestLog.logArray("old fail:", Str.wrapChinese(descrip, 25, true));//25*4=100
        TestLog.logArray("new succ:", Str.wrapChinese(descrip, 25));//25*4=100

        descrip = "";

        TestLog.logArray("old:", Str.wrapChinese(descrip, 25, true));//25*4=100
        TestLog.logArray("new:", Str.wrapChinese(descrip, 25));//25*4=100


        descrip = "";
        TestLog.logArray("old:", Str.wrapChinese(descrip, 25, true));//25*4=100
        TestLog.logArray("new:", Str.wrapChinese(descrip, 25));//25*4=100


        String[] wraps;
        // Each guarded block asserts both the number of lines wrapChineseNew produces and the
        // content of each line.
        if (TEST_WRAP_CHINESE_BUG) {
            descrip = "";
            wraps = Str.wrapChineseNew(descrip, 4);
            assertEquals(2, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");
        }


        // The same text is wrapped at widths 4, 5 and 6, and each width is expected to give
        // exactly two lines. The wraps variable is reused across the calls.
        if (TEST_WRAP_CHINESE_BUG) {
            descrip = "";
            wraps = Str.wrapChineseNew(descrip, 4);
            assertEquals(2, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");

            wraps = Str.wrapChineseNew(descrip, 5);
            assertEquals(2, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");

            wraps = Str.wrapChineseNew(descrip, 6);
            assertEquals(2, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");

        }
    }


    public void test6_wap_wapChineseNew() {

        String descrip = "";
        if (TEST_WRAP_CHINESE_BUG) {
            // A width of 3 is expected to split this description into six lines.
            String[] wraps = Str.wrapChineseNew(descrip, 3);
            assertEquals(6, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");
            assertEquals(wraps[2], "");
            assertEquals(wraps[3], "");
            assertEquals(wraps[4], "");
            assertEquals(wraps[5], "");
        }


        descrip = "";
        if (TEST_WRAP_CHINESE_BUG) {
            String[] wraps = Str.wrapChineseNew(descrip, 3);
            assertEquals(6, wraps.length);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");
            assertEquals(wraps[2], "");
            assertEquals(wraps[3], "");
            assertEquals(wraps[4], "");
            assertEquals(wraps[5], "");
        }

        // The string has fifteen characters: seven 中國 pairs followed by a single 國.
        descrip = "中國中國中國中國中國中國中國國";
        if (TEST_WRAP_CHINESE_BUG) {
            // At width 16 the first line takes eight characters and the second the remaining
            // seven. This is the split a count of two positions per character gives, since 8 × 2 =
            // 16.
            String[] wraps = Str.wrapChineseNew(descrip, 16);
            assertEquals(wraps[0], "中國中國中國中國");
            assertEquals(wraps[1], "中國中國中國國");
        }


        descrip = "";
        if (TEST_WRAP_CHINESE_BUG) {
            // Widths 6 and 8 each log the lines with TestLog.logArray before asserting the first
            // three, so the whole result is visible if an assertion fails.
            String[] wraps = Str.wrapChineseNew(descrip, 6);
            TestLog.logArray("22==", wraps);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");
            assertEquals(wraps[2], "");

            wraps = Str.wrapChineseNew(descrip, 8);
            TestLog.logArray("33==", wraps);
            assertEquals(wraps[0], "");
            assertEquals(wraps[1], "");
            assertEquals(wraps[2], "");
        }
    }

    public void testWrapChinese7() {
        // The text mixes Chinese, Latin letters, digits, a space-separated bracket group and a
        // unit suffix.
        String chinese = "德國 Holle 有機1號 (0-6 個月) 嬰兒配方奶粉 400g";
        String[] wraps = Str.wrapChinese(chinese, 40);
        // At width 40 the text must wrap into exactly two lines. Each line is traced together with
        // its StrPrn.length so that the print widths can be inspected.
        assertEquals(2, wraps.length);
        TraceLog.log(wraps[0], StrPrn.length(wraps[0]));
        TraceLog.log(wraps[1], StrPrn.length(wraps[1]));
    }


    public void testPrintPadCenter() {
        String str = "123";
        // When the width equals the text length, "123" comes back unchanged.
        assertEquals(str, Str.printPadCenter(str, 3, '*'));
        // With an odd surplus, the extra fill goes on the left. Width 4 adds one '*' on the left
        // only, and width 6 puts two on the left and one on the right.
        assertEquals("*123", Str.printPadCenter(str, 4, '*'));
        assertEquals("*123*", Str.printPadCenter(str, 5, '*'));
        assertEquals("**123*", Str.printPadCenter(str, 6, '*'));
        assertEquals("**123**", Str.printPadCenter(str, 7, '*'));
    }

    public void testPrintRightAlign() {
        // The two trailing spaces of "PadRalign:  " move to the front, so the result keeps the
        // original 12-character length.
        assertEquals("  PadRalign:", Str.printRightAlign("PadRalign:  "));
    }

    public void testTemp() {
        assertTrue("".contains(""));
    }

    public void testNum() {
        // Incrementing "00013" gives "00014", with the five-character width and the leading zeros
        // preserved.
        TestLog.assertEquals("numIncre", Str.numIncre("00013"), "00014");
    }

    public void testContains() {
        // Upper-casing before contains makes the check case-insensitive, so "Abc,Retry" contains
        // "RETRY".
        assertTrue("Abc,Retry".toUpperCase().contains("RETRY"));
    }

    public void testStringTokenizer() {
        String test = "";
        // Without returnDelims, runs of ';' are skipped. countTokens reports only the tokens
        // between delimiters, never empty ones.
        StringTokenizer strToken = new StringTokenizer(test, ";");
        assertEquals(2, strToken.countTokens());
        assertEquals("", strToken.nextToken());
        assertEquals("", strToken.nextToken());

        test = "";
        strToken = new StringTokenizer(test, ";");
        assertEquals(3, strToken.countTokens());
        assertEquals("", strToken.nextToken());
        assertEquals("", strToken.nextToken());
        // A token made only of a space survives, because space is not among the delimiters here.
        assertEquals(" ", strToken.nextToken());

        test = "";
        // With returnDelims true, each ';' is returned as a token of its own. Adjacent delimiters
        // therefore give consecutive ";" tokens, and this input yields six tokens in total.
        strToken = new StringTokenizer(test, ";", true);
        assertEquals(6, strToken.countTokens());
        assertEquals("", strToken.nextToken());
        assertEquals(";", strToken.nextToken());
        assertEquals(";", strToken.nextToken());
        assertEquals("", strToken.nextToken());
        assertEquals(";", strToken.nextToken());
        assertEquals(";", strToken.nextToken());
        test = "";
        strToken = new StringTokenizer(test, ";");
        assertEquals(1, strToken.countTokens());
        assertEquals("", strToken.nextToken());

        test = " ";

        // A lone space is one token, since ';' is the only delimiter.
        strToken = new StringTokenizer(test, ";");
        assertEquals(1, strToken.countTokens());
        assertEquals(" ", strToken.nextToken());

        test = "";
        strToken = new StringTokenizer(test, ";");
        // An input with no characters yields zero tokens rather than a single empty token.
        assertEquals(0, strToken.countTokens());

    }

    public void testStringToArray() {
        String test = "";
        // Str.StringToArray is checked element by element with assertArrEquals, first with ';' and
        // then with a tab as the separator.
        String[] tokens = Str.StringToArray(test, ";");
        assertArrEquals(new String[]{"", ""}, tokens);

        test = "";
        assertArrEquals(new String[]{"", ""}, Str.StringToArray(test, "\t"));

        test = "";
        assertArrEquals(new String[]{"", ""}, Str.StringToArray(test, "\t"));
    }


    public void test51_trim() {
        // The value stored through putValue is read back in two ways: raw through getString and
        // trimmed through getTrim.
        DasSpec spec = new SpecString("TEST", "_Test", 10);
        spec.putValue("");
        assertEquals("untrimmed text", "", spec.getString());
        assertEquals("trimmed", "", spec.getTrim());
    }

    public void testIsNumeric() {
        // Three correctness checks come first; the loop after them only times the same calls.
        assertEquals("Str.isNumeric", Str.isNumeric("39430"), true);
        assertEquals("Str.isNumeric", Str.isNumeric(""), true);
        assertEquals("Str.isNumeric", Str.isNumeric(""), false);
        TimeTicker timeTicker = new TimeTicker();
        // The same three calls are repeated 10,000 times and the results are discarded. The
        // elapsed time from TimeTicker is printed as a rough cost figure and is not asserted.
        for (int run_i = 0; run_i < 10000; run_i++) {
            Str.isNumeric("39430");
            Str.isNumeric("");
            Str.isNumeric("");
        }
        System.out.println("IsNumeric:" + timeTicker.getElapseTime());
    }

    public void test_fileNameCutExtension() {

        // Only the last dot suffix is removed. A name with no dot comes back unchanged, and
        // "MayFile.ext.add" keeps ".ext".
        assertEquals("", "MayFile", Str.fileNameCutExtension("MayFile"));
        assertEquals("", "MayFile", Str.fileNameCutExtension("MayFile.ext"));
        assertEquals("", "MayFile.ext", Str.fileNameCutExtension("MayFile.ext.add"));
    }

    public void test_String() {
        String str = "ABCDEF";
        assertTrue("Contains A", str.contains(""));
        assertTrue("Contains B", str.contains(""));
        assertFalse("Contains Z", str.contains(""));
        assertTrue("Contains D", str.contains(""));
        assertTrue("Contains B", str.contains(""));
        assertFalse("Contains DCZ", str.contains(""));
        // JDK substring takes an end index that is exclusive. So (0,1) is the first character,
        // (1,2) the second, and (0,2) the first two.
        assertEquals("1", "", str.substring(0, 1));
        assertEquals("2", "", str.substring(1, 2));
        assertEquals("12", "", str.substring(0, 2));
    }

    public void test13_Picture() {
        // As the assertions show, picture(integer digits, decimal digits, separators) builds a
        // mask of 9s. Three integer digits give "999" with or without separators. Four digits with
        // separators insert a comma, giving "9,999".
        assertEquals("3,0  ", "999", Str.picture(3, 0, false));
        assertEquals("3,0 ,", "999", Str.picture(3, 0, true));
        assertEquals("4,0  ", "9999", Str.picture(4, 0, false));
        assertEquals("4,0 ,", "9,999", Str.picture(4, 0, true));
        assertEquals("6,2  ", "", Str.picture(6, 2, false));
        assertEquals("6,2 ,", "", Str.picture(6, 2, true));
        assertEquals("7,2  ", "", Str.picture(7, 2, false));
        assertEquals("7,2 ,", "", Str.picture(7, 2, true));
    }

    public void test12_format() {
        System.out.println("");
        // Str.str with 2 integer and 3 decimal digits returns "20.123" with no padding, because
        // the value fills the field exactly.
        assertEquals("20.123", "20.123", Str.str(20.123, 2, 3));
        assertEquals("", "", Str.str(2000.123, 4, 3, false));
        assertEquals("", "", Str.str(2000.123, 5, 3, false));
        assertEquals("", "", Str.str(1E08, 9, 2));

        // Str.format inserts thousands separators once there are four integer digits, so 9999
        // becomes "9,999" while 999 stays "999".
        assertEquals("commas", "999", Str.format(999.0, 3, 0));
        assertEquals("commas", "9,999", Str.format(9999.0, 4, 0));

        assertEquals("commas", "", Str.format(2000.123, 4, 3));
        assertEquals("commas,space", "", Str.format(2000.123, 5, 3));
        assertEquals("commas,space", "", Str.format(2000.123, 7, 2));
        // A value with six integer digits cannot fit a five-digit field. The whole field is then
        // filled with '*', keeping the mask's shape: "******.***".
        assertEquals("commas,space", "******.***", Str.format(122000.123, 5, 3));
        assertEquals("commas,space", "", Str.format(34000.123, 6, 3));
        assertEquals("commas,space", "", Str.format(234000.123, 6, 3));
        assertEquals("commas,space", "", Str.format(1234000.123, 7, 3));
        assertEquals("commas,space", "", Str.format(1234567000.123, 10, 3));

        assertEquals("", "", Str.format(1E08, 9, 2));
        assertEquals("", "", Str.format(112345678.0, 9, 2));
        assertEquals("", "", Str.format(1234567000.123, 10, 3));
        assertEquals("commas", "", Str.format(999999.99, 6, 2));
        assertEquals("commas", "", Str.format(9999999.99, 7, 2));
        // With 7 integer and 2 decimal digits, the comma mask "9,999,999.99" is 12 characters
        // wide. 1.12 is therefore right-aligned behind eight spaces.
        assertEquals("commas", "        1.12", Str.format(1.12, 7, 2));

        // numFormat(value, integer digits, decimals, commas) right-aligns into a field as wide as
        // its picture. Six digits give width 6 ("     1"), and one decimal gives width 8 ("
        // 234.1"). A two-decimal result pads a zero: "234.10".
        assertEquals("No Commas", "     1", Str.numFormat(1.0, 6, 0, false));
        assertEquals("No Commas", "   234", Str.numFormat(234.1, 6, 0, false));
        assertEquals("No Commas", "   234.1", Str.numFormat(234.1, 6, 1, false));
        assertEquals("No Commas", "   234.10", Str.numFormat(234.1, 6, 2, false));
        // 1E06 needs seven integer digits, one more than the six allowed, so the field is filled
        // with stars.
        assertEquals("No Commas", "******", Str.numFormat(1E06, 6, 0, false));

        // With commas, the six-digit field widens to 7, the length of "999,999". 999.50 rounds
        // half up to 1000 and is shown as "  1,000", while 999.4 rounds down to 999.
        assertEquals("No Commas", "      1", Str.numFormat(1.0, 6, 0, true));
        assertEquals("No Commas", "  1000", Str.numFormat(999.50, 6, 0, false));
        assertEquals("No Commas", "  1,000", Str.numFormat(999.50, 6, 0, true));

        assertEquals("No Commas", "    999", Str.numFormat(999.4, 6, 0, true));
        // One decimal with commas gives width 9, the length of "999,999.9". 9999.5 therefore gains
        // a separator: "  9,999.5".
        assertEquals("No Commas", "    999.5", Str.numFormat(999.50, 6, 1, true));
        assertEquals("No Commas", "  9,999.5", Str.numFormat(9999.50, 6, 1, true));

        assertEquals("No Commas", "    999", Str.numFormat(999.4, 6, 0, true));
        // 99.5 rounds up to 100 and 99.4 rounds down to 99. Both are right-aligned in the 7-wide
        // comma field.
        assertEquals("No Commas", "    100", Str.numFormat(99.5, 6, 0, true));
        assertEquals("No Commas", "     99", Str.numFormat(99.4, 6, 0, true));
        assertEquals("No Commas", "    999.9", Str.numFormat(999.9, 6, 1, true));
        assertEquals("No Commas", "  9,999.9", Str.numFormat(9999.9, 6, 1, true));
    }

    public void test11_printLength() {
        // A string that already fits the print width comes back unchanged.
        assertEquals("Good", "good", Str.printTruncate("good", 4));
        assertEquals("", "", Str.printTruncate("", 2));
        assertEquals("", "", Str.printTruncate("", 3));
        assertEquals("", "", Str.printTruncate("", 4));
    }

    public void test01_Empty() {
        // Leading spaces before text do not make a string empty. Null and a string of only spaces
        // both count as empty.
        assertFalse(Str.empty("Hello"));
        assertFalse(Str.empty(" Hello"));
        assertTrue(Str.empty(null));
        assertTrue(Str.empty(" "));

    }

    public void test01_str() {
        // The field width is the integer digit count, plus one and the decimal count when there
        // are decimals. So str(0,3,0) is "  0", and str(66.66,5,2) is 8 wide: "   66.66".
        assertEquals("str(0,3,0)", "  0", Str.str(0, 3, 0));
        assertEquals("str(0,4,0)", "   0", Str.str(0, 4, 0));
        assertEquals("str(0,5,0)", "    0", Str.str(0, 5, 0));
        assertEquals("str(66.0,5,0)", "   66", Str.str(66, 5, 0));
        assertEquals("str(66.0,5,0)", "   66", Str.str(66, 5, 0));
        assertEquals("str(66.66,5,2)", "   66.66", Str.str(66.66, 5, 2));
        // 66.667 is rounded to two decimals, giving 66.67.
        assertEquals("str(66.666,5,2)", "   66.67", Str.str(66.667, 5, 2));
        assertEquals("str(166.666,5,2)", "  166.67", Str.str(166.667, 5, 2));
        assertEquals("str(1166.666,5,2)", "", Str.str(1166.667, 5, 2));

        // Three integer digits cannot hold 1166. The result is the mask "***.**", with a star in
        // every digit position and the point kept.
        assertEquals("str(1166.666,5,2)", "***.**", Str.str(1166.667, 3, 2)); //overflow

        assertEquals("str(1166.145,5,2)", "", Str.str(1166.145, 5, 2));

        // With no decimals, 1166.5 rounds half up to 1167 and is padded to width 5.
        assertEquals("str(1166.5,5,0)", " 1167", Str.str(1166.5, 5, 0));
    }

    public void test1_Miscellaneous() {
        // trimLeft removes the leading spaces, and trimLeftZero removes the leading zeros, so
        // "00056" becomes "56".
        TestLog.assertEquals("trimLeft", Str.trimLeft("   56"), "56");
        TestLog.assertEquals("trimLeftZero", Str.trimLeftZero("00056"), "56");
        // numPadL0(3,3) left-pads the number 3 with zeros to three characters, giving "003".
        TestLog.assertEquals("num(3,3)", "003", Str.numPadL0(3, 3));
        TestLog.assertEquals("exact", Str.exact("", 5), "");
        TestLog.assertEquals("exact", Str.exact("", 2), "");
        TestLog.assertEquals("printLength 'abc'", Str.printLength(""), 3);
        TestLog.assertEquals("printLength '中文'", Str.printLength(""), 4);
        TestLog.assertEquals("printLength 'abc中文'", Str.printLength(""), 7);

        TestLog.assertEquals("numIncre", Str.numIncre("00013"), "00014");
        // The increment carries across digits and keeps the width: "00099" becomes "00100".
        TestLog.assertEquals("numIncre", Str.numIncre("00099"), "00100");
        TestLog.assertEquals("", Str.next(""), "");
        String str = "";
        String[] splits = str.split(",");
        TestLog.assertEquals("splits", splits[0], "");
        TestLog.assertEquals("splits", splits[1], "");
        TestLog.assertEquals("splits", splits[2], "");
        splits = "".split(":");
        TestLog.assertEquals("Splits with ':'", splits[0], "");
        TestLog.assertEquals("Str.padLeft", Str.padLeft("", 10, 'x'), "");
        TestLog.assertEquals("Str.padLeft", Str.padLeft("", 2, 'x'), "");
        // padLeft and padRight default to space padding. Padding "hello" to 9 adds four spaces on
        // the chosen side.
        TestLog.assertEquals("Str.padLeft", Str.padLeft("hello", 9), "    hello");
        TestLog.assertEquals("Str.padLeft", Str.padLeft("hello", 3), "");
        TestLog.assertEquals("Str.padRight", Str.padRight("", 10, 'x'), "");
        TestLog.assertEquals("Str.padRight", Str.padRight("", 2, 'x'), "");
        TestLog.assertEquals("Str.padRight", Str.padRight("hello", 9), "hello    ");
        TestLog.assertEquals("Str.padRight", Str.padRight("hello", 3), "");
        // Opening brackets are paired with their closing counterparts, so "(" gives "(hello)", and
        // "[" and "{" behave the same way. A non-bracket such as "|" is used on both sides.
        assertEquals("Str.quote", Str.quote("hello", "|"), "|hello|");
        assertEquals("Str.quote", Str.quote("hello", "("), "(hello)");
        assertEquals("Str.quote", Str.quote("hello", "["), "[hello]");
        assertEquals("Str.quote", Str.quote("hello", "{"), "{hello}");

        // The character form repeats one character n times. The string form repeats the whole
        // string, so two copies of "ABC" give "ABCABC".
        TestLog.assertEquals("Str.replicate", Str.replicate('a', 5), "aaaaa");
        TestLog.assertEquals("Str.replicate", Str.replicate('@', 5), "@@@@@");
        TestLog.assertEquals("Str.replicate", Str.replicate("", 2), "ABCABC");
        TestLog.assertEquals("Str.str", Str.str(1234.12345, 6, 2), "");
        TestLog.assertEquals("Str.str", Str.str(1234.5678, 6, 2), "");
        // 123456 with 7 integer digits and no decimals is padded by one leading space.
        TestLog.assertEquals("Str.str", Str.str(123456, 7, 0), " 123456");
        TestLog.assertEquals("Str.trimHyphen", Str.trimHyphen(""), "");
        TestLog.assertEquals("Str.trimHyphen", Str.trimHyphen(""), "");

        String sTest = "";
        String[] aTest = new String[]{"", "", ""};
        TestLog.assertEquals("Str.wrap", Str.wrap(sTest, 6)[1], aTest[1]);

        // Strings of exactly 39 and 40 characters fit on one line at width 40.
        sTest = "123456789012345678901234567890123456789";
        aTest = Str.wrap(sTest, 40);
        assertEquals("sLen", 39, sTest.length());
        assertEquals("len", 1, aTest.length);
        assertEquals("1:", "123456789012345678901234567890123456789", aTest[0]);

        sTest = "1234567890123456789012345678901234567890";
        aTest = Str.wrap(sTest, 40);
        assertEquals("sLen", 40, sTest.length());
        assertEquals("len", 1, aTest.length);
        assertEquals("1:", "1234567890123456789012345678901234567890", aTest[0]);

        // At 41 characters with a space present, the break falls at that space. The first line
        // ends with "...567", just before " 90A".
        sTest = "1234567890123456789012345678901234567 90A";
        aTest = Str.wrap(sTest, 40);
        assertEquals("sLen", 41, sTest.length());
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "1234567890123456789012345678901234567", aTest[0]);
        assertEquals("2:", "", aTest[1]);

        // Without any space, the 41-character string is cut hard at the 40-character boundary.
        sTest = "1234567890123456789012345678901234567890A";
        aTest = Str.wrap(sTest, 40);
        assertEquals("sLen", 41, sTest.length());
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "1234567890123456789012345678901234567890", aTest[0]);
        assertEquals("2:", "", aTest[1]);

        // The first line stops at the first space and holds only "123". The next word is 41
        // characters long, longer than the width, so it is cut at 40, ending in "ABCD".
        sTest = "123 567890123456789012345678901234567890ABCDE GHI";
        aTest = Str.wrap(sTest, 40);
        assertEquals("sLen", 49, sTest.length());
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "123", aTest[0]);
        assertEquals("2:", "567890123456789012345678901234567890ABCD", aTest[1]);
        assertEquals("3:", "", aTest[2]);

        sTest = "";
        aTest = Str.wrap(sTest, 5);
        assertEquals("sLen", 19, sTest.length());
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "12345", aTest[0]);
        assertEquals("2:", "34567", aTest[1]);

        sTest = "";
        aTest = Str.wrap(sTest, 5);
        assertEquals("sLen", 19, sTest.length());
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "12 45", aTest[0]);
        assertEquals("2:", "34567", aTest[1]);


        sTest = "";
        sTest = "";
        // Width 3 gives three lines, and a space inside the first line is kept: "0 2".
        aTest = Str.wrapChinese(sTest, 3);
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "0 2", aTest[0]);
        assertEquals("2:", "", aTest[1]);
        assertEquals("3:", "", aTest[2]);

        sTest = "";
        aTest = Str.wrapChinese(sTest, 4);
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "0 2", aTest[0]);
        assertEquals("2:", "", aTest[1]);
        assertEquals("3:", "", aTest[2]);

        sTest = "";
        aTest = Str.wrapChinese(sTest, 3);
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "012", aTest[0]);
        assertEquals("2:", "", aTest[1]);
        assertEquals("3:", "", aTest[2]);

        // For the same text, widening from 4 to 8 reduces the line count from 2 to 1. These widths
        // show where the first break moves as more fits on a line.
        aTest = Str.wrapChinese(sTest, 4);
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "012", aTest[0]);
        assertEquals("2:", "", aTest[1]);

        aTest = Str.wrapChinese(sTest, 5);
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "", aTest[0]);
        assertEquals("2:", "", aTest[1]);

        aTest = Str.wrapChinese(sTest, 6);
        assertEquals("len", 2, aTest.length);
        assertEquals("1:", "", aTest[0]);
        assertEquals("2:", "", aTest[1]);

        aTest = Str.wrapChinese(sTest, 7);
        assertEquals("len", 1, aTest.length);
        assertEquals("1:", "", aTest[0]);

        aTest = Str.wrapChinese(sTest, 8);
        assertEquals("len", 1, aTest.length);
        assertEquals("1:", "", aTest[0]);


        sTest = "";
        aTest = Str.wrapChinese(sTest, 4);
        assertEquals("len", 3, aTest.length);
        assertEquals("1:", "0  3", aTest[0]);
        assertEquals("2:", "", aTest[1]);
        assertEquals("3:", "", aTest[2]);
    }

    public void test0_Picture() {
        // right side Picture
        assertEquals("Str.picture", Str.picture(0, 0, false), "");
        assertEquals("Str.picture", Str.picture(1, 0, false), "9");
        assertEquals("Str.picture", Str.picture(0, 1, false), ".9");
        assertEquals("Str.picture", Str.picture(1, 1, false), "9.9");
        assertEquals("Str.picture", Str.picture(2, 3, false), "99.999");
        assertEquals("Str.picture", Str.picture(2, 3, true), "99.999");
        assertEquals("Str.picture", Str.picture(3, 3, false), "");
        assertEquals("Str.picture", Str.picture(3, 3, true), "");
        assertEquals("Str.picture", Str.picture(4, 3, false), "");
        assertEquals("Str.picture", Str.picture(4, 3, true), "");

        // right side with Separator
        assertEquals("Str.picture", Str.picture(2, 0, true), "99");
        assertEquals("Str.picture", Str.picture(3, 0, true), "999");
        assertEquals("Str.picture", Str.picture(4, 0, true), "9,999");
        assertEquals("Str.picture", Str.picture(5, 0, true), "99,999");
        assertEquals("Str.picture", Str.picture(6, 0, true), "");
        assertEquals("Str.picture", Str.picture(7, 4, true), "");
        assertEquals("Str.picture", Str.picture(7, 4, false), "");
        // Without separators, 17 integer digits give seventeen 9s with no grouping.
        assertEquals("Str.picture", Str.picture(17, 0, false), "99999999999999999");
    }

    public void test2_numFormatExs() {
        // numFormatEx takes a mask. The "$" is copied as a literal prefix, and in "$9" the single
        // digit position rounds 7.51 half up to 8.
        assertEquals("Str.numFormat", "$99.51", Str.numFormatEx(99.51, "$"));
        assertEquals("Str.numFormat", "$8", Str.numFormatEx(7.51, "$9"));
        assertEquals("Str.numFormat", "", Str.numFormatEx(0.51, ""));
        assertEquals("Str.numFormat", "", Str.numFormatEx(99.51, ""));
        assertEquals("Str.numFormat", "", Str.numFormatEx(99.51, ""));
        assertEquals("Str.numFormat", "", Str.numFormatEx(1000.0, ""));
        // The output keeps the mask's length. "$ 9,999" is 7 characters, so 99.51 rounds to 100
        // and is right-aligned into "$   100".
        assertEquals("Str.numFormat", "$   100", Str.numFormatEx(99.51, "$ 9,999")); // round up
        assertEquals("Str.numFormat", "$ 100", Str.numFormatEx(99.51, "")); // round up
        // "$9,999" is 6 characters, and 99.49 rounds down to 99. This gives "$   99", still 6
        // wide.
        assertEquals("Str.numFormat", "$   99", Str.numFormatEx(99.49, "$9,999")); // round down
        assertEquals("Str.numFormat", "$99", Str.numFormatEx(99.49, "")); // round down
        assertEquals("Str.numFormat", "-$99", Str.numFormatEx(-99.49, "")); // round down
        assertEquals("Str.numFormat", "-$99.51", Str.numFormatEx(-99.51, ""));
        assertEquals("Str.numFormat", "   $12", Str.numFormatEx(12.0, ""));
        assertEquals("Str.numFormat", "  -$12", Str.numFormatEx(-12.0, ""));
        assertEquals("Str.numFormat", "  999.51", Str.numFormatEx(999.51, ""));
        assertEquals("Str.numFormat", "999.51", Str.numFormatEx(999.51, ""));
        assertEquals("999.51%", Str.numFormatEx(999.51, ""));
        // A mask of ten 9s on zero gives nine spaces then "0", so a zero value still shows one
        // digit in the last position.
        assertEquals(Str.space(9) + "0", Str.numFormatEx(0.0, Str.replicate('9', 10)));
    }

    public void test2_numFormats() {
        assertEquals("Str.numFormat", Str.numFormat(99.51, ""), "");
        // A one-digit mask rounds 7.51 half up to 8.
        assertEquals("Str.numFormat", Str.numFormat(7.51, "9"), "8");
        assertEquals("Str.numFormat", Str.numFormat(0.51, ".9"), ".*");
        // The "9,999" mask is five characters wide, so 100 and 99 are right-aligned to that width.
        assertEquals("Str.numFormat", Str.numFormat(99.51, "9,999"), "  100");
        assertEquals("Str.numFormat", Str.numFormat(99.49, "9,999"), "   99");

        assertEquals("Str.numFormat", Str.numFormat(999.51, ""), "  999.51");
        assertEquals("Str.numFormat", Str.numFormat(999.99, ""), "  999.99");
        assertEquals("Str.numFormat", Str.numFormat(9999.99, ""), "");

        // Rounding is half up at the mask's last decimal place. 1231.4999999 stays 1231 and 1231.5
        // becomes 1232, and one decimal place behaves the same way.
        assertEquals("Str.numFormat", Str.numFormat(1231.4999999, "9999"), "1231");
        assertEquals("Str.numFormat", Str.numFormat(1231.5, "9999"), "1232");
        assertEquals("Str.numFormat", Str.numFormat(1231.14999999, "9999.9"), "1231.1");
        assertEquals("Str.numFormat", Str.numFormat(1231.15, "9999.9"), "1231.2");
        assertEquals("Str.numFormat", Str.numFormat(1231.114999999, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.115, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1114999999, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1115, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.11114999999, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.11115, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.111114999999, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.111115, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1111115, ""), "");

        // The same values with a comma mask add the separator, so 1231 becomes "1,231".
        assertEquals("Str.numFormat", Str.numFormat(1231.4999999, "9,999"), "1,231");
        assertEquals("Str.numFormat", Str.numFormat(1231.5, "9,999"), "1,232");
        assertEquals("Str.numFormat", Str.numFormat(1231.14999999, "9,999.9"), "1,231.1");
        assertEquals("Str.numFormat", Str.numFormat(1231.15, "9,999.9"), "1,231.2");
        assertEquals("Str.numFormat", Str.numFormat(1231.14999999, ""), "    1,231.1");
        assertEquals("Str.numFormat", Str.numFormat(1231.15, ""), "    1,231.2");

        assertEquals("Str.numFormat", Str.numFormat(1231.1253, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1253, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1253, ""), "");
        assertEquals("Str.numFormat", Str.numFormat(1231.1253, ""), "");

        // The digit-count overload with 4 integer digits, 1 decimal and no commas gives the same
        // "1231.1" as the "9999.9" mask.
        assertEquals("Str.numFormat", Str.numFormat(1231.14999999, 4, 1, false), "1231.1");
        assertEquals("Str.numFormat", Str.numFormat(1231.1253, 4, 2, true), "");

    }

    public void test3_special() {
        assertEquals("Str.brack", Str.brack(""), "");
        // The second argument is wrapped in single quotes and appended to the first, giving "test
        // 'name'".
        assertEquals("Str.cat(\"test \",\"name\") = \"test 'name'\"", Str.cat("test ", "name"), "test 'name'");

        // Calling crypt with false on the output of crypt with true must return the original text
        // "abcdef".
        String crypt = Str.crypt("abcdef", true);
        assertEquals("Str.decrypt", Str.crypt(crypt, false), "abcdef");

        String sTest = "";
        String[] aTest = new String[]{"", "", ""};
        // wrapChinese is called anew for each index, so every assertion checks one line of the
        // same width-6 result.
        assertEquals("Str.wrapChinese", aTest[0], Str.wrapChinese(sTest, 6)[0]);
        assertEquals("Str.wrapChinese", aTest[1], Str.wrapChinese(sTest, 6)[1]);
        assertEquals("Str.wrapChinese", aTest[2], Str.wrapChinese(sTest, 6)[2]);

        sTest = "";
        aTest = new String[]{"", "", ""};

        assertEquals("Str.wrapChinese", aTest[0], Str.wrapChinese(sTest, 6)[0]);
        assertEquals("Str.wrapChinese", aTest[1], Str.wrapChinese(sTest, 6)[1]);
        assertEquals("Str.wrapChinese", aTest[2], Str.wrapChinese(sTest, 6)[2]);

        sTest = "";
        aTest = new String[]{"", "", "", "", ""};
        // Width 5 is expected to give at least five lines, each of which is checked.
        assertEquals("Str.wrapChinese", aTest[0], Str.wrapChinese(sTest, 5)[0]);
        assertEquals("Str.wrapChinese", aTest[1], Str.wrapChinese(sTest, 5)[1]);
        assertEquals("Str.wrapChinese", aTest[2], Str.wrapChinese(sTest, 5)[2]);
        assertEquals("Str.wrapChinese", aTest[3], Str.wrapChinese(sTest, 5)[3]);
        assertEquals("Str.wrapChinese", aTest[4], Str.wrapChinese(sTest, 5)[4]);

    }

    public void test4_Language() {
        TestLog.assertFalse("Str.isChinese", Str.isChinese(""));
        TestLog.assertFalse("Str.isChinese", Str.isChinese(""));
        TestLog.assertTrue("Str.isChinese", Str.isChinese(""));
    }

    public void test21_rightTrim() {
        assertEquals("rightTrim abc    ", "", Str.rightTrim(""));
        assertEquals("rightTrim spaces ", "", Str.rightTrim("   "));
    }

    public void testPath_() {
        assertEquals("", "");
        // A trailing separator is appended only when missing, and it matches the input's style.
        // Backslash paths get "\" and slash paths get "/", and an input that already ends in a
        // separator is returned unchanged.
        assertEquals("c:\\dynamic", "c:\\dynamic\\", Str.asPath_("c:\\dynamic"));
        assertEquals("c:\\dynamic", "c:\\dynamic\\", Str.asPath_("c:\\dynamic\\"));
        assertEquals("c:/dynamic", "c:/dynamic/", Str.asPath_("c:/dynamic"));
        assertEquals("c:/dynamic", "c:/dynamic/", Str.asPath_("c:/dynamic/"));
    }

    public void test22_compareStrings() throws DasError {
        // compareStrings demands an exact match, including trailing spaces and length.
        assertTrue("CompareStrings", Str.compareStrings("ABCD ", "ABCD "));
        assertTrue("CompareStrings", !Str.compareStrings("ABCD ", ""));
        // "ABCD " against "ABCD" fails, and so does the reverse, so a trailing space is not
        // ignored on either side.
        assertTrue("CompareStrings", !Str.compareStrings("ABCD ", "ABCD"));
        // A longer string against its own prefix also fails in both argument orders.
        assertTrue("CompareStrings", !Str.compareStrings("ABCDE", "ABCD"));
        assertTrue("CompareStrings", !Str.compareStrings("ABCDE", ""));
        assertTrue("CompareStrings", !Str.compareStrings("ABCD", "ABCD "));
        assertTrue("CompareStrings", !Str.compareStrings("ABCD", "ABCDE"));
        assertTrue("CompareStrings", !Str.compareStrings("", "ABCDE"));
    }

    public void TestTabIsEmpty() {
        assertTrue(Str.empty(""));
    }

    public void test_SplitInterview() {
        // split the string into lines with the given number of chars per line
        String str = "This is an interesting exercise for Mr Grey to attempt. \n" +
                "It is simple";

        // A sentence containing an embedded newline is wrapped at 20 and then 30 characters. The
        // results are only traced; nothing is asserted.
        String[] lines = Str.wrap(str, 20);
        TraceLog.logArray("lines", lines);
        TraceLog.logArray("30 per line", Str.wrap(str, 30));
    }


    public void testSplit() {
        String str = Str.replicate("", 25) + Str.replicate("", 25) + Str.replicate("", 25) + Str.replicate("", 25);

        // Str.split cuts at a fixed width. Four 25-character blocks must come back as exactly four
        // lines, one block per line.
        List<String> lines = Str.split(str, 25);
        assertEquals(4, lines.size());
        assertEquals(Str.replicate("", 25), lines.get(0));
        assertEquals(Str.replicate("", 25), lines.get(1));
        assertEquals(Str.replicate("", 25), lines.get(2));
        assertEquals(Str.replicate("", 25), lines.get(3));

        str = "" + Str.replicate("", 23) + "" + Str.replicate("", 23) + "" + Str.replicate("", 23)
                + "" + Str.replicate("", 23);
        lines = Str.split(str, 25);
        assertEquals(4, lines.size());
        assertEquals("" + Str.replicate("", 23), lines.get(0));
        assertEquals("" + Str.replicate("", 23), lines.get(1));
        assertEquals("" + Str.replicate("", 23), lines.get(2));
        assertEquals("" + Str.replicate("", 23), lines.get(3));

        // Four runs of 40 letters, split at 40, give one run per line.
        lines = Str.split("", 40);
        assertEquals(lines.get(0), "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        assertEquals(lines.get(1), "BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB");
        assertEquals(lines.get(2), "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
        assertEquals(lines.get(3), "DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
    }

    public void testReplaceIgnoreCase() {
        String original = "ABCDEFG123";
        String expect = "";
        // Each group checks one original and one expected result against several search strings.
        // The replacements differ in length (456, 4567, 45), so replacements both shorter and
        // longer than the match are covered.
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "456"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "456"));

        original = "ABCDEFG123cde";
        expect = "";
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "456"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "456"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "456"));

        original = "ABCDEFG123cde";
        expect = "";
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "4567"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "4567"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "4567"));

        original = "ABCDEFG123cde";
        expect = "";
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "45"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "45"));
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", "45"));

        original = "";
        expect = "";
        assertEquals(expect, Str.replaceAllIgnoreCase(original, "", ""));
    }


    protected static void sampleReplace() {
        // This is the standard Matcher replacement loop. find locates each match, and its span is
        // logged.
        Pattern p = Pattern.compile("");
        String testStr = "one cat, two cats in the yard";
        Matcher m = p.matcher(testStr);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            TestLog.log(m.start() + ":" + m.end() + ":" + testStr.substring(m.start(), m.end()));
            // appendReplacement copies into sb the text since the previous match followed by the
            // replacement.
            m.appendReplacement(sb, "");
            result = m.find();
        }
        // appendTail adds the text after the last match. Without it, the part of testStr after the
        // final match would be missing from sb.
        m.appendTail(sb);
        System.out.println(sb.toString());
    }

    public static void testStrAt() {

        String testStr = "shop.j01";
        // leftAt returns the text before the "." and rightAt returns what follows it.
        assertEquals("shop", Str.leftAt(testStr, "."));
        assertEquals("", Str.rightAt(testStr, "."));

        testStr = "shop";
        // With no dot, leftAt returns the whole string "shop".
        assertEquals("shop", Str.leftAt(testStr, "."));
        assertEquals("", Str.rightAt(testStr, "."));

        testStr = "";
        assertEquals("", Str.leftAt(testStr, "."));
        assertEquals("", Str.rightAt(testStr, "."));

    }

    public static void testSortArray() {
        String[] testSort = new String[]{"3", "2", "1"};
        // The comparator delegates to String.compareTo, which is natural lexicographic order. It
        // sorts the same way as Arrays.sort without a comparator.
        Arrays.sort(testSort, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        assertEquals("1", testSort[0]);
        assertEquals("2", testSort[1]);
        assertEquals("3", testSort[2]);
    }

    public void test_trimInnerSpaces() throws DasError {
        // Any number of spaces on either side of ':' is removed, so every variant becomes "09:15".
        for (String string : new String[]{"09:15", "09: 15", "09:  15", "09 :15", "09  :15"}) {
            assertEquals(string, "09:15", Str.trimInnerSpaces(string, ":"));
        }
    }


    public void test_normaliseTimeStr() throws DasError {
        // The hour and minutes are padded to two digits, and ":00" is added when the minutes are
        // missing. So "9", "09", "9:0" and "09: 0" all become "09:00", and an inner space is
        // tolerated.
        for (String str : new String[]{"09:00", "09", "9", "09:0", "9:00", "9:0", "09: 0"}) {
            assertEquals(str, "09:00", Str.normaliseTimeStr(str));
        }
        for (String str : new String[]{"9:1"}) {
            // A single minute digit is zero-padded, so "9:1" becomes "09:01".
            assertEquals(str, "09:01", Str.normaliseTimeStr(str));
        }
    }

    public void test_parseDouble() throws DasError {
        // Each row pairs an input with its expected number. It covers a plain integer, negatives
        // with and without ".00", zero, "-1" and "0.0".
        for (Object[] values : new Object[][]{{"", 1234}, {"1234", 1234},
                {"-123.00", -123}, {"-123", -123}, {"0", 0}, {"-1", -1}, {"0.0", 0}}) {
            assertEquals("" + values[0], values[1], Double.valueOf(Str.parseDouble("" + values[0])));
        }
    }

    public void testMatchIgnoreCase() {
        String regex = "^salescode[0-9][0-9]$";

        // The anchors make the whole input take part in the match. A leading space, an extra
        // leading letter, one digit or three digits all fail, while "Salescode01" passes because
        // case is ignored.
        assertTrue(Str.isMatchesIgnoreCase(regex, "salescode01"));
        assertTrue(Str.isMatchesIgnoreCase(regex, "Salescode01"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, " Salescode01"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "asalescode01"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "salescode0"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "salescode"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "salescode123"));
    }

    public void testMatchWord() {
        String regex = "\\bcompany\\b";
        assertTrue(Str.isMatchesIgnoreCase(regex, "company"));
        // \b treats a comma as a word boundary, so "company,invoice" matches while
        // "companyinvoice" does not. Since the pattern does not cover the whole of
        // "company,invoice", isMatchesIgnoreCase must search within the string rather than match
        // all of it.
        assertTrue(Str.isMatchesIgnoreCase(regex, "company,invoice"));
        assertTrue(Str.isMatchesIgnoreCase(regex, "invoice,company"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "companyinvoice"));
        assertTrue(!Str.isMatchesIgnoreCase(regex, "invoicecompany"));
    }


    public void testGetPostFix() {
        // getPostfix returns the text after the prefix and keeps leading zeros, as in "01".
        assertEquals("2", Str.getPostfix("Salesman2", "Salesman"));
        assertEquals("01", Str.getPostfix("Salesman01", "Salesman"));
        // getPostfixNo parses the postfix as a number, and its prefix match ignores case:
        // "salesman12" against "Salesman" gives 12.
        assertEquals(12, Str.getPostfixNo("salesman12", "Salesman"));
    }

    public void testGetCommonPrefix() {
        assertEquals("commonPrefix", "", Str.getCommonPrefix("", ""));
        assertEquals("no commonPrefix", "", Str.getCommonPrefix("", ""));
    }
}
