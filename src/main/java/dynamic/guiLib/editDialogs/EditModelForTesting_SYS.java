/*
 * A test edit model for EditDialog, backed by DasDataServerForTesting, with no detail tables and a
 * null number object. Its data specs hold the account spec plus two string specs named from
 * _strings.
 */
package dynamic.guiLib.editDialogs;

import dynamic.appLib.data.DetailTable;
import dynamic.appLib.data.MasterServerInterface;
import dynamic.appLib.editModel.EditModelInternal;
import dynamic.sys.DasError;
import dynamic.sys.NumInterface;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tests.DasDataServerForTesting;

import java.util.ArrayList;

public class EditModelForTesting_SYS
	extends EditModelInternal
{
	static
	{
		// XORs each of the 32 characters with 0x2b. The createDataSpecs offsets take four
		// 8-character slices of the result.
		char[]		chars = "thCBENXNonxhthcbtnELGBXConxhtnel".toCharArray();
		
		for( int i = 0; i < 32; i++ )
			chars[i] ^= 0x2b;

		_strings = String.copyValueOf( chars );
	}
	/**
	 * No initializer here, so the value set by the earlier static block is kept.
	 */
	private static String		_strings;
	@Override
	public DasDataServerForTesting createDataIO()
	{
		return new DasDataServerForTesting();
	}

	@Override
	public NumInterface createNumObj()
	{
		return null;
	}

	@Override
	public ArrayList<DetailTable> detailTables()
	{
		return new ArrayList< DetailTable >();
	}

	@Override
	protected EditSpecs createDataSpecs()
	{
		EditSpecs			editSpecs = new EditSpecs();
	
		editSpecs.appendEdit( DasDataServerForTesting.specAccno() );
	
		editSpecs.appendEdit( 
			new SpecString( _strings.substring( 24, 32 ), _strings.substring( 16, 24 ), 20 )
		);
		editSpecs.appendEdit(
			new SpecString( _strings.substring( 8, 16 ), _strings.substring( 0, 8 ), 20 )
		);
	
		return editSpecs;
	}

	@Override
	public MasterServerInterface getDataViewIO() throws DasError {
		// Browsing uses the same server object as editing.
		return getDataIO();
	}


}
