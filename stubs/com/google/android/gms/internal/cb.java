/*
 * Stands in for the protobuf-nano runtime's coded output (CodedOutputByteBufferNano) and its size
 * computation under the shortened name; hands on to protobuf-javanano.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class cb {
    final CodedOutputByteBufferNano out;

    cb(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    /** OutOfSpaceException: carries javanano's as its cause. */
    public static class a_2 extends IOException {
        a_2(IOException cause) {
            super(cause);
        }
    }

    interface Write {
        void to(CodedOutputByteBufferNano out) throws IOException;
    }

    void write(Write write) throws a_2 {
        try {
            write.to(out);
        } catch (IOException e) {
            throw new a_2(e);
        }
    }

    /** writeString */
    public void a(int field, String value) throws a_2 {
        write(out -> out.writeString(field, value));
    }

    /** writeInt32 (also written for enums) */
    public void a(int field, int value) throws a_2 {
        write(out -> out.writeInt32(field, value));
    }

    /** writeBool */
    public void a(int field, boolean value) throws a_2 {
        write(out -> out.writeBool(field, value));
    }

    /** writeBytes */
    public void a(int field, byte[] value) throws a_2 {
        write(out -> out.writeBytes(field, value));
    }

    /** writeMessage */
    public void a(int field, ci value) throws a_2 {
        write(out -> out.writeMessage(field, value));
    }

    /** writeInt64 */
    public void b(int field, long value) throws a_2 {
        write(out -> out.writeInt64(field, value));
    }

    /** computeStringSize */
    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    /** computeBoolSize */
    public static int b(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    /** computeBytesSize */
    public static int b(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    /** computeInt32Size */
    public static int c(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    /** computeMessageSize */
    public static int c(int field, ci value) {
        return CodedOutputByteBufferNano.computeMessageSize(field, value);
    }

    /** computeInt32SizeNoTag */
    public static int c(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    /** computeBytesSizeNoTag */
    public static int c(byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSizeNoTag(value);
    }

    /** computeInt64Size */
    public static int e(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }
}
