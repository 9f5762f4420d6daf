package dynamic.captions;

/**
 * Caption IDs of the point of sale module, as Captions.createCapDefine_java writes them.
 */
public final class CapPO {
	public static String Drawer = "PO000Drawer";
	public static String Drawer_Port = "PO000Drawer Port";
	public static String Drawer_Type = "PO000Drawer Type";
	public static String Opening_Cash = "PO000Opening Cash";
}
