/*
 * Holds one card payment's amount together with the details taken from the terminal's reply: card
 * type, card number, bank code, trace number, a voided flag and a redeemed amount. Every field is
 * set through a plain setter, and toString joins the text fields and the amount into one line for
 * logging.
 */
package dynamic.PaxECR.data;

public class PAXECRPayment {
    /**
     * Package-private, unlike the protected fields below, so only classes in this package read it
     * directly.
     */
    double _payment;
    protected String _traceNo;
    protected String _bankCode;
    protected String _cardType;
    protected String _cardNo;
    /**
     * Starts false, so a payment counts as not voided until setIsResponseVoided(true) is called.
     */
    protected boolean _isResponseVoided = false;
    protected double _haseCashRedeemed;

    public PAXECRPayment(double payment) {
        _payment = payment;
    }

    public void setPayment(double payAmount) {
        _payment = payAmount;
    }

    public void setBankCode(String bankCode) {
        this._bankCode = bankCode;
    }

    public String getBankCode() {
        return _bankCode;
    }

    public void setTraceNo(String traceNo) {
        this._traceNo = traceNo;
    }

    public String getTraceNo() {
        return _traceNo;
    }

    public double getpayment() {
        return _payment;
    }

    public void setResponseCardType(String cardType) {
        _cardType = cardType;
    }

    public String getResponseCardType() {
        return _cardType;
    }

    public void setCreditCardNo(String cardNo) {
        _cardNo = cardNo;
    }

    public String getCreditCardNo() {
        return _cardNo;
    }

    public boolean isResponseVoided() {
        return _isResponseVoided;
    }

    public void setIsResponseVoided(boolean isVoided) {
        _isResponseVoided = isVoided;
    }

    public void setHaseCashRedeemed(double redeemed) {
        _haseCashRedeemed = redeemed;
    }

    public double getHaseCashRedeemed() {
        return _haseCashRedeemed;
    }

    public String toString() {
        return " CardType:" + _cardType + " payment:" + _payment + " cardNo:" + _cardNo + " bankCode:" + _bankCode + " traceNo:" + _traceNo;
    }

}
