package org.brisavex.nalarm;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class array {
        public static final int colors=0x7f050000;
        public static final int speeds=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int listenstart=0x7f040001;
        public static final int inzone=0x7f040002;
        public static final int networkdown=0x7f040003;
        public static final int autostart=0x7f040004;
        public static final int color=0x7f040005;
        public static final int speed=0x7f040006;
        public static final int start=0x7f040007;
    }
    public static final class id {
        public static final int adView=0x7f060000;
        public static final int ch_autorun=0x7f060001;
        public static final int sp_color=0x7f060002;
        public static final int sp_speed=0x7f060003;
        public static final int bt_start=0x7f060004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
}
