/*
 * Installs the language pack named by the "bk_language_module_key" extra and then restarts the app
 * from SplashActivity. If the module is already installed, its own ModuleLoader activity is
 * started for a result; if a zip from an earlier download is cached, ZipExtractTask extracts it;
 * otherwise a split install is requested with a 12 second timeout. Install failure, cancellation
 * or timeout falls back to downloading the zip from Firebase Storage and extracting it.
 * activeInstance, storageDownloading and extracting are shared flags that keep late async
 * callbacks from acting twice or after finish, while a slow horizontal carousel of recipe images
 * is shown.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.ui.LoaderAdapter;

import app.language.LanguageRegistry;

import app.databinding.ProgressListBinding;

import app.sync.ZipExtractTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ExtractListener;
import listener.PositionListener;

public class LanguageLoader extends AppCompatActivity
{
	/**
	 * Created lazily by getStorageInstance on the first storage download.
	 */
	private FirebaseStorage storage;
	private boolean moduleRequested;
	private boolean extracting;
	/**
	 * Set to this in startLanguageLoading and cleared in finish; download, install and timeout
	 * callbacks check it so they do nothing once the screen has finished.
	 */
	private Activity activeInstance;
	/**
	 * Set when a storage download starts and cleared only when it fails, so repeated fallbacks
	 * start at most one download.
	 */
	private boolean storageDownloading;
	private String languageKey;

	private ProgressListBinding binding;
	/**
	 * Holds 0 until startInstall succeeds; onInstallStateUpdate compares each incoming state
	 * against it.
	 */
	private int sessionId = 0;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Bundle extras;
	private SplitInstallStateUpdatedListener installListener;

	private SplitInstallManager splitInstallManager;
	private LoaderAdapter adapter;

	private void checkPendingInstalls() {
		splitInstallManager.getSessionStates().addOnCompleteListener((Task<List<SplitInstallSessionState>> state) -> cancelPendingInstalls(state));
	}

	private FirebaseStorage getStorageInstance() {
		FirebaseStorage s = this.storage;
		if(s == null) {
			s = FirebaseStorage.getInstance();
			this.storage = s;
		}
		return s;
	}

	private void downloadDbFile(FirebaseStorage storage, String remotePath, String localPath) {
		storageDownloading = true;
		System.out.println("Storage: getting file- "+remotePath);
		StorageReference storageRef = storage.getReference().child(remotePath);
		File localFile = new File(localPath);

		File parent = new File(localFile.getParent());  // We will put them in to one directory and extract from there
		parent.mkdirs();
		if(localFile.exists()) {
			localFile.delete();
		}
		// 15728640 bytes is 15 × 1024 × 1024, a 15 MiB cap; a larger remote file makes getBytes
		// fail, which goes to onStorageDownloadFailed and closes the screen.
		storageRef.getBytes(15728640).addOnSuccessListener(bytes -> saveDownloadedFile(remotePath, localFile, bytes))
				.addOnFailureListener(e -> onStorageDownloadFailed(remotePath, e));
	}

	private String localDbPath(String languageKey)
	{
		// For a key k this gives <filesDir>/storageDB/k/chefchili.zip, the same path
		// startLanguageLoading checks so a zip downloaded earlier is reused.
		return getFilesDir()+"/storageDB/"+languageKey+"/chefchili.zip";
	}

	private String remoteDbPath(String languageKey)
	{
		return "app_database/779/"+languageKey+"/chefchili.zip";
	}

	private void initBinding() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_language_loader);
	}

	private void cancelPendingInstalls(Task<List<SplitInstallSessionState>> state) {
		if(state.isSuccessful()) { // Successful retrieval, get states
			// Creates a new manager when the field is null, because fallbackToStorageDownload
			// clears it before this async result may arrive.
			SplitInstallManager manager = splitInstallManager != null ? splitInstallManager : SplitInstallManagerFactory.create(this);
			for(SplitInstallSessionState splitInstallSessionState:state.getResult()){
				// Status 2 is SplitInstallSessionStatus.DOWNLOADING; sessions in any other state
				// are left alone.
				if (splitInstallSessionState.status() == 2) { // Cancel only downloading installs
					System.out.println("splitInstall: canceling install, session id: "+splitInstallSessionState.sessionId());
					manager.cancelInstall(splitInstallSessionState.sessionId());
				}
			}
		}
	}

	private void saveDownloadedFile(String remotePath, File localFile, byte[] bytes) {
		System.out.println("Storage: success file- "+remotePath);
		// The stream is closed by try-with-resources; after an IOException the partial file is
		// deleted so it is not picked up from the cache path on a later run.
		try (FileOutputStream fileOutputStream = new FileOutputStream(localFile)) {
			fileOutputStream.write(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			localFile.delete();
		}
		// Extraction starts only while the screen is still active.
		if(activeInstance != null) {
			extractModule(localFile);
		}
	}

	private void onStorageDownloadFailed(String remotePath, Exception e) {
		storageDownloading = false;
		System.out.println("Storage: failed- "+remotePath+" error:"+e);
		showDownloadErrorAndExit();
	}

	private void onSessionStarted(Integer sId) {
		sessionId = sId;
		System.out.println("splitInstall: successful, my session id : "+sessionId);

	}

	private static void onInstallComplete(Task<Integer> stubVoid) {
		System.out.println("splitInstall: complete");
	}

	/**
	 * Error code -6 (network error) shows the network toast and only cancels pending sessions. Every other
	 * value cancels pending sessions and falls back to the storage download.
	 */
	private void onInstallFailed(Exception ex) {
		System.out.println("splitInstall: failure, get error "+ex);
		// Each case re-reads pending sessions so this app's still-downloading sessions are
		// cancelled before anything else is tried.
		switch (((SplitInstallException) ex).getErrorCode()){
			case -6:
				AppUtils.showToastRes(this, R.string.net_error_msg);
				checkPendingInstalls();
				break;
			// This case has no break and runs on into default, so it also falls back to the
			// storage download.
			case SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED:
				checkPendingInstalls();
			default:
				checkPendingInstalls();
				fallbackToStorageDownload();
		}
	}

	private void scrollToLastPosition() {
		binding.recyclerView.smoothScrollToPosition(adapter.getItemCount()-1);
	}

	private void onInstallStateUpdate(SplitInstallSessionState state) {
		// A state for a different session also triggers the storage fallback; the
		// storageDownloading flag keeps this to one download.
		if(state.sessionId() == sessionId) {
			switch (state.status()){
				case SplitInstallSessionStatus.INSTALLED:
					System.out.println("package download successful.");
					if(activeInstance != null) {
						// Only INSTALLED moves on to extraction; other statuses such as
						// downloading or installing are ignored here.
						startModuleExtraction(languageKey);
					}
					break;
				case SplitInstallSessionStatus.CANCELED:
				case SplitInstallSessionStatus.FAILED:
					fallbackToStorageDownload();
					break;
			}
		} else {
			fallbackToStorageDownload();
		}
	}

	/**
	 * Posted 12 seconds after a module request; if no extraction has started by then and the
	 * screen is still active, switches to the storage download.
	 */
	private void onModuleTimeout() {
		System.out.println("Module not responded till 12 seconds");
		if(activeInstance != null && !extracting) {
			System.out.println("Module not responded till 12 seconds, checking next");
			fallbackToStorageDownload();
		}
	}

	private void extractModule(File localFile) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(localFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ZipExtractTask gets the extras as well, and its finish result goes to
		// onExtractionFinished, which saves settings on success and restarts from the splash
		// screen.
		new ZipExtractTask(this, is, extras, new ExtractListener()
		{
			@Override
			public void onFinish(final boolean extracted) {
				onExtractionFinished(extracted);
			}

			@Override
			public void onStart() {
			}

		}).execute();
	}

	private void requestModuleInstall(String languageModuleId) {
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(languageModuleId).build();
        // The success callback records the session id; progress then arrives through
        // installListener, which startLanguageLoading registers after this call.
        splitInstallManager.startInstall(request).addOnSuccessListener(sId -> onSessionStarted(sId)).addOnCompleteListener(stubVoid -> onInstallComplete(stubVoid)).addOnFailureListener(ex -> onInstallFailed(ex));
    }

	private void loadRecipeImages() {
		ArrayList<String> loc = new ArrayList<>();
		String photos_dir = GlobalApplication.getImagesPath(this);
		File photoDirectory = new File(photos_dir);
		// A null listing, as for a missing or unreadable directory, selects the bundled drawables;
		// otherwise at most 50 names are taken in listFiles order, so with 80 files only the first
		// 50 show.
		if(photoDirectory.listFiles() != null) {
			File[] files = photoDirectory.listFiles();
			for (File file : files) {
				loc.add(file.getName());
				if (loc.size() >= 50) {
					break;
				}
			}

			setupRecyclerView(false, null, loc);
		} else {
			int loc1[] = {R.drawable.recipe_img_1, R.drawable.recipe_img_2, R.drawable.recipe_img_3, R.drawable.recipe_img_4, R.drawable.recipe_img_5, R.drawable.recipe_img_6,
					R.drawable.recipe_img_7, R.drawable.recipe_img_8, R.drawable.recipe_img_1,
					R.drawable.recipe_img_2, R.drawable.recipe_img_3, R.drawable.recipe_img_6,
					R.drawable.recipe_img_7, R.drawable.recipe_img_4, R.drawable.recipe_img_5, R.drawable.recipe_img_8,
					R.drawable.recipe_img_1, R.drawable.recipe_img_2, R.drawable.recipe_img_3, R.drawable.recipe_img_4,
					R.drawable.recipe_img_7, R.drawable.recipe_img_8, R.drawable.recipe_img_5, R.drawable.recipe_img_6};

			setupRecyclerView(true, loc1, null);
		}
	}

	private void setupRecyclerView(boolean isDrawable, int[] drawableLocs, ArrayList<String> fileNames) {
		binding.recyclerView.setHasFixedSize(true);
		// Horizontal, not reversed, with user scrolling enabled.
		SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false, true);
		binding.recyclerView.setLayoutManager(linearLayoutManager);

		adapter = new LoaderAdapter(LanguageLoader.this, isDrawable, drawableLocs, fileNames, new PositionListener()
		{
			@Override
			public void onScrollToStart(int pos) {
				binding.recyclerView.smoothScrollToPosition(0);
			}

			@Override
			public void onScrollToEnd(int pos) {
				binding.recyclerView.smoothScrollToPosition(adapter.getItemCount()-1);
			}
		});

		binding.recyclerView.setAdapter(adapter);

		// Posted so the scroll runs after the RecyclerView has laid out its items, then drifts
		// slowly toward the last item.
		binding.recyclerView.post(() -> scrollToLastPosition());
	}

	private void onExtractionFinished(final boolean extracted) {
		System.out.println("Extraction complete with success:"+extracted);
		if(extracted) {
			// On success the choices carried in the extras are saved with apply(), which writes
			// asynchronously, and the locale is applied at once; on failure nothing is saved.
			prefsEditor.putString("sp_selected_app_language", extras.getString("sp_selected_app_language"))
					.putString("sp_selected_app_language_path_part", extras.getString("sp_selected_app_language_path_part"))
					.putString("sp_selected_app_language_locale", extras.getString("sp_selected_app_language_locale"))
					.putLong("sp_cross_app_last_check_time", -1)
					.putBoolean("sp_module_extracted", true)
					.putInt("sp_module_extracted_version", extras.getInt("sp_module_extracted_version"))
					.putBoolean("is_language_preference_asked", true)
					.apply();
			AppUtils.applySavedLocale(this);
		}
		Intent intent = new Intent().setClass(this, SplashActivity.class);
		// Whether extraction worked or not, the task is cleared and SplashActivity starts fresh
		// before this screen finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	private void fallbackToStorageDownload() {
		System.out.println("Module loading failed, checking db from storage");
		// Unregisters the install listener and drops the manager, so no further install states
		// reach this screen.
		if(this.splitInstallManager != null) {
			this.splitInstallManager.unregisterListener(installListener);
		}
		splitInstallManager = null;
		installListener = null;
		// Starts the download only if none is already running and the screen is still active.
		if(!storageDownloading && activeInstance != null) {
			downloadDbFile(getStorageInstance(), remoteDbPath(languageKey), localDbPath(languageKey));
		}
	}

	private void startModuleExtraction(String languageKey) {
		extracting = true;
		System.out.println("Starting module extraction");
		try {
			// For key k the class name is com.ev.languagek.ModuleLoader; request code 2015 is
			// matched in onActivityResult, and a start failure is only logged, leaving the screen
			// open.
			String langClass = "com.ev.language"+languageKey+".ModuleLoader";
			Intent intent = new Intent().setClassName(getPackageName(), langClass);
			intent.putExtras(extras);
			// Overrides any path part copied from the extras with the module key itself.
			intent.putExtra("sp_selected_app_language_path_part", languageKey);
			startActivityForResult(intent, 2015);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDownloadErrorAndExit() {
		AppUtils.showToastRes(this, R.string.download_error_msg);
		// When opened from the splash screen, the "destroySplash" preference is set before this
		// screen closes.
		if(this.extras != null && this.extras.getBoolean("is_from_splash")) {
			prefsEditor.putBoolean("destroySplash", true).apply();
		}
		finish();
	}

	private void startLanguageLoading() {

		activeInstance = this;
		prefs = GlobalApplication.getPreferences(this);
		prefsEditor = prefs.edit();

		extras = getIntent().getExtras();
		// A missing key becomes the empty string, which is then used for the registry lookup and
		// both zip paths.
		languageKey = extras.getString("bk_language_module_key");
		if(languageKey == null)
			languageKey = "";

		String appLanguageInfo = LanguageRegistry.moduleNames.get(languageKey);

		splitInstallManager = SplitInstallManagerFactory.create(this);
		installListener = state -> onInstallStateUpdate(state);

		// Checks run in order: installed module, then cached zip, then a new install request; only
		// the last one arms the timeout.
		if(splitInstallManager.getInstalledModules().contains(appLanguageInfo)) {
			// Module already installed
			System.out.println("Module already exist, starting extraction");
			startModuleExtraction(languageKey);
		} else {
			File dbFile = new File(localDbPath(languageKey));
			if(dbFile.exists()) {
				// Check in local from previously downloaded package
				System.out.println("Local Storage DB exists, starting extraction");
				extractModule(dbFile);
			} else {
				// Download packages
				System.out.println("Module not exist, loading module");
				moduleRequested = true;
				requestModuleInstall(appLanguageInfo);
			}
		}
		if (splitInstallManager != null) {
			// Registered after the request is sent; the state callbacks arrive asynchronously, so
			// none are missed in between.
			splitInstallManager.registerListener(installListener);
			System.out.println("splitInstallManager registered");
		}

		loadRecipeImages();

		if(moduleRequested) {
			new Handler().postDelayed(() -> onModuleTimeout(), 12000);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// SplitCompat.install makes code and resources of newly installed splits reachable from
		// this activity, which the ModuleLoader launch depends on.
		SplitCompat.install(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing activeInstance turns pending download, install and timeout callbacks into
		// no-ops.
		activeInstance = null;
		extracting = false;
		if (splitInstallManager != null) {
			splitInstallManager.unregisterListener(installListener);
			splitInstallManager = null;
			System.out.println("splitInstallManager unregistered");
		}
		installListener = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2015) {
			// A missing result intent or extra counts as a failed extraction.
			onExtractionFinished(data != null && data.getBooleanExtra("bk_is_module_extracted", false));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBinding();
		startLanguageLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no state updates reach a destroyed activity.
		if (splitInstallManager != null) {
			splitInstallManager.unregisterListener(installListener);
		}
		super.onDestroy();
	}

	// LinearLayoutManager with slower smooth scrolling, whose scrolling can be disabled
	public class SpeedyLinearLayoutManager extends LinearLayoutManager {
		// Disables or enables horizontal/vertical scrolling
		private boolean scrollEnabled = true;

		public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean enabled) {
			super(context, orientation, reverseLayout);
			this.scrollEnabled = enabled;
		}

		@Override
		public void smoothScrollToPosition(androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state, int position) {
			LinearSmoothScroller linearSmoothScroller =
					new LinearSmoothScroller(recyclerView.getContext()) {
						@Override
						public PointF computeScrollVectorForPosition(int targetPosition) {
							return super.computeScrollVectorForPosition(targetPosition);
						}

						// Time in ms it takes to scroll one pixel
						@Override
						protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
							// At 440 dpi this is 2000 / 440 ≈ 4.5 ms per pixel, so scrolling 1000
							// pixels takes about 4.5 seconds.
							return 2000f / displayMetrics.densityDpi;
						}
					};

			linearSmoothScroller.setTargetPosition(position);
			startSmoothScroll(linearSmoothScroller);
		}

		@Override
		public boolean canScrollHorizontally() {
			// With scrollEnabled false the user cannot drag the list, while code-driven smooth
			// scrolls still run.
			return scrollEnabled && super.canScrollHorizontally();
		}

		@Override
		public boolean canScrollVertically() {
			return scrollEnabled && super.canScrollVertically();
		}
	}
}
