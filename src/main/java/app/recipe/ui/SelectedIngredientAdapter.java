/*
 * Shows a list of RecipeStep entries by title, using a different row layout when hosted by
 * CookWithActivity. In that host each row also loads an image named by the step's subtitle from
 * the storage bucket and retries once with a position-suffixed file name if the load fails.
 * Tapping such a row reports its position to the ItemClickListener given at construction. Views
 * are kept in a SelectedViewHolder tag on each inflated row.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.CookWithActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import callback.ImageLoadCallback;
import listeners.ItemClickListener;
import app.model.RecipeStep;

public class SelectedIngredientAdapter extends BaseAdapter {

  private Context context;
  private ArrayList<RecipeStep> items;
  private final ItemClickListener listener;

  public SelectedIngredientAdapter(Context context, ArrayList<RecipeStep> selectedIngredients,
      ItemClickListener listener) {
    this.context = context;
    this.items = selectedIngredients;
    this.listener = listener;
  }

  @Override
  public RecipeStep getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SelectedViewHolder viewHolder = new SelectedViewHolder();
    if (convertView == null) {

      // The context must be an Activity, since the inflater is taken from it by a cast.
      LayoutInflater inflater = ((Activity) context).getLayoutInflater();
      if (context instanceof CookWithActivity) {
        convertView = inflater.inflate(R.layout.one_item_selected_ingredient_cook_with, parent, false);
      } else {
        convertView = inflater.inflate(R.layout.one_item_selected_ingredient, parent, false);
      }

      viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);

      // Only the CookWithActivity layout gets the row layout and image view; elsewhere both stay
      // null, which is why the image code checks the host and the click code checks for a null row
      // below.
      if (context instanceof CookWithActivity) {
        viewHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ingre_image);
      }
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (SelectedViewHolder) convertView.getTag();
    }

    viewHolder.nameView.setText(getItem(position).getTitle());

    if (context instanceof CookWithActivity) {
      try {
        // A null subtitle clears the image, so a recycled row does not keep the picture of a
        // previous step.
        if (getItem(position).getSubtitle() != null) {
          // The last argument is the step's own getPosition value, not the list position, and is
          // used only to build the retry file name.
          loadIngredientImage(viewHolder.imageView, getItem(position).getSubtitle().trim(),
              getItem(position).getPosition());
        } else {
          viewHolder.imageView.setImageDrawable(null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (viewHolder.rowLayout != null) {
      viewHolder.rowLayout.setOnClickListener(v -> onRemoveClick(position, v));
    }

    return convertView;
  }

  private void onRemoveClick(int position, View v) {
    listener.onItemClick(v, position);
  }

  private void loadIngredientImage(ImageView imageView, String subtitle, int position) {
    AppUtils.loadFileOrUrlImageWithCallback(context,
        "https://storage.googleapis.com/example-bucket/",
        subtitle,
        imageView,
        true,
        new ImageLoadCallback() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onError() {
            String imageName = subtitle;
            // Names without a dot get no second attempt.
            if (imageName != null && imageName.contains(".")) {
              try {

                // Retry with the position appended before the file extension
                String imageNameWithoutExt = imageName.substring(0, imageName.lastIndexOf("."));
                String extension = imageName.substring(imageName.lastIndexOf("."));
                // For "tomato.png" and position 3 this gives "tomato_3.png"; because lastIndexOf
                // is used, "a.b.png" gives "a.b_3.png", so only the last extension is split off.
                String newImage = imageNameWithoutExt + "_" + position + extension;
                System.out.println("image not loaded, hitting:" + newImage);

                // The retry passes no callback, so a second failure ends the attempts.
                AppUtils.loadFileOrUrlImage(context, "https://storage.googleapis.com/example-bucket/",
                    newImage, imageView, true);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });
  }

  public class SelectedViewHolder {

    TextView nameView;
    ImageView imageView;
    RelativeLayout rowLayout;

  }
}
