package com.galvibex.mobile;

public final class R {
	private R() {}

	public static final class anim {
		public static final int obrevo_zennorio_menu_more_in = 0x7f010000;
		public static final int obrevo_zennorio_menu_more_out = 0x7f010001;
		public static final int obrevo_zennorio_menu_more_y_in = 0x7f010002;
		public static final int obrevo_zennorio_menu_more_y_out = 0x7f010003;
		public static final int obrevo_zennorio_popwindow_gone = 0x7f010004;
		public static final int obrevo_zennorio_popwindow_show = 0x7f010005;

		private anim() {}
	}
	public static final class array {
		public static final int obrevo_zennorio_definition_array = 0x7f020000;
		public static final int obrevo_zennorio_list_dialog = 0x7f020001;

		private array() {}
	}
	public static final class attr {
		public static final int hive_animDuration = 0x7f030000;
		public static final int hive_color = 0x7f030001;
		public static final int hive_cornerRadius = 0x7f030002;
		public static final int hive_maxAlpha = 0x7f030003;
		public static final int hive_rainbow = 0x7f030004;
		public static final int hive_shrink = 0x7f030005;

		public static final int innerBackgroundColor = 0x7f030006;
		public static final int progressNormalColor = 0x7f030007;

		public static final int progressNormalSize = 0x7f030008;
		public static final int progressNormalWidth = 0x7f030009;
		public static final int progressReachColor = 0x7f03000a;
		public static final int progressReachSize = 0x7f03000b;
		public static final int progressReachWidth = 0x7f03000c;

		public static final int progressTextColor = 0x7f03000d;
		public static final int progressTextOffset = 0x7f03000e;
		public static final int progressTextPosition = 0x7f03000f;
		public static final int progressTextPrefix = 0x7f030010;
		public static final int progressTextSize = 0x7f030011;
		public static final int progressTextSkewX = 0x7f030012;
		public static final int progressTextSuffix = 0x7f030013;
		public static final int progressTextVisible = 0x7f030014;

		public static final int stroke_color = 0x7f030015;
		public static final int stroke_width = 0x7f030016;

		private attr() {}
	}
	public static final class color {
		public static final int obrevo_zennorio_Black = 0x7f040000;
		public static final int obrevo_zennorio_White = 0x7f040001;
		public static final int obrevo_zennorio_colorAccent = 0x7f040002;
		public static final int obrevo_zennorio_colorPrimary = 0x7f040003;
		public static final int obrevo_zennorio_colorPrimaryDark = 0x7f040004;
		public static final int obrevo_zennorio_dialog_background = 0x7f040005;
		public static final int obrevo_zennorio_game_dialog_selector = 0x7f040006;
		public static final int obrevo_zennorio_list_green_selector = 0x7f040007;
		public static final int obrevo_zennorio_mengsong_color = 0x7f040008;
		public static final int obrevo_zennorio_sendbtn = 0x7f040009;
		public static final int obrevo_zennorio_sendbtn_no = 0x7f04000a;
		public static final int obrevo_zennorio_textcolor2 = 0x7f04000b;
		public static final int obrevo_zennorio_transparent = 0x7f04000c;
		public static final int obrevo_mouse_btn_text_selector = 0x7f04000d;
		public static final int obrevo_text_btn_down_color = 0x7f04000e;
		public static final int obrevo_text_btn_up_color = 0x7f04000f;

