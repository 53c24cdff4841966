/*
 * Integer resource IDs for the app's view identifiers, type byte 0x08, each of the form 0x7f08EEEE
 * with the entry index in the low digits. The entry order does not follow the alphabetical
 * listing, so neighbouring fields may have far-apart values.
 */
package com.map;

public final class R$id {
    /**
     * LinearLayout1 is entry 0x54, that is 84.
     */
    public static final int LinearLayout1=0x7f080054;
    public static final int adViewLayout=0x7f080021;
    public static final int address=0x7f08004e;
    /**
     * backToMap 0x43 and baidu_backToMap 0x10 are unrelated IDs; the prefix makes a distinct name,
     * not a shared value.
     */
    public static final int backToMap=0x7f080043;
    public static final int baidu=0x7f080048;
    public static final int baidu_backToMap=0x7f080010;
    public static final int baidu_list=0x7f080046;
    public static final int baidu_parkInfoImg=0x7f08000e;
    public static final int baidu_parkInfo_address=0x7f08000d;
    public static final int baidu_parkInfo_miles=0x7f08000f;
    public static final int baidu_parkInfo_name=0x7f08000c;
    public static final int baidu_parkings_list=0x7f080011;
    /**
     * baidu_sortImg is entry 0x0a, apart from sortImg at 0x02.
     */
    public static final int baidu_sortImg=0x7f08000a;
    public static final int baidu_sortSlider=0x7f08000b;
    public static final int baidu_sortTxt=0x7f080009;
    /**
     * btn1 to btn4 take the entries 0x34 to 0x37, while btn5 comes first at 0x33, so the digit in
     * a name does not give its order.
     */
    public static final int btn1=0x7f080034;
    public static final int btn2=0x7f080035;
    public static final int btn3=0x7f080036;
    public static final int btn4=0x7f080037;
    public static final int btn5=0x7f080033;
    public static final int btns=0x7f08003b;
    public static final int common=0x7f080049;
    public static final int coordite=0x7f08004d;
    public static final int current_action=0x7f08001f;
    /**
     * downCancelBtn 0x08, downOKBtn 0x06 and downRunningBgBtn 0x07 are adjacent entries.
     */
    public static final int downCancelBtn=0x7f080008;
    public static final int downOKBtn=0x7f080006;
    public static final int downRunningBgBtn=0x7f080007;
    public static final int down_descTxt=0x7f080004;
    public static final int down_progressBar=0x7f080005;
    public static final int editSearch=0x7f080052;
    public static final int feedBackedit=0x7f080017;
    public static final int feedbackBtn=0x7f080018;
    public static final int feedbackTxt=0x7f080016;
    public static final int goThere=0x7f08004f;
    public static final int icon=0x7f08001e;
    public static final int imagDowncon=0x7f080030;
    public static final int img=0x7f08001a;
    public static final int imgIcon=0x7f08004c;
    public static final int itemStatu=0x7f08003e;
    public static final int listParkings=0x7f08002d;
    public static final int listview_more_linearLayout=0x7f080012;
    /**
     * listview_more_progressBar 0x15 and listview_more_textView 0x14 are adjacent, with
     * listview_more_linearLayout at 0x12.
     */
    public static final int listview_more_progressBar=0x7f080015;
    public static final int listview_more_textView=0x7f080014;
    public static final int locatingBar=0x7f08002b;
    public static final int location=0x7f08002a;
    public static final int main=0x7f080013;
    public static final int map=0x7f080027;
    public static final int map_main=0x7f080020;
    public static final int map_view=0x7f080028;
    public static final int miles=0x7f08001d;
    public static final int mylocation=0x7f08002c;
    public static final int name=0x7f08001c;
    public static final int nearBy=0x7f080026;
    public static final int negavation=0x7f08002e;
    public static final int no_parkingsTxt=0x7f080047;
    public static final int noticeTitle=0x7f08002f;
    public static final int parkingFail=0x7f08003c;
    public static final int parkingMessage=0x7f08003a;
    public static final int parkingOK=0x7f08003d;
    public static final int parkings_img=0x7f08004a;
    public static final int parkings_list=0x7f080045;
    public static final int parkings_press=0x7f080059;
    public static final int parkings_toast=0x7f080019;
    public static final int parkings_txt=0x7f08004b;
    public static final int phoneView=0x7f080050;
    /**
     * place is 0x7f080042 here, 0x7f020023 in R$drawable and 0x7f030016 in R$layout; the type byte
     * keeps IDs with the same name apart.
     */
    public static final int place=0x7f080042;
    public static final int places_list=0x7f080053;
    public static final int pop=0x7f080029;
    public static final int price=0x7f08001b;
    public static final int progressBar1=0x7f080055;
    public static final int progressBarNoti=0x7f080032;
    public static final int sb=0x7f080057;
    public static final int scroll=0x7f080038;
    public static final int scrolllayout=0x7f080039;
    /**
     * search is entry 0x23, that is 35.
     */
    public static final int search=0x7f080023;
    public static final int searchView=0x7f080051;
    public static final int setting=0x7f080025;
    public static final int settingLayout=0x7f080058;
    public static final int sortImg=0x7f080002;
    /**
     * sortItem holds entry 0, the lowest view ID.
     */
    public static final int sortItem=0x7f080000;
    public static final int sortSlider=0x7f080003;
    public static final int sortTxt=0x7f080001;
    public static final int statuImg=0x7f080040;
    public static final int statuSlider=0x7f080041;
    public static final int statuTXT=0x7f08003f;
    public static final int tabs=0x7f080044;
    public static final int textView1=0x7f080056;
    public static final int textViewName=0x7f080031;
    public static final int title=0x7f080022;
    public static final int titleTxt=0x7f080024;
    /**
     * traffic has the highest entry here, 0x5a, that is 90, while R$drawable.traffic is
     * 0x7f02002e.
     */
    public static final int traffic=0x7f08005a;
}
