/*
 * Holds the shared vocabulary for talking to a Pax card terminal: packet framing markers, key
 * names for properties and responses, single-character command codes, and ASC field lists. Each
 * PaxASCDataOrder pairs a field label with an integer. The KeyWord arrays list those items in the
 * order a request or response message takes, so reordering an array changes the message it
 * describes. The TYPE_ strings gather command codes into groups, and the CapItem captions supply
 * paired English and Chinese prompts. Because this is an interface, every field is implicitly
 * public, static and final, whatever modifiers are written.
 */
package dynamic.PaxECR.data;

//////////////////////////////////////////////////////////////////////////////////////////////////////////

public interface PaxEcrConstants {
  
//The timeout to wait for the Pax card machine to complete a transaction.
  int TIMEOUT_SECONDS = 60;
    
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  //  These variables mark the begin and end of a CSV or ASC packet
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  static final String PACKAGE_CSVSTART = "\"<START>\"";
  /**
   * PACKAGE_CSVSTART is nine characters and this one seven, since each counts its surrounding
   * double quotes, so a match must include the quotes.
   */
  static final String PACKAGE_CSVEND = "\"<END>\"";
  /**
   * The ASC markers are single bytes, ASCII STX (0x02) and ETX (0x03), not strings like the CSV
   * ones, so they are compared against raw bytes.
   */
  static final byte PACKAGE_ASCSTART = (byte) 0x02;
  static final byte PACKAGE_ASCEND = (byte) 0x03;
  
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  The first letter gives the property (P) Requset (C) or Response (R).
//  
//////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  static final String P_INVOICENO          = "INVOICENO";
  /**
   * P_STATUS, P_AMT, P_TXNID, P_REFERENCENO and P_TXNSEQUENTNO hold the same text as R_STATUS,
   * R_AMT, R_TXNID, R_REFERENCENO and R_TXNCONSEQUENTIALNO, so either constant gives the same key.
   */
  static final String P_STATUS             = "STATUS";
  static final String P_CMD                = "CMD";
  static final String P_DETAIL             = "DETAIL";
  static final String P_AMT                = "AMT";
  static final String P_FUNCTION           = "FUNC";

  static final String P_TXNID               = "TXNID";

    public static final String P_TXNSEQUENTNO = "TXNCONSEQUENTIALNO";
  
  static final String P_INSTALMENTPLAN      = "PLAN";

  static final String P_ACQUIRERNAME        = "ACQNAME";

  static final String P_REFERENCENO        = "REFERENCENO";

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//    Items for ASC Solution
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  static final String STATUS_SUCCESS        = "A";

  /**
   * The status letters overlap the command codes: "A" equals CMD_HASECUPVOID and "P" equals
   * CMD_HASEVACACT, so a letter only reads as a status when it comes from a status field.
   */
  static final String STATUS_FAIL        = "R";

  static final String STATUS_BUSY        = "P";
  static final String STATUS_VOIDED      = "V";
 
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//    Items for ASC Solution
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  static final String CMD_SALE      = "SALE";           //销售交易
  /**
   * The constant names differ from their values (GETTOTAL, GETTXN), so go by the values when
   * matching terminal traffic.
   */
  static final String CMD_SETTLEACCOUNT = "GETTOTAL";   //终端当前交易总额查询
  static final String CMD_TRACEQUERY= "GETTXN";         //交易流水号查询
  static final String CMD_VOID      = "VOID";           //撤销交易
  static final String CMD_REFUND    = "REFUND";         //退货交易
  static final String CMD_SETTLE    = "SETTLE";         //结算交易

