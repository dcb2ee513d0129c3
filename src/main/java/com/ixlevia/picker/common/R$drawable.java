/*
 * Maps each listed name to a fixed int identifier and does nothing else: there are no methods, no
 * mutable state and no way for other code to build an instance. Every field is a compile-time
 * constant, so any class that reads one has the number copied into its own compiled code, and a
 * changed value here reaches that code only after it is recompiled too. Names run in alphabetical
 * order and the values rise strictly with them, so every value is distinct. The sequence has gaps,
 * though, and cannot be treated as a dense index.
 */
package com.ixlevia.picker.common;

/**
 * Declared final so nothing can extend it; with the private constructor below, reading the static
 * fields is the only way to use it.
 */
public final class R$drawable {
    /**
     * Lowest value in this class, and each later field is larger than the one before it. That
     * ordering is what keeps two names from sharing a value, so an int can be matched against
     * these fields with plain equality or used as switch case labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Consecutive names in a numbered series get consecutive values here, 2131230732 and then
     * 2131230733, but only because of the alphabetical order; look each one up by name instead of
     * adding an offset to another field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The suffixes 00001 and 00012 are part of the names and bear no relation to the values, which
     * differ by exactly one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * The values jump from 2131230812 on the line above to 2131230820 here. Value minus the first
     * field is therefore 93, while only 86 fields come before this one, so an array sized or
     * indexed by that difference would not line up with the field order.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    public static final int btn_checkbox_checked_mtrl = 2131230852;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230853;
    public static final int btn_checkbox_unchecked_mtrl = 2131230854;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230855;
    public static final int btn_clear = 2131230856;
    public static final int btn_radio_off_mtrl = 2131230861;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230862;
    public static final int btn_radio_on_mtrl = 2131230863;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230864;
    /**
     * Another gap: 2131230864 above to 2131230888 here, then 2131230928 on the next line, so
     * differences between neighbouring fields range from one up to several dozen.
     */
    public static final int common_blue_round_bg = 2131230888;
    public static final int common_light_gray_bg_pre = 2131230928;
    public static final int common_mouse_cursor_index = 2131230930;
    public static final int common_white_round_bg = 2131230944;
    /**
     * From here to design_snackbar_background, the six values 2131230955 to 2131230960 are
     * contiguous and match the six names listed together.
     */
    public static final int design_bottom_navigation_item_background = 2131230955;
    public static final int design_fab_background = 2131230956;
    public static final int design_ic_visibility = 2131230957;
    public static final int design_ic_visibility_off = 2131230958;
    public static final int design_password_eye = 2131230959;
    public static final int design_snackbar_background = 2131230960;
    public static final int ic_backward = 2131231014;
    public static final int ic_forward = 2131231030;
    public static final int ic_launcher_background = 2131231033;
    public static final int ic_launcher_foreground = 2131231034;
    /**
     * ic_mtrl_checked_circle and the three chip names that follow hold 2131231038 to 2131231041,
     * in the same order they are listed.
     */
    public static final int ic_mtrl_checked_circle = 2131231038;
    public static final int ic_mtrl_chip_checked_black = 2131231039;
    public static final int ic_mtrl_chip_checked_circle = 2131231040;
    public static final int ic_mtrl_chip_close_circle = 2131231041;
    public static final int less_icon = 2131231086;
    public static final int less_icon_2 = 2131231087;
    public static final int mtrl_dialog_background = 2131231105;
    public static final int mtrl_dropdown_arrow = 2131231106;
    public static final int mtrl_ic_arrow_drop_down = 2131231107;
    public static final int mtrl_ic_arrow_drop_up = 2131231108;
    public static final int mtrl_ic_cancel = 2131231109;
    public static final int mtrl_ic_error = 2131231110;
    public static final int mtrl_popupmenu_background = 2131231111;
    public static final int mtrl_popupmenu_background_dark = 2131231112;
    public static final int mtrl_tabs_default_indicator = 2131231113;
    /**
     * At 2131231114 this sits one above mtrl_tabs_default_indicator, because in alphabetical order
     * the my prefix comes after mtrl.
     */
    public static final int my_info_bg_selector = 2131231114;
    public static final int navigation_empty_icon = 2131231124;
    /**
     * The notification names that follow hold twelve consecutive values, 2131231127 to 2131231138.
     * notify_panel_notification_icon_bg comes last in that run because notify sorts after
     * notification.
     */
    public static final int notification_action_background = 2131231127;
    public static final int notification_bg = 2131231128;
    public static final int notification_bg_low = 2131231129;
    public static final int notification_bg_low_normal = 2131231130;
    public static final int notification_bg_low_pressed = 2131231131;
    public static final int notification_bg_normal = 2131231132;
    public static final int notification_bg_normal_pressed = 2131231133;
    public static final int notification_icon_background = 2131231134;
    public static final int notification_template_icon_bg = 2131231135;
    public static final int notification_template_icon_low_bg = 2131231136;
    public static final int notification_tile_bg = 2131231137;
    public static final int notify_panel_notification_icon_bg = 2131231138;
    /**
     * As with less_icon and less_icon_2, the plain name and its _2 variant have adjacent values,
     * 2131231167 and 2131231168, yet they remain separate fields that must be referenced
     * individually.
     */
    public static final int plus_icon = 2131231167;
    public static final int plus_icon_2 = 2131231168;
    public static final int test_custom_background = 2131231292;
    public static final int tooltip_frame_dark = 2131231298;
    public static final int tooltip_frame_light = 2131231299;
    /**
     * The three zxl_torch fields are the last and largest in this class, ending at 2131231314.
     * That is still below the smallest value in R$id, 2131296257, so no value in one of these two
     * classes equals a value in the other.
     */
    public static final int zxl_torch_off = 2131231312;
    public static final int zxl_torch_on = 2131231313;
    public static final int zxl_torch_selector = 2131231314;

    /**
     * Private and empty so no instance can be created from other code; every field is static, so
     * an instance would carry nothing anyway.
     */
    private R$drawable() {
    }
}
