/*
 * Integer resource IDs for the app's five styles, type byte 0x07, entries 0x00 to 0x04.
 */
package com.map;

public final class R$style {
    public static final int ThemeActivity=0x7f070004;
    public static final int TxtAppearance=0x7f070000;
    public static final int dialog=0x7f070001;
    public static final int titleApperance=0x7f070003;
    public static final int update_apk_dialog=0x7f070002;
}
