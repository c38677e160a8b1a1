/*
 * Lets the user build a list of ingredients and find recipes that use them. Typing queries the
 * base ingredients, leaving out those already chosen; tapping a suggestion adds it to
 * selectedIngredients, clears the search and redraws the chosen grid, where a tap removes one
 * again. Go asks the database for matching recipe ids and opens RecipeListActivity with them and a
 * title naming the chosen ingredients.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.SearchLayoutBinding;
import app.model.RecipeStep;
import app.recipe.ui.CookWithAdapter;
import app.recipe.ui.SelectedIngredientAdapter;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

/**
 * "Cook with": the user picks the ingredients at hand from suggestions as they type, and Go lists
 * the recipes that use them, those using all of them first.
 */
public class CookWithActivity extends CentralizedActivity {

    private SearchLayoutBinding binding;
    /**
     * Keeps the order in which ingredients were picked; the grid, the Go title and the suggestion
     * filter all read it.
     */
    private final ArrayList<RecipeStep> selectedIngredients = new ArrayList<>();
    /**
     * Replaced on every search; list positions in onSuggestionClick index into the current list.
     */
    private ArrayList<RecipeStep> suggestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
        binding.titleText.setText(getIntent().getStringExtra("title"));
        // Submitting and typing run the same search, so suggestions follow every keystroke.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showSuggestions(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                showSuggestions(newText);
                return true;
            }
        });
        binding.listView.setOnItemClickListener(this::onSuggestionClick);
        binding.goButton.setOnClickListener(this::onGoClick);
        refreshSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getIntent().getStringExtra("title"), true, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Cook With Page");
    }

    /**
     * Ingredients already chosen are left out of the suggestions.
     */
    private void showSuggestions(String text) {
        // Blank or null text clears the suggestions without querying the database, which hides the
        // list.
        if (text == null || text.trim().isEmpty()) {
            suggestions = new ArrayList<>();
        } else {
            suggestions = AppDatabase.getInstance(this).searchBaseIngredients(text, selectedIngredients);
        }
        binding.listView.setAdapter(new CookWithAdapter(suggestions, this));
        binding.listView.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        // The query and the suggestions are cleared after picking, so the next ingredient starts
        // from an empty search.
        selectedIngredients.add(suggestions.get(position));
        binding.searchView.setQuery("", false);
        showSuggestions(null);
        refreshSelected();
    }

    private void onRemoveClick(View view, int position) {
        // position comes from the grid, which is built from selectedIngredients in the same order.
        selectedIngredients.remove(position);
        refreshSelected();
    }

    private void refreshSelected() {
        binding.gridView.setAdapter(new SelectedIngredientAdapter(this, selectedIngredients, this::onRemoveClick));
        // Go is disabled while nothing is chosen, so a tap on it always has at least one
        // ingredient.
        binding.goButton.setEnabled(!selectedIngredients.isEmpty());
    }

    private void onGoClick(View v) {
        ArrayList<Integer> recipeIds = AppDatabase.getInstance(this).getRecipesWithIngredients(selectedIngredients);
        // When no recipe matches, a toast is shown and no screen is opened.
        if (recipeIds.isEmpty()) {
            AppUtils.showToastRes(this, R.string.no_recipes_found);
            return;
        }
        // With the title "Cook With" and Tomato then Basil chosen, this builds "Cook With: Tomato,
        // Basil".
        StringBuilder title = new StringBuilder(getIntent().getStringExtra("title") + ":");
        for (int i = 0; i < selectedIngredients.size(); i++) {
            title.append(i == 0 ? " " : ", ").append(selectedIngredients.get(i).getTitle());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("Cook With").setRecipeIds(recipeIds).build());
        bundle.putString("title", title.toString());
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
