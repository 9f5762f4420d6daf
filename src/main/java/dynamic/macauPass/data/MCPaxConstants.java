/*
 * Holds the shared vocabulary for the Macau Pass exchange: framing markers, request parameter
 * names (P_), reply field names (R_), status and command values, receipt labels, bilingual screen
 * prompts, and ordered field lists per command. The field lists at the end are built from the P_
 * and R_ constants, so changing a constant's text changes every list that uses it. Receipt label
 * text exists twice, once as INVOICE_ constants and once as literals inside the KEY_*INVOICE
 * arrays, so the two copies must be edited together. Every member is an interface field, so a
 * class that implements the interface sees all names unqualified.
 */
package dynamic.macauPass.data;

import dynamic.sys.captions.CapItem;

/**
 * Fields declared here without modifiers, like the arrays below, are still public static final
 * because they sit in an interface; only the array reference is final, and its elements can still
 * be reassigned.
 */
public interface MCPaxConstants {
    // common
    public final static String HKD = "HKD";
    public final static String RMB = "RMB";
    public final static String MOP = "MOP";
    /**
     * No unit is stated here; the reload timeout is three times the general one (90 against 30),
     * and the long one is eight times it (240).
     */
    public final static int TIMEOUT_GENERAL = 30;
    public final static int TIMEOUT_ADDVALUE = 90;
    public final static int TIMEOUT_LONG = 240;
    /**
     * The escaped quotes are part of the value, so PACKAGE_START is nine characters including both
     * double quotes and PACKAGE_END is seven; a match against an unquoted <START> would fail.
     */
    public final static String PACKAGE_START = "\"<START>\"";
    public final static String PACKAGE_END = "\"<END>\"";
    // request parameters
    public final static String P_TXNNO = "TXNNO";
    public final static String P_STATUS = "STATUS";
    public final static String P_CMD = "CMD";
    public final static String P_AMT = "AMT";
    public final static String P_AMTTYPE = "AMTTYPE";
    public final static String P_PURSETYPE = "PURSETYPE";
    public final static String P_DETAIL = "DETAIL";
    public final static String P_INVOICENO = "INVOICENO";
    public final static String P_RECORDSUM = "RECORDSUM";  // 转账和加值不用填该字段
    public final static String P_PAYTYPE = "PAYTYPE";
    public final static String P_BARCODE = "BARCODE";


