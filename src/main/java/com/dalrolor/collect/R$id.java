/*
 * Declares a holder of named int constants and nothing else. There are no methods, no mutable
 * fields and no shared state, so no call order matters. Each field is a public static final int
 * with a literal initializer, which makes it a constant variable in Java. A class that reads one
 * copies the number into its own code at compile time, can use it as a switch case label, and
 * keeps the old number until that class is recompiled. In the runs traced below, values rise as
 * names rise in character-code order, and uppercase names come before lowercase ones.
 */
package com.dalrolor.collect;

/**
 * The class is final, so it cannot be subclassed. Its only constructor is private, so no code
 * outside it can create an instance. Each constant is therefore read through the class name, as in
 * R$id.cut, and a changed value reaches callers only after they are recompiled.
 */
public final class R$id {
  /**
   * This starts the constants whose names begin with an uppercase letter. 'B' (66) sorts below
   * every lowercase letter (97 and up), which is why these names come before
   * accessibility_action_clickable_span. BOTTOM_END and BOTTOM_START are exactly one apart
   * (2131296257 and 2131296258), but FixedBehind is 2131296263, so neighbours in this list are not
   * always one apart.
   */
  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * FixedBehind and FixedFront hold the adjacent values 2131296263 and 2131296264. 'B' (66) is
   * below 'F' (70), which puts Behind first.
   */
  public static final int FixedBehind = 2131296263;

  public static final int FixedFront = 2131296264;

  /**
   * From Large (2131296265) to MatchLayout (2131296267) the step is 2. Code that walks these
   * values by adding 1 reaches 2131296266, which no constant in this class equals.
   */
  public static final int Large = 2131296265;

  public static final int MatchLayout = 2131296267;

  /**
   * Normal (2131296268) is a separate constant from the lowercase normal (2131297153) further
   * down. Java identifiers are case-sensitive, so using one in place of the other compiles without
   * complaint and gives a number 885 away.
   */
  public static final int Normal = 2131296268;

  /**
   * Scale (2131296271) and scale (2131297503) differ only in the case of the first letter, yet
   * they hold different values. Small comes after Scale because 'c' (99) is below 'm' (109).
   */
  public static final int Scale = 2131296271;

  public static final int Small = 2131296272;

  /**
   * TOP_END and TOP_START sort before Translate because 'O' (79) is below 'r' (114). With
   * Translate, the three values 2131296273, 2131296274 and 2131296275 run in sequence.
   */
  public static final int TOP_END = 2131296273;

  public static final int TOP_START = 2131296274;

  public static final int Translate = 2131296275;

  /**
   * The lowercase run starts here. accessibility_action_clickable_span is 2131296305 and comes
   * right after Translate at 2131296275, a step of 30, so the uppercase and lowercase runs do not
   * join up.
   */
  public static final int accessibility_action_clickable_span = 2131296305;

  /**
   * The numbered accessibility_custom_action_ constants fill 32 values in a row, 2131296306 to
   * 2131296337, ordered by their suffixes as strings, not as numbers. _0 is 2131296306, _1 is
   * 2131296307 and _10 is 2131296308. So accessibility_custom_action_0 + n equals the constant
   * with suffix n only when n is 0 or 1. For n = 2 it gives 2131296308, which is _10.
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
   * accessibility_custom_action_2 is 2131296318, twelve above _0 (2131296306). The ten names _10
   * through _19 sort between _1 and _2, so _2 sits at position 12 of the run.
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

  /**
   * accessibility_custom_action_3 (2131296329) is followed by _30 and _31 before _4 (2131296332).
   * The last entry of the run, _9, is 2131296337, the 32nd value after the start at 2131296306.
   */
  public static final int accessibility_custom_action_3 = 2131296329;

  public static final int accessibility_custom_action_30 = 2131296330;

  public static final int accessibility_custom_action_31 = 2131296331;

  public static final int accessibility_custom_action_4 = 2131296332;

  public static final int accessibility_custom_action_5 = 2131296333;

  public static final int accessibility_custom_action_6 = 2131296334;

  public static final int accessibility_custom_action_7 = 2131296335;

  public static final int accessibility_custom_action_8 = 2131296336;

  public static final int accessibility_custom_action_9 = 2131296337;

  /**
   * action0 (2131296338) sorts before action_bar (2131296339) because '0' (48) is below '_' (95).
   * The action_ names that follow go up one at a time, ending with action_text at 2131296355.
   */
  public static final int action0 = 2131296338;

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
   * actionbar (2131296356) comes after every action_ name because '_' (95) is below 'b' (98). It
   * is a separate constant from action_bar (2131296339), though the two names differ by one
   * underscore.
   */
  public static final int actionbar = 2131296356;

  public static final int actions = 2131296357;

  public static final int activity_chooser_view_content = 2131296360;

  /**
   * add is 2131296361 and adjust_height is 2131296365, a step of 4. The name before add,
   * activity_chooser_view_content, is 2131296360, so steps of one, four and one sit side by side
   * here.
   */
  public static final int add = 2131296361;

  public static final int adjust_height = 2131296365;

  public static final int adjust_width = 2131296366;

  public static final int alertTitle = 2131296367;

  public static final int always = 2131296371;

  public static final int assignment_detail_header = 2131296374;

  public static final int async = 2131296375;

  /**
   * The audioItem names run in sequence from 2131296376 to 2131296383, and audioRecord, audioState
   * and audioView take 2131296384 to 2131296386. Within the run, audioItemCheck comes before
   * audioItemCheckLayout because a name that is a prefix of another sorts first.
   */
  public static final int audioItemCheck = 2131296376;

  public static final int audioItemCheckLayout = 2131296377;

