/*
 * Holds a single tracking switch, fixed on at compile time.
 */
package com.teldalix.daokoudai.daokoujihua.common.constants;

public class Flags {
    public static class Toggles {
        public final static Boolean TRACKING_ENABLED = true;
    }
}
