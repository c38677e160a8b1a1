package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.content.pm.PackageManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapSampler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.base.CentralizedActivity;

import app.databinding.SearchFormBinding;

import app.model.AuthToken;
import app.model.RecipeShare;

import app.recipe.ui.ContributeIngredientAdapter;

import listeners.UploadListener;

import dragdrop.PreparationStepAdapter;

/**
 * Activity that lets users contribute a recipe (name, image, video, ingredients, preparation steps,
 * cooking time and servings). The collected data is packaged into a
 * {@code RecipeShare} object and uploaded through {@link UploadContributionToFirebaseService}.
 */
public class ContributeActivity extends CentralizedActivity {

    /** The cached intermediate-file path of the image selected for the contribution. */
    private String imagePath = "";
    /** Handle to the currently displayed activity, cleaned up in {@link #finish()}. */
    Activity activeActivity;

    /** Bitmap returned by the camera, pending save to the image path. */
    private Bitmap pendingBitmap = null;
    /** Names used for the preparation-step ingredient autocomplete. */
    private ArrayList<String> stepActionNames = new ArrayList<>();
    /** Ingredients added to the recipe that is being contributed. */
    public List<Ingredient> ingredients;

    /**
     * Prompt offering to wait for or background the video compression. It is created in
     * onProgressCancel and dismissed when compression succeeds or the user picks an option.
     */
    private AlertDialog uploadAlertDialog;
    /** Preparation steps added to the recipe that is being contributed. */
    private List<AuthToken> preparationSteps;
    /** Adapter backing the ingredient {@code ListView}. */
    public ContributeIngredientAdapter ingredientAdapter;
    /**
     * Null when the activity is started without extras; only the recipe name is read from it.
     */
    private Bundle intentExtras;
    private SharedPreferences preferences;
    /**
     * Created anew for each upload in startUpload and shown only once the service reports that
     * compression has started.
     */
    private ProgressDialog compressDialog;
    /**
     * True from onCompressStarted until compression succeeds or fails. While true, cancelling the
     * progress dialog asks the user to wait or continue in the background instead of just closing
     * it.
     */
    private boolean isCompressing;
    /** Cached path of the video that was picked or captured for the header. */
    private String videoTempPath;
    /** Source video path of the header video (used for compression and upload). */
    private String videoInputPath;
    /**
     * Set in bindLayout, so every method that touches views relies on onCreate having run
     * bindLayout first.
     */
    private SearchFormBinding binding;
    /**
     * Controls which part of the preparation form is shown:
     * {@code 0} = no input type chosen yet, {@code 1} = preparation steps view,
     * {@code 2} = free-text method view.
     */
    private int inputMode;

    /**
     * Initializes the shared services used by this screen.
     */
    private void initServices() {

        //Initialize in app access object
        AccessChecker.refresh();

    }

    /**
     * Inflates the contribution layout and binds it.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, com.seltavik.cc.magnesium.R.layout.contribute_recipe);
    }

     /**
     * Initializes the contribution form, pre-filling data (e.g. the recipe name) from the intent extras.
     */
    private void setupContent() {

        // Upload and login callbacks check this field before touching the UI. finish() sets it to
        // null so late callbacks do nothing.
        activeActivity = this;
        //Get the arguments passed with the recipe intent
        intentExtras = getIntent().getExtras();
        // Getting the preferences object
        preferences = getPrefs(this);

        //Set tool bar
        setupToolbar(getString(com.seltavik.cc.magnesium.R.string.sub_title_contribute), true, null, null);
        // Ads are set up only for non-premium users. Any failure there is printed and the rest of
        // the screen still loads.
        if (!GlobalApplication.isPremium(preferences)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Places the cursor at the end of any text already in the recipe name field.
        binding.editTextThird.setSelection(binding.editTextThird.length());
        // Names for autoCompleteThird, bound there by populateStepAdapters.
        stepActionNames = AppDatabase.getInstance(this).getActionNames();

        //Populate the recipe name field from the intent extras
        if (intentExtras != null) {
            if (intentExtras.getString("recipe_name", "") != null) {
                binding.editTextThird.setText(intentExtras.getString("recipe_name", ""));
            }
        }

        //Clear the method descriptions from database
        AppDatabase.getInstance(this).deleteAllMethodDesc();

        // Steps are kept in the database rather than in memory and were cleared just above, so an
        // unfinished earlier contribution does not carry over. Ingredient names for
        // autoCompleteFourth load on a pool thread and are bound in
        // IngredientNameLoader.onPostExecute.
        new IngredientNameLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //Populate serving strings to the adapter
        String[] servingsArray = {"2", "4", "6", "8"};
        // Offered servings are 2, 4, 6 and 8, but typed values from 1 to 8 also pass
        // validateAndSubmit.
        ArrayAdapter<String> servingAdapter = new ArrayAdapter<>(ContributeActivity.this,
                com.seltavik.cc.magnesium.R.layout.one_item_unit, servingsArray);
        binding.autoCompleteSeventh.setAdapter(servingAdapter);

        //Initialize the ingredients data object
        ingredients = new ArrayList<>();

        //Initialize the preparation steps data object
        preparationSteps = new ArrayList<>();

        //Show the ingredient form
        showIngredientForm();

    }

    /**
     * Binds all click and item-click listeners used by the contribution form.
     */
    private void bindListeners() {

        // Listener for ingredient name auto complete text getting focus
        binding.autoCompleteFourth.setOnFocusChangeListener((v, hasFocus) -> onIngredientNameFocusChange(v, hasFocus));

        // Listener for quantity unit auto complete text getting focus
        binding.autoCompleteSixth.setOnFocusChangeListener((v, hasFocus) -> onUnitFocusChange(v, hasFocus));

        // Add listener for the click on auto complete text for quantity unit
        binding.autoCompleteSixth.setOnItemClickListener((parent, view, position, id) -> onUnitItemSelected(parent, view, position, id));

        // Listener for servings string auto complete text getting focus
        binding.autoCompleteSeventh.setOnFocusChangeListener((v, hasFocus) -> onServingsFocusChange(v, hasFocus));

        // Listener for preparation step auto complete text getting focus
        binding.autoCompleteSecond.setOnFocusChangeListener((v, hasFocus) -> onStepTextFocusChange(v, hasFocus));

        // Listener for preparation step ingredient auto complete text getting focus
        binding.autoCompleteThird.setOnFocusChangeListener((v, hasFocus) -> onStepIngredientFocusChange(v, hasFocus));

        // Listener for action time step auto complete text getting focus
        binding.autoCompleteQuery.setOnFocusChangeListener((v, hasFocus) -> onActionTimeFocusChange(v, hasFocus));

        //Add ingredient from the auto complete text
        binding.firstContainer.setOnClickListener(v -> clickAddIngredientButton(v));
        // The container forwards to firstButton through performClick, so addIngredient is the one
        // place ingredients are added. The step and method containers below follow the same
        // pattern.
        binding.firstButton.setOnClickListener(v -> addIngredient(v));

        //Add step to the recipe preparation steps
        binding.thirdContainer.setOnClickListener(v -> clickAddPreparationButton(v));
        binding.thirdButton.setOnClickListener(v -> addPreparationStep(v));

        //Add free-text method to the recipe
        binding.secondContainer.setOnClickListener(v -> clickAddMethodButton(v));
        binding.secondButton.setOnClickListener(v -> addMethodStep(v));

        binding.fourthButton.setOnClickListener(v -> onBackToIngredientsClick(v));

        // Both this button and sixthButton re-run refreshLayout with the current inputMode.
        binding.fifthButton.setOnClickListener(v -> onIngredientsTabClick(v));

        binding.sixthButton.setOnClickListener(v -> onRefreshViewClick(v));

        binding.thirdCard.setOnClickListener(v -> onStepsTabClick(v));

        binding.secondCard.setOnClickListener(v -> onMethodTabClick(v));

        // Switching between steps and free-text method discards every entered step, so it asks
        // first.
        binding.accessoryImage.setOnClickListener(v -> confirmViewTypeChange(v));

        //Capture photo for the recipe
        binding.iconImage.setOnClickListener(v -> onPhotoButtonClick(v));

        //Forward to the video capture button
        binding.firstCard.setOnClickListener(v -> clickHeaderImage(v));
        // Card and icon both forward to imageSecond, so the video permission check lives in one
        // place.
        binding.imageIcon.setOnClickListener(v -> clickHeaderImageButton(v));

        //Capture video for the recipe
        binding.imageSecond.setOnClickListener(v -> requestVideoPermissions(v));

        binding.seventhButton.setOnClickListener(v -> onSubmitClick(v));

    }

    /**
     * Handles the card click, forwarding to the video button.
     */
    private void clickHeaderImage(View v) {
        binding.imageSecond.performClick();
    }

    /**
     * Handles the icon click, forwarding to the video button.
     */
    private void clickHeaderImageButton(View v) {
        binding.imageSecond.performClick();
    }

    /**
     * Handles the photo button click, then checks photo/storage permissions.
     */
    private void onPhotoButtonClick(View v) {
        // Disabled for 800 ms so repeated taps do not start several permission checks or photo
        // choosers.
        binding.iconImage.setEnabled(false);
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.enablePhotoButton(), 800);
        // The permission check and the photo chooser run from PhotoPermissionCallback once the
        // fade-in ends.
        AppUtils.animateFadeIn(v, 0, new PhotoPermissionCallback(this, v));
    }

