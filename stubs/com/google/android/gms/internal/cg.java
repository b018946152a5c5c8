/*
 * Stands in for the protobuf-nano runtime's InternalNano under the shortened name; hands on to
 * protobuf-javanano's InternalNano.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.InternalNano;

public final class cg {
    /** LAZY_INIT_LOCK: the lock the message types' shared empty arrays are made under. */
    public static final Object c = InternalNano.LAZY_INIT_LOCK;
}
