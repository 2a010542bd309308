package app.shared;

/**
 * What the change-country / order-mode-unavailable dialog (ChangeCountryDialogFragment) reports:
 * the button the user pressed.
 */
public interface OrderModeDialogListener {
    void onChangeCountry();

    void onChangeOrderMode();

    void onChangeStore();

    void onFutureOrder();
}
