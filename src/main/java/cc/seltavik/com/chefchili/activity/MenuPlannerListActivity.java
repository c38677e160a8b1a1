/*
 * Lists the saved meal plans from the user database and deletes one after confirmation, which
 * cancels its pending alarm and removes its row before the list is rebuilt. onCreate runs the
 * access check, binds the layout and sets up the recycler view, which performs the first load.
 * confirmDelete is public so callers outside this class can start a deletion by request code.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.CentralizedActivity;
import app.databinding.PlanListBinding;
import app.model.MealPlan;
import app.recipe.ui.MenuPlannerAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.List;

public class MenuPlannerListActivity extends CentralizedActivity {
	
	/**
	 * Rebuilds an intent for the same receiver with the same request code as
	 * MenuPlannerActivity.scheduleAlarm; PendingIntent matching ignores extras, so this finds the
	 * scheduled alarm. Errors are printed and swallowed, so the database delete in deletePlan
	 * still runs.
	 */
	private void cancelAlarm(int requestCode){
		
		try{
			Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, AppUtils.getPendingIntentFlags());
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			System.out.println("Alarm canceled of :"+requestCode);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Alarm cancel error of :"+requestCode);
		}
	}
	
	private PlanListBinding binding;


	private void bindLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.menu_plan_list_layout);
	}
	
	/**
	 * The alarm is cancelled first, then the row is deleted, then the list is reloaded so the
	 * removed plan disappears.
	 */
	private void deletePlan(int requestCode, DialogInterface dialog, int which) {
		
		cancelAlarm(requestCode);
		UserDatabase.getInstance(this).deleteAlarm(requestCode);
		refreshList();
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * An empty result hides the list and title and shows the empty layout; otherwise a new adapter
	 * is built from the full list on every call.
	 */
	private void refreshList(){
		List<MealPlan> plans = UserDatabase.getInstance(this).getAlarms();
		if(plans.size()==0){
			binding.planList.setAdapter(null);
			binding.planList.setVisibility(View.GONE);
			binding.titleText.setVisibility(View.GONE);
			binding.noItemsLayout.setVisibility(View.VISIBLE);
		}else{
			MenuPlannerAdapter adapter = new MenuPlannerAdapter(this,plans);
			binding.planList.setAdapter(adapter);
			binding.planList.setVisibility(View.VISIBLE);
			binding.titleText.setVisibility(View.VISIBLE);
			binding.noItemsLayout.setVisibility(View.GONE);
		}
	}
	
	private void setupRecyclerView() {
		setupToolbar(getString(R.string.sub_title_remove_planned_menu), true, null, null);
		binding.planList.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		binding.planList.setLayoutManager(llm);

		// Ads are set up only for non-premium users, and a failure is printed without blocking the
		// list.
		if(!GlobalApplication.isPremium(getPrefs(this))){
			try {
				this.initAdContainer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		refreshList();
	}

	private boolean handleInvalidState() {
		AccessChecker.refresh();
		if(AccessChecker.status == 0) {
			AccessChecker.recover(this);
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(handleInvalidState()) return;
		
		bindLayout();
        setupRecyclerView();
	}


	/**
	 * OK deletes the plan with this request code; Cancel only dismisses the dialog.
	 */
	public void confirmDelete(int requestCode){
		new AlertDialog.Builder(this)
		.setMessage(R.string.delete_planned_menu_msg)
        .setPositiveButton(R.string.ok_title_case, (dialog, which) -> MenuPlannerListActivity.this.deletePlan(requestCode,dialog,which))
        .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> MenuPlannerListActivity.dismissDialog(dialog,which)).show();
	}
}
