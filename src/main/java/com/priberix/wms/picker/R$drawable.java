/*
 * Maps drawable names to int constants through a final class whose only members are static final
 * int fields and a private constructor, so every value is read statically and no instance or
 * mutable state exists. Going down the list, each value is one more than the one above, from
 * 0x7f080007 to 0x7f080252, which gives 588 distinct values in the order the fields appear. Each
 * value follows the Android resource ID layout: the top byte 0x7f is the package, the next byte
 * 0x08 is the type, and the low 16 bits are the entry index. Because the fields are compile-time
 * constants, their numbers are copied into any class that uses them when that class compiles, so
 * there is no order of calls to keep.
 */
package com.priberix.wms.picker;

/**
 * Drawable resources
 **/
public final class R$drawable {
  /**
   * The lowest value in the class, 0x7f080007, prints as 2131230727 in decimal. Splitting it gives
   * (value >>> 24) = 0x7f, ((value >>> 16) & 0xFF) = 0x08 and (value & 0xFFFF) = 7, so entries 0
   * to 6 of this type have no field here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * Entry 8 is one above the field before it. Each later field adds one to the low 16 bits while
   * the upper half stays 0x7f08, so no two fields share a value and sorting by value keeps the
   * list order.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  /**
   * Like every field here, this is a constant variable in the Java sense. It can serve as a case
   * label in a switch or as an annotation element, and callers hold a copy of 0x7f080009, so
   * editing the number here leaves already-compiled callers unchanged.
   */
  public static final int abc_btn_borderless_material = 0x7f080009;

  /**
   * The plain form and the _anim form below get separate entries, 0x0a and 0x0b. No arithmetic on
   * the name yields one from the other, so code that wants either one must name the field
   * directly.
   */
  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * The digits at the end of the name, _000 here and _015 next, play no part in the value. These
   * two fields sit on entries 0x0c and 0x0d only because of where they appear in the list.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * This is entry 0x14, which is 20. The five-digit suffix in the name has no link to that number,
   * and the _00012 field next is simply entry 21.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  /**
   * This is entry 0x1c, or 28. Like every value here it is above zero, and zero is the Android
   * convention for "no resource", so none of these fields can be mistaken for an unset ID.
   */
  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  /**
   * A long name costs nothing at run time. Compiled callers keep only the int 0x7f080037 (entry
   * 55), not the name, so renaming a field changes only the source that refers to it.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  /**
   * This is entry 0x47, or 71. Like every value here it is an int identifier and not the drawable
   * itself, so it holds no image data and has to be resolved through the platform's resources
   * before use.
   */
  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  /**
   * This is entry 0x5c, or 92, and the last field whose name starts with abc_. The list moves to a
   * new prefix next without leaving a gap in the numbering.
   */
  public static final int abc_vector_test = 0x7f08005c;

  /**
   * The numbering carries on straight from 0x7f08005c to 0x7f08005d. A change of name prefix never
   * resets or skips an entry, so you cannot tell a field's group from its value.
   */
  public static final int addimg_1x = 0x7f08005d;

  public static final int anim_progress = 0x7f08005e;

  public static final int arrow_down = 0x7f08005f;

  public static final int arrow_list_down = 0x7f080060;

  public static final int arrow_list_up = 0x7f080061;

  public static final int arrow_up = 0x7f080062;

  public static final int audio_placeholder = 0x7f080063;

  /**
   * The hide field here and the show field below are paired only by name. Their values, 0x64 and
   * 0x65, are next to each other only because of their order in the list.
   */
  public static final int avd_hide_password = 0x7f080064;

  public static final int avd_show_password = 0x7f080065;

  public static final int back_warehouse = 0x7f080066;

  public static final int background_tab = 0x7f080067;

  public static final int bento = 0x7f080068;

  public static final int bg_back_drawable_common_blue = 0x7f080069;

  public static final int bg_back_drawable_red = 0x7f08006a;

  public static final int bg_btn_clicked = 0x7f08006b;

  public static final int bg_button = 0x7f08006c;

  /**
   * The hex-like text at the end of this name is part of the identifier only. It has no numeric
   * link to the value 0x7f08006d, whose low bits give entry 109.
   */
  public static final int bg_circle_0d78aa = 0x7f08006d;

  public static final int bg_circle_2f7752 = 0x7f08006e;

  public static final int bg_circle_51d7e0 = 0x7f08006f;

  public static final int bg_circle_9f6222 = 0x7f080070;

  public static final int bg_circle_b3b515 = 0x7f080071;

  public static final int bg_circle_be3a3c = 0x7f080072;

  public static final int bg_circle_black = 0x7f080073;

  public static final int bg_circle_e5e5e5 = 0x7f080074;

  public static final int bg_circle_e6fff6 = 0x7f080075;

