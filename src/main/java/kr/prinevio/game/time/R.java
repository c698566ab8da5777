package kr.prinevio.game.time;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int ac1_bg = 0x7f020000;
        public static final int ac2_bg = 0x7f020001;
        public static final int bar = 0x7f020002;
        public static final int bar_bg = 0x7f020003;
        public static final int bar_thumb = 0x7f020004;
        public static final int boom = 0x7f020005;
        public static final int boom_effect = 0x7f020006;
        public static final int box_black = 0x7f020007;
        public static final int box_blue = 0x7f020008;
        public static final int box_green = 0x7f020009;
        public static final int box_grey = 0x7f02000a;
        public static final int box_orange = 0x7f02000b;
        public static final int box_red = 0x7f02000c;
        public static final int box_violet = 0x7f02000d;
        public static final int box_yellow = 0x7f02000e;
        public static final int btn_pink = 0x7f02000f;
        public static final int custombar = 0x7f020010;
        public static final int gom1 = 0x7f020011;
        public static final int gom2 = 0x7f020012;
        public static final int gom3 = 0x7f020013;
        public static final int gom4 = 0x7f020014;
        public static final int ic_launcher = 0x7f020015;
        public static final int level_up = 0x7f020016;
        public static final int refresh_effect = 0x7f020017;
        public static final int stage = 0x7f020018;
        public static final int stage_end = 0x7f020019;
        public static final int start_bar = 0x7f02001a;
        public static final int stop = 0x7f02001b;
        public static final int success = 0x7f02001c;
        public static final int success_level = 0x7f02001d;
        public static final int timer = 0x7f02001e;
        public static final int un_success = 0x7f02001f;
    }

    public static final class id {
        public static final int adbox = 0x7f060006;
        public static final int all = 0x7f060000;
        public static final int best = 0x7f06000a;
        public static final int bottom = 0x7f060001;
        public static final int box = 0x7f060007;
        public static final int center = 0x7f060016;
        public static final int clickcount = 0x7f060015;
        public static final int detail = 0x7f060011;
        public static final int gom = 0x7f060013;
        public static final int header = 0x7f060003;
        public static final int headertop1 = 0x7f060008;
        public static final int headertop2 = 0x7f06000f;
        public static final int level = 0x7f06000c;
        public static final int leveltext = 0x7f06000b;
        public static final int sample = 0x7f060012;
        public static final int score = 0x7f06000d;
        public static final int scoretext = 0x7f06000e;
        public static final int sleep = 0x7f060009;
        public static final int sound = 0x7f060005;
        public static final int stage = 0x7f060014;
        public static final int start = 0x7f060017;
        public static final int start1 = 0x7f060004;
        public static final int timer = 0x7f060010;
        public static final int ver = 0x7f060002;
    }

    public static final class layout {
        public static final int ac1 = 0x7f030000;
        public static final int ac2 = 0x7f030001;
    }

    public static final class raw {
        public static final int au = 0x7f040000;
        public static final int bg_intro = 0x7f040001;
        public static final int boom = 0x7f040002;
        public static final int click = 0x7f040003;
        public static final int click_ok = 0x7f040004;
        public static final int emmae = 0x7f040005;
        public static final int pang = 0x7f040006;
        public static final int play_bg1 = 0x7f040007;
        public static final int play_bg2 = 0x7f040008;
        public static final int sec = 0x7f040009;
        public static final int sec2 = 0x7f04000a;
        public static final int start = 0x7f04000b;
        public static final int stop = 0x7f04000c;
        public static final int success = 0x7f04000d;
        public static final int wa = 0x7f04000e;
        public static final int win = 0x7f04000f;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
    }
}