    // response generic
    public final static String R_TOTALAMT = "TOTALAMT";
    public final static String R_BALANCE = "BALANCE";
    public final static String R_TXNTYPE = "TXNTYPE";
    public final static String R_INVOICENO = "INVOICENO";
    public final static String R_TERMINALID = "TERMINALID";
    public final static String R_MERCHANTID = "MERCHANTID";
    public final static String R_EPAMTOR = "EPAMTOR"; //EPA 收益比,保留2个小数,比例是从机具到主机
    public final static String R_EPARTOM = "EPARTOM";
    public final static String R_EPAMTOH = "EPAMTOH";
    public final static String R_EPAHTOM = "EPAHTOM";
    public final static String R_EPAMTOF = "EPAMTOF";
    public final static String R_EPAFTOM = "EPAFTOM";
    public final static String R_RETCODE = "RETCODE"; // == Error Code
    // balance
    public final static String R_LOGNO = "LOGNO";
    public final static String R_PAN = "PAN";
    public final static String R_CARDTYPE = "CARDTYPE";
    public final static String R_BALANCE1 = "BALANCE1";
    public final static String R_PURSETYPE1 = "PURSETYPE1";
    public final static String R_BALANCE2 = "BALANCE2";
    public final static String R_PURSETYPE2 = "PURSETYPE2";
    // gettxn
    public final static String R_TXNRECNO = "TXNRECNO";
    public final static String R_TXNDATE = "TXNDATE";
    public final static String R_TXNTIME = "TXNTIME";
    public final static String R_MPTXNTYPE = "MPTXNTYPE";
    public final static String R_ORIGBALANCE = "ORIGBALANCE";
    public final static String R_FUNTYPE = "FUNTYPE"; //功能编号
    public final static String R_FUNDISCOUNT = "FUNDISCOUNT"; // 1即有折扣,其它值则没有折扣
    public final static String R_RATIOTOMP = "RATIOTOMP"; //功能方交易对主系统折算率
    public final static String R_RATIOTOFUN = "RATIOTOFUN"; //主系统交易对功能方折算率
    //GetTotal
    public final static String R_BATCHNO = "BATCHNO";
    public final static String R_CSNUM = "CSNUM";//當日消費多少筆
    public final static String R_CSAMT = "CSAMT";//當日消費多少金額
    public final static String R_CRNUM = "CRNUM";
    public final static String R_CRNUM_HKD = "CRNUM_HKD";//拾遺
    public final static String R_CRNUM_RMB = "CRNUM_RMB";//拾遺
    public final static String R_CRAMT = "CRAMT";//拾遺總金額
    public final static String R_CRAMT_HKD = "CRAMT_HKD";//拾遺
    public final static String R_CRAMT_RMB = "CRAMT_RMB";//拾遺
    public final static String R_CANUM = "CANUM";
    public final static String R_CAAMT = "CAAMT";
    public final static String R_CDEPOSIT = "CDEPOSIT";
    public final static String R_CSCHAR = "CSCHAR";
    public final static String R_MSNUM = "MSNUM"; //MP保留系統發行卡消費筆數(卡片)
    public final static String R_MSAMT = "MSAMT";
    public final static String R_MRNUM = "MRNUM";
    public final static String R_MRAMT = "MRAMT";
    public final static String R_MANUM = "MANUM";
    public final static String R_MAAMT = "MAAMT";
    public final static String R_MDEPOSIT = "MDEPOSIT";
    public final static String R_MSCHAR = "MSCHAR";
    public final static String R_MCSNUM = "MCSNUM"; //MP保留系統發行卡退貨筆數(卡片)
    public final static String R_MCSAMT = "MCSAMT";
    public final static String R_MCRNUM = "MCRNUM";
    public final static String R_MCRAMT = "MCRAMT";
    public final static String R_CFNUM = "CFNUM";  //金牌账户各个币种拾遺总筆數
    public final static String R_CFAMT = "CFAMT";
    public final static String R_BCS_NUM = "BCS_NUM";
    public final static String R_BCS_AMT = "BCS_AMT";
    public final static String R_BCV_NUM = "BCV_NUM";
    public final static String R_BCV_AMT = "BCV_AMT";
    public final static String R_BCRF_NUM = "BCRF_NUM";
    public final static String R_BCRF_AMT = "BCRF_AMT";
    //Sale&AddValue&Activate
    public final static String R_M1CARDTYPE = "M1CARDTYPE"; //M1 CARD TYPE: 1:普通Byte2=0x01;2:学生Byte2=0x15;3:团队Byte2=0x7E
    /**
     * Sale, reload and activation reply fields; CHARGE and DEPOSIT appear only in GettxnKey and
     * ActivateKey, while SaleKey and AddValueKey end with EPAAMT, TOTALAMT, BALANCE and EPA.
     */
    public final static String R_DEPOSIT = "DEPOSIT";
    public final static String R_CHARGE = "CHARGE";
    public final static String R_TXNTAC = "TXNTAC";
    public final static String R_PURSETYPE = "PURSETYPE";
    public final static String R_EXPDATE = "EXPDATE";
    public final static String R_EPA = "EPA";//EPA 金额，正值表示钱从机具往主系统转，负值表示钱从主系统往机具转,单位(分)
    public final static String R_EPAAMT = "EPAAMT";
    /**
     * VOCNO, AUTH, REFNO, AID, TVR, TSI and APPLAB are listed in GettxnKey; TC and ATC are in none
     * of the field lists.
     */
    public final static String R_VOCNO = "VOCNO";
    public final static String R_REFNO = "REFNO";
    public final static String R_AUTH = "AUTH";
    public final static String R_AID = "AID";
    public final static String R_TC = "TC";
    public final static String R_TVR = "TVR";
    public final static String R_TSI = "TSI";
    public final static String R_ATC = "ATC";
    public final static String R_APPLAB = "APPLAB";
    // ALIPAY 转账 。"<START>"交易结果"<END>"
    //當交易成功時，網絡返回如下：
    //    STATUS值固定為A
    //    DETAIL字段是必須返回的欄位，不同的FUNDTYPE類型DETAIL返回不同
    //        交易码為ALIPAY且FUNDTYPE為05(付款寶)時的格式：
    //    PAYTYPE、PAYAMT、PAYINVOICE、PAYACCOUNT各以"|"分隔字段；各字段不允許對應為空，但是可以什麼都沒有，如 "|"表示為空；如果有多筆記錄時，記錄間以"^"分隔，最多為3筆記錄；
    //    交易码為ALIPAY且FUNDTYPE為03(轉帳)時的DETAIL固定填空即可。 如 "<START>交易結果<END>"，TXNNO=100086&TXNTYPE=ALIPAY&FUNDTYPE=03&AMT=10&PURSETYPE=0&INVOICENO=123&DETAIL="  <START>A<END>
    public final static String R_PAY_ACCOUNT = "PAY_ACCOUNT";// 支付帐号
    public final static String R_PAY_PURSETYPE = "PAY_PURSETYPE"; // 支付币种
    public final static String R_PAY_TOTALAMT = "PAY_TOTALAMT"; //支付金额
    public final static String R_PAY_INVOICENO = "PAY_INVOICENO"; //支付流水号

