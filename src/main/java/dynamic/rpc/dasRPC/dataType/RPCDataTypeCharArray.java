/*
 * Converts between char arrays and boxed Character arrays for the shared primitive-array encoding,
 * under the char-array type code.
 */
package dynamic.rpc.dasRPC.dataType;

import java.util.List;

class RPCDataTypeCharArray extends RPCDataTypePrimitiveArray<Character> {

    @Override
    public Class<?> getDataClass() {
        return char[].class;
    }

    @Override
    public char getDataType() {
        return RPCDataTypeFactory.TYPE_CHAR_ARRAY;
    }


    @Override
    protected Object toUnboxedArray(List<Character> listValue) {
        char[] result = new char[listValue.size()];
        for (int index = 0; index < result.length; index++) {
            // Auto-unboxing throws NullPointerException if the list holds a null element.
            result[index] = listValue.get(index);
        }
        return result;
    }

    @Override
    protected Character[] toBoxedArray(Object value) {
        // Any other array type fails this cast with ClassCastException.
        char[] unBoxed = (char[]) value;
        Character[] boxedArray = new Character[unBoxed.length];
        for (int index = 0; index < unBoxed.length; index++) {
            boxedArray[index] = unBoxed[index];
        }
        return boxedArray;
    }

}
