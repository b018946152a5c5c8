/*
 * Stands in for the protobuf-nano runtime's ExtendableMessageNano under the shortened name; hands
 * on to protobuf-javanano's ExtendableMessageNano, which keeps, writes and sizes unknown fields.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public abstract class cc<M extends cc<M>> extends ci {
    /** unknownFieldData */
    protected UnknownFields U;

    /** storeUnknownField: false at an end-group tag. */
    protected boolean a(ca input, int tag) {
        if (U == null) {
            U = new UnknownFields();
        }
        return input.read(in -> U.store(in, tag));
    }

    @Override
    public void a(cb output) throws cb.a_2 {
        if (U != null) {
            output.write(U::writeTo);
        }
    }

    @Override
    protected int b() {
        return U == null ? 0 : U.getSerializedSize();
    }

    static final class UnknownFields extends ExtendableMessageNano<UnknownFields> {
        boolean store(CodedInputByteBufferNano input, int tag) throws IOException {
            return storeUnknownField(input, tag);
        }

        @Override
        public UnknownFields mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0 && storeUnknownField(input, tag)) {
            }
            return this;
        }
    }
}