    private void enablePhotoButton() {
        binding.iconImage.setEnabled(true);
    }

    /**
     * Handles the video-request button click.
     */
    private void requestVideoPermissions(View v) {
        // Below Android 6.0 runtime permissions are not requested, so the chooser opens straight
        // away.
        if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                || !AppUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !AppUtils.hasPermission(this, android.Manifest.permission.CAMERA))) {
            if (AppUtils.isMarshmallowOrLater() && (!AppUtils.hasPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !AppUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !AppUtils.hasPermission(this, android.Manifest.permission.CAMERA))) {
                // Request code 3257 makes onRequestPermissionsResult open the video chooser.
                // Results arrive in this permission order.
                ActivityCompat.requestPermissions(ContributeActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 3257);
            }
        } else {
            showVideoSourceDialog();
        }
    }

    /**
     * Handles the confirmation dialog yes-click - resetting all views and variables to default.
     */
    private void resetForm(DialogInterface dialog, int which) {
        //Clear all values in database
        AppDatabase.getInstance(this).deleteAllMethodDesc();

        // Initialize the preparation steps data object
        preparationSteps = new ArrayList<>();

        //Load the preparation list
        ContributeActivity outer = this;
        // Both lists are rebuilt from the now-empty table, so the steps view and the method view
        // show no rows. Ingredients and the photo are kept; only steps, method text and the video
        // are reset.
        loadPreparationList(true);

        //Load the preparation list
        loadPreparationList(false);

        //Reset everything
        binding.secondEditText.setText("");
        binding.autoCompleteSecond.setText("");
        binding.autoCompleteThird.setText("");
        binding.autoCompleteQuery.setText("");
        // With this path empty, buildContribution sets no video URL.
        videoTempPath = "";
        binding.imageSecond.destroyDrawingCache();
        // Clears the thumbnail before the plain header placeholder is drawn.
        binding.imageSecond.setImageResource(0);
        binding.imageSecond.setImageResource(com.seltavik.cc.magnesium.R.drawable.solid_plain_header_color);

        //Reset the view type and refresh the UI
        inputMode = 0;
        // Mode 0 makes refreshLayout show the input-type chooser and disable submit.
        outer.refreshLayout();

        //Cancel the dialog
        dialog.dismiss();
    }

    /**
     * Handles the confirmation dialog no-click.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the photo-source chooser (camera or library).
     */
    final void showPhotoSourceDialog() {
        // Item order must match the indices handled in onPhotoSourceChosen: 0 camera, 1 library, 2
        // cancel.
        CharSequence[] items = {getString(com.seltavik.cc.magnesium.R.string.take_photo), getString(com.seltavik.cc.magnesium.R.string.choose_photo_from_library),
                getString(com.seltavik.cc.magnesium.R.string.cancel_title_case)};
        ContributeActivity activity = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.seltavik.cc.magnesium.R.string.add_photo_msg).setItems(items,
                (dialog, which) -> activity.onPhotoSourceChosen(dialog, which)).show();

    }

    /**
     * Handles the photo-source selection - launching the camera or the gallery picker.
     */
    private void onPhotoSourceChosen(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that handles the capture intent nothing happens and no result
                // comes back.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Request code 224 is handled in onActivityResult as a camera photo.
                    startActivityForResult(intent, 224);
                }
                break;
            case 1:
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                // Request code 532 is handled in onActivityResult as a picked image.
                startActivityForResult(Intent.createChooser(intent2, getString(com.seltavik.cc.magnesium.R.string.select_file_msg)), 532);
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
        }
    }

    /**
     * Shows the video-source chooser (camera or library).
     */
    private void showVideoSourceDialog() {
        // Item order must match onVideoSourceChosen: 0 capture, 1 library, 2 cancel.
        CharSequence[] items = {getString(com.seltavik.cc.magnesium.R.string.capture_video), getString(com.seltavik.cc.magnesium.R.string.choose_video_from_library),
                getString(com.seltavik.cc.magnesium.R.string.cancel_title_case)};
        ContributeActivity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.seltavik.cc.magnesium.R.string.add_video_msg).setItems(items,
                (dialog, which) -> activity.onVideoSourceChosen(dialog, which)).show();

    }

    /**
     * Handles the video-source selection - launching the camera or the video picker.
     */
    private void onVideoSourceChosen(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Request code 225 is handled in onActivityResult as a recorded video.
                    startActivityForResult(intent, 225);
                }
                break;
            case 1:
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("video/*");
                // Request code 533 is handled in onActivityResult as a picked video.
                startActivityForResult(Intent.createChooser(intent2, getString(com.seltavik.cc.magnesium.R.string.select_file_msg)), 533);
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
        }
    }

    /**
     * Shows the header video thumbnail preview.
     */
    private void showHeaderImage(String imagePath) {
        // A null path leaves the current header image unchanged. Thumbnail errors are printed and
        // also leave it unchanged.
        Bitmap bitmap;
        //If the video path is not null display its thumbnail
        if (imagePath != null) {
            try {
                // Generating and displaying the thumbnail
                bitmap = AppUtils.getVideoThumbnail(this, imagePath);
                if (bitmap != null) {
                    //Showing the image
                    binding.imageSecond.destroyDrawingCache();
                    binding.imageSecond.setImageResource(0);
                    // scaleBitmap takes height before width, so the thumbnail becomes 120 pixels
                    // wide and 100 high whatever its aspect ratio.
                    binding.imageSecond.setImageBitmap(scaleBitmap(bitmap, 100, 120));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the image preview.
     */
    private void showPreviewImage(String imagePath) {

        // Get the dimensions of the View
        int targetW = binding.iconImage.getWidth();
        int targetH = binding.iconImage.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Decodes only the size first, so a large photo is not loaded in full just to measure it.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, bmOptions);
        int imageHeight = bmOptions.outHeight;
        int imageWidth = bmOptions.outWidth;

        int scaleFactor = 1;
        // Both sizes must be known: with only one, the other divided by zero.
        if (targetW > 0 && targetH > 0) {
            // Worked example: a 4000x3000 photo in a 200x150 view gives min(4000/200, 3000/150) =
            // min(20, 20) = 20. A photo smaller than the view gives 0, which the decoder treats as
            // 1.
            scaleFactor = Math.min(imageWidth / targetW, imageHeight / targetH);
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // The decoder rounds the sample size down to a power of two, so 20 decodes at 1/16 of each
        // side.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        //Get the image bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);

        //If the file at specified imagePath exists
        if (new File(imagePath).exists()) {
            try {
                // Set the ImageView with the scaled bitmap
                binding.iconImage.destroyDrawingCache();
                binding.iconImage.setImageResource(0);
                // The preview is always squeezed to 100x100 without keeping the aspect ratio.
                binding.iconImage.setImageBitmap(scaleBitmap(bitmap, 100, 100));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Saves the scaled image.
     */
    private void saveScaledImage(String imagePath) {
        try {
            // A null or empty path means no image was chosen, so nothing is written.
            if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                Bitmap bitmap = null;
                //Use the pending bitmap or load it from the image path
                Bitmap copyBitmap = pendingBitmap;
                if (pendingBitmap == null) {
                    BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, which halves the memory of
                    // the full decode.
                    bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                    if (!imagePath.equalsIgnoreCase("")) {
                        try {
                            binding.iconImage.destroyDrawingCache();
                            bitmap = BitmapFactory.decodeFile(imagePath, bmpOptions);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                    // If the full decode fails, a subsampled decode that fits within 450x450 is
                    // used instead. Either way the result is then resized to 450 pixels wide with
                    // the height kept in proportion. For example, 1200x900 becomes 450 by
                    // 900*450/1200 = 337, with integer division truncating.
                    if (bitmap == null) {
                        bitmap = BitmapSampler.decodeSampledBitmap(imagePath, 450, 450, BitmapSampler.ScaleMode.FIT);
                    }
                    //Scale the bitmap maintaining the size ratio
                    copyBitmap = scaleBitmap(bitmap, bitmap.getHeight() * 450 / bitmap.getWidth(), 450);
                }


                //Check if display path directory at imagePath exists
                File file = new File(imagePath.substring(0, imagePath.lastIndexOf("/") + 1));
                // The parent directory is created if missing so the FileOutputStream can open the
                // file.
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Create display image file and save as JPEG
                FileOutputStream out = null;
                try {
                    // The JPEG overwrites the file at imagePath, so the preview and the upload
                    // read the resized image.
                    out = new FileOutputStream(new File(imagePath));
                    // A recycled bitmap cannot be compressed. The stream is then flushed and
                    // closed with nothing written, leaving an empty file.
                    if (!copyBitmap.isRecycled()) {
                        copyBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both bitmaps are recycled after writing. When copyBitmap came from
                // pendingBitmap, that camera bitmap is recycled too and cannot be drawn again.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (copyBitmap != null && !copyBitmap.isRecycled()) {
                    copyBitmap.recycle();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initiates the upload of the built recipe.
     */
    private void uploadContribution() {
        // buildContribution reads preparationSteps, which validateAndSubmit has already loaded
        // from the database.
        RecipeShare shareObject = buildContribution();
        startUpload(shareObject);
    }

    /**
     * Starts the background upload service for the freshly built recipe and wires upload callbacks.
     */
    private void startUpload(RecipeShare shareObject) {

        //Disable the submit button
        binding.seventhButton.setTextColor(ContextCompat.getColor(this, com.seltavik.cc.magnesium.R.color.gray));
        // Submit, photo and video buttons are disabled so the contribution cannot be sent twice or
        // its media changed during the upload.
        binding.seventhButton.setEnabled(false);
        binding.iconImage.setEnabled(false);
        binding.imageSecond.setEnabled(false);

        ArrayList<RecipeShare> shareObjects = new ArrayList<>();
        shareObjects.add(shareObject);
        // Reset so that a cancel before compression starts only closes the dialog.
        isCompressing = false;
        //Prepare the compress progress dialog
        compressDialog = new ProgressDialog(this);
        // The message starts at 0% and is rewritten by onCompressProgress.
        compressDialog.setMessage(getString(com.seltavik.cc.magnesium.R.string.video_compressing) + " 0%");
        // Only a back press cancels the dialog; touching outside does not.
        compressDialog.setCanceledOnTouchOutside(false);
        ContributeActivity activity = this;
        // Cancelling routes to onProgressCancel, which offers waiting or uploading in the
        // background.
        compressDialog.setOnCancelListener(dialog -> activity.onProgressCancel(dialog));

        Intent intent = new Intent(ContributeActivity.this, UploadContributionToFirebaseService.class);
        // The service compresses the source video named in this extra. The recipe object carries
        // videoTempPath instead.
        intent.putExtra("videoInputPath", videoInputPath);
        // The service receives a one-element list holding the built recipe.
        UploadContributionToFirebaseService.enqueue(this, intent, shareObjects, new UploadListener() {
            @Override
            public void onCompressStarted() {

                // Every callback first checks activeActivity, so after finish() nothing touches
                // the dialogs.
                if (activeActivity != null) {
                    isCompressing = true;
                    if (compressDialog != null) {
                        // The dialog is shown through runOnUiThread because this callback is not
                        // assumed to arrive on the main thread.
                        runOnUiThread(() -> showProgress());

                    }

                }
                System.out.println("Video compress started");

            }

            @Override
            public void onCompressProgress(float progress) {
                if (activeActivity != null) {
                    if (compressDialog != null) {
                        // Progress is rounded to a whole percent, so 37.6 shows as 38%.
                        compressDialog.setMessage(getString(com.seltavik.cc.magnesium.R.string.video_compressing) + " " + Math.round(progress) + "%");

                    }

                }
                System.out.println("Video compress progress:" + Math.round(progress) + "%");

            }

            @Override
            public void onCompressSuccess() {
                if (activeActivity != null) {
                    isCompressing = false;
                    if (compressDialog != null) {
                        compressDialog.dismiss();

                    }
                    // Also closes the wait-or-background prompt if the user is still looking at
                    // it.
                    if (uploadAlertDialog != null && uploadAlertDialog.isShowing()) {
                        uploadAlertDialog.dismiss();
                    }
                }
                System.out.println("Video compress success");

            }

            @Override
            public void onCompressFailed(Exception e) {
                if (activeActivity != null) {
                    // On failure only the dialog is closed. No message is shown and the activity
                    // stays open.
                    isCompressing = false;
                    if (compressDialog != null) {
                        compressDialog.dismiss();

                    }
                }
                System.out.println("Video compress fail");

            }

            @Override
            public void onUploadProgress(int progress) {
                System.out.println("Contribute upload progress:" + Math.round(progress) + "%");
            }

            @Override
            public void onUploadFailed(Exception e) {
                System.out.println("Video Upload fail");

            }

            @Override
            public void onTaskFinished() {
                System.out.println("Contribution task finished");
                // If the user already chose background upload, finish() has cleared
                // activeActivity, so the success path does not run a second time.
                if (activeActivity != null) {
                    if (compressDialog != null) {
                        compressDialog.dismiss();

                    }
                    onContributionSuccess();
                }

            }

            private void showProgress() {
                compressDialog.show();
            }
        });

    }

    /**
     * Shows a confirmation dialog with options to wait or upload the contribution in background.
     */
    private void onProgressCancel(DialogInterface dialog) {
        // A back press during compression asks whether to wait or upload in the background.
        // Otherwise the dialog is simply closed.
        if (isCompressing) {
            //Show alert dialog to ask for confirmation on the user action
            AlertDialog.Builder builder = new AlertDialog.Builder(activeActivity);
            ContributeActivity activity = this;
            builder.setMessage(com.seltavik.cc.magnesium.R.string.video_upload_in_progress_msg)
                    .setPositiveButton(com.seltavik.cc.magnesium.R.string.upload_wait, (dialog1, which) -> activity.showCompressProgress(dialog1, which))
                    .setNegativeButton(com.seltavik.cc.magnesium.R.string.upload_background, (dialog1, which) -> activity.onUploadInBackgroundClick(dialog1, which));
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            uploadAlertDialog = builder.create();
            uploadAlertDialog.show();
        } else compressDialog.dismiss();
    }

    /**
     * Re-shows the still-running compress progress dialog (wait path).
     */
    private void showCompressProgress(DialogInterface dd, int which) {
        // The cancel already dismissed the progress dialog. Waiting shows it again while
        // compression carries on.
        if (compressDialog != null) {
            compressDialog.show();
        }
    }

    /**
     * Moves the upload to background and completes the contribution locally.
     */
    private void onUploadInBackgroundClick(DialogInterface dd, int which) {
        // The toast is shown only while the prompt is still open.
        if (uploadAlertDialog != null && uploadAlertDialog.isShowing()) {
            uploadAlertDialog.dismiss();
            AppUtils.showToastRes(activeActivity, com.seltavik.cc.magnesium.R.string.video_upload_in_progress_behavior_msg);

        }

        // Finishes the activity now while the service keeps compressing and uploading.
        // activeActivity becomes null, so the later onTaskFinished skips its own success handling.
        onContributionSuccess();
        if (compressDialog != null) {
            compressDialog.dismiss();
        }
    }

    /**
     * Handles the successful contribution upload.
     */
    private void onContributionSuccess() {
        //Clear existing values in the database - important for fresh recipe contribution
        AppDatabase.getInstance(activeActivity).deleteAllMethodDesc();

        //Show the confirmation message
        AppUtils.showToastRes(activeActivity, com.seltavik.cc.magnesium.R.string.your_contribution_has_been_made_successfully);

        //Flag that the guest login prompt should be shown
        preferences.edit().putBoolean("sp_guest_login_show", true).apply();

        //Increase the review counter
        updateReviewCounter();

        //Finish the activity
        finish();
    }

    /**
     * Counts contributions and requests an in-app review on the first one and then every fourth.
     */
    private void updateReviewCounter() {
        // A stored value of -1 means no contribution has been counted yet. Reviews are requested
        // on the 1st, 4th, 8th and 12th contribution and so on: stored values go 1, 2, 3, then 4
        // resets to 0, then 1, 2, 3 and 4 again.
        int contributionCounter = preferences.getInt("sp_inapp_review_contribute_counter", -1);
        boolean isCounterJustSet = false;
        if (contributionCounter == -1) {
            contributionCounter = 0;
            isCounterJustSet = true;
        }
        contributionCounter++;

        if (isCounterJustSet || contributionCounter == 4) {
            contributionCounter = 0;

            if (isCounterJustSet) {
                // The first contribution stores 1, not 0, so the next review comes at the 4th
                // contribution rather than the 5th.
                contributionCounter = 1;
            }
            requestInAppReview(this, "New contribute");
        }

        preferences.edit().putInt("sp_inapp_review_contribute_counter", contributionCounter).apply();
    }

    /**
     * Assembles all the current form data into a {@link RecipeShare} object.
     */
    private RecipeShare buildContribution() {
        // Each ingredient becomes "name|quantity|unit", plus "|note" when a note is present. For
        // example: "Salt|1|tsp" or "Salt|1|tsp|fine".
        List<String> ingredientList = new ArrayList<>();

        if (ingredients != null && ingredients.size() > 0) {
            //Process ingredients for sending to the server
            for (Ingredient ingredient : ingredients) {
                StringBuilder ingredientValueBuilder = new StringBuilder();
                ingredientValueBuilder.append(ingredient.getName());
                ingredientValueBuilder.append("|");
                ingredientValueBuilder.append(ingredient.getQuantity());
                ingredientValueBuilder.append("|");
                ingredientValueBuilder.append(ingredient.getUnit());

                if (ingredient.getNote() != null && !ingredient.getNote().equals(""))
                    ingredientValueBuilder.append("|").append(ingredient.getNote());

                ingredientList.add(ingredientValueBuilder.toString());
            }
        }

        //Make pipe separated string of the preparation steps to send to the server
        StringBuilder stepString = new StringBuilder();
        // Steps are trimmed and joined with "|", so "Boil water " and "Add salt" give "Boil
        // water|Add salt".
        for (int i = 0; i < preparationSteps.size(); i++) {
            if (i > 0) {
                stepString.append("|");
            }
            stepString.append(preparationSteps.get(i).getToken().trim());
        }

        //Create the recipe share object to send to the server
        RecipeShare recipeShare = new RecipeShare();
        // Fixed values sent with every contribution, used as they stand.
        recipeShare.setTitle("cc");
        recipeShare.setCategory("cc");
        // Submission time as epoch milliseconds in string form.
        recipeShare.setDateTime(String.valueOf(System.currentTimeMillis()));
        recipeShare.setAppName(getString(com.seltavik.cc.magnesium.R.string.app_name_english_sort));
        recipeShare.setAppId("779");
        recipeShare.setUserName(FirestoreUserSync.getUserDisplayName(this));
        recipeShare.setEntityId(0);
        recipeShare.setEntityName(binding.editTextThird.getText().toString().trim());
        // Blank servings or cooking time are sent as 0. Non-blank text has already passed
        // validateAndSubmit.
        recipeShare.setServings(binding.autoCompleteSeventh.getText().toString().equalsIgnoreCase("") ? 0 : Integer.parseInt(binding.autoCompleteSeventh.getText().toString()));
        recipeShare.setCookingTime(binding.firstEditText.getText().toString().equalsIgnoreCase("") ? 0 : Integer.parseInt(binding.firstEditText.getText().toString()));
        // With no ingredients this field is left unset rather than given an empty list.
        if (ingredientList.size() > 0) {
            recipeShare.setIngredients(ingredientList);
        }
        recipeShare.setPreparationSteps(stepString.toString());
        // Falls back to "en" when no app language has been stored.
        recipeShare.setLanguage(preferences.getString("sp_selected_app_language_locale", "en"));

        // These are local file paths. Only non-empty ones are set, so a recipe without a photo or
        // video leaves those fields unset.
        if (imagePath != null && (!imagePath.equalsIgnoreCase(""))) {
            recipeShare.setEntityImageUrl(imagePath);
        }
        if (videoTempPath != null && (!videoTempPath.equalsIgnoreCase(""))) {
            recipeShare.setEntityVideoUrl(videoTempPath);
        }

        return recipeShare;

    }

    /**
     * Handles the button click that refreshes the preparation layout.
     */
    private void onIngredientsTabClick(View v) {
        // Re-applies the current inputMode. With no ingredients it only shows a toast.
        refreshLayout();
    }

    /**
     * Handles the proceed button click, showing the preparation layout.
     */
    private void onRefreshViewClick(View v) {
        refreshLayout();
    }

    /**
     * Handles the steps-tab click, switching to the preparation-steps view.
     */
    private void onStepsTabClick(View v) {
        // 1 selects the preparation steps view.
        inputMode = 1;
        refreshLayout();
    }

    /**
     * Handles the method tab click, switching to the free-text method view.
     */
    private void onMethodTabClick(View v) {
        // 2 selects the free-text method view.
        inputMode = 2;
        refreshLayout();
    }

    /**
     * Shows a confirmation dialog before switching between the method and steps views.
     */
    private void confirmViewTypeChange(View v) {
        //Show the view type change confirmation dialog
        ContributeActivity outer = this;
        // OK runs resetForm, which deletes every step and method entry. Cancel leaves everything
        // as it was.
        new AlertDialog.Builder(this).setTitle(com.seltavik.cc.magnesium.R.string.preparation_view_type_change_title).setMessage(com.seltavik.cc.magnesium.R.string.preparation_view_type_change_msg)
                .setPositiveButton(com.seltavik.cc.magnesium.R.string.ok_title_case, (dialog, which) -> outer.resetForm(dialog, which))
                .setNegativeButton(com.seltavik.cc.magnesium.R.string.cancel_button_alert_text, (dialog, which) -> cancelDialog(dialog, which)).show();
    }

    /**
     * Shows the preparation area only when at least one ingredient exists. Otherwise the views
     * stay as they are and a toast asks for an ingredient.
     */
    private void refreshLayout() {
        //If ingredients exists then further processing else user is alerted to add ingredients first
        if (ingredients != null && ingredients.size() > 0) {
            binding.relativeContainerB.setVisibility(View.INVISIBLE);

            binding.relativeContainerC.setVisibility(View.VISIBLE);

            binding.linearContainer.setVisibility(View.GONE);

            binding.relativeContainer.setVisibility(View.VISIBLE);

            // Submit replaces the proceed button while the preparation area is visible.
            binding.sixthButton.setVisibility(View.GONE);
            binding.seventhButton.setVisibility(View.VISIBLE);

            //Slide out the keyboard
            AppUtils.hideKeyboard(this);

            //Adjust the view visibility based on other conditions
            switch (inputMode) {
                // Case where no input type has been chosen yet
                case 0:
                    binding.linearContainerD.setVisibility(View.VISIBLE);
                    binding.linearContainerC.setVisibility(View.GONE);
                    binding.linearContainerB.setVisibility(View.GONE);
                    binding.accessoryImage.setVisibility(View.GONE);
                    binding.firstCard.setVisibility(View.GONE);
                    // Submit stays disabled until a preparation input type is chosen.
                    binding.seventhButton.setEnabled(false);
                    break;

                // Case showing the preparation steps form
                case 1:
                    binding.linearContainerD.setVisibility(View.GONE);
                    binding.linearContainerC.setVisibility(View.VISIBLE);
                    binding.linearContainerB.setVisibility(View.GONE);
                    binding.accessoryImage.setVisibility(View.VISIBLE);
                    binding.seventhButton.setEnabled(true);
                    binding.firstCard.setVisibility(View.VISIBLE);

                    // Rebuilt on every visit so that ingredients added since the last visit are
                    // offered.
                    populateStepAdapters();
                    break;

                // Case showing the free-text method form
                case 2:
                    binding.linearContainerD.setVisibility(View.GONE);
                    binding.linearContainerC.setVisibility(View.GONE);
                    binding.linearContainerB.setVisibility(View.VISIBLE);
                    binding.accessoryImage.setVisibility(View.VISIBLE);
                    binding.secondEditText.requestFocus();
                    binding.firstCard.setVisibility(View.VISIBLE);
                    binding.seventhButton.setEnabled(true);
                    break;
                default:
            }

        } else {
            //Alert the user to add ingredients first
            AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.add_atleast_one_ingredient_msg);
        }

    }

    /**
     * Populates the autocomplete adapters of the preparation step form.
     */
    private void populateStepAdapters() {
        binding.autoCompleteSecond.requestFocus();

        // Generating the ingredient names array from the ingredients list for auto completing text views
        if (ingredients != null) {
            List<String> list = new ArrayList<>();
            for (Ingredient ingredient : ingredients) {
                list.add(ingredient.getName());
            }
            // Offers the names of the ingredients already added to this recipe.
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(this,
                    com.seltavik.cc.magnesium.R.layout.one_item_ingredient_add, list.toArray());
            binding.autoCompleteSecond.setAdapter(adapter);
        }

        // Initializing the ingredient name auto completion
        if (stepActionNames != null) {
            ArrayAdapter<Object> stepActionNamesAdapter = new ArrayAdapter<>(ContributeActivity.this,
                    com.seltavik.cc.magnesium.R.layout.one_item_ingredient_add, stepActionNames.toArray());
            // Offers the names loaded in setupContent from getActionNames.
            binding.autoCompleteThird.setAdapter(stepActionNamesAdapter);
        }

        // Initializing the method action name auto completion
        String[] actionNamesArray = getResources().getStringArray(com.seltavik.cc.magnesium.R.array.action_time_array);
        if (actionNamesArray != null) {
            ArrayAdapter<String> actionNamesAdapter = new ArrayAdapter<>(ContributeActivity.this,
                    com.seltavik.cc.magnesium.R.layout.one_item_ingredient_add, actionNamesArray);
            // Options for the action-time field come from a string array resource.
            binding.autoCompleteQuery.setAdapter(actionNamesAdapter);
        }

    }

    /**
     * Toggles the servings dropdown on focus change.
     */
    private void onServingsFocusChange(View view, boolean hasFocus) {
        Handler handler = new Handler();
        ContributeActivity outer = this;
        // The hasFocus value from the event is applied 100 ms later on the main thread. The other
        // drop-down fields work the same way.
        handler.postDelayed(() -> outer.toggleServingsDropDown(hasFocus), 100);
    }

    private void toggleServingsDropDown(boolean hasFocus) {
        if (hasFocus) {
            binding.autoCompleteSeventh.showDropDown();
        } else {
            binding.autoCompleteSeventh.dismissDropDown();
        }
    }

    /**
     * Toggles the ingredient dropdown on focus change.
     */
    private void onIngredientNameFocusChange(View view, boolean hasFocus) {
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.toggleIngredientNameDropDown(hasFocus), 100);
    }

    private void toggleIngredientNameDropDown(boolean hasFocus) {
        if (hasFocus) {
            binding.autoCompleteFourth.showDropDown();
        } else {
            binding.autoCompleteFourth.dismissDropDown();
        }
    }

    /**
     * Toggles the unit dropdown on focus change.
     */
    private void onUnitFocusChange(View view, boolean hasFocus) {
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.toggleUnitDropDown(hasFocus), 100);
    }

    private void toggleUnitDropDown(boolean hasFocus) {
        if (hasFocus) {
            binding.autoCompleteSixth.showDropDown();
        } else {
            binding.autoCompleteSixth.dismissDropDown();
        }
    }

    /**
     * Resets quantity to zero when "as required" unit is chosen.
     */
    private void onUnitItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
        String selectedValue = binding.autoCompleteSixth.getText().toString().trim();

        if (selectedValue.equalsIgnoreCase(getString(com.seltavik.cc.magnesium.R.string.as_required_unit))) {
            // Quantity becomes "0" for the as-required unit, so the non-blank quantity check in
            // addIngredient passes without the user typing one.
            binding.autoCompleteFifth.setText("0");
        }
    }

    /**
     * Toggles the preparation-step text dropdown on focus change.
     */
    private void onStepTextFocusChange(View view, boolean hasFocus) {
        //Small delay before the drop down is toggled
        Handler handler = new Handler();
        ContributeActivity outer = this;
        // This field waits 200 ms, longer than the 100 ms of the others.
        handler.postDelayed(() -> outer.toggleStepTextDropDown(hasFocus), 200);
    }

    private void toggleStepTextDropDown(boolean hasFocus) {
        // Any exception from toggling the drop-down is printed and ignored.
        try {
            if (hasFocus) {
                binding.autoCompleteSecond.showDropDown();
            } else {
                binding.autoCompleteSecond.dismissDropDown();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Toggles the step-ingredient dropdown on focus change.
     */
    private void onStepIngredientFocusChange(View view, boolean hasFocus) {
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.toggleStepIngredientDropDown(hasFocus), 100);
    }

    private void toggleStepIngredientDropDown(boolean hasFocus) {
        if (hasFocus) {
            binding.autoCompleteThird.showDropDown();
        } else {
            binding.autoCompleteThird.dismissDropDown();
        }
    }

    /**
     * Toggles the action-time dropdown on focus change.
     */
    private void onActionTimeFocusChange(View view, boolean hasFocus) {
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.toggleActionTimeDropDown(hasFocus), 100);
    }

    private void toggleActionTimeDropDown(boolean hasFocus) {
        if (hasFocus) {
            binding.autoCompleteQuery.showDropDown();
        } else {
            binding.autoCompleteQuery.dismissDropDown();
        }
    }

    /**
     * Handles the click that forwards to the free-text method add button.
     */
    private void clickAddMethodButton(View v) {
        binding.secondButton.performClick();
    }

    /**
     * Adds the free-text method entry to the database.
     */
    private void addMethodStep(View v) {
        //If the method description is not blank, then add it to database
        if (binding.secondEditText.getText().toString().trim().length() > 0) {
            //Insert the method description to database
            long insertedID = AppDatabase.getInstance(this).insertMethodDesc(binding.secondEditText.getText().toString().trim().replaceAll("  ", " ").trim());
            // The text had each pair of spaces replaced once, so four spaces became two. A
            // non-positive id means the insert was rejected, which is reported as an entry already
            // added. On success the free-text method list in dragListSecond is rebuilt.
            if (insertedID > 0) {
                //Refresh method list view
                loadPreparationList(false);

                //Set the method edit box to empty
                binding.secondEditText.setText("");
                binding.secondEditText.requestFocus();

            } else {
                // Alert the user that the method is can't be added for the second time
                AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.already_added);
            }
        } else {
            //Alert the user to enter the method
            AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.enter_the_method_recipe_contribution_msg);
        }
    }

    /**
     * Handles the switch click, going back to the ingredients form.
     */
    private void onBackToIngredientsClick(View v) {
        showIngredientForm();
    }

    /**
     * Shows the ingredient form.
     */
    private void showIngredientForm() {
        // The proceed button shows and submit hides while the ingredient form is up.
        binding.sixthButton.setVisibility(View.VISIBLE);
        binding.seventhButton.setVisibility(View.GONE);
        binding.autoCompleteFourth.requestFocus();
        binding.linearContainer.setVisibility(View.VISIBLE);
        binding.relativeContainer.setVisibility(View.GONE);
        binding.relativeContainerB.setVisibility(View.VISIBLE);
        binding.relativeContainerC.setVisibility(View.INVISIBLE);
        binding.accessoryImage.setVisibility(View.GONE);

        // Units are read from the database each time the form is shown.
        List<String> units = AppDatabase.getInstance(this).getUnits();
        ArrayAdapter<Object> quantityUnitAdapter = new ArrayAdapter<>(ContributeActivity.this,
                com.seltavik.cc.magnesium.R.layout.one_item_unit, units.toArray());
        binding.autoCompleteSixth.setAdapter(quantityUnitAdapter);
    }

    /**
     * Handles the ingredient-add button click, forwarding to the ingredient add button.
     */
    private void clickAddIngredientButton(View v) {
        binding.firstButton.performClick();
    }

    /**
     * Adds the current ingredient form fields to the recipe ingredient list.
     */
    private void addIngredient(View v) {
        //Check if values are entered in order to add an ingredient
        if (!binding.autoCompleteFourth.getText().toString().trim().equalsIgnoreCase("")
                && !binding.autoCompleteFifth.getText().toString().trim().equalsIgnoreCase("")
                && !binding.autoCompleteSixth.getText().toString().trim().equalsIgnoreCase("")) {
            //Check if the ingredient is not added previously
            if (!containsIngredient(ingredients, binding.autoCompleteFourth.getText().toString().trim())) {
                //Generate the ingredient object
                Ingredient ingredient = new Ingredient(0, binding.autoCompleteFourth.getText().toString()
                        .trim(), binding.autoCompleteSixth.getText().toString().trim(), binding.autoCompleteFifth.getText().toString().trim(), "",
                        null, 0, 0.00f);

                //Add ingredient object to the ingredient list
                ingredients.add(ingredient);

                //If the ingredient object is added for the first time, then initialize the adapter
                if (ingredients.size() == 1) {
                    // The list view has no adapter until the first ingredient, so it is created
                    // here. Later additions only notify it.
                    ingredientAdapter = new ContributeIngredientAdapter(ContributeActivity.this, ingredients);
                    binding.listView.setAdapter(ingredientAdapter);
                } else {
                    //Refresh the list view adapter
                    ingredientAdapter.notifyDataSetChanged();
                }

                //Set the ingredient views to empty to add a new one
                binding.autoCompleteFourth.setText("");
                binding.autoCompleteFifth.setText("");
                binding.autoCompleteSixth.setText("");
                binding.autoCompleteFourth.requestFocus();

            } else {
                //Alert the user to avoid ingredient duplicates
                AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.can_t_add_duplicate_ingredients);
            }

        } else {
            //Alert the user that all ingredient values are necessary
            AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.enter_all_ingredient_values);
        }

        //If ingredient list size is at least 1 show the proceed button to go to preparation view
        if (ingredients != null && ingredients.size() > 0) {
            // Whenever any ingredient exists, the proceed button is the visible action, even after
            // a rejected add.
            binding.sixthButton.setVisibility(View.VISIBLE);
            binding.seventhButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the step-add container click, forwarding to the preparation step add button.
     */
    private void clickAddPreparationButton(View v) {
        binding.thirdButton.performClick();
    }

    /**
     * Adds the current preparation step form to the step list.
     */
    private void addPreparationStep(View v) {
        //Check if the step values are blank, if not then add the preparation step
        if (!binding.autoCompleteSecond.getText().toString().trim().equalsIgnoreCase("")
                && !binding.autoCompleteThird.getText().toString().trim().equalsIgnoreCase("")) {
            //Generate the query string
            String queryString = binding.autoCompleteThird.getText().toString().trim() + " "
                    + binding.autoCompleteSecond.getText().toString().trim() + " "
                    + (!binding.autoCompleteQuery.getText().toString().trim().equalsIgnoreCase("") ?
                    (" " + getString(com.seltavik.cc.magnesium.R.string.contribute_method_step_part) +
                            " " + binding.autoCompleteQuery.getText().toString().trim()) : "");

            //Insert the step to the database
            long insertedID = AppDatabase.getInstance(ContributeActivity.this).insertMethodDesc(queryString.replaceAll("  ", " ").trim());
            // autoCompleteThird and autoCompleteSecond are required; autoCompleteQuery is
            // optional. For example, "Chop", "onion" and "5 min" give "Chop onion  <part> 5 min",
            // and collapsing the double space gives "Chop onion <part> 5 min". With an empty time
            // field the text trims to "Chop onion". On success the steps list in dragListFirst is
            // rebuilt.
            if (insertedID > 0) {
                //Refresh the list view
                loadPreparationList(true);

                //Reset the views to get ready to add next step
                binding.autoCompleteSecond.setText("");
                binding.autoCompleteThird.setText("");
                binding.autoCompleteQuery.setText("");
                binding.autoCompleteSecond.requestFocus();
            } else {
                //Alert the user that the step has already been added
                AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.already_added);
            }
        } else {
            //Alert the user that all values of the preparation step are required
            AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.enter_all_preparation_step_values);
        }
    }

    /**
     * Validates required fields then runs the ingredient-coverage check before uploading.
     */
    public void validateAndSubmit() {
        //If the name of the recipe is not blank, then process further
        if (!binding.editTextThird.getText().toString().trim().equalsIgnoreCase("")) {
            //If Cooking time is not blank then process else skip this step
            if (!binding.firstEditText.getText().toString().trim().equalsIgnoreCase("") ? (!isNumeric(binding.firstEditText.getText().toString().trim()) ||
                    (Integer.parseInt(binding.firstEditText.getText().toString()) <= 0)) : false) {
                //Alert the user for a valid cooking time
                AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.enter_valid_cooking_time);

            }
            //If cooking servings is not blank then process else skip this step
            else if (!binding.autoCompleteSeventh.getText().toString().trim().equalsIgnoreCase("") ? (!isNumeric(binding.autoCompleteSeventh.getText().toString().trim()) ||
                    (Integer.parseInt(binding.autoCompleteSeventh.getText().toString()) <= 0) || (Integer.parseInt(binding.autoCompleteSeventh.getText().toString()) > 8)) : false) {
                //Alert the user for valid servings
                AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.enter_valid_servings);

            } else {
                //Check if ingredients are present
                if (ingredients != null && ingredients.size() > 0) {
                    //Check if preparation steps are present
                    preparationSteps = AppDatabase.getInstance(ContributeActivity.this).getMethodDescs();
                    // By this point the name is non-blank, cooking time is blank or a positive
                    // whole number, servings are blank or 1 to 8, and at least one ingredient
                    // exists. Steps are read from the database and kept in preparationSteps for
                    // validateIngredientsCoverage and buildContribution.
                    boolean isMethodStartPresent = preparationSteps != null && preparationSteps.size() > 0;

                    //If the preparation steps are present in the database
                    if (isMethodStartPresent) {

                        //Check if any user is logged in, if not then show the login prompt
                        if (FirestoreUserSync.getCurrentUserId() != null) {

                            //Set the result
                            setResult(713);

                            //Check for missing ingredients in preparation steps
                            validateIngredientsCoverage();

                        } else {//Show the login prompt if user is not logged in
                            //Check for network connectivity and process further
                            if (AppUtils.checkNetwork(this, true)) {
                                //Show the login alert to the user
                                showLoginPrompt(true,
                                        getString(com.seltavik.cc.magnesium.R.string.contribute_login_msg),
                                        null, true, true, false, new LoginCallbackImpl(this));

                            }
                        }

                    } else {
                        //Alert the user that a preparation step needs to be added to continue further
                        AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.add_atleast_one_preparation_step_msg);
                    }
                } else {
                    //Alert the user that atleast one ingredient is needed to proceed further
                    AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.add_atleast_one_ingredient_msg);
                }

            }

        } else {
            //Prompt the user to add a title for the recipe
            AppUtils.showToastRes(this, com.seltavik.cc.magnesium.R.string.please_enter_the_name_recipe_contribution_msg);
        }
    }

    /**
     * Handles the submit button click, disables the button briefly to avoid duplicate uploads.
     */
    private void onSubmitClick(View v) {
        // Disabled for 4 seconds to block repeated submits; enableSubmitButton turns it back on
        // afterwards.
        binding.seventhButton.setEnabled(false);
        Handler handler = new Handler();
        ContributeActivity outer = this;
        handler.postDelayed(() -> outer.enableSubmitButton(), 4000);
        try {
            // Exceptions from validation are printed and the submit stops with no message. One
            // example is parseInt on a digit string past the int range, such as "99999999999",
            // which isNumeric accepts.
            validateAndSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the submit button after the delay.
     */
    private void enableSubmitButton() {
        // startUpload disables imageSecond, so submit stays off once an upload has started.
        if (binding.imageSecond.isEnabled()) {
            binding.seventhButton.setEnabled(true);
        }
    }

    /**
     * Warns the user about ingredients that are not used in any preparation step before uploading.
     */
    final void validateIngredientsCoverage() {
        //Number of ingredients found in the preparation steps
        int value = 0;

        //Check if atleast 1 ingredient exists in recipe
        if (ingredients != null && ingredients.size() > 0) {
            //Go through the ingredients one by one
            for (Ingredient ingredient : ingredients) {
                // Requires preparationSteps to already hold the database steps. An ingredient
                // counts when its trimmed lowercase name appears anywhere inside a step, so "oil"
                // also matches "boil". The break counts each ingredient at most once.
                for (AuthToken token : preparationSteps) {
                    //If the ingredient is present in the preparation steps then count it
                    if (token.getToken().toLowerCase().contains(ingredient.getName().trim().toLowerCase())) {
                        value++;
                        break;
                    }
                }
            }
        }

        //If all ingredients are present in the preparation step the proceed straight to upload
        if (value == ingredients.size()) {
            // Every ingredient is mentioned somewhere, so the upload starts without a prompt.
            uploadContribution();
        }
        //If all ingredients are not present in the preparation step then ask the user for confirmation
        else {
            //Check the number of missing ingredients in the preparation
            int noOfMissingIngredients = ingredients.size() - value;

            //Show the ingredient missing validation dialog
            ContributeActivity activity = this;
            // Worked example: ingredients Salt, Pepper and Oil with steps "Add salt" and "Heat
            // oil" give value 2, so the prompt reports 1 missing ingredient. Contribute uploads
            // anyway; the other button only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(noOfMissingIngredients + " "
                            + getString(com.seltavik.cc.magnesium.R.string.ingredient_missing_in_contribution1))
                    .setPositiveButton(com.seltavik.cc.magnesium.R.string.contribute_button_text, (dialog, which) -> activity.onConfirmMissingIngredients(dialog, which))
                    .setNegativeButton(com.seltavik.cc.magnesium.R.string.add_text_button_personalize, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }

    }

    /**
     * Handles the missing-ingredients "contribute" confirm click.
     */
    private void onConfirmMissingIngredients(DialogInterface dialog, int which) {
        uploadContribution();
    }

    /**
     * Checks if {@code string} is numeric.
     */
    public boolean isNumeric(String string) {

        //Handle null string value
        if (string == null) {
            return false;
        }

        int length = string.length();
        if (length == 0) {
            return false;
        }

        //Set the starting index
        int startIndexOffset = 0;

        //If the string has a negative sign then start checking for value from second index
        if (string.charAt(0) == '-') {
            // A lone "-" is not a number.
            if (length == 1) {
                return false;
            }
            startIndexOffset = 1;
        }

        //Check if numeric
        for (int i = startIndexOffset; i < length; i++) {
            char c = string.charAt(i);
            // Only '0' to '9' pass, since '/' and ':' sit just below and above them. "-5" and
            // "007" are numeric; "+5", " 5" and "1.5" are not. There is no length limit, so values
            // beyond the int range still pass.
            if (c <= '/' || c >= ':') {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns {@code true} if the list already contains an ingredient with the given name.
     */
    private boolean containsIngredient(List<Ingredient> list, String key) {
        //Default status that ingredient is not already existing in the list
        Boolean contains = false;

        //Loop through all the ingredient to find if the ingredient is there in the ingredient list already
        for (Ingredient ingredient : list) {
            // Names match after trimming and ignoring case, so "Salt " and "salt" count as the
            // same ingredient. The caller passes an already trimmed key.
            if (ingredient.getName().trim().equalsIgnoreCase(key)) {
                //Set that the ingredient is found so it is not added
                contains = true;
                break;
            }
        }

        //Return the status whether ingredient is already added
        return contains;
    }

    /**
     * Loads the preparation list view.
     */
    public void loadPreparationList(boolean isMethodStart) {
        //Initializing the method list attached to the list view
        PreparationStepAdapter adapter = new PreparationStepAdapter(ContributeActivity.this,
                com.seltavik.cc.magnesium.R.layout.one_item_preparation_step_contribute, AppDatabase.getInstance(ContributeActivity.this).getMethodDescCursor(),
                new String[]{"description"}, new int[]{com.seltavik.cc.magnesium.R.id.description}, com.seltavik.cc.magnesium.R.id.swap, isMethodStart);

        //Updating the method list attached to the list view
        if (isMethodStart) {
            // Both lists read the same method-description table: true fills the steps list, false
            // the free-text method list. Each call builds a new adapter with a fresh cursor.
            binding.dragListFirst.setDragNDropAdapter(adapter);
        } else {
            binding.dragListSecond.setDragNDropAdapter(adapter);
        }
    }

    /**
     * Dismisses the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears the in-memory form state when the activity finishes.
     */
    @Override
    public void finish() {
        // super.finish() runs first, then the form state is cleared. Clearing activeActivity tells
        // pending upload and login callbacks to skip UI work.
        super.finish();
        binding.iconImage.setImageResource(0);
        pendingBitmap = null;
        if (ingredients != null) {
            ingredients.clear();
        }
        if (preparationSteps != null) {
            preparationSteps.clear();
        }
        if (ingredientAdapter != null) {
            ingredientAdapter.notifyDataSetChanged();
        }
        // Detaches the ingredient adapter from the list view.
        binding.listView.setAdapter(null);
        activeActivity = null;
    }

    /**
     * Return the path of the image from uri.
     */
    public String getPathFromUri(Uri uriPath, Activity activity) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Returns the DATA column of the first row. A cursor with no rows makes getString throw;
        // onActivityResult catches that and leaves imagePath as it was.
        Cursor cursor = activity.managedQuery(uriPath, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Called when returning from the external selection process i.e. getting an image from gallery
     * or the display image is taken via camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Internally call the onActivityResult of the parent activity
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 224 camera photo, 225 recorded video, 532 picked image, 533 picked video.
        if (requestCode == 224) {
            if (resultCode == RESULT_OK) {
                try {
                    // A new temp file in the media cache receives the photo.
                    imagePath = createTempImageFile().getAbsolutePath();
                    if (data != null && data.getExtras() != null) {
                        // With no output file given, the camera returns only a small bitmap in the
                        // "data" extra, and that bitmap is what gets saved.
                        pendingBitmap = (Bitmap) data.getExtras().get("data");
                    }
                    saveScaledImage(imagePath);
                    showPreviewImage(imagePath);
                    //Perform media scanning action
                    scanMediaFile(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 225) {
            if (resultCode == RESULT_OK) {
                try {
                    // videoTempPath is an empty temp .mp4 that buildContribution sends as the
                    // video URL. videoInputPath is the recorded source that the service
                    // compresses.
                    videoTempPath = createTempVideoFile().getAbsolutePath();
                    videoInputPath = FilePathResolver.getPathFromUri(this, data.getData());

                    showHeaderImage(videoInputPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // while selecting a file from file space
        else if (requestCode == 532) {
            if (resultCode == RESULT_OK) {
                try {
                    // Cleared so saveScaledImage decodes the picked file instead of reusing an
                    // earlier camera bitmap.
                    pendingBitmap = null;
                    Uri uri = data.getData();
                    if (uri.getScheme().equalsIgnoreCase("content")) {
                        // These content URIs are copied into the media cache off the main thread.
                        // imagePath is set in doInBackground and read in onPostExecute on the main
                        // thread.
                        if (data.getDataString().startsWith("content://com.google.android")) {
                            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                                final ProgressDialog mProgressDialog
                                        = new ProgressDialog(activeActivity);

                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        ResultPath result =
                                                new ResultPath(copyMediaToCache(URI.create(data.getDataString())), "0");
                                        imagePath = result.path;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // On failure imagePath becomes empty, which makes
                                        // saveScaledImage write nothing.
                                        imagePath = "";
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    mProgressDialog
                                            .setMessage(getString(com.seltavik.cc.magnesium.R.string.loading_data));
                                    mProgressDialog.show();
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    saveScaledImage(imagePath);
                                    showPreviewImage(imagePath);
                                    mProgressDialog.dismiss();
                                }
                            };
                            task.execute();
                        } else {
                            //Extract the file path from the data Uri
                            imagePath = getPathFromUri(uri, ContributeActivity.this);
                            saveScaledImage(imagePath);
                            //Display the image preview
                            showPreviewImage(imagePath);
                        }
                    } else if (uri.getScheme().equalsIgnoreCase("file")) {
                        imagePath = data.getDataString().replace("file://", "");
                        saveScaledImage(imagePath);
                        showPreviewImage(imagePath);
                    } else {
                        // For other schemes only the path is stored; no resized copy or preview is
                        // made.
                        imagePath = getPathFromUri(uri, ContributeActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // while selecting a video from gallery
        else if (requestCode == 533) {
            if (resultCode == RESULT_OK) {
                try {
                    // Handled the same way as a recorded video.
                    videoTempPath = createTempVideoFile().getAbsolutePath();
                    videoInputPath = FilePathResolver.getPathFromUri(this, data.getData());

                    showHeaderImage(videoInputPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Leads to the media scanner broadcast after a file has been created.
     */
    private void scanMediaFile(String filePath) {
        // Asks the media scanner to index the new file so gallery apps can list it.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File fileContent = new File(filePath);
        Uri contentUri = Uri.fromFile(fileContent);
        scanIntent.setData(contentUri);
        sendBroadcast(scanIntent);
    }

    /**
     * Gets the directory where Media are to be cached.
     */
    private File getMediaCacheDir() {
        File mediaTempDirectory = null;
        // Uses the external cache when external storage is mounted, and the internal cache
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaTempDirectory = new File(getExternalCacheDir().getAbsolutePath());
        } else {
            mediaTempDirectory = getCacheDir();
        }
        if (mediaTempDirectory != null && !mediaTempDirectory.exists()) {
            mediaTempDirectory.mkdirs();
        }

        return mediaTempDirectory;
    }

    /**
     * Copies the media from a remote path to a local cache path.
     */
    private String copyMediaToCache(URI remote) {
        String path = null;
        File cacheDir = getMediaCacheDir();

        // Always named .jpg, since only picked images come through here.
        File targetFile = new File(cacheDir,
                "contribute_media_" + System.currentTimeMillis() + ".jpg");

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Google content URIs are read through the ContentResolver. Anything else is opened as
            // a URL, with Firebase Performance monitoring the request.
            if (remote.toString().startsWith("content://com.google.android")) {
                inputStream = getContentResolver().openInputStream(Uri.parse(remote.toString()));
            } else {
                inputStream = FirebasePerfUrlConnection.openStream(new URL(remote.toString()));
            }
            outputStream = new FileOutputStream(targetFile);
            int read = 0;
            // Copied in 256-byte chunks.
            byte[] bytes = new byte[256];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }

            path = targetFile.getAbsolutePath();
        } catch (Exception e) {
            Log.d(getClass().getName(), "Exception: " + e.getMessage());
            e.printStackTrace();
            try {
                // On error the partly written file is removed and an empty path is returned, so
                // the caller uses no image.
                targetFile.delete();
                path = "";
            } catch (Exception e1) {
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Returns the path to a temporary file for capturing a picture.
     */
    private File createTempImageFile() throws IOException {
        // createTempFile adds random characters between prefix and suffix, so two files made in
        // the same millisecond still differ.
        return File.createTempFile(
                "contribute_media_" + System.currentTimeMillis() + "_",  /* prefix */
                ".jpg",         /* suffix */
                getMediaCacheDir()      /* directory */
        );
    }

    /**
     * Returns the path to a temporary file for capturing a video.
     */
    private File createTempVideoFile() throws IOException {

        return File.createTempFile(
                "contribute_media_" + System.currentTimeMillis() + "_",  /* prefix */
                ".mp4",         /* suffix */
                getMediaCacheDir()      /* directory */
        );

    }

    /**
     * Handles call on back button pressed.
     */
    @Override
    public void onBackPressed() {
        //Check if user has started data inputting
        boolean isTouched = (!binding.autoCompleteSeventh.getText().toString().trim().equalsIgnoreCase(""))
                || (binding.editTextThird.getText().length() > 0)
                || (!binding.firstEditText.getText().toString().trim().equalsIgnoreCase(""))
                || ingredients.size() > 0 || ((isNumeric(binding.firstEditText.getText().toString().trim()) && (Integer.parseInt(binding.firstEditText.getText().toString()) > 0))
                || (isNumeric(binding.autoCompleteSeventh.getText().toString().trim()) && (Integer.parseInt(binding.autoCompleteSeventh.getText().toString()) > 0)
                && Integer.parseInt(binding.autoCompleteSeventh.getText().toString()) <= 8));

        //If user has started entering then show alert else normal back action
        if (isTouched) {
            //On quit prompt dialogs no listener
            final DialogInterface.OnClickListener noListener = (dialog, which) -> {
                // "Not now" keeps the user on the form with everything entered.
                dialog.dismiss();
            };
            //On quit prompt dialogs yes listener
            final DialogInterface.OnClickListener yesListener = (dialog, which) -> {
                //Clear all values in database
                AppDatabase.getInstance(ContributeActivity.this).deleteAllMethodDesc();
                //Process like normal back action
                ContributeActivity.super.onBackPressed();

            };
            //Show the quit confirmation dialog
            new AlertDialog.Builder(this)
                    .setMessage(com.seltavik.cc.magnesium.R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg)
                    .setCancelable(true)
                    .setPositiveButton(com.seltavik.cc.magnesium.R.string.yes, yesListener)
                    .setNegativeButton(com.seltavik.cc.magnesium.R.string.not_now, noListener).show();
        } else {
            //Process normal back action
            super.onBackPressed();
        }
    }



    /**
     * Scales the bitmap.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {

        // Height comes before width in the parameters. The aspect ratio is not kept: any bitmap
        // scaled with (100, 100) ends up 100x100. Filtering is off, so pixels are sampled without
        // smoothing.
        int bitmapWidth = bitmapToScale.getWidth();
        int bitmapHeight = bitmapToScale.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the Bitmap
        matrix.postScale(((float) newWidth / bitmapWidth), ((float) newHeight / bitmapHeight));

        // recreate the new Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapWidth, bitmapHeight,
                matrix, false);

        return scaledBitmap;
    }

    /**
     * Wraps the cached path produced by copyMediaToCache.
     */
    public static class ResultPath {
        public final String path;

        public ResultPath(String path, String s) {
            this.path = path;
        }
    }

    /**
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupContent and bindListeners use the binding made in bindLayout, and
        // listeners are attached only after the views are filled.
        super.onCreate(savedInstanceState);
        initServices();
        bindLayout();
        setupContent();
        bindListeners();
    }

    /**
     * Opens the photo or video source chooser once the storage and camera permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3256 comes from PhotoPermissionCallback and opens the photo chooser. 3257 comes from
        // requestVideoPermissions and opens the video chooser.
        if (requestCode == 3256) {
            // Indices 0 to 2 are READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA in
            // request order, and 0 is PackageManager.PERMISSION_GRANTED. All three must be
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                showPhotoSourceDialog();
            } else if (AppUtils.isROrLater()) {
                // Both requests share one deny-count key.
                AppUtils.showSettingsPromptAfterRepeats(this, "storage_permission_deny_count",
                        com.seltavik.cc.magnesium.R.string.permission_storage_camera_msg);
            }
        } else if (requestCode == 3257) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                showVideoSourceDialog();
            } else if (AppUtils.isROrLater()) {
                AppUtils.showSettingsPromptAfterRepeats(this, "storage_permission_deny_count",
                        com.seltavik.cc.magnesium.R.string.permission_storage_camera_msg);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Background task that loads all ingredient names into the ingredient name autocomplete.
     */
    private class IngredientNameLoader extends AsyncTask<Void, Void, List<String>> {
        private Context context;

        IngredientNameLoader(Context context) {
            this.context = context;
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            // Runs on a pool thread so the database read does not block the UI.
            return AppDatabase.getInstance(this.context).getIngredientNames();
        }


        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);

            // Populating the ingredient names auto complete text view with the ingredient names array
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(ContributeActivity.this.activeActivity,
                    com.seltavik.cc.magnesium.R.layout.one_item_ingredient_add, result.toArray());
            // Runs on the main thread and fills the ingredient name field of the ingredient form.
            ContributeActivity.this.binding.autoCompleteFourth.setAdapter(adapter);
        }
    }
}
