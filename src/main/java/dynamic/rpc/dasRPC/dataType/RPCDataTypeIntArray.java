/*
 * Converts between int arrays and boxed Integer arrays for the shared primitive-array encoding,
 * under the int-array type code.
 */
package dynamic.rpc.dasRPC.dataType;

import java.util.List;

class RPCDataTypeIntArray extends RPCDataTypePrimitiveArray<Integer> {


    @Override
    public Class<?> getDataClass() {
        return int[].class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_INT_ARRAY;
    }

    @Override
    protected Object toUnboxedArray(List<Integer> listValue) {
        int[] result = new int[listValue.size()];
        for (int index = 0; index < result.length; index++) {
            // Auto-unboxing throws NullPointerException on a null list element.
            result[index] = listValue.get(index);
        }
        return result;
    }

    @Override
    protected Integer[] toBoxedArray(Object value) {
        // Any array other than int[] fails this cast with ClassCastException.
        int[] unboxed = (int[]) value;
        Integer[] boxed = new Integer[unboxed.length];
        for (int index = 0; index < unboxed.length; index++) {
            boxed[index] = unboxed[index];
        }
        return boxed;
    }
}
