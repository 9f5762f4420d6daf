package dynamic.captions;

/**
 * Caption IDs of the restaurant module, as Captions.createCapDefine_java writes them.
 */
public final class CapRS {
	public static String Restaurant = "RS000Restaurant";
}
