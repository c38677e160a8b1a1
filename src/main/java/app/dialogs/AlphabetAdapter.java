/*
 * Supplies a ListView with one text row per string in the letters list, so the row count and each
 * row's text come only from that list. The ingredients and ListView given to the constructor play
 * no part in the rows. Row views are reused: the TextView found when a row is first inflated is
 * stored as the row's tag and read back on later calls.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.IngredientQuantity;

public class AlphabetAdapter extends BaseAdapter {
    List<IngredientQuantity> ingredients;
    private LayoutInflater inflater;
    private List<String> letters;

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids never tell rows apart.
        return 0;
    }

    public AlphabetAdapter(Context context, List<IngredientQuantity> ingredients, ListView listView, List<String> letters) {
        this.letters = letters;
        inflater = LayoutInflater.from(context);
        this.ingredients = ingredients;
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int i) {
        return letters.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        // A null view means a new row is needed; otherwise it is a recycled row whose tag already
        // holds its TextView.
        if (view == null) {
            view = inflater.inflate(R.layout.one_item_alphabet, viewGroup, false);
            textView = (TextView) view.findViewById(R.id.alphabet_text_view);
            view.setTag(textView);
        } else {
            textView = (TextView) view.getTag();
        }
        textView.setText(letters.get(i));
        return view;
    }
}
