/*
 * Declares the operations a point-of-sale screen asks of the MCPax terminal layer, each taking the
 * JDialog to use as a parent window. Card sales, add-value, Alipay sale, return and void, and card
 * sale return an MCPaxResult. Session calls report success as a boolean. The getWinformParams
 * variants supply form fields as FieldValue lists.
 */
package dynamic.macauPass.dispatcher;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldValue;

import java.io.File;
import java.util.List;

import javax.swing.JDialog;

public interface IMCPaxDispatcher
{
    public double getRmbRate();
    
    public MCPaxResult doSales(JDialog parent, String cardNo, double amount);
    public MCPaxResult doAddValue(JDialog parent, String cardNo, String pin, String refNo, double amount);

    public void viewBalance(JDialog parent);
    public void dayClose(JDialog parent);

    /**
     * login and logoff return whether they succeeded; isLogined reports the current session state.
     */
    public boolean login(JDialog parent);
    public boolean logoff(JDialog parent);
    public boolean isLogined();

    public File getLogFile(DasDate logDate);

    /**
     * Only this lookup and the form-parameter methods declare DasError; the other operations
     * report through their return values.
     */
    public MCPaxResult getTranInfo(JDialog parent, String txnNo) throws DasError;
    public List<FieldValue<String>> getWinformParams(String formName) throws DasError;
    public MCPaxResult doAlipaySales(JDialog parent, String cardNo, double amount);
    public MCPaxResult doAliPayReturn(JDialog parent,String oldRefNo,double refundamount);
    public MCPaxResult  doAliPayVoid(JDialog parent,String oldRefNo,double refundamount);
     public List<FieldValue<String>> getWinformParamsAlipay_Sales(String formName) throws DasError;
              public  List<FieldValue<String>> getWinformParamsAlipay_VOID(String formName) throws DasError;
     public  List<FieldValue<String>> getWinformParamsAlipay_Return(String formName) throws DasError;
     public MCPaxResult doSaleCard(JDialog parent);
     public List<FieldValue<String>> getWinformParams_SaleCard(String formName) throws DasError ;
}
