/*
 * Lists installed font family names and tests whether a font is fixed-pitch by comparing character
 * widths. listFontsName reads family names from the local GraphicsEnvironment and, when asked,
 * keeps only the fonts that isSameCharSize accepts; listFonts wraps that set in a Fill. There are
 * two width checks. One measures glyph advances of a sample string through a glyph vector. The
 * other compares FontMetrics widths against the maximum advance. The test methods run these checks
 * over the two static name arrays and report through TestLog.
 */
package dynamic.sys;

import dynamic.sys.fill.Fill;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EnvironmentData_Fonts {

    /**
     * Family names that the test methods expect to be reported as fixed-pitch; _notFixedPitchFonts
     * holds the names expected to fail the check.
     */
    private static final String[] _fixedPitchFonts = {"Courier New", "BatangChe", "Wingdings"};
    private static final String[] _notFixedPitchFonts = {"Arial", "Times New Roman", "Gautami"};

    @SuppressWarnings("unused")
    public static void main(String[] args) {
        LogObjs.traceLog().logArray("Fonts", listFontsName(false));
    }

    public static List<String> listFontsChinese() {
        return listFonts("zh");
    }

    public static List<String> listFonts(String encoding) {
        return new ArrayList<String>();
    }

    /**
     * Gives one Fill item per family name, in the set's order.
     */
    public static Fill listFonts(boolean sameSizeCharsOnly) {
        final Fill fill = new Fill();
        final Set<String> fonts = listFontsName(sameSizeCharsOnly);
        for (String fontName : fonts) {
            fill.addFillItem(fontName);
        }
        return fill;
    }

    /**
     * Synchronized on the class, so concurrent callers run one at a time. The LinkedHashSet keeps
     * the environment's order and drops any repeated name.
     */
    static synchronized public Set<String> listFontsName(boolean sameSizeCharsOnly) {
        Set<String> fonts = new LinkedHashSet<String>();
        final String fontlist[] = GraphicsEnvironment
                .getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        if (!sameSizeCharsOnly)
            for (String fontName : fontlist) {
                fonts.add(fontName);
            }
        else
            for (String fontName : fontlist) {
                // Font.decode with a bare family name gives a plain font at the default size, and
                // only the width check decides whether the name is kept.
                Font font = Font.decode(fontName);
                if (isSameCharSize(font)) {
                    fonts.add(fontName);
                }
            }
        return fonts;
    }

    public static boolean isSameCharSize(java.awt.Font font,
                                         String checkString) {
        // A string of zero or one character has nothing to compare against, so it counts as same
        // size without any rendering.
        if (checkString.length() <= 1) return true;
        boolean isSameCharSize = true;

        // The image only supplies a Graphics2D whose FontRenderContext is used to lay out the
        // glyph vector; its 500x600 size does not affect the advances.
        BufferedImage bi = new BufferedImage(500, 600,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        g2.setFont(font);
        FontRenderContext frc = g2.getFontRenderContext();
        StringCharacterIterator sci = new StringCharacterIterator(checkString);
        GlyphVector gv = font.createGlyphVector(frc, sci);
        int beginIndex = sci.getBeginIndex();
        int endIndex = sci.getEndIndex();
        // The first glyph's advance is the reference, and every later glyph must match it exactly
        // as a float.
        GlyphMetrics metrics = gv.getGlyphMetrics(beginIndex);
        float baseAdvance = metrics.getAdvance();
        TestLog.nlog("baseAdvance=" + baseAdvance);
        // sci starts at index 0, so glyph and character indexes line up; for the 62-character
        // sample this checks glyphs 1 to 61. The loop does not stop at the first mismatch, so
        // every advance is logged.
        for (int glyph_i = 1; glyph_i < endIndex; glyph_i++) {
            metrics = gv.getGlyphMetrics(glyph_i);
            float cmpAdvance = metrics.getAdvance();
            TestLog.nlog(sci.setIndex(glyph_i) + ":  cmpAdvance=" + cmpAdvance);
            if (cmpAdvance != baseAdvance) {
                isSameCharSize = false;
            }
        }
        return isSameCharSize;
    }

    public static boolean isSameCharSize(java.awt.Font font) {
        // The sample holds lower-case letters, upper-case letters and digits; a single differing
        // advance among them makes the font count as proportional.
        String
                sampleChars = "abcdefghijklmnopkrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        return isSameCharSize(font, sampleChars);
    }

    /**
     * Expects true for every name in _fixedPitchFonts and false for every name in
     * _notFixedPitchFonts, using the 62-character sample check.
     */
    public static void test01_IsSameCharSize() {
        TestLog.log("testIsSameCharSizeIW====fixPitchFonts=============");
        for (String fontName : _fixedPitchFonts) {
            java.awt.Font fixedPitchFont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(true),
                    Boolean.valueOf(isSameCharSize(fixedPitchFont)));
        }
        TestLog.log("testIsSameCharSizeIW====nofixPitchFonts=============");
        for (String fontName : _notFixedPitchFonts) {
            java.awt.Font notFixedPitchfont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(false),
                    Boolean.valueOf(isSameCharSize(notFixedPitchfont)));
        }
    }

    /**
     * Compares only the two glyphs i and W, which usually differ widely in proportional fonts, so
     * this is a cheaper form of the same test.
     */
    public static boolean isSameCharSizeIW(java.awt.Font font) {
        String str = "iW";
        return isSameCharSize(font, str);
    }

    /**
     * Same expectations as test01, but using the two-character iW check.
     */
    public static void test02_IsSameCharSizeIW() {
        TestLog.log("testIsSameCharSizeIW====fixPitchFonts=============");
        for (String fontName : _fixedPitchFonts) {
            java.awt.Font fixedPitchFont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(true),
                    Boolean.valueOf(isSameCharSizeIW(fixedPitchFont)));
        }
        TestLog.log("testIsSameCharSizeIW====nofixPitchFonts=============");
        for (String fontName : _notFixedPitchFonts) {
            java.awt.Font notFixedPitchfont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(false),
                    Boolean.valueOf(isSameCharSizeIW(notFixedPitchfont)));
        }
    }

    /**
     * Same expectations again, this time checked through isSameCharSize_useFontMetrics.
     */
    public static void test02_isSameCharSize_UseFontMetric() {
        TestLog
                .log("test02_isSameCharSize_UseFontMetric====fixPitchFonts=============");
        for (String fontName : _fixedPitchFonts) {
            java.awt.Font fixedPitchFont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(true),
                    Boolean.valueOf(isSameCharSize_useFontMetrics(fixedPitchFont)));
        }
        TestLog
                .log("test02_isSameCharSize_UseFontMetric====nofixPitchFonts=============");
        for (String fontName : _notFixedPitchFonts) {
            java.awt.Font notFixedPitchfont = java.awt.Font.decode(fontName);
            TestLog.assertEquals(fontName, Boolean.valueOf(false),
                    Boolean.valueOf(isSameCharSize_useFontMetrics(notFixedPitchfont)));
        }
    }

    /**
     * A font counts as fixed-pitch only if every entry from getWidths, which covers the first 256
     * character codes, equals getMaxAdvance. The first width that differs, for example 5 against a
     * maximum of 10, returns false at once.
     */
    private static boolean isSameCharSize_useFontMetrics(java.awt.Font font) {
        java.awt.FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
                font);
        int maxAdvanceWidth = fm.getMaxAdvance();
        TestLog.nlog("Max advance:" + maxAdvanceWidth);
        int advanceWidth[] = fm.getWidths();
        for (int width_j = 0; width_j < advanceWidth.length; width_j++) {
            TestLog.nlog(width_j + " width:" + advanceWidth[width_j]);
            if (advanceWidth[width_j] != maxAdvanceWidth) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs the attribute map of the logical Monospaced font under an empty label.
     */
    public static void logFontAttributes() {
        Font font = Font.decode("Monospaced");
        TestLog.logArray("", font.getAttributes());
    }
}
