/*
 * Stands in for the protobuf-nano runtime's WireFormatNano under the shortened name; hands on to
 * protobuf-javanano's WireFormatNano.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.WireFormatNano;

public final class cl {
    /** EMPTY_INT_ARRAY */
    public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;

    /** EMPTY_BYTES_ARRAY */
    public static final byte[][] g = WireFormatNano.EMPTY_BYTES_ARRAY;

    /** getRepeatedFieldArrayLength: how many entries with this tag follow in a row. */
    public static int b(ca input, int tag) {
        return input.read(in -> WireFormatNano.getRepeatedFieldArrayLength(in, tag));
    }
}
