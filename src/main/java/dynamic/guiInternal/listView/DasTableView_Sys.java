/*
 * A JTable base that can drop Enter key presses and implements the browse view's row selection. A
 * request to select a row past the last one is ignored, and an empty table makes selectLastRow do
 * nothing.
 */
package dynamic.guiInternal.listView;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

public class DasTableView_Sys extends JTable implements BrowseView_Sys {
	protected boolean _enableEnterKey = true;

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
	 */
	protected void processKeyEvent(KeyEvent KeyEvent){
		try {		
			// With _enableEnterKey false, Enter is dropped before the table's own key handling
			// sees it.
			if(!_enableEnterKey 
			&& KeyEvent.getKeyCode()==KeyEvent.VK_ENTER) return;
			super.processKeyEvent(KeyEvent);
		} 
		finally {
		}
}	
	
//	main methods of the BrowseView interface
	public void selectRow(int i){
		try{
			int rc = getRowCount();
			// Indexes past the last row return quietly; a negative index is passed on to
			// setRowSelectionInterval.
			if(i>rc-1) return;
			setRowSelectionInterval(i,i);
			
		}
		finally{
		}
	}
	public void selectLastRow(){
		try{
			if(getRowCount()<=0) return;
			int i = getRowCount()-1;
			selectRow(i);
		}
		finally{
		}
	}
}//DasTableView_Sys