    // respone values
    public final static String STATUS_SUCCESS = "A";
    public final static String STATUS_FAIL = "R";

    // command
    public final static String CMD_BALANCE = "BALANCE";
    public final static String CMD_LOGON = "LOGON";
    public final static String CMD_SALE = "SALE";
    public final static String CMD_ADDVALUE = "RELOAD";
    public final static String CMD_SETTLEACCOUNT = "GETTOTAL";
    public final static String CMD_TRACEQUERY = "GETTXN";
    public final static String CMD_ACTIVATE = "ACTIVATE";
    public final static String CMD_LOGOFF = "LOGOFF";
    public final static String CMD_LASTTRAN = "FFFFFF";
    public final static String CMD_BALANCELAST = "1";
    public final static String CMD_BALANCEALL = "0";
    public final static String CMD_VOID = "VOID";
    public final static String CMD_REFUND = "REFUND";

    /**
     * Its text matches the transaction code in the ALIPAY result example above, where it is
     * carried as TXNTYPE.
     */
    public final static String CMD_ALIPAY = "ALIPAY";



    /**
     * Several labels end in a colon (D&T, Pay Account, Pay Invoice, Void Account) and are followed
     * by a separate English-only line such as INVOICE_DATEANDTIMES, which the receipt arrays keep
     * as adjacent entries.
     */
    public final static String INVOICE_TITLE = "歡迎使用澳門通支付平臺";
    public final static String INVOICE_TITLEENG = "MACAUPASS Payment Platform";
    public final static String INVOICE_TID = "終端編號(TID)";
    public final static String INVOICE_CARDID = "卡識別號(CardID)";
    public final static String INVOICE_DATEANDTIME = "交易時間(D&T):";
    public final static String INVOICE_DATEANDTIMES = "Date&Time";
    public final static String INVOICE_TRACETYPE = "交易類型(Type)";
    public final static String INVOICE_FOREXRATE = "幣值匯率(ForexRate)";
    public final static String INVOICE_ORIGINAL = "原本餘額(Original)";
    public final static String INVOICE_COLLECTED = "收取金額(Collected)";
    public final static String INVOICE_ADDVALUE = "實際加值(Reload)";
    public final static String INVOICE_PAYABLE = "應付金額(Payable)";
    public final static String INVOICE_CONSUME = "實際消費(Consume)";
    public final static String INVOICE_BALANCE = "最新結餘(Balance)";
    /**
     * Built by concatenating two literals, so INVOICE_SALE reads "消費 Consume" with one space;
     * being constant expressions, these are folded into single strings at compile time.
     */
    public final static String INVOICE_SALE = "消費" + " Consume";
    public final static String INVOICE_RELOAD = "加值" + " Reload";
    public final static String INVOICE_VOID = "撤銷" + " Void";
    public final static String INVOICE_REFUND = "退款" + " Refund";
    public final static String INVOICE_TRACEAMOUNT = "交易金額(Consume)";
    public final static String INVOICE_TRACENO = "發票號(Invoice)";
    public final static String INVOICE_PAYTYPE = "支付方式(Pay Type)";
    public final static String INVOICE_PAYACCOUNT = "支付賬戶(Pay Account):";
    public final static String INVOICE_PAYACCOUNTS = "PayAcc";
    public final static String INVOICE_PAYAMOUNT = "支付金額(Pay Amount)";
    public final static String INVOICE_PAYINVOICE = "支付流水號(Pay Invoice):";
    public final static String INVOICE_PAYINVOICES = "Invoice";
    public final static String INVOICE_VOIDAMOUNT = "撤銷金額(Void)";
    public final static String INVOICE_VOIDTYPE = "撤銷方式(Void Type)";
    public final static String INVOICE_VOIDACCOUNT = "撤銷賬戶(Void Account):";
    public final static String INVOICE_VOIDMONEY = "撤銷金額(Void Amount)";
    public final static String INVOICE_REFUNDAMOUNT = "退款金額(Refund)";
    public final static String INVOICE_REFUNDTYPE = "退款方式(Refund Type)";

