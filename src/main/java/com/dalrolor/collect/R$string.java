/*
 * Gives each UI text of the app a fixed int ID that is passed to Android resource lookups such as
 * Context.getString, Resources.getString, TextView.setText(int) or Toast.makeText to get the text
 * for the current configuration. Every member is a public static final int with a literal
 * initializer, so it is a compile-time constant that referring classes copy into themselves and
 * can use as a switch case label. The class keeps no state and has no methods, and it performs no
 * lookup itself. The numbers only mean something when matched against the string resource table
 * built and packaged together with this class.
 */
package com.dalrolor.collect;

/**
 * Pure holder of numbers: nothing here resolves or checks text, so a stale or wrong ID only shows
 * up when a lookup runs, either as Resources.NotFoundException or as the wrong text on screen.
 * Because the values are constant variables, a class compiled against an older copy keeps the old
 * numbers until that class is itself recompiled.
 */
public final class R$string {

    /**
     * Every value in this class begins 0x7f10 and is far from zero. Code that uses 0 to mean "no
     * text" therefore never collides with one of these names, since 0 is not a resource ID in
     * Android. This first value, 0x7f100001, is 0x7f100000 (2131755008) plus 1, so it shows as
     * 2131755009 when a debugger or log prints the int in decimal.
     */
    public static final int abc_action_bar_home_description = 0x7f100001;

    /**
     * This value is one above the previous one, but that is not a rule of the list. Later entries
     * skip values, so no code should work out one ID from another by adding or subtracting.
     */
    public static final int abc_action_bar_up_description = 0x7f100002;

    public static final int abc_action_menu_overflow_description = 0x7f100003;

    public static final int abc_action_mode_done = 0x7f100004;

    public static final int abc_activity_chooser_view_see_all = 0x7f100005;

    public static final int abc_activitychooserview_choose_application = 0x7f100006;

    public static final int abc_capital_off = 0x7f100007;

    public static final int abc_capital_on = 0x7f100008;

    public static final int abc_menu_alt_shortcut_label = 0x7f100009;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

    public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

    public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

    public static final int abc_menu_function_shortcut_label = 0x7f10000d;

    public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

    public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

    public static final int abc_menu_space_shortcut_label = 0x7f100010;

    public static final int abc_menu_sym_shortcut_label = 0x7f100011;

    public static final int abc_prepend_shortcut_label = 0x7f100012;

    public static final int abc_search_hint = 0x7f100013;

    public static final int abc_searchview_description_clear = 0x7f100014;

    public static final int abc_searchview_description_query = 0x7f100015;

    public static final int abc_searchview_description_search = 0x7f100016;

    public static final int abc_searchview_description_submit = 0x7f100017;

    public static final int abc_searchview_description_voice = 0x7f100018;

    public static final int abc_shareactionprovider_share_with = 0x7f100019;

    public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

    public static final int abc_toolbar_collapse_description = 0x7f10001b;

    /**
     * Here the values jump from 0x7f10001b to 0x7f100051, a step of 0x36 (54). This is a concrete
     * case of the gaps that make arithmetic on these IDs meaningless.
     */
    public static final int action_go_list = 0x7f100051;

    public static final int action_go_map = 0x7f100052;

    public static final int action_settings = 0x7f100053;

    /**
     * Toast.makeText(context, all_receipt_succ, duration) picks the int overload and resolves the
     * text itself. Wrapping the ID in String.valueOf instead would show the digits 2131755095,
     * which is 0x7f100057 in decimal, rather than the message.
     */
    public static final int all_receipt_succ = 0x7f100057;

    /**
     * all_sure_receipt (0x7f100058) and all_sure_receipt_really (0x7f100059) differ only by a
     * suffix. Both are plain ints, so the compiler accepts either one in any place that takes an
     * ID, and a swap only shows up as different text at run time.
     */
    public static final int all_sure_receipt = 0x7f100058;

    public static final int all_sure_receipt_really = 0x7f100059;

    public static final int api_net_error_param = 0x7f10005d;

    public static final int api_verify_error_param = 0x7f10005e;

    /**
     * Like every entry, this one int, 0x7f10005f, resolves to whichever language variant the
     * resource table holds for the active locale. If no variant matches, the default variant is
     * used, so the ID itself never changes with language.
     */
    public static final int app_name = 0x7f10005f;

    public static final int appbar_scrolling_view_behavior = 0x7f100060;

    /**
     * From assigner_receipt at 0x7f100063 to assignment_title at 0x7f10007f the values rise by one
     * with each name. That is 0x7f - 0x63 + 1 = 29 consecutive IDs for the 29 names in this
     * stretch.
     */
    public static final int assigner_receipt = 0x7f100063;

    public static final int assignment_address = 0x7f100064;

    public static final int assignment_bind_cool_tips = 0x7f100065;

    public static final int assignment_delivery_house = 0x7f100066;

    public static final int assignment_detail_confirm = 0x7f100067;

    public static final int assignment_detail_confirm_success = 0x7f100068;

    public static final int assignment_detail_finish_delivery = 0x7f100069;

    public static final int assignment_detail_finish_gathering = 0x7f10006a;

    public static final int assignment_detail_finish_online = 0x7f10006b;

    public static final int assignment_detail_finish_operation = 0x7f10006c;

    public static final int assignment_detail_finish_time_confirm = 0x7f10006d;

    public static final int assignment_detail_finish_time_ok = 0x7f10006e;

    public static final int assignment_detail_finish_time_receive = 0x7f10006f;

    public static final int assignment_detail_finish_time_reject = 0x7f100070;

    public static final int assignment_detail_finish_title = 0x7f100071;

    public static final int assignment_detail_tips = 0x7f100072;

    public static final int assignment_detail_title = 0x7f100073;

    public static final int assignment_finish_all = 0x7f100074;

    public static final int assignment_finish_month = 0x7f100075;

    public static final int assignment_finish_ok = 0x7f100076;

    public static final int assignment_finish_reject = 0x7f100077;

    public static final int assignment_finish_time_ok = 0x7f100078;

    public static final int assignment_finish_time_reject = 0x7f100079;

    public static final int assignment_finish_title = 0x7f10007a;

    public static final int assignment_finish_week = 0x7f10007b;

    public static final int assignment_house = 0x7f10007c;

    public static final int assignment_phone = 0x7f10007d;

    public static final int assignment_pickup_house = 0x7f10007e;

    public static final int assignment_title = 0x7f10007f;

    /**
     * been_scanned is 0x7f100085, six above assignment_title's 0x7f10007f, so the run of
     * consecutive values ends here.
     */
    public static final int been_scanned = 0x7f100085;

    public static final int bottom_sheet_behavior = 0x7f100089;

    /**
     * btn_cancel (0x7f10008c) and btn_confirm (0x7f10008d) are distinct ints. Code that chooses a
     * label by comparing IDs can use == or these names as switch case labels. Matching on the
     * resolved text instead stops working as soon as the locale changes.
     */
    public static final int btn_cancel = 0x7f10008c;

