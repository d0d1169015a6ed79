/*
 * Holds 682 int constants, one per view or layout name, in a final class with no methods and no
 * mutable state. The values run from 2131361792 to 2131362473 and rise by exactly one from each
 * field to the next in listing order, so no two names share a value and the range has no gaps.
 * Most fields are compile-time constants, so their literal values are copied into any class that
 * reads them when that class is compiled. Four names ending in _non_xemt are blank finals that get
 * their values only when the static initializer at the bottom runs, so they are read from the
 * field at run time.
 */
package com.xe.currency;

/** Resource ids of the app's views. */
public final class ViewIds {
  /**
   * The six uppercase names come first because the listing is sorted by character code, and
   * capital letters sort before every lowercase letter. ALT has the lowest value in the class,
   * 2131361792, and each later field adds one. For example, SYM is the sixth field, so its value
   * is 2131361792 + 5 = 2131361797.
   */
  public static final int ALT = 2131361792;
  public static final int CTRL = 2131361793;
  public static final int FUNCTION = 2131361794;
  public static final int META = 2131361795;
  public static final int SHIFT = 2131361796;
  public static final int SYM = 2131361797;
  public static final int accessibility_action_clickable_span = 2131361798;
  /**
   * The 32 custom action ids are ordered by their names as strings, not by their numeric suffixes,
   * so _10 through _19 sit between _1 and _2. As a result, action_0 is 2131361799, action_1 is
   * 2131361800 and action_10 is 2131361801. An id for action n therefore cannot be computed as
   * action_0 plus n.
   */
  public static final int accessibility_custom_action_0 = 2131361799;
  public static final int accessibility_custom_action_1 = 2131361800;
  public static final int accessibility_custom_action_10 = 2131361801;
  public static final int accessibility_custom_action_11 = 2131361802;
  public static final int accessibility_custom_action_12 = 2131361803;
  public static final int accessibility_custom_action_13 = 2131361804;
  public static final int accessibility_custom_action_14 = 2131361805;
  public static final int accessibility_custom_action_15 = 2131361806;
  public static final int accessibility_custom_action_16 = 2131361807;
  public static final int accessibility_custom_action_17 = 2131361808;
  public static final int accessibility_custom_action_18 = 2131361809;
  public static final int accessibility_custom_action_19 = 2131361810;
  /**
   * Here the string order shows up in the numbers: suffix 2 comes after 19, so this id is
   * 2131361811. That is action_0 plus 12, not action_0 plus 2.
   */
  public static final int accessibility_custom_action_2 = 2131361811;
  public static final int accessibility_custom_action_20 = 2131361812;
  public static final int accessibility_custom_action_21 = 2131361813;
  public static final int accessibility_custom_action_22 = 2131361814;
  public static final int accessibility_custom_action_23 = 2131361815;
  public static final int accessibility_custom_action_24 = 2131361816;
  public static final int accessibility_custom_action_25 = 2131361817;
  public static final int accessibility_custom_action_26 = 2131361818;
  public static final int accessibility_custom_action_27 = 2131361819;
  public static final int accessibility_custom_action_28 = 2131361820;
  public static final int accessibility_custom_action_29 = 2131361821;
  /**
   * In the same way, suffix 3 follows 29, so its value 2131361822 is action_0 plus 23. Suffixes 4
   * to 9 then follow in turn, ending with action_9 at 2131361830.
   */
  public static final int accessibility_custom_action_3 = 2131361822;
  public static final int accessibility_custom_action_30 = 2131361823;
  public static final int accessibility_custom_action_31 = 2131361824;
  public static final int accessibility_custom_action_4 = 2131361825;
  public static final int accessibility_custom_action_5 = 2131361826;
  public static final int accessibility_custom_action_6 = 2131361827;
  public static final int accessibility_custom_action_7 = 2131361828;
  public static final int accessibility_custom_action_8 = 2131361829;
  public static final int accessibility_custom_action_9 = 2131361830;
  /**
   * Because the digit 0 (code 48) sorts before the underscore (code 95), action0 comes before
   * action_bar. It takes 2131361831, and action_bar takes the next value.
   */
  public static final int action0 = 2131361831;
  public static final int action_bar = 2131361832;
  public static final int action_bar_activity_content = 2131361833;
  public static final int action_bar_container = 2131361834;
  public static final int action_bar_root = 2131361835;
  public static final int action_bar_spinner = 2131361836;
  public static final int action_bar_subtitle = 2131361837;
  public static final int action_bar_title = 2131361838;
  public static final int action_container = 2131361839;
  public static final int action_context_bar = 2131361840;
  public static final int action_divider = 2131361841;
  public static final int action_image = 2131361842;
  public static final int action_menu_divider = 2131361843;
  public static final int action_menu_presenter = 2131361844;
  public static final int action_mode_bar = 2131361845;
  public static final int action_mode_bar_stub = 2131361846;
  public static final int action_mode_close_button = 2131361847;
  public static final int action_text = 2131361848;
  /**
   * Because a lowercase s (code 115) sorts after the underscore, actions follows every action_
   * name. Its value 2131361849 is one above action_text.
   */
  public static final int actions = 2131361849;
  public static final int activity_chooser_view_content = 2131361850;
  /**
   * These three ad_ names come before add because the underscore sorts before the letter d. So
   * ad_view is 2131361853 and add is 2131361854.
   */
  public static final int ad_container = 2131361851;
  public static final int ad_manager = 2131361852;
  public static final int ad_view = 2131361853;
  public static final int add = 2131361854;
  /**
   * The add_currency_ names directly follow add_currency, because a name that is a prefix of
   * another sorts first. The five related ids therefore take the consecutive values 2131361855 to
   * 2131361859.
   */
  public static final int add_currency = 2131361855;
  public static final int add_currency_flag = 2131361856;
  public static final int add_currency_header = 2131361857;
  public static final int add_currency_layout = 2131361858;
  public static final int add_currency_selected_icon = 2131361859;
  public static final int adjust_height = 2131361860;
  public static final int adjust_width = 2131361861;
  public static final int alertTitle = 2131361862;
  public static final int all = 2131361863;
  public static final int always = 2131361864;
  public static final int amount = 2131361865;
  public static final int amount_guide_line = 2131361866;
  public static final int animatedWrapperContainer = 2131361867;
  public static final int app_button = 2131361868;
  public static final int appbar = 2131361869;
  public static final int appbar_layout = 2131361870;
  public static final int article_item_description = 2131361871;
  public static final int article_item_title = 2131361872;
  public static final int articles_header_description = 2131361873;
  public static final int articles_header_title = 2131361874;
  public static final int articles_recycler_view = 2131361875;
  public static final int async = 2131361876;
  public static final int auto = 2131361877;
  public static final int auto_update_interval_text = 2131361878;
  public static final int auto_update_text = 2131361879;
  public static final int back_to_login_textview = 2131361880;
  public static final int banknotes_heading = 2131361881;
  public static final int barrier = 2131361882;
  public static final int beginning = 2131361883;
  public static final int biometric_separator = 2131361884;
  public static final int biometric_switch = 2131361885;
  public static final int biometric_text = 2131361886;
  public static final int blocking = 2131361887;
  public static final int bottom = 2131361888;
  public static final int browser_actions_header_text = 2131361889;
  public static final int browser_actions_menu_item_icon = 2131361890;
  public static final int browser_actions_menu_item_text = 2131361891;
  public static final int browser_actions_menu_items = 2131361892;
  public static final int browser_actions_menu_view = 2131361893;
  public static final int butt = 2131361894;
  public static final int buttonPanel = 2131361895;
  /**
   * The eight calculator button ids are consecutive, from button_add at 2131361896 to
   * button_multiply at 2131361903, and they follow alphabetical order rather than keypad layout. A
   * range test from button_add to button_multiply would match exactly these eight, including
   * clear, decimal, delete and equals as well as the four operators.
   */
  public static final int button_add = 2131361896;
  public static final int button_clear = 2131361897;
  public static final int button_decimal = 2131361898;
  public static final int button_delete = 2131361899;
  public static final int button_divide = 2131361900;
  public static final int button_equals = 2131361901;
  public static final int button_minus = 2131361902;
  public static final int button_multiply = 2131361903;
  public static final int calculations_content = 2131361904;
  public static final int calculations_expanded = 2131361905;
  public static final int calculations_hidden = 2131361906;
  public static final int calculator_holder = 2131361907;
  public static final int calculator_icon = 2131361908;
  public static final int calculator_linear_layout = 2131361909;
  public static final int calendar_button = 2131361910;
  public static final int camera_option = 2131361911;
  public static final int cancel_action = 2131361912;
  public static final int card_view_article = 2131361913;
  public static final int card_view_currency = 2131361914;
  public static final int center = 2131361915;
  public static final int center_horizontal = 2131361916;
  public static final int center_vertical = 2131361917;
  public static final int chains = 2131361918;
  public static final int change_document_button = 2131361919;
  public static final int chart = 2131361920;
  public static final int chart_option = 2131361921;
  /**
   * This field has no initializer. It is a blank final that takes its value only when the static
   * block runs. Because it is not a constant expression, it cannot be used as a switch case label
   * or an annotation value, and every read goes through the field instead of an inlined literal.
   */
  public static final int chart_option_non_xemt;
  public static final int chart_share_button = 2131361923;
  public static final int checkbox = 2131361924;
  public static final int checked = 2131361925;
  public static final int chronometer = 2131361926;
  public static final int clip_horizontal = 2131361927;
  public static final int clip_vertical = 2131361928;
  public static final int close_button = 2131361929;
  public static final int closest_available = 2131361930;
  public static final int code = 2131361931;
  public static final int code_from = 2131361932;
  public static final int code_to = 2131361933;
  public static final int coins_heading = 2131361934;
  public static final int collapseActionView = 2131361935;
  public static final int compare_bottom_sheet = 2131361936;
  public static final int compare_mt_divider = 2131361937;
  public static final int compare_option = 2131361938;
  /**
   * Like chart_option_non_xemt, this is a blank final assigned in the static block. It is not a
   * compile-time constant, so the limits on switch labels and annotation values apply here too.
   */
  public static final int compare_option_non_xemt;
  public static final int configView = 2131361940;
  public static final int connection_error_layout = 2131361941;
  public static final int connection_error_progress_bar = 2131361942;
  public static final int connection_error_textview = 2131361943;
  public static final int contact = 2131361944;
  public static final int container = 2131361945;
  public static final int content = 2131361946;
  public static final int contentPanel = 2131361947;
  public static final int conversion_details = 2131361948;
  public static final int conversion_details_description = 2131361949;
  public static final int conversion_details_text = 2131361950;
  public static final int converter_header = 2131361951;
  public static final int coordinator = 2131361952;
  public static final int cost_num = 2131361953;
  public static final int currency_code_flag_layout = 2131361954;
  public static final int currency_name_text_view = 2131361955;
  public static final int currency_profile_constraint_layout = 2131361956;
  public static final int currency_profile_scroll_view = 2131361957;
  public static final int currency_recycler_view = 2131361958;
  public static final int currency_search = 2131361959;
  public static final int currency_selector = 2131361960;
  public static final int current_date_text = 2131361961;
  public static final int current_rate_text = 2131361962;
  public static final int custom = 2131361963;
  public static final int customPanel = 2131361964;
  public static final int dark = 2131361965;
  public static final int dashed = 2131361966;
  public static final int date = 2131361967;
  public static final int decimal_data = 2131361968;
  public static final int decimal_seek = 2131361969;
  public static final int decimal_text = 2131361970;
  public static final int decor_content_parent = 2131361971;
  public static final int default_activity_button = 2131361972;
  public static final int demote_common_words = 2131361973;
  public static final int demote_rfc822_hostnames = 2131361974;
  public static final int description = 2131361975;
  public static final int description_card = 2131361976;
  public static final int description_text = 2131361977;
  public static final int design_bottom_sheet = 2131361978;
  public static final int design_menu_item_action_area = 2131361979;
  public static final int design_menu_item_action_area_stub = 2131361980;
  public static final int design_menu_item_text = 2131361981;
  public static final int design_navigation_view = 2131361982;
  public static final int dialog_button = 2131361983;
  /**
   * The ten keypad digit ids are consecutive in digit order. For any n from 0 to 9, digit_n equals
   * digit_0 + n. For example, 2131361984 + 7 = 2131361991, which is digit_7. The custom
   * accessibility actions do not follow this pattern.
   */
  public static final int digit_0 = 2131361984;
  public static final int digit_1 = 2131361985;
  public static final int digit_2 = 2131361986;
  public static final int digit_3 = 2131361987;
  public static final int digit_4 = 2131361988;
  public static final int digit_5 = 2131361989;
  public static final int digit_6 = 2131361990;
  public static final int digit_7 = 2131361991;
  public static final int digit_8 = 2131361992;
  public static final int digit_9 = 2131361993;
  public static final int dimensions = 2131361994;
  public static final int direct = 2131361995;
  public static final int disableHome = 2131361996;
  public static final int disclaimer_text = 2131361997;
  public static final int dismiss_overlay_button = 2131361998;
  public static final int dismiss_overlay_explain = 2131361999;
  /**
   * divider, divider1 and divider2 take 2131362000, 2131362001 and 2131362002. This is because a
   * name sorts before any longer name it is a prefix of.
   */
  public static final int divider = 2131362000;
  public static final int divider1 = 2131362001;
  public static final int divider2 = 2131362002;
  public static final int document_description = 2131362003;
  public static final int document_option = 2131362004;
  public static final int document_thumbnail = 2131362005;
  public static final int document_title = 2131362006;
  public static final int documents_recyclerview = 2131362007;
  public static final int dot = 2131362008;
  public static final int edit_query = 2131362009;
  public static final int email = 2131362010;
  public static final int email_edittext = 2131362011;
  public static final int email_textview = 2131362012;
  public static final int end = 2131362013;
  public static final int end_padder = 2131362014;
  public static final int enterAlways = 2131362015;
  public static final int enterAlwaysCollapsed = 2131362016;
  public static final int equal_icon = 2131362017;
  public static final int error_layout = 2131362018;
  public static final int error_textview = 2131362019;
  public static final int exitUntilCollapsed = 2131362020;
  public static final int expand_activities_button = 2131362021;
  public static final int expand_calculations = 2131362022;
  public static final int expanded_menu = 2131362023;
  public static final int fab = 2131362024;
  public static final int fill = 2131362025;
  public static final int fill_horizontal = 2131362026;
  public static final int fill_vertical = 2131362027;
  public static final int filled = 2131362028;
  public static final int fingerprint_description = 2131362029;
  public static final int fingerprint_error = 2131362030;
  public static final int fingerprint_icon = 2131362031;
  public static final int fingerprint_subtitle = 2131362032;
  public static final int first_time_text = 2131362033;
  public static final int fit = 2131362034;
  /**
   * The period-button ids are spread out by alphabetical order. five_year_button is 2131362035,
   * the one_ buttons run from 2131362189 to 2131362192, ten_year_button is 2131362329 and
   * three_month_button is 2131362341. Comparing ids therefore does not order the buttons by period
   * length.
   */
  public static final int five_year_button = 2131362035;
  public static final int fixed = 2131362036;
  public static final int flag = 2131362037;
  public static final int flag_from = 2131362038;
  public static final int flag_image_view = 2131362039;
  public static final int flag_separator = 2131362040;
  public static final int flag_to = 2131362041;
  public static final int forever = 2131362042;
  public static final int forgot_description = 2131362043;
  public static final int forgot_password_textview = 2131362044;
  public static final int forgot_title = 2131362045;
  /**
   * Each used-banknote or used-coin list id is followed at +1 by its matching _heading id, because
   * the _heading suffix sorts directly after the bare name. For example, frequently_used_banknotes
   * is 2131362046 and frequently_used_banknotes_heading is 2131362047.
   */
  public static final int frequently_used_banknotes = 2131362046;
  public static final int frequently_used_banknotes_heading = 2131362047;
  public static final int frequently_used_coins = 2131362048;
  public static final int frequently_used_coins_heading = 2131362049;
  public static final int from_amount = 2131362050;
  public static final int from_amount_textview = 2131362051;
  public static final int from_button = 2131362052;
  public static final int gallery_option = 2131362053;
  public static final int general_header = 2131362054;
  public static final int get_start = 2131362055;
  public static final int get_started_button = 2131362056;
  public static final int ghost_view = 2131362057;
  public static final int gone = 2131362058;
  public static final int group_divider = 2131362059;
  public static final int groups = 2131362060;
  public static final int guide_line = 2131362061;
  public static final int have_item = 2131362062;
  public static final int header = 2131362063;
  public static final int height = 2131362064;
  /**
   * The numbers in these height names are compared as text. As a result, height_50 (2131362067) is
   * larger than height_280 (2131362066), and height_250 is the smallest of the four. Comparing
   * these ids tells nothing about the sizes in their names.
   */
  public static final int height_250 = 2131362065;
  public static final int height_280 = 2131362066;
  public static final int height_50 = 2131362067;
  public static final int height_90 = 2131362068;
  public static final int help_layout = 2131362069;
  public static final int help_recycler_view = 2131362070;
  public static final int help_text = 2131362071;
  public static final int hide_calculation_text = 2131362072;
  public static final int hide_calculations = 2131362073;
  public static final int hide_view_layout = 2131362074;
  public static final int high_date_text = 2131362075;
  public static final int high_rate_text = 2131362076;
  public static final int home = 2131362077;
  public static final int homeAsUp = 2131362078;
  public static final int html = 2131362079;
  public static final int icon = 2131362080;
  public static final int icon_drawable = 2131362081;
  public static final int icon_group = 2131362082;
  public static final int icon_only = 2131362083;
  public static final int icon_uri = 2131362084;
  public static final int ifRoom = 2131362085;
  public static final int image = 2131362086;
  public static final int index_entity_types = 2131362087;
  public static final int info = 2131362088;
  public static final int info_tile = 2131362089;
  public static final int info_tile_conversion = 2131362090;
  public static final int info_tile_high_amount = 2131362091;
  public static final int info_tile_high_title = 2131362092;
  public static final int info_tile_low_amount = 2131362093;
  public static final int info_tile_low_title = 2131362094;
  public static final int information_card = 2131362095;
  public static final int instant_message = 2131362096;
  public static final int intent_action = 2131362097;
  public static final int intent_activity = 2131362098;
  public static final int intent_data = 2131362099;
  public static final int intent_data_id = 2131362100;
  public static final int intent_extra_data = 2131362101;
  public static final int inverse_image = 2131362102;
  public static final int invisible = 2131362103;
  public static final int italic = 2131362104;
  public static final int item_touch_helper_previous_elevation = 2131362105;
  public static final int labeled = 2131362106;
  public static final int largeLabel = 2131362107;
  public static final int large_icon_uri = 2131362108;
  public static final int last_updated_text = 2131362109;
  public static final int later = 2131362110;
  public static final int left = 2131362111;
  public static final int left_flag_layout = 2131362112;
  public static final int light = 2131362113;
  public static final int line1 = 2131362114;
  public static final int line3 = 2131362115;
  public static final int list = 2131362116;
  public static final int listMode = 2131362117;
  public static final int list_item = 2131362118;
  public static final int live_market_dot = 2131362119;
  public static final int live_market_rate_text = 2131362120;
  public static final int live_market_text = 2131362121;
  public static final int load_more_button = 2131362122;
  public static final int loading_layout = 2131362123;
  public static final int location_separator = 2131362124;
  public static final int location_switch = 2131362125;
  public static final int location_text = 2131362126;
  public static final int logged_in_as_text = 2131362127;
  public static final int login_button = 2131362128;
  public static final int login_description = 2131362129;
  public static final int logout_icon = 2131362130;
  public static final int logout_layout = 2131362131;
  public static final int logout_text = 2131362132;
  public static final int low_date_text = 2131362133;
  public static final int low_high_layout = 2131362134;
  public static final int low_rate_text = 2131362135;
  public static final int main_layout = 2131362136;
  public static final int marginSpacer = 2131362137;
  public static final int marker_text = 2131362138;
  public static final int masked = 2131362139;
  public static final int match_global_nicknames = 2131362140;
  public static final int match_view = 2131362141;
  public static final int media_actions = 2131362142;
  public static final int menu_icon = 2131362143;
  public static final int menu_rate_alerts_icon = 2131362144;
  public static final int menu_text = 2131362145;
  public static final int message = 2131362146;
  public static final int middle = 2131362147;
  public static final int midmarket_rate = 2131362148;
  public static final int midmarket_rate_textview = 2131362149;
  public static final int mini = 2131362150;
  public static final int minus_icon = 2131362151;
  public static final int money_transfer_fragment = 2131362152;
  public static final int money_transfer_quote = 2131362153;
  public static final int more = 2131362154;
  public static final int more_divider = 2131362155;
  public static final int more_menu_layout = 2131362156;
  public static final int more_menu_recycler_view = 2131362157;
  public static final int mtrl_child_content_container = 2131362158;
  public static final int mtrl_internal_children_alpha_tag = 2131362159;
  public static final int multi_page = 2131362160;
  public static final int multiply = 2131362161;
  public static final int name = 2131362162;
  public static final int name_heading = 2131362163;
  public static final int nav_toolbar = 2131362164;
  public static final int navigation = 2131362165;
  public static final int navigation_charts = 2131362166;
  public static final int navigation_converter = 2131362167;
  public static final int navigation_header_container = 2131362168;
  public static final int navigation_money_transfer = 2131362169;
  public static final int navigation_more_menu = 2131362170;
  public static final int navigation_rate_compare = 2131362171;
  public static final int needed_documents = 2131362172;
  public static final int nested_bottom_sheet_scroll = 2131362173;
  public static final int nested_icon = 2131362174;
  public static final int never = 2131362175;
  public static final int nicknames = 2131362176;
  public static final int nicknames_heading = 2131362177;
  public static final int none = 2131362178;
  public static final int normal = 2131362179;
  public static final int notification_background = 2131362180;
  public static final int notification_main_column = 2131362181;
  public static final int notification_main_column_container = 2131362182;
  public static final int notifications_enable_text = 2131362183;
  public static final int notifications_switch = 2131362184;
  public static final int off = 2131362185;
  public static final int omnibox_title_section = 2131362186;
  public static final int omnibox_url_section = 2131362187;
  public static final int on = 2131362188;
  /**
   * The four one_ period buttons are consecutive: day, month, week, year, from 2131362189 to
   * 2131362192. This alphabetical order puts month before week.
   */
  public static final int one_day_button = 2131362189;
  public static final int one_month_button = 2131362190;
  public static final int one_week_button = 2131362191;
  public static final int one_year_button = 2131362192;
  public static final int opacity_max_value = 2131362193;
  public static final int opacity_min_value = 2131362194;
  public static final int option_buttons = 2131362195;
  public static final int outline = 2131362196;
  public static final int packed = 2131362197;
  public static final int pad_numeric = 2131362198;
  public static final int pad_operator = 2131362199;
  public static final int page_indicator = 2131362200;
  public static final int parallax = 2131362201;
  public static final int parent = 2131362202;
  public static final int parentPanel = 2131362203;
  public static final int parent_matrix = 2131362204;
  public static final int password_edittext = 2131362205;
  public static final int password_textview = 2131362206;
  public static final int percent = 2131362207;
  public static final int pin = 2131362208;
  public static final int pin_to_top_switch = 2131362209;
  public static final int pin_to_top_text = 2131362210;
  public static final int plain = 2131362211;
  public static final int profile_background = 2131362212;
  public static final int profile_icon = 2131362213;
  public static final int profile_info = 2131362214;
  public static final int progress = 2131362215;
  public static final int progress_bar = 2131362216;
  public static final int progress_bar_big = 2131362217;
  public static final int progress_circular = 2131362218;
  public static final int progress_horizontal = 2131362219;
  public static final int progressbar_layout = 2131362220;
  public static final int radio = 2131362221;
  public static final int rarely_used_banknotes = 2131362222;
  public static final int rarely_used_banknotes_heading = 2131362223;
  public static final int rarely_used_coins = 2131362224;
  public static final int rarely_used_coins_heading = 2131362225;
  public static final int rate = 2131362226;
  public static final int rate_alert_option = 2131362227;
  /**
   * This is the third blank final set in the static block. Its value fits between
   * rate_alert_option (2131362227) and rate_num (2131362229), so the sequence stays unbroken.
   */
  public static final int rate_alert_option_non_xemt;
  public static final int rate_num = 2131362229;
  public static final int rates_and_time_vertical_layout = 2131362230;
  public static final int rates_auto_update_base_group = 2131362231;
  public static final int rates_loading_spinner = 2131362232;
  public static final int rates_timer_dummy = 2131362233;
  public static final int rates_timer_textview = 2131362234;
  public static final int recycler_view = 2131362235;
  public static final int refresh_border = 2131362236;
  public static final int refresh_button = 2131362237;
  public static final int reset_base_group = 2131362238;
  public static final int reset_currency_desc = 2131362239;
  public static final int reset_currency_switch = 2131362240;
  public static final int reset_currency_text = 2131362241;
  public static final int review_image = 2131362242;
  public static final int rfc822 = 2131362243;
  public static final int right = 2131362244;
  public static final int right_flag_layout = 2131362245;
  public static final int right_icon = 2131362246;
  public static final int right_side = 2131362247;
  public static final int rocket = 2131362248;
  public static final int rocket_bg = 2131362249;
  public static final int root_layout = 2131362250;
  public static final int round = 2131362251;
  public static final int same_level = 2131362252;
  public static final int save_button = 2131362253;
  public static final int save_image_matrix = 2131362254;
  public static final int save_non_transition_alpha = 2131362255;
  public static final int save_scale_type = 2131362256;
  public static final int screen = 2131362257;
  public static final int scroll = 2131362258;
  public static final int scrollIndicatorDown = 2131362259;
  public static final int scrollIndicatorUp = 2131362260;
  public static final int scrollView = 2131362261;
  public static final int scrollable = 2131362262;
  public static final int search_badge = 2131362263;
  public static final int search_bar = 2131362264;
  public static final int search_button = 2131362265;
  public static final int search_close_btn = 2131362266;
  public static final int search_edit_frame = 2131362267;
  public static final int search_go_btn = 2131362268;
  public static final int search_mag_icon = 2131362269;
  public static final int search_plate = 2131362270;
  public static final int search_src_text = 2131362271;
  public static final int search_voice_btn = 2131362272;
  public static final int select_currency_arrow = 2131362273;
  public static final int select_dialog_listview = 2131362274;
  public static final int selected = 2131362275;
  public static final int send_money_button = 2131362276;
  public static final int separator = 2131362277;
  public static final int shake_group = 2131362278;
  public static final int shake_reset_desc = 2131362279;
  public static final int shake_reset_sensitivity = 2131362280;
  public static final int shake_reset_sensitivity_seek = 2131362281;
  public static final int shake_reset_switch = 2131362282;
  public static final int shake_reset_text = 2131362283;
  public static final int shortcut = 2131362284;
  public static final int showCustom = 2131362285;
  public static final int showHome = 2131362286;
  public static final int showTitle = 2131362287;
  public static final int single_page = 2131362288;
  public static final int smallLabel = 2131362289;
  public static final int snackbar_action = 2131362290;
  public static final int snackbar_text = 2131362291;
  public static final int snap = 2131362292;
  public static final int snapMargins = 2131362293;
  public static final int solid = 2131362294;
  public static final int spacer = 2131362295;
  public static final int split_action_bar = 2131362296;
  public static final int spread = 2131362297;
  public static final int spread_inside = 2131362298;
  public static final int spring_dot = 2131362299;
  public static final int square = 2131362300;
  public static final int src_atop = 2131362301;
  public static final int src_in = 2131362302;
  public static final int src_over = 2131362303;
  public static final int standard = 2131362304;
  public static final int start = 2131362305;
  public static final int start_end_layout = 2131362306;
  public static final int status_bar_latest_event_content = 2131362307;
  public static final int steer_des = 2131362308;
  public static final int steer_layout = 2131362309;
  public static final int steer_title = 2131362310;
  public static final int stretch = 2131362311;
  public static final int submenuarrow = 2131362312;
  public static final int submit_area = 2131362313;
  public static final int submit_button = 2131362314;
  public static final int submit_urc = 2131362315;
  public static final int swipe_refresh_layout = 2131362316;
  public static final int symbols = 2131362317;
  public static final int symbols_heading = 2131362318;
  public static final int tabMode = 2131362319;
  public static final int tabs = 2131362320;
  public static final int tag_accessibility_actions = 2131362321;
  public static final int tag_accessibility_clickable_spans = 2131362322;
  public static final int tag_accessibility_heading = 2131362323;
  public static final int tag_accessibility_pane_title = 2131362324;
  public static final int tag_screen_reader_focusable = 2131362325;
  public static final int tag_transition_group = 2131362326;
  public static final int tag_unhandled_key_event_manager = 2131362327;
  public static final int tag_unhandled_key_listeners = 2131362328;
  public static final int ten_year_button = 2131362329;
  public static final int text = 2131362330;
  public static final int text1 = 2131362331;
  public static final int text2 = 2131362332;
  /**
   * The camelCase names here sort by character code. A capital S (83) comes after the digit 2 (50)
   * but before the underscore (95), so textSpacerNoButtons follows text2 and precedes
   * text_input_password_toggle.
   */
  public static final int textSpacerNoButtons = 2131362333;
  public static final int textSpacerNoTitle = 2131362334;
  public static final int textStart = 2131362335;
  public static final int text_input_password_toggle = 2131362336;
  /**
   * textinput_counter comes after text_input_password_toggle because the underscore (95) sorts
   * before a lowercase i (105). The three textinput_ ids then take 2131362337 to 2131362339.
   */
  public static final int textinput_counter = 2131362337;
  public static final int textinput_error = 2131362338;
  public static final int textinput_helper_text = 2131362339;
  public static final int thing_proto = 2131362340;
  public static final int three_month_button = 2131362341;
  public static final int time = 2131362342;
  public static final int time_selector = 2131362343;
  public static final int title = 2131362344;
  public static final int titleDividerNoCustom = 2131362345;
  /**
   * This is the last of the four blank finals. Its slot lies between titleDividerNoCustom at
   * 2131362345 and title_template at 2131362347. A capital D sorts before the underscore, and n
   * sorts before t.
   */
  public static final int title_non_xemt;
  public static final int title_template = 2131362347;
  public static final int to_amount = 2131362348;
  public static final int to_amount_textview = 2131362349;
  public static final int to_button = 2131362350;
  public static final int toolbar = 2131362351;
  public static final int toolbar_container = 2131362352;
  public static final int toolbar_header = 2131362353;
  public static final int toolbar_title = 2131362354;
  public static final int top = 2131362355;
  public static final int topPanel = 2131362356;
  public static final int touch_outside = 2131362357;
  public static final int tracking_separator = 2131362358;
  public static final int tracking_switch = 2131362359;
  public static final int tracking_text = 2131362360;
  public static final int transaction_date = 2131362361;
  public static final int transaction_date_layout = 2131362362;
  public static final int transaction_date_textview = 2131362363;
  public static final int transaction_text = 2131362364;
  public static final int transition_current_scene = 2131362365;
  public static final int transition_layout_save = 2131362366;
  public static final int transition_position = 2131362367;
  public static final int transition_scene_layoutid_cache = 2131362368;
  public static final int transition_transform = 2131362369;
  /**
   * The eleven trc_ ids are consecutive, from 2131362370 to 2131362380. So a range test from
   * trc_bottom_content to trc_warning_layout covers all of them and nothing else.
   */
  public static final int trc_bottom_content = 2131362370;
  public static final int trc_calculation_content_rates = 2131362371;
  public static final int trc_calculation_content_transaction = 2131362372;
  public static final int trc_content = 2131362373;
  public static final int trc_disclaimer_text = 2131362374;
  public static final int trc_error = 2131362375;
  public static final int trc_progressbar = 2131362376;
  public static final int trc_update_time = 2131362377;
  public static final int trc_warning = 2131362378;
  public static final int trc_warning_close = 2131362379;
  public static final int trc_warning_layout = 2131362380;
  public static final int unchecked = 2131362381;
  public static final int uniform = 2131362382;
  public static final int unit_conversion = 2131362383;
  public static final int unlabeled = 2131362384;
  public static final int up = 2131362385;
  public static final int update_now = 2131362386;
  public static final int update_switch = 2131362387;
  public static final int updated = 2131362388;
  public static final int urc_card = 2131362389;
  public static final int urc_code = 2131362390;
  public static final int urc_explanation = 2131362391;
  public static final int url = 2131362392;
  public static final int useLogo = 2131362393;
  public static final int user_layout = 2131362394;
  /**
   * vertical_line and its five numbered forms are consecutive. vertical_line_n equals
   * vertical_line + n for n from 1 to 5. For example, 2131362395 + 3 = 2131362398, which is
   * vertical_line_3.
   */
  public static final int vertical_line = 2131362395;
  public static final int vertical_line_1 = 2131362396;
  public static final int vertical_line_2 = 2131362397;
  public static final int vertical_line_3 = 2131362398;
  public static final int vertical_line_4 = 2131362399;
  public static final int vertical_line_5 = 2131362400;
  public static final int view_calculation_text = 2131362401;
  public static final int view_offset_helper = 2131362402;
  public static final int viewpager = 2131362403;
  public static final int visible = 2131362404;
  public static final int want_item = 2131362405;
  public static final int wearable_support_action_drawer_expand_icon = 2131362406;
  public static final int wearable_support_action_drawer_item_icon = 2131362407;
  public static final int wearable_support_action_drawer_item_text = 2131362408;
  public static final int wearable_support_action_drawer_peek_action_icon = 2131362409;
  public static final int wearable_support_action_drawer_title = 2131362410;
  public static final int wearable_support_confirmation_overlay_image = 2131362411;
  public static final int wearable_support_confirmation_overlay_message = 2131362412;
  public static final int wearable_support_drawer_view_peek_container = 2131362413;
  public static final int wearable_support_drawer_view_peek_icon = 2131362414;
  /**
   * The seven drawer icon ids have single-digit suffixes, so their string order matches their
   * numeric order. icon_n equals icon_0 + n, so icon_6 is 2131362415 + 6 = 2131362421.
   */
  public static final int wearable_support_nav_drawer_icon_0 = 2131362415;
  public static final int wearable_support_nav_drawer_icon_1 = 2131362416;
  public static final int wearable_support_nav_drawer_icon_2 = 2131362417;
  public static final int wearable_support_nav_drawer_icon_3 = 2131362418;
  public static final int wearable_support_nav_drawer_icon_4 = 2131362419;
  public static final int wearable_support_nav_drawer_icon_5 = 2131362420;
  public static final int wearable_support_nav_drawer_icon_6 = 2131362421;
  public static final int wearable_support_nav_drawer_text = 2131362422;
  public static final int wearable_support_navigation_drawer_item_icon = 2131362423;
  public static final int wearable_support_navigation_drawer_item_text = 2131362424;
  public static final int wearable_support_navigation_drawer_page_indicator = 2131362425;
  public static final int wearable_support_navigation_drawer_view_pager = 2131362426;
  public static final int wearable_support_overlay_confirmation = 2131362427;
  /**
   * webView and webview are separate ids that differ only in letter case, 2131362428 and
   * 2131362429. A lookup by one will not match a view tagged with the other. The capital V (86)
   * sorts before a lowercase v (118), which puts webView first.
   */
  public static final int webView = 2131362428;
  public static final int webview = 2131362429;
  public static final int wide = 2131362430;
  public static final int widget_accept_button = 2131362431;
  public static final int widget_background_description = 2131362432;
  public static final int widget_background_group = 2131362433;
  public static final int widget_background_text = 2131362434;
  public static final int widget_configure_layout = 2131362435;
  public static final int widget_content_holder = 2131362436;
  public static final int widget_display_base_group = 2131362437;
  public static final int widget_display_option_description = 2131362438;
  public static final int widget_display_option_text = 2131362439;
  public static final int widget_flag_size_group = 2131362440;
  public static final int widget_flag_size_sample_image = 2131362441;
  public static final int widget_flag_size_seek = 2131362442;
  public static final int widget_flag_size_text = 2131362443;
  public static final int widget_font_size_group = 2131362444;
  public static final int widget_font_size_sample_text = 2131362445;
  public static final int widget_font_size_seek = 2131362446;
  public static final int widget_font_size_text = 2131362447;
  public static final int widget_header = 2131362448;
  public static final int widget_onboarding_settings_resize_message = 2131362449;
  public static final int widget_onboarding_title = 2131362450;
  /**
   * Each widget size id is followed at +1 by its _description id. For example, widget_one_by_three
   * is 2131362451 and its description is 2131362452. The opacity group ids come before
   * widget_two_by_two because o sorts before t.
   */
  public static final int widget_one_by_three = 2131362451;
  public static final int widget_one_by_three_description = 2131362452;
  public static final int widget_one_by_two = 2131362453;
  public static final int widget_one_by_two_description = 2131362454;
  public static final int widget_opacity_group = 2131362455;
  public static final int widget_opacity_seek = 2131362456;
  public static final int widget_opacity_text = 2131362457;
  public static final int widget_two_by_two = 2131362458;
  public static final int widget_two_by_two_description = 2131362459;
  /**
   * widgets_row_one follows every widget_ name because a lowercase s sorts after the underscore.
   * It takes 2131362460, one above widget_two_by_two_description.
   */
  public static final int widgets_row_one = 2131362460;
  public static final int width = 2131362461;
  public static final int withText = 2131362462;
  public static final int worm_dot = 2131362463;
  public static final int wrap = 2131362464;
  public static final int wrap_content = 2131362465;
  public static final int xe_logo = 2131362466;
  public static final int xera_settings = 2131362467;
  public static final int you_have = 2131362468;
  public static final int you_want = 2131362469;
  public static final int your_cost = 2131362470;
  public static final int your_cost_textview = 2131362471;
  public static final int your_rate = 2131362472;
  /**
   * This is the last field and holds the highest value, 2131362473. That is 681 above ALT, which
   * matches 682 fields rising by one with no gap or repeat.
   */
  public static final int your_rate_textview = 2131362473;

  static {
    // These assignments run once, when the class is initialized. Java requires each blank final to
    // be assigned exactly once, so removing or repeating any of these four lines stops the class
    // from compiling. Reading one of these four fields from another class can trigger that
    // initialization, while reading a constant field does not. This value fills the gap between
    // chart_option (2131361921) and chart_share_button (2131361923).
    chart_option_non_xemt = 2131361922;
    // The value 2131361939 fills the gap between compare_option at 2131361938 and configView at
    // 2131361940. This keeps the listing contiguous.
    compare_option_non_xemt = 2131361939;
    // The value 2131362228 sits one above rate_alert_option. The two names therefore stay
    // adjacent, as they are in the declarations.
    rate_alert_option_non_xemt = 2131362228;
    // The value 2131362346 is the last of the four late-assigned values and the highest of them.
    // Together the four fill every gap left by the declarations that have no initializer.
    title_non_xemt = 2131362346;
  }
}
