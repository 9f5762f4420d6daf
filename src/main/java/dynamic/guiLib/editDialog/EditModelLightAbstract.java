package dynamic.guiLib.editDialog;

import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

public abstract class EditModelLightAbstract implements IEditModelLight {
	private FieldsInterface _dataIO; 
	private boolean _isNew;
	/**
	 * Filled while the object is being built, before any subclass field initializer or constructor
	 * body has run, so createDataSpecs must not depend on subclass fields.
	 */
	private EditSpecs _dataSpecs = createDataSpecs();
	
	
	
	@Override
	public void dataNew() {
		_dataIO = createDataIO();
		_isNew = true;
	}


	public EditModelLightAbstract() {
		// The first spec is the key and may not be blank; createDataSpecs must return at least one
		// spec.
		_dataSpecs.get(0).setAllowBlank(false);
		// Overrides of dataNew also run here, before the subclass constructor body.
		dataNew();
	}


	protected FieldsInterface createDataIO() {
		// Builds a second spec set just for its structure, so the data IO is not tied to the
		// _dataSpecs instance.
		return new MapFields(createDataSpecs().toDBStruct());
	}


	/**
	 * Defines the spec for the data to be read / edited
	 * The key field MUST be the first field. (can be small, N, etc... but we know its here)
	 * @return
	 */
	protected abstract EditSpecs createDataSpecs();



	/**
	 * Abstract implementation to retrieve FIO values by Key
	 * This is called by dataReadByKey
	 * @param keyValue
	 * @return values to be copied to dataIO
	 * @throws DasError
	 */
	protected abstract FieldsInterface dataReadByKeyImpl(String keyValue) throws DasError;



	@Override
	public int dataReadByKey(String keyValue) throws DasError {
		FieldsInterface values = dataReadByKeyImpl(keyValue);
		// Only fields that already exist in the data IO are copied; any others from the read are
		// dropped.
		_dataIO.copyFieldsFromIfExist(values);
		_isNew = false;
		TraceLog.log(new Object[] {"##values f_recno: " + values.fieldgetInt("F_RECNO")});
		TraceLog.log(new Object[] {"##dataIO f_recno: " + _dataIO.fieldgetInt("F_RECNO")});
		// Taken from the data IO after the copy, so a read that has no F_RECNO keeps the previous
		// value.
		return _dataIO.fieldgetInt("F_RECNO");
	}


	protected void zdataReadInternal(FieldsInterface io) throws DasError {
		_isNew = false;
	}



	@Override
	public EditSpecs dataSpecs() {
		return _dataSpecs;
	}
	
	
	/**
	 * Stops at the first failing spec and tags the error with the spec name, so the dialog can
	 * focus that edit.
	 */
	protected void dataVerify(FieldsInterface io) throws DasError {
		for (DasSpec spec : dataSpecs()) {
			try {
				spec.verify(io.fieldget(spec.getName()));					
			} catch (DasError exc) {
				exc.setComponentName(spec.getName());
				throw exc;
			}
		}
	}

	
	@Override
	public void dataUpdateIO(FieldsInterface io, int recno) throws DasError {
		dataVerify(io);
		// Runs the check first, so a failing field leaves the data IO unchanged.
		_dataIO.copyFieldsFromIfExist(io);
	}
	
	

	

	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("Is new: " + isNew());
		for (DasSpec spec : dataSpecs()) {
			sb.appendLF(Str.padRight(spec.getName()+":", 15) + spec.fieldgetAndFormatValue(_dataIO));
		}
		return sb.toString();
	}


	/**
	 * abstract implementation for data insert / update
	 * This is called by dataWrite
	 * @throws DasError
	 */
	protected abstract void dataWriteImpl() throws DasError;



	@Override
	public int dataWrite() throws DasError {
		dataWriteImpl();
		// Stays new if dataWriteImpl throws.
		_isNew = false;
		return 0;
	}
	

	@Override
	public CharSequence getCapID() {
		return keySpec().getCapID();
	}

	@Override
	public boolean isNew() {
		return _isNew;
	}

	@Override
	public DasSpec keySpec() {
		return dataSpecs().get(0);
	}
	
	@Override
	public FieldsInterface getDataIO() {
		return _dataIO;
	}


}
