/*
 * Abstract base for cursor-style record sources. Subclasses supply navigation (first, relative,
 * absolute, isAfterLast, getRow, getReccount) and raw field access, and this class adds name-based
 * reads and writes, type-aware string formatting and whole-set extraction on top. The DBStruct
 * given to setStruct defines the fields and fixes the field-name array that fieldIndex lookups
 * use, so setStruct must run before any access by name. Unknown names go to SystemErrorHandler and
 * the call carries on with a placeholder value. The collection methods walk the cursor with next
 * until isAfterLast, so they leave the cursor moved.
 */
package dynamic.sys.fieldsObjects;

import dynamic.Versions;
import dynamic.app.AppSettings;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

public abstract class ServerInternal extends FieldsAbstract implements ServerInterface,Serializable{
	private static String strings;

	// all literals of this class, decoded once at class load
	static {
		char[] cs="".toCharArray();
		for(int i=0;i<205;i++){
			cs[i]^=0x2e;
		}
		strings=String.copyValueOf(cs);
	}

	/**
	 * Set to true by found() whenever the cursor is not past the end; nothing in this class ever
	 * clears it.
	 */
	protected boolean _found=false;
	protected DBStruct _struct;
	@Override
	public abstract boolean absolute(int row);
	@Override
	public boolean append() {
		return true;
	}
	/**
	 * Copies by position, so dbMap1 must have at least fieldsCount() fields in the same order as
	 * this struct.
	 */
	public void copyFieldsFromMap(ServerInternal dbMap1) {
		int i=0;
		try{
for(i=0;i<fieldsCount();i++){
			fieldput(i,dbMap1.fieldget(i));
		}
		}finally{}
	}

	/**
	 * Uses a stored combined-name field when the struct has one; otherwise it builds the name from
	 * two other fields through AppSettings.dasName.
	 */
	public String dasName(){
		try{
if(fieldExists(strings.substring(16, 23))){
			return fieldgetTrim(strings.substring(16, 23));
		}
		}finally{}
		return AppSettings.dasName(fieldgetString(strings.substring(8, 16)),fieldgetString(strings.substring(0, 8)));
	}
	/**
	 * Same lookup with every field name prefixed, so one row can hold several name groups; unlike
	 * dasName(), the stored value is returned untrimmed.
	 */
	public String dasName(String prefix){
		if(fieldExists(prefix+strings.substring(16, 23))){
			return fieldgetString(prefix+strings.substring(16, 23));
		}
		return AppSettings.dasName(fieldgetString(prefix+strings.substring(8, 16)),fieldgetString(prefix+strings.substring(0, 8)));
	}
	public String dasNameTrim() {
		return dasName().trim();
	}
	protected int shortLength(){
		return 0;
	}
	public String dasNameShort(){
		try{
// A shortLength() of 0 means no cut; a subclass that returns a positive length gets the name cut
// to that many characters, so the name must be at least that long.
if(shortLength()==0){
			return dasName();
		}
		}finally{}
		return dasName().substring(0,shortLength());
	}

	@Override
	public abstract boolean deleteRow();
	public void fieldAdd(String name,double val) {
		// Accumulates into the field, e.g. a stored 10.5 plus val 2 stores 12.5.
		double result = fieldgetDouble(name)+val;
		fieldput(name,result);
	}
	@Override
	public Object fieldget(int ix) {
		// The name-based overload calls back into fieldget(int), so a subclass must override one
		// of the two or the pair calls itself endlessly.
		return fieldget(fieldNames()[ix]);
	}

	/**
	 * Aliases are resolved first; a missing date value is returned as a null date.
	 * @param name
	 * @return
	 */
	@Override
	public Object fieldget(String name) {
		String fixedName=fixAlias(name);
		if(!fixedName.equals(name)){
			LogObjs.debugLog().log(new Object[]{strings.substring(87, 128)+name+strings.substring(83, 87)+fixedName});
			name=fixedName;
		}
		// The combined name is computed from its two parts whenever both exist, even if the struct
		// also stores it.
		if(name.equalsIgnoreCase(strings.substring(16, 23))){
			if(fieldExists(strings.substring(8, 16))&&fieldExists(strings.substring(0, 8))){
				return AppSettings.dasName(fieldgetString(strings.substring(8, 16)),fieldgetString(strings.substring(0, 8)));
			}
		}

		int ix=fieldIndex(name);
		// An unknown name yields a marker string wrapped around the name instead of null, so
		// callers still get text.
		if(ix<0){
			SystemErrorHandler.handleException(new DasError(new ErrorItemProgrammer(strings.substring(69, 83)),name));
			return strings.substring(67, 69)+name+strings.substring(67, 69);
		}
		Object val=fieldget(ix);
		// A null with no FieldType logs the struct and returns an empty string; a null date field
		// becomes DasDate.nullDate(); any other null is returned as null.
		if(val==null){
			if(getField(name)==null){
				LogObjs.debugLog().log(new Object[]{strings.substring(31, 67)+name+strings.substring(29, 31)});
				LogObjs.debugLog().logArray(strings.substring(23, 29), getStruct());
				return strings.substring(0, 0);
			}
			if(getField(name).isDate()){
				return DasDate.nullDate();
			}
		}
		return val;
	}

