/*
 * Renders a two-part range editor as an HTML string for one DasSpec. createToString clones the
 * spec into a "from" and a "to" spec and seeds their values from the original's results or from a
 * client-property list. It then lays out an HtmlPanel: the from input and its first lookup, the
 * action buttons, the remaining lookups, the to input with its lookups, and an optional page-break
 * checkbox. Every fixed label, property name and separator is a slice of the texts field, which is
 * built once when the class loads.
 */
package dynamic.web;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.utilities.ArrayUtilities;

import java.util.ArrayList;

public class HtmlEditPair extends HtmlData {

    /**
     * Each character of the literal has its lowest bit flipped once at class load, and every slice
     * index used below depends on this exact literal.
     */
    private static String texts = "0!VEDG@TMUQ@FDCS@JXEH@MNFVHEUI(:R`ldS`ofd^Bmhbj)^!<<!R@LDS@OFDR`ldS`ofd^Bmhbj^Houdfds)R`ld0^Bmhbj)^!<!R@LD0RDMDBUDE^JDXR-3"
            .chars().map(e -> e ^ 1).mapToObj(e -> (char) e).map(String::valueOf)
            .reduce(String::concat).get();

    /**
     * Appends a one-character slice to name, giving the name of the from spec that createToString
     * builds, so callers can derive that name without building the pair.
     */
    static public String component1Name(String name){
        return name + texts.substring(0,1);
    }

    public HtmlEditPair( DasSpec spec ){
        super( spec );
    }

    @Override
    public String createToString(){

        DasSpec spec = _spec;
        // Both clones keep the original caption ID, and the to clone gets a different
        // one-character suffix, so the two inputs carry distinct names.
        DasSpec fromSpec= spec.cloneExt(component1Name(spec.getName()),spec._capID);

        DasSpec toSpec =  spec.cloneExt( spec.getName() + texts.substring(121,122),spec._capID);

        // The joined pair name is embedded in each button's click message below, placed between
        // the message prefix and the closing slice.
        String spName = fromSpec.getName() + texts.substring(120,121) + toSpec.getName();
        // Both values are cleared first, so a spec with no usable results or list renders with two
        // empty inputs.
        fromSpec.putValue( texts.substring(0,0) );
        toSpec.putValue( texts.substring(0,0) );

        // Results are split only when there are exactly two of them: the first goes to from and
        // the second to to. Any other count leaves both inputs cleared.
        if( null != fromSpec._results && fromSpec._results.size() == 2){
            fromSpec.putValue( fromSpec._results.get(0) );
            toSpec.putValue( fromSpec._results.get(1) );
        }

        // A list stored under this client property overrides the results. Its items are joined
        // with a one-character separator into the from input, which gets 1024 of data length, and
        // the to input is left empty.
        ArrayList<String> chkList = (ArrayList<String>)spec.getClientProperty(texts.substring(107,120));
        if( null != chkList ){
            fromSpec.setDataLength(1024);
            fromSpec.setDisplayLength(spec.getDataLength());
            fromSpec.putValue( ArrayUtilities.arrayToString(chkList, texts.substring(31,32)) );
            toSpec.putValue( texts.substring(0,0) );
        }

        HtmlPanel html = new HtmlPanel();
        HtmlData input;
        ArrayList<HtmlComponent> lookupList;
        {
            input = new HtmlInputBox(fromSpec);
            html.addComponent(input);
            // Only the first lookup component sits right after the from input, and the rest are
            // added after the buttons. The input is given the value 500 for a fixed property only
            // when a lookup exists.
            lookupList = HtmlAppFactory.attachLookup(fromSpec, true);
            if (lookupList.size() > 0) {
                input.setProperty(texts.substring(19, 30), 500);
                html.addComponent(lookupList.get(0));
            }
        }
        // The first button is added for every spec.
        HtmlButton btn = new HtmlButton(texts.substring(102,107)
                ,texts.substring(98,102)
                , texts.substring(86,98) + spName + texts.substring(30,32));
        html.addComponent(btn);
        // A numeric spec gets the second button only when its integer part is two digits long. A
        // non-numeric spec always gets it, with a different click-message prefix.
        if( _spec.isNumeric() ){
            if( _spec.getIntegersLength() == 2){  // if two-digit number
                btn = new HtmlButton(texts.substring(53,62)
                        ,texts.substring(48,53)
                        ,texts.substring(62,86) + spName + texts.substring(30,32));
                html.addComponent(btn);
            }
        } else {
            btn = new HtmlButton(texts.substring(53,62)
                    ,texts.substring(48,53)
                    ,texts.substring(32,48) + spName + texts.substring(30,32));
            html.addComponent(btn);
        }
        if( lookupList.size() > 0){
            for (int x = 1; x < lookupList.size(); x++) {
                html.addComponent(lookupList.get(x));
            }
        }
        HtmlData inputTo = new HtmlInputBox(toSpec);
        html.addComponent(inputTo, true);
        // Every lookup component for the to input follows it, and the same fixed property is set
        // to 500 on it when any exist.
        lookupList = HtmlAppFactory.attachLookup(toSpec, false);
        if( lookupList.size() > 0 ){
            inputTo.setProperty(texts.substring(19, 30), 500);
            for (HtmlComponent e: lookupList){
                html.addComponent(e);
            }
        }

        // The checkbox is shown checked only when the spec's client property equals a fixed
        // one-character slice, and its caption text follows it.
        if( spec._pageBreakPer ){
            html.addStr(HtmlStr.LINEFEED
                + new HtmlCheckBox(EditSpecs.pageBreakPer(spec), Cap00.Page_Break_per
                    ,texts.substring(18,19).equals(spec.getClientProperty(texts.substring(2,18)))));
            html.addStr(texts.substring(1,2) + Captions.getCaption(Cap00.Page_Break_per));
        }

        return html.toString();
    }
}
