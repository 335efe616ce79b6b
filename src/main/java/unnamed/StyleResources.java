/*
 * Integer style and theme resource ids, one constant per named style, for Android APIs that take a
 * style resource. They are static final int constants, so the compiler copies their values into
 * each caller, and a caller keeps the old value until it is rebuilt against a changed table.
 */
package unnamed;

public final class StyleResources {
    /**
     * Card title and text styles, each paired with a Base variant.
     */
    public static final int CardText = 2131951822;
    public static final int CardTextBase = 2131951823;
    public static final int CardTitle = 2131951824;
    public static final int CardTitleBase = 2131951825;
    /**
     * Style ids for a confirmation activity, dismiss overlay text and page indicators.
     */
    public static final int ConfirmationActivity = 2131951830;
    public static final int DismissOverlayText = 2131951834;
    public static final int DotsPageIndicatorStyle = 2131951835;
    public static final int PageIndicatorViewStyle = 2131951848;
    /**
     * Icon and text styles for the single-page navigation drawer.
     */
    public static final int SinglePageNavDrawerIconStyle = 2131951892;
    public static final int SinglePageNavDrawerTextStyle = 2131951893;
    /**
     * Compat notification text appearances; Info, Line2, Time and Title each have a Media variant,
     * and there is also a plain Media one.
     */
    public static final int TextAppearance_Compat_Notification = 2131951943;
    public static final int TextAppearance_Compat_Notification_Info = 2131951944;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131951945;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131951946;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131951947;
    public static final int TextAppearance_Compat_Notification_Media = 2131951948;
    public static final int TextAppearance_Compat_Notification_Time = 2131951949;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131951950;
    public static final int TextAppearance_Compat_Notification_Title = 2131951951;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131951952;
    /**
     * WearDiag text appearances: a base one plus Button, Message and Title.
     */
    public static final int TextAppearance_WearDiag = 2131951976;
    public static final int TextAppearance_WearDiag_Button = 2131951977;
    public static final int TextAppearance_WearDiag_Message = 2131951978;
    public static final int TextAppearance_WearDiag_Title = 2131951979;
    /**
     * Wearable text appearances in three sizes: Large, Medium and Small.
     */
    public static final int TextAppearance_Wearable_Large = 2131951980;
    public static final int TextAppearance_Wearable_Medium = 2131951981;
    public static final int TextAppearance_Wearable_Small = 2131951982;
    /**
     * TextView styles in three sizes, each with a Light variant.
     */
    public static final int TextView_Large = 2131951987;
    public static final int TextView_Large_Light = 2131951988;
    public static final int TextView_Medium = 2131951989;
    public static final int TextView_Medium_Light = 2131951990;
    public static final int TextView_Small = 2131951991;
    public static final int TextView_Small_Light = 2131951992;
    /**
     * Theme ids: WearDiag, Wearable and a Modal Wearable variant.
     */
    public static final int Theme_WearDiag = 2131952046;
    public static final int Theme_Wearable = 2131952047;
    public static final int Theme_Wearable_Modal = 2131952048;
    /**
     * Action drawer item and title text styles, and a watch-face settings style.
     */
    public static final int WearableActionDrawerItemText = 2131952070;
    public static final int WearableActionDrawerTitleText = 2131952071;
    public static final int WearableWatchFaceSettings = 2131952072;
    public static final int Widget_ActionPage = 2131952074;
    /**
     * Widget styles for compat notification actions, a support CoordinatorLayout, and WearDiag
     * buttons and text views with Message and Title variants.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131952147;
    public static final int Widget_Compat_NotificationActionText = 2131952148;
    public static final int Widget_Support_CoordinatorLayout = 2131952195;
    public static final int Widget_WearDiag_Button = 2131952196;
    public static final int Widget_WearDiag_TextView = 2131952197;
    public static final int Widget_WearDiag_TextView_Message = 2131952198;
    public static final int Widget_WearDiag_TextView_Title = 2131952199;
}