  public static final int audioItemDuration = 2131296378;

  public static final int audioItemIcon = 2131296379;

  public static final int audioItemLayout = 2131296380;

  public static final int audioItemSubTitle = 2131296381;

  public static final int audioItemTitle = 2131296382;

  public static final int audioItemUnCheck = 2131296383;

  public static final int audioRecord = 2131296384;

  public static final int audioState = 2131296385;

  public static final int audioView = 2131296386;

  public static final int auto = 2131296390;

  public static final int barrier = 2131296400;

  public static final int blocking = 2131296409;

  public static final int both = 2131296410;

  public static final int bottom = 2131296411;

  /**
   * btnCancel (2131296422) and btnSubmit (2131296423) come before btn_cancel (2131296427) because
   * 'C' (67) and 'S' (83) are below '_' (95). btnCancel and btn_cancel are two distinct constants
   * five apart, so a slip between them still compiles.
   */
  public static final int btnCancel = 2131296422;

  public static final int btnSubmit = 2131296423;

  public static final int btn_cancel = 2131296427;

  /**
   * The btn_cc_ names take four values in a row, 2131296428 to 2131296431, in the string order of
   * their suffixes: confirm, done, rejected, sign.
   */
  public static final int btn_cc_confirm = 2131296428;

  public static final int btn_cc_done = 2131296429;

  public static final int btn_cc_rejected = 2131296430;

  public static final int btn_cc_sign = 2131296431;

  public static final int btn_clear = 2131296432;

  public static final int btn_commit = 2131296434;

  public static final int btn_confirm = 2131296435;

  /**
   * btn_copy, btn_copy2 and btn_copy3 are 2131296436, 2131296437 and 2131296438. Here the trailing
   * digit lines up with a step of one, but the line, line1 and line3 constants further down show
   * that this does not hold in general.
   */
  public static final int btn_copy = 2131296436;

  public static final int btn_copy2 = 2131296437;

  public static final int btn_copy3 = 2131296438;

  public static final int btn_delivery_confirm = 2131296439;

  public static final int btn_delivery_denied = 2131296440;

  public static final int btn_hand = 2131296445;

  public static final int btn_hang_up = 2131296446;

  public static final int btn_no = 2131296448;

  public static final int btn_pen = 2131296450;

  public static final int btn_redo = 2131296453;

  public static final int btn_reject_confirm = 2131296454;

  public static final int btn_reload = 2131296455;

  public static final int btn_scan = 2131296457;

  public static final int btn_scan_confirm = 2131296458;

  public static final int btn_scan_ll = 2131296459;

  public static final int btn_search_confirm = 2131296461;

  public static final int btn_setting = 2131296462;

  /**
   * btn_transfer_accept, btn_transfer_deny and btn_transfer_order take 2131296465 to 2131296467,
   * and btn_undo and btn_yes continue with 2131296468 and 2131296469.
   */
  public static final int btn_transfer_accept = 2131296465;

  public static final int btn_transfer_deny = 2131296466;

  public static final int btn_transfer_order = 2131296467;

  public static final int btn_undo = 2131296468;

  public static final int btn_yes = 2131296469;

  public static final int buttonPanel = 2131296472;

  public static final int camera = 2131296475;

  public static final int cancel_action = 2131296477;

  public static final int cancel_button = 2131296478;

  public static final int cb_select = 2131296491;

  public static final int cb_transfer_select = 2131296492;

  public static final int cc_receive_clt = 2131296497;

  public static final int cc_receive_num_tv = 2131296498;

  public static final int cc_sign_clt = 2131296499;

  public static final int center = 2131296500;

  public static final int change_choose_count = 2131296505;

  public static final int check = 2131296514;

  public static final int checkbox = 2131296520;

  public static final int checked = 2131296521;

  public static final int chip = 2131296523;

  public static final int chip_group = 2131296524;

  public static final int choose_count_root_layout = 2131296525;

  public static final int chronometer = 2131296529;

  public static final int circle_container = 2131296530;

  public static final int clear = 2131296531;

  public static final int clear_input_count = 2131296532;

  public static final int clear_text = 2131296533;

  public static final int color_container = 2131296552;

  public static final int confirmShape = 2131296559;

  public static final int confirm_button = 2131296561;

  public static final int container = 2131296565;

  public static final int content = 2131296569;

  public static final int contentPanel = 2131296570;

  public static final int content_container = 2131296571;

  public static final int content_layout = 2131296572;

  public static final int coordinator = 2131296574;

  public static final int count_layout = 2131296575;

  public static final int cropImageView = 2131296580;

  public static final int custom = 2131296584;

  public static final int customPanel = 2131296585;

  public static final int cut = 2131296587;

  /**
   * The cv_ names take five values in a row, from 2131296588 for cv_black to 2131296592 for
   * cv_yellow, in the string order of their suffixes.
   */
  public static final int cv_black = 2131296588;

  public static final int cv_blue = 2131296589;

  public static final int cv_green = 2131296590;

  public static final int cv_red = 2131296591;

  public static final int cv_yellow = 2131296592;

  public static final int dark = 2131296593;

  public static final int date_picker_actions = 2131296595;

  public static final int day = 2131296596;

  public static final int decode = 2131296598;

  public static final int decode_failed = 2131296599;

  public static final int decode_succeeded = 2131296600;

  public static final int decor_content_parent = 2131296601;

  public static final int default_activity_button = 2131296602;

  public static final int delete = 2131296607;

  public static final int design_bottom_sheet = 2131296609;

  public static final int design_menu_item_action_area = 2131296610;

  public static final int design_menu_item_action_area_stub = 2131296611;

