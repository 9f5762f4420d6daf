/*
 * Keeps one list of option variables per instance. getVarInternal names the given spec with
 * SysUtilities.getProcName(3, false) and returns the first stored variable with that name.
 * Otherwise it constructs one reflectively through the (Object, DasSpec) constructor and appends
 * it.
 */
package dynamic.sys.options;

import dynamic.sys.SysMethods;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.utilities.SysUtilities;

import java.util.ArrayList;

public abstract class OptionsNonStatic 
{
	protected ArrayList<OptVarInternal> _vars;
	
	public OptionsNonStatic() 
	{ _vars = new ArrayList<OptVarInternal>(); }

	public OptVarInternal getVarInternal(Class cls, Object value, DasSpec spec)
	{
		if(_vars == null) _vars = new ArrayList<OptVarInternal>();
		
		String nameForProc = SysUtilities.getProcName(3, false);
		
		
		// The spec is renamed even when an existing variable is returned, and that variable keeps
		// its own spec.
		spec.setName(nameForProc);
		
		for(OptVarInternal var : _vars)
		{
			if(var._name.equals(nameForProc))
			{
				return var;
			}
		}
		
		OptVarInternal obj = (OptVarInternal)SysMethods.newInstance(cls,
				new Class[]{Object.class, DasSpec.class}, new Object[]{value, spec});
		_vars.add(obj);
		return obj;
	}
	
}