  /**
   * These are declared as byte, so each value must stay within -128 to 127; the largest here, 115,
   * fits, but anything past 127 needs a cast and then wraps negative.
   */
  static final byte ASCLENTH_EPSSALE                    = 115;  //ASCLENTH for EPS sale command
  /**
   * KeyWord_EPSQUERY and KeyWord_HASEQUERY each have integers summing to 7 (1 + 6), equal to this
   * value.
   */
  static final byte ASCLENTH_ASCQUERY                   = 7;    //ASCLENTH for ASC query command.
  static final byte ASCLENTH_EDCREQUESTLELENTH          = 67;   //ASCLENTH for EDC request
  static final byte ASCLENTH_CUPREQUESTLELENTH          = 55;   //ASCLENTH for CUP request
  static final byte ASCLENTH_VACREQUESTLELENTH          = 53;   //ASCLENTH for VAC request

//////////////////////////////////////////////////////////////////////////////////////////////////////////
// items for HASE Solution
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  static final String CMD_HASESALE             = "0";
  /**
   * HASE command codes are single characters: digits 0 to 8, plus @, A, B and D for CUP and P and
   * Q for VAC, which is what lets the TYPE_ strings below hold one code per character.
   */
  static final String CMD_HASEOFFLINESALE      = "1";
  static final String CMD_HASEREFUND           = "2";
  static final String CMD_HASEVOID             = "3";
  static final String CMD_HASEQUERY            = "4";
  static final String CMD_EPSSALE              = "5";
  static final String CMD_EPSQUERY             = "6";
  static final String CMD_HASEADJUST         = "7";
  static final String CMD_HASEINSTAL         = "8";

  static final String CMD_HASECUPSALE          = "@";
  static final String CMD_HASECUPVOID          = "A";
  static final String CMD_HASECUPADJUST        = "B";
  static final String CMD_HASECUPQUERY         = "D";

  static final String CMD_HASEVACACT           = "P";
  static final String CMD_HASEVACVOID          = "Q";

  /**
   * "012347" joins HASE sale, offline sale, refund, void, query and adjust, leaving out the EPS
   * codes 5 and 6 and instalment 8.
   */
  static final String TYPE_HASEEDCTRANSACTION        = "012347";
  static final String TYPE_HASECUPTRANSACTION        = "@ABD";
  static final String TYPE_HASEEPSTRANSACTION        = "56";

  /**
   * "3AQ" is the three void codes: HASE void 3, CUP void A and VAC void Q. TYPE_ASCTRANSACTION
   * starts with the same three and adds 0, 2, 1, @ and P (sale, refund, offline sale, CUP sale,
   * VAC action).
   */
  static final String TYPE_ASCVOIDTRANSACTION        = "3AQ";
  static final String TYPE_ASCTRANSACTION            = "3AQ021@P";
  /**
   * "50@8" joins EPS sale 5, HASE sale 0, CUP sale @ and instalment 8; 0 and @ also sit in other
   * groups, so one code can belong to more than one group.
   */
  static final String TYPE_ASCSALETRANSACTION        = "50@8";

  /**
   * These two-character values match the integer 2 given for EPS_CARDTYPE, and "03" and "00" below
   * match the 2 given for HASE_REQUESTCODE.
   */
  static final String CMD_NORMALEPSCARD              = "EE";
  static final String CMD_HASECUPCARD                = "CU";
  static final String CMD_USEHASEDOLLAR              = "03";
  static final String CMD_NOUSEHASEDOLLAR              = "00";

  /**
   * Six asterisks, the same count as the 6 given for HASE_TRACENUMBER.
   */
  static final String CMD_LASTTRAN              = "******";

  /**
   * Each of these is three characters, the integer given for ASC_RESCODE.
   */
  static final String R_CUPTYPE                      = "00P";
  static final String R_EPSREJECT                    = "NNN";
  static final String R_HASEREJECT                   = "0NN";


//Card function code types.
	
	public static final String FUNC_CUPCARD       = "CUP";
	public static final String FUNC_EPSCARD       = "EPS";
	public static final String FUNC_EDCCARD       = "EDC";
	public static final String FUNC_INSTALMENT    = "INST";

