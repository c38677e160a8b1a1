package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.KeyValuePair;

import cc.seltavik.com.chefchili.database.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The items of one category table (course, food_type, ...) that have recipes, most recipes first.
 * Every call reloads into the same holder, so an observer sees a reload after a keto phase change.
 */
public class CourseViewModel extends AndroidViewModel {

    private final MutableLiveData<ArrayList<KeyValuePair>> courses = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CourseViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<KeyValuePair>> getCourseList(String tableName) {
        executor.execute(() ->
                courses.postValue(AppDatabase.getInstance(getApplication()).getCategoryItems(tableName, 1)));
        return courses;
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
        super.onCleared();
    }
}
