package dynamic.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for reading the Windows registry, a host this machine lacks: there is no registry, so
 * every value reads as null and every key has no subkeys.
 */
public class WinRegistry {
    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;

    public static String readString(int hkey, String key, String valueName) {
        return null;
    }

    public static List<String> readStringSubKeys(int hkey, String key) {
        return new ArrayList<>();
    }
}
