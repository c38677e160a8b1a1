/*
 * Shows home categories as tiles in a RecyclerView, each with a title and an icon chosen from its
 * type string, with at most one tile highlighted as selected. onCreateViewHolder inflates a tile
 * and CategoryHolder caches its views. onBindViewHolder fills those views and paints the selected
 * or normal colours by comparing the row with the shared selectedPosition field. A tap records the
 * position, reports it to the supplied ItemClickListener and then rebinds every row, so the old
 * highlight clears and the new one appears.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HomeCategory;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

	private final LayoutInflater inflater;
	/**
	 * Held as passed in, not copied; getItemCount reads its size each time, so the caller must
	 * notify the adapter after changing it.
	 */
	private final ArrayList<HomeCategory> categories;
	private final Context context;
	private final ItemClickListener listener;


	public class CategoryHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout root;

		public CategoryHolder(View itemView) {
			super(itemView);

			CardView outer = itemView.findViewById(R.id.home_tile_outer);
			root = itemView.findViewById(R.id.main_layout);
			title = itemView.findViewById(R.id.tile_text);
			icon = itemView.findViewById(R.id.tile_image);
		}
	}

	/**
	 * -1 matches no adapter position, so no tile is highlighted until the first tap.
	 */
	private int selectedPosition = -1;

	public CategoryAdapter2(Context context, ArrayList<HomeCategory> categories, ItemClickListener listener) {
		this.context = context;
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Matches the type string exactly and case-sensitively; a type outside these six leaves the
	 * ImageView with whatever image it already had, including one from a previously bound row.
	 */
	private void setCategoryIcon(HomeCategory homeCategory, ImageView image) {
		switch (homeCategory.getType()) {
			case "All Recipes":
				image.setImageResource(R.drawable.icn_nav_all_recipes);
				break;
			case "Courses":
				image.setImageResource(R.drawable.icn_nav_courses);
				break;
			case "Food Type":
				image.setImageResource(R.drawable.icn_nav_food_type);
				break;
			case "Appliances":
				image.setImageResource(R.drawable.icn_nav_appliances);
				break;
			case "Cooking Type":
				image.setImageResource(R.drawable.icn_nav_cooking_type);
				break;
			case "Taste Buds":
				image.setImageResource(R.drawable.icn_nav_taste_bud);
				break;
		}
	}

	private void onItemClick(int position, View view) {
		this.selectedPosition = position;
		listener.onItemClick(view, position);
		// A full rebind is used because the previously selected row must lose its colours as well,
		// and its position is not kept anywhere else.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull CategoryHolder holder, final int position) {
		holder.title.setText(categories.get(position).getTitle());
		setCategoryIcon(categories.get(position), holder.icon);

		// Each branch sets every colour it touches, because a recycled holder last bound as
		// selected may now be bound as unselected, or the other way round.
		if(selectedPosition == position) {
			holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor_and_select));
			holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
			holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
		} else {
			holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey_darkGrey));
			// setBackground replaces the plain colour set on the line above, so an unselected tile
			// ends up with the selector drawable as its background.
			holder.root.setBackground(DrawableUtils.getDrawable(context, R.drawable.home_cat_list_item_round_rectangle_selector));
			holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
			holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.action_bar_color_and_white));
		}

		holder.itemView.setOnClickListener(v -> onItemClick(position, v));
	}

	@NonNull
	@Override
	public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.home_cat_tile_item, parent, false);
		return new CategoryHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
}