  public static final int bg_circle_ea75cd = 0x7f080076;

  public static final int bg_circle_eeedff = 0x7f080077;

  public static final int bg_circle_f3fdff = 0x7f080078;

  public static final int bg_circle_ffa671 = 0x7f080079;

  public static final int bg_circle_gray = 0x7f08007a;

  /**
   * This is entry 0x7b, or 123. It is the last of fifteen bg_circle_ fields (entries 0x6d to
   * 0x7b), and names ending in words rather than hex digits get numbers by the same list order.
   */
  public static final int bg_circle_white = 0x7f08007b;

  public static final int bg_complete = 0x7f08007c;

  public static final int bg_red_round_selector = 0x7f08007d;

  public static final int bg_search_drawable = 0x7f08007e;

  public static final int bg_search_enable = 0x7f08007f;

  public static final int bg_shape = 0x7f080080;

  public static final int blue_ring_bg = 0x7f080081;

  public static final int blue_round_dash_normal = 0x7f080082;

  public static final int bottom_right_pop_bg = 0x7f080083;

  /**
   * Four checkbox fields run from here to 0x7f080087. The two plain states and the two transitions
   * each have their own entry, so swapping a state field for a transition field passes a different
   * ID.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080084;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080085;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080086;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080087;

  public static final int btn_clear = 0x7f080088;

  public static final int btn_green_bg = 0x7f080089;

  public static final int btn_left_bottom_selector = 0x7f08008a;

  public static final int btn_left_false = 0x7f08008b;

  public static final int btn_left_true = 0x7f08008c;

  public static final int btn_radio_off_mtrl = 0x7f08008d;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08008e;

  public static final int btn_radio_on_mtrl = 0x7f08008f;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080090;

  public static final int btn_right_bottom_selector = 0x7f080091;

  public static final int btn_right_false = 0x7f080092;

  public static final int btn_right_true = 0x7f080093;

  public static final int buybuybuy = 0x7f080094;

  public static final int c_and_c = 0x7f080095;

  public static final int cart_btn_plus_nor = 0x7f080096;

  public static final int cc_less_icon = 0x7f080097;

  public static final int cc_plus_icon = 0x7f080098;

  public static final int cc_receive = 0x7f080099;

  public static final int cc_receive_icon = 0x7f08009a;

  public static final int cc_sign = 0x7f08009b;

  public static final int cc_sign_icon = 0x7f08009c;

  /**
   * The check_box_ pair here and the checkbox_ pair just below are four separate entries, 0x9d to
   * 0xa0. Nothing in the class links them, so code that uses one spelling does not reach the
   * other.
   */
  public static final int check_box_checked = 0x7f08009d;

  public static final int check_box_normal = 0x7f08009e;

  public static final int checkbox_select = 0x7f08009f;

  public static final int checkbox_unselect = 0x7f0800a0;

  public static final int choose_check_normal_img = 0x7f0800a1;

  public static final int choose_checked_img = 0x7f0800a2;

  public static final int circle_background = 0x7f0800a3;

  public static final int close_white = 0x7f0800a4;

  public static final int common_b_white_press_selector = 0x7f0800a5;

  public static final int common_black_white_round_bg = 0x7f0800a6;

  public static final int common_blue_noround_bg = 0x7f0800a7;

  public static final int common_blue_round_bg = 0x7f0800a8;

  public static final int common_blue_round_normal = 0x7f0800a9;

  public static final int common_blue_round_press = 0x7f0800aa;

  public static final int common_blue_selector = 0x7f0800ab;

  public static final int common_btn_blue = 0x7f0800ac;

  public static final int common_btn_light_gray = 0x7f0800ad;

  public static final int common_btn_light_white = 0x7f0800ae;

  public static final int common_btn_red_bg_normal = 0x7f0800af;

  public static final int common_bttom_shadow = 0x7f0800b0;

  public static final int common_down_arrow = 0x7f0800b1;

  public static final int common_error_null = 0x7f0800b2;

  public static final int common_full_open_on_phone = 0x7f0800b3;

  public static final int common_get_pic = 0x7f0800b4;

  /**
   * This is the first of 18 fields with the common_google_signin_btn_ prefix, running from
   * 0x7f0800b5 to 0x7f0800c6. Their focused, normal and background variants all have separate
   * entries.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800b5;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b6;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b7;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b8;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800b9;

  public static final int common_google_signin_btn_icon_light = 0x7f0800ba;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800bb;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bc;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800bd;

  public static final int common_google_signin_btn_text_dark = 0x7f0800be;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800bf;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800c0;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c1;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800c2;

  public static final int common_google_signin_btn_text_light = 0x7f0800c3;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800c4;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800c5;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c6;

  public static final int common_gray_noround_bg = 0x7f0800c7;

  /**
   * The _2 variant is its own entry, 0xc8, directly after 0xc7 above. The suffix does not make it
   * an alias of the field without it.
   */
  public static final int common_gray_noround_bg_2 = 0x7f0800c8;

