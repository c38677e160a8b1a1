/*
 * Lists Review items in a RecyclerView, each with its rating, recipe name, review text, formatted
 * time, image and a lock icon. Whether a row shows the lock depends on the review's own unlocked
 * flag. It also depends on premium status and an unlock-until time, both read from shared
 * preferences once, when the adapter is built. Taps on a row are passed to the given
 * ItemClickListener with the row's view and position. The last row gets a larger bottom margin,
 * and every other row gets the layout's own margin back, since holders move between positions.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import listeners.ItemClickListener;
import app.model.Review;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    /**
     * Created once and reused by every bind.
     */
    private final SimpleDateFormat simpleDateFormat;
    private final ArrayList<Review> reviews;
    private Context context;
    private boolean isPremium;
    private SharedPreferences preferences;
    private long mPremiumTime;

    public ReviewsAdapter(Context context1, ArrayList<Review> reviews, ItemClickListener itemClickListener) {
        this.reviews = reviews;
        this.context = context1;
        inflater = LayoutInflater.from(context1);
        clickListener = itemClickListener;
        preferences = GlobalApplication.getPreferences(context);
        isPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
        // Premium state is read only here, so later changes to preferences are not seen until a
        // new adapter is made. With no stored time, the default of 0 is already in the past, so
        // only the other two checks decide the lock.
        mPremiumTime = preferences.getLong("recipes_unlocked_till_time",0L);
        simpleDateFormat = AppUtils.createDateTimeFormat();
    }

    // create a new view
    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewViewHolder(inflater.inflate(R.layout.user_entity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {
        // A new listener is set on each bind, capturing the position it was bound at.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        holder.ratingBar.setRating(reviews.get(position).getRating());
        holder.nameText.setText(reviews.get(position).getRecipeName());
        holder.descText.setText(reviews.get(position).getReviewText());
        // The review's timestamp is taken as milliseconds since the epoch.
        Timestamp stamp = new Timestamp(reviews.get(position).getTimestamp());
        String date = simpleDateFormat.format(stamp);
        holder.timeText.setText(date);

        // The row is locked only when all three conditions hold. An unlocked review, a premium
        // user or a current time before mPremiumTime each hide the icon.
        if (!reviews.get(position).isUnlocked() && !isPremium && System.currentTimeMillis() >= mPremiumTime) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        String imageUrl = reviews.get(position).getImageName();

        // The trimmed name is loaded with a fixed base prefix. A null name clears the image, so a
        // reused holder does not show the previous review's picture.
        if (imageUrl != null) {
            AppUtils.loadFileOrUrlImage(context, "https://storage.googleapis.com/example_bucket/", imageUrl.trim(), holder.imageView, false);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        // Only the last item gets the 20 px bottom margin. Other positions get the layout's
        // original bottom margin back.
        if (position >= (reviews.size() - 1)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.parentLayout.getLayoutParams();
            // setMargins also sets the left, top and right margins to 0, while the other branch
            // changes only the bottom margin.
            params.setMargins(0, 0, 0, 20);
            holder.parentLayout.requestLayout();
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.parentLayout.getLayoutParams();
            // Puts back the margin captured when the holder was made, in case this holder last
            // showed the final row.
            params.bottomMargin = holder.defaultBottomMargin;
            holder.parentLayout.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    private void onItemClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentLayout;
        TextView nameText, descText, timeText;
        RatingBar ratingBar;
        ImageView lockIcon, imageView;
        int defaultBottomMargin;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.entity_name);
            descText = (TextView) itemView.findViewById(R.id.entity_desc);
            timeText = (TextView) itemView.findViewById(R.id.time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rateBar);
            lockIcon = (ImageView) itemView.findViewById(R.id.lockItem);
            imageView = (ImageView) itemView.findViewById(R.id.entity_image);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.review_parent);
            // Read at creation, before any bind changes the margin.
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) parentLayout.getLayoutParams()).bottomMargin;
        }
    }
}
