/*
 * Builds the HTML edit control for a spec, with a second input when the spec is an edit-pair type,
 * plus the lookup buttons for each input. createToString clones a pair spec into two specs, seeds
 * them from a two-entry results list, and lays out each input box with its lookups and two extra
 * buttons on one panel. wattachLookup turns a spec's lookup client properties into a script
 * button, and adds a multi-value button and a hidden field when the plain lookup is turned off in
 * a listing. All literal text is taken as substrings of the static strs table, which is filled in
 * the static initializer.
 */
package dynamic.web;

import dynamic.appLib.LookupInterface;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.util.ArrayList;
import java.util.Iterator;

/***********************************************************************bs**
<P>			The HTML representation of a pair of fields for editing.
 ***********************************************************************es**/
public class CopyOfHtmlEditPair extends HtmlData {
	/**
	 * Returns an empty list when the spec has no lookup client property, so callers must check the
	 * size before using an entry.
	 */
	protected static ArrayList<HtmlComponent> wattachLookup(DasSpec spec, boolean inListing) {
		ArrayList<HtmlComponent> ret = new ArrayList<HtmlComponent>();
		LookupInterface lookup = (LookupInterface)
			spec.getClientProperty(strs.substring(204,214));
		if (lookup == null)
			return ret;
		boolean canUseLookup = true;
		// The plain lookup is turned off only inside a listing, and only when that client property
		// equals the one-character value.
		if (inListing && strs.substring(189,190).equals(
				spec.getClientProperty(strs.substring(188,204))))
			canUseLookup = false;

		// Edit-pair specs still get the plain lookup button even when canUseLookup is false.
		if (canUseLookup || spec.isEditPairType()) {
			String reqStartsWith =
				(String)spec.getClientProperty(strs.substring(137,146));
			String label = (String)spec.getClientProperty(strs.substring(125,137));
			if (label == null)
				label = strs.substring(170,188);

			// The script arguments are the required prefix (or a default), the quoted lookup class
			// name, the quoted lookup ID and the spec name, joined by one separator substring.
			String typedSequence =
				(reqStartsWith == null  ?  strs.substring(150,170)
				 : JStr.quote1(reqStartsWith))
				+		strs.substring(67,68)
				+		JStr.quote1(lookup.getLookupClass().getName())
				+		strs.substring(67,68)
				+		JStr.quote1(lookup.lookupID())
				+		strs.substring(67,68)
				+		spec.getName();
			String wh;
			for (Iterator iwh = lookup.whereFieldsView()
										 .iterator(); iwh.hasNext();) {
				// Where-field names are appended without JStr.quote1, unlike the class and ID
				// values.
				wh = (String)iwh.next();
				typedSequence
					+=			strs.substring(67,68)
					+		wh
				;
			}
			String js = strs.substring(78,89)
				+	label
				+	strs.substring(29,30)
				+	typedSequence
				+	strs.substring(12,13);
			ret.add(new HtmlButton(strs.substring(72,78) , strs.substring(146,150),
											   js));

		}
		// the multi-value button is only added when the plain lookup is not usable
		if (canUseLookup)
			return  ret;

		// The multi-value path builds the same script shape but with a different default prefix,
		// label and button substring. In a listing with a pair spec the result holds three
		// entries: plain button, multi-value button and hidden field.
		String reqStartsWith =
			(String)spec.getClientProperty(strs.substring(137,146));
		String label = (String)spec.getClientProperty(strs.substring(125,137));
		String typedSequence = (reqStartsWith == null  ?  strs.substring(106,125)
								: JStr.quote1(reqStartsWith))
			+		strs.substring(67,68)
			+		JStr.quote1(lookup.getLookupClass().getName())
			+		strs.substring(67,68)
			+		JStr.quote1(lookup.lookupID())
			+		strs.substring(67,68)
			+		spec.getName();
		if (label == null)
			label = strs.substring(89,106);
		String js = strs.substring(78,89)
			+	label
			+	strs.substring(29,30)
			+	typedSequence
			+	strs.substring(12,13);
		ret.add(new HtmlButton(strs.substring(72,78) , strs.substring(68,72), js));
		// The hidden field starts with an empty value.
		ret.add(new HtmlHidden(EditSpecs.editMultiName(spec.getName())
							   , strs.substring(0,0)));
		return  ret;
	}
	
