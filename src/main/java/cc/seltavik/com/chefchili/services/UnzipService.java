/*
 * Extracts downloaded image archives into the app's images folder in the background, one job at a
 * time, and chains the next step of the package download sequence. onHandleWork sets the
 * "unzippingStatus" preference and starts UnzipTask, which posts a notification, extracts either
 * the single bundle archive or a numbered "set N" package, and clears the flag. For numbered
 * packages it may then start the next download. After a successful extraction, handleUnzipped
 * deletes the archive, counts it in "ImagePackagesUnzipCount" and compares that with
 * "ImagePackagesDownloadedCount" to enqueue another unzip job, start the next download, or mark
 * every package as done.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DownloadManager2;

import app.model.MediaItem;

import com.seltavik.cc.magnesium.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipService extends JobIntentService {

	/**
	 * Set to the service itself in onHandleWork and used by UnzipTask and the extraction helpers.
	 */
	private Context context;
	/**
	 * Shared preferences that hold the url, package counters, flags and download buffer that steer
	 * the whole sequence.
	 */
	private SharedPreferences prefs;

	@Override
	protected void onHandleWork(Intent intent) {
		this.context = this;
		prefs = GlobalApplication.getPreferences(UnzipService.this);
		// Marks extraction as running; doInBackground clears the flag whether or not extraction
		// threw, and onPostExecute clears it again.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("unzippingStatus", true);
		editor.apply();
		AppUtils.applySavedLocale(this);

		if (prefs.getBoolean("unzippingStatus", false)) {
			UnzipTask unzipTask = new UnzipTask();
			// onHandleWork returns right after starting the task, so extraction continues on the
			// AsyncTask thread.
			unzipTask.execute();
		}
	}

	private class UnzipTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both branches post the same notification under id 1456. The bundle branch only adds
			// a guard so a failed notification cannot stop extraction. The completion message
			// reuses 1456 and so replaces it. The bundle is known by the url that
			// AppUtils.downloadImagesPackage downloads it from.
			if (prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/example_media_bucket/cc_magnesium_rich_recipe.zip")){
				try {
					String notifyMsg = getString(R.string.unzipping_notification_msg);
					AppUtils.showNotification(context, notifyMsg, 1456, 0, false);
				}catch (Exception e){
					e.printStackTrace();
				}
			}else{
				String notifyMsg = getString(R.string.unzipping_notification_msg);
				AppUtils.showNotification(context, notifyMsg, 1456, 0, false);
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Archive file names are appended directly to this path, so it is the folder where
				// downloads are stored.
				String zipPath = GlobalApplication.getDbPath(context);
				String extractPath = GlobalApplication.getImagesPath(context);
				
				if (prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/example_media_bucket/cc_magnesium_rich_recipe.zip")) {
					try {
						RecipeDetailActivity.showStatusDialog(getString(R.string.extraction_wait_msg));
					}catch (Exception ex){
						ex.printStackTrace();
					}

					// substring(52) keeps what follows ".../example_media_bucket/", so the archive is read as
					// zipPath + "cc_magnesium_rich_recipe.zip".
					extractZip(context, zipPath + "https://storage.googleapis.com/example_media_bucket/cc_magnesium_rich_recipe.zip".substring(52), extractPath, true);
				} else {
					// Numbered packages are named after the "packageNumber" preference, default 1;
					// for 3 the archive is zipPath + "set%203.zip", and extractZip also tries "set
					// 3.zip".
					int packageNo = prefs.getInt("packageNumber", 1);
					extractZip(context, zipPath + "set%20" + packageNo + ".zip", extractPath, true);
				}
			}catch (Exception e) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("unzippingStatus", false);
				editor.apply();
				e.printStackTrace();
			}
			// Runs after both success and the catch, so the flag never stays true once this method
			// returns.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("unzippingStatus", false);
			editor.apply();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				RecipeDetailActivity.dismissCompressionDialog();
			}catch (Exception e){
				e.printStackTrace();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("unzippingStatus", false);
			editor.apply();
			String notifyMsg = getString(R.string.unzip_complete_notification_msg);
			AppUtils.showNotification(context, notifyMsg, 1456, 0, false);
			// Only numbered packages continue the download chain; the single bundle ends here.
			if (!prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/example_media_bucket/cc_magnesium_rich_recipe.zip")) {
                // to start downloading of the rest of the image packages if the
                // current network is allowed and the download packages flag is set to true
                if ((!prefs.getBoolean("autoDownloadOverWifi", false)
                        || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.isWifiConnected(context, false, null)))
                        ) {

                    // Also needs the package download flag, fewer than 18 packages downloaded and
                    // a working network.
                    if (prefs.getBoolean("DownloadImagePackages", false)
                            && prefs.getInt("ImagePackagesDownloadedCount", 0) < 18 && AppUtils
                            .checkNetwork(context, true)) {
						String messages[] = getResources().getStringArray(R.array.image_package_messages);

						// A buffer holding only "|" has no package numbers left, so it is emptied
						// and automatic package downloads are switched off.
						if (prefs.getString("imageDownloadBuffer", "").equalsIgnoreCase("|")) {

							editor.putString("imageDownloadBuffer", "");// discarding first '|' char
							editor.putBoolean("DownloadImagePackages", false);
							editor.apply();

						} else {

							// getting next package detail from resources
							StringTokenizer tokenizer = new StringTokenizer(prefs.getString("imageDownloadBuffer", ""), "|");
							int packageNumber = 0;
							if (tokenizer.hasMoreElements()) {
								packageNumber = Integer.parseInt(tokenizer.nextElement().toString());
							}
							int index = packageNumber - 1;

							// Builds the download url and the local archive name from the same
							// package number, so extraction later finds "set%20" + number +
							// ".zip".
							String requestUrl = "https://recipe-packages.storage-host.example/images/set%20" + packageNumber + ".zip";
							String subfolder = "set%20" + packageNumber + ".zip";
							MediaItem packageItem = new MediaItem(packageNumber, requestUrl, subfolder, messages[index], "", 0, false);

							DownloadManager2 nextDownloadManager = new DownloadManager2(context);
							nextDownloadManager.startDownload(packageItem);
						}
					}
				}
			}
		}
	}
	/**
	 * Runs after an archive is extracted. Each call adds one to the unzip count, so the count of
	 * unzipped packages trails the download count until every downloaded archive is extracted.
	 */
	private void handleUnzipped(Context context, File zipFile) {

		prefs = GlobalApplication.getPreferences(UnzipService.this);
		SharedPreferences.Editor editor = prefs.edit();

		System.out.println("Package Installed="
				+ prefs.getInt("ImagePackagesUnzipCount", 0));

		// incrementing unzip count
		editor.putInt("ImagePackagesUnzipCount", prefs.getInt(
				"ImagePackagesUnzipCount", 0) + 1);
		// apply updates the in-memory preferences at once, so the comparison below already sees
		// the new count.
		editor.apply();

		// Archives may be stored with spaces instead of "%20", so the decoded name is tried before
		// deleting.
		if(!zipFile.exists() ) {
			zipFile = new File(zipFile.getAbsolutePath().replace("%20", " "));
		}

		try{
			if(zipFile.exists()){
				zipFile.delete();
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("deleted successfully");
		}

		// starting next unzipping or downloading
		if (prefs.getInt("ImagePackagesUnzipCount", 0) < prefs.getInt(
				"ImagePackagesDownloadedCount", 0)) {
			System.out.println("after unzip & next pack called");
			// Job id 1004; onHandleWork reads no extras, so an empty intent is enough.
			JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent());
		} else if ((!prefs.getBoolean("autoDownloadOverWifi", false) ||
                (prefs.getBoolean("autoDownloadOverWifi", false)&&AppUtils.isWifiConnected(context, false, null)))&&
                prefs.getBoolean("DownloadImagePackages", false) && prefs.getInt("ImagePackagesDownloadedCount", 0) < 18 && AppUtils
                .checkNetwork(context, true)) {
			System.out.println("after unzip & download pack called");
            DownloadManager2 nextDownloadManager =  new DownloadManager2(context);
            String sizes[] = context.getResources().getStringArray(R.array.image_package_sizes);
            // The downloaded count picks both the size and the message entries, e.g. 2 selects
            // sizes[2] and messages[2], while the package number comes from
            // AppUtils.getNextImagePackageIndex.
            int index = prefs.getInt("ImagePackagesDownloadedCount", 0);

            int nextImagePackageIndex = AppUtils.getNextImagePackageIndex(context);
            String requestUrl = "https://recipe-packages.storage-host.example/images/set%20" + nextImagePackageIndex + ".zip";
            String subfolder = "set%20" + nextImagePackageIndex + ".zip";
            MediaItem packageItem = new MediaItem(nextImagePackageIndex, requestUrl, subfolder,
                    sizes[index] + " " + context.getResources().getStringArray(R.array.image_package_messages)[index], "", 0, false);
            try {
                nextDownloadManager.startDownload(packageItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
		} else {
			System.out.println("after unzip called & all package downloaded");
			// Reached when no archive waits and no further download may start now.
			editor.putBoolean("spVarientImagePackageDownloaded", true).apply();
		}		
	}

	// Extracting the zipped package to the target location
	private void extractZip(Context context, String filePath, String unzipLocation, Boolean afterUnzip) {
		// Tries the path as given, then with "%20" turned into spaces; if neither exists nothing
		// is extracted and no bookkeeping runs.
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				file = new File(filePath.replace("%20", " "));
			}
			if (file.exists()) {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						new FileInputStream(file)); // replaced %20 with ' ' (space key)
				ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
				try {
				ZipEntry zipEntry; // representing a single zipped file
				byte[] buffer = new byte[1024];
				// The trailing separator makes the prefix test below match only paths inside the
				// folder, so a sibling such as "images2" does not pass as "images".
				String targetRoot = new File(unzipLocation).getCanonicalPath() + File.separator;

				int read;
				while ((zipEntry = zipInputStream.getNextEntry()) != null) { // check for content
					String fileName = zipEntry.getName(); // filename can be full path, or single small name
					// like: abc/pub.png, or pub.png
					File unzippedFile = new File(unzipLocation, fileName); // unzip to this file
					// skip entries that would end up outside the target location
					if (!unzippedFile.getCanonicalPath().startsWith(targetRoot)) {
						continue;
					}
					// Entry names may contain folders, so the parent folders are created before
					// the file is opened.
					new File(unzippedFile.getParent()).mkdirs(); // creating folders in target location
					// if not there
					FileOutputStream outFile = null;

					try {
						outFile = new FileOutputStream(unzippedFile); // writing it to the unzip location
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						try {
							unzippedFile = new File(unzipLocation, fileName);
							outFile = new FileOutputStream(unzippedFile);
						} catch (FileNotFoundException ex) {
							ex.printStackTrace();
							unzippedFile = new File(unzipLocation, fileName);
							try {
								outFile = new FileOutputStream(unzippedFile);
							} catch (FileNotFoundException exc) {
								ex.printStackTrace();
							}
						}
					}
					// An entry whose file could not be opened after the retries is skipped, and
					// the loop moves to the next entry.
					if (outFile == null) {
						continue;
					}
					try {
						// read returns -1 at the end of the current entry, so each pass copies
						// exactly one entry in 1024-byte chunks.
						while ((read = zipInputStream.read(buffer)) > 0) {
							outFile.write(buffer, 0, read);
						}
					} finally {
						outFile.close();
					}
				}

				zipInputStream.closeEntry();
				} finally {
					// Closes the stream even when an entry fails, before the outer catch handles
					// the error.
					zipInputStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed extraction keeps the archive and its package uncounted, so the next start
			// extracts it again.
			return;
		}

        // Post-unzip bookkeeping runs only when the archive was found and extracted.
        if (afterUnzip) {
            try {
                // file is the resolved archive, so handleUnzipped receives whichever of the two
                // names was found.
                if(file.exists()){
                    handleUnzipped(context, file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
}