    public static final int btn_confirm = 0x7f10008d;

    public static final int btn_cut_select = 0x7f10008e;

    public static final int btn_redelivery_confirm = 0x7f10008f;

    public static final int btn_reject_confirm = 0x7f100090;

    public static final int btn_video_take = 0x7f100091;

    public static final int cancel_count_down_prefix = 0x7f100092;

    public static final int canceled = 0x7f100095;

    public static final int cc_operation = 0x7f100097;

    public static final int cc_receive = 0x7f100098;

    public static final int cc_receive_task = 0x7f100099;

    public static final int cc_sign = 0x7f10009a;

    public static final int cc_sign_task = 0x7f10009b;

    public static final int change_inconformity = 0x7f1000a6;

    public static final int change_new = 0x7f1000a7;

    public static final int change_old = 0x7f1000a8;

    /**
     * Whether a text such as this one contains placeholders is decided in the string resource, not
     * here. getString(id, args) runs the resolved text through String.format, so too few or
     * wrongly typed arguments for the placeholders in any locale's variant make it throw at run
     * time.
     */
    public static final int change_pwd_length = 0x7f1000b1;

    public static final int change_renew = 0x7f1000b2;

    public static final int change_success = 0x7f1000b3;

    public static final int change_title = 0x7f1000b4;

    public static final int character_counter_content_description = 0x7f1000b6;

    public static final int character_counter_overflowed_content_description = 0x7f1000b7;

    public static final int character_counter_pattern = 0x7f1000b8;

    public static final int check_notall = 0x7f1000b9;

    public static final int check_order_pkg = 0x7f1000ba;

    public static final int chip_text = 0x7f1000bb;

    public static final int clear_text_end_icon_content_description = 0x7f1000c3;

    public static final int close_flash = 0x7f1000c5;

    public static final int closed = 0x7f1000c6;

    public static final int comment = 0x7f1000cb;

    public static final int common_address_null_error = 0x7f1000ce;

    public static final int common_address_null_location = 0x7f1000cf;

    public static final int common_amap_not_install = 0x7f1000d0;

    public static final int common_block_label = 0x7f1000d1;

    public static final int common_cancel = 0x7f1000d2;

    public static final int common_error_loading = 0x7f1000d3;

    public static final int common_error_null = 0x7f1000d4;

    public static final int common_error_reload = 0x7f1000d5;

    public static final int common_expired = 0x7f1000d6;

    /**
     * The common_google_play_services_ names fill 0x7f1000d7 through 0x7f1000e5 without a break,
     * which is 0xe5 - 0xd7 + 1 = 15 IDs for the 15 names up to
     * common_google_play_services_wear_update_text.
     */
    public static final int common_google_play_services_enable_button = 0x7f1000d7;

    public static final int common_google_play_services_enable_text = 0x7f1000d8;

    public static final int common_google_play_services_enable_title = 0x7f1000d9;

    public static final int common_google_play_services_install_button = 0x7f1000da;

    public static final int common_google_play_services_install_text = 0x7f1000db;

    public static final int common_google_play_services_install_title = 0x7f1000dc;

    public static final int common_google_play_services_notification_channel_name = 0x7f1000dd;

    public static final int common_google_play_services_notification_ticker = 0x7f1000de;

    public static final int common_google_play_services_unknown_issue = 0x7f1000df;

    public static final int common_google_play_services_unsupported_text = 0x7f1000e0;

    public static final int common_google_play_services_update_button = 0x7f1000e1;

    public static final int common_google_play_services_update_text = 0x7f1000e2;

    public static final int common_google_play_services_update_title = 0x7f1000e3;

    public static final int common_google_play_services_updating_text = 0x7f1000e4;

    public static final int common_google_play_services_wear_update_text = 0x7f1000e5;

    public static final int common_hours = 0x7f1000e6;

    public static final int common_hours_letter = 0x7f1000e7;

    /**
     * common_minutes is 0x7f1000e9, two above common_hours_letter at 0x7f1000e7. Adjacent names in
     * this list need not have adjacent values.
     */
    public static final int common_minutes = 0x7f1000e9;

    public static final int common_minutes_letter = 0x7f1000ea;

    public static final int common_no_open_config = 0x7f1000eb;

    public static final int common_notification_content = 0x7f1000ec;

    public static final int common_open_on_phone = 0x7f1000ed;

    public static final int common_operation_fail_time = 0x7f1000ee;

    public static final int common_signin_button_text = 0x7f1000f1;

    public static final int common_signin_button_text_long = 0x7f1000f2;

    public static final int common_sure = 0x7f1000f4;

    public static final int common_tip = 0x7f1000f5;

    public static final int common_tip_no_reject_reason = 0x7f1000f6;

    /**
     * confirm (0x7f1000fa) and btn_confirm (0x7f10008d) are separate IDs. Even if their texts read
     * alike, using one in place of the other changes which resource, and so which set of
     * translations, is shown.
     */
    public static final int confirm = 0x7f1000fa;

    /**
     * copy is 0x7f100105, eleven (0xb) above confirm's 0x7f1000fa.
     */
    public static final int copy = 0x7f100105;

    public static final int copy_suc = 0x7f100106;

    public static final int customer_address = 0x7f10010e;

    public static final int customer_name = 0x7f10010f;

    public static final int customer_notes = 0x7f100110;

    public static final int customer_phone = 0x7f100111;

    public static final int customer_time = 0x7f100112;

    public static final int deadline_for_pickup = 0x7f100116;

    public static final int delivery_again = 0x7f10011d;

    public static final int delivery_confirm_well = 0x7f10011e;

    public static final int delivery_denied = 0x7f10011f;

    public static final int delivery_no = 0x7f100122;

    public static final int delivery_reject_confirm = 0x7f100123;

    public static final int delivery_store = 0x7f100124;

    public static final int delivery_success = 0x7f100125;

    public static final int delivery_task = 0x7f100126;

    public static final int delivery_task_detail = 0x7f100127;

    public static final int delivery_task_detail_tips = 0x7f100128;

    public static final int delivery_turn = 0x7f100129;

    public static final int delivery_turn_accept = 0x7f10012a;

    public static final int delivery_turn_deny = 0x7f10012b;

    public static final int delivery_well = 0x7f10012d;

    public static final int dialog_add_pro_count_over_notice_3 = 0x7f10012f;

    public static final int dialog_input_buy_pro_count = 0x7f10013a;

    public static final int dialog_input_buy_pro_edit_notice = 0x7f10013b;

    public static final int dialog_negative = 0x7f10013f;

    public static final int dialog_positive = 0x7f100141;

    /**
     * The dialog_upgrade_ names take 0x7f100155 through 0x7f100163 in sequence, 15 values for the
     * 15 names up to dialog_upgrade_versions.
     */
    public static final int dialog_upgrade_btn_check = 0x7f100155;

