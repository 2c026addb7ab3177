package com.pelleza.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int common_anim_icon_press = 2131623960;
        public static int common_anim_icon_press_cancel = 2131623961;
        public static int slide_in_right = 2131624003;
        public static int slide_out_left = 2131624004;

        private anim() {
        }
    }

    public static final class attr {
        public static int actionIcon = 2130968592;
        public static int backBtnText = 2130968665;
        public static int backStyle = 2130968666;
        public static int btnSize = 2130968735;
        public static int btnStyle = 2130968736;
        public static int btnText = 2130968737;
        public static int ep_contract_color = 2130969048;
        public static int ep_contract_text = 2130969049;
        public static int ep_end_color = 2130969050;
        public static int ep_expand_color = 2130969051;
        public static int ep_expand_text = 2130969052;
        public static int ep_link_color = 2130969053;
        public static int ep_link_res = 2130969054;
        public static int ep_max_line = 2130969055;
        public static int ep_mention_color = 2130969056;
        public static int ep_need_always_showright = 2130969057;
        public static int ep_need_animation = 2130969058;
        public static int ep_need_contract = 2130969059;
        public static int ep_need_convert_url = 2130969060;
        public static int ep_need_expand = 2130969061;
        public static int ep_need_link = 2130969062;
        public static int ep_need_mention = 2130969063;
        public static int ep_need_self = 2130969064;
        public static int ep_self_color = 2130969065;
        public static int showBottomBorder = 2130969754;
        public static int title = 2130970084;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099691;
        public static int black_01 = 2131099692;
        public static int black_05 = 2131099693;
        public static int black_10 = 2131099694;
        public static int black_15 = 2131099695;
        public static int black_20 = 2131099696;
        public static int black_30 = 2131099697;
        public static int black_40 = 2131099698;
        public static int black_50 = 2131099699;
        public static int black_60 = 2131099700;
        public static int black_65 = 2131099701;
        public static int black_70 = 2131099702;
        public static int black_75 = 2131099703;
        public static int black_80 = 2131099704;
        public static int black_85 = 2131099705;
        public static int black_90 = 2131099706;
        public static int black_95 = 2131099707;
        public static int common_pelleza_btn_bg = 2131099731;
        public static int common_pelleza_view_light_bg = 2131099732;
        public static int red = 2131100530;
        public static int red_30 = 2131100531;
        public static int red_50 = 2131100532;
        public static int transparent = 2131100562;
        public static int white = 2131100617;
        public static int white_05 = 2131100618;
        public static int white_10 = 2131100619;
        public static int white_15 = 2131100620;
        public static int white_20 = 2131100621;
        public static int white_30 = 2131100622;
        public static int white_40 = 2131100623;
        public static int white_50 = 2131100624;
        public static int white_60 = 2131100625;
        public static int white_70 = 2131100626;
        public static int white_80 = 2131100627;
        public static int white_90 = 2131100628;
        public static int white_95 = 2131100629;

        private color() {
        }
    }

    public static final class dimen {
        public static int title_bar_back_btn_margin = 2131166257;
        public static int title_bar_back_btn_size = 2131166258;
        public static int title_bar_height = 2131166259;
        public static int title_bar_text_size = 2131166260;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int common_pelleza_btn_bg = 2131230891;
        public static int common_pelleza_primary_btn_bg = 2131230892;
        public static int common_pelleza_white_btn_bg = 2131230893;
        public static int common_title_bar_indicator_bg = 2131230913;
        public static int disabled_button_bg = 2131230923;
        public static int icon_back = 2131231108;
        public static int text_button_bg = 2131231334;
        public static int tranparent_rount_bg = 2131231350;

        private drawable() {
        }
    }

    public static final class id {
        public static int back = 2131361963;
        public static int base_popup_content_root = 2131361971;
        public static int pelleza_title_bar_action_btn = 2131361976;
        public static int pelleza_title_bar_action_icon = 2131361977;
        public static int pelleza_title_bar_action_icon_layout = 2131361978;
        public static int pelleza_title_bar_close_btn = 2131361979;
        public static int pelleza_title_bar_close_text = 2131361980;
        public static int pelleza_title_bar_indicator = 2131361981;
        public static int pelleza_title_bar_title = 2131361982;
        public static int pelleza_title_layout = 2131361983;
        public static int close = 2131362084;
        public static int large = 2131362449;
        public static int none = 2131362637;
        public static int normal = 2131362638;
        public static int plain = 2131362710;
        public static int presence_btn_text = 2131362730;
        public static int primary = 2131362737;
        public static int secondary = 2131362924;
        public static int small = 2131362949;
        public static int submit = 2131362992;
        public static int white = 2131363219;

        private id() {
        }
    }

    public static final class layout {
        public static int common_pelleza_btn = 2131558512;
        public static int common_pelleza_title_bar = 2131558513;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int common_icon_back = 2131755008;
        public static int link = 2131755021;

        private mipmap() {
        }
    }

    public static final class string {
        public static int basepopup_error_decorview = 2132017342;
        public static int basepopup_error_destroyed = 2132017343;
        public static int basepopup_error_non_act_context = 2132017344;
        public static int basepopup_error_thread = 2132017345;
        public static int basepopup_has_been_shown = 2132017346;
        public static int basepopup_host = 2132017347;
        public static int basepopup_host_destroyed = 2132017348;
        public static int basepopup_shown_successful = 2132017349;
        public static int basepopup_window_not_prepare = 2132017350;
        public static int basepopup_window_prepared = 2132017351;
        public static int collapse = 2132017392;
        public static int expand = 2132017490;
        public static int social_contract = 2132017812;
        public static int social_expend = 2132017813;
        public static int social_text_target = 2132017814;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] PelleZaButton = {R.attr.btnSize, R.attr.btnStyle, R.attr.btnText};
        public static int PelleZaButton_btnSize = 0;
        public static int PelleZaButton_btnStyle = 1;
        public static int PelleZaButton_btnText = 2;
        public static int[] PelleZaTitleBar = {R.attr.actionIcon, R.attr.backBtnText, R.attr.backStyle, R.attr.btnSize, R.attr.btnStyle, R.attr.btnText, R.attr.showBottomBorder, R.attr.title};
        public static int PelleZaTitleBar_actionIcon = 0;
        public static int PelleZaTitleBar_backBtnText = 1;
        public static int PelleZaTitleBar_backStyle = 2;
        public static int PelleZaTitleBar_btnSize = 3;
        public static int PelleZaTitleBar_btnStyle = 4;
        public static int PelleZaTitleBar_btnText = 5;
        public static int PelleZaTitleBar_showBottomBorder = 6;
        public static int PelleZaTitleBar_title = 7;
        public static int[] ExpandableTextView = {R.attr.ep_contract_color, R.attr.ep_contract_text, R.attr.ep_end_color, R.attr.ep_expand_color, R.attr.ep_expand_text, R.attr.ep_link_color, R.attr.ep_link_res, R.attr.ep_max_line, R.attr.ep_mention_color, R.attr.ep_need_always_showright, R.attr.ep_need_animation, R.attr.ep_need_contract, R.attr.ep_need_convert_url, R.attr.ep_need_expand, R.attr.ep_need_link, R.attr.ep_need_mention, R.attr.ep_need_self, R.attr.ep_self_color};
        public static int ExpandableTextView_ep_contract_color = 0;
        public static int ExpandableTextView_ep_contract_text = 1;
        public static int ExpandableTextView_ep_end_color = 2;
        public static int ExpandableTextView_ep_expand_color = 3;
        public static int ExpandableTextView_ep_expand_text = 4;
        public static int ExpandableTextView_ep_link_color = 5;
        public static int ExpandableTextView_ep_link_res = 6;
        public static int ExpandableTextView_ep_max_line = 7;
        public static int ExpandableTextView_ep_mention_color = 8;
        public static int ExpandableTextView_ep_need_always_showright = 9;
        public static int ExpandableTextView_ep_need_animation = 10;
        public static int ExpandableTextView_ep_need_contract = 11;
        public static int ExpandableTextView_ep_need_convert_url = 12;
        public static int ExpandableTextView_ep_need_expand = 13;
        public static int ExpandableTextView_ep_need_link = 14;
        public static int ExpandableTextView_ep_need_mention = 15;
        public static int ExpandableTextView_ep_need_self = 16;
        public static int ExpandableTextView_ep_self_color = 17;

        private styleable() {
        }
    }
}
