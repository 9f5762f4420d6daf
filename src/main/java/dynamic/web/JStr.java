/*
 * Static helpers that build JavaScript source as Java strings, for pages that define client
 * functions such as getElementByName, verify, outputError, isNvl and CheckData. Most snippets find
 * fields through getElementByName and turn caption IDs into text with Captions.getCaption. Larger
 * blocks are made by nesting the output of smaller helpers such as tryCatch, setFocusByName and
 * throwError. Arguments that hold conditions, scripts, dataScript or params are emitted unquoted
 * as JavaScript expressions, while names and captions go inside single-quoted literals. Snippets
 * ending in return or throw must be placed in a function body or a check routine that catches the
 * Error. The class keeps no state.
 */
package dynamic.web;

import dynamic.sys.ErrorItem;
import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.List;
import java.util.Set;

public final class JStr{
	/**
	 * @deprecated Use <code>setValueByValue</code>
	 */
	@Deprecated
	public static String setValue(String componentName,String componentValue){
		// Produces exactly the same text as setValueByValue, for example ("code","A1") gives
		// getElementByName('code').value='A1';
		return getElementByName(componentName)+".value=" +"'"+componentValue+"';";		
	}	
	public static String setValueByValue(String componentName,String componentValue){
		return getElementByName(componentName)+".value=" +"'"+componentValue+"';";		
	}
	public static String setValueByVar(String componentName,String componentValue){
		// The value is not quoted, so it is evaluated on the client: ("qty","n+1") gives
		// getElementByName('qty').value=n+1;
		return getElementByName(componentName)+".value=" +""+componentValue+";";		
	}
	
	/**
	 * The condition is a client expression, the message text is quoted, and the focus field is
	 * passed as an element lookup for the client verify function to use.
	 */
	public static String verify(String condition,ErrorItemInterface errorItem,String focusObjName) {
		 return "  verify("+condition+
		 ","+"'"+errorItem.getMessage()+"'"+","+
		 getElementByName(focusObjName)  +");";
	}
	
	public static String verifyNotEmpty(String name,CharSequence capID) {
		// The message is the PleaseEnter caption, a space, then the field caption. The catch block
		// rethrows, so a failed check still stops the calling script.
		String verifyStr="  verifyNotEmpty("+getElementByName(name)+",'"+Captions.getCaption(CapNew.PleaseEnter)+" "+Captions.getCaption(capID.toString())+"'"+");";
	     return tryCatch(verifyStr,"throw error;");
	}
	
	public static String getElementByName(String name) {
		return "getElementByName('"+name+"')";
	}

	


	/*Test*/
	public static void main(String[] args){
		TraceLog.log(outputError("_Blank item"));
		TraceLog.log(outputError("_Invalid item",("'DBM-FOX-PR2'")));
		TraceLog.log(outputError("_Invalid item",("productCode")));
		TraceLog.log(outputErrorInternal("_Invalid item",("productCode"),"alert"));
	}
	public static String componentObj(String name){
		// Produces the same text as getElementByName.
		return"getElementByName('"+name+"')";
	}
	
	public static String outputError(ErrorItemInterface item){
		return outputError(item,null);
	}
	
	/**
	 * A non-null scriptValue closes the literal after ": " and appends the expression: message
	 * "Invalid" with "x" gives outputError('Invalid: '+x);. Only null selects the plain form.
	 */
	public static String outputError(ErrorItemInterface item,String scriptValue){
		
		StringBufferEx sb=new StringBufferEx();
		String errorMessage;
		if (scriptValue!=null){
			errorMessage="'"+item.getMessage()+": "+"'+"+scriptValue;
		}else{
			errorMessage="'"+item.getMessage()+"'";
		}
		sb.appendLF("outputError("+errorMessage+");");
		return sb.toString();
	}
	
	public static String outputError(CharSequence capID){
		// Passes "", which outputErrorInternal treats as empty, so no suffix is added.
		return outputError(capID,"");
	}
	
	public static String outputError(CharSequence capID,String scriptValue){
		return outputErrorInternal(capID,scriptValue,"outputError");		
	}

	/**
	 * errorHandler names the client function to call. For example caption "Invalid item",
	 * scriptValue "productCode" and handler "alert" give alert('Invalid item: '+productCode);
	 */
	public static String outputErrorInternal(CharSequence capID,String scriptValue,String errorHandler){		
		
		StringBufferEx sb=new StringBufferEx();
		String errorMessage;
		if (!Str.empty(scriptValue)){
			errorMessage="'"+Captions.getCaption(capID)+": "+"'+"+scriptValue;
		}else{
			errorMessage="'"+Captions.getCaption(capID)+"'";
		}
		sb.appendLF(errorHandler+"("+errorMessage+");");
		return sb.toString();
	}
	
