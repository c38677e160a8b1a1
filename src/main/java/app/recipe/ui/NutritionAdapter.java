/*
 * Binds a list of IngredientAmount values into a RecyclerView, one row per entry with a name, a
 * value and a third text. The context is taken from the parent in onCreateViewHolder. Each
 * NutritionViewHolder looks up its three text views once, when it is created. A null list counts
 * as zero rows, so binding is never asked for.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

import java.util.List;

import app.model.IngredientAmount;

public class NutritionAdapter extends RecyclerView.Adapter<NutritionAdapter.NutritionViewHolder> {
    private List<IngredientAmount> nutrients;
    private Context context;

    public NutritionAdapter(List<IngredientAmount> nutrients) {
        this.nutrients = nutrients;
    }

    @Override
    public void onBindViewHolder(@NonNull NutritionViewHolder holder, int position) {
        if (nutrients != null) {
            IngredientAmount nutrient = nutrients.get(position);
            holder.nameView.setText(nutrient.getTag());
            // The value line joins amount and note with a space, so an amount of 12 with the note
            // "mg" reads "12 mg".
            holder.valueView.setText(String.format("%s %s", nutrient.getAmount(), nutrient.getNote()));
            // A null unit, or a unit of "-" in any letter case, is set on its own without the
            // note; any other unit is followed by a space and the note, so "15%" with the note
            // "mg" becomes "15% mg".
            if (nutrient.getUnit() != null && !nutrient.getUnit().equalsIgnoreCase("-")) {
                holder.driView.setText(nutrient.getUnit() + " " + nutrient.getNote());
            } else {
                holder.driView.setText(nutrient.getUnit());
            }
        }
    }

    @NonNull
    @Override
    public NutritionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new NutritionViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_nutrient_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return nutrients == null ? 0 : nutrients.size();
    }

    public class NutritionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;
        TextView driView;

        public NutritionViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nutrition_name);
            valueView = view.findViewById(R.id.nutrition_value);
            driView = view.findViewById(R.id.nutrition_dri);
        }
    }
}
