/*
 * Maps names to fixed int ids, held as public static final fields. Most are compile-time
 * constants, while seven ct_ fields are blank finals set in the static initializer. Values rise
 * down the list in the same order as the names sort, with gaps where no name is declared.
 */
package app.shared;

/**
 * Only static fields are declared, so nothing needs an instance, although the implicit public
 * constructor still allows one.
 */
public final class ResourceIds {
    /**
     * A final field initialised with a constant expression is a constant variable: the compiler
     * copies its value into each class that reads it, so a change here needs those classes
     * recompiled, and the field can serve as a switch case label or an annotation value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230846;
    public static final int abc_action_bar_item_background_material = 2131230847;
    public static final int abc_btn_borderless_material = 2131230848;
    public static final int abc_btn_check_material = 2131230849;
    public static final int abc_btn_check_material_anim = 2131230850;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230851;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230852;
    public static final int abc_btn_colored_material = 2131230853;
    public static final int abc_btn_default_mtrl_shape = 2131230854;
    public static final int abc_btn_radio_material = 2131230855;
    public static final int abc_btn_radio_material_anim = 2131230856;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230857;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230858;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230859;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230860;
    public static final int abc_cab_background_internal_bg = 2131230861;
    public static final int abc_cab_background_top_material = 2131230862;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230863;
    public static final int abc_control_background_material = 2131230864;
    public static final int abc_dialog_material_background = 2131230865;
    public static final int abc_edit_text_material = 2131230866;
    public static final int abc_ic_ab_back_material = 2131230867;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230868;
    public static final int abc_ic_clear_material = 2131230869;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230870;
    public static final int abc_ic_go_search_api_material = 2131230871;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230872;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230873;
    public static final int abc_ic_menu_overflow_material = 2131230874;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230875;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230876;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230877;
    public static final int abc_ic_search_api_material = 2131230878;
    public static final int abc_ic_voice_search_api_material = 2131230879;
    public static final int abc_item_background_holo_dark = 2131230880;
    public static final int abc_item_background_holo_light = 2131230881;
    public static final int abc_list_divider_material = 2131230882;
    public static final int abc_list_divider_mtrl_alpha = 2131230883;
    public static final int abc_list_focused_holo = 2131230884;
    public static final int abc_list_longpressed_holo = 2131230885;
    public static final int abc_list_pressed_holo_dark = 2131230886;
    public static final int abc_list_pressed_holo_light = 2131230887;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230888;
    public static final int abc_list_selector_background_transition_holo_light = 2131230889;
    public static final int abc_list_selector_disabled_holo_dark = 2131230890;
    public static final int abc_list_selector_disabled_holo_light = 2131230891;
    public static final int abc_list_selector_holo_dark = 2131230892;
    public static final int abc_list_selector_holo_light = 2131230893;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230894;
    public static final int abc_popup_background_mtrl_mult = 2131230895;
    public static final int abc_ratingbar_indicator_material = 2131230896;
    public static final int abc_ratingbar_material = 2131230897;
    public static final int abc_ratingbar_small_material = 2131230898;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230899;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230900;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230901;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230902;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230903;
    public static final int abc_seekbar_thumb_material = 2131230904;
    public static final int abc_seekbar_tick_mark_material = 2131230905;
    public static final int abc_seekbar_track_material = 2131230906;
    public static final int abc_spinner_mtrl_am_alpha = 2131230907;
    public static final int abc_spinner_textfield_background_material = 2131230908;
    public static final int abc_star_black_48dp = 2131230909;
    public static final int abc_star_half_black_48dp = 2131230910;
    public static final int abc_switch_thumb_material = 2131230911;
    public static final int abc_switch_track_mtrl_alpha = 2131230912;
    public static final int abc_tab_indicator_material = 2131230913;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230914;
    public static final int abc_text_cursor_material = 2131230915;
    public static final int abc_text_select_handle_left_mtrl = 2131230916;
    public static final int abc_text_select_handle_middle_mtrl = 2131230917;
    public static final int abc_text_select_handle_right_mtrl = 2131230918;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230919;
    public static final int abc_textfield_default_mtrl_alpha = 2131230920;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230921;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230922;
    public static final int abc_textfield_search_material = 2131230923;
    public static final int abc_vector_test = 2131230924;
    /**
     * Values jump from 2131230924 to 2131230942 here, and no field holds the 17 ids in between.
     */
    public static final int avd_hide_password = 2131230942;
    public static final int avd_show_password = 2131230943;
    public static final int btn_checkbox_checked_mtrl = 2131230988;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230989;
    public static final int btn_checkbox_unchecked_mtrl = 2131230990;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230991;
    public static final int btn_radio_off_mtrl = 2131230992;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230993;
    public static final int btn_radio_on_mtrl = 2131230994;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230995;
    public static final int common_full_open_on_phone = 2131231039;
    public static final int common_google_signin_btn_icon_dark = 2131231040;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231041;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231042;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231043;
    public static final int common_google_signin_btn_icon_disabled = 2131231044;
    public static final int common_google_signin_btn_icon_light = 2131231045;
    public static final int common_google_signin_btn_icon_light_focused = 2131231046;
    public static final int common_google_signin_btn_icon_light_normal = 2131231047;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231048;
    public static final int common_google_signin_btn_text_dark = 2131231049;
    public static final int common_google_signin_btn_text_dark_focused = 2131231050;
    public static final int common_google_signin_btn_text_dark_normal = 2131231051;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231052;
    public static final int common_google_signin_btn_text_disabled = 2131231053;
    public static final int common_google_signin_btn_text_light = 2131231054;
    public static final int common_google_signin_btn_text_light_focused = 2131231055;
    public static final int common_google_signin_btn_text_light_normal = 2131231056;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231057;
    /**
     * Blank final: it is not a constant variable, so readers fetch it at run time, which first
     * runs this class's static initializer, and it cannot be a switch case label or an annotation
     * value.
     */
    public static final int ct_audio;
    public static final int ct_close = 2131231078;
    /**
     * Also a blank final. Its value, 2131231079, falls between ct_close and ct_image, so the ct_
     * run from 2131231077 to 2131231087 has no gaps.
     */
    public static final int ct_ic_arrow_back_white_24dp;
    public static final int ct_ic_fullscreen_expand;
    public static final int ct_image = 2131231081;
    public static final int ct_read_circle = 2131231082;
    /**
     * ct_selected_dot and ct_unselected_dot get 2131231083 and 2131231084, between ct_read_circle
     * and ct_video_1.
     */
    public static final int ct_selected_dot;
    public static final int ct_unselected_dot;
    public static final int ct_video_1 = 2131231085;
    /**
     * ct_volume_off and ct_volume_on end the ct_ run at 2131231086 and 2131231087.
     */
    public static final int ct_volume_off;
    public static final int ct_volume_on;
    public static final int design_fab_background = 2131231129;
    public static final int design_ic_visibility = 2131231130;
    public static final int design_ic_visibility_off = 2131231131;
    public static final int design_password_eye = 2131231132;
    public static final int design_snackbar_background = 2131231133;
    public static final int exo_controls_fastforward = 2131231149;
    public static final int exo_controls_fullscreen_enter = 2131231150;
    public static final int exo_controls_fullscreen_exit = 2131231151;
    public static final int exo_controls_next = 2131231152;
    public static final int exo_controls_pause = 2131231153;
    public static final int exo_controls_play = 2131231154;
    public static final int exo_controls_previous = 2131231155;
    public static final int exo_controls_repeat_all = 2131231156;
    public static final int exo_controls_repeat_off = 2131231157;
    public static final int exo_controls_repeat_one = 2131231158;
    public static final int exo_controls_rewind = 2131231159;
    /**
     * 2131231160 is skipped between exo_controls_rewind and exo_edit_mode_logo.
     */
    public static final int exo_edit_mode_logo = 2131231161;
    public static final int exo_icon_fastforward = 2131231162;
    public static final int exo_icon_next = 2131231163;
    public static final int exo_icon_pause = 2131231164;
    public static final int exo_icon_play = 2131231165;
    public static final int exo_icon_previous = 2131231166;
    public static final int exo_icon_rewind = 2131231167;
    public static final int exo_icon_stop = 2131231168;
    public static final int exo_notification_fastforward = 2131231169;
    public static final int exo_notification_next = 2131231170;
    public static final int exo_notification_pause = 2131231171;
    public static final int exo_notification_play = 2131231172;
    public static final int exo_notification_previous = 2131231173;
    public static final int exo_notification_rewind = 2131231174;
    public static final int exo_notification_small_icon = 2131231175;
    public static final int exo_notification_stop = 2131231176;
    public static final int googleg_disabled_color_18 = 2131231184;
    public static final int googleg_standard_color_18 = 2131231185;
    public static final int ic_clock_black_24dp = 2131231265;
    public static final int ic_keyboard_black_24dp = 2131231392;
    public static final int ic_mtrl_checked_circle = 2131231461;
    public static final int ic_mtrl_chip_checked_black = 2131231462;
    public static final int ic_mtrl_chip_checked_circle = 2131231463;
    public static final int ic_mtrl_chip_close_circle = 2131231464;
    /**
     * This is the widest gap in the list: no field holds the 249 ids from 2131231465 to
     * 2131231713.
     */
    public static final int material_cursor_drawable = 2131231714;
    public static final int material_ic_calendar_black_24dp = 2131231715;
    public static final int material_ic_clear_black_24dp = 2131231716;
    public static final int material_ic_edit_black_24dp = 2131231717;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231718;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231719;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231720;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231721;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231722;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231723;
    public static final int mtrl_dialog_background = 2131231726;
    public static final int mtrl_dropdown_arrow = 2131231727;
    public static final int mtrl_ic_arrow_drop_down = 2131231728;
    public static final int mtrl_ic_arrow_drop_up = 2131231729;
    public static final int mtrl_ic_cancel = 2131231730;
    public static final int mtrl_ic_error = 2131231731;
    public static final int mtrl_navigation_bar_item_background = 2131231732;
    public static final int mtrl_popupmenu_background = 2131231733;
    /**
     * 2131231734 is skipped between mtrl_popupmenu_background and mtrl_tabs_default_indicator.
     */
    public static final int mtrl_tabs_default_indicator = 2131231735;
    public static final int navigation_empty_icon = 2131231736;
    public static final int notification_action_background = 2131231744;
    public static final int notification_bg = 2131231745;
    public static final int notification_bg_low = 2131231746;
    public static final int notification_bg_low_normal = 2131231747;
    public static final int notification_bg_low_pressed = 2131231748;
    public static final int notification_bg_normal = 2131231749;
    public static final int notification_bg_normal_pressed = 2131231750;
    public static final int notification_icon_background = 2131231751;
    public static final int notification_template_icon_bg = 2131231752;
    public static final int notification_template_icon_low_bg = 2131231753;
    public static final int notification_tile_bg = 2131231754;
    public static final int notify_panel_notification_icon_bg = 2131231755;
    /**
     * Values jump by 130 after notify_panel_notification_icon_bg.
     */
    public static final int test_custom_background = 2131231885;
    public static final int tooltip_frame_dark = 2131231893;
    public static final int tooltip_frame_light = 2131231894;

    static {
        // Runs once when the class is initialised. Java requires each blank final above to be
        // assigned exactly once here, so a missing or repeated assignment fails to compile.
        ct_audio = 2131231077;
        ct_ic_arrow_back_white_24dp = 2131231079;
        ct_ic_fullscreen_expand = 2131231080;
        ct_selected_dot = 2131231083;
        ct_unselected_dot = 2131231084;
        ct_volume_off = 2131231086;
        ct_volume_on = 2131231087;
    }
}
