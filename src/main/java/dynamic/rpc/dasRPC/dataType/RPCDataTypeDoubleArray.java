/*
 * Converts between double arrays and boxed Double arrays for the shared primitive-array encoding,
 * under the double-array type code.
 */
package dynamic.rpc.dasRPC.dataType;

import java.util.List;

class RPCDataTypeDoubleArray extends RPCDataTypePrimitiveArray<Double> {

    @Override
    public Class<?> getDataClass() {
        return double[].class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_DOUBLE_ARRAY;
    }

    @Override
    protected Double[] toBoxedArray(Object value) {
        // Any array other than double[] fails this cast with ClassCastException.
        double[] unboxed = (double[]) value;
        Double[] boxing = new Double[unboxed.length];
        for (int index = 0; index < unboxed.length; index++) {
            boxing[index] = unboxed[index];
        }
        return boxing;
    }

    @Override
    protected Object toUnboxedArray(List<Double> listValue) {
        double[] result = new double[listValue.size()];
        for (int index = 0; index < result.length; index++) {
            // Auto-unboxing throws NullPointerException on a null list element.
            result[index] = listValue.get(index);
        }
        return result;
    }
}
