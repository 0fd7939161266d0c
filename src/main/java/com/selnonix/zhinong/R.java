package com.selnonix.zhinong;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class anim {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int grow_from_bottom = 0x7f040002;
		public static final int head_in = 0x7f040003;
		public static final int head_in_ = 0x7f040004;
		public static final int head_out = 0x7f040005;
		public static final int head_out_ = 0x7f040006;
		public static final int loading_anim = 0x7f040007;
		public static final int pophidden_anim = 0x7f040008;
		public static final int popshow_anim = 0x7f040009;
		public static final int reverse_anim = 0x7f04000a;
		public static final int rotating = 0x7f04000b;
		public static final int shrink_from_top = 0x7f04000c;
		public static final int slide_in = 0x7f04000d;
		public static final int slide_in_from_bottom = 0x7f04000e;
		public static final int slide_in_from_top = 0x7f04000f;
		public static final int slide_out = 0x7f040010;
		public static final int slide_out_to_bottom = 0x7f040011;
		public static final int slide_out_to_top = 0x7f040012;
	}

	public static final class attr {
		public static final int border_color = 0x7f010014;
		public static final int border_width = 0x7f010013;
		/**
		 * Whether each item should be centered in the strip.
		 */
		public static final int centered = 0x7f010017;
		public static final int circlePageIndicatorStyle = 0x7f010015;
		public static final int clipPadding = 0x7f01001e;
		/**
		 * Color of filled circle.
		 */
		public static final int fillColor = 0x7f010018;
		public static final int footerColor = 0x7f01001f;
		/**
		 * Line height of the footer indicator.
		 */
		public static final int footerIndicatorHeight = 0x7f010022;
		/**
		 * Style of the footer.
		 */
		public static final int footerIndicatorStyle = 0x7f010021;
		public static final int footerIndicatorUnderlinePadding = 0x7f010023;
		/**
		 * Line height of the footer.
		 */
		public static final int footerLineHeight = 0x7f010020;
		/**
		 * Padding between the footer and text.
		 */
		public static final int footerPadding = 0x7f010024;
		public static final int image_height = 0x7f01002c;
		public static final int image_width = 0x7f01002b;
		/**
		 * Orientation of the indicator.
		 */
		public static final int orientation = 0x7f010019;
		public static final int ptrAdapterViewBackground = 0x7f010010;
		public static final int ptrAnimationStyle = 0x7f01000c;
		public static final int ptrDrawable = 0x7f010006;
		public static final int ptrDrawableBottom = 0x7f010012;
		public static final int ptrDrawableEnd = 0x7f010008;
		public static final int ptrDrawableStart = 0x7f010007;
		public static final int ptrDrawableTop = 0x7f010011;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		public static final int ptrMode = 0x7f010004;
		public static final int ptrOverScroll = 0x7f010009;
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		/**
		 * Radius of the circles. This is also the spacing between circles.
		 */
		public static final int radius = 0x7f01001a;
		/**
		 * Whether or not to bold the active title.
		 */
		public static final int selectedBold = 0x7f010026;
		/**
		 * Color of the active selected title
		 */
		public static final int selectedColor = 0x7f010025;
		/**
		 * Whether or not the selected indicator snaps to the circles.
		 */
		public static final int snap = 0x7f01001b;
		/**
		 * Color of the inactive circles
		 */
		public static final int strokeColor = 0x7f01001c;
		/**
		 * Width of the stroke used to draw the circles.
		 */
		public static final int strokeWidth = 0x7f01001d;
		/**
		 * Color of the non-selected titles.
		 */
		public static final int textColor = 0x7f010027;
		/**
		 * Size of the text for the titles
		 */
		public static final int textSize = 0x7f010028;
		/**
		 * Padding between the two titles.
		 */
		public static final int titlePadding = 0x7f010029;
		public static final int titlePageIndicatorStyle = 0x7f010016;
		/**
		 * Top padding for the entire view
		 */
		public static final int topPadding = 0x7f01002a;
	}

	public static final class bool {
		/**
		 * Whether each item should be centered in the strip.
		 */
		public static final int default_circle_indicator_centered = 0x7f0a0000;
		/**
		 * Whether or not the selected indicator snaps to the circles.
		 */
		public static final int default_circle_indicator_snap = 0x7f0a0001;
		/**
		 * Whether or not to bold the active title.
		 */
		public static final int default_title_indicator_selected_bold = 0x7f0a0002;
	}

	public static final class color {
		public static final int base_color_text_black = 0x7f090019;
		public static final int base_color_text_white = 0x7f09001a;
		/**
		 * 整体背景
		 */
		public static final int bg = 0x7f090011;
		/**
		 * 弹出框背景
		 */
		public static final int bg_dialog = 0x7f090010;
		public static final int black = 0x7f09001c;
		public static final int blue = 0x7f090013;
		public static final int default_circle_indicator_fill_color = 0x7f09001f;
		public static final int default_circle_indicator_stroke_color = 0x7f090020;
		public static final int default_title_indicator_footer_color = 0x7f090021;
		public static final int default_title_indicator_selected_color = 0x7f090022;
		public static final int default_title_indicator_text_color = 0x7f090023;
		/**
		 * 黑色
		 */
		public static final int font_black = 0x7f090000;
		/**
		 * tab,title 字体黑色
		 */
		public static final int font_black_tab = 0x7f090001;
		public static final int font_blue = 0x7f090006;
		public static final int font_gray = 0x7f090007;
		/**
		 * /普通
		 * 
		 * 红色
		 */
		public static final int font_red = 0x7f090002;
		public static final int red = 0x7f090003;
		/**
		 * 亮红
		 */
		public static final int red2 = 0x7f090004;
		/**
		 * 灰色
		 */
		public static final int gray4 = 0x7f090005;
		public static final int gray = 0x7f09001d;
		public static final int gray1 = 0x7f090008;
		/**
		 * 灰色 热
		 */
		public static final int gray2 = 0x7f090009;
		/**
		 * 中灰色 冷
		 */
		public static final int gray3 = 0x7f09000a;
		/**
		 * 分割线
		 */
		public static final int gray5 = 0x7f09000b;
		/**
		 * 钉子
		 */
		public static final int gray6 = 0x7f09000c;
		/**
		 * 橙色
		 */
		public static final int title_back = 0x7f09000d;
		/**
		 * /正常原始格子
		 */
		public static final int item_grid_p = 0x7f09000e;
		/**
		 * 错误原始格子
		 */
		public static final int item_grid_n = 0x7f09000f;
		public static final int light_blue = 0x7f09001e;
		/**
		 * 蓝色线
		 */
		public static final int line = 0x7f090012;
		public static final int viewfinder_mask = 0x7f090014;
		/**
		 * 白色
		 * 
		 * 结果
		 */
		public static final int result_view = 0x7f090015;
		/**
		 * 方格
		 */
		public static final int viewfinder_frame = 0x7f090016;
		/**
		 * 线条
		 */
		public static final int viewfinder_laser = 0x7f090017;
		/**
		 * 绿色
		 */
		public static final int possible_result_points = 0x7f090018;
		public static final int white = 0x7f09001b;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070010;
		public static final int activity_vertical_margin = 0x7f070011;
		public static final int default_circle_indicator_radius = 0x7f070006;
		/**
		 * Default line thickness of the circle outline.
		 */
		public static final int default_circle_indicator_stroke_width = 0x7f070007;
		/**
		 * Default padding around the current title.
		 */
		public static final int default_title_indicator_clip_padding = 0x7f070008;
		/**
		 * Default Line height of the viewPage indicator.
		 */
		public static final int default_title_indicator_footer_indicator_height = 0x7f07000a;
		/**
		 * Default Padding in between the indicator underline and the footer
		 * line.
		 */
		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f07000b;
		/**
		 * Default Line height of the viewPage indicator.
		 */
		public static final int default_title_indicator_footer_line_height = 0x7f070009;
		/**
		 * Default horizontal padding surrounding the text.
		 */
		public static final int default_title_indicator_footer_padding = 0x7f07000c;
		/**
		 * Default size of the text.
		 */
		public static final int default_title_indicator_text_size = 0x7f07000d;
		public static final int default_title_indicator_title_padding = 0x7f07000e;
		/**
		 * Default top padding of the entire view.
		 */
		public static final int default_title_indicator_top_padding = 0x7f07000f;
		/**
		 * Header/Footer internal padding - between the container and the
		 * images internally
		 */
		public static final int header_footer_internal_padding = 0x7f070005;
		/**
		 * Header/Footer left/right padding
		 */
		public static final int header_footer_left_right_padding = 0x7f070003;
		/**
		 * Header/Footer top/bottom padding
		 */
		public static final int header_footer_top_bottom_padding = 0x7f070004;
		/**
		 * 指示器圆角半径
		 */
		public static final int indicator_corner_radius = 0x7f070001;
		/**
		 * / 间隔  / 指示器与边缘的距离
		 */
		public static final int indicator_internal_padding = 0x7f070002;
		public static final int indicator_right_padding = 0x7f070000;
		/**
		 * 百分百适配- -
		 */
		public static final int x1 = 0x7f070012;
		public static final int x2 = 0x7f070013;
		public static final int x3 = 0x7f070014;
		public static final int x4 = 0x7f070015;
		public static final int x5 = 0x7f070016;
		public static final int x6 = 0x7f070017;
		public static final int x7 = 0x7f070018;
		public static final int x8 = 0x7f070019;
		public static final int x9 = 0x7f07001a;
		public static final int x10 = 0x7f07001b;
		public static final int x11 = 0x7f07001c;
		public static final int x12 = 0x7f07001d;
		public static final int x13 = 0x7f07001e;
		public static final int x14 = 0x7f07001f;
		public static final int x15 = 0x7f070020;
		public static final int x16 = 0x7f070021;
		public static final int x17 = 0x7f070022;
		public static final int x18 = 0x7f070023;
		public static final int x19 = 0x7f070024;
		public static final int x20 = 0x7f070025;
		public static final int x21 = 0x7f070026;
		public static final int x22 = 0x7f070027;
		public static final int x23 = 0x7f070028;
		public static final int x24 = 0x7f070029;
		public static final int x25 = 0x7f07002a;
		public static final int x26 = 0x7f07002b;
		public static final int x27 = 0x7f07002c;
		public static final int x28 = 0x7f07002d;
		public static final int x29 = 0x7f07002e;
		public static final int x30 = 0x7f07002f;
		public static final int x31 = 0x7f070030;
		public static final int x32 = 0x7f070031;
		public static final int x33 = 0x7f070032;
		public static final int x34 = 0x7f070033;
		public static final int x35 = 0x7f070034;
		public static final int x36 = 0x7f070035;
		public static final int x37 = 0x7f070036;
		public static final int x38 = 0x7f070037;
		public static final int x39 = 0x7f070038;
		public static final int x40 = 0x7f070039;
		public static final int x41 = 0x7f07003a;
		public static final int x42 = 0x7f07003b;
		public static final int x43 = 0x7f07003c;
		public static final int x44 = 0x7f07003d;
		public static final int x45 = 0x7f07003e;
		public static final int x46 = 0x7f07003f;
		public static final int x47 = 0x7f070040;
		public static final int x48 = 0x7f070041;
		public static final int x49 = 0x7f070042;
		public static final int x50 = 0x7f070043;
		public static final int x51 = 0x7f070044;
		public static final int x52 = 0x7f070045;
		public static final int x53 = 0x7f070046;
		public static final int x54 = 0x7f070047;
		public static final int x55 = 0x7f070048;
		public static final int x56 = 0x7f070049;
		public static final int x57 = 0x7f07004a;
		public static final int x58 = 0x7f07004b;
		public static final int x59 = 0x7f07004c;
		public static final int x60 = 0x7f07004d;
		public static final int x61 = 0x7f07004e;
		public static final int x62 = 0x7f07004f;
		public static final int x63 = 0x7f070050;
		public static final int x64 = 0x7f070051;
		public static final int x65 = 0x7f070052;
		public static final int x66 = 0x7f070053;
		public static final int x67 = 0x7f070054;
		public static final int x68 = 0x7f070055;
		public static final int x69 = 0x7f070056;
		public static final int x70 = 0x7f070057;
		public static final int x71 = 0x7f070058;
		public static final int x72 = 0x7f070059;
		public static final int x73 = 0x7f07005a;
		public static final int x74 = 0x7f07005b;
		public static final int x75 = 0x7f07005c;
		public static final int x76 = 0x7f07005d;
		public static final int x77 = 0x7f07005e;
		public static final int x78 = 0x7f07005f;
		public static final int x79 = 0x7f070060;
		public static final int x80 = 0x7f070061;
		public static final int x81 = 0x7f070062;
		public static final int x82 = 0x7f070063;
		public static final int x83 = 0x7f070064;
		public static final int x84 = 0x7f070065;
		public static final int x85 = 0x7f070066;
		public static final int x86 = 0x7f070067;
		public static final int x87 = 0x7f070068;
		public static final int x88 = 0x7f070069;
		public static final int x89 = 0x7f07006a;
		public static final int x90 = 0x7f07006b;
		public static final int x91 = 0x7f07006c;
		public static final int x92 = 0x7f07006d;
		public static final int x93 = 0x7f07006e;
		public static final int x94 = 0x7f07006f;
		public static final int x95 = 0x7f070070;
		public static final int x96 = 0x7f070071;
		public static final int x97 = 0x7f070072;
		public static final int x98 = 0x7f070073;
		public static final int x99 = 0x7f070074;
		public static final int x100 = 0x7f070075;
		public static final int x101 = 0x7f070076;
		public static final int x102 = 0x7f070077;
		public static final int x103 = 0x7f070078;
		public static final int x104 = 0x7f070079;
		public static final int x105 = 0x7f07007a;
		public static final int x106 = 0x7f07007b;
		public static final int x107 = 0x7f07007c;
		public static final int x108 = 0x7f07007d;
		public static final int x109 = 0x7f07007e;
		public static final int x110 = 0x7f07007f;
		public static final int x111 = 0x7f070080;
		public static final int x112 = 0x7f070081;
		public static final int x113 = 0x7f070082;
		public static final int x114 = 0x7f070083;
		public static final int x115 = 0x7f070084;
		public static final int x116 = 0x7f070085;
		public static final int x117 = 0x7f070086;
		public static final int x118 = 0x7f070087;
		public static final int x119 = 0x7f070088;
		public static final int x120 = 0x7f070089;
		public static final int x121 = 0x7f07008a;
		public static final int x122 = 0x7f07008b;
		public static final int x123 = 0x7f07008c;
		public static final int x124 = 0x7f07008d;
		public static final int x125 = 0x7f07008e;
		public static final int x126 = 0x7f07008f;
		public static final int x127 = 0x7f070090;
		public static final int x128 = 0x7f070091;
		public static final int x129 = 0x7f070092;
		public static final int x130 = 0x7f070093;
		public static final int x131 = 0x7f070094;
		public static final int x132 = 0x7f070095;
		public static final int x133 = 0x7f070096;
		public static final int x134 = 0x7f070097;
		public static final int x135 = 0x7f070098;
		public static final int x136 = 0x7f070099;
		public static final int x137 = 0x7f07009a;
		public static final int x138 = 0x7f07009b;
		public static final int x139 = 0x7f07009c;
		public static final int x140 = 0x7f07009d;
		public static final int x141 = 0x7f07009e;
		public static final int x142 = 0x7f07009f;
		public static final int x143 = 0x7f0700a0;
		public static final int x144 = 0x7f0700a1;
		public static final int x145 = 0x7f0700a2;
		public static final int x146 = 0x7f0700a3;
		public static final int x147 = 0x7f0700a4;
		public static final int x148 = 0x7f0700a5;
		public static final int x149 = 0x7f0700a6;
		public static final int x150 = 0x7f0700a7;
		public static final int x151 = 0x7f0700a8;
		public static final int x152 = 0x7f0700a9;
		public static final int x153 = 0x7f0700aa;
		public static final int x154 = 0x7f0700ab;
		public static final int x155 = 0x7f0700ac;
		public static final int x156 = 0x7f0700ad;
		public static final int x157 = 0x7f0700ae;
		public static final int x158 = 0x7f0700af;
		public static final int x159 = 0x7f0700b0;
		public static final int x160 = 0x7f0700b1;
		public static final int x161 = 0x7f0700b2;
		public static final int x162 = 0x7f0700b3;
		public static final int x163 = 0x7f0700b4;
		public static final int x164 = 0x7f0700b5;
		public static final int x165 = 0x7f0700b6;
		public static final int x166 = 0x7f0700b7;
		public static final int x167 = 0x7f0700b8;
		public static final int x168 = 0x7f0700b9;
		public static final int x169 = 0x7f0700ba;
		public static final int x170 = 0x7f0700bb;
		public static final int x171 = 0x7f0700bc;
		public static final int x172 = 0x7f0700bd;
		public static final int x173 = 0x7f0700be;
		public static final int x174 = 0x7f0700bf;
		public static final int x175 = 0x7f0700c0;
		public static final int x176 = 0x7f0700c1;
		public static final int x177 = 0x7f0700c2;
		public static final int x178 = 0x7f0700c3;
		public static final int x179 = 0x7f0700c4;
		public static final int x180 = 0x7f0700c5;
		public static final int x181 = 0x7f0700c6;
		public static final int x182 = 0x7f0700c7;
		public static final int x183 = 0x7f0700c8;
		public static final int x184 = 0x7f0700c9;
		public static final int x185 = 0x7f0700ca;
		public static final int x186 = 0x7f0700cb;
		public static final int x187 = 0x7f0700cc;
		public static final int x188 = 0x7f0700cd;
		public static final int x189 = 0x7f0700ce;
		public static final int x190 = 0x7f0700cf;
		public static final int x191 = 0x7f0700d0;
		public static final int x192 = 0x7f0700d1;
		public static final int x193 = 0x7f0700d2;
		public static final int x194 = 0x7f0700d3;
		public static final int x195 = 0x7f0700d4;
		public static final int x196 = 0x7f0700d5;
		public static final int x197 = 0x7f0700d6;
		public static final int x198 = 0x7f0700d7;
		public static final int x199 = 0x7f0700d8;
		public static final int x200 = 0x7f0700d9;
		public static final int x201 = 0x7f0700da;
		public static final int x202 = 0x7f0700db;
		public static final int x203 = 0x7f0700dc;
		public static final int x204 = 0x7f0700dd;
		public static final int x205 = 0x7f0700de;
		public static final int x206 = 0x7f0700df;
		public static final int x207 = 0x7f0700e0;
		public static final int x208 = 0x7f0700e1;
		public static final int x209 = 0x7f0700e2;
		public static final int x210 = 0x7f0700e3;
		public static final int x211 = 0x7f0700e4;
		public static final int x212 = 0x7f0700e5;
		public static final int x213 = 0x7f0700e6;
		public static final int x214 = 0x7f0700e7;
		public static final int x215 = 0x7f0700e8;
		public static final int x216 = 0x7f0700e9;
		public static final int x217 = 0x7f0700ea;
		public static final int x218 = 0x7f0700eb;
		public static final int x219 = 0x7f0700ec;
		public static final int x220 = 0x7f0700ed;
		public static final int x221 = 0x7f0700ee;
		public static final int x222 = 0x7f0700ef;
		public static final int x223 = 0x7f0700f0;
		public static final int x224 = 0x7f0700f1;
		public static final int x225 = 0x7f0700f2;
		public static final int x226 = 0x7f0700f3;
		public static final int x227 = 0x7f0700f4;
		public static final int x228 = 0x7f0700f5;
		public static final int x229 = 0x7f0700f6;
		public static final int x230 = 0x7f0700f7;
		public static final int x231 = 0x7f0700f8;
		public static final int x232 = 0x7f0700f9;
		public static final int x233 = 0x7f0700fa;
		public static final int x234 = 0x7f0700fb;
		public static final int x235 = 0x7f0700fc;
		public static final int x236 = 0x7f0700fd;
		public static final int x237 = 0x7f0700fe;
		public static final int x238 = 0x7f0700ff;
		public static final int x239 = 0x7f070100;
		public static final int x240 = 0x7f070101;
		public static final int x241 = 0x7f070102;
		public static final int x242 = 0x7f070103;
		public static final int x243 = 0x7f070104;
		public static final int x244 = 0x7f070105;
		public static final int x245 = 0x7f070106;
		public static final int x246 = 0x7f070107;
		public static final int x247 = 0x7f070108;
		public static final int x248 = 0x7f070109;
		public static final int x249 = 0x7f07010a;
		public static final int x250 = 0x7f07010b;
		public static final int x251 = 0x7f07010c;
		public static final int x252 = 0x7f07010d;
		public static final int x253 = 0x7f07010e;
		public static final int x254 = 0x7f07010f;
		public static final int x255 = 0x7f070110;
		public static final int x256 = 0x7f070111;
		public static final int x257 = 0x7f070112;
		public static final int x258 = 0x7f070113;
		public static final int x259 = 0x7f070114;
		public static final int x260 = 0x7f070115;
		public static final int x261 = 0x7f070116;
		public static final int x262 = 0x7f070117;
		public static final int x263 = 0x7f070118;
		public static final int x264 = 0x7f070119;
		public static final int x265 = 0x7f07011a;
		public static final int x266 = 0x7f07011b;
		public static final int x267 = 0x7f07011c;
		public static final int x268 = 0x7f07011d;
		public static final int x269 = 0x7f07011e;
		public static final int x270 = 0x7f07011f;
		public static final int x271 = 0x7f070120;
		public static final int x272 = 0x7f070121;
		public static final int x273 = 0x7f070122;
		public static final int x274 = 0x7f070123;
		public static final int x275 = 0x7f070124;
		public static final int x276 = 0x7f070125;
		public static final int x277 = 0x7f070126;
		public static final int x278 = 0x7f070127;
		public static final int x279 = 0x7f070128;
		public static final int x280 = 0x7f070129;
		public static final int x281 = 0x7f07012a;
		public static final int x282 = 0x7f07012b;
		public static final int x283 = 0x7f07012c;
		public static final int x284 = 0x7f07012d;
		public static final int x285 = 0x7f07012e;
		public static final int x286 = 0x7f07012f;
		public static final int x287 = 0x7f070130;
		public static final int x288 = 0x7f070131;
		public static final int x289 = 0x7f070132;
		public static final int x290 = 0x7f070133;
		public static final int x291 = 0x7f070134;
		public static final int x292 = 0x7f070135;
		public static final int x293 = 0x7f070136;
		public static final int x294 = 0x7f070137;
		public static final int x295 = 0x7f070138;
		public static final int x296 = 0x7f070139;
		public static final int x297 = 0x7f07013a;
		public static final int x298 = 0x7f07013b;
		public static final int x299 = 0x7f07013c;
		public static final int x300 = 0x7f07013d;
		public static final int x301 = 0x7f07013e;
		public static final int x302 = 0x7f07013f;
		public static final int x303 = 0x7f070140;
		public static final int x304 = 0x7f070141;
		public static final int x305 = 0x7f070142;
		public static final int x306 = 0x7f070143;
		public static final int x307 = 0x7f070144;
		public static final int x308 = 0x7f070145;
		public static final int x309 = 0x7f070146;
		public static final int x310 = 0x7f070147;
		public static final int x311 = 0x7f070148;
		public static final int x312 = 0x7f070149;
		public static final int x313 = 0x7f07014a;
		public static final int x314 = 0x7f07014b;
		public static final int x315 = 0x7f07014c;
		public static final int x316 = 0x7f07014d;
		public static final int x317 = 0x7f07014e;
		public static final int x318 = 0x7f07014f;
		public static final int x319 = 0x7f070150;
		public static final int x320 = 0x7f070151;
		public static final int x321 = 0x7f070152;
		public static final int x322 = 0x7f070153;
		public static final int x323 = 0x7f070154;
		public static final int x324 = 0x7f070155;
		public static final int x325 = 0x7f070156;
		public static final int x326 = 0x7f070157;
		public static final int x327 = 0x7f070158;
		public static final int x328 = 0x7f070159;
		public static final int x329 = 0x7f07015a;
		public static final int x330 = 0x7f07015b;
		public static final int x331 = 0x7f07015c;
		public static final int x332 = 0x7f07015d;
		public static final int x333 = 0x7f07015e;
		public static final int x334 = 0x7f07015f;
		public static final int x335 = 0x7f070160;
		public static final int x336 = 0x7f070161;
		public static final int x337 = 0x7f070162;
		public static final int x338 = 0x7f070163;
		public static final int x339 = 0x7f070164;
		public static final int x340 = 0x7f070165;
		public static final int x341 = 0x7f070166;
		public static final int x342 = 0x7f070167;
		public static final int x343 = 0x7f070168;
		public static final int x344 = 0x7f070169;
		public static final int x345 = 0x7f07016a;
		public static final int x346 = 0x7f07016b;
		public static final int x347 = 0x7f07016c;
		public static final int x348 = 0x7f07016d;
		public static final int x349 = 0x7f07016e;
		public static final int x350 = 0x7f07016f;
		public static final int x351 = 0x7f070170;
		public static final int x352 = 0x7f070171;
		public static final int x353 = 0x7f070172;
		public static final int x354 = 0x7f070173;
		public static final int x355 = 0x7f070174;
		public static final int x356 = 0x7f070175;
		public static final int x357 = 0x7f070176;
		public static final int x358 = 0x7f070177;
		public static final int x359 = 0x7f070178;
		public static final int x360 = 0x7f070179;
		public static final int x361 = 0x7f07017a;
		public static final int x362 = 0x7f07017b;
		public static final int x363 = 0x7f07017c;
		public static final int x364 = 0x7f07017d;
		public static final int x365 = 0x7f07017e;
		public static final int x366 = 0x7f07017f;
		public static final int x367 = 0x7f070180;
		public static final int x368 = 0x7f070181;
		public static final int x369 = 0x7f070182;
		public static final int x370 = 0x7f070183;
		public static final int x371 = 0x7f070184;
		public static final int x372 = 0x7f070185;
		public static final int x373 = 0x7f070186;
		public static final int x374 = 0x7f070187;
		public static final int x375 = 0x7f070188;
		public static final int x376 = 0x7f070189;
		public static final int x377 = 0x7f07018a;
		public static final int x378 = 0x7f07018b;
		public static final int x379 = 0x7f07018c;
		public static final int x380 = 0x7f07018d;
		public static final int x381 = 0x7f07018e;
		public static final int x382 = 0x7f07018f;
		public static final int x383 = 0x7f070190;
		public static final int x384 = 0x7f070191;
		public static final int x385 = 0x7f070192;
		public static final int x386 = 0x7f070193;
		public static final int x387 = 0x7f070194;
		public static final int x388 = 0x7f070195;
		public static final int x389 = 0x7f070196;
		public static final int x390 = 0x7f070197;
		public static final int x391 = 0x7f070198;
		public static final int x392 = 0x7f070199;
		public static final int x393 = 0x7f07019a;
		public static final int x394 = 0x7f07019b;
		public static final int x395 = 0x7f07019c;
		public static final int x396 = 0x7f07019d;
		public static final int x397 = 0x7f07019e;
		public static final int x398 = 0x7f07019f;
		public static final int x399 = 0x7f0701a0;
		public static final int x400 = 0x7f0701a1;
		public static final int x401 = 0x7f0701a2;
		public static final int x402 = 0x7f0701a3;
		public static final int x403 = 0x7f0701a4;
		public static final int x404 = 0x7f0701a5;
		public static final int x405 = 0x7f0701a6;
		public static final int x406 = 0x7f0701a7;
		public static final int x407 = 0x7f0701a8;
		public static final int x408 = 0x7f0701a9;
		public static final int x409 = 0x7f0701aa;
		public static final int x410 = 0x7f0701ab;
		public static final int x411 = 0x7f0701ac;
		public static final int x412 = 0x7f0701ad;
		public static final int x413 = 0x7f0701ae;
		public static final int x414 = 0x7f0701af;
		public static final int x415 = 0x7f0701b0;
		public static final int x416 = 0x7f0701b1;
		public static final int x417 = 0x7f0701b2;
		public static final int x418 = 0x7f0701b3;
		public static final int x419 = 0x7f0701b4;
		public static final int x420 = 0x7f0701b5;
		public static final int x421 = 0x7f0701b6;
		public static final int x422 = 0x7f0701b7;
		public static final int x423 = 0x7f0701b8;
		public static final int x424 = 0x7f0701b9;
		public static final int x425 = 0x7f0701ba;
		public static final int x426 = 0x7f0701bb;
		public static final int x427 = 0x7f0701bc;
		public static final int x428 = 0x7f0701bd;
		public static final int x429 = 0x7f0701be;
		public static final int x430 = 0x7f0701bf;
		public static final int x431 = 0x7f0701c0;
		public static final int x432 = 0x7f0701c1;
		public static final int x433 = 0x7f0701c2;
		public static final int x434 = 0x7f0701c3;
		public static final int x435 = 0x7f0701c4;
		public static final int x436 = 0x7f0701c5;
		public static final int x437 = 0x7f0701c6;
		public static final int x438 = 0x7f0701c7;
		public static final int x439 = 0x7f0701c8;
		public static final int x440 = 0x7f0701c9;
		public static final int x441 = 0x7f0701ca;
		public static final int x442 = 0x7f0701cb;
		public static final int x443 = 0x7f0701cc;
		public static final int x444 = 0x7f0701cd;
		public static final int x445 = 0x7f0701ce;
		public static final int x446 = 0x7f0701cf;
		public static final int x447 = 0x7f0701d0;
		public static final int x448 = 0x7f0701d1;
		public static final int x449 = 0x7f0701d2;
		public static final int x450 = 0x7f0701d3;
		public static final int x451 = 0x7f0701d4;
		public static final int x452 = 0x7f0701d5;
		public static final int x453 = 0x7f0701d6;
		public static final int x454 = 0x7f0701d7;
		public static final int x455 = 0x7f0701d8;
		public static final int x456 = 0x7f0701d9;
		public static final int x457 = 0x7f0701da;
		public static final int x458 = 0x7f0701db;
		public static final int x459 = 0x7f0701dc;
		public static final int x460 = 0x7f0701dd;
		public static final int x461 = 0x7f0701de;
		public static final int x462 = 0x7f0701df;
		public static final int x463 = 0x7f0701e0;
		public static final int x464 = 0x7f0701e1;
		public static final int x465 = 0x7f0701e2;
		public static final int x466 = 0x7f0701e3;
		public static final int x467 = 0x7f0701e4;
		public static final int x468 = 0x7f0701e5;
		public static final int x469 = 0x7f0701e6;
		public static final int x470 = 0x7f0701e7;
		public static final int x471 = 0x7f0701e8;
		public static final int x472 = 0x7f0701e9;
		public static final int x473 = 0x7f0701ea;
		public static final int x474 = 0x7f0701eb;
		public static final int x475 = 0x7f0701ec;
		public static final int x476 = 0x7f0701ed;
		public static final int x477 = 0x7f0701ee;
		public static final int x478 = 0x7f0701ef;
		public static final int x479 = 0x7f0701f0;
		public static final int x480 = 0x7f0701f1;
		public static final int x481 = 0x7f0701f2;
		public static final int x482 = 0x7f0701f3;
		public static final int x483 = 0x7f0701f4;
		public static final int x484 = 0x7f0701f5;
		public static final int x485 = 0x7f0701f6;
		public static final int x486 = 0x7f0701f7;
		public static final int x487 = 0x7f0701f8;
		public static final int x488 = 0x7f0701f9;
		public static final int x489 = 0x7f0701fa;
		public static final int x490 = 0x7f0701fb;
		public static final int x491 = 0x7f0701fc;
		public static final int x492 = 0x7f0701fd;
		public static final int x493 = 0x7f0701fe;
		public static final int x494 = 0x7f0701ff;
		public static final int x495 = 0x7f070200;
		public static final int x496 = 0x7f070201;
		public static final int x497 = 0x7f070202;
		public static final int x498 = 0x7f070203;
		public static final int x499 = 0x7f070204;
		public static final int x500 = 0x7f070205;
		public static final int x501 = 0x7f070206;
		public static final int x502 = 0x7f070207;
		public static final int x503 = 0x7f070208;
		public static final int x504 = 0x7f070209;
		public static final int x505 = 0x7f07020a;
		public static final int x506 = 0x7f07020b;
		public static final int x507 = 0x7f07020c;
		public static final int x508 = 0x7f07020d;
		public static final int x509 = 0x7f07020e;
		public static final int x510 = 0x7f07020f;
		public static final int x511 = 0x7f070210;
		public static final int x512 = 0x7f070211;
		public static final int x513 = 0x7f070212;
		public static final int x514 = 0x7f070213;
		public static final int x515 = 0x7f070214;
		public static final int x516 = 0x7f070215;
		public static final int x517 = 0x7f070216;
		public static final int x518 = 0x7f070217;
		public static final int x519 = 0x7f070218;
		public static final int x520 = 0x7f070219;
		public static final int x521 = 0x7f07021a;
		public static final int x522 = 0x7f07021b;
		public static final int x523 = 0x7f07021c;
		public static final int x524 = 0x7f07021d;
		public static final int x525 = 0x7f07021e;
		public static final int x526 = 0x7f07021f;
		public static final int x527 = 0x7f070220;
		public static final int x528 = 0x7f070221;
		public static final int x529 = 0x7f070222;
		public static final int x530 = 0x7f070223;
		public static final int x531 = 0x7f070224;
		public static final int x532 = 0x7f070225;
		public static final int x533 = 0x7f070226;
		public static final int x534 = 0x7f070227;
		public static final int x535 = 0x7f070228;
		public static final int x536 = 0x7f070229;
		public static final int x537 = 0x7f07022a;
		public static final int x538 = 0x7f07022b;
		public static final int x539 = 0x7f07022c;
		public static final int x540 = 0x7f07022d;
		public static final int x541 = 0x7f07022e;
		public static final int x542 = 0x7f07022f;
		public static final int x543 = 0x7f070230;
		public static final int x544 = 0x7f070231;
		public static final int x545 = 0x7f070232;
		public static final int x546 = 0x7f070233;
		public static final int x547 = 0x7f070234;
		public static final int x548 = 0x7f070235;
		public static final int x549 = 0x7f070236;
		public static final int x550 = 0x7f070237;
		public static final int x551 = 0x7f070238;
		public static final int x552 = 0x7f070239;
		public static final int x553 = 0x7f07023a;
		public static final int x554 = 0x7f07023b;
		public static final int x555 = 0x7f07023c;
		public static final int x556 = 0x7f07023d;
		public static final int x557 = 0x7f07023e;
		public static final int x558 = 0x7f07023f;
		public static final int x559 = 0x7f070240;
		public static final int x560 = 0x7f070241;
		public static final int x561 = 0x7f070242;
		public static final int x562 = 0x7f070243;
		public static final int x563 = 0x7f070244;
		public static final int x564 = 0x7f070245;
		public static final int x565 = 0x7f070246;
		public static final int x566 = 0x7f070247;
		public static final int x567 = 0x7f070248;
		public static final int x568 = 0x7f070249;
		public static final int x569 = 0x7f07024a;
		public static final int x570 = 0x7f07024b;
		public static final int x571 = 0x7f07024c;
		public static final int x572 = 0x7f07024d;
		public static final int x573 = 0x7f07024e;
		public static final int x574 = 0x7f07024f;
		public static final int x575 = 0x7f070250;
		public static final int x576 = 0x7f070251;
		public static final int x577 = 0x7f070252;
		public static final int x578 = 0x7f070253;
		public static final int x579 = 0x7f070254;
		public static final int x580 = 0x7f070255;
		public static final int x581 = 0x7f070256;
		public static final int x582 = 0x7f070257;
		public static final int x583 = 0x7f070258;
		public static final int x584 = 0x7f070259;
		public static final int x585 = 0x7f07025a;
		public static final int x586 = 0x7f07025b;
		public static final int x587 = 0x7f07025c;
		public static final int x588 = 0x7f07025d;
		public static final int x589 = 0x7f07025e;
		public static final int x590 = 0x7f07025f;
		public static final int x591 = 0x7f070260;
		public static final int x592 = 0x7f070261;
		public static final int x593 = 0x7f070262;
		public static final int x594 = 0x7f070263;
		public static final int x595 = 0x7f070264;
		public static final int x596 = 0x7f070265;
		public static final int x597 = 0x7f070266;
		public static final int x598 = 0x7f070267;
		public static final int x599 = 0x7f070268;
		public static final int x600 = 0x7f070269;
		public static final int x601 = 0x7f07026a;
		public static final int x602 = 0x7f07026b;
		public static final int x603 = 0x7f07026c;
		public static final int x604 = 0x7f07026d;
		public static final int x605 = 0x7f07026e;
		public static final int x606 = 0x7f07026f;
		public static final int x607 = 0x7f070270;
		public static final int x608 = 0x7f070271;
		public static final int x609 = 0x7f070272;
		public static final int x610 = 0x7f070273;
		public static final int x611 = 0x7f070274;
		public static final int x612 = 0x7f070275;
		public static final int x613 = 0x7f070276;
		public static final int x614 = 0x7f070277;
		public static final int x615 = 0x7f070278;
		public static final int x616 = 0x7f070279;
		public static final int x617 = 0x7f07027a;
		public static final int x618 = 0x7f07027b;
		public static final int x619 = 0x7f07027c;
		public static final int x620 = 0x7f07027d;
		public static final int x621 = 0x7f07027e;
		public static final int x622 = 0x7f07027f;
		public static final int x623 = 0x7f070280;
		public static final int x624 = 0x7f070281;
		public static final int x625 = 0x7f070282;
		public static final int x626 = 0x7f070283;
		public static final int x627 = 0x7f070284;
		public static final int x628 = 0x7f070285;
		public static final int x629 = 0x7f070286;
		public static final int x630 = 0x7f070287;
		public static final int x631 = 0x7f070288;
		public static final int x632 = 0x7f070289;
		public static final int x633 = 0x7f07028a;
		public static final int x634 = 0x7f07028b;
		public static final int x635 = 0x7f07028c;
		public static final int x636 = 0x7f07028d;
		public static final int x637 = 0x7f07028e;
		public static final int x638 = 0x7f07028f;
		public static final int x639 = 0x7f070290;
		public static final int x640 = 0x7f070291;
		public static final int x641 = 0x7f070292;
		public static final int x642 = 0x7f070293;
		public static final int x643 = 0x7f070294;
		public static final int x644 = 0x7f070295;
		public static final int x645 = 0x7f070296;
		public static final int x646 = 0x7f070297;
		public static final int x647 = 0x7f070298;
		public static final int x648 = 0x7f070299;
		public static final int x649 = 0x7f07029a;
		public static final int x650 = 0x7f07029b;
		public static final int x651 = 0x7f07029c;
		public static final int x652 = 0x7f07029d;
		public static final int x653 = 0x7f07029e;
		public static final int x654 = 0x7f07029f;
		public static final int x655 = 0x7f0702a0;
		public static final int x656 = 0x7f0702a1;
		public static final int x657 = 0x7f0702a2;
		public static final int x658 = 0x7f0702a3;
		public static final int x659 = 0x7f0702a4;
		public static final int x660 = 0x7f0702a5;
		public static final int x661 = 0x7f0702a6;
		public static final int x662 = 0x7f0702a7;
		public static final int x663 = 0x7f0702a8;
		public static final int x664 = 0x7f0702a9;
		public static final int x665 = 0x7f0702aa;
		public static final int x666 = 0x7f0702ab;
		public static final int x667 = 0x7f0702ac;
		public static final int x668 = 0x7f0702ad;
		public static final int x669 = 0x7f0702ae;
		public static final int x670 = 0x7f0702af;
		public static final int x671 = 0x7f0702b0;
		public static final int x672 = 0x7f0702b1;
		public static final int x673 = 0x7f0702b2;
		public static final int x674 = 0x7f0702b3;
		public static final int x675 = 0x7f0702b4;
		public static final int x676 = 0x7f0702b5;
		public static final int x677 = 0x7f0702b6;
		public static final int x678 = 0x7f0702b7;
		public static final int x679 = 0x7f0702b8;
		public static final int x680 = 0x7f0702b9;
		public static final int x681 = 0x7f0702ba;
		public static final int x682 = 0x7f0702bb;
		public static final int x683 = 0x7f0702bc;
		public static final int x684 = 0x7f0702bd;
		public static final int x685 = 0x7f0702be;
		public static final int x686 = 0x7f0702bf;
		public static final int x687 = 0x7f0702c0;
		public static final int x688 = 0x7f0702c1;
		public static final int x689 = 0x7f0702c2;
		public static final int x690 = 0x7f0702c3;
		public static final int x691 = 0x7f0702c4;
		public static final int x692 = 0x7f0702c5;
		public static final int x693 = 0x7f0702c6;
		public static final int x694 = 0x7f0702c7;
		public static final int x695 = 0x7f0702c8;
		public static final int x696 = 0x7f0702c9;
		public static final int x697 = 0x7f0702ca;
		public static final int x698 = 0x7f0702cb;
		public static final int x699 = 0x7f0702cc;
		public static final int x700 = 0x7f0702cd;
		public static final int x701 = 0x7f0702ce;
		public static final int x702 = 0x7f0702cf;
		public static final int x703 = 0x7f0702d0;
		public static final int x704 = 0x7f0702d1;
		public static final int x705 = 0x7f0702d2;
		public static final int x706 = 0x7f0702d3;
		public static final int x707 = 0x7f0702d4;
		public static final int x708 = 0x7f0702d5;
		public static final int x709 = 0x7f0702d6;
		public static final int x710 = 0x7f0702d7;
		public static final int x711 = 0x7f0702d8;
		public static final int x712 = 0x7f0702d9;
		public static final int x713 = 0x7f0702da;
		public static final int x714 = 0x7f0702db;
		public static final int x715 = 0x7f0702dc;
		public static final int x716 = 0x7f0702dd;
		public static final int x717 = 0x7f0702de;
		public static final int x718 = 0x7f0702df;
		public static final int x719 = 0x7f0702e0;
		public static final int x720 = 0x7f0702e1;
		public static final int y1 = 0x7f0702e2;
		public static final int y2 = 0x7f0702e3;
		public static final int y3 = 0x7f0702e4;
		public static final int y4 = 0x7f0702e5;
		public static final int y5 = 0x7f0702e6;
		public static final int y6 = 0x7f0702e7;
		public static final int y7 = 0x7f0702e8;
		public static final int y8 = 0x7f0702e9;
		public static final int y9 = 0x7f0702ea;
		public static final int y10 = 0x7f0702eb;
		public static final int y11 = 0x7f0702ec;
		public static final int y12 = 0x7f0702ed;
		public static final int y13 = 0x7f0702ee;
		public static final int y14 = 0x7f0702ef;
		public static final int y15 = 0x7f0702f0;
		public static final int y16 = 0x7f0702f1;
		public static final int y17 = 0x7f0702f2;
		public static final int y18 = 0x7f0702f3;
		public static final int y19 = 0x7f0702f4;
		public static final int y20 = 0x7f0702f5;
		public static final int y21 = 0x7f0702f6;
		public static final int y22 = 0x7f0702f7;
		public static final int y23 = 0x7f0702f8;
		public static final int y24 = 0x7f0702f9;
		public static final int y25 = 0x7f0702fa;
		public static final int y26 = 0x7f0702fb;
		public static final int y27 = 0x7f0702fc;
		public static final int y28 = 0x7f0702fd;
		public static final int y29 = 0x7f0702fe;
		public static final int y30 = 0x7f0702ff;
		public static final int y31 = 0x7f070300;
		public static final int y32 = 0x7f070301;
		public static final int y33 = 0x7f070302;
		public static final int y34 = 0x7f070303;
		public static final int y35 = 0x7f070304;
		public static final int y36 = 0x7f070305;
		public static final int y37 = 0x7f070306;
		public static final int y38 = 0x7f070307;
		public static final int y39 = 0x7f070308;
		public static final int y40 = 0x7f070309;
		public static final int y41 = 0x7f07030a;
		public static final int y42 = 0x7f07030b;
		public static final int y43 = 0x7f07030c;
		public static final int y44 = 0x7f07030d;
		public static final int y45 = 0x7f07030e;
		public static final int y46 = 0x7f07030f;
		public static final int y47 = 0x7f070310;
		public static final int y48 = 0x7f070311;
		public static final int y49 = 0x7f070312;
		public static final int y50 = 0x7f070313;
		public static final int y51 = 0x7f070314;
		public static final int y52 = 0x7f070315;
		public static final int y53 = 0x7f070316;
		public static final int y54 = 0x7f070317;
		public static final int y55 = 0x7f070318;
		public static final int y56 = 0x7f070319;
		public static final int y57 = 0x7f07031a;
		public static final int y58 = 0x7f07031b;
		public static final int y59 = 0x7f07031c;
		public static final int y60 = 0x7f07031d;
		public static final int y61 = 0x7f07031e;
		public static final int y62 = 0x7f07031f;
		public static final int y63 = 0x7f070320;
		public static final int y64 = 0x7f070321;
		public static final int y65 = 0x7f070322;
		public static final int y66 = 0x7f070323;
		public static final int y67 = 0x7f070324;
		public static final int y68 = 0x7f070325;
		public static final int y69 = 0x7f070326;
		public static final int y70 = 0x7f070327;
		public static final int y71 = 0x7f070328;
		public static final int y72 = 0x7f070329;
		public static final int y73 = 0x7f07032a;
		public static final int y74 = 0x7f07032b;
		public static final int y75 = 0x7f07032c;
		public static final int y76 = 0x7f07032d;
		public static final int y77 = 0x7f07032e;
		public static final int y78 = 0x7f07032f;
		public static final int y79 = 0x7f070330;
		public static final int y80 = 0x7f070331;
		public static final int y81 = 0x7f070332;
		public static final int y82 = 0x7f070333;
		public static final int y83 = 0x7f070334;
		public static final int y84 = 0x7f070335;
		public static final int y85 = 0x7f070336;
		public static final int y86 = 0x7f070337;
		public static final int y87 = 0x7f070338;
		public static final int y88 = 0x7f070339;
		public static final int y89 = 0x7f07033a;
		public static final int y90 = 0x7f07033b;
		public static final int y91 = 0x7f07033c;
		public static final int y92 = 0x7f07033d;
		public static final int y93 = 0x7f07033e;
		public static final int y94 = 0x7f07033f;
		public static final int y95 = 0x7f070340;
		public static final int y96 = 0x7f070341;
		public static final int y97 = 0x7f070342;
		public static final int y98 = 0x7f070343;
		public static final int y99 = 0x7f070344;
		public static final int y100 = 0x7f070345;
		public static final int y101 = 0x7f070346;
		public static final int y102 = 0x7f070347;
		public static final int y103 = 0x7f070348;
		public static final int y104 = 0x7f070349;
		public static final int y105 = 0x7f07034a;
		public static final int y106 = 0x7f07034b;
		public static final int y107 = 0x7f07034c;
		public static final int y108 = 0x7f07034d;
		public static final int y109 = 0x7f07034e;
		public static final int y110 = 0x7f07034f;
		public static final int y111 = 0x7f070350;
		public static final int y112 = 0x7f070351;
		public static final int y113 = 0x7f070352;
		public static final int y114 = 0x7f070353;
		public static final int y115 = 0x7f070354;
		public static final int y116 = 0x7f070355;
		public static final int y117 = 0x7f070356;
		public static final int y118 = 0x7f070357;
		public static final int y119 = 0x7f070358;
		public static final int y120 = 0x7f070359;
		public static final int y121 = 0x7f07035a;
		public static final int y122 = 0x7f07035b;
		public static final int y123 = 0x7f07035c;
		public static final int y124 = 0x7f07035d;
		public static final int y125 = 0x7f07035e;
		public static final int y126 = 0x7f07035f;
		public static final int y127 = 0x7f070360;
		public static final int y128 = 0x7f070361;
		public static final int y129 = 0x7f070362;
		public static final int y130 = 0x7f070363;
		public static final int y131 = 0x7f070364;
		public static final int y132 = 0x7f070365;
		public static final int y133 = 0x7f070366;
		public static final int y134 = 0x7f070367;
		public static final int y135 = 0x7f070368;
		public static final int y136 = 0x7f070369;
		public static final int y137 = 0x7f07036a;
		public static final int y138 = 0x7f07036b;
		public static final int y139 = 0x7f07036c;
		public static final int y140 = 0x7f07036d;
		public static final int y141 = 0x7f07036e;
		public static final int y142 = 0x7f07036f;
		public static final int y143 = 0x7f070370;
		public static final int y144 = 0x7f070371;
		public static final int y145 = 0x7f070372;
		public static final int y146 = 0x7f070373;
		public static final int y147 = 0x7f070374;
		public static final int y148 = 0x7f070375;
		public static final int y149 = 0x7f070376;
		public static final int y150 = 0x7f070377;
		public static final int y151 = 0x7f070378;
		public static final int y152 = 0x7f070379;
		public static final int y153 = 0x7f07037a;
		public static final int y154 = 0x7f07037b;
		public static final int y155 = 0x7f07037c;
		public static final int y156 = 0x7f07037d;
		public static final int y157 = 0x7f07037e;
		public static final int y158 = 0x7f07037f;
		public static final int y159 = 0x7f070380;
		public static final int y160 = 0x7f070381;
		public static final int y161 = 0x7f070382;
		public static final int y162 = 0x7f070383;
		public static final int y163 = 0x7f070384;
		public static final int y164 = 0x7f070385;
		public static final int y165 = 0x7f070386;
		public static final int y166 = 0x7f070387;
		public static final int y167 = 0x7f070388;
		public static final int y168 = 0x7f070389;
		public static final int y169 = 0x7f07038a;
		public static final int y170 = 0x7f07038b;
		public static final int y171 = 0x7f07038c;
		public static final int y172 = 0x7f07038d;
		public static final int y173 = 0x7f07038e;
		public static final int y174 = 0x7f07038f;
		public static final int y175 = 0x7f070390;
		public static final int y176 = 0x7f070391;
		public static final int y177 = 0x7f070392;
		public static final int y178 = 0x7f070393;
		public static final int y179 = 0x7f070394;
		public static final int y180 = 0x7f070395;
		public static final int y181 = 0x7f070396;
		public static final int y182 = 0x7f070397;
		public static final int y183 = 0x7f070398;
		public static final int y184 = 0x7f070399;
		public static final int y185 = 0x7f07039a;
		public static final int y186 = 0x7f07039b;
		public static final int y187 = 0x7f07039c;
		public static final int y188 = 0x7f07039d;
		public static final int y189 = 0x7f07039e;
		public static final int y190 = 0x7f07039f;
		public static final int y191 = 0x7f0703a0;
		public static final int y192 = 0x7f0703a1;
		public static final int y193 = 0x7f0703a2;
		public static final int y194 = 0x7f0703a3;
		public static final int y195 = 0x7f0703a4;
		public static final int y196 = 0x7f0703a5;
		public static final int y197 = 0x7f0703a6;
		public static final int y198 = 0x7f0703a7;
		public static final int y199 = 0x7f0703a8;
		public static final int y200 = 0x7f0703a9;
		public static final int y201 = 0x7f0703aa;
		public static final int y202 = 0x7f0703ab;
		public static final int y203 = 0x7f0703ac;
		public static final int y204 = 0x7f0703ad;
		public static final int y205 = 0x7f0703ae;
		public static final int y206 = 0x7f0703af;
		public static final int y207 = 0x7f0703b0;
		public static final int y208 = 0x7f0703b1;
		public static final int y209 = 0x7f0703b2;
		public static final int y210 = 0x7f0703b3;
		public static final int y211 = 0x7f0703b4;
		public static final int y212 = 0x7f0703b5;
		public static final int y213 = 0x7f0703b6;
		public static final int y214 = 0x7f0703b7;
		public static final int y215 = 0x7f0703b8;
		public static final int y216 = 0x7f0703b9;
		public static final int y217 = 0x7f0703ba;
		public static final int y218 = 0x7f0703bb;
		public static final int y219 = 0x7f0703bc;
		public static final int y220 = 0x7f0703bd;
		public static final int y221 = 0x7f0703be;
		public static final int y222 = 0x7f0703bf;
		public static final int y223 = 0x7f0703c0;
		public static final int y224 = 0x7f0703c1;
		public static final int y225 = 0x7f0703c2;
		public static final int y226 = 0x7f0703c3;
		public static final int y227 = 0x7f0703c4;
		public static final int y228 = 0x7f0703c5;
		public static final int y229 = 0x7f0703c6;
		public static final int y230 = 0x7f0703c7;
		public static final int y231 = 0x7f0703c8;
		public static final int y232 = 0x7f0703c9;
		public static final int y233 = 0x7f0703ca;
		public static final int y234 = 0x7f0703cb;
		public static final int y235 = 0x7f0703cc;
		public static final int y236 = 0x7f0703cd;
		public static final int y237 = 0x7f0703ce;
		public static final int y238 = 0x7f0703cf;
		public static final int y239 = 0x7f0703d0;
		public static final int y240 = 0x7f0703d1;
		public static final int y241 = 0x7f0703d2;
		public static final int y242 = 0x7f0703d3;
		public static final int y243 = 0x7f0703d4;
		public static final int y244 = 0x7f0703d5;
		public static final int y245 = 0x7f0703d6;
		public static final int y246 = 0x7f0703d7;
		public static final int y247 = 0x7f0703d8;
		public static final int y248 = 0x7f0703d9;
		public static final int y249 = 0x7f0703da;
		public static final int y250 = 0x7f0703db;
		public static final int y251 = 0x7f0703dc;
		public static final int y252 = 0x7f0703dd;
		public static final int y253 = 0x7f0703de;
		public static final int y254 = 0x7f0703df;
		public static final int y255 = 0x7f0703e0;
		public static final int y256 = 0x7f0703e1;
		public static final int y257 = 0x7f0703e2;
		public static final int y258 = 0x7f0703e3;
		public static final int y259 = 0x7f0703e4;
		public static final int y260 = 0x7f0703e5;
		public static final int y261 = 0x7f0703e6;
		public static final int y262 = 0x7f0703e7;
		public static final int y263 = 0x7f0703e8;
		public static final int y264 = 0x7f0703e9;
		public static final int y265 = 0x7f0703ea;
		public static final int y266 = 0x7f0703eb;
		public static final int y267 = 0x7f0703ec;
		public static final int y268 = 0x7f0703ed;
		public static final int y269 = 0x7f0703ee;
		public static final int y270 = 0x7f0703ef;
		public static final int y271 = 0x7f0703f0;
		public static final int y272 = 0x7f0703f1;
		public static final int y273 = 0x7f0703f2;
		public static final int y274 = 0x7f0703f3;
		public static final int y275 = 0x7f0703f4;
		public static final int y276 = 0x7f0703f5;
		public static final int y277 = 0x7f0703f6;
		public static final int y278 = 0x7f0703f7;
		public static final int y279 = 0x7f0703f8;
		public static final int y280 = 0x7f0703f9;
		public static final int y281 = 0x7f0703fa;
		public static final int y282 = 0x7f0703fb;
		public static final int y283 = 0x7f0703fc;
		public static final int y284 = 0x7f0703fd;
		public static final int y285 = 0x7f0703fe;
		public static final int y286 = 0x7f0703ff;
		public static final int y287 = 0x7f070400;
		public static final int y288 = 0x7f070401;
		public static final int y289 = 0x7f070402;
		public static final int y290 = 0x7f070403;
		public static final int y291 = 0x7f070404;
		public static final int y292 = 0x7f070405;
		public static final int y293 = 0x7f070406;
		public static final int y294 = 0x7f070407;
		public static final int y295 = 0x7f070408;
		public static final int y296 = 0x7f070409;
		public static final int y297 = 0x7f07040a;
		public static final int y298 = 0x7f07040b;
		public static final int y299 = 0x7f07040c;
		public static final int y300 = 0x7f07040d;
		public static final int y301 = 0x7f07040e;
		public static final int y302 = 0x7f07040f;
		public static final int y303 = 0x7f070410;
		public static final int y304 = 0x7f070411;
		public static final int y305 = 0x7f070412;
		public static final int y306 = 0x7f070413;
		public static final int y307 = 0x7f070414;
		public static final int y308 = 0x7f070415;
		public static final int y309 = 0x7f070416;
		public static final int y310 = 0x7f070417;
		public static final int y311 = 0x7f070418;
		public static final int y312 = 0x7f070419;
		public static final int y313 = 0x7f07041a;
		public static final int y314 = 0x7f07041b;
		public static final int y315 = 0x7f07041c;
		public static final int y316 = 0x7f07041d;
		public static final int y317 = 0x7f07041e;
		public static final int y318 = 0x7f07041f;
		public static final int y319 = 0x7f070420;
		public static final int y320 = 0x7f070421;
		public static final int y321 = 0x7f070422;
		public static final int y322 = 0x7f070423;
		public static final int y323 = 0x7f070424;
		public static final int y324 = 0x7f070425;
		public static final int y325 = 0x7f070426;
		public static final int y326 = 0x7f070427;
		public static final int y327 = 0x7f070428;
		public static final int y328 = 0x7f070429;
		public static final int y329 = 0x7f07042a;
		public static final int y330 = 0x7f07042b;
		public static final int y331 = 0x7f07042c;
		public static final int y332 = 0x7f07042d;
		public static final int y333 = 0x7f07042e;
		public static final int y334 = 0x7f07042f;
		public static final int y335 = 0x7f070430;
		public static final int y336 = 0x7f070431;
		public static final int y337 = 0x7f070432;
		public static final int y338 = 0x7f070433;
		public static final int y339 = 0x7f070434;
		public static final int y340 = 0x7f070435;
		public static final int y341 = 0x7f070436;
		public static final int y342 = 0x7f070437;
		public static final int y343 = 0x7f070438;
		public static final int y344 = 0x7f070439;
		public static final int y345 = 0x7f07043a;
		public static final int y346 = 0x7f07043b;
		public static final int y347 = 0x7f07043c;
		public static final int y348 = 0x7f07043d;
		public static final int y349 = 0x7f07043e;
		public static final int y350 = 0x7f07043f;
		public static final int y351 = 0x7f070440;
		public static final int y352 = 0x7f070441;
		public static final int y353 = 0x7f070442;
		public static final int y354 = 0x7f070443;
		public static final int y355 = 0x7f070444;
		public static final int y356 = 0x7f070445;
		public static final int y357 = 0x7f070446;
		public static final int y358 = 0x7f070447;
		public static final int y359 = 0x7f070448;
		public static final int y360 = 0x7f070449;
		public static final int y361 = 0x7f07044a;
		public static final int y362 = 0x7f07044b;
		public static final int y363 = 0x7f07044c;
		public static final int y364 = 0x7f07044d;
		public static final int y365 = 0x7f07044e;
		public static final int y366 = 0x7f07044f;
		public static final int y367 = 0x7f070450;
		public static final int y368 = 0x7f070451;
		public static final int y369 = 0x7f070452;
		public static final int y370 = 0x7f070453;
		public static final int y371 = 0x7f070454;
		public static final int y372 = 0x7f070455;
		public static final int y373 = 0x7f070456;
		public static final int y374 = 0x7f070457;
		public static final int y375 = 0x7f070458;
		public static final int y376 = 0x7f070459;
		public static final int y377 = 0x7f07045a;
		public static final int y378 = 0x7f07045b;
		public static final int y379 = 0x7f07045c;
		public static final int y380 = 0x7f07045d;
		public static final int y381 = 0x7f07045e;
		public static final int y382 = 0x7f07045f;
		public static final int y383 = 0x7f070460;
		public static final int y384 = 0x7f070461;
		public static final int y385 = 0x7f070462;
		public static final int y386 = 0x7f070463;
		public static final int y387 = 0x7f070464;
		public static final int y388 = 0x7f070465;
		public static final int y389 = 0x7f070466;
		public static final int y390 = 0x7f070467;
		public static final int y391 = 0x7f070468;
		public static final int y392 = 0x7f070469;
		public static final int y393 = 0x7f07046a;
		public static final int y394 = 0x7f07046b;
		public static final int y395 = 0x7f07046c;
		public static final int y396 = 0x7f07046d;
		public static final int y397 = 0x7f07046e;
		public static final int y398 = 0x7f07046f;
		public static final int y399 = 0x7f070470;
		public static final int y400 = 0x7f070471;
		public static final int y401 = 0x7f070472;
		public static final int y402 = 0x7f070473;
		public static final int y403 = 0x7f070474;
		public static final int y404 = 0x7f070475;
		public static final int y405 = 0x7f070476;
		public static final int y406 = 0x7f070477;
		public static final int y407 = 0x7f070478;
		public static final int y408 = 0x7f070479;
		public static final int y409 = 0x7f07047a;
		public static final int y410 = 0x7f07047b;
		public static final int y411 = 0x7f07047c;
		public static final int y412 = 0x7f07047d;
		public static final int y413 = 0x7f07047e;
		public static final int y414 = 0x7f07047f;
		public static final int y415 = 0x7f070480;
		public static final int y416 = 0x7f070481;
		public static final int y417 = 0x7f070482;
		public static final int y418 = 0x7f070483;
		public static final int y419 = 0x7f070484;
		public static final int y420 = 0x7f070485;
		public static final int y421 = 0x7f070486;
		public static final int y422 = 0x7f070487;
		public static final int y423 = 0x7f070488;
		public static final int y424 = 0x7f070489;
		public static final int y425 = 0x7f07048a;
		public static final int y426 = 0x7f07048b;
		public static final int y427 = 0x7f07048c;
		public static final int y428 = 0x7f07048d;
		public static final int y429 = 0x7f07048e;
		public static final int y430 = 0x7f07048f;
		public static final int y431 = 0x7f070490;
		public static final int y432 = 0x7f070491;
		public static final int y433 = 0x7f070492;
		public static final int y434 = 0x7f070493;
		public static final int y435 = 0x7f070494;
		public static final int y436 = 0x7f070495;
		public static final int y437 = 0x7f070496;
		public static final int y438 = 0x7f070497;
		public static final int y439 = 0x7f070498;
		public static final int y440 = 0x7f070499;
		public static final int y441 = 0x7f07049a;
		public static final int y442 = 0x7f07049b;
		public static final int y443 = 0x7f07049c;
		public static final int y444 = 0x7f07049d;
		public static final int y445 = 0x7f07049e;
		public static final int y446 = 0x7f07049f;
		public static final int y447 = 0x7f0704a0;
		public static final int y448 = 0x7f0704a1;
		public static final int y449 = 0x7f0704a2;
		public static final int y450 = 0x7f0704a3;
		public static final int y451 = 0x7f0704a4;
		public static final int y452 = 0x7f0704a5;
		public static final int y453 = 0x7f0704a6;
		public static final int y454 = 0x7f0704a7;
		public static final int y455 = 0x7f0704a8;
		public static final int y456 = 0x7f0704a9;
		public static final int y457 = 0x7f0704aa;
		public static final int y458 = 0x7f0704ab;
		public static final int y459 = 0x7f0704ac;
		public static final int y460 = 0x7f0704ad;
		public static final int y461 = 0x7f0704ae;
		public static final int y462 = 0x7f0704af;
		public static final int y463 = 0x7f0704b0;
		public static final int y464 = 0x7f0704b1;
		public static final int y465 = 0x7f0704b2;
		public static final int y466 = 0x7f0704b3;
		public static final int y467 = 0x7f0704b4;
		public static final int y468 = 0x7f0704b5;
		public static final int y469 = 0x7f0704b6;
		public static final int y470 = 0x7f0704b7;
		public static final int y471 = 0x7f0704b8;
		public static final int y472 = 0x7f0704b9;
		public static final int y473 = 0x7f0704ba;
		public static final int y474 = 0x7f0704bb;
		public static final int y475 = 0x7f0704bc;
		public static final int y476 = 0x7f0704bd;
		public static final int y477 = 0x7f0704be;
		public static final int y478 = 0x7f0704bf;
		public static final int y479 = 0x7f0704c0;
		public static final int y480 = 0x7f0704c1;
		public static final int y481 = 0x7f0704c2;
		public static final int y482 = 0x7f0704c3;
		public static final int y483 = 0x7f0704c4;
		public static final int y484 = 0x7f0704c5;
		public static final int y485 = 0x7f0704c6;
		public static final int y486 = 0x7f0704c7;
		public static final int y487 = 0x7f0704c8;
		public static final int y488 = 0x7f0704c9;
		public static final int y489 = 0x7f0704ca;
		public static final int y490 = 0x7f0704cb;
		public static final int y491 = 0x7f0704cc;
		public static final int y492 = 0x7f0704cd;
		public static final int y493 = 0x7f0704ce;
		public static final int y494 = 0x7f0704cf;
		public static final int y495 = 0x7f0704d0;
		public static final int y496 = 0x7f0704d1;
		public static final int y497 = 0x7f0704d2;
		public static final int y498 = 0x7f0704d3;
		public static final int y499 = 0x7f0704d4;
		public static final int y500 = 0x7f0704d5;
		public static final int y501 = 0x7f0704d6;
		public static final int y502 = 0x7f0704d7;
		public static final int y503 = 0x7f0704d8;
		public static final int y504 = 0x7f0704d9;
		public static final int y505 = 0x7f0704da;
		public static final int y506 = 0x7f0704db;
		public static final int y507 = 0x7f0704dc;
		public static final int y508 = 0x7f0704dd;
		public static final int y509 = 0x7f0704de;
		public static final int y510 = 0x7f0704df;
		public static final int y511 = 0x7f0704e0;
		public static final int y512 = 0x7f0704e1;
		public static final int y513 = 0x7f0704e2;
		public static final int y514 = 0x7f0704e3;
		public static final int y515 = 0x7f0704e4;
		public static final int y516 = 0x7f0704e5;
		public static final int y517 = 0x7f0704e6;
		public static final int y518 = 0x7f0704e7;
		public static final int y519 = 0x7f0704e8;
		public static final int y520 = 0x7f0704e9;
		public static final int y521 = 0x7f0704ea;
		public static final int y522 = 0x7f0704eb;
		public static final int y523 = 0x7f0704ec;
		public static final int y524 = 0x7f0704ed;
		public static final int y525 = 0x7f0704ee;
		public static final int y526 = 0x7f0704ef;
		public static final int y527 = 0x7f0704f0;
		public static final int y528 = 0x7f0704f1;
		public static final int y529 = 0x7f0704f2;
		public static final int y530 = 0x7f0704f3;
		public static final int y531 = 0x7f0704f4;
		public static final int y532 = 0x7f0704f5;
		public static final int y533 = 0x7f0704f6;
		public static final int y534 = 0x7f0704f7;
		public static final int y535 = 0x7f0704f8;
		public static final int y536 = 0x7f0704f9;
		public static final int y537 = 0x7f0704fa;
		public static final int y538 = 0x7f0704fb;
		public static final int y539 = 0x7f0704fc;
		public static final int y540 = 0x7f0704fd;
		public static final int y541 = 0x7f0704fe;
		public static final int y542 = 0x7f0704ff;
		public static final int y543 = 0x7f070500;
		public static final int y544 = 0x7f070501;
		public static final int y545 = 0x7f070502;
		public static final int y546 = 0x7f070503;
		public static final int y547 = 0x7f070504;
		public static final int y548 = 0x7f070505;
		public static final int y549 = 0x7f070506;
		public static final int y550 = 0x7f070507;
		public static final int y551 = 0x7f070508;
		public static final int y552 = 0x7f070509;
		public static final int y553 = 0x7f07050a;
		public static final int y554 = 0x7f07050b;
		public static final int y555 = 0x7f07050c;
		public static final int y556 = 0x7f07050d;
		public static final int y557 = 0x7f07050e;
		public static final int y558 = 0x7f07050f;
		public static final int y559 = 0x7f070510;
		public static final int y560 = 0x7f070511;
		public static final int y561 = 0x7f070512;
		public static final int y562 = 0x7f070513;
		public static final int y563 = 0x7f070514;
		public static final int y564 = 0x7f070515;
		public static final int y565 = 0x7f070516;
		public static final int y566 = 0x7f070517;
		public static final int y567 = 0x7f070518;
		public static final int y568 = 0x7f070519;
		public static final int y569 = 0x7f07051a;
		public static final int y570 = 0x7f07051b;
		public static final int y571 = 0x7f07051c;
		public static final int y572 = 0x7f07051d;
		public static final int y573 = 0x7f07051e;
		public static final int y574 = 0x7f07051f;
		public static final int y575 = 0x7f070520;
		public static final int y576 = 0x7f070521;
		public static final int y577 = 0x7f070522;
		public static final int y578 = 0x7f070523;
		public static final int y579 = 0x7f070524;
		public static final int y580 = 0x7f070525;
		public static final int y581 = 0x7f070526;
		public static final int y582 = 0x7f070527;
		public static final int y583 = 0x7f070528;
		public static final int y584 = 0x7f070529;
		public static final int y585 = 0x7f07052a;
		public static final int y586 = 0x7f07052b;
		public static final int y587 = 0x7f07052c;
		public static final int y588 = 0x7f07052d;
		public static final int y589 = 0x7f07052e;
		public static final int y590 = 0x7f07052f;
		public static final int y591 = 0x7f070530;
		public static final int y592 = 0x7f070531;
		public static final int y593 = 0x7f070532;
		public static final int y594 = 0x7f070533;
		public static final int y595 = 0x7f070534;
		public static final int y596 = 0x7f070535;
		public static final int y597 = 0x7f070536;
		public static final int y598 = 0x7f070537;
		public static final int y599 = 0x7f070538;
		public static final int y600 = 0x7f070539;
		public static final int y601 = 0x7f07053a;
		public static final int y602 = 0x7f07053b;
		public static final int y603 = 0x7f07053c;
		public static final int y604 = 0x7f07053d;
		public static final int y605 = 0x7f07053e;
		public static final int y606 = 0x7f07053f;
		public static final int y607 = 0x7f070540;
		public static final int y608 = 0x7f070541;
		public static final int y609 = 0x7f070542;
		public static final int y610 = 0x7f070543;
		public static final int y611 = 0x7f070544;
		public static final int y612 = 0x7f070545;
		public static final int y613 = 0x7f070546;
		public static final int y614 = 0x7f070547;
		public static final int y615 = 0x7f070548;
		public static final int y616 = 0x7f070549;
		public static final int y617 = 0x7f07054a;
		public static final int y618 = 0x7f07054b;
		public static final int y619 = 0x7f07054c;
		public static final int y620 = 0x7f07054d;
		public static final int y621 = 0x7f07054e;
		public static final int y622 = 0x7f07054f;
		public static final int y623 = 0x7f070550;
		public static final int y624 = 0x7f070551;
		public static final int y625 = 0x7f070552;
		public static final int y626 = 0x7f070553;
		public static final int y627 = 0x7f070554;
		public static final int y628 = 0x7f070555;
		public static final int y629 = 0x7f070556;
		public static final int y630 = 0x7f070557;
		public static final int y631 = 0x7f070558;
		public static final int y632 = 0x7f070559;
		public static final int y633 = 0x7f07055a;
		public static final int y634 = 0x7f07055b;
		public static final int y635 = 0x7f07055c;
		public static final int y636 = 0x7f07055d;
		public static final int y637 = 0x7f07055e;
		public static final int y638 = 0x7f07055f;
		public static final int y639 = 0x7f070560;
		public static final int y640 = 0x7f070561;
		public static final int y641 = 0x7f070562;
		public static final int y642 = 0x7f070563;
		public static final int y643 = 0x7f070564;
		public static final int y644 = 0x7f070565;
		public static final int y645 = 0x7f070566;
		public static final int y646 = 0x7f070567;
		public static final int y647 = 0x7f070568;
		public static final int y648 = 0x7f070569;
		public static final int y649 = 0x7f07056a;
		public static final int y650 = 0x7f07056b;
		public static final int y651 = 0x7f07056c;
		public static final int y652 = 0x7f07056d;
		public static final int y653 = 0x7f07056e;
		public static final int y654 = 0x7f07056f;
		public static final int y655 = 0x7f070570;
		public static final int y656 = 0x7f070571;
		public static final int y657 = 0x7f070572;
		public static final int y658 = 0x7f070573;
		public static final int y659 = 0x7f070574;
		public static final int y660 = 0x7f070575;
		public static final int y661 = 0x7f070576;
		public static final int y662 = 0x7f070577;
		public static final int y663 = 0x7f070578;
		public static final int y664 = 0x7f070579;
		public static final int y665 = 0x7f07057a;
		public static final int y666 = 0x7f07057b;
		public static final int y667 = 0x7f07057c;
		public static final int y668 = 0x7f07057d;
		public static final int y669 = 0x7f07057e;
		public static final int y670 = 0x7f07057f;
		public static final int y671 = 0x7f070580;
		public static final int y672 = 0x7f070581;
		public static final int y673 = 0x7f070582;
		public static final int y674 = 0x7f070583;
		public static final int y675 = 0x7f070584;
		public static final int y676 = 0x7f070585;
		public static final int y677 = 0x7f070586;
		public static final int y678 = 0x7f070587;
		public static final int y679 = 0x7f070588;
		public static final int y680 = 0x7f070589;
		public static final int y681 = 0x7f07058a;
		public static final int y682 = 0x7f07058b;
		public static final int y683 = 0x7f07058c;
		public static final int y684 = 0x7f07058d;
		public static final int y685 = 0x7f07058e;
		public static final int y686 = 0x7f07058f;
		public static final int y687 = 0x7f070590;
		public static final int y688 = 0x7f070591;
		public static final int y689 = 0x7f070592;
		public static final int y690 = 0x7f070593;
		public static final int y691 = 0x7f070594;
		public static final int y692 = 0x7f070595;
		public static final int y693 = 0x7f070596;
		public static final int y694 = 0x7f070597;
		public static final int y695 = 0x7f070598;
		public static final int y696 = 0x7f070599;
		public static final int y697 = 0x7f07059a;
		public static final int y698 = 0x7f07059b;
		public static final int y699 = 0x7f07059c;
		public static final int y700 = 0x7f07059d;
		public static final int y701 = 0x7f07059e;
		public static final int y702 = 0x7f07059f;
		public static final int y703 = 0x7f0705a0;
		public static final int y704 = 0x7f0705a1;
		public static final int y705 = 0x7f0705a2;
		public static final int y706 = 0x7f0705a3;
		public static final int y707 = 0x7f0705a4;
		public static final int y708 = 0x7f0705a5;
		public static final int y709 = 0x7f0705a6;
		public static final int y710 = 0x7f0705a7;
		public static final int y711 = 0x7f0705a8;
		public static final int y712 = 0x7f0705a9;
		public static final int y713 = 0x7f0705aa;
		public static final int y714 = 0x7f0705ab;
		public static final int y715 = 0x7f0705ac;
		public static final int y716 = 0x7f0705ad;
		public static final int y717 = 0x7f0705ae;
		public static final int y718 = 0x7f0705af;
		public static final int y719 = 0x7f0705b0;
		public static final int y720 = 0x7f0705b1;
		public static final int y721 = 0x7f0705b2;
		public static final int y722 = 0x7f0705b3;
		public static final int y723 = 0x7f0705b4;
		public static final int y724 = 0x7f0705b5;
		public static final int y725 = 0x7f0705b6;
		public static final int y726 = 0x7f0705b7;
		public static final int y727 = 0x7f0705b8;
		public static final int y728 = 0x7f0705b9;
		public static final int y729 = 0x7f0705ba;
		public static final int y730 = 0x7f0705bb;
		public static final int y731 = 0x7f0705bc;
		public static final int y732 = 0x7f0705bd;
		public static final int y733 = 0x7f0705be;
		public static final int y734 = 0x7f0705bf;
		public static final int y735 = 0x7f0705c0;
		public static final int y736 = 0x7f0705c1;
		public static final int y737 = 0x7f0705c2;
		public static final int y738 = 0x7f0705c3;
		public static final int y739 = 0x7f0705c4;
		public static final int y740 = 0x7f0705c5;
		public static final int y741 = 0x7f0705c6;
		public static final int y742 = 0x7f0705c7;
		public static final int y743 = 0x7f0705c8;
		public static final int y744 = 0x7f0705c9;
		public static final int y745 = 0x7f0705ca;
		public static final int y746 = 0x7f0705cb;
		public static final int y747 = 0x7f0705cc;
		public static final int y748 = 0x7f0705cd;
		public static final int y749 = 0x7f0705ce;
		public static final int y750 = 0x7f0705cf;
		public static final int y751 = 0x7f0705d0;
		public static final int y752 = 0x7f0705d1;
		public static final int y753 = 0x7f0705d2;
		public static final int y754 = 0x7f0705d3;
		public static final int y755 = 0x7f0705d4;
		public static final int y756 = 0x7f0705d5;
		public static final int y757 = 0x7f0705d6;
		public static final int y758 = 0x7f0705d7;
		public static final int y759 = 0x7f0705d8;
		public static final int y760 = 0x7f0705d9;
		public static final int y761 = 0x7f0705da;
		public static final int y762 = 0x7f0705db;
		public static final int y763 = 0x7f0705dc;
		public static final int y764 = 0x7f0705dd;
		public static final int y765 = 0x7f0705de;
		public static final int y766 = 0x7f0705df;
		public static final int y767 = 0x7f0705e0;
		public static final int y768 = 0x7f0705e1;
		public static final int y769 = 0x7f0705e2;
		public static final int y770 = 0x7f0705e3;
		public static final int y771 = 0x7f0705e4;
		public static final int y772 = 0x7f0705e5;
		public static final int y773 = 0x7f0705e6;
		public static final int y774 = 0x7f0705e7;
		public static final int y775 = 0x7f0705e8;
		public static final int y776 = 0x7f0705e9;
		public static final int y777 = 0x7f0705ea;
		public static final int y778 = 0x7f0705eb;
		public static final int y779 = 0x7f0705ec;
		public static final int y780 = 0x7f0705ed;
		public static final int y781 = 0x7f0705ee;
		public static final int y782 = 0x7f0705ef;
		public static final int y783 = 0x7f0705f0;
		public static final int y784 = 0x7f0705f1;
		public static final int y785 = 0x7f0705f2;
		public static final int y786 = 0x7f0705f3;
		public static final int y787 = 0x7f0705f4;
		public static final int y788 = 0x7f0705f5;
		public static final int y789 = 0x7f0705f6;
		public static final int y790 = 0x7f0705f7;
		public static final int y791 = 0x7f0705f8;
		public static final int y792 = 0x7f0705f9;
		public static final int y793 = 0x7f0705fa;
		public static final int y794 = 0x7f0705fb;
		public static final int y795 = 0x7f0705fc;
		public static final int y796 = 0x7f0705fd;
		public static final int y797 = 0x7f0705fe;
		public static final int y798 = 0x7f0705ff;
		public static final int y799 = 0x7f070600;
		public static final int y800 = 0x7f070601;
		public static final int y801 = 0x7f070602;
		public static final int y802 = 0x7f070603;
		public static final int y803 = 0x7f070604;
		public static final int y804 = 0x7f070605;
		public static final int y805 = 0x7f070606;
		public static final int y806 = 0x7f070607;
		public static final int y807 = 0x7f070608;
		public static final int y808 = 0x7f070609;
		public static final int y809 = 0x7f07060a;
		public static final int y810 = 0x7f07060b;
		public static final int y811 = 0x7f07060c;
		public static final int y812 = 0x7f07060d;
		public static final int y813 = 0x7f07060e;
		public static final int y814 = 0x7f07060f;
		public static final int y815 = 0x7f070610;
		public static final int y816 = 0x7f070611;
		public static final int y817 = 0x7f070612;
		public static final int y818 = 0x7f070613;
		public static final int y819 = 0x7f070614;
		public static final int y820 = 0x7f070615;
		public static final int y821 = 0x7f070616;
		public static final int y822 = 0x7f070617;
		public static final int y823 = 0x7f070618;
		public static final int y824 = 0x7f070619;
		public static final int y825 = 0x7f07061a;
		public static final int y826 = 0x7f07061b;
		public static final int y827 = 0x7f07061c;
		public static final int y828 = 0x7f07061d;
		public static final int y829 = 0x7f07061e;
		public static final int y830 = 0x7f07061f;
		public static final int y831 = 0x7f070620;
		public static final int y832 = 0x7f070621;
		public static final int y833 = 0x7f070622;
		public static final int y834 = 0x7f070623;
		public static final int y835 = 0x7f070624;
		public static final int y836 = 0x7f070625;
		public static final int y837 = 0x7f070626;
		public static final int y838 = 0x7f070627;
		public static final int y839 = 0x7f070628;
		public static final int y840 = 0x7f070629;
		public static final int y841 = 0x7f07062a;
		public static final int y842 = 0x7f07062b;
		public static final int y843 = 0x7f07062c;
		public static final int y844 = 0x7f07062d;
		public static final int y845 = 0x7f07062e;
		public static final int y846 = 0x7f07062f;
		public static final int y847 = 0x7f070630;
		public static final int y848 = 0x7f070631;
		public static final int y849 = 0x7f070632;
		public static final int y850 = 0x7f070633;
		public static final int y851 = 0x7f070634;
		public static final int y852 = 0x7f070635;
		public static final int y853 = 0x7f070636;
		public static final int y854 = 0x7f070637;
		public static final int y855 = 0x7f070638;
		public static final int y856 = 0x7f070639;
		public static final int y857 = 0x7f07063a;
		public static final int y858 = 0x7f07063b;
		public static final int y859 = 0x7f07063c;
		public static final int y860 = 0x7f07063d;
		public static final int y861 = 0x7f07063e;
		public static final int y862 = 0x7f07063f;
		public static final int y863 = 0x7f070640;
		public static final int y864 = 0x7f070641;
		public static final int y865 = 0x7f070642;
		public static final int y866 = 0x7f070643;
		public static final int y867 = 0x7f070644;
		public static final int y868 = 0x7f070645;
		public static final int y869 = 0x7f070646;
		public static final int y870 = 0x7f070647;
		public static final int y871 = 0x7f070648;
		public static final int y872 = 0x7f070649;
		public static final int y873 = 0x7f07064a;
		public static final int y874 = 0x7f07064b;
		public static final int y875 = 0x7f07064c;
		public static final int y876 = 0x7f07064d;
		public static final int y877 = 0x7f07064e;
		public static final int y878 = 0x7f07064f;
		public static final int y879 = 0x7f070650;
		public static final int y880 = 0x7f070651;
		public static final int y881 = 0x7f070652;
		public static final int y882 = 0x7f070653;
		public static final int y883 = 0x7f070654;
		public static final int y884 = 0x7f070655;
		public static final int y885 = 0x7f070656;
		public static final int y886 = 0x7f070657;
		public static final int y887 = 0x7f070658;
		public static final int y888 = 0x7f070659;
		public static final int y889 = 0x7f07065a;
		public static final int y890 = 0x7f07065b;
		public static final int y891 = 0x7f07065c;
		public static final int y892 = 0x7f07065d;
		public static final int y893 = 0x7f07065e;
		public static final int y894 = 0x7f07065f;
		public static final int y895 = 0x7f070660;
		public static final int y896 = 0x7f070661;
		public static final int y897 = 0x7f070662;
		public static final int y898 = 0x7f070663;
		public static final int y899 = 0x7f070664;
		public static final int y900 = 0x7f070665;
		public static final int y901 = 0x7f070666;
		public static final int y902 = 0x7f070667;
		public static final int y903 = 0x7f070668;
		public static final int y904 = 0x7f070669;
		public static final int y905 = 0x7f07066a;
		public static final int y906 = 0x7f07066b;
		public static final int y907 = 0x7f07066c;
		public static final int y908 = 0x7f07066d;
		public static final int y909 = 0x7f07066e;
		public static final int y910 = 0x7f07066f;
		public static final int y911 = 0x7f070670;
		public static final int y912 = 0x7f070671;
		public static final int y913 = 0x7f070672;
		public static final int y914 = 0x7f070673;
		public static final int y915 = 0x7f070674;
		public static final int y916 = 0x7f070675;
		public static final int y917 = 0x7f070676;
		public static final int y918 = 0x7f070677;
		public static final int y919 = 0x7f070678;
		public static final int y920 = 0x7f070679;
		public static final int y921 = 0x7f07067a;
		public static final int y922 = 0x7f07067b;
		public static final int y923 = 0x7f07067c;
		public static final int y924 = 0x7f07067d;
		public static final int y925 = 0x7f07067e;
		public static final int y926 = 0x7f07067f;
		public static final int y927 = 0x7f070680;
		public static final int y928 = 0x7f070681;
		public static final int y929 = 0x7f070682;
		public static final int y930 = 0x7f070683;
		public static final int y931 = 0x7f070684;
		public static final int y932 = 0x7f070685;
		public static final int y933 = 0x7f070686;
		public static final int y934 = 0x7f070687;
		public static final int y935 = 0x7f070688;
		public static final int y936 = 0x7f070689;
		public static final int y937 = 0x7f07068a;
		public static final int y938 = 0x7f07068b;
		public static final int y939 = 0x7f07068c;
		public static final int y940 = 0x7f07068d;
		public static final int y941 = 0x7f07068e;
		public static final int y942 = 0x7f07068f;
		public static final int y943 = 0x7f070690;
		public static final int y944 = 0x7f070691;
		public static final int y945 = 0x7f070692;
		public static final int y946 = 0x7f070693;
		public static final int y947 = 0x7f070694;
		public static final int y948 = 0x7f070695;
		public static final int y949 = 0x7f070696;
		public static final int y950 = 0x7f070697;
		public static final int y951 = 0x7f070698;
		public static final int y952 = 0x7f070699;
		public static final int y953 = 0x7f07069a;
		public static final int y954 = 0x7f07069b;
		public static final int y955 = 0x7f07069c;
		public static final int y956 = 0x7f07069d;
		public static final int y957 = 0x7f07069e;
		public static final int y958 = 0x7f07069f;
		public static final int y959 = 0x7f0706a0;
		public static final int y960 = 0x7f0706a1;
		public static final int y961 = 0x7f0706a2;
		public static final int y962 = 0x7f0706a3;
		public static final int y963 = 0x7f0706a4;
		public static final int y964 = 0x7f0706a5;
		public static final int y965 = 0x7f0706a6;
		public static final int y966 = 0x7f0706a7;
		public static final int y967 = 0x7f0706a8;
		public static final int y968 = 0x7f0706a9;
		public static final int y969 = 0x7f0706aa;
		public static final int y970 = 0x7f0706ab;
		public static final int y971 = 0x7f0706ac;
		public static final int y972 = 0x7f0706ad;
		public static final int y973 = 0x7f0706ae;
		public static final int y974 = 0x7f0706af;
		public static final int y975 = 0x7f0706b0;
		public static final int y976 = 0x7f0706b1;
		public static final int y977 = 0x7f0706b2;
		public static final int y978 = 0x7f0706b3;
		public static final int y979 = 0x7f0706b4;
		public static final int y980 = 0x7f0706b5;
		public static final int y981 = 0x7f0706b6;
		public static final int y982 = 0x7f0706b7;
		public static final int y983 = 0x7f0706b8;
		public static final int y984 = 0x7f0706b9;
		public static final int y985 = 0x7f0706ba;
		public static final int y986 = 0x7f0706bb;
		public static final int y987 = 0x7f0706bc;
		public static final int y988 = 0x7f0706bd;
		public static final int y989 = 0x7f0706be;
		public static final int y990 = 0x7f0706bf;
		public static final int y991 = 0x7f0706c0;
		public static final int y992 = 0x7f0706c1;
		public static final int y993 = 0x7f0706c2;
		public static final int y994 = 0x7f0706c3;
		public static final int y995 = 0x7f0706c4;
		public static final int y996 = 0x7f0706c5;
		public static final int y997 = 0x7f0706c6;
		public static final int y998 = 0x7f0706c7;
		public static final int y999 = 0x7f0706c8;
		public static final int y1000 = 0x7f0706c9;
		public static final int y1001 = 0x7f0706ca;
		public static final int y1002 = 0x7f0706cb;
		public static final int y1003 = 0x7f0706cc;
		public static final int y1004 = 0x7f0706cd;
		public static final int y1005 = 0x7f0706ce;
		public static final int y1006 = 0x7f0706cf;
		public static final int y1007 = 0x7f0706d0;
		public static final int y1008 = 0x7f0706d1;
		public static final int y1009 = 0x7f0706d2;
		public static final int y1010 = 0x7f0706d3;
		public static final int y1011 = 0x7f0706d4;
		public static final int y1012 = 0x7f0706d5;
		public static final int y1013 = 0x7f0706d6;
		public static final int y1014 = 0x7f0706d7;
		public static final int y1015 = 0x7f0706d8;
		public static final int y1016 = 0x7f0706d9;
		public static final int y1017 = 0x7f0706da;
		public static final int y1018 = 0x7f0706db;
		public static final int y1019 = 0x7f0706dc;
		public static final int y1020 = 0x7f0706dd;
		public static final int y1021 = 0x7f0706de;
		public static final int y1022 = 0x7f0706df;
		public static final int y1023 = 0x7f0706e0;
		public static final int y1024 = 0x7f0706e1;
		public static final int y1025 = 0x7f0706e2;
		public static final int y1026 = 0x7f0706e3;
		public static final int y1027 = 0x7f0706e4;
		public static final int y1028 = 0x7f0706e5;
		public static final int y1029 = 0x7f0706e6;
		public static final int y1030 = 0x7f0706e7;
		public static final int y1031 = 0x7f0706e8;
		public static final int y1032 = 0x7f0706e9;
		public static final int y1033 = 0x7f0706ea;
		public static final int y1034 = 0x7f0706eb;
		public static final int y1035 = 0x7f0706ec;
		public static final int y1036 = 0x7f0706ed;
		public static final int y1037 = 0x7f0706ee;
		public static final int y1038 = 0x7f0706ef;
		public static final int y1039 = 0x7f0706f0;
		public static final int y1040 = 0x7f0706f1;
		public static final int y1041 = 0x7f0706f2;
		public static final int y1042 = 0x7f0706f3;
		public static final int y1043 = 0x7f0706f4;
		public static final int y1044 = 0x7f0706f5;
		public static final int y1045 = 0x7f0706f6;
		public static final int y1046 = 0x7f0706f7;
		public static final int y1047 = 0x7f0706f8;
		public static final int y1048 = 0x7f0706f9;
		public static final int y1049 = 0x7f0706fa;
		public static final int y1050 = 0x7f0706fb;
		public static final int y1051 = 0x7f0706fc;
		public static final int y1052 = 0x7f0706fd;
		public static final int y1053 = 0x7f0706fe;
		public static final int y1054 = 0x7f0706ff;
		public static final int y1055 = 0x7f070700;
		public static final int y1056 = 0x7f070701;
		public static final int y1057 = 0x7f070702;
		public static final int y1058 = 0x7f070703;
		public static final int y1059 = 0x7f070704;
		public static final int y1060 = 0x7f070705;
		public static final int y1061 = 0x7f070706;
		public static final int y1062 = 0x7f070707;
		public static final int y1063 = 0x7f070708;
		public static final int y1064 = 0x7f070709;
		public static final int y1065 = 0x7f07070a;
		public static final int y1066 = 0x7f07070b;
		public static final int y1067 = 0x7f07070c;
		public static final int y1068 = 0x7f07070d;
		public static final int y1069 = 0x7f07070e;
		public static final int y1070 = 0x7f07070f;
		public static final int y1071 = 0x7f070710;
		public static final int y1072 = 0x7f070711;
		public static final int y1073 = 0x7f070712;
		public static final int y1074 = 0x7f070713;
		public static final int y1075 = 0x7f070714;
		public static final int y1076 = 0x7f070715;
		public static final int y1077 = 0x7f070716;
		public static final int y1078 = 0x7f070717;
		public static final int y1079 = 0x7f070718;
		public static final int y1080 = 0x7f070719;
		public static final int y1081 = 0x7f07071a;
		public static final int y1082 = 0x7f07071b;
		public static final int y1083 = 0x7f07071c;
		public static final int y1084 = 0x7f07071d;
		public static final int y1085 = 0x7f07071e;
		public static final int y1086 = 0x7f07071f;
		public static final int y1087 = 0x7f070720;
		public static final int y1088 = 0x7f070721;
		public static final int y1089 = 0x7f070722;
		public static final int y1090 = 0x7f070723;
		public static final int y1091 = 0x7f070724;
		public static final int y1092 = 0x7f070725;
		public static final int y1093 = 0x7f070726;
		public static final int y1094 = 0x7f070727;
		public static final int y1095 = 0x7f070728;
		public static final int y1096 = 0x7f070729;
		public static final int y1097 = 0x7f07072a;
		public static final int y1098 = 0x7f07072b;
		public static final int y1099 = 0x7f07072c;
		public static final int y1100 = 0x7f07072d;
		public static final int y1101 = 0x7f07072e;
		public static final int y1102 = 0x7f07072f;
		public static final int y1103 = 0x7f070730;
		public static final int y1104 = 0x7f070731;
		public static final int y1105 = 0x7f070732;
		public static final int y1106 = 0x7f070733;
		public static final int y1107 = 0x7f070734;
		public static final int y1108 = 0x7f070735;
		public static final int y1109 = 0x7f070736;
		public static final int y1110 = 0x7f070737;
		public static final int y1111 = 0x7f070738;
		public static final int y1112 = 0x7f070739;
		public static final int y1113 = 0x7f07073a;
		public static final int y1114 = 0x7f07073b;
		public static final int y1115 = 0x7f07073c;
		public static final int y1116 = 0x7f07073d;
		public static final int y1117 = 0x7f07073e;
		public static final int y1118 = 0x7f07073f;
		public static final int y1119 = 0x7f070740;
		public static final int y1120 = 0x7f070741;
		public static final int y1121 = 0x7f070742;
		public static final int y1122 = 0x7f070743;
		public static final int y1123 = 0x7f070744;
		public static final int y1124 = 0x7f070745;
		public static final int y1125 = 0x7f070746;
		public static final int y1126 = 0x7f070747;
		public static final int y1127 = 0x7f070748;
		public static final int y1128 = 0x7f070749;
		public static final int y1129 = 0x7f07074a;
		public static final int y1130 = 0x7f07074b;
		public static final int y1131 = 0x7f07074c;
		public static final int y1132 = 0x7f07074d;
		public static final int y1133 = 0x7f07074e;
		public static final int y1134 = 0x7f07074f;
		public static final int y1135 = 0x7f070750;
		public static final int y1136 = 0x7f070751;
		public static final int y1137 = 0x7f070752;
		public static final int y1138 = 0x7f070753;
		public static final int y1139 = 0x7f070754;
		public static final int y1140 = 0x7f070755;
		public static final int y1141 = 0x7f070756;
		public static final int y1142 = 0x7f070757;
		public static final int y1143 = 0x7f070758;
		public static final int y1144 = 0x7f070759;
		public static final int y1145 = 0x7f07075a;
		public static final int y1146 = 0x7f07075b;
		public static final int y1147 = 0x7f07075c;
		public static final int y1148 = 0x7f07075d;
		public static final int y1149 = 0x7f07075e;
		public static final int y1150 = 0x7f07075f;
		public static final int y1151 = 0x7f070760;
		public static final int y1152 = 0x7f070761;
		public static final int y1153 = 0x7f070762;
		public static final int y1154 = 0x7f070763;
		public static final int y1155 = 0x7f070764;
		public static final int y1156 = 0x7f070765;
		public static final int y1157 = 0x7f070766;
		public static final int y1158 = 0x7f070767;
		public static final int y1159 = 0x7f070768;
		public static final int y1160 = 0x7f070769;
		public static final int y1161 = 0x7f07076a;
		public static final int y1162 = 0x7f07076b;
		public static final int y1163 = 0x7f07076c;
		public static final int y1164 = 0x7f07076d;
		public static final int y1165 = 0x7f07076e;
		public static final int y1166 = 0x7f07076f;
		public static final int y1167 = 0x7f070770;
		public static final int y1168 = 0x7f070771;
		public static final int y1169 = 0x7f070772;
		public static final int y1170 = 0x7f070773;
		public static final int y1171 = 0x7f070774;
		public static final int y1172 = 0x7f070775;
		public static final int y1173 = 0x7f070776;
		public static final int y1174 = 0x7f070777;
		public static final int y1175 = 0x7f070778;
		public static final int y1176 = 0x7f070779;
		public static final int y1177 = 0x7f07077a;
		public static final int y1178 = 0x7f07077b;
		public static final int y1179 = 0x7f07077c;
		public static final int y1180 = 0x7f07077d;
		public static final int y1181 = 0x7f07077e;
		public static final int y1182 = 0x7f07077f;
		public static final int y1183 = 0x7f070780;
		public static final int y1184 = 0x7f070781;
		public static final int y1185 = 0x7f070782;
		public static final int y1186 = 0x7f070783;
		public static final int y1187 = 0x7f070784;
		public static final int y1188 = 0x7f070785;
		public static final int y1189 = 0x7f070786;
		public static final int y1190 = 0x7f070787;
		public static final int y1191 = 0x7f070788;
		public static final int y1192 = 0x7f070789;
		public static final int y1193 = 0x7f07078a;
		public static final int y1194 = 0x7f07078b;
		public static final int y1195 = 0x7f07078c;
		public static final int y1196 = 0x7f07078d;
		public static final int y1197 = 0x7f07078e;
		public static final int y1198 = 0x7f07078f;
		public static final int y1199 = 0x7f070790;
		public static final int y1200 = 0x7f070791;
		public static final int y1201 = 0x7f070792;
		public static final int y1202 = 0x7f070793;
		public static final int y1203 = 0x7f070794;
		public static final int y1204 = 0x7f070795;
		public static final int y1205 = 0x7f070796;
		public static final int y1206 = 0x7f070797;
		public static final int y1207 = 0x7f070798;
		public static final int y1208 = 0x7f070799;
		public static final int y1209 = 0x7f07079a;
		public static final int y1210 = 0x7f07079b;
		public static final int y1211 = 0x7f07079c;
		public static final int y1212 = 0x7f07079d;
		public static final int y1213 = 0x7f07079e;
		public static final int y1214 = 0x7f07079f;
		public static final int y1215 = 0x7f0707a0;
		public static final int y1216 = 0x7f0707a1;
		public static final int y1217 = 0x7f0707a2;
		public static final int y1218 = 0x7f0707a3;
		public static final int y1219 = 0x7f0707a4;
		public static final int y1220 = 0x7f0707a5;
		public static final int y1221 = 0x7f0707a6;
		public static final int y1222 = 0x7f0707a7;
		public static final int y1223 = 0x7f0707a8;
		public static final int y1224 = 0x7f0707a9;
		public static final int y1225 = 0x7f0707aa;
		public static final int y1226 = 0x7f0707ab;
		public static final int y1227 = 0x7f0707ac;
		public static final int y1228 = 0x7f0707ad;
		public static final int y1229 = 0x7f0707ae;
		public static final int y1230 = 0x7f0707af;
		public static final int y1231 = 0x7f0707b0;
		public static final int y1232 = 0x7f0707b1;
		public static final int y1233 = 0x7f0707b2;
		public static final int y1234 = 0x7f0707b3;
		public static final int y1235 = 0x7f0707b4;
		public static final int y1236 = 0x7f0707b5;
		public static final int y1237 = 0x7f0707b6;
		public static final int y1238 = 0x7f0707b7;
		public static final int y1239 = 0x7f0707b8;
		public static final int y1240 = 0x7f0707b9;
		public static final int y1241 = 0x7f0707ba;
		public static final int y1242 = 0x7f0707bb;
		public static final int y1243 = 0x7f0707bc;
		public static final int y1244 = 0x7f0707bd;
		public static final int y1245 = 0x7f0707be;
		public static final int y1246 = 0x7f0707bf;
		public static final int y1247 = 0x7f0707c0;
		public static final int y1248 = 0x7f0707c1;
		public static final int y1249 = 0x7f0707c2;
		public static final int y1250 = 0x7f0707c3;
		public static final int y1251 = 0x7f0707c4;
		public static final int y1252 = 0x7f0707c5;
		public static final int y1253 = 0x7f0707c6;
		public static final int y1254 = 0x7f0707c7;
		public static final int y1255 = 0x7f0707c8;
		public static final int y1256 = 0x7f0707c9;
		public static final int y1257 = 0x7f0707ca;
		public static final int y1258 = 0x7f0707cb;
		public static final int y1259 = 0x7f0707cc;
		public static final int y1260 = 0x7f0707cd;
		public static final int y1261 = 0x7f0707ce;
		public static final int y1262 = 0x7f0707cf;
		public static final int y1263 = 0x7f0707d0;
		public static final int y1264 = 0x7f0707d1;
		public static final int y1265 = 0x7f0707d2;
		public static final int y1266 = 0x7f0707d3;
		public static final int y1267 = 0x7f0707d4;
		public static final int y1268 = 0x7f0707d5;
		public static final int y1269 = 0x7f0707d6;
		public static final int y1270 = 0x7f0707d7;
		public static final int y1271 = 0x7f0707d8;
		public static final int y1272 = 0x7f0707d9;
		public static final int y1273 = 0x7f0707da;
		public static final int y1274 = 0x7f0707db;
		public static final int y1275 = 0x7f0707dc;
		public static final int y1276 = 0x7f0707dd;
		public static final int y1277 = 0x7f0707de;
		public static final int y1278 = 0x7f0707df;
		public static final int y1279 = 0x7f0707e0;
		public static final int y1280 = 0x7f0707e1;
	}

	public static final class drawable {
		public static final int base_horizontal_line = 0x7f020000;
		public static final int bg_classify_left_checked = 0x7f020001;
		public static final int bg_edit_checked = 0x7f020002;
		public static final int bg_edit_home_title = 0x7f020003;
		public static final int bg_edit_home_title_write = 0x7f020004;
		public static final int bg_text_grid = 0x7f020005;
		public static final int button_green = 0x7f020006;
		public static final int button_red = 0x7f020007;
		public static final int consult_iv_default = 0x7f020008;
		public static final int default_indicator_arrow = 0x7f020009;
		public static final int default_indicator_rotate = 0x7f02000a;
		public static final int dir_choose = 0x7f02000b;
		public static final int dr2 = 0x7f02000c;
		public static final int edit_gray = 0x7f02000d;
		public static final int home_img_01 = 0x7f02000e;
		public static final int home_img_02 = 0x7f02000f;
		public static final int home_img_03 = 0x7f020010;
		public static final int home_img_04 = 0x7f020011;
		public static final int home_img_05 = 0x7f020012;
		public static final int home_img_06 = 0x7f020013;
		public static final int home_img_07 = 0x7f020014;
		public static final int home_img_08 = 0x7f020015;
		public static final int home_img_09 = 0x7f020016;
		public static final int ic_launcher = 0x7f020017;
		public static final int icon_1 = 0x7f020018;
		public static final int icon_aa = 0x7f020019;
		public static final int icon_add_img = 0x7f02001a;
		public static final int icon_all_collections = 0x7f02001b;
		public static final int icon_all_collections_no = 0x7f02001c;
		public static final int icon_all_collections_yes = 0x7f02001d;
		public static final int icon_answer = 0x7f02001e;
		public static final int icon_arrow_right = 0x7f02001f;
		public static final int icon_ask = 0x7f020020;
		public static final int icon_back = 0x7f020021;
		public static final int icon_back_userinfo = 0x7f020022;
		public static final int icon_boundary = 0x7f020023;
		public static final int icon_brightness = 0x7f020024;
		public static final int icon_cancel = 0x7f020025;
		public static final int icon_check_data = 0x7f020026;
		public static final int icon_checkbox = 0x7f020027;
		public static final int icon_checkbox_yes = 0x7f020028;
		public static final int icon_classification_no = 0x7f020029;
		public static final int icon_classification_yes = 0x7f02002a;
		public static final int icon_close = 0x7f02002b;
		public static final int icon_collect = 0x7f02002c;
		public static final int icon_collect_bottom = 0x7f02002d;
		public static final int icon_collect_bottom_no = 0x7f02002e;
		public static final int icon_collect_bottom_yes = 0x7f02002f;
		public static final int icon_collect_over = 0x7f020030;
		public static final int icon_collections_no = 0x7f020031;
		public static final int icon_collections_yes = 0x7f020032;
		public static final int icon_comment = 0x7f020033;
		public static final int icon_consult_01 = 0x7f020034;
		public static final int icon_consult_02 = 0x7f020035;
		public static final int icon_consult_03 = 0x7f020036;
		public static final int icon_consult_04 = 0x7f020037;
		public static final int icon_consult_no = 0x7f020038;
		public static final int icon_consult_yes = 0x7f020039;
		public static final int icon_contents_no = 0x7f02003a;
		public static final int icon_contents_yes = 0x7f02003b;
		public static final int icon_cursor_blue = 0x7f02003c;
		public static final int icon_cusor = 0x7f02003d;
		public static final int icon_defualt = 0x7f02003e;
		public static final int icon_delete = 0x7f02003f;
		public static final int icon_delete_all = 0x7f020040;
		public static final int icon_delete_history = 0x7f020041;
		public static final int icon_dr2 = 0x7f020042;
		public static final int icon_face = 0x7f020043;
		public static final int icon_false = 0x7f020044;
		public static final int icon_findexpert = 0x7f020045;
		public static final int icon_font = 0x7f020046;
		public static final int icon_great = 0x7f020047;
		public static final int icon_great_no = 0x7f020048;
		public static final int icon_great_yes = 0x7f020049;
		public static final int icon_history = 0x7f02004a;
		public static final int icon_like = 0x7f02004b;
		public static final int icon_like_yes = 0x7f02004c;
		public static final int icon_loading = 0x7f02004d;
		public static final int icon_location = 0x7f02004e;
		public static final int icon_login = 0x7f02004f;
		public static final int icon_login_yes = 0x7f020050;
		public static final int icon_mine_no = 0x7f020051;
		public static final int icon_mine_yes = 0x7f020052;
		public static final int icon_modify = 0x7f020053;
		public static final int icon_more = 0x7f020054;
		public static final int icon_more_infomation = 0x7f020055;
		public static final int icon_my_questongs = 0x7f020056;
		public static final int icon_my_questongs_no = 0x7f020057;
		public static final int icon_my_questongs_yes = 0x7f020058;
		public static final int icon_open = 0x7f020059;
		public static final int icon_oval = 0x7f02005a;
		public static final int icon_pen = 0x7f02005b;
		public static final int icon_qa_no = 0x7f02005c;
		public static final int icon_qa_yes = 0x7f02005d;
		public static final int icon_question = 0x7f02005e;
		public static final int icon_read_no = 0x7f02005f;
		public static final int icon_read_yes = 0x7f020060;
		public static final int icon_rectangle_queston2 = 0x7f020061;
		public static final int icon_register = 0x7f020062;
		public static final int icon_register_yes = 0x7f020063;
		public static final int icon_release = 0x7f020064;
		public static final int icon_report = 0x7f020065;
		public static final int icon_right_arrow = 0x7f020066;
		public static final int icon_sawtooth_down = 0x7f020067;
		public static final int icon_sawtooth_up = 0x7f020068;
		public static final int icon_scan = 0x7f020069;
		public static final int icon_screening = 0x7f02006a;
		public static final int icon_search = 0x7f02006b;
		public static final int icon_search_box = 0x7f02006c;
		public static final int icon_search_classify = 0x7f02006d;
		public static final int icon_seek_bg = 0x7f02006e;
		public static final int icon_seek_progress = 0x7f02006f;
		public static final int icon_selected = 0x7f020070;
		public static final int icon_selected_no = 0x7f020071;
		public static final int icon_selected_yes = 0x7f020072;
		public static final int icon_setting = 0x7f020073;
		public static final int icon_share = 0x7f020074;
		public static final int icon_special_local_product = 0x7f020075;
		public static final int icon_special_local_product_over = 0x7f020076;
		public static final int icon_specialty_no = 0x7f020077;
		public static final int icon_specialty_yes = 0x7f020078;
		public static final int icon_star = 0x7f020079;
		public static final int icon_step_bg = 0x7f02007a;
		public static final int icon_thumb = 0x7f02007b;
		public static final int icon_tonext = 0x7f02007c;
		public static final int icon_true = 0x7f02007d;
		public static final int img_banner = 0x7f02007e;
		public static final int indicator_bg_bottom = 0x7f02007f;
		public static final int indicator_bg_top = 0x7f020080;
		public static final int list_item_divider = 0x7f020081;
		public static final int list_spec = 0x7f020082;
		public static final int load = 0x7f020083;
		public static final int load_fail_small = 0x7f020084;
		public static final int load_faile_big = 0x7f020085;
		public static final int load_failed = 0x7f020086;
		public static final int load_succeed = 0x7f020087;
		public static final int loading_ = 0x7f020088;
		public static final int loading_01 = 0x7f020089;
		public static final int loading_02 = 0x7f02008a;
		public static final int loading_03 = 0x7f02008b;
		public static final int loading_04 = 0x7f02008c;
		public static final int loading_05 = 0x7f02008d;
		public static final int loading_06 = 0x7f02008e;
		public static final int loading_07 = 0x7f02008f;
		public static final int loading_08 = 0x7f020090;
		public static final int loading_09 = 0x7f020091;
		public static final int loading_10 = 0x7f020092;
		public static final int loading_11 = 0x7f020093;
		public static final int loading_12 = 0x7f020094;
		public static final int mine_backgroud = 0x7f020095;
		public static final int pic_dir = 0x7f020096;
		public static final int picture_unselected = 0x7f020097;
		public static final int pictures_no = 0x7f020098;
		public static final int pictures_selected = 0x7f020099;
		public static final int pop_bg = 0x7f02009a;
		public static final int pop_bg_press = 0x7f02009b;
		public static final int progress_black = 0x7f02009c;
		public static final int progressbar = 0x7f02009d;
		public static final int pull_icon_big = 0x7f02009e;
		public static final int pullup_icon_big = 0x7f02009f;
		public static final int red_check_box = 0x7f0200a0;
		public static final int red_check_box_yes = 0x7f0200a1;
		public static final int refresh_black = 0x7f0200a2;
		public static final int refresh_failed = 0x7f0200a3;
		public static final int refresh_succeed = 0x7f0200a4;
		public static final int refreshing = 0x7f0200a5;
		public static final int seekbar_progress = 0x7f0200a6;
		public static final int select_edit = 0x7f0200a7;
		public static final int select_grid = 0x7f0200a8;
		public static final int select_grid_item = 0x7f0200a9;
		public static final int select_list = 0x7f0200aa;
		public static final int select_login = 0x7f0200ab;
		public static final int select_particular__special_local_product = 0x7f0200ac;
		public static final int select_particular_collect = 0x7f0200ad;
		public static final int select_register = 0x7f0200ae;
		public static final int selector_check = 0x7f0200af;
		public static final int shadow_popup = 0x7f0200b0;
		public static final int shadow_tab = 0x7f0200b1;
		public static final int shadow_title = 0x7f0200b2;
		public static final int shape_ask_edit = 0x7f0200b3;
		public static final int shape_blue = 0x7f0200b4;
		public static final int shape_blue_all = 0x7f0200b5;
		public static final int shape_btn = 0x7f0200b6;
		public static final int shape_btn_gray = 0x7f0200b7;
		public static final int shape_btn_stroke = 0x7f0200b8;
		public static final int shape_comment_edit = 0x7f0200b9;
		public static final int shape_consult_line = 0x7f0200ba;
		public static final int shape_dialog = 0x7f0200bb;
		public static final int shape_dialog_edit = 0x7f0200bc;
		public static final int shape_dotted_line = 0x7f0200bd;
		public static final int shape_edit = 0x7f0200be;
		public static final int shape_edit_popup = 0x7f0200bf;
		public static final int shape_gray = 0x7f0200c0;
		public static final int shape_gray_block = 0x7f0200c1;
		public static final int shape_home_contents_text = 0x7f0200c2;
		public static final int shape_home_specialty_image = 0x7f0200c3;
		public static final int shape_img = 0x7f0200c4;
		public static final int shape_mine_image = 0x7f0200c5;
		public static final int shape_particular_line = 0x7f0200c6;
		public static final int shape_product_iamge = 0x7f0200c7;
		public static final int shape_red = 0x7f0200c8;
		public static final int shape_red_btn = 0x7f0200c9;
		public static final int shape_sepcial_item = 0x7f0200ca;
		public static final int sidebar_background = 0x7f0200cb;
		public static final int textview_red = 0x7f0200cc;
		public static final int welcome_1 = 0x7f0200cd;
		public static final int welcome_2 = 0x7f0200ce;
		public static final int welcome_3 = 0x7f0200cf;
		public static final int welcome_4 = 0x7f0200d0;
		public static final int xx = 0x7f0200d1;
	}

	public static final class id {
		public static final int disabled = 0x7f060000;
		public static final int pullFromStart = 0x7f060001;
		public static final int pullFromEnd = 0x7f060002;
		public static final int both = 0x7f060003;
		public static final int manualOnly = 0x7f060004;
		public static final int pullDownFromTop = 0x7f060005;
		public static final int pullUpFromBottom = 0x7f060006;
		public static final int rotate = 0x7f060007;
		public static final int flip = 0x7f060008;
		public static final int gridview = 0x7f060009;
		public static final int webview = 0x7f06000a;
		public static final int scrollview = 0x7f06000b;
		public static final int horizontal = 0x7f06000c;
		public static final int vertical = 0x7f06000d;
		public static final int none = 0x7f06000e;
		public static final int triangle = 0x7f06000f;
		public static final int underline = 0x7f060010;
		/**
		 * 自动聚焦
		 */
		public static final int auto_focus = 0x7f060011;
		/**
		 * 解码
		 */
		public static final int decode = 0x7f060012;
		/**
		 * 解码失败
		 */
		public static final int decode_failed = 0x7f060013;
		/**
		 * 解码成功
		 */
		public static final int decode_succeeded = 0x7f060014;
		public static final int encode_failed = 0x7f060015;
		public static final int encode_succeeded = 0x7f060016;
		public static final int launch_product_query = 0x7f060017;
		/**
		 * 退出
		 */
		public static final int quit = 0x7f060018;
		/**
		 * 重新开始预览
		 */
		public static final int restart_preview = 0x7f060019;
		/**
		 * 返回扫码结果
		 */
		public static final int return_scan_result = 0x7f06001a;
		public static final int search_book_contents_failed = 0x7f06001b;
		public static final int search_book_contents_succeeded = 0x7f06001c;
		public static final int pagerview = 0x7f06001d;
		public static final int cpi = 0x7f06001e;
		public static final int preview_view = 0x7f06001f;
		public static final int viewfinder_view = 0x7f060020;
		public static final int dialog_title = 0x7f060021;
		public static final int dialog_et = 0x7f060022;
		public static final int dialog_btn_cancle = 0x7f060023;
		public static final int dialog_btn_ok = 0x7f060024;
		public static final int answer_mlv = 0x7f060025;
		public static final int answer_ll_other = 0x7f060026;
		public static final int answer_tv_other = 0x7f060027;
		public static final int answer_btn_loadmore = 0x7f060028;
		public static final int answer_rl_fail = 0x7f060029;
		public static final int answer_iv_fail = 0x7f06002a;
		public static final int answer_civ_user_portrait = 0x7f06002b;
		public static final int answer_tv_username = 0x7f06002c;
		public static final int answer_tv_province = 0x7f06002d;
		public static final int answer_tv_time = 0x7f06002e;
		public static final int answer_tv_question = 0x7f06002f;
		public static final int answer_ll_comment = 0x7f060030;
		public static final int answer_iv_comment = 0x7f060031;
		public static final int answer_tv_comment = 0x7f060032;
		public static final int answer_ll_great = 0x7f060033;
		public static final int answer_iv_great = 0x7f060034;
		public static final int answer_tv_great = 0x7f060035;
		public static final int ask_grid_ll = 0x7f060036;
		public static final int ask_grid_iv_img = 0x7f060037;
		public static final int ask_grid_iv_selected = 0x7f060038;
		public static final int spec_brief_title = 0x7f060039;
		public static final int spec_lv = 0x7f06003a;
		public static final int spec_brief_tv_detail_title = 0x7f06003b;
		public static final int spec_brief_tv_detail_content = 0x7f06003c;
		public static final int brief_tv_detail_content = 0x7f06003d;
		public static final int brief_mhs_bitmap = 0x7f06003e;
		public static final int reply_civ_user_portrait = 0x7f06003f;
		public static final int reply_tv_username = 0x7f060040;
		public static final int reply_tv_belong = 0x7f060041;
		public static final int reply_tv_time = 0x7f060042;
		public static final int reply_tv_reply = 0x7f060043;
		public static final int reply_ll_great = 0x7f060044;
		public static final int reply_iv_great = 0x7f060045;
		public static final int reply_tv_great = 0x7f060046;
		public static final int consult_ll_answer = 0x7f060047;
		public static final int consult_tv_answer = 0x7f060048;
		public static final int consult_tv_answer_number = 0x7f060049;
		public static final int popup_tv_left = 0x7f06004a;
		public static final int popup_tv_right = 0x7f06004b;
		public static final int edible_iv_recipe = 0x7f06004c;
		public static final int edible_tv_recipe_name = 0x7f06004d;
		public static final int edible_tv_diffcult = 0x7f06004e;
		public static final int edible_tv_collections_number = 0x7f06004f;
		public static final int edible_tv_step_number = 0x7f060050;
		public static final int edible_ll_open_or_close = 0x7f060051;
		public static final int edible_tv_state = 0x7f060052;
		public static final int edible_iv_open_or_close = 0x7f060053;
		public static final int edible_ll_step = 0x7f060054;
		public static final int edible_mlv_step = 0x7f060055;
		public static final int step_tv = 0x7f060056;
		public static final int theme_tv = 0x7f060057;
		public static final int tv_classialty_left = 0x7f060058;
		public static final int tv_classialty_right = 0x7f060059;
		public static final int mgv_classialty_right = 0x7f06005a;
		public static final int iv_classialty_right_grid = 0x7f06005b;
		public static final int tv_classialty_right_grid = 0x7f06005c;
		public static final int families_iv = 0x7f06005d;
		public static final int families_tv = 0x7f06005e;
		public static final int iv_classify = 0x7f06005f;
		public static final int tv_specialty = 0x7f060060;
		public static final int collections_rl_item = 0x7f060061;
		public static final int collections_ll_edit = 0x7f060062;
		public static final int collections_iv_edit = 0x7f060063;
		public static final int collections_rl_question = 0x7f060064;
		public static final int collections_iv_question = 0x7f060065;
		public static final int collections_tv_question = 0x7f060066;
		public static final int collections_tv_about = 0x7f060067;
		public static final int collection_tv_time = 0x7f060068;
		public static final int id_item_image = 0x7f060069;
		public static final int id_item_select = 0x7f06006a;
		public static final int rl_product_item = 0x7f06006b;
		public static final int iv_product = 0x7f06006c;
		public static final int tv_product = 0x7f06006d;
		public static final int tv_product_brief = 0x7f06006e;
		public static final int tv_product_alias = 0x7f06006f;
		public static final int tv_history = 0x7f060070;
		public static final int ll_delete_history = 0x7f060071;
		public static final int iv_delete_history = 0x7f060072;
		public static final int tv_hot = 0x7f060073;
		public static final int fram = 0x7f060074;
		public static final int photoview = 0x7f060075;
		public static final int progress = 0x7f060076;
		public static final int spec_brief_mhs_bitmap = 0x7f060077;
		public static final int spec_lv_detail = 0x7f060078;
		public static final int spec_deail_iv_bitmap = 0x7f060079;
		public static final int tv_spec_left = 0x7f06007a;
		public static final int spec_tv_right = 0x7f06007b;
		public static final int spece_tv_content = 0x7f06007c;
		public static final int special_tv_item = 0x7f06007d;
		public static final int comment_civ_user_portrait = 0x7f06007e;
		public static final int comment_tv_username = 0x7f06007f;
		public static final int comment_tv_time = 0x7f060080;
		public static final int comment_tv_answer = 0x7f060081;
		public static final int userinfo_tv_answer = 0x7f060082;
		public static final int about_version = 0x7f060083;
		public static final int about_rl_agreement = 0x7f060084;
		public static final int about_iv_agreement = 0x7f060085;
		public static final int about_rl_update = 0x7f060086;
		public static final int about_tv_phone = 0x7f060087;
		public static final int about_tv_web = 0x7f060088;
		public static final int refresh_view = 0x7f060089;
		public static final int aboutstarin_plv = 0x7f06008a;
		public static final int text = 0x7f06008b;
		public static final int home_consult_lv_content = 0x7f06008c;
		public static final int answer_fl = 0x7f06008d;
		public static final int ask_tv_search = 0x7f06008e;
		public static final int ask_ll_addproduct = 0x7f06008f;
		public static final int ask_tv_families = 0x7f060090;
		public static final int ask_tv_species = 0x7f060091;
		public static final int ask_tv_strains = 0x7f060092;
		public static final int ask_et_question = 0x7f060093;
		public static final int ask_tv_addpicture = 0x7f060094;
		public static final int ask_btn_tophotowall = 0x7f060095;
		public static final int ask_mgv_add_img = 0x7f060096;
		public static final int ask_rl = 0x7f060097;
		public static final int ask_ll_check = 0x7f060098;
		public static final int ask_btn_check = 0x7f060099;
		public static final int ask_btn_submit = 0x7f06009a;
		public static final int ask_ll_back = 0x7f06009b;
		public static final int ask_iv_back = 0x7f06009c;
		public static final int ask_tv_title = 0x7f06009d;
		public static final int ask_btn_help = 0x7f06009e;
		public static final int mine_iv_face_backgroud = 0x7f06009f;
		public static final int mine_face_backgroud_ = 0x7f0600a0;
		public static final int expert_iv_read = 0x7f0600a1;
		public static final int expert_iv_true = 0x7f0600a2;
		public static final int expert_iv_false = 0x7f0600a3;
		public static final int expert_et = 0x7f0600a4;
		public static final int expert_btn_commit = 0x7f0600a5;
		public static final int change_et_old_password = 0x7f0600a6;
		public static final int change_iv_old_modify = 0x7f0600a7;
		public static final int change_et_new_password = 0x7f0600a8;
		public static final int change_iv_new_modify = 0x7f0600a9;
		public static final int change_btn_next = 0x7f0600aa;
		public static final int collection_lv = 0x7f0600ab;
		public static final int collection_btn_delete = 0x7f0600ac;
		public static final int collection_ll_back = 0x7f0600ad;
		public static final int collection_iv_back = 0x7f0600ae;
		public static final int collection_tv_title = 0x7f0600af;
		public static final int collection_btn_edit = 0x7f0600b0;
		public static final int comment_mlv_reply = 0x7f0600b1;
		public static final int comment_btn = 0x7f0600b2;
		public static final int consult_civ_user_avatar = 0x7f0600b3;
		public static final int consult_tv_username = 0x7f0600b4;
		public static final int consult_tv_province = 0x7f0600b5;
		public static final int consult_tv_county = 0x7f0600b6;
		public static final int consult_tv_time = 0x7f0600b7;
		public static final int consult_tv_question = 0x7f0600b8;
		public static final int consult_tv_about = 0x7f0600b9;
		public static final int consult_mgv_picture = 0x7f0600ba;
		public static final int popup_lv = 0x7f0600bb;
		public static final int edible_lv = 0x7f0600bc;
		public static final int mrl = 0x7f0600bd;
		public static final int vp = 0x7f0600be;
		public static final int feedback_ll = 0x7f0600bf;
		public static final int feedback_et = 0x7f0600c0;
		public static final int feedback_tv_rest_char = 0x7f0600c1;
		public static final int feedback_iv_add = 0x7f0600c2;
		public static final int feedback_btn_commit = 0x7f0600c3;
		public static final int findexpert_btn_spe = 0x7f0600c4;
		public static final int findexpert_btn_theme = 0x7f0600c5;
		public static final int change_et_phone = 0x7f0600c6;
		public static final int change_et_code = 0x7f0600c7;
		public static final int change_tv_getcode = 0x7f0600c8;
		public static final int fragment = 0x7f0600c9;
		public static final int fromtheme_lv_left = 0x7f0600ca;
		public static final int fromtheme_gv_right = 0x7f0600cb;
		public static final int home_fl = 0x7f0600cc;
		public static final int home_classialty_lv_left = 0x7f0600cd;
		public static final int product_title_ll = 0x7f0600ce;
		public static final int home_classialty_lv_right = 0x7f0600cf;
		public static final int classify_product_sidrbar = 0x7f0600d0;
		public static final int classify_product_dialog = 0x7f0600d1;
		public static final int consult_rl_quickly = 0x7f0600d2;
		public static final int consult_iv_quickly = 0x7f0600d3;
		public static final int consult_rl_findexpert = 0x7f0600d4;
		public static final int consult_iv_findexpert = 0x7f0600d5;
		public static final int consult_rl_hot_subscribe = 0x7f0600d6;
		public static final int consult_iv_hot_subscribe = 0x7f0600d7;
		public static final int consult_rl_allquestions = 0x7f0600d8;
		public static final int consult_iv_allquestions = 0x7f0600d9;
		public static final int home_title_ll_consult = 0x7f0600da;
		public static final int home_consult_title_et_search = 0x7f0600db;
		public static final int home_consult_btn_ask = 0x7f0600dc;
		public static final int home_gv_contents = 0x7f0600dd;
		public static final int home_title_ll = 0x7f0600de;
		public static final int home_title_et_search = 0x7f0600df;
		public static final int home_title_btn_scan = 0x7f0600e0;
		public static final int mine_rl_question = 0x7f0600e1;
		public static final int mine_tv_my_question = 0x7f0600e2;
		public static final int mine_tv_my_question_num = 0x7f0600e3;
		public static final int mine_rl_collections = 0x7f0600e4;
		public static final int mine_tv_all_collections = 0x7f0600e5;
		public static final int mine_tv_all_collections_num = 0x7f0600e6;
		public static final int mine_rl_setting = 0x7f0600e7;
		public static final int home_tab_ll_consult = 0x7f0600e8;
		public static final int home_tab_iv_consult = 0x7f0600e9;
		public static final int home_tab_tv_consult = 0x7f0600ea;
		public static final int home_tab_ll_contents = 0x7f0600eb;
		public static final int home_tab_iv_classification = 0x7f0600ec;
		public static final int home_tab_tv_classification = 0x7f0600ed;
		public static final int home_tab_ll_mine = 0x7f0600ee;
		public static final int home_tab_iv_mine = 0x7f0600ef;
		public static final int home_tab_tv_mine = 0x7f0600f0;
		public static final int imageView1 = 0x7f0600f1;
		public static final int login_et_username = 0x7f0600f2;
		public static final int login_et_password = 0x7f0600f3;
		public static final int login_btn_check = 0x7f0600f4;
		public static final int login_cb_rememberpassword = 0x7f0600f5;
		public static final int login_tv_forgetpassword = 0x7f0600f6;
		public static final int login_btn_login = 0x7f0600f7;
		public static final int login_btn_register = 0x7f0600f8;
		public static final int mine_rl_collection_question = 0x7f0600f9;
		public static final int mine_tv_collection_question_num = 0x7f0600fa;
		public static final int mine_rl_collection_species = 0x7f0600fb;
		public static final int mine_tv_collection_species_num = 0x7f0600fc;
		public static final int mine_rl_collection_cookbook = 0x7f0600fd;
		public static final int mine_tv_collection_cookbook_num = 0x7f0600fe;
		public static final int mine_v_red = 0x7f0600ff;
		public static final int answer_ll_title = 0x7f060100;
		public static final int mine_ll_all_collections = 0x7f060101;
		public static final int mine_iv_all_collections = 0x7f060102;
		public static final int mine_ll_my_question = 0x7f060103;
		public static final int mine_iv_my_question = 0x7f060104;
		public static final int mine_civ_face = 0x7f060105;
		public static final int mine_tv_username = 0x7f060106;
		public static final int mine_tv_belong = 0x7f060107;
		public static final int change_et_new_password_again = 0x7f060108;
		public static final int particular_iv_bitmap = 0x7f060109;
		public static final int particular_rl_brief = 0x7f06010a;
		public static final int particular_iv_arrow_brief = 0x7f06010b;
		public static final int particular_rl_technology = 0x7f06010c;
		public static final int particular_iv_arrow_technology = 0x7f06010d;
		public static final int particular_rl_disease = 0x7f06010e;
		public static final int particular_iv_arrow_disease = 0x7f06010f;
		public static final int particular_rl_special = 0x7f060110;
		public static final int particular_iv_arrow_edible = 0x7f060111;
		public static final int img_rl_title = 0x7f060112;
		public static final int img_ll_back = 0x7f060113;
		public static final int img_tv_title = 0x7f060114;
		public static final int img_btn_finish = 0x7f060115;
		public static final int id_gridView = 0x7f060116;
		public static final int id_bottom_ly = 0x7f060117;
		public static final int id_choose_dir = 0x7f060118;
		public static final int id_total_count = 0x7f060119;
		public static final int popup_iv_cancel = 0x7f06011a;
		public static final int popup_iv_release = 0x7f06011b;
		public static final int popup_et = 0x7f06011c;
		public static final int font_seekbar = 0x7f06011d;
		public static final int font_small = 0x7f06011e;
		public static final int font_medium = 0x7f06011f;
		public static final int font_big = 0x7f060120;
		public static final int font_large = 0x7f060121;
		public static final int font_finish = 0x7f060122;
		public static final int classify_product_lv = 0x7f060123;
		public static final int product_ll_back = 0x7f060124;
		public static final int product_iv_back = 0x7f060125;
		public static final int tv_product_title = 0x7f060126;
		public static final int product_title_et_search = 0x7f060127;
		public static final int answer_msv = 0x7f060128;
		public static final int answer_ll_question = 0x7f060129;
		public static final int answer_rl_top1 = 0x7f06012a;
		public static final int answer_rl_content = 0x7f06012b;
		public static final int answer_v_red = 0x7f06012c;
		public static final int answer_ll_expert = 0x7f06012d;
		public static final int answer_iv_expert = 0x7f06012e;
		public static final int answer_tv_expert = 0x7f06012f;
		public static final int answer_tv_expert_number = 0x7f060130;
		public static final int answer_ll_user = 0x7f060131;
		public static final int answer_tv_user = 0x7f060132;
		public static final int answer_tv_user_number = 0x7f060133;
		public static final int answer_rl_top2 = 0x7f060134;
		public static final int comment_ll_question_cur = 0x7f060135;
		public static final int comment_iv_question_cur = 0x7f060136;
		public static final int comment_tv_question_cur = 0x7f060137;
		public static final int comment_tv_username_cur = 0x7f060138;
		public static final int comment_tv_about = 0x7f060139;
		public static final int consult_rl_my_answer = 0x7f06013a;
		public static final int consult_iv_pen = 0x7f06013b;
		public static final int consult_iv_collect = 0x7f06013c;
		public static final int consult_iv_default = 0x7f06013d;
		public static final int register_fl = 0x7f06013e;
		public static final int register_tv_tophone = 0x7f06013f;
		public static final int register_et_password = 0x7f060140;
		public static final int register_et_password_again = 0x7f060141;
		public static final int register_et_code = 0x7f060142;
		public static final int register_tv_getcode = 0x7f060143;
		public static final int register_btn_check = 0x7f060144;
		public static final int register_tv_protocol = 0x7f060145;
		public static final int register_btn_register = 0x7f060146;
		public static final int register_btn_lactiontohome = 0x7f060147;
		public static final int register_et_phonenumber = 0x7f060148;
		public static final int register_tv_toemail = 0x7f060149;
		public static final int scanresult_tv_type = 0x7f06014a;
		public static final int scanresult_tv_result = 0x7f06014b;
		public static final int scanresult_btn = 0x7f06014c;
		public static final int search_i_content = 0x7f06014d;
		public static final int search_i_history = 0x7f06014e;
		public static final int search_specialty_ll_delete_all = 0x7f06014f;
		public static final int search_specialty_lv_history = 0x7f060150;
		public static final int search_specialty_tv_clear_history = 0x7f060151;
		public static final int search_specialty_btn_back = 0x7f060152;
		public static final int search_specialty_et_search = 0x7f060153;
		public static final int search_specialty_btn_go = 0x7f060154;
		public static final int select_rl = 0x7f060155;
		public static final int select_ll_back = 0x7f060156;
		public static final int select_tv_title = 0x7f060157;
		public static final int select_btn_finish = 0x7f060158;
		public static final int layout_ll = 0x7f060159;
		public static final int setting_ll_modify_avatar = 0x7f06015a;
		public static final int setting_civ_face = 0x7f06015b;
		public static final int setting_tv_modify_avatar = 0x7f06015c;
		public static final int setting_rl_modify_username = 0x7f06015d;
		public static final int setting_tv_username = 0x7f06015e;
		public static final int setting_rl_modify_password = 0x7f06015f;
		public static final int setting_rl_expert = 0x7f060160;
		public static final int setting_rl_feedback = 0x7f060161;
		public static final int setting_rl_logout = 0x7f060162;
		public static final int setting_rl_about = 0x7f060163;
		public static final int rl = 0x7f060164;
		public static final int spec_ll_back = 0x7f060165;
		public static final int spec_iv_back = 0x7f060166;
		public static final int spec_tv_title = 0x7f060167;
		public static final int spec_ll_font = 0x7f060168;
		public static final int spec_btn_font = 0x7f060169;
		public static final int spece_lv = 0x7f06016a;
		public static final int special_gv = 0x7f06016b;
		public static final int comment_tv_province = 0x7f06016c;
		public static final int comment_ll_comment = 0x7f06016d;
		public static final int comment_iv_comment = 0x7f06016e;
		public static final int comment_tv_comment = 0x7f06016f;
		public static final int comment_ll_great = 0x7f060170;
		public static final int comment_iv_great = 0x7f060171;
		public static final int comment_tv_great = 0x7f060172;
		public static final int userinfo_msv = 0x7f060173;
		public static final int userinfo_fl = 0x7f060174;
		public static final int userinfo_ll_aq1 = 0x7f060175;
		public static final int userinfo_tv_aq = 0x7f060176;
		public static final int userinfo_mlv = 0x7f060177;
		public static final int userinfo_ll_aq2 = 0x7f060178;
		public static final int iv = 0x7f060179;
		public static final int id_list_dir = 0x7f06017a;
		public static final int id_dir_item_image = 0x7f06017b;
		public static final int id_dir_item_name = 0x7f06017c;
		public static final int id_dir_item_count = 0x7f06017d;
		public static final int foot_pb = 0x7f06017e;
		public static final int foot_tv = 0x7f06017f;
		public static final int loadmore_view = 0x7f060180;
		public static final int pullup_icon = 0x7f060181;
		public static final int loading_icon = 0x7f060182;
		public static final int loadstate_tv = 0x7f060183;
		public static final int loadstate_iv = 0x7f060184;
		public static final int layout_rl_pop = 0x7f060185;
		public static final int layout_ll_pop = 0x7f060186;
		public static final int layout_photo = 0x7f060187;
		public static final int layout_choose = 0x7f060188;
		public static final int ask_ll_families = 0x7f060189;
		public static final int ask_iv_families = 0x7f06018a;
		public static final int ask_lv_families = 0x7f06018b;
		public static final int ask_ll_species = 0x7f06018c;
		public static final int ask_iv_species = 0x7f06018d;
		public static final int ask_lv_species = 0x7f06018e;
		public static final int ask_ll_strains = 0x7f06018f;
		public static final int ask_iv_strains = 0x7f060190;
		public static final int ask_lv_strains = 0x7f060191;
		public static final int ask_btn_ok = 0x7f060192;
		public static final int pull_to_refresh_image = 0x7f060193;
		public static final int pull_to_refresh_progress = 0x7f060194;
		public static final int pull_to_refresh_text = 0x7f060195;
		public static final int pull_to_refresh_sub_text = 0x7f060196;
		public static final int fl_inner = 0x7f060197;
		public static final int head_view = 0x7f060198;
		public static final int pull_icon = 0x7f060199;
		public static final int refreshing_icon = 0x7f06019a;
		public static final int state_tv = 0x7f06019b;
		public static final int state_iv = 0x7f06019c;
	}

	public static final class integer {
		/**
		 * Orientation of the indicator.
		 */
		public static final int default_circle_indicator_orientation = 0x7f0b0000;
		/**
		 * Title style
		 */
		public static final int default_title_indicator_footer_indicator_style = 0x7f0b0001;
	}

	public static final class layout {
		public static final int activity_showpicture = 0x7f030000;
		public static final int camera = 0x7f030001;
		public static final int dialog_modify_password = 0x7f030002;
		public static final int item_answer = 0x7f030003;
		public static final int item_answer_list = 0x7f030004;
		public static final int item_ask_grid = 0x7f030005;
		public static final int item_brief_effect = 0x7f030006;
		public static final int item_brief_overview = 0x7f030007;
		public static final int item_brief_textandbitmap = 0x7f030008;
		public static final int item_comment_reply = 0x7f030009;
		public static final int item_consult_content = 0x7f03000a;
		public static final int item_consult_popupmenu = 0x7f03000b;
		public static final int item_edible_list = 0x7f03000c;
		public static final int item_edible_step_list = 0x7f03000d;
		public static final int item_findexpert_themelist = 0x7f03000e;
		public static final int item_home_classialty_left = 0x7f03000f;
		public static final int item_home_classialty_right = 0x7f030010;
		public static final int item_home_classialty_right_grid = 0x7f030011;
		public static final int item_home_content_gridview = 0x7f030012;
		public static final int item_home_contents = 0x7f030013;
		public static final int item_mine_question = 0x7f030014;
		public static final int item_photowall_grid = 0x7f030015;
		public static final int item_product = 0x7f030016;
		public static final int item_search_history = 0x7f030017;
		public static final int item_search_hot = 0x7f030018;
		public static final int item_show_picture = 0x7f030019;
		public static final int item_spec = 0x7f03001a;
		public static final int item_spec_brief = 0x7f03001b;
		public static final int item_spec_detail = 0x7f03001c;
		public static final int item_spec_detail_bitmap = 0x7f03001d;
		public static final int item_spec_left = 0x7f03001e;
		public static final int item_spec_right = 0x7f03001f;
		public static final int item_spece_list = 0x7f030020;
		public static final int item_special_gv = 0x7f030021;
		public static final int item_userinfo_answer_list = 0x7f030022;
		public static final int item_userinfo_list = 0x7f030023;
		public static final int layout_about = 0x7f030024;
		public static final int layout_aboutstrain = 0x7f030025;
		public static final int layout_agreement = 0x7f030026;
		public static final int layout_allquesions = 0x7f030027;
		public static final int layout_answer = 0x7f030028;
		public static final int layout_ask = 0x7f030029;
		public static final int layout_ask_bottom = 0x7f03002a;
		public static final int layout_ask_title = 0x7f03002b;
		public static final int layout_avatar = 0x7f03002c;
		public static final int layout_become_expert = 0x7f03002d;
		public static final int layout_change_passwrod = 0x7f03002e;
		public static final int layout_collection = 0x7f03002f;
		public static final int layout_collection_title = 0x7f030030;
		public static final int layout_comment = 0x7f030031;
		public static final int layout_comment_buttom = 0x7f030032;
		public static final int layout_consult_content = 0x7f030033;
		public static final int layout_consult_popupmenu = 0x7f030034;
		public static final int layout_edible = 0x7f030035;
		public static final int layout_enlarge = 0x7f030036;
		public static final int layout_feedback = 0x7f030037;
		public static final int layout_findexpert = 0x7f030038;
		public static final int layout_forgetpassword = 0x7f030039;
		public static final int layout_from_spec = 0x7f03003a;
		public static final int layout_from_theme = 0x7f03003b;
		public static final int layout_home = 0x7f03003c;
		public static final int layout_home_classification = 0x7f03003d;
		public static final int layout_home_consult = 0x7f03003e;
		public static final int layout_home_consult_title = 0x7f03003f;
		public static final int layout_home_contents = 0x7f030040;
		public static final int layout_home_contents_title = 0x7f030041;
		public static final int layout_home_mine = 0x7f030042;
		public static final int layout_home_tab = 0x7f030043;
		public static final int layout_loading = 0x7f030044;
		public static final int layout_login = 0x7f030045;
		public static final int layout_mine_collections = 0x7f030046;
		public static final int layout_mine_info = 0x7f030047;
		public static final int layout_mine_userinfo = 0x7f030048;
		public static final int layout_new_password = 0x7f030049;
		public static final int layout_particular = 0x7f03004a;
		public static final int layout_photowall = 0x7f03004b;
		public static final int layout_popup_answer = 0x7f03004c;
		public static final int layout_popup_spec_font = 0x7f03004d;
		public static final int layout_product = 0x7f03004e;
		public static final int layout_product_title = 0x7f03004f;
		public static final int layout_product_title_new = 0x7f030050;
		public static final int layout_question_and_answer = 0x7f030051;
		public static final int layout_question_brief = 0x7f030052;
		public static final int layout_qusetion_and_answer_buttom = 0x7f030053;
		public static final int layout_register = 0x7f030054;
		public static final int layout_register_email = 0x7f030055;
		public static final int layout_register_include = 0x7f030056;
		public static final int layout_register_location = 0x7f030057;
		public static final int layout_register_phone = 0x7f030058;
		public static final int layout_scanresult = 0x7f030059;
		public static final int layout_search_content = 0x7f03005a;
		public static final int layout_search_history = 0x7f03005b;
		public static final int layout_search_specialty = 0x7f03005c;
		public static final int layout_search_title = 0x7f03005d;
		public static final int layout_selectspec = 0x7f03005e;
		public static final int layout_setting = 0x7f03005f;
		public static final int layout_spec = 0x7f030060;
		public static final int layout_spec_title = 0x7f030061;
		public static final int layout_spece = 0x7f030062;
		public static final int layout_special = 0x7f030063;
		public static final int layout_userinfo_answer_detail = 0x7f030064;
		public static final int layout_userinformation = 0x7f030065;
		public static final int layout_welcome = 0x7f030066;
		public static final int layout_welcome_photo = 0x7f030067;
		public static final int list_dir = 0x7f030068;
		public static final int list_dir_item = 0x7f030069;
		public static final int listview_footer = 0x7f03006a;
		public static final int load_more = 0x7f03006b;
		public static final int loadmore = 0x7f03006c;
		public static final int pop_showavator = 0x7f03006d;
		public static final int popup_ask_catalog = 0x7f03006e;
		public static final int pull_to_refresh_header = 0x7f03006f;
		public static final int pull_to_refresh_header_horizontal = 0x7f030070;
		public static final int pull_to_refresh_header_vertical = 0x7f030071;
		public static final int refresh_head = 0x7f030072;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int realm_properties = 0x7f050001;
		public static final int zhinong = 0x7f050002;
	}

	public static final class string {
		public static final int app_name = 0x7f080006;
		public static final int action_settings = 0x7f080007;
		public static final int scan_text = 0x7f080008;
		public static final int scan_text_next = 0x7f080009;
		public static final int pop_photo = 0x7f08000a;
		public static final int pop_choose = 0x7f08000b;
		public static final int head = 0x7f08000c;
		public static final int pull_to_refresh = 0x7f08000d;
		public static final int release_to_refresh = 0x7f08000e;
		public static final int refreshing = 0x7f08000f;
		public static final int refresh_succeed = 0x7f080010;
		public static final int refresh_fail = 0x7f080011;
		public static final int release_to_load = 0x7f080013;
		public static final int pullup_to_load = 0x7f080012;
		public static final int loading = 0x7f080014;
		public static final int load_succeed = 0x7f080015;
		public static final int load_over = 0x7f080016;
		public static final int load_fail = 0x7f080017;
		public static final int more = 0x7f080018;
		public static final int pull_to_refresh_pull_label = 0x7f080000;
		public static final int pull_to_refresh_refreshing_label = 0x7f080002;
		public static final int pull_to_refresh_release_label = 0x7f080001;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
	}

	public static final class style {
		/**
		 * 
             Base application theme, dependent on API level. This theme is replaced
             by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
         
		 */
		public static final int AppBaseTheme = 0x7f0c0000;
		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f0c0001;
		/**
		 * 弹出窗口选择动画
		 */
		public static final int anim_popup_dir = 0x7f0c0002;
		/**
		 * Default theme. Override this in your application theme to change the
		 * page indictor colors and sizes.
		 */
		public static final int Theme_PageIndicatorDefaults = 0x7f0c0003;
		public static final int Widget_CirclePageIndicator = 0x7f0c0004;
		public static final int Widget_TitlePageIndicator = 0x7f0c0005;
		public static final int StyledIndicators = 0x7f0c0006;
		public static final int CustomTitlePageIndicator = 0x7f0c0007;
		public static final int CustomCirclePageIndicator = 0x7f0c0008;
		public static final int AnimHead = 0x7f0c0009;
		public static final int ImageScale = 0x7f0c000a;
		public static final int CustomDialog = 0x7f0c000b;
		public static final int mypopwindow_anim_style = 0x7f0c000c;
		public static final int Smile = 0x7f0c000d;
		public static final int Smile_TextView = 0x7f0c000e;
		/**
		 * 
             new style
           
		 */
		public static final int Smile_TextView__Black = 0x7f0c000f;
		public static final int Animations = 0x7f0c0010;
		public static final int Animations_GrowFromBottom = 0x7f0c0011;
		public static final int Anim_fade = 0x7f0c0012;
		public static final int fade = 0x7f0c0013;
		public static final int mProgress_circle = 0x7f0c0014;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a CircleImageView.
		 * 
		 * @see #CircleImageView_border_color
		 * @see #CircleImageView_border_width
		 */
		public static final int[] CircleImageView = { 0x7f010013, 0x7f010014 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#border_color} attribute's value can
		 * be found in the {@link #CircleImageView} array.
		 * 
		 * @attr name com.selnonix.zhinong:border_color
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#border_width} attribute's value can
		 * be found in the {@link #CircleImageView} array.
		 * 
		 * @attr name com.selnonix.zhinong:border_width
		 */
		public static final int CircleImageView_border_width = 0;
		/**
		 * Attributes that can be used with a CirclePageIndicator.
		 * 
		 * @see #CirclePageIndicator_centered
		 * @see #CirclePageIndicator_fillColor
		 * @see #CirclePageIndicator_orientation
		 * @see #CirclePageIndicator_radius
		 * @see #CirclePageIndicator_snap
		 * @see #CirclePageIndicator_strokeColor
		 * @see #CirclePageIndicator_strokeWidth
		 */
		public static final int[] CirclePageIndicator = { 0x7f010017,
				0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
				0x7f01001d };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#centered} attribute's value can be
		 * found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:centered
		 */
		public static final int CirclePageIndicator_centered = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#fillColor} attribute's value can be
		 * found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:fillColor
		 */
		public static final int CirclePageIndicator_fillColor = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#orientation} attribute's value can
		 * be found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:orientation
		 */
		public static final int CirclePageIndicator_orientation = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#radius} attribute's value can be
		 * found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:radius
		 */
		public static final int CirclePageIndicator_radius = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#snap} attribute's value can be found
		 * in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:snap
		 */
		public static final int CirclePageIndicator_snap = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#strokeColor} attribute's value can
		 * be found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:strokeColor
		 */
		public static final int CirclePageIndicator_strokeColor = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#strokeWidth} attribute's value can
		 * be found in the {@link #CirclePageIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:strokeWidth
		 */
		public static final int CirclePageIndicator_strokeWidth = 6;
		/**
		 * Attributes that can be used with a MyHorizontalScrollView.
		 * 
		 * @see #MyHorizontalScrollView_image_height
		 * @see #MyHorizontalScrollView_image_width
		 */
		public static final int[] MyHorizontalScrollView = { 0x7f01002b,
				0x7f01002c };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#image_height} attribute's value can
		 * be found in the {@link #MyHorizontalScrollView} array.
		 * 
		 * @attr name com.selnonix.zhinong:image_height
		 */
		public static final int MyHorizontalScrollView_image_height = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#image_width} attribute's value can
		 * be found in the {@link #MyHorizontalScrollView} array.
		 * 
		 * @attr name com.selnonix.zhinong:image_width
		 */
		public static final int MyHorizontalScrollView_image_width = 0;
		/**
		 * Attrs for PullToRefresh
		 */
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrAnimationStyle} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrDrawable} attribute's value can
		 * be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrDrawableBottom} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrDrawableEnd} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrDrawableStart} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrDrawableTop} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrHeaderBackground} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrHeaderSubTextColor} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrHeaderTextAppearance} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrHeaderTextColor} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrListViewExtrasEnabled} attribute's
		 * value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrMode} attribute's value can be
		 * found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrMode
		 */
		public static final int PullToRefresh_ptrMode = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrOverScroll} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrShowIndicator} attribute's value
		 * can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.selnonix.zhinong:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * Attributes that can be used with a TitlePageIndicator.
		 */
		public static final int[] TitlePageIndicator = { 0x7f01001e,
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a };
		/**
		 * @attr name com.selnonix.zhinong:clipPadding
		 */
		public static final int TitlePageIndicator_clipPadding = 0;
		/**
		 * @attr name com.selnonix.zhinong:footerColor
		 */
		public static final int TitlePageIndicator_footerColor = 1;
		/**
		 * @attr name com.selnonix.zhinong:footerIndicatorHeight
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight = 4;
		/**
		 * @attr name com.selnonix.zhinong:footerIndicatorStyle
		 */
		public static final int TitlePageIndicator_footerIndicatorStyle = 3;
		/**
		 * @attr name
		 *       com.selnonix.zhinong:footerIndicatorUnderlinePadding
		 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
		/**
		 * @attr name com.selnonix.zhinong:footerLineHeight
		 */
		public static final int TitlePageIndicator_footerLineHeight = 2;
		/**
		 * @attr name com.selnonix.zhinong:footerPadding
		 */
		public static final int TitlePageIndicator_footerPadding = 6;
		/**
		 * @attr name com.selnonix.zhinong:selectedColor
		 */
		public static final int TitlePageIndicator_selectedColor = 7;
		/**
		 * @attr name com.selnonix.zhinong:selectedBold
		 */
		public static final int TitlePageIndicator_selectedBold = 8;
		/**
		 * @attr name com.selnonix.zhinong:textColor
		 */
		public static final int TitlePageIndicator_textColor = 9;
		/**
		 * @attr name com.selnonix.zhinong:textSize
		 */
		public static final int TitlePageIndicator_textSize = 10;
		/**
		 * @attr name com.selnonix.zhinong:titlePadding
		 */
		public static final int TitlePageIndicator_titlePadding = 11;
		/**
		 * @attr name com.selnonix.zhinong:topPadding
		 */
		public static final int TitlePageIndicator_topPadding = 12;
		/**
		 * Attributes that can be used with a ViewPagerIndicator.
		 * 
		 * @see #ViewPagerIndicator_circlePageIndicatorStyle
		 * @see #ViewPagerIndicator_titlePageIndicatorStyle
		 */
		public static final int[] ViewPagerIndicator = { 0x7f010015,
				0x7f010016 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#circlePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 * 
		 * @attr name com.selnonix.zhinong:circlePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.selnonix.zhinong.R.attr#titlePageIndicatorStyle} attribute's
		 * value can be found in the {@link #ViewPagerIndicator} array.
		 * 
		 * @attr name com.selnonix.zhinong:titlePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
	};
}