  public static final int common_gray_nostroke_bg = 0x7f0800c9;

  public static final int common_gray_query = 0x7f0800ca;

  public static final int common_gray_round_normal = 0x7f0800cb;

  public static final int common_gray_round_press = 0x7f0800cc;

  public static final int common_gray_round_press_bg = 0x7f0800cd;

  public static final int common_gray_white_round_bg = 0x7f0800ce;

  public static final int common_green_press_selector = 0x7f0800cf;

  public static final int common_light_gray_bg_pre = 0x7f0800d0;

  /**
   * This is entry 0xd1, or 209. The _pre and _round variants before and after it have different
   * values, so code that switches state must choose the field, not change the value.
   */
  public static final int common_light_gray_bg_round = 0x7f0800d1;

  public static final int common_mouse_cursor_index = 0x7f0800d2;

  public static final int common_phone_label = 0x7f0800d3;

  public static final int common_red_press_selector = 0x7f0800d4;

  public static final int common_red_tag_notice = 0x7f0800d5;

  public static final int common_scale_label = 0x7f0800d6;

  public static final int common_up_arrow = 0x7f0800d7;

  public static final int common_white_blue_round_bg = 0x7f0800d8;

  public static final int common_white_gray_round_bg = 0x7f0800d9;

  public static final int common_white_gray_round_nosolid_bg = 0x7f0800da;

  public static final int common_white_noround_bg = 0x7f0800db;

  public static final int common_white_nostroke_bg = 0x7f0800dc;

  public static final int common_white_press_selector = 0x7f0800dd;

  public static final int common_white_query = 0x7f0800de;

  public static final int common_white_red_round_bg = 0x7f0800df;

  public static final int common_white_round_bg = 0x7f0800e0;

  public static final int common_white_stoke_gray_round_bg = 0x7f0800e1;

  public static final int community_group = 0x7f0800e2;

  public static final int comon_top_shadow = 0x7f0800e3;

  public static final int custom_check_box = 0x7f0800e4;

  public static final int daily_achievement_divider = 0x7f0800e5;

  public static final int def = 0x7f0800e6;

  public static final int def_qq = 0x7f0800e7;

  public static final int delet_zhaopian_1x = 0x7f0800e8;

  public static final int deliv_type_pei = 0x7f0800e9;

  public static final int deliv_type_ti = 0x7f0800ea;

  public static final int design_bottom_navigation_item_background = 0x7f0800eb;

  public static final int design_fab_background = 0x7f0800ec;

  public static final int design_ic_visibility = 0x7f0800ed;

  public static final int design_ic_visibility_off = 0x7f0800ee;

  public static final int design_password_eye = 0x7f0800ef;

  public static final int design_snackbar_background = 0x7f0800f0;

  public static final int dialog_corners_bg = 0x7f0800f1;

  public static final int dialog_custom_bg = 0x7f0800f2;

  public static final int dialog_shadow = 0x7f0800f3;

  public static final int dms_exception_icon = 0x7f0800f4;

  public static final int dms_person_icon = 0x7f0800f5;

  public static final int dot_line_gray_horizontal = 0x7f0800f6;

  public static final int dot_line_gray_vertical = 0x7f0800f7;

  /**
   * The name empty does not mean a zero or missing ID. The value is 0x7f0800f8 (entry 248) and is
   * nonzero, so a check for the "no resource" ID of zero is false for this field.
   */
  public static final int empty = 0x7f0800f8;

  public static final int empty_small_bg = 0x7f0800f9;

  public static final int enter_button_bg = 0x7f0800fa;

  public static final int equal_grid_item_selector = 0x7f0800fb;

  /**
   * The values of error (0xfc) and error_icon (0xfd) differ by one only because of list order. The
   * two are separate constants, and code must not treat one as an offset from the other.
   */
  public static final int error = 0x7f0800fc;

  public static final int error_icon = 0x7f0800fd;

  public static final int fcsware_icon = 0x7f0800fe;

  public static final int flash_off = 0x7f0800ff;

  public static final int flash_on = 0x7f080100;

  public static final int folder_open_arrow = 0x7f080101;

  public static final int fsware_icon = 0x7f080102;

  public static final int ga_audio_icon = 0x7f080103;

  public static final int ga_dialog_bg = 0x7f080104;

  public static final int ga_dialog_check_btn = 0x7f080105;

  public static final int ga_dialog_check_left_btn = 0x7f080106;

  public static final int ga_dialog_check_right_btn = 0x7f080107;

