/*
 * Declares one constant id, 0, named _all, with no other fields.
 */
package com.renleto.btremote;

public class BR {
    public static final int _all = 0;
}
