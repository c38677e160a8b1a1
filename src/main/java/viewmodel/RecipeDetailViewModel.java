package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.CookbookEntry;
import app.model.SearchCriteria;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The recipe row (Room) and its details (ingredients, method, tags) for the detail screen. Both
 * load on one worker thread, so a recipe asked for first is delivered first; each getter returns
 * the same holder on every call.
 */
public class RecipeDetailViewModel extends AndroidViewModel {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<CookbookEntry> recipe = new MutableLiveData<>();
    private final MutableLiveData<SearchCriteria> detail = new MutableLiveData<>();

    public RecipeDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<CookbookEntry> getRecipe(int recipeId) {
        executor.execute(() -> recipe.postValue(GlobalApplication.getRecipeDao().getRecipeItem(recipeId)));
        return recipe;
    }

    public LiveData<SearchCriteria> getDetail(int recipeId, String appName) {
        executor.execute(() -> detail.postValue(AppDatabase.getInstance(getApplication()).getRecipeDetails(recipeId, appName)));
        return detail;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }
}
