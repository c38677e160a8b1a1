package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import app.model.KeyValuePair;

/**
 * An adapter for binding recipe course data (key-value pairs) to a RecyclerView.
 * Handles loading of recipe images and setting click listeners.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

	private Context context;
	private ItemClickListener listener;
	private TableRow.LayoutParams layoutParams;
	private ArrayList<KeyValuePair> items;
	/**
	 * Every image string bound so far is added here, including repeats when a row is bound again;
	 * the list is never cleared in this class.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	private String filter = null;

	/**
	 * Constructs a CourseAdapter.
	 *
	 * @param recipeList The array list of course items (KeyValuePair).
	 * @param context    The context; must be an Activity.
	 * @param filter     An optional string used for database lookups during image retrieval.
	 * @param listener   The listener for handling item clicks.
	 */
	public CourseAdapter(ArrayList<KeyValuePair> recipeList, Context context, String filter, ItemClickListener listener) {
		this.items = recipeList;
		this.context = context;
		this.filter = filter;
		this.listener = listener;
	}

	/**
	 * Handler for when an item in the RecyclerView is clicked.
	 */
	private void onItemClick(CourseViewHolder holder, int position, View view) {
		// Pass the ImageView as the view reference in the listener
		listener.onItemClick(holder.image, position);
	}

	/**
	 * Lazily creates the item LayoutParams: full width, height derived from the grid column count.
	 */
	private TableRow.LayoutParams getCellLayoutParams() {
		// Built once and then shared by every row.
		if (layoutParams == null) {
			// The cast requires context to be an Activity; any other Context throws
			// ClassCastException.
			Activity activity = (Activity) context;
			int gridSize = context.getResources().getInteger(R.integer.recipe_list_grid_items_row);
			int itemSize = AppUtils.getItemHeightSmall(activity, gridSize);
			// Height comes from the grid column count; width fills the parent.
			layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, itemSize);
		}
		return layoutParams;
	}

	// --- RecyclerView.Adapter Methods ---

	@Override
	public void onBindViewHolder(CourseViewHolder holder, int position) {
		holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));

		holder.name.setText(items.get(position).getKey());
		// A marquee only scrolls while the view is selected, hence setSelected(true).
		holder.name.setMinLines(2);
		holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE); // Keep for marquee effect
		holder.name.setSelected(true);

		// 1. Try to get the image from the value of the KeyValuePair
		String imageName = items.get(position).getValue();

		// 2. If no value is provided, try to retrieve the image via database
		if (imageName == null) {
			// The key is trimmed first, and the images already used plus the list size are passed
			// along.
			imageName = AppDatabase.getInstance(context).getRecipeImage(items.get(position).getKey().trim(), imageUrls, filter, items.size());
		}

		// 3. Load the image into the ImageView
		if (imageName != null) {
			imageUrls.add(imageName); // Track images already used; the list is passed to later lookups
			// The string is combined with the fixed storage base address or read as a file by the
			// helper.
			AppUtils.loadFileOrUrlImage(context, "https://storage.googleapis.com/example-bucket/", imageName, holder.image, true);
		} else {
			holder.image.setImageDrawable(null);
		}

		// Needed because inflation with a null root drops the layout attributes of the item XML.
		holder.itemView.setLayoutParams(getCellLayoutParams());
	}

	@Override
	public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.one_item_courses, null);
		return new CourseViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list shows no items; the other methods assume a non-null list.
		return items == null ? 0 : items.size();
	}

	// --- View Holder Class ---

	/**
	 * Provides access to the views for a single item layout.
	 */
	public class CourseViewHolder extends RecyclerView.ViewHolder {
		private TextView name;
		private ImageView image;

		public CourseViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.large_recipe_image);
			name = (TextView) view.findViewById(R.id.course_name);
		}
	}
}