	@Override
	public String fieldgetString(String name){
		if(Str.empty(name)){
			SystemErrorHandler.handleException(new DasError(new ErrorItemProgrammer(strings.substring(133, 145))));
			return strings.substring(0, 0);
		}
		int ix=fieldIndex(name);
		if(ix<0){
			SystemErrorHandler.handleException(new DasError(new ErrorItemProgrammer(strings.substring(69, 83)),name));
			return strings.substring(67, 68)+name+strings.substring(67, 68);
		}
		Versions.ver0708();
		DBStruct struct=getStruct();
		FieldType ft=struct.get(ix);
		// Strings are padded to their declared data length, dates use fieldgetDate's text,
		// booleans map to one of two fixed literals, and everything else is string-concatenated.
		if(ft.isString()){
			int length=getStruct().get(ix).getDataLength();
			return fieldgetString(name,length);
		} else if (ft.isDate()){
			return (fieldgetDate(name) +strings.substring(0, 0));
		}else if (ft.isBoolean()){
			return (fieldgetBoolean(name)?strings.substring(130, 133):strings.substring(128, 130));
		} else{
			return (fieldget(name) +strings.substring(0, 0));
		}
	}
	/**
	 * A null raw value becomes empty first. A negative len is logged and the value returned as is.
	 * Values at or above len come back unchanged and are never cut, e.g. "ABCDEF" with len 5 stays
	 * six characters; shorter ones go to Str.exact(res,len).
	 */
	protected String fieldgetString(String name,int len){
		String res=fieldgetStringRaw(name);
		if (res==null){
			res=strings.substring(0, 0);
		}
		if(len<0){
			log(strings.substring(145, 152));
			return res;
		}
		if(res.length()>=len){
			return res;
		} else{
			return Str.exact(res,len);
		}
	}
	public String fieldgetString(String name1,String name2){
		String s1=fieldgetString(name1);
		String s2=fieldgetString(name2);
		return s1+s2;
	}
	public String fieldgetString(String name1,String name2,String name3) {
		String s1=fieldgetString(name1,name2);
		String s2=fieldgetString(name3);
		return s1+s2;
	}
	/**
	 * Puts the separator between values but not before the first, e.g. names {A,B} with "-" gives
	 * "a-b"; an empty array gives an empty string.
	 */
	protected String fieldgetStringInternal(String separator,String[] names){
		String res=strings.substring(0, 0);
		int i=0;
		for(i=0;i<names.length;i++){
			if(i>0){
				res+=separator;
			}
			res+=getObject(names[i]);
		}
		return res;
	}
	/**
	 * A DasDateTime is reduced to its date part before conversion, and a null value gives an empty
	 * string.
	 */
	public String fieldgetStringRaw(String name){
		if (getObject(name)==null){
			return strings.substring(0, 0);
		}
		Object obj=getObject(name);
		if(obj instanceof DasDateTime){
			obj=((DasDateTime)obj).getDate();
		}
		return obj+strings.substring(0, 0);
	}
	public boolean fieldIsBoolean(String name){
		return getStruct().getField(name).isBoolean();
	}
	protected FieldType getField(String name){
		return getStruct().getField(name);
	}
	public boolean fieldIsDate(String name){
		return getField(name).isDate();
	}
	public boolean fieldIsEmpty(String name){
		return FieldUtilities.isEmpty(fieldget(name));
	}
	public boolean fieldIsNumeric(String name){
		return getField(name).isNumeric();
	}
	public boolean fieldIsString(String name){
		return getField(name).isString();
	}
	@Override
	public void fieldput(String name,Object val) {
		// An unknown name is reported with its value attached and nothing is stored.
		int ix=fieldIndex(name);
		if(ix>=0){
			fieldput(ix,val);
		} else{
			SystemErrorHandler.handleException(new DasError(new ErrorItemProgrammer(strings.substring(69, 83)),name+strings.substring(84, 86)+val));
		}
	}
	@Override
	public abstract boolean first();
	@Override
	public boolean found(){
		if(this.notAfterLast()){
			_found=true;
		}
		return _found;
	}
	@Override
	public int getF_Recno(){
		return fieldgetInt(strings.substring(152, 159));
	}

