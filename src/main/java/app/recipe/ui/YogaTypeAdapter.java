package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import app.model.YogaItem;

/**
 * RecyclerView Adapter for displaying different types of yoga categories.
 */
public class YogaTypeAdapter extends RecyclerView.Adapter<YogaTypeAdapter.YogaTypeViewHolder> {
	private final ArrayList<YogaItem> items;
	private final Context context;
	private final int style;
	private final ItemClickListener listener;

	private TableRow.LayoutParams wideParams, tileParams;
	private final LayoutInflater inflater;

	/**
	 * context must be an Activity; both param builders cast it.
	 */
	public YogaTypeAdapter(Context context, int style, ArrayList<YogaItem> items, ItemClickListener listener) {
		this.items = items;
		this.context = context;
		this.style = style;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;

		// Initialize LayoutParams objects once in the constructor
		this.tileParams = createRowParams();
		this.wideParams = createSquareParams();
	}

	/**
	 * Defines the dimensions for the fixed-size square layout.
	 */
	private TableRow.LayoutParams createSquareParams() {
		// Calculate a standard tile size based on screen width and grid constraints
		int tileWidthHeight = AppUtils.getColumnWidth((Activity) context, context.getResources().getInteger(R.integer.home_health_wellness_grid_items_row));
		wideParams = new TableRow.LayoutParams(tileWidthHeight, tileWidthHeight);
		// The dimension in pixels for the current density. Example: 10dp at density 3.0 is a 30px
		// margin.
		int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_20_and_5);
		wideParams.setMargins(margin, margin, margin, margin);
		return wideParams;
	}

	/**
	 * Handler for when an item in the RecyclerView is clicked.
	 */
	private void onItemClick(YogaTypeViewHolder holder, int position, View view) {
		listener.onItemClick(holder.icon, position);
	}

	/**
	 * Configures the view's content (text and background image) based on the Yoga Type.
	 */
	private void bindYogaType(YogaTypeViewHolder holder, YogaItem item) {
		int iconDraw = 0;
		int stringRes = 0;

		// Note: Using item.getCategory() directly for switch, assuming it's non-null.
		String type = item.getTypeName().toLowerCase().trim();

		// Restore the layout's own background before applying any type-specific one.
		holder.mainLayout.setBackground(holder.defaultBackground);

		// The category must be one of these six; otherwise stringRes stays 0 and getString(0)
		// throws Resources.NotFoundException.
		switch (type) {
			case "belly":
				stringRes = R.string.yoga_belly;
				iconDraw = R.drawable.icn_yoga_belly1;
				break;
			case "arms":
				stringRes = R.string.yoga_arms;
				iconDraw = R.drawable.icn_yoga_arms1;
				break;
			case "leg":
				stringRes = R.string.yoga_leg;
				iconDraw = R.drawable.icn_yoga_leg;
				break;
			case "butt":
				stringRes = R.string.yoga_butt;
				iconDraw = R.drawable.icn_yoga_butt;
				break;
			case "sunrise yoga":
				stringRes = R.string.yoga_sunrise;
				iconDraw = R.drawable.icn_yoga_sunrise_icon;
				// Only the two timed sessions set a background on mainLayout; the other four types
				// keep the layout's default background restored above.
				AppUtils.setViewBackground(context, holder.mainLayout, R.drawable.icn_yoga_sunrise_bg);
				break;
			case "bedtime yoga":
				stringRes = R.string.yoga_bedtime;
				iconDraw = R.drawable.icn_yoga_bedtime_icon;
				AppUtils.setViewBackground(context, holder.mainLayout, R.drawable.icn_yoga_bedtime_bg);
				break;
		}

		// Set up the views
		holder.text.setText(context.getString(stringRes));
		holder.icon.setImageResource(iconDraw);
	}

	/**
	 * Defines the dimensions and margin for the wrap-content layout.
	 */
	private TableRow.LayoutParams createRowParams() {
		AppUtils.getItemHeightMedium((Activity) context, 1);
		this.tileParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

		int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_20_and_5);
		this.tileParams.setMargins(margin, margin, margin, margin);
		return tileParams;
	}

	// --- RecyclerView.Adapter Methods ---

	@Override
	public void onBindViewHolder(YogaTypeViewHolder holder, final int position) {
		bindYogaType(holder, items.get(position));

		// Set item click listener
		holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));

		// Apply the correct LayoutParams based on the 'style' field
		if (holder.outerLayout != null) {
			// Must agree with onCreateViewHolder: style 1 pairs yoga_type_item1 with wrap-content
			// params, any other value pairs yoga_type_item2 with the square params.
			if (style == 1) {
				// Apply margin/wrap-content params
				holder.outerLayout.setLayoutParams(tileParams);
			} else {
				// Apply fixed size/square params
				holder.outerLayout.setLayoutParams(wideParams);
			}
		}
	}

	@Override
	public YogaTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (style == 1) {
			return new YogaTypeViewHolder(inflater.inflate(R.layout.yoga_type_item1, parent, false));
		} else {
			return new YogaTypeViewHolder(inflater.inflate(R.layout.yoga_type_item2, parent, false));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// --- View Holder Class ---

	public class YogaTypeViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView text;
		RelativeLayout outerLayout;
		LinearLayout mainLayout;
		Drawable defaultBackground;

		public YogaTypeViewHolder(View itemView) {
			super(itemView);
			// Initialize Views based on the XML IDs
			icon = (ImageView) itemView.findViewById(R.id.tile_icon);
			text = (TextView) itemView.findViewById(R.id.tile_text);
			outerLayout = (RelativeLayout) itemView.findViewById(R.id.home_tile_outer);
			mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
			defaultBackground = mainLayout.getBackground();
		}
	}
}
