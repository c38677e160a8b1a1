/*
 * Backs a list view with RecipeStep items and shows each step as one line of text. The line is the
 * title, then the getImageUrl value in parentheses when that is non-null, then the description
 * after " /" when that is non-empty. getItem returns the title string rather than the step, and
 * item ids are the positions.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.RecipeStep;

public class CookWithAdapter extends BaseAdapter {

    private List<RecipeStep> items;
    private RelativeLayout main_layout;
    TextView textview;
    private Context context;

    public CookWithAdapter(List<RecipeStep> list, Context context) {
        this.items = list;
        this.context = context;
    }

    public String getItem(int position) {
        return items.get(position).getTitle();

    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        View view = v;
        // Only new rows look up the TextView. A reused row takes it from its tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.one_item_cook_with, parent, false);

            textview = (TextView) view.findViewById(R.id.textview);
            view.setTag(textview);
        } else {
            textview = (TextView) view.getTag();
        }

        // main_layout is looked up on every call, and its background is reset to the same colour
        // each time.
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        if (items != null) {
            String str = items.get(position).getImageUrl();
            String descreption = items.get(position).getDescription();
            // For title "Soup", image value "x" and description "hot", the text is "Soup (x)
            // /hot". With both of the last two null, it is just "Soup".
            String textDescription = str != null ? items.get(position).getTitle() + " (" + str + ")" : items.get(position).getTitle();
            main_layout.setBackgroundColor(context.getResources().getColor(R.color.white_black));
            // A description made only of spaces still counts as non-empty and is appended.
            if (descreption != null && !descreption.equalsIgnoreCase("")) {
                textDescription = textDescription + " /" + descreption;
            }
            textview.setText(textDescription);
        }
        return view;
    }


}