	public Object getObject(String name){
		return fieldget(name);
	}
	@Override
	public Object[] getObjects1D(String[] fields){
		Object[] res=new Object[fields.length];
		int a=0;
		for(a=0;a<fields.length;a++){
			res[a]=fieldget(fields[a]);
		}
		return res;
	}
	@Override
	public Object[][] getObjects2D(String[] fields){
		// Rows are stored at getRow()-1, so row numbers must be 1-based and no higher than
		// getReccount(); the walk starts at first() and ends past the last row.
		Object[][] res=new Object[getReccount()][fields.length];
		first();
		while(notAfterLast()){
			res[getRow()-1]=getObjects1D(fields);
			next();
		}
		return res;
	}
	@Override
	public abstract int getReccount();
	@Override
	public abstract int getRow();
	@Override
	public DBStruct getStruct() {
		return _struct;
	}
	@Override
	public ArrayServer getRangeSubset(String field){
		return getRangeSubset(new String[]{field});
	}
	@Override
	public ArrayServer getRangeSubset(String field1,String field2){
		return getRangeSubset(new String[]{field1,field2});
	}
	/**
	 * Copies rows from the current one onward while the key fields still equal the starting row's
	 * values. The starting row is copied before any comparison, fields must be non-empty, and the
	 * parent is left on the first row that differs.
	 */
	public ArrayServer getSubset_Back(String[] fields){
		ServerInternal parent=this;
		ArrayServer subset=new ArrayServer(parent.getStruct());
		boolean same=false;
		Object[] vals=new Object[fields.length];
		for(int a=0;a<fields.length;a++){
			vals[a]=parent.fieldget(fields[a]);
		}
		TestLog.nlog(fields[0]+strings.substring(41, 42)+vals[0]);
		while(parent.notAfterLast()){
			subset.append();
			subset.copyFieldsFrom(parent);
			TestLog.nlogFurther(vals[0]);
			parent.next();
			TestLog.nlogFurther(vals[0]);
			for(int a=0;a<fields.length;a++){
				same=vals[a].equals(parent.fieldget(fields[a]));
				if(!same){
					break;
				}
			}
			if(!same){
				break;
			}
		}
		subset.beforeFirst();
		return subset;
	}
	@Override
	public ArrayServer getRangeSubset(String[] fields){
		ServerInternal parent=this;
		ArrayServer subset=new ArrayServer(parent.getStruct());
		GroupingObj grouping=new GroupingObj(fields);
		grouping.putGroupValues(parent);
		TestLog.nlog(grouping.getString());
		while(grouping.withinRange(parent)){
			subset.append();
			subset.copyFieldsFrom(parent);
			parent.next();
		}
		TestLog.nlog(strings.substring(159, 166)+subset.getReccount());
		subset.beforeFirst();
		return subset;
	}
	/**
	 * With inOut true, the map's values are written into the fields; with false, each key's value
	 * is replaced from the current row. Only existing keys are updated, so the iteration continues
	 * safely.
	 */
	public void hashMapIO(HashMap<String,Object> map,boolean inOut){
		for(Object o:map.entrySet()){
			Map.Entry<String,Object> entry=(Map.Entry<String,Object>)o;
			String key=entry.getKey();
			if(inOut){
				Object val=entry.getValue();
				fieldput(key,val);
			} else{
				map.put(key,fieldget(key));
			}
		}
	}
	@Override
	public abstract boolean insertRow();
	@Override
	public abstract boolean isAfterLast();
	@Override
	public abstract boolean isFirst();
	@Override
	public abstract boolean isLast();
	@Override
	public abstract boolean last();
	/**
	 * No-op hook that subclasses can override to capture messages such as the negative-length
	 * warning.
	 */
	public void log(Object txt){
	}
	@Override
	public boolean next(){
		return relative(1);
	}
	@Override
	public boolean notAfterLast(){
		return !isAfterLast();
	}
	@Override
	protected String[] prepareFieldNames() {
		String[] names=new String[getStruct().size()];
		int count=0;
		for(Object o:getStruct()){
			FieldType field=(FieldType)o;
			String name=field.getName().toUpperCase();
			alias:{
				String fixedName=fixAlias(name);
				if(fixedName.equals(name)){
					break alias;
				}
				LogObjs.debugLog().log(new Object[]{strings.substring(166, 205)+name+strings.substring(83, 87)+fixedName});
				name=fixedName;
			}
			names[count++]=name;
		}
		return names;
	}
	@Override
	public abstract boolean relative(int nums);
	public void setStruct(DBStruct struc) {
		_struct=struc;
		// A fixed struct keeps its own field names; any other struct gets the uppercase,
		// alias-resolved names.
		if(_struct.isFixed()){
			_fieldNames=struc.getFieldNames();
		} else{
			_fieldNames=prepareFieldNames();
		}
	}
	public ArrayList<Object> toArray1D(String fieldName){
		ArrayList<Object> al=new ArrayList<Object>();
		// Rewinds only when not already on the first row, then reads until past the end, leaving
		// the cursor there.
		if(!isFirst()){
			first();
		}
		while(notAfterLast()){
			al.add(fieldget(fieldName));
			next();
		}
		return al;
	}
	public ArrayList<String> toArray1DString(String fieldName){
		if(!isFirst()){
			first();
		}
		ArrayList<String> al=new ArrayList<String>();
		while(notAfterLast()){
			al.add(fieldgetTrim(fieldName));
			next();
		}
		return al;
	}
	@Override
	public LinkedHashSet<String> toLinkedSet(String fieldName){
		if(!isFirst()){
			first();
		}
		LinkedHashSet<String> al=new LinkedHashSet<>();
		while(notAfterLast()){
			al.add(fieldgetTrim(fieldName));
			next();
		}
		return al;
	}
	/**
	 * Like toLinkedSet, but it keeps the padded text from fieldgetString, so values that differ
	 * only in trailing padding stay distinct.
	 */
	public LinkedHashSet<Object> ztoLinkedSet(String fieldName){
		if(!isFirst()){
			first();
		}
		LinkedHashSet<Object> al=new LinkedHashSet<>();
		while(notAfterLast()){
			al.add(fieldgetString(fieldName));
			next();
		}
		return al;
	}
	public LinkedHashSet<String> toLinkedSetString(String fieldName){
		if(!isFirst()){
			first();
		}
		LinkedHashSet<String> al=new LinkedHashSet<>();
		while(notAfterLast()){
			al.add(fieldgetString(fieldName));
			next();
		}
		return al;
	}
	public Fill toFill(String field){
		// Always rewinds; each item's key is the value prefixed with one fixed character, and its
		// label is the raw value.
		first();
		Fill fill=new Fill();
		while(notAfterLast()){
			String field_val=fieldgetString(field);
			fill.addFillItem(strings.substring(4, 5)+field_val,field_val);
			next();
		}
		return fill;
	}
	public ArrayServerInterface getSubset(String field1,String field2) {
		return getRangeSubset(field1,field2);
	}
	public ArrayServerInterface getSubset(String field1) {
		return getRangeSubset(field1);
	}
	public ArrayServerInterface getSubset(String[] fields) {
		return getRangeSubset(fields);
	}
	public String dasField(String prefix,String fieldName) {
		return null;
	}
	public void copyFieldsFrom(Element node) {
		for(Object o:getStruct()){
			FieldType field=(FieldType)o;
			fieldput(field.getName(),node.getAttributeValue(field.getName()));
		}
	}

