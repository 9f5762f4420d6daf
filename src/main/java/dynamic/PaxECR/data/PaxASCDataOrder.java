/*
 * Pairs a field name with its length; the package-private constructor lets only this package
 * create instances, which cannot be changed afterwards.
 */
package dynamic.PaxECR.data;

public class PaxASCDataOrder {

    private String _orderName;
    private int _orderLength;

    PaxASCDataOrder(String orderName, int orderLength) {
        _orderName = orderName;
        _orderLength = orderLength;
    }

    public String getOrderName() {
        return _orderName;
    }

    public int getOrderLength() {
        return _orderLength;
    }
}
