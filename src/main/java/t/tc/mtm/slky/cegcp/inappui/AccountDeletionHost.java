package t.tc.mtm.slky.cegcp.inappui;

/**
 * What AccountDeletionFragment asks of the activity that shows it once the account is deleted.
 */
public interface AccountDeletionHost {

    void onExitClicked();
}
