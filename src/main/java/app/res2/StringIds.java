/*
 * Holds integer identifiers for text strings as static int fields, listed in ascending value
 * order, with gaps between groups. The fields hold only identifiers, not the text or configuration
 * values they refer to. Because the fields are not final, reads are not folded in as constants.
 */
package app.res2;

public abstract class StringIds {
  public static int ad_not_loaded = 2131886110;

  public static int app_name = 2131886171;

  public static int app_name_abbreviations = 2131886172;

  /**
   * This field and the google, gcm and project_id fields below refer to configuration strings.
   * Only their int identifiers live here.
   */
  public static int com_google_firebase_crashlytics_mapping_file_id = 2131886241;

  /**
   * complete_replay, complete_save and complete_share are consecutive, 2131886285 to 2131886287.
   * completed_number_of_pieces follows after a gap of one.
   */
  public static int complete_replay = 2131886285;

  public static int complete_save = 2131886286;

  public static int complete_share = 2131886287;

  public static int completed_number_of_pieces = 2131886289;

  public static int completed_picture = 2131886290;

  public static int daily = 2131886297;

  /**
   * The dialog_ identifiers run without gaps from 2131886304 to 2131886328. Their values follow
   * the field names in the order listed.
   */
  public static int dialog_color_cancel = 2131886304;

  public static int dialog_color_exit = 2131886305;

  public static int dialog_color_label = 2131886306;

  public static int dialog_color_tips_first = 2131886307;

  public static int dialog_color_tips_last = 2131886308;

  public static int dialog_color_title = 2131886309;

  public static int dialog_continue_button = 2131886310;

  public static int dialog_delete_button = 2131886311;

  public static int dialog_delete_content = 2131886312;

  public static int dialog_delete_title = 2131886313;

  public static int dialog_download_image = 2131886314;

  public static int dialog_download_saving = 2131886315;

  /**
   * The video download success and failure messages are adjacent to dialog_download_video, with
   * fail one below success.
   */
  public static int dialog_download_video = 2131886316;

  public static int dialog_download_video_fail = 2131886317;

  public static int dialog_download_video_success = 2131886318;

  public static int dialog_gift_content = 2131886319;

  public static int dialog_gift_reward = 2131886320;

  public static int dialog_gift_title = 2131886321;

  public static int dialog_rating_title = 2131886322;

  public static int dialog_remove_watermark_content = 2131886323;

  public static int dialog_remove_watermark_title = 2131886324;

  public static int dialog_remove_watermark_watch = 2131886325;

  public static int dialog_replay_button = 2131886326;

  public static int dialog_replay_content = 2131886327;

  public static int dialog_replay_title = 2131886328;

  public static int error_retry = 2131886353;

  public static int exit_app_tips = 2131886354;

  public static int finished = 2131886420;

  public static int gcm_defaultSenderId = 2131886428;

  public static int google_api_key = 2131886429;

  public static int google_app_id = 2131886430;

  public static int google_crash_reporting_api_key = 2131886431;

  public static int google_storage_bucket = 2131886432;

  public static int guide_group_tips = 2131886433;

  public static int guide_long_press = 2131886434;

  public static int guide_repeat_hint = 2131886435;

  public static int image_save_failed = 2131886451;

  public static int image_save_success = 2131886452;

  public static int library = 2131886461;

  public static int load_error_tips = 2131886462;

  /**
   * The month ids follow the name order month_1, month_10, month_11, month_12, month_2 … month_9,
   * not calendar order. So month_2 is month_1 + 4 = 2131886610, and a 0-based Calendar month such
   * as DailyDataMapper produces cannot be mapped to these ids by addition.
   */
  public static int month_1 = 2131886606;

  public static int month_10 = 2131886607;

  public static int month_11 = 2131886608;

  public static int month_12 = 2131886609;

  public static int month_2 = 2131886610;

  public static int month_3 = 2131886611;

  public static int month_4 = 2131886612;

  public static int month_5 = 2131886613;

  public static int month_6 = 2131886614;

  public static int month_7 = 2131886615;

  public static int month_8 = 2131886616;

  public static int month_9 = 2131886617;

  public static int my_gallery = 2131886654;

  public static int my_gallery_finished_empty_tips = 2131886655;

  public static int my_gallery_in_progress_empty_tips = 2131886656;

  public static int need_permission_tips = 2131886663;

  public static int no_more_data = 2131886665;

  public static int oops = 2131886682;

  public static int open = 2131886683;

  public static int premium = 2131886690;

  public static int premium_ads = 2131886691;

  public static int premium_continue_button = 2131886692;

  public static int premium_hints = 2131886693;

  /**
   * The price, rules and time ids each come as a monthly, weekly and yearly triple, in that value
   * order, so weekly sits between monthly and yearly.
   */
  public static int premium_price_monthly = 2131886694;

  public static int premium_price_weekly = 2131886695;

  public static int premium_price_yearly = 2131886696;

  public static int premium_rules_monthly = 2131886697;

  public static int premium_rules_weekly = 2131886698;

  public static int premium_rules_yearly = 2131886699;

  public static int premium_time_monthly = 2131886700;

  public static int premium_time_weekly = 2131886701;

  public static int premium_time_yearly = 2131886702;

  public static int premium_watermarks = 2131886703;

  public static int progress = 2131886704;

  public static int project_id = 2131886705;

  /**
   * In the purchase, restore and subscription pairs, the failed id is always one below the
   * successful id.
   */
  public static int purchase_failed = 2131886707;

  public static int purchase_successful = 2131886708;

  public static int restore_failed = 2131886711;

  public static int restore_success = 2131886712;

  public static int retry = 2131886713;

  public static int settings = 2131886726;

  public static int settings_auto_select_color = 2131886727;

  public static int settings_fill_animation = 2131886728;

  public static int settings_highlighted_areas = 2131886729;

  public static int settings_privacy_policy = 2131886730;

  public static int settings_restore = 2131886731;

  public static int settings_shadow_continue = 2131886732;

  public static int settings_sound = 2131886733;

  public static int settings_store = 2131886734;

  public static int settings_terms_of_service = 2131886735;

  public static int settings_vibration = 2131886736;

  public static int share_fail_tips = 2131886737;

  public static int share_success_tips = 2131886738;

  public static int sketching = 2131886739;

  public static int splash_tips = 2131886753;

  public static int start_now = 2131886754;

  public static int subscription_failed = 2131886759;

  public static int subscription_successful = 2131886760;

  /**
   * today is the highest value in the class, 2131886767.
   */
  public static int today = 2131886767;

}
