/*
 * Lists ingredient entries as rows with alternating background colours and a label made from the
 * name and an optional subtitle. Each inflated row keeps its views in a ListViewHolder tag, which
 * is reused when the list hands back a recycled view. getItem returns the entry's name, not the
 * entry itself.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.IngredientEntry;

public class IngredientListAdapter extends BaseAdapter {

  private final List<IngredientEntry> items;
  private final Context context;

  public IngredientListAdapter(Context context, List<IngredientEntry> items) {
    this.items = items;
    this.context = context;
  }
  @Override public String getItem(int position) {
    return items.get(position).getName();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ListViewHolder viewHolder = new ListViewHolder();
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.one_item_cook_with, parent, false);
      viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
      viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
      viewHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ListViewHolder) convertView.getTag();
    }
    // Even positions take simple_search_bg_color and odd ones the light colour, so rows 0, 2 and 4
    // share one shade and rows 1 and 3 the other; both branches set a colour because recycled rows
    // keep the previous one.
    if (position % 2 == 0) {
      viewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.simple_search_bg_color));
    } else {
      viewHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.simple_search_light_color));
    }
    viewHolder.imageView.setVisibility(View.VISIBLE);
    try {

      String name = items.get(position).getName();
      String subtitle = items.get(position).getSubtitle();
      String ingredient = "";
      // A null or empty subtitle leaves just the name; otherwise the name "Milk" with the subtitle
      // "Whole" reads "Milk/Whole".
      if (subtitle != null && !subtitle.equalsIgnoreCase("")) {
        ingredient = name + "/" + subtitle;
      } else {
        ingredient = name;
      }

      viewHolder.textView.setText(ingredient);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }

  class ListViewHolder {
    TextView textView;
    ImageView imageView;
    RelativeLayout rowLayout;
  }
}
