package t.tc.mtm.slky.cegcp.inappui;

/**
 * Base of the interfaces through which fragments reach the activity that hosts them: stepping back
 * and leaving the screens of the flow behind.
 */
public interface BaseHost {

    void onBack();

    void onBackStep();

    void openHomeScreen();

    /** The screen with this tag is left after another order type's screen has opened over it. */
    void onFragmentSwitched(String tag);

    void onTypeSwitched(String tag);

    void clearFragmentFromStack(String tag);
}
