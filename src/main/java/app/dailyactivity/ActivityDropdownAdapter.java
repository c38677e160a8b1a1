package app.dailyactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import java.util.ArrayList;

/**
 * Dropdown of activity items, each shown with a name and an icon chosen by its key.
 */
public class ActivityDropdownAdapter extends ArrayAdapter<ActivityItem> {
    private final Context context;
    private final ArrayList<ActivityItem> items;

    public ActivityDropdownAdapter(Context context, int resource, ArrayList<ActivityItem> items) {
        super(context, resource, items);
        this.context = context;
        // This list is kept by reference. getItem and getCount read the filtered list that
        // ArrayAdapter keeps, so a typed name narrows the choices.
        this.items = items;
    }

    private void loadIcon(@NonNull ImageView iconImageView, @DrawableRes int resource) {
        iconImageView.setImageDrawable(DrawableUtils.getDrawable(this.context, resource));
    }

    public ActivityItem getItem(int position) {
        // An out-of-range position throws from the list.
        return super.getItem(position);
    }

    public int getCount() {
        return super.getCount();
    }

    public long getItemId(int position) {
        // IDs are positions, so they are not stable if the list is reordered.
        return position;
    }

    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused; a new row is inflated only when none is given.
        if (convertView == null) {
            // "layout_inflater" is the system service name for LayoutInflater. Inflating with a
            // null parent ignores the row's root layout params.
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.one_item_activities_dropdown, (ViewGroup) null);
        }

        ((TextView) view.findViewById(R.id.tv_dropdown_item)).setText(getItem(position).getName());
        // The icon resource comes from the item key, not from the name.
        this.loadIcon(view.findViewById(R.id.iv_activity_icon_drop_down_item), AppUtils.getActivityIcon(getItem(position).getKey()));
        return view;
    }

    @Nullable
    public Filter getFilter() {
        return super.getFilter();
    }
}