    /**
     * INVOICE_CARDDEPOSIT has no matching entry in KEY_ACTIVATEINVOICE, which goes from Card Cost
     * straight to Balance.
     */
    public final static String INVOICE_ACTIVATE = "售卡 CardSale";
    public final static String INVOICE_CARDCOST = "卡成本(Card Cost)";
    public final static String INVOICE_CARDDEPOSIT = "卡按金(Deposit)";


    /**
     * Screen captions typed as CharSequence; each CapItem is given the English text first and the
     * Chinese text second.
     */
    public final static CharSequence MESSAGE_VIEWBALANCE = new CapItem("View Balance", "查看餘額");
    public final static CharSequence MESSAGE_VIEWADDVALUE = new CapItem("Reload Message", "加值信息");
    public final static CharSequence MESSAGE_ACTIVATE = new CapItem("ACTIVATE", "售卡");
    public final static CharSequence MESSAGE_BALANCE = new CapItem("Balance", "最新結餘");
    public final static CharSequence MESSAGE_RELOAD = new CapItem("Reload", "加值");
    public final static CharSequence MESSAGE_CARDID = new CapItem("CardID", "卡識別號");
    public final static CharSequence MESSAGE_ERROR = new CapItem("Error", "錯誤");

    /**
     * Progress and prompt captions, in the same English-then-Chinese argument order.
     */
    public final static CharSequence charSeq_Dayclosing = new CapItem("DayClosing", "正在結算");
    public final static CharSequence charSeq_AliPayVoid = new CapItem("Voiding,please wait", "正在消費撤銷");
    public final static CharSequence charSeq_AliPayReturn = new CapItem("Refunding,please wait", "正在聯機退貨");
    public final static CharSequence charSeq_Sale = new CapItem("Sale", "請拍卡，扣值");
    public final static CharSequence charSeq_ALIPaySale = new CapItem("Waiting to scaned barcode", "等待掃描條碼");
    public final static CharSequence charSeq_Balance = new CapItem("View Balance", "查詢餘額，請拍卡");
    public final static CharSequence charSeq_AddValue = new CapItem("Add Value", "請拍卡，增值");
    public final static CharSequence charSeq_Activate = new CapItem("Activate card", "售卡，請拍卡");
    /**
     * The price 130 is written into both language strings, so changing it means editing both
     * halves.
     */
    public final static CharSequence charSeq_ActivateOrnot = new CapItem("Activate Macau-pass card MOP 130,confirm or cancel", "澳門通售卡130元，請確認或取消");
    public final static CharSequence charSeq_ConfirmOrnot = new CapItem("confirm or cancel", "請確認或取消");