		private color() {}
	}
	public static final class dimen {
		public static final int obrevo_button_wsad_width = 0x7f050000;
		public static final int obrevo_zennorio_button_abxy_margin = 0x7f050001;
		public static final int obrevo_zennorio_button_right_yaogan_marginright = 0x7f050002;
		public static final int obrevo_zennorio_button_shizi_width = 0x7f050003;
		public static final int obrevo_zennorio_button_y_margintop = 0x7f050004;
		public static final int obrevo_zennorio_custompad_item_menu_width = 0x7f050005;
		public static final int obrevo_zennorio_custompad_item_textsize = 0x7f050006;
		public static final int obrevo_zennorio_custompad_menu_title_size = 0x7f050007;
		public static final int obrevo_zennorio_dialog_close_btn_widdth = 0x7f050008;
		public static final int obrevo_zennorio_dialog_info_layout_height = 0x7f050009;
		public static final int obrevo_zennorio_dialog_info_layout_margintop = 0x7f05000a;
		public static final int obrevo_zennorio_dialog_info_layout_width = 0x7f05000b;
		public static final int obrevo_zennorio_dialog_list_text_size = 0x7f05000c;
		public static final int obrevo_zennorio_dialog_view_btn_height = 0x7f05000d;
		public static final int obrevo_zennorio_dialog_view_height = 0x7f05000e;
		public static final int obrevo_zennorio_dialog_view_info_text_size = 0x7f05000f;
		public static final int obrevo_zennorio_dialog_view_title_text_size = 0x7f050010;
		public static final int obrevo_zennorio_dialog_view_width = 0x7f050011;
		public static final int obrevo_zennorio_download_view_title_marginTop = 0x7f050012;
		public static final int obrevo_zennorio_download_view_title_size = 0x7f050013;
		public static final int obrevo_zennorio_game_config_right_width = 0x7f050014;
		public static final int obrevo_zennorio_game_config_width = 0x7f050015;
		public static final int obrevo_zennorio_gamejoystick_button_lbrb_margintop = 0x7f050016;
		public static final int obrevo_zennorio_gamejoystick_button_lt_margintop = 0x7f050017;
		public static final int obrevo_zennorio_gamejoystick_button_rightyaogan_marginleft = 0x7f050018;
		public static final int obrevo_zennorio_gamejoystick_button_rt_margintop = 0x7f050019;
		public static final int obrevo_zennorio_gameleft_dialog_gamename_text_size = 0x7f05001a;
		public static final int obrevo_zennorio_input_tanmu_layout_height = 0x7f05001b;
		public static final int obrevo_zennorio_joystick_button_abxy = 0x7f05001c;
		public static final int obrevo_zennorio_joystick_button_left_yaogan = 0x7f05001d;
		public static final int obrevo_zennorio_joystick_button_menu_height = 0x7f05001e;
		public static final int obrevo_zennorio_joystick_button_right_yaogan = 0x7f05001f;
		public static final int obrevo_zennorio_joystick_button_rtlt_height = 0x7f050020;
		public static final int obrevo_zennorio_joystick_button_rtlt_width = 0x7f050021;
		public static final int obrevo_zennorio_joystick_button_shizi = 0x7f050022;
		public static final int obrevo_zennorio_joystick_button_start_width = 0x7f050023;
		public static final int obrevo_zennorio_left_yaogan_margintop = 0x7f050024;
		public static final int obrevo_zennorio_live_stop_width = 0x7f050025;
		public static final int obrevo_zennorio_login_btn_text_size = 0x7f050026;
		public static final int obrevo_zennorio_login_textsize = 0x7f050027;
		public static final int obrevo_zennorio_login_title_textsize = 0x7f050028;
		public static final int obrevo_zennorio_login_view_btn_height = 0x7f050029;
		public static final int obrevo_zennorio_login_view_btn_widht = 0x7f05002a;
		public static final int obrevo_zennorio_login_view_height = 0x7f05002b;
		public static final int obrevo_zennorio_login_view_width = 0x7f05002c;
		public static final int obrevo_zennorio_nav_text_size = 0x7f05002d;
		public static final int obrevo_zennorio_popwindow_btn_height = 0x7f05002e;
		public static final int obrevo_zennorio_shizijian_margintop = 0x7f05002f;
		public static final int obrevo_zennorio_tanmu_btn_width = 0x7f050030;
		public static final int obrevo_zennorio_tanmu_input_layout_height = 0x7f050031;
		public static final int obrevo_zennorio_tanmu_send_btn_width = 0x7f050032;
		public static final int obrevo_joystick_button_mouse = 0x7f050033;
		public static final int obrevo_mouse_text_size = 0x7f050034;

		private dimen() {}
	}
	public static final class drawable {
		public static final int obrevo_btn_mouse_left_selector = 0x7f060000;
		public static final int obrevo_btn_mouse_middle_selector = 0x7f060001;
		public static final int obrevo_btn_mouse_middle_slidedown_selector = 0x7f060002;
		public static final int obrevo_btn_mouse_middle_slideup_selector = 0x7f060003;
		public static final int obrevo_btn_mouse_right_selector = 0x7f060004;
		public static final int obrevo_btn_text_backgroud_selector = 0x7f060005;
		public static final int obrevo_button_empty = 0x7f060006;

		public static final int obrevo_zennorio_biankuang = 0x7f060007;
		public static final int obrevo_zennorio_btn_a_selector = 0x7f060008;
		public static final int obrevo_zennorio_btn_b_selector = 0x7f060009;
		public static final int obrevo_zennorio_btn_biankuan_selector = 0x7f06000a;
		public static final int obrevo_zennorio_btn_closed = 0x7f06000b;
		public static final int obrevo_zennorio_btn_custom_cancel_selector = 0x7f06000c;
		public static final int obrevo_zennorio_btn_custom_default_selector = 0x7f06000d;
		public static final int obrevo_zennorio_btn_custom_feedback_selector = 0x7f06000e;
		public static final int obrevo_zennorio_btn_custom_gamepad_selector = 0x7f06000f;
		public static final int obrevo_zennorio_btn_custom_gamepadinfo_selector = 0x7f060010;
		public static final int obrevo_zennorio_btn_custom_input_selector = 0x7f060011;

