package t.tc.mtm.slky.cegcp.inappui;

/**
 * What AppInboxFragment (the notification centre) asks of the activity that shows it.
 */
public interface AppInboxHost {

    void onCloseInbox();

    void openDeepLink(String deepLink);
}