    /**
     * Twelve entries at positions 0 to 11 as marked; it differs from KEY_ADDINVOICE only at 9 and
     * 10 (Payable and Consume against Collected and Reload), so the other positions line up in
     * both.
     */
    String[] KEY_SALEINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "卡識別號(CardID)",              //3
            "交易時間(D&T):",               //4
            "Date&Time",                  //5
            "交易類型(Type)",               //6
            "幣值匯率(ForexRate)",          //7
            "原本餘額(Original)",           //8
            "應付金額(Payable)",            //9
            "實際消費(Consume)",           //10
            "最新結餘(Balance)",            //11
    };

    String[] KEY_ADDINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "卡識別號(CardID)",              //3
            "交易時間(D&T):",               //4
            "Date&Time",                  //5
            "交易類型(Type)",               //6
            "幣值匯率(ForexRate)",          //7
            "原本餘額(Original)",           //8
            "收取金額(Collected)",         //9
            "實際加值(Reload)",             //10
            "最新結餘(Balance)",            //11
    };

    /**
     * 消费
     */

    String[] KEY_SALEBYALIPAYINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "交易時間(D&T):",               //3
            "Date&Time",                  //4
            "交易類型(Type)",               //5
            "交易金額(Consume)",          //6
            "發票號(Invoice)",           //7
            "支付方式(Pay Type)",         //8
            "支付賬戶(Pay Account):",     //9
            "PayAcc",                     //10
            "支付金額(Pay Amount)",        //11
            "支付流水號(Pay Invoice):",    //12
            "Invoice",
    };


    /**
     * 撤销
     */
    String[] KEY_VOIDBYALIPAYINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "交易時間(D&T):",               //3
            "Date&Time",                  //4
            "交易類型(Type)",               //5
            "撤銷金額(Void)",             //6
            "發票號(Invoice)",           //7
            "撤銷方式(Void Type)",         //8
            "撤銷賬戶(Void Account):",    //9
            "PayAcc",                     //10
            "撤銷金額(Void Amount)",        //11
            "支付流水號(Pay Invoice):",    //12
            "Invoice",
    };

    /**
     * 联机退货
     */
    String[] KEY_REFUNDBYALIPAYINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "交易時間(D&T):",               //3
            "Date&Time",                  //4
            "交易類型(Type)",               //5
            "退款金額(Refund)",          //6
            "發票號(Invoice)",           //7
            "退款方式(Refund Type)",        //8
            "支付流水號(Pay Invoice):",    //9
            "Invoice"
    };

    /**
     * Eleven entries: position 8 is Collected, 9 Card Cost and 10 Balance, and unlike the sale and
     * reload receipts there is no Original balance line.
     */
    String[] KEY_ACTIVATEINVOICE = {
            "歡迎使用澳門通支付平臺",        //0
            "MACAUPASS Payment Platform",  //1
            "終端編號(TID)",                 //2
            "卡識別號(CardID)",              //3
            "交易時間(D&T):",               //4
            "Date&Time",                  //5
            "交易類型(Type)",               //6
            "幣值匯率(ForexRate)",          //7
            "收取金額(Collected)",         //8
            "卡成本(Card Cost)",            //9
            "最新結餘(Balance)",            //10
    };


    /**
     * Like every field list in this file it starts with P_TXNNO, the only request name used in
     * these lists; the other seven are the balance fields in declaration order.
     */
    String[] BalanceKey =
            {
                    P_TXNNO,
                    R_LOGNO,
                    R_PAN,
                    R_CARDTYPE,
                    R_BALANCE1,
                    R_PURSETYPE1,
                    R_BALANCE2,
                    R_PURSETYPE2

            };


    /**
     * Widest single-record list, combining sale, balance and card-level fields with BATCHNO from
     * the totals group.
     */
    String[] GettxnKey =
            {
                    P_TXNNO,
                    R_TERMINALID,
                    R_MERCHANTID,
                    R_INVOICENO,
                    R_TXNDATE,
                    R_TXNTIME,
                    R_TXNTYPE,
                    R_CARDTYPE,
                    R_MPTXNTYPE,
                    R_PAN,
                    R_TOTALAMT,
                    R_BALANCE,
                    R_LOGNO,
                    R_M1CARDTYPE,
                    R_ORIGBALANCE,
                    R_DEPOSIT,
                    R_CHARGE,
                    R_TXNTAC,
                    R_EXPDATE,
                    R_PURSETYPE,
                    R_EPA,
                    R_EPAAMT,

                    R_BATCHNO,
                    R_VOCNO,
                    R_AUTH,
                    R_REFNO,
                    R_REFNO,
                    R_AID,
                    R_TVR,
                    R_TSI,
                    R_APPLAB,

            };

    /**
     * The C group pairs each count with its amount, while the M group lists its three counts
     * (MSNUM, MRNUM, MANUM) before its three amounts, so positions do not alternate throughout.
     */
    String[] GetTotalKey =
            {
                    P_TXNNO,
                    R_TERMINALID,
                    R_MERCHANTID,
                    R_BATCHNO,
                    R_TXNDATE,
                    R_TXNDATE,
                    R_TXNTIME,
                    R_CSNUM,
                    R_CSAMT,
                    R_CFNUM,
                    R_CFAMT,
                    R_CRNUM,
                    R_CRAMT,
                    R_CRNUM_HKD,
                    R_CRAMT_HKD,
                    R_CRNUM_RMB,
                    R_CRAMT_RMB,
                    R_CANUM,
                    R_CAAMT,
                    R_CDEPOSIT,
                    R_CSCHAR,
                    R_MSNUM,
                    R_MRNUM,
                    R_MANUM,
                    R_MSAMT,
                    R_MRAMT,
                    R_MAAMT,
                    R_MDEPOSIT,
                    R_MSCHAR,
                    R_MCSNUM,
                    R_MCSAMT,
                    R_MCRNUM,
                    R_MCRAMT,
                    R_BCS_NUM,
                    R_BCS_AMT,
                    R_BCV_NUM,
                    R_BCV_AMT,
                    R_BCRF_NUM,
                    R_BCRF_AMT,

            };

    /**
     * The index comments give positions, with R_EPA at 12; SaleKey and AddValueKey hold the same
     * 13 keys in the same order but are separate arrays, so inserting a key into one shifts only
     * that one.
     */
    String[] SaleKey =
            {
                    P_TXNNO,
                    R_TERMINALID,
                    R_INVOICENO,// 2
                    R_TXNDATE,  // 3
                    R_TXNTIME,  // 4
                    R_TXNTYPE,  // 5
                    R_PAN,      // 6

                    R_ORIGBALANCE, // 7
                    R_PURSETYPE, //   8
                    R_EPAAMT,   // 9
                    R_TOTALAMT,  // 10
                    R_BALANCE,  // 11,
                    R_EPA


            };

    String[] AddValueKey =
            {
                    P_TXNNO,
                    R_TERMINALID,
                    R_INVOICENO,// 2
                    R_TXNDATE,  // 3
                    R_TXNTIME,  // 4
                    R_TXNTYPE,  // 5
                    R_PAN,      // 6

                    R_ORIGBALANCE, // 7
                    R_PURSETYPE, //   8
                    R_EPAAMT,   // 9
                    R_TOTALAMT,  // 10
                    R_BALANCE,  // 11,
                    R_EPA


            };

    /**
     * R_EPA is the unmarked position 9, with R_CHARGE and R_DEPOSIT after it at 10 and 11; unlike
     * SaleKey there is no ORIGBALANCE or PURSETYPE.
     */
    String[] ActivateKey =
            {
                    P_TXNNO,        // 0
                    R_TERMINALID,   // 1
                    R_INVOICENO,    // 2
                    R_TXNDATE,      // 3
                    R_TXNTIME,      // 4
                    R_TXNTYPE,      // 5
                    R_PAN,          // 6
                    R_TOTALAMT,    //7,
                    R_BALANCE,    // 8,
                    R_EPA,
                    R_CHARGE,      // 10
                    R_DEPOSIT     // 11

            };

    /**
     * Carries terminal and merchant ids plus only the EPAMTOR and EPARTOM ratio pair; the H and F
     * ratio pairs are not listed.
     */
    String[] LogonKey =
            {
                    P_TXNNO,
                    R_TERMINALID,
                    R_MERCHANTID,
                    R_EPAMTOR,
                    R_EPARTOM,

            };


    /**
     * Only the transaction number is listed.
     */
    String[] LogOutKey =
            {
                    P_TXNNO,

            };


}