  public static final int design_menu_item_text = 2131296612;

  public static final int design_navigation_view = 2131296613;

  /**
   * dialogCancel (2131296629) and dialogConfirm (2131296630) come before the dialog_ names, which
   * start at 2131296631, because uppercase letters sort below '_'. Within dialog_, the step from
   * dialog_middle_layout (2131296635) to dialog_right_txt (2131296638) is 3.
   */
  public static final int dialogCancel = 2131296629;

  public static final int dialogConfirm = 2131296630;

  public static final int dialog_bottom_layout = 2131296631;

  public static final int dialog_button = 2131296632;

  public static final int dialog_lack_tip = 2131296633;

  public static final int dialog_left_txt = 2131296634;

  public static final int dialog_middle_layout = 2131296635;

  public static final int dialog_right_txt = 2131296638;

  public static final int dialog_title_txt = 2131296639;

  public static final int divider = 2131296645;

  public static final int dropdown_menu = 2131296667;

  public static final int edit_query = 2131296668;

  public static final int end = 2131296674;

  public static final int end_padder = 2131296675;

  public static final int enter = 2131296677;

  public static final int et_context = 2131296687;

  public static final int et_customer_phone = 2131296689;

  public static final int et_edit_ware_comment = 2131296690;

  public static final int et_input = 2131296691;

  public static final int et_pkg_no = 2131296694;

  public static final int et_receive_comment = 2131296695;

  public static final int et_search = 2131296696;

  public static final int et_view = 2131296697;

  public static final int et_ware_num = 2131296699;

  public static final int expand_activities_button = 2131296704;

  public static final int expanded_menu = 2131296705;

  public static final int fade = 2131296707;

  public static final int fill = 2131296709;

  public static final int filled = 2131296712;

  public static final int first_image = 2131296714;

  public static final int first_mile_tag = 2131296715;

  public static final int fiv = 2131296717;

  public static final int fixed = 2131296718;

  public static final int fl_content = 2131296719;

  public static final int fl_root = 2131296721;

  public static final int fl_search = 2131296722;

  public static final int flip = 2131296724;

  public static final int folder_list = 2131296727;

  public static final int forever = 2131296728;

  public static final int fragment_container_view_tag = 2131296729;

  /**
   * From frame_assign_det (2131296731) to ghost_view (2131296792) the value jumps by 61. Code must
   * not assume that a number lying between two neighbours belongs to any name.
   */
  public static final int frame_assign_det = 2131296731;

  public static final int ghost_view = 2131296792;

  public static final int ghost_view_holder = 2131296793;

  public static final int glide_custom_view_target_tag = 2131296794;

  public static final int gone = 2131296795;

  public static final int grid = 2131296797;

  public static final int group_divider = 2131296800;

  public static final int home = 2131296818;

  public static final int horizontal = 2131296821;

  public static final int hour = 2131296822;

  public static final int hybrid = 2131296840;

  /**
   * ib_arrow, ib_arrow_other_info and ib_arrow_package_info are 2131296842, 2131296843 and
   * 2131296844. ib_clear follows at 2131296845 and ib_del at 2131296847, a step of 2.
   */
  public static final int ib_arrow = 2131296842;

  public static final int ib_arrow_other_info = 2131296843;

  public static final int ib_arrow_package_info = 2131296844;

  public static final int ib_clear = 2131296845;

  public static final int ib_del = 2131296847;

  public static final int ib_delivery_store_arrow = 2131296849;

  public static final int ib_nav = 2131296851;

  public static final int ib_select_all = 2131296852;

  public static final int ib_sort = 2131296853;

  public static final int icon = 2131296854;

  public static final int icon_group = 2131296856;

  public static final int icon_only = 2131296857;

  /**
   * id_ll_ok, id_ll_root, id_titleBar and id_toolbar take the four values 2131296858 to
   * 2131296861. The ll_ pair comes first because 'l' (108) is below 't' (116).
   */
  public static final int id_ll_ok = 2131296858;

  public static final int id_ll_root = 2131296859;

  public static final int id_titleBar = 2131296860;

  public static final int id_toolbar = 2131296861;

  /**
   * image (2131296863) is below every longer name sharing its prefix. The imageItem names take
   * 2131296864 to 2131296868, then come imageView (2131296869), imageView1 (2131296870) and
   * image_num (2131296871). imageView1 sorts after imageView because it is longer with the same
   * prefix, and before image_num because 'V' (86) is below '_' (95).
   */
  public static final int image = 2131296863;

  public static final int imageItemCheck = 2131296864;

  public static final int imageItemCheckLayout = 2131296865;

  public static final int imageItemIcon = 2131296866;

  public static final int imageItemLayout = 2131296867;

  public static final int imageItemUnCheck = 2131296868;

  public static final int imageView = 2131296869;

  public static final int imageView1 = 2131296870;

  public static final int image_num = 2131296871;

  public static final int img_ware_mage = 2131296892;

  public static final int immersion_navigation_bar_view = 2131296893;

  public static final int immersion_status_bar_view = 2131296894;

  public static final int include_btm = 2131296897;

  public static final int include_customer_service_btm = 2131296898;

  public static final int include_original_btm = 2131296899;

  public static final int info = 2131296901;

  public static final int input_click_layout = 2131296903;

  public static final int input_f_layout = 2131296904;

  public static final int input_procount_edit = 2131296905;

  public static final int inventory = 2131296918;

  public static final int invisible = 2131296919;

  public static final int italic = 2131296923;

  public static final int item_touch_helper_previous_elevation = 2131296929;

