package com.ixnefen.app.sdk;

public final class R {
    public R() {
    }

    public static final class attr {
        public static final int filter = 2130772408;
        public static final int max_traces_to_show = 2130772407;
        public static final int sampling_rate = 2130772410;
        public static final int text_size = 2130772409;

        public attr() {
        }
    }

    public static final class color {
        public static final int black = 2131558417;
        public static final int gray = 2131558463;
        public static final int white = 2131558577;

        public color() {
        }
    }

    public static final class dimen {
        public static final int divider_height = 2131296379;
        public static final int filter_edit_text_padding = 2131296384;
        public static final int filter_layout_height = 2131296385;
        public static final int trace_font_size = 2131296439;
        public static final int trace_padding = 2131296440;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int edit_text_cursor_color = 2130837774;
        public static final int ic_empty = 2130837817;
        public static final int ic_error = 2130837819;
        public static final int ic_launcher = 2130837825;
        public static final int ic_loading = 2130837827;
        public static final int scrollbar = 2130838059;

        public drawable() {
        }
    }

    public static final class id {
        public static final int buttonEmpty = 2131690703;
        public static final int buttonError = 2131690704;
        public static final int buttonLoading = 2131690720;
        public static final int et_filter = 2131690591;
        public static final int filter = 2131690590;
        public static final int ib_share = 2131690276;
        public static final int imageViewLoading = 2131690719;
        public static final int lv_traces = 2131690593;
        public static final int lynx_view = 2131690589;
        public static final int sp_filter = 2131690592;
        public static final int textViewMessage = 2131690702;
        public static final int tv_spinner_trace_level = 2131690696;
        public static final int tv_trace = 2131690700;

        public id() {
        }
    }

    public static final class layout {
        public static final int lynx_activity = 2130968797;
        public static final int lynx_view = 2130968798;
        public static final int relative_layout = 2130968826;
        public static final int single_line_spinner_item = 2130968832;
        public static final int trace_row = 2130968835;
        public static final int view_empty = 2130968838;
        public static final int view_error = 2130968839;
        public static final int view_loading = 2130968844;

        public layout() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131230778;
        public static final int app_name = 2131230825;
        public static final int empty_button = 2131230944;
        public static final int empty_message = 2131230945;
        public static final int error_button = 2131230946;
        public static final int error_message = 2131230947;
        public static final int et_filter_hint_text = 2131230948;
        public static final int loading_button = 2131231073;
        public static final int loading_message = 2131231074;

        public string() {
        }
    }

    public static final class style {
        public static final int DropDown = 2131361824;
        public static final int Spinner = 2131361831;

        public style() {
        }
    }

    public static final class styleable {
        public static final int lynx_filter = 1;
        public static final int lynx_max_traces_to_show = 0;
        public static final int lynx_sampling_rate = 3;
        public static final int lynx_text_size = 2;
        public static final int[] lynx = new int[]{2130772407, 2130772408, 2130772409, 2130772410};

        public styleable() {
        }
    }
}
