/*
 * Shows a ListView of ingredient-quantity names with alternating row backgrounds, and highlights
 * one selected row with the header color and white text. setSelectedPosition stores that row and
 * calls notifyDataSetChanged, so the visible rows rebind and the highlight moves; the starting
 * value -1 selects no row.
 */
package app.recipe.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.IngredientQuantity;
import app.model.Recipe;

public class SubCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<IngredientQuantity> items;
    private List<Recipe> groups;
    private Integer categoryId;
    private int selectedPosition = -1;

    public SubCategoryAdapter(Context context, List<IngredientQuantity> items, Integer categoryId,
            List<Recipe> groups) {
        this.context = context;
        this.items = items;
        this.categoryId = categoryId;
        this.groups = groups;

    }

    public IngredientQuantity getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The item list must be non-null, because size() is called on it directly.
        return items.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only new views get the label lookup and a stored holder; recycled views take their
        // holder from the tag, which replaces the one made above.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.one_item_subcategory_turbo_search_listview, null);

            holder.label = convertView.findViewById(R.id.sub_cattextview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // set alternate row background color
        final int sdk = Build.VERSION.SDK_INT;
        // Even positions use the alternate selector and odd ones the plain selector; for example,
        // row 0 is alternate and row 1 is plain.
        if (position % 2 == 0) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                convertView.findViewById(R.id.rl).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_category_alternate));
            } else {
                convertView.findViewById(R.id.rl).setBackground(
                        context.getResources().getDrawable(R.drawable.selector_category_alternate));
            }

        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                convertView.findViewById(R.id.rl).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_category));
            } else {
                convertView.findViewById(R.id.rl).setBackground(
                        context.getResources().getDrawable(R.drawable.selector_category));
            }
        }

        // Names are title-cased word by word, then stripped of newline and carriage-return
        // characters.
        holder.label.setText(AppUtils.toTitleCaseWords(getItem(position).getName(), " ").replace("\n", "").replace("\r", ""));

        // looks for the group matching this row; the match is not used further
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getServings() == categoryId
                    && groups.get(i).getIngredients().get(0).getQuantity() == items.get(position).getQuantity()) {

                break;
            }
        }
        // The selected row replaces the alternating background with a solid header color and white
        // text.
        if (selectedPosition == position) {
            convertView.findViewById(R.id.rl).setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
            ((TextView) convertView.findViewById(R.id.sub_cattextview)).setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // Rows that are not selected reset both background and text color, since a recycled
            // view may still carry the highlight of an earlier selected row.
            if (position % 2 == 0) {
                convertView.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category_alternate);
            } else {
                convertView.findViewById(R.id.rl).setBackgroundResource(R.drawable.selector_category);
            }
            ((TextView) convertView.findViewById(R.id.sub_cattextview)).setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
        }

        return convertView;
    }

    class ViewHolder {

        TextView label;
    }
}
