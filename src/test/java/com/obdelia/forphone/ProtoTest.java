/*
 * Round-trips b_2.a_2 messages and their nested types through MessageNano.toByteArray and
 * parseFrom, checking that each set value comes back, that unset fields stay null and that
 * re-encoding gives the same bytes. A second test feeds hand-written wire bytes to check a
 * truncated field, an unknown field, an out-of-range enum value and repeated fields that arrive in
 * pieces.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.ads.a.a.b_2;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.util.HexFormat;

public class ProtoTest {
    @Test
    public void messageWithEveryKindOfFieldParsesBack() throws Exception {
        b_2.a_2 message = new b_2.a_2();
        message.a = "com.obdelia";
        message.m = "h\u00e9llo";
        message.c = -5L;
        message.L = Long.MAX_VALUE;
        message.P = b_2.a_2.a_3.g;
        message.Q = true;
        message.F = new b_2.b_3();
        // 1, 300 and -2 cover a one-byte, a multi-byte and a negative varint in the repeated
        // field.
        message.F.d = new int[] {1, 300, -2};
        message.M = new b_2.a_2.c_2[] {new b_2.a_2.c_2(), new b_2.a_2.c_2()};
        message.M[0].a = 1L;
        message.M[1].b = 2L;
        message.T = new b_2.i();
        message.T.c = new byte[] {9, 8};

        byte[] bytes = MessageNano.toByteArray(message);
        b_2.a_2 back = b_2.a_2.parseFrom(bytes);

        assertEquals("com.obdelia", back.a);
        assertEquals("h\u00e9llo", back.m);
        assertEquals(-5L, (long) back.c);
        assertEquals(Long.MAX_VALUE, (long) back.L);
        assertEquals(6, (int) back.P);
        assertTrue(back.Q);
        assertArrayEquals(new int[] {1, 300, -2}, back.F.d);
        assertEquals(1L, (long) back.M[0].a);
        assertEquals(2L, (long) back.M[1].b);
        assertArrayEquals(new byte[] {9, 8}, back.T.c);
        // b was never set, so it must still be null after parsing.
        assertNull(back.b);
        // Re-encoding the parsed copy must give exactly the first bytes, so nothing is lost or
        // reordered on the way through.
        assertArrayEquals(bytes, MessageNano.toByteArray(back));
    }

    @Test
    public void truncatedFailsUnknownKeptBadEnumDroppedRepeatedAppended() throws Exception {
        // Field 1 says three bytes of text follow, but only two do.
        assertThrows(InvalidProtocolBufferNanoException.class,
                () -> b_2.a_2.parseFrom(HexFormat.of().parseHex("0a036162")));

        // An unknown field 50 is written back; enum field 26 out of range (9) is dropped.
        b_2.a_2 unknown = b_2.a_2.parseFrom(HexFormat.of().parseHex("0a0161d00109900307"));
        assertNull(unknown.P);
        assertEquals("0a0161900307", HexFormat.of().formatHex(MessageNano.toByteArray(unknown)));

        // Packed values, then an unpacked one, all land in the repeated field in order.
        assertArrayEquals(new int[] {1, 2, 3, 4}, b_2.b_3.parseFrom(HexFormat.of().parseHex("2203010203" + "2004")).d);
        // Entries of repeated field 43 split by another field accumulate.
        assertEquals(2, b_2.a_2.parseFrom(HexFormat.of().parseHex("da020208010a0161da02021002")).M.length);
    }
}
