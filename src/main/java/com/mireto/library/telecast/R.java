package com.mireto.library.telecast;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070017;
        public static final int activity_vertical_margin=0x7f070054;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02011f;
        public static final int weibosdk_bg_btn=0x7f0202b5;
        public static final int weibosdk_bg_content=0x7f0202b6;
        public static final int weibosdk_bg_delwords_nor=0x7f0202b7;
        public static final int weibosdk_bg_delwords_sel=0x7f0202b8;
        public static final int weibosdk_bg_title=0x7f0202b9;
        public static final int weibosdk_close_normal=0x7f0202ba;
        public static final int weibosdk_close_press=0x7f0202bb;
        public static final int weibosdk_del_pic=0x7f0202bc;
        public static final int weibosdk_dialog_bg=0x7f0202bd;
        public static final int weibosdk_icon_delwords=0x7f0202be;
        public static final int weibosdk_title_logo=0x7f0202bf;
    }
    public static final class id {
        public static final int action_settings=0x7f0d0685;
        public static final int et=0x7f0d00ea;
        public static final int ll=0x7f0d00e9;
        public static final int myListView=0x7f0d00ed;
        public static final int text=0x7f0d00ec;
        public static final int topBtn=0x7f0d00eb;
        public static final int mzw_general_item_0=0x7f0d0459;
        public static final int mzw_general_item_arrow=0x7f0d045b;
        public static final int mzw_general_item_icon=0x7f0d045a;
        public static final int mzw_general_item_title=0x7f0d045c;
        public static final int mzw_general_item_type1=0x7f0d045d;
        public static final int mzw_general_item_type2=0x7f0d045f;
        public static final int mzw_general_item_type3=0x7f0d0461;
        public static final int txt_divider1=0x7f0d045e;
        public static final int txt_divider2=0x7f0d0460;
    }
    public static final class layout {
        public static final int activity_main=0x7f03002d;
        public static final int mzw_general_item=0x7f0300fb;
    }
    public static final class menu {
        public static final int main=0x7f0e0001;
    }
    public static final class string {
        public static final int action_settings=0x7f06002d;
        public static final int app_name=0x7f060033;
        public static final int hello_world=0x7f0600ea;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f08007a;
        public static final int AppTheme_base=0x7f08007d;
    }
}
