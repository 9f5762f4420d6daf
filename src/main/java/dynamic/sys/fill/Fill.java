/*
 * Ordered lookup list of caption/value pairs, each a FillItem, used to offer and decode fixed
 * choices such as yes and no. Items are added through addFillItem overloads; those given only a
 * value build the caption ID as "_" plus the value text, and char values passed to the char
 * overloads are stored as one-character strings. Lookups by value trim strings and compare other
 * objects with equals. The lists built by exclude, getSubset and createNewExcluding reuse the same
 * FillItem objects. The list also keeps a name and a selected item, and can render itself as notes
 * text.
 */
package dynamic.sys.fill;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.tools.LogInterface;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.web.HtmlSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListDataListener;

/**
 * Class for fill types. Lookup table.
 */
public class Fill extends ArrayList<FillItem>
{
	// ---------------------------------------[ Statics ]-----------------------------------
	public static final char ITEM_NOT_APPLICABLE = 'Z';
	/**
	 * Special values stored by addFillItemOther, addFillItemAll and addFillItemUnknown; isAll and
	 * isUnknown test against them.
	 */
	public static final char ITEM_OTHER = '`';
	public static final char ITEM_ALL = '~';
	public static final char ITEM_UNKNOWN = ' ';

	public List<FillItem> getFillItems()
	{
		return this;
	}

	public static Fill listYesNo()
	{
		Fill fill = new Fill();
		fill.addFillItem(Cap00.Yes, 'Y');
		fill.addFillItem(Cap00.No, 'N');
		return fill;
	}

	/**
	 * getName reports "UNDEFINED" while this is null.
	 */
	private String _name;

	public Fill()
	{
	}

	/**
	 * Each string is both the value and, prefixed with "_", the caption ID.
	 */
	public Fill(String[] items)
	{
		for (int i = 0; i < items.length; i++)
		{
			addFillItem("_" + items[i], items[i]);
		}
	}

	public void addItem(String item)
	{
		addFillItem("_" + item, item);
	}

	/**
	 * Each row holds a caption ID at index 0 and the value at index 1, so every row needs at least
	 * two entries.
	 */
	public Fill(String[][] items)
	{
		for (int i = 0; i < items.length; i++)
		{
			addFillItem(items[i][0], items[i][1]);
		}
	}

	/**
	 * The call resolves to addFillItem(CharSequence, char), so the value is stored as a
	 * one-character string; the int overload stores an Integer instead.
	 */
	public FillItem addFillItem(char value)
	{
		return addFillItem("_" + value, value);
	}

	public FillItem addFillItem(int value)
	{
		return addFillItem("_" + value, value);
	}

	/**
	 * A FillItem is added as is; any other value keeps its type and gets caption ID "_" plus its
	 * text. A null value fails on toString with a NullPointerException.
	 */
	public FillItem addFillItem(Object value)
	{
		if (value instanceof FillItem)
		{
			FillItem item = (FillItem) value;
			add(item);
			return item;
		}
		return addFillItem("_" + value.toString(), value);
	}

	public FillItem addFillItem(CharSequence capID, char value)
	{
		return addFillItem(capID, value + "");
	}

	public FillItem addFillItem(CharSequence capID, int value)
	{
		return addFillItem(capID, new Integer(value));
	}

	private FillItem addFillItemInternal(FillItem item)
	{
		add(item);
		return item;
	}

	public FillItem addFillItem(CharSequence capID, Object value)
	{
		FillItem item = new FillItem(capID.toString(), value);
		add(item);
		return item;
	}

	/**
	 * The serial is the position the new item will take: with two items present, the next gets
	 * "_3. " before its resolved caption.
	 */
	public FillItem addFillItemWithSerial(CharSequence capID, Object value)
	{
		String serial = (size() + 1) + "";
		FillItem item = new FillItem("_" + serial + ". "
				+ Captions.getCaption(capID), value);
		add(item);
		return item;
	}

	public FillItem addFillItemWithSerial(Object value)
	{
		return addFillItemWithSerial("_" + value, value);
	}

	/**
	 * Caption ID joins key and name with a space; only the key is stored as the value.
	 */
	public FillItem addFillItemKeyName(String key, String name)
	{
		return addFillItem("_" + key + " " + name, key);
	}