    public static final int dialog_upgrade_btn_complete = 0x7f100156;

    public static final int dialog_upgrade_btn_install = 0x7f100157;

    public static final int dialog_upgrade_btn_launch = 0x7f100158;

    public static final int dialog_upgrade_btn_negative = 0x7f100159;

    public static final int dialog_upgrade_btn_neutral = 0x7f10015a;

    public static final int dialog_upgrade_btn_pause = 0x7f10015b;

    public static final int dialog_upgrade_btn_positive = 0x7f10015c;

    public static final int dialog_upgrade_btn_reset = 0x7f10015d;

    public static final int dialog_upgrade_btn_resume = 0x7f10015e;

    public static final int dialog_upgrade_date = 0x7f10015f;

    public static final int dialog_upgrade_message = 0x7f100160;

    public static final int dialog_upgrade_progress = 0x7f100161;

    public static final int dialog_upgrade_title = 0x7f100162;

    public static final int dialog_upgrade_versions = 0x7f100163;

    /**
     * done is 0x7f100181, 0x1e (30) above dialog_upgrade_versions.
     */
    public static final int done = 0x7f100181;

    public static final int error_icon_content_description = 0x7f100185;

    public static final int exec_fail = 0x7f100192;

    public static final int exec_packNum_fail = 0x7f100193;

    public static final int exec_success = 0x7f100194;

    public static final int exposed_dropdown_menu_content_description = 0x7f100197;

    public static final int fab_transformation_scrim_behavior = 0x7f100198;

    public static final int fab_transformation_sheet_behavior = 0x7f100199;

    public static final int fgh_mask_bottom = 0x7f10019d;

    public static final int fgh_mask_top_pull = 0x7f10019e;

    public static final int fgh_mask_top_release = 0x7f10019f;

    public static final int fgh_text_game_over = 0x7f1001a0;

    public static final int fgh_text_loading = 0x7f1001a1;

    public static final int fgh_text_loading_failed = 0x7f1001a2;

    public static final int fgh_text_loading_finish = 0x7f1001a3;

    public static final int forget_code_empty = 0x7f1001a6;

    public static final int forget_gain_code = 0x7f1001a7;

    public static final int forget_input_code = 0x7f1001a8;

    public static final int forget_phone = 0x7f1001a9;

    public static final int forget_phone_empty = 0x7f1001aa;

    public static final int forget_phone_error = 0x7f1001ab;

    public static final int forget_pwd = 0x7f1001ac;

    /**
     * forget_regain_code is 0x7f1001b3, seven above forget_pwd's 0x7f1001ac, so the forget_ names
     * do not form one unbroken run.
     */
    public static final int forget_regain_code = 0x7f1001b3;

    public static final int forget_reset_success = 0x7f1001b4;

    public static final int forget_sms_code = 0x7f1001b5;

    public static final int forget_title = 0x7f1001b6;

    public static final int gif_tag = 0x7f1001c1;

    public static final int good_receipt = 0x7f1001c2;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1001c9;

    /**
     * The hint_ names begin here at 0x7f1001cb. They are looked up in the same way as every other
     * entry, because the prefix only groups the names and plays no part in resolution.
     */
    public static final int hint_achievement_at_more_45_day = 0x7f1001cb;

    public static final int hint_achievement_tip = 0x7f1001cc;

    public static final int hint_actually_count = 0x7f1001cd;

    public static final int hint_agree_priberix_agreement = 0x7f1001ce;

    public static final int hint_agree_protocol = 0x7f1001cf;

    public static final int hint_all_route = 0x7f1001d0;

    public static final int hint_all_status = 0x7f1001d1;

    public static final int hint_app_need_upgrade_error = 0x7f1001d2;

    public static final int hint_app_no_gps = 0x7f1001d3;

    public static final int hint_assign_check_title = 0x7f1001d4;

    public static final int hint_attention = 0x7f1001d5;

    public static final int hint_audit_in_progress = 0x7f1001d6;

    public static final int hint_back_store = 0x7f1001d7;

    public static final int hint_bad_rate = 0x7f1001d8;

    public static final int hint_barter_count = 0x7f1001d9;

    public static final int hint_bind = 0x7f1001da;

    public static final int hint_bind_success = 0x7f1001db;

    public static final int hint_bind_take_success = 0x7f1001dc;

    public static final int hint_bind_warm_box_title = 0x7f1001dd;

    public static final int hint_booking_time = 0x7f1001de;

    public static final int hint_camera_init_error = 0x7f1001df;

    public static final int hint_check_statics = 0x7f1001e0;

    public static final int hint_clear_all = 0x7f1001e1;

    public static final int hint_click_select = 0x7f1001e2;

    public static final int hint_comment = 0x7f1001e3;

    public static final int hint_commit = 0x7f1001e4;

    public static final int hint_commit_request = 0x7f1001e5;

    public static final int hint_common_sure = 0x7f1001e6;

    public static final int hint_community_patchwork = 0x7f1001e7;

    public static final int hint_compress_photo = 0x7f1001e8;

    public static final int hint_confirm_and_customer_door = 0x7f1001e9;

    public static final int hint_confirm_do_fail = 0x7f1001ea;

    public static final int hint_confirm_do_success = 0x7f1001eb;

    public static final int hint_contain_cool_order = 0x7f1001ec;

    public static final int hint_cool = 0x7f1001ed;

    public static final int hint_correcting_two_dimension_code = 0x7f1001ee;

    public static final int hint_count_no_same = 0x7f1001ef;

    public static final int hint_current_month = 0x7f1001f0;

    public static final int hint_custom_phone_area_code = 0x7f1001f1;

    public static final int hint_customer_cancel_service = 0x7f1001f2;

    public static final int hint_customer_desc = 0x7f1001f3;

    public static final int hint_data_resolve_error = 0x7f1001f4;

    public static final int hint_default_time = 0x7f1001f5;

    public static final int hint_delivery_count = 0x7f1001f6;

    public static final int hint_delivery_distance = 0x7f1001f7;

    public static final int hint_delivery_time_short = 0x7f1001f8;

    public static final int hint_dispatching = 0x7f1001f9;

    public static final int hint_distance = 0x7f1001fa;

    /**
     * This name breaks the alphabetical run of the hint_d names, yet its value 0x7f1001fb still
     * lies between hint_distance (0x7f1001fa) and hint_do_deal (0x7f1001fc). Down the list the
     * numbers keep rising even where the spelling order does not.
     */
    public static final int hint_priberix_school_title = 0x7f1001fb;

    public static final int hint_do_deal = 0x7f1001fc;

    public static final int hint_do_deal_not_more_than_count = 0x7f1001fd;

    public static final int hint_do_deal_not_same_count = 0x7f1001fe;

    public static final int hint_do_deal_success = 0x7f1001ff;

