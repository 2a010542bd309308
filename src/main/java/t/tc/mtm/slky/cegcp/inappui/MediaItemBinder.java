package t.tc.mtm.slky.cegcp.inappui;

/**
 * A home row that plays media: it follows the screen's resume and pause.
 */
public interface MediaItemBinder {

    void onResume();

    void onPause();
}