	public FillItem addFillItemNotApplicable()
	{
		return addFillItem(CapNew.Not_Applicable, ITEM_NOT_APPLICABLE);
	}

	public FillItem addFillItemOther()
	{
		return addFillItem(Cap00.Other, ITEM_OTHER);
	}

	public FillItem addFillItemUnknown()
	{
		return addFillItem(CapNew.Unknown, ITEM_UNKNOWN);
	}

	public void addListDataListener(ListDataListener l)
	{
	}

	/**
	 * Keeps items whose value equals none of the excludes; the result is a new Fill without this
	 * list's name or selection.
	 */
	public Fill exclude(ArrayList<Object> excludes)
	{
		Fill out = new Fill();
		for (FillItem item : this)
		{
			boolean equal = false;
			for (Object exclude : excludes)
			{
				if (item.getObject().equals(exclude))
				{
					equal = true;
				}
			}
			if (!equal)
			{
				out.add(item);
			}
		}
		return out;
	}

	public Fill exclude(Object excludes)
	{
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(excludes);
		return exclude(list);
	}

	public String getCaptionByValue(char value)
	{
		FillItem item = getItemByValue(value);
		if (item == null)
			return "";
		else
			return item.getCaption();
	}

	public String getCaptionByValue(char id, CharSequence capIfNotFound)
	{
		FillItem item = getItemByValue(id);
		if (item == null)
			return Captions.getCaption(capIfNotFound.toString());
		else
			return item.getCaption();
	}

	public String getCaptionByValue(String value)
	{
		return getCaptionByValue(value, "_");
	}

	/**
	 * A missing value that is not empty by Str.empty is logged and mapped to the caption of
	 * capIfNotFound; an empty value gives an empty string.
	 */
	public String getCaptionByValue(String value, CharSequence capIfNotFound)
	{
		FillItem item = getItemByValue(value);
		if (item == null)
		{
			if (!Str.empty(value))
			{
				LogObjs.debugLog().log("getFillCaptionByValue,item not found:" + value);
				return Captions.getCaption(capIfNotFound.toString());
			}
			return "";
		}
		return item.getCaption();
	}

	public Object getElementAt(int index)
	{
		return get(index);
	}

	public FillItem getFillItem(int index)
	{
		return get(index);
	}

	/**
	 * Matching depends on the argument's type: a Character is compared with each item's getChar,
	 * and a String with each item's trimmed text after trimming. Anything else is compared by
	 * equals on the stored value, and DasDate values also match by text. Returns the first
	 * matching position or -1.
	 */
	public int getIndexByValue(Object value)
	{
		int i = 0;
		for (FillItem item : this)
		{
			if (value instanceof Character)
			{
				char c = ((Character) value).charValue();
				if (c == item.getChar())
				{
					return i;
				}
			}
			else
				if (value instanceof String)
				{
					if (item.getTrim().equals(((String) value).trim()))
						return i;
				}
				else
				{
					if (item.getObject().equals(value))
						return i;
					if (item.getObject() instanceof DasDate)
					{
						if (item.getTrim().equals("" + value))
							return i;
					}
				}
			i++;
		}
		return -1;
	}

