/*
 * Orders strings ignoring case; a null argument throws NullPointerException.
 */
package dynamic.utilities;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareToIgnoreCase(str2);
    }
}