	public void fieldputTruncate(String name, String val) {
		// A null value stores an empty string; otherwise the text is cut to the field's data
		// length through Str.printTruncate.
		if(val==null){
			fieldput(name,strings.substring(0, 0));
			return;
		}
		DBStruct struc=getStruct();
		int len=struc.getField(name).getDataLength();
		fieldput(name,Str.printTruncate(val,len));
	}
	/*
	 * Accepts the value as a string and converts it to the field's type.
	 */
	public void fieldputWithConversion(String field, String val) {
		DBStruct struc = getStruct();
		FieldType field_t = struc.getField(field);
		// Names not in the struct are ignored silently, unlike fieldput, which reports them.
		if(field_t==null){
			return;
		}
		Object val_convers=field_t.strToObject(val);
		fieldput(field,val_convers);
	}
	public Set<String> toSet(String field){
		if(!isFirst()){
			first();
		}
		Set<String> al=new LinkedHashSet<>();
		while(notAfterLast()){
			al.add(fieldgetTrim(field));
			next();
		}
		return al;
	}
	public Set<String> toSortedSet(String field){
		// Sorts through ArrayUtilities, so the result ordering, unlike toSet's, does not follow
		// row order.
		return ArrayUtilities.listToSortedSet(this.toArray1DString(field));
	}
	public String fieldgetStringPaddedRight(String name) {
		// Pads to the struct's declared field length but never shortens longer values.
		int len=getStruct().getFieldLength(name);
		return fieldgetString(name,len);
	}
}
