/*
 * Backs a two-page ViewPager with the two search fragments handed in: page 0 is searchFragment and
 * page 1 is turboSearchFragment, each titled from a string resource. getCount fixes the pages at
 * two, so the pager never asks for the positions that return null. The same fragment instances are
 * returned on every call; none are created here.
 */
package app.recipe.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltavik.cc.magnesium.R;

import app.dialogs.SearchFragment;
import app.dialogs.TurboSearchFragment;

public class RecipePagerAdapter extends FragmentPagerAdapter {

    /**
     * This is used only to read the page title strings.
     */
    Context context;
    private final SearchFragment searchFragment;
    private final TurboSearchFragment turboSearchFragment;

    public RecipePagerAdapter(Context context, FragmentManager fm, SearchFragment searchFragment, TurboSearchFragment turboSearchFragment) {
        super(fm);
        this.context = context;
        this.searchFragment = searchFragment;
        this.turboSearchFragment = turboSearchFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.search_look_up_by_text);
            case 1:
                return context.getString(R.string.search_turo_text);
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return searchFragment;
        if (position == 1) return turboSearchFragment;
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
