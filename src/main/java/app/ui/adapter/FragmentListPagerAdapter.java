/*
 * Serves a fixed list of fragments to a ViewPager by position, with the list size as the page
 * count. saveState returns null, so the adapter stores no page state.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用来放多个fragment管理多个页面
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given. getItem and getCount read it directly, so it must be non-null, and position i
     * returns the fragment at index i.
     */
    public List<Fragment> fragmentList = null;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is saved for restoring later.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
