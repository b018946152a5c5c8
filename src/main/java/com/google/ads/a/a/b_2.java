package com.google.ads.a.a;

import com.google.android.gms.internal.ca;
import com.google.android.gms.internal.cb;
import com.google.android.gms.internal.cc;
import com.google.android.gms.internal.cg;
import com.google.android.gms.internal.ci;
import com.google.android.gms.internal.cl;

/**
 * Message classes and constant groups.
 */
public interface b_2 {
    
    /**
     * Message with string, int64, enum, bool, nested and repeated fields (1-45 and 201).
     */
    final class a_2 extends cc<a_2> {
        
        public String a = null;
        
        public String b = null;
        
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
        
        public String m = null;
        
        public Long n = null;
        
        public Long o = null;
        
        public Long p = null;
        
        public Long q = null;
        
        public Long r = null;
        
        public Long s = null;
        
        public Long t = null;
        
        public Long u = null;
        
        public Long v = null;
        
        public String w = null;
        
        public String x = null;
        
        public Long y = null;
        
        public Long z = null;
        
        public Long A = null;
        
        public String B = null;
        
        public Long C = null;
        
        public Long D = null;
        
        public Long E = null;
        
        public b_2.b_3 F = null;
        
        public Long G = null;
        
        public Long H = null;
        
        public Long I = null;
        
        public Long J = null;
        
        public Long K = null;
        
        public Long L = null;
        
        /**
         * This starts as the shared empty array, so length checks work before any entry is parsed.
         */
        public c_2[] M = c_2.a();
        
        public Long N = null;
        
        public String O = null;
        
        /** Enum field; only values 0-6 are accepted when parsing. */
        public Integer P = null;
        
        public Boolean Q = null;
        
        public String R = null;
        
        public Long S = null;
        
        public i T = null;
        
        /**
         * These values are single bits from 2 to 8192, plus 1, 3, 5 and 7.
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
        public static final class c_2 extends cc<c_2> {
            
            private static volatile c_2[] c;
            
            public Long a = null;
            
            public Long b = null;
            
            /**
             * Create new empty message.
             */
            public c_2() {
                U = null;
                W = -1;
            }
            
            /**
             * Parse message from byte array.
             * 
             * @param data Serialized message data
             * @return Parsed message instance
             */
            public static c_2 a(byte[] data) {
                // Parsing from bytes goes through the shared ci helper on a fresh instance, so no
                // state carries over between calls.
                return ci.a(new c_2(), data);
            }
            
