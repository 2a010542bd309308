package t.tc.mtm.slky.cegcp.inappui;

/**
 * What the account-deletion sheets and AccountDeletionFragment ask of the activity that shows them.
 */
public interface AccountDeletionHost {

    void onExitClicked();

    void openSheet(int type);

    void showLoader(boolean show);

    void showMessage(String message);

    void onAccountDeleted();
}
