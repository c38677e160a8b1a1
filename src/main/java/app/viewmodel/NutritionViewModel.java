/*
 * Runs nutrition lookups on one background thread and publishes the results through LiveData. For
 * a recipe, each ingredient's nutrition is fetched already scaled, merged into a running list,
 * stripped of null and zero amounts and posted, and the names of ingredients with no data go to
 * unusedIngredients. For a base ingredient, the stored values are posted unchanged. Both paths
 * post into one shared nutrition holder.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.IngredientAmount;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.Ingredient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Nutrition of one serving of a recipe, summed over its ingredients, or of one base ingredient.
 * unusedIngredients names the recipe's ingredients that have no nutrition data.
 */
public class NutritionViewModel extends AndroidViewModel {

    public final MutableLiveData<List> unusedIngredients = new MutableLiveData<>();
    private final MutableLiveData<List> nutrition = new MutableLiveData<>();
    /**
     * A single thread runs requests one after another in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public NutritionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * As the printed recipe sums it: each ingredient scaled by its amount per serving, merged
     * nutrient by nutrient, leaving out those that come to zero.
     */
    public LiveData<List> getIngredientNutrition(List<Ingredient> ingredients, int servings, boolean isServings) {
        // Both getters post into the same nutrition holder, so whichever request finishes last
        // decides what observers see.
        executor.execute(() -> {
            AppDatabase db = AppDatabase.getInstance(getApplication());
            List<IngredientAmount> total = new ArrayList<>();
            List<String> unused = new ArrayList<>();
            for (Ingredient ingredient : ingredients) {
                List<IngredientAmount> amounts = db.getScaledNutrition(ingredient.getBaseIngredientId(),
                        ingredient.getAmount(), servings, isServings);
                if (amounts.isEmpty()) {
                    unused.add(ingredient.getName());
                } else {
                    // The first non-empty result is taken as it is; each later one is merged
                    // nutrient by nutrient into the running total.
                    total = total.isEmpty() ? amounts : IngredientAmount.mergeLists(total, amounts);
                }
            }
            List<IngredientAmount> shown = new ArrayList<>();
            for (IngredientAmount amount : total) {
                // Amounts are strings, so only the exact texts "0.0" and "0.00" count as zero
                // here; a null amount is dropped as well.
                if (amount.getAmount() != null && !amount.getAmount().equals("0.0") && !amount.getAmount().equals("0.00")) {
                    shown.add(amount);
                }
            }
            unusedIngredients.postValue(unused);
            nutrition.postValue(shown);
        });
        return nutrition;
    }

    public LiveData<List> getBaseIngredientNutrition(int baseIngredientId) {
        executor.execute(() ->
                nutrition.postValue(AppDatabase.getInstance(getApplication()).getNutritionValues(baseIngredientId)));
        return nutrition;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets an already queued lookup finish but accepts no new ones once the view
        // model is cleared.
        executor.shutdown();
    }
}
