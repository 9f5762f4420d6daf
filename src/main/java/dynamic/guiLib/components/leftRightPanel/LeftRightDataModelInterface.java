package dynamic.guiLib.components.leftRightPanel;

import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;

/**
 * This is a model for data of {@link LeftRightPanelAbstract} and {@link LeftRightPanelAbstractEx}.
 * 
 * <p><b>Example</b>:
 * <br>License details
 * <br>Left panel shows the details, right panel shows the licenseRequests for that license
 * 
 *
 */
public interface LeftRightDataModelInterface {
	/** 
	 * @see #useRightInfoView() 
	 */
	public static final char USERIGHTINFOVIEW_VARIABLESIZE = 'V';
	/** 
	 * @see #useRightInfoView() 
	 */
	public static final char USERIGHTINFOVIEW_FIXEDSIZE = 'Y';

	/**
	 * @return Data for left view
	 */
	ArrayServerInterface searchData(EditSpecs filterSpecs);
	
	/**
	 * @param leftIO IO created by {@link #leftSpecsAtRightView(FieldsInterface)}
	 * @return Data for right view 
	 * @throws DasError
	 */
	public ArrayServerInterface createRightData(FieldsInterface leftIO) throws DasError;
	
	/**
	 * @see #USERIGHTINFOVIEW_FIXEDSIZE
	 */
	public char useRightInfoView();
	/**
	 * @return Only applicable when value of {@link #useRightInfoView()} is {@link #USERIGHTINFOVIEW_FIXEDSIZE}
	 */
	SpecsArray rightMoreSpecs();
	
	/**
	 * @return Only applicable when value of {@link #useRightInfoView()} is <b>not</b> {@link #USERIGHTINFOVIEW_FIXEDSIZE}
	 */
	SpecsArray rightSpecs();
	
	/**
	 * @return Specs of the left view
	 */
	SpecsArray leftSpecs();
	
	/**
	 * @return Key spec belonging to {@link #leftSpecs()}, or null
	 */
	DasSpec leftKeySpec();
	
	/**
	 * Creates left specs for right view.
	 * The purpose is to use them in {@link #createRightData(FieldsInterface)} and
	 * create right data to update the right panel
	 * @param leftIO 
	 */
	SpecsArray leftSpecsAtRightView(FieldsInterface leftIO);
	
	/**
	 * Used in query to filter left data (when user searches a record in left data)
	 */
	EditSpecs getFilterSpecs();
}
