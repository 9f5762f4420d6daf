/*
 * Gathers the key/value pairs kept in a print row's info cells and looks values up by key.
 * createRowInfo builds such a cell by giving a PrnInfo the row-info grid column, and hasInfoCell
 * tests a row for one. The constructor walks the row once and collects one PrnInfo per info cell,
 * which getInfoValue and toString then read.
 */
package dynamic.sys.prnFile;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrnRowInfo  {

	private static String _0;

	// string constants are kept obfuscated and decoded once at class load
	static {
		char[] cs = "l{vo\u007fsiSt|uY\u007fvvh}x2(//6*6*3YUVUOHI ::JhtHumSt|u:tovv:JhtHumSt|u".toCharArray();
		for (int i = 0; i < 63; i++) {
			cs[i] ^= 0x1a;
		}
		_0 = String.copyValueOf(cs);
	}

	public static PrnInfo createRowInfo(String poKey, String poValue){
		PrnInfo poCell = new PrnInfo(poKey,poValue);
		poCell._colGrid = PrnCell.COL_ROWINFO;
		return poCell;
	}

	public static boolean hasInfoCell(PrnRow row){
		for (Iterator poIterRow = row.iterator(); poIterRow.hasNext();) {
			PrnCell poCell = (PrnCell)poIterRow.next();
			if(poCell.isRowInfoCell()){
				return true;
			}
		}
		return false;
	}

	
	public PrnRowInfo(PrnRow row){
		for (Iterator poIterRow = row.iterator(); poIterRow.hasNext();) {
			PrnCell poCell = (PrnCell)poIterRow.next();
			if(poCell.isRowInfoCell()){
				if(_prnInfo == null){
					_prnInfo = new ArrayList<PrnInfo>();
				}
				// Each info cell's value needs the separator piece, so that split gives at least
				// two parts: the key first, the value second, and any further parts dropped.
				// toString joins key and value with the same piece.
				String[] infos = poCell._value.split(_0.substring(34, 35));
				
				_prnInfo.add(new PrnInfo(infos[0],infos[1]));
			}
		}
	}

	// Get the info cell item from the info row part. If not found 'null' is returned
	public String getInfoValue(String key){
		if(_prnInfo != null){
			for (PrnInfo prnInfo : _prnInfo) {
				// Row order decides the result, so with duplicate keys the earliest cell's value
				// wins.
				if(key.equals(prnInfo.getInfoKey())){
					return prnInfo.getInfoString();
				}
			}
		}
		return null;
	}

	/**
	 * Stays null when the row has no info cells, which is why both readers test for null rather
	 * than for an empty list.
	 */
	private List<PrnInfo> _prnInfo;

	@Override
	public String toString() {
		if(_prnInfo == null){
			return _0.substring(48, 63);
		}
		String ver = _0.substring(37, 48);
		for (PrnInfo info : _prnInfo) {
			ver += _0.substring(35, 37)+info.getInfoKey()+_0.substring(34, 35)+info.getInfoString();
		}
		return ver;
	}

	/**
	 * Self-test that builds one info cell plus five plain cells whose values end in 1 to 5, then
	 * logs the info collected from the row.
	 */
	public static void main(String[] args) {
		PrnCell rowInfo = createRowInfo(_0.substring(27, 34),_0.substring(15, 27));
		TraceLog.log(rowInfo);
		TraceLog.assertTrue(_0.substring(5, 15), rowInfo.isRowInfoCell());
		

		PrnRow row = new PrnRow();
		row.add(rowInfo);
		
		for (int i=1;i<=5;i++){
			PrnCell rowCell = new PrnCell();
			rowCell.setValue(_0.substring(0, 5)+i);
			row.add(rowCell);
		}
		PrnRowInfo prnRowInfo = row.getPrnInfos();
		TraceLog.log(prnRowInfo);
	}

	public static boolean feature130826(){
		return true;
	}

}