  public static final int ga_dialog_left_btn = 0x7f080108;

  public static final int ga_dialog_left_btn_select = 0x7f080109;

  public static final int ga_dialog_right_btn = 0x7f08010a;

  public static final int ga_dialog_right_btn_select = 0x7f08010b;

  public static final int ga_folder_close_arrow = 0x7f08010c;

  public static final int ga_folder_shape = 0x7f08010d;

  public static final int ga_image_check_shape = 0x7f08010e;

  public static final int ga_image_uncheck_shape = 0x7f08010f;

  public static final int ga_next_step_shape = 0x7f080110;

  public static final int ga_next_step_unable_shape = 0x7f080111;

  public static final int ga_preview_del = 0x7f080112;

  public static final int ga_preview_toolbar = 0x7f080113;

  public static final int ga_take_photo = 0x7f080114;

  public static final int gif_tag = 0x7f080115;

  public static final int go_back_left_arrow = 0x7f080116;

  public static final int googleg_disabled_color_18 = 0x7f080117;

  /**
   * This is entry 0x118, the first in this list above 255. From here on the entry index needs both
   * low bytes, which is why (value & 0xFFFF) is the mask to use and not (value & 0xFF).
   */
  public static final int googleg_standard_color_18 = 0x7f080118;

  public static final int green_ring_bg = 0x7f080119;

  public static final int hp_print_tag = 0x7f08011a;

  public static final int hp_print_tag_cn = 0x7f08011b;

  public static final int i18n_background = 0x7f08011c;

  public static final int i18n_common_btn_blue = 0x7f08011d;

  public static final int i18n_ic_arrow_left_black = 0x7f08011e;

  public static final int i18n_ic_close = 0x7f08011f;

  /**
   * Here i18n_shape_rectangle_light_blue is 0x7f080120, while the similarly named
   * shape_rectangle_light_blue further down is 0x7f0801fc. A shared suffix does not mean a shared
   * value.
   */
  public static final int i18n_shape_rectangle_light_blue = 0x7f080120;

  public static final int i18n_shape_rectangle_light_blue_pressed = 0x7f080121;

  public static final int i18n_shape_rectangle_light_white = 0x7f080122;

  /**
   * This field has value 0x7f080123, while smart_assign_item near the end has 0x7f080229. The two
   * are distinct constants despite the shared name tail.
   */
  public static final int i18n_smart_assign_item = 0x7f080123;

  public static final int ic_arrow_down_black = 0x7f080124;

  public static final int ic_arrow_up_light = 0x7f080125;

  public static final int ic_backward = 0x7f080126;

  public static final int ic_calendar_black_24dp = 0x7f080127;

  public static final int ic_camera = 0x7f080128;

  public static final int ic_check = 0x7f080129;

  public static final int ic_checked = 0x7f08012a;

  public static final int ic_clear_black_24dp = 0x7f08012b;

  public static final int ic_close = 0x7f08012c;

  public static final int ic_close_red = 0x7f08012d;

  public static final int ic_correct = 0x7f08012e;

  public static final int ic_delete_photo = 0x7f08012f;

  public static final int ic_dialog_close = 0x7f080130;

  public static final int ic_dot_more_menu = 0x7f080131;

  public static final int ic_edit_black_24dp = 0x7f080132;

  public static final int ic_empty_page = 0x7f080133;

  public static final int ic_error = 0x7f080134;

  public static final int ic_error_page = 0x7f080135;

  public static final int ic_forward = 0x7f080136;

  public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080137;

  public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080138;

  /**
   * Entry 0x139 is 313. It is paired by name with the foreground field next (entry 314), and each
   * must be used on its own where the two are needed separately.
   */
  public static final int ic_launcher_background = 0x7f080139;

  public static final int ic_launcher_foreground = 0x7f08013a;

  public static final int ic_media_video_poster = 0x7f08013b;

  public static final int ic_menu_arrow_down_black_24dp = 0x7f08013c;

  public static final int ic_menu_arrow_up_black_24dp = 0x7f08013d;

  /**
   * Four ic_mtrl_ fields run from 0x13e to 0x141. They sit after ic_menu_ entries because each
   * name takes its place in the list from its spelling.
   */
  public static final int ic_mtrl_checked_circle = 0x7f08013e;

  public static final int ic_mtrl_chip_checked_black = 0x7f08013f;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080140;

  public static final int ic_mtrl_chip_close_circle = 0x7f080141;

  public static final int ic_placeholder = 0x7f080142;

  public static final int ic_right_arrow_light = 0x7f080143;

  public static final int ic_tuan = 0x7f080144;

  public static final int ic_video_play = 0x7f080145;

  public static final int icon_assignment_house = 0x7f080146;

  public static final int icon_audio = 0x7f080147;

