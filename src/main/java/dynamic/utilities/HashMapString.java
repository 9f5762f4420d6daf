package dynamic.utilities;

import java.util.HashMap;
import java.util.Map;

/**
a hashtable use String instead of object, ignore case, test only pending for improvement
*/
public class HashMapString extends HashMap<String, String> {
	
		/**
		 * Only add uppercases the key. get uppercases its argument and walks every entry, so
		 * lookup time grows with the map size.
		 */
		public void add(String param, String value) {
			 put(param.toUpperCase(), value);
		}

		public String get(String param) {
			param = param.toUpperCase();
			for (Map.Entry entry : this.entrySet()) {
				if (((String)entry.getKey()).equals(param))
					return (String)entry.getValue();				
			}
			return null;
		}

}