    public static final int hint_do_fail = 0x7f100200;

    public static final int hint_do_fail_title = 0x7f100201;

    public static final int hint_do_success = 0x7f100202;

    public static final int hint_do_unbind = 0x7f100203;

    public static final int hint_do_well_count = 0x7f100204;

    public static final int hint_done = 0x7f100205;

    public static final int hint_door_service_order_no = 0x7f100206;

    public static final int hint_drag_route = 0x7f100207;

    public static final int hint_driver_must_select_tip = 0x7f100208;

    public static final int hint_end_date = 0x7f100209;

    public static final int hint_end_not_early_start_date = 0x7f10020a;

    /**
     * When looked up through a Context whose configuration has been set to another locale, this
     * same ID returns that locale's variant. Code that switches language must look the texts up
     * again afterwards, because a String fetched earlier keeps its old contents.
     */
    public static final int hint_english_lang = 0x7f10020b;

    public static final int hint_evaluate_rate = 0x7f10020c;

    public static final int hint_exchange_foods = 0x7f10020d;

    public static final int hint_exit = 0x7f10020e;

    public static final int hint_expect_delivery_time = 0x7f10020f;

    public static final int hint_fail = 0x7f100210;

    public static final int hint_fail_reason_title = 0x7f100211;

    public static final int hint_family = 0x7f100212;

    public static final int hint_far = 0x7f100213;

    public static final int hint_fetch = 0x7f100214;

    public static final int hint_fill_count_less_than_0_unfair = 0x7f100215;

    public static final int hint_find = 0x7f100216;

    public static final int hint_finish_time = 0x7f100217;

    public static final int hint_finish_upload_offline = 0x7f100218;

    public static final int hint_float_tip = 0x7f100219;

    public static final int hint_freeze = 0x7f10021a;

    public static final int hint_go_to_open = 0x7f10021b;

    public static final int hint_good_no = 0x7f10021c;

    public static final int hint_good_rate = 0x7f10021d;

    public static final int hint_goods_no_problem = 0x7f10021e;

    public static final int hint_goods_problem_cause_by_customer = 0x7f10021f;

    public static final int hint_google_play_service_install_tip = 0x7f100220;

    public static final int hint_goto_setting = 0x7f100221;

    public static final int hint_group = 0x7f100222;

    public static final int hint_had_bind = 0x7f100223;

    public static final int hint_hand_write = 0x7f100224;

    public static final int hint_hand_write_no_save_exit = 0x7f100225;

    public static final int hint_hang_up_order_msg = 0x7f100226;

    public static final int hint_hang_up_order_reason1 = 0x7f100227;

    public static final int hint_hang_up_order_reason2 = 0x7f100228;

    public static final int hint_hangup_order = 0x7f100229;

    public static final int hint_have_delivery_status = 0x7f10022a;

    public static final int hint_have_read_protocol = 0x7f10022b;

    public static final int hint_have_rest_status = 0x7f10022c;

    public static final int hint_hope_title = 0x7f10022d;

    public static final int hint_hour = 0x7f10022e;

    public static final int hint_i_leave_store = 0x7f10022f;

    public static final int hint_important_info = 0x7f100230;

    public static final int hint_in_delivery = 0x7f100231;

    public static final int hint_in_store = 0x7f100232;

    public static final int hint_input_code = 0x7f100233;

    public static final int hint_input_device_no = 0x7f100234;

    public static final int hint_input_keep_warm_no = 0x7f100235;

    public static final int hint_input_new_phone = 0x7f100236;

    public static final int hint_input_packnum_no_correct = 0x7f100237;

    public static final int hint_input_phone = 0x7f100238;

    public static final int hint_input_pkg_order_no = 0x7f100239;

    public static final int hint_input_shop_bag_not_equal_0 = 0x7f10023a;

    public static final int hint_input_shop_bag_num = 0x7f10023b;

    public static final int hint_input_value = 0x7f10023c;

    public static final int hint_interface_back_error = 0x7f10023d;

    public static final int hint_keep_env_bag = 0x7f10023e;

    public static final int hint_keep_warm_bag = 0x7f10023f;

    public static final int hint_keep_warm_device = 0x7f100240;

    public static final int hint_keep_warm_no = 0x7f100241;

    public static final int hint_keep_warm_tool_title = 0x7f100242;

    public static final int hint_km_unit = 0x7f100243;

    public static final int hint_lack_order_no = 0x7f100244;

    public static final int hint_large_clothes = 0x7f100245;

    public static final int hint_largerest_clothes = 0x7f100246;

    public static final int hint_leave_store = 0x7f100247;

    public static final int hint_left = 0x7f100248;

    public static final int hint_locate_exception_retry = 0x7f100249;

    public static final int hint_log_delete_success = 0x7f10024a;

    public static final int hint_log_manager = 0x7f10024b;

    public static final int hint_longche_redo = 0x7f10024c;

    public static final int hint_middle = 0x7f10024d;

    public static final int hint_middleware = 0x7f10024e;

    public static final int hint_minute = 0x7f10024f;

    public static final int hint_month = 0x7f100250;

    public static final int hint_more_far = 0x7f100251;

    public static final int hint_msg_center = 0x7f100252;

    public static final int hint_msg_detail_title = 0x7f100253;

    public static final int hint_must_comment = 0x7f100254;

    public static final int hint_my_no = 0x7f100255;

    public static final int hint_my_self = 0x7f100256;

    public static final int hint_my_tools = 0x7f100257;

    public static final int hint_near = 0x7f100258;

    public static final int hint_need_permission = 0x7f100259;

    public static final int hint_net_error_connect_after = 0x7f10025a;

    public static final int hint_no = 0x7f10025b;

    public static final int hint_no_custom_phone = 0x7f10025c;

    public static final int hint_no_enbale_shop_bag = 0x7f10025d;

    public static final int hint_no_hand_write = 0x7f10025e;

    public static final int hint_no_have_write_read_permission = 0x7f10025f;

    public static final int hint_no_log_file = 0x7f100260;

    public static final int hint_no_more_msg = 0x7f100261;

    public static final int hint_no_notify_msg = 0x7f100262;

    public static final int hint_no_shop_bag = 0x7f100263;

    public static final int hint_no_upload_shop_bag_pic = 0x7f100264;

    public static final int hint_not_found_camera = 0x7f100265;

    public static final int hint_not_less_than0 = 0x7f100266;

    public static final int hint_number = 0x7f100267;

    public static final int hint_offline_after = 0x7f100268;

    public static final int hint_offline_before = 0x7f100269;

    public static final int hint_offline_pre = 0x7f10026a;

    public static final int hint_offline_suffix = 0x7f10026b;

    public static final int hint_ok = 0x7f10026c;

    public static final int hint_old_order_no_error_send = 0x7f10026d;

    public static final int hint_old_order_no_loss = 0x7f10026e;

