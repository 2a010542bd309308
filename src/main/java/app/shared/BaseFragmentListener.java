package app.shared;

/**
 * What the hosted fragments ask of the activity that shows them: stepping back and taking
 * screens off the stack.
 */
public interface BaseFragmentListener {

    void navigateBack();

    void onBackClicked();

    void onScreenOpened(String screenName);

    void popBackStack2();

    void popFragment();

    void removeFragment(String tag);
}
