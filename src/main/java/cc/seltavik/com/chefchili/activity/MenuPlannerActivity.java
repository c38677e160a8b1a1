/*
 * Collects a name, a date, a time and a breakfast, lunch or dinner choice for recipes passed in
 * the launching intent, stores them as a meal plan in the user database, and schedules an alarm
 * that broadcasts to AlarmReceivedBroadcastReceiver at the chosen moment. onCreate runs the access
 * check, binds the layout, seeds the state with today's date and wires the click handlers. The
 * pickers and meal selectors write into the shared selectedDate, selectedTime, mealType and
 * mealName fields, which savePlan reads later. Unless isNoDailyLimitPremium says otherwise, a
 * counter in shared preferences limits saves, and a successful save returns RESULT_OK to the
 * caller and closes the screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.AbstractAddMealBinding;
import app.model.MealPlan;
import app.res.DrawableUtils;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MenuPlannerActivity extends CentralizedActivity{
	
	/**
	 * Assigned in bindLayout, and every UI method dereferences it, so bindLayout must run before
	 * initState and bindClickListeners.
	 */
	private AbstractAddMealBinding binding;
	
	/**
	 * 0 means no meal chosen yet, and savePlan refuses to continue while it is 0; selectBreakfast,
	 * selectLunch and selectDinner set 1, 2 and 3.
	 */
	private int mealType;
	private String mealName;
	/**
	 * Filled only when the access check in handleInvalidState passes; savePlan reads the
	 * recipeIdList and recipePositionList arrays from it.
	 */
	private Bundle extras;
	/**
	 * Serves both as the database key of the plan and as the PendingIntent request code, so
	 * MenuPlannerListActivity can cancel the alarm with the same number.
	 */
	private int alarmRequestCode;
	private Random random;
	private SharedPreferences prefs6;
	private SharedPreferences.Editor prefsEditor4;
	
	
	private void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}


	private void bindLayout() {
		 binding = DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
	}


	/**
	 * Scans every saved plan and reports a match when year, month, day, hour, minute and the
	 * recipe id string (ignoring case) are all equal; name and meal type are not compared, so the
	 * same recipes at 8:00 on the same day count as a duplicate under any name.
	 */
	private boolean isDuplicatePlan(MealPlan plan) {
		List<MealPlan> savedPlans = UserDatabase.getInstance(this).getAlarms();
		for(int i=0;i<savedPlans.size();i++){
			MealPlan s = savedPlans.get(i);
			if(s.getYear()==plan.getYear()&&s.getMonth()==plan.getMonth()&&s.getDay()==plan.getDay()&&s.getHour()==plan.getHour()&&s.getMinute()==plan.getMinute()&&s.getRecipeIds().equalsIgnoreCase(plan.getRecipeIds())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The PendingIntent is keyed by requestCode, so each plan gets its own broadcast. The activity
	 * then finishes with a result, so callers must store the plan before calling this.
	 */
	public void scheduleAlarm(Calendar dateTime,int requestCode, String name,String specs,String recipeIds, int plannerType){
		
		Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("title", name);
		// specs carries the description text.
		intent.putExtra("recipeids", recipeIds);
		intent.putExtra("description", specs);
		intent.putExtra("bk_menu_planner_type", plannerType);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode,
		        intent, AppUtils.getPendingIntentFlags());
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the platform may deliver
		// a set() alarm somewhat later than the requested time.
		alarmManager.set(AlarmManager.RTC_WAKEUP, dateTime.getTimeInMillis(), pendingIntent);
		
		Intent i = new Intent();
		// Tells the launching activity that a plan was added.
		i.putExtra("bk_is_menu_planned", true);
		setResult(Activity.RESULT_OK,i );
		finish();
	}
	
	/**
	 * Stores the picked time for savePlan and shows it formatted in the time field.
	 */
	private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		selectedTime.hourOfDay = hourOfDay;
		selectedTime.minute = minute;

		binding.timeEditText.setText(AppUtils.formatTime(this,
				String.valueOf(hourOfDay),
				String.valueOf(selectedTime.minute)));

	}
	/**
	 * The dialog opens on the current time, not on a time picked earlier; the choice arrives later
	 * through onTimeSet.
	 */
	private void showTimePicker(View view) {

		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// Create a new instance of TimePickerDialog and show it
		new TimePickerDialog(this, (view1, hourOfDay, minute1) -> MenuPlannerActivity.this.onTimeSet(view1, hourOfDay, minute1), hour, minute,
				DateFormat.is24HourFormat(this)).show();
		binding.timeEditText.clearFocus();

	}

	/**
	 * DatePicker months are zero-based, like Calendar.MONTH, so they are stored unchanged and only
	 * shifted for display: picking March stores 2 and shows 3.
	 */
	private void onDateSet(DatePicker view, int year, int month, int day) {
		selectedDate.dayOfMonth =day;
		selectedDate.month =month;
		selectedDate.year =year;
		
		binding.dateEditText.setText(AppUtils.formatDateString(this, day, month + 1,
				year));

	}

	private void showDatePicker(View view) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and show it
		new DatePickerDialog(this, (view1, year1, month1, dayOfMonth) -> MenuPlannerActivity.this.onDateSet(view1,year1,month1,dayOfMonth),
				year, month, day).show();
		binding.dateEditText.clearFocus();

	}

	/**
	 * Choosing a meal overwrites any time picked earlier with a fixed 8:00; lunch uses 12:00 and
	 * dinner 20:00 in the same way.
	 */
	private void selectBreakfast(View view) {
		hideKeyboard();
		selectedTime.hourOfDay = 8;
		selectedTime.minute = 0;
		this.mealName=getString(R.string.breakfast_planner_choice);   
		mealType=1;
		binding.timeEditText.setText(AppUtils.formatTime(this,
				String.valueOf(selectedTime.hourOfDay), "0"));

		// Radio-style state: only the chosen meal's icon is switched on.
		binding.breakfastIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_on));
		binding.lunchIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
		binding.dinnerIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
	}
	private void selectLunch(View view) {
		hideKeyboard();
		selectedTime.hourOfDay = 12;
		selectedTime.minute = 0;
		this.mealName=getString(R.string.lunch_planner_choice);  
		mealType=2;
		binding.timeEditText.setText(AppUtils.formatTime(this,
				String.valueOf(selectedTime.hourOfDay), "0"));

		binding.breakfastIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
		binding.lunchIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_on));
		binding.dinnerIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
	}
	private void selectDinner(View view) {
		hideKeyboard();
		selectedTime.hourOfDay = 20;
		selectedTime.minute = 0;
		this.mealName=getString(R.string.dinner_planner_choice);   
		mealType=3;
		binding.timeEditText.setText(AppUtils.formatTime(this,
				String.valueOf(selectedTime.hourOfDay), "0"));

		binding.breakfastIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
		binding.lunchIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_off));
		binding.dinnerIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icn_radio_btn_on));
	}
	
	/**
	 * Positive-button handler of the limit dialog in savePlan.
	 */
	private void openPremiumPurchase(DialogInterface dialog, int which) {
		hideKeyboard();
		AppUtils.openPremiumActivity(this,
				"YOUR_PREMIUM_PRODUCT_ID");
	}
	
	/**
	 * The checks run in this order: non-blank name, meal chosen, usage limit, time in the future,
	 * no duplicate. Only when all pass are the plan inserted, the alarm scheduled and the counter
	 * raised.
	 */
	private void savePlan(View view) {
		hideKeyboard();
		if(!binding.nameEditText.getText().toString().trim().equalsIgnoreCase("")){
			if(mealType!=0){
				// Free users may only plan a limited number of menus
				if(!GlobalApplication.isNoDailyLimitPremium(this.prefs6) && prefs6.getInt("menu_planner_daily_value", 0)>=3){
					new AlertDialog.Builder(this)
					.setMessage(R.string.you_need_to_purchase_to_use_premium_features_msg).setTitle(R.string.sub_title_get_premium_version)
					.setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> MenuPlannerActivity.this.openPremiumPurchase(dialog,which))
					.show();
		            
				}else{
					// The cast keeps the low 32 bits of the current millisecond count, so the code
					// can be negative.
					alarmRequestCode = (int) System.currentTimeMillis();
					Calendar calendarNow = Calendar.getInstance();
					// Cloned so calendarNow keeps the present moment for the comparison below,
					// while the copy receives the chosen date and time.
					Calendar calendarAlarm = (Calendar) calendarNow.clone();
					
					calendarAlarm.set(Calendar.HOUR_OF_DAY, selectedTime.hourOfDay);
					calendarAlarm.set(Calendar.MINUTE, selectedTime.minute);
					calendarAlarm.set(Calendar.SECOND, 0);
					calendarAlarm.set(Calendar.MILLISECOND, 0);
					
					calendarAlarm.set(Calendar.YEAR, selectedDate.year);
					calendarAlarm.set(Calendar.MONTH, selectedDate.month);
					calendarAlarm.set(Calendar.DAY_OF_MONTH, selectedDate.dayOfMonth);
					
					// A moment equal to or before now is rejected; for example, today at 8:00
					// chosen at 9:30.
					if(calendarAlarm.compareTo(calendarNow)<=0){
						AppUtils.showToastRes(this, R.string.choose_date_msg);
					}else{
						
						String name= "";
						name=binding.nameEditText.getText().toString();
						StringBuilder specs=new StringBuilder();
						String recipeIds = "";
						// Ids are joined with "|" and the trailing separator is cut: [12, 40]
						// gives "12|40|" and then "12|40".
						List<Integer> idList = extras.getIntegerArrayList("recipeIdList");
						for(Integer id : idList)
							recipeIds += id+ "|";
						recipeIds = recipeIds.substring(0, recipeIds.length() - 1);
						
						// Builds the description as "<item>, <item>, of <name> for <mealName>",
						// with each position string formatted and capitalized through AppUtils.
						List<String > specList = extras.getStringArrayList("recipePositionList");
						for(String s : specList)
							specs.append(AppUtils.capitalizeWords(String.format("%s, ", s)));

						specs.append("of ");
						specs.append(AppUtils.toTitleCaseWords(binding.nameEditText.getText().toString(), " ").trim());
						specs.append(" for ").append(mealName);
						
						// This object is used only for the duplicate check; insertAlarm receives
						// the same fields separately.
						MealPlan plan = new MealPlan(
								alarmRequestCode,name,specs.toString(),recipeIds,selectedDate.year,selectedDate.month
								,selectedDate.dayOfMonth,selectedTime.hourOfDay,selectedTime.minute,"",mealType);
						
						if(isDuplicatePlan(plan)){
							AppUtils.showToastRes(this, R.string.can_t_add_duplicate_planned_recipe);
						}else{
							// Analytics failures are caught and printed so that they cannot stop
							// the save.
							try{
								AnalyticsTracker.getInstance(this).logEvent("Added to Menu planner");
							} catch(Exception e){
								e.printStackTrace();
							}
							UserDatabase.getInstance(this).insertAlarm(
									name,specs.toString(),recipeIds,
									alarmRequestCode,selectedDate.year,selectedDate.month
									,selectedDate.dayOfMonth,selectedTime.hourOfDay,selectedTime.minute,"",mealType);
							
							// scheduleAlarm finishes the activity, but the counter update and
							// toast below still run in this call.
							scheduleAlarm(calendarAlarm,alarmRequestCode,name,specs.toString(),recipeIds,mealType);
							
							if(!GlobalApplication.isNoDailyLimitPremium(prefs6)){
								prefsEditor4 = prefs6.edit();
								// The counter rises by one per saved plan; the count left is 3
								// minus the new value, so a new value of 1 shows 2 left and 3
								// shows the no-more-chances message.
								prefsEditor4.putInt("menu_planner_daily_value", prefs6.getInt("menu_planner_daily_value", 0)+1);
								prefsEditor4.apply();
								int daysLeft = 3-prefs6.getInt("menu_planner_daily_value", 0);
								if(daysLeft == 0) AppUtils.showToastRes(this, R.string.no_more_chances_left); else AppUtils.showToast(this, daysLeft + getString(R.string.menu_planner_free_chances_left_msg));
							}
						}
					} 
					
				}
			}else{
				AppUtils.showToastRes(this, R.string._menu_planner_type_not_entered_msg);
			}
		}else{
			AppUtils.showToastRes(this, R.string._menu_planner_name_not_entered_msg);
		}
			
	}
	/**
	 * Mutable holders written by the pickers and meal selectors and read by savePlan; the time
	 * stays at 0:00 until a meal or time is chosen.
	 */
	private SelectedDate selectedDate;
	private SelectedTime selectedTime;
	
	/**
	 * Defaults the date to today and leaves no meal chosen; prefs6 must be loaded here because
	 * savePlan reads it without a null check.
	 */
	private void initState() {
		random=new Random();
		mealName="";
		mealType = 0;
		this.selectedDate = new SelectedDate();
		this.selectedTime = new SelectedTime();
		
		Calendar c = Calendar.getInstance();
		selectedDate.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		selectedDate.month= c.get(Calendar.MONTH);
		selectedDate.year = c.get(Calendar.YEAR);
		binding.dateEditText.setText(AppUtils.formatDateString(this,
				selectedDate.dayOfMonth,
				selectedDate.month+1, selectedDate.year));
		
		prefs6 = getPrefs(this);
		prefsEditor4 = prefs6.edit();
		// Ads depend on isPremium, while the save limit checks isNoDailyLimitPremium, so the two
		// gates are decided separately.
		if(!GlobalApplication.isPremium(prefs6)){
			try {
				this.initAdContainer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void finish(){
		super.finish();
		
	}
	
	private static class SelectedDate{
		int dayOfMonth,month, year;
	}
	
	private static class SelectedTime{
		int hourOfDay,minute;
	}
	
	/**
	 * Returns true after starting recovery and finishing, so onCreate stops before binding; extras
	 * are read only on the passing path.
	 */
	private boolean handleInvalidState() {
		AccessChecker.refresh();
		if(AccessChecker.status == 0) {
			AccessChecker.recover(this);
			finish();
			return true;
		} else {
			extras = getIntent().getExtras();
		}
		return false;
	}
	
	private void bindClickListeners() {
		// Date and time fields open dialogs on tap instead of taking typed input.
		binding.timeEditText.setOnClickListener(view -> MenuPlannerActivity.this.showTimePicker(view));

		binding.dateEditText.setOnClickListener(view -> MenuPlannerActivity.this.showDatePicker(view));

		binding.breakfastLayout.setOnClickListener(view -> MenuPlannerActivity.this.selectBreakfast(view));

		binding.lunchLayout.setOnClickListener(view -> MenuPlannerActivity.this.selectLunch(view));

		binding.dinnerLayout.setOnClickListener(view -> MenuPlannerActivity.this.selectDinner(view));

		binding.addButton.setOnClickListener(view -> MenuPlannerActivity.this.savePlan(view));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a failed check nothing is bound, so binding stays null for the rest of the lifecycle.
		if(handleInvalidState()) return;
		
		bindLayout();
		initState();
		bindClickListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the toolbar title is reapplied after returning from another
		// screen.
		setupToolbar(getString(R.string.sub_title_menu_planner), true, null, null);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance(this).logEvent("Menu Planner Page");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
