/*
 * Supplies an ExpandableListView with groups of activities. The groups list fixes the group order,
 * and each group string is looked up in childrenMap to get that group's items. Group rows show the
 * group string. Child rows show the same fields as the daily list: name, reformatted time, a
 * duration hidden unless positive, two-decimal calories with the unit string, and a key-based
 * icon. Both collections are kept by reference, so the caller's changes appear once the list
 * refreshes. Every group string must be a key in childrenMap.
 */
package app.dailyactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public class ExpandableActivityAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<String> groups;
    /**
     * Keyed by group string. Its sort order doesn't affect display; only groups decides the order.
     */
    private final TreeMap<String, ArrayList<ActivityItem>> childrenMap;
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat parseFormat;
    private final DecimalFormat caloriesFormat;

    public ExpandableActivityAdapter(Context context, ArrayList<String> groups, TreeMap<String, ArrayList<ActivityItem>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        
        // As in the daily list, "14:05:00" shows as "14:05" or "02:05 PM", depending on the
        // device's 12/24-hour setting when the adapter is built.
        String timeFormatString = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        this.timeFormat = new SimpleDateFormat(timeFormatString, AppUtils.getConfigLocale(context));
        this.parseFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getConfigLocale(context));
        this.caloriesFormat = AppUtils.createTwoDecimalFormat();
    }

    private void loadIcon(ImageView imageView, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If the group string is missing from childrenMap, get returns null and this line throws a
        // NullPointerException.
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ActivityItem getChild(int groupPosition, int childPosition) {
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids restart at 0 in each group. hasStableIds returns
        // false, so the list doesn't expect an id to stay with the same item.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation happens only when no recycled row is offered. With a null root, the
            // layout's root layout_ attributes get no parent to apply them.
            convertView = inflater.inflate(R.layout.daily_recent_parent_list, null);
        }

        TextView tvParent = convertView.findViewById(R.id.tv_parent);
        String groupText = getGroup(groupPosition);
        tvParent.setText(groupText);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_recent_child_list, null);
        }
        
        // The child is looked up fresh on each call because a recycled convertView still holds
        // another row's data.
        ActivityItem activityItem = getChild(groupPosition, childPosition);

        // find the views by id
        ImageView imgBtnActivityIcon = convertView.findViewById(R.id.iv_item_activity_icon);
        TextView tvActivityName = convertView.findViewById(R.id.tv_item_activity_name);
        TextView tvActivityTime = convertView.findViewById(R.id.tv_item_date);
        TextView tvActivityDuration = convertView.findViewById(R.id.tv_item_duration);
        TextView tvCaloriesBurned = convertView.findViewById(R.id.tv_item_calories_burned);

        // set the data
        tvActivityName.setText(activityItem.getName());
        
        // A stored value such as "14:05:00" is shown in timeFormat. When the date is null, the
        // time text is blanked.
        try {
            String dateString = activityItem.getDate();
            if (dateString != null) {
                Date date = parseFormat.parse(dateString);
                tvActivityTime.setText(date != null ? timeFormat.format(date) : dateString);
            } else {
                // The text is cleared explicitly so a recycled row doesn't keep an old time.
                tvActivityTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvActivityTime.setText("");
        }

        float duration = activityItem.getDuration();
        tvActivityDuration.setText(AppUtils.formatDuration(context, duration));
        // Set on every call, because a reused row would otherwise keep the visibility of the item
        // it last showed.
        tvActivityDuration.setVisibility(duration > 0 ? View.VISIBLE : View.GONE);

        try {
            String caloriesText = caloriesFormat.format(activityItem.getCalories()) + " " + context.getString(R.string.calorie_text_sort);
            // Removes every comma from the combined text, so "1,234.50" shows as "1234.50".
            tvCaloriesBurned.setText(caloriesText.replaceAll(",", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loadIcon(imgBtnActivityIcon, AppUtils.getActivityIcon(activityItem.getKey()));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take click events.
        return true;
    }
}
