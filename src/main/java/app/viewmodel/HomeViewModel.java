package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.AppSettings;
import app.model.MenuFeature;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

/**
 * The synced cross-app rows (cross_app) and menu features (menu_feature) for the drawer. Each
 * getter reads Room again off the main thread and posts into the same holder.
 */
public class HomeViewModel extends AndroidViewModel {
    private final MutableLiveData<ArrayList<AppSettings>> crossApps = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<MenuFeature>> menuFeatures = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<AppSettings>> getCrossApps() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> crossApps.postValue(new ArrayList<>(GlobalApplication.getRecipeDao().getAllSettings())));
        return crossApps;
    }

    public LiveData<ArrayList<MenuFeature>> getMenuFeatures() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> menuFeatures.postValue(new ArrayList<>(GlobalApplication.getRecipeDao().getAllPlans())));
        return menuFeatures;
    }
}
