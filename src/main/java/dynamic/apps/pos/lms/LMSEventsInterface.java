/*
 * Declares what the point-of-sale code calls on a member back end. It covers connecting and
 * disconnecting, card-in and member lookup, adding and searching VIP records, card printing and
 * ejecting, fetching coupon and gift lists as this package's item classes, submitting and voiding
 * invoices, and redeeming gifts and coupons. Most methods declare DasError, so callers must handle
 * that checked failure.
 */
package dynamic.apps.pos.lms;

import dynamic.guiTemp.DataSearchModelInterface;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;

import java.util.List;

import javax.swing.JDialog;

public interface LMSEventsInterface {

	String[] getUpdateVIPFields();

	void initLMS(boolean systemRefresh, String realID, String lmsID, String password) throws DasError;

	void doDisconnect() throws DasError;

	boolean doCardIn(FieldsInterface fields) throws DasError;

	DataSearchModelInterface createSearchVIPModel();

	EditSpecs getVIPEditSpecs(boolean view);

	void doAddVIP(EditSpecs specs, FieldsInterface newFields) throws DasError;

	void doGetMemberInfo(String cardNo, FieldsInterface fields) throws DasError;

	boolean isUsePrinter();

	boolean doPrintCard() throws DasError;

	void doIssueCardToExistingVIP() throws DasError;

	List<LMSCouponItem> doGetCoupons() throws DasError;

	List<LMSGiftItem> doGetGifts() throws DasError;

	/**
	 * Besides the invoice fields, the member id, the amount spent, usable points, the discount
	 * paid with points and three payment or card type strings are passed through.
	 */
	void doSubmitInvoice(FieldsInterface invoice, String memberID, double spent, double pointsUseable, double pointsPaidDiscount, String paidWithType,
			String lmsPaidWith, String cardType) throws DasError;

	void doSubmitVoidInvoice(FieldsInterface invoice, String sysInvoiceNo) throws DasError;

	void doClearRedemption() throws DasError;

	/**
	 * The items are LMSGiftItem objects; their redeem count is what toRedemptionString reports per
	 * item.
	 */
	void doGiftRedemption(LMSGiftItem[] items) throws DasError;

	void doCouponRedemption(String memberID, LMSCouponItem[] coupons) throws DasError;

	boolean doEjectCard() throws DasError;

	boolean isCardInPrinter() throws DasError;


	void setDialogOwner(JDialog cardPrinterDialog);

}
