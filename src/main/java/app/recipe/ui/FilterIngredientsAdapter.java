/*
 * Backs a list or grid of DietType filters, showing each filter's name on a background chosen by
 * its state. A row's view holder is kept in the view's tag, so a reused row skips the lookup.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import app.model.DietType;

public class FilterIngredientsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DietType> filters;

    public FilterIngredientsAdapter(Context context, ArrayList<DietType> filters) {
        this.context=context;
        this.filters = filters;
    }

    public DietType getItem(int position) {
        return filters.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return filters.size();
    }

    public View getView(int position, View v, ViewGroup parent){
        View view = v;
        FilterViewHolder mViewHolder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.one_item_filter_ingredients, parent, false);
            mViewHolder = new FilterViewHolder();
            mViewHolder.nameText = (TextView) view.findViewById(R.id.textview);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (FilterViewHolder) view.getTag();
        }
        mViewHolder.nameText.setText(filters.get(position).getName());
        // States map to backgrounds: 0 is default, 1 is selected and 2 is excluded.
        switch (filters.get(position).getState()){
            case 0:
                view.setBackgroundResource(R.drawable.fiter_tem_selector_default);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.fiter_item_selector_selected);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.fiter_item_selector_excluded);
                break;
            // Any other state, such as 3 or -1, gets the default background, the same as 0.
            default:
                view.setBackgroundResource(R.drawable.fiter_tem_selector_default);
                break;
        }
        return view;
    }

    /**
     * Holds the name TextView of one row and is created once per inflated view.
     */
    public class FilterViewHolder {
        private TextView nameText;
    }
}
