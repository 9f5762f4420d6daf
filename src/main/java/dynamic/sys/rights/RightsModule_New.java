/*
 * Records the set of right IDs that a class or one of its methods requires and gathers them over
 * the class hierarchy. Keys are the class name followed by the method name, but each key holds a
 * set, and lookups merge every matching level instead of stopping at the first. Stored sets are
 * never empty, because each one is written together with the right being added.
 */
package dynamic.sys.rights;

import dynamic.sys.RightItemInterface;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class RightsModule_New {
	protected TreeMap<String,Set<String>> _classMethods = new TreeMap<String,Set<String>>();
	protected List<RightItemInterface> _rightsList = new ArrayList<RightItemInterface>();

	private static String _0;

	// string constants are kept obfuscated and decoded once at class load
	static {
		char[] cs = "P]`z{faj/}fhg{/a`{/kjifajk".toCharArray();
		for (int i = 0; i < 26; i++) {
			cs[i] ^= 0xf;
		}
		_0 = String.copyValueOf(cs);
	}

	public RightItemInterface addItem(RightItemInterface item){
		_rightsList.add(item);
		return item;
	}
	
	public RightsModule_New(RightItemInterface adminRight){
		addItem(adminRight);
	}
	public RightsModule_New(RightItemInterface mainRight, RightItemInterface adminRight){
		this(mainRight);
		addItem(adminRight);
	}

	public void addClass(RightItemInterface right, Class clazz){
		addClassMethod(right, clazz, "");
	}
	
	public void addClassMethod(RightItemInterface right, Class clazz, String methodName){
		if(! _rightsList.contains(right)){
			_rightsList.add(right);
		}
		if(methodName == null) methodName = "";
		// Seeds the new set with everything already resolvable for this class and method,
		// inherited rights included. For Foo extending Base, if Base was registered with R1 and R2
		// is now added for Foo's save method, the key Foosave stores {R1, R2}.
		Set<String> requiredRights = getRequiredRights(clazz, methodName);
		if (requiredRights == null) {
			requiredRights = new HashSet<String>();
		}
		requiredRights.add(right.getRightID());
		_classMethods.put(clazz.getName()+methodName, requiredRights);
	}
	
	public void addAdminClasses(Class[] clazzes){
		for (Class clazz : clazzes) {
			addClass(_rightsList.get(0), clazz);
		}
	}

	public void addRoutineClasses(Class[] clazzes){
		if (getRightsList().size() < 2) {
			SystemErrorHandler.handleError(_0.substring(0, 26));
			return;
		}
		for (Class clazz : clazzes) {
			addClass(_rightsList.get(1), clazz);
		}
	}
	
	public String getRequiredRight(Class clazz, String methodName){
		Set<String> requiredRights = getRequiredRights(clazz, methodName);
		// Returns one element of the merged set; when several rights apply, HashSet iteration
		// order decides which one.
		if (requiredRights == null) {
			return null;
		}
		for (String requiredRight : requiredRights) {
			return requiredRight;
		}
		return null;
	}

	private Set<String> getRequiredRights(String classOrMethodName){
		return _classMethods.get(classOrMethodName);
	}
	
	public Set<String> getRequiredRights(Class annotationClass, String methodName){
		Set<String> ret = new HashSet<String>();
		
		Set<String> requiredRights = getRequiredRights(annotationClass.getName()+methodName);
		if (requiredRights != null) {
			ret.addAll(requiredRights);
		}
	
		// Unions the exact key with the same method on every superclass. Only when all of that is
		// empty and a method was named does it fall back to the class-level rights, and an empty
		// result is returned as null.
		for (Class clazz : SysMethods.getSuperClasses(annotationClass)) {
			requiredRights = getRequiredRights(clazz.getName()+methodName);
			if (requiredRights != null) {
				ret.addAll(requiredRights);
			}
		}
		if (ret.size() == 0) {
			if (!Str.empty(methodName)) {
				Set<String> classRights = getRequiredRights(annotationClass, "");
				if (classRights != null) {
					ret.addAll(classRights);
				}
			}
			return ret.size() == 0 ? null : ret;
		} else {
			return ret;
		}
	}

	public List<RightItemInterface> getRightsList() {
		return _rightsList;
	}
}