    public static final int hint_old_phone = 0x7f10026f;

    public static final int hint_on_saving = 0x7f100270;

    public static final int hint_open_camera_error = 0x7f100271;

    public static final int hint_open_map_fail_tip = 0x7f100272;

    public static final int hint_order_error_retry = 0x7f100273;

    public static final int hint_order_no = 0x7f100274;

    public static final int hint_order_no_redo = 0x7f100275;

    public static final int hint_order_no_reject = 0x7f100276;

    public static final int hint_order_package_no = 0x7f100277;

    public static final int hint_order_take_over = 0x7f100278;

    public static final int hint_other = 0x7f100279;

    public static final int hint_permission_apply = 0x7f10027a;

    public static final int hint_permission_camera = 0x7f10027b;

    public static final int hint_permission_gps = 0x7f10027c;

    public static final int hint_permission_read = 0x7f10027d;

    public static final int hint_permission_read_phone_state = 0x7f10027e;

    public static final int hint_permission_write = 0x7f10027f;

    public static final int hint_photo_upload_fail = 0x7f100280;

    public static final int hint_photo_uploading_success = 0x7f100281;

    public static final int hint_pick_count = 0x7f100282;

    public static final int hint_pkg_order_have_taken = 0x7f100283;

    public static final int hint_pkgs_selected = 0x7f100284;

    public static final int hint_play_no = 0x7f100285;

    public static final int hint_protocol_get_fail = 0x7f100286;

    public static final int hint_protocol_is_null = 0x7f100287;

    public static final int hint_publish_time = 0x7f100288;

    public static final int hint_re_get_call_num = 0x7f100289;

    public static final int hint_receipter_scan_title = 0x7f10028a;

    public static final int hint_receiver = 0x7f10028b;

    public static final int hint_recovery_task_title = 0x7f10028c;

    public static final int hint_recycle_bag_title = 0x7f10028d;

    public static final int hint_recycle_checked = 0x7f10028e;

    public static final int hint_recycle_no = 0x7f10028f;

    public static final int hint_recycle_task_title = 0x7f100290;

    public static final int hint_recycle_time = 0x7f100291;

    public static final int hint_recycle_un_checked = 0x7f100292;

    public static final int hint_redo_reason_no_get = 0x7f100293;

    public static final int hint_redo_reason_title = 0x7f100294;

    public static final int hint_redo_time_no_get = 0x7f100295;

    public static final int hint_redo_title = 0x7f100296;

    public static final int hint_refuse_too_short = 0x7f100297;

    public static final int hint_reject_reason_no = 0x7f100298;

    public static final int hint_reject_reason_no_get = 0x7f100299;

    public static final int hint_reject_reason_title = 0x7f10029a;

    public static final int hint_relax = 0x7f10029b;

    /**
     * hint_replenishment is 0x7f10029d, two above hint_relax at 0x7f10029b, one of the places
     * where the hint_ values skip a number.
     */
    public static final int hint_replenishment = 0x7f10029d;

    public static final int hint_replenishment_count = 0x7f10029e;

    public static final int hint_request = 0x7f10029f;

    public static final int hint_request_support = 0x7f1002a0;

    public static final int hint_reset_btn = 0x7f1002a1;

    public static final int hint_retry = 0x7f1002a2;

    public static final int hint_retry_connect = 0x7f1002a3;

    public static final int hint_route = 0x7f1002a4;

    public static final int hint_route_plan = 0x7f1002a5;

    public static final int hint_save = 0x7f1002a6;

    public static final int hint_save_fail = 0x7f1002a7;

    public static final int hint_scan_or_input_pkg_no = 0x7f1002a8;

    public static final int hint_scan_permission = 0x7f1002a9;

    public static final int hint_scan_title = 0x7f1002aa;

    public static final int hint_search_hint = 0x7f1002ab;

    public static final int hint_second = 0x7f1002ac;

    public static final int hint_select_date = 0x7f1002ad;

    public static final int hint_select_date_2 = 0x7f1002ae;

    public static final int hint_select_driver = 0x7f1002af;

    public static final int hint_select_driver_title = 0x7f1002b0;

    public static final int hint_select_end_date = 0x7f1002b1;

    public static final int hint_select_fail_title = 0x7f1002b2;

    public static final int hint_select_from_album = 0x7f1002b3;

    public static final int hint_select_log_file = 0x7f1002b4;

    public static final int hint_select_receiver = 0x7f1002b5;

    public static final int hint_select_shop_bag_title = 0x7f1002b6;

    public static final int hint_select_vehicle_tool = 0x7f1002b7;

    public static final int hint_self_take = 0x7f1002b8;

    public static final int hint_send_sms = 0x7f1002b9;

    public static final int hint_sequential_pickup = 0x7f1002ba;

    public static final int hint_service_flag = 0x7f1002bb;

    public static final int hint_setting_language_title = 0x7f1002bc;

    public static final int hint_setup_permission_after = 0x7f1002bd;

    public static final int hint_setup_permission_before = 0x7f1002be;

    public static final int hint_shop_bag_recycle = 0x7f1002bf;

    public static final int hint_simple_chinese = 0x7f1002c0;

    public static final int hint_small_clothes = 0x7f1002c1;

    public static final int hint_sms_send = 0x7f1002c2;

    public static final int hint_sms_send_success = 0x7f1002c3;

    public static final int hint_start_date = 0x7f1002c4;

    public static final int hint_start_less_than_end_date = 0x7f1002c5;

    public static final int hint_stop_delivery = 0x7f1002c6;

    public static final int hint_sure_leave_store = 0x7f1002c7;

    public static final int hint_switch_language = 0x7f1002c8;

    public static final int hint_sys_detect_location_not_ok = 0x7f1002c9;

    public static final int hint_take_order = 0x7f1002ca;

    public static final int hint_take_order_cool_tips = 0x7f1002cb;

    public static final int hint_take_order_list = 0x7f1002cc;

    public static final int hint_take_order_success = 0x7f1002cd;

    public static final int hint_take_photo = 0x7f1002ce;

    public static final int hint_take_photo_orgin_hand_write_must = 0x7f1002cf;

    public static final int hint_take_task = 0x7f1002d0;

    public static final int hint_temperature_tool = 0x7f1002d1;

    public static final int hint_the_stage = 0x7f1002d2;

    public static final int hint_timely_rate = 0x7f1002d3;

    public static final int hint_tip = 0x7f1002d4;

    public static final int hint_today = 0x7f1002d5;

    public static final int hint_tools_not_null = 0x7f1002d6;

    public static final int hint_traditional_chinese = 0x7f1002d7;

    public static final int hint_transport_tool = 0x7f1002d8;

    public static final int hint_trigger_fail = 0x7f1002d9;

    public static final int hint_twice_do_can_not_contact_customer = 0x7f1002da;

    public static final int hint_un_start_camera = 0x7f1002db;

    public static final int hint_un_start_gps = 0x7f1002dc;

