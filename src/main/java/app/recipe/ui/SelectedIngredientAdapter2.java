/*
 * Lists selected recipes in a ListView as "title - first ingredient" rows, each with a cross
 * button. A tap on either the text or the cross reaches the ItemClickListener with the cross view
 * and the row position.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.Recipe;
import listeners.ItemClickListener;

public class SelectedIngredientAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<Recipe> ingredients;
    private final ItemClickListener listener;

    public SelectedIngredientAdapter2(Context context, List<Recipe> ingredients, ItemClickListener listener) {

        this.context = context;
        this.ingredients = ingredients;
        this.listener = listener;
    }

    @Override
    public String getItem(int position) {
        // For example, title Soup with first ingredient Salt gives "Soup - Salt"; an entry with an
        // empty ingredient list throws IndexOutOfBoundsException.
        return ingredients.get(position).getTitle()+" - "+ingredients.get(position).getIngredients().get(0).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return ingredients == null ? 0 : ingredients.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        IngredientViewHolder holder;

        // New rows are inflated and their views cached in the tag, while recycled rows reuse the
        // cached holder; the context must be an Activity for getLayoutInflater.
        if (convertView == null) {
            holder = new IngredientViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.one_item_selected_ingredient, parent, false);

            holder.textView = convertView.findViewById(R.id.text);
            holder.crossButton = convertView.findViewById(R.id.cross_button);

            convertView.setTag(holder);
        } else {
            holder = (IngredientViewHolder) convertView.getTag();
        }

        holder.textView.setText(getItem(position));
        // a tap on the text acts like a tap on the cross
        holder.textView.setOnClickListener(v -> onTextClicked(holder, v));

        // Listeners are set again on every call so that a recycled row reports its current
        // position.
        holder.crossButton.setOnClickListener(v -> this.notifyRemove(position, v));

        return convertView;
    }

    private static void onTextClicked(IngredientViewHolder holder, View v) {
        holder.crossButton.performClick();
    }

    private void notifyRemove(int position, View v) {
        // With no listener, taps are ignored.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    class IngredientViewHolder {

        TextView textView;
        ImageView crossButton;
    }
}
