/*
 * Shows recipe reviews with text, rating, date, author, avatar and up and down vote counts, and
 * lets the user change their own vote on each. A thumb tap checks the network and runs a shrink
 * animation; at the animation's start submitVote works out the new vote and the count deltas from
 * the current vote, sends them through FirestoreUserSync, and blocks further submits for that
 * review until the reply. On a reply with counts the review object takes the returned numbers, the
 * vote is stored locally on a background thread, and the row's counters and icons are refreshed
 * only if the holder still shows that review. The context field is taken from the parent in
 * onCreateViewHolder and is used by all later binding and click code.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.model.Review;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.bumptech.glide.Glide;
import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import callback.ClickCallback;
import callback.ImageLoadCallback;
import app.listener.VoteCountListener;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
	/**
	 * Package-private so the vote callbacks can read the current vote straight from the list.
	 */
	ArrayList<Review> reviews;
	/**
	 * Null until the first onCreateViewHolder; the counts reply checks it before touching any
	 * view.
	 */
	private Context context;
	private final SimpleDateFormat formatDate;
	/**
	 * Reviews with a vote request in flight, compared by identity rather than equals, so two
	 * reviews with equal fields are tracked apart; an entry is removed on both the error and the
	 * counts reply.
	 */
	private final Set<Review> pendingVotes = Collections.newSetFromMap(new IdentityHashMap<>());

	class ReviewHolder extends RecyclerView.ViewHolder {
		TextView userReview, reviewDate, userName;
		CardView reviewCard;
		RatingBar userRate;
		ImageView userImage;
		View voteUpBadge, voteDownBadge;
		ImageView voteUpImage, voteDownImage;
		TextView voteUpCounter, voteDownCounter;
		/**
		 * The layout's own bottom margin, kept so a holder given the last-row margin can be put
		 * back when it is rebound to another row.
		 */
		final int defaultBottomMargin;

		public ReviewHolder(View itemView) {
			super(itemView);
			userReview = itemView.findViewById(R.id.user_review);
			reviewDate = itemView.findViewById(R.id.review_date);
			userName = itemView.findViewById(R.id.user_name);
			userRate = itemView.findViewById(R.id.user_rate);
			userImage = itemView.findViewById(R.id.user_image);
			reviewCard = itemView.findViewById(R.id.review_card);
			defaultBottomMargin = ((ViewGroup.MarginLayoutParams) reviewCard.getLayoutParams()).bottomMargin;

			voteUpBadge = itemView.findViewById(R.id.vote_up_badge);
			// Both badges use one layout, so their image and counter share ids and are looked up
			// inside each badge, not from itemView.
			voteUpImage = voteUpBadge.findViewById(R.id.badge_image);
			voteUpCounter = voteUpBadge.findViewById(R.id.badge_counter);

			voteDownBadge = itemView.findViewById(R.id.vote_down_badge);
			voteDownImage = voteDownBadge.findViewById(R.id.badge_image);
			voteDownCounter = voteDownBadge.findViewById(R.id.badge_counter);
		}
	}

	public ReviewAdapter(ArrayList<Review> reviews) {
		this.reviews = reviews;
		formatDate = AppUtils.createDateTimeFormat();
	}

	/**
	 * Nothing happens without a network; with one, the vote is sent from the callback's
	 * onAnimationStart, not from this method.
	 */
	private void onVoteUpClick(ReviewHolder holder, int position, View v) {
		if(AppUtils.checkNetwork(context, true)) {
			AppUtils.animateShrink(v, new UpVoteCallback(this, holder, position));
		}
	}

	private void onVoteDownClick(ReviewHolder holder, int position, View v) {
		if(AppUtils.checkNetwork(context, true)) {
			AppUtils.animateShrink(v, new DownVoteCallback(this, holder, position));
		}
	}

	@NonNull
	@Override
	public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		return new ReviewHolder(inflater.inflate(R.layout.one_item_recipe_review, parent, false));
	}

	/**
	 * Called only through the thread pool in saveReviewVote, so the DAO write runs off the main
	 * thread.
	 */
	private static void saveVote(Category category) {
		GlobalApplication.getRecipeDao().insertCategory(category);
	}

	/**
	 * With a non-blank URL the default avatar shows while AppUtils loads the image and
	 * UserImageCallback handles a failure. A missing or blank URL clears any pending Glide request
	 * on the view, so a load started for the row's previous review cannot land here, then shows
	 * the default avatar.
	 */
	private void loadUserImage(ImageView image, Review review) {
		if(review.getUserImageUrl() != null && !review.getUserImageUrl().trim().equalsIgnoreCase("")) {
			try {
				image.setImageResource(R.drawable.user_default);
				AppUtils.loadImage(image.getContext(), review.getUserImageUrl(), image, R.drawable.user_default, false, new UserImageCallback(this, review, image));
			} catch (Exception e) {
				e.printStackTrace();
				image.setImageResource(R.drawable.user_default);
			}
		} else {
			Glide.with(context).clear(image);
			image.setImageResource(R.drawable.user_default);
		}
	}

	/**
	 * Highlights the thumb matching the vote: 1 up, -1 down, 0 neither. Any other value leaves
	 * both icons as they were.
	 */
	private void updateVoteIcons(ReviewHolder holder, int voteType) {
		switch (voteType) {
			case 1:
				holder.voteUpImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_up_selected));
				holder.voteDownImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_down));
				break;
			case -1:
				holder.voteUpImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_up));
				holder.voteDownImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_down_selected));
				break;
			case 0:
				holder.voteUpImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_up));
				holder.voteDownImage.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.icn_thumb_down));
				break;
		}
	}

	/**
	 * Builds the local vote record using the same saved-date and user-key fallbacks that
	 * submitVote uses, and queues the write on AsyncTask's shared thread pool.
	 */
	private void saveReviewVote(Review review, int voteType) {
		Category category = new Category();
		category.setReviewId(review.getRecipeId());
		category.setVote(voteType);

		//Load the savedDate
		long reviewSavedDate = review.getBaseTimeStamp();
		if(reviewSavedDate == 0)
			reviewSavedDate = review.getTimestamp();
		category.setSavedDate(reviewSavedDate);

		//Load the review key, falling back to the user id
		String userKey = review.getBaseUserId();
		if(!AppUtils.isValidText(userKey))
			userKey = review.getUserId();
		category.setReviewKey(userKey);

		AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> saveVote(category));
	}

	final void submitVote(boolean isVoteUp, final int position, ReviewHolder holder, int currentVote) {
		final Review review = reviews.get(position);
		// A review with a request already in flight is skipped, so at most one delta per review is
		// outstanding.
		if(!pendingVotes.add(review))
			return;
		//Initialize the vote types before the operation
		int voteType = 0;
		int upVoteDelta = 0;
		int downVoteDelta = 0;

		//Calculate the vote types before the operation
		if(isVoteUp) {
			// Voting the same way again withdraws the vote; voting the other way switches it. For
			// example, current -1 with thumbs up gives voteType 1, up +1 and down -1; current 1
			// with thumbs up gives voteType 0 and up -1. A current vote other than -1, 0 or 1
			// leaves all three at 0.
			switch (currentVote) {
				case 0:
					voteType = 1;
					upVoteDelta += 1;
					break;
				case -1:
					voteType = 1;
					upVoteDelta += 1;
					downVoteDelta += -1;
					break;
				case 1:
					voteType = 0;
					upVoteDelta += -1;
					break;
			}
		} else {
			switch (currentVote) {
				case 0:
					voteType = -1;
					downVoteDelta += 1;
					break;
				case -1:
					voteType = 0;
					downVoteDelta += -1;
					break;
				case 1:
					voteType = -1;
					upVoteDelta += -1;
					downVoteDelta += 1;
					break;
			}
		}

		//Load the savedDate
		long reviewSavedDate = reviews.get(position).getBaseTimeStamp();
		// A base timestamp of 0 falls back to the review's own timestamp, the same rule
		// onBindViewHolder uses to pick the shown date.
		if(reviewSavedDate == 0)
			reviewSavedDate = reviews.get(position).getTimestamp();

		//Load the review key, falling back to the user id
		String userKey = reviews.get(position).getBaseUserId();
		if(!AppUtils.isValidText(userKey))
			userKey = reviews.get(position).getUserId();

		// Copied to an effectively final local so the anonymous listener can capture it.
		int finalVoteType = voteType;
		FirestoreUserSync.updateUserReview(reviews.get(position).getRecipeId(), reviews.get(position).getUserId(),
				userKey,
				reviewSavedDate, upVoteDelta, downVoteDelta,
				finalVoteType, new VoteCountListener() {
					@Override
					public void onError(Exception error) {
						// On failure only the pending mark is cleared, so the user can vote again;
						// the review, the local record and the row stay unchanged.
						pendingVotes.remove(review);
						error.printStackTrace();
					}

					@Override
					public void onCounts(int positiveVotes, int negativeVotes) {
						pendingVotes.remove(review);
						if(context != null) {
							System.out.println("Final vote count on UI, up:" + positiveVotes + ", down:" + negativeVotes);
							// Negative counts from the reply are stored as 0.
							review.setUpVotes(positiveVotes > 0 ? positiveVotes : 0);
							review.setDownVotes(negativeVotes > 0 ? negativeVotes : 0);
							review.setUserVote(finalVoteType);
							saveReviewVote(review, finalVoteType);
							// The holder may have been recycled for another row while the request
							// ran, so the views are written only if its current position still
							// maps to this same review object. The review itself is always updated
							// and shows the new values on its next bind.
							int boundPosition = holder.getAdapterPosition();
							if(boundPosition != RecyclerView.NO_POSITION && boundPosition < reviews.size() && reviews.get(boundPosition) == review) {
								holder.voteUpCounter.setText(positiveVotes > 0 ? AppUtils.formatCompactCount(positiveVotes) : "0");
								holder.voteDownCounter.setText(negativeVotes > 0 ? AppUtils.formatCompactCount(negativeVotes) : "0");
								updateVoteIcons(holder, finalVoteType);
							}
						}
					}
				});
	}

	@Override
	public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
		// A null entry still counts in getItemCount but leaves the holder's views as last bound;
		// only the margin below is adjusted.
		if(reviews.get(position) != null) {
			String desc = "";
			// Text shows when anonymous is 0 or 2 and becomes "..." when it is 1; blank text or
			// any other value leaves the description empty.
			if(reviews.get(position).getReviewText() != null && reviews.get(position).getReviewText().trim().length() > 0) {
				if(reviews.get(position).getAnonymous() == 0 || reviews.get(position).getAnonymous() == 2)
					desc = reviews.get(position).getReviewText();
				else if(reviews.get(position).getAnonymous() == 1) {
					desc = "...";
				}
			}

			holder.userReview.setText(desc);
			holder.userRate.setRating(reviews.get(position).getRating());

			// Timestamp takes epoch milliseconds, and the base timestamp wins whenever it is
			// positive.
			Timestamp stamp = new Timestamp((reviews.get(position).getBaseTimeStamp() > 0) ? reviews.get(position).getBaseTimeStamp() : reviews.get(position).getTimestamp());

			holder.reviewDate.setText(formatDate.format(stamp));

			if(reviews.get(position).getAnonymous() == 1)
				holder.userName.setText(context.getString(R.string.sign_in_guest_text));
			else
				holder.userName.setText(reviews.get(position).getUserName());

			//load user image
			loadUserImage(holder.userImage, reviews.get(position));

			//set up vote buttons
			updateVoteIcons(holder, reviews.get(position).getUserVote());

			// Counts of 0 or less show "0", larger ones go through formatCompactCount; an
			// exception here is logged and leaves the counters as they were.
			try {
				int positiveVoteCount = reviews.get(position).getUpVotes();
				int negativeVoteCount = reviews.get(position).getDownVotes();

				holder.voteUpCounter.setText(positiveVoteCount > 0 ? AppUtils.formatCompactCount(positiveVoteCount) : "0");
				holder.voteDownCounter.setText(negativeVoteCount > 0 ? AppUtils.formatCompactCount(negativeVoteCount) : "0");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The callbacks read the current vote from the list when the animation starts, so the
			// delta is always based on the latest stored vote.
			holder.voteUpImage.setOnClickListener(v -> onVoteUpClick(holder, position, v));
			holder.voteDownImage.setOnClickListener(v -> onVoteDownClick(holder, position, v));
		}


		// The last row gets a 20px bottom margin, and setMargins also zeroes the other three
		// sides. Every other row gets back the layout's default bottom margin, because a holder
		// can move between last and non-last positions.
		if(position >= reviews.size() - 1) {
			ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) holder.reviewCard.getLayoutParams();
			cardViewParams.setMargins(0, 0, 0, 20);
			holder.reviewCard.requestLayout();
		} else {
			ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) holder.reviewCard.getLayoutParams();
			cardViewParams.bottomMargin = holder.defaultBottomMargin;
			holder.reviewCard.requestLayout();
		}
	}

	@Override
	public int getItemCount() {
		return reviews.size();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Both vote buttons are disabled during the animation, and submitVote sends nothing for a review
	 * whose vote is still in flight, so a second click cannot send a second delta from the same
	 * starting vote. onAnimationEnd re-enables them.
	 */
	class DownVoteCallback implements ClickCallback {
		final ReviewAdapter adapter;
		final ReviewHolder holder;
		final int position;
		public DownVoteCallback(ReviewAdapter adapter, ReviewHolder holder, int position) {
			this.adapter = adapter;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onAnimationStart() {
			holder.voteDownImage.setEnabled(false);
			holder.voteUpImage.setEnabled(false);
			int currentVote = adapter.reviews.get(position).getUserVote();
			adapter.submitVote(false, position, holder, currentVote);
		}

		@Override
		public void onAnimationEnd() {
			holder.voteDownImage.setEnabled(true);
			holder.voteUpImage.setEnabled(true);
		}
	}

	/**
	 * Works like DownVoteCallback but submits with isVoteUp set to true.
	 */
	class UpVoteCallback implements ClickCallback {
		final ReviewAdapter adapter;
		final ReviewHolder holder;
		final int position;

		public UpVoteCallback(ReviewAdapter adapter, ReviewHolder holder, int position) {
			this.adapter = adapter;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onAnimationStart() {
			holder.voteDownImage.setEnabled(false);
			holder.voteUpImage.setEnabled(false);
			int currentVote = adapter.reviews.get(position).getUserVote();
			adapter.submitVote(true, position, holder, currentVote);
		}

		@Override
		public void onAnimationEnd() {
			holder.voteDownImage.setEnabled(true);
			holder.voteUpImage.setEnabled(true);
		}
	}

	/**
	 * Handles the first avatar load. On failure it shows the default avatar and retries the same
	 * URL through loadUrlImageWithCallback, whose result goes to PicassoFallbackCallback.
	 */
	class UserImageCallback implements ImageLoadCallback {
		final Review review;
		final ImageView image;
		public UserImageCallback(ReviewAdapter adapter, Review review, ImageView image) {
			this.review = review;
			this.image = image;
		}

		@Override
		public void onSuccess() {
			// Do nothing
		}

		@Override
		public void onError() {
			System.out.println("User image load fail using glide:" + review.getUserName() + " uid:" + review.getUserId() + " url:" + review.getUserImageUrl());
			image.setImageResource(R.drawable.user_default);
			AppUtils.loadUrlImageWithCallback(image.getContext(), review.getUserImageUrl(), image, R.drawable.user_default, false, new PicassoFallbackCallback(this));
		}

		class PicassoFallbackCallback implements ImageLoadCallback {
			final UserImageCallback owner;
			public PicassoFallbackCallback(UserImageCallback callback) {
				owner = callback;
			}

			@Override
			public void onSuccess() {
				// Do nothing
			}

			@Override
			public void onError() {
				// A second failure only resets the default avatar, so each bind makes at most two
				// load attempts.
				System.out.println("User image load fail using picasso:" + owner.review.getUserName() + " uid:" + owner.review.getUserId() + " url:" + owner.review.getUserImageUrl());
				owner.image.setImageResource(R.drawable.user_default);
			}
		}
	}
}
