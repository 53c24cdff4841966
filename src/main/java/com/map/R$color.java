/*
 * Integer resource IDs for the app's 126 named colors; pass one to a resource lookup to get the
 * color itself. Every ID has the Android form 0xPPTTEEEE: package 0x7f, type byte 0x04 for all of
 * these, and the entry index in the low four hex digits. The type byte differs per class (0x02
 * drawable, 0x03 layout, 0x05 string, 0x06 array, 0x07 style, 0x08 id), which keeps IDs of the
 * same name apart.
 */
package com.map;

public final class R$color {
    /**
     * The fields are listed alphabetically, but their indices follow the resource table order, so
     * aliceblue is entry 0x6f, that is 111, not 0.
     */
    public static final int aliceblue=0x7f04006f;
    public static final int antiquewhite=0x7f040065;
    public static final int aqua=0x7f04001a;
    public static final int aquamarine=0x7f040043;
    public static final int azure=0x7f04006d;
    public static final int beige=0x7f04006a;
    public static final int bisque=0x7f04000d;
    /**
     * black is 0x7f040011: package 0x7f, type 0x04, entry 0x11, that is 17.
     */
    public static final int black=0x7f040011;
    public static final int blanchedalmond=0x7f04000b;
    /**
     * blue 0x15 and mediumblue 0x16 are neighbouring entries even though the listing puts them far
     * apart.
     */
    public static final int blue=0x7f040015;
    public static final int blueviolet=0x7f040051;
    public static final int brown=0x7f040046;
    public static final int burlywood=0x7f040077;
    public static final int cadetblue=0x7f040030;
    public static final int chartreuse=0x7f040044;
    public static final int coral=0x7f04005a;
    public static final int cornflowerblue=0x7f04002f;
    public static final int cornsilk=0x7f040006;
    public static final int crimson=0x7f04007a;
    public static final int cyan=0x7f04001b;
    public static final int darkblue=0x7f04000f;
    public static final int darkcyan=0x7f040019;
    public static final int darkgreen=0x7f040014;
    /**
     * Only the grey spelling exists for darkgrey; there is no darkgray field.
     */
    public static final int darkgrey=0x7f040045;
    public static final int darkmagenta=0x7f04004f;
    public static final int darkolivegreen=0x7f040031;
    public static final int darkorange=0x7f040059;
    public static final int darkorchid=0x7f040048;
    public static final int darkred=0x7f040050;
    public static final int darksalmon=0x7f040074;
    public static final int darkseagreen=0x7f04004d;
    public static final int darkslateblue=0x7f040028;
    /**
     * darkslategray and darkslategrey are two entries, 0x1f and 0x20, so the two spellings are not
     * interchangeable as IDs.
     */
    public static final int darkslategray=0x7f04001f;
    public static final int darkslategrey=0x7f040020;
    public static final int darkturquoise=0x7f040017;
    public static final int darkviolet=0x7f04004a;
    public static final int deeppink=0x7f04005e;
    public static final int deepskyblue=0x7f040018;
    /**
     * dimgray 0x3a and dimgrey 0x2d are also separate entries, and not even adjacent.
     */
    public static final int dimgray=0x7f04003a;
    public static final int dimgrey=0x7f04002d;
    public static final int dodgerblue=0x7f040024;
    public static final int floralwhite=0x7f040008;
    public static final int forestgreen=0x7f040022;
    public static final int fuchsia=0x7f04005f;
    public static final int gainsboro=0x7f040079;
    public static final int ghostwhite=0x7f040067;
    public static final int gold=0x7f040054;
    public static final int goldenrod=0x7f04007c;
    /**
     * gray 0x3e and grey 0x3f are separate entries as well.
     */
    public static final int gray=0x7f04003e;
    public static final int green=0x7f040013;
    public static final int grey=0x7f04003f;
    public static final int honeydew=0x7f04006e;
    public static final int hotpink=0x7f04005b;
    public static final int indigo=0x7f040032;
    public static final int ivory=0x7f040001;
    public static final int khaki=0x7f040070;
    public static final int lavender=0x7f040075;
    public static final int lavenderblush=0x7f040009;
    public static final int lawngreen=0x7f04003b;
    public static final int lemonchiffon=0x7f040005;
    public static final int lightcoral=0x7f040071;
    public static final int lightcyan=0x7f040076;
    public static final int lightgoldenrodyellow=0x7f040063;
    public static final int lightgreen=0x7f04004c;
    public static final int lightpink=0x7f040056;
    public static final int lightsalmon=0x7f040058;
    public static final int lightseagreen=0x7f040023;
    public static final int lightskyblue=0x7f04003c;
    /**
     * lightslategray 0x34 and lightslategrey 0x35 are separate entries.
     */
    public static final int lightslategray=0x7f040034;
    public static final int lightslategrey=0x7f040035;
    public static final int lightyellow=0x7f040002;
    public static final int lime=0x7f04001d;
    public static final int limegreen=0x7f040026;
    public static final int linen=0x7f040064;
    public static final int magenta=0x7f040060;
    public static final int maroon=0x7f040042;
    public static final int mediumaquamarine=0x7f04002e;
    public static final int mediumblue=0x7f040016;
    public static final int mediumpurple=0x7f04004b;
    public static final int mediumseagreen=0x7f04002c;
    public static final int mediumslateblue=0x7f040033;
    public static final int mediumspringgreen=0x7f04001e;
    public static final int mediumturquoise=0x7f040027;
    public static final int midnightblue=0x7f040025;
    public static final int mintcream=0x7f040068;
    public static final int mistyrose=0x7f04000c;
    public static final int moccasin=0x7f04000e;
    public static final int navajowhite=0x7f040052;
    public static final int navy=0x7f040010;
    public static final int oldlace=0x7f040062;
    public static final int olive=0x7f040040;
    public static final int olivedrab=0x7f040038;
    public static final int orange=0x7f040057;
    public static final int orangered=0x7f04005d;
    public static final int palegoldenrod=0x7f040072;
    public static final int palegreen=0x7f040049;
    public static final int palevioletred=0x7f04007b;
    public static final int papayawhip=0x7f04000a;
    public static final int peachpuff=0x7f040053;
    public static final int pink=0x7f040055;
    public static final int plum=0x7f040078;
    public static final int purple=0x7f040041;
    /**
     * red is entry 0x61; the ID says nothing about the color value, which comes only from the
     * lookup.
     */
    public static final int red=0x7f040061;
    public static final int royalblue=0x7f04002a;
    public static final int saddlebrown=0x7f04004e;
    public static final int salmon=0x7f040066;
    public static final int sandybrown=0x7f04006c;
    public static final int seagreen=0x7f040021;
    public static final int seashell=0x7f040007;
    public static final int sienna=0x7f040047;
    public static final int skyblue=0x7f04003d;
    public static final int slateblue=0x7f040039;
    /**
     * slategray 0x36 and slategrey 0x37 are separate entries.
     */
    public static final int slategray=0x7f040036;
    public static final int slategrey=0x7f040037;
    public static final int snow=0x7f040004;
    public static final int springgreen=0x7f04001c;
    public static final int steelblue=0x7f040029;
    public static final int teal=0x7f040012;
    public static final int tomato=0x7f04005c;
    /**
     * transparent has the highest entry index here, 0x7d, that is 125.
     */
    public static final int transparent=0x7f04007d;
    public static final int turquoise=0x7f04002b;
    public static final int violet=0x7f040073;
    public static final int wheat=0x7f04006b;
    /**
     * white holds entry 0, the first slot of the color table.
     */
    public static final int white=0x7f040000;
    public static final int whitesmoke=0x7f040069;
    /**
     * As static final int constants these are inlined at compile time into the classes that read
     * them, so changing one means recompiling those classes.
     */
    public static final int yellow=0x7f040003;
}
