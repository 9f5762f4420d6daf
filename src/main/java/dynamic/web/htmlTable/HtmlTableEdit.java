/*
 * HTML table whose rows are form inputs: each editable, non-read-only column becomes an input
 * component and every other column a hidden field. Each input is named from the field name, the
 * table ID and a padded row number. getHtmlEditTable does the reverse, reading the numbered fields
 * of a submitted request into an ArrayServer until a row number is missing. It builds names
 * without the table ID, so both sides agree only while _tableID is empty.
 */
package dynamic.web.htmlTable;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.web.HtmlAppFactory;
import dynamic.web.HtmlDiv;
import dynamic.web.HtmlHidden;
import dynamic.web.HtmlTable;

public class HtmlTableEdit extends HtmlTable{
static{
	char[] c = "$$$@{`uxK".toCharArray();
	for (int i = 0; i < c.length; i++)
		c[i] = (char) (c[i] ^ 20);
	_strings = String.copyValueOf(c);
	}
private static String _strings;
/////////////////////////////////////////////////////////////////////////////


	public HtmlTableEdit(EditSpecs editSpecs){
		super();
		initColumns(editSpecs);
		setAutoColor(false);
		}//ctor

	protected String	_tableID = _strings.substring(0, 0);

   @Override
   protected void doReport_doRow(ServerInterface server){
		super.doReport_doRow(server);
		for(int col=0; col<_specs.size(); col++){
			DasSpec spec = _specs.get(col);
			// The row number is the count of saved rows plus one, so the first row is numbered 1.
			String colName = getColName(spec.getName(), _tableID, getRowsCount()+1);
			Object v = server.fieldget(spec);

    		// The spec is cloned under the row-specific name, and the clone holds the formatted
    		// current value, so the original column spec stays unchanged.
    		if(spec.isEditType()&&!spec._readOnly){
					DasSpec spec1 = spec.cloneExt(colName, _strings.substring(8, 9));
					spec1.putValue(spec1.formatValue(v));
					putValue(col, HtmlAppFactory.createComponentData(spec1));
   			}
    			else {
						 HtmlHidden hidden = new HtmlHidden(colName, v);
						 addString(col, hidden + "");
						 }
   		 }
		}//doReport_doRow

	public static String getColName(String fieldName, String tableID, int recNum){
		return fieldName + tableID + Str.numPadL0(recNum, 3);}

	@Override
	public void doEditTable(ServerInterface server, String[] summaryFields){
		// Only an ArrayServer is rewound to before its first record; any other server is read from
		// its current position.
		if(server instanceof ArrayServer)
			((ArrayServer)server).beforeFirst();
			setSumFields(summaryFields, 1);
			while(true){
				if(!server.next())
					break;
				// Returns early, without adding the summary row, when verifyRows fails.
				if(!verifyRows())
				return;
				doReport_doRow(server);
				doReport_formatRow(server, getHtmlRow());
				saveRowBody();
				}//next
      putValuesSummary(0, Captions.getCaption(_strings.substring(0, 8)));
		}//doEditTable

	public ArrayServerInterface getHtmlEditTable(FieldsInterface request){
		ArrayServer arrayServer = new ArrayServer(_specs);
		// The loop has no upper bound and ends at the first row number whose first-column field is
		// absent, so rows must be numbered without gaps from 1.
		for(int recNum=1;;recNum++){
			String name = _specs.getSpec(0).getName() + Str.numPadL0(recNum, 3);
			TestLog.log(name);
			if(!request.fieldExists(name))
				break;
			arrayServer.append();
			for(DasSpec spec:_specs){
				name = spec.getName() + Str.numPadL0(recNum, 3);
				// Values are stored under the plain field name, without the row number.
				arrayServer.fieldput(spec.getName(), request.fieldget(name));
				}
			}
		return arrayServer;
      }

	@Override
	protected void putValuesSummaryForce(int captionCol, String captionValue){
		// Summary fields with no matching spec are skipped, and this override writes no summary
		// values into the table.
		for(String fieldName:getSumFields()){DasSpec spec = _specs.getSpec(fieldName);
			if(spec == null)
				continue;
			spec.getPrnHidden();
			}
		}//putValuesSummaryForce


	public static String div(String divIDprefix, Object insideDiv){
		return new HtmlDiv(divIDprefix, insideDiv).toString();
		}

	}
