package listener;

import android.view.View;

/**
 * The host of a recipe list: told of a tapped recipe and of a change to the favourites.
 */
public interface RecipeItemClickListener {
    void onItemClick(View view, int position);

    void onFavouritesChanged();
}
