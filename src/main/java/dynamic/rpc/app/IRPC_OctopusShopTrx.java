package dynamic.rpc.app;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;

/**
 * RPC -- 八达通分店交易伺服器
 * <p> 定义八达通交易档案的上载，下载服务.
 *
 */

public interface IRPC_OctopusShopTrx {
	
	/**
	 * <h1>取得八达通交易档案</h1>
	 * 
	 * @param shopId 店面编号
	 * @return 八达通交易档案 
	 */
	public DasRPCFile downloadOTP( final long shopId )
			throws DasError;
	/**
	 * Same shape as downloadOTP. The shop ID is a long here, while uploadMPS takes a String.
	 */
	public DasRPCFile downloadBL( final long shopId )
			throws DasError;


	/**
	 * <h1>上载 MPS 档案</h1>
	 * 
	 * @param shopId -- 分店编号
	 * @param file -- 档案
	 */
	public void uploadMPS( final String shopId
			, final DasRPCFile file )
			throws DasError;


}
