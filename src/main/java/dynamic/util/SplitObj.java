package dynamic.util;

import dynamic.tools.ConsoleOnlyLog;

public class SplitObj {

	int _countPerPart;
	int []_partsCount;
	
	public static void main(String[] args) {
		
		SplitObj splitObj = new SplitObj(28, 3);
		
		ConsoleOnlyLog.log(splitObj);
		
		splitObj = new SplitObj(27, 3);
		ConsoleOnlyLog.log(splitObj);
	}

	/**
	 * Each part but the last gets total / partsCount rounded up, as far as the total lasts: 28 in 3 gives 10, 10, 8 and 27
	 * gives 9, 9, 9. A partsCount of zero throws ArithmeticException.
	 */
	public SplitObj(int total, int partsCount){
		
		_countPerPart = total / partsCount;
		
		if(_countPerPart * partsCount < total)
			_countPerPart ++;
		
		_partsCount = new int[partsCount];
		_partsCount[partsCount - 1] = total;
		
		// all parts but the last get the rounded-up count, the last keeps the remainder
		for(int part_i = 0; part_i < partsCount -1; ++ part_i){
			
			_partsCount[part_i] = Math.min(_countPerPart, _partsCount[partsCount - 1]);
			_partsCount[partsCount - 1] -= _partsCount[part_i];
		}
	}
	
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public int[] getPartsCount() {
		
		return _partsCount;
	}

	public int getCountPerPart() {
		
		return _countPerPart;
	}
	
	public String toString(){
		
		return "CountPerPart: " + getCountPerPart() + " Last part: " + getPartsCount()[getPartsCount().length - 1];
	}
	

}
