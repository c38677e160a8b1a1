/*
 * Uploads contributed recipes to Firestore and their image and video files to Firebase storage,
 * one job at a time. enqueue puts each recipe list and listener in a static queue; each job takes
 * the oldest pair into static fields, optionally compresses the first recipe's video, then runs
 * PendingUploadTask. That task calls uploadContributions on the main thread, which writes one
 * batch document per recipe and starts file uploads, counting each pending operation in
 * uploadsLeft. When the count reaches zero the listener gets onTaskFinished and the job's latch
 * opens so onHandleWork can return. Without a network the recipes are instead saved locally as
 * pending contributions.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.core.util.Pair;

import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.videoCompressor.VideoCompressor;

import app.model.RecipeShare;
import app.sync.VideoCompressTask;

import com.seltavik.cc.magnesium.R;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import app.listener.MediaUploadListener;
import listeners.UploadListener;

public class UploadContributionToFirebaseService extends JobIntentService {

	/**
	 * Recipes of the job currently running, replaced at the start of each job.
	 */
	private static ArrayList<RecipeShare> pendingRecipes;
	/**
	 * Listener of the running job; every upload and compression callback reports to it.
	 */
	private static UploadListener uploadListener;
	/**
	 * Recipe lists and listeners in enqueue order; each job polls exactly one pair.
	 */
	private static final Queue<Pair<ArrayList<RecipeShare>, UploadListener>> queuedWork = new ConcurrentLinkedQueue<>();
	/**
	 * Created with count 1 per job and counted down once in notifyFinished.
	 */
	private static CountDownLatch workFinished;
	// Uploads of the running job that have not ended yet; counted on the main thread.
	private static int uploadsLeft;

	/**
	 * Each call queues its recipes and listener with its work. The jobs run one at a time, in the
	 * order they were queued, and each one puts its own in the static fields while it runs.
	 */
	public static void enqueue(Context ctx, Intent intent, ArrayList<RecipeShare> recipeShares, UploadListener listener) {
		// Queued before the work: the job takes them and may start at once.
		queuedWork.add(new Pair<>(recipeShares, listener));
		// Job id 10092 is used for every upload job.
		JobIntentService.enqueueWork(ctx, UploadContributionToFirebaseService.class, 10092, intent);
	}

	/**
	 * Success callback of the batch commit; it ends one of the counted operations.
	 */
	private static void logUploadSuccess(Void unused) {
		System.out.println("Contribution data uploaded on firestore");
		endUpload();
	}

	/**
	 * Reports the commit error to the listener before ending the operation, so onTaskFinished can
	 * still follow.
	 */
	private static void logUploadFailure(Exception e) {
		System.out.println("Contribution data fail to upload on firestore");
		uploadListener.onUploadFailed(e);
		endUpload();
	}

	// The job is finished once the last of its uploads has ended.
	private static void endUpload() {
		// With one image and one video the count reaches 4 (the hold, two files and the commit);
		// dropping the hold leaves 3 and the three callbacks bring it to 0.
		if (--uploadsLeft == 0) {
			PendingUploadTask.notifyFinished();
		}
	}

	/**
	 * Called on the thread-pool executor so the database write stays off the main thread.
	 */
	private static void saveRecipeLocally(ContributedRecipe recipe) {
		GlobalApplication.getRecipeDao().saveContributed(recipe);
	}

	@Override
	protected void onHandleWork(Intent intent){
		// Takes the oldest pair queued by enqueue.
		Pair<ArrayList<RecipeShare>, UploadListener> work = queuedWork.poll();
		pendingRecipes = work.first;
		uploadListener = work.second;
		workFinished = new CountDownLatch(1);

		// Jobs marked "bk_from_home" upload what they were given without compressing any video.
		if (intent.getBooleanExtra("bk_from_home", false)) {
			//call to upload pending contribution from home bk job
			new PendingUploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			// Only the first recipe's video is compressed; its video url is passed as the output
			// name.
			String videoInputPath = intent.getStringExtra("videoInputPath");
			String videoOutputName = pendingRecipes.get(0).getEntityVideoUrl();
			File file = null;
			if(videoInputPath != null && videoOutputName != null && !videoOutputName.trim().equalsIgnoreCase("")) {
				file = new File(videoInputPath);
			}
			// Compression runs only when an input path was given, the file exists and the output
			// name is not blank; otherwise the upload starts directly.
			if(file != null && file.exists() && videoOutputName != null && !videoOutputName.trim().equalsIgnoreCase("")) {
				// Held because inside the listener "this" refers to the listener, not the service.
				UploadContributionToFirebaseService instance = UploadContributionToFirebaseService.this;
				// Need to compress the video file and then execute file sync process
				new VideoCompressTask(videoInputPath, videoOutputName, new VideoCompressor.CompressListener() {
					@Override
					public void onStart() {
						// Clears earlier video notifications 10027 and 10028 and sets the
						// in-progress preference and global flag.
						uploadListener.onCompressStarted();
						AppUtils.cancelNotification(instance,
								10027);
						AppUtils.cancelNotification(instance,
								10028);
						GlobalApplication.getPreferences(instance).edit().putBoolean("sp_is_video_upload_in_progress", true).apply();
						GlobalApplication.videoCompressionInProgress = true;
						// Clears videoCompressionInProgress after 120000 ms (2 minutes) even if compression has
						// not ended. The preference flag is left untouched.
						new Handler(Looper.getMainLooper()).postDelayed(this::resetUploadFlag, 120000);

					}

					@Override
					public void onSuccess() {
						// The upload starts only after compression has succeeded.
						uploadListener.onCompressSuccess();
						GlobalApplication.videoCompressionInProgress = false;
						try {
							RecipeDetailActivity.dismissCompressionDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppUtils.cancelNotification(instance,
								10027);
						new PendingUploadTask(instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					@Override
					public void onFail() {
						// On failure the first recipe's video url is cleared, so the upload below
						// sends the recipe without a video.
						uploadListener.onCompressFailed(null);
						GlobalApplication.videoCompressionInProgress = false;
						try {
							RecipeDetailActivity.dismissCompressionDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppUtils.showNotification(instance,
								instance.getString(R.string.video_upload_failed), 10027, 0, false);
						GlobalApplication.getPreferences(instance).edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
						pendingRecipes.get(0).setEntityVideoUrl(null);
						new PendingUploadTask(instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					@Override
					public void onProgress(float percent) {
						// A value above 0 and up to 100 shows a progress notification; 42.6 is
						// shown as "43%" with progress 43, and anything else cancels the
						// notification.
						uploadListener.onCompressProgress(percent);
						if(percent > 0 && percent <= 100){
							AppUtils.
									showNotification(instance,
											getString(R.string.video_compressing)+" "+ Math.round(percent) + "%", 10027, Math.round(percent), true);
						}else{
							AppUtils.cancelNotification(instance, 10027);
						}
					}

					// Posted from onStart; it resets only the global flag.
					private void resetUploadFlag() {
						GlobalApplication.videoCompressionInProgress = false;
					}
				}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else {
				new PendingUploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		// The work ends with its compression and uploads, so the service is kept until then.
		try {
			// Blocks the job thread until notifyFinished, so the job stays active through
			// compression and uploads.
			workFinished.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the running job's pendingRecipes and reports the result to its uploadListener.
	 */
	private static class PendingUploadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Used for the network check, strings and storage uploads in uploadContributions.
		 */
		private final Context context;

		public PendingUploadTask(Context ctx) {
			context = ctx;
		}

		/**
		 * Called from endUpload when the count reaches zero; it reports to the listener and
		 * releases onHandleWork.
		 */
		private static void notifyFinished() {
			uploadListener.onTaskFinished();
			workFinished.countDown();
		}

		private void uploadPending() {
			// Starting at 1 keeps the count above zero while uploadContributions adds its
			// operations; the endUpload call below drops this hold.
			uploadsLeft = 1;
			uploadContributions(context, pendingRecipes);
			// onTaskFinished fires once the batch commit and the media uploads have ended, at once
			// when there are none.
			endUpload();
		}

		/**
		 * Only posts uploadPending to the main looper with a 300 ms delay; the catch covers
		 * posting, not the upload itself.
		 */
		@Override
		protected Void doInBackground(Void... unused) {
			try {
				new Handler(
						Looper.getMainLooper()
				).postDelayed(
						this::uploadPending,
						300
				);
			} catch (Exception e) {
				e.printStackTrace();
				uploadListener.onUploadFailed(e);
			}
			return null;
		}
	}

	/**
	 * Null recipes do nothing; with no network every recipe is saved locally and no operation is
	 * counted, so the count falls to zero when uploadPending drops its hold.
	 */
	private static void uploadContributions(Context context, ArrayList<RecipeShare> recipes) {
		if (recipes != null) {
			if (AppUtils.isNetworkAvailable(context)) {
				FirebaseFirestore firestore = GlobalApplication.getActiveFirestore();
				WriteBatch batch = firestore.batch();
				final SimpleDateFormat dateFormat =
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				/*  sync data to firestore db */
				for(RecipeShare recipeShare : recipes) {
					// Defaults to now; a dateTime such as "abc" cannot be parsed and keeps the
					// current time.
					long referenceTimeStamp = System.currentTimeMillis();

					// fallback to current time stamp
					if ((recipeShare.getDateTime() != null) && !recipeShare.getDateTime().equals("")) {
						try {
							referenceTimeStamp = Long.parseLong(recipeShare.getDateTime());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					String formattedDate;
					try {
						formattedDate = dateFormat.format(new Date(referenceTimeStamp));
					} catch (Exception e) {
						e.printStackTrace();
						formattedDate = dateFormat.format(new Date());
					}
					// The stored dateTime becomes the formatted text, not the raw milliseconds.
					recipeShare.setDateTime(formattedDate);

					String appCode = context.getString(R.string.app_name_english_sort)+"_779";
					// Underscores in the title become hyphens so they only separate the three
					// parts; timestamp 5000, title "Hot_Soup" and entity id 7 give
					// "5000_Hot-Soup_7".
					final String entityDocId = referenceTimeStamp+ "_" + recipeShare.getTitle().replace("_","-") + "_"
							+ recipeShare.getEntityId() ;
					DocumentReference documentReference = firestore.document("/user_contribution/android/Food/" +appCode+ "/users/"+FirestoreUserSync.getCurrentUserId()+"/contributions/"+entityDocId+"/");

					// upload recipe image if provided
					if((recipeShare.getEntityImageUrl() != null) && !recipeShare.getEntityImageUrl().equalsIgnoreCase("")) {

						File imageFile = new File(recipeShare.getEntityImageUrl());
						if (imageFile.exists()) {
							String fileName = FirestoreUserSync.buildMediaFileName(recipeShare.getEntityId(), referenceTimeStamp, true, false);
							System.out.println("Have image to upload, file:" + fileName);
							String destinationPath = FirestoreUserSync.getUserMediaPath(true) + fileName; // get media path of user from firebase storage

							// start uploading of local image to the firebase storage path
							recipeShare.setEntityImageUrl(fileName);

							// Counted before the upload starts; the success or failure callback
							// ends it, and a successful upload deletes the local file.
							uploadsLeft++;
							FirestoreUserSync.uploadFile(GlobalApplication.getStorage(), destinationPath, imageFile, new MediaUploadListener() {
								@Override
								public void onProgress(int progress) {
								}

								@Override
								public void onSuccess() {
									System.out.println("Contribution file uploaded to storage:" + destinationPath);
									if(imageFile.exists()){
										imageFile.delete();
									}
									endUpload();
								}

								@Override
								public void onFailure(Exception exception) {
									System.out.println("Contribution file upload FAILED to storage:" + destinationPath);
									uploadListener.onUploadFailed(exception);
									endUpload();
								}
							});
						} else {
							recipeShare.setEntityImageUrl(null);
						}
					}

					// upload recipe video if provided
					if((recipeShare.getEntityVideoUrl() != null) && !recipeShare.getEntityVideoUrl().equalsIgnoreCase("")) {
						File videoFile = new File(recipeShare.getEntityVideoUrl());

						// recipe video present on provided local path
						if (videoFile.exists()) {
							String fileName = FirestoreUserSync.buildMediaFileName(recipeShare.getEntityId(), referenceTimeStamp, false, false);
							String destinationPath = FirestoreUserSync.getUserMediaPath(false) + fileName; // get media path of user from firebase storage

							System.out.println("Have video to upload, file:" + fileName);

							// start uploading of local video to firebase storage path
							recipeShare.setEntityVideoUrl(fileName);
							uploadsLeft++;
							FirestoreUserSync.uploadFile(GlobalApplication.getStorage(), destinationPath, videoFile, new MediaUploadListener() {
								@Override
								public void onProgress(int progress) {
									uploadListener.onUploadProgress(progress);
								}

								@Override
								public void onSuccess() {
									System.out.println("Contribution file uploaded to storage:" + destinationPath);
									if(videoFile.exists()){
										videoFile.delete();
									}
									endUpload();
								}

								@Override
								public void onFailure(Exception exception) {
									System.out.println("Contribution file upload FAILED to storage:" + destinationPath);
									uploadListener.onUploadFailed(exception);
									endUpload();
								}
							});
						}else {
							recipeShare.setEntityVideoUrl(null);
						}
					}
					// Runs after the media fields were rewritten, so the document holds storage
					// names or null.
					batch.set(documentReference, recipeShare.toMap());
				}
				// The commit counts as one more operation, ended by logUploadSuccess or
				// logUploadFailure.
				uploadsLeft++;
				batch.commit()
						.addOnSuccessListener(
								UploadContributionToFirebaseService::logUploadSuccess
						).addOnFailureListener(
						UploadContributionToFirebaseService::logUploadFailure
				);
			} else {

				/* no net available, saving items in db */
				for(RecipeShare recipeShare : recipes) {

					ContributedRecipe contributedRecipe = new ContributedRecipe();
					contributedRecipe.setUserId(FirestoreUserSync.getCurrentUserId());
					contributedRecipe.setUserName(recipeShare.getUserName());
					contributedRecipe.setEntityName(recipeShare.getEntityName());
					contributedRecipe.setImageUrl(recipeShare.getEntityImageUrl());
					contributedRecipe.setServings(recipeShare.getServings());
					contributedRecipe.setCookingTime(recipeShare.getCookingTime());
					if (recipeShare.getIngredients() != null) {
						contributedRecipe.setIngredients(AppUtils.joinStrings((ArrayList) recipeShare.getIngredients()));
					}
					contributedRecipe.setPreparationSteps(recipeShare.getPreparationSteps());
					contributedRecipe.setEntityImageUrl(recipeShare.getEntityImageUrl());
					contributedRecipe.setVideoUrl(recipeShare.getEntityVideoUrl());
					contributedRecipe.setDateTime(recipeShare.getDateTime());
					contributedRecipe.setPending(true);
					System.out.println("Contribution: No net available, saving item in db, recipe:" + contributedRecipe.getEntityName());
					AsyncTask.THREAD_POOL_EXECUTOR.execute(()-> saveRecipeLocally(contributedRecipe));
				}
			}
		}
	}
}
