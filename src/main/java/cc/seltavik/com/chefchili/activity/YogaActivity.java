/*
 * Shows yoga categories in two lists, fed by YogaViewModel.getYogaItems. At most once a week it
 * asks FirestoreUserSync to load yoga data for the selected language and observes again on
 * success. Each emission is split by activity id: id 1 goes to a sorted single-column list, id 2
 * to a grid, and any other id is dropped. A click blocks the list for two seconds, plays a squish
 * animation and opens YogaListActivity with the item's type and activity names.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CentralizedActivity;
import app.databinding.RecyclerListBinding;
import app.language.LanguageRegistry;
import app.listener.ApiKeyListener;
import callback.ClickCallback;
import app.model.Language;
import app.model.YogaItem;
import app.recipe.ui.YogaTypeAdapter;
import app.viewmodel.YogaViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Collections;

public class YogaActivity extends CentralizedActivity {

    private RecyclerListBinding binding;
    private YogaViewModel viewModel;
    private SharedPreferences prefs16;

    /**
     * Must run before initContent, which reads prefs16 for the premium and last-check checks.
     */
    private void initPrefs() {
        AccessChecker.refresh();
        prefs16 = getPrefs(this);
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_activity);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(YogaViewModel.class);
    }

    private void initContent() {
        setupToolbar(getString(R.string.yoga_title), true, null, null);
        // Ads only for non-premium users; a setup failure is printed and the content still loads.
        if (!GlobalApplication.isPremium(prefs16)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        observeYoga();
        checkYogaUpdate();
    }

    private void observeYoga() {
        // Each call registers a new observer with this activity as owner.
        Observer<ArrayList> observer = data -> showYogaLists(data);
        if (viewModel != null) {
            viewModel.getYogaItems().observe(this, observer);
        }
    }

    // Refreshes the yoga data at most once a week.
    private void checkYogaUpdate() {
        // Due when never checked (stored 0) or when more than 604800000 ms have passed, which is 7
        // × 24 × 3600 × 1000, one week.
        boolean timeExpired = prefs16.getLong("sp_yoga_last_check_time_log", 0) == 0 ||
                System.currentTimeMillis() - prefs16.getLong("sp_yoga_last_check_time_log", 0) > 604800000L;

        if (timeExpired) {
            // The time is stored before the load starts, so the next attempt waits a week whether
            // or not this load succeeds.
            prefs16.edit().putLong("sp_yoga_last_check_time_log", System.currentTimeMillis()).apply();
            // The stored language key defaults to "english"; a key missing from LanguageRegistry
            // gives null and no load.
            Language curLang = LanguageRegistry.languages.get(
                    prefs16.getString("sp_selected_app_language_path_part", "english"));

            if (curLang != null)
                FirestoreUserSync.loadYogaByLanguage(this, curLang.getPathPart(), new ApiKeyListener() {
                    @Override
                    public void onSuccess() {
                        observeYoga();
                    }
                    @Override
                    public void onFailure(Exception ex) { }
                });
        } else {
            System.out.println("Yoga Video is up to date with firebase");
        }
    }

    /**
     * Items with activity id 1 are sorted by type name in descending order, for example "C", "B",
     * "A"; sorting after every add gives the same order as one sort at the end. Id 2 items keep
     * their source order. Each header takes the first item's activity name, and an empty group
     * leaves its section unchanged.
     */
    private void showYogaLists(ArrayList objList) {
        ArrayList<YogaItem> smallImageList = new ArrayList<>();
        ArrayList<YogaItem> bigImageList = new ArrayList<>();
        for (YogaItem single : (ArrayList<YogaItem>) objList) {
            if (1 == single.getActivityId()) {
                smallImageList.add(single);
                // Sorted by title in descending order
                Collections.sort(smallImageList, (o1, o2) -> o2.getTypeName().compareTo(o1.getTypeName()));
            } else if (2 == single.getActivityId()) {
                bigImageList.add(single);
            }
        }
        if (smallImageList.size() > 0) {
            binding.headerText.setText(smallImageList.get(0).getActivityName());
            setupRecycler(binding.itemList, 1, smallImageList);
        }
        if (bigImageList.size() > 0) {
            binding.emptyText.setText(bigImageList.get(0).getActivityName());
            setupRecycler(binding.secondList, 2, bigImageList);
        }
    }

    /**
     * Type 1 gets a single vertical column; type 2 takes its column count from
     * R.integer.recipe_list_grid_items_row. The click lambda captures this list and these items,
     * so a click resolves its position against this group only.
     */
    private void setupRecycler(RecyclerView list, int type, ArrayList<YogaItem> items) {
        switch (type) {
            case 1:
                GridLayoutManager smallLayout = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
                list.setLayoutManager(smallLayout);
                list.setHasFixedSize(true);
                break;
            case 2:
                GridLayoutManager bigLayout = new GridLayoutManager(this,
                        getResources().getInteger(R.integer.recipe_list_grid_items_row));
                list.setLayoutManager(bigLayout);
                list.setHasFixedSize(true);
                break;
        }
        list.setAdapter(new YogaTypeAdapter(this, type, items,
                (v, position) -> onItemClicked(list, items, v, position)));
    }

    // Ignores further clicks on the list for two seconds.
    private void onItemClicked(RecyclerView list, ArrayList items, View v, int position) {
        // A click while the list is disabled plays nothing, but still disables the list again and
        // schedules another enable.
        if (list.isEnabled()) {
            AppUtils.animateSquish(v, new ClickCallback() {
                @Override
                public void onAnimationStart() {
                }
                @Override
                public void onAnimationEnd() {
                    openYogaList((YogaItem) items.get(position));
                }
            });
        }
        list.setEnabled(false);
        new Handler().postDelayed(() -> enableView(list), 2000);
    }

    /**
     * Static, so the delayed task holds only the list and not the activity.
     */
    private static void enableView(RecyclerView list) {
        list.setEnabled(true);
    }

    /**
     * Passes the type name as the title and the activity name as the subtitle.
     */
    final void openYogaList(YogaItem selectedItem) {
        Bundle bundle = new Bundle();
        bundle.putString("title", selectedItem.getTypeName());
        bundle.putString("subtitle", selectedItem.getActivityName());
        Intent i = new Intent(YogaActivity.this, YogaListActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: prefs and the view model must exist before initContent observes data and
        // checks for an update.
        initPrefs();
        initBinding();
        initViewModel();
        initContent();
    }
}