	public static final String CARDTYPE_CUPCARD          = "CUP"; 
	public static final String CARDTYPE_EPSCARD          = "EPS"; 
	public static final String CARDTYPE_VISACARD         = "VISA"; 
	/**
	 * "Master" is mixed case while the other card types are upper case, so a case-sensitive match
	 * needs this exact form.
	 */
	public static final String CARDTYPE_MASTERCARD       = "Master"; 
	public static final String CARDTYPE_JCBCARD          = "JCB"; 
	public static final String CARDTYPE_AEMXCARD         = "AMEX"; 
	
	/**
	 * Plan codes are six-digit zero-padded strings; PaxEcrUtilities.stringFillAndCut("1", 6)
	 * produces "000001", this shape.
	 */
	public static final String INSTAL_TWELVEMONTH                = "000001"; 
	public static final String INSTAL_EIGHTEENMONTH              = "000002"; 
	public static final String INSTAL_TWENTYFOURMONTH            = "000003"; 
	public static final String INSTAL_THIRTYSIXMONTH             = "000004"; 
	
  /**
   * Several of these keys equal labels of PaxASCDataOrder items below (REFERENCENO, AMT, CARDTYPE,
   * MERCHANTID, TERMINALID, BATCHNO, RRN), so an ASC field and a keyed value can share one name.
   */
  static final String R_STATUS           = "STATUS";
  static final String R_TXNTYPE          = "TXNTYPE";
  static final String R_TXNDATE          = "TXNDATE";
  static final String R_TXNTIME          = "TXNTIME";
  static final String R_APPCODE          = "APPCODE";
  static final String R_PAN              = "PAN";
  static final String R_EXPDATE          = "EXPDATE";
  static final String R_AMT              = "AMT";
  static final String R_TIPAMT           = "TIPAMT";
  static final String R_ENTRYMODE        = "ENTRYMODE";
  static final String R_TXNNO            = "TXNNO";
  static final String R_TERMINALID       = "TERMINALID";
  static final String R_MERCHANTID       = "MERCHANTID";
  static final String R_CARDTYPE         = "CARDTYPE";
  static final String R_CARDHOLDERNAME   = "CARDHOLDERNAME";
  static final String R_TXNCONSEQUENTIALNO = "TXNCONSEQUENTIALNO";
  static final String R_BATCHNO          = "BATCHNO";
  static final String R_REFERENCENO      = "REFERENCENO";
  static final String R_RRN              = "RRN";
  static final String R_APP              = "APP";
  static final String R_AID              = "AID";
  static final String R_TC               = "TC";
  static final String R_SALENUM          = "SALENUM";
  static final String R_SALEAMT          = "SALEAMT";
  static final String R_VOIDNUM          = "VOIDNUM";
  static final String R_VOIDAMT          = "VOIDAMT";
  static final String R_REFUNDNUM        = "REFUNDNUM";
  static final String R_REFUNDAMT        = "REFUNDAMT";
  static final String R_VRFNUM           = "VRFNUM";
  static final String R_VRFAMT           = "VRFAMT";
  static final String R_BATCHUPLOAD      = "BATCHUPLOAD";
  static final String R_RECEIPT			= "RECEIPT";

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//   Data Fields
// 
//////////////////////////////////////////////////////////////////////////////////////////////////////////
  public final static String R_TXNID            = "TXNID";
  
