/*
 * Holds integer identifiers for image assets as static int fields, grouped by the prefixes gift_,
 * icon_, img_ and tab_icon_ and listed in ascending value order. Other code reads them wherever an
 * int image identifier is expected.
 */
package app.res2;

/**
 * Abstract with no methods, so it cannot be instantiated directly and acts as a namespace. The
 * fields are not final, so they are not compile-time constants: each read fetches the current
 * value, and any code can reassign them.
 */
public abstract class DrawableIds {
        public static int color_loading_thumb_mask = 2131231077;

        /**
         * The refresh arrow and refresh loading ids are adjacent, 2131231120 and 2131231121.
         */
        public static int compose_views_refresh_arrow = 2131231120;

        public static int compose_views_refresh_loading = 2131231121;

        public static int default_error = 2131231133;

        /**
         * gift_00 through gift_34 are 35 consecutive values, 2131231236 to 2131231270. While that
         * run stays unbroken, the id for index n equals gift_00 + n; for example, gift_07 =
         * 2131231236 + 7 = 2131231243.
         */
        public static int gift_00 = 2131231236;

        public static int gift_01 = 2131231237;

        public static int gift_02 = 2131231238;

        public static int gift_03 = 2131231239;

        public static int gift_04 = 2131231240;

        public static int gift_05 = 2131231241;

        public static int gift_06 = 2131231242;

        public static int gift_07 = 2131231243;

        public static int gift_08 = 2131231244;

        public static int gift_09 = 2131231245;

        public static int gift_10 = 2131231246;

        public static int gift_11 = 2131231247;

        public static int gift_12 = 2131231248;

        public static int gift_13 = 2131231249;

        public static int gift_14 = 2131231250;

        public static int gift_15 = 2131231251;

        public static int gift_16 = 2131231252;

        public static int gift_17 = 2131231253;

        public static int gift_18 = 2131231254;

        public static int gift_19 = 2131231255;

        public static int gift_20 = 2131231256;

        public static int gift_21 = 2131231257;

        public static int gift_22 = 2131231258;

        public static int gift_23 = 2131231259;

        public static int gift_24 = 2131231260;

        public static int gift_25 = 2131231261;

        public static int gift_26 = 2131231262;

        public static int gift_27 = 2131231263;

        public static int gift_28 = 2131231264;

        public static int gift_29 = 2131231265;

        public static int gift_30 = 2131231266;

        public static int gift_31 = 2131231267;

        public static int gift_32 = 2131231268;

        public static int gift_33 = 2131231269;

        /**
         * Last of the gift run. An added gift_35 keeps the gift_00 + n relationship only if it
         * takes 2131231271.
         */
        public static int gift_34 = 2131231270;

        /**
         * Same name as LauncherIconIds.ic_launcher_foreground but a different value (2131231321
         * here, 2131689474 there). The two are not interchangeable, so references must keep the
         * class prefix.
         */
        public static int ic_launcher_background = 2131231320;

        public static int ic_launcher_foreground = 2131231321;

        /**
         * The icon_ fields run consecutively in the order listed, from 2131231332 here to
         * 2131231384 for icon_zoom, 53 values with no gaps.
         */
        public static int icon_auto_select_color = 2131231332;

        public static int icon_back = 2131231333;

        public static int icon_button_video = 2131231334;

        public static int icon_calendar = 2131231335;

        public static int icon_circle_button = 2131231336;

        public static int icon_close = 2131231337;

        public static int icon_close_white = 2131231338;

        public static int icon_color_back = 2131231339;

        public static int icon_color_setting = 2131231340;

        public static int icon_color_store = 2131231341;

        public static int icon_completed_replay = 2131231342;

        public static int icon_daily_day = 2131231343;

        public static int icon_delete = 2131231344;

        public static int icon_download_done = 2131231345;

        public static int icon_download_fail = 2131231346;

        public static int icon_download_image = 2131231347;

        public static int icon_download_video = 2131231348;

        public static int icon_fill_animation = 2131231349;

