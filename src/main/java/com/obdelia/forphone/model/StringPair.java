/*
 * Holds two mutable public strings, with no checks and no methods.
 */
package com.obdelia.forphone.model;

public class StringPair {
    public String first;
    public String second;
}
