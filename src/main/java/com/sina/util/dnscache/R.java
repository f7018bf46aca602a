package com.sina.util.dnscache;

public final class R {
    public static final class string {
        public static final int hello_world = 2131231008;
        public static final int action_settings = 2131230778;
        public static final int action_clear = 2131230775;
        public static final int action_printf_ip = 2131230777;
        public static final int app_name = 2131230825;
        public static final int action_printf_domain = 2131230776;
    }
    public static final class menu {
        public static final int menu_main = 2131755008;
    }
    public static final class layout {
        public static final int activity_main = 2130968628;
    }
    public static final class id {
        public static final int action_clear = 2131690790;
        public static final int action_printf_domain = 2131690791;
        public static final int action_printf_ip = 2131690792;
        public static final int action_settings = 2131690793;
    }
}
