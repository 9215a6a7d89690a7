package com.dalvono.link;

public final class R {

    public static final class color {
        public static final int aplha_back_50 = 2131492874;
        public static final int dialog_bg = 2131493002;
        public static final int divider_bg = 2131493008;
        public static final int divider_button_bg = 2131493009;
        public static final int divider_seekbar_bg = 2131493010;
        public static final int title_bg_color = 2131493135;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165207;
        public static final int activity_horizontal_margin_0_5dp = 2131165259;
        public static final int activity_title_height = 2131165260;
        public static final int activity_title_size = 2131165261;
        public static final int activity_title_size_12sp = 2131165262;
        public static final int activity_title_size_14sp = 2131165263;
        public static final int activity_title_size_15sp = 2131165264;
        public static final int activity_title_size_16sp = 2131165265;
        public static final int activity_title_width = 2131165266;
        public static final int activity_title_width_40dp = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
        public static final int activity_vertical_margin_20dp = 2131165269;
        public static final int layout_title_height = 2131165463;
        public static final int layout_title_height_100dp = 2131165464;
        public static final int layout_title_height_102dp = 2131165465;
        public static final int layout_title_height_10dp = 2131165466;
        public static final int layout_title_height_15dp = 2131165467;
        public static final int layout_title_height_196dp = 2131165468;
        public static final int layout_title_height_1dp = 2131165469;
        public static final int layout_title_height_200dp = 2131165470;
        public static final int layout_title_height_206dp = 2131165471;
        public static final int layout_title_height_250dp = 2131165472;
        public static final int layout_title_height_33dp = 2131165473;
        public static final int layout_title_height_36dp = 2131165474;
        public static final int layout_title_height_400dp = 2131165475;
        public static final int layout_title_height_46dp = 2131165476;
        public static final int layout_title_height_48dp = 2131165477;
        public static final int layout_title_height_55dp = 2131165478;
        public static final int layout_title_height_5dp = 2131165479;
        public static final int layout_title_height_76dp = 2131165480;
        public static final int layout_title_height_83dp = 2131165481;
        public static final int layout_title_margin = 2131165482;
    }

    public static final class drawable {
        public static final int alert_error = 2130837566;
        public static final int alert_right = 2130837567;
        public static final int custom_dialog_bg = 2130837689;
        public static final int custom_radius_button_selector = 2130837690;
        public static final int custom_radius_seekbar_end_shape = 2130837691;
        public static final int custom_radius_seekbar_shape = 2130837692;
        public static final int custom_radius_selector = 2130837693;
        public static final int custom_seekbar_horizontal = 2130837694;
        public static final int custom_top_raduis_bg = 2130837695;
        public static final int device_connect_selector = 2130837737;
        public static final int devicepage_selected_icon = 2130837738;
        public static final int devicepage_unselected_icon = 2130837739;
        public static final int download_cancel_button = 2130837743;
        public static final int download_icon = 2130837744;
        public static final int list_device_icon = 2130837863;
        public static final int list_selected_icon = 2130837869;
        public static final int loading_device = 2130837901;
        public static final int loading_device_whirt = 2130837902;
        public static final int not_find_device = 2130837961;
        public static final int progress_dialog_bg = 2130837978;
        public static final int progressbg = 2130837981;
    }

    public static final class id {
        public static final int bottom_layout = 2131559594;
        public static final int button_layout_tx = 2131559598;
        public static final int content = 2131558952;
        public static final int content_layout = 2131558957;
        public static final int dialog_full_bar = 2131559008;
        public static final int dialog_full_img = 2131559009;
        public static final int dialog_full_tx = 2131559010;
        public static final int down_hpplay_app = 2131559595;
        public static final int down_progresbar = 2131559597;
        public static final int item_imageview = 2131559502;
        public static final int item_textview = 2131559501;
        public static final int listview = 2131559600;
        public static final int listview_head_layout = 2131559593;
        public static final int message = 2131558958;
        public static final int not_find_device_layout = 2131559601;
        public static final int popwindow_button = 2131559007;
        public static final int positiveputton = 2131558956;
        public static final int seaching_device_layout = 2131559599;
        public static final int textview = 2131559596;
    }

    public static final class layout {
        public static final int custom_dialog_layout = 2130903139;
        public static final int dialog_full_layout = 2130903155;
        public static final int dimens = 2130903170;
        public static final int list_item_layout = 2130903287;
        public static final int popwindow_layout = 2130903328;
    }

    public static final class string {
        public static final int button_cal = 2131099752;
        public static final int button_ok = 2131099753;
        public static final int connect_device_error = 2131099785;
        public static final int connect_device_succeed = 2131099786;
        public static final int connecting_device = 2131099787;
        public static final int device_choose_title = 2131099804;
        public static final int down_apk_succeed = 2131099830;
        public static final int down_device_error = 2131099831;
        public static final int down_dalvono_tv = 2131099832;
        public static final int down_seccuse_dalvono_tv = 2131099834;
        public static final int downing_dalvono_tv = 2131099835;
        public static final int no_net_connect = 2131099997;
        public static final int search_device_dalvono_tv = 2131100138;
        public static final int tv_telecontrol_tx = 2131100455;
        public static final int wait_down_apk = 2131100540;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230842;
        public static final int AppTheme = 2131230843;
        public static final int custom_dialog = 2131231086;
    }
}
