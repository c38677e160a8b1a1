/*
 * Prepares the app's local data at startup for a SplashActivity. onPreExecute shows the progress
 * bar, and doInBackground copies a bundled user.db if it is absent and records a newer app
 * version. It then runs either a full install, when chefchili.db is missing or the activity
 * reports a version change, or a refresh when forceUpdate is set. Both paths clear static cache
 * flags, extract the bundled database, cache home category flags and update keto counts; only the
 * install also unzips images, moves the storage path and copies the HTML pages. Most errors are
 * printed and swallowed, and onPostExecute calls finishStartup.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DatabaseExtractTask extends AsyncTask<Void, Void, String> {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Used only when no install is needed: extraction then runs as an update, and the video and
     * yoga check times are also zeroed.
     */
    private final boolean forceUpdate;
    private final String zipDir;
    private final SplashActivity activity;
    private final Context context;
    /**
     * Set from GlobalApplication.getDbPath on the install path just before copyHtmlAssets reads
     * it; the forceUpdate path never sets it.
     */
    private String htmlDir;

    public DatabaseExtractTask(SplashActivity activity, String zipDir, boolean forceUpdate) {
        this.activity = activity;
        this.context = activity;
        this.zipDir = zipDir;
        this.forceUpdate = forceUpdate;
        this.prefs = GlobalApplication.getPreferences(activity);
        this.prefsEditor = prefs.edit();
    }

    /**
     * Writes the named asset to path under the same name, replacing any existing file. Errors are
     * logged and dropped, so the log is the only sign that a copy failed.
     */
    private void copyAsset(String path, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fileName);
            File outFile = new File(path, fileName);
            out = new FileOutputStream(outFile);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void copyHtmlAssets() {
        try {
            copyAsset(htmlDir, "disclaimer.html");
            copyAsset(htmlDir, "faq.html");
            copyAsset(htmlDir, "terms.html");
            copyAsset(htmlDir, "privacy.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and closes both streams in finally. A read or
     * write error stops the copy early and can leave a partial file.
     */
    private void copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses external app storage, or the internal files directory with a toast when external
     * storage is missing. If the stored db path differs, it is replaced, and a missing faq.html
     * marks the activity load pending, which sends extractDatabase into its first-install branch.
     */
    private void prepareStorageDir() {
        File storageDir = context.getExternalFilesDir(null);
        if (storageDir == null) {
            try {
                AppUtils.showToastRes(context, R.string.no_sd_card_found_error_msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            storageDir = new File(context.getFilesDir() + "/");
        }

        if (!GlobalApplication.getDbPath(context).equals(storageDir.getPath())) {
            File faqFile = new File(storageDir, "faq.html");
            GlobalApplication.setDbPath(context, storageDir.getAbsolutePath() + "/");
            if (!faqFile.exists()) {
                activity.setLoadPending(true);
            }
        }
    }

    /**
     * On a first install, defined as load pending or a version change, user tables are updated
     * first, and the old chefchili.db must be gone or sp_module_extracted set; if the delete
     * fails, an error toast shows and the activity finishes. Otherwise the method acts only when
     * update is true. In both branches sp_module_extracted skips the unzip, but refreshAll still
     * runs.
     */
    private void extractDatabase(String dir, boolean update) {
        String dbPath;
        try {
            // Canonical form is preferred because unzipAssets keeps only entries whose canonical
            // path starts with this directory.
            dbPath = this.context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            dbPath = this.context.getFilesDir() + "/";
        }

        File outFile = new File(dbPath, "chefchili.db");

        boolean isFirstInstall = activity.isLoadPending() || activity.isVersionChanged();

        if (isFirstInstall) {
            try {
                UserDatabase.getInstance(context).recreateCrossPromotionTable();
                UserDatabase.getInstance(context).createUserFeedbackTable();
                UserDatabase.getInstance(context).addMenuTypeColumn();

                // True when the flag is set or there is no old file; otherwise the old file must
                // be deleted before continuing.
                boolean canUseExistingDb = prefs.getBoolean("sp_module_extracted", false) || !outFile.exists();

                if (canUseExistingDb || outFile.delete()) {
                    if (!prefs.getBoolean("sp_module_extracted", false)) {
                        unzipAssets(dir + "/chefchili.zip", dbPath);
                        // Both singletons are reset after the files change, so the next
                        // getInstance calls build new instances.
                        AppDatabase.reset();
                        UserDatabase.resetInstance();
                    }

                    // The first argument is false here and true in the update branch below.
                    AppDatabase.getInstance(context).refreshAll(
                            false,
                            context.getResources().getString(R.string.base_ingredient_default_type)
                    );
                } else {
                    AppUtils.showToastRes(context, R.string.db_extraction_error_msg);
                    activity.finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (update) {
            try {
                if (!prefs.getBoolean("sp_module_extracted", false)) {
                    if (outFile.exists()) {
                        outFile.delete();
                    }

                    unzipAssets(dir + "/chefchili.zip", dbPath);
                    AppDatabase.reset();
                    UserDatabase.resetInstance();
                }
                AppDatabase.getInstance(context).refreshAll(
                        true,
                        context.getResources().getString(R.string.base_ingredient_default_type)
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams each entry of an asset zip into destDir and creates parent folders. An entry whose
     * canonical path does not start with destDir is skipped: for example, "../x" under
     * "/data/files/" resolves to "/data/x" and is not written. An entry whose output file cannot
     * be opened is also skipped. Any other error stops the remaining entries, and finally closes
     * the stream.
     */
    private void unzipAssets(String zipPath, String destDir) {
        ZipInputStream zipStream = null;
        try {
            InputStream stream = context.getResources().getAssets().open(zipPath);
            zipStream = new ZipInputStream(stream);
            ZipEntry zipEntry = zipStream.getNextEntry();
            byte[] buffer = new byte[1024];
            while (zipEntry != null) {
                File file = new File(destDir, zipEntry.getName());
                String canonicalPath = file.getCanonicalPath();
                // Entries resolving outside the target directory are skipped
                if (canonicalPath.startsWith(destDir)) {
                    new File(file.getParent()).mkdirs();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        File file2 = new File(destDir, zipEntry.getName());
                        try {
                            out = new FileOutputStream(file2);
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            File file3 = new File(destDir, zipEntry.getName());
                            try {
                                out = new FileOutputStream(file3);
                            } catch (FileNotFoundException e3) {
                                e2.printStackTrace();
                                out = null;
                            }
                        }
                    }
                    if (out != null) {
                        try {
                            // ZipInputStream.read stops at the end of the current entry, so this
                            // loop copies exactly one entry before getNextEntry moves on.
                            while (true) {
                                int len = zipStream.read(buffer);
                                if (len <= 0) {
                                    break;
                                }
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            out.close();
                        }
                    }
                }
                zipEntry = zipStream.getNextEntry();
            }
            zipStream.closeEntry();
            zipStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Caches the home category visibility flags
     */
    private void saveTableFlags() {
        // Each flag reads the shared AppDatabase instance, so this must run after extractDatabase
        // has reset and refreshed it. Some key names differ from the category names read; for
        // example, show_cooking_type reads "action".
        this.prefsEditor
                .putBoolean("show_course", AppDatabase.getInstance(context).isHomeCategoryActive("course"))
                .putBoolean("show_food_type", AppDatabase.getInstance(context).isHomeCategoryActive("food_type"))
                .putBoolean("show_cooking_type", AppDatabase.getInstance(context).isHomeCategoryActive("action"))
                .putBoolean("show_appliance", AppDatabase.getInstance(context).isHomeCategoryActive("tbl_base_appliances"))
                .putBoolean("show_tase_buds", AppDatabase.getInstance(context).isHomeCategoryActive("taste_bud"))
                .apply();
    }

    @Override
    protected String doInBackground(Void... params) {
        File userDbFile = new File(this.context.getFilesDir() + "/", "user.db");
        if (!userDbFile.exists()) {
            try {
                copyAsset(this.context.getFilesDir() + "/", "user.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean updateApp = false;
        String dbPath = this.context.getFilesDir() + "/";
        File recipeDbFile = new File(dbPath, "chefchili.db");
        // The stored version defaults to 1. For example, app version 5 with a stored 3 saves 5,
        // and it asks for the what's-new dialog only if a recipe database already existed.
        if (this.activity.getAppVersion() > this.prefs.getInt("currentAppVersion", 1)) {
            if (recipeDbFile.exists()) {
                this.prefsEditor.putBoolean("show_whats_new_dialog", true);
            }
            this.prefsEditor.putInt("currentAppVersion", this.activity.getAppVersion());
            this.prefsEditor.apply();
        }
        if (!recipeDbFile.exists() || this.activity.isVersionChanged()) {
            GlobalApplication.flagRecipeCache = false;
            GlobalApplication.flagBeefCache = false;
            GlobalApplication.flagPremiumCache = false;
            GlobalApplication.flagPorkCache = false;

            this.prefsEditor
                    .putLong("sp_cross_app_last_check_time", 0)
                    .putBoolean("sp_is_type_of_diet_pref_sync", false)
                    .apply();

            // Order matters here: prepareStorageDir may set load pending and change the db path,
            // and htmlDir is read from that path afterwards.
            prepareStorageDir();
            this.htmlDir = GlobalApplication.getDbPath(this.context);
            System.out.println("db update available, extracting");
            // images.zip is opened from the asset root, whereas chefchili.zip is read from under
            // zipDir.
            unzipAssets("images.zip", GlobalApplication.getImagesPath(this.context));
            extractDatabase(this.zipDir, updateApp);
            saveTableFlags();
            copyHtmlAssets();
            GlobalApplication.resetKetoState();
            if (GlobalApplication.hasKetoPhases(this.context)) {
                AppDatabase.getInstance(this.context).updateKetoCounts();
                System.out.println("Keto phase count updated in category tables on app update");
            }
        } else if (this.forceUpdate) {
            GlobalApplication.flagRecipeCache = false;
            GlobalApplication.flagBeefCache = false;
            GlobalApplication.flagPremiumCache = false;
            GlobalApplication.flagPorkCache = false;
            // Zeroing sp_recipe_video_last_check_time_log makes the next PreparationVideoSyncTask
            // run sync at once, since it treats 0 as never checked.
            this.prefsEditor
                    .putLong("sp_cross_app_last_check_time", 0)
                    .putBoolean("sp_is_type_of_diet_pref_sync", false)
                    .putLong("sp_recipe_video_last_check_time_log", 0)
                    .putLong("sp_yoga_last_check_time_log", 0)
                    .apply();
                // Setting updateApp sends extractDatabase into its update branch, which
                // re-extracts unless sp_module_extracted is set.
                updateApp = true;
                extractDatabase(this.zipDir, updateApp);
                saveTableFlags();
                GlobalApplication.resetKetoState();
                if (GlobalApplication.hasKetoPhases(this.context)) {
                    AppDatabase.getInstance(this.context).updateKetoCounts();
                    System.out.println("Keto phase count updated in category tables on language change");
                }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // This runs even when steps inside doInBackground failed, because those errors were
        // swallowed.
        this.activity.finishStartup();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Relies on the activity's binding, so the activity's layout must be bound before the task
        // executes.
        this.activity.binding.progressBar.setVisibility(View.VISIBLE);
        this.prefsEditor.putBoolean("extraction_status", true).apply();
    }
}