            /**
             * Get empty message array.
             * 
             * @return Empty array (lazily created, shared)
             */
            public static c_2[] a() {
                // This uses double-checked locking on a volatile field. All message types share
                // the lock cg.c, so at most one empty array is created per type and the same
                // instance is returned afterwards.
                if (c == null) {
                    synchronized (cg.c) {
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
            public static c_2 b(ca input) {
                // c(input) delegates to a(input), so this parses into a new instance.
                return (c_2) new c_2().c(input);
            }
            
            public c_2 a(ca input) {
                while (true) {
                    // Tags 8 and 16 are fields 1 and 2 as varints. A repeated tag overwrites the
                    // earlier value.
                    int fieldTag = input.a();
                    switch (fieldTag) {
                        case 0:
                            return this;
                        case 8:
                            a = input.f();
                            break;
                        case 16:
                            b = input.f();
                            break;
                        default:
                            if (!super.a(input, fieldTag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
            
            @Override
            public void a(cb output) throws cb.a_2 {
                // Unset fields, which are null, are omitted, so an empty message serializes to
                // only the base class content.
                if (a != null) {
                    output.b(1, a);
                }
                if (b != null) {
                    output.b(2, b);
                }
                super.a(output);
            }
            
            @Override
            protected int b() {
                // The base class size comes first, and each set field adds its tagged varint size.
                int size = super.b();
                if (a != null) {
                    size += cb.e(1, a);
                }
                if (b != null) {
                    size += cb.e(2, b);
                }
                return size;
            }
            
            @Override
            public ci c(ca input) {
                return a(input);
            }
        }
        
        /**
         * Create new empty message.
         */
        public a_2() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message instance
         */
        public static a_2 a(byte[] data) {
            return ci.a(new a_2(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static a_2[] a() {
            // The same lazy shared empty array is used here. Callers must not rely on identity
            // across message types.
            if (X == null) {
                synchronized (cg.c) {
                    if (X == null) {
                        X = new a_2[0];
                    }
                }
            }
            return X;
        }

        private static volatile a_2[] X;
        
        /**
         * Parse message from coded input.
         * 
         * @param input Coded input
         * @return Parsed message instance
         */
        public static a_2 b(ca input) {
            // This builds a fresh message and fills it from the stream until tag 0 or a stop from
            // the base class.
            return (a_2) new a_2().c(input);
        }
        
        public a_2 a(ca input) {
            int fieldTag;
            
            while (true) {
                fieldTag = input.a();
                
                switch (fieldTag) {
                    // End of stream
                    case 0:
                        return this;
                        
                    case 10:
                        a = input.j();
                        break;
                    case 18:
                        b = input.j();
                        break;
                    case 24:
                        c = input.f();
                        break;
                    case 32:
                        d = input.f();
                        break;
                    case 40:
                        e = input.f();
                        break;
                    case 48:
                        f = input.f();
                        break;
                    case 56:
                        g = input.f();
                        break;
                    case 64:
                        h = input.f();
                        break;
                    case 72:
                        i = input.f();
                        break;
                    case 80:
                        j = input.f();
                        break;
                    case 88:
                        k = input.f();
                        break;
                    case 96:
                        l = input.f();
                        break;
                    case 106:
                        m = input.j();
                        break;
                    case 112:
                        n = input.f();
                        break;
                    case 120:
                        o = input.f();
                        break;
                    case 128:
                        p = input.f();
                        break;
                    case 136:
                        q = input.f();
                        break;
                    case 144:
                        r = input.f();
                        break;
                    case 152:
                        s = input.f();
                        break;
                    case 160:
                        t = input.f();
                        break;
                    // Field 21 is stored in N, not in a letter that follows t. Field order here
                    // and in the writers is by number, not by field name.
                    case 168:
                        N = input.f();
                        break;
                    case 176:
                        u = input.f();
                        break;
                    case 184:
                        v = input.f();
                        break;
                    case 194:
                        O = input.j();
                        break;
                    case 200:
                        S = input.f();
                        break;
                    case 208:
                        // Tag 208 is field 26 as a varint. Values outside 0-6 are consumed but
                        // never stored, so P keeps its previous value, and such values are not
                        // written back out.
                        int enumValue = input.g();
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
                        w = input.j();
                        break;
                    case 224:
                        Q = input.i();
                        break;
                    case 234:
                        x = input.j();
                        break;
                    case 242:
                        R = input.j();
                        break;
                    case 248:
                        y = input.f();
                        break;
                    case 256:
                        z = input.f();
                        break;
                    case 264:
                        A = input.f();
                        break;
                    case 274:
                        B = input.j();
                        break;
                    case 280:
                        C = input.f();
                        break;
                    case 288:
                        D = input.f();
                        break;
                    case 296:
                        E = input.f();
                        break;
                    case 306:
                        // As with T, a second occurrence of field 38 merges into the same nested
                        // instance.
                        if (F == null) {
                            F = new b_2.b_3();
                        }
                        input.a(F);
                        break;
                    case 312:
                        G = input.f();
                        break;
                    case 320:
                        H = input.f();
                        break;
                    case 328:
                        I = input.f();
                        break;
                    case 336:
                        J = input.f();
                        break;
                    // Repeated message: grow the array by the run of consecutive entries
                    case 346:
                        // Tag 346 is field 43 with wire type 2 (43 * 8 + 2 = 346). The value is
                        // the number of consecutive entries with this tag starting at the current
                        // one, so a run of three appends three elements at once.
                        int arrayLength = cl.b(input, 346);
                        int currentLength = M == null ? 0 : M.length;
                        // New entries are appended after any already parsed, so entries that are
                        // split across the stream accumulate instead of replacing each other.
                        c_2[] newArray = new c_2[currentLength + arrayLength];
                        if (currentLength != 0) {
                            System.arraycopy(M, 0, newArray, 0, currentLength);
                        }
                        // Every entry but the last is followed by a read of the next tag, which is
                        // known to be 346 again. The last entry is read outside the loop, so the
                        // outer loop reads the tag that ends the run.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = new c_2();
                            input.a(newArray[currentLength]);
                            input.a();
                            currentLength++;
                        }
                        newArray[currentLength] = new c_2();
                        input.a(newArray[currentLength]);
                        M = newArray;
                        break;
                    case 352:
                        K = input.f();
                        break;
                    case 360:
                        L = input.f();
                        break;
                        
                    // Tag 1610 is field 201 with wire type 2 (201 * 8 + 2). It is the only field
                    // above 45 in this message.
                    case 1610:
                        // A repeated occurrence merges into the existing nested message instead of
                        // replacing it.
                        if (T == null) {
                            T = new i();
                        }
                        input.a(T);
                        break;
                        
                    default:
                        // Unknown tags go to the base class. A false result stops parsing early
                        // and returns the fields read so far.
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            if (a != null) {
                output.a(1, a);
            }
            if (b != null) {
                output.a(2, b);
            }
            if (c != null) {
                output.b(3, c);
            }
            if (d != null) {
                output.b(4, d);
            }
            if (e != null) {
                output.b(5, e);
            }
            if (f != null) {
                output.b(6, f);
            }
            if (g != null) {
                output.b(7, g);
            }
            if (h != null) {
                output.b(8, h);
            }
            if (i != null) {
                output.b(9, i);
            }
            if (j != null) {
                output.b(10, j);
            }
            if (k != null) {
                output.b(11, k);
            }
            if (l != null) {
                output.b(12, l);
            }
            if (m != null) {
                output.a(13, m);
            }
            if (n != null) {
                output.b(14, n);
            }
            if (o != null) {
                output.b(15, o);
            }
            if (p != null) {
                output.b(16, p);
            }
            if (q != null) {
                output.b(17, q);
            }
            if (r != null) {
                output.b(18, r);
            }
            if (s != null) {
                output.b(19, s);
            }
            if (t != null) {
                output.b(20, t);
            }
            if (N != null) {
                output.b(21, N);
            }
            if (u != null) {
                output.b(22, u);
            }
            if (v != null) {
                output.b(23, v);
            }
            if (O != null) {
                output.a(24, O);
            }
            if (S != null) {
                output.b(25, S);
            }
            if (P != null) {
                output.a(26, P);
            }
            if (w != null) {
                output.a(27, w);
            }
            if (Q != null) {
                output.a(28, Q);
            }
            if (x != null) {
                output.a(29, x);
            }
            if (R != null) {
                output.a(30, R);
            }
            if (y != null) {
                output.b(31, y);
            }
            if (z != null) {
                output.b(32, z);
            }
            if (A != null) {
                output.b(33, A);
            }
            if (B != null) {
                output.a(34, B);
            }
            if (C != null) {
                output.b(35, C);
            }
            if (D != null) {
                output.b(36, D);
            }
            if (E != null) {
                output.b(37, E);
            }
            if (F != null) {
                output.a(38, F);
            }
            if (G != null) {
                output.b(39, G);
            }
            if (H != null) {
                output.b(40, H);
            }
            if (I != null) {
                output.b(41, I);
            }
            if (J != null) {
                output.b(42, J);
            }
            // Null slots are skipped, so the array may hold gaps without breaking serialization.
            // b() applies the same rule, which keeps the size consistent with the output.
            if (M != null && M.length > 0) {
                for (int index = 0; index < M.length; index++) {
                    c_2 entry = M[index];
                    if (entry != null) {
                        output.a(43, entry);
                    }
                }
            }
            if (K != null) {
                output.b(44, K);
            }
            if (L != null) {
                output.b(45, L);
            }
            if (T != null) {
                output.a(201, T);
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            if (a != null) {
                // Strings use the cb.b size form and int64 fields use cb.e, matching output.a and
                // output.b in the writer.
                size += cb.b(1, a);
            }
            if (b != null) {
                size += cb.b(2, b);
            }
            if (c != null) {
                size += cb.e(3, c);
            }
            if (d != null) {
                size += cb.e(4, d);
            }
            if (e != null) {
                size += cb.e(5, e);
            }
            if (f != null) {
                size += cb.e(6, f);
            }
            if (g != null) {
                size += cb.e(7, g);
            }
            if (h != null) {
                size += cb.e(8, h);
            }
            if (i != null) {
                size += cb.e(9, i);
            }
            if (j != null) {
                size += cb.e(10, j);
            }
            if (k != null) {
                size += cb.e(11, k);
            }
            if (l != null) {
                size += cb.e(12, l);
            }
            if (m != null) {
                size += cb.b(13, m);
            }
            if (n != null) {
                size += cb.e(14, n);
            }
            if (o != null) {
                size += cb.e(15, o);
            }
            if (p != null) {
                size += cb.e(16, p);
            }
            if (q != null) {
                size += cb.e(17, q);
            }
            if (r != null) {
                size += cb.e(18, r);
            }
            if (s != null) {
                size += cb.e(19, s);
            }
            if (t != null) {
                size += cb.e(20, t);
            }
            if (N != null) {
                size += cb.e(21, N);
            }
            if (u != null) {
                size += cb.e(22, u);
            }
            if (v != null) {
                size += cb.e(23, v);
            }
            if (O != null) {
                size += cb.b(24, O);
            }
            if (S != null) {
                size += cb.e(25, S);
            }
            if (P != null) {
                // The enum is sized as an int32 varint, which matches output.a(26, P).
                size += cb.c(26, P);
            }
            if (w != null) {
                size += cb.b(27, w);
            }
            if (Q != null) {
                size += cb.b(28, Q);
            }
            if (x != null) {
                size += cb.b(29, x);
            }
            if (R != null) {
                size += cb.b(30, R);
            }
            if (y != null) {
                size += cb.e(31, y);
            }
            if (z != null) {
                size += cb.e(32, z);
            }
            if (A != null) {
                size += cb.e(33, A);
            }
            if (B != null) {
                size += cb.b(34, B);
            }
            if (C != null) {
                size += cb.e(35, C);
            }
            if (D != null) {
                size += cb.e(36, D);
            }
            if (E != null) {
                size += cb.e(37, E);
            }
            if (F != null) {
                size += cb.c(38, F);
            }
            if (G != null) {
                size += cb.e(39, G);
            }
            if (H != null) {
                size += cb.e(40, H);
            }
            if (I != null) {
                size += cb.e(41, I);
            }
            if (J != null) {
                size += cb.e(42, J);
            }
            // This mirrors the writer loop: only non-null elements are counted toward the size.
            if (M != null && M.length > 0) {
                for (int index = 0; index < M.length; index++) {
                    c_2 entry = M[index];
                    if (entry != null) {
                        size += cb.c(43, entry);
                    }
                }
            }
            if (K != null) {
                size += cb.e(44, K);
            }
            if (L != null) {
                size += cb.e(45, L);
            }
            if (T != null) {
                size += cb.c(201, T);
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * Message with repeated bytes, bytes and two enum fields (values 0-1).
     */
    final class j extends cc<j> {
        
        private static volatile j[] e;
        
        /**
         * This starts as the shared empty bytes array from cl. Parsing replaces the array instead
         * of writing into it.
         */
        public byte[][] a = cl.g;
        
        public byte[] b = null;
        
        public Integer c = null;
        
        public Integer d = null;
        
        /**
         * Create new empty message.
         */
        public j() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message instance
         */
        public static j a(byte[] data) {
            return ci.a(new j(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static j[] a() {
            if (e == null) {
                synchronized (cg.c) {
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
        public static j b(ca input) {
            return (j) new j().c(input);
        }
        
        public j a(ca input) {
            while (true) {
                int fieldTag = input.a();
                switch (fieldTag) {
                    case 0:
                        return this;
                    // Repeated bytes: grow the array by the run of consecutive entries
                    case 10:
                        // Tag 10 is field 1 with wire type 2. The run count lets a whole block of
                        // consecutive entries be appended in one array copy.
                        int arrayLength = cl.b(input, 10);
                        int currentLength = a == null ? 0 : a.length;
                        byte[][] newArray = new byte[currentLength + arrayLength][];
                        if (currentLength != 0) {
                            System.arraycopy(a, 0, newArray, 0, currentLength);
                        }
                        // Between entries, input.a() consumes the repeated tag 10. The last entry
                        // is read without it, so the outer loop sees the next tag.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = input.k();
                            input.a();
                            currentLength++;
                        }
                        newArray[currentLength] = input.k();
                        a = newArray;
                        break;
                    case 18:
                        b = input.k();
                        break;
                    // Only 0 and 1 are stored. Any other value is read and dropped, so c keeps
                    // what it had.
                    case 24: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                                c = value;
                                break;
                        }
                        break;
                    }
                    // This follows the same rule as field 3: only 0 and 1 are kept in d.
                    case 32: {
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                                d = value;
                                break;
                        }
                        break;
                    }
                    default:
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            // Each non-null element becomes a separate field 1. An empty array writes nothing.
            if (a != null && a.length > 0) {
                for (int i = 0; i < a.length; i++) {
                    byte[] entry = a[i];
                    if (entry != null) {
                        output.a(1, entry);
                    }
                }
            }
            if (b != null) {
                output.a(2, b);
            }
            if (c != null) {
                output.a(3, c);
            }
            if (d != null) {
                output.a(4, d);
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            // Null entries are skipped both here and in the writer, so the size counts only what
            // is written.
            if (a != null && a.length > 0) {
                int dataSize = 0;
                int entryCount = 0;
                for (int i = 0; i < a.length; i++) {
                    byte[] entry = a[i];
                    if (entry != null) {
                        entryCount++;
                        dataSize += cb.c(entry);
                    }
                }
                size += dataSize;
                // Each entry adds one tag byte, because tag 10 fits in one varint byte.
                // cb.c(entry) supplies the length prefix and data.
                size += entryCount * 1;
            }
            if (b != null) {
                size += cb.b(2, b);
            }
            if (c != null) {
                size += cb.c(3, c);
            }
            if (d != null) {
                size += cb.c(4, d);
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * Message with four bytes fields.
     */
    final class d extends cc<d> {
        
        private static volatile d[] e;
        
        public byte[] a = null;
        
        public byte[] b = null;
        
        public byte[] c = null;
        
        public byte[] d = null;
        
        /**
         * Create new empty message.
         */
        public d() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message data
         * @return Parsed message
         */
        public static d a(byte[] data) {
            return ci.a(new d(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static d[] a() {
            if (e == null) {
                synchronized (cg.c) {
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
        public static d b(ca input) {
            return (d) new d().c(input);
        }
        
        public d a(ca input) {
            while (true) {
                int fieldTag = input.a();
                switch (fieldTag) {
                    case 0:
                        return this;
                    // Each bytes field replaces any earlier value. Repeated tags keep only the
                    // last one.
                    case 10:
                        a = input.k();
                        break;
                    case 18:
                        b = input.k();
                        break;
                    case 26:
                        c = input.k();
                        break;
                    case 34:
                        d = input.k();
                        break;
                    default:
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            if (a != null) {
                output.a(1, a);
            }
            if (b != null) {
                output.a(2, b);
            }
            if (c != null) {
                output.a(3, c);
            }
            if (d != null) {
                output.a(4, d);
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            if (a != null) {
                size += cb.b(1, a);
            }
            if (b != null) {
                size += cb.b(2, b);
            }
            if (c != null) {
                size += cb.b(3, c);
            }
            if (d != null) {
                size += cb.b(4, d);
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * Message with two bytes fields.
     */
    final class c_2 extends cc<c_2> {
        
        private static volatile c_2[] c;
        
        public byte[] a = null;
        
        public byte[] b = null;
        
        /**
         * Create new empty message.
         */
        public c_2() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static c_2 a(byte[] data) {
            return ci.a(new c_2(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static c_2[] a() {
            if (c == null) {
                synchronized (cg.c) {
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
        public static c_2 b(ca input) {
            return (c_2) new c_2().c(input);
        }
        
        public c_2 a(ca input) {
            while (true) {
                int fieldTag = input.a();
                switch (fieldTag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2, both length-delimited.
                    case 10:
                        a = input.k();
                        break;
                    case 18:
                        b = input.k();
                        break;
                    default:
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            if (a != null) {
                output.a(1, a);
            }
            if (b != null) {
                output.a(2, b);
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            if (a != null) {
                size += cb.b(1, a);
            }
            if (b != null) {
                size += cb.b(2, b);
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * Message with int64 (1), string (3) and bytes (4) fields.
     */
    final class i extends cc<i> {
        
        private static volatile i[] d;
        
        public Long a = null;
        
        public String b = null;
        
        public byte[] c = null;
        
        /**
         * Create new empty message.
         */
        public i() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static i a(byte[] data) {
            return ci.a(new i(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static i[] a() {
            if (d == null) {
                synchronized (cg.c) {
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
        public static i b(ca input) {
            return (i) new i().c(input);
        }
        
        public i a(ca input) {
            while (true) {
                int fieldTag = input.a();
                switch (fieldTag) {
                    case 0:
                        return this;
                    // Field 2 is absent. Tags 8, 26 and 34 map to fields 1, 3 and 4.
                    case 8:
                        a = input.f();
                        break;
                    case 26:
                        b = input.j();
                        break;
                    case 34:
                        c = input.k();
                        break;
                    default:
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            if (a != null) {
                output.b(1, a);
            }
            // Field numbers stay ascending, 1, 3 and 4, so output order matches parse tags.
            if (b != null) {
                // The string is written as field 3, matching tag 26 in the parser.
                output.a(3, b);
            }
            if (c != null) {
                output.a(4, c);
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            if (a != null) {
                size += cb.e(1, a);
            }
            if (b != null) {
                size += cb.b(3, b);
            }
            if (c != null) {
                size += cb.b(4, c);
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * Message with int64, int32, bool and repeated int32 fields.
     */
    final class b_3 extends cc<b_3> {
        
        private static volatile b_3[] e;
        
        public Long a = null;
        
        public Integer b = null;
        
        public Boolean c = null;
        
        /**
         * This starts as cl.a. Parsing builds a new array, so the initial one is never modified.
         */
        public int[] d = cl.a;
        
        /**
         * Create new empty message.
         */
        public b_3() {
            U = null;
            W = -1;
        }
        
        /**
         * Parse message from byte array.
         * 
         * @param data Serialized message
         * @return Parsed message
         */
        public static b_3 a(byte[] data) {
            return ci.a(new b_3(), data);
        }
        
        /**
         * Get empty message array.
         * 
         * @return Empty array (lazily created, shared)
         */
        public static b_3[] a() {
            if (e == null) {
                synchronized (cg.c) {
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
        public static b_3 b(ca input) {
            return (b_3) new b_3().c(input);
        }
        
        public b_3 a(ca input) {
            while (true) {
                int fieldTag = input.a();
                switch (fieldTag) {
                    case 0:
                        return this;
                    case 8:
                        a = input.f();
                        break;
                    case 16:
                        b = input.g();
                        break;
                    case 24:
                        c = input.i();
                        break;
                    // Unpacked repeated int32
                    case 32:
                        // Tag 32 is field 4 as a varint (4 * 8 = 32). It is the unpacked form of
                        // the same field that tag 34 carries packed, and both append to d.
                        int arrayLength = cl.b(input, 32);
                        int currentLength = d == null ? 0 : d.length;
                        int[] newArray = new int[currentLength + arrayLength];
                        if (currentLength != 0) {
                            System.arraycopy(d, 0, newArray, 0, currentLength);
                        }
                        // Every value but the last is followed by a read of the next tag, which
                        // belongs to the same run. The final value leaves the following tag for
                        // the outer loop.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = input.g();
                            input.a();
                            currentLength++;
                        }
                        newArray[currentLength] = input.g();
                        d = newArray;
                        break;
                    // Packed repeated int32: count the values first, then rewind and read them
                    case 34:
                        // The limit is set to the packed length, so r() counts only the bytes of
                        // this field. Ints are counted first so the array can be sized exactly,
                        // then the position is rewound and the values are read again.
                        int packedLength = input.d(input.n());
                        int savedPosition = input.t();
                        int elementCount = 0;
                        while (input.r() > 0) {
                            input.g();
                            elementCount++;
                        }
                        // The position is rewound to the first packed value. Without it, the
                        // second pass would read past the field.
                        input.f(savedPosition);
                        int packedArrayLength = d == null ? 0 : d.length;
                        int[] packedArray = new int[packedArrayLength + elementCount];
                        if (packedArrayLength != 0) {
                            System.arraycopy(d, 0, packedArray, 0, packedArrayLength);
                        }
                        for (; packedArrayLength < packedArray.length; packedArrayLength++) {
                            packedArray[packedArrayLength] = input.g();
                        }
                        d = packedArray;
                        // This restores the enclosing limit that d() replaced. It must come after
                        // all values have been read.
                        input.e(packedLength);
                        break;
                    default:
                        if (!super.a(input, fieldTag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        
        @Override
        public void a(cb output) throws cb.a_2 {
            if (a != null) {
                output.b(1, a);
            }
            if (b != null) {
                output.a(2, b);
            }
            if (c != null) {
                output.a(3, c);
            }
            // d is always written unpacked, one tag-4 varint per element, even when it was read
            // packed.
            if (d != null && d.length > 0) {
                for (int i = 0; i < d.length; i++) {
                    output.a(4, d[i]);
                }
            }
            super.a(output);
        }
        
        @Override
        protected int b() {
            int size = super.b();
            
            if (a != null) {
                size += cb.e(1, a);
            }
            if (b != null) {
                size += cb.c(2, b);
            }
            if (c != null) {
                size += cb.b(3, c);
            }
            // Unlike the message and bytes arrays, int elements have no null check, because
            // primitives cannot be null.
            if (d != null && d.length > 0) {
                int valuesSize = 0;
                for (int i = 0; i < d.length; i++) {
                    valuesSize += cb.c(d[i]);
                }
                size += valuesSize;
                // Each element adds one tag byte, because tag 32 fits in a single varint byte.
                // Three elements with values under 128 therefore take 3 + 3 = 6 bytes.
                size += d.length * 1;
            }
            
            return size;
        }
        
        @Override
        public ci c(ca input) {
            return a(input);
        }
    }
    
    /**
     * The values run from 1 to 31 without gaps. The members A to E hold 27 to 31.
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
     * These are consecutive values from 0 to 3.
     */
    interface e {
        int a = 0;
        int b = 1;
        int c = 2;
        int d = 3;
    }
    
    /**
     * These are two values, 0 and 1, matching the range accepted for the enum fields of j.
     */
    interface g {
        int a = 0;
        int b = 1;
    }
    
    interface h {
        int a = 0;
        int b = 1;
    }
}
