package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.YogaItem;
import cc.seltavik.com.chefchili.database.AppDatabase;

import java.util.ArrayList;

/**
 * Yoga categories and the poses of one category, read from the recipe database. Each getter
 * reloads and returns the same holder, so a screen that observes again after a refresh sees the
 * new rows.
 */
public class YogaViewModel extends AndroidViewModel {

    private final MutableLiveData<ArrayList<YogaItem>> yogaItems = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<YogaItem>> yogaList = new MutableLiveData<>();

    public YogaViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<YogaItem>> getYogaItems() {
        yogaItems.setValue(AppDatabase.getInstance(getApplication()).getYogaTypes());
        return yogaItems;
    }

    public MutableLiveData<ArrayList<YogaItem>> getYogaList(String typeName) {
        yogaList.setValue(AppDatabase.getInstance(getApplication()).getYogaByType(typeName));
        return yogaList;
    }
}
