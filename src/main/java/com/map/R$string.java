/*
 * Integer resource IDs for the app's 30 strings, type byte 0x05, with entries 0x00 to 0x1d in an
 * order unlike the alphabetical listing.
 */
package com.map;

public final class R$string {
    public static final int app_name=0x7f050002;
    public static final int btn_cancel=0x7f050015;
    public static final int btn_close=0x7f050016;
    public static final int btn_hide=0x7f050018;
    public static final int btn_ok=0x7f050014;
    public static final int btn_update=0x7f050017;
    public static final int detecting_version=0x7f050012;
    public static final int edit_txt=0x7f05001a;
    public static final int feedback_txt=0x7f050019;
    public static final int force_update=0x7f05000e;
    public static final int gps_toast=0x7f05001d;
    /**
     * hello holds entry 0, host entry 1 and app_name entry 2.
     */
    public static final int hello=0x7f050000;
    public static final int host=0x7f050001;
    public static final int kf_appid=0x7f05000c;
    public static final int longpress_txt=0x7f05001c;
    public static final int network_error=0x7f050013;
    public static final int no_need_update=0x7f05000f;
    public static final int parkings_txt=0x7f05001b;
    /**
     * price 0x7f050008 is a string; R$id.price is 0x7f08001b.
     */
    public static final int price=0x7f050008;
    public static final int sequence_ways=0x7f05000b;
    public static final int state=0x7f050003;
    public static final int state_one=0x7f050005;
    public static final int state_three=0x7f050007;
    public static final int state_two=0x7f050006;
    /**
     * state_zero to state_three sit on the consecutive entries 0x04 to 0x07 in numeric order,
     * though the listing sorts them otherwise.
     */
    public static final int state_zero=0x7f050004;
    public static final int toast_content=0x7f05000a;
    public static final int unit=0x7f050009;
    public static final int update=0x7f050011;
    public static final int update_dialog_tile=0x7f05000d;
    public static final int updating_version=0x7f050010;
}
