/*
 * Holds the views of a dashboard card layout for a subclass to supply. The constructor takes a
 * long fixed list of views and forwards the first three arguments to ViewDataBinding. It copies a
 * subset of the views into public final fields. The rest, such as fifthView, bottomView,
 * moodProgress and the LinearLayout groups, are accepted but not kept. Field names differ from
 * parameter names, so the link between a field and its view exists only in the assignments below.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class DashboardCardsBinding extends ViewDataBinding {
    /**
     * The four card fields come from the first, second, third and fifth CardView arguments.
     * cardView5 and cardView4 are not stored.
     */
    public final CardView firstCard;

    public final CardView secondCard;

    public final CardView thirdCard;

    public final CardView fourthCard;

    public final TextView titleText1;

    public final TextView titleText2;

    public final TextView titleText3;

    /**
     * Set from tripCalendarProgress. moodProgress, the other CircularProgressIndicator argument,
     * is dropped.
     */
    public final CircularProgressIndicator progressIndicator;

    public final ImageView iconImage1;

    public final ImageView iconImage2;

    public final ImageView iconImage3;

    public final ImageView iconImage4;

    public final ImageView iconImage5;

    public final ImageView iconImage6;

    public final TextView valueText1;

    public final TextView valueText2;

    public final TextView valueText3;

    public final TextView valueText4;

    public final TextView valueText5;

    public final TextView valueText6;

    public final TextView valueText7;

    public final TextView valueText8;

    public final ImageView iconImage7;

    public final ImageView iconImage8;

    public final TextView lastText;

    public final TextView connectNowText;

    /**
     * Subclasses must pass the views in exactly this order. Most parameters share a type with
     * others, so a swapped argument still compiles but puts the wrong view in a field.
     */
    protected DashboardCardsBinding(Object bindingComponent, View root, int localFieldCount
        , CardView cardView8
        , CardView cardView77
        , CardView cardView7
        , CardView cardView5
        , CardView cardView6
        , CardView cardView4
        , RelativeLayout fifthView
        , RelativeLayout fourthView
        , TextView textView9
        , TextView textView17
        , TextView textView13
        , RelativeLayout firstView
        , CircularProgressIndicator tripCalendarProgress
        , CircularProgressIndicator moodProgress
        , HorizontalScrollView bottomView
        , ImageView imageView0
        , ImageView imageView5
        , ImageView cardView3
        , ImageView steps
        , LinearLayout workoutsLayout
        , LinearLayout goalsLayout
        , LinearLayout activitiesLayout
        , LinearLayout notesLayout
        , LinearLayout goodThoughtLayout
        , LinearLayout waterLayout
        , RelativeLayout calorieProgressText
        , ImageView waterImage
        , ImageView moodImage
        , TextView stepGoalText
        , TextView weightLossPerWeek
        , TextView moodText
        , TextView formulaText
        , TextView moodValue
        , TextView waterValue
        , TextView totalSteps
        , TextView weightGoalText
        , TextView stepsText
        , TextView detailText
        , RelativeLayout calorieProgressImage
        , ImageView goodThoughtImage
        , ImageView notesImage
        , TextView thoughtText
    ) {
        // Only bindingComponent, root and localFieldCount reach ViewDataBinding; the views are
        // handled by the assignments that follow.
        super(bindingComponent, root, localFieldCount);
        this.firstCard = cardView8;
        this.secondCard = cardView77;
        this.thirdCard = cardView7;
        this.fourthCard = cardView6;
        this.titleText1 = textView9;
        this.titleText2 = textView17;
        this.titleText3 = textView13;
        this.progressIndicator = tripCalendarProgress;
        this.iconImage1 = imageView0;
        this.iconImage2 = imageView5;
        // iconImage3 comes from a parameter named cardView3, which is typed ImageView despite its
        // name.
        this.iconImage3 = cardView3;
        this.iconImage4 = steps;
        this.iconImage5 = waterImage;
        this.iconImage6 = moodImage;
        // The eight valueText fields take the TextView arguments after the three titles, in order,
        // except formulaText, which is skipped. detailText and thoughtText are not among them;
        // they become connectNowText and lastText.
        this.valueText1 = stepGoalText;
        this.valueText2 = weightLossPerWeek;
        this.valueText3 = moodText;
        this.valueText4 = moodValue;
        this.valueText5 = waterValue;
        this.valueText6 = totalSteps;
        this.valueText7 = weightGoalText;
        this.valueText8 = stepsText;
        // iconImage7 and iconImage8 come from the last two ImageView arguments.
        // calorieProgressImage, a RelativeLayout just before them, is not stored.
        this.iconImage7 = goodThoughtImage;
        this.iconImage8 = notesImage;
        this.lastText = thoughtText;
        this.connectNowText = detailText;
    }
}
