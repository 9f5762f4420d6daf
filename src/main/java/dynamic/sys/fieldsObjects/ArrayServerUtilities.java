package dynamic.sys.fieldsObjects;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.fields.ArrayServerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArrayServerUtilities {
	
    /*
     * Update the value fields behind a {@link EditSpecs} given a map of(field,value)
     * */
    public static EditSpecs updateSpecFromMap(EditSpecs specs, Map<String,Object> map) throws DasError{
    	// Every key must name an existing spec, otherwise DasError IllegalArguments is thrown with
    	// that key. Entries already written before the bad key stay written. Values for read-only
    	// specs are skipped silently.
    	for(Map.Entry<String, Object> param:map.entrySet()){
    		if(specs.getSpec(param.getKey())==null){
    			throw new DasError(ErrorsStd.IllegalArguments,param.getKey());
    		}
    		if(!specs.getSpec(param.getKey())._readOnly){
    			specs.fieldput(param.getKey(),param.getValue());
    		}
    	}
        return specs;
    }
    
	/**
	 * Reads only the current record, which must be found. A null or empty column list means all
	 * fields.
	 */
	public static Map<String,Object> arrayServerToMap(ArrayServerInterface server, String[] selectColumns) throws DasError {
		if(!server.found()){
			throw new DasError(ErrorsStd.Record_Not_Found);
		}
		Map<String,Object> resultMap=new HashMap<String,Object>();
		if(selectColumns==null ||selectColumns.length<=0){
			selectColumns=server.fieldNames();
		}
		for(String fieldName:selectColumns){
			filterDateForMap(resultMap, fieldName, server.fieldget(fieldName));
		}
		return resultMap;
	}
	
	/**
	 * Starts at the current row, not the first one, and leaves the cursor after the last row.
	 */
	public static List<Map<String,Object>> arrayServerToList(ArrayServerInterface server ,String[] selectColumns)throws DasError{
		if(!server.found()){
			throw new DasError(ErrorsStd.Record_Not_Found);
		}
		List<Map<String,Object>> resultList=new ArrayList<Map<String,Object>>();
		while(!server.isAfterLast()){
			resultList.add(arrayServerToMap(server, selectColumns));
			server.next();
		}
		return resultList;
	}
	
	/**
	 * Empty or null dates become "". Other non-date values are stored unchanged.
	 */
	public static void filterDateForMap(Map<String,Object> resultMap, String fieldName, Object obj){		
		Object value=obj;
		if(obj instanceof DasDate){
			DasDate date=(DasDate)obj;
			if(!date.isEmpty())
				value= date._date;
			else
				value="";
		}else if(obj instanceof DasDateTime){
			DasDateTime dateTime=(DasDateTime)obj;
			if(!dateTime.isNull())
				value= dateTime.toDateTime8();
			else
				value="";
		}
		resultMap.put(fieldName, value);
	}
	
	
	
	/**
	 * In case the total of records at ArrayServer is >= downSize + graceRecords, it deletes records
	 * from the first row until the total of records equals downSize
	 * @param server
	 * @param downSize upper limit number to downsize
	 * @param graceRecords is the minimum number of "over the limit" to run the downsize 
	 */
	public static void downSize(ArrayServerInterface server,int downSize,int graceRecords){
		// Example: with downSize 100 and graceRecords 10, 109 rows stay as they are, while 110
		// rows drop to 100. Moving to the first row on every pass makes each delete remove the top
		// row, wherever deleteRow leaves the cursor.
		if(server.getReccount()>=downSize+graceRecords){
			while(server.getReccount()>downSize){
                server.first();
                server.deleteRow();
			}
		}
	}
}