  /**
   * ivFlash (2131296932) and ivTorch (2131296933) come before iv_cancel (2131296937) by the same
   * rule: uppercase letters sort below the underscore.
   */
  public static final int ivFlash = 2131296932;

  public static final int ivTorch = 2131296933;

  public static final int iv_cancel = 2131296937;

  public static final int iv_del = 2131296940;

  public static final int iv_down = 2131296942;

  public static final int iv_edit_ware_down = 2131296943;

  public static final int iv_empty = 2131296944;

  public static final int iv_hand_write = 2131296947;

  public static final int iv_logo = 2131296951;

  public static final int iv_picture = 2131296955;

  public static final int iv_play = 2131296956;

  public static final int iv_select = 2131296958;

  public static final int labeled = 2131296961;

  public static final int largeLabel = 2131296962;

  public static final int launch_product_query = 2131296965;

  public static final int layoutItemPickerList = 2131296980;

  public static final int left = 2131296981;

  public static final int left_back = 2131296982;

  public static final int light = 2131296989;

  /**
   * line, line1 and line3 are 2131297002, 2131297003 and 2131297004. The digit in a name says
   * nothing about its value, since line3 is only one above line1.
   */
  public static final int line = 2131297002;

  public static final int line1 = 2131297003;

  public static final int line3 = 2131297004;

  public static final int listMode = 2131297006;

  public static final int list_item = 2131297007;

  public static final int ll_body = 2131297008;

  public static final int ll_bottom = 2131297009;

  public static final int ll_check = 2131297010;

  public static final int ll_common = 2131297011;

  public static final int ll_confirm_pkg = 2131297012;

  public static final int ll_container = 2131297013;

  public static final int ll_customer_desc = 2131297015;

  public static final int ll_del = 2131297016;

  public static final int ll_delivery_no = 2131297017;

  public static final int ll_delivery_store_name = 2131297018;

  public static final int ll_device = 2131297019;

  public static final int ll_edit_phone = 2131297020;

  public static final int ll_edit_ware_comment = 2131297021;

  public static final int ll_edit_ware_list = 2131297022;

  public static final int ll_edit_ware_receive = 2131297023;

  public static final int ll_inventory_code = 2131297028;

  public static final int ll_label = 2131297029;

  /**
   * ll_location_navi, ll_location_navi2 and ll_location_navi3 take the three values 2131297030 to
   * 2131297032. The name without a digit comes first because it is a prefix of the others.
   */
  public static final int ll_location_navi = 2131297030;

  public static final int ll_location_navi2 = 2131297031;

  public static final int ll_location_navi3 = 2131297032;

  public static final int ll_name = 2131297033;

  public static final int ll_name3 = 2131297034;

  public static final int ll_order_detail_desc = 2131297035;

  public static final int ll_order_no = 2131297036;

  public static final int ll_order_package = 2131297037;

  public static final int ll_orderno_parent = 2131297038;

  public static final int ll_pack = 2131297039;

  public static final int ll_package_num = 2131297040;

  public static final int ll_phone = 2131297041;

  public static final int ll_phone2 = 2131297042;

  public static final int ll_picked = 2131297043;

  public static final int ll_receive = 2131297046;

  public static final int ll_recycle_shop_bag = 2131297047;

  public static final int ll_reject_reason = 2131297048;

  public static final int ll_root = 2131297049;

  /**
   * The eight ll_root_ names with a suffix follow ll_root (2131297049) directly and fill
   * 2131297050 through 2131297057, from ll_root_edit_ware_detail to ll_root_ware_detail.
   */
  public static final int ll_root_edit_ware_detail = 2131297050;

  public static final int ll_root_setup_driver = 2131297051;

  public static final int ll_root_setup_receiver = 2131297052;

  public static final int ll_root_setup_shop_bag = 2131297053;

  public static final int ll_root_upload_bag_photos = 2131297054;

  public static final int ll_root_upload_hand_write = 2131297055;

  public static final int ll_root_upload_photos = 2131297056;

  public static final int ll_root_ware_detail = 2131297057;

  public static final int ll_route = 2131297058;

  public static final int ll_scan_take_package = 2131297059;

  public static final int ll_select_driver = 2131297060;

  public static final int ll_shopping_bag = 2131297062;

  public static final int ll_store_info = 2131297063;

  public static final int ll_store_location_navi = 2131297064;

  public static final int ll_store_name = 2131297065;

  public static final int ll_store_phone = 2131297066;

  /**
   * ll_table_row1, ll_table_row2 and ll_table_row3 are 2131297069 to 2131297071, and
   * ll_table_zone_type follows at 2131297072 because digits (48 to 57) are below 'z' (122).
   */
  public static final int ll_table_row1 = 2131297069;

  public static final int ll_table_row2 = 2131297070;

  public static final int ll_table_row3 = 2131297071;

  public static final int ll_table_zone_type = 2131297072;

  public static final int ll_tobepicked = 2131297074;

  /**
   * ll_tv_time_label, ll_tv_time_label2 and ll_tv_time_label3 take 2131297076 to 2131297078. This
   * is the same pattern as the earlier ll_location_navi group: the bare name first, then the digit
   * suffixes.
   */
  public static final int ll_tv_time_label = 2131297076;

  public static final int ll_tv_time_label2 = 2131297077;

  public static final int ll_tv_time_label3 = 2131297078;

  public static final int ll_ware_list = 2131297079;

  public static final int loading = 2131297080;

  public static final int longImg = 2131297086;

  public static final int lottie_layer_name = 2131297087;

  public static final int manual_input = 2131297088;

  public static final int masked = 2131297090;

  /**
   * The mediaItem names take 2131297091 to 2131297094, and media_actions follows at 2131297095
   * because 'I' (73) is below '_' (95).
   */
  public static final int mediaItemCheck = 2131297091;