	/**
	 * Compares trimmed text ignoring case, so "amy " finds an item stored as "AMY"; a null
	 * argument throws.
	 */
	public int getIndexIgnoreCase(String value)
	{
		int i = 0;
		for (FillItem item : this)
		{
			if (item.getString().trim().equalsIgnoreCase(value.trim()))
			{
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Tries three forms in turn: the char's code as an Integer, so 'A' finds an Integer 65 value,
	 * then a blank string for a space, then the one-character string. For ' ' the string match
	 * trims both sides, so an item stored as " " is found.
	 */
	public FillItem getItemByValue(char value)
	{
		FillItem item = getItemByValue(new Integer(value));
		if (item != null)
			return item;
		if (value == ' ')
		{
			return getItemByValue(" ");
		}
		return getItemByValue(value + "");
	}

	/**
	 * Strings match on trimmed text and other arguments by equals on the stored value, so a
	 * Character argument does not find a value stored as a one-character string; the char overload
	 * handles that case.
	 */
	public FillItem getItemByValue(Object value)
	{
		for (FillItem item : this)
		{
			if (value instanceof String)
			{
				if (item.getString().trim().equals(((String) value).trim()))
				{
					return item;
				}
			}
			else
				if (item.getObject().equals(value))
				{
					return item;
				}
		}
		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public String zgetMaxString()
	{
		return getFillItem(0).toString();
	}

	/**
	 * Returns the stored spelling of a value matched ignoring case, or the argument unchanged when
	 * none matches.
	 */
	public String getOrgValueIgnoreCase(String value)
	{
		int index = getIndexIgnoreCase(value);
		if (index < 0)
			return value;
		return getFillItem(index).getString();
	}

	private Object _selectedItem;

	public Object getSelectedItem()
	{
		return _selectedItem;
	}

	public int getSize()
	{
		return size();
	}

	/**
	 * Values become their toString text; a null value stays null at its position.
	 */
	public Object[] getValues()
	{
		String[] items = new String[size()];
		int i = 0;
		for (FillItem item : this)
		{
			if (item.getObject() == null)
			{
				items[i] = null;
			}
			else
			{
				items[i] = item.getObject().toString();
			}
			i++;
		}
		return items;
	}

	public void removeListDataListener(ListDataListener l)
	{
	}

	/**
	 * A FillItem is found by indexOf and anything else through getIndexByValue; null or no match
	 * clears the selection.
	 */
	public void setSelectedItem(Object anItem)
	{
		int index = -1;
		if (anItem != null)
		{
			if (anItem instanceof FillItem)
			{
				index = this.indexOf(anItem);
			}
			else
			{
				index = getIndexByValue(anItem);
			}
		}
		if (index >= 0)
			_selectedItem = getFillItem(index);
		else
			_selectedItem = null;
	}

	public void sort()
	{
		// Order comes from FillItem's compareTo, which Collections.sort requires.
		Collections.sort(this);
	}

	public void toLog(LogInterface log)
	{
		log.log("Fill. Size=" + size());
		for (FillItem item : this)
		{
			log.logFurther(item + "," + item.getObject());
		}
	}

	public String[] toStrings()
	{
		String[] names = new String[size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = getFillItem(i).getTrim();
		}
		return names;
	}

	public String[] toStringsUpper()
	{
		String[] names = new String[size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = getFillItem(i).getTrim().toUpperCase();
		}
		return names;
	}

	public Object[] toObjects()
	{
		return toArray();
	}

	public FillItem getLast()
	{
		return ArrayUtilities.getLastItem(this);
	}

	public String getName()
	{
		if (_name == null)
			return "UNDEFINED";
		return _name;
	}

	public void setName(String name)
	{
		this._name = name;
	}

	public static boolean isUnknown(char value)
	{
		return value == ' ';
	}

	public static boolean isAll(char value)
	{
		return value == ITEM_ALL;
	}

	/**
	 * Excludes are matched against each item's trimmed value text; kept items are reused, not
	 * copied.
	 */
	public Fill getSubset(Set<String> excludes)
	{
		Fill subset = new Fill();
		for (FillItem item : this)
		{
			if (excludes.contains(item.getTrim()))
				;
			else
				subset.add(item);
		}
		return subset;
	}

	public Fill getSubset(String exclude)
	{
		Set<String> set = new HashSet<>();
		set.add(exclude);
		return getSubset(set);
	}

	public FillItem addFillItemAll()
	{
		return addFillItem("000All", ITEM_ALL);
	}

	public static Fill sampleCharType()
	{
		Fill fill = new Fill();
		fill.addFillItem("_Problem", 'P');
		fill.addFillItem("_Consultation", 'C');
		fill.addFillItem("_Demonstration", 'D');
		fill.addFillItem("_Quotation", 'Q');
		return fill;
	}

	public static Fill sampleString(int count)
	{
		Fill fill = new Fill();
		for (int i = 1; i <= count; i++)
			fill.addFillItem("_Value 值 " + i, i + "");
		return fill;
	}

	public static Fill sampleStringType()
	{
		Fill fill = new Fill();
		fill.addFillItem("_Ms Amy Wong 黄小姐", "AMY");
		fill.addFillItem("_Mr Boby Tong 唐先生", "BOB");
		fill.addFillItem("_Ms Chan Ho Yan 陳小姐", "CHAN");
		fill.addFillItem("_Mr Daniel Tam 譚先牛", "DAN");
		return fill;
	}

	public static Fill sampleIntegerType()
	{
		Fill fill = new Fill();
		fill.addFillItem(Cap00.CASH, 1);
		fill.addFillItem("_Master", 2);
		fill.addFillItem("_Stored value", 3);
		fill.addFillItem("_Coupon", 4);
		return fill;
	}

	public FillItem addFillItemBlank()
	{
		return addFillItem("_", "");
	}

	@Override
	public String toString()
	{
		// Lists each caption and trimmed value as "caption: value", separated by ", ".
		String out = "";
		for (FillItem item : this)
		{
			if (!out.equals(""))
				out += ", ";
			out += item.getCaption() + ": " + item.getTrim();
		}
		return out;
	}

	public static void main(String args[])
	{
		TraceLog.log(Fill.sampleStringType().toNotes(null, false));
	}

	public boolean containsValue(Object value)
	{
		return getIndexByValue(value) >= 0;
	}

	/**
	 * Trimmed values in list order; values equal after trimming appear once.
	 */
	public static LinkedHashSet<String> toSet(Fill value)
	{
		LinkedHashSet<String> out = new LinkedHashSet<>();
		for (FillItem item : value)
		{
			out.add(item.getTrim());
		}
		return out;
	}

	/**
	 * Each string becomes an item through addFillItem(Object), with caption ID "_" plus the
	 * string.
	 */
	public void addAll(LinkedHashSet<String> value)
	{
		for (String item : value)
		{
			addFillItem(item);
		}
	}

	public String toNotes(String[] excludes, boolean htmlWeb)
	{
		return toNotes(excludes, htmlWeb, false);
	}

	public String toNotes(String[] excludes, boolean htmlWeb, boolean lineFeedPerItem)
	{
		String out = Captions.getCaption(Cap00.Notes) + ": ";
		if (lineFeedPerItem)
		{
			out += Str.lineFeed(htmlWeb);
		}
		out += toNotesNotesOnly(excludes, htmlWeb, lineFeedPerItem);
		return out;
	}

	/**
	 * Skips items whose value is in excludes, then writes each as value text, a dash and the
	 * caption, joined by ", " or by line feeds. Web output wraps the value in a span with class
	 * dataTDCaption; plain output prints Integer values through getInt. With sampleIntegerType,
	 * plain output starts "1-" followed by the first caption.
	 */
	public String toNotesNotesOnly(String[] excludes, boolean htmlWeb,
			boolean lineFeedPerItem)
	{
		String out = "";
		for (int i = 0; i < size(); i++)
		{
			FillItem item = getFillItem(i);
			if (excludes == null
					|| ArrayUtilities.contains(excludes, item.getObject()) == false)
			{
				if (Str.empty(out) == false)
				{
					if (lineFeedPerItem)
					{
						out += Str.lineFeed(htmlWeb);
					}
					else
					{
						out += ", ";
					}
				}

				if (htmlWeb == true)
				{
					HtmlSpan span = new HtmlSpan(item.getTrim());
					span.addHtmlClass("dataTDCaption");
					out += span.toString();
				}
				else
				{
					if (item.getObject() instanceof Integer)
					{
						out += "" + item.getInt();
					}
					else
					{
						out += item.getTrim();
					}
				}
				out += "-" + item.getCaption();
			}
		}
		return out;
	}

	public Fill(FillItem... items)
	{
		for (FillItem item : items)
		{
			add(item);
		}
	}

	/**
	 * Widest caption by Str.printLength, or 0 for an empty list; getMaxPrintLength computes the
	 * same.
	 */
	public int getItemsMaxPrintLen()
	{
		int out = 0;
		for (FillItem item : this)
		{
			out = Math.max(out, Str.printLength(item.getCaption()));
		}
		return out;
	}

	/**
	 * A Character exclude is compared with each item's value text, matching values stored by the
	 * char overloads; other excludes use equals on the stored value.
	 */
	public Fill createNewExcluding(Object... itemsToExclude)
	{
		Fill fill = new Fill();
		for (FillItem fi : this)
		{
			boolean skip = false;
			for (Object excludeItem : itemsToExclude)
			{
				boolean match = false;
				if (excludeItem instanceof Character)
				{
					if (fi.getString().equals(excludeItem + ""))
					{
						match = true;
					}
				}
				else
					if (fi.getObject().equals(excludeItem))
					{
						match = true;
					}
				if (match)
				{
					skip = true;
					break;
				}
			}
			if (skip == false)
			{
				fill.add(fi);
			}
		}
		return fill;
	}

	/**
	 * Both multi-line variants add the item built by FillItem.createMultiLineItem as it is.
	 */
	public FillItem addFillItem2Line(String caption1, String caption2, Object value)
	{
		return addFillItemInternal(
				FillItem.createMultiLineItem(new String[]
				{caption1, caption2}, value));
	}

	public FillItem addFillItem3Line(String caption1, String caption2,
			String caption3, Object value)
	{
		return addFillItemInternal(
				FillItem.createMultiLineItem(new String[]
				{caption1, caption2, caption3}, value));
	}

	/**
	 * When no item matches, the value's own text is returned, "null" for null.
	 */
	public String getCaptionByValue_Object(Object value)
	{
		FillItem item = getItemByValue(value);
		if (item == null)
			return value + "";
		else
			return item.getCaption();
	}

	public static Fill listYesNoWithAuto()
	{
		Fill fill = new Fill();
		fill.addFillItem(Cap00.Yes, 'Y');
		fill.addFillItem(Cap00.No, 'N');
		// Auto is stored as a space, which getItemByValue(' ') finds by trimming.
		fill.addFillItem(Cap00.AUTO, ' ');
		return fill;
	}

	/**
	 * Copies only the trimmed values; each new item gets caption ID "_" plus its value.
	 */
	public Fill toIDsOnlyFill()
	{
		Fill out = new Fill();
		for (FillItem item : this)
		{
			out.addFillItem(item.getTrim());
		}
		return out;
	}

	/**
	 * Values run from beginSteps * stepNumber to maxSteps * stepNumber as strings: (5, 1, 10)
	 * gives "10" to "50"; beginSteps above maxSteps gives an empty list.
	 */
	public static Fill numberSteps(int maxSteps, int beginSteps, int stepNumber)
	{
		Fill out = new Fill();
		for (int i = beginSteps; i <= maxSteps; i++)
		{
			final int value = i * stepNumber;
			out.addFillItem(value + "");
		}
		return out;
	}

	public List<String> toList()
	{
		List<String> out = new ArrayList();
		for (String value : toStrings())
		{
			out.add(value);
		}
		return out;
	}

	/**
	 * A null collection gives an empty Fill; matches use trimmed value text.
	 */
	public Fill getSubsetIncluding(Collection<String> values)
	{
		Fill out = new Fill();
		if (values != null)
			for (FillItem fillItem : this)
			{
				if (values.contains(fillItem.getTrim()))
				{
					out.add(fillItem);
				}
			}
		return out;
	}

	/**
	 * Each Character is stored as a one-character string with caption ID "_" plus that character.
	 */
	public static Fill toFill(List<Character> list)
	{
		Fill out = new Fill();
		for (Character value : list)
		{
			out.addFillItem("_" + value, value + "");
		}
		return out;
	}

	public int getMaxPrintLength()
	{
		int out = 0;
		for (FillItem item : this)
		{
			out = Math.max(Str.printLength(item.getCaption()), out);
		}
		return out;
	}

	/**
	 * Throws DasError.cannotFind when getIndexByValue finds no match.
	 */
	public void verify(Object value, CharSequence masterTableCaption) throws DasError
	{
		if (getIndexByValue(value) < 0)
			throw DasError.cannotFind(masterTableCaption, value);
	}

	/**
	 * Removes only the first match and reports whether one was found.
	 */
	public boolean removeByValue(Object value)
	{
		int index = getIndexByValue(value);
		if (index >= 0)
		{
			remove(index);
			return true;
		}
		return false;
	}
}