        /**
         * The disabled and enabled gift icons are separate adjacent ids, with the disabled one
         * lower by one.
         */
        public static int icon_gift_disable = 2131231350;

        public static int icon_gift_enable = 2131231351;

        public static int icon_highlighted_areas = 2131231352;

        public static int icon_hot = 2131231353;

        public static int icon_into = 2131231354;

        public static int icon_new = 2131231355;

        public static int icon_play = 2131231356;

        public static int icon_premium_no_ads = 2131231357;

        public static int icon_premium_no_watermarks = 2131231358;

        /**
         * Of this pair, selected is one lower than unselected, 2131231359 against 2131231360.
         */
        public static int icon_premium_subscribe_selected = 2131231359;

        public static int icon_premium_subscribe_unselected = 2131231360;

        public static int icon_premium_tips = 2131231361;

        public static int icon_privacy_policy = 2131231362;

        public static int icon_progress = 2131231363;

        public static int icon_progress_complete = 2131231364;

        public static int icon_remove_watermark = 2131231365;

        public static int icon_replay = 2131231366;

        public static int icon_restore = 2131231367;

        public static int icon_save = 2131231368;

        public static int icon_setting = 2131231369;

        public static int icon_share = 2131231370;

        public static int icon_sound = 2131231371;

        public static int icon_special = 2131231372;

        public static int icon_stop = 2131231373;

        public static int icon_store = 2131231374;

        public static int icon_tab_butterfly_bottom = 2131231375;

        public static int icon_tab_butterfly_top = 2131231376;

        public static int icon_terms_of_service = 2131231377;

        public static int icon_tips = 2131231378;

        public static int icon_tips_big = 2131231379;

        public static int icon_tips_light = 2131231380;

        public static int icon_tips_video = 2131231381;

        public static int icon_vibration = 2131231382;

        public static int icon_watermark_close = 2131231383;

        public static int icon_zoom = 2131231384;

        /**
         * The img_ fields form another gap-free run of 26 values, 2131231396 through 2131231421.
         */
        public static int img_color_exit = 2131231396;

        public static int img_dialog_remove_watermark_bg = 2131231397;

        public static int img_guide_arrow = 2131231398;

        public static int img_guide_finger = 2131231399;

        public static int img_library_head = 2131231400;

        public static int img_library_title = 2131231401;

        public static int img_my_gallery_empty = 2131231402;

        public static int img_paint_error = 2131231403;

        public static int img_paint_loading = 2131231404;

        public static int img_progerss_bg = 2131231405;

        /**
         * These three switch ids are distinct from img_switch_thumb and the img_switch_track
         * fields further down, so the two switch sets cannot be swapped by name alone.
         */
        public static int img_setting_switch_thumb = 2131231406;

        public static int img_setting_switch_track_off = 2131231407;

        public static int img_setting_switch_track_on = 2131231408;

        public static int img_splash = 2131231409;

        public static int img_splash_bg = 2131231410;

        public static int img_splash_head = 2131231411;

        public static int img_splash_icon = 2131231412;

        public static int img_splash_logo = 2131231413;

        public static int img_splash_title = 2131231414;

        /**
         * The default and selected star ids are adjacent, with the default first.
         */
        public static int img_star_def = 2131231415;

        public static int img_star_selected = 2131231416;

        public static int img_switch_thumb = 2131231417;

        public static int img_switch_track_off = 2131231418;

        public static int img_switch_track_on = 2131231419;

        public static int img_tips_bg = 2131231420;

        public static int img_watermark = 2131231421;

        /**
         * Six tab icon ids, 2131231759 to 2131231764, in three adjacent pairs for daily, library
         * and my_gallery. Each _def value is one below its _selected value.
         */
        public static int tab_icon_daily_def = 2131231759;

        public static int tab_icon_daily_selected = 2131231760;

        public static int tab_icon_library_def = 2131231761;

        public static int tab_icon_library_selected = 2131231762;

        public static int tab_icon_my_gallery_def = 2131231763;

        public static int tab_icon_my_gallery_selected = 2131231764;

}