	private static String strs;public CopyOfHtmlEditPair(DasSpec spec)	{		super(spec);}
	/**
	 * @see HtmlData#createToString()
	 */
	@Override public String createToString() {
		String ret = strs.substring(0,0)
			;
		DasSpec spec1 = _spec;
		DasSpec spec2 = null;
		String theName = _spec.getName();
		// Both clones are first reset to empty. They are filled from _results only when it holds
		// exactly two entries; with any other size both stay empty.
		if (_spec.isEditPairType()) {
			spec1 =
				_spec.cloneExt(_spec.getName() + strs.substring(48,49)
						   ,  _spec._capID);
			spec2 =
				_spec.cloneExt(_spec.getName() + strs.substring(65,66)
						   ,  _spec._capID);
			theName = _spec.getName() + strs.substring(66,68) + _spec.getName() + strs.substring(65,66);
			spec1.putValue(strs.substring(0,0));
			spec2.putValue(strs.substring(0,0));
			if (spec1._results != null
					&&  spec1._results.size() == 2) {
				spec1.putValue(spec1._results.get(0));
				spec2.putValue(spec1._results.get(1));
			}
		}

		HtmlPanel panelSpec1 = new HtmlPanel();
		HtmlInputBox ihSpec1 = new HtmlInputBox(spec1);
		panelSpec1.addComponent(ihSpec1);
		// Lookups come from HtmlAppFactory.attachLookup, not from wattachLookup in this class.
		ArrayList<HtmlComponent> furtherLookups = HtmlAppFactory.attachLookup(spec1, false);

		// The first lookup sits right after the input, which then gets a property set to 500. The
		// rest follow the two fixed buttons.
		if (furtherLookups.size() > 0) {
			ihSpec1.setProperty(strs.substring(1,12) , 500);
			panelSpec1.addComponent(furtherLookups.get(0));
		}

		panelSpec1.addComponent(new HtmlButton(strs.substring(60,65), strs.substring(56,60)
											   , strs.substring(44,56) + theName + strs.substring(12,14)));
		HtmlButton bSwap = new HtmlButton(strs.substring(35,44), strs.substring(30,35)
										  , strs.substring(14,30) + theName + strs.substring(12,14));
		panelSpec1.addComponent(bSwap);
		if (furtherLookups.size() > 0) {
			// Starting at index 1 skips the lookup that is already placed.
			for (int i = 1; i < furtherLookups.size(); ++i)
				panelSpec1.addComponent(furtherLookups.get(i));
		}
			
		if (_spec.isEditPairType()) {
			HtmlData ihSpec2 = new HtmlInputBox(spec2);
			panelSpec1.addComponent(ihSpec2, true);

			// The second input's lookups all follow it directly, and it gets no fixed buttons.
			furtherLookups = HtmlAppFactory.attachLookup(spec2, false);
			if (furtherLookups.size() > 0) {
				ihSpec2.setProperty(strs.substring(1,12) , 500);
				for (HtmlComponent furtherLookup : furtherLookups)
					panelSpec1.addComponent(furtherLookup);
			}

			// The page-break checkbox appears only for pair specs with _pageBreakPer set, and its
			// caption follows it.
			if (_spec._pageBreakPer) {
				panelSpec1.addStr(HtmlStr.LINEFEED
								  + new HtmlCheckBox(EditSpecs.pageBreakPer(_spec)
														, Cap00.Page_Break_per, false));
				panelSpec1.addStr(strs.substring(0,1) + Captions.getCaption(Cap00.Page_Break_per));
			}
		}
		ret = panelSpec1.toString();
		return  ret;
	}
	static {char[] strsc = "".toCharArray();for (int strsi = 0; strsi < 214; strsi++) {strsc[strsi] = (char)(((int)strsc[strsi]) ^ 0x25);}strs = String.copyValueOf(strsc);}
}
