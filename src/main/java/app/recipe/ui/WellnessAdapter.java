/*
 * Shows wellness feature tiles in a RecyclerView, each with a title, detail text, icon and
 * background taken from a TileItem, plus a coming-soon overlay for items that are not available.
 * Binding also gives each tile's outer layout one shared TableRow.LayoutParams, computed once from
 * AppUtils' medium item height and a per-row count resource. Taps go to the ItemClickListener with
 * the icon view and the position. The context must be an Activity, because the cell size
 * calculation casts it.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TileItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class WellnessAdapter extends RecyclerView.Adapter<WellnessAdapter.WellnessHolder> {

	private final LayoutInflater inflater;
	private final ArrayList<TileItem> items;
	private final Context context;
	private final ItemClickListener listener;
	/**
	 * Built on the first bind and then shared by every tile, so all tiles get the same width and
	 * margins; nothing in this class recalculates it.
	 */
	private TableRow.LayoutParams cellLayoutParams;

	public class WellnessHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;
		TextView detail;
		RelativeLayout outer;
		RelativeLayout comingSoon;

		public WellnessHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.tile_icon);
			title = itemView.findViewById(R.id.tile_text);
			detail = itemView.findViewById(R.id.tile_detail);
			outer = itemView.findViewById(R.id.home_tile_outer);
			comingSoon = itemView.findViewById(R.id.coming_soon_ll);
		}
	}

	public WellnessAdapter(Context context, ArrayList<TileItem> items, ItemClickListener listener) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	private void onItemClick(WellnessHolder holder, int position, View v) {
		// The listener receives the icon view, not the tapped item view.
		listener.onItemClick(holder.icon, position);
	}

	private TableRow.LayoutParams getCellLayoutParams() {
		if(cellLayoutParams == null) {
			// Width is the medium item height for the configured items per row, scaled by 1.1; a
			// 200px height, for example, gives a 220px cell, and the int cast drops any fraction.
			int width =
			 (int) (AppUtils.getItemHeightMedium((Activity) context,
					context.getResources().getInteger(R.integer.home_health_wellness_grid_items_row)) * 1.1);
			cellLayoutParams = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
			// The dimension is already converted to pixels for the current density. For example,
			// 20dp at density 3 gives a 60px margin.
			int tileMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.margin_20_and_5);
			cellLayoutParams.setMargins(tileMargin, tileMargin, tileMargin, tileMargin);
		}
		return cellLayoutParams;
	}

	@Override
	public void onBindViewHolder(@NonNull WellnessHolder holder, int position) {
		holder.title.setText(items.get(position).getTitle());
		holder.detail.setText(items.get(position).getDetail());
		holder.icon.setImageResource(items.get(position).getIconRes());

		AppUtils.setViewBackground(context, holder.outer, items.get(position).getBackgroundRes());
		// INVISIBLE rather than GONE, so the overlay keeps its space in the layout even when
		// hidden.
		holder.comingSoon.setVisibility(items.get(position).isAvailable() ? View.INVISIBLE : View.VISIBLE);
		AppUtils.setViewBackground(context, holder.comingSoon, R.drawable.icn_coming_soon);

		holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));

		// If the inflated layout has no view with this id, the tile keeps its own size.
		if(holder.outer != null) {
			holder.outer.setLayoutParams(getCellLayoutParams());
		}
	}

	@NonNull
	@Override
	public WellnessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.home_health_wellness_item, parent, false);
		return new WellnessHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