  /**
   * Each item passes a label and an integer; the KeyWord arrays reuse these same instances, so one
   * item can appear in several lists.
   */
  static final PaxASCDataOrder EPS_OTHAMT                    = new PaxASCDataOrder("OtherAmount",12);
  static final PaxASCDataOrder EPS_STOREID                   = new PaxASCDataOrder("StoreID",3);
  /**
   * EPS_TID and HASE_TID share the label TERMINALID but carry 5 and 8, so the label alone does not
   * fix the integer; pick the item for the message family.
   */
  static final PaxASCDataOrder EPS_TID                       = new PaxASCDataOrder("TERMINALID",5);
  static final PaxASCDataOrder EPS_ISN                       = new PaxASCDataOrder("ISN",6);
  static final PaxASCDataOrder EPS_EPSDATE                   = new PaxASCDataOrder("EPSDate",4);
  static final PaxASCDataOrder EPS_DEBACCOUNT                = new PaxASCDataOrder("DebitAccountNumber",28);
  static final PaxASCDataOrder EPS_BANKRES                   = new PaxASCDataOrder("BankResponse",20);
  static final PaxASCDataOrder EPS_BRAND                     = new PaxASCDataOrder("BrandMnemonic",3);
  static final PaxASCDataOrder EPS_CURRENCY                  = new PaxASCDataOrder("Currency",6);
  static final PaxASCDataOrder EPS_PURAMT                    = new PaxASCDataOrder("PurchaseAmount",12);
  static final PaxASCDataOrder EPS_CASHBACK                  = new PaxASCDataOrder("Cashback",12);
  static final PaxASCDataOrder EPS_ACCOUNTIND               = new PaxASCDataOrder("AccountIndicator",3);
  static final PaxASCDataOrder EPS_TRACENO          = new PaxASCDataOrder("EPSTraceNO",6);
  static final PaxASCDataOrder EPS_REFILLER                  = new PaxASCDataOrder("ReFiller",19);
  static final PaxASCDataOrder EPS_CARDTYPE                  = new PaxASCDataOrder("EPSCardType",2);

  /**
   * ASC_ items are common to the EPS and HASE lists; ASC_CMD with integer 1 opens every KeyWord
   * array, matching the single-character command codes.
   */
  static final PaxASCDataOrder ASC_CMD                       = new PaxASCDataOrder("CMD",1);
  static final PaxASCDataOrder ASC_RESCODE                   = new PaxASCDataOrder("ResponseCode",3);
  static final PaxASCDataOrder ASC_RESMESSAGE                = new PaxASCDataOrder("ResponseMessage",20);
  static final PaxASCDataOrder ASC_REFNO                     = new PaxASCDataOrder("REFERENCENO",16);
  static final PaxASCDataOrder ASC_AMT                       = new PaxASCDataOrder("AMT",12);
  static final PaxASCDataOrder ASC_CARDTYPE                  = new PaxASCDataOrder("CARDTYPE",10);
  static final PaxASCDataOrder ASC_TRACEDATE                 = new PaxASCDataOrder("TraceDate&Time",14);
  static final PaxASCDataOrder ASC_MID                       = new PaxASCDataOrder("MERCHANTID",15);
  static final PaxASCDataOrder ASC_FILL                      = new PaxASCDataOrder("Filler",6);
  static final PaxASCDataOrder ASC_CARDNUMBER                = new PaxASCDataOrder("CardNumber",19);

