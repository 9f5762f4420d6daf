/*
 * Renders a multi-line text input for a spec and supplies its client-side script. The row count is
 * taken from the rows client property, then the spec's display rows, then the constructor
 * argument. The Dimension the constructor stores on the spec overrides rows and columns whenever
 * both its sides are positive. The script adds a key-press function, a built-in non-null check and
 * a check built from the field name and data length that includes a caption and sets focus on the
 * field.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.StringBufferEx;

import java.awt.Dimension;

public class HtmlTextArea extends HtmlData
{
    public static String DASSPEC_ROWS;
    /**
     * Static, so once this is enabled every text area rendered afterwards gets the extra attribute
     * in createToString.
     */
    private static boolean _enableEnterForSubmit = false;

    int _rows;
    int _cols;
    
    /**
     * Writes straight to the spec, so createToString renders whatever the spec holds at that
     * moment.
     */
    @Override
    public void setValue(Object val) {
    	_spec.putValue(val);
    }
    
    public static void enableEnterForSubmit(boolean val) {
    	_enableEnterForSubmit = val;
    }

	public JScriptObj getJScriptObj() {
		JScriptObj script =  new JScriptObj();

		script.addFunctionLocal(decoded.substring(85, 93), script_TextAreaKeyPressed());

		script.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);

		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(new StringBuilder(decoded.substring(81, 85)).append(_spec.getName()).append(decoded.substring(67, 81)).append(_spec.getDataLength()).append(decoded.substring(65, 67)).toString());
		sb.appendLF(new StringBuilder(decoded.substring(56, 65)).append(Captions.getCaption(decoded.substring(26, 56), _spec.getDataLength())).append(decoded.substring(23, 26)).toString());
		sb.appendLF(JStr.setFocusByObj(_spec.getName()));
		sb.appendLF(decoded.substring(14, 23));
		sb.appendLF(decoded.substring(13, 14));
        script.getCheckDataObj().add(sb.toString());
		return script;
	}
	
	public HtmlTextArea(DasSpec spec, int rows, int cols) {
		super(spec);
		_rows = rows;
		_cols = cols;
		// Read back in createToString, where it wins over every other source when both sides are
		// positive; for example, (spec, 5, 60) renders 5 rows and 60 columns.
		spec.putClientProperty(decoded.substring(93, 106), new Dimension(cols, rows));
	}

	protected int cols() {
		// Zero means unset and falls back to 40; a negative value is passed through.
		return (_cols == 0) ? 40 : _cols;
	}
	
	public String createToString() {
		
		setProperty(decoded.substring(186, 190), _spec.getName());
		
		// Rows are resolved in order: client property, then the spec's display rows while still
		// zero, then the constructor value if still zero or negative.
		int rows = FieldUtilities.getInt(_spec.getClientProperty(DASSPEC_ROWS));
			if (rows == 0 && _spec instanceof SpecTextArea) {
			rows = ((SpecTextArea)_spec).getDisplayRows();
		}

		if (rows <= 0 ) {
			rows = _rows;
		}

		int cols = cols();
				
		// A Dimension with a zero width, as stored when cols is 0, fails this test, so rows keep
		// the earlier result and cols stay at the fallback of 40.
		Dimension dim = (Dimension) _spec.getClientProperty( decoded.substring(93, 106));
		if (dim != null && dim.width > 0 && dim.height > 0) {
			rows = dim.height;
			cols = dim.width;
		}
		
		setProperty(decoded.substring(182, 186), rows);
		setProperty(decoded.substring(178, 182), cols);
				
		if (_enableEnterForSubmit) {
			setProperty(decoded.substring(168, 178), decoded.substring(126, 168));
		}

		String s = decoded.substring(117, 126) + toStringProperties() + _spec.getProperties().toString();
		// Concatenation turns the spec's object into text; only a non-empty result is web-escaped
		// before going between the tags.
		String sval = "" + _spec.getObject();
		if (sval.length() > 0) {
			sval = HtmlStr.toWebString(sval, false);
		}
		s += decoded.substring(80, 81) +
		sval +  decoded.substring(106, 117);
		return s;
	}

	protected String script_TextAreaKeyPressed() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(decoded.substring(351, 390));
		sb.appendLF(decoded.substring(306, 351));
		sb.appendLF(decoded.substring(273, 306));
		sb.appendLF(decoded.substring(243, 273));
		sb.appendLF(decoded.substring(220, 243));
		sb.appendLF(decoded.substring(202, 220));
		sb.appendLF(decoded.substring(197, 202));
		sb.appendLF(decoded.substring(193, 197));
		sb.appendLF(decoded.substring(190, 193));
		return sb.toString();
	}
	
	static private String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<390;i++){buf[i] ^= 0x19;} decoded = String.copyValueOf(buf); DASSPEC_ROWS = decoded.substring(0, 13);}
}