  public static final int icon_back = 0x7f080148;

  public static final int icon_close = 0x7f080149;

  public static final int icon_delete = 0x7f08014a;

  public static final int icon_desc = 0x7f08014b;

  public static final int icon_down = 0x7f08014c;

  public static final int icon_ele = 0x7f08014d;

  public static final int icon_finish_bg = 0x7f08014e;

  public static final int icon_go_map = 0x7f08014f;

  public static final int icon_gray_array_down = 0x7f080150;

  public static final int icon_large_arrow = 0x7f080151;

  public static final int icon_left_choose = 0x7f080152;

  public static final int icon_location_small = 0x7f080153;

  /**
   * Nine icon_new_ fields run from here, 0x154, to 0x15c. The tag_new_ run further down has eight
   * fields and no _black, so code that pairs the two sets by color suffix has no tag_new_ partner
   * for this one.
   */
  public static final int icon_new_black = 0x7f080154;

  public static final int icon_new_blue = 0x7f080155;

  public static final int icon_new_brown = 0x7f080156;

  public static final int icon_new_green = 0x7f080157;

  public static final int icon_new_lblue = 0x7f080158;

  public static final int icon_new_orange = 0x7f080159;

  public static final int icon_new_purple = 0x7f08015a;

  public static final int icon_new_red = 0x7f08015b;

  public static final int icon_new_yellow = 0x7f08015c;

  public static final int icon_phone_small = 0x7f08015d;

  public static final int icon_portrait_small = 0x7f08015e;

  public static final int icon_route_plan = 0x7f08015f;

  public static final int icon_scan = 0x7f080160;

  public static final int icon_time_left = 0x7f080161;

  public static final int icon_time_small = 0x7f080162;

  public static final int icon_yes = 0x7f080163;

  public static final int icon_yuan = 0x7f080164;

  public static final int image_placeholder = 0x7f080165;

  public static final int info_default_avatar = 0x7f080166;

  public static final int info_icon = 0x7f080167;

  public static final int info_top_back_img = 0x7f080168;

  public static final int intercept2 = 0x7f080169;

  public static final int item_select_bg = 0x7f08016a;

  public static final int kesu = 0x7f08016b;

  public static final int kprogresshud_spinner = 0x7f08016c;

  public static final int leftline = 0x7f08016d;

  public static final int less_icon = 0x7f08016e;

  public static final int less_icon_2 = 0x7f08016f;

  public static final int login_showpwd_normal = 0x7f080170;

  public static final int login_showpwd_pressed = 0x7f080171;

  public static final int login_showpwd_selector = 0x7f080172;

  public static final int lp_gen_barcode = 0x7f080173;

  public static final int ls_data_bg = 0x7f080174;

  public static final int ls_icon = 0x7f080175;

  /**
   * Five md_switch_thumb_ states run from 0x176 to 0x17a, with md_thumb at 0x17b right after. Each
   * state is its own entry, and none is computed from another.
   */
  public static final int md_switch_thumb_disable = 0x7f080176;

  public static final int md_switch_thumb_off_normal = 0x7f080177;

  public static final int md_switch_thumb_off_pressed = 0x7f080178;

  public static final int md_switch_thumb_on_normal = 0x7f080179;

  public static final int md_switch_thumb_on_pressed = 0x7f08017a;

  public static final int md_thumb = 0x7f08017b;

  public static final int menu_white_normal = 0x7f08017c;

  public static final int menu_white_select = 0x7f08017d;

  public static final int mine_message = 0x7f08017e;

  public static final int more = 0x7f08017f;

  public static final int more_1x = 0x7f080180;

  public static final int mtrl_dialog_background = 0x7f080181;

  public static final int mtrl_dropdown_arrow = 0x7f080182;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080183;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080184;

  public static final int mtrl_ic_cancel = 0x7f080185;

  public static final int mtrl_ic_error = 0x7f080186;

  public static final int mtrl_popupmenu_background = 0x7f080187;

  public static final int mtrl_popupmenu_background_dark = 0x7f080188;

  public static final int mtrl_tabs_default_indicator = 0x7f080189;

  public static final int my_info_bg_selector = 0x7f08018a;

  public static final int mz = 0x7f08018b;

  public static final int mz_zp = 0x7f08018c;

  /**
   * Each navi_ item below has _check and _normal fields with adjacent values, here 0x18d and
   * 0x18e. The _check form comes first only because of its spelling.
   */
  public static final int navi_erp_check = 0x7f08018d;

  public static final int navi_erp_normal = 0x7f08018e;

  public static final int navi_personal_check = 0x7f08018f;

  public static final int navi_personal_normal = 0x7f080190;

  public static final int navi_pick_check = 0x7f080191;

  public static final int navi_pick_normal = 0x7f080192;

