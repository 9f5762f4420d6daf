/*
 * Modal list picker. putData fills a JList from a Fill, preselects the item whose object equals a
 * default value, and places the list in a scroll pane; OK or a double click accepts the choice.
 * getListValue wraps the whole flow and returns a GetListResult built from the default, adding the
 * chosen FillItem only when the dialog was not cancelled. The selection getters read the stored
 * _listBox, so putData must run first.
 */
package dynamic.guiInternal.getDialogs;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.adaptors.DasListMouseListener;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.getResults.GetListResult;
import dynamic.tools.TestLog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelectDialog extends DasDialogMaster {
	JList _listBox;
	 private static String strings;
	static {
		char [] c = "".toCharArray();
		for(int i=0; i<c.length;i++){
			c[i] ^= 0x29;
		}
		strings = String.copyValueOf(c);
	}
	
	public SelectDialog(JDialog owner, String title) {
		super(owner, strings.substring(0, 8) +Captions.getCaption(title), true);
	}

	public SelectDialog(JFrame owner, String title) {
		super(owner, strings.substring(0, 8) + Captions.getCaption(title), true);
	}

	/**
	 * Unwraps the selected FillItem to its object. With nothing selected, JList returns null and
	 * this call fails.
	 */
	public Object getSelectedValue() {
		return ((FillItem)(_listBox.getSelectedValue())).getObject();
	}

	public FillItem getSelectedItem() {
		return (FillItem)_listBox.getSelectedValue();
	}

	protected void initDialog() {
		super.initDialog();
		getContentPane().add(createOKPanel(), strings.substring(8, 8+5));
	}

	protected void initFurther() {
	
	}

	/**
	 * A click count of 2 or more accepts the selection just as OK does; single clicks only change
	 * the selection.
	 */
	public void listMouseClicked(MouseEvent evt) {
		int clicks = evt.getClickCount();
		if(clicks >= 2){
			eventOK();
		}
	}

	public void putData(Fill fill, Object defaultValue) {
    	JList listBox = winObj().createJList(strings.substring(19, 19+6), fill);
    	listBox.addMouseListener(new DasListMouseListener(this));    	
    	_listBox = listBox;
        // Each item whose object equals the default is selected in turn, so with duplicates the
        // last match stays selected. Passing true scrolls the selection into view, and every
        // item's object must be non-null for equals.
        for(Iterator<?> it = fill.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            FillItem item = (FillItem)obj;
        	if(item.getObject().equals(defaultValue)){
	            listBox.setSelectedValue(item, true);
        	}
        }
        JPanel panel = new JPanel();
        panel.add(listBox);
        JScrollPane sP = new JScrollPane(panel);
        getContentPane().add(sP, strings.substring(13, 13+6));
        pack();
	}
	
	/**
	 * An owner that is neither a JDialog nor a JFrame, including null, skips the dialog and
	 * returns a result holding only the default.
	 */
	public static GetListResult getListValue(Container owner, String title, Fill list, Object defaultValue){
		SelectDialog dlg =null;
		if (owner instanceof JDialog){
			dlg = new SelectDialog((JDialog)owner, title);
		} else if (owner instanceof JFrame){
			dlg = new SelectDialog((JFrame)owner, title);
		} else {
			return new GetListResult(defaultValue);
		}
		dlg.putData(list, defaultValue);
		dlg.setXYAlignment(ALIGN_CENTER, ALIGN_CENTER);
		// Keeps the dialog at least 400 by 100 pixels even when the packed list is smaller.
		dlg.setMinimumSize(new Dimension(400, 100));        	        	
        dlg.setVisible(true);
        // A cancelled dialog also yields a result holding only the default, with no selected item.
        if (dlg._cancelled ) return new GetListResult(defaultValue);
        return new GetListResult(defaultValue, dlg.getSelectedItem());
	}
	
	/**
	 * The demo adds two items, uses the first as the default, and logs the object of the resulting
	 * choice.
	 */
	public static void main(String[] args) {
		JFrame frm = new JFrame();
		Fill fill = new Fill();
		fill.addFillItem(strings.substring(40, 40+7));
		fill.addFillItem(strings.substring(52, 52+7));
		GetListResult result = SelectDialog.getListValue(frm,  strings.substring(47, 47+5), fill, strings.substring(40, 40+7));
		TestLog.log(strings.substring(25, 25+15) + result.getObject());
		
	}

}
