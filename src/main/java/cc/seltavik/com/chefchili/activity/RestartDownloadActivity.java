/*
 * Shows a dialog after a failed download with two choices, both working on the download details
 * kept in shared preferences. Dismissing clears the stored id, file name and URL. Retrying
 * rebuilds a MediaItem from the stored values and starts it with DownloadManager2. Either choice
 * finishes the activity.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.AlertBaseBinding;
import app.model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DownloadManager2;

import com.seltavik.cc.magnesium.R;

public class RestartDownloadActivity extends CentralizedActivity {
    private AlertBaseBinding binding;

    private SharedPreferences downloadPrefs;
    private SharedPreferences.Editor editor;

    private void setupDialog(){
        // requestWindowFeature must be called before the content view is set, so these two steps
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.restart_download_dialog);
    }

    private void onDismissClicked(View view){
        editor.putLong("downLoadId",0).putString("fileName", "").putString("url", "").apply();
        finish();
    }

    private void onRetryClicked(View view){
        if(AppUtils.checkNetwork(RestartDownloadActivity.this, true)){
            DownloadManager2 downloadManager=new DownloadManager2(RestartDownloadActivity.this);
            // Missing keys fall back to 0, an empty string or false.
            MediaItem mediaItem = new MediaItem(
                    downloadPrefs.getInt("packageNumber", 0),
                    downloadPrefs.getString("url", ""),
                    downloadPrefs.getString("fileName", ""),
                    downloadPrefs.getString("notificationText", ""),
                    downloadPrefs.getString("updateToVersion", ""),
                    downloadPrefs.getInt("ebookId", 0),
                    downloadPrefs.getBoolean("ebookMode", false));
            downloadManager.startDownload(mediaItem);
        }
        // The activity closes even when the network check fails, in which case no retry happens.
        finish();
    }

    private void bindText(){
        // editor is created here and used by onDismissClicked, so bindText must run before the
        // listeners can fire.
        downloadPrefs=GlobalApplication.getPreferences(RestartDownloadActivity.this);
        editor=downloadPrefs.edit();
        binding.alertDescription.setText(getString(R.string.download_package_text));
        binding.alertMessage.setText(getResources().getString(R.string.download_error_msg));
        binding.alertNotNowButton.setText(getString(R.string.retry));
    }

    private boolean checkAppReady(){
        AccessChecker.refresh();
        if(AccessChecker.status == 0) {
            AccessChecker.recover(RestartDownloadActivity.this);
            finish();
            return true;
        }
        return false;
    }

    private void bindListeners(){
        // alertGetButton dismisses and alertNotNowButton retries, matching the retry label set in
        // bindText.
        binding.alertGetButton.setOnClickListener(view -> onDismissClicked(view));
        binding.alertNotNowButton.setOnClickListener(view -> onRetryClicked(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(checkAppReady()) return;

        setupDialog();
        bindText();
        bindListeners();
    }
}
