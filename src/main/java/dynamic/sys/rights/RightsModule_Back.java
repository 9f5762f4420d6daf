/*
 * Records which right ID a class, or a single method of a class, requires, and resolves that
 * requirement through the class hierarchy. Each registration stores one ID under a key made of the
 * class name followed by the method name, so registering the same key again replaces the earlier
 * ID. _rightsList keeps every registered right in insertion order. The admin and routine helpers
 * take entries 0 and 1 of that list.
 */
package dynamic.sys.rights;

import dynamic.sys.RightItemInterface;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RightsModule_Back {
	protected TreeMap<String,String> _classMethods = new TreeMap<String,String>();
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
	
	public RightsModule_Back(RightItemInterface adminRight){
		addItem(adminRight);
	}
	/**
	 * The first argument lands at index 0 and the second at index 1, which are the entries
	 * addAdminClasses and addRoutineClasses use.
	 */
	public RightsModule_Back(RightItemInterface mainRight, RightItemInterface adminRight){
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
		// A null method name becomes empty, which gives the same key as a class-level
		// registration.
		if(methodName == null) methodName = "";
		_classMethods.put(clazz.getName()+methodName, right.getRightID());
	}
	
	public void addAdminClasses(Class[] clazzes){
		for (Class clazz : clazzes) {
			addClass(_rightsList.get(0), clazz);
		}
	}

	public void addRoutineClasses(Class[] clazzes){
		// Routine classes need a second right in the list; with fewer, the error is reported and
		// nothing is registered.
		if (getRightsList().size() < 2) {
			SystemErrorHandler.handleError(_0.substring(0, 26));
			return;
		}
		for (Class clazz : clazzes) {
			addClass(_rightsList.get(1), clazz);
		}
	}
	
	public String getRequiredRight(Class clazz, String methodName){
		// Tries the exact key first, then the same method on each class from getSuperClasses, and
		// stops at the first hit. For Foo extending Base with method save, the keys run Foosave,
		// then Basesave; after that the whole lookup repeats with an empty method name for Foo and
		// Base.
		String requiredRight = _classMethods.get(clazz.getName()+methodName);
		if (requiredRight != null) {
			return requiredRight;
		}
	
		for (Class superClass : SysMethods.getSuperClasses(clazz)) {
			requiredRight = _classMethods.get(superClass.getName()+methodName);
			if (requiredRight != null) {
				return requiredRight;
			}
		}
		
		if (!Str.empty(methodName)) {
			return getRequiredRight(clazz, "");
		}
		
		return null;
	}

	private List<String> getRequiredRights(String classOrMethodName){
		return null;
	}
	
	public List<String> getRequiredRights(Class annotationClass, String methodName){
		List<String> requiredRights = getRequiredRights(annotationClass.getName()+methodName);
		if (requiredRights != null) {
			return requiredRights;
		}
	
		for (Class clazz : SysMethods.getSuperClasses(annotationClass)) {
			requiredRights = getRequiredRights(clazz.getName()+methodName);
			if (requiredRights != null) {
				return requiredRights;
			}
		}
		
		if (!Str.empty(methodName)) {
			return getRequiredRights(annotationClass, "");
		}
		
		return null;
	}

	public List<RightItemInterface> getRightsList() {
		return _rightsList;
	}
}