		public static final int obrevo_zennorio_btn_custom_save_selector = 0x7f060012;
		public static final int obrevo_zennorio_btn_custom_show_gamepad_selector = 0x7f060013;
		public static final int obrevo_zennorio_btn_definition_selector = 0x7f060014;
		public static final int obrevo_zennorio_btn_edit_selector = 0x7f060015;
		public static final int obrevo_zennorio_btn_game_exit_selector = 0x7f060016;

		public static final int obrevo_zennorio_btn_hideorshow_joystick_button_selector = 0x7f060017;
		public static final int obrevo_zennorio_btn_lb_selector = 0x7f060018;
		public static final int obrevo_zennorio_btn_ls_selector = 0x7f060019;
		public static final int obrevo_zennorio_btn_lt_selector = 0x7f06001a;
		public static final int obrevo_zennorio_btn_menu_selector = 0x7f06001b;
		public static final int obrevo_zennorio_btn_rb_selector = 0x7f06001c;
		public static final int obrevo_zennorio_btn_rs_selector = 0x7f06001d;
		public static final int obrevo_zennorio_btn_rt_selector = 0x7f06001e;
		public static final int obrevo_zennorio_btn_select_selector = 0x7f06001f;

		public static final int obrevo_zennorio_btn_shizi_down_selector = 0x7f060020;
		public static final int obrevo_zennorio_btn_shizi_left_selector = 0x7f060021;
		public static final int obrevo_zennorio_btn_shizi_right_selector = 0x7f060022;
		public static final int obrevo_zennorio_btn_shizi_up_selector = 0x7f060023;

		public static final int obrevo_zennorio_btn_start_selector = 0x7f060024;
		public static final int obrevo_zennorio_btn_x_selector = 0x7f060025;
		public static final int obrevo_zennorio_btn_y_selector = 0x7f060026;
		public static final int obrevo_zennorio_button_a = 0x7f060027;
		public static final int obrevo_zennorio_button_a_on = 0x7f060028;
		public static final int obrevo_zennorio_button_b = 0x7f060029;
		public static final int obrevo_zennorio_button_b_on = 0x7f06002a;

		public static final int obrevo_zennorio_button_delete = 0x7f06002b;
		public static final int obrevo_zennorio_button_delete_normal = 0x7f06002c;
		public static final int obrevo_zennorio_button_directiion_down_new = 0x7f06002d;
		public static final int obrevo_zennorio_button_directiion_left_new = 0x7f06002e;
		public static final int obrevo_zennorio_button_directiion_right_new = 0x7f06002f;
		public static final int obrevo_zennorio_button_directiion_up_new = 0x7f060030;
		public static final int obrevo_zennorio_button_edit_no = 0x7f060031;
		public static final int obrevo_zennorio_button_edit_select = 0x7f060032;
		public static final int obrevo_zennorio_button_l_jyaogan = 0x7f060033;
		public static final int obrevo_zennorio_button_lb = 0x7f060034;
		public static final int obrevo_zennorio_button_lb_on = 0x7f060035;
		public static final int obrevo_zennorio_button_ls = 0x7f060036;
		public static final int obrevo_zennorio_button_ls_on = 0x7f060037;
		public static final int obrevo_zennorio_button_lt = 0x7f060038;
		public static final int obrevo_zennorio_button_lt_on = 0x7f060039;
		public static final int obrevo_zennorio_button_menu = 0x7f06003a;
		public static final int obrevo_zennorio_button_menu_on = 0x7f06003b;
		public static final int obrevo_zennorio_button_r_yaogan = 0x7f06003c;
		public static final int obrevo_zennorio_button_rb = 0x7f06003d;
		public static final int obrevo_zennorio_button_rb_on = 0x7f06003e;
		public static final int obrevo_zennorio_button_rs = 0x7f06003f;
		public static final int obrevo_zennorio_button_rs_on = 0x7f060040;
		public static final int obrevo_zennorio_button_rt = 0x7f060041;
		public static final int obrevo_zennorio_button_rt_on = 0x7f060042;
		public static final int obrevo_zennorio_button_select = 0x7f060043;
		public static final int obrevo_zennorio_button_select_on = 0x7f060044;
		public static final int obrevo_zennorio_button_shizi_bg = 0x7f060045;
		public static final int obrevo_zennorio_button_shizi_bg_on = 0x7f060046;
		public static final int obrevo_zennorio_button_shizi_down = 0x7f060047;
		public static final int obrevo_zennorio_button_shizi_down_on = 0x7f060048;
		public static final int obrevo_zennorio_button_shizi_left = 0x7f060049;
		public static final int obrevo_zennorio_button_shizi_left_on = 0x7f06004a;
		public static final int obrevo_zennorio_button_shizi_right = 0x7f06004b;
		public static final int obrevo_zennorio_button_shizi_right_on = 0x7f06004c;
		public static final int obrevo_zennorio_button_shizi_up = 0x7f06004d;
		public static final int obrevo_zennorio_button_shizi_up_on = 0x7f06004e;
		public static final int obrevo_zennorio_button_shizixiao_bg = 0x7f06004f;
		public static final int obrevo_zennorio_button_shizixiao_bg_on = 0x7f060050;
		public static final int obrevo_zennorio_button_start = 0x7f060051;
		public static final int obrevo_zennorio_button_start_on = 0x7f060052;
		public static final int obrevo_zennorio_button_x = 0x7f060053;
		public static final int obrevo_zennorio_button_x_on = 0x7f060054;
		public static final int obrevo_zennorio_button_y = 0x7f060055;
		public static final int obrevo_zennorio_button_y_on = 0x7f060056;
		public static final int obrevo_zennorio_button_yidong_bg = 0x7f060057;
		public static final int obrevo_zennorio_button_yidong_bg_on = 0x7f060058;
		public static final int obrevo_zennorio_custompad_cancel_normal = 0x7f060059;
		public static final int obrevo_zennorio_custompad_cancel_select = 0x7f06005a;
		public static final int obrevo_zennorio_custompad_default_normal = 0x7f06005b;
		public static final int obrevo_zennorio_custompad_default_select = 0x7f06005c;
		public static final int obrevo_zennorio_custompad_save_normal = 0x7f06005d;
		public static final int obrevo_zennorio_custompad_save_selectl = 0x7f06005e;
		public static final int obrevo_zennorio_dialog_background = 0x7f06005f;
		public static final int obrevo_zennorio_dialog_btn_backgroud_selector = 0x7f060060;
		public static final int obrevo_zennorio_dialog_btn_text_selector = 0x7f060061;