	/**
	 * Both blocks are indented two spaces. The caught value is named error, so catchBlock may
	 * refer to it, as verifyNotEmpty does with "throw error;".
	 */
	public static String tryCatch(String tryBlock,String catchBlock){
		StringBufferEx sb=new StringBufferEx(2);
		sb.appendLF("try{");
		sb.appendLF("  "+tryBlock);
		sb.appendLF("}catch(error){");
		sb.appendLF("  "+catchBlock);
		sb.appendLF("}");
		return sb.toString();		
	}
	
	
	public static String tryCatchIgnore(String tryBlock){
		return tryCatch(tryBlock,"//do nothing");
	}
	
	public static String confirm(CharSequence capID,String ifNotFocusObj){
		StringBufferEx sb=new StringBufferEx(2);
		// Only this caption is escaped with toJSFunctionParamValueNew. On cancel, focus goes to
		// the first edit when ifNotFocusObj is null, otherwise to that object expression, and the
		// emitted return false needs an enclosing function.
		sb.appendLF("if (!confirm('"+HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID.toString()))+"')){");
		if (ifNotFocusObj==null)
			sb.appendLF("  setFocusFirstEdit();");
		else	
			sb.appendLF("  " + ifNotFocusObj+".focus();");
		sb.appendLF("  return false;");
		sb.appendLF("}");
		return sb.toString();				
	}
	
	public static String ifElse(String condition,String ifBlock,String elseBlock){
		StringBufferEx sb=new StringBufferEx();
		sb.appendLF("if ("+condition+"){");
		sb.appendLF("  "+ifBlock);	
		// When elseBlock is null the else branch is left out entirely.
		if (elseBlock!=null){
			sb.appendLF("}else{");
			sb.appendLF("  "+elseBlock);
		}
		sb.appendLF("}");
		return sb.toString();
	}
	
	public static String setFocusByName(String name){
		// Wrapped in tryCatchIgnore so a missing element does not abort the rest of the script.
		// setFocusByObj has no such guard.
		return tryCatchIgnore(getElementByName(name)+".focus();");
	}
	
	public static String setFocusByObj(String comp){
		return comp+".focus();";
	}
	
	public static String throwError(ErrorItemInterface error){
		return throwError(error,null);		
	}
	
	public static String throwError(ErrorItemInterface error,String dataScript) {
		return throwError(error.getCapID(),dataScript);
	}
	
	public static String throwError(CharSequence errorID,String dataScript){
		String caption = Captions.getCaption(errorID);
		// dataScript is appended as an expression after ": ", for example throw new Error('Bad
		// value: '+v);, and null gives the caption alone.
		if (dataScript==null)		
			return "throw new Error('"+caption+"');";
		else
			return "throw new Error('"+caption+": '+"+dataScript+");";
	}
	
	/**
	 * At least one field from components list should not be null.
	 */
	public static String verifyNonEmptyAtLeastOne(String[] components) {
		return verifyNonEmptyAtLeastOneEx(components,null);
	}
	public static String verifyNonEmptyAtLeastOneEx(String[] components,String furtherEmptyConditionStr) {
		StringBufferEx checkData = new StringBufferEx();
		// Generated flow: allNull starts true, and each filled component clears it. With
		// components a and b and only a filled, nothing is thrown.
		checkData.appendLF("var allNull=true;");		
		if (components!=null && components.length>0){			
			for (String component:components){
				checkData.appendLF("if(!isNvl(getElementValueByName('"+component+"'))){");				    
				checkData.appendLF("  allNull=false;");
				checkData.appendLF("}");
			}
		}
		if(furtherEmptyConditionStr!=null)
			checkData.appendLF("allNull=allNull && " + furtherEmptyConditionStr+";");
		checkData.appendLF("if(allNull){");
		if (components!=null && components.length>0)
			checkData.appendLF("  "+setFocusByName(components[0]));
		checkData.appendLF("  "+throwError(ErrorsStd.AtLeastOneBeNonEmpty));
		checkData.appendLF("}");
		return checkData.toString();		

	}
	
	public static String brack(String str) {
		return "("+str+")";
	}
	public static String quote1(String str) {
		return HtmlStr.quote1(str);
	}
	public static String setInnerHTML(String id,String value) {
		return "document.getElementById("+quote1(id)+").innerHTML="+value+";";
	}
	
	public static String setComponentValue(String compName,String value) {
		return "getElementByName("+quote1(compName)+").value"+"="+value+";";
	}
	
	public static String getComponentValue(String compName) {
		return "getElementByName("+quote1(compName)+").value";
	}
	
	public static String toJSArray(Set<String> values) {
		if (values==null)
			return "new Array()";
		StringBufferEx sb=new StringBufferEx();
		sb.append("new Array(");
		boolean first=true;
		for(String value:values) {
			if(first)
				first=false;
			else
				sb.append(",");
			// Quoting is chosen per value: no single quote means quote1, a single quote without a
			// double quote means double quotes (it's gives "it's"), and both kinds mean
			// toWebString then quote1. Element order follows the set's iteration order.
			if (value.indexOf("'")<0) 
				sb.append(quote1(value));
			else if (value.indexOf("\"")<0)
				sb.append("\""+value+"\"");
			else
				sb.append(quote1(HtmlStr.toWebString(value, false)));
		}
		sb.appendLF(")");
		return sb.toString();
	}
	
	public static String variableDeclare(String variable,String value) {
		return "var "+variable+"="+quote1(value)+";";
	}
	
	public static String forwardTo(String url) {
		return "window.location.href="+"'"+url+"';";
	}
	
	public static String verifyOrdered(List<String> components,boolean acceptTrailing0) {
		return verifyOrdered(components,acceptTrailing0,true);
	}
	/*
	 * allowEqual: if true, 1,1 is accepted; if false, only 1,2 is an option, not 1,1
	 */
	public static String verifyOrdered(List<String> components,boolean acceptTrailing0,boolean allowEqual) {		
		String componentsName="";
		for(String name:components)			
			componentsName+=","+ Str.quote(name,"'");
		// components must not be empty, because substring(1) on the empty string throws.
		componentsName=componentsName.substring(1); //remove leading ","
		StringBufferEx sb=new StringBufferEx();
		sb.appendLF("var optVars = new Array("+componentsName+");");
		sb.appendLF("var maxoptVar=-1;");
		sb.appendLF("for(var i=0;i<optVars.length;i++){");
		sb.appendLF("\tvar optOrderValue=getElementByName(optVars[i]).value");
		// Client rule: a blank field counts as 0, and maxoptVar starts at -1 so the first value
		// always passes the comparison.
		sb.appendLF("   if(optOrderValue==''){");
		sb.appendLF("       optOrderValue=0;");
		sb.appendLF("   }");
		// A reset maxoptVar after the first field means an earlier trailing zero was seen, so any
		// later non-zero value is out of order. For example, with acceptTrailing0 the values 1,0,3
		// alert at the third field, while 1,2,0,0 pass.
		sb.appendLF("\tif(i>0 && maxoptVar==-1 && optOrderValue!=0){");
		sb.appendLF("\t\talert('"+Captions.getCaption(Cap00.Incorrect_order)+"');");
		sb.appendLF("\t\treturn;");
		sb.appendLF("\t}");
		if(acceptTrailing0) {
			sb.appendLF("\tif(optOrderValue==0 && i>0){");
	        sb.appendLF("\t\tmaxoptVar=-1");
			sb.appendLF("\t\tcontinue;");
			sb.appendLF("\t}");
		} else {
			sb.appendLF("\tif(optOrderValue==0 && i>0){");
			sb.appendLF("\t\talert('"+Captions.getCaption(Cap00.Incorrect_order)+"');");
			sb.appendLF("\t\treturn;");
			sb.appendLF("\t}");
		}
		String compareSign = allowEqual?" >= ":" > ";
		// Commas are removed before parseFloat so grouped numbers such as 1,200 compare
		// numerically. With allowEqual false, the values 1,1 alert "1 > 1".
		sb.appendLF("\tif(parseFloat((optOrderValue+'').replace (/,/g, ''))"+compareSign+"parseFloat((maxoptVar+'').replace (/,/g, ''))){");
		sb.appendLF("\t\tmaxoptVar=optOrderValue");
		sb.appendLF("\t}else{"); 
		sb.appendLF("\t\talert('"+Captions.getCaption(Cap00.Incorrect_order)+" '+ optOrderValue + ' " + compareSign + " ' + maxoptVar);");
		sb.appendLF("\t\treturn;"); 
		sb.appendLF("\t}");		
		sb.appendLF("}");
		return sb.toString();
	}	
	
	public static String getURLInsertConfirm(String url){
		return getURLInsertConfirm(Cap00.Confirm,url);
	}
	
	public static String getURLInsertConfirm(CharSequence capID,String url){
		// The guard returns when cancelled. The url text follows the closing brace as plain
		// script, unwrapped.
		String urlFinal = "if (!confirm('"+HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID))+"')){"+
                " return;"+
        		"}";
		urlFinal+=url;
		return urlFinal; 
	}
	
	public static String verifyAtLeastOneChecked(List<String> checkBoxes,CharSequence errorID) {
		StringBufferEx sb=new StringBufferEx();
		int checkBox_i=0;
		for(String checkBox:checkBoxes) {
			// The first box opens with if and later boxes with }else if, and every branch is
			// empty. For boxes a and b: if a checked, else if b checked, else throw.
			sb.appendLF("  "+(checkBox_i>0?"}else if ":"if ")+"(getElementByName('"+checkBox+"').checked){");
			checkBox_i++;
		}
		sb.appendLF("}else{");
		sb.appendLF("  throw new Error('"+Captions.getCaption(errorID)+"');");
		sb.appendLF("}");
		return sb.toString();
	}
	
	public static String autoInvokeJS(String jsFunction,int milliSeconds) {
		StringBufferEx sb=new StringBufferEx();
		// jsFunction is emitted unquoted, so it must be a function reference or expression.
		// setTimerMode() runs once, right after the interval is registered.
		sb.appendLF("window.setInterval("+jsFunction+","+milliSeconds+");");
		sb.appendLF("setTimerMode();");
		return sb.toString();
	}
	
	public static String onchangeChangeAnotherField(Set<String> values,String targetName,final MapUpper changes){
		StringBufferEx sb=new StringBufferEx();
		for(String value:values){
			// The output compares this.value, so it belongs in the source element's event handler.
			// Each matching value writes changes.get(value) into the target field.
			sb.appendLF("if ('"+value+"'==this.value){");
			sb.appendLF("  "+getElementByName(targetName)+".value='"+changes.get(value)+"';");
			sb.appendLF("}");
		}
		return sb.toString();
	}
	
	public	 static String ifConfirm(CharSequence capID,Object value){
		return ifOrIfNotConfirm(true,capID,value);
	}
	
	public static String ifNotConfirm(CharSequence capID,Object value){
		return ifOrIfNotConfirm(false,capID,value);
	}
	
	private static String ifOrIfNotConfirm(boolean confirmYes,CharSequence capID,Object value){
		String confirm;
		if (confirmYes)
			confirm="confirm";
		else
			confirm="!confirm";
		// Only the opening "if (...){" is returned, so the caller must close the brace. An empty
		// value gives confirm('Delete?'), and value name gives confirm('Delete: '+name+'?').
		if (Str.empty(value))		
			return "if ("+confirm+"('"+HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID))+"?')){";
		else
			return "if ("+confirm+"('"+HtmlStr.toJSFunctionParamValueNew(Captions.getCaption(capID))+": "+"'+"+value+"+'?')){";		
	}
	
	public static String verifyNonEmptyOnlyOne(String[] components) {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("var nonNullCount=0;");		
		if (components!=null && components.length>0){			
			for (String component:components){
				sb.appendLF("if(!isNvl("+getElementByName(component)+".value)){");				    
				sb.appendLF("  nonNullCount++;");
				sb.appendLF("}");
			}
		}	
		// Only more than one filled field is rejected; zero filled fields pass.
		sb.appendLF("if(nonNullCount>1){");
		if (components!=null && components.length>0)
			sb.appendLF("  "+setFocusByName(components[0]));
		sb.appendLF("  "+throwError(new ErrorItem(0,"Only one field may be filled","只可填上一個欄位")));
		sb.appendLF("}");
		return sb.toString();		

	}	
	
	public static String submitFormWithCheckData(String formName){
		StringBufferEx sb=new StringBufferEx();		
		sb.appendLF("");
		sb.appendLF("var formObj=getElementByName('"+formName+"');");
		// The form is submitted only when the client CheckData returns a truthy result.
		sb.appendLF("if (CheckData(formObj)){");
		sb.appendLF("  formObj.submit();");
		sb.appendLF("}");
		return sb.toString();
	}
	public static String submitFormMultiSelect(String formName,String postMethod){
		return "submitFormObjEx2(getElementByName('"+formName+"'),'"+postMethod+"',false);";
	}
	public static String requestFocus(String name){
		return "getElementByName('"+name+"').focus();";
	}
	/**
	 * Parameters are joined verbatim with commas, so string literals must carry their own quotes:
	 * ("f","'a'","3") gives f('a',3), and no params gives f().
	 */
	public static String invokeFunction(String funcName,String... params){
		String invoke=funcName+"(";
		for(int param_i=0;param_i<params.length;param_i++){
			if(param_i>0) invoke+=",";
			invoke+=params[param_i];
		}
		invoke+=")";
		return invoke;
	}
}
