/*
 * Turns caption IDs into display text in English or Chinese, and holds a few developer routines
 * that generate Java caption tables from a database table. getCaption is the core lookup. It first
 * remaps customer/vendor-style prefixes using _isAR. It then tries the server map, the user map,
 * and finally the English override map or the Chinese caps() table, falling back to text derived
 * from the ID itself. Language comes from the current session, or from the station ini file when
 * no session exists. The merge, data and length helpers all build on getCaption.
 */
package dynamic.sys.captions;

import dynamic.CaptionsBig5;
import dynamic.sql.Connect;
import dynamic.sql.DasSQLError;
import dynamic.sys.CurrentSession;
import dynamic.sys.SessionSettings;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.encode.Big2Gb;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Captions {
    /**
     * Chinese captions keyed by caption ID; created lazily by caps(), so read it through caps()
     * rather than directly.
     */
    protected static Map<String, String> _caps;
    public static boolean _bilingual = true;
    /**
     * Per-user captions keyed by caption ID; index 0 of each array is English and index 1 is
     * Chinese, as read by getCaption.
     */
    protected static Map<String, String[]> _userCaps;
    /**
     * Server-side captions with the same [English, Chinese] layout; getCaption consults them
     * before the user captions, so they win on any shared ID.
     */
    private static Map<String, String[]> _serverCaps;

    public static void setServerCaps(final Map<String, String[]> hashMap) {
        Captions._serverCaps = hashMap;
    }

    public static Map<String, String[]> getUserCaps() {
        return Captions._userCaps;
    }

    /**
     * Resolves both IDs and joins them with a space only in English, returning a leading "_" so
     * the result can be passed back to getCaption as literal text.
     */
    public static String capIDMerge(final String capID1, final String capID2) {
        return "_" + getCaption(capID1) + (isEnglish() ? " " : "") + getCaption(capID2);
    }

    /**
     * Chooses the receivable side (AR/OR, Customer) or the payable side (AP/PU, Vendor) when
     * getCaption remaps AA, OP and AA000Customer IDs.
     */
    protected static boolean _isAR = true;
    protected static Map<String, String> _engCaps;

    /**
     * English override table; English lookups check only this map before falling back to text
     * derived from the ID, so most English captions come from the ID itself.
     */
    protected static Map<String, String> getEngMap() {
        if (_engCaps == null) {
            _engCaps = new HashMap<String, String>();
            _engCaps.put("AP000Customer", "Vendor");
            _engCaps.put("AP000Receipt", "Payment");

        }
        return _engCaps;
    }


    /**
     * With a session, the session decides; without one, the station ini value is used, "AUTO"
     * counts as English, and any value other than exactly "Y" means Chinese.
     */
    public static boolean isEnglish() {
        if (CurrentSession.isNullSession()) {
            String english;
            english = IniManager.getStringStation("DATA", "ENGLISH", "AUTO");
            if (english.equals("AUTO")) {
                english = "Y";
            }
            return english.equals("Y");
        } else
            return CurrentSession.isEnglish();
    }

    /**
     * Manual check that loads the Big5 table, starts a test session with GB output as the default,
     * and compares lookups against the GB conversion of a Chinese literal.
     */
    public static void main(final String[] args) throws Exception {
        final Map<String, String> captions = new CaptionsBig5();
        Captions.setCaps(captions);
        SessionSettings.setGBDefault(true);
        CurrentSession.startSessionForTesting("OPERATOR");
        final String CHI = "中華";
        final String gbCHI = Big2Gb.translateBig5ToGb(CHI);
        TraceLog.log(gbCHI);
        TraceLog.assertEquals("toGB", gbCHI, Captions.getCaption("_中華", false));
        TraceLog.assertEquals("capItem toGB", gbCHI, Captions.getCaption(new CapItem("Chinese", "中華"), false));
        CurrentSession.getCurrentSession().setEnglish(false);

        TraceLog.log(new SpecString("SS", Cap00.INVOICE, 20).getCaption());

    }

    /**
     * Reads the captions table in ID order and writes put(...) lines into numbered updateCaptionsN
     * methods, followed by an updateCaptions method that calls them all in order.
     */
    @SuppressWarnings("unused")
    private static void createCapsOld() throws DasSQLError, SQLException, IOException {
        final Connection conn = Connect.createConnectionDBF("c:/dynamic/");
        final Statement state = conn.createStatement();
        final ResultSet select = state.executeQuery(" SELECT * FROM captions ORDER BY ID");
        int proc_i, lineCount, procCount;

        final FileWriter writer = new FileWriter("c:/dynamic/logs/jcap.prg");
        lineCount = 0;
        procCount = 0;
        while (select.next()) {
            if (lineCount == 0) {
                writer.write("\tpublic void updateCaptions" + procCount + "(){\r\n");
                procCount++;
            }
            lineCount++;
            String id = select.getString("ID");

            // Keys keep a 3-character code for IDs starting with "0", otherwise 5 characters, then
            // append the English text; for example ID "AR000xx" with English "Invoice" becomes
            // "AR000Invoice".
            if (id.startsWith("0")) {
                id = id.substring(0, 3) + select.getString("mess_eng");
            } else {
                id = id.substring(0, 5) + select.getString("mess_eng");
            }
            // Quotes become single quotes and backslashes are doubled so the text stays a valid
            // Java string literal in the generated source.
            id = id.replace("\"", "\'");
            id = id.replace("\\", "\\\\");
            String chinese = select.getString("mess_chi");
            // Rows with no Chinese text or Chinese starting with "@" are skipped, but they have
            // already been counted in lineCount.
            if (chinese == null || chinese.startsWith("@")) {
                continue;
            }
            chinese = chinese.replace("\"", "\'");
            chinese = chinese.replace("\\", "\\\\");
            writer.write("\t\tput(\"" + id + "\",\"" + chinese + "\");\r\n");
            // Closes the current method after 2001 counted rows, so the next row opens
            // updateCaptions with the next number.
            if (lineCount > 2000) {
                lineCount = 0;
                writer.write("\t}\r\n");
            }

        }
        if (lineCount > 0) {
            writer.write("\t}\r\n");
        }
        // The dispatcher calls every numbered method; procCount equals the number of methods
        // opened.
        writer.write("\tpublic void updateCaptions(){\r\n");
        for (proc_i = 0; proc_i < procCount; proc_i++) {
            writer.write("\t\tupdateCaptions" + proc_i + "();\r\n");
        }
        writer.write("\t}\r\n");
        writer.close();


        conn.close();

        System.out.println("Completed");
    }

    public static void setAr(final boolean set) {
        _isAR = set;
    }

    public static void setUserCaps(final Map<String, String[]> map) {
        _userCaps = map;
    }

    /**
     * Adds to or overwrites entries in the Chinese table; the built-in entries stay unless the
     * same IDs are replaced.
     */
    public static void addFurtherCaps(final Map<String, String> map) {
        caps().putAll(map);
    }

    public static void addFurtherCap(final String capID, final String capChi) {
        caps().put(capID, capChi);
    }

    /**
     * Merges into the existing table rather than replacing it, so built-in entries survive unless
     * the given map has the same IDs.
     */
    public static void setCaps(final Map<String, String> caps) {
        caps().putAll(caps);
    }

    /**
     * The first call builds a CaptionsTemp, which fills itself with built-in entries in its
     * constructor.
     */
    public static Map<String, String> caps() {
        if (_caps == null) {
            _caps = new CaptionsTemp();
        }
        return _caps;
    }

    /**
     * Keeps the first character and turns later spaces into underscores, e.g. "000Job Sheet"
     * becomes "000Job_Sheet"; null or length-1 input gives "_".
     */
    public static String normalise(final String capID) {
        if (capID != null && capID.length() > 1) {
            return capID.substring(0, 1) + capID.substring(1).replace(' ', '_');
        }
        return "_";
    }

    /**
     * Inverse of normalise: keeps the first character and turns later underscores into spaces;
     * null or length-1 input gives "_".
     */
    public static String underToSpace(final String capID) {
        if (capID != null && capID.length() > 1) {
            return capID.substring(0, 1) + capID.substring(1).replace('_', ' ');
        }
        return "_";
    }

    public static String wgetCaption(final String capID) {
        return getCaption(capID, isEnglish());
    }



    public static String wgetCaption(final CapItem capID) {

        return getCaption(capID.getCapID(), isEnglish());
    }

    /**
     * When the session shows caption IDs, the raw ID is returned untranslated so screens display
     * their keys.
     */
    public static String getCaption(final CharSequence capID) {
        if (CurrentSession.isNullSession() || !CurrentSession.getCurrentSession().isEnabledShowCapID())
            return getCaption(capID, isEnglish());
        else
            return capID.toString();

    }

    /**
     * An empty ID yields "UNDEFINED"; otherwise the ID is remapped, then tried as-is, with
     * underscores and with spaces against each source in turn.
     */
    public static String getCaption(final CharSequence capID0, final boolean isEnglish) {
        String capIDReal;
        String capIDNormalised;
        if (Str.empty(capID0)) {
            return "UNDEFINED";
        }
        final String capID = capID0.toString();
        // A leading "_" marks literal text: the rest is returned unchanged, which is how merged or
        // prebuilt captions pass through.
        if (capID.startsWith("_")) {
            return capID.substring(1);
        }
        capIDReal = new String(capID);
        // Checked before the AA prefix so this ID maps to "000Customer" or "000Vendor" rather than
        // AR000Customer or AP000Customer.
        if (capID.equalsIgnoreCase("AA000Customer")) {
            capIDReal = _isAR ? "000Customer" : "000Vendor";
        } else if (capID.startsWith("AA")) {

            // With _isAR false, "AA000Sales Order" becomes "AP000Sales Order", then is tried as
            // "AP000Sales_Order" and "AP000Sales Order".
            capIDReal = (_isAR ? "AR" : "AP") + capID.substring(2);
        } else if (capID.startsWith("OP")) {
            capIDReal = (_isAR ? "OR" : "PU") + capID.substring(2);
        } else {
            capIDReal = capID;
        }
        capIDNormalised = normalise(capIDReal);
        final String capIDWithSpace = underToSpace(capIDReal);
        // The first matching array decides; a null text in the chosen language returns "" rather
        // than falling through to later sources.
        if (_serverCaps != null) {
            for (final String capIDTry : new String[] { capIDReal, capIDNormalised, capIDWithSpace }) {
                final String captions[] = _serverCaps.get(capIDTry);
                if (captions != null) {
                    String caption = captions[isEnglish ? 0 : 1];
                    if (caption == null) {
                        return "";
                    } else {
                        return caption.trim();
                    }
                }
            }
        }

        // A matching user entry returns its text untrimmed, and without the null check that the
        // server branch makes.
        if (_userCaps != null) {

            for (final String capIDTry : new String[] { capIDReal, capIDNormalised, capIDWithSpace }) {
                final String captions[] = _userCaps.get(capIDTry);
                if (captions != null) {
                    TraceLog.log("User cap obtained: " + captions[0] + "//" + captions[1]);
                    return captions[isEnglish ? 0 : 1];
                }
            }
        }

        // English checks only the override map; Chinese checks the caps() table, and a missed ID
        // falls through to the derived text below.
        for (final String capIDTry : new String[] { capIDReal, capIDNormalised, capIDWithSpace }) {
            if (isEnglish) {
                final String caption = getEngMap().get(capIDTry);
                if (caption != null) {
                    return caption.trim();
                }
            } else {
                final String caption = caps().get(capIDTry);
                if (caption != null) {
                    // Converts Big5 text to GB only when it is Chinese and a GB session exists;
                    // the converted text is not trimmed.
                    if (!isEnglish && Str.isChinese(caption) && !CurrentSession.isNullSession() && CurrentSession.getCurrentSession().isGB()) {
                        return Big2Gb.translateBig5ToGb(caption);
                    } else
                        return caption.trim();
                }
            }
        }
        // Final fallback: the English text is derived from the normalised ID by CapID, whatever
        // the requested language.
        final CapID capObj = new CapID(capIDNormalised);
        return capObj.getEnglish().trim();

    }

    /**
     * Appends ": data" after the caption unless data is empty, in which case only the caption is
     * returned.
     */
    public static String getCaption(final CharSequence capID, final Object data) {
        if (Str.empty(data)) {
            return getCaption(capID);
        }
        return getCaption(capID) + ": " + data;
    }

    /**
     * Resolves the caption in the given language, then adds "_" so the outer getCaption passes it
     * through as literal text before the data is appended.
     */
    public static String getCaption(final CharSequence capID, final Object data, final boolean isEnglish) {
        return getCaption("_" + getCaption(capID, isEnglish), data);

    }

    /**
     * Prefixes "_" so the merged text can be used as a caption ID that getCaption returns
     * unchanged.
     */
    public static String mergeID(final CharSequence capID1, final CharSequence capID2) {
        return "_" + merge(capID1, capID2);
    }

    /**
     * English joins the two captions with a space; Chinese joins them directly in the same order.
     */
    public static String merge(final CharSequence capID1, final CharSequence capID2) {
        if (isEnglish()) {
            return getCaption(capID1.toString()) + " " + getCaption(capID2.toString());
        } else {
            return getCaption(capID1.toString()) + getCaption(capID2.toString());
        }
    }

    public static String mergeReverseID(final CharSequence capID1, final CharSequence capID2) {
        return "_" + mergeReverse(capID1, capID2);
    }

    /**
     * English keeps the order capID1 then capID2, but Chinese puts capID2 first with no space.
     */
    public static String mergeReverse(final CharSequence capID1, final CharSequence capID2) {
        if (isEnglish()) {
            return getCaption(capID1.toString()) + " " + getCaption(capID2.toString());
        } else {
            return getCaption(capID2.toString()) + getCaption(capID1.toString());
        }
    }

    public static String capData(final CharSequence capID, final Object data) {
        if (Str.empty(data)) {
            return Captions.getCaption(capID);
        }
        return Captions.getCaption(capID) + ": " + data;
    }

    public static String capDataID(final CharSequence capID, final Object data) {
        return "_" + Captions.getCaption(capID, data);
    }

    /**
     * Largest width across both languages, so a field sized with it fits either language.
     */
    public static int getMaxLength(final String capID) {
        return Math.max(getCaptionLen(capID, true), getCaptionLen(capID, false));
    }

    public static int getCaptionLen(final String capID) {
        return getCaptionLen(capID, isEnglish());
    }

    /**
     * For multi-line captions the widest line is returned; for example "Unit<br>Price" is measured
     * as the larger of "Unit" and "Price".
     */
    public static int getCaptionLen(final String capID, final boolean isEnglish) {
        if (capID == null) {
            return 0;
        }
        final String caption = getCaption(capID, isEnglish);
        if (caption == null) {
            return 0;
        }
        // Only the first tag found in the caption is used to split it; a caption containing both
        // tags is split on the first one in this array.
        final String lfTags[] = new String[] { CapItem.PRN_LINEFEED, "<br>" };
        for (final String lfTag : lfTags) {
            if (caption.indexOf(lfTag) >= 0) {
                final Set<String> caps = new HashSet<String>();
                for (final String split : caption.split(lfTag)) {
                    caps.add(split);
                }
                int maxLength = 0;
                for (final String cap : caps) {
                    maxLength = Math.max(maxLength, Str.printLength(cap));
                }

                return maxLength;
            }
        }
        return Str.printLength(caption);
    }

    /**
     * Reads the captions table, groups rows by a two-letter class suffix derived from their ID,
     * and writes one Cap<suffix> constants class per group plus the CaptionsBig5 method bodies.
     */
    private static void createCapsNew() throws Exception {
        final Connection conn = Connect.createConnectionDBF("c:/dynamic/");
        final Statement state = conn.createStatement();
        final ResultSet select = state.executeQuery(" SELECT * FROM captions ORDER BY ID");
        CapItemInternal capItem;
        ArrayList<CapItemInternal> capItems;
        // Rows whose uppercased ID starts with any of these prefixes are left out of every group.
        String prefixs[] = "BA,A2,DL,DI,DH,DE,DA,UN,VD,WK,TL,TH,ST,PL,PA,P0,HW,GR,FO,FI,FF".split(",");

        String postfix;
        final LinkedHashMap<String, ArrayList<CapItemInternal>> ledgerMaps = new LinkedHashMap<String, ArrayList<CapItemInternal>>();

        String chinese;
        while (select.next()) {
            chinese = select.getString("mess_chi");
            String english = select.getString("mess_eng");
            if (english == null || chinese == null || chinese.startsWith("@")) {
                continue;
            }
            capItem = new CapItemInternal(select.getString("ID").trim(), english.trim(), chinese.trim());
            postfix = null;

            // Excludes comment IDs ("//"), "@@@" IDs, the listed prefixes, and rows whose Chinese
            // starts with ">>AR" or ">>OR"; a null suffix means the row is dropped.
            if (!capItem.getID().startsWith("//") && !strStartsWiths(capItem.getID().toUpperCase(), prefixs) && !capItem.getID().startsWith("@@@") && !capItem.getChinese().startsWith(">>AR") && !capItem.getChinese().startsWith(">>OR")) {
                if (capItem.getID().startsWith("IM")) {
                    postfix = "HH";
                } else if (capItem.getID().startsWith("0") || capItem.getID().startsWith("TX") || capItem.getID().startsWith("SR000")) {
                    postfix = "00";
                } else if (capItem.getID().startsWith("WL000")) {
                    postfix = "PJ";
                } else if (capItem.getID().startsWith("SP") || capItem.getID().startsWith("SH") || capItem.getID().startsWith("SF")) {
                    postfix = "IN";
                } else if (capItem.getID().startsWith("EX")) {
                    postfix = "MN";
                } else if (capItem.getID().startsWith("A1")) {
                    postfix = "AD";
                } else {
                    // Any other ID uses its own first two characters, e.g. "PO000Order" goes to
                    // group "PO".
                    postfix = capItem.getID().substring(0, 2);
                }
            }
            if (postfix != null) {
                postfix = postfix.toUpperCase();

                // LinkedHashMap keeps groups in first-seen ID order, so the generated classes and
                // methods follow the table order.
                if (ledgerMaps.containsKey(postfix)) {
                    capItems = ledgerMaps.get(postfix);
                } else {
                    capItems = new ArrayList<CapItemInternal>();
                    ledgerMaps.put(postfix, capItems);
                }
                // An item whose constant name matches an earlier one in the group, ignoring case,
                // is dropped, so each generated class has unique constant names.
                if (!capItemsContains(capItems, capItem)) {
                    capItems.add(capItem);
                }
            }

        }

        select.close();
        conn.close();
        for (final String capPostFix : ledgerMaps.keySet()) {
            createCapDefine_java(capPostFix, ledgerMaps.get(capPostFix));
        }
        createCaptionsBig5_java(ledgerMaps);
        System.out.println("Completed");
    }

    /**
     * Writes a class with one String constant per item; the generated getCaptions builds no
     * entries, since its put line is written as a comment, and returns an empty map.
     */
    private static void createCapDefine_java(final String capPostFix, final ArrayList<CapItemInternal> list) throws IOException {
        final String className = "Cap" + capPostFix;
        TestLog.nlog("ClassName:" + className);
        final File classFile = new File("c:/dynamic/logs/" + className + ".java");
        FileUtilities.delete(classFile.getPath());
        final FileWriter fw = new FileWriter(classFile);
        fw.write("package dynamic.captions;\r\n\r\nimport java.util.HashMap;\r\nimport java.util.Map;\r\n\r\npublic final class " + className + "{\r\n");
        for (final CapItemInternal item : list) {
            fw.write("\tpublic static String " + item.getJavaConstantName() + "=" + "\"" + item.getJavaID() + "\"" + ";\r\n");
        }
        fw.write("\tpublic static Map<String,String> getCaptions(){\r\n\t\tMap<String,String> map=new HashMap<String,String>();\r\n\r\n");
        fw.write("\t\t//map.put(CapID,Chinese);\r\n");
        fw.write("\t\treturn map;\r\n\t}\r\n");
        fw.write("}\r\n");
        fw.close();
    }

    /**
     * Writes only method bodies with no class header, one private updateCaptions<suffix> per group
     * plus a public updateCaptions calling them in the map's order.
     */
    private static void createCaptionsBig5_java(final HashMap<String, ArrayList<CapItemInternal>> ledgerMaps) throws IOException {
        TestLog.log("CaptionsBig5");
        final File classFile = new File("c:/dynamic/logs/CaptionsBig5.java");
        FileUtilities.delete(classFile.getPath());
        final FileWriter fw = new FileWriter(classFile);
        for (final String capPostFix : ledgerMaps.keySet()) {
            final ArrayList<CapItemInternal> list = ledgerMaps.get(capPostFix);
            fw.write("\tprivate void updateCaptions" + capPostFix + "(){\r\n");
            for (final CapItemInternal item : list) {
                fw.write("\t\tput(\"" + item.getJavaID() + "\",\"" + item.getJavaChinese() + "\");\r\n");
            }
            fw.write("\t}\r\n");

        }
        fw.write("\tpublic void updateCaptions(){\r\n");
        for (final String prefix : ledgerMaps.keySet()) {
            fw.write("\t\tupdateCaptions" + prefix + "();\r\n");
        }
        fw.write("\t}\r\n");

        fw.close();

    }

    /**
     * True if str starts with any prefix; an empty array gives false.
     */
    private static boolean strStartsWiths(final String str, final String[] strPrefixs) {
        for (final String prefix : strPrefixs) {
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan comparing constant names without regard to case, so each insert costs time
     * proportional to the group size.
     */
    private static boolean capItemsContains(final ArrayList<CapItemInternal> capItems, final CapItemInternal capItem) {
        for (final CapItemInternal item : capItems) {
            if (item.getJavaConstantName().equalsIgnoreCase(capItem.getJavaConstantName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing without a session, so isEnglish then keeps following the station ini setting.
     */
    public static void setEnglish(final boolean english) {
        if (!CurrentSession.isNullSession())
            CurrentSession.getCurrentSession().setEnglish(english);

    }

}
