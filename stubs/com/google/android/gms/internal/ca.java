/*
 * Stands in for the protobuf-nano runtime's coded input (CodedInputByteBufferNano) under its
 * shortened name; hands on to protobuf-javanano. Read errors come out as UncheckedIOException.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class ca {
    final CodedInputByteBufferNano in;

    ca(CodedInputByteBufferNano in) {
        this.in = in;
    }

    interface Read<T> {
        T from(CodedInputByteBufferNano in) throws IOException;
    }

    <T> T read(Read<T> read) {
        try {
            return read.from(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readTag */
    public int a() {
        return read(CodedInputByteBufferNano::readTag);
    }

    /** readInt64 */
    public long f() {
        return read(CodedInputByteBufferNano::readInt64);
    }

    /** readInt32 (also read for enums) */
    public int g() {
        return read(CodedInputByteBufferNano::readInt32);
    }

    /** readBool */
    public boolean i() {
        return read(CodedInputByteBufferNano::readBool);
    }

    /** readString */
    public String j() {
        return read(CodedInputByteBufferNano::readString);
    }

    /** readBytes */
    public byte[] k() {
        return read(CodedInputByteBufferNano::readBytes);
    }

    /** readMessage */
    public void a(ci message) {
        read(in -> {
            in.readMessage(message);
            return null;
        });
    }

    /** readRawVarint32 */
    public int n() {
        return read(CodedInputByteBufferNano::readRawVarint32);
    }

    /** pushLimit: returns the old limit. */
    public int d(int byteLimit) {
        return read(in -> in.pushLimit(byteLimit));
    }

    /** popLimit */
    public void e(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** getBytesUntilLimit */
    public int r() {
        return in.getBytesUntilLimit();
    }

    /** getPosition */
    public int t() {
        return in.getPosition();
    }

    /** rewindToPosition */
    public void f(int position) {
        in.rewindToPosition(position);
    }
}
