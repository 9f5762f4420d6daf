/*
 * Builds a block of script text for a page out of fixed slices of one static string, _jsText,
 * which the static initializer fills once when the class loads. Per-field checks are appended to
 * _checkData by the constructor, addCheck, addCheck_Back, addAdditionalCheck and the numeric and
 * min-width helpers. Named functions go into _functions_Out, where addFunction_Out upper-cases
 * each key and keeps the first body stored under it. toString emits a header built from the page
 * object, the user ID and the submit-once setting, then every stored function, then the
 * accumulated checks. Two static helpers build confirm-dialog link and URL text without needing an
 * instance.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecTime24;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CopyOfJScript implements Scripts {

    public static final String CONFIRM_DIALOG = "confirmDialog";
    /**
     * Optional; toString adds it to the bottom header only when Str.empty reports it as non-empty.
     */
    private String _userID;
    /**
     * Check text in call order, seeded by the constructor and only ever appended to, so checks
     * come out in the order they were added.
     */
    private StringBuffer _checkData;
    /**
     * Function bodies by key. addFunction_Out upper-cases keys, addScriptLonely uses random keys
     * and addFunctions keys some entries by their own body; as a HashMap it does not keep
     * insertion order.
     */
    private Map<String, String> _functions_Out;
    /**
     * Starts true in the constructor; when true, toString puts slice 29304–29492 before the
     * closing text.
     */
    private boolean _submitOnceOnly;
    /**
     * May stay null; toString reads it only to prefix the page object's text to the header.
     */
    private JScriptObj _scriptObj;
    /**
     * Source of every slice in this class; because the highest end index used is 29492, it must be
     * at least that long.
     */
    private static String _jsText;

    /**
     * Result is slice 4–30, the caption looked up for questionCaption, slice 1–2, slice 2–4,
     * destination, slice 1–2 and slice 0–1, wrapped in an HtmlLink that is flagged as a script
     * link.
     */
    public static HtmlLink wgetLinkConfirmDialog(String fileID, String questionCaption, String destination) {
        String scriptText = new StringBuilder(_jsText.substring(4, 30)).append(Captions.getCaption(questionCaption)).append(_jsText.substring(1, 2)).append(_jsText.substring(2, 4)).append(destination).append(_jsText.substring(1, 2)).append(_jsText.substring(0, 1)).toString();
        HtmlLink hl = new HtmlLink(fileID, scriptText);
        hl.setIsScriptLink();
        return hl;
    }

    /**
     * Same caption and destination framing as the link variant but opening with slice 36–70; after
     * the destination it adds slice 34–36, the caption for question and slice 30–34, and it
     * returns plain text rather than a link.
     */
    public static String wgetURLConfirmDialog(String question, String questionCaption, String destination) {
        return new StringBuilder(_jsText.substring(36, 70)).append(Captions.getCaption(questionCaption)).append(_jsText.substring(1, 2)).append(_jsText.substring(2, 4)).append(destination).append(_jsText.substring(1, 2)).append(_jsText.substring(34, 36)).append(Captions.getCaption(question)).append(_jsText.substring(30, 34)).toString();
    }

    public void setJScriptObj(JScriptObj sc) {
        _scriptObj = sc;
    }

    /**
     * Every later check follows the prefix formed by slice 82–108 and then slice 70–82.
     */
    public CopyOfJScript(char btnName) {
        _submitOnceOnly = true;
        _checkData = new StringBuffer();
        _checkData.append(_jsText.substring(82, 108));
        _checkData.append(_jsText.substring(70, 82));
        _functions_Out = new HashMap<>();
    }

    /**
     * Appended verbatim with no separator, so the caller must pass a complete fragment.
     */
    public void addAdditionalCheck(String allowClick) {
        _checkData.append(allowClick);
    }

    /**
     * The edit name is inserted twice; several slices overlap, e.g. 109–111 and 109–119 both start
     * at 109.
     */
    private String additionalCheckTime(String editName) {
        return new StringBuilder(_jsText.substring(194, 200)).append(editName).append(_jsText.substring(186, 194)).append(_jsText.substring(162, 186)).append(_jsText.substring(129, 162)).append(_jsText.substring(109, 111)).append(editName).append(_jsText.substring(119, 129)).append(_jsText.substring(109, 119)).append(_jsText.substring(108, 109)).toString();
    }

    /**
     * Only edit, combo and edit-pair specs get checks; any other spec returns with nothing
     * changed. Each check has the form prefix slice, spec name, slice 2–4, caption, slice 215–219,
     * then a body and the closing slice 200–204. Example: a numeric spec with blanks and negatives
     * both disallowed appends four checks, with prefixes 693–706, 680–693, 652–668 and 219–236,
     * and registers one function.
     */
    public void addCheck(DasSpec spec) {
        if (!spec.isEditType() && !spec.isComboType() && !spec.isEditPairType()) {
            return;
        }
        if (spec._allowBlank == false) {
            _checkData.append(new StringBuilder(_jsText.substring(693, 706)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
            _checkData.append(_jsText.substring(668, 680));
            _checkData.append(_jsText.substring(200, 204));
        }
        // A numeric spec that disallows blanks gets the general blank check above and a second one
        // with prefix 680–693 here.
        if (spec.isNumeric()) {
            if (spec._allowBlank == false) {
                _checkData.append(new StringBuilder(_jsText.substring(680, 693)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
                _checkData.append(_jsText.substring(668, 680));
                _checkData.append(_jsText.substring(200, 204));
            }
            _checkData.append(new StringBuilder(_jsText.substring(652, 668)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
            _checkData.append(_jsText.substring(204, 215));
            _checkData.append(_jsText.substring(200, 204));
            // Registered under key slice 225–235; since addFunction_Out keeps the first body, many
            // numeric fields store it only once.
            if (spec._allowNegative == false) {
                addFunction_Out(_jsText.substring(225, 235), _jsText.substring(236, 652));
                _checkData.append(new StringBuilder(_jsText.substring(219, 236)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
                _checkData.append(_jsText.substring(204, 215));
                _checkData.append(_jsText.substring(200, 204));
            }
        } else if ((spec instanceof SpecTime24) || (spec instanceof SpecTime5)) {
            _checkData.append(additionalCheckTime(spec.getName()));
        } else if (spec.isDate()) {
            _checkData.append(additionalCheckDate(spec.getName()));
        }
    }

    /**
     * The edit name is inserted twice, once after slice 747–764 and once after slice 204–208.
     */
    private String additionalCheckDate(String editName) {

        return new StringBuilder(_jsText.substring(747, 764)).append(editName).append(_jsText.substring(182, 185)).append(_jsText.substring(706, 747)).append(_jsText.substring(204, 208)).append(editName).append(_jsText.substring(119, 128)).append(_jsText.substring(204, 215)).append(_jsText.substring(200, 204)).toString();
    }

    /**
     * Appends the same blank, numeric and date checks as addCheck, but also registers the
     * functions those checks use; there is no time branch, and edit-pair specs register two extra
     * functions.
     */
    public void addCheck_Back(DasSpec spec) {
        if (!spec.isEditType() && !spec.isComboType() && !spec.isEditPairType()) {
            return;
        }
        if (spec._allowBlank == false) {
            // The key slice 699–705 lies inside the prefix 693–706 that is appended just below.
            addFunction_Out(_jsText.substring(699, 705), _jsText.substring(11496, 11856));
            _checkData.append(new StringBuilder(_jsText.substring(693, 706)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
            _checkData.append(_jsText.substring(668, 680));
            _checkData.append(_jsText.substring(200, 204));
        }
        if (spec.isNumeric()) {
            if (spec._allowBlank == false) {
                addFunction_Out(_jsText.substring(686, 692), _jsText.substring(11856, 12038));
                _checkData.append(new StringBuilder(_jsText.substring(680, 693)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
                _checkData.append(_jsText.substring(668, 680));
                _checkData.append(_jsText.substring(200, 204));
            }
            // Also registered when blanks are allowed; if already registered above, the repeat
            // adds nothing.
            addFunction_Out(_jsText.substring(686, 692), _jsText.substring(11856, 12038));
            addFunction_Out(_jsText.substring(699, 705), _jsText.substring(11496, 11856));
            addFunction_Out(_jsText.substring(658, 667), _jsText.substring(11181, 11496));
            _checkData.append(new StringBuilder(_jsText.substring(652, 668)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
            _checkData.append(_jsText.substring(204, 215));
            _checkData.append(_jsText.substring(200, 204));
            if (spec._allowNegative == false) {
                addFunction_Out(_jsText.substring(225, 235), _jsText.substring(236, 652));
                _checkData.append(new StringBuilder(_jsText.substring(219, 236)).append(spec.getName()).append(_jsText.substring(2, 4)).append(spec.getCaption()).append(_jsText.substring(215, 219)).toString());
                _checkData.append(_jsText.substring(204, 215));
                _checkData.append(_jsText.substring(200, 204));
            }
        } else if (spec.isDate()) {
            // The date branch registers fourteen functions; their order does not matter, because
            // each key keeps its first body.
            addFunction_Out(_jsText.substring(2135, 2139), _jsText.substring(10977, 11181));
            addFunction_Out(_jsText.substring(754, 763), _jsText.substring(10069, 10977));
            addFunction_Out(_jsText.substring(10061, 10069), _jsText.substring(7204, 10061));
            addFunction_Out(_jsText.substring(7196, 7204), _jsText.substring(4242, 7196));
            addFunction_Out(_jsText.substring(3848, 3864), _jsText.substring(3837, 4242));
            addFunction_Out(_jsText.substring(3141, 3156), _jsText.substring(3130, 3837));
            addFunction_Out(_jsText.substring(2495, 2503), _jsText.substring(2973, 3130));
            addFunction_Out(_jsText.substring(2198, 2209), _jsText.substring(2187, 2973));
            addFunction_Out(_jsText.substring(2090, 2100), _jsText.substring(2079, 2187));
            addFunction_Out(_jsText.substring(1967, 1979), _jsText.substring(1956, 2079));
            addFunction_Out(_jsText.substring(1944, 1956), _jsText.substring(1702, 1944));
            addFunction_Out(_jsText.substring(1690, 1702), _jsText.substring(1580, 1690));
            addFunction_Out(_jsText.substring(1568, 1580), _jsText.substring(1248, 1568));
            addFunction_Out(_jsText.substring(1240, 1248), _jsText.substring(963, 1240));
            // The same text additionalCheckDate builds, appended in separate pieces.
            _checkData.append(new StringBuilder(_jsText.substring(747, 764)).append(spec.getName()).append(_jsText.substring(182, 185)).toString());
            _checkData.append(_jsText.substring(706, 747));
            _checkData.append(new StringBuilder(_jsText.substring(204, 208)).append(spec.getName()).append(_jsText.substring(119, 128)).toString());
            _checkData.append(_jsText.substring(204, 215));
            _checkData.append(_jsText.substring(200, 204));
        }
        // Tested apart from the numeric and date branches, so an edit-pair spec also gets
        // whichever of those checks applies.
        if (spec.isEditPairType()) {
            addFunction_Out(_jsText.substring(907, 918), _jsText.substring(896, 963));
            addFunction_Out(_jsText.substring(775, 790), _jsText.substring(764, 896));
        }

    }

    /**
     * Registers the full fixed set at once: two functions from the end of the text, every numeric,
     * date and edit-pair function that addCheck_Back can add, the w_ helpers, and then the
     * body-keyed additions.
     */
    void addFunctions() {
        addFunction_Out(_jsText.substring(27458, 27465), _jsText.substring(27370, 27453));
        addFunction_Out(_jsText.substring(27453, 27458), _jsText.substring(27179, 27370));

        addFunction_Out(_jsText.substring(686, 692), _jsText.substring(11856, 12038));
        addFunction_Out(_jsText.substring(699, 705), _jsText.substring(11496, 11856));
        addFunction_Out(_jsText.substring(658, 667), _jsText.substring(11181, 11496));
        addFunction_Out(_jsText.substring(225, 235), _jsText.substring(236, 652));
        addFunction_Out(_jsText.substring(2135, 2139), _jsText.substring(10977, 11181));
        addFunction_Out(_jsText.substring(754, 763), _jsText.substring(10069, 10977));
        addFunction_Out(_jsText.substring(10061, 10069), _jsText.substring(7204, 10061));
        addFunction_Out(_jsText.substring(7196, 7204), _jsText.substring(4242, 7196));
        addFunction_Out(_jsText.substring(3848, 3864), _jsText.substring(3837, 4242));
        addFunction_Out(_jsText.substring(3141, 3156), _jsText.substring(3130, 3837));
        addFunction_Out(_jsText.substring(2495, 2503), _jsText.substring(2973, 3130));
        addFunction_Out(_jsText.substring(2198, 2209), _jsText.substring(2187, 2973));
        addFunction_Out(_jsText.substring(2090, 2100), _jsText.substring(2079, 2187));
        addFunction_Out(_jsText.substring(1967, 1979), _jsText.substring(1956, 2079));
        addFunction_Out(_jsText.substring(1944, 1956), _jsText.substring(1702, 1944));
        addFunction_Out(_jsText.substring(1690, 1702), _jsText.substring(1580, 1690));
        addFunction_Out(_jsText.substring(1568, 1580), _jsText.substring(1248, 1568));
        addFunction_Out(_jsText.substring(1240, 1248), _jsText.substring(963, 1240));

        addFunction_Out(_jsText.substring(907, 918), _jsText.substring(896, 963));
        addFunction_Out(_jsText.substring(775, 790), _jsText.substring(764, 896));

        w_addFunctionCheckDate();
        w_addFunctionCheckTime();
        w_addFunctionConfirm();
        addFunctionScript();
        w_addFunctionTrim();
        w_addFunctionValidateNotContainsChar();

        // Several of these bodies are already stored by the calls above, for example 236–652 and
        // 2973–3130, so the loop skips them; 2973–3130 is even listed twice.
        String[] additions = {_jsText.substring(27370, 27453), _jsText.substring(27179, 27370), _jsText.substring(26992, 27179), _jsText.substring(26886, 26992), _jsText.substring(26779, 26886), _jsText.substring(26627, 26779), _jsText.substring(26286, 26627), _jsText.substring(236, 652), _jsText.substring(963, 1240), _jsText.substring(2973, 3130), _jsText.substring(2187, 2973), _jsText.substring(10069, 10977), _jsText.substring(25399, 26286), _jsText.substring(24530, 25399), _jsText.substring(2079, 2187), _jsText.substring(1580, 1690), _jsText.substring(1248, 1568), _jsText.substring(1702, 1944), _jsText.substring(7204, 10061), _jsText.substring(20686, 24530), _jsText.substring(3130, 3837), _jsText.substring(3837, 4242), _jsText.substring(11181, 11496), _jsText.substring(4242, 7196), _jsText.substring(10977, 11181), _jsText.substring(17311, 20686), _jsText.substring(17074, 17311), _jsText.substring(16498, 17074), _jsText.substring(12461, 16498), _jsText.substring(2973, 3130), _jsText.substring(1956, 2079), _jsText.substring(896, 963), _jsText.substring(764, 896), _jsText.substring(12038, 12461)};
        // add each script only if no registered function already has the same body
        for (String addFun : additions) {
            // A linear scan over every stored body for each addition, so work grows with the map
            // size. A new entry uses its body as its own key, so it can clash with addFunction_Out
            // entries only if an upper-cased name equals the whole body.
            boolean alreadyFound = false;
            Iterator iterator = _functions_Out.entrySet().iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                java.util.Map.Entry function = (java.util.Map.Entry) iterator.next();
                if (((String) function.getValue()).equals(addFun)) {
                    alreadyFound = true;
                }
            } while (true);
            if (!alreadyFound) {
                _functions_Out.put(addFun, addFun);
            }
        }

    }

    /**
     * Upper-casing merges names that differ only in case, and a later body for an existing key is
     * dropped; a null key throws NullPointerException from toUpperCase.
     */
    public void addFunction_Out(String key, String function) {
        String keyUC = key.toUpperCase();
        if (!_functions_Out.containsKey(keyUC)) {
            _functions_Out.put(keyUC, function);
        }
    }

    /**
     * @deprecated Method addFunction is deprecated
     */
    @Deprecated
    public void addFunction(String key, String function) {
    }

    /**
     * Repeat calls have no effect after the first, since the key 27465–27474 is then present.
     */
    public void w_addFunctionCheckDate() {
        String function = _jsText.substring(27474, 27940);
        addFunction_Out(_jsText.substring(27465, 27474), function);
    }

    /**
     * The key slice 167–176 comes from early in the text, far from the body 27940–28083.
     */
    public void w_addFunctionCheckTime() {
        String function = _jsText.substring(27940, 28083);
        addFunction_Out(_jsText.substring(167, 176), function);
    }

    /**
     * The key slice 15–28 lies inside slice 4–30, which opens the confirm-dialog link text.
     */
    public void w_addFunctionConfirm() {
        String function = _jsText.substring(28083, 28178);
        addFunction_Out(_jsText.substring(15, 28), function);
    }

    /**
     * Appends to the checks, not the function map. name is inserted twice and numberFormat twice,
     * as decimal text; e.g. numberFormat 2 puts "2" at both points. When condition is false, a
     * second block adds name twice more.
     */
    public void addFunctionNumeric(String name, int numberFormat, boolean condition)
    {
        String pool = new StringBuilder(_jsText.substring(161, 166)).append(name).append(_jsText.substring(28292, 28302)).append(numberFormat).append(_jsText.substring(80, 83)).append(_jsText.substring(28247, 28292)).append(numberFormat).append(_jsText.substring(28229, 28235)).append(_jsText.substring(269, 272)).append(name).append(_jsText.substring(119, 129)).append(_jsText.substring(852, 863)).append(_jsText.substring(863, 868)).toString();
        if (condition == false) {
            pool = (new StringBuilder(String.valueOf(pool))).append(_jsText.substring(161, 166)).append(name).append(_jsText.substring(28235, 28247)).append(_jsText.substring(28178, 28235)).append(_jsText.substring(269, 272)).append(name).append(_jsText.substring(119, 129)).append(_jsText.substring(852, 863)).append(_jsText.substring(202, 205)).toString();
        }
        addAdditionalCheck(pool);
    }

    /**
     * Empty, so the call from addFunctions registers nothing.
     */
    public void addFunctionScript() {
    }

    /**
     * The key 27396–27400 lies inside slice 27370–27453, which addFunctions also stores as a body.
     */
    public void w_addFunctionTrim() {
        addFunction_Out(_jsText.substring(27396, 27400), _jsText.substring(28302, 28629));
    }

    /**
     * Registers trim first, so calling this alone stores both functions.
     */
    public void w_addFunctionValidateNotContainsChar() {
        w_addFunctionTrim();
        String function = _jsText.substring(28652, 29005);
        addFunction_Out(_jsText.substring(28629, 28652), function);
    }

    /**
     * editName appears once upper-cased and once as given, and minWidth is inserted as decimal
     * text; the result is appended to the checks.
     */
    public void addMinWidthCheck(String editName, int minWidth) {
        String minWCheck = new StringBuilder(_jsText.substring(193, 200)).append(editName.toUpperCase()).append(_jsText.substring(29194, 29203)).append(_jsText.substring(29142, 29151)).append(minWidth).append(_jsText.substring(117, 119)).append(_jsText.substring(29163, 29194)).append(_jsText.substring(29140, 29163)).append(_jsText.substring(203, 205)).append(_jsText.substring(29093, 29140)).append(_jsText.substring(29027, 29093)).append(_jsText.substring(109, 111)).append(editName).append(_jsText.substring(29016, 29027)).append(_jsText.substring(29005, 29016)).append(_jsText.substring(2947, 2950)).toString();
        addAdditionalCheck(minWCheck);
    }

    /**
     * A random key means identical scripts are never merged, so each call adds another entry.
     */
    public void addScriptLonely(String script) {
        _functions_Out.put(String.valueOf(Math.random()), script);
    }

    /**
     * The key slice 17086–17098 lies inside the registered body 17074–17311.
     */
    public void selectToText(HtmlCombo combo) {
        combo.setProperty(_jsText.substring(29221, 29229), _jsText.substring(29203, 29221));
        addFunction_Out(_jsText.substring(17086, 17098), _jsText.substring(17074, 17311));
    }

    /**
     * Passing false leaves slice 29304–29492 out of toString's output.
     */
    public void setSubmitOnceOnly(boolean submitOnceOnly) {
        _submitOnceOnly = submitOnceOnly;
    }

    public void setUserID(String userID) {
        _userID = userID;
    }

    /**
     * Output order is the header, then the functions, then the checks with the closing text; the
     * fields are only read, so repeat calls give the same text while the state is unchanged.
     */
    @Override
    public String toString() {
        // Starts as an empty string via substring(0, 0).
        String js = _jsText.substring(0, 0);
        if (_submitOnceOnly) {
            js = (new StringBuilder(String.valueOf(js))).append(_jsText.substring(29304, 29492)).toString();
        }
        js = (new StringBuilder(String.valueOf(js))).append(_jsText.substring(29292, 29304)).toString();
        // The same two-character slice 1237–1239 is appended twice.
        js = (new StringBuilder(String.valueOf(js))).append(_jsText.substring(1237, 1239)).toString();
        js = (new StringBuilder(String.valueOf(js))).append(_jsText.substring(1237, 1239)).toString();
        // Copying keeps the closing text out of _checkData, so repeat calls do not add it again.
        StringBuffer checkData = new StringBuffer(_checkData).append(js);
        String jsBottom = _jsText.substring(29269, 29292);
        if (Str.empty(_userID) == false) {
            jsBottom = (new StringBuilder(String.valueOf(jsBottom))).append(_jsText.substring(29266, 29269)).append(_userID).toString();
        }
        String pageTitle = _jsText.substring(0, 0);
        // Appending goes through String.valueOf, so the page object's toString becomes the title
        // text.
        if ((_scriptObj != null) && (_scriptObj.getPageObj() != null))
            pageTitle = new StringBuilder(String.valueOf(pageTitle)).append(_scriptObj.getPageObj()).toString();
        // Header is the page title, slice 29229–29266, the bottom text and slice 891–893.
        js = (new StringBuilder(String.valueOf(pageTitle))).append(_jsText.substring(29229, 29266)).append(jsBottom).append(_jsText.substring(891, 893)).toString();
        StringBufferEx templ = new StringBufferEx();
        templ.appendLF(js);
        // Functions come out in HashMap iteration order, not in the order they were registered.
        for (String function : _functions_Out.values()) {
            templ.appendLF(function);
        }
        templ.appendLF(checkData);
        return templ.toString();
    }

    // decodes the embedded script text that all parts above are cut from
    static {
        // Each of the first 29492 characters is XORed with 0x14, which flips bits 2 and 4, and the
        // result becomes _jsText.
        char[] chars = "".toCharArray();
        int i = 0;
        while (true) {
            chars[i] ^= 0x14;
            i++;
            // The bound is tested after the increment, so the XOR runs for i from 0 through 29491.
            if (i >= 29492) {
                _jsText = String.copyValueOf(chars);
                break;
            }
        }
    }
}
