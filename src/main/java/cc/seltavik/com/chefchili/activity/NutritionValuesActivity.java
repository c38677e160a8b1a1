/*
 * Shows nutrition values either for a recipe's ingredient list with its serving count or for a
 * single base ingredient, depending on the isRecipeImageClick extra, with an image that opens full
 * screen and an info dialog. setupView reads the extras, asks NutritionViewModel for LiveData and
 * observes it; rows arrive in showNutritionResult, and for recipes the unused ingredient names
 * arrive in showUnusedIngredients. Two preference counters are kept: successful loads counted
 * against a limit of 10, and back presses counted toward an interstitial on every third.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.CentralizedActivity;
import callback.ClickCallback;
import app.databinding.AbstractRecyclerToolbarBinding;
import app.recipe.ui.NutritionAdapter;
import app.viewmodel.NutritionViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.List;

public class NutritionValuesActivity extends CentralizedActivity {
	
	AbstractRecyclerToolbarBinding binding;
	/**
	 * Sent to FullScreenViewActivity on image click and used to load the header image.
	 */
	String imageName = "";
	private int baseIngredientId;
	private List<Ingredient> ingredients;
	private int servingCount;
	private SharedPreferences.Editor prefsEditor5;
	private SharedPreferences prefs7;

	private void bindLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.nutrition_footer_layout);
	}
	
	/**
	 * Callback given to showInterstitial; the back-press counter is reset only when the
	 * interstitial was actually shown, so otherwise the next back press reaches the threshold
	 * again.
	 */
	private void closeActivity(boolean isInterstitialShown) {
		if(isInterstitialShown)	prefsEditor5.putInt("nutrient_values_interstitial_count", 0).apply();
		finish();
	}

	/**
	 * Every non-empty load raises the view counter, even for users without a limit. For limited
	 * users the count left is 10 minus the new value, so a value of 4 shows 6 left. A null or
	 * empty list shows a message and closes the screen.
	 */
	private void showNutritionResult(List list) {
		if(list != null && list.size()>0) {
			NutritionAdapter adapter = new NutritionAdapter(list);
			binding.recyclerView.setAdapter(adapter);
			binding.progressBar.setVisibility(View.GONE);
			
			prefsEditor5.putInt("nutrition_view_daily_value", prefs7.getInt("nutrition_view_daily_value", 0)+1).apply();
			if(!GlobalApplication.isNoDailyLimitPremium(this.prefs7)){
				int daysLeft = 10-prefs7.getInt("nutrition_view_daily_value", 0);
				AppUtils.showToast(this, daysLeft == 0 ? getString(R.string.no_more_chances_left): daysLeft + getString(R.string.nutrition_free_chances_left_msg));
			}
		} else { 
			AppUtils.showToastRes(this, R.string.no_nutrition_information_available_for_recipe_msg);
			finish();
		}
	}

	/**
	 * Joins names as "a, b and c"; one name uses the msg2 ending and several the msg3 ending. A
	 * null or empty list collapses the text view to zero height.
	 */
	private void showUnusedIngredients(List list) {
		StringBuilder listMsg;
		listMsg=new StringBuilder("");
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				
				if(i==0){
					listMsg.append(AppUtils.toTitleCaseWords((String)list.get(i), " "));
				}else if(i==list.size()-1){
					listMsg.append(" and ").append(AppUtils.toTitleCaseWords((String)list.get(i), " "));
				}else{
					listMsg.append(", ").append(AppUtils.toTitleCaseWords((String)list.get(i), " "));
				}
			}
			if(list.size()==1){
				listMsg = new StringBuilder(getString(R.string.nutrition_not_used_msg1) + " " +
						listMsg.toString() + " " + getString(R.string.nutrition_not_used_msg2));
				binding.emptyText.setText(listMsg.toString());
			}else if(list.size()>1){
				listMsg = new StringBuilder(getString(R.string.nutrition_not_used_msg1) + " " +
						listMsg.toString() + " " + getString(R.string.nutrition_not_used_msg3));
				binding.emptyText.setText(listMsg.toString());
			}
		}else{
			binding.emptyText.setHeight(0);
		}
	}
	
	/**
	 * The icon is disabled while the fade runs so repeated taps cannot start it twice; at the end,
	 * the image name and the icon's screen position and size are passed to the full-screen view.
	 */
	private void onImageClick(View view) {
		AppUtils.animateFadeIn(view, 300, new ClickCallback(){
			@Override
			public void onAnimationStart(){
				binding.actionIcon.setEnabled(false);
			}
			@Override
			public void onAnimationEnd() {
				binding.actionIcon.setEnabled(true);
				Bundle bundle = new Bundle();
				bundle.putString("bk_image_name", imageName);
				int[] coords = new int[2];
				binding.actionIcon.getLocationOnScreen(coords);
				bundle.putIntArray("loc", coords);
				bundle.putInt("width", binding.actionIcon.getWidth());
				bundle.putInt("height", binding.actionIcon.getHeight());
				
				Intent i = new Intent(view.getContext(),
						FullScreenViewActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});

	}
	
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	/**
	 * Info dialog shown from the right toolbar icon; OK just dismisses it.
	 */
	private void showInfoDialog(View view) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(R.string.dri_text_msg)
		.setPositiveButton(R.string.ok_title_case, (dialog, id) -> NutritionValuesActivity.dismissDialog(dialog,id)).show();
	}
	
	/**
	 * prefs7 and prefsEditor5 are set here, before any observer can call showNutritionResult,
	 * which uses both. With no extras, only the layout setup before the extras check runs.
	 */
	private void setupView() {
		Bundle extras = getIntent().getExtras();
		prefs7 = this.getPrefs(this);
		this.prefsEditor5 = prefs7.edit();
		if(!GlobalApplication.isPremium(prefs7)){
			try {
				this.initAdContainer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		binding.progressBar.setVisibility(View.VISIBLE);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		binding.leftIcon.setVisibility(View.GONE);
		if (extras != null) {
			boolean isRecipeImageClick = extras.getBoolean("isRecipeImageClick");
			String title = extras.getString("title");
			setupToolbar(getString(R.string.nutrition_title_prefix), true, null, binding.toolbar);
			
			if(isRecipeImageClick) {
				binding.subtitleText.setText(title);
				// For the recipe path the ingredient list may be absent; then only the
				// unused-ingredient observer is attached.
				this.ingredients = extras.getParcelableArrayList("ingredient_list");
				this.servingCount = extras.getInt("bk_recipe_serving_count");
			} else {
				binding.subtitleText.setText(AppUtils.capitalizeWords(title));
				this.baseIngredientId = extras.getInt("baseingredientid");
			}
			
			this.imageName = extras.getString("bk_image_name");
			NutritionViewModel viewModel = new ViewModelProvider(this).get(NutritionViewModel.class);
			Observer<List> observer = (List result) -> showNutritionResult(result);
			Observer<List> observer2 = (List result) -> showUnusedIngredients(result);
			if(isRecipeImageClick) {
				if(this.ingredients != null) viewModel.getIngredientNutrition(this.ingredients, servingCount, false).observe(this, observer);
				viewModel.unusedIngredients.observe(this, observer2);
				binding.titleText.setText(R.string.qty);
			} else {
				// Base ingredients have no unused list, so the empty-text view is collapsed at
				// once.
				viewModel.getBaseIngredientNutrition(baseIngredientId).observe(this, observer);
				binding.titleText.setText(R.string.qty_ing);
				binding.emptyText.setHeight(0);
			} 
			AppUtils.loadFileOrUrlImage(this, "https://storage.googleapis.com/example_bucket/",
					imageName, binding.actionIcon, true);
		}
		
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
	
	private void bindClickListeners() {
		binding.actionIcon.setOnClickListener(view -> NutritionValuesActivity.this.onImageClick(view));

		binding.rightIcon.setOnClickListener(view -> NutritionValuesActivity.this.showInfoDialog(view));

	}
	
	/**
	 * The counter goes 0 to 1 to 2 on normal back presses and is stored; the press that would make
	 * it 3 shows the interstitial, and closeActivity then resets it to 0. Exceptions are printed
	 * and swallowed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			int savedCount = prefs7.getInt("nutrient_values_interstitial_count", 0);
			savedCount ++;

			if(savedCount >= 3){
				showInterstitial( NutritionValuesActivity.this::closeActivity);
			}else{
				// increment integer in shared prefrences before closing activity 
				prefsEditor5.putInt("nutrient_values_interstitial_count", savedCount).apply();

				finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a failed check the activity finishes before binding; otherwise layout, view setup and
		// listeners run in this order because each needs the binding.
		if(handleInvalidState()) return;
		
		bindLayout();
		setupView();
		bindClickListeners();
	}
}
