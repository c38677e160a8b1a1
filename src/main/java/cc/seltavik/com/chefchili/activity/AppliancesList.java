/*
 * Shows the appliances that have recipes in a grid and, on a tap, opens the recipe list filtered
 * to that appliance. onCreate checks access, loads the appliances synchronously and sets the
 * adapter; a tap runs a rotation animation, and only when it ends is the recipe query made and
 * RecipeListActivity started. The toolbar title comes from the launching intent's "title" extra
 * and is set on every resume.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.CentralizedActivity;
import app.databinding.ApplianceBinding;
import app.model.CategoryInfo;
import app.recipe.ui.ApplianceListAdapter;
import callback.ClickCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

/**
 * The kitchen appliances that have recipes; a tap lists the recipes made with that appliance.
 */
public class AppliancesList extends CentralizedActivity {

    private ApplianceBinding binding;
    private ArrayList<CategoryInfo> appliances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        // Without access the screen hands over to the recovery flow and closes before any layout
        // is set, so binding stays null.
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
        binding.navigationView.setNavigationItemSelectedListener(this);
        // Ads are only set up for non-premium users, and a failure there is caught so the list
        // still loads.
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.backgroundImage.setBackgroundColor(ContextCompat.getColor(this, R.color.recipe_list_bg));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.recipe_list_grid_items_row)));

        appliances = AppDatabase.getInstance(this).getAppliances("action", 1);
        // The appliances are read synchronously above, so the progress bar can be hidden straight
        // away.
        binding.progressBar.setVisibility(View.GONE);
        if (appliances.isEmpty()) {
            binding.noApplianceText.setText(R.string.no_recipes_found);
            binding.noApplianceText.setVisibility(View.VISIBLE);
        } else {
            binding.noApplianceText.setVisibility(View.GONE);
        }
        // The adapter is set even for an empty list, leaving only the message visible.
        binding.recyclerView.setAdapter(new ApplianceListAdapter(appliances, this, this::onItemClick));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getIntent().getStringExtra("title"), true, binding.drawerLayout, binding.toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Appliances Page");
    }

    private void onItemClick(View v, int position) {
        // The list's enabled state works as a guard: it is turned off when the animation starts,
        // so further taps are ignored until the animation ends or is cancelled and the list is
        // turned back on.
        if (binding.recyclerView.isEnabled()) {
            AppUtils.animateRotation(v, new ClickCallback() {
                @Override
                public void onAnimationStart() {
                    binding.recyclerView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    binding.recyclerView.setEnabled(true);
                    // position is the one captured at tap time and is read only after the
                    // animation, which is when the recipe list opens.
                    openRecipeList(appliances.get(position).getName());
                }
            });
        }
    }

    /**
     * The recipes name their appliances in the tbl_base_appliances column.
     */
    private void openRecipeList(String appliance) {
        ArrayList<String> columns = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        columns.add("tbl_base_appliances");
        values.add(appliance);
        ArrayList<Integer> recipeIds = AppDatabase.getInstance(this).getRecipeIdsByFilter(columns, values);
        // When no recipe names this appliance, a toast is shown and no screen is opened.
        if (recipeIds == null || recipeIds.isEmpty()) {
            AppUtils.showToastRes(this, R.string.no_recipes_found);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("fromAppliances").setRecipeIds(recipeIds).build());
        bundle.putString("title", AppUtils.toTitleCaseWords(appliance, " "));
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
