package cc.seltavik.com.chefchili.health;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.HeightWeightBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.google.firebase.firestore.SetOptions;
import com.seltavik.cc.magnesium.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The about-you form: height in centimetres, weight in kilograms and hundreds of grams. Submitting
 * saves sp_user_height and sp_user_weight (and syncs them), sets is_user_height_submitted and
 * returns RESULT_OK, so the screen that asked for the form (request 1920) opens next. Back returns
 * RESULT_CANCELED.
 */
public class AboutYouActivity extends CentralizedActivity {

    private HeightWeightBinding binding;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
        setupToolbar(getString(R.string.about_you_title), true, null, null);
        setupPickers();
        binding.resetButton.setOnClickListener(this::onSubmit);
    }

    /**
     * Starts from the saved figures, or 170 cm and 70 kg the first time. hourPicker is
     * height_picker, secondPicker weight_picker_kg and minutePicker weight_picker_gram.
     */
    private void setupPickers() {
        float height = prefs.getFloat("sp_user_height", 0);
        float weight = prefs.getFloat("sp_user_weight", 0);
        setRange(binding.hourPicker, 50, 250, height > 0 ? Math.round(height) : 170);
        setRange(binding.secondPicker, 20, 250, weight > 0 ? (int) weight : 70);
        String[] grams = new String[10];
        for (int i = 0; i < grams.length; i++) {
            grams[i] = (i * 100) + " g";
        }
        binding.minutePicker.setDisplayedValues(grams);
        setRange(binding.minutePicker, 0, 9, weight > 0 ? Math.round((weight - (int) weight) * 10) % 10 : 0);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> showFigures();
        binding.hourPicker.setOnValueChangedListener(listener);
        binding.secondPicker.setOnValueChangedListener(listener);
        binding.minutePicker.setOnValueChangedListener(listener);
        showFigures();
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private float getWeight() {
        return binding.secondPicker.getValue() + binding.minutePicker.getValue() / 10f;
    }

    // batteryReportText is tv_enter_height and daysLabelText tv_enter_weight.
    private void showFigures() {
        binding.batteryReportText.setText(binding.hourPicker.getValue() + " " + getString(R.string.height_unit_cm));
        binding.daysLabelText.setText(getWeight() + " " + getString(R.string.weight_unit_kg));
    }

    /**
     * A signed-in user's figures also go to users/&lt;uid&gt; (user_height, user_weight), where
     * FirestoreUserSync.loadHeightWeight finds them at the next sign-in.
     */
    private void onSubmit(View v) {
        float height = binding.hourPicker.getValue();
        float weight = getWeight();
        prefs.edit()
                .putFloat("sp_user_height", height)
                .putFloat("sp_user_weight", weight)
                .putBoolean("is_user_height_submitted", true)
                .apply();
        String userId = FirestoreUserSync.getCurrentUserId();
        if (userId != null) {
            Map<String, Object> figures = new HashMap<>();
            figures.put("user_height", height);
            figures.put("user_weight", weight);
            GlobalApplication.getFirestore().collection("users").document(userId).set(figures, SetOptions.merge());
        }
        setResult(RESULT_OK);
        finish();
    }
}
