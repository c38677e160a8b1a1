/*
 * Binds a list of ActivityItem objects to RecyclerView rows inflated from item_daily_activity.
 * Each bind shows the name and turns the stored HH:mm:ss time into the device's 12- or 24-hour
 * pattern. It also shows the duration, hidden unless positive, the calories as two-decimal text
 * with a unit string, and an icon picked from the item key. The list is kept by reference, so
 * whoever changes it must notify the adapter.
 */
package app.dailyactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DailyActivityAdapter extends RecyclerView.Adapter<DailyActivityAdapter.ActivityViewHolder> {

    private final ArrayList<ActivityItem> items;
    private final Context context;
    private final LayoutInflater inflater;
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat parseFormat;
    private final DecimalFormat caloriesFormat;

    public DailyActivityAdapter(Context context, ArrayList<ActivityItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        
        // The 12/24-hour choice is read once, when the adapter is built. A later change to the
        // device setting shows only in a new adapter.
        String timeFormatString = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        this.timeFormat = new SimpleDateFormat(timeFormatString, AppUtils.getConfigLocale(context));
        // Stored times are read as 24-hour with seconds, so "14:05:00" becomes "14:05" in 24-hour
        // mode, or "02:05 PM" in an English locale in 12-hour mode.
        this.parseFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getConfigLocale(context));
        this.caloriesFormat = AppUtils.createTwoDecimalFormat();
    }

    /**
     * Finds the row's five views once per inflated row, so binding only sets text and images.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public android.widget.ImageView icon;
        public TextView name, date, duration, calories;

        public ActivityViewHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.iv_item_activity_icon);
            name = v.findViewById(R.id.tv_item_activity_name);
            date = v.findViewById(R.id.tv_item_date);
            duration = v.findViewById(R.id.tv_item_duration);
            calories = v.findViewById(R.id.tv_item_calories_burned);

        }
    }

    private void loadIcon(ImageView imageView, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so layout params are built from it.
        View v = inflater.inflate(R.layout.item_daily_activity, parent, false);
        return new ActivityViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        
        String timeText;
        try {
            String dateText = items.get(position).getDate();
            // A null date leaves timeText null, which setText shows as empty. A string that
            // doesn't match HH:mm:ss throws, and the catch blanks the text.
            if (dateText != null) {
                Date date = parseFormat.parse(dateText);
                timeText = date != null ? timeFormat.format(date) : dateText;
            } else {
                timeText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeText = "";
        }
        holder.date.setText(timeText);

        float duration = items.get(position).getDuration();
        holder.duration.setText(AppUtils.formatDuration(context, duration));
        // Visibility is set on every bind because holders are reused and would otherwise keep the
        // previous row's state. Zero or negative durations are hidden with GONE.
        holder.duration.setVisibility(duration > 0 ? View.VISIBLE : View.GONE);

        try {
            String caloriesText = caloriesFormat.format(items.get(position).getCalories()) + " " + context.getString(R.string.calorie_text_sort);
            // Every comma in the combined text is removed, so a formatted "1,234.50" shows as
            // "1234.50".
            holder.calories.setText(caloriesText.replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadIcon(holder.icon, AppUtils.getActivityIcon(items.get(position).getKey()));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size each time it is called.
        return items.size();
    }

}