		public static final int obrevo_zennorio_game_hide_button = 0x7f060062;
		public static final int obrevo_zennorio_game_hide_button_on = 0x7f060063;
		public static final int obrevo_zennorio_game_menu_definition = 0x7f060064;
		public static final int obrevo_zennorio_game_menu_definition_select = 0x7f060065;
		public static final int obrevo_zennorio_game_menu_exit = 0x7f060066;
		public static final int obrevo_zennorio_game_menu_exit_select = 0x7f060067;
		public static final int obrevo_zennorio_game_menu_keyboard = 0x7f060068;
		public static final int obrevo_zennorio_game_menu_keyboard_select = 0x7f060069;
		public static final int obrevo_zennorio_game_menu_showgamepad = 0x7f06006a;
		public static final int obrevo_zennorio_game_menu_showgamepad_select = 0x7f06006b;
		public static final int obrevo_zennorio_gloud_toast_bk = 0x7f06006c;
		public static final int obrevo_zennorio_icon_logout = 0x7f06006d;
		public static final int obrevo_zennorio_joy_stick_bar = 0x7f06006e;
		public static final int obrevo_zennorio_joystick_bk = 0x7f06006f;
		public static final int obrevo_zennorio_joystick_select_bk = 0x7f060070;
		public static final int obrevo_zennorio_menu_custom_feedback = 0x7f060071;
		public static final int obrevo_zennorio_menu_custom_feedback_select = 0x7f060072;
		public static final int obrevo_zennorio_menu_custom_gamepad = 0x7f060073;
		public static final int obrevo_zennorio_menu_custom_gamepad_select = 0x7f060074;
		public static final int obrevo_zennorio_menu_custom_gamepadinfo = 0x7f060075;
		public static final int obrevo_zennorio_menu_custom_gamepadinfo_select = 0x7f060076;
		public static final int obrevo_zennorio_menu_custom_input = 0x7f060077;
		public static final int obrevo_zennorio_menu_custom_input_select = 0x7f060078;
		public static final int obrevo_zennorio_new_dialog_btn_backgroud_selector = 0x7f060079;
		public static final int obrevo_zennorio_progress_small = 0x7f06007a;
		public static final int obrevo_zennorio_zhonggao = 0x7f06007b;

		public static final int obrevo_mouse_button_left = 0x7f06007c;
		public static final int obrevo_mouse_button_left_on = 0x7f06007d;
		public static final int obrevo_mouse_button_middle = 0x7f06007e;
		public static final int obrevo_mouse_button_middle_on = 0x7f06007f;
		public static final int obrevo_mouse_button_right = 0x7f060080;
		public static final int obrevo_mouse_button_right_on = 0x7f060081;

		public static final int obrevo_mouse_button_slidedown = 0x7f060082;

		public static final int obrevo_mouse_button_slidedown_on = 0x7f060083;

		public static final int obrevo_mouse_button_upslide = 0x7f060084;
		public static final int obrevo_mouse_button_upslide_on = 0x7f060085;

		private drawable() {}
	}
	public static final class id {
		public static final int BOTTOM = 0x7f070000;

		public static final int CENTER = 0x7f070001;
		public static final int TOP = 0x7f070002;
		public static final int fangxiang_view = 0x7f070003;
		public static final int pointPos = 0x7f070004;
		public static final int save_btn = 0x7f070005;
		public static final int obrevo_zennorio_activity_main = 0x7f070006;

