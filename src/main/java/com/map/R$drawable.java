/*
 * Integer resource IDs for the app's 48 drawables, type byte 0x02. Unlike colors, the entries
 * count up with the names, from action_selector at 0x00 to traffic_off at 0x2f, that is 47.
 */
package com.map;

public final class R$drawable {
    public static final int action_selector=0x7f020000;
    public static final int arrow_down=0x7f020001;
    public static final int arrow_up=0x7f020002;
    public static final int bottom_bar=0x7f020003;
    public static final int bottom_slider=0x7f020004;
    public static final int btn=0x7f020005;
    public static final int btn_down=0x7f020006;
    public static final int btn_selector=0x7f020007;
    public static final int center=0x7f020008;
    public static final int centers=0x7f020009;
    /**
     * close_nagevation 0x0a and nagevation 0x1e are separate drawables.
     */
    public static final int close_nagevation=0x7f02000a;
    public static final int coordinate=0x7f02000b;
    public static final int cursor=0x7f02000c;
    public static final int deepth=0x7f02000d;
    public static final int deepth1=0x7f02000e;
    public static final int detail_listview_divide=0x7f02000f;
    public static final int dialog_bg=0x7f020010;
    public static final int edit_bg=0x7f020011;
    public static final int favorite=0x7f020012;
    public static final int filter=0x7f020013;
    public static final int hide=0x7f020014;
    /**
     * ic_launcher is 0x7f020015, entry 21.
     */
    public static final int ic_launcher=0x7f020015;
    public static final int input=0x7f020016;
    public static final int listview_divider=0x7f020017;
    public static final int map_mark=0x7f020018;
    /**
     * mark_0 to mark_3 sit on the consecutive entries 0x19 to 0x1c.
     */
    public static final int mark_0=0x7f020019;
    public static final int mark_1=0x7f02001a;
    public static final int mark_2=0x7f02001b;
    public static final int mark_3=0x7f02001c;
    public static final int microphone=0x7f02001d;
    public static final int nagevation=0x7f02001e;
    public static final int nearby=0x7f02001f;
    public static final int parking_icon=0x7f020020;
    public static final int path=0x7f020021;
    public static final int pic=0x7f020022;
    public static final int place=0x7f020023;
    public static final int pop_up_box=0x7f020024;
    /**
     * position here, 0x7f020025, is a drawable; the layout position_layout has its own ID,
     * 0x7f030018.
     */
    public static final int position=0x7f020025;
    public static final int progress=0x7f020026;
    /**
     * search is 0x7f020027 here but 0x7f080023 in R$id; the class, not the name, fixes the ID.
     */
    public static final int search=0x7f020027;
    public static final int search_map=0x7f020028;
    public static final int seekbar_img=0x7f020029;
    public static final int sel_bg=0x7f02002a;
    public static final int show=0x7f02002b;
    public static final int thumb=0x7f02002c;
    public static final int top_bar=0x7f02002d;
    /**
     * traffic and traffic_off are distinct drawables, entries 0x2e and 0x2f.
     */
    public static final int traffic=0x7f02002e;
    public static final int traffic_off=0x7f02002f;
}
