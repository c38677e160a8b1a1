/*
 * Shows a grid of courses for the table name passed in the intent and opens a recipe list filtered
 * by the tapped course. onCreate checks access first, then creates the binding, the view model and
 * finally setupView, which picks the background, sets up the grid and observes the view model's
 * course LiveData. Each delivered list replaces the adapter through showCourses. A tap plays a
 * rotation animation, then starts RecipeListActivity for result with request code 1126.
 * onNewIntent and onResume both refresh the toolbar title from the stored extras.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.recipe.ui.CourseAdapter;
import app.base.CentralizedActivity;
import callback.ClickCallback;
import app.databinding.ApplianceBinding;
import app.model.KeyValuePair;
import viewmodel.CourseViewModel;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseListActivity extends CentralizedActivity {
    private Bundle extras;
    private ApplianceBinding binding;
    private CourseAdapter adapter;
    private ArrayList<KeyValuePair> courses;
    private String tableName;
    private CourseViewModel viewModel;
    private LiveData<ArrayList<KeyValuePair>> liveCourses;

    private SharedPreferences prefs4;
    /**
     * Eight background drawables; setupView picks one at random when the theme mode is 1.
     */
    private final int[] backgroundImages = new int[] {R.drawable.recipe_img_1,R.drawable.recipe_img_2,R.drawable.recipe_img_3,R.drawable.recipe_img_4,
            R.drawable.recipe_img_5,R.drawable.recipe_img_6,R.drawable.recipe_img_7,R.drawable.recipe_img_8};

    /**
     * Checking the list's enabled state blocks a second tap while an animation runs. The list is
     * disabled at animation start and re-enabled at its end, so a fast double tap cannot start two
     * recipe lists.
     */
    private void openRecipeList(final int position, View v) {
        if(binding.recyclerView.isEnabled()) {
            AppUtils.animateRotation(v, new ClickCallback() {
                @Override
                public void onAnimationStart() {
                    binding.recyclerView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    binding.recyclerView.setEnabled(true);
                    Bundle bundle = new Bundle();
                    HashMap<String, String> filteredCourse = new HashMap<>();
                    // The filter map has exactly one entry: the current tableName mapped to the
                    // tapped course's key. The recipe list therefore filters on that single value.
                    filteredCourse.put(tableName, courses.get(position).getKey());
                    RecipeFrom recipeFrom = new RecipeFrom.Builder("bkFromCourseList")
                            .setFilters(filteredCourse)
                            .build();
                    bundle.putParcelable("recipe_from_parcelable", recipeFrom);
                    bundle.putString("title", courses.get(position).getKey());
                    bundle.putBoolean("bk_check_keto_phase",true);
                    Intent recipeListIntent = new Intent(CourseListActivity.this, RecipeListActivity.class);
                    recipeListIntent.putExtras(bundle);
                    // Request code 1126 is the one onActivityResult checks for.
                    startActivityForResult(recipeListIntent, 1126);
                }
            });
        }
    }

    private void initBinding(){
        binding = DataBindingUtil
                .setContentView(this, R.layout.courses_list_layout);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    private void onItemClickAfterNewIntent(View v, int pos) {
        openRecipeList(pos, v);
    }

    private void onItemClick(View v, int pos) {
        openRecipeList(pos, v);
    }

    /**
     * A null list is ignored, so the progress bar stays visible until real data arrives. The list
     * is kept in courses because openRecipeList and onNewIntent index into the same list the
     * adapter shows.
     */
    private void showCourses(ArrayList courseList){
        if (courseList != null) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            courses = courseList;
            adapter = new CourseAdapter(courseList, CourseListActivity.this, tableName,
                    (view, position) -> onItemClick(view, position));
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupView(){
        extras = getIntent().getExtras();
        prefs4 = getPrefs(this);
        tableName = getIntent().getStringExtra("tableName");

        // Ads are set up only for non-premium users. A failure there is printed and does not stop
        // the screen from loading.
        if (!GlobalApplication.isPremium(prefs4)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (AppUtils.getThemeMode(this) == 1) {
                // The blurred image needs API 23 or higher. On older devices in theme mode 1,
                // neither the image nor the fallback colour is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With eight images, the bounds passed are 0 and 7.
                    int randomIndex = AppUtils.randomInRange(0, backgroundImages.length - 1);
                    //set the background image
                    TypedValue outValue = new TypedValue();
                    // The alpha comes from a dimen resource read as a raw float through
                    // TypedValue, not as a scaled dimension.
                    getResources().getValue(R.dimen.course_list_bg_alpha, outValue, true);
                    float alpha = outValue.getFloat();
                    Bitmap blurred = AppUtils.blurBitmap(this, BitmapFactory.decodeResource(getResources(), backgroundImages[randomIndex]), alpha);
                    binding.backgroundImage.setImageBitmap(blurred);
                }
            } else {
                binding.backgroundImage.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.recipe_list_bg));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        binding.recyclerView.setHasFixedSize(true);
        Observer<ArrayList> observer =
                courses -> showCourses(courses);
        liveCourses = viewModel.getCourseList(tableName);

        // The observer is attached only when the view model returns a LiveData for this table
        // name.
        if (liveCourses != null) {
            liveCourses.observe(this, observer);
        }
    }

    /**
     * Returns true after finishing the activity, so onCreate returns before any binding or view
     * model work. A refreshed status of 0 leads to recover and finish.
     */
    private boolean exitIfInvalid(){
        AccessChecker.refresh();
        if(AccessChecker.status == 0){
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    private void initViewModel() {
        ViewModelProvider provider =
                new ViewModelProvider(this);

        viewModel = provider.get(CourseViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the recipe list started in openRecipeList with RESULT_OK are handled.
        // A missing intent or a false flag leaves liveCourses unchanged.
        if (requestCode == 1126 && resultCode == RESULT_OK) {
            if (data != null) {
                boolean needReload = data.getBooleanExtra("bk_is_keto_phase_changed", false);
                if (needReload){
                    liveCourses = viewModel.getCourseList(tableName);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(exitIfInvalid()){
            return;
        }
        initBinding();
        // setupView reads viewModel, so the view model has to exist first.
        initViewModel();
        setupView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            tableName = intent.getStringExtra("tableName");
            liveCourses = viewModel.getCourseList(tableName);
            // The adapter is rebuilt only if a list was already delivered. The new tableName is
            // paired with the previously loaded courses.
            if (courses != null) {
                adapter = new CourseAdapter(courses, CourseListActivity.this, tableName,
                        (view, position) -> onItemClickAfterNewIntent(view, position));
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            extras = intent.getExtras();
            // The title comes from the new intent's extras. It is also stored in extras, so later
            // onResume calls show the same title.
            String itemValue = extras.getString("title");
            setupToolbar(itemValue, true, binding.drawerLayout,binding.toolbar);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // extras is set by setupView or onNewIntent, and the toolbar is rebuilt with that title on
        // every resume.
        String itemValue = extras.getString("title");
        setupToolbar(itemValue, true, binding.drawerLayout,binding.toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view each time the activity becomes visible.
        AnalyticsTracker.getInstance(this).trackScreen("CourseListActivity Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
