/*
 * Holds protocol buffer nano message types that convert between Java objects and the protobuf wire
 * format, plus groups of int constants. Each message keeps one public field per proto field, where
 * null or a shared zero-length array means absent. In each message, mergeFrom loops over tags
 * until it reads 0, dispatching on field number << 3 | wire type and keeping unrecognized tags as
 * unknown data; writeTo emits each present field in field-number order and then that unknown data,
 * and computeSerializedSize counts exactly the same bytes. a_2, the largest message, nests b_3 as
 * field 38, a run of its own nested c_2 as field 43 and i as field 201, so parsing and writing it
 * recurse into those types. The only state shared across instances is each type's lazily built
 * empty array, guarded by the library-wide InternalNano.LAZY_INIT_LOCK.
 */
package com.google.ads.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message classes and constant groups.
 */
public interface b_2 {
    
    /**
     * Message with string, int64, enum, bool, nested and repeated fields (1-45 and 201).
     */
    final class a_2 extends ExtendableMessageNano<a_2> {
        
        /**
         * Field 1, a string read on tag 10 (1 << 3 | 2, length-delimited); like every scalar field
         * here, null means absent and writeTo then emits nothing for it.
         */
        public String a = null;
        
        public String b = null;
        
        /**
         * Fields c through l are int64 fields 3 to 12 in declaration order, read on tags 24 to 96
         * in steps of 8.
         */
        public Long c = null;
        
        public Long d = null;
        
        public Long e = null;
        
        public Long f = null;
        
        public Long g = null;
        
        public Long h = null;
        
        public Long i = null;
        
        public Long j = null;
        
        public Long k = null;
        
        public Long l = null;
        
        /**
         * Field 13, a string read on tag 106 (13 << 3 | 2).
         */
        public String m = null;
        
        /**
         * Fields n through t are int64 fields 14 to 20; from field 16 on, the tag no longer fits
         * in one varint byte.
         */
        public Long n = null;
        
        public Long o = null;
        
        public Long p = null;
        
        public Long q = null;
        
        public Long r = null;
        
        public Long s = null;
        
        public Long t = null;
        
        /**
         * Field 22; u and v hold fields 22 and 23, while field 21 goes to N, so declaration order
         * and wire order differ here.
         */
        public Long u = null;
        
        public Long v = null;
        
        /**
         * Field 27, a string read on tag 218.
         */
        public String w = null;
        
        /**
         * Field 29, a string read on tag 234.
         */
        public String x = null;
        
        /**
         * y, z and A hold int64 fields 31, 32 and 33.
         */
        public Long y = null;
        
        public Long z = null;
        
        public Long A = null;
        
        /**
         * Field 34, a string read on tag 274.
         */
        public String B = null;
        
        /**
         * C, D and E hold int64 fields 35, 36 and 37.
         */
        public Long C = null;
        
        public Long D = null;
        
        public Long E = null;
        
        /**
         * Field 38, the b_3 message of b_2 (the class, not the constant group of the same name
         * inside a_2). Parsing reuses an existing instance, so several field-38 records merge into
         * one.
         */
        public b_2.b_3 F = null;
        
        /**
         * G through J hold int64 fields 39 to 42; K and L further down hold fields 44 and 45.
         */
        public Long G = null;
        
        public Long H = null;
        
        public Long I = null;
        
        public Long J = null;
        
        public Long K = null;
        
        public Long L = null;
        
        /**
         * Field 43, repeated. It starts as the shared zero-length array from c_2.emptyArray(), and
         * parsing swaps in a larger new array, so the shared one is never written.
         */
        public c_2[] M = c_2.emptyArray();
        
        /**
         * Field 21 (tag 168), read and written between t (20) and u (22) despite its place in the
         * declarations.
         */
        public Long N = null;
        
        /**
         * Field 24, a string read on tag 194.
         */
        public String O = null;
        
        /** Enum field; only values 0-6 are accepted when parsing. */
        public Integer P = null;
        
        /**
         * Field 28, a bool read on tag 224.
         */
        public Boolean Q = null;
        
        /**
         * Field 30, a string read on tag 242.
         */
        public String R = null;
        
        /**
         * Field 25, an int64 read on tag 200.
         */
        public Long S = null;
        
        /**
         * Field 201, message i, read on tag 1610 (201 << 3 | 2) and merged into an existing
         * instance like F.
         */
        public i T = null;
        
        /**
         * Values that combine with bitwise OR: 1, 2 and 4 through 8192 are single powers of two,
         * while 3 = 1 | 2, 5 = 1 | 4 and 7 = 1 | 2 | 4 are combinations of the lowest three bits.
         */
        public interface b_3 {
            int a = 1;
            int b = 3;
            int c = 5;
            int d = 7;
            int e = 2;
            int f = 4;
            int g = 8;
            int h = 16;
            int i = 32;
            int j = 64;
            int k = 128;
            int l = 256;
            int m = 512;
            int n = 1024;
            int o = 2048;
            int p = 4096;
            int q = 8192;
        }
        
