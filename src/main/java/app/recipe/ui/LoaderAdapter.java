package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.io.File;
import java.util.ArrayList;

import listener.PositionListener;

/**
 * An adapter to provide views for image lists to the RecyclerView.
 */
public class LoaderAdapter extends RecyclerView.Adapter<LoaderAdapter.ImageViewHolder> {

    /**
     * useResourceImages chooses the data source. Only resourceIds or only fileNames (image file
     * names) is read, for the count, the last-item check and binding.
     */
    private boolean useResourceImages;
    private String imageDirectory;
    private ArrayList<String> fileNames;
    private int[] resourceIds;
    private Context context;
    private PositionListener callback;

    /**
     * Constructor for LoaderAdapter.
     *
     * @param context            The context of the activity or fragment.
     * @param useResourceImages  A boolean indicating whether to use resource images or path-based images.
     * @param resourceIds        An array of resource IDs for images.
     * @param fileNames          An array list of image paths.
     * @param callback           A callback interface to handle position-related events.
     */
    public LoaderAdapter(Context context, boolean useResourceImages, int[] resourceIds, ArrayList<String> fileNames, PositionListener callback) {
        this.fileNames = fileNames;
        this.context = context;
        this.callback = callback;
        this.useResourceImages = useResourceImages;
        this.resourceIds = resourceIds;
        // The directory is read once. File paths are formed by plain concatenation with each name,
        // with no separator added.
        imageDirectory = GlobalApplication.getImagesPath(context);
    }

    /**
     * Holds the single image. After layout, the item's height is set to its width minus 5 pixels,
     * for example 200 wide gives 195 high.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        /**
         * Provide a reference to the views for each data item.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_recipe);
        }
    }

    /**
     * Called when binding the ViewHolder to display the current position's data.
     * This method is triggered when a new item needs to be displayed in the RecyclerView.
     *
     * @param holder   The ViewHolder to be updated with data.
     * @param position The position of the item within the dataset.
     */
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // Check if this is the first item in the list
        if (position == 0) {
            // Notify callback that this is the first item
            callback.onScrollToStart(position);
        } else {
            // Calculate the last position index
            int lastPosition = useResourceImages ? resourceIds.length - 1 : fileNames.size() - 1;

            // Check if this is the last item in the list
            if (position == lastPosition) {
                // Notify callback that this is the last item
                callback.onScrollToEnd(position);
            }
        }

        // Set the height of the view from its width
        holder.itemView.post(() -> adjustHeightToWidth(holder));

        // A bad index or path is only logged, and the view keeps whatever image it showed before.
        try {
            // A local file in imageDirectory is preferred. Only when it does not exist is the same
            // name loaded from the remote bucket. A null name shows the default image.
            if (useResourceImages) {
                // Set the image resource directly from the resourceIds array
                holder.image.setImageResource(resourceIds[position]);
            } else {
                // Check if the image path is not null
                if (fileNames.get(position) != null) {
                    // Construct the file path for the image
                    File imgFile = new File(imageDirectory + fileNames.get(position));

                    // Check if the file exists
                    if (imgFile.exists()) {
                        // Load the image from the file into the ImageView
                        AppUtils.loadFileImage(context, imgFile, holder.image, R.drawable.default_image, false);
                    } else {
                        // Load the image from the URL into the ImageView
                        AppUtils.loadUrlImage(context, "https://storage.googleapis.com/recipe-assets/" + fileNames.get(position), holder.image, R.drawable.default_image, false);
                    }
                } else {
                    // Set a default image if the image path is null
                    holder.image.setImageResource(R.drawable.default_image);
                }
            }
        } catch (Exception e) {
            // Print the stack trace for any exceptions
            e.printStackTrace();
        }
    }

    /**
     * Called when creating a new ViewHolder to display an item in the RecyclerView.
     * This method is responsible for creating the ViewHolder and its associated view.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View, typically used for layout purposes.
     * @return A new instance of ImageViewHolder with the inflated layout.
     */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each item in the RecyclerView
        View view = LayoutInflater.from(context).inflate(R.layout.one_item_language_loader, parent, false);

        // Return a new instance of ImageViewHolder with the inflated view
        return new ImageViewHolder(view);
    }

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items.
     */
    @Override
    public int getItemCount() {
        // With one item, position 0 is both first and last, but only onScrollToStart is reported for
        // it.
        return useResourceImages ? resourceIds.length : fileNames.size();
    }

    /**
     * Adjusts the height of the item view from its width.
     * The height is set to the width of the item view minus 5 pixels.
     *
     * @param holder The ViewHolder for the item view.
     */
    private static void adjustHeightToWidth(ImageViewHolder holder) {
        // Get the width of the item view
        int width = holder.itemView.getWidth();

        // Set the height of the item view to the width minus 5 pixels
        holder.itemView.getLayoutParams().height = width - 5;
        holder.itemView.requestLayout();
    }
}