  public static final int mediaItemDuration = 2131297092;

  public static final int mediaItemIcon = 2131297093;

  public static final int mediaItemLayout = 2131297094;

  public static final int media_actions = 2131297095;

  public static final int message = 2131297097;

  public static final int middle = 2131297100;

  public static final int min = 2131297107;

  public static final int mini = 2131297108;

  public static final int mnItemDuration = 2131297111;

  public static final int mnItemPickerList = 2131297112;

  /**
   * month (2131297113) and month_grid come first, and the month_navigation_ names fill 2131297115
   * to 2131297118. month_title is 2131297120, a step of 2 after month_navigation_previous.
   */
  public static final int month = 2131297113;

  public static final int month_grid = 2131297114;

  public static final int month_navigation_bar = 2131297115;

  public static final int month_navigation_fragment_toggle = 2131297116;

  public static final int month_navigation_next = 2131297117;

  public static final int month_navigation_previous = 2131297118;

  public static final int month_title = 2131297120;

  /**
   * The mtrl_ names fill twenty values in a row, 2131297122 to 2131297141.
   * mtrl_calendar_day_selector_frame comes before mtrl_calendar_days_of_week because '_' (95) is
   * below 's' (115).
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

  public static final int mtrl_picker_text_input_range_end = 2131297139;

  public static final int mtrl_picker_text_input_range_start = 2131297140;

  public static final int mtrl_picker_title_text = 2131297141;

  public static final int multiply = 2131297142;

  public static final int musicSeekBar = 2131297143;

  public static final int navigation_header_container = 2131297145;

  public static final int never = 2131297147;

  public static final int none = 2131297152;

  /**
   * This lowercase normal (2131297153) and the uppercase Normal near the top (2131296268) are
   * distinct constants. Picking the wrong case still compiles and yields a number 885 away.
   */
  public static final int normal = 2131297153;

  public static final int notification_background = 2131297157;

  public static final int notification_main_column = 2131297158;

  public static final int notification_main_column_container = 2131297159;

  /**
   * The number_ names take six values in a row, 2131297163 to 2131297168. Within the group, the
   * _img name of each pair sorts before its _layout name.
   */
  public static final int number_dis_text = 2131297163;

  public static final int number_input_edit = 2131297164;

  public static final int number_less_input_img = 2131297165;

  public static final int number_less_input_layout = 2131297166;

  public static final int number_plus_input_img = 2131297167;

  public static final int number_plus_input_layout = 2131297168;

  public static final int off = 2131297177;

  public static final int on = 2131297180;

  /**
   * options1, options2 and options3 are 2131297183 to 2131297185, and optionspicker follows at
   * 2131297186 because digits are below 'p' (112). options1 + 1 equals options2 for these values
   * only because of how they fall here.
   */
  public static final int options1 = 2131297183;

  public static final int options2 = 2131297184;

  public static final int options3 = 2131297185;

  public static final int optionspicker = 2131297186;

  public static final int order_origin_ext_desc = 2131297200;

  public static final int orderid_tv = 2131297214;

  public static final int outline = 2131297220;

  public static final int outmost_container = 2131297221;

  public static final int packed = 2131297223;

  public static final int paint_view = 2131297226;

  public static final int parallax = 2131297230;

  public static final int parent = 2131297231;

  public static final int parentPanel = 2131297232;

  public static final int parent_matrix = 2131297233;

  public static final int password_toggle = 2131297236;

  public static final int pen_color = 2131297240;

  public static final int percent = 2131297241;

  /**
   * photoPreview is 2131297247 and picture_id_preview is 2131297286, a step of 39. The picture_
   * names then take ten values in a row, up to picture_tv_video at 2131297295.
   */
  public static final int photoPreview = 2131297247;

  public static final int picture_id_preview = 2131297286;

  public static final int picture_left_back = 2131297287;

  public static final int picture_recycler = 2131297288;

  public static final int picture_right = 2131297289;

  public static final int picture_title = 2131297290;

  public static final int picture_tv_cancel = 2131297291;

  public static final int picture_tv_img_num = 2131297292;

  public static final int picture_tv_ok = 2131297293;

  public static final int picture_tv_photo = 2131297294;

  public static final int picture_tv_video = 2131297295;

  public static final int pin = 2131297296;

  public static final int positive = 2131297299;

  public static final int previewLayoutParent = 2131297302;

  public static final int preview_image = 2131297303;

  public static final int preview_pager = 2131297304;

  public static final int progress = 2131297345;

  public static final int progress_circular = 2131297347;

  public static final int progress_horizontal = 2131297348;

  public static final int qr_code_edt = 2131297356;

  public static final int qr_sumbit = 2131297357;

  public static final int quit = 2131297358;

  public static final int radio = 2131297359;

  public static final int recycle_view = 2131297376;

  public static final int refresh = 2131297378;

  public static final int refreshLayout = 2131297379;

  public static final int restart = 2131297439;

  public static final int restart_preview = 2131297440;

  public static final int return_scan_result = 2131297445;

  public static final int reverse = 2131297446;

  public static final int rg_if_shop_bag = 2131297448;

  public static final int right = 2131297450;

  public static final int right_icon = 2131297451;

  public static final int right_side = 2131297456;

  /**
   * The ten ripple names take 2131297457 to 2131297466 in string order, so rippleFolder names come
   * before rippleImageRV and rippleTakePhoto.
   */
  public static final int rippleAudioRV = 2131297457;

  public static final int rippleFolderCount = 2131297458;

  public static final int rippleFolderIcon = 2131297459;

