/*
 * Holds only a public, reassignable static file name, "transfer.xml", for other code.
 */
package dynamic.rpc.client;

public class RPCShopGetMastersClient {

    public static String XMLFile = "transfer.xml";

}