  public static final int navi_snatch_normal = 0x7f080193;

  public static final int navigation_empty_icon = 0x7f080194;

  public static final int new_logo = 0x7f080195;

  public static final int new_sign = 0x7f080196;

  /**
   * Twelve notification_ and notify_ fields run from here to 0x7f0801a2. Their values are
   * contiguous, but no code here treats them as a range, so adding a field between them would only
   * move later numbers.
   */
  public static final int notification_action_background = 0x7f080197;

  public static final int notification_bg = 0x7f080198;

  public static final int notification_bg_low = 0x7f080199;

  public static final int notification_bg_low_normal = 0x7f08019a;

  public static final int notification_bg_low_pressed = 0x7f08019b;

  public static final int notification_bg_normal = 0x7f08019c;

  public static final int notification_bg_normal_pressed = 0x7f08019d;

  public static final int notification_icon_background = 0x7f08019e;

  public static final int notification_template_icon_bg = 0x7f08019f;

  public static final int notification_template_icon_low_bg = 0x7f0801a0;

  public static final int notification_tile_bg = 0x7f0801a1;

  public static final int notify_panel_notification_icon_bg = 0x7f0801a2;

  public static final int num_oval = 0x7f0801a3;

  public static final int nvi_snatch_check = 0x7f0801a4;

  public static final int objectbox_notification = 0x7f0801a5;

  public static final int objectbox_stop = 0x7f0801a6;

  public static final int orange_oval = 0x7f0801a7;

  public static final int order_group_item_bg = 0x7f0801a8;

  public static final int order_pro_delete = 0x7f0801a9;

  public static final int order_tag_black = 0x7f0801aa;

  public static final int order_tag_grey = 0x7f0801ab;

  public static final int order_tag_lwhite = 0x7f0801ac;

  public static final int order_tag_red = 0x7f0801ad;

  public static final int order_upload_icon = 0x7f0801ae;

  public static final int p_seekbar_thumb_normal = 0x7f0801af;

  public static final int p_seekbar_thumb_pressed = 0x7f0801b0;

  public static final int pack_example = 0x7f0801b1;

  public static final int personalinfo_background = 0x7f0801b2;

  /**
   * The pick_ fields span entries 0x1b3 to 0x1b7. The sucess and unsucess fields are not
   * neighbors, because pick_time falls between them in the list.
   */
  public static final int pick_detail_finish = 0x7f0801b3;

  public static final int pick_shelves = 0x7f0801b4;

  public static final int pick_sucess_state = 0x7f0801b5;

  public static final int pick_time = 0x7f0801b6;

  public static final int pick_unsucess_state = 0x7f0801b7;

  public static final int picture_audio = 0x7f0801b8;

  public static final int picture_back = 0x7f0801b9;

  public static final int picture_btn_music_shape = 0x7f0801ba;

  public static final int picture_checkbox_selector = 0x7f0801bb;

  public static final int picture_layer_progress = 0x7f0801bc;

  public static final int picture_sb_thumb = 0x7f0801bd;

  public static final int picture_warning = 0x7f0801be;

  public static final int plus_icon = 0x7f0801bf;

  public static final int plus_icon_2 = 0x7f0801c0;

  public static final int pre_sale_red = 0x7f0801c1;

  public static final int pre_sale_warehouse = 0x7f0801c2;

  /**
   * Fourteen print_ fields run from 0x1c3 to 0x1d0. The selector, normal, pressed and enabled
   * forms all have separate IDs, so code that sets a button state must pick the field that
   * matches.
   */
  public static final int print_add = 0x7f0801c3;

  public static final int print_ban = 0x7f0801c4;

  public static final int print_btn_bg_selector = 0x7f0801c5;

  public static final int print_btn_enabled = 0x7f0801c6;

  public static final int print_btn_normal = 0x7f0801c7;

  public static final int print_btn_pressed = 0x7f0801c8;

  public static final int print_icon = 0x7f0801c9;

  public static final int print_minus_1 = 0x7f0801ca;

  public static final int print_minus_2 = 0x7f0801cb;

  public static final int print_minus_bg_selector = 0x7f0801cc;

  public static final int print_popup_bg_shape = 0x7f0801cd;

  public static final int print_popup_circle_bg_shape = 0x7f0801ce;

  public static final int print_rect_circle_bg_shape = 0x7f0801cf;

  public static final int print_rect_circle_count_bg_shape = 0x7f0801d0;

  public static final int product_default_small = 0x7f0801d1;

  public static final int promotion_cu = 0x7f0801d2;

  public static final int promotion_xin = 0x7f0801d3;

  public static final int qr = 0x7f0801d4;

  public static final int red_ring_bg = 0x7f0801d5;

  public static final int remarks = 0x7f0801d6;

