/*
 * Holds a review screen's views for direct access: a view mode and an edit mode for the user's own
 * review, a RecyclerView for other reviews, a progress bar and an empty-state text. The protected
 * constructor receives eighteen views in alphabetical order and keeps seventeen as public final
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ReviewBaseBinding extends ViewDataBinding {
    public final android.widget.TextView rateAppText;
    public final android.widget.ImageView currentUserImage;
    public final android.widget.TextView currentUserName;
    public final android.widget.TextView currentUserReview;
    /**
     * editButton and deleteButton hold the ImageViews passed as edit and delete; they are typed as
     * images, not Button.
     */
    public final android.widget.ImageView editButton;
    public final android.widget.ImageView deleteButton;
    /**
     * Edit mode uses editReviewLayout with editUserRate and editUserReview, and view mode uses
     * viewReviewLayout with viewUserRate; each mode pairs a LinearLayout with a RatingBar.
     */
    public final android.widget.LinearLayout editReviewLayout;
    public final android.widget.RatingBar editUserRate;
    public final android.widget.EditText editUserReview;
    public final android.widget.TextView emptyText;
    public final androidx.recyclerview.widget.RecyclerView otherReviewsList;
    public final android.widget.ProgressBar progressBar;
    /**
     * submitButton and editCancelButton are TextViews, the latter taken from the cancelEdit
     * parameter.
     */
    public final android.widget.TextView submitButton;
    public final android.widget.TextView reviewDate;
    public final android.widget.TextView editCancelButton;
    public final android.widget.LinearLayout viewReviewLayout;
    public final android.widget.RatingBar viewUserRate;

    protected ReviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adLayout
        , android.widget.TextView cancelEdit
        , android.widget.ImageView currentUserImage
        , android.widget.TextView currentUserName
        , android.widget.TextView currentUserReview
        , android.widget.ImageView delete
        , android.widget.ImageView edit
        , android.widget.LinearLayout editReviewLayout
        , android.widget.RatingBar editUserRate
        , android.widget.EditText editUserReview
        , android.widget.TextView emptyText
        , androidx.recyclerview.widget.RecyclerView otherReviewsList
        , android.widget.ProgressBar progressBar
        , android.widget.TextView rateAppText
        , android.widget.TextView reviewDate
        , android.widget.TextView submitButton
        , android.widget.LinearLayout viewReviewLayout
        , android.widget.RatingBar viewUserRate
        ) {
        // _localFieldCount passes to ViewDataBinding unchanged before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rateAppText = rateAppText;
        this.currentUserImage = currentUserImage;
        this.currentUserName = currentUserName;
        this.currentUserReview = currentUserReview;
        this.editButton = edit;
        this.deleteButton = delete;
        this.editReviewLayout = editReviewLayout;
        this.editUserRate = editUserRate;
        this.editUserReview = editUserReview;
        this.emptyText = emptyText;
        this.otherReviewsList = otherReviewsList;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.reviewDate = reviewDate;
        this.editCancelButton = cancelEdit;
        this.viewReviewLayout = viewReviewLayout;
        this.viewUserRate = viewUserRate;
    }
}