		public static final int obrevo_zennorio_btn_mouse_Ctrl = 0x7f070007;
		public static final int obrevo_zennorio_btn_mouse_E = 0x7f070008;
		public static final int obrevo_zennorio_btn_mouse_Enter = 0x7f070009;
		public static final int obrevo_zennorio_btn_mouse_Esc = 0x7f07000a;
		public static final int obrevo_zennorio_btn_mouse_F = 0x7f07000b;
		public static final int obrevo_zennorio_btn_mouse_R = 0x7f07000c;
		public static final int obrevo_zennorio_btn_mouse_Space = 0x7f07000d;
		public static final int obrevo_zennorio_btn_mouse_T = 0x7f07000e;
		public static final int obrevo_zennorio_btn_mouse_X = 0x7f07000f;
		public static final int obrevo_zennorio_btn_mouse_Y = 0x7f070010;
		public static final int obrevo_zennorio_btn_mouse_middle_upslide = 0x7f070011;
		public static final int obrevo_zennorio_button_A = 0x7f070012;
		public static final int obrevo_zennorio_button_B = 0x7f070013;
		public static final int obrevo_zennorio_button_LB = 0x7f070014;
		public static final int obrevo_zennorio_button_LS = 0x7f070015;
		public static final int obrevo_zennorio_button_LT = 0x7f070016;
		public static final int obrevo_zennorio_button_RB = 0x7f070017;
		public static final int obrevo_zennorio_button_RS = 0x7f070018;
		public static final int obrevo_zennorio_button_RT = 0x7f070019;
		public static final int obrevo_zennorio_button_SELECT = 0x7f07001a;
		public static final int obrevo_zennorio_button_START = 0x7f07001b;
		public static final int obrevo_zennorio_button_X = 0x7f07001c;
		public static final int obrevo_zennorio_button_Y = 0x7f07001d;
		public static final int obrevo_zennorio_button_left_yaogan = 0x7f07001e;
		public static final int obrevo_zennorio_button_menu = 0x7f07001f;
		public static final int obrevo_zennorio_button_mouse_downslide = 0x7f070020;
		public static final int obrevo_zennorio_button_mouse_left = 0x7f070021;
		public static final int obrevo_zennorio_button_mouse_middle = 0x7f070022;
		public static final int obrevo_zennorio_button_mouse_right = 0x7f070023;
		public static final int obrevo_zennorio_button_right_yaogan = 0x7f070024;
		public static final int obrevo_zennorio_button_shizi = 0x7f070025;
		public static final int obrevo_zennorio_button_wsad = 0x7f070026;
		public static final int obrevo_zennorio_cancel_btn = 0x7f070027;
		public static final int obrevo_zennorio_center_layout = 0x7f070028;
		public static final int obrevo_zennorio_center_line = 0x7f070029;
		public static final int obrevo_zennorio_close_btn = 0x7f07002a;
		public static final int obrevo_zennorio_custom_gamepad_btn = 0x7f07002b;
		public static final int obrevo_zennorio_custompad_cancel_btn = 0x7f07002c;
		public static final int obrevo_zennorio_custompad_cancel_btn_layout = 0x7f07002d;
		public static final int obrevo_zennorio_custompad_config_layout = 0x7f07002e;
		public static final int obrevo_zennorio_custompad_default_btn = 0x7f07002f;
		public static final int obrevo_zennorio_custompad_save_btn = 0x7f070030;

		public static final int obrevo_zennorio_custompad_title = 0x7f070031;
		public static final int obrevo_zennorio_download_view_title_id = 0x7f070032;
		public static final int obrevo_zennorio_download_view_update_info = 0x7f070033;
		public static final int obrevo_zennorio_downlod_view_current = 0x7f070034;
		public static final int obrevo_zennorio_downlod_view_line = 0x7f070035;
		public static final int obrevo_zennorio_downlod_view_new = 0x7f070036;
		public static final int obrevo_zennorio_downlod_view_uplod_title = 0x7f070037;
		public static final int obrevo_zennorio_gameJoystick = 0x7f070038;
		public static final int obrevo_zennorio_game_framelayout = 0x7f070039;
		public static final int obrevo_zennorio_game_layout = 0x7f07003a;
		public static final int obrevo_zennorio_game_menu_definition_btn = 0x7f07003b;
		public static final int obrevo_zennorio_game_menu_definition_text = 0x7f07003c;
		public static final int obrevo_zennorio_game_menu_exit_btn = 0x7f07003d;
		public static final int obrevo_zennorio_game_menu_exit_layout = 0x7f07003e;
		public static final int obrevo_zennorio_game_tryplay_time = 0x7f07003f;
		public static final int obrevo_zennorio_isShowButton = 0x7f070040;
		public static final int obrevo_zennorio_ll_pop = 0x7f070041;
		public static final int obrevo_zennorio_loading = 0x7f070042;
		public static final int obrevo_zennorio_logoImage = 0x7f070043;
		public static final int obrevo_zennorio_menu_custom_gamepad_layout = 0x7f070044;
		public static final int obrevo_zennorio_menu_custom_inpu_btn = 0x7f070045;
		public static final int obrevo_zennorio_menu_custom_inpu_layout = 0x7f070046;
		public static final int obrevo_zennorio_menu_show_custom_gamepad_layout = 0x7f070047;
		public static final int obrevo_zennorio_ok_btn = 0x7f070048;
		public static final int obrevo_zennorio_progressBar = 0x7f070049;
		public static final int obrevo_zennorio_progressBar1 = 0x7f07004a;
		public static final int obrevo_zennorio_root_layout = 0x7f07004b;
		public static final int obrevo_zennorio_show_custom_gamepad_btn = 0x7f07004c;
		public static final int obrevo_zennorio_surface = 0x7f07004d;
		public static final int obrevo_zennorio_toast_tv = 0x7f07004e;
		public static final int obrevo_zennorio_user_id = 0x7f07004f;
		public static final int obrevo_zennorio_view_right = 0x7f070050;