  static final PaxASCDataOrder HASE_TRACENUMBER              = new PaxASCDataOrder("TraceNumber",6);
  static final PaxASCDataOrder HASE_REQUESTCODE              = new PaxASCDataOrder("LoyaltyRequestCode",2);
  static final PaxASCDataOrder HASE_ORITRACETYPE             = new PaxASCDataOrder("OriginalTransactionType",1);
  static final PaxASCDataOrder HASE_TIPAMOUNT                = new PaxASCDataOrder("TipAmount",12);
  static final PaxASCDataOrder HASE_EXPDATE                  = new PaxASCDataOrder("ExpirationDate",4);
  static final PaxASCDataOrder HASE_TID                      = new PaxASCDataOrder("TERMINALID",8);
  static final PaxASCDataOrder HASE_BATCHNO                  = new PaxASCDataOrder("BATCHNO",6);
  static final PaxASCDataOrder HASE_APPROVALCODE             = new PaxASCDataOrder("ApprovalCode",6);
  static final PaxASCDataOrder HASE_RRN                      = new PaxASCDataOrder("RRN",12);
  static final PaxASCDataOrder HASE_CURCODE                  = new PaxASCDataOrder("CurrencyCode",3);
  static final PaxASCDataOrder HASE_EXRATE                   = new PaxASCDataOrder("ExchangeRate",8);
  static final PaxASCDataOrder HASE_AMOUNTCURRENCY           = new PaxASCDataOrder("AmountinForeignCurrency",12);
  static final PaxASCDataOrder HASE_POSMODE                  = new PaxASCDataOrder("POSEntryMode",1);
  static final PaxASCDataOrder HASE_MERREDEEMED              = new PaxASCDataOrder("MerchantDollarRedeemed",12);
  static final PaxASCDataOrder HASE_HASEREDEEMED             = new PaxASCDataOrder("HASEDollarRedeemed",12);
  static final PaxASCDataOrder HASE_CREDITPAY                = new PaxASCDataOrder("CreditPaymentAmount",12);
  static final PaxASCDataOrder HASE_MERBALANCE               = new PaxASCDataOrder("MerchantDollarBalance",12);
  static final PaxASCDataOrder HASE_HASEBALANCE             = new PaxASCDataOrder("HASEDollarBalance",12);
  static final PaxASCDataOrder HASE_AMOUNTCENTS              = new PaxASCDataOrder("Amountincents",12);
  static final PaxASCDataOrder HASE_PID                      = new PaxASCDataOrder("ProductID",16);
  static final PaxASCDataOrder HASE_NFCMID                   = new PaxASCDataOrder("NFCMerchantID",16);
  static final PaxASCDataOrder HASE_CISSID                   = new PaxASCDataOrder("CouponIssuerID",16);
  static final PaxASCDataOrder HASE_VSTARTDATE               = new PaxASCDataOrder("ValidityStartDate",6);
  static final PaxASCDataOrder HASE_VENDDATE                 = new PaxASCDataOrder("ValidityEndDate",6);
  static final PaxASCDataOrder HASE_MAXDOLLAR                = new PaxASCDataOrder("Maxdollarsincent",6);
  static final PaxASCDataOrder HASE_MAXPER                   = new PaxASCDataOrder("Maxpercentage",3);
  static final PaxASCDataOrder HASE_OTHERFILLER              = new PaxASCDataOrder("OtherFiller",12);
  /**
   * HASE_CUPRESERVE (84) and HASE_VACRESERVE (75) close the CUP and VAC response lists in place of
   * the longer HASE tail.
   */
  static final PaxASCDataOrder HASE_CUPRESERVE               = new PaxASCDataOrder("CUPFillReserve",84);
  static final PaxASCDataOrder HASE_VACBALANCE               = new PaxASCDataOrder("VACBalanceAmount",12);
  static final PaxASCDataOrder HASE_VACGIFTEXDATE            = new PaxASCDataOrder("VACGiftExpiryDate",8);
  static final PaxASCDataOrder HASE_VACRESERVE               = new PaxASCDataOrder("VACFillReserve",75);
  
//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
//   KeyWord
// 
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  static final PaxASCDataOrder[] KeyWord_EPSSALE = {
    ASC_CMD,

    ASC_REFNO,
    ASC_AMT,
    EPS_OTHAMT,
    ASC_FILL,
    EPS_CARDTYPE,
    EPS_PURAMT,
    EPS_CASHBACK,
    };

  /**
   * After the command this identifies the transaction only by EPS_ISN, with no amount or
   * reference.
   */
  static final PaxASCDataOrder[] KeyWord_EPSQUERY = {
    ASC_CMD,

    EPS_ISN,
    };

