/*
 * Shows a recipe's user-submitted photos or videos, with the mode fixed per adapter by isPhoto.
 * Each bind parses the row's serialized media record, then gets a download URI from the activity's
 * cache or from Firebase Storage and draws it with Glide. Vote taps go through animation callbacks
 * into voteMedia, whose server reply updates the row, the stored record, a local database copy and
 * the activity. Deletion runs from a confirm dialog through DeleteMediaTask, which rebuilds the
 * user's remaining records off the main thread, to DeleteMediaCallback.
 */
package app.recipe.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.bumptech.glide.Glide;
import com.seltavik.cc.magnesium.R;
import com.google.firebase.storage.FirebaseStorage;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import app.model.Measure;
import app.model.MediaDataUtils;
import app.model.Review;

import app.listener.ApiKeyListener;
import app.listener.VoteCountListener;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    /**
     * Shared by reference with the caller. The adapter changes items in place (vote, photo or
     * video data), and DeleteMediaTask reads the same list.
     */
    final ArrayList<Review> mediaItems;
    private final int thumbnailHeight;
    /**
     * Read once at construction. It decides which rows show the delete button and which records
     * DeleteMediaTask keeps, so a change of signed-in user needs a new adapter.
     */
    private final String currentUserId;
    private final SimpleDateFormat timestampFormat;
    /**
     * Chooses the photo or video data field, strings and load path everywhere; the load and video
     * callbacks also check it before touching views.
     */
    final boolean isPhoto;
    /**
     * Prepended to each record's url to form the storage path, both when loading and when
     * deleting.
     */
    final String storagePathPrefix;
    private final FirebaseStorage storage;
    final Context context;
    private TableRow.LayoutParams layoutParams;

    public MediaListAdapter(Context context, ArrayList<Review> mediaItems, boolean isPhoto, int thumbnailHeight) {
        this.context = context;
        this.mediaItems = mediaItems;
        this.thumbnailHeight = thumbnailHeight;
        this.isPhoto = isPhoto;
        this.storage = FirebaseStorage.getInstance();
        currentUserId = FirestoreUserSync.getCurrentUserId();
        storagePathPrefix = FirestoreUserSync.getUserMediaPath(isPhoto);
        timestampFormat = AppUtils.createDateTimeFormat();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_recipe_photo_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        // An anonymous flag of 1 replaces the stored name with the guest label; any other value
        // shows getUserName.
        if (mediaItems.get(position).getAnonymous() == 1) {
            holder.userName.setText(context.getString(R.string.sign_in_guest_text));
        } else {
            holder.userName.setText(mediaItems.get(position).getUserName());
        }
        String userImage = mediaItems.get(position).getUserImageUrl();
        // A null or whitespace-only avatar url shows the default avatar without a network load.
        if (userImage == null || userImage.trim().equalsIgnoreCase("")) {
            holder.userImage.setImageResource(R.drawable.user_default);
        } else {
            AppUtils.loadUrlImage(context, userImage, holder.userImage, R.drawable.user_default, false);
        }
        // The record is parsed once per bind. The same map feeds the media load, time label,
        // language label and vote counters, and the delete click captures it for later.
        Map<String, Object> media = MediaDataUtils.parse(isPhoto ? mediaItems.get(position).getPhotoData() : mediaItems.get(position).getVideoData());
        if (isPhoto) {
            // Only photo mode hides the play icon here; in video mode loadVideo decides when it
            // appears.
            holder.videoPlayIcon.setVisibility(View.GONE);
            loadPhoto(holder.mediaImage, media.get("url").toString(), holder.progressBar);
        } else {
            loadVideo(holder.mediaImage, media.get("url").toString(), holder.progressBar, holder.videoPlayIcon);
        }
        String mediaTimestamp = media.get("mediaTimestamp").toString();
        if (mediaTimestamp == null || mediaTimestamp.equalsIgnoreCase("")) {
            holder.mediaTime.setVisibility(View.GONE);
        } else {
            try {
                Timestamp timestamp = new Timestamp(Long.parseLong(mediaTimestamp));
                holder.mediaTime.setText(timestampFormat.format(timestamp));
                holder.mediaTime.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.mediaTime.setVisibility(View.GONE);
            }
        }
        if (isPhoto) {
            holder.mediaLanguage.setVisibility(View.GONE);
        } else {
            // Video rows show the language label only when the record's appLang passes
            // AppUtils.isValidText.
            if (AppUtils.isValidText(media.get("appLang").toString())) {
                holder.mediaLanguage.setText(media.get("appLang").toString());
                holder.mediaLanguage.setVisibility(View.VISIBLE);
            } else {
                holder.mediaLanguage.setVisibility(View.GONE);
            }
        }
        // The delete button appears only on rows whose user id matches the signed-in user,
        // ignoring case.
        if (currentUserId.equalsIgnoreCase(mediaItems.get(position).getUserId())) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The listener captures this bind's position and parsed map; the delete flow later uses
        // the map's url and timestamp.
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, media, v));
        try {
            // The casts unbox the map values as Integer. A missing or differently typed count
            // throws, the catch below swallows it, and the counters keep their previous text.
            int upVote = (int) media.get("upVote");
            int downVote = (int) media.get("downVote");
            holder.voteUpCounter.setText((upVote > 0) ? AppUtils.formatCompactCount(upVote) : "0");
            holder.voteDownCounter.setText((downVote > 0) ? AppUtils.formatCompactCount(downVote) : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Icons follow the vote stored on the item: 1 highlights up, -1 highlights down, 0
        // neither.
        updateVoteIcons(holder, mediaItems.get(position).getVote());
        // Like the delete listener, these capture the bind position; the callbacks read the item's
        // current vote at that index when the animation starts.
        holder.voteUpImage.setOnClickListener(v -> onVoteUpClick(holder, position, v));
        holder.voteDownImage.setOnClickListener(v -> onVoteDownClick(holder, position, v));
        holder.cardLayout.setLayoutParams(getLayoutParams());
    }

    /**
     * Builds the confirm dialog. OK runs deleteMedia with the captured record, and Cancel only
     * closes the dialog.
     */
    private void showDeleteConfirm(int position, Map<String, Object> media) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setMessage(isPhoto ? R.string.photo_delete_msg : R.string.video_delete_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> deleteMedia(media, position, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, MediaListAdapter::dismissDialog)
                .show();
    }

    /**
     * Removes a storage object by full path. The outcome is only logged, so the row removal in
     * DeleteMediaCallback does not wait for it.
     */
    final void deleteFromStorage(String url) {
        storage.getReference().child(url).delete()
                .addOnSuccessListener(aVoid -> logDeleteSuccess(url, aVoid))
                .addOnFailureListener(e -> logDeleteFailure(url, e));
    }

    private TableRow.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            // The item size is computed once from the activity and thumbnailHeight; context must
            // be an Activity or this cast throws.
            int width = AppUtils.getItemHeightLarge((Activity) context, thumbnailHeight);
            // -1 is MATCH_PARENT, so cards fill the row's width while the computed value sets
            // their height.
            layoutParams = new TableRow.LayoutParams(-1, width);
        }
        return layoutParams;
    }

    private void deleteMedia(Map media, int position, DialogInterface dialogInterface, int i) {
        if (AppUtils.checkNetwork(context, true)) {
            // The progress dialog stays up until DeleteMediaCallback dismisses it on success or
            // failure, or until the timestamp parse below fails.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(isPhoto ? R.string.photo_deleting_msg : R.string.video_deleting_msg));
            dialog.show();
            long timestamp;
            try {
                // The timestamp identifies which record to drop. If it is not numeric, the delete
                // is abandoned silently after closing the dialog.
                timestamp = Long.parseLong(media.get("mediaTimestamp").toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                dialog.dismiss();
                return;
            }
            String url = media.get("url").toString();
            // The task reads the whole list in the background and reports through the callback,
            // which also needs the url and position to finish the removal.
            DeleteMediaTask task = new DeleteMediaTask(mediaItems, timestamp,
                    new DeleteMediaCallback(this, dialog, url, position));
            task.execute();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void logDeleteSuccess(String url, Void aVoid) {
        System.out.println("Media deleted from storage: " + url);
    }

    private static void logDeleteFailure(String url, Exception e) {
        System.out.println("Media not deleted from storage: " + url);
    }

    private void onDeleteClick(int position, Map media, View v) {
        showDeleteConfirm(position, media);
    }

    /**
     * The network check comes first, so offline taps neither animate nor vote; VoteUpCallback
     * sends the vote when the shrink animation starts.
     */
    private void onVoteUpClick(MediaViewHolder holder, int position, View v) {
        if (AppUtils.checkNetwork(context, true)) {
            AppUtils.animateShrink(v, new VoteUpCallback(this, holder, position));
        }
    }

    private void onVoteDownClick(MediaViewHolder holder, int position, View v) {
        if (AppUtils.checkNetwork(context, true)) {
            AppUtils.animateShrink(v, new VoteDownCallback(this, holder, position));
        }
    }

    /**
     * Fades the image in over 350 ms; ImageClickCallback opens the full-screen view with the URI
     * when the fade ends.
     */
    private void onImageClick(ImageView imageView, Uri uri, View v) {
        AppUtils.animateFadeIn(v, 350, new ImageClickCallback(this, imageView, uri));
    }

    private void onPhotoLoaded(ProgressBar progressBar, ImageView imageView, String url, Uri uri) {
        if (context != null && isPhoto) {
            try {
                progressBar.setVisibility(View.GONE);
                Glide.with(context)
                        .load(uri).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_image)
                        .into(imageView);
                // The full-screen click is wired only after the download URI is known.
                setImageClickListener(imageView, uri);
                // Caching the URI under the record url lets later binds of this row skip the
                // storage lookup in loadPhoto.
                if (context instanceof RecipePhotoVideoActivity) {
                    ((RecipePhotoVideoActivity) context).cachePhotoUri(url, uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPhotoLoadFailed(ProgressBar progressBar, ImageView imageView, Exception e) {
        if (context != null && isPhoto) {
            progressBar.setVisibility(View.GONE);
            System.out.println("Image failed:" + e);
            imageView.setImageResource(R.drawable.default_image);
            // Disabling the image stops taps from opening the full-screen view for a photo that
            // failed to resolve.
            imageView.setEnabled(false);
        }
    }

    private void playVideo(Uri uri, View v) {
        if (AppUtils.checkNetwork(context, true)) {
            System.out.println("videoPlay uri = [" + uri.toString() + "]");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(Intent.createChooser(intent, "Play using"));
        }
    }

    private void onVideoLoaded(ProgressBar progressBar, ImageView playIcon, ImageView mediaImage, String url, Uri uri) {
        try {
            if (context != null && !isPhoto) {
                // Glide decodes a drawable from the video URI and hands it to VideoLoadCallback,
                // which shows it, wires playback and caches the URI.
                Glide.with(context)
                       .load(uri)
                        .into(new VideoLoadCallback(this, progressBar, playIcon, mediaImage, uri, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVideoLoadFailed(ProgressBar progressBar, ImageView mediaImage, Exception e) {
        if (context != null && !isPhoto) {
            progressBar.setVisibility(View.GONE);
            System.out.println("Video url failed:" + e);
            mediaImage.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * Static and run on a pool thread from saveVoteLocally, so the database write stays off the
     * main thread.
     */
    private static void saveToLocalDb(Measure m) {
        cc.seltavik.com.chefchili.application.GlobalApplication.getRecipeDao().saveMeasure(m);
        System.out.println("data saved in local db");
    }

    private void setImageClickListener(ImageView imageView, Uri uri) {
        imageView.setOnClickListener(v -> onImageClick(imageView, uri, v));
    }

    final void setVideoClickListener(ImageView playIcon, Uri uri) {
        playIcon.setOnClickListener(v -> playVideo(uri, v));
    }

    /**
     * Each bind resets the recycled view's image, enabled state and progress bar before any
     * asynchronous load.
     */
    private void loadPhoto(ImageView imageView, String url, ProgressBar progressBar) {
        // An empty url shows the default image and disables taps, with no storage lookup.
        if (url == null || url.trim().equalsIgnoreCase("")) {
            imageView.setImageResource(R.drawable.default_image);
            imageView.setEnabled(false);
            return;
        }
        // Re-enabled because a recycled view may have been disabled by an earlier empty url or
        // failed load.
        imageView.setEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
        Uri cachedUri = null;
        try {
            if (context instanceof RecipePhotoVideoActivity) {
                cachedUri = ((RecipePhotoVideoActivity) context).getCachedPhotoUri(url);
            }
            if (cachedUri != null) {
                // Clearing to transparent keeps the previous row's image from showing while the
                // load runs.
                imageView.setImageResource(android.R.color.transparent);
                Glide.with(context)
                        .load(cachedUri).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_image)
                        .into(imageView);
                setImageClickListener(imageView, cachedUri);
                progressBar.setVisibility(View.GONE);
            } else {
                imageView.setImageResource(android.R.color.transparent);
                // Listeners registered with the activity are removed at its onStop, so a lookup
                // that finishes after the screen stops does not touch its views.
                storage.getReference().child(storagePathPrefix + url).getDownloadUrl()
                        .addOnSuccessListener((Activity) context, uri -> onPhotoLoaded(progressBar, imageView, url, uri))
                        .addOnFailureListener((Activity) context, e -> onPhotoLoadFailed(progressBar, imageView, e));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVideo(ImageView mediaImage, String url, ProgressBar progressBar, ImageView playIcon) {
        // The play icon is hidden until this row's URI is known.
        playIcon.setVisibility(View.GONE);
        if (url == null || url.trim().equalsIgnoreCase("")) {
            progressBar.setVisibility(View.GONE);
            mediaImage.setImageResource(R.drawable.default_image);
            return;
        }
        Uri cachedUri = null;
        if (context instanceof RecipePhotoVideoActivity) {
            cachedUri = ((RecipePhotoVideoActivity) context).getCachedVideoUri(url);
        }
        if (cachedUri != null) {
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(cachedUri).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_image)
                    .into(mediaImage);
            setVideoClickListener(playIcon, cachedUri);
        } else {
            mediaImage.setImageResource(android.R.color.transparent);
            com.google.firebase.storage.StorageReference storageRef = storage.getReference().child(storagePathPrefix + url);
            // The progress bar shows only while the storage lookup runs; VideoLoadCallback or
            // onVideoLoadFailed hides it.
            progressBar.setVisibility(View.VISIBLE);
            storageRef.getDownloadUrl()
                    .addOnSuccessListener((Activity) context, uri -> onVideoLoaded(progressBar, playIcon, mediaImage, url, uri))
                    .addOnFailureListener((Activity) context, e -> onVideoLoadFailed(progressBar, mediaImage, e));
        }
    }

    /**
     * Any vote outside -1, 0 and 1 leaves both icons as they were.
     */
    private void updateVoteIcons(MediaViewHolder holder, int vote) {
        switch (vote) {
            case -1:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down_selected));
                break;
            case 0:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down));
                break;
            case 1:
                holder.voteUpImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_up_selected));
                holder.voteDownImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icn_thumb_down));
                break;
        }
    }

    /**
     * Stores the vote in the local database keyed by user key, recipe id and media timestamp.
     */
    private void saveVoteLocally(Review item, int vote) {
        Measure m = new Measure();
        String userKey = item.getBaseUserId();
        // An invalid base user id falls back to the item's user id, the same key voteMedia sends.
        m.setUserKey(!AppUtils.isValidText(userKey) ? item.getUserId() : userKey);
        m.setMediaId(item.getRecipeId());
        m.setTimestamp(item.getMediaTimestamp());
        m.setVote(vote);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> saveToLocalDb(m));
    }

    /**
     * Turns a tap into counter deltas and a new vote, sends them through FirestoreUserSync, and
     * applies the returned counts. Tapping the active button clears the vote; tapping the other
     * one moves it.
     */
    final void voteMedia(boolean isVoteUp, int position, MediaViewHolder holder, int currentVote) {
        int downVoteDelta;
        int upVoteDelta;
        int newVote;
        // Counter deltas and resulting vote (1 up, -1 down, 0 none) for the tapped button
        if (isVoteUp) {
            // Example: current vote -1 and up tapped gives up +1, down -1 and vote 1; current vote
            // 1 and up tapped gives up -1 and vote 0.
            switch (currentVote) {
                case -1:
                    upVoteDelta = 1;
                    downVoteDelta = -1;
                    newVote = 1;
                    break;
                case 0:
                    upVoteDelta = 1;
                    downVoteDelta = 0;
                    newVote = 1;
                    break;
                case 1:
                    upVoteDelta = -1;
                    downVoteDelta = 0;
                    newVote = 0;
                    break;
                default:
                    newVote = 0;
                    downVoteDelta = 0;
                    upVoteDelta = 0;
                    break;
            }
        } else {
            // Example: current vote 1 and down tapped gives up -1, down +1 and vote -1; current -1
            // gives down -1 and vote 0.
            switch (currentVote) {
                case -1:
                    upVoteDelta = 0;
                    downVoteDelta = -1;
                    newVote = 0;
                    break;
                case 0:
                    upVoteDelta = 0;
                    downVoteDelta = 1;
                    newVote = -1;
                    break;
                case 1:
                    upVoteDelta = -1;
                    downVoteDelta = 1;
                    newVote = -1;
                    break;
                default:
                    newVote = 0;
                    downVoteDelta = 0;
                    upVoteDelta = 0;
                    break;
            }
        }
        int vote = newVote;
        String userKey = mediaItems.get(position).getBaseUserId();
        String key = !AppUtils.isValidText(userKey) ? mediaItems.get(position).getUserId() : userKey;
        FirestoreUserSync.updateMediaVote(mediaItems.get(position).getRecipeId(), key,
                mediaItems.get(position).getMediaTimestamp(), upVoteDelta, downVoteDelta, vote,
                new VoteCountListener() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCounts(int up, int down) {
                        if (context != null) {
                            // The returned totals replace the displayed ones; the deltas are not
                            // added locally.
                            holder.voteUpCounter.setText((up > 0) ? AppUtils.formatCompactCount(up) : "0");
                            holder.voteDownCounter.setText((down > 0) ? AppUtils.formatCompactCount(down) : "0");
                            updateVoteCounts(position, isPhoto, up > 0 ? up : 0, down > 0 ? down : 0);
                            // The new vote is saved on the item before the icons and the local
                            // save, so the next tap's callback reads it as the current vote.
                            mediaItems.get(position).setVote(vote);
                            updateVoteIcons(holder, vote);
                            saveVoteLocally(mediaItems.get(position), vote);
                            if (context instanceof RecipePhotoVideoActivity) {
                                ((RecipePhotoVideoActivity) context).setItemVote(isPhoto, position, vote);
                            }
                        }
                    }
                });
    }

    /**
     * Rewrites the item's serialized record with the new counts so a later rebind shows them
     * instead of the old values.
     */
    private void updateVoteCounts(int position, boolean isPhoto, int upVotes, int downVotes) {
        String mediaString = isPhoto ?
                mediaItems.get(position).getPhotoData() : mediaItems.get(position).getVideoData();
        Map<String, Object> media = MediaDataUtils.parse(mediaString);
        media.put("upVote", upVotes);
        media.put("downVote", downVotes);
        if (isPhoto) {
            mediaItems.get(position).setPhotoData(MediaDataUtils.serialize(media, isPhoto));
        } else {
            mediaItems.get(position).setVideoData(MediaDataUtils.serialize(media, isPhoto));
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cardLayout;
        private ImageView mediaImage;
        private TextView userName;
        private ImageView userImage;
        private ProgressBar progressBar;
        private ImageView videoPlayIcon;
        private ImageView deleteButton;
        private TextView mediaTime;
        private TextView mediaLanguage;
        View voteUpBadge;
        ImageView voteUpImage;
        TextView voteUpCounter;
        View voteDownBadge;
        ImageView voteDownImage;
        TextView voteDownCounter;
        public MediaViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.photo_card);
            mediaImage = itemView.findViewById(R.id.image);
            userName = itemView.findViewById(R.id.user_name);
            userImage = itemView.findViewById(R.id.user_image);
            progressBar = itemView.findViewById(R.id.progress_bar);
            videoPlayIcon = itemView.findViewById(R.id.video_play);
            deleteButton = itemView.findViewById(R.id.delete_item);
            mediaTime = itemView.findViewById(R.id.media_time);
            mediaLanguage = itemView.findViewById(R.id.media_lang);
            voteUpBadge = itemView.findViewById(R.id.vote_up_badge);
            // Both badges use the same child ids, so each lookup is scoped to its own badge view;
            // searching itemView would return the first badge's views for both.
            voteUpImage = voteUpBadge.findViewById(R.id.badge_image);
            voteUpCounter = voteUpBadge.findViewById(R.id.badge_counter);
            voteDownBadge = itemView.findViewById(R.id.vote_down_badge);
            voteDownImage = voteDownBadge.findViewById(R.id.badge_image);
            voteDownCounter = voteDownBadge.findViewById(R.id.badge_counter);
        }
    }

    /**
     * Builds the new media list for the recipe off the main thread, then saves it and removes the
     * user-media relation.
     */
    private class DeleteMediaTask extends AsyncTask<Void, Void, StringBuilder> {
        private long timestamp;
        private ApiKeyListener callback;
        private ArrayList<Review> mediaItems;
        public DeleteMediaTask(ArrayList<Review> recipeMediaItemList, long timestamp, ApiKeyListener callback) {
            this.mediaItems = recipeMediaItemList;
            this.timestamp = timestamp;
            this.callback = callback;
        }
        @Override
        protected StringBuilder doInBackground(Void... params) {
            ArrayList<Map<String, Object>> remaining = new ArrayList<>();
            for (Review item : mediaItems) {
                // Only the signed-in user's records go into the rebuilt list; other users' items
                // are skipped.
                if (!currentUserId.equalsIgnoreCase(item.getUserId())) {
                    continue;
                }
                try {
                    Map<String, Object> media = MediaDataUtils.parse(isPhoto ?
                            item.getPhotoData() : item.getVideoData());
                    long mediaTimestamp = Long.parseLong(media.get("mediaTimestamp").toString());
                    // Every record except the one with the deleted timestamp is kept.
                    if (mediaTimestamp != timestamp) {
                        remaining.add(media);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Stays null when no record remains, and that null is what gets saved.
            StringBuilder result = null;
            if (remaining.size() > 0) {
                result = new StringBuilder("");
                for (int i = 0; i < remaining.size(); i++) {
                    if (i > 0) {
                        // Records are joined with "#@@#"; for example three remaining records give
                        // rec1#@@#rec2#@@#rec3.
                        result.append("#@@#");
                    }
                    // Each remaining record keeps its own kind, so videos keep their language
                    // fields (every record used to be rebuilt as a photo record).
                    result.append(MediaDataUtils.serialize(remaining.get(i), isPhoto));
                }
            }
            return result;
        }
        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
            String fieldName = isPhoto ? "user_photo" : "user_video";
            // The recipe id comes from the first item, so the list must hold at least one entry.
            // The callback is handed on with the saved list.
            FirestoreUserSync.saveReviewMediaList(mediaItems.get(0).getRecipeId(), fieldName,
                    result == null ? null : result.toString(), callback);
            // Called right after the save call with the same timestamp; its result is not checked
            // here.
            FirestoreUserSync.deleteUserMediaRelation(currentUserId, mediaItems.get(0).getRecipeId(),
                    timestamp);
        }
    }
}
