package dynamic.web;

import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to make html lists. for Collection of object, it will list items one by one
 * Example:
 *  List<Object>list = new ArrayList<Object>();
 *   list.add("Mr Chan");
 *   list.add("Mr Wong");
 *   list.add("Ms Lam");
 *   HtmlList comp = new HtmlList(list);
 *
 */
public class HtmlList extends HtmlComponent {
	protected List<Object> _list;

	public HtmlList(List list) {
		// The list is kept, not copied, so later changes to it show in the output.
		_list = list;
	}

	/**
	 * The array's elements are copied into a new list, so later changes to the array are not seen.
	 */
	public HtmlList(Object[] array) {
		_list = new ArrayList<>();
		for (Object value : array)
			_list.add(value);
	}

	public static void main(String args[]) {
		TestLog.log(sample());
	}

	/**
	 * Sample code for HtmlList
	 */
	public static HtmlList sample() {
		List<Object> list = new ArrayList<Object>();
		list.add("Mr Chan");
		list.add("Mr Wong");
		list.add("Ms Lam");
		HtmlList comp = new HtmlList(list);
		comp.setStyle("margin-left", "100");
		comp.setStyle("font-size", "200%");
		return comp;
	}

	@Override
	public String createToString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("<ul" + toStringProperties() + ">");
		for (Object obj : _list)
			sb.appendLF("<li>" + obj + "</li>");
		sb.appendLF("</ul>");
		return sb.toString();
	}
}
