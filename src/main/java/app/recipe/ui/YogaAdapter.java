/*
 * Shows yoga items as tiles, each with its name and either a YouTube thumbnail or a text
 * placeholder. The icon background comes from the style given to the constructor. The holder looks
 * up its views once when it is created, and bindTile refills them for each position. Clicks go to
 * the listener along with the tile's main layout and the position that was bound.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import app.model.YogaItem;

public class YogaAdapter extends RecyclerView.Adapter<YogaAdapter.YogaViewHolder> {
	private final LayoutInflater inflater;
	private final ArrayList<YogaItem> items;
	private final Context context;
	private final int style;
	private final ItemClickListener listener;

	public YogaAdapter(Context context, ArrayList<YogaItem> items, int style, ItemClickListener listener) {
		this.items = items;
		this.context = context;
		this.style = style;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Binds the title, the video thumbnail (or the text placeholder when there is no video id)
	 * and the icon background.
	 */
	private void bindTile(YogaViewHolder holder, YogaItem itemData) {
		holder.text.setText(itemData.getName());
		// The value is used as a video id: it is placed into the thumbnail address below, not
		// loaded as a link.
		String videoId = itemData.getYoutubeUrl();

		// Load the video thumbnail
		if (videoId != null && videoId.trim().length() > 0) {
			// The id is trimmed first, so " abc " gives a path segment of /vi/abc/.
			String url = "http://img.youtube.com/vi/" + videoId.trim() + "/mqdefault.jpg";
			AppUtils.loadUrlImage(context, url, holder.icon, R.drawable.default_image, false);
			holder.iconText.setVisibility(View.GONE);
		} else {
			// Resource 0 clears any thumbnail left over from a recycled holder, so a tile without
			// a video shows no stale image.
			holder.icon.setImageResource(0);
			holder.iconText.setVisibility(View.VISIBLE);
		}

		// Set the icon background
		AppUtils.setViewBackground(context, holder.iconLayout, style);
	}

	/**
	 * Handler for when an item in the RecyclerView is clicked.
	 */
	private void onItemClick(YogaViewHolder holder, int position, View view) {
		// The listener gets mainLayout, not the clicked view v, together with the position.
		listener.onItemClick(holder.mainLayout, position);
	}

	// --- RecyclerView.Adapter Methods ---

	@Override
	public void onBindViewHolder(YogaViewHolder holder, final int position) {
		bindTile(holder, items.get(position));

		// The lambda keeps the position this holder was bound with, and that is the index passed
		// to the listener.
		holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
	}

	/**
	 * Inflating with the parent but without attaching gives the tile the parent's layout params;
	 * RecyclerView adds the view itself.
	 */
	@Override
	public YogaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflate view and create view holder
		return new YogaViewHolder(inflater.inflate(R.layout.yoga_list_item, parent, false));
	}

	@Override
	public int getItemCount() {
		// items must not be null; there is no null guard here.
		return items.size();
	}

	// --- View Holder Class ---

	public class YogaViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout iconLayout;
		ImageView icon;
		TextView text;
		TextView iconText;
		LinearLayout mainLayout;

		public YogaViewHolder(View itemView) {
			super(itemView);
			// Initialize Views based on the XML IDs
			iconLayout = (RelativeLayout) itemView.findViewById(R.id.tile_icon_ll);
			icon = (ImageView) itemView.findViewById(R.id.tile_icon);
			text = (TextView) itemView.findViewById(R.id.tile_text);
			iconText = (TextView) itemView.findViewById(R.id.tile_icon_text);
			mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
		}
	}
}
