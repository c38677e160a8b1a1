/*
 * Inflates the BMI calculator layout through DataBindingUtil.setContentView on a bare
 * AppCompatActivity. It then checks that the result is a BmiCalculatorBinding, that two of its
 * fields are the very views found by id in the activity, and that the root view is tagged with the
 * binding.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.magnesium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.databinding.BmiCalculatorBinding;
import app.databinding.SpinnerFormBinding;

/**
 * A screen's setContentView through DataBindingUtil reaches the app's DataBinderMapperImpl and
 * comes back as the layout's binding class, holding the views of the screen's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingPipelineTest {

    @Test
    public void setContentViewReturnsTheLayoutsBindingWithItsViews() {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create because AppCompatActivity needs an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();

        // The result is assigned to SpinnerFormBinding, so a binding of an unrelated class fails
        // here with a ClassCastException, before any assert runs.
        SpinnerFormBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_bmi_calculator);

        assertTrue(binding instanceof BmiCalculatorBinding);
        assertSame(activity.findViewById(R.id.height_spinner), binding.spinnerFirst);
        assertSame(activity.findViewById(R.id.calculate_button), binding.button);
        assertSame(binding, binding.getRoot().getTag());
    }
}
