/*
 * Static helpers that produce HTML snippets, either as strings (links, submit inputs, form
 * openings, images, hidden fields) or as component objects (buttons, combos, text areas). The
 * markup, attribute names and fixed values come from slices of the texts field, which is built
 * once when the class loads. Date-pair buttons share one pattern: a script-prefix slice, then the
 * from/to marker, a separator, the form name and a closing slice. The combo helpers change the
 * spec passed to them before wrapping it.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.utilities.Str;

import java.util.ArrayList;

public class HtmlFactory{

    /**
     * Each character of the literal is XORed with 24 once at class load, and every slice index in
     * this class depends on this exact literal.
     */
    private static String texts = "$7y&8lyj\u007f}l%$y8pj}~%GHWKL[p}{s\\yly0|w{mu}vl6~wjukC(E1#$qvhml8zmllwv{tykknytm}vyu}kmzuqllah}jq\u007fpl$~wjuq~0oqv|wo6}n}vl6s}a[w|}%%)+1[p}{s\\yly0|w{mu}vl6~wjukC(E1#wvs}amhwvKmzuqly{lqwvhwklu}lpw|G55G|}{j}yk}Uwvlp4UUG{tq{s08p}q\u007fpl%8oq|lp%$qu\u007f8kj{%G|}{j}yk}\\yaG33GQv{j}yk}UwvlpHHG{tq{s0GQv{j}yk}\\yaGO}}so}}so}}s[tq{s08nytm}%?$qvhml8lah}%?pq||}v?8vyu}%?"
            .chars().map(e -> e ^ 24).mapToObj(e -> (char) e).map(String::valueOf).reduce(String::concat).get();

    /**
     * The target part is added only when Str.empty reports target as non-empty. The URI and target
     * are quoted through HtmlStr.quote, but btnName is inserted as it is.
     */
    public static String getHRef( String btnName, String targetURI, String target){
        String link = texts.substring(12,20) + HtmlStr.quote(targetURI);
        if (!Str.empty(target)) link += texts.substring(4,12)
                + HtmlStr.quote(target);
        link += texts.substring(3,4) + btnName + texts.substring(0,4);
        return link;
    }

    /**
     * Uses a fixed slice as the button name, together with the same caption and click message as
     * the one-argument overload.
     */
    public static HtmlButton getSubmitButton(){
        return getSubmitButton(texts.substring(20,25));
    }

    public static HtmlButton getSubmitButton(String btnName){
        return getButton(texts.substring(21,25)
                ,btnName
                ,texts.substring(25,54));
    }

    /**
     * Returns markup rather than an HtmlButton: four properties, two of them fixed and the others
     * id and btnName, wrapped between an opening slice and the closing one-character slice.
     */
    public static String getSubmitButton(String id, String btnName){
        String attr = texts.substring(0,0);
        attr += HtmlStr.property(  texts.substring(87,91)
                                 , texts.substring(81,87) )
             + HtmlStr.property(   texts.substring(77,81)
                               ,  id)
             + HtmlStr.property( texts.substring(72,77)
                                 , btnName)
             + HtmlStr.property(  texts.substring(67,72)
                        , texts.substring(61,67) )
                         ;
         return texts.substring(54,61)
                 + attr + texts.substring(3,4);
     }

    /**
     * Supplies a fixed class slice, so the class property is always written on this path.
     */
    public static String getFormBegin(String action, String method, String name){
        return getFormBegin(action, method, name, texts.substring(91,96));
    }
    
    public static String getFormBegin(String action, String method, String name, String cls){
        String html = HtmlStr.property(   texts.substring(183,189)
                ,texts.substring(179,183))
            + HtmlStr.property(   texts.substring(77,81)
                            ,action)
            + HtmlStr.property(  texts.substring(173,179)
                               ,method);
        // The name property is written only when name is non-null and not blank after trimming.
        // Both null and whitespace-only names are skipped.
        if (name != null){
            if (! name.trim().equals(texts.substring(0,0))){
                html += HtmlStr.property(  texts.substring(165,173)
                        ,name);
            }
        }
        if (cls != null){
            html += HtmlStr.property( texts.substring(5,11)
                    ,cls);
        }
        // Every form opened here ends with the same fixed property, after the optional name and
        // class.
        html += HtmlStr.property(  texts.substring(158,165)
                , texts.substring(101,158) );
        return texts.substring(96,101)
                + html
                + texts.substring(3,4);
    }

    /**
     * The button name is fromTo followed by a fixed suffix, so each side of a pair gets its own
     * button.
     */
    public static HtmlButton getDatePairDecreaseMonthButton( String fromTo, String form ){
        String link = texts.substring(207,216)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return new HtmlButton( fromTo + texts.substring(192,206)
                ,texts.substring(189,192)
                ,link
                );
    }

    public static String getImage(String src){
        return getImage( src, -1, -1);
    }

    /**
     * Any negative width or height is left out and zero is kept, so getImage(src, 0, -1) writes
     * width 0 and no height. The two-argument overload passes -1 for both, which writes only src.
     */
    public static String getImage(String src, int width, int height){
        //  <img src="http://...." width="100" height="25">
        String html = texts.substring(231,240) +
                HtmlStr.quote(src);
        if (width >=0) html = html + texts.substring(224,231)
                + width;
        if (height >=0) html = html + texts.substring(216,224)
                + height;
        html += texts.substring(3,4);
        return html;
    }

    public static HtmlButton getButton(String caption, String name, String clickMessage){
        return new HtmlButton(caption, name, clickMessage);
    }

    /**
     * The link prefix starts one character later than in the month version but shares the same
     * tail, and the button name uses a different suffix.
     */
    public static HtmlButton getDatePairDecreaseDayButton( String fromTo, String form ){
        String link = texts.substring(208,216)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return new HtmlButton( fromTo + texts.substring(240,252)
                ,texts.substring(189,191)
                ,link
        );
    }


    /**
     * The increase variants mirror the decrease ones: the month link prefix starts at 269, and the
     * day prefix at 270, one character shorter.
     */
    public static HtmlButton getDatePairIncreaseMonthButton(String fromTo, String form ) {
        String link = texts.substring(269,278)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return new HtmlButton( fromTo + texts.substring(255,269)
                ,texts.substring(252,255)
                ,link
                );
    }

    public static HtmlButton getDatePairIncreaseDayButton( String fromTo, String form ) {
        String link = texts.substring(270,278)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return new HtmlButton( fromTo + texts.substring(278,290)
                ,texts.substring(252,254)
                ,link
                );
    }

    /**
     * Passes fixed caption and name slices to the four-argument version.
     */
    public static HtmlButton getDatePairWeekButton( String fromTo, String form ){
        return getDatePairWeekButton(texts.substring(295,299), texts.substring(290,295), fromTo, form );
    }

    public static HtmlButton getDatePairMonthButton( String fromTo, String form ){
        return getDatePairMonthButton(texts.substring(295,299), texts.substring(290,295), fromTo, form );
    }

    /**
     * Builds the link in the same way as the week variant and passes caption and btnName straight
     * to getButton.
     */
    public static HtmlButton getDatePairMonthButton( String caption, String btnName, String fromTo, String form ){
        String link = texts.substring(299,309)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return getButton(caption, btnName, link );
    }

    public static HtmlButton getDatePairWeekButton( String caption, String btnName, String fromTo, String form ){
        String link = texts.substring(299,309)
                + fromTo + texts.substring(206,207)
                + form + texts.substring(52,53);
        return getButton(caption, btnName, link );
    }

    /**
     * The spec is changed in place: its fill is replaced. The returned combo wraps that same spec,
     * so the caller's spec also changes.
     */
    public static HtmlCombo getCombo(DasSpec spec, Fill fill){
        spec._fill = fill;
        return new HtmlCombo(spec);
    }

    /**
     * Each item's toString is used for both parts of the fill entry, with the first part prefixed
     * by a one-character slice. For example, the item 7 gives the second part "7".
     */
    public static HtmlCombo getCombo(DasSpec spec, ArrayList fill){
        Fill ifl = new Fill();
        for (Object fillItem : fill){
            ifl.addFillItem(texts.substring(20,21) + fillItem.toString()
                    ,fillItem.toString());
        };
        spec._fill = ifl;
        return new HtmlCombo(spec);
    }

    /**
     * Replaces the spec's fill and sets its value to select before wrapping it, so the caller's
     * spec is changed too.
     */
    public static HtmlCombo getCombo(DasSpec spec, Fill ifill, String select){
        spec._fill = ifill;
        spec.putValue(select);
        return new HtmlCombo(spec);
    }

    public static HtmlCombo getCombo(DasSpec spec, String select){
        spec.putValue(select);
        return new HtmlCombo(spec);
    }

    /**
     * Both name and value go through escapeAttribute, and the fixed markup around them comes from
     * slices. A null value is written as the text null, because String.valueOf produces that.
     */
    public static String getHidden(String name, Object value){
        return texts.substring(317,344)
                + escapeAttribute(name) + texts.substring(316,317)
                + texts.substring(309,316)
                + escapeAttribute(value)
                + texts.substring(3,4)
                ;
    }

    private static String escapeAttribute(Object value){
        String s = String.valueOf(value);
        // Sized to the input length, which is a lower bound, since each escaped character grows
        // into an entity of four to six characters.
        StringBuilder sb = new StringBuilder(s.length());
        // Works one character at a time, so existing entities are escaped again. For example,
        // a"b&c becomes a&quot;b&amp;c, and &amp; becomes &amp;amp;.
        for (char c : s.toCharArray()){
            switch (c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getInputBox(DasSpec spec){
        return new HtmlInputBox(spec).toString();
    }

    /**
     * Wraps the content in a SpecString named nameId with a fixed 1024 as its third argument.
     * Width and height go to the text area itself.
     */
    public static HtmlTextArea getTextArea(String nameId, String content, int width, int height ){
        SpecString spec = new SpecString(nameId, content
                ,1024 );
        return new HtmlTextArea( spec, width, height );
    }
}
