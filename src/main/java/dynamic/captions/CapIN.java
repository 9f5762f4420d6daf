package dynamic.captions;

/**
 * Caption IDs of the inventory module, as Captions.createCapDefine_java writes them.
 */
public final class CapIN {
	public static String Weight = "IN000Weight";
}
