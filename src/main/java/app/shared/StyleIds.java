/*
 * Holds integer style resource identifiers as public constants.
 */
package app.shared;

/**
 * A class which exposes style identifiers.
 */
public final class StyleIds {
	public static final int Widget_Support_CoordinatorLayout;
	public static final int TextAppearance_Compat_Notification_Title = 2131952175;
	public static final int Widget_Compat_NotificationActionText = 2131952537;
	public static final int Widget_Compat_NotificationActionContainer = 2131952536;
	public static final int TextAppearance_Compat_Notification = 2131952167;
	public static final int TextAppearance_Compat_Notification_Info = 2131952168;
	public static final int TextAppearance_Compat_Notification_Line2 = 2131952170;
	public static final int TextAppearance_Compat_Notification_Time = 2131952173;

	static {
		// This field is assigned in a static initializer, so unlike the other fields it is not a
		// compile-time constant. Other classes read it at runtime instead of copying the number
		// into their own code.
		Widget_Support_CoordinatorLayout = 2131952817;
	}
}
