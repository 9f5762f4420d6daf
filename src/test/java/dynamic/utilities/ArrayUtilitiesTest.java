package dynamic.utilities;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Lists and arrays. */
public class ArrayUtilitiesTest {
    /** sortDesc orders the list from the last to the first, ignoring case. */
    @Test
    public void sortDescIsDescending() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("b", "C", "a"));
        assertEquals(Arrays.asList("C", "b", "a"), ArrayUtilities.sortDesc(list));
    }
}
