/*
 * Hosts the search screen: a ViewPager linked to the tab bar holds a SearchFragment and a
 * TurboSearchFragment, and ads are added for non-premium users. An intent flag can open the pager
 * on its second index, and moving to that index hides the keyboard. setSearchBarExpanded and
 * setCurrentPage are public hooks. The page code stored by setCurrentPage decides where
 * onRequestPermissionsResult forwards permission results.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.recipe.ui.RecipePagerAdapter;
import app.base.CentralizedActivity;
import app.databinding.MainActivityBinding;
import app.dialogs.SearchFragment;
import app.dialogs.TurboSearchFragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

public class SearchActivity extends CentralizedActivity {

    /**
     * Page code used only for routing permission results. 101 selects the search fragment and 102
     * the suggestions fragment, while the initial 0 forwards nothing.
     */
    private int currentPage = 0;
    private MainActivityBinding binding;

    private SearchFragment searchFragment;
    private TurboSearchFragment suggestionsFragment;

    private void initBinding(){
        binding = DataBindingUtil.setContentView(this, R.layout.search_layout);
    }

    private void setupView(){
        if(!GlobalApplication.isPremium(getPrefs(SearchActivity.this))){
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(SearchActivity.this, R.color.foreground_color_common)));

        binding.titleText.setVisibility(View.GONE);
        setupToolbar(getString(R.string.search_title), true, null, null);

        setupViewPager();
    }

    private boolean checkAppReady(){
        AccessChecker.refresh();
        if(AccessChecker.status == 0) {
            AccessChecker.recover(SearchActivity.this);
            finish();
            return true;
        }
        return false;
    }

    public void setupViewPager() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_selected_indicator_color));

        searchFragment =new SearchFragment();
        suggestionsFragment =new TurboSearchFragment();

        // The adapter receives both fragment instances, and the fields keep references to them so
        // that permission results can be forwarded later.
        RecipePagerAdapter pagerAdapter = new RecipePagerAdapter(SearchActivity.this, getSupportFragmentManager(), searchFragment, suggestionsFragment);
        binding.viewPager.setAdapter(pagerAdapter);

        // With the extra, the pager starts on index 1 instead of 0.
        if(getIntent().getBooleanExtra("bk_for_turbo_search", false)){
            binding.viewPager.setCurrentItem(1);
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only moving to index 1 hides the keyboard. Returning to index 0 leaves the
                // keyboard as it is.
                if(position == 1){
                    AppUtils.hideKeyboard(SearchActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Mind the direction: true shrinks appBarContent to 0 by 0, hiding it, and false restores
     * wrap-content height and full width.
     */
    public void setSearchBarExpanded(boolean expanded) {
        ViewGroup.LayoutParams params = binding.appBarContent.getLayoutParams();
        params.height = expanded ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = expanded ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
        binding.appBarContent.setLayoutParams(params);
        binding.appBarContent.requestLayout();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before inflating the layout when checkAppReady has finished the activity.
        if (checkAppReady()) return;

        initBinding();
        setupView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 2022 is handled here; other codes go only to the superclass.
        if (requestCode == 2022){

            System.out.println("Permission Search : activity : account permission");

            // Forward the result to the fragment that asked for it
            switch (currentPage){
                case 101:
                    searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                case 102:
                    suggestionsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Search Page");
    }


}