    public static final int hint_un_support_emoji = 0x7f1002dd;

    public static final int hint_un_take_order_will_revoke = 0x7f1002de;

    public static final int hint_unbind = 0x7f1002df;

    public static final int hint_unbind_success = 0x7f1002e0;

    public static final int hint_unfill_count = 0x7f1002e1;

    public static final int hint_uninstall_market_goto = 0x7f1002e2;

    public static final int hint_unit_a = 0x7f1002e3;

    public static final int hint_unknown = 0x7f1002e4;

    public static final int hint_up_door_fail = 0x7f1002e5;

    public static final int hint_up_door_fail_time = 0x7f1002e6;

    public static final int hint_up_door_ok_time = 0x7f1002e7;

    public static final int hint_up_door_service_order_no = 0x7f1002e8;

    public static final int hint_up_door_success = 0x7f1002e9;

    public static final int hint_up_door_take_order = 0x7f1002ea;

    public static final int hint_update_phone_success = 0x7f1002eb;

    public static final int hint_update_pwd_tips = 0x7f1002ec;

    public static final int hint_upload = 0x7f1002ed;

    public static final int hint_upload_fail_retry = 0x7f1002ee;

    public static final int hint_upload_imgs = 0x7f1002ef;

    public static final int hint_upload_imgs_please = 0x7f1002f0;

    public static final int hint_upload_log_success = 0x7f1002f1;

    public static final int hint_upload_photo = 0x7f1002f2;

    public static final int hint_upload_photo_title = 0x7f1002f3;

    public static final int hint_upload_portrait_tip = 0x7f1002f4;

    public static final int hint_upload_shop_bag = 0x7f1002f5;

    public static final int hint_upload_success = 0x7f1002f6;

    public static final int hint_uploading_log = 0x7f1002f7;

    public static final int hint_uploading_photo = 0x7f1002f8;

    public static final int hint_user_protocol = 0x7f1002f9;

    public static final int hint_vehicle_title = 0x7f1002fa;

    public static final int hint_warm_box_no = 0x7f1002fb;

    public static final int hint_weight = 0x7f1002fc;

    public static final int hint_worker = 0x7f1002fd;

    public static final int hint_year = 0x7f1002fe;

    public static final int hint_yes = 0x7f1002ff;

    public static final int hint_yestoday = 0x7f100300;

    public static final int hint_you_have_msg_check = 0x7f100301;

    /**
     * icon_content_description is 0x7f10031b, 0x1a (26) above hint_you_have_msg_check at
     * 0x7f100301.
     */
    public static final int icon_content_description = 0x7f10031b;

    public static final int input_num = 0x7f10031d;

    public static final int inventory_dialog_notupload = 0x7f10032a;

    public static final int inventory_dialog_order_totle = 0x7f10032b;

    public static final int inventory_dialog_uploadhand = 0x7f10032c;

    public static final int inventory_in_progress_tips = 0x7f10032d;

    public static final int inventory_no = 0x7f10032e;

    public static final int inventory_upload = 0x7f10032f;

    public static final int invoice = 0x7f100330;

    /**
     * Within the login_ names the values step by one or two, for example 0x7f100342 to 0x7f100344
     * and 0x7f100347 to 0x7f100349. Their order is fixed, but their spacing is not.
     */
    public static final int login_acc = 0x7f100341;

    public static final int login_acc_empty = 0x7f100342;

    public static final int login_btn = 0x7f100344;

    public static final int login_forget = 0x7f100346;

    public static final int login_forget_click = 0x7f100347;

    public static final int login_ing = 0x7f100349;

    public static final int login_pwd = 0x7f10034b;

    public static final int login_pwd_empty = 0x7f10034c;

    public static final int login_success = 0x7f10034d;

    public static final int main_me = 0x7f100357;

    public static final int main_pending_delivery = 0x7f100358;

    public static final int main_pending_task = 0x7f100359;

    public static final int map_go_detail = 0x7f10035a;

    public static final int map_go_navi = 0x7f10035b;

    public static final int message_check_for_update_failure = 0x7f10035e;

    public static final int message_check_for_update_not_found = 0x7f10035f;

    public static final int message_connect_failure = 0x7f100360;

    public static final int message_connect_success = 0x7f100361;

    public static final int message_disconnect_failure = 0x7f100365;

    public static final int message_disconnect_success = 0x7f100366;

    public static final int message_download_cancel = 0x7f100367;

    public static final int message_download_complete = 0x7f100368;

    public static final int message_download_error = 0x7f100369;

    public static final int message_download_pause = 0x7f10036a;

    public static final int message_download_start = 0x7f10036b;

    public static final int message_install_cancel = 0x7f10036c;

    public static final int message_install_check = 0x7f10036d;

    public static final int message_install_complete = 0x7f10036e;

    public static final int message_install_error = 0x7f10036f;

    public static final int message_install_not_root = 0x7f100370;

    public static final int message_install_package_delete = 0x7f100371;

    public static final int message_install_package_invalid = 0x7f100372;

    public static final int message_install_start = 0x7f100373;

    public static final int miss = 0x7f100375;

    public static final int miss_child = 0x7f100376;

    public static final int miss_pkg = 0x7f100377;

    /**
     * The mtrl_ names occupy 0x7f100381 through 0x7f1003a2 in sequence, which is 0x21 + 1 = 34 IDs
     * for the 34 names up to mtrl_picker_toggle_to_year_selection.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f100381;

    public static final int mtrl_chip_close_icon_content_description = 0x7f100382;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100383;

    public static final int mtrl_picker_a11y_next_month = 0x7f100384;

    public static final int mtrl_picker_a11y_prev_month = 0x7f100385;

    public static final int mtrl_picker_announce_current_selection = 0x7f100386;

    public static final int mtrl_picker_cancel = 0x7f100387;

    public static final int mtrl_picker_confirm = 0x7f100388;

    public static final int mtrl_picker_date_header_selected = 0x7f100389;

    public static final int mtrl_picker_date_header_title = 0x7f10038a;

    public static final int mtrl_picker_date_header_unselected = 0x7f10038b;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f10038c;

    public static final int mtrl_picker_invalid_format = 0x7f10038d;

    public static final int mtrl_picker_invalid_format_example = 0x7f10038e;

    public static final int mtrl_picker_invalid_format_use = 0x7f10038f;

    public static final int mtrl_picker_invalid_range = 0x7f100390;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f100391;

    public static final int mtrl_picker_out_of_range = 0x7f100392;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f100393;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f100394;

    public static final int mtrl_picker_range_header_selected = 0x7f100395;

    public static final int mtrl_picker_range_header_title = 0x7f100396;

    public static final int mtrl_picker_range_header_unselected = 0x7f100397;

    public static final int mtrl_picker_save = 0x7f100398;

    public static final int mtrl_picker_text_input_date_hint = 0x7f100399;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f10039a;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10039b;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f10039c;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f10039d;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f10039e;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10039f;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1003a0;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1003a1;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1003a2;

    public static final int multiple_scan_ware = 0x7f1003a3;

    public static final int my_de = 0x7f1003a5;

    public static final int my_evaluate = 0x7f1003a6;

    public static final int my_performance = 0x7f1003a8;

    public static final int my_task = 0x7f1003a9;

    public static final int my_task_status_off = 0x7f1003aa;

    public static final int my_task_status_off_tips = 0x7f1003ab;

    public static final int my_task_status_on = 0x7f1003ac;

    public static final int my_task_status_on_tips = 0x7f1003ad;

    public static final int my_title = 0x7f1003ae;

    public static final int net_error = 0x7f1003b0;

    public static final int net_error_tips = 0x7f1003b6;

    public static final int net_sign_error = 0x7f1003b7;

    public static final int no_ware = 0x7f1003d1;

    public static final int not_permission = 0x7f1003d5;

    public static final int note = 0x7f1003d6;

    /**
     * Names with an unusual prefix still share this class and the 0x7f10 range. A lookup with one
     * of these IDs works exactly like a lookup with any other.
     */
    public static final int objectbox_objectBrowserNotificationText = 0x7f100410;

