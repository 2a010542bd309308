/*
 * A ViewPager2 adapter that pages the fragments in the list it is given. Position n returns the
 * n-th fragment object from that list itself, and the page count is the list's size. The list is
 * held as passed, not copied.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, one per tab.
 */
public class TabFragmentAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments;

    public TabFragmentAdapter(Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
