/*
 * Shows ingredient tips in a tabbed pager, optionally narrowed to one base ingredient passed in
 * the launching intent. onCreate first checks the access lock, then binds the layout, and
 * setupViews configures the background, toolbar and upgrade title before loadTips starts a
 * TipsLoadTask. Each task reads the tip list from the database on a worker thread and installs a
 * fresh TipsPagerAdapter on the UI thread. Search text changes and reloadTips cancel the running
 * task before starting a replacement. onStart counts visits and may show a premium dialog.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.ViewPagerBinding;
import app.model.TipsPage;
import app.recipe.ui.TipsPagerAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends CentralizedActivity {
    /**
     * Package-private so PremiumGateListener can toggle the upgrade title through it.
     */
    ViewPagerBinding binding;
    private TipsPagerAdapter pagerAdapter;
    /**
     * Tip list from the latest completed load, replaced wholesale in onPostExecute.
     */
    private ArrayList<String> tips = new ArrayList<>();
    /**
     * The most recently started load, kept so a newer search or reload can cancel it.
     */
    private TipsLoadTask loadTask;
    /**
     * Last search text seen by the query listener, compared case-insensitively to skip repeated
     * loads.
     */
    private StringBuilder query = new StringBuilder("");
    private SearchView searchView;
    /**
     * Assigned in setupViews and read by the search-lock checks and the premium prompt counter.
     */
    private SharedPreferences prefs14;
    /**
     * Launch extras, possibly null; reads below check for null and treat an empty string the same
     * as a missing key.
     */
    private Bundle extras;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.tips_layout);}

    private void setupViews() {
        extras = getIntent().getExtras();
        prefs14 = getPrefs(this);
        // Ads are set up only for non-premium users; any failure is printed and the screen
        // continues without them.
        if (!GlobalApplication.isPremium(prefs14)) {
            try {
                this.initAdContainer();
            } catch (Exception e) { e.printStackTrace(); }
        }

        // The dimension resource holds a plain float, so it is read through TypedValue rather than
        // as a pixel size; it becomes the background image's alpha.
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.tips_bg_alpha, typedValue, true);
        float bgAlpha = typedValue.getFloat();
        this.getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, R.color.foreground_color_common)));

        binding.iconImage.setVisibility(View.VISIBLE);
        binding.iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.iconImage.setAlpha(bgAlpha);
        // The background image loads only when a non-empty bk_image_name extra is present, and the
        // name is trimmed before loading.
        if (extras != null && !extras.getString("bk_image_name", "").equalsIgnoreCase("")) {
            // Below API 17 a white backing color is set behind the image, with the same alpha
            // reapplied.
            if (Build.VERSION.SDK_INT < 17) {
                binding.iconImage.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.white));
                binding.iconImage.setAlpha(bgAlpha);
            }
            String bkName = extras.getString("bk_image_name", "");
            AppUtils.loadFileOrUrlImage(this, "https://storage.example/bucket/",
                    bkName.trim(), binding.iconImage, false);
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        setupToolbar(getString(R.string.sub_title_tips), true, null, null);
        // The extra holds a numeric ingredient id as text: "12" is trimmed, parsed to 12, looked
        // up in AppDatabase and title-cased into the subtitle. Non-numeric text makes parseInt
        // throw NumberFormatException.
        if (extras != null && extras.getString("baseIngredientName", "") != null
                && !extras.getString("baseIngredientName", "").equalsIgnoreCase("")) {
            ActionBar ab = getSupportActionBar();
            ab.setTitle(getString(R.string.app_name));
            ab.setSubtitle(getString(R.string.sub_title_tips) + '-' +
                    AppUtils.toTitleCaseWords(
                            AppDatabase.getInstance(this).getIngredientName(
                                    Integer.parseInt(extras.getString("baseIngredientName", "").trim())), " "));
        }

        binding.tabContainer.setVisibility(View.GONE);
        // Restricted means no base ingredient and no no-daily-limit premium; onCreateOptionsMenu
        // repeats the same test to hide the search item.
        boolean isSearchRestrictedByLockVisibility = (extras == null
                || extras.getString("baseIngredientName", "") == null
                || extras.getString("baseIngredientName", "").equalsIgnoreCase("")) && !GlobalApplication.isNoDailyLimitPremium(prefs14);
        // Unrestricted users get the upgrade title collapsed to zero height and the menu rebuilt;
        // restricted users see the title at its wrapped height as a tap target for the premium
        // flow.
        if (!isSearchRestrictedByLockVisibility) {
            binding.titleText.setHeight(0);
            invalidateOptionsMenu();
        } else {
            ViewGroup.LayoutParams params = binding.titleText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.titleText.setLayoutParams(params);
        }
        binding.titleText.setOnClickListener(v -> onUpgradeTapped(v));

        loadTips(false);
    }

    /**
     * The shrink animation drives PremiumGateListener, which keeps the title disabled until the
     * animation ends and then opens the premium screen.
     */
    private void onUpgradeTapped(View v) {
        AppUtils.animateShrink(v, new PremiumGateListener(this));
    }

    /**
     * The bar is null-checked before use, so callers may pass View.VISIBLE, INVISIBLE or GONE once
     * bindLayout has run.
     */
    public void setProgressVisibility(int viewstate) {
        ProgressBar pb = binding.progressBar;
        if (pb != null) {
            pb.setVisibility(viewstate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1995 with RESULT_OK and a true is_to_disable_lumen_icon extra hides
        // the tab container; any other result leaves it alone.
        if (requestCode == 1995) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean isToDisableLumenIcon = data.getBooleanExtra("is_to_disable_lumen_icon", false);
                    if (isToDisableLumenIcon) {
                        RelativeLayout rltTabContainer = binding.tabContainer;
                        if (rltTabContainer != null) {
                            binding.tabContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press clears and collapses an expanded search view, and only the next one
        // leaves the screen. Clearing the text fires onQueryTextChange with an empty string, which
        // reloads the unfiltered list when a filter was active.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When locked, finishIfLocked has already called finish, so the layout is never bound and
        // setupViews never runs.
        if (finishIfLocked()) return;
        try { Thread.sleep(50); } catch (InterruptedException iex) { iex.printStackTrace(); }
        bindLayout();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tips, menu);

        final MenuItem mSItem = menu.findItem(R.id.nav_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) menu.findItem(R.id.nav_search).getActionView();
        // Same restriction as in setupViews, recomputed from the intent; the search item is hidden
        // rather than removed.
        boolean isSearchVisibilityRestrictedByLock = (getIntent().getExtras() == null
                || getIntent().getExtras().getString("baseIngredientName", "") == null
                || getIntent().getExtras().getString("baseIngredientName", "").equalsIgnoreCase(""))
                && !GlobalApplication.isNoDailyLimitPremium(prefs14);
        if (isSearchVisibilityRestrictedByLock) {
            mSItem.setVisible(false);
        }
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Submit is ignored; filtering happens on every text change instead.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // do nothing if actual query is not changed
                if (query != null && !query.equalsIgnoreCase(TipsActivity.this.query.toString())) {
                    // update current editted query
                    TipsActivity.this.query = new StringBuilder(query);
                    // The running load is cancelled so its onPostExecute cannot later overwrite
                    // the filtered result. For example, typing "ri" then "ric" starts two tasks
                    // and cancels the first, while changing "rice" to "RICE" starts none because
                    // the comparison ignores case.
                    if (loadTask != null) {
                        loadTask.cancel(true);
                    }
                    loadTask = new TipsLoadTask(null, null, 0, 0);
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
                }
                return false;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; an exception from the prompt is printed and does not stop the
        // screen tracking call.
        try { showPremiumPromptIfDue(); } catch (Exception e) { e.printStackTrace(); }
        AnalyticsTracker.getInstance(this).trackScreen("Tips Page");
    }

    private boolean finishIfLocked() {
        // The status is read after refresh; a value of 0 counts as locked, which triggers recovery
        // and closes this activity.
        AccessChecker.refresh();
        boolean isLocked = AccessChecker.status == 0;
        if (isLocked) {
            AccessChecker.recover(this);
            finish();
        }
        return isLocked;
    }

    private void showPremiumPromptIfDue() {
        // Each start counts one visit and stores the new count at once.
        int clickCount = prefs14.getInt("tips_click_count", 0) + 1;
        prefs14.edit().putInt("tips_click_count", clickCount).apply();
        // -1 means no start time has been logged yet, so the first visit only records the time.
        long firstClickTime = prefs14.getLong("tips_initial_time_log", -1);
        if (firstClickTime == -1) {
            prefs14.edit().putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
        } else {
            // prompt at most once a day, after three visits
            boolean isTimeUp = System.currentTimeMillis() - prefs14.getLong("tips_initial_time_log", -1)
                    > 86400000L;
            // Worked case: the time is logged at T, and visits at T+2h and T+26h raise the count
            // to 3. At T+26h more than 86400000 ms (24 hours) have passed, so the dialog shows
            // unless the user has no-daily-limit premium. The count then returns to 0 and the
            // clock restarts, so the next prompt needs three more visits and another full day.
            if (isTimeUp && clickCount >= 3
                    && !GlobalApplication.isNoDailyLimitPremium(prefs14)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tips_premium_msg)
                        .setTitle(R.string.title_for_lifetime_relationship_premium)
                        .setPositiveButton(R.string.go_premium_alert_txt,
                                (dialogInterface, i) -> onPremiumConfirmed(dialogInterface, i)).show();
                prefs14.edit()
                        .putInt("tips_click_count", 0)
                        .putLong("tips_initial_time_log", System.currentTimeMillis())
                        .apply();
            }
        }
    }

    /**
     * Opens the same premium screen as the upgrade title, using the same identifier string.
     */
    private void onPremiumConfirmed(DialogInterface dialogInterface, int i) {
        AppUtils.openPremiumActivity(this, "com.ma.chefchili.premium");
    }

    public void loadTips(Boolean reload) {
        // adjust tabs
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on swipe.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

        // Starts an unfiltered load (empty query) with no preset pages and tab 0.
        loadTask = new TipsLoadTask(null, null, 0, 0);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Cancels any running load, then reloads with the given pages and tips. tabIndex is the tab
     * to select and scrollPosition the row that the adapter scrolls that tab to.
     */
    public void reloadTips(ArrayList<String> tips, List<TipsPage> tipsPages, String query, int tabIndex, int scrollPosition) {
        // Cancelling first means the older task's onPostExecute is skipped, so it cannot replace
        // the adapter built here.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new TipsLoadTask(tipsPages, tips, tabIndex, scrollPosition);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    /**
     * doInBackground builds the tips and adapter on a worker thread. onPostExecute stores them in
     * tips and pagerAdapter and attaches them on the UI thread.
     */
    class TipsLoadTask extends AsyncTask<String, Void, Void> {
        /**
         * Preset tip list passed by reloadTips; null when the load comes from loadTips or the
         * search listener.
         */
        private ArrayList<String> ingredientNames;
        /**
         * Tab to select after loading; 0 leaves the pager on the new adapter's first page.
         */
        private int tabIndex;
        private int scrollPosition;
        /**
         * Written on the worker thread in doInBackground and read in onPostExecute, which
         * AsyncTask runs after the background work completes.
         */
        private ArrayList<String> resultTips;
        private TipsPagerAdapter resultAdapter;

        TipsLoadTask(List<TipsPage> tipsPages, ArrayList<String> ingredientNames, int tabIndex, int scrollPosition) {
            this.tipsPages = tipsPages;
            this.ingredientNames  = ingredientNames;
            this.tabIndex = tabIndex;
            this.scrollPosition = scrollPosition;
        }

        /**
         * Preset pages handed to the adapter; null when the load comes from loadTips or the search
         * listener.
         */
        List<TipsPage> tipsPages = null;

        /**
         * Cancellation is checked before and after the short pause, so a task replaced while
         * waiting skips the database query.
         */
        @Override protected Void doInBackground(String... params) {
            if (!isCancelled()) {
                try { Thread.sleep(50); } catch (InterruptedException iex) { iex.printStackTrace(); }
                // publishProgress makes onProgressUpdate show the progress bar on the UI thread.
                publishProgress();
                if (!isCancelled()) {
                    // params[0] is the search text, empty for an unfiltered load. It and the base
                    // ingredient id, empty when absent, go to both the database query and the
                    // adapter.
                    String baseIngName = "";
                    if (extras != null) {
                        baseIngName = extras.getString("baseIngredientName", "");
                    }
                    resultTips = (ingredientNames!=null && ingredientNames.size()==0) ?
                            ingredientNames : AppDatabase.getInstance(TipsActivity.this)
                                            .getTipSubCategories(baseIngName, params[0]);
                    resultAdapter = new TipsPagerAdapter(params[0], baseIngName, resultTips, tipsPages, scrollPosition,
                            tabIndex);

                }
            }
            return null;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * AsyncTask calls this on the UI thread only for a task that was not cancelled, so
         * replaced tasks never touch the pager.
         */
        @Override protected void onPostExecute(Void lvd) {
            super.onPostExecute(lvd);
            tips = resultTips;
            pagerAdapter = resultAdapter;
            binding.viewPager.setAdapter(pagerAdapter);
            binding.progressBar.setVisibility(View.GONE);
            // An empty result, such as a search that matches nothing, hides the pager and shows
            // the label text instead.
            if (tips.size() == 0) {
                binding.viewPager.setVisibility(View.INVISIBLE);
                binding.labelText.setVisibility(View.VISIBLE);
            } else {
                binding.viewPager.setVisibility(View.VISIBLE);
                binding.labelText.setVisibility(View.GONE);
            }
            // tabIndex 0 needs no call because a new adapter starts on the first page.
            if (tabIndex!=0) {
                binding.viewPager.setCurrentItem(tabIndex);
            }
        }

        @Override protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