  public static final int rippleFolderName = 2131297460;

  public static final int rippleFolderRV = 2131297461;

  public static final int rippleFolderShape = 2131297462;

  public static final int rippleImageRV = 2131297463;

  public static final int rippleTakePhoto = 2131297464;

  public static final int rippleTakePhotoLayout = 2131297465;

  public static final int rippleVideoRV = 2131297466;

  public static final int rl_bottom = 2131297467;

  public static final int rl_container = 2131297469;

  public static final int rl_first_image = 2131297471;

  public static final int rl_picture_title = 2131297474;

  public static final int rl_root = 2131297475;

  public static final int rl_title = 2131297476;

  public static final int rounded = 2131297483;

  public static final int rv = 2131297484;

  public static final int rv_assignment_packages = 2131297485;

  public static final int rv_confirm_packages = 2131297486;

  public static final int rv_list = 2131297487;

  public static final int rv_shop_bag_input = 2131297491;

  public static final int rv_topbar = 2131297492;

  public static final int rv_upload_bag_photos = 2131297493;

  public static final int rv_upload_photos = 2131297494;

  public static final int satellite = 2131297495;

  public static final int save_non_transition_alpha = 2131297496;

  public static final int save_overlay_view = 2131297497;

  /**
   * This lowercase scale (2131297503) is separate from the uppercase Scale (2131296271), 1232
   * lower. The two are interchangeable to the compiler but not in value.
   */
  public static final int scale = 2131297503;

  public static final int scanMediaRV = 2131297504;

  public static final int scan_btn = 2131297505;

  public static final int scanned_number = 2131297511;

  public static final int screen = 2131297512;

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

  public static final int second = 2131297538;

  public static final int select_bar_layout = 2131297539;

  public static final int select_dialog_listview = 2131297543;

  public static final int selected = 2131297548;

  public static final int self_sign_num_tv = 2131297551;

  public static final int setting = 2131297556;

  public static final int setting_container = 2131297557;

  public static final int shortcut = 2131297572;

  /**
   * The sign_guide names take seven values in a row, 2131297578 to 2131297584. The bare sign_guide
   * comes first, then the hand trio, then the pen trio, because 'h' (104) is below 'p' (112).
   */
  public static final int sign_guide = 2131297578;

  public static final int sign_guide_hand = 2131297579;

  public static final int sign_guide_hand_img = 2131297580;

  public static final int sign_guide_hand_text = 2131297581;

  public static final int sign_guide_pen = 2131297582;

  public static final int sign_guide_pen_img = 2131297583;

  public static final int sign_guide_pen_text = 2131297584;

  public static final int size_container = 2131297586;

  public static final int slide = 2131297589;

  public static final int smallLabel = 2131297591;

  public static final int snackbar_action = 2131297592;

  public static final int snackbar_text = 2131297593;

  public static final int space = 2131297616;

  public static final int spacer = 2131297617;

  public static final int split_action_bar = 2131297620;

  public static final int spread = 2131297623;

  public static final int spread_inside = 2131297624;

  public static final int src_atop = 2131297625;

  public static final int src_in = 2131297626;

  public static final int src_over = 2131297627;

  /**
   * The srl_classics_ names fill five values in a row, 2131297629 to 2131297633, in the string
   * order of their suffixes.
   */
  public static final int srl_classics_arrow = 2131297629;

  public static final int srl_classics_center = 2131297630;

  public static final int srl_classics_progress = 2131297631;

  public static final int srl_classics_title = 2131297632;

  public static final int srl_classics_update = 2131297633;

  public static final int standard = 2131297638;

  public static final int start = 2131297639;

  public static final int status_bar_latest_event_content = 2131297641;

  public static final int stopRecord = 2131297643;

  public static final int stretch = 2131297645;

  public static final int strong = 2131297646;

  public static final int submenuarrow = 2131297647;

  public static final int submit_area = 2131297648;

  public static final int surfaceView = 2131297652;

  public static final int sv_container = 2131297655;

  public static final int tabMode = 2131297659;

  /**
   * The tag_ names start at 2131297661. tag_accessibility_pane_title (2131297664) and
   * tag_screen_reader_focusable (2131297666) are two apart, so this group is not a sequence
   * either.
   */
  public static final int tag_accessibility_actions = 2131297661;

  public static final int tag_accessibility_clickable_spans = 2131297662;

  public static final int tag_accessibility_heading = 2131297663;

  public static final int tag_accessibility_pane_title = 2131297664;

  public static final int tag_screen_reader_focusable = 2131297666;

  public static final int tag_transition_group = 2131297667;

  public static final int tag_unhandled_key_event_manager = 2131297668;

  public static final int tag_unhandled_key_listeners = 2131297669;

  public static final int terrain = 2131297671;

  public static final int test_checkbox_android_button_tint = 2131297672;

  public static final int test_checkbox_app_button_tint = 2131297673;

  public static final int text = 2131297674;

  public static final int text2 = 2131297675;

  public static final int textSpacerNoButtons = 2131297677;

  public static final int textSpacerNoTitle = 2131297678;

  public static final int text_dialog_desc = 2131297683;

  public static final int text_dialog_title = 2131297684;

  public static final int text_input_end_icon = 2131297687;

  public static final int text_input_start_icon = 2131297688;

  public static final int textinput_counter = 2131297693;

  public static final int textinput_error = 2131297694;

  public static final int textinput_helper_text = 2131297695;

  public static final int time = 2131297697;

  public static final int timepicker = 2131297699;

  public static final int title = 2131297703;

  public static final int titleDividerNoCustom = 2131297704;

  public static final int title_template = 2131297708;

  public static final int toast_text = 2131297709;

