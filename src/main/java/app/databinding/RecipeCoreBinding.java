/*
 * Abstract holder for a recipe screen's views: header, share, play and print images; title,
 * subtitle, summary, rating, duration, serving and method texts; layouts for actions, video,
 * ingredients, name, tags and the bottom area; and two recycler views. The views arrive once
 * through the protected constructor and stay in public final fields. Binding and rebinding are
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecipeCoreBinding extends ViewDataBinding {
    public final RelativeLayout bottomLayout;
    public final ImageView headerImage;
    public final TextView titleText;
    public final ImageView shareImage;
    public final TextView subtitleText;
    public final ImageView playImage;
    public final LinearLayout actionsLayout;
    public final ImageView printImage;
    public final LinearLayout videoLayout;
    public final LinearLayout ingredientsLayout;
    public final RecyclerView recyclerView;
    public final TextView summaryText;
    public final RelativeLayout nameLayout;
    public final TextView ratingText;
    public final TextView durationText;
    public final TextView servingText;
    public final LinearLayout tagsLayout;
    public final RecyclerView similarRecyclerView;
    public final TextView methodText;

    // Some views are passed in but not kept as fields.
    protected RecipeCoreBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLinearLayout, ImageView headerImage, RelativeLayout headerLayout, TextView titleText, ImageView shareImage, RelativeLayout titleLayout, TextView subtitleText, ImageView playImage, LinearLayout actionsLayout, TextView actionsText, ImageView printImage, LinearLayout videoLayout, TextView videoText, LinearLayout ingredientsLayout, RecyclerView recyclerView, TextView summaryText, RelativeLayout nameLayout, TextView ratingText, LinearLayout ratingLayout, RelativeLayout durationLayout, TextView durationText, TextView servingText, LinearLayout tagsLayout, RecyclerView similarRecyclerView, TextView methodText, RelativeLayout bottomLayout) {
        // The superclass receives only the component, the root and the local field count; every
        // view reference is kept in this class.
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.shareImage = shareImage;
        this.subtitleText = subtitleText;
        this.playImage = playImage;
        this.actionsLayout = actionsLayout;
        this.printImage = printImage;
        this.videoLayout = videoLayout;
        this.ingredientsLayout = ingredientsLayout;
        this.recyclerView = recyclerView;
        this.summaryText = summaryText;
        this.nameLayout = nameLayout;
        this.ratingText = ratingText;
        this.durationText = durationText;
        this.servingText = servingText;
        this.tagsLayout = tagsLayout;
        this.similarRecyclerView = similarRecyclerView;
        this.methodText = methodText;
        // Nothing is checked, so a null argument passes straight into the matching field.
        this.bottomLayout = bottomLayout;
    }
}