  /**
   * Its integers add up to 249, the first four being 1, 3, 20 and 16 for command, response code,
   * message and reference.
   */
  static final PaxASCDataOrder[] KeyWord_EPSRESPONSE = {
    ASC_CMD,

    ASC_RESCODE,
    ASC_RESMESSAGE,
    ASC_REFNO,
    ASC_AMT,
    EPS_OTHAMT,
    ASC_TRACEDATE,
    ASC_CARDNUMBER,
    EPS_STOREID,
    EPS_TID,
    ASC_MID,
    EPS_ISN,
    EPS_EPSDATE,
    EPS_DEBACCOUNT,
    EPS_BANKRES,
    ASC_CARDTYPE,
    EPS_BRAND,
    EPS_CURRENCY,
    EPS_PURAMT,
    EPS_CASHBACK,
    EPS_ACCOUNTIND,
    EPS_TRACENO,
    EPS_REFILLER,
    };

    /**
     * Same as KeyWord_EPSRESPONSE without EPS_EPSDATE (4) and EPS_DEBACCOUNT (28), so its integers
     * total 249 - 32 = 217; NNN in the name is also the text of R_EPSREJECT.
     */
    static final PaxASCDataOrder[] KeyWord_EPSNNNRESPONSE = {
    ASC_CMD,

    ASC_RESCODE,
    ASC_RESMESSAGE,
    ASC_REFNO,
    ASC_AMT,
    EPS_OTHAMT,
    ASC_TRACEDATE,
    ASC_CARDNUMBER,
    EPS_STOREID,
    EPS_TID,
    ASC_MID,
    EPS_ISN,
    EPS_BANKRES,
    ASC_CARDTYPE,
    EPS_BRAND,
    EPS_CURRENCY,
    EPS_PURAMT,
    EPS_CASHBACK,
    EPS_ACCOUNTIND,
    EPS_TRACENO,
    EPS_REFILLER,
    };

    /**
     * Command, reference, amount, HASE_TRACENUMBER, filler and the two-character request code,
     * totalling 1+16+12+6+6+2 = 43.
     */
    static final PaxASCDataOrder[] KeyWord_HASETRACEREQUEST = {
    ASC_CMD,

    ASC_REFNO,
    ASC_AMT,
    HASE_TRACENUMBER,
    ASC_FILL,
    HASE_REQUESTCODE,
    };
    
    /**
     * Unlike the trace request, puts the two-character EPS_CARDTYPE before HASE_TRACENUMBER and
     * has no filler, totalling 1+16+12+2+6 = 37.
     */
    static final PaxASCDataOrder[] KeyWord_HASECUPREQUEST = {
    ASC_CMD,

    ASC_REFNO,
    ASC_AMT,
    EPS_CARDTYPE,
    HASE_TRACENUMBER,
    };

    /**
     * The shortest request: command, reference, amount and trace number, 1+16+12+6 = 35.
     */
    static final PaxASCDataOrder[] KeyWord_HASEVACREQUEST = {
    ASC_CMD,

    ASC_REFNO,
    ASC_AMT,
    HASE_TRACENUMBER,
    };

  /**
   * Command plus HASE_TRACENUMBER, 1 + 6 = 7; CMD_LASTTRAN has the same six-character length as
   * the trace slot.
   */
  static final PaxASCDataOrder[] KeyWord_HASEQUERY = {
    ASC_CMD,

    HASE_TRACENUMBER,
    };

  /**
   * The only list written as public, though interface fields are public anyway. It places
   * HASE_ORITRACETYPE right after the message, and the items after HASE_RRN add up to 165.
   */
  public final static PaxASCDataOrder[] KeyWord_HASERESPONSE = {
    ASC_CMD,

    ASC_RESCODE,
    ASC_RESMESSAGE,
    HASE_ORITRACETYPE,
    ASC_REFNO,
    ASC_AMT,
    HASE_TIPAMOUNT,
    ASC_TRACEDATE,
    ASC_CARDTYPE,
    ASC_CARDNUMBER,
    HASE_EXPDATE,
    HASE_TID,
    ASC_MID,
    HASE_TRACENUMBER,
    HASE_BATCHNO,
    HASE_APPROVALCODE,
    HASE_RRN,
    HASE_CURCODE,
    HASE_EXRATE,
    HASE_AMOUNTCURRENCY,
    HASE_POSMODE,
    HASE_MERREDEEMED,
    HASE_HASEREDEEMED,
    HASE_CREDITPAY,
    HASE_MERBALANCE,
    HASE_HASEBALANCE,
    HASE_AMOUNTCENTS,
    HASE_PID,
    HASE_NFCMID,
    HASE_CISSID,
    HASE_VSTARTDATE,
    HASE_VENDDATE,
    HASE_MAXDOLLAR,
    HASE_MAXPER,
    };

