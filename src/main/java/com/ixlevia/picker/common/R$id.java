/*
 * Maps each listed name to a fixed int identifier, with no methods, no mutable state and no public
 * way to create an instance. All 280 fields are compile-time constants, so any class that reads
 * one has the number written into its own compiled code, and that copy stays as it was until the
 * reader is recompiled. Names are sorted in character order: capitals come before lowercase, and
 * digits are compared one character at a time. The values rise strictly along that order, which
 * keeps every value in this class distinct.
 */
package com.ixlevia.picker.common;

/**
 * Marked final so it cannot be extended; paired with the private constructor, this leaves the
 * static fields as the only thing other code can use.
 */
public final class R$id {
    /**
     * First and smallest value. The capitalised names come before every lowercase one because
     * uppercase letters sort first, which is why Large, Normal and Small sit here rather than
     * among the l, n and s names.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int Large = 2131296265;
    /**
     * Normal and normal further down are two different fields, 2131296268 here and 2131297153
     * there, because names are case-sensitive. Picking the wrong case compiles without complaint
     * and yields the other value.
     */
    public static final int Normal = 2131296268;
    public static final int Small = 2131296272;
    public static final int TOP_END = 2131296273;
    public static final int TOP_START = 2131296274;
    public static final int accessibility_action_clickable_span = 2131296305;
    /**
     * The 32 accessibility_custom_action fields hold the contiguous values 2131296306 to
     * 2131296337, but in string order rather than numeric order of the suffix: _0, _1, _10, _11
     * and so on. Computing a field as the first value plus the suffix goes wrong: 2131296306 + 2
     * gives 2131296308, which is _10, while _2 is actually 2131296318.
     */
    public static final int accessibility_custom_action_0 = 2131296306;
    public static final int accessibility_custom_action_1 = 2131296307;
    public static final int accessibility_custom_action_10 = 2131296308;
    public static final int accessibility_custom_action_11 = 2131296309;
    public static final int accessibility_custom_action_12 = 2131296310;
    public static final int accessibility_custom_action_13 = 2131296311;
    public static final int accessibility_custom_action_14 = 2131296312;
    public static final int accessibility_custom_action_15 = 2131296313;
    public static final int accessibility_custom_action_16 = 2131296314;
    public static final int accessibility_custom_action_17 = 2131296315;
    public static final int accessibility_custom_action_18 = 2131296316;
    public static final int accessibility_custom_action_19 = 2131296317;
    /**
     * Placed after _19 because the character 2 sorts after 1, so _2 takes the thirteenth slot of
     * the series, 2131296318.
     */
    public static final int accessibility_custom_action_2 = 2131296318;
    public static final int accessibility_custom_action_20 = 2131296319;
    public static final int accessibility_custom_action_21 = 2131296320;
    public static final int accessibility_custom_action_22 = 2131296321;
    public static final int accessibility_custom_action_23 = 2131296322;
    public static final int accessibility_custom_action_24 = 2131296323;
    public static final int accessibility_custom_action_25 = 2131296324;
    public static final int accessibility_custom_action_26 = 2131296325;
    public static final int accessibility_custom_action_27 = 2131296326;
    public static final int accessibility_custom_action_28 = 2131296327;
    public static final int accessibility_custom_action_29 = 2131296328;
    public static final int accessibility_custom_action_3 = 2131296329;
    public static final int accessibility_custom_action_30 = 2131296330;
    public static final int accessibility_custom_action_31 = 2131296331;
    /**
     * _4 follows _31 for the same reason, so the single-digit suffixes 4 to 9 take the last six
     * values of the series, ending at 2131296337.
     */
    public static final int accessibility_custom_action_4 = 2131296332;
    public static final int accessibility_custom_action_5 = 2131296333;
    public static final int accessibility_custom_action_6 = 2131296334;
    public static final int accessibility_custom_action_7 = 2131296335;
    public static final int accessibility_custom_action_8 = 2131296336;
    public static final int accessibility_custom_action_9 = 2131296337;
    /**
     * Values resume at 2131296338 directly after the accessibility series, since accessibility
     * sorts before action on its third letter.
     */
    public static final int action0 = 2131296338;
    /**
     * The action_ names that follow take 2131296339 to 2131296355 without a break: seventeen
     * fields for seventeen numbers.
     */
    public static final int action_bar = 2131296339;
    public static final int action_bar_activity_content = 2131296340;
    public static final int action_bar_container = 2131296341;
    public static final int action_bar_root = 2131296342;
    public static final int action_bar_spinner = 2131296343;
    public static final int action_bar_subtitle = 2131296344;
    public static final int action_bar_title = 2131296345;
    public static final int action_container = 2131296346;
    public static final int action_context_bar = 2131296347;
    public static final int action_divider = 2131296348;
    public static final int action_image = 2131296349;
    public static final int action_menu_divider = 2131296350;
    public static final int action_menu_presenter = 2131296351;
    public static final int action_mode_bar = 2131296352;
    public static final int action_mode_bar_stub = 2131296353;
    public static final int action_mode_close_button = 2131296354;
    public static final int action_text = 2131296355;
    /**
     * actions is 2131296357, skipping 2131296356 after action_text. Such missing values occur
     * throughout, so the number of fields cannot be inferred from the first and last values.
     */
    public static final int actions = 2131296357;
    public static final int activity_chooser_view_content = 2131296360;
    public static final int add = 2131296361;
    public static final int alertTitle = 2131296367;
    public static final int async = 2131296375;
    public static final int auto = 2131296390;
    public static final int blocking = 2131296409;
    public static final int bottom = 2131296411;
    public static final int buttonPanel = 2131296472;
    public static final int cancel_action = 2131296477;
    public static final int cancel_button = 2131296478;
    public static final int center = 2131296500;
    public static final int checkbox = 2131296520;
    public static final int checked = 2131296521;
    public static final int chip = 2131296523;
    public static final int chip_group = 2131296524;
    public static final int choose_count_root_layout = 2131296525;
    public static final int chronometer = 2131296529;
    public static final int clear_input_count = 2131296532;
    public static final int clear_text = 2131296533;
    /**
     * confirm_button is far from cancel_button in value, 2131296561 against 2131296478, because
     * position follows the name alone and related names need not be close.
     */
    public static final int confirm_button = 2131296561;
    public static final int container = 2131296565;
    public static final int content = 2131296569;
    public static final int contentPanel = 2131296570;
    public static final int coordinator = 2131296574;
    public static final int custom = 2131296584;
    public static final int customPanel = 2131296585;
    public static final int cut = 2131296587;
    public static final int date_picker_actions = 2131296595;
    /**
     * decode, decode_failed and decode_succeeded hold three consecutive values, 2131296598 to
     * 2131296600. Because they differ, a single int compared against them matches at most one.
     */
    public static final int decode = 2131296598;
    public static final int decode_failed = 2131296599;
    public static final int decode_succeeded = 2131296600;
    public static final int decor_content_parent = 2131296601;
    public static final int default_activity_button = 2131296602;
    public static final int design_bottom_sheet = 2131296609;
    public static final int design_menu_item_action_area = 2131296610;
    public static final int design_menu_item_action_area_stub = 2131296611;
    public static final int design_menu_item_text = 2131296612;
    public static final int design_navigation_view = 2131296613;
    public static final int dialog_bottom_layout = 2131296631;
    public static final int dialog_button = 2131296632;
    public static final int dialog_lack_tip = 2131296633;
    public static final int dialog_left_txt = 2131296634;
    public static final int dialog_middle_layout = 2131296635;
    public static final int dialog_right_txt = 2131296638;
    public static final int dialog_title_txt = 2131296639;
    public static final int dropdown_menu = 2131296667;
    public static final int edit_query = 2131296668;
    public static final int end = 2131296674;
    public static final int end_padder = 2131296675;
    public static final int expand_activities_button = 2131296704;
    public static final int expanded_menu = 2131296705;
    public static final int fade = 2131296707;
    public static final int fill = 2131296709;
    public static final int filled = 2131296712;
    public static final int fixed = 2131296718;
    public static final int forever = 2131296728;
    public static final int ghost_view = 2131296792;
    public static final int ghost_view_holder = 2131296793;
    public static final int gone = 2131296795;
    public static final int grid = 2131296797;
    public static final int group_divider = 2131296800;
    /**
     * From home at 2131296818 to icon at 2131296854 the values skip 35 numbers, the kind of gap
     * that rules out indexing arrays by value minus a base.
     */
    public static final int home = 2131296818;
    public static final int icon = 2131296854;
    public static final int icon_group = 2131296856;
    public static final int image = 2131296863;
    public static final int info = 2131296901;
    public static final int input_click_layout = 2131296903;
    public static final int input_f_layout = 2131296904;
    public static final int input_procount_edit = 2131296905;
    public static final int italic = 2131296923;
    public static final int item_touch_helper_previous_elevation = 2131296929;
    public static final int ivTorch = 2131296933;
    public static final int labeled = 2131296961;
    public static final int largeLabel = 2131296962;
    public static final int launch_product_query = 2131296965;
    public static final int left = 2131296981;
    public static final int line = 2131297002;
    /**
     * line1 and line3 have consecutive values, 2131297003 and 2131297004, and there is no line2.
     * line1 + 2 would give 2131297005, which no field in this class holds.
     */
    public static final int line1 = 2131297003;
    public static final int line3 = 2131297004;
    public static final int listMode = 2131297006;
    public static final int list_item = 2131297007;
    public static final int ll_container = 2131297013;
    /**
     * masked jumps to 2131297090 from ll_container at 2131297013, a gap of 77.
     */
    public static final int masked = 2131297090;
    public static final int media_actions = 2131297095;
    public static final int message = 2131297097;
    public static final int mini = 2131297108;
    public static final int month_grid = 2131297114;
    public static final int month_navigation_bar = 2131297115;
    public static final int month_navigation_fragment_toggle = 2131297116;
    public static final int month_navigation_next = 2131297117;
    public static final int month_navigation_previous = 2131297118;
    public static final int month_title = 2131297120;
    /**
     * The eight mtrl_calendar fields take 2131297122 to 2131297129 contiguously. The mtrl_card,
     * mtrl_child, mtrl_internal and mtrl_picker names continue the run up to 2131297141 without a
     * gap.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297122;
    public static final int mtrl_calendar_days_of_week = 2131297123;
    public static final int mtrl_calendar_frame = 2131297124;
    public static final int mtrl_calendar_main_pane = 2131297125;
    public static final int mtrl_calendar_months = 2131297126;
    public static final int mtrl_calendar_selection_frame = 2131297127;
    public static final int mtrl_calendar_text_input_frame = 2131297128;
    public static final int mtrl_calendar_year_selector_frame = 2131297129;
    public static final int mtrl_card_checked_layer_id = 2131297130;
    public static final int mtrl_child_content_container = 2131297131;
    public static final int mtrl_internal_children_alpha_tag = 2131297132;
    public static final int mtrl_picker_fullscreen = 2131297133;
    public static final int mtrl_picker_header = 2131297134;
    public static final int mtrl_picker_header_selection_text = 2131297135;
    public static final int mtrl_picker_header_title_and_selection = 2131297136;
    public static final int mtrl_picker_header_toggle = 2131297137;
    public static final int mtrl_picker_text_input_date = 2131297138;
    /**
     * range_end precedes range_start here, 2131297139 before 2131297140, because e sorts before s;
     * the value order says nothing about which comes first in use.
     */
    public static final int mtrl_picker_text_input_range_end = 2131297139;
    public static final int mtrl_picker_text_input_range_start = 2131297140;
    public static final int mtrl_picker_title_text = 2131297141;
    public static final int multiply = 2131297142;
    public static final int navigation_header_container = 2131297145;
    public static final int none = 2131297152;
    public static final int normal = 2131297153;
    public static final int notification_background = 2131297157;
    public static final int notification_main_column = 2131297158;
    public static final int notification_main_column_container = 2131297159;
    /**
     * The six number_ fields from here to number_plus_input_layout take 2131297163 to 2131297168,
     * in the order listed.
     */
    public static final int number_dis_text = 2131297163;
    public static final int number_input_edit = 2131297164;
    public static final int number_less_input_img = 2131297165;
    public static final int number_less_input_layout = 2131297166;
    public static final int number_plus_input_img = 2131297167;
    public static final int number_plus_input_layout = 2131297168;
    /**
     * off and on are distinct values, 2131297177 and 2131297180, not a pair differing by one, so
     * neither can be derived from the other.
     */
    public static final int off = 2131297177;
    public static final int on = 2131297180;
    public static final int outline = 2131297220;
    public static final int parallax = 2131297230;
    public static final int parentPanel = 2131297232;
    public static final int parent_matrix = 2131297233;
    public static final int password_toggle = 2131297236;
    public static final int pin = 2131297296;
    public static final int positive = 2131297299;
    public static final int progress_circular = 2131297347;
    public static final int progress_horizontal = 2131297348;
    public static final int quit = 2131297358;
    public static final int radio = 2131297359;
    public static final int restart_preview = 2131297440;
    public static final int return_scan_result = 2131297445;
    public static final int right = 2131297450;
    public static final int right_icon = 2131297451;
    public static final int right_side = 2131297456;
    public static final int rounded = 2131297483;
    public static final int save_non_transition_alpha = 2131297496;
    public static final int save_overlay_view = 2131297497;
    public static final int scale = 2131297503;
    public static final int screen = 2131297512;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView all have a capital letter after
     * scroll, so they come before scroll_container, giving 2131297514 to 2131297517 in that order.
     */
    public static final int scrollIndicatorDown = 2131297514;
    public static final int scrollIndicatorUp = 2131297515;
    public static final int scrollView = 2131297516;
    public static final int scroll_container = 2131297517;
    public static final int scrollable = 2131297520;
    public static final int search_badge = 2131297524;
    public static final int search_bar = 2131297525;
    public static final int search_button = 2131297528;
    public static final int search_close_btn = 2131297529;
    public static final int search_edit_frame = 2131297530;
    public static final int search_go_btn = 2131297531;
    public static final int search_mag_icon = 2131297533;
    public static final int search_plate = 2131297534;
    public static final int search_src_text = 2131297535;
    public static final int search_voice_btn = 2131297537;
    public static final int select_dialog_listview = 2131297543;
    public static final int selected = 2131297548;
    public static final int shortcut = 2131297572;
    public static final int slide = 2131297589;
    public static final int smallLabel = 2131297591;
    public static final int snackbar_action = 2131297592;
    public static final int snackbar_text = 2131297593;
    public static final int spacer = 2131297617;
    public static final int split_action_bar = 2131297620;
    public static final int src_atop = 2131297625;
    public static final int src_in = 2131297626;
    public static final int src_over = 2131297627;
    public static final int start = 2131297639;
    public static final int status_bar_latest_event_content = 2131297641;
    public static final int stretch = 2131297645;
    public static final int submenuarrow = 2131297647;
    public static final int submit_area = 2131297648;
    public static final int surfaceView = 2131297652;
    public static final int tabMode = 2131297659;
    /**
     * The tag_ fields run from 2131297661 to 2131297669, but 2131297665 is absent between
     * pane_title and screen_reader_focusable, leaving eight fields for nine numbers.
     */
    public static final int tag_accessibility_actions = 2131297661;
    public static final int tag_accessibility_clickable_spans = 2131297662;
    public static final int tag_accessibility_heading = 2131297663;
    public static final int tag_accessibility_pane_title = 2131297664;
    public static final int tag_screen_reader_focusable = 2131297666;
    public static final int tag_transition_group = 2131297667;
    public static final int tag_unhandled_key_event_manager = 2131297668;
    public static final int tag_unhandled_key_listeners = 2131297669;
    public static final int test_checkbox_android_button_tint = 2131297672;
    public static final int test_checkbox_app_button_tint = 2131297673;
    /**
     * text and text2 are adjacent at 2131297674 and 2131297675, while textSpacerNoButtons skips
     * 2131297676. A capital S sorts before the underscore, which puts these camel-case names ahead
     * of text_input_end_icon.
     */
    public static final int text = 2131297674;
    public static final int text2 = 2131297675;
    public static final int textSpacerNoButtons = 2131297677;
    public static final int textSpacerNoTitle = 2131297678;
    public static final int text_input_end_icon = 2131297687;
    public static final int text_input_start_icon = 2131297688;
    public static final int textinput_counter = 2131297693;
    public static final int textinput_error = 2131297694;
    public static final int textinput_helper_text = 2131297695;
    public static final int time = 2131297697;
    public static final int title = 2131297703;
    public static final int titleDividerNoCustom = 2131297704;
    public static final int title_template = 2131297708;
    public static final int top = 2131297715;
    public static final int topPanel = 2131297716;
    public static final int touch_outside = 2131297724;
    /**
     * The five transition_ fields hold 2131297727 to 2131297731, the last values before the large
     * jump that follows.
     */
    public static final int transition_current_scene = 2131297727;
    public static final int transition_layout_save = 2131297728;
    public static final int transition_position = 2131297729;
    public static final int transition_scene_layoutid_cache = 2131297730;
    public static final int transition_transform = 2131297731;
    /**
     * unchecked at 2131297989 follows transition_transform at 2131297731, a jump of 258 and the
     * largest between neighbours in this class.
     */
    public static final int unchecked = 2131297989;
    public static final int uniform = 2131297990;
    public static final int unlabeled = 2131297991;
    /**
     * up at 2131297992 is followed by view_offset_helper at 2131298018, another gap of 26.
     */
    public static final int up = 2131297992;
    public static final int view_offset_helper = 2131298018;
    public static final int viewfinderView = 2131298022;
    public static final int visible = 2131298023;
    /**
     * Last and largest value. The span from 2131296257 to 2131298061 is 1804, far more than the
     * 280 fields, so the values are sparse.
     */
    public static final int wrap_content = 2131298061;

    /**
     * Private and empty so the class is never instantiated by other code; nothing here depends on
     * an instance.
     */
    private R$id() {
    }
}
