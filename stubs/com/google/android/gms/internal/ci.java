/*
 * Stands in for the protobuf-nano runtime's MessageNano under the shortened name; hands on to
 * protobuf-javanano's MessageNano, whose mergeFrom, writeTo and sizes reach c, a and b here.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class ci extends MessageNano {
    /** cachedSize */
    protected volatile int W = -1;

    /** mergeFrom */
    public abstract ci c(ca input);

    /** writeTo */
    public abstract void a(cb output) throws cb.a_2;

    /** computeSerializedSize */
    protected abstract int b();

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        return c(new ca(input));
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new cb(output));
    }

    @Override
    public int getSerializedSize() {
        return W = b();
    }

    @Override
    public int getCachedSize() {
        return W < 0 ? getSerializedSize() : W;
    }

    /** mergeFrom(message, bytes) */
    public static <T extends ci> T a(T message, byte[] data) {
        try {
            return MessageNano.mergeFrom(message, data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new UncheckedIOException(e);
        }
    }
}
