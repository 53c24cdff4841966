/*
 * Integer resource IDs for two array resources, type byte 0x06.
 */
package com.map;

public final class R$array {
    public static final int sequences=0x7f060000;
    public static final int settingss=0x7f060001;
}
