/*
 * Lets the user add a photo or a video to one recipe, given by the term_id extra, and browse the
 * media others have added, in two tabs that share one screen. Opening a tab loads its list once
 * through a chain of background tasks: vote counts are read first, then each user's document is
 * turned into Review items, filtered by blocks and approval status, and shown newest first in a
 * two-column grid. A chosen or captured photo is re-encoded as a JPEG in place and uploaded
 * directly. A video is handed, with its source and output paths, to a service that compresses and
 * uploads it and reports back through listener callbacks. hasPendingMedia marks a selection that
 * has not been uploaded yet, and it guards tab switches and back presses with a discard prompt.
 * liveActivity is cleared in finish, and the asynchronous callbacks check it before they touch any
 * view.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CentralizedActivity;
import app.dao.RecipeDao;
import app.databinding.RecipeCoreBinding;
import com.google.gson.Gson;
import callbacks.ConfirmDialogListener;
import app.listener.MediaUploadListener;
import listeners.UploadListener;
import app.compat.LocaleCompat;
import app.model.MediaDataUtils;
import app.model.MediaVoteInfo;
import app.model.Review;
import app.recipe.ui.MediaListAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapSampler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on CentralizedActivity for getPrefs, setupToolbar, initAdContainer and
 * requestInAppReview. Every piece of screen state lives in the instance fields below and is
 * changed both by click handlers and by the loader and upload callbacks.
 */
public class RecipePhotoVideoActivity extends CentralizedActivity {

    private RecipeCoreBinding binding;
    /**
     * Preferences returned by getPrefs. They are read for premium status and the app language, and
     * written for the review counter and the sp_guest_login_show flag after each successful
     * upload.
     */
    private SharedPreferences prefs11;
    /**
     * Points at this screen from setupScreen until finish clears it. The upload and compression
     * callbacks test it for null, so they stop updating views once the screen has finished.
     */
    private Activity liveActivity;

    /**
     * Recipe id from the term_id extra, 0 when the extra is absent. It goes into media file names,
     * both Firestore queries and every Review built here.
     */
    private int termId;
    private String termName;
    private String imageName;
    private String currentUserId;
    /**
     * Set by the list loader when it meets the current user's own document, from that document's
     * base_user_id or else its user_id. buildMediaItem falls back to currentUserId while this is
     * null.
     */
    private String baseUserId;

    /**
     * Uses the default locale and time zone, and only createVideoFile reads it, when it builds
     * names for video temp files.
     */
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * The current user's own stored media records. The loader assigns the exact list read from
     * their document, and each successful upload appends its new record. The next upload
     * serializes all of them together with its own record, and the last entry's id decides the
     * next id, so this list must match what is stored remotely.
     */
    private ArrayList<Map<String, Object>> uploadedPhotoMaps;
    private ArrayList<Map<String, Object>> uploadedVideoMaps;

    /**
     * What each grid shows. The loader swaps in a new list in onPreExecute and fills it in the
     * background. addUploadedMedia and removeMedia change it afterwards.
     */
    private ArrayList<Review> photoItems;
    private ArrayList<Review> videoItems;
    /**
     * 0 while the photo tab is active and 1 for the video tab. The tab handlers act only when the
     * pressed tab differs from this value.
     */
    private int selectedMode = 0;
    /**
     * Bitmap from the camera result's data extra. While it is set, compressAndSaveBitmap writes it
     * to the file instead of decoding the file. It is cleared when a library photo is picked and
     * in finish.
     */
    private Bitmap capturedBitmap;

    /**
     * Each map keeps the first uri registered for a path through cachePhotoUri or cacheVideoUri,
     * and the getCached methods read them back.
     */
    private Map<String, Uri> photoUriCache = new HashMap<>();
    private Map<String, Uri> videoUriCache = new HashMap<>();