    /**
     * Matches KeyWord_HASERESPONSE through HASE_RRN, except that HASE_OTHERFILLER takes the place
     * of HASE_TIPAMOUNT (both 12), then ends with HASE_CUPRESERVE (84) instead of the 165 of
     * currency, loyalty and coupon items.
     */
    static final PaxASCDataOrder[] KeyWord_HASECUPRESPONSE = {
    ASC_CMD,

    ASC_RESCODE,
    ASC_RESMESSAGE,
    HASE_ORITRACETYPE,
    ASC_REFNO,
    ASC_AMT,
    HASE_OTHERFILLER,
    ASC_TRACEDATE,
    ASC_CARDTYPE,
    ASC_CARDNUMBER,
    HASE_EXPDATE,
    HASE_TID,
    ASC_MID,
    HASE_TRACENUMBER,
    HASE_BATCHNO,
    HASE_APPROVALCODE,
    HASE_RRN,
    HASE_CUPRESERVE,
    };

    /**
     * Compared with the CUP list it drops HASE_ORITRACETYPE and ASC_CARDTYPE, and it ends with the
     * VAC balance (12), gift expiry date (8) and reserve (75).
     */
    static final PaxASCDataOrder[] KeyWord_HASEVACRESPONSE = {
    ASC_CMD,

    ASC_RESCODE,
    ASC_RESMESSAGE,
    ASC_REFNO,
    ASC_AMT,
    HASE_OTHERFILLER,
    ASC_TRACEDATE,
    ASC_CARDNUMBER,
    HASE_EXPDATE,
    HASE_TID,
    ASC_MID,
    HASE_TRACENUMBER,
    HASE_BATCHNO,
    HASE_APPROVALCODE,
    HASE_RRN,
    HASE_VACBALANCE,
    HASE_VACGIFTEXDATE,
    HASE_VACRESERVE,
    };

	/**
	 * Each CapItem takes English then Chinese text; because it is assigned to CharSequence it must
	 * implement that interface, so it can be passed wherever plain text is expected.
	 */
	static final CharSequence WaitingForEDCOperation                    = new dynamic.sys.captions.CapItem("Waiting for Credit Card transaction","等候信用卡交易");
	static final CharSequence WaitingForCUPOperation                    = new dynamic.sys.captions.CapItem("Waiting for China Unipay Card transaction","等候銀聯卡交易");
	static final CharSequence WaitingForEPSOperation                    = new dynamic.sys.captions.CapItem("Waiting for EPS Card transaction","等候易辦事卡交易");
	static final CharSequence WaitingForHASEOperation                   = new dynamic.sys.captions.CapItem("Waiting for HASE Card transaction","等候恆生卡交易");
	static final CharSequence WaitingSwipeCard                  = new dynamic.sys.captions.CapItem("Waiting","等待");

  /**
   * The plan captions cover 12, 18 and 24, with the same digits in both languages.
   */
  static final CharSequence SelectInstalmentPlan              = new dynamic.sys.captions.CapItem("Please select a Instalment plan(month)","請選擇一個分期計劃(月)");
  static final CharSequence InstPlanTwel                      = new dynamic.sys.captions.CapItem("12","12");
  static final CharSequence InstPlanEity                      = new dynamic.sys.captions.CapItem("18","18");
  static final CharSequence InstPlanTwefr                     = new dynamic.sys.captions.CapItem("24","24");

}
