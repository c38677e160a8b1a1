package v1;

import android.view.View;

/**
 * Told of a tapped recipe card; isFooter marks the "all recipes" card at the end.
 */
public interface RecipeListener {
    void onRecipeClicked(View view, int position, boolean isFooter);
}
