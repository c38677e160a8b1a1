/*
 * Shows recipe titles as a list with one highlighted row. setSelectedPosition stores the chosen
 * index and asks the list to redraw. getView then gives that row the header color, white text and
 * a visible arrow. Every other row gets alternating background selectors and a hidden arrow. Each
 * row's views are cached in a CategoryHolder stored as the view's tag.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.Recipe;

public class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<Recipe> items;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	class CategoryHolder {
		TextView label;
		ImageView arrow;
	}

	public CategoryAdapter(Context context, List<Recipe> items) {
		this.context = context;
		this.items = items;
	}

	@Override public Recipe getItem(int position) {
		return items.get(position);
	}

	public void setSelectedPosition(int selected) {
		this.selectedPosition = selected;
		// The redraw makes getView run again, so the new row gets the highlight and the old one
		// loses it.
		notifyDataSetChanged();
	}

	@Override public int getCount() {
		return items.size();
	}

	@Override public View getView(int position, View v, ViewGroup vg) {
		CategoryHolder holder = new CategoryHolder();
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.one_item_category, null);
			holder.label = (TextView) v.findViewById(R.id.cat_textView);
			holder.arrow = (ImageView) v.findViewById(R.id.arrow_image);
			v.setTag(holder);
		} else {
			holder = (CategoryHolder) v.getTag();
		}
		if (selectedPosition == position) {
			v.findViewById(R.id.rl).setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
			((TextView) v.findViewById(R.id.cat_textView)).setTextColor(ContextCompat.getColor(context, R.color.white));
			holder.arrow.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows alternate: positions 0, 2 and 4 get the alternate selector, and 1, 3
			// and 5 get the plain one.
			if (position % 2 == 0) {
				v.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category_alternate);
			} else {
				v.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category);
			}
			((TextView) v.findViewById(R.id.cat_textView))
					.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
			holder.arrow.setVisibility(View.INVISIBLE);
		}
		// Line breaks are removed so the title stays on one line; "Soups\r\nStews" becomes
		// "SoupsStews".
		holder.label.setText(getItem(position).getTitle().replace("\n", "").replace("\r", ""));
		return v;
	}

	@Override public long getItemId(int position) {
		return position;
	}
}