        /**
         * Values 0 to 6, the same range that mergeFrom accepts for P on tag 208.
         */
        public interface a_3 {
            int a = 0;
            int b = 1;
            int c = 2;
            int d = 3;
            int e = 4;
            int f = 5;
            int g = 6;
        }
        
        /**
         * Message with two int64 fields.
         */
        public static final class c_2 extends ExtendableMessageNano<c_2> {
            
            /**
             * Holds the one empty array that emptyArray() hands out. Because it is volatile, a
             * thread that reads it as non-null also sees the fully constructed array.
             */
            private static volatile c_2[] c;
            
            /**
             * Field 1, an int64 read on tag 8 (1 << 3 | 0, varint).
             */
            public Long a = null;
            
            /**
             * Field 2, an int64 read on tag 16 (2 << 3 | 0).
             */
            public Long b = null;
            
            /**
             * Create new empty message.
             */
            public c_2() {
                // Starts with no kept unknown fields; storeUnknownField creates the storage the
                // first time an unrecognized tag arrives.
                unknownFieldData = null;
                // -1 marks the size as not yet computed; getSerializedSize later stores the result
                // of computeSerializedSize here.
                cachedSize = -1;
            }
            
            /**
             * Parse message from byte array.
             * 
             * @param data Serialized message data
             * @return Parsed message instance
             */
            public static c_2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                // Parsing from bytes goes through the shared MessageNano helper on a fresh
                // instance, so no state carries over between calls.
                return MessageNano.mergeFrom(new c_2(), data);
            }
            
            /**
             * Get empty message array.
             * 
             * @return Empty array (lazily created, shared)
             */
            public static c_2[] emptyArray() {
                // This uses double-checked locking on a volatile field. All message types share
                // the lock InternalNano.LAZY_INIT_LOCK, so at most one empty array is created
                // per type and the same instance is returned afterwards.
                if (c == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (c == null) {
                            c = new c_2[0];
                        }
                    }
                }
                return c;
            }
            
            /**
             * Parse message from coded input.
             * 
             * @param input Coded input
             * @return Parsed message
             */
            public static c_2 parseFrom(CodedInputByteBufferNano input) throws IOException {
                // mergeFrom(input) fills a new instance, so this parses into a new instance.
                return new c_2().mergeFrom(input);
            }
            
