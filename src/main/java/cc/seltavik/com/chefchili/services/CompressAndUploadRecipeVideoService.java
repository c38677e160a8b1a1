package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.videoCompressor.VideoCompressor;

import app.listener.MediaUploadListener;
import app.model.Review;

import com.google.gson.Gson;

import java.io.File;

import listeners.UploadListener;

/**
 * Compresses the video picked on a recipe's photo and video screen (extra videoInputPath) into
 * videoOutputPath, uploads it to the Storage path storagePhotoPath, and then saves the user's video
 * records (extra mediaDataObject, the Review as JSON) as the photo upload does. The listener hears
 * each step on the main thread.
 */
public class CompressAndUploadRecipeVideoService extends JobIntentService {

	private static UploadListener uploadListener;

	/**
	 * The listener is kept before the work is queued, so the job always finds it.
	 */
	public static void startUpload(Context ctx, Intent intent, UploadListener listener) {
		uploadListener = listener;
		JobIntentService.enqueueWork(ctx, CompressAndUploadRecipeVideoService.class, 10093, intent);
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		final UploadListener listener = uploadListener;
		String inputPath = intent.getStringExtra("videoInputPath");
		String outputPath = intent.getStringExtra("videoOutputPath");
		String storagePath = intent.getStringExtra("storagePhotoPath");
		Review review = new Gson().fromJson(intent.getStringExtra("mediaDataObject"), Review.class);

		if (inputPath == null || outputPath == null) {
			post(() -> listener.onCompressFailed(null));
			return;
		}
		final boolean[] compressed = {false};
		VideoCompressor.compressVideo(inputPath, outputPath, new VideoCompressor.CompressListener() {
			@Override
			public void onStart() {
				post(listener::onCompressStarted);
			}

			@Override
			public void onSuccess() {
				compressed[0] = true;
				post(listener::onCompressSuccess);
			}

			@Override
			public void onFail() {
				post(() -> listener.onCompressFailed(null));
			}

			@Override
			public void onProgress(float percent) {
				post(() -> listener.onCompressProgress(percent));
			}
		});
		if (!compressed[0]) {
			return;
		}

		File videoFile = new File(outputPath);
		FirestoreUserSync.uploadFile(GlobalApplication.getDefaultStorage(), storagePath, videoFile, new MediaUploadListener() {
			@Override
			public void onSuccess() {
				FirestoreUserSync.saveReviewAndRecipe(review, false);
				videoFile.delete();
				listener.onTaskFinished();
			}

			@Override
			public void onProgress(int progress) {
				listener.onUploadProgress(progress);
			}

			@Override
			public void onFailure(Exception exception) {
				listener.onUploadFailed(exception);
			}
		});
	}
}
