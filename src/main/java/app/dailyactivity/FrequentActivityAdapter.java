/*
 * Shows frequent activities as tappable tiles, each with an icon chosen from the item key and the
 * item's name. Tiles are inflated from one_item_daily_activity_frequent. A tap goes to the
 * ItemClickListener given at construction, along with the tapped view and the row position. The
 * listener maps that position back into the same items list to find the activity.
 */
package app.dailyactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class FrequentActivityAdapter extends RecyclerView.Adapter<FrequentActivityAdapter.FrequentActivityViewHolder> {

    private final ArrayList<ActivityItem> items;
    private final Context context;
    /**
     * Called on every tap without a null check, so it must be provided.
     */
    private final ItemClickListener clickListener;
    private final LayoutInflater inflater;

    public FrequentActivityAdapter(Context context, ArrayList<ActivityItem> items, ItemClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    private void loadIcon(ImageView imageView, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Passes the view first and the index second, in the order ItemClickListener.onItemClick takes
     * them.
     */
    private void onItemClick(int currentIndex, View v) {
        this.clickListener.onItemClick(v, currentIndex);
    }

    @Override
    public void onBindViewHolder(final FrequentActivityViewHolder holder, final int position) {
        // The click listener is replaced on every bind, so a recycled holder reports the position
        // it was last bound to.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        holder.name.setText(items.get(position).getName());
        loadIcon(holder.icon, AppUtils.getActivityIcon(items.get(position).getKey()));
    }

    @Override
    public FrequentActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.one_item_daily_activity_frequent, parent, false);
        return new FrequentActivityViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FrequentActivityViewHolder extends RecyclerView.ViewHolder {
        public android.widget.ImageView icon;
        public TextView name;

        public FrequentActivityViewHolder(View v) {
            super(v);
            // These ids belong to the tile layout and differ from the ids the daily rows use.
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.tv_frequent_exercise_1);
        }
    }

}
