package dynamic.sys.jars;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility to get file list from jar files.
 * 
 */
public class ClassList {
	public List<String> getClassesByPackage(String sPackage) {
	    List<String> classes = new ArrayList<String>();

	    // get the jars
	    for (String jar : getJarList()) {
	      // check each jar
	      for (String clazz : getClassList(jar)) {
	        // check the package name
	        int start = clazz.indexOf(sPackage);
	        if (start>-1) {
	          // if the package name match, we get a class
	          classes.add(clazz);
	        }
	      }
	    }

	    return classes;
	  }
	  
	  // list all .class from a jar
	  private List<String> getClassList(String jar) {
	    List<String> list = new ArrayList<String>();
		try (ZipFile zipFile = new ZipFile(jar)) {
		    // get all the classes
		    for (Enumeration<?> e = zipFile.entries(); e.hasMoreElements();) {
		    	String name = ((ZipEntry)e.nextElement()).getName().replaceAll(_texts.substring(6,7), _texts.substring(0,1));
				if (name.endsWith(_texts.substring(1,6))) {
		        	list.add(name.replaceAll(_texts.substring(0,6), _texts.substring(0, 0)));
		        }
		    }
		} catch (Exception e) {
			
		}

	    return list;
	  }
	  
	  // get all the jars used by the code
	  private  List<String> getJarList() {
	    List<String> list = new ArrayList<String>();
	    StringTokenizer st = new StringTokenizer(System.getProperty(_texts.substring(10,25)), File.pathSeparator);
	    while (st.hasMoreTokens()) {
	      String element = st.nextToken();
	      if (element.endsWith(_texts.substring(7,10)))
	        list.add(element);
	    } 
	    return list;
	  }

	  // usage example
	  public static void main(String[] args) {
	    ClassList getter = new ClassList();
	    List<String> classesByPackage = getter.getClassesByPackage(_texts.substring(27,44));
      int i = 0;
      for (Iterator<String> iter = classesByPackage.iterator(); iter.hasNext(); ) {
          String packageName = iter.next();
          System.out.println(i++ + _texts.substring(25,27) + packageName);
      }      
	  }
	  
	private static String _texts; static { char[] chars = "" .toCharArray(); for (int counter = 0; counter < 44; counter++) { chars[counter] ^= 0x3b; } _texts = String.copyValueOf(chars); chars = null; };  
	}