		private id() {}
	}
	public static final class layout {
		public static final int obrevo_cloudgaem_view_game_menu = 0x7f080000;
		public static final int obrevo_zennorio_dialog_download = 0x7f080001;
		public static final int obrevo_zennorio_dialog_one_button = 0x7f080002;
		public static final int obrevo_zennorio_dialog_one_button_test = 0x7f080003;
		public static final int obrevo_zennorio_dialog_two_button = 0x7f080004;
		public static final int obrevo_zennorio_layout_game_activity = 0x7f080005;
		public static final int obrevo_zennorio_toast = 0x7f080006;
		public static final int obrevo_zennorio_view_custom_gamejoystick_gamepad = 0x7f080007;

		public static final int obrevo_zennorio_view_custompad_btn = 0x7f080008;
		public static final int obrevo_zennorio_view_edit_gamejoystick_gamepad = 0x7f080009;

		public static final int obrevo_zennorio_view_gamejoystick_gamepad = 0x7f08000a;

		public static final int obrevo_mouse_view_demo = 0x7f08000b;

		private layout() {}
	}
	public static final class string {

		public static final int obrevo_zennorio_allot_host_error = 0x7f090000;

		public static final int obrevo_zennorio_allot_host_error1 = 0x7f090001;
		public static final int obrevo_zennorio_allot_host_error10 = 0x7f090002;
		public static final int obrevo_zennorio_allot_host_error11 = 0x7f090003;
		public static final int obrevo_zennorio_allot_host_error2 = 0x7f090004;
		public static final int obrevo_zennorio_allot_host_error3 = 0x7f090005;
		public static final int obrevo_zennorio_allot_host_error4 = 0x7f090006;
		public static final int obrevo_zennorio_allot_host_error5 = 0x7f090007;
		public static final int obrevo_zennorio_allot_host_error6 = 0x7f090008;
		public static final int obrevo_zennorio_allot_host_error7 = 0x7f090009;
		public static final int obrevo_zennorio_allot_host_error8 = 0x7f09000a;
		public static final int obrevo_zennorio_allot_host_error9 = 0x7f09000b;
		public static final int obrevo_zennorio_allot_host_error_because = 0x7f09000c;
		public static final int obrevo_zennorio_allot_host_error_default = 0x7f09000d;
		public static final int obrevo_zennorio_any_key_enter = 0x7f09000e;
		public static final int obrevo_zennorio_auth_success = 0x7f09000f;
		public static final int obrevo_zennorio_auto_exit = 0x7f090010;
		public static final int obrevo_zennorio_btn_cancel = 0x7f090011;
		public static final int obrevo_zennorio_btn_kaitong_level = 0x7f090012;
		public static final int obrevo_zennorio_btn_leave_game = 0x7f090013;
		public static final int obrevo_zennorio_btn_ok = 0x7f090014;
		public static final int obrevo_zennorio_btn_open = 0x7f090015;
		public static final int obrevo_zennorio_btn_surplus_game = 0x7f090016;
		public static final int obrevo_zennorio_buffer_error = 0x7f090017;
		public static final int obrevo_zennorio_cellent_text = 0x7f090018;
		public static final int obrevo_zennorio_change = 0x7f090019;
		public static final int obrevo_zennorio_connect_db_error = 0x7f09001a;
		public static final int obrevo_zennorio_connect_gsm_error = 0x7f09001b;
		public static final int obrevo_zennorio_connect_host = 0x7f09001c;
		public static final int obrevo_zennorio_connect_host_fail = 0x7f09001d;
		public static final int obrevo_zennorio_connect_success = 0x7f09001e;
		public static final int obrevo_zennorio_current_version = 0x7f09001f;
		public static final int obrevo_zennorio_cusompad_menu_text = 0x7f090020;
		public static final int obrevo_zennorio_custompad_cancel = 0x7f090021;
		public static final int obrevo_zennorio_custompad_default = 0x7f090022;
		public static final int obrevo_zennorio_custompad_save = 0x7f090023;
		public static final int obrevo_zennorio_dialog_title = 0x7f090024;
		public static final int obrevo_zennorio_disconnect_error = 0x7f090025;
		public static final int obrevo_zennorio_disconnect_host = 0x7f090026;
		public static final int obrevo_zennorio_disconnect_host_throw = 0x7f090027;
		public static final int obrevo_zennorio_disconnect_net = 0x7f090028;
		public static final int obrevo_zennorio_disconnect_net1 = 0x7f090029;
		public static final int obrevo_zennorio_disconnect_title = 0x7f09002a;
		public static final int obrevo_zennorio_display_ratio = 0x7f09002b;
		public static final int obrevo_zennorio_downlod_view_tiltle = 0x7f09002c;
		public static final int obrevo_zennorio_encode_error = 0x7f09002d;
		public static final int obrevo_zennorio_enter_any_key_to_back = 0x7f09002e;
		public static final int obrevo_zennorio_enter_any_key_to_main = 0x7f09002f;
		public static final int obrevo_zennorio_enter_any_key_to_retry = 0x7f090030;
		public static final int obrevo_zennorio_forbidden = 0x7f090031;
		public static final int obrevo_zennorio_game_config = 0x7f090032;
		public static final int obrevo_zennorio_game_exist_mokuai = 0x7f090033;
		public static final int obrevo_zennorio_game_joystick_hide = 0x7f090034;
		public static final int obrevo_zennorio_game_joystick_show = 0x7f090035;
		public static final int obrevo_zennorio_game_not_exist = 0x7f090036;
		public static final int obrevo_zennorio_game_not_found = 0x7f090037;
		public static final int obrevo_zennorio_game_not_open = 0x7f090038;
		public static final int obrevo_zennorio_game_paly_demo_time = 0x7f090039;
		public static final int obrevo_zennorio_game_proc_exit = 0x7f09003a;
		public static final int obrevo_zennorio_game_starting_tishi = 0x7f09003b;
		public static final int obrevo_zennorio_game_time_lack = 0x7f09003c;
		public static final int obrevo_zennorio_get_data_error = 0x7f09003d;
		public static final int obrevo_zennorio_get_game = 0x7f09003e;
		public static final int obrevo_zennorio_host_decline_login = 0x7f09003f;
		public static final int obrevo_zennorio_host_is_user = 0x7f090040;
		public static final int obrevo_zennorio_ingameprompt = 0x7f090041;
		public static final int obrevo_zennorio_init_io = 0x7f090042;
		public static final int obrevo_zennorio_invalid_login = 0x7f090043;
		public static final int obrevo_zennorio_later_start_game = 0x7f090044;
		public static final int obrevo_zennorio_linking_GS = 0x7f090045;
		public static final int obrevo_zennorio_linking_GSM = 0x7f090046;
		public static final int obrevo_zennorio_load_location_lib_fail = 0x7f090047;
		public static final int obrevo_zennorio_login_fail_not_support_client = 0x7f090048;
		public static final int obrevo_zennorio_login_host_fail = 0x7f090049;
		public static final int obrevo_zennorio_login_host_success = 0x7f09004a;
		public static final int obrevo_zennorio_login_restart_game = 0x7f09004b;
		public static final int obrevo_zennorio_login_selectserver = 0x7f09004c;
		public static final int obrevo_zennorio_menu_close_gamepad = 0x7f09004d;
		public static final int obrevo_zennorio_menu_custom_feedback = 0x7f09004e;
		public static final int obrevo_zennorio_menu_custom_gamepad = 0x7f09004f;
		public static final int obrevo_zennorio_menu_custom_input = 0x7f090050;
		public static final int obrevo_zennorio_menu_custom_padinfo = 0x7f090051;
		public static final int obrevo_zennorio_menu_definition = 0x7f090052;
		public static final int obrevo_zennorio_menu_exit = 0x7f090053;
		public static final int obrevo_zennorio_menu_text = 0x7f090054;
		public static final int obrevo_zennorio_net_bad = 0x7f090055;
		public static final int obrevo_zennorio_net_bad_1 = 0x7f090056;
		public static final int obrevo_zennorio_newversion = 0x7f090057;
		public static final int obrevo_zennorio_no_start_gaming = 0x7f090058;
		public static final int obrevo_zennorio_no_suport_game_mode = 0x7f090059;
		public static final int obrevo_zennorio_no_support_client = 0x7f09005a;
		public static final int obrevo_zennorio_not_open_method = 0x7f09005b;
		public static final int obrevo_zennorio_not_qesr_please_update = 0x7f09005c;
		public static final int obrevo_zennorio_not_quer_game_list = 0x7f09005d;
		public static final int obrevo_zennorio_notexist = 0x7f09005e;
		public static final int obrevo_zennorio_now_start_game = 0x7f09005f;
		public static final int obrevo_zennorio_nowifinetinfo = 0x7f090060;
		public static final int obrevo_zennorio_pay_success = 0x7f090061;
		public static final int obrevo_zennorio_pay_success1 = 0x7f090062;
		public static final int obrevo_zennorio_pay_success2 = 0x7f090063;
		public static final int obrevo_zennorio_play_video_erro = 0x7f090064;
		public static final int obrevo_zennorio_player_name = 0x7f090065;
		public static final int obrevo_zennorio_query_error = 0x7f090066;
		public static final int obrevo_zennorio_quit = 0x7f090067;
		public static final int obrevo_zennorio_sava_upload = 0x7f090068;
		public static final int obrevo_zennorio_spend_fail = 0x7f090069;
		public static final int obrevo_zennorio_spend_not_enough = 0x7f09006a;
		public static final int obrevo_zennorio_start_game_error = 0x7f09006b;
		public static final int obrevo_zennorio_start_game_success = 0x7f09006c;
		public static final int obrevo_zennorio_start_pause_error = 0x7f09006d;
		public static final int obrevo_zennorio_startgaming = 0x7f09006e;
		public static final int obrevo_zennorio_surce_text = 0x7f09006f;
		public static final int obrevo_zennorio_sure_exit = 0x7f090070;
		public static final int obrevo_zennorio_test_net_tips = 0x7f090071;
		public static final int obrevo_zennorio_trial_time_no_over_buylevel = 0x7f090072;
		public static final int obrevo_zennorio_trial_time_over = 0x7f090073;
		public static final int obrevo_zennorio_un_bind = 0x7f090074;
		public static final int obrevo_zennorio_unkonw_error = 0x7f090075;
		public static final int obrevo_zennorio_unkonw_stop_host = 0x7f090076;
		public static final int obrevo_zennorio_update_is_run = 0x7f090077;
		public static final int obrevo_zennorio_user_exit = 0x7f090078;
		public static final int obrevo_zennorio_user_id = 0x7f090079;
		public static final int obrevo_zennorio_verify_data = 0x7f09007a;
		public static final int obrevo_zennorio_verify_online = 0x7f09007b;
		public static final int obrevo_zennorio_verify_parm = 0x7f09007c;
		public static final int obrevo_zennorio_verify_tokey = 0x7f09007d;
		public static final int obrevo_zennorio_volume = 0x7f09007e;
		public static final int obrevo_zennorio_web_verify_failed = 0x7f09007f;
		public static final int obrevo_zennorio_x_a_exit = 0x7f090080;

