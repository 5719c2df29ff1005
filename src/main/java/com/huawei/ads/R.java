package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968622;

        public static int coordinatorLayoutStyle = 2130968913;

        public static int font = 2130969093;

        public static int fontProviderAuthority = 2130969095;

        public static int fontProviderCerts = 2130969096;

        public static int fontProviderFetchStrategy = 2130969098;

        public static int fontProviderFetchTimeout = 2130969099;

        public static int fontProviderPackage = 2130969100;

        public static int fontProviderQuery = 2130969101;

        public static int fontStyle = 2130969103;

        public static int fontVariationSettings = 2130969104;

        public static int fontWeight = 2130969105;

        public static int keylines = 2130969218;

        public static int layout_anchor = 2130969333;

        public static int layout_anchorGravity = 2130969334;

        public static int layout_behavior = 2130969335;

        public static int layout_dodgeInsetEdges = 2130969384;

        public static int layout_insetEdge = 2130969394;

        public static int layout_keyline = 2130969395;

        public static int statusBarBackground = 2130969746;

        public static int ttcIndex = 2130969949;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100455;

        public static int notification_icon_bg_color = 2131100456;

        public static int primary_text_default_material_dark = 2131100466;

        public static int ripple_material_light = 2131100481;

        public static int secondary_text_default_material_dark = 2131100482;

        public static int secondary_text_default_material_light = 2131100483;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165289;

        public static int compat_button_inset_vertical_material = 2131165290;

        public static int compat_button_padding_horizontal_material = 2131165291;

        public static int compat_button_padding_vertical_material = 2131165292;

        public static int compat_control_corner_material = 2131165293;

        public static int compat_notification_large_icon_max_height = 2131165294;

        public static int compat_notification_large_icon_max_width = 2131165295;

        public static int notification_action_icon_size = 2131166647;

        public static int notification_action_text_size = 2131166648;

        public static int notification_big_circle_margin = 2131166649;

        public static int notification_content_margin_start = 2131166650;

        public static int notification_large_icon_height = 2131166651;

        public static int notification_large_icon_width = 2131166652;

        public static int notification_main_column_padding_top = 2131166653;

        public static int notification_media_narrow_margin = 2131166654;

        public static int notification_right_icon_size = 2131166655;

        public static int notification_right_side_padding_top = 2131166656;

        public static int notification_small_icon_background_padding = 2131166657;

        public static int notification_small_icon_size_as_large = 2131166658;

        public static int notification_subtext_size = 2131166659;

        public static int notification_top_pad = 2131166660;

        public static int notification_top_pad_large_text = 2131166661;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231331;

        public static int notification_bg = 2131231332;

        public static int notification_bg_low = 2131231333;

        public static int notification_bg_low_normal = 2131231334;

        public static int notification_bg_low_pressed = 2131231335;

        public static int notification_bg_normal = 2131231336;

        public static int notification_bg_normal_pressed = 2131231337;

        public static int notification_icon_background = 2131231338;

        public static int notification_template_icon_bg = 2131231340;

        public static int notification_template_icon_low_bg = 2131231341;

        public static int notification_tile_bg = 2131231342;

        public static int notify_panel_notification_icon_bg = 2131231343;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131296315;

        public static int action_divider = 2131296317;

        public static int action_image = 2131296318;

        public static int action_text = 2131296324;

        public static int actions = 2131296325;

        public static int async = 2131296342;

        public static int blocking = 2131296357;

        public static int bottom = 2131296360;

        public static int chronometer = 2131296402;

        public static int end = 2131296477;

        public static int forever = 2131296508;

        public static int icon = 2131296531;

        public static int icon_group = 2131296532;

        public static int info = 2131296551;

        public static int italic = 2131296555;

        public static int left = 2131297234;

        public static int line1 = 2131297240;

        public static int line3 = 2131297241;

        public static int none = 2131297335;

        public static int normal = 2131297336;

        public static int notification_background = 2131297338;

        public static int notification_main_column = 2131297340;

        public static int notification_main_column_container = 2131297341;

        public static int right = 2131297405;

        public static int right_icon = 2131297407;

        public static int right_side = 2131297408;

        public static int start = 2131297478;

        public static int tag_transition_group = 2131297508;

        public static int tag_unhandled_key_event_manager = 2131297509;

        public static int tag_unhandled_key_listeners = 2131297510;

        public static int text = 2131297512;

        public static int text2 = 2131297513;

        public static int time = 2131297529;

        public static int title = 2131297530;

        public static int top = 2131297535;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131361796;

        public static int status_bar_notification_info_maxnum = 2131361861;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131493176;

        public static int notification_action_tombstone = 2131493177;

        public static int notification_template_custom_big = 2131493178;

        public static int notification_template_icon_group = 2131493179;

        public static int notification_template_part_chronometer = 2131493180;

        public static int notification_template_part_time = 2131493181;

        private layout() {
        }
    }

    public static final class string {
        public static int identifier_hiad_str_2 = 2131820619;

        public static int identifier_hiad_str_3 = 2131820620;

        public static int status_bar_notification_info_overflow = 2131820782;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886561;

        public static int TextAppearance_Compat_Notification_Info = 2131886562;

        public static int TextAppearance_Compat_Notification_Line2 = 2131886563;

        public static int TextAppearance_Compat_Notification_Time = 2131886564;

        public static int TextAppearance_Compat_Notification_Title = 2131886565;

        public static int Widget_Compat_NotificationActionContainer = 2131886925;

        public static int Widget_Compat_NotificationActionText = 2131886926;

        public static int Widget_Support_CoordinatorLayout = 2131887227;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_android_color;

        public static int ColorStateListItem_android_lStar = 2;

        public static int ColorStateListItem_lStar = 4;

        public static int CoordinatorLayout_Layout_android_layout_gravity;

        public static int CoordinatorLayout_Layout_layout_anchor = 1;

        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static int CoordinatorLayout_Layout_layout_behavior = 3;

        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        public static int CoordinatorLayout_keylines;

        public static int CoordinatorLayout_statusBarBackground = 1;

        public static int FontFamilyFont_android_font;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int FontFamily_fontProviderAuthority;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFallbackQuery = 2;

        public static int FontFamily_fontProviderFetchStrategy = 3;

        public static int FontFamily_fontProviderFetchTimeout = 4;

        public static int FontFamily_fontProviderPackage = 5;

        public static int FontFamily_fontProviderQuery = 6;

        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int GradientColorItem_android_color;

        public static int GradientColorItem_android_offset = 1;

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_startColor;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_type = 2;

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968622, 2130969322};

        public static int[] CoordinatorLayout = {2130969218, 2130969746};

        public static int[] CoordinatorLayout_Layout = {16842931, 2130969333, 2130969334, 2130969335, 2130969384,
                2130969394, 2130969395};

        public static int[] FontFamily = {2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100,
                2130969101, 2130969102};

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969093, 2130969103,
                2130969104, 2130969105, 2130969949};

        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};

        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