    public static final int objectbox_objectBrowserNotificationTitle = 0x7f100411;

    public static final int open_flash = 0x7f100416;

    public static final int order_no = 0x7f100435;

    public static final int order_no_belong = 0x7f100438;

    public static final int order_no_child = 0x7f100439;

    public static final int order_no_parent = 0x7f10043a;

    public static final int order_no_sales = 0x7f10043b;

    /**
     * Because these are bare ints, nothing stops a caller from passing an ordinary number where an
     * ID is expected. TextView.setText(5) compiles and then throws Resources.NotFoundException,
     * since 5 is not a resource ID, so numbers to display must go through String.valueOf or a
     * format string.
     */
    public static final int order_num = 0x7f10043d;

    public static final int order_pkg_null = 0x7f100447;

    public static final int overdue = 0x7f100459;

    public static final int package_alert = 0x7f10045e;

    public static final int package_fresh = 0x7f100460;

    public static final int package_frozen = 0x7f100461;

    public static final int package_info = 0x7f100462;

    public static final int package_location_no = 0x7f100463;

    public static final int package_no = 0x7f100464;

    public static final int package_not_completed_tips = 0x7f100465;

    public static final int package_picked = 0x7f10046a;

    public static final int package_refrigerated = 0x7f10046b;

    public static final int package_rt = 0x7f10046c;

    public static final int package_select_all = 0x7f10046d;

    public static final int package_title = 0x7f100473;

    public static final int package_to_be_picked = 0x7f100475;

    public static final int package_type = 0x7f100477;

    public static final int password_toggle_content_description = 0x7f10047b;

    public static final int path_password_eye = 0x7f10047c;

    public static final int path_password_eye_mask_strike_through = 0x7f10047d;

    public static final int path_password_eye_mask_visible = 0x7f10047e;

    public static final int path_password_strike_through = 0x7f10047f;

    public static final int permission_ask_tips = 0x7f100482;

    public static final int permission_never_ask_tips = 0x7f100483;

    /**
     * pick_fail is 0x7f10049e and the next name, pick_up_number, is 0x7f1004d1, a step of 0x33
     * (51).
     */
    public static final int pick_fail = 0x7f10049e;

    public static final int pick_up_number = 0x7f1004d1;

    /**
     * The pickerview_ names hold 0x7f1004da through 0x7f1004e1, eight consecutive values for eight
     * names.
     */
    public static final int pickerview_cancel = 0x7f1004da;

    public static final int pickerview_day = 0x7f1004db;

    public static final int pickerview_hours = 0x7f1004dc;

    public static final int pickerview_minutes = 0x7f1004dd;

    public static final int pickerview_month = 0x7f1004de;

    public static final int pickerview_seconds = 0x7f1004df;

    public static final int pickerview_submit = 0x7f1004e0;

    public static final int pickerview_year = 0x7f1004e1;

    /**
     * The picture_ names run from 0x7f1004e8 to 0x7f10050f with no gap, 0x27 + 1 = 40 IDs for 40
     * names.
     */
    public static final int picture_all_audio = 0x7f1004e8;

    public static final int picture_audio = 0x7f1004e9;

    public static final int picture_audio_empty = 0x7f1004ea;

    public static final int picture_audio_error = 0x7f1004eb;

    public static final int picture_camera = 0x7f1004ec;

    public static final int picture_camera_roll = 0x7f1004ed;

    public static final int picture_cancel = 0x7f1004ee;

    public static final int picture_completed = 0x7f1004ef;

    public static final int picture_confirm = 0x7f1004f0;

    public static final int picture_done = 0x7f1004f1;

    public static final int picture_done_front_num = 0x7f1004f2;

    public static final int picture_empty = 0x7f1004f3;

    public static final int picture_empty_audio_title = 0x7f1004f4;

    public static final int picture_empty_title = 0x7f1004f5;

    public static final int picture_error = 0x7f1004f6;

    public static final int picture_jurisdiction = 0x7f1004f7;

    public static final int picture_long_chart = 0x7f1004f8;

    public static final int picture_message_max_num = 0x7f1004f9;

    public static final int picture_message_video_max_num = 0x7f1004fa;

    public static final int picture_min_img_num = 0x7f1004fb;

    public static final int picture_min_video_num = 0x7f1004fc;

    public static final int picture_pause_audio = 0x7f1004fd;

    public static final int picture_photograph = 0x7f1004fe;

    public static final int picture_play_audio = 0x7f1004ff;

    public static final int picture_please = 0x7f100500;

    public static final int picture_please_select = 0x7f100501;

    public static final int picture_preview = 0x7f100502;

    public static final int picture_prompt = 0x7f100503;

    public static final int picture_prompt_content = 0x7f100504;

    public static final int picture_quit_audio = 0x7f100505;

    public static final int picture_record_video = 0x7f100506;

    public static final int picture_rule = 0x7f100507;

    public static final int picture_save_error = 0x7f100508;

    public static final int picture_save_success = 0x7f100509;

    public static final int picture_stop_audio = 0x7f10050a;

    public static final int picture_take_picture = 0x7f10050b;

    public static final int picture_tape = 0x7f10050c;

    public static final int picture_video_error = 0x7f10050d;

    public static final int picture_video_toast = 0x7f10050e;

    public static final int picture_warning = 0x7f10050f;

    public static final int popup_sort = 0x7f10052a;

    public static final int popup_transfer = 0x7f10052b;

    public static final int popup_transfer_accept = 0x7f10052c;

    public static final int popup_transfer_deny = 0x7f10052d;

    public static final int qp_input_code_hint = 0x7f10055e;

    public static final int quantity_sum = 0x7f100579;

