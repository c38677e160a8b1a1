/*
 * Declares the typed view holder for the activity log screen: a data binding base class whose
 * constructor receives the screen's views already looked up. It stores ten of those views in
 * public final fields, which are set once and cannot change afterwards. ActivityLogBindingImpl
 * finds the views, casts them and passes them up in the order of this constructor's parameters.
 * The parameter order here and the argument order in that subclass must stay in step.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

public abstract class ActivityLogBinding extends ViewDataBinding {

    /**
     * Several parameters share a type, such as the three RecyclerViews and the RelativeLayouts.
     * Swapping two of them would still compile but would put the wrong view in a field, so keep
     * this order matched with the call in ActivityLogBindingImpl.
     */
    protected ActivityLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adView, CardView todayCardView, CardView yesterdayCardView,
            RecyclerView guestFrequentList, LinearLayout customiseRecentActivitiesLayout,
            LinearLayout linearLayout, TextView noActivityText, RelativeLayout noActivityTextLL,
            ProgressBar recentActivityProgress, RecyclerView recyclerViewToday,
            RecyclerView recyclerViewYesterday, RelativeLayout rootLayout,
            RelativeLayout rrRecentActivities, RelativeLayout rrSelectWorkoutActivities,
            ExtendedAutoCompleteTextView selectActivitiesActv, ScrollView svRecentActivities,
            TextView tvFrequentActivitiesText, TextView tvTextRecentActivities,
            TextView tvTextToday, TextView tvTextYesterday) {
        super(_bindingComponent, _root, _localFieldCount);
        this.todayCard = todayCardView;
        this.yesterdayCard = yesterdayCardView;
        this.frequentList = guestFrequentList;
        this.customiseLayout = customiseRecentActivitiesLayout;
        this.noActivityLayout = noActivityTextLL;
        this.recentProgress = recentActivityProgress;
        this.todayRecyclerView = recyclerViewToday;
        this.yesterdayRecyclerView = recyclerViewYesterday;
        this.rootLayout = rootLayout;
        this.selectActivitiesInput = selectActivitiesActv;
    }

    public final LinearLayout customiseLayout;
    public final CardView yesterdayCard;
    public final CardView todayCard;
    public final RecyclerView frequentList;
    public final ProgressBar recentProgress;
    public final RelativeLayout rootLayout;
    public final RelativeLayout noActivityLayout;
    public final RecyclerView todayRecyclerView;
    public final ExtendedAutoCompleteTextView selectActivitiesInput;
    public final RecyclerView yesterdayRecyclerView;
}
