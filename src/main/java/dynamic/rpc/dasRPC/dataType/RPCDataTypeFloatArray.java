/*
 * Converts between float arrays and boxed Float arrays for the shared primitive-array encoding,
 * under the float-array type code.
 */
package dynamic.rpc.dasRPC.dataType;

import java.util.List;

class RPCDataTypeFloatArray extends RPCDataTypePrimitiveArray<Float> {

    @Override
    public Class<?> getDataClass() {
        return float[].class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_FLOAT_ARRAY;
    }

    @Override
    protected Float[] toBoxedArray(Object value) {
        // Any array other than float[] fails this cast with ClassCastException.
        float[] unboxed = (float[]) value;
        Float[] boxing = new Float[unboxed.length];
        for (int index = 0; index < unboxed.length; index++) {
            boxing[index] = unboxed[index];
        }
        return boxing;
    }

    @Override
    protected Object toUnboxedArray(List<Float> listValue) {
        float[] result = new float[listValue.size()];
        for (int index = 0; index < result.length; index++) {
            // Auto-unboxing throws NullPointerException on a null list element.
            result[index] = listValue.get(index);
        }
        return result;
    }
}
