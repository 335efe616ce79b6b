/*
 * Holds integer identifiers for string resources as public static final int fields on a final
 * class, so other code can refer to them by name instead of by raw number. Most fields are set
 * where they are declared and are compile-time constants, which the Java compiler copies into the
 * code that reads them. Four are blank finals set in a static initializer, so readers fetch those
 * at run time once the class is initialized.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * The fields from here to abc_toolbar_collapse_description rise by exactly one per field, so
     * adding a field in the middle means renumbering the ones after it or breaking the run.
     */
    public static final int abc_action_bar_home_description = 2131886106;
    public static final int abc_action_bar_up_description = 2131886107;
    public static final int abc_action_menu_overflow_description = 2131886108;
    public static final int abc_action_mode_done = 2131886109;
    public static final int abc_activity_chooser_view_see_all = 2131886110;
    public static final int abc_activitychooserview_choose_application = 2131886111;
    public static final int abc_capital_off = 2131886112;
    public static final int abc_capital_on = 2131886113;
    public static final int abc_font_family_body_1_material = 2131886114;
    public static final int abc_font_family_body_2_material = 2131886115;
    public static final int abc_font_family_button_material = 2131886116;
    public static final int abc_font_family_caption_material = 2131886117;
    public static final int abc_font_family_display_1_material = 2131886118;
    public static final int abc_font_family_display_2_material = 2131886119;
    public static final int abc_font_family_display_3_material = 2131886120;
    public static final int abc_font_family_display_4_material = 2131886121;
    public static final int abc_font_family_headline_material = 2131886122;
    public static final int abc_font_family_menu_material = 2131886123;
    public static final int abc_font_family_subhead_material = 2131886124;
    public static final int abc_font_family_title_material = 2131886125;
    public static final int abc_menu_alt_shortcut_label = 2131886126;
    public static final int abc_menu_ctrl_shortcut_label = 2131886127;
    public static final int abc_menu_delete_shortcut_label = 2131886128;
    public static final int abc_menu_enter_shortcut_label = 2131886129;
    public static final int abc_menu_function_shortcut_label = 2131886130;
    public static final int abc_menu_meta_shortcut_label = 2131886131;
    public static final int abc_menu_shift_shortcut_label = 2131886132;
    public static final int abc_menu_space_shortcut_label = 2131886133;
    public static final int abc_menu_sym_shortcut_label = 2131886134;
    public static final int abc_prepend_shortcut_label = 2131886135;
    public static final int abc_search_hint = 2131886136;
    public static final int abc_searchview_description_clear = 2131886137;
    public static final int abc_searchview_description_query = 2131886138;
    public static final int abc_searchview_description_search = 2131886139;
    public static final int abc_searchview_description_submit = 2131886140;
    public static final int abc_searchview_description_voice = 2131886141;
    public static final int abc_shareactionprovider_share_with = 2131886142;
    public static final int abc_shareactionprovider_share_with_application = 2131886143;
    public static final int abc_toolbar_collapse_description = 2131886144;
    /**
     * This and the next three are blank finals, so the static block must assign each one exactly
     * once or the class does not compile; other classes read the assigned value instead of an
     * inlined literal.
     */
    public static final int rta_dialog_title;
    public static final int rta_dialog_message;
    public static final int rta_dialog_cancel;
    public static final int rta_dialog_ok;
    /**
     * This one is a constant expression, so its value is copied into callers at compile time, and
     * changing it requires recompiling them.
     */
    public static final int rta_dialog_no = 2131886345;
    public static final int search_menu_title = 2131886355;
    public static final int status_bar_notification_info_overflow = 2131886357;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Together with rta_dialog_no, the five values run 2131886343 (cancel), 344 (message), 345
        // (no), 346 (ok), 347 (title), which is alphabetical by name, not the order they are
        // declared or assigned.
        rta_dialog_title = 2131886347;
        rta_dialog_message = 2131886344;
        rta_dialog_cancel = 2131886343;
        rta_dialog_ok = 2131886346;
    }
}
