/*
 * Table of named int constants, grouped by name prefix, that callers read by field name. The
 * fields are public static but not final, so any code can reassign them at run time. Within each
 * group the values rise by one per field, but gaps separate the groups.
 */
package com.facebook.common;

public abstract class IlLL11iiiIlLL_2 {
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * The values jump here rather than continuing from abc_tooltip, so no number can be computed
     * from a field in an earlier group; read each by name.
     */
    public static int browser_actions_context_menu_page = 2131558633;
    public static int browser_actions_context_menu_row = 2131558634;
    /**
     * These four follow straight on from the two before, continuing the run begun at
     * browser_actions_context_menu_page.
     */
    public static int com_facebook_activity_layout = 2131558635;
    public static int com_facebook_device_auth_dialog_fragment = 2131558636;
    public static int com_facebook_login_fragment = 2131558637;
    public static int com_facebook_smart_device_dialog_fragment = 2131558638;
    /**
     * Stands alone between two gaps; no neighbouring field shares its run.
     */
    public static int custom_dialog = 2131558643;
    /**
     * Fifteen consecutive values start here, one per field, ending at
     * notification_template_part_time.
     */
    public static int notification_action = 2131558849;
    public static int notification_action_tombstone = 2131558850;
    public static int notification_media_action = 2131558851;
    public static int notification_media_cancel_action = 2131558852;
    public static int notification_template_big_media = 2131558853;
    public static int notification_template_big_media_custom = 2131558854;
    public static int notification_template_big_media_narrow = 2131558855;
    public static int notification_template_big_media_narrow_custom = 2131558856;
    public static int notification_template_custom_big = 2131558857;
    public static int notification_template_icon_group = 2131558858;
    public static int notification_template_lines_media = 2131558859;
    public static int notification_template_media = 2131558860;
    public static int notification_template_media_custom = 2131558861;
    public static int notification_template_part_chronometer = 2131558862;
    public static int notification_template_part_time = 2131558863;
    /**
     * Another gap: the three select_dialog fields form their own run of consecutive values.
     */
    public static int select_dialog_item_material = 2131558891;
    public static int select_dialog_multichoice_material = 2131558892;
    public static int select_dialog_singlechoice_material = 2131558893;
    /**
     * The last field, again set apart by a gap from the run before it.
     */
    public static int support_simple_spinner_dropdown_item = 2131558901;
}
