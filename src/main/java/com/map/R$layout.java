/*
 * Integer resource IDs for the app's 31 layouts, type byte 0x03. The entries count up with the
 * names, from address_item at 0x00 to traffic_layout at 0x1e, that is 30.
 */
package com.map;

public final class R$layout {
    public static final int address_item=0x7f030000;
    public static final int apk_update=0x7f030001;
    public static final int baidu_miles=0x7f030002;
    public static final int baidu_parkinfo_item=0x7f030003;
    public static final int baidu_parkings=0x7f030004;
    public static final int detail_foot_layout=0x7f030005;
    public static final int feedback_layout=0x7f030006;
    public static final int gpstoast_layou=0x7f030007;
    public static final int item_layout=0x7f030008;
    public static final int load=0x7f030009;
    /**
     * map_layout is 0x7f03000a: package 0x7f, type 0x03, entry 0x0a, that is 10.
     */
    public static final int map_layout=0x7f03000a;
    public static final int miles_item=0x7f03000b;
    public static final int mypop=0x7f03000c;
    /**
     * nagevation here, 0x7f03000d, is a layout; R$drawable.nagevation is 0x7f02001e.
     */
    public static final int nagevation=0x7f03000d;
    public static final int notifi_layout=0x7f03000e;
    public static final int park_list_layout=0x7f03000f;
    public static final int parking_dialog=0x7f030010;
    public static final int parking_divider=0x7f030011;
    public static final int parking_sort_statu=0x7f030012;
    public static final int parking_title=0x7f030013;
    public static final int parkings=0x7f030014;
    public static final int parkings_item=0x7f030015;
    /**
     * place here is 0x7f030016, a different ID from R$id.place and R$drawable.place.
     */
    public static final int place=0x7f030016;
    public static final int pop=0x7f030017;
    public static final int position_layout=0x7f030018;
    public static final int progress_bar=0x7f030019;
    public static final int seekbar=0x7f03001a;
    public static final int setting=0x7f03001b;
    public static final int sort_item=0x7f03001c;
    public static final int toast_dialog=0x7f03001d;
    public static final int traffic_layout=0x7f03001e;
}