  public static final int reprint_cb_selector = 0x7f0801d7;

  public static final int right_arrow = 0x7f0801d8;

  public static final int right_pop_bg = 0x7f0801d9;

  public static final int ripple_circular = 0x7f0801da;

  public static final int sale_blue = 0x7f0801db;

  /**
   * Six sale_type_ fields run from 0x1dc to 0x1e1. Their value order follows their spelling, so
   * the values cannot be used as an index into any other ordering of the same names.
   */
  public static final int sale_type_mei = 0x7f0801dc;

  public static final int sale_type_piao = 0x7f0801dd;

  public static final int sale_type_pin = 0x7f0801de;

  public static final int sale_type_pu = 0x7f0801df;

  public static final int sale_type_qiang = 0x7f0801e0;

  public static final int sale_type_yu = 0x7f0801e1;

  public static final int san = 0x7f0801e2;

  public static final int search = 0x7f0801e3;

  public static final int search_icon = 0x7f0801e4;

  public static final int sel = 0x7f0801e5;

  public static final int sel_qq = 0x7f0801e6;

  public static final int select_all = 0x7f0801e7;

  public static final int select_black_round_wihte = 0x7f0801e8;

  public static final int select_gray_round_wihte = 0x7f0801e9;

  /**
   * This is entry 0x1ea, or 490. Four selector_main_ fields follow, and the _textcolor field among
   * them is a drawable ID of this same type, since its value also carries type 0x08.
   */
  public static final int selector_cq_button2 = 0x7f0801ea;

  public static final int selector_cq_checkbox_bg = 0x7f0801eb;

  public static final int selector_main_erp = 0x7f0801ec;

  public static final int selector_main_personal = 0x7f0801ed;

  public static final int selector_main_pick = 0x7f0801ee;

  public static final int selector_main_radio_textcolor = 0x7f0801ef;

  public static final int selector_oos_dialog_checkbox_bg = 0x7f0801f0;

  public static final int selector_pickerview_btn = 0x7f0801f1;

  public static final int selector_snatche_order = 0x7f0801f2;

  public static final int selector_white_transparent = 0x7f0801f3;

  public static final int set_menu_icon = 0x7f0801f4;

  public static final int setting_right_arrow = 0x7f0801f5;

  public static final int shape_border = 0x7f0801f6;

  /**
   * The word or hex text after shape_crate_number_ has no link to the numbers: the field here is
   * 0x1f7 and the _red field next is 0x1f8.
   */
  public static final int shape_crate_number_b3b3b3 = 0x7f0801f7;

  public static final int shape_crate_number_red = 0x7f0801f8;

  public static final int shape_exception_report_status_green = 0x7f0801f9;

  public static final int shape_exception_report_status_yellow = 0x7f0801fa;

  public static final int shape_floating_edge = 0x7f0801fb;

  public static final int shape_rectangle_light_blue = 0x7f0801fc;

  /**
   * This _pressed field is 0x1fd, one above its plain partner at 0x1fc. The no_round variants
   * below are further entries, not flags added to these values.
   */
  public static final int shape_rectangle_light_blue_pressed = 0x7f0801fd;

  public static final int shape_rectangle_light_gray_no_round = 0x7f0801fe;

  public static final int shape_rectangle_light_gray_pressed_no_round = 0x7f0801ff;

  public static final int shape_rectangle_light_white = 0x7f080200;

  public static final int shape_rectangle_light_white_no_round = 0x7f080201;

  public static final int shape_rectangle_light_white_pressed_no_round = 0x7f080202;

  public static final int shape_rectangle_white = 0x7f080203;

  public static final int shape_round_solid_orange = 0x7f080204;

  public static final int shape_round_stroken_feff86 = 0x7f080205;

  public static final int shape_round_stroken_green = 0x7f080206;

  public static final int shape_roundrect_blue = 0x7f080207;

  public static final int shape_roundrect_gray = 0x7f080208;

  public static final int shape_roundrect_white_gray = 0x7f080209;

  public static final int shape_white_semitransparent = 0x7f08020a;

  public static final int shape_white_transparent = 0x7f08020b;

  public static final int shaper_blue = 0x7f08020c;

  public static final int shelves_icon = 0x7f08020d;

  public static final int shelves_tip = 0x7f08020e;

  /**
   * Twenty-one sign_ fields run from here, 0x20f, to 0x223. They include popup backgrounds for
   * several placements and tool icons, and each has its own constant.
   */
  public static final int sign_bg_btn_clicked = 0x7f08020f;

  public static final int sign_bg_shape = 0x7f080210;

  public static final int sign_bottom_left_pop_bg = 0x7f080211;

  public static final int sign_bottom_right_pop_bg = 0x7f080212;

  public static final int sign_btn_white_shape = 0x7f080213;

