/*
 * Shows recipe cards in a RecyclerView with an image, a name and a rating, and reports taps to the
 * ItemClickListener. When showAllRecipes is false the count includes one extra slot past the end
 * of the list, which is bound as an empty card with the default image. The context is taken from
 * the parent in onCreateViewHolder, so binding relies on a holder having been created first.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import app.model.CookbookEntry;

public class SimilarRecipeAdapter extends RecyclerView.Adapter<SimilarRecipeAdapter.RecipeViewHolder> {

    private ItemClickListener listener;
    private ArrayList<CookbookEntry> recipes;
    private Context context;
    private boolean showAllRecipes;

    public SimilarRecipeAdapter(ItemClickListener listener, ArrayList<CookbookEntry> recipes, boolean isPlayerSession, boolean showAllRecipes) {
        this.listener = listener;
        this.recipes = recipes;
        this.showAllRecipes = showAllRecipes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeViewHolder holder, int position) {
        // holder.getAdapterPosition is used instead of the position argument.
        int currentPosition = holder.getAdapterPosition();
        // The extra trailing slot has no recipe and shows the default image
        CookbookEntry recipeEntry = currentPosition < recipes.size() ? recipes.get(currentPosition) : null;

        if (recipeEntry != null) {
            AppUtils.loadFileOrUrlImage(context, "https://storage.googleapis.com/example-bucket/",
                    recipeEntry.getDateTime(), holder.imageView, false);
            // The rating is the entry's getLanguage string parsed as a float, so "4.5" gives a
            // rating of 4.5; a non-numeric string throws NumberFormatException here.
            holder.ratingBar.setRating(Float.parseFloat(recipeEntry.getLanguage()));
            holder.nameView.setText(recipeEntry.getEntityName());
        } else {
            // The name and rating are cleared for this slot.
            holder.nameView.setText("");
            holder.ratingBar.setRating(0f);
            holder.imageView.setImageResource(R.drawable.default_image);
        }
        holder.itemView.setOnClickListener(v -> onRecipeClick(holder, v));
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new RecipeViewHolder(layoutInflater.inflate(R.layout.item_similar_recipe, parent, false));
    }

    @Override
    public int getItemCount() {
        // With three recipes this is 3 when showAllRecipes is true and 4 otherwise, the fourth
        // slot being the empty card.
        return showAllRecipes ? recipes.size() : recipes.size() + 1;
    }


    static class RecipeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        RatingBar ratingBar;
        public RecipeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.recipe_name);
            imageView = itemView.findViewById(R.id.recipe_image);
            ratingBar = itemView.findViewById(R.id.recipe_rating);

            CardView cardView = itemView.findViewById(R.id.card_view);

        }
    }

    private void onRecipeClick(SimilarRecipeAdapter.RecipeViewHolder holder, View view) {
        // The position is read at click time, so it reflects any moves since binding; the image
        // view is passed as the clicked view, and for the extra slot the position equals the list
        // size.
        listener.onItemClick(holder.imageView, holder.getAdapterPosition());
    }

}
