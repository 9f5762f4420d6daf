package dynamic.sys.options;

import dynamic.sql.DasSQLError;
import dynamic.utilities.HashMapUpper;

import java.util.Map;

/** Base class for options objects that keep their option records
 * in a HashMapUpper.
 */
public abstract class OptionsObjAbstract implements OptionsInterface
{
	protected HashMapUpper<String> _records;
	
	public OptionsObjAbstract() { _records = new HashMapUpper<String>(); }

	/** Returns the option records.
	 */
	@Override public Map<String,String> getMap() { return _records; }

	/** Writes an option record; implemented by subclasses.
	 */
	@Override abstract public void write(String string, String strRecord) throws DasSQLError;

	@Override public String getValue(String propName)
	{ return _records.get(propName); }
	
	public static Object ztypedValue(String value, Object type)
	{ return value; }
	
	@Override
	public void update() throws DasSQLError
	{}

	public void nlog(){}
	
	public void log() {}
}