    /**
     * Set when the user-document query for that tab succeeds, before its list is filled. From then
     * on, switching to the tab redraws the kept list instead of querying again.
     */
    private boolean photosLoaded;
    private boolean videosLoaded;
    /**
     * Local file of the photo to upload: a cache temp file, a cache copy or a resolved gallery
     * path. Choosing a video sets it to the empty string.
     */
    private String selectedFilePath;
    /**
     * Source path of the chosen video, resolved from the result uri by FilePathResolver. It is
     * passed to the service as the compression input.
     */
    private String selectedVideoPath;
    /**
     * App language preference, default en. It is stored in each uploaded video record next to the
     * device language.
     */
    private String appLanguageLocale;
    /**
     * True while a chosen photo or video has not been uploaded, and it makes tab switches and back
     * presses ask before discarding. It goes false when an upload is handed off or a tab is
     * switched.
     */
    private boolean hasPendingMedia;
    /**
     * True between the service's compress-started callback and its compress-success or
     * compress-failure callback. Cancelling the progress dialog offers the wait-or-background
     * choice only while this is true.
     */
    private boolean isVideoCompressing;
    /**
     * The wait-or-background choice dialog built by onCompressionCancel. The compression and
     * upload callbacks close it when their phase ends.
     */
    private AlertDialog compressionDialog;
    /**
     * A new empty cache .mp4 is created for each video selection. The service is told to write its
     * compressed output to this path.
     */
    private String compressedVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The access check runs before the layout is set. A screen that finishes here therefore
        // never creates its binding and never starts a load.
        if (redirectIfGuest()) return;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_photo_video);
        // setupScreen reads the extras and starts the first photo list load through
        // switchMediaMode. initViews then wires the clicks, so no handler can run before the
        // fields it reads are set.
        setupScreen();
        initViews();
    }

    /**
     * Refreshes AccessChecker. When its status is 0, the method hands over to
     * AccessChecker.recover, finishes this screen and returns true so onCreate stops at once.
     */
    private boolean redirectIfGuest() {
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    private void setupScreen() {
        liveActivity = RecipePhotoVideoActivity.this;
        prefs11 = getPrefs(this);
        // Ads are set up only when the preferences are not premium. Any exception from that setup
        // is logged and ignored, so the screen still opens.
        if (!GlobalApplication.isPremium(prefs11)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        appLanguageLocale = prefs11.getString("sp_selected_app_language_locale", "en");
        // Missing extras give termId 0 and null strings. termName also labels the toolbar and the
        // header text.
        termId = getIntent().getIntExtra("term_id", 0);
        termName = getIntent().getStringExtra("term_name");
        imageName = getIntent().getStringExtra("imageName");
        currentUserId = FirestoreUserSync.getCurrentUserId();
        setupToolbar(termName, true, null, null);

        binding.ratingText.setText(termName);

        // switchMediaMode shows the photo tab and starts its first load. With no network it
        // returns before doing anything, so no list appears until a tab is pressed again online.
        selectedMode = 0;
        switchMediaMode(true);

        // Both upload buttons start disabled and grey. showPhotoPreview or showVideoPreview
        // enables the matching one once something is selected.
        binding.durationText.setEnabled(false);
        binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

        binding.servingText.setEnabled(false);
        binding.servingText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
    }

    /**
     * The tab labels summaryText and methodText switch tabs, and durationText and servingText
     * upload. The photo and video placeholder texts and permission images forward their clicks to
     * headerImage or shareImage with performClick, so every way in runs the same permission check.
     */
    private void initViews() {
        binding.summaryText.setOnClickListener(this::onAddPhotoClicked);
        binding.methodText.setOnClickListener(this::onVideoTabClicked);
        binding.titleText.setOnClickListener(this::onPhotoPlaceholderClicked);
        binding.headerImage.setOnClickListener(this::onPhotoIconClicked);
        binding.subtitleText.setOnClickListener(this::onVideoPlaceholderClicked);
        binding.shareImage.setOnClickListener(this::onVideoIconClicked);
        binding.playImage.setOnClickListener(this::onPhotoPermissionClicked);
        binding.printImage.setOnClickListener(this::onVideoPermissionClicked);
        binding.durationText.setOnClickListener(this::onUploadPhotoClicked);
        binding.servingText.setOnClickListener(this::onUploadVideoClicked);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, including each return from the camera or the picker.
        AnalyticsTracker.getInstance(this).trackScreen("Media Contribution Page");
    }

    /**
     * Acts only while the video tab is active. With a pending video, passing true picks the video
     * warning text and the video upload button as the bounce target. The tab switches only when
     * the prompt reports 1.
     */
    private void onAddPhotoClicked(View view) {
        if (selectedMode != 0) {
            if (hasPendingMedia) {
                confirmDiscardMedia(true, this::onPhotoDiscardResult);
            } else {
                switchMediaMode(true);
            }
        }
    }

    /**
     * 1 is the OK result of confirmDiscardMedia. 2, from cancel, leaves the current tab and its
     * selection alone.
     */
    private void onPhotoDiscardResult(int confirmResult) {
        if (confirmResult == 1) {
            switchMediaMode(true);
        }
    }

    /**
     * Mirror of onAddPhotoClicked for the video tab. With a pending photo, passing false picks the
     * photo warning, and the switch waits for result 1.
     */
    private void onVideoTabClicked(View view) {
        if (selectedMode != 1) {
            if (hasPendingMedia) {
                confirmDiscardMedia(false, this::onVideoDiscardResult);
            } else {
                switchMediaMode(false);
            }
        }
    }

    private void onVideoDiscardResult(int confirmResult) {
        if (confirmResult == 1) {
            switchMediaMode(false);
        }
    }

    /**
     * Forwards to the photo icon, so tapping the placeholder text gets the same permission check
     * and source dialog.
     */
    private void onPhotoPlaceholderClicked(View view) {
        binding.headerImage.performClick();
    }

    /**
     * From Marshmallow on, if storage read, storage write or camera is missing, all three are
     * requested under code 101. onRequestPermissionsResult then opens the source dialog once all
     * three are granted. With everything granted, or on older versions, the dialog opens at once.
     */
    private void onPhotoIconClicked(View view) {
        if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                || !AppUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                || !AppUtils.hasPermission(this, "android.permission.CAMERA"))) {
            if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    || !AppUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    || !AppUtils.hasPermission(this, "android.permission.CAMERA"))) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 101);
            }
        } else {
            showMediaSourceDialog(true);
        }
    }

    private void onVideoPlaceholderClicked(View view) {
        binding.shareImage.performClick();
    }

    /**
     * Same flow as onPhotoIconClicked for video, with request code 102 and the video source
     * dialog.
     */
    private void onVideoIconClicked(View view) {
        if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                || !AppUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                || !AppUtils.hasPermission(this, "android.permission.CAMERA"))) {
            if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    || !AppUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    || !AppUtils.hasPermission(this, "android.permission.CAMERA"))) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 102);
            }
        } else {
            showMediaSourceDialog(false);
        }
    }

    private void onPhotoPermissionClicked(View view) {
        binding.headerImage.performClick();
    }

    private void onVideoPermissionClicked(View view) {
        binding.shareImage.performClick();
    }

    /**
     * The network is checked first through AppUtils.checkNetwork with its true flag. Offline,
     * nothing is disabled or uploaded.
     */
    private void onUploadPhotoClicked(View view) {
        if (AppUtils.checkNetwork(this, true)) {
            uploadPhoto();
        }
    }

    private void onUploadVideoClicked(View view) {
        if (AppUtils.checkNetwork(this, true)) {
            uploadVideo();
        }
    }

    /**
     * Does nothing when AppUtils.checkUserNotBlocked returns false. The three options (capture,
     * library, cancel) arrive as which values 0, 1 and 2 in onMediaSourceChosen, so reordering
     * this array means changing that method too.
     */
    private void showMediaSourceDialog(final boolean isPhoto) {
        if (!AppUtils.checkUserNotBlocked(this, null))
            return;
        CharSequence options[] = new CharSequence[]{
                getString(isPhoto ? R.string.take_photo : R.string.capture_video),
                getString(R.string.choose_from_library),
                getString(R.string.cancel_title_case)};
        new AlertDialog.Builder(this)
                .setTitle(getString(isPhoto ? R.string.add_photo_msg : R.string.add_video_msg))
                .setItems(options, (dialog, which) -> onMediaSourceChosen(isPhoto, dialog, which)).show();
    }

    private void onMediaSourceChosen(boolean isPhoto, DialogInterface dialog, int which) {
        if (which == 0) {
            if (isPhoto) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture intent starts only when some app resolves it. Without one the tap
                // does nothing. Codes 224 and 225 send the result to the camera photo and camera
                // video branches of onActivityResult.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 224);
                }
            } else {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 225);
                }
            }
        } else if (which == 1) {
            // setType clears the data uri given in the constructor, so the picker is chosen by the
            // image or video type alone. Codes 532 and 533 mark photo and video picks.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType(isPhoto ? "image/*" : "video/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), isPhoto ? 532 : 533);
        } else if (which == 2) {
            dialog.dismiss();
        }
    }

    private void switchMediaMode(boolean isPhoto) {
        // Returns before any change when offline, so the old tab, its pending flag and its buttons
        // stay as they were.
        if (!AppUtils.checkNetwork(this, true)) return;

        selectedMode = isPhoto ? 0 : 1;
        // Only the flag is cleared. The path fields keep their values, but both upload buttons are
        // disabled below, so the old selection cannot be uploaded without choosing again.
        hasPendingMedia = false;

        setTabTextColor(binding.summaryText, isPhoto);
        setTabTextColor(binding.methodText, !isPhoto);
        // Each visibility pair shows the chosen tab's layouts and hides the other tab's. INVISIBLE
        // rather than GONE keeps their space in the layout.
        binding.ingredientsLayout.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
        binding.tagsLayout.setVisibility(isPhoto ? View.INVISIBLE : View.VISIBLE);
        binding.nameLayout.setVisibility(isPhoto ? View.VISIBLE : View.INVISIBLE);
        binding.bottomLayout.setVisibility(isPhoto ? View.INVISIBLE : View.VISIBLE);

        binding.durationText.setEnabled(false);
        binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.servingText.setEnabled(false);
        binding.servingText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

        // Both placeholders go back to the add icon and add text, whichever tab is chosen.
        binding.headerImage.setImageResource(R.drawable.photo_video_share);
        binding.titleText.setText(R.string.add_photo_msg);
        binding.shareImage.setImageResource(R.drawable.photo_video_share);
        binding.subtitleText.setText(R.string.add_video_msg);
        // A tab that has already loaded is redrawn from memory. Otherwise a VoteListBuilderTask
        // starts the load chain and shows its own loading dialog.
        if (isPhoto && photosLoaded) {
            showMediaList(photoItems, isPhoto);
        } else if (!isPhoto && videosLoaded) {
            showMediaList(videoItems, isPhoto);
        } else {
            new VoteListBuilderTask(termId, isPhoto).execute();
        }
    }

    /**
     * The counter is -1 when absent. First call: -1 becomes 0, firstTime forces a review request,
     * and 1 is stored. Later calls store 2, 3 and 4, and on reaching 5 they request again and
     * store 0. After that, each request comes on the fifth call (0 to 1, 1 to 2, through 4 to 5).
     */
    private void maybeShowReview() {
        int reviewCounter = prefs11.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1);
        boolean firstTime = (reviewCounter == -1);
        reviewCounter++;
        if (firstTime || reviewCounter == 5) {
            reviewCounter = firstTime ? 1 : 0;
            requestInAppReview(this, "Recipe media contribute");
        }
        SharedPreferences.Editor editor = getPrefs(this).edit();
        editor.putInt("sp_inapp_review_on_recipe_media_contribute_counter", reviewCounter);
        editor.apply();
    }

    private void showPhotoPreview(String mediaPath) {
        int width = binding.headerImage.getWidth();
        int height = binding.headerImage.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This decode only fills outWidth and outHeight and returns no bitmap, so the real decode
        // below can be sampled down to the view size.
        Bitmap bitmap = BitmapFactory.decodeFile(mediaPath, options);
        int inWidth = options.outWidth;
        int inHeight = options.outHeight;
        int inSampleSize = 1;
        // Computes inSampleSize from the ratio of image size to view size, using the smaller of
        // the two ratios. A 4000×3000 image in a 400×300 view gives min(10, 10) = 10. The decoder
        // rounds this down to a power of two, here 8.
        // Both sizes must be known: with only one, the other divided by zero.
        if (width > 0 && height > 0) inSampleSize = Math.min(inWidth / width, inHeight / height);
        options.inJustDecodeBounds = false;
        // A ratio of 0 is treated by the decoder like 1, as for a 300×200 image in a 400×300 view,
        // where 300/400 and 200/300 both give 0.
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        bitmap = BitmapFactory.decodeFile(mediaPath, options);

        // The preview is drawn only if the file exists, and it is forced to 100×100 by
        // scaleBitmap, so the aspect ratio is not kept. The view is cleared first. If decoding
        // gave null or memory ran out, the error is logged and the view stays empty.
        File f = new File(mediaPath);
        if (f.exists()) {
            try {
                binding.headerImage.destroyDrawingCache();
                binding.headerImage.setImageResource(0);
                binding.headerImage.setImageBitmap(scaleBitmap(bitmap, 100, 100));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These steps run even when the file is missing or could not be decoded, so the upload
        // button is enabled regardless. uploadPhoto later checks that the file exists.
        hasPendingMedia = true;

        binding.durationText.setEnabled(true);
        binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));

        binding.titleText.setEnabled(true);
        binding.headerImage.setEnabled(true);
        binding.playImage.setEnabled(true);

        binding.titleText.setText(R.string.added_photo_msg);

        AnalyticsTracker.getInstance(this).logEvent("user_contribution", "Media Contribution", "Photo Added");
    }

    /**
     * With a null path nothing here changes. Otherwise it enables the video upload button and its
     * controls, and shows a thumbnail from AppUtils.getVideoThumbnail when one is returned. If
     * none is returned, the placeholder icon stays.
     */
    private void showVideoPreview(String mediaPath) {
        if (mediaPath != null) {
            hasPendingMedia = true;
            binding.servingText.setEnabled(true);
            binding.servingText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));

            binding.subtitleText.setEnabled(true);
            binding.shareImage.setEnabled(true);
            binding.printImage.setEnabled(true);

            try {
                Bitmap thumb = AppUtils.getVideoThumbnail(this, mediaPath);
                if (thumb != null) {
                    binding.shareImage.setImageBitmap(thumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.subtitleText.setText(R.string.added_video_msg);
            AnalyticsTracker.getInstance(this).logEvent("user_contribution", "Media Contribution", "Video Added");
        }
    }

    private void setTabTextColor(TextView tabView, boolean selected) {
        tabView.setTextColor(ContextCompat.getColor(this,
                selected ? R.color.text_color_black_white : R.color.text_color_darkGrey_lightGrey));
    }

    private void uploadPhoto() {
        // All photo controls are disabled before anything else. onFailure turns them back on, and
        // after a success addUploadedMedia resets the placeholder and leaves the upload button off
        // until the next selection.
        binding.durationText.setEnabled(false);
        binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.titleText.setEnabled(false);
        binding.headerImage.setEnabled(false);
        binding.playImage.setEnabled(false);

        File photoFile = null;

        try {
            photoFile = this.selectedFilePath != null ? new File(this.selectedFilePath) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no path, an empty path or no such file, nothing is uploaded and the controls stay
        // disabled until a new photo is previewed.
        if (photoFile != null && photoFile.exists()) {
            hasPendingMedia = false;
            long timestamp = System.currentTimeMillis();

            // The name joins user id, recipe id and the millisecond timestamp. For example, user
            // u1, recipe 42 and time 1234 give u1_42_1234.jpg, stored under the user's photo
            // directory from FirestoreUserSync.
            String fileName = buildMediaFileName(timestamp, true);
            String userPhotoDirectory = FirestoreUserSync.getUserMediaPath(true);
            String uploadedPath = userPhotoDirectory + fileName;

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog only closes it. The upload goes on and its callbacks still
            // run.
            progressDialog.setOnCancelListener(RecipePhotoVideoActivity::dismissDialog);

            FirestoreUserSync.uploadFile(GlobalApplication.getDefaultStorage(), uploadedPath, photoFile, new MediaUploadListener() {
                @Override
                public void onSuccess() {
                    hasPendingMedia = false;

                    // The stored field is rebuilt whole: each existing record is serialized, the
                    // records are joined by #@@#, a trailing separator follows, and then the new
                    // record is added. Existing records A and B give A#@@#B#@@#C; with none, the
                    // text is just C.
                    StringBuilder uploadedPaths = new StringBuilder("");
                    int assignedId = 1;
                    // The new id is the last record's id plus one, not the largest id: ids 3 then
                    // 5 give 6, while ids 5 then 3 give 4. An unreadable or missing last id is
                    // logged and leaves it at 1.
                    if (uploadedPhotoMaps != null && uploadedPhotoMaps.size() > 0) {
                        try {
                            int lastIndex = uploadedPhotoMaps.size() - 1;
                            Map<String, Object> lastRecord = uploadedPhotoMaps.get(lastIndex);
                            int lastId = Integer.parseInt(lastRecord.get("id").toString());
                            assignedId = lastId + 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < uploadedPhotoMaps.size(); i++) {
                            if (i > 0) {
                                uploadedPaths.append("#@@#");
                            }
                            String record = MediaDataUtils.serialize(uploadedPhotoMaps.get(i), true);
                            uploadedPaths.append(record);
                        }
                        uploadedPaths.append("#@@#");
                    }

                    MediaDataUtils mediaData = new MediaDataUtils(assignedId, fileName, 0, 0, 0, timestamp);

                    // The new record joins the in-memory list at once. A later upload in this
                    // session therefore counts it when choosing an id and building the joined
                    // text.
                    if (uploadedPhotoMaps == null) uploadedPhotoMaps = new ArrayList<Map<String, Object>>();
                    uploadedPhotoMaps.add(MediaDataUtils.toMap(mediaData, true));

                    String mediaText = MediaDataUtils.toText(mediaData, true);
                    uploadedPaths.append(mediaText);
                    // The Review carries the full joined text, so saveReviewAndRecipe receives all
                    // of this user's records. The grid item that addUploadedMedia builds gets only
                    // the new record's text.
                    Review mediaItem = buildMediaItem(uploadedPaths.toString(), timestamp, true);

                    FirestoreUserSync.saveReviewAndRecipe(mediaItem, true);
                    // Views change only while the screen has not finished. The remote save above,
                    // the analytics event and the preference flag below run either way.
                    if (liveActivity != null) {
                        addUploadedMedia(mediaItem, mediaText, true);
                        progressDialog.dismiss();
                        AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.upload_photo_video_success_text);
                    }

                    AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this)
                            .logEvent("user_contribution", "Media Contribution", "Photo Uploaded");

                    prefs11.edit().putBoolean("sp_guest_login_show", true).apply();
                }

                @Override
                public void onProgress(int uploadCurrent) {
                    progressDialog.setMessage(getString(R.string.uploading) + " " + uploadCurrent + "%");
                }

                @Override
                public void onFailure(Exception exception) {
                    if (liveActivity != null) {
                        progressDialog.dismiss();
                        AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.upload_photo_video_failed_text);
                        binding.durationText.setEnabled(true);
                        binding.durationText.setTextColor(ContextCompat.getColor(liveActivity, R.color.upload_text_selected));

                        binding.titleText.setEnabled(true);
                        binding.headerImage.setEnabled(true);
                        binding.playImage.setEnabled(true);
                    }
                }
            });
            // The dialog is shown after the upload is started, and it is shown only when the file
            // exists.
            progressDialog.show();
        }
    }

    private void uploadVideo() {
        binding.servingText.setEnabled(false);
        binding.servingText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.subtitleText.setEnabled(false);
        binding.shareImage.setEnabled(false);
        binding.printImage.setEnabled(false);

        // Unlike the photo path, the record and its joined text are built before anything is sent,
        // from uploadedVideoMaps as it stands now. The new map is appended only in onTaskFinished.
        long timestamp = System.currentTimeMillis();
        String fileName = buildMediaFileName(timestamp, false);
        String userVideoDirectory = FirestoreUserSync.getUserMediaPath(false);
        String uploadedPath = userVideoDirectory + fileName;

        StringBuilder uploadedPaths = new StringBuilder("");
        int assignedId = 1;
        if (uploadedVideoMaps != null && uploadedVideoMaps.size() > 0) {
            try {
                int lastIndex = uploadedVideoMaps.size() - 1;
                Map<String, Object> lastRecord = uploadedVideoMaps.get(lastIndex);
                int lastId = Integer.parseInt(lastRecord.get("id").toString());
                assignedId = lastId + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < uploadedVideoMaps.size(); i++) {
                if (i > 0) {
                    uploadedPaths.append("#@@#");
                }
                String record = MediaDataUtils.serialize(uploadedVideoMaps.get(i), false);
                uploadedPaths.append(record);
            }
            uploadedPaths.append("#@@#");
        }

        // The device language comes from the first locale of the system configuration, not from
        // this app's resources. It is stored next to the app language preference.
        Locale primaryLocale = LocaleCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        String deviceLanguage = primaryLocale.getLanguage();
        MediaDataUtils mediaData = new MediaDataUtils(assignedId, fileName, 0, 0, 0, timestamp, deviceLanguage, appLanguageLocale);

        String mediaText = MediaDataUtils.toText(mediaData, false);
        uploadedPaths.append(mediaText);
        Review mediaItem = buildMediaItem(uploadedPaths.toString(), timestamp, false);

        // The prompt flag is cleared as soon as the work is handed to the service.
        // onCompressFailed sets it back.
        hasPendingMedia = false;
        isVideoCompressing = false;

        // Built here, but shown only when the service reports that compression has started.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_compressing) + " 0%");
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling it with the back key closes it. While compressing, it also opens the
        // wait-or-background choice.
        progressDialog.setOnCancelListener(dialog -> onCompressionCancel(progressDialog, dialog));

        Intent intent = new Intent(RecipePhotoVideoActivity.this, CompressAndUploadRecipeVideoService.class);

        // The service receives the Review as Gson JSON, the source path, the output path chosen at
        // selection time and the remote path. The remote path travels under the storagePhotoPath
        // key even for videos.
        String jsonData = new Gson().toJson(mediaItem);
        intent.putExtra("mediaDataObject", jsonData);
        intent.putExtra("videoInputPath", this.selectedVideoPath);
        intent.putExtra("videoOutputPath", this.compressedVideoPath);
        intent.putExtra("storagePhotoPath", uploadedPath);

        CompressAndUploadRecipeVideoService.startUpload(this, intent, new UploadListener() {
            @Override
            public void onCompressStarted() {
                System.out.println("Recipe video onCompressionStart");
                // Showing the dialog is posted with runOnUiThread, so it runs on the main thread
                // whichever thread the service calls back on.
                isVideoCompressing = true;
                if (liveActivity != null && progressDialog != null) {
                    runOnUiThread(() -> showProgressDialog(progressDialog));
                }
            }

            @Override
            public void onCompressProgress(float progress) {
                if (liveActivity != null && progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.video_compressing) + " " + Math.round(progress) + "%");
                }
            }

            @Override
            public void onCompressSuccess() {
                System.out.println("Recipe video onCompressionComplete");
                isVideoCompressing = false;
                // Closes only the choice dialog. The same progress dialog stays up for the upload
                // phase, whose messages use the uploading text instead.
                if (liveActivity != null && compressionDialog != null && compressionDialog.isShowing()) {
                    compressionDialog.dismiss();
                }
            }

            @Override
            public void onUploadProgress(int uploadCurrent) {
                if (liveActivity != null && progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.uploading_video) + " " + Math.round(uploadCurrent) + "%");
                }
            }

            @Override
            public void onTaskFinished() {
                System.out.println("Recipe video onUploadComplete");
                // On success the record joins uploadedVideoMaps, so the next upload's id and
                // joined text include it. As with photos, the grid item carries only this record's
                // text.
                hasPendingMedia = false;
                if (liveActivity != null) {
                    if (uploadedVideoMaps == null) uploadedVideoMaps = new ArrayList<Map<String, Object>>();
                    uploadedVideoMaps.add(MediaDataUtils.toMap(mediaData, false));

                    addUploadedMedia(mediaItem, mediaText, false);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (compressionDialog != null && compressionDialog.isShowing()) {
                        compressionDialog.dismiss();
                    }
                    AnalyticsTracker.getInstance(liveActivity)
                            .logEvent("user_contribution", "Media Contribution", "Video Uploaded");

                    prefs11.edit().putBoolean("sp_guest_login_show", true).apply();
                }
            }

            @Override
            public void onCompressFailed(Exception exception) {
                System.out.println("Recipe video onCompressionFail:" + exception);
                // A failed compression restores the pending flag and re-enables the video
                // controls, so the same selection can be sent again without choosing it anew.
                isVideoCompressing = false;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (liveActivity != null) {
                    hasPendingMedia = true;
                    binding.servingText.setEnabled(true);
                    binding.servingText.setTextColor(ContextCompat.getColor(liveActivity, R.color.upload_text_selected));
                    binding.subtitleText.setEnabled(true);
                    binding.shareImage.setEnabled(true);
                    binding.printImage.setEnabled(true);
                    AppUtils.showToastRes(liveActivity, R.string.video_upload_failed);
                    if (compressionDialog != null && compressionDialog.isShowing()) compressionDialog.dismiss();
                }
            }

            @Override
            public void onUploadFailed(Exception exception) {
                System.out.println("Recipe video onUploadFail:" + exception);
                if (liveActivity != null) {
                    binding.servingText.setEnabled(true);
                    binding.servingText.setTextColor(ContextCompat.getColor(liveActivity, R.color.upload_text_selected));
                    binding.subtitleText.setEnabled(true);
                    binding.shareImage.setEnabled(true);
                    binding.printImage.setEnabled(true);
                    AppUtils.showToastRes(liveActivity, R.string.video_upload_failed);
                    if (progressDialog != null) progressDialog.dismiss();
                    if (compressionDialog != null && compressionDialog.isShowing()) compressionDialog.dismiss();
                }
            }
        });
    }

    private void compressAndSaveBitmap(String mediaPath) {
        try {
            // Writes the photo back over mediaPath as a JPEG at quality 95. A camera bitmap is
            // written at its own size, while a file is decoded and scaled to 450 pixels wide.
            int maxDim = 450;
            Bitmap bitmap;
            if (this.capturedBitmap != null) {
                // If we have a recently captured bitmap, use it directly
                bitmap = this.capturedBitmap;
            } else {
                // Otherwise, decode from file
                Bitmap decoded;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four and drops alpha, which JPEG
                // does not store anyway.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (!mediaPath.equalsIgnoreCase("")) {
                    try {
                        if (binding.headerImage != null) {
                            binding.headerImage.destroyDrawingCache();
                        }
                        decoded = BitmapFactory.decodeFile(mediaPath, options);
                    } catch (Exception e) {
                        decoded = null;
                        e.printStackTrace();
                    }
                } else {
                    decoded = null;
                }

                // Fallback to FIT sampler if first approach failed
                if (decoded == null) {
                    decoded = BitmapSampler.decodeSampledBitmap(mediaPath, maxDim, maxDim, BitmapSampler.ScaleMode.FIT);
                }

                // Scale to a width of 450, keeping the aspect ratio
                int modifiedHeight = (decoded.getHeight() * maxDim) / decoded.getWidth();
                // For a 3000×4000 image the height becomes 4000×450/3000 = 600. Multiplying before
                // dividing keeps integer precision. scaleBitmap takes the height before the width.
                bitmap = scaleBitmap(decoded, modifiedHeight, maxDim);
                // For an image already 450 wide both scale factors are 1, and createBitmap may
                // return the same object. Recycling here then recycles the result too, and the
                // check below skips the write, leaving the file as it was.
                decoded.recycle();
            }

            if (!bitmap.isRecycled()) {
                File f = new File(mediaPath);

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);
                    // Writing to the path the image was read from replaces that file, so the
                    // upload and the preview use this re-encoded copy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bitmap is recycled whatever its source, including capturedBitmap, so that
                // field must not be drawn after this call.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

        } catch (Exception e) {
            // Any failure, such as an image that cannot be decoded at all, is logged. The preview
            // and upload then use whatever the file holds.
            e.printStackTrace();
        }
    }

    /**
     * Copies a picked image into a new contribute_media_<millis>.jpg. The file goes in the
     * external cache when storage is mounted, otherwise in the internal cache, and the directory
     * is created if needed.
     */
    private String copyUriToCache(Uri uri) {
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(this.getExternalCacheDir().getAbsolutePath());
        } else {
            cacheDir = this.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        final String filename = "contribute_media_" + System.currentTimeMillis() + ".jpg";
        final File cachedImage = new File(cacheDir, filename);
        try {
            final InputStream remoteUriStream;
            if (uri.toString().startsWith("content://com.google.android")) {
                remoteUriStream = this.getContentResolver().openInputStream(uri);
            } else {
                final URL remoteUri = new URL(uri.toString());
                remoteUriStream = FirebasePerfUrlConnection.openStream(remoteUri);
            }
            // try-with-resources closes both streams even when the copy fails midway. The loop
            // copies in 256-byte chunks until read returns -1.
            try (InputStream inputToClose = remoteUriStream;
                 OutputStream localFileStream = new FileOutputStream(cachedImage)) {
                final byte[] buffer = new byte[256];
                for (int byteCount = 0; (byteCount = remoteUriStream.read(buffer)) != -1; ) {
                    localFileStream.write(buffer, 0, byteCount);
                }
            }
        } catch (Exception ex) {
            // On failure the path is still returned, so callers get a file that may be empty,
            // partial or never created. The later decode decides what happens with it.
            Log.d(this.getClass().getName(), "Exception: " + ex.getMessage());
            ex.printStackTrace();
            try {
                return cachedImage.getAbsolutePath();
            } catch (Exception ex2) {
                return null;
            }
        }
        return cachedImage.getAbsolutePath();
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the file uri so the media scanner indexes the
     * saved camera photo.
     */
    private void scanMediaFile(String imageFilePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(imageFilePath));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Makes the same choice as copyUriToCache, external cache when mounted and otherwise internal,
     * and creates the directory if needed. The camera and video temp files are created here.
     */
    private File getCacheDirectory() {
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(this.getExternalCacheDir().getAbsolutePath());
        } else {
            cacheDir = this.getCacheDir();
        }
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Builds the grid item as a copy of the uploaded Review's fields, but with only the new
     * record's text as its data, so the item decodes to a single media entry. It then resets that
     * tab's placeholder, disables its upload button until a new selection, and redraws the list,
     * where sorting puts the newest item first.
     */
    private void addUploadedMedia(Review mediaItem, String result, boolean isPhoto) {
        Review item = new Review();
        item.setRecipeId(mediaItem.getRecipeId());
        item.setUserName(mediaItem.getUserName());
        item.setUserId(mediaItem.getUserId());
        item.setBaseUserId(mediaItem.getBaseUserId());
        item.setUserImageUrl(mediaItem.getUserImageUrl());
        item.setTimestamp(mediaItem.getTimestamp());
        item.setMediaTimestamp(mediaItem.getMediaTimestamp());
        item.setRecipeName(mediaItem.getRecipeName());
        item.setImageName(mediaItem.getImageName());
        item.setReviewText(mediaItem.getReviewText());
        item.setRating(mediaItem.getRating());
        item.setVote(mediaItem.getVote());
        item.setAnonymous(mediaItem.getAnonymous());
        item.setAppId(mediaItem.getAppId());
        item.setAppName(mediaItem.getAppName());
        item.setAnonymous(mediaItem.getAnonymous());
        if (isPhoto) {
            item.setPhotoData(result);
            photoItems.add(item);
            binding.titleText.setText(R.string.add_photo_msg);
            binding.titleText.setEnabled(true);
            binding.headerImage.setImageResource(R.drawable.photo_video_share);
            binding.headerImage.setEnabled(true);
            binding.playImage.setEnabled(true);

            binding.durationText.setEnabled(false);
            binding.durationText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        } else {
            item.setVideoData(result);
            videoItems.add(item);
            binding.subtitleText.setText(R.string.add_video_msg);
            binding.subtitleText.setEnabled(true);
            binding.shareImage.setEnabled(true);
            binding.shareImage.setImageResource(R.drawable.photo_video_share);
            binding.printImage.setEnabled(true);

            binding.servingText.setEnabled(false);
            binding.servingText.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        }
        showMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        // The Handler posts to the calling thread's looper, and maybeShowReview runs 2000 ms
        // later.
        new Handler().postDelayed(this::refreshAfterDelay, 2000L);
    }

    /**
     * @param isPhoto   if photo
     * @param position  in photo/video list
     */
    public void removeMedia(boolean isPhoto, int position) {
        // Parses the item's data to get its mediaTimestamp, removes the first upload record with
        // the same timestamp, then removes the item and redraws. A position past the end changes
        // nothing but still redraws. A parse failure is logged, and both lists stay as they were
        // because the removals come after it.
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position) {
                try {
                    Review reviewItem = photoItems.get(position);
                    String mediaData = reviewItem.getPhotoData();
                    Map<String, Object> map = MediaDataUtils.parse(mediaData);
                    long photoTimestamp = Long.parseLong(map.get("mediaTimestamp").toString());
                    for (int i = 0; i < uploadedPhotoMaps.size(); i++) {
                        long timestamp = Long.parseLong(uploadedPhotoMaps.get(i).get("mediaTimestamp").toString());
                        if (photoTimestamp == timestamp) {
                            uploadedPhotoMaps.remove(i);
                            break;
                        }
                    }
                    photoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showMediaList(photoItems, isPhoto);
        } else {
            if (videoItems != null && videoItems.size() > position) {
                try {
                    Review reviewItem = videoItems.get(position);
                    String mediaData = reviewItem.getVideoData();
                    Map<String, Object> map = MediaDataUtils.parse(mediaData);
                    long videoTimestamp = Long.parseLong(map.get("mediaTimestamp").toString());
                    for (int i = 0; i < uploadedVideoMaps.size(); i++) {
                        long timestamp = Long.parseLong(uploadedVideoMaps.get(i).get("mediaTimestamp").toString());
                        if (videoTimestamp == timestamp) {
                            uploadedVideoMaps.remove(i);
                            break;
                        }
                    }
                    videoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showMediaList(videoItems, isPhoto);
        }
    }

    /**
     * Stores the vote on the shown item only. An index out of range is caught and logged, and the
     * grid is not redrawn here.
     */
    public void setItemVote(boolean isPhoto, int position, int vote) {
        if (isPhoto) {
            if (photoItems != null) {
                try {
                    Review reviewItem = photoItems.get(position);
                    reviewItem.setVote(vote);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (videoItems != null) {
                try {
                    Review reviewItem = videoItems.get(position);
                    reviewItem.setVote(vote);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the first uri given for a path. A later call with the same path is ignored, so the
     * earlier uri wins.
     */
    public void cachePhotoUri(String absolutePath, Uri photoUri) {
        if (!this.photoUriCache.containsKey(absolutePath)) {
            this.photoUriCache.put(absolutePath, photoUri);
        }
    }

    public void cacheVideoUri(String absolutePath, Uri videoUri) {
        if (!this.videoUriCache.containsKey(absolutePath)) {
            this.videoUriCache.put(absolutePath, videoUri);
        }
    }

    /**
     * Reads the MediaStore DATA column from the first row of a managedQuery, whose cursor the
     * activity manages. A null cursor or an empty result throws, and the caller in
     * onActivityResult catches and logs it.
     */
    public String getRealPathFromUri(Uri contentUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Takes the height before the width. Each axis is scaled on its own, so the aspect ratio
     * changes unless the targets match it: a 200×100 bitmap scaled to 100×100 gets factors 0.5 and
     * 1.0. Filtering is off, and recycling the source is left to the caller.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
    }

    /**
     * Returns the uri registered for the path, or null when none was registered.
     */
    public Uri getCachedPhotoUri(String mediaPath) {
        try {
            if (!this.photoUriCache.containsKey(mediaPath)) {
                return null;
            } else {
                return this.photoUriCache.get(mediaPath);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getCachedPhotoUri, over the video map.
     */
    public Uri getCachedVideoUri(String videoPath) {
        try {
            if (!this.videoUriCache.containsKey(videoPath)) {
                return null;
            } else {
                return this.videoUriCache.get(videoPath);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clearing liveActivity after super.finish is what makes the upload callbacks that are still
     * running skip their view updates. The camera bitmap reference is dropped too.
     */
    @Override
    public void finish() {
        super.finish();
        this.capturedBitmap = null;
        this.liveActivity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 532 is a library photo, 533 a library video, 224 a camera photo and 225 a
        // camera video. A result other than RESULT_OK leaves the screen as it was.
        switch (requestCode) {
            case 532:
                if (resultCode == RESULT_OK) {
                    // The flag goes false here, and showPhotoPreview sets it true once the preview
                    // is drawn. Clearing compressedVideoPath drops any earlier video output path.
                    hasPendingMedia = false;

                    this.compressedVideoPath = "";

                    try {
                        // capturedBitmap is cleared so compressAndSaveBitmap decodes the picked
                        // file rather than an older camera bitmap.
                        capturedBitmap = null;
                        String imagePath;
                        String realPathValue;
                        Uri imageUri = data.getData();

                        // The path is resolved in the scheme branches below only: resolving it
                        // here threw for Google content uris, so their download never ran.

                        if (imageUri.getScheme().equalsIgnoreCase("content")) {
                            String uriString = data.getDataString();
                            if (uriString.startsWith("content://com.google.android")) {
                                // These uris are copied in the background by UriDownloadTask,
                                // which runs the compress and preview itself when the copy is
                                // done.
                                new UriDownloadTask(imageUri).execute();
                            } else {
                                // Other content uris are resolved to a file path through
                                // MediaStore. compressAndSaveBitmap then rewrites the file at that
                                // resolved path, and the result is previewed.
                                String imagePathValue = getRealPathFromUri(imageUri, this);
                                this.selectedFilePath = imagePathValue;
                                if (imagePathValue != null && !imagePathValue.equalsIgnoreCase("")) {
                                    compressAndSaveBitmap(this.selectedFilePath);
                                }
                                showPhotoPreview(this.selectedFilePath);
                            }
                        } else if (imageUri.getScheme().equalsIgnoreCase("file")) {
                            realPathValue = Uri.decode(data.getDataString());
                            realPathValue = realPathValue.replace("file://", "");
                            imagePath = realPathValue;
                            this.selectedFilePath = imagePath;
                            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                                compressAndSaveBitmap(this.selectedFilePath);
                            }
                            showPhotoPreview(this.selectedFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 533:
                if (resultCode == RESULT_OK) {
                    // A video selection sets the flag right away. selectedFilePath is emptied, so
                    // uploadPhoto finds no file for an older photo.
                    hasPendingMedia = true;

                    this.selectedFilePath = "";

                    try {
                        // A new empty .mp4 temp file is made for each selection, and its path is
                        // later passed to the service as the compression output.
                        compressedVideoPath = createVideoFile().getAbsolutePath();
                        selectedVideoPath = FilePathResolver.getPathFromUri(this, data.getData());
                        showVideoPreview(selectedVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 224:
                if (resultCode == RESULT_OK) {
                    hasPendingMedia = false;

                    this.compressedVideoPath = "";

                    try {
                        // The camera intent is started without an output uri, so the photo arrives
                        // only as the bitmap in the data extra. That bitmap is written into a new
                        // cache temp file, previewed from the file and then announced to the media
                        // scanner.
                        selectedFilePath = createImageFile().getAbsolutePath();
                        if (data != null && data.getExtras() != null)  {
                            this.capturedBitmap = (Bitmap) data.getExtras().get("data");
                        }
                        compressAndSaveBitmap(selectedFilePath);
                        showPhotoPreview(selectedFilePath);
                        scanMediaFile(selectedFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 225:
                if (resultCode == RESULT_OK) {
                    hasPendingMedia = true;

                    this.selectedFilePath = "";

                    try {
                        compressedVideoPath = createVideoFile().getAbsolutePath();
                        selectedVideoPath = FilePathResolver.getPathFromUri(this, data.getData());
                        showVideoPreview(selectedVideoPath);
                    // Any failure is caught, as for a picked video: a temp file that could not be
                    // made (null) crashed the screen.
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * createTempFile adds a random part between the prefix and .jpg, so two names made in the same
     * millisecond still differ. An IOException goes to the caller.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "contribute_media_" + System.currentTimeMillis() + "_";
        File storageDir = this.getCacheDirectory();
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Returns null instead of throwing when the file cannot be made. Callers call getAbsolutePath
     * on the result inside a try that catches the exception.
     */
    private File createVideoFile() {
        // Create a video file name
        String videoFileName = "VID_" + timestampFormat.format(new Date()) + "_";
        File storageDir = this.getCacheDirectory();
        try {
            return File.createTempFile(
                    videoFileName,  /* prefix */
                    ".mp4",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // With a pending selection, the warning for the current tab is shown (a selectedMode other
        // than 0 means video), and the screen closes only on OK. The super call is qualified
        // because it runs inside the listener.
        if (hasPendingMedia) {
            confirmDiscardMedia(selectedMode != 0, new ConfirmDialogListener() {
                @Override
                public void onResult(int confirmResult) {
                    if (confirmResult == 1) {
                        RecipePhotoVideoActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private String buildMediaFileName(long timestamp, boolean isPhoto) {
        // Photos end in .jpg and videos in .mp4. Two uploads by the same user on the same recipe
        // differ only by their timestamp.
        return currentUserId + "_" + termId + "_" + timestamp + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Builds the Review that is saved remotely or handed to the video service: rating 0, empty
     * review text, table name recipe, the fixed app id and the app name string. Both timestamps
     * equal the file name's timestamp. Anonymous is 1 for a guest user. An exception is logged and
     * leaves only the fields set so far.
     */
    private Review buildMediaItem(String mediaData, long timestamp, boolean isPhoto) {
        Review review = new Review();
        try {
            review.setRecipeId(termId);
            review.setRecipeName(termName);
            review.setReviewText("");
            review.setImageName(imageName);
            review.setRating(0.0F);
            review.setUserId(currentUserId);
            review.setBaseUserId(baseUserId != null ? baseUserId : currentUserId);
            review.setMediaTimestamp(timestamp);
            review.setTimestamp(timestamp);
            review.setUserName(FirestoreUserSync.getUserDisplayName(this));
            review.setUserImageUrl(FirestoreUserSync.getCurrentUserPhotoUrl());
            review.setTableName("recipe");
            review.setAppId("779");
            review.setAppName(getString(R.string.app_name));
            review.setAnonymous(FirestoreUserSync.isGuestUser() ? 1 : 0);
            if (isPhoto) {
                review.setPhotoData(mediaData);
            } else {
                review.setVideoData(mediaData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return review;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // All three permissions must be granted, checked in the order requested (read, write,
            // camera), before the source dialog opens. On denial the settings prompt is considered
            // only on Android R or later, and both codes pass the same
            // storage_permission_deny_count key.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    showMediaSourceDialog(true);
                } else {
                    if (AppUtils.isROrLater()) {
                        AppUtils.showSettingsPromptAfterRepeats(this, "storage_permission_deny_count",
                                R.string.permission_storage_camera_msg);
                    }
                }
                return;
            }
            case 102: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    showMediaSourceDialog(false);
                } else {
                    if (AppUtils.isROrLater()) {
                        AppUtils.showSettingsPromptAfterRepeats(this, "storage_permission_deny_count",
                                R.string.permission_storage_camera_msg);
                    }
                }
                return;
            }
        }
    }

    private void onCompressionCancel(final ProgressDialog progressDialog, final DialogInterface dialog) {
        // While compressing, cancelling opens a choice that cannot be cancelled. Wait shows the
        // progress dialog again, which cancel has already dismissed; background closes the dialogs
        // and sends nothing to the service. Outside compression the dialog just closes.
        if (isVideoCompressing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecipePhotoVideoActivity.this);
            builder.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait, (waitDialog, which) -> showProgressDialog(progressDialog))
                    .setNegativeButton(R.string.upload_background, (backgroundDialog, which) -> continueUploadInBackground(progressDialog));
            builder.setCancelable(false);
            compressionDialog = builder.create();
            compressionDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void continueUploadInBackground(final ProgressDialog progressDialog) {
        // The progress dialog closes first. The choice dialog and the toast are handled only if
        // that dialog is still showing.
        progressDialog.dismiss();
        if (compressionDialog != null && compressionDialog.isShowing()) {
            compressionDialog.dismiss();
            AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.video_upload_in_progress_behavior_msg);
        }
    }

    /**
     * Static because it only shows the dialog it is given. A null dialog is ignored.
     */
    private static void showProgressDialog(final ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void refreshAfterDelay() {
        maybeShowReview();
    }

    /**
     * Sorts the given list in place, newest first, and shows it in a two-column grid with a new
     * adapter and layout manager each time. A null or empty list hides the grid and shows that
     * tab's empty view instead. Callers therefore just call it again after changing a list.
     */
    private void showMediaList(ArrayList<Review> items, boolean isPhoto) {
        RecyclerView recyclerView = isPhoto ? binding.recyclerView : binding.similarRecyclerView;
        View emptyView = isPhoto ? binding.actionsLayout : binding.videoLayout;
        if (items != null && items.size() > 0) {
            Collections.sort(items, new MediaTimestampComparator(isPhoto));
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setHasFixedSize(true);

            MediaListAdapter mediaListAdapter = new MediaListAdapter(this, items, isPhoto, 2);
            recyclerView.setAdapter(mediaListAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second step of the load chain. doInBackground only starts the user-document query for the
     * recipe, and onDocumentsLoaded runs when that query completes. The vote list and the loading
     * dialog from VoteListBuilderTask are passed on unchanged.
     */
    private class MediaQueryTask extends AsyncTask<Object, Void, Object> {

        private ProgressDialog progressDialog;
        int termId;
        boolean isPhoto;
        ArrayList<MediaVoteInfo> mediaList;

        public MediaQueryTask(int contextId, boolean isPhoto, ProgressDialog progressDialog, ArrayList<MediaVoteInfo> mediaList) {
            this.termId = contextId;
            this.isPhoto = isPhoto;
            this.progressDialog = progressDialog;
            this.mediaList = mediaList;
        }

        /**
         * On success it marks the tab loaded before any item exists and starts MediaListLoaderTask
         * on the thread pool. On failure it closes the dialog on the main thread and shows the
         * download error. The flag stays false, so the next switch to this tab queries again.
         */
        private void onDocumentsLoaded(Task<QuerySnapshot> task) {
            if (task.isSuccessful()) {
                if (isPhoto) {
                    photosLoaded = true;
                } else {
                    videosLoaded = true;
                }
                new MediaListLoaderTask(termId, task, isPhoto, progressDialog, mediaList)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                runOnUiThread(this::showLoadError);
                System.out.println("Error getting documents: " + task.getException());

            }
        }

        private void showLoadError() {
            progressDialog.dismiss();
            AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.download_error_msg);
        }


        @Override
        protected void onPostExecute(Object result) {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            FirestoreUserSync.getRecipeUserList(GlobalApplication.getFirestore(), termId)
                    .get().addOnCompleteListener(this::onDocumentsLoaded);
            return null;
        }
    }

    /**
     * Last step of the load chain. It turns each user document into shown Review items in the
     * background, then closes the loading dialog and draws the grid on the main thread.
     */
    private class MediaListLoaderTask extends AsyncTask<Object, Void, Object> {
        private Task<QuerySnapshot> documentsTask;
        private ProgressDialog progressDialog;
        boolean isPhoto;
        ArrayList<MediaVoteInfo> mediaList;
        private int contextId;

        public MediaListLoaderTask(int contextId, Task<QuerySnapshot> documentsTask, boolean isPhoto, ProgressDialog progressDialog, ArrayList<MediaVoteInfo> mediaList) {
            this.contextId = contextId;
            this.documentsTask = documentsTask;
            this.progressDialog = progressDialog;
            this.isPhoto = isPhoto;
            this.mediaList = mediaList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new empty list is made on the main thread before doInBackground fills it, so a
            // reload starts from nothing.
            if (isPhoto) {
                photoItems = new ArrayList<>();
            } else {
                videoItems = new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.dismiss();
            showMediaList(isPhoto ? photoItems : videoItems, isPhoto);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // baseUserId is reset here and set again only if the current user's document appears
            // among the results.
            RecipePhotoVideoActivity.this.baseUserId = null;
            RecipeDao dao = GlobalApplication.getRecipeDao();
            for (QueryDocumentSnapshot document : documentsTask.getResult()) {
                try {
                    String listName = isPhoto ? "user_photo" : "user_video";
                    // Documents without user_id are skipped, with a log line.
                    if (document == null || document.getData().get("user_id") == null) {
                        System.out.println("Error doc: " + document.getId());
                        continue;
                    }
                    String userIdHolder = document.getData().get("user_id").toString();
                    // base_user_id falls back to user_id. Blocks and vote counts are checked
                    // against this id first.
                    String baseUserId = document.getData().get("base_user_id") != null ? document.getData().get("base_user_id").toString() : userIdHolder;
                    boolean isCurrent = false;
                    // The current user is matched case-insensitively against the document's
                    // user_id.
                    if (currentUserId.equalsIgnoreCase(userIdHolder)) {
                        isCurrent = true;
                        RecipePhotoVideoActivity.this.baseUserId = baseUserId;
                    }
                    boolean isNormalized = false;
                    // A user counts as blocked when the dao returns a non-blank id for the base id
                    // or, failing that, for the user id. Media of blocked users is skipped, except
                    // the current user's own.
                    String normalized = dao.getBlockedUserId(baseUserId);
                    if (normalized != null && !normalized.trim().equalsIgnoreCase("")) {
                        isNormalized = true;
                    } else {
                        String userNormalized = dao.getBlockedUserId(userIdHolder);
                        if (userNormalized != null && !userNormalized.trim().equalsIgnoreCase("")) {
                            isNormalized = true;
                        }
                    }
                    if (isNormalized && !isCurrent) {
                        continue;
                    }
                    // A missing or empty media field for the tab skips the document.
                    if (document.getData().get(listName) == null || document.getData().get(listName).
                            toString().equalsIgnoreCase("")) {
                        continue;
                    }
                    ArrayList mediaMaps = null;
                    try {
                        // A value that is not a list fails the cast, which is logged, and the
                        // document is then skipped.
                        mediaMaps = (ArrayList) document.getData().get(listName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaMaps = null;
                    }
                    if (mediaMaps != null && mediaMaps.size() > 0) {
                        // For each record, the first vote entry with the same base user id and a
                        // time_stamp equal to the record's mediaTimestamp supplies upVote and
                        // downVote, with negatives stored as 0. The counts are written into the
                        // same maps, so they travel inside the serialized data.
                        for (int i = 0; i < mediaMaps.size(); i++) {
                            for (MediaVoteInfo info : mediaList) {
                                if (info.getUserId() != null) {
                                    if (info.getUserId().equalsIgnoreCase(baseUserId)) {
                                        if (Long.parseLong(((Map) mediaMaps.get(i)).get("mediaTimestamp").toString()) == info.getTimestamp()) {
                                            ((Map<String, Integer>) mediaMaps.get(i)).put("upVote", info.getUpVote() >= 0 ? info.getUpVote() : 0);
                                            ((Map<String, Integer>) mediaMaps.get(i)).put("downVote", info.getDownVote() >= 0 ? info.getDownVote() : 0);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // For the current user the document's own list object is kept, so later
                        // uploads build on the records already stored and see the vote counts just
                        // written into them.
                        if (isCurrent) {
                            if (isPhoto) {
                                uploadedPhotoMaps = new ArrayList<Map<String, Object>>();
                                uploadedPhotoMaps = mediaMaps;
                            } else {
                                uploadedVideoMaps = new ArrayList<Map<String, Object>>();
                                uploadedVideoMaps = mediaMaps;
                            }
                        }

                        for (Object mediaEntry : mediaMaps) {
                            Map<String, Object> mediaMap = (Map<String, Object>) mediaEntry;
                            try {
                                int approveStatus = mediaMap.get("approveStatus") != null ? Integer.parseInt(mediaMap.get("approveStatus").
                                        toString()) : 0;
                                // An entry is shown if GlobalApplication.flagFoodCache is set, its
                                // approveStatus is 1, or it belongs to the current user. A missing
                                // approveStatus counts as 0.
                                if (GlobalApplication.flagFoodCache || approveStatus == 1 || isCurrent) {
                                    Review mediaItem = new Review();
                                    mediaItem.setRecipeId(contextId);
                                    mediaItem.setUserId(userIdHolder);
                                    mediaItem.setBaseUserId(baseUserId);
                                    if (document.getData().get("user_image_url") != null) {
                                        mediaItem.setUserImageUrl(document.getData().get("user_image_url").toString());
                                    }
                                    if (document.getData().get("user_name") != null) {
                                        mediaItem.setUserName(document.getData().get("user_name").toString());
                                    }
                                    if (document.getData().get("user_rate") != null) {
                                        mediaItem.setRating(Float.parseFloat(document.getData().get("user_rate").toString()));
                                    }
                                    // app_id and app_name are read without a null check. When
                                    // either is missing, the exception is caught for this entry
                                    // alone, and the entry is left out.
                                    mediaItem.setAppId(document.getData().get("app_id").toString());
                                    mediaItem.setAppName(document.getData().get("app_name").toString());
                                    mediaItem.setAnonymous(document.getData().get("is_anonymous") == null ? 0 :
                                            Integer.parseInt(document.getData().get("is_anonymous").toString()));
                                    if (document.getData().get("user_review") != null) {
                                        mediaItem.setReviewText(document.getData().get("user_review").toString());
                                    }
                                    // A record without mediaTimestamp gets 0. The vote lookup and
                                    // the newest-first sort both use this value.
                                    long mediaTimestamp = mediaMap.get("mediaTimestamp") == null ? 0L :
                                            Long.parseLong(mediaMap.get("mediaTimestamp").toString());
                                    mediaItem.setMediaTimestamp(mediaTimestamp);

                                    // Vote of the current user on this media, read from the local store
                                    try {
                                        // The local like status is keyed by the base user id, the
                                        // recipe id and the media timestamp. A failure is logged
                                        // and leaves the vote unset.
                                        String mediaMapBaseUserId = mediaItem.getBaseUserId();
                                        mediaItem.setVote(dao.getMediaLikeStatus(mediaMapBaseUserId, contextId, mediaTimestamp));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Entries are appended from the background thread to the list
                                    // that onPreExecute created. onPostExecute draws it only after
                                    // this loop ends.
                                    if (isPhoto) {
                                        String result = MediaDataUtils.serialize(mediaMap, true);
                                        mediaItem.setPhotoData(result);
                                        photoItems.add(mediaItem);
                                    } else {
                                        String result = MediaDataUtils.serialize(mediaMap, false);
                                        mediaItem.setVideoData(result);
                                        videoItems.add(mediaItem);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * OK reports 1 and cancel reports 2 to the listener. Cancel also bounces the upload button of
     * the pending media. Closing the dialog any other way reports nothing, so the caller does
     * nothing.
     */
    private void confirmDiscardMedia(boolean isVideo, final ConfirmDialogListener confirmListener) {
        int messageRes = isVideo ? R.string.video_ready_for_upload_warning_msg : R.string.photo_ready_for_upload_warning_msg;
        AlertDialog.Builder builder = new AlertDialog.Builder(RecipePhotoVideoActivity.this);
        builder.setMessage(messageRes)
                .setPositiveButton(R.string.ok_title_case, (dialog, id) -> onDiscardConfirmed(confirmListener, dialog, id))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, id) ->
                        onDiscardCancelled(confirmListener, isVideo, dialog, id)
                ).show();
    }

    private void onDiscardCancelled(ConfirmDialogListener confirmListener, boolean isVideo, DialogInterface dialog, int id) {
        dialog.dismiss();
        confirmListener.onResult(2);
        TextView targetView = isVideo ? binding.servingText : binding.durationText;
        AppUtils.animateBounce(targetView, null);
    }

    private static void onDiscardConfirmed(ConfirmDialogListener confirmListener, DialogInterface dialog, int id) {
        dialog.dismiss();
        confirmListener.onResult(1);
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Orders items newest first by the mediaTimestamp parsed from their photo or video data, so
     * 200 sorts before 100. An unparsable number counts as 0 and sorts last. Other exceptions,
     * such as a missing key, propagate out of the sort.
     */
    private class MediaTimestampComparator implements Comparator<Review> {
        private boolean isPhoto;

        MediaTimestampComparator(boolean isPhoto) {
            this.isPhoto = isPhoto;
        }

        private Long parseTimestamp(String mediaData) {
            try {
                Map<String, Object> map = MediaDataUtils.parse(mediaData);
                return Long.parseLong(map.get("mediaTimestamp").toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0L;
            }
        }

        @Override
        public int compare(Review mediaItem1, Review mediaItem2) {
            if (isPhoto) {
                return parseTimestamp(mediaItem2.getPhotoData()).compareTo(parseTimestamp(mediaItem1.getPhotoData()));
            } else {
                return parseTimestamp(mediaItem2.getVideoData()).compareTo(parseTimestamp(mediaItem1.getVideoData()));
            }
        }
    }

    /**
     * First step of the load chain. The constructor shows the loading dialog at once, and
     * doInBackground only starts the vote-count query. buildVoteList then passes its result and
     * the dialog to MediaQueryTask.
     */
    private class VoteListBuilderTask extends AsyncTask {

        private ProgressDialog progressDialog;
        boolean isPhoto;
        int contextId;

        public VoteListBuilderTask(int contextId, boolean isPhoto) {
            this.contextId = contextId;
            this.isPhoto = isPhoto;
            progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        /**
         * Builds one MediaVoteInfo per document with entity id, user id, up and down counts, and
         * time_stamp. A failed query still goes on to MediaQueryTask with an empty list, so media
         * loads without counts.
         */
        private void buildVoteList(Task<QuerySnapshot> task) {
            ArrayList<MediaVoteInfo> voteList = new ArrayList<>();
            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot document : task.getResult()) {
                    MediaVoteInfo voteInfo = new MediaVoteInfo();
                    voteInfo.setEntityId(document.getData().get("entity_id") == null ? 0 :
                            Integer.parseInt(document.getData().get("entity_id").toString()));
                    voteInfo.setUserId(document.getData().get("user_id") == null ? null :
                            document.getData().get("user_id").toString());

                    int upVote = 0;
                    // A count stored as the text 7 makes getLong throw; it is then parsed to 7 and
                    // written back as the number 7. Text that is not a number, a negative count
                    // such as -3, and a missing field are all written back as 0. A valid
                    // non-negative number causes no write.
                    if (document.getData().get("user_media_vote_up") != null) {
                        // A count stored as text is rewritten as a number
                        boolean upVoteFromText = false;
                        try {
                            upVote = document.getLong("user_media_vote_up").intValue();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                upVote = Integer.parseInt(document.getData().get("user_media_vote_up").toString());
                                upVoteFromText = true;
                            } catch (NumberFormatException e2) {
                                e2.printStackTrace();
                                resetInvalidVoteCount(document, "user_media_vote_up", 0);
                                upVote = 0;
                            }
                        }
                        if (upVoteFromText || upVote < 0) {
                            if (upVote < 0) {
                                upVote = 0;
                            }
                            resetInvalidVoteCount(document, "user_media_vote_up", upVote);
                        }
                        voteInfo.setUpVote(upVote);
                    } else {
                        resetInvalidVoteCount(document, "user_media_vote_up", 0);
                    }

                    int downVote = 0;
                    if (document.getData().get("user_media_vote_down") != null) {
                        boolean downVoteFromText = false;
                        try {
                            downVote = document.getLong("user_media_vote_down").intValue();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                downVote = Integer.parseInt(document.getData().get("user_media_vote_down").toString());
                                downVoteFromText = true;
                            } catch (NumberFormatException e2) {
                                e2.printStackTrace();
                                resetInvalidVoteCount(document, "user_media_vote_down", 0);
                                downVote = 0;
                            }
                        }
                        if (downVoteFromText || downVote < 0) {
                            if (downVote < 0) {
                                downVote = 0;
                            }
                            resetInvalidVoteCount(document, "user_media_vote_down", downVote);
                        }
                        voteInfo.setDownVote(downVote);
                    } else {
                        resetInvalidVoteCount(document, "user_media_vote_down", 0);
                    }

                    // time_stamp is what MediaListLoaderTask compares with each record's
                    // mediaTimestamp. A missing value gives 0.
                    voteInfo.setTimestamp(document.getData().get("time_stamp") == null ? 0L :
                            Long.parseLong(document.getData().get("time_stamp").toString()));
                    voteList.add(voteInfo);
                }
            } else {
                System.out.println("Error getting documents: " + task.getException());
            }
            // Runs on the thread that delivers the query callback, and it starts the next task
            // there whether or not the query succeeded.
            new MediaQueryTask(contextId, isPhoto, progressDialog, voteList).execute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            FirestoreUserSync.getRecipeMediaCountDoc(GlobalApplication.getFirestore(), contextId)
                    .get().addOnCompleteListener(this::buildVoteList);
            return null;
        }
    }

    /**
     * Writes the corrected value into that one field of the document through a batch holding a
     * single update. Only success is logged, and a failed commit leaves no trace here.
     */
    private void resetInvalidVoteCount(QueryDocumentSnapshot snapshot, String field, int corrected) {
        WriteBatch batch = snapshot.getReference().getFirestore().batch();
        DocumentReference ref = snapshot.getReference();
        batch.update(ref, field, corrected);
        batch.commit().addOnSuccessListener(aVoid -> logVoteResetSuccess(field, corrected, snapshot, aVoid));
    }

    private static void logVoteResetSuccess(String field, int corrected, QueryDocumentSnapshot snapshot, Void aVoid) {
        System.out.println("Media Vote reset success for invalid count of media, key: " + field + " value:" + corrected + " path:" +
                snapshot.getReference().getPath());
    }

    private class UriDownloadTask extends AsyncTask<Void, Void, Void> {
        private Uri uri;
        private ProgressDialog loadingDialog;

        /**
         * @param _uri let URI be in the form 'content://com.google.*'
         */
        private UriDownloadTask(final Uri _uri) {
            this.uri = _uri;
        }

        @Override
        protected Void doInBackground(final Void... nothing) {
            if (this.uri != null) {
                final String cachePath = copyUriToCache(this.uri);
                // The path goes through ContributeActivity.ResultPath, and its path field is kept.
                // With a null uri the earlier selectedFilePath stays, and onPostExecute works on
                // that.
                selectedFilePath = new ContributeActivity.ResultPath(cachePath, "0").path;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs only after doInBackground has finished, so selectedFilePath already holds the
            // cache copy. The copy is rewritten in place and previewed before the dialog closes.
            compressAndSaveBitmap(selectedFilePath);
            showPhotoPreview(selectedFilePath);
            this.loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            this.loadingDialog.setMessage(getString(R.string.loading_data));
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
        }
    }

}
