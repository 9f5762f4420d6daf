package dynamic.rpc.app;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;

/**
 * RPC -- 八达通中心交易伺服器
 * <p> 定义网点连接八达通中心服务器的服务,
 * 包括上载，下载各项档案.
 *
 */

public interface IRPC_OctopusCenterTrx {
	
	/** 
	 * <h1>上载八达通交易纪录</h1>
	 * 
	 * @param file 档案
	 */
	public void uploadOTP( final DasRPCFile file )
		throws DasError;

		
	/**
	 * Uploads a BL file, in the same way uploadOTP sends its file; failures surface as DasError.
	 */
	public void uploadBL( final DasRPCFile file )
	throws DasError;
	/**
	 *
	 * <h1>下载 MPS 档案</h1>
	 *
	 * @param shopId -- 分店编号
	 * @param fileName - 中心端的档案名称
	 * @return 档案
	 */
	public DasRPCFile downloadMPS( final String shopId
		, final String fileName )
	throws DasError;


	/**
	 * Takes the same shop ID and file name pair as downloadMPS.
	 */
	public void notifyMPSFileDownloaded(final String shopId
			, final String fileName )
		throws DasError;

	
	/**
	 * The shop ID is a String here, unlike the long IDs used by the shop-side interface.
	 */
	public String[] listMPSFiles(final String shopId)
			throws DasError;
}