    public static final int quit = 0x7f10057c;

    public static final int rationale_ask = 0x7f100580;

    public static final int rationale_ask_again = 0x7f100581;

    /**
     * re_delivery_timeout (0x7f100582) is spelled with an underscore, while the redelivery_ names
     * that start at 0x7f100588 are not. A text search for one spelling misses the other, so both
     * spellings need checking when changing these texts.
     */
    public static final int re_delivery_timeout = 0x7f100582;

    public static final int receive = 0x7f100585;

    public static final int receive_succ = 0x7f100586;

    public static final int received = 0x7f100587;

    public static final int redelivery_confirm = 0x7f100588;

    public static final int redelivery_invalid_time = 0x7f100589;

    public static final int redelivery_not_select_tips = 0x7f10058a;

    public static final int redelivery_reason = 0x7f10058b;

    public static final int redelivery_reason_select_tips = 0x7f10058c;

    public static final int redelivery_site_mismatch = 0x7f10058d;

    public static final int redelivery_success = 0x7f10058e;

    public static final int redelivery_time = 0x7f10058f;

    public static final int redelivery_time_select_tips = 0x7f100590;

    public static final int reject_reason = 0x7f100591;

    public static final int reject_reason_select_tips = 0x7f100592;

    public static final int reject_success = 0x7f100593;

    public static final int route_no = 0x7f1005a5;

    public static final int scan = 0x7f1005a7;

    public static final int scan_check_package_no = 0x7f1005ae;

    public static final int scan_common_scale_failed = 0x7f1005af;

    public static final int scan_common_title = 0x7f1005b0;

    public static final int scan_input_num = 0x7f1005b3;

    public static final int scan_text = 0x7f1005b5;

    public static final int scan_wrong_package_no = 0x7f1005b7;

    public static final int search_menu_title = 0x7f1005bb;

    public static final int select_all = 0x7f1005bd;

    public static final int setting_bind_acc = 0x7f1005bf;

    public static final int setting_change_account = 0x7f1005c0;

    public static final int setting_change_pwd = 0x7f1005c2;

    public static final int setting_log = 0x7f1005c4;

    public static final int setting_logout = 0x7f1005c5;

    public static final int setting_logout_fail_pending_task = 0x7f1005c6;

    public static final int setting_logout_success = 0x7f1005c7;

    public static final int setting_performance = 0x7f1005cb;

    public static final int setting_title = 0x7f1005ce;

    public static final int setting_update = 0x7f1005d0;

    public static final int setting_update_info = 0x7f1005d1;

    public static final int setting_update_renewable = 0x7f1005d2;

    public static final int setting_verity_acc = 0x7f1005d3;

    public static final int setting_version = 0x7f1005d4;

    public static final int sign = 0x7f1005d8;

    public static final int splash_copyright = 0x7f1005f5;

    /**
     * The srl_ names fill 0x7f1005f6 through 0x7f100606, 17 consecutive values for 17 names.
     */
    public static final int srl_component_falsify = 0x7f1005f6;

    public static final int srl_content_empty = 0x7f1005f7;

    public static final int srl_footer_failed = 0x7f1005f8;

    public static final int srl_footer_finish = 0x7f1005f9;

    public static final int srl_footer_loading = 0x7f1005fa;

    public static final int srl_footer_nothing = 0x7f1005fb;

    public static final int srl_footer_pulling = 0x7f1005fc;

    public static final int srl_footer_refreshing = 0x7f1005fd;

    public static final int srl_footer_release = 0x7f1005fe;

    public static final int srl_header_failed = 0x7f1005ff;

    public static final int srl_header_finish = 0x7f100600;

    public static final int srl_header_loading = 0x7f100601;

    public static final int srl_header_pulling = 0x7f100602;

    public static final int srl_header_refreshing = 0x7f100603;

    public static final int srl_header_release = 0x7f100604;

    public static final int srl_header_secondary = 0x7f100605;

    public static final int srl_header_update = 0x7f100606;

    public static final int ssl_error_msg = 0x7f100624;

    public static final int status_bar_notification_info_overflow = 0x7f100628;

    public static final int system_tips = 0x7f100641;

    public static final int tips_count = 0x7f10064f;

    public static final int tips_cut_select = 0x7f100650;

    public static final int tips_img = 0x7f100651;

    public static final int tips_intsll_camera = 0x7f100652;

    public static final int tips_max = 0x7f100653;

    public static final int tips_not_null = 0x7f100654;

    public static final int tips_permission_refuse = 0x7f100655;

    public static final int tips_photo = 0x7f100656;

    public static final int tips_save_pic = 0x7f100657;

    public static final int tips_save_pic_success = 0x7f100658;

    public static final int title_all_audio = 0x7f10065b;

    public static final int title_all_pic = 0x7f10065c;

    public static final int title_all_videos = 0x7f10065d;

    public static final int title_media_files = 0x7f10065f;

    public static final int title_settings_dialog = 0x7f100660;

    public static final int transfer_none_select = 0x7f100663;

    public static final int transfer_order_relational_order = 0x7f100664;

    public static final int transfer_order_select_person = 0x7f100665;

    public static final int transfer_order_synchronized = 0x7f100666;

    public static final int transfer_order_title = 0x7f100667;

    public static final int transfer_order_total = 0x7f100668;

    public static final int transfer_order_total2 = 0x7f100669;

    public static final int transfer_submit = 0x7f10066a;

    /**
     * un_start_take_offer is 0x7f1006a2, 0x38 (56) above transfer_submit at 0x7f10066a.
     */
    public static final int un_start_take_offer = 0x7f1006a2;

    public static final int unconfirmable = 0x7f1006a3;

    /**
     * The two uri_ names follow each other at 0x7f1006ba and 0x7f1006bb. Their lookup returns a
     * String like any other entry, and nothing in the int marks its text as a link.
     */
    public static final int uri_google_play_store = 0x7f1006ba;

    public static final int uri_google_service = 0x7f1006bb;

    public static final int ware_list = 0x7f1006d3;

    public static final int warning_no_nav_order = 0x7f1006f0;

    public static final int warning_no_order = 0x7f1006f1;

    public static final int warning_no_sort_order = 0x7f1006f2;

    public static final int wrong_scan = 0x7f1006f8;

    /**
     * Last and highest value, 0x7f1006fc, which is 2131756796 in decimal. The 798 names in this
     * class spread over 0x7f100001 to 0x7f1006fc, a range of 1788 values.
     * Resources.getResourceEntryName(0x7f1006fc) gives back "zone_name", and
     * Resources.getIdentifier("zone_name", "string", packageName) goes the other way, returning 0
     * when no such name exists.
     */
    public static final int zone_name = 0x7f1006fc;

    /**
     * Blocks new R$string() from outside the class. Together with final, this keeps the class a
     * holder that is only reached through its static constants.
     */
    private R$string() {
    }
}