		private string() {}
	}
	public static final class style {
		public static final int AppTheme = 0x7f0a0000;
		public static final int ObreVo_ZennoRio_GloudDialog = 0x7f0a0001;
		public static final int ObreVo_ZennoRio_Transparent = 0x7f0a0002;
		public static final int popwindow_anim_style = 0x7f0a0003;

		private style() {}
	}
	public static final class styleable {
		public static final int[] HiveProgressView = { 0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005 };

		public static final int HiveProgressView_hive_animDuration = 0x00000000;
		public static final int HiveProgressView_hive_color = 0x00000001;
		public static final int HiveProgressView_hive_cornerRadius = 0x00000002;
		public static final int HiveProgressView_hive_maxAlpha = 0x00000003;
		public static final int HiveProgressView_hive_rainbow = 0x00000004;
		public static final int HiveProgressView_hive_shrink = 0x00000005;

		public static final int[] HorizontalProgressView = { 0x7f030007, 0x7f030008, 0x7f03000a, 0x7f03000b, 0x7f03000d, 0x7f03000e, 0x7f03000f, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014 };

		public static final int HorizontalProgressView_progressNormalColor = 0x00000000;
		public static final int HorizontalProgressView_progressNormalSize = 0x00000001;
		public static final int HorizontalProgressView_progressReachColor = 0x00000002;
		public static final int HorizontalProgressView_progressReachSize = 0x00000003;
		public static final int HorizontalProgressView_progressTextColor = 0x00000004;
		public static final int HorizontalProgressView_progressTextOffset = 0x00000005;
		public static final int HorizontalProgressView_progressTextPosition = 0x00000006;
		public static final int HorizontalProgressView_progressTextPrefix = 0x00000007;
		public static final int HorizontalProgressView_progressTextSize = 0x00000008;
		public static final int HorizontalProgressView_progressTextSkewX = 0x00000009;
		public static final int HorizontalProgressView_progressTextSuffix = 0x0000000a;
		public static final int HorizontalProgressView_progressTextVisible = 0x0000000b;

		public static final int[] StrokeTextView = { 0x7f030015, 0x7f030016 };

		public static final int StrokeTextView_stroke_color = 0x00000000;
		public static final int StrokeTextView_stroke_width = 0x00000001;

		private styleable() {}
	}
}
