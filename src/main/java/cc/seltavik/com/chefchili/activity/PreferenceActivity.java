/*
 * Shows four food preferences as radio rows and marks the stored one on creation. A tap stores the
 * new value, resets ingredient status in AppDatabase for it and redraws the radios. For all and
 * non-vegetarian the pork and beef dialog opens and the screen stays open. For vegetarian and
 * vegan, onPreferenceDialogSaved is called directly, returning RESULT_OK and finishing.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.FoodPreferenceBinding;
import app.dialogs.PorkBeefPreferenceDialog;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.magnesium.R;

/**
 * The food preference: all recipes, vegan, vegetarian or non-vegetarian. Where meat is shown, the
 * pork and beef choice follows in PorkBeefPreferenceDialog, which reports back through
 * onPreferenceDialogSaved.
 */
public class PreferenceActivity extends CentralizedActivity {

    private FoodPreferenceBinding binding;
    /**
     * Read for the premium check and the stored preference, and written by choose.
     */
    private SharedPreferences prefs3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferences);
        prefs3 = getPrefs(this);
        // Ads are set up only for non-premium users; an exception from initAdContainer is printed
        // and the screen carries on.
        if (!GlobalApplication.isPremium(prefs3)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.rowOne.setOnClickListener(v -> choose("foodPrefAll"));
        binding.rowTwo.setOnClickListener(v -> choose("foodPrefNonVeg"));
        binding.rowThree.setOnClickListener(v -> choose("foodPrefVeg"));
        binding.rowFour.setOnClickListener(v -> choose("foodPrefVegan"));
        // The stored value sets the first radio state; a value matching none of the four keys
        // leaves every radio off.
        showChoice(GlobalApplication.getFoodPreference(prefs3));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Food Preference Page");
    }

    private void showChoice(String foodPref) {
        // Exactly one icon is on when foodPref is one of the four keys.
        setRadio(binding.iconOne, foodPref.equals("foodPrefAll"));
        setRadio(binding.iconTwo, foodPref.equals("foodPrefNonVeg"));
        setRadio(binding.iconThree, foodPref.equals("foodPrefVeg"));
        setRadio(binding.iconFour, foodPref.equals("foodPrefVegan"));
    }

    private static void setRadio(ImageView icon, boolean on) {
        icon.setImageResource(on ? R.drawable.icn_radio_btn_on : R.drawable.icn_radio_btn_off);
    }

    /**
     * The ingredients offered in searches follow the preference.
     */
    private void choose(String foodPref) {
        GlobalApplication.setFoodPreference(prefs3, foodPref);
        AppDatabase.getInstance(this).resetIngredientStatus(foodPref);
        showChoice(foodPref);
        if (foodPref.equals("foodPrefAll") || foodPref.equals("foodPrefNonVeg")) {
            // The activity stays open until the dialog reports back through
            // onPreferenceDialogSaved.
            new PorkBeefPreferenceDialog().show(getFragmentManager(), "pork_beef_preference");
        } else {
            onPreferenceDialogSaved(null);
        }
    }

    public void onPreferenceDialogSaved(String tag) {
        // RESULT_OK tells the caller a preference was chosen; tag is not read, which is why the
        // direct call passes null.
        setResult(RESULT_OK);
        finish();
    }
}
