/*
 * Resolves font names to font files for PDF output built with the com.lowagie BaseFont API. On
 * first use it scans the system fonts directory, reads the Windows Unicode name-table entries of
 * each file and caches a name-to-file map. Lookups go through that map using exact,
 * case-insensitive and prefix matching, and can fall back to a preferred automatic font.
 * listPDFFonts narrows the environment's font list to the names that resolve to a file and caches
 * that list. createFont turns a resolved file name into a BaseFont with Identity-H encoding.
 */
package dynamic.sys;

import com.lowagie.text.pdf.BaseFont;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PDF_FontsUtilities {

	// impl ===================================================
	public static String getAutoFont() {

		String[] fonts = {
				"細明體",
				"新細明體",
				"simhei",
				"Courier New",
				"Times New" };

		// The order of this list sets the preference: the first name found as a key in the font
		// map is returned.
		fonts = new String[] {
				"新細明體",
				"細明體",
				"simhei",
				"Courier New",
				"Times New" };

		for (String autoFont : fonts) {

			if (getFontMap().get(autoFont) != null) {
				return autoFont;
			}
		}

		// fall back to the first known font
		for (String font : getFontMap().keySet()) {
			// Returns the first key in insertion order, which is the first name registered during
			// the scan; null results only when the map is empty.
			return font;
		}

		return null;
	}

	// =========================================================================
	public static BaseFont createFont(String ttcFile, boolean embedded) {

		final boolean isHorizontal = true;

		// ttcFile is a bare file name as stored in the font map, so the fonts directory is
		// prefixed here.
		ttcFile = fontsDir() + ttcFile;

		try {

			// enumerateTTCNames throws for files that are not TrueType collections, and the empty
			// catch lets those paths through unchanged. For a collection with more than one face,
			// ',0' selects the first face.
			String ttcNames[] = BaseFont.enumerateTTCNames(ttcFile);

			if (ttcNames.length > 1) {

				ttcFile = ttcFile + ",0"; // only need first
			}

		} catch (Exception ex) {

		}

		try {

			// Identity-H is the horizontal Unicode CMap encoding, and isHorizontal is fixed, so
			// vertical text is never produced. Any failure is printed and returns null, so callers
			// must check the result.
			return BaseFont.createFont(ttcFile, (isHorizontal ? "Identity-H" : "Identity-V"),
					embedded);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// =========================================================================
	public static String fontsDir() {

		if (SystemParameters.isWindows()) {
			return System.getenv("windir") + "/fonts/";

		} else {
			return "/usr/share/fonts";
		}
	}

	// =========================================================================
	private static Map<String, String> _fontMap;

	// =========================================================================
	public static Map<String, String> getFontMap() {

		// Built lazily on the first call. When the scan fails, initFontsAll returns null and the
		// field stays null, so the next call scans again and each failing call gets a new empty
		// map.
		if (_fontMap == null) {
			_fontMap = initFontsAll();
		}

		return _fontMap != null ? _fontMap : new LinkedHashMap<String, String>();
	}

	// =========================================================================
	public static String getTTCFileNameByFontName(String fontName) {

		// font may not exist
		String fontFile = getTTCFileNameByFontNameInternal(fontName);

		if (fontFile != null) {
			return fontFile;
		}

		// use auto font
		String autoFont = getAutoFont();

		// theoretically should find the auto font
		String autoFontFile = autoFont == null ? null : getTTCFileNameByFontNameInternal(autoFont);

		// Null when neither the requested name nor the automatic font resolves, for example when
		// no font files were found.
		return autoFontFile;
	}

	// =========================================================================
	private static String getTTCFileNameByFontNameInternal(String fontName) {

		String file = getFontMap().get(fontName);

		if (file != null) {
			return file;
		}

		// ================================
		// not found
		// ================================

		boolean isEnglishFontName = !Str.isChinese(fontName);

		// Only names that Str.isChinese does not flag are upper-cased and matched
		// case-insensitively; all other names are compared as given.
		if (isEnglishFontName) {

			fontName = fontName.toUpperCase();
		}

		// Iteration follows LinkedHashMap insertion order, so when several keys match, the one
		// from the earliest scanned file wins. Example: 'arial' becomes 'ARIAL' and matches the
		// key 'Arial' here.
		for (Map.Entry<String, String> entry : getFontMap().entrySet()) {

			// exact match
			if (isEnglishFontName && entry.getKey().equalsIgnoreCase(fontName)) {
				return entry.getValue();
			}
		}

		// Second pass, prefix match: 'ARIAL' matches 'Arial Bold' when no exact key exists. It
		// runs after the exact pass so that a longer name earlier in the map never shadows an
		// exact one.
		for (Map.Entry<String, String> entry : getFontMap().entrySet()) {

			if (isEnglishFontName) {

				if (entry.getKey().toUpperCase().startsWith(fontName)) {
					return entry.getValue();
				}

				continue;
			}

			if (entry.getKey().startsWith(fontName)) {
				return entry.getValue();
			}
		}

		return null;
	}

	// =========================================================================
	private static Map<String, String> initFontsAll() {

		String winDir = fontsDir();

		String[] fontFiles2;

		if (SysUtilities.isWindows()) {

			// File.list returns bare file names, or null when the directory is missing or
			// unreadable.
			fontFiles2 = new File(winDir).list();

		} else {

			fontFiles2 = ArrayUtilities.listToArray(FileUtilities.listFiles(winDir, null));
		}

		if (fontFiles2 == null) {
			LogObjs.errorsLog().log("Font files not found: ");
			// Returning null leaves the cache unset in getFontMap, which then substitutes an empty
			// map.
			return null;
		}

		TestLog.nlogArray("Font files from Window directory: " + winDir, fontFiles2);

		Map<String, String> map = new LinkedHashMap<>();

		for (String file : fontFiles2) {
			initFont1(file, map);
		}

		return map;
	}

	// =========================================================================
	private static void initFont1(String file, Map<String, String> map) {

		// has many font names in one
		try {
			// This call succeeds only for TrueType collections, and then the first face is read
			// through the ',0' suffix. The plain name is tried afterwards as well, and failures in
			// either attempt are skipped silently.
			BaseFont.enumerateTTCNames(fontsDir() + file);

			initFont1_Variations(file + ",0", map);

		} catch (Exception ex) {
		}

		initFont1_Variations(file, map);
	}

	// ==========================================================================
	private static void initFont1_Variations(String file, Map<String, String> map) {
		try {

			// Each row is {platformID, encodingID, languageID, name}. Rows with platform 3 and
			// encoding 1 are the Windows Unicode entries.
			String[][] names = BaseFont.getFullFontName(fontsDir() + file, "Cp1252", null);

			for (String[] nameEntry : names) {

				if (nameEntry[0].equals("3") && nameEntry[1].equals("1")) {

					String orgFile;

					if (file.indexOf(",") > -1) {
						orgFile = file.split(",")[0];

					} else {
						orgFile = file;
					}

					// Each matching language row adds one key, so a font can be registered under
					// several localized names that point to the same file, and a later file with
					// the same name replaces an earlier one. The ',0' suffix is stripped, so
					// 'x.ttc,0' is stored as 'x.ttc', and createFont adds it back.
					map.put(nameEntry[3], orgFile);
				}
			}

		} catch (Exception ex) {
		}
	}

	// =========================================================================
	private static Fill _pdfFonts;

	// =========================================================================
	public static synchronized Fill listPDFFonts() {

		// Cached after the first build; synchronized so that concurrent first calls build the list
		// only once.
		if (_pdfFonts != null) {
			return _pdfFonts;
		}

		long startTime = System.currentTimeMillis();
		Fill list = new Fill();

		String[] excludes = {};

		getFontMap(); // this populates the font map

		// Only environment fonts that resolve through the internal lookup are kept. The
		// automatic-font fallback is not used here, so names that do not resolve are dropped.
		for (FillItem item : EnvironmentData_Fonts.listFonts(true)) {

			String fontName = item.getTrim();

			if (ArrayUtilities.contains(excludes, item.getTrim())) {
				continue;
			}

			String fontFile = getTTCFileNameByFontNameInternal(fontName);

			if (fontFile != null) {
				list.add(item);
			}
		}

		// Loaded fonts and elapsed time are logged only outside developer mode.
		if (!SystemParameters.isDeveloperMode()) {
			LogObjs.infoLog().logArray("Loaded PDF Fonts", list);
			LogObjs.infoLog().logFurther("");
			LogObjs.infoLog().logFurther("Time elapsed", (System.currentTimeMillis() - startTime)
					+ " ms");
		}

		_pdfFonts = list;
		return _pdfFonts;
	}

	// =========================================================================
	static void log() {

		// Logs every cached PDF font with the file it resolves to.
		Fill list = listPDFFonts();

		TestLog.nlog("PDF Fonts: " + list.size());

		for (Object font : list.getValues()) {

			TestLog.nlogFurther(font.toString() + " => "
					+ getTTCFileNameByFontNameInternal(font.toString()));
		}
	}

	// =========================================================================
	static void nlog() {
	}

	// =========================================================================
	public static void main(String[] args) {

		initFontsAll();

		TestLog.log("*** AUTO font: " + getAutoFont());
	}

	// =========================================================================
	public static void verifyFont(String fontName) throws DasError {

		// Uses the internal lookup, so a missing font fails here instead of falling back to the
		// automatic font.
		String fontFile = getTTCFileNameByFontNameInternal(fontName);

		if (Str.empty(fontFile)) {
			throw new DasError(
					new ErrorItem(0, "Font not supported", "字型不支持"), fontName);
		}
	}

	/**
	 * Diagnostic that logs the map size and the file each environment font resolves to, printing
	 * null for names that do not resolve.
	 */
	static void verifySystemFonts() {

		TestLog.log("Font map: " + getFontMap().size());

		Fill listFonts = EnvironmentData_Fonts.listFonts(true);

		for (FillItem item : listFonts) {

			TestLog.log("font: " + item.getTrim() + "  => "
					+ getTTCFileNameByFontNameInternal(item.getTrim()));
		}
	}
}
