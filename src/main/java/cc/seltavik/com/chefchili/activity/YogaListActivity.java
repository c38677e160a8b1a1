/*
 * Lists the yoga items of one category, named by the "title" extra, and opens the detail screen
 * for a tapped item. onCreate reads extras and preferences, binds the layout and creates the
 * YogaViewModel. setupScreen then sets the toolbar, ads for non-premium users and the header tile,
 * and starts observing the item list for the title. Each list update rebuilds the RecyclerView
 * adapter. A click fades the tile and hands off to ItemOpener, which may show an interstitial
 * before calling openDetail. setupHeader sets backgroundResId, which both the adapter and the
 * detail screen (as "childId") receive.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CentralizedActivity;
import app.databinding.TileBinding;
import app.model.YogaItem;
import app.recipe.ui.YogaAdapter;
import app.viewmodel.YogaViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

public class YogaListActivity extends CentralizedActivity {
    private TileBinding binding;
    private YogaViewModel viewModel;
    private String title;
    private int backgroundResId;
    /**
     * Package-private so ItemOpener can read the premium state and the interstitial flag through
     * it.
     */
    SharedPreferences prefs;
    private String subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readExtras();
        bindLayout();
        initViewModel();
        setupScreen();
    }

    /**
     * title chosen here drives both the header tile and the view model query; the intent must
     * carry extras.
     */
    private void readExtras() {
        AccessChecker.refresh();

        Bundle extras = getIntent().getExtras();
        title = extras.getString("title", "");
        subtitle = extras.getString("subtitle", "");
        prefs = getPrefs(this);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_list_activity);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(YogaViewModel.class);
    }

    private void setupScreen() {
        setupToolbar(subtitle, true, null, null);
        SharedPreferences sharedPref = getPrefs(this);
        if (!GlobalApplication.isPremium(sharedPref)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setupHeader runs before observeItems so backgroundResId is set before any adapter is
        // built from it.
        setupHeader();
        observeItems();
    }

    // Observes LiveData Object and updates list on change in list data
    private void observeItems() {
        // Each emitted list replaces the adapter, so click positions always index the newest list.
        Observer<ArrayList> listObserver = this::showList;
        if (viewModel != null) {
            // Passing this activity as lifecycle owner ties delivery to its lifecycle.
            viewModel.getYogaList(title).observe(this, listObserver);
        }
    }

    private void showList(ArrayList list) {
        setupRecycler(binding.typeList, list);
    }

    // Sets up the recycler view
    private void setupRecycler(RecyclerView recyclerView,
                               ArrayList<YogaItem> list) {
        // A span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        YogaAdapter adapter = new YogaAdapter(this, list, backgroundResId,
                (view, position) -> onItemClicked(recyclerView, list, view, position));
        recyclerView.setAdapter(adapter);
    }

    //Called when a list item is clicked
    private void onItemClicked(RecyclerView list, ArrayList list2,
                               View view, int position) {

        // The enabled flag works as a click gate: a tap at 0 ms opens an item, a tap at 1500 ms is
        // ignored, a tap at 2100 ms is accepted again.
        if (list.isEnabled()) {
            AppUtils.animateFadeIn(view, 300, new ItemOpener(this, view, list2, position));
        }

        list.setEnabled(false);
        // Every click posts its own re-enable, so the list is enabled 2000 ms after the first
        // click in a burst.
        new Handler().postDelayed(() -> enableView(list), 2000);
    }


    private static void enableView(RecyclerView list) {
        list.setEnabled(true);
    }

    /**
     * Package-private for ItemOpener; the extra keys must match the ones YogaDetailActivity reads.
     */
    final void openDetail(YogaItem yogaItem) {
        Bundle extras = new Bundle();
        extras.putString("title", yogaItem.getName());
        extras.putString("description", yogaItem.getDescription());
        extras.putString("bk_media_url", yogaItem.getYoutubeUrl());
        // Sent so the detail screen can show this category's background when there is no video.
        extras.putInt("childId", backgroundResId);
        extras.putString("subtitle", subtitle);
        Intent intent = new Intent(this, YogaDetailActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    // Sets the header tile based on the yoga category
    private void setupHeader() {

        // Unknown categories keep these defaults: an empty tile title, resource id 0 for icon and
        // background, and black text.
        int imageResId;
        backgroundResId = 0;
        String tileTitle = "";
        int textColor = R.color.black;
        imageResId = backgroundResId;

        // Matching is on the trimmed lowercase title, so " Sunrise Yoga " selects the "sunrise
        // yoga" case.
        switch (title.toLowerCase().trim()) {
            case "leg":
                tileTitle = getString(R.string.yoga_leg);
                imageResId = R.drawable.icn_yoga_leg_icon;
                backgroundResId = R.drawable.icn_yoga_leg_bg;
                break;
            case "arms":
                tileTitle = getString(R.string.yoga_arms);
                imageResId = R.drawable.icn_yoga_arms_icon;
                backgroundResId = R.drawable.icn_yoga_arms_bg;
                break;
            case "belly":
                tileTitle = getString(R.string.yoga_belly);
                imageResId = R.drawable.icn_yoga_belly_icon;
                backgroundResId = R.drawable.icn_yoga_belly_bg;
                break;
            case "butt":
                tileTitle = getString(R.string.yoga_butt);
                imageResId = R.drawable.icn_yoga_butt_icon;
                backgroundResId = R.drawable.icn_yoga_butt_bg;
                break;
            case "sunrise yoga":
                tileTitle = getString(R.string.yoga_sunrise);
                backgroundResId = R.drawable.icn_yoga_sunrise_bg;
                imageResId = R.drawable.icn_yoga_sunrise_icon;
                // Only the sunrise and bedtime tiles switch to white text.
                textColor = R.color.white;
                break;

            case "bedtime yoga":
                tileTitle = getString(R.string.yoga_bedtime);
                backgroundResId = R.drawable.icn_yoga_bedtime_bg;
                imageResId = R.drawable.icn_yoga_bedtime_icon;
                textColor = R.color.white;
                break;
        }
        binding.tileText.setText(tileTitle);
        binding.tileIcon.setImageResource(imageResId);
        // backgroundResId stays 0 here for unmatched titles.
        AppUtils.setViewBackground(this, binding.mainLayout, backgroundResId);
        binding.tileText.setTextColor(ContextCompat.getColor(this, textColor));
    }
}