  public static final int toolbar = 2131297710;

  public static final int toolbarCenterTitle = 2131297711;

  public static final int toolbarLeftTitle = 2131297712;

  public static final int toolbarRightIcon = 2131297713;

  public static final int toolbarRightTitle = 2131297714;

  public static final int top = 2131297715;

  public static final int topPanel = 2131297716;

  public static final int touch_outside = 2131297724;

  /**
   * The transition_ names take five values in a row, 2131297727 to 2131297731.
   * transition_scene_layoutid_cache is placed before transition_transform because 's' (115) is
   * below 't' (116).
   */
  public static final int transition_current_scene = 2131297727;

  public static final int transition_layout_save = 2131297728;

  public static final int transition_position = 2131297729;

  public static final int transition_scene_layoutid_cache = 2131297730;

  public static final int transition_transform = 2131297731;

  /**
   * tvTitle (2131297772) comes before tv_PlayPause (2131297774), tv_Quit and tv_Stop, which in
   * turn come before tv_assignment_selectall (2131297780). Uppercase 'T' (84) is below '_' (95),
   * and 'P', 'Q' and 'S' are below every lowercase letter.
   */
  public static final int tvTitle = 2131297772;

  public static final int tv_PlayPause = 2131297774;

  public static final int tv_Quit = 2131297775;

  public static final int tv_Stop = 2131297776;

  public static final int tv_assignment_selectall = 2131297780;

  public static final int tv_block = 2131297781;

  /**
   * tv_call and tv_call2 are 2131297784 and 2131297785. The later tv_repeat_call and tv_sms pairs
   * show the same one-step spacing.
   */
  public static final int tv_call = 2131297784;

  public static final int tv_call2 = 2131297785;

  public static final int tv_cancel = 2131297787;

  public static final int tv_child_order_number = 2131297789;

  public static final int tv_comment = 2131297791;

  public static final int tv_comment_label = 2131297792;

  public static final int tv_confirm = 2131297797;

  public static final int tv_confirm_selectall = 2131297798;

  public static final int tv_content = 2131297801;

  public static final int tv_count_time = 2131297803;

  public static final int tv_customer_desc = 2131297805;

  public static final int tv_customer_desc_label = 2131297806;

  public static final int tv_customer_remark = 2131297807;

  public static final int tv_delivery_no = 2131297809;

  public static final int tv_delivery_no_title = 2131297810;

  public static final int tv_delivery_store_label = 2131297811;

  public static final int tv_delivery_store_name = 2131297812;

  public static final int tv_device_info = 2131297814;

  public static final int tv_device_num = 2131297815;

  public static final int tv_door_service_flag = 2131297817;

  public static final int tv_driver = 2131297818;

  public static final int tv_driver_tip = 2131297819;

  public static final int tv_duration = 2131297820;

  public static final int tv_edit_ware_receive_person = 2131297821;

  public static final int tv_edit_ware_receive_tip = 2131297822;

  public static final int tv_empty = 2131297824;

  public static final int tv_error_tip = 2131297826;

  public static final int tv_et_phone_label = 2131297827;

  public static final int tv_finish = 2131297831;

  public static final int tv_folder_name = 2131297832;

  public static final int tv_img_num = 2131297837;

  public static final int tv_inventory = 2131297838;

  public static final int tv_inventory_title = 2131297839;

  public static final int tv_invoice = 2131297840;

  public static final int tv_isGif = 2131297841;

  public static final int tv_item_selectall = 2131297842;

  /**
   * tv_location, tv_location2, tv_location3 and the three tv_location_label names fill six values
   * in a row, 2131297846 to 2131297851. The digit-suffixed names sort before the _label ones
   * because digits are below '_'.
   */
  public static final int tv_location = 2131297846;

  public static final int tv_location2 = 2131297847;

  public static final int tv_location3 = 2131297848;

  public static final int tv_location_label = 2131297849;

  public static final int tv_location_label2 = 2131297850;

  public static final int tv_location_label3 = 2131297851;

  public static final int tv_location_no = 2131297852;

  public static final int tv_long_chart = 2131297853;

  public static final int tv_ls = 2131297854;

  public static final int tv_musicStatus = 2131297856;

  public static final int tv_musicTime = 2131297857;

  public static final int tv_musicTotal = 2131297858;

  public static final int tv_name = 2131297859;

  public static final int tv_name3 = 2131297860;

  public static final int tv_name_label = 2131297861;

  public static final int tv_name_label3 = 2131297862;

  public static final int tv_ok = 2131297867;

  public static final int tv_order_if_redo = 2131297870;

  public static final int tv_order_no_label = 2131297872;

  public static final int tv_order_origin = 2131297876;

  public static final int tv_order_package = 2131297877;

  public static final int tv_order_package_label = 2131297878;

  public static final int tv_order_received_flag = 2131297879;

  public static final int tv_orderno = 2131297884;

  public static final int tv_orderno_parent = 2131297885;

  public static final int tv_orderno_sales = 2131297886;

  public static final int tv_orderno_sales_lable = 2131297887;

  public static final int tv_overdue_flag = 2131297888;

  public static final int tv_package_num = 2131297889;

  public static final int tv_package_total = 2131297890;

  public static final int tv_packageg_zone_name_title = 2131297891;

  public static final int tv_packageid = 2131297892;

  public static final int tv_parent_order_number = 2131297893;

  public static final int tv_pg_zone_name = 2131297894;

  public static final int tv_pg_zone_name_title = 2131297895;

  public static final int tv_phone = 2131297896;

  public static final int tv_phone2 = 2131297897;

  public static final int tv_phone_label = 2131297898;

