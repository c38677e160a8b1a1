/*
 * Declares the typed view holder for the bicycling tracking screen: thirty public final fields,
 * each set once by the protected constructor. BicyclingTrackBindingImpl looks the views up, casts
 * them and passes them in the exact order of this constructor's thirty-four view parameters. The
 * parameter list here and the argument list there must therefore be edited together.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BicyclingTrackBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    /**
     * The start and stop controls are ImageViews, not Buttons; only buttonTrackBicyclingCalories
     * is a Button.
     */
    public final ImageView buttonStart;
    public final ImageView buttonStop;
    public final Button buttonTrackBicyclingCalories;
    public final LinearLayout cvEnterDistance;
    public final ImageView ivActivityIcon;
    public final ImageView ivActivityIconLiveTracking;
    public final ImageView ivBicycling;
    /**
     * Two layouts share the already-recorded name but differ in type: llAlreadyRecorded is a
     * LinearLayout and llAlreadyRecordedBicycling a RelativeLayout, and each comes from its own
     * parameter.
     */
    public final LinearLayout llAlreadyRecorded;
    public final RelativeLayout llAlreadyRecordedBicycling;
    public final LinearLayout llBicyclingIntroLayout;
    public final LinearLayout llDistance;
    public final LinearLayout llLiveTracking;
    public final LinearLayout llSpeed;
    public final LinearLayout llStartRecording;
    public final LinearLayout llStartRecordingBicycling;
    public final LinearLayout llStopRecording;
    /**
     * Holds a RelativeLayout taken from the constructor parameter named progressBar, not a
     * ProgressBar widget.
     */
    public final RelativeLayout rrProgressBar;
    public final TextView tvActivityName;
    public final TextView tvActivityNameIntroLayout;
    public final TextView tvAlreadyCompletedActivityName;
    public final TextView tvBicyclingAlreadyCompleted;
    /**
     * tvCaloriesBurned is filled from the parameter caloriesEntryDirectly, while the editable
     * calories input is tvEnterCaloriesBurnedDirectly below. Keep the two apart when reading or
     * writing calories.
     */
    public final TextView tvCaloriesBurned;
    public final TextView tvDistanceTravelled;
    /**
     * These three fields are EditText inputs for calories, distance and time, taken from
     * enterCalories, enterDistance and enterTime.
     */
    public final EditText tvEnterCaloriesBurnedDirectly;
    public final EditText tvEnterDistance;
    public final EditText tvEnterTime;
    public final TextView tvSpeed;
    public final TextView tvStartRecordingBicycling;
    public final TextView tvStopWatch;

    /**
     * Parameter names do not always match field names: alreadyRecordedLL feeds llAlreadyRecorded,
     * and stopWatchText feeds tvStopWatch. The position of each argument, not its name, decides
     * which field it ends up in.
     */
    protected BicyclingTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout activityDetailLayout, CardView activityNameLinearLayout,
            LinearLayout adView, ImageView startButton, ImageView stopButton,
            Button caloriesEntryButton, LinearLayout cvEnterDistance, ImageView activityIcon,
            ImageView activityIconLiveTracking, ImageView bicyclingIcon,
            LinearLayout alreadyRecordedLL, RelativeLayout alreadyRecordedLayout,
            LinearLayout bycilingIntroLayout, LinearLayout llDistance,
            LinearLayout liveTrackingLL, LinearLayout speedLL, LinearLayout startRecordingLayout,
            LinearLayout startRecordingBicyclingLayout, LinearLayout stopRecordingLayout,
            TextView trackActivityCalories, RelativeLayout progressBar, RelativeLayout root,
            TextView activityNameText, TextView activityNameIntroText,
            TextView activityAlreadyCompletedText, TextView bicyclingAlreadyCompletedText,
            TextView caloriesEntryDirectly, TextView distanceTravelledText, EditText enterCalories,
            EditText enterDistance, EditText enterTime, TextView averageSpeedText,
            TextView startRecordingBicyclingTextView, TextView stopWatchText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adView;
        this.buttonStart = startButton;
        this.buttonStop = stopButton;
        this.buttonTrackBicyclingCalories = caloriesEntryButton;
        this.cvEnterDistance = cvEnterDistance;
        this.ivActivityIcon = activityIcon;
        this.ivActivityIconLiveTracking = activityIconLiveTracking;
        this.ivBicycling = bicyclingIcon;
        this.llAlreadyRecorded = alreadyRecordedLL;
        this.llAlreadyRecordedBicycling = alreadyRecordedLayout;
        this.llBicyclingIntroLayout = bycilingIntroLayout;
        this.llDistance = llDistance;
        this.llLiveTracking = liveTrackingLL;
        this.llSpeed = speedLL;
        this.llStartRecording = startRecordingLayout;
        this.llStartRecordingBicycling = startRecordingBicyclingLayout;
        this.llStopRecording = stopRecordingLayout;
        this.rrProgressBar = progressBar;
        this.tvActivityName = activityNameText;
        this.tvActivityNameIntroLayout = activityNameIntroText;
        this.tvAlreadyCompletedActivityName = activityAlreadyCompletedText;
        this.tvBicyclingAlreadyCompleted = bicyclingAlreadyCompletedText;
        this.tvCaloriesBurned = caloriesEntryDirectly;
        this.tvDistanceTravelled = distanceTravelledText;
        this.tvEnterCaloriesBurnedDirectly = enterCalories;
        this.tvEnterDistance = enterDistance;
        this.tvEnterTime = enterTime;
        this.tvSpeed = averageSpeedText;
        this.tvStartRecordingBicycling = startRecordingBicyclingTextView;
        this.tvStopWatch = stopWatchText;
    }
}
