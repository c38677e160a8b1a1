/*
 * Shows a list of benefits that the launching intent passes in, inside a toolbar screen with a
 * RecyclerView. onCreate first runs an access check that finishes the screen when locked, then
 * builds the binding and reads the extras, preferences and toolbar title, and adds an ad container
 * for non-premium users. A small AsyncTask hands the already-parcelled list to onPostExecute,
 * which attaches the adapter, toasts how many of 10 daily uses are left and increments the stored
 * use count, or finishes when the list is empty. onStart counts starts separately and, after a day
 * and at least three starts, shows a premium prompt.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.recipe.ui.BenefitsAdapter;
import app.base.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import com.seltavik.cc.magnesium.R;
import app.databinding.RecyclerToolbarBinding;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("deprecation")
public class BenefitsActivity extends CentralizedActivity {

    private RecyclerToolbarBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Set in setupViews; the start counter, the premium checks and the daily-use counter all read
     * and write through these, so none of them may run before it.
     */
    private SharedPreferences prefs2;
    private SharedPreferences.Editor prefsEditor2;
    /**
     * Parcelled into the intent under "benefit_list"; the load task passes it to the adapter
     * unchanged.
     */
    private ArrayList<Benefits> benefits;
    private Bundle intentExtras = null;

    private void initBinding(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_benefits);
    }

    /**
     * Ignores the dialog and button index and only borrows the builder's context to open the
     * premium screen with a fixed identifier string.
     */
    private static void openPremiumPage(AlertDialog.Builder alert, DialogInterface dialogInterface, int i) {
        AppUtils.openPremiumActivity(alert.getContext(), "com.ma.chefchili.premium");
    }

    /**
     * The count is raised before the start-time check, so the very first start already counts as
     * 1; a prompt needs both the elapsed time and the count to pass.
     */
    private void showPremiumPromptIfDue() {
        int clickCount = prefs2.getInt("benefits_click_count", 0) + 1;
        prefsEditor2.putInt("benefits_click_count", clickCount).apply();

        // -1 marks that no start time is stored yet; this call only records it and returns, so no
        // prompt can appear on it.
        if (prefs2.getLong("benefits_initial_time_log", -1) == -1) {
            prefsEditor2.putLong("benefits_initial_time_log", System.currentTimeMillis()).apply();
            return;
        }
        long duration = System.currentTimeMillis() - prefs2.getLong("benefits_initial_time_log", -1);
        // One day is 86,400,000 ms: a stored time 25 hours ago with a count of 3 shows the dialog,
        // while 23 hours, or a count of 2, does not.
        if (duration > TimeUnit.DAYS.toMillis((1)) && clickCount >= 3 && !GlobalApplication.isNoDailyLimitPremium(prefs2)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.benefits_premium_msg);
            alert.setTitle(R.string.title_for_lifetime_relationship_premium);
            alert.setPositiveButton(R.string.go_premium_alert_txt, (dialogInterface, i) -> BenefitsActivity.openPremiumPage(alert, dialogInterface, i));
            alert.show();
            // Restarting both the count and the start time means the next prompt needs another
            // full day and three more starts.
            prefsEditor2.putInt("benefits_click_count", 0).putLong("benefits_initial_time_log", System.currentTimeMillis()).apply();
        }
    }

    /**
     * The extras must be present and the binding must already exist, because the title and the
     * RecyclerView come from them.
     */
    private void setupViews() {
        intentExtras = getIntent().getExtras();

        prefs2 = getPrefs(this);
        prefsEditor2 = prefs2.edit();

        String baseingredientname = intentExtras.getString("baseIngredientName");

        int baseIngredientId = intentExtras.getInt("baseingredientid");
        benefits = intentExtras.getParcelableArrayList("benefit_list");
        setupToolbar(getString(R.string.sub_title_benefits)+" - "+AppUtils.capitalizeWords(baseingredientname), true, null,binding.toolbar);


        // Ad setup failures are printed and ignored so the list still loads.
        if (!GlobalApplication.isPremium(prefs2)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        BenefitsLoadTask loadTask = new BenefitsLoadTask(this);
        loadTask.execute();
    }

    /**
     * Returns true after starting recovery and finishing when the status is 0; the caller must
     * then stop, as onCreate does.
     */
    private boolean enforceAccess() {
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When locked the screen finishes and loads nothing, so no daily use is counted.
        if (enforceAccess()) return;
        initBinding();
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showPremiumPromptIfDue();
    }

    /**
     * Reads the outer list, binding and preferences, so it must only be started after setupViews
     * has set them.
     */
    private class BenefitsLoadTask extends AsyncTask<Void, Void, ArrayList<Benefits>> {
        private final Context context;

        public BenefitsLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected ArrayList<Benefits> doInBackground(Void... params) {
            return benefits;
        }

        @Override
        protected void onPostExecute(ArrayList<Benefits> benefits) {
            super.onPostExecute(benefits);
            // With a stored use value of 3, dailyUsedValue is 4 and the toast shows 6 chances
            // left; a stored 9 gives 10, and the toast says none are left.
            if (benefits != null && benefits.size() > 0) {
                BenefitsAdapter discoverAdapter = new BenefitsAdapter(benefits, context);
                binding.recyclerView.setAdapter(discoverAdapter);
                if (!GlobalApplication.isNoDailyLimitPremium(prefs2)) {
                    int tipsCount = 10;
                    int dailyUsedValue = prefs2.getInt("view_tips_daily_use_value", 0) + 1;
                    if (tipsCount - dailyUsedValue == 0) {
                        AppUtils.showToastRes(context, R.string.no_more_chances_left);
                    } else {
                        AppUtils.showToast(context, (tipsCount - dailyUsedValue) + getString(R.string.tips_free_chances_left_msg));
                    }
                }

                // Counts one use on every successful load, including for users exempt from the
                // limit, by reading the stored value again rather than reusing dailyUsedValue.
                prefsEditor2.putInt("view_tips_daily_use_value", prefs2.getInt("view_tips_daily_use_value", 0) + 1).apply();
            } else {
                AppUtils.showToastRes(context, R.string.no_tips_found_for_this_ingredient);
                finish();
            }

        }
    }
}
