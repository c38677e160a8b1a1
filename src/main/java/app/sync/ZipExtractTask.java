/*
 * Unpacks a zip stream into the app's files directory after removing chefchili.db. On success it
 * stores the language keys from the settings bundle, applies that locale and resets the database
 * singletons. Unless the bundle marks the call as coming from the splash screen, it also refreshes
 * the database and recounts keto phases. onPreExecute reports the start to the listener.
 * onPostExecute reports the result to the listener or, when there is none, returns it as the
 * result of the activity passed in as context and finishes that activity.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import listener.ExtractListener;

public class ZipExtractTask extends AsyncTask<Void, Void, Void> {

    private final InputStream inputStream;
    private final Context context;
    /**
     * Created once in the constructor and used only after a successful extraction.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final Bundle settings;
    private final ExtractListener listener;
    /**
     * Written in doInBackground and read in onPostExecute, which runs after it.
     */
    private boolean isExtracted;

    public ZipExtractTask(Context context, InputStream inputStream, Bundle settings, ExtractListener listener) {
        this.inputStream = inputStream;
        this.context = context;
        this.prefsEditor = GlobalApplication.getPreferences(context).edit();
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Returns true only when the loop over all entries ends without an exception. Any failure,
     * including one during a write, leaves it false, and files written before the failure stay on
     * disk.
     */
    private boolean extractZip(InputStream is, String path) {
        boolean result = false;
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(is);
            ZipEntry ze = zin.getNextEntry();
            byte[] buffer = new byte[1024];
            for (; ze != null; ze = zin.getNextEntry()) {

                // The prefix check below works only if path is canonical and ends in "/", as
                // doInBackground builds it.
                File f = new File(path, ze.getName());

                // entries resolving outside the target directory are skipped
                if (f.getCanonicalPath().startsWith(path)) {
                    if (ze.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Creates missing parent folders for file entries whose directory entries come
                    // later or are absent.
                    new File(f.getParent()).mkdirs();

                    // opening the output file is tried up to three times
                    FileOutputStream fout;
                    try {
                        fout = new FileOutputStream(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        f = new File(path, ze.getName());
                        try {
                            fout = new FileOutputStream(f);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                            f = new File(path, ze.getName());
                            try {
                                fout = new FileOutputStream(f);
                            } catch (FileNotFoundException e2) {
                                e1.printStackTrace();
                                fout = null;
                            }
                        }
                    }

                    int n;
                    try {
                        // read returns -1 at the end of the current entry, which ends the loop;
                        // the next getNextEntry moves on to the following entry.
                        while ((n = zin.read(buffer)) > 0) {
                            fout.write(buffer, 0, n);
                        }
                    } finally {
                        // The finally block closes the output file even when a write throws.
                        fout.close();
                    }
                }
            }
            zin.closeEntry();
            zin.close();
            // Reached only after every entry has been handled.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close above.
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String destinationPath;
        try {
            // Canonical path plus "/" so that extractZip compares each entry's canonical path
            // against the same form.
            destinationPath = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            // Falls back to the plain path when canonicalization fails.
            destinationPath = context.getFilesDir() + "/";
        }

        File db = new File(destinationPath, "chefchili.db");
        if (db.exists()) {
            // The old database file is removed before extraction, even when extraction later
            // fails.
            db.delete();
        }

        isExtracted = extractZip(inputStream, destinationPath);
        if (isExtracted) {

            // store keys in preference
            prefsEditor.putString("sp_selected_app_language", settings.getString("sp_selected_app_language"))
                    .putString("sp_selected_app_language_path_part", settings.getString("sp_selected_app_language_path_part"))
                    .putString("sp_selected_app_language_locale", settings.getString("sp_selected_app_language_locale")).apply();

            // set the language as preferred
            AppUtils.applySavedLocale(context);
            // reset existing databases
            AppDatabase.reset();
            UserDatabase.resetInstance();

            // getBoolean returns false for a missing key, so a bundle without "is_from_splash"
            // takes the refresh path.
            if (!settings.getBoolean("is_from_splash")) {
                AppDatabase.getInstance(context).refreshAll(true,
                        context.getResources().getString(R.string.base_ingredient_default_type));

                // reset keto state
                GlobalApplication.resetKetoState();
                if (GlobalApplication.hasKetoPhases(context)) {
                    AppDatabase.getInstance(context).updateKetoCounts();
                    System.out.println("Keto phase count updated in category tables on language change");
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener == null) {
            Intent intent = new Intent();
            intent.putExtra("bk_is_module_extracted", isExtracted);
            // Requires context to be an Activity when no listener is given. The result code is
            // RESULT_OK even after a failed extraction; the outcome is in
            // "bk_is_module_extracted".
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            listener.onFinish(isExtracted);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts.
        if (listener != null)
            listener.onStart();
    }
}