            @Override
            public c_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int fieldTag = input.readTag();
                    switch (fieldTag) {
                        case 0:
                            return this;
                        case 8:
                            a = input.readInt64();
                            break;
                        case 16:
                            b = input.readInt64();
                            break;
                        default:
                            // Any other tag is skipped and its bytes are kept for writeTo to copy
                            // back out. A false result, which the library gives for an end-group
                            // tag, stops parsing and returns what was read so far.
                            if (!super.storeUnknownField(input, fieldTag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes field 1 before field 2 and appends kept unknown data last through
                // super.writeTo.
                if (a != null) {
                    output.writeInt64(1, a);
                }
                if (b != null) {
                    output.writeInt64(2, b);
                }
                super.writeTo(output);
            }
            
            @Override
            protected int computeSerializedSize() {
                // Starts from the size of kept unknown fields and extensions. Example: a = 300
                // adds 3 bytes, one tag byte and two varint bytes, while any negative value adds
                // 11, because a negative int64 varint always takes 10 bytes.
                int size = super.computeSerializedSize();
                if (a != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, a);
                }
                if (b != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, b);
                }
                return size;
            }
        }
        
        /**
         * Create new empty message.
         */
        public a_2() {
            // Every field is already null or a shared empty array from its declaration, so a new
            // instance writes zero bytes and computeSerializedSize returns 0.
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message instance
         */
        public static a_2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // A malformed input raises InvalidProtocolBufferNanoException, so the caller never
            // receives a partly filled instance.
            return MessageNano.mergeFrom(new a_2(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static a_2[] emptyArray() {
            if (X == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (X == null) {
                        X = new a_2[0];
                    }
                }
            }
            // A zero-length array has no slots to change, so giving every caller the same instance
            // cannot let one caller affect another.
            return X;
        }

        /**
         * Declared after emptyArray(); a static field may sit anywhere in the class, and it stays
         * null until the first emptyArray() call.
         */
        private static volatile a_2[] X;
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message instance
         */
        public static a_2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reading stops at the input's current limit, so a caller embedding this message in a
            // larger stream has to push a limit around it first.
            return new a_2().mergeFrom(input);
        }
        
        @Override
        public a_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int fieldTag;
            
            // Each pass reads one tag and dispatches on it. Case labels are tags, not field
            // numbers: 24 = 3 << 3 | 0 is field 3 as a varint, and 10 = 1 << 3 | 2 is field 1
            // length-delimited.
            while (true) {
                fieldTag = input.readTag();
                
                switch (fieldTag) {
                    // End of stream
                    case 0:
                        return this;
                        
                    case 10:
                        a = input.readString();
                        break;
                    case 18:
                        b = input.readString();
                        break;
                    case 24:
                        c = input.readInt64();
                        break;
                    case 32:
                        d = input.readInt64();
                        break;
                    case 40:
                        e = input.readInt64();
                        break;
                    case 48:
                        f = input.readInt64();
                        break;
                    case 56:
                        g = input.readInt64();
                        break;
                    case 64:
                        h = input.readInt64();
                        break;
                    case 72:
                        i = input.readInt64();
                        break;
                    case 80:
                        j = input.readInt64();
                        break;
                    case 88:
                        k = input.readInt64();
                        break;
                    case 96:
                        l = input.readInt64();
                        break;
                    case 106:
                        m = input.readString();
                        break;
                    case 112:
                        n = input.readInt64();
                        break;
                    case 120:
                        o = input.readInt64();
                        break;
                    // 128 = 16 << 3 is the first tag in this switch that takes two varint bytes on
                    // the wire.
                    case 128:
                        p = input.readInt64();
                        break;
                    case 136:
                        q = input.readInt64();
                        break;
                    case 144:
                        r = input.readInt64();
                        break;
                    case 152:
                        s = input.readInt64();
                        break;
                    case 160:
                        t = input.readInt64();
                        break;
                    // Tag 168 is field 21, and it lands in N rather than in a field named after t.
                    case 168:
                        N = input.readInt64();
                        break;
                    case 176:
                        u = input.readInt64();
                        break;
                    case 184:
                        v = input.readInt64();
                        break;
                    // Tag 194 = 24 << 3 | 2 is field 24, a string stored in O.
                    case 194:
                        O = input.readString();
                        break;
                    // Tag 200 = 25 << 3 is field 25, stored in S.
                    case 200:
                        S = input.readInt64();
                        break;
                    case 208:
                        // The int32 is consumed before the range check, so a value outside 0 to 6
                        // is dropped: P keeps its previous value, and the number is not kept among
                        // the unknown fields either.
                        int enumValue = input.readInt32();
                        switch (enumValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                P = enumValue;
                                break;
                        }
                        break;
                    case 218:
                        w = input.readString();
                        break;
                    case 224:
                        Q = input.readBool();
                        break;
                    case 234:
                        x = input.readString();
                        break;
                    case 242:
                        R = input.readString();
                        break;
                    case 248:
                        y = input.readInt64();
                        break;
                    case 256:
                        z = input.readInt64();
                        break;
                    case 264:
                        A = input.readInt64();
                        break;
                    case 274:
                        B = input.readString();
                        break;
                    case 280:
                        C = input.readInt64();
                        break;
                    case 288:
                        D = input.readInt64();
                        break;
                    case 296:
                        E = input.readInt64();
                        break;
                    // Tag 306 = 38 << 3 | 2 is field 38, a length-delimited b_3 message.
                    case 306:
                        if (F == null) {
                            F = new b_2.b_3();
                        }
                        // readMessage reads the length prefix, limits the nested parse to that
                        // many bytes, and restores the outer limit afterwards.
                        input.readMessage(F);
                        break;
                    case 312:
                        G = input.readInt64();
                        break;
                    case 320:
                        H = input.readInt64();
                        break;
                    case 328:
                        I = input.readInt64();
                        break;
                    case 336:
                        J = input.readInt64();
                        break;
                    // Repeated message: grow the array by the run of consecutive entries
                    case 346:
                        // Counts how many field-43 records follow back to back from here without
                        // consuming them, so the array is sized once. Example: if M holds 2
                        // entries and 3 records follow in a row, newArray gets 5 slots and slots
                        // 2, 3 and 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 346);
                        // A caller may set M to null; this code then treats it as empty instead of
                        // failing on M.length.
                        int currentLength = M == null ? 0 : M.length;
                        c_2[] newArray = new c_2[currentLength + arrayLength];
                        if (currentLength != 0) {
                            System.arraycopy(M, 0, newArray, 0, currentLength);
                        }
                        // Every record but the last is followed by readTag(), which consumes the
                        // next 346 tag already counted above; the last record is read outside the
                        // loop, so the tag after the run stays for the outer switch.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = new c_2();
                            input.readMessage(newArray[currentLength]);
                            input.readTag();
                            currentLength++;
                        }
                        newArray[currentLength] = new c_2();
                        input.readMessage(newArray[currentLength]);
                        // M is assigned only after every record is read, so an exception midway
                        // leaves the previous array in place.
                        M = newArray;
                        break;
                    case 352:
                        K = input.readInt64();
                        break;
                    case 360:
                        L = input.readInt64();
                        break;
                        
                    // Tag 1610 = 201 << 3 | 2 is field 201, parsed into T and merged if T already
                    // exists.
                    case 1610:
                        if (T == null) {
                            T = new i();
                        }
                        input.readMessage(T);
                        break;
                        
                    default:
                        // Unrecognized tags, including field 26 records that arrive with another
                        // wire type, are kept as unknown data.
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields 1 to 45 in number order and then 201, which differs from the
            // declaration order because N, O, S and P fall between t and w on the wire.
            if (a != null) {
                output.writeString(1, a);
            }
            if (b != null) {
                output.writeString(2, b);
            }
            if (c != null) {
                output.writeInt64(3, c);
            }
            if (d != null) {
                output.writeInt64(4, d);
            }
            if (e != null) {
                output.writeInt64(5, e);
            }
            if (f != null) {
                output.writeInt64(6, f);
            }
            if (g != null) {
                output.writeInt64(7, g);
            }
            if (h != null) {
                output.writeInt64(8, h);
            }
            if (i != null) {
                output.writeInt64(9, i);
            }
            if (j != null) {
                output.writeInt64(10, j);
            }
            if (k != null) {
                output.writeInt64(11, k);
            }
            if (l != null) {
                output.writeInt64(12, l);
            }
            if (m != null) {
                output.writeString(13, m);
            }
            if (n != null) {
                output.writeInt64(14, n);
            }
            if (o != null) {
                output.writeInt64(15, o);
            }
            if (p != null) {
                output.writeInt64(16, p);
            }
            if (q != null) {
                output.writeInt64(17, q);
            }
            if (r != null) {
                output.writeInt64(18, r);
            }
            if (s != null) {
                output.writeInt64(19, s);
            }
            if (t != null) {
                output.writeInt64(20, t);
            }
            if (N != null) {
                output.writeInt64(21, N);
            }
            if (u != null) {
                output.writeInt64(22, u);
            }
            if (v != null) {
                output.writeInt64(23, v);
            }
            if (O != null) {
                output.writeString(24, O);
            }
            if (S != null) {
                output.writeInt64(25, S);
            }
            // No range check is made here; the 0 to 6 filter applies only when parsing.
            if (P != null) {
                output.writeInt32(26, P);
            }
            if (w != null) {
                output.writeString(27, w);
            }
            if (Q != null) {
                output.writeBool(28, Q);
            }
            if (x != null) {
                output.writeString(29, x);
            }
            if (R != null) {
                output.writeString(30, R);
            }
            if (y != null) {
                output.writeInt64(31, y);
            }
            if (z != null) {
                output.writeInt64(32, z);
            }
            if (A != null) {
                output.writeInt64(33, A);
            }
            if (B != null) {
                output.writeString(34, B);
            }
            if (C != null) {
                output.writeInt64(35, C);
            }
            if (D != null) {
                output.writeInt64(36, D);
            }
            if (E != null) {
                output.writeInt64(37, E);
            }
            if (F != null) {
                // writeMessage writes tag 38, then F's length, then F's own fields through
                // F.writeTo.
                output.writeMessage(38, F);
            }
            if (G != null) {
                output.writeInt64(39, G);
            }
            if (H != null) {
                output.writeInt64(40, H);
            }
            if (I != null) {
                output.writeInt64(41, I);
            }
            if (J != null) {
                output.writeInt64(42, J);
            }
            // Null slots are skipped, so the array may hold gaps without breaking serialization.
            // computeSerializedSize() applies the same rule, which keeps the size consistent with
            // the output.
            if (M != null && M.length > 0) {
                for (int index = 0; index < M.length; index++) {
                    c_2 entry = M[index];
                    if (entry != null) {
                        output.writeMessage(43, entry);
                    }
                }
            }
            if (K != null) {
                output.writeInt64(44, K);
            }
            if (L != null) {
                output.writeInt64(45, L);
            }
            if (T != null) {
                // Field 201 comes after field 45, and kept unknown data comes after that.
                output.writeMessage(201, T);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Adds the same fields with the same tag numbers as writeTo. If the two ever disagree,
            // the output buffer and the nested length prefixes no longer match the bytes actually
            // written.
            int size = super.computeSerializedSize();
            
            if (a != null) {
                // Strings use computeStringSize and int64 fields use computeInt64Size, matching
                // writeString and writeInt64 in the writer.
                size += CodedOutputByteBufferNano.computeStringSize(1, a);
            }
            if (b != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, b);
            }
            if (c != null) {
                // Example: c = 1 adds 2 bytes, one tag byte for 24 and one varint byte for the
                // value.
                size += CodedOutputByteBufferNano.computeInt64Size(3, c);
            }
            if (d != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, d);
            }
            if (e != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, e);
            }
            if (f != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, f);
            }
            if (g != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, g);
            }
            if (h != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, h);
            }
            if (i != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, i);
            }
            if (j != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, j);
            }
            if (k != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, k);
            }
            if (l != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, l);
            }
            if (m != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, m);
            }
            if (n != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, n);
            }
            if (o != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, o);
            }
            if (p != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, p);
            }
            if (q != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, q);
            }
            if (r != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, r);
            }
            if (s != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, s);
            }
            if (t != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, t);
            }
            if (N != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, N);
            }
            if (u != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, u);
            }
            if (v != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(23, v);
            }
            if (O != null) {
                size += CodedOutputByteBufferNano.computeStringSize(24, O);
            }
            if (S != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(25, S);
            }
            if (P != null) {
                // The enum is sized as an int32 varint, which matches writeInt32(26, P).
                size += CodedOutputByteBufferNano.computeInt32Size(26, P);
            }
            if (w != null) {
                size += CodedOutputByteBufferNano.computeStringSize(27, w);
            }
            if (Q != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(28, Q);
            }
            if (x != null) {
                size += CodedOutputByteBufferNano.computeStringSize(29, x);
            }
            if (R != null) {
                size += CodedOutputByteBufferNano.computeStringSize(30, R);
            }
            if (y != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(31, y);
            }
            if (z != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(32, z);
            }
            if (A != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(33, A);
            }
            if (B != null) {
                size += CodedOutputByteBufferNano.computeStringSize(34, B);
            }
            if (C != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(35, C);
            }
            if (D != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(36, D);
            }
            if (E != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(37, E);
            }
            if (F != null) {
                // computeMessageSize counts the tag, the length varint and F's body, and computing
                // F's body also refreshes F's cached size, which writeTo later uses as the length
                // prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(38, F);
            }
            if (G != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(39, G);
            }
            if (H != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(40, H);
            }
            if (I != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(41, I);
            }
            if (J != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(42, J);
            }
            if (M != null && M.length > 0) {
                for (int index = 0; index < M.length; index++) {
                    c_2 entry = M[index];
                    if (entry != null) {
                        // Each entry pays two tag bytes, because 346 exceeds 127, plus a length
                        // varint and its body. Example: an entry with only a = 1 has a 2-byte
                        // body, so it adds 2 + 1 + 2 = 5 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(43, entry);
                    }
                }
            }
            if (K != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(44, K);
            }
            if (L != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(45, L);
            }
            if (T != null) {
                // Tag 1610 also takes two varint bytes, since it is above 127 and below 16384.
                size += CodedOutputByteBufferNano.computeMessageSize(201, T);
            }
            
            return size;
        }
    }
    
    /**
     * Message with repeated bytes, bytes and two enum fields (values 0-1).
     */
    final class j extends ExtendableMessageNano<j> {
        
        /**
         * Backs emptyArray(), which creates it once under InternalNano.LAZY_INIT_LOCK.
         */
        private static volatile j[] e;
        
        /**
         * This starts as the shared empty bytes array from WireFormatNano. Parsing replaces the
         * array instead of writing into it.
         */
        public byte[][] a = WireFormatNano.EMPTY_BYTES_ARRAY;
        
        /**
         * Field 2, single bytes read on tag 18; a later record replaces an earlier one.
         */
        public byte[] b = null;
        
        /**
         * Field 3, read on tag 24; parsing keeps only 0 or 1.
         */
        public Integer c = null;
        
        /**
         * Field 4, read on tag 32; parsing keeps only 0 or 1, like c.
         */
        public Integer d = null;
        
        /**
         * Create new empty message.
         */
        public j() {
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message instance
         */
        public static j parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new j(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static j[] emptyArray() {
            if (e == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (e == null) {
                        e = new j[0];
                    }
                }
            }
            return e;
        }
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message
         */
        public static j parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Builds a new j and fills it until the end of the input or the current limit.
            return new j().mergeFrom(input);
        }
        
        @Override
        public j mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int fieldTag = input.readTag();
                switch (fieldTag) {
                    case 0:
                        return this;
                    // Repeated bytes: grow the array by the run of consecutive entries
                    case 10:
                        // Counts the tag-10 records that follow in a row, including this one.
                        // Example: if a holds 1 entry and two records follow, newArray has 3 slots
                        // and slots 1 and 2 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int currentLength = a == null ? 0 : a.length;
                        byte[][] newArray = new byte[currentLength + arrayLength][];
                        if (currentLength != 0) {
                            System.arraycopy(a, 0, newArray, 0, currentLength);
                        }
                        // Between entries, input.readTag() consumes the repeated tag 10. The last
                        // entry is read without it, so the outer loop sees the next tag.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = input.readBytes();
                            input.readTag();
                            currentLength++;
                        }
                        newArray[currentLength] = input.readBytes();
                        // a is replaced only once every entry has been read, so the previous array
                        // survives a failure midway.
                        a = newArray;
                        break;
                    case 18:
                        b = input.readBytes();
                        break;
                    // Tag 24 is field 3; a value other than 0 or 1 is read and discarded, leaving
                    // c unchanged and not keeping it as unknown data.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                c = value;
                                break;
                        }
                        break;
                    }
                    // Tag 32 is field 4, filtered the same way into d.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                d = value;
                                break;
                        }
                        break;
                    }
                    default:
                        // Unrecognized tags are kept, so writeTo re-emits them after the known
                        // fields.
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry becomes its own field-1 record, one tag per entry and not
            // packed, and null entries are skipped just as the size calculation skips them.
            if (a != null && a.length > 0) {
                for (int i = 0; i < a.length; i++) {
                    byte[] entry = a[i];
                    if (entry != null) {
                        output.writeBytes(1, entry);
                    }
                }
            }
            if (b != null) {
                output.writeBytes(2, b);
            }
            if (c != null) {
                // c and d are written as int32 without a range check; the 0 or 1 filter applies
                // only in mergeFrom.
                output.writeInt32(3, c);
            }
            if (d != null) {
                output.writeInt32(4, d);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
            // Sums each non-null entry's length prefix and data, then adds one tag byte per
            // counted entry. Example: entries of 3 bytes and 0 bytes give dataSize (1 + 3) + (1 +
            // 0) = 5, plus 2 tag bytes, for 7.
            if (a != null && a.length > 0) {
                int dataSize = 0;
                int entryCount = 0;
                for (int i = 0; i < a.length; i++) {
                    byte[] entry = a[i];
                    if (entry != null) {
                        entryCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(entry);
                    }
                }
                size += dataSize;
                // Each entry adds one tag byte, because tag 10 fits in one varint byte.
                // computeBytesSizeNoTag(entry) supplies the length prefix and data.
                size += entryCount * 1;
            }
            if (b != null) {
                // computeBytesSize includes the tag, the length varint and the data, so it needs
                // no separate tag count.
                size += CodedOutputByteBufferNano.computeBytesSize(2, b);
            }
            if (c != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, c);
            }
            if (d != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, d);
            }
            
            return size;
        }
    }
    
    /**
     * Message with four bytes fields.
     */
    final class d extends ExtendableMessageNano<d> {
        
        /**
         * Backs emptyArray(), which creates it once on first use.
         */
        private static volatile d[] e;
        
        /**
         * Fields a to d are bytes fields 1 to 4, read on tags 10, 18, 26 and 34 (n << 3 | 2).
         */
        public byte[] a = null;
        
        public byte[] b = null;
        
        public byte[] c = null;
        
        public byte[] d = null;
        
        /**
         * Create new empty message.
         */
        public d() {
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message
         */
        public static d parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new d(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static d[] emptyArray() {
            if (e == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (e == null) {
                        e = new d[0];
                    }
                }
            }
            return e;
        }
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message
         */
        public static d parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Builds a new d and reads until the end of the input or the current limit.
            return new d().mergeFrom(input);
        }
        
        @Override
        public d mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int fieldTag = input.readTag();
                switch (fieldTag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated record for the same field replaces the earlier bytes, so only
                        // the last occurrence is kept.
                        a = input.readBytes();
                        break;
                    case 18:
                        b = input.readBytes();
                        break;
                    case 26:
                        c = input.readBytes();
                        break;
                    case 34:
                        d = input.readBytes();
                        break;
                    default:
                        // Unrecognized tags are stored for re-emission rather than dropped.
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 4 in order, then kept unknown data.
            if (a != null) {
                output.writeBytes(1, a);
            }
            if (b != null) {
                output.writeBytes(2, b);
            }
            if (c != null) {
                output.writeBytes(3, c);
            }
            if (d != null) {
                output.writeBytes(4, d);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
            if (a != null) {
                // Example: a 3-byte array adds 5 bytes, one tag byte, one length byte and the
                // three data bytes.
                size += CodedOutputByteBufferNano.computeBytesSize(1, a);
            }
            if (b != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, b);
            }
            if (c != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, c);
            }
            if (d != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, d);
            }
            
            return size;
        }
    }
    
    /**
     * Message with two bytes fields.
     */
    final class c_2 extends ExtendableMessageNano<c_2> {
        
        /**
         * Backs emptyArray() for this class.
         */
        private static volatile c_2[] c;
        
        /**
         * Field 1 as bytes. This is a separate type from the c_2 nested in a_2, which holds two
         * int64 values; inside a_2 the simple name c_2 refers to that nested class.
         */
        public byte[] a = null;
        
        /**
         * Field 2 as bytes, read on tag 18.
         */
        public byte[] b = null;
        
        /**
         * Create new empty message.
         */
        public c_2() {
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static c_2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new c_2(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static c_2[] emptyArray() {
            if (c == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (c == null) {
                        c = new c_2[0];
                    }
                }
            }
            return c;
        }
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message
         */
        public static c_2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Builds a new instance and fills it from the stream.
            return new c_2().mergeFrom(input);
        }
        
        @Override
        public c_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int fieldTag = input.readTag();
                switch (fieldTag) {
                    case 0:
                        return this;
                    case 10:
                        // A later tag-10 record replaces the earlier value instead of appending to
                        // it.
                        a = input.readBytes();
                        break;
                    case 18:
                        b = input.readBytes();
                        break;
                    default:
                        // Anything besides tags 10 and 18 is kept as unknown data.
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes field 1, then field 2, then kept unknown data.
            if (a != null) {
                output.writeBytes(1, a);
            }
            if (b != null) {
                output.writeBytes(2, b);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
            if (a != null) {
                // Counts exactly what writeBytes emits for each field: tag, length varint and
                // data.
                size += CodedOutputByteBufferNano.computeBytesSize(1, a);
            }
            if (b != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, b);
            }
            
            return size;
        }
    }
    
    /**
     * Message with int64 (1), string (3) and bytes (4) fields.
     */
    final class i extends ExtendableMessageNano<i> {
        
        /**
         * Backs emptyArray() for i.
         */
        private static volatile i[] d;
        
        /**
         * Field 1, an int64 read on tag 8.
         */
        public Long a = null;
        
        /**
         * Field 3, a string read on tag 26 (3 << 3 | 2). No field 2 is declared, so a field-2
         * record is kept as unknown data.
         */
        public String b = null;
        
        /**
         * Field 4, bytes read on tag 34.
         */
        public byte[] c = null;
        
        /**
         * Create new empty message.
         */
        public i() {
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static i parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new i(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static i[] emptyArray() {
            if (d == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (d == null) {
                        d = new i[0];
                    }
                }
            }
            return d;
        }
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message
         */
        public static i parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Builds a new instance and fills it until the end of the input or the current limit.
            return new i().mergeFrom(input);
        }
        
        @Override
        public i mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int fieldTag = input.readTag();
                switch (fieldTag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 as a varint.
                        a = input.readInt64();
                        break;
                    case 26:
                        b = input.readString();
                        break;
                    case 34:
                        c = input.readBytes();
                        break;
                    default:
                        // Unrecognized tags are stored and written back out by super.writeTo.
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (a != null) {
                output.writeInt64(1, a);
            }
            if (b != null) {
                // Field 3 is written with tag number 3 to match the tag 26 that mergeFrom reads.
                output.writeString(3, b);
            }
            if (c != null) {
                output.writeBytes(4, c);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
            if (a != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, a);
            }
            if (b != null) {
                // Uses the same field numbers as writeTo, 1, 3 and 4, so the size matches the
                // output.
                size += CodedOutputByteBufferNano.computeStringSize(3, b);
            }
            if (c != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, c);
            }
            
            return size;
        }
    }
    
    /**
     * Message with int64, int32, bool and repeated int32 fields.
     */
    final class b_3 extends ExtendableMessageNano<b_3> {
        
        /**
         * Backs emptyArray() for b_3.
         */
        private static volatile b_3[] e;
        
        /**
         * Field 1, an int64 read on tag 8.
         */
        public Long a = null;
        
        /**
         * Field 2, an int32 read on tag 16.
         */
        public Integer b = null;
        
        /**
         * Field 3, a bool read on tag 24.
         */
        public Boolean c = null;
        
        /**
         * This starts as WireFormatNano.EMPTY_INT_ARRAY. Parsing builds a new array, so the
         * initial one is never modified.
         */
        public int[] d = WireFormatNano.EMPTY_INT_ARRAY;
        
        /**
         * Create new empty message.
         */
        public b_3() {
            unknownFieldData = null;
            cachedSize = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static b_3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new b_3(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static b_3[] emptyArray() {
            if (e == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (e == null) {
                        e = new b_3[0];
                    }
                }
            }
            return e;
        }
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message
         */
        public static b_3 parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Creates a new instance and reads into it.
            return new b_3().mergeFrom(input);
        }
        
        @Override
        public b_3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int fieldTag = input.readTag();
                switch (fieldTag) {
                    case 0:
                        return this;
                    case 8:
                        a = input.readInt64();
                        break;
                    case 16:
                        b = input.readInt32();
                        break;
                    case 24:
                        c = input.readBool();
                        break;
                    // Unpacked repeated int32
                    case 32:
                        // Counts the consecutive tag-32 records, each holding one value. Example:
                        // d holds 2 values and 3 records follow: the array becomes 5 long and
                        // slots 2 to 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int currentLength = d == null ? 0 : d.length;
                        int[] newArray = new int[currentLength + arrayLength];
                        if (currentLength != 0) {
                            System.arraycopy(d, 0, newArray, 0, currentLength);
                        }
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = input.readInt32();
                            // This consumes the next tag 32 that was counted above; the final
                            // value is read after the loop so the tag after it is left for the
                            // outer switch.
                            input.readTag();
                            currentLength++;
                        }
                        newArray[currentLength] = input.readInt32();
                        d = newArray;
                        break;
                    // Packed repeated int32: count the values first, then rewind and read them
                    case 34:
                        // The limit is set to the packed length, so getBytesUntilLimit() counts
                        // only the bytes of this field. Ints are counted first so the array can be
                        // sized exactly, then the position is rewound and the values are read
                        // again.
                        int packedLength = input.pushLimit(input.readRawVarint32());
                        // This is the start of the packed values; rewindToPosition returns here
                        // after counting.
                        int savedPosition = input.getPosition();
                        int elementCount = 0;
                        // Each readInt32 consumes one varint, so this counts values, not bytes.
                        // Example: 3 packed bytes holding 1 and 300 give elementCount 2, since 300
                        // takes two bytes.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            elementCount++;
                        }
                        input.rewindToPosition(savedPosition);
                        int packedArrayLength = d == null ? 0 : d.length;
                        // The new array keeps the values already in d and appends the packed ones,
                        // so packed and unpacked records for field 4 accumulate in arrival order.
                        int[] packedArray = new int[packedArrayLength + elementCount];
                        if (packedArrayLength != 0) {
                            System.arraycopy(d, 0, packedArray, 0, packedArrayLength);
                        }
                        // The second pass reads exactly elementCount values, which ends at the
                        // packed limit because it retraces the bytes that were counted.
                        for (; packedArrayLength < packedArray.length; packedArrayLength++) {
                            packedArray[packedArrayLength] = input.readInt32();
                        }
                        d = packedArray;
                        // This restores the enclosing limit that pushLimit() replaced. It must
                        // come after all values have been read.
                        input.popLimit(packedLength);
                        break;
                    default:
                        if (!super.storeUnknownField(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (a != null) {
                output.writeInt64(1, a);
            }
            if (b != null) {
                output.writeInt32(2, b);
            }
            if (c != null) {
                output.writeBool(3, c);
            }
            // Always writes unpacked, one tag-32 record per value, even if the values arrived
            // packed; mergeFrom accepts both forms.
            if (d != null && d.length > 0) {
                for (int i = 0; i < d.length; i++) {
                    // Unlike the reference-array fields, an int array has no null slots, so every
                    // element is written.
                    output.writeInt32(4, d[i]);
                }
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            
            if (a != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, a);
            }
            if (b != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, b);
            }
            if (c != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, c);
            }
            if (d != null && d.length > 0) {
                // Adds each value's varint size without its tag. Example: d = {1, -1} gives 1 + 10
                // = 11, since a negative int32 is sign-extended to 10 bytes; adding 2 tag bytes
                // gives 13.
                int valuesSize = 0;
                for (int i = 0; i < d.length; i++) {
                    valuesSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(d[i]);
                }
                size += valuesSize;
                // One tag byte per value, because tag 32 fits in a single varint byte.
                size += d.length * 1;
            }
            
            return size;
        }
    }
    
    /**
     * Thirty-one distinct values 1 to 31: the lowercase names a to z hold 1 to 26 and the
     * uppercase names A to E hold 27 to 31.
     */
    interface f {
        int A = 27;
        int B = 28;
        int C = 29;
        int D = 30;
        int E = 31;
        int a = 1;
        int b = 2;
        int c = 3;
        int d = 4;
        int e = 5;
        int f = 6;
        int g = 7;
        int h = 8;
        int i = 9;
        int j = 10;
        int k = 11;
        int l = 12;
        int m = 13;
        int n = 14;
        int o = 15;
        int p = 16;
        int q = 17;
        int r = 18;
        int s = 19;
        int t = 20;
        int u = 21;
        int v = 22;
        int w = 23;
        int x = 24;
        int y = 25;
        int z = 26;
    }
    
    /**
     * Four values, 0 to 3.
     */
    interface e {
        int a = 0;
        int b = 1;
        int c = 2;
        int d = 3;
    }
    
    /**
     * Values 0 and 1, the same range mergeFrom accepts for j.c and j.d.
     */
    interface g {
        int a = 0;
        int b = 1;
    }
    
    /**
     * Values 0 and 1, matching g and the range that j's enum fields accept.
     */
    interface h {
        int a = 0;
        int b = 1;
    }
}
