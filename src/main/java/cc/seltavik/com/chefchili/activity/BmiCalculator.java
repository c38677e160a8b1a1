/*
 * Calculates body mass index from height and weight fields with unit spinners and shows the value,
 * a category text, and a matching icon and color. onCreate runs initPrefs, initBinding,
 * setupInputs and setupListeners in that order, because each step uses what the one before it set.
 * The spinner listeners store the chosen unit labels in fields that calculateBmi reads later; the
 * feet-and-inch choice also reveals the inches column. calculateBmi converts the input to metres
 * and kilograms, computes weight divided by height squared, and picks a band. Only in-range
 * results are saved to preferences with a timestamp, and the reset button returns the form to its
 * first state.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import com.seltavik.cc.magnesium.R;
import app.res.DrawableUtils;
import app.databinding.SpinnerFormBinding;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class BmiCalculator extends CentralizedActivity {

	private SpinnerFormBinding binding;
	/**
	 * Hold the raw input after parsing and are then converted in place to metres and kilograms
	 * during calculateBmi.
	 */
	private float height = 0;
	private float weight = 0;
	private float inches = 0;
	private float bmi = 0;
	private SharedPreferences prefs3;
	/**
	 * Spinner label text, compared case-insensitively with string resources; null before the first
	 * selection and "" when nothing is selected.
	 */
	private String heightUnit;
	private String weightUnit;
	/**
	 * Never cleared, so after the first calculation it stays non-null even when the reset button
	 * is used.
	 */
	private String bmiCategory = null;

	private void initBinding(){
		binding = DataBindingUtil.setContentView(this, R.layout.activity_bmi_calculator);
	}

	/**
	 * Setting the spinners to position 0 goes through their listeners when the selection changes,
	 * which also updates the stored unit and the column layout.
	 */
	private void resetForm(View v) {

		binding.editTextFirst.setText("");
		binding.editTextSecond.setText("");
		binding.editTextThird.setText("");

		binding.spinnerFirst.setSelection(0);
		binding.spinnerSecond.setSelection(0);

		binding.textFirst.setText(getResources().getString(R.string.calculate_your_bmi_text));
		binding.textSecond.setText("");

		showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);

    }

    private static void dismissInvalidDataDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private static void dismissInvalidUnitsDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

	/**
	 * Height and weight must both parse as floats; a blank or non-numeric field shows a dialog
	 * that can't be cancelled and leaves the form as it is.
	 */
	private void calculateBmi(View view) {
		AppUtils.hideKeyboard(this);
		try {
			height = Float.parseFloat(binding.editTextFirst.getText().toString());
			weight = Float.parseFloat(binding.editTextThird.getText().toString());
		} catch (Exception e) {
			AlertDialog alertDialog = new AlertDialog.Builder(BmiCalculator.this).setCancelable(false)
                    .setMessage(R.string.invalid_data).setPositiveButton(R.string.ok_title_case, (dialog, i) -> dismissInvalidDataDialog(dialog, i)).show();
			return;
		}
		try {

			String inch = binding.editTextSecond.getText().toString();
			// Reset on each run so that a blank inches field counts as zero rather than keeping an
			// earlier value.
			inches = 0;
			if (inch != null && !inch.equalsIgnoreCase("")) {
				inches = Float.parseFloat(inch);
			}

			// Convert height to metres
			if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_inch))) {
				// Example: 70 inches × 0.0254 = 1.778 m. A unit that matches none of these
				// branches leaves the height unconverted.
				height = height * 0.0254f;
			} else if (heightUnit != null && heightUnit.equalsIgnoreCase(getString(R.string.height_unit_cm))) {
				// Example: 170 cm × 0.01 = 1.70 m.
				height = height * 0.01f;
			} else if (heightUnit != null
					&& heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch))) {
				// Feet are turned into inches first: 5 ft 10 in gives 5 × 12 + 10 = 70 in, which
				// is 1.778 m.
				height = (height * 12) + inches;
				height = height * 0.0254f;
			}

			// Convert weight to kilograms
			if (weightUnit != null && weightUnit.equalsIgnoreCase(getString(R.string.weight_unit_pound))) {
				// Example: 154 lb × 0.4536 ≈ 69.85 kg; any other weight unit is used unconverted.
				weight = weight * 0.4536f;
			}

			// The literal "units" entry in either spinner shows a dialog instead of calculating;
			// nothing else changes, so an earlier result is neither shown again nor re-saved.
			if ((heightUnit != null && heightUnit.equalsIgnoreCase("units"))
					|| (weightUnit != null && weightUnit.equalsIgnoreCase("units"))) {
				AlertDialog alertDialog = new AlertDialog.Builder(BmiCalculator.this).setCancelable(false)
                        .setMessage(R.string.invalid_units).setPositiveButton(R.string.ok_title_case, (dialog, i) -> dismissInvalidUnitsDialog(dialog, i)).show();
				return;
			} else {
				// Example: 69.85 / (1.778 × 1.778 ≈ 3.161) ≈ 22.1, which is in the healthy band. A
				// zero height with a positive weight gives Infinity, and a zero height with a zero
				// weight gives NaN.
				bmi = weight / (height * height);
			}

			boolean isInvalidBmi = false;

			// Each band includes its lower bound and excludes its upper one, so the bands from 6
			// up to 100 follow each other without gaps: 24.9 counts as overweight and 18.5 counts
			// as healthy.
			if (bmi >= 6 && bmi < 15) {
				bmiCategory = getString(R.string.calculator_very_severely_malnourished);
				showBmiCategory(R.drawable.icn_bmi_very_severely_malnourished,
						R.color.bmi_very_severely_malnourished);
			} else if (bmi >= 15 && bmi < 16) {
				bmiCategory = getString(R.string.calculator_severely_malnourished);
				showBmiCategory(R.drawable.icn_bmi_severely_malnourished,
						R.color.bmi_severely_malnourished);
			} else if (bmi >= 16 && bmi < 18.5) {
				bmiCategory = getString(R.string.calculator_malnourished);
				showBmiCategory(R.drawable.icn_bmi_malnourished,
						R.color.bmi_malnourished);
			} else if (bmi >= 18.5 && bmi < 24.9) {
				bmiCategory = getString(R.string.calculator_healthy);
				showBmiCategory(R.drawable.icn_bmi_healthy,
						R.color.bmi_healthy);
			} else if (bmi >= 24.9 && bmi < 29.9) {
				bmiCategory = getString(R.string.calculator_overweight);
				showBmiCategory(R.drawable.icn_bmi_overweight,
						R.color.bmi_overweight_txt);
			} else if (bmi >= 29.9 && bmi < 34.9) {
				bmiCategory = getString(R.string.calculator_moderate_besity);
				showBmiCategory(R.drawable.icn_bmi_moderate_obesity,
						R.color.bmi_moderate_obesity);
			} else if (bmi >= 34.9 && bmi < 39.9) {
				bmiCategory = getString(R.string.calculator_severe_obesity);
				showBmiCategory(R.drawable.icn_bmi_severe_obesity,
						R.color.bmi_severe_obesity);
			} else if (bmi >= 39.9 && bmi < 100) {
				bmiCategory = getString(R.string.calculator_morbid_obesity);
				showBmiCategory(R.drawable.icn_bmi_morbid_obesity,
						R.color.bmi_morbid_obesity);
			} else if (bmi >= 100 || bmi < 6) {
				isInvalidBmi = true;
				bmiCategory = getString(R.string.calculator_check_value);
				showBmiCategory(R.drawable.icn_bmi_healthy,
						R.color.bmi_healthy);
			}

			// A NaN or non-positive value, for example from a zero or negative weight, fails bmi >
			// 0. The form is then cleared, even though a "check value" category may have just been
			// set.
			if (bmi > 0 && bmiCategory != null) {

				// Locale.ENGLISH forces '.' as the separator, and "##.##" keeps at most two
				// fraction digits, so 22.097 is shown and saved as "22.1".
				DecimalFormat df = (DecimalFormat) NumberFormat
						.getNumberInstance(Locale.ENGLISH);
				df.applyPattern("##.##");
				binding.textFirst.setText(getString(R.string.calculator_your_bmi_value) + " " + df.format(bmi));
				binding.textSecond.setText(bmiCategory);

				// Only results inside the 6–100 range are saved, together with the time of the
				// calculation.
				if (!isInvalidBmi) {
					prefs3.edit().putString("sp_bmi_last_calculated_value", df.format(bmi))
							.putLong("sp_bmi_last_calculated_time", System.currentTimeMillis())
							.apply();
				}
			} else {
				binding.editTextFirst.setText("");
				binding.editTextThird.setText("");
				binding.editTextSecond.setText("");

				binding.spinnerFirst.setSelection(0);
				binding.spinnerSecond.setSelection(0);

				binding.textFirst.setText(getResources().getString(
						R.string.calculate_your_bmi_text));
				binding.textSecond.setText("");
				showBmiCategory(R.drawable.icn_bmi_healthy, R.color.bmi_healthy);

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs prefs3 from initPrefs for the premium check. The title comes from the intent when it
	 * is non-empty, otherwise the default title is used.
	 */
	private void setupInputs() {
		String title = getIntent().getStringExtra("title");
		setupToolbar(title != null && !title.isEmpty() ? title : getString(R.string.bmi_calc), true, null, null);
		if (!GlobalApplication.isPremium(prefs3)) {
			try {
				initAdContainer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The phone keypad can enter characters that are not numbers; calculateBmi then shows its
		// invalid-data dialog instead of a result.
		binding.editTextThird.setInputType(InputType.TYPE_CLASS_PHONE);
		binding.editTextFirst.setInputType(InputType.TYPE_CLASS_PHONE);
		binding.editTextSecond.setInputType(InputType.TYPE_CLASS_PHONE);
		binding.editTextFirst.setHint("");

		// The labels in these arrays are compared with the unit string resources in calculateBmi,
		// so a label only triggers a conversion when it matches one of them, ignoring case.
		String[] heightUnits = getResources().getStringArray(R.array.height_units);
		ArrayAdapter<String> heightAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_view, heightUnits);
		binding.spinnerFirst.setAdapter(heightAdapter);

		String[] weightUnits = getResources().getStringArray(R.array.weight_units);
		ArrayAdapter<String> weightAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_view, weightUnits);
		binding.spinnerSecond.setAdapter(weightAdapter);
	}

	/**
	 * Must run before setupInputs, which reads prefs3 for the premium check.
	 */
	private void initPrefs() {
		AccessChecker.refresh();
		prefs3 = getPrefs(BmiCalculator.this);
	}

	/**
	 * ivRes is a drawable for the image, and tvRes is a color resource applied to the category
	 * text.
	 */
	private void showBmiCategory(int ivRes, int tvRes) {
		binding.imageView.setImageDrawable(DrawableUtils.getDrawable(this, ivRes));
		binding.textSecond.setTextColor(ContextCompat.getColor(this, tvRes));
	}

	private void setupListeners() {
		// Clearing an out-of-range value fires this watcher again with an empty field, which reads
		// as 0 and passes. Text that is not an integer, such as "5.5", is left in place after the
		// trace is printed.
		binding.editTextSecond.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					String inch = binding.editTextSecond.getText().toString();
					int inchVal = (inch != null && !inch.trim().equalsIgnoreCase("") ? Integer.parseInt(inch) : 0);
					// Inches must stay within 0–11; entering 12 clears the field and shows a
					// toast.
					if (inchVal > 11 || inchVal < 0) {
						binding.editTextSecond.setText("");
						AppUtils.showToastRes(binding.editTextSecond.getContext(), R.string.calculator_inch_invalid_msg);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		binding.spinnerFirst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				heightUnit = parent.getItemAtPosition(position).toString();
				// Feet-and-inch shows the inches column and narrows the height column to weight
				// 0.15 and the spacer to 0.025. Other units hide it and use 0.30 and 0.05 instead.
				if (heightUnit != null
						&& heightUnit.equalsIgnoreCase(getString(R.string.height_unit_feet_inch))) {
					binding.layoutFirst.setVisibility(View.VISIBLE);
					binding.layoutSecond.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.15);
					binding.layoutThird.setLayoutParams(lp);
					binding.layoutFirst.setLayoutParams(lp);
					lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.025);
					binding.layoutFourth.setLayoutParams(lp);
					binding.editTextFirst.setHint(getString(R.string.height_feet_hint));
				} else {
					binding.layoutFirst.setVisibility(View.GONE);
					binding.layoutSecond.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.30);
					binding.layoutThird.setLayoutParams(lp);
					lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.05);
					binding.layoutFourth.setLayoutParams(lp);
					binding.editTextFirst.setHint("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// "" matches no unit, so the height is used without conversion and the "units"
				// check does not fire.
				heightUnit = "";
			}

		});

		binding.spinnerSecond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				weightUnit = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				weightUnit = "";
			}

		});

		// Reset clears the form; calculate reads the fields together with the units the spinners
		// last stored.
		binding.button2.setOnClickListener(this::resetForm);
		binding.button.setOnClickListener(this::calculateBmi);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPrefs();
        initBinding();
        setupInputs();
        setupListeners();
    }

}