  public static final int tv_phone_label2 = 2131297899;

  public static final int tv_pick_up_code = 2131297900;

  public static final int tv_pick_up_code_lable = 2131297901;

  /**
   * The six tv_picked_ names take 2131297902 to 2131297907, and the matching tv_wait_ group
   * further down has four, 2131297972 to 2131297975.
   */
  public static final int tv_picked_count = 2131297902;

  public static final int tv_picked_fresh = 2131297903;

  public static final int tv_picked_frozen = 2131297904;

  public static final int tv_picked_label = 2131297905;

  public static final int tv_picked_ref = 2131297906;

  public static final int tv_picked_rt = 2131297907;

  public static final int tv_pkg_num = 2131297912;

  public static final int tv_real_count_title = 2131297916;

  public static final int tv_receive_person = 2131297919;

  public static final int tv_receive_tip = 2131297920;

  public static final int tv_recycle_shop_bag = 2131297921;

  public static final int tv_reject_reason = 2131297922;

  public static final int tv_reject_reason_label = 2131297923;

  public static final int tv_remark = 2131297924;

  public static final int tv_repeat_call = 2131297925;

  public static final int tv_repeat_call2 = 2131297926;

  public static final int tv_route = 2131297930;

  public static final int tv_route_title = 2131297931;

  public static final int tv_sign = 2131297938;

  public static final int tv_sms = 2131297939;

  public static final int tv_sms2 = 2131297940;

  public static final int tv_store_location = 2131297946;

  public static final int tv_store_name = 2131297947;

  public static final int tv_store_name_label = 2131297948;

  public static final int tv_store_phone = 2131297949;

  public static final int tv_temperature = 2131297952;

  /**
   * tv_time, tv_time2, tv_time3 and the three tv_time_label names fill 2131297953 to 2131297958.
   * This is the same layout as the tv_location group above.
   */
  public static final int tv_time = 2131297953;

  public static final int tv_time2 = 2131297954;

  public static final int tv_time3 = 2131297955;

  public static final int tv_time_label = 2131297956;

  public static final int tv_time_label2 = 2131297957;

  public static final int tv_time_label3 = 2131297958;

  public static final int tv_time_left = 2131297959;

  public static final int tv_tips = 2131297960;

  /**
   * tv_title (2131297962) is followed by five tv_title_ names up to tv_title_zone_wait_count at
   * 2131297967. The picked names come before the wait names because 'p' (112) is below 'w' (119).
   */
  public static final int tv_title = 2131297962;

  public static final int tv_title_camera = 2131297963;

  public static final int tv_title_picked_count = 2131297964;

  public static final int tv_title_wait_count = 2131297965;

  public static final int tv_title_zone_picked_count = 2131297966;

  public static final int tv_title_zone_wait_count = 2131297967;

  public static final int tv_tobepicked_count = 2131297968;

  public static final int tv_tobepicked_label = 2131297969;

  public static final int tv_type = 2131297970;

  public static final int tv_value = 2131297971;

  public static final int tv_wait_fresh = 2131297972;

  public static final int tv_wait_frozen = 2131297973;

  public static final int tv_wait_ref = 2131297974;

  public static final int tv_wait_rt = 2131297975;

  /**
   * tv_ware_bar_code is 2131297977 and tv_ware_label is 2131297979. The names after it run on
   * through tv_ware_num at 2131297982.
   */
  public static final int tv_ware_bar_code = 2131297977;

  public static final int tv_ware_label = 2131297979;

  public static final int tv_ware_matnr = 2131297980;

  public static final int tv_ware_name = 2131297981;

  public static final int tv_ware_num = 2131297982;

  /**
   * txt_left_title, txt_main_title and txt_right_title take the three values 2131297986 to
   * 2131297988.
   */
  public static final int txt_left_title = 2131297986;

  public static final int txt_main_title = 2131297987;

  public static final int txt_right_title = 2131297988;

  public static final int unchecked = 2131297989;

  public static final int uniform = 2131297990;

  public static final int unlabeled = 2131297991;

  public static final int up = 2131297992;

  public static final int v_ware_list = 2131298006;

  public static final int vertical = 2131298009;

  /**
   * videoItemCheck and videoItemCheckLayout are 2131298010 and 2131298011. videoPreview
   * (2131298012) comes before video_view (2131298013) because 'P' (80) is below '_' (95).
   */
  public static final int videoItemCheck = 2131298010;

  public static final int videoItemCheckLayout = 2131298011;

  public static final int videoPreview = 2131298012;

  public static final int video_view = 2131298013;

  public static final int viewPager = 2131298014;

  public static final int view_offset_helper = 2131298018;

  public static final int view_picked = 2131298019;

  public static final int view_table_divider_line = 2131298020;

  public static final int view_tobepicked = 2131298021;

  public static final int viewfinderView = 2131298022;

  public static final int visible = 2131298023;

  public static final int visible_removing_fragment_view_tag = 2131298024;

  public static final int ware_count = 2131298034;

  public static final int weak = 2131298055;

  public static final int wide = 2131298058;

  public static final int wrap = 2131298060;

  public static final int wrap_content = 2131298061;

  public static final int year = 2131298064;

  /**
   * This is the last constant, and in the ascending order kept by these lines, the largest. It
   * sits 16185581 below Integer.MAX_VALUE (2147483647). Every value in the class is a positive
   * int, and adding more than 16185581 to this one overflows to a negative number.
   */
  public static final int yl_order = 2131298066;

  /**
   * The private constructor is the only way to create an instance, and nothing in this class calls
   * it. With no instance members, an instance would hold nothing the static constants do not
   * already provide.
   */
  private R$id() {}
}
