/*
 * Shows appliance categories as RecyclerView rows, each with a title-cased name and an image, and
 * reports row taps to the ItemClickListener with the row's image view and position. Binding takes
 * each image name from the item itself or, failing that, from an AppDatabase lookup, then passes
 * it to AppUtils for loading. Every row shares one set of TableRow layout parameters that is built
 * lazily.
 */
package app.recipe.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.AppliancesList;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import app.model.CategoryInfo;
import listeners.ItemClickListener;

public class ApplianceListAdapter extends RecyclerView.Adapter<ApplianceListAdapter.ApplianceViewHolder> {

    /**
     * The list is held by reference, not copied, so the row count and bound rows follow whatever
     * the caller's list holds at bind time.
     */
    private final ArrayList<CategoryInfo> appliances;
    private final AppliancesList activity;
    /**
     * Gains one name on every bind that finds an image, rebinds of the same row included, and is
     * passed to the database lookup for later rows.
     */
    private final ArrayList<String> loadedImages = new ArrayList<>();
    private final ItemClickListener clickListener;
    private TableRow.LayoutParams itemLayoutParams;

    public ApplianceListAdapter(ArrayList<CategoryInfo> appliances, AppliancesList activity,
                                ItemClickListener clickListener) {
        this.appliances = appliances;
        this.activity = activity;
        this.clickListener = clickListener;

    }

    @Override
    public void onBindViewHolder(ApplianceViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(v -> onApplianceClicked(holder, position, v));

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.nameView.setText(AppUtils.toTitleCaseWords(appliances.get(position).getName() + "", " "));
        holder.nameView.setMinLines(2);
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while its view is selected, so this starts the scrolling for
        // names too long to fit.
        holder.nameView.setSelected(true);
        String imageName = appliances.get(position).getImagePath();
        // Rows without their own image path fall back to a database lookup by trimmed name in the
        // base appliances table.
        if (imageName == null) {
            imageName = AppDatabase.getInstance(activity).getRecipeImage(appliances.get(position).getName().trim(), loadedImages, "tbl_base_appliances", appliances.size());
        }
        if (imageName != null) {
            loadedImages.add(imageName);
            AppUtils.loadFileOrUrlImage(activity, "https://cdn.example/images/", imageName, holder.imageView, true);
        } else {
            // Clearing the drawable stops a recycled view from still showing the previous row's
            // image.
            holder.imageView.setImageDrawable(null);
        }
        // Set on every bind because onCreateViewHolder inflates without a parent, so the XML
        // root's layout params are never applied.
        holder.itemView.setLayoutParams(getItemLayoutParams());
    }

    private void onApplianceClicked(ApplianceViewHolder holder, final int position, View v) {
        this.clickListener.onItemClick(holder.imageView, position);
    }

    @Override
    public ApplianceViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        View v = LayoutInflater.from(activity).inflate(
                R.layout.one_item_courses, null);
        return new ApplianceViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return appliances.size();
    }

    private TableRow.LayoutParams getItemLayoutParams() {
        // Built once, on first bind: width -1 is MATCH_PARENT, and the height comes from
        // getItemHeightSmall for the per-row count in recipe_list_grid_items_row.
        if (itemLayoutParams == null) {
            int width = AppUtils.getItemHeightSmall(this.activity, this.activity.getResources().getInteger(
                    R.integer.recipe_list_grid_items_row));
            itemLayoutParams = new TableRow.LayoutParams(-1, width);
        }
        return itemLayoutParams;
    }

    public class ApplianceViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameView;

        public ApplianceViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.large_recipe_image);
            nameView = (TextView) itemView.findViewById(R.id.course_name);


        }
    }
}