  public static final int sign_ic_clear = 0x7f080214;

  public static final int sign_ic_delete = 0x7f080215;

  public static final int sign_ic_drag = 0x7f080216;

  public static final int sign_ic_enter = 0x7f080217;

  public static final int sign_ic_eraser = 0x7f080218;

  public static final int sign_ic_hand = 0x7f080219;

  public static final int sign_ic_left_guide = 0x7f08021a;

  public static final int sign_ic_pen = 0x7f08021b;

  public static final int sign_ic_redo = 0x7f08021c;

  public static final int sign_ic_right_guide = 0x7f08021d;

  public static final int sign_ic_space = 0x7f08021e;

  public static final int sign_ic_undo = 0x7f08021f;

  public static final int sign_left_pop_bg = 0x7f080220;

  public static final int sign_top_left_pop_bg = 0x7f080221;

  public static final int sign_top_pop_bg = 0x7f080222;

  public static final int sign_top_right_pop_bg = 0x7f080223;

  /**
   * Five single_ selector fields take entries 0x224 to 0x228. Each is a complete ID, so none can
   * be built from a color name at run time.
   */
  public static final int single_blue_bg_selector = 0x7f080224;

  public static final int single_gray_bg_selector = 0x7f080225;

  public static final int single_white_blue_bg_selector = 0x7f080226;

  public static final int single_white_btn_bg_selector = 0x7f080227;

  public static final int single_white_gray_nostroke_bg_selector = 0x7f080228;

  public static final int smart_assign_item = 0x7f080229;

  public static final int snatche_order_notice = 0x7f08022a;

  public static final int specl_circle_gray_round = 0x7f08022b;

  public static final int ss_top_right_circle_bg = 0x7f08022c;

  public static final int storage_freez = 0x7f08022d;

  public static final int storage_hide = 0x7f08022e;

  public static final int store_icon = 0x7f08022f;

  public static final int switch_off_bg = 0x7f080230;

  public static final int switch_on_bg = 0x7f080231;

  public static final int tag_bwhite = 0x7f080232;

  public static final int tag_grey = 0x7f080233;

  /**
   * Eight tag_new_ fields run from 0x234 to 0x23b. With no _black here, the same color suffix sits
   * at a different offset than in the icon_new_ run, so the two cannot be mapped by subtracting a
   * fixed amount.
   */
  public static final int tag_new_blue = 0x7f080234;

  public static final int tag_new_brown = 0x7f080235;

  public static final int tag_new_green = 0x7f080236;

  public static final int tag_new_lblue = 0x7f080237;

  public static final int tag_new_orange = 0x7f080238;

  public static final int tag_new_purple = 0x7f080239;

  public static final int tag_new_red = 0x7f08023a;

  public static final int tag_new_yellow = 0x7f08023b;

  public static final int test_custom_background = 0x7f08023c;

  public static final int title_back_icon = 0x7f08023d;

  public static final int title_view_click_selector = 0x7f08023e;

  public static final int to_top_icon = 0x7f08023f;

  public static final int toast_border = 0x7f080240;

  public static final int toast_error_border = 0x7f080241;

  /**
   * The dark and light tooltip frames are 0x242 and 0x243. Code that follows the theme must choose
   * between the two fields, since no field covers both.
   */
  public static final int tooltip_frame_dark = 0x7f080242;

  public static final int tooltip_frame_light = 0x7f080243;

  public static final int top_left_pop_bg = 0x7f080244;

  public static final int top_pop_bg = 0x7f080245;

  public static final int transfer_btn_selector = 0x7f080246;

  public static final int underline = 0x7f080247;

  public static final int vender_logo = 0x7f080248;

  public static final int video_icon = 0x7f080249;

  public static final int vip_icon = 0x7f08024a;

  public static final int wait_icon = 0x7f08024b;

  public static final int wait_pick_empty = 0x7f08024c;

  public static final int wait_scan_bg = 0x7f08024d;

  public static final int y_and_l = 0x7f08024e;

  public static final int yes_icon = 0x7f08024f;

  /**
   * The two zxl_torch_ state fields here and next (0x250 and 0x251) come just before their
   * selector at 0x252, because _off and _on sort before _selector.
   */
  public static final int zxl_torch_off = 0x7f080250;

  public static final int zxl_torch_on = 0x7f080251;

  /**
   * This is the highest value, 0x7f080252, with entry 0x252 = 594. Counting from entry 7 at the
   * top, 594 - 7 + 1 = 588, which equals the number of fields, so the numbering has no gaps.
   */
  public static final int zxl_torch_selector = 0x7f080252;

  /**
   * The constructor is private and empty, so no other class can create an instance. Because the
   * class is also final, it only holds the static constants above.
   */
  private R$drawable() {
  }
}
