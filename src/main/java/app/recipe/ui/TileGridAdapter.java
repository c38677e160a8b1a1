/*
 * Lays out home tiles in a RecyclerView; each tile shows a title, detail text, an icon and a
 * background image taken from the resource ids on its TileItem. One TableRow.LayoutParams, sized
 * from a column width, is created on the first bind and reused for every tile's outer layout. Taps
 * pass the tile's icon view and its bound position to the ItemClickListener.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickListener;
import app.model.TileItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

public class TileGridAdapter extends RecyclerView.Adapter<TileGridAdapter.TileViewHolder> {
    private final Context context;
    private final ItemClickListener clickListener;
    private final ArrayList<TileItem> tiles;
    /**
     * The inflater is made once from the constructor's context and reused for every new holder.
     */
    private final  LayoutInflater inflater;

    private TableRow.LayoutParams tileLayoutParams;

    public TileGridAdapter(Context context, ArrayList<TileItem> tiles, ItemClickListener clickListener) {
        this.tiles = tiles;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }



    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        String tileName = tiles.get(position).getTitle();
        String description  = tiles.get(position).getDetail();
        int tileImage = tiles.get(position).getIconRes();
        int layout = tiles.get(position).getColorRes();

        holder.titleView.setText(tileName);
        holder.detailView.setText(description);
        holder.iconView.setImageResource(tileImage);

        holder.colorLayout.setImageResource(layout);
        // The click reports the position that was given at bind time.
        holder.itemView.setOnClickListener(v -> onTileClick(holder, position, v));
        // Layouts that have no home_tile_outer view keep their own size.
        if (holder.outerLayout != null) {
            // set the width and height of Relative layout
            holder.outerLayout.setLayoutParams( createTileLayoutParams());
        }
    }

    private void onTileClick(TileViewHolder h, int position, View v) {
        clickListener.onItemClick(h.iconView, position);
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileViewHolder(inflater.inflate(R.layout.home_tips_cookwith_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }


    public class TileViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView colorLayout;
        ImageView iconView;
        TextView detailView;
        RelativeLayout outerLayout;

        public TileViewHolder(View view) {
            super(view);
            colorLayout = view.findViewById(R.id.tile_color_layout);
            iconView = view.findViewById(R.id.tile_icon);
            titleView = view.findViewById(R.id.tile_text);
            detailView = view.findViewById(R.id.tile_detail);
            outerLayout = view.findViewById(R.id.home_tile_outer);
        }
    }

    private TableRow.LayoutParams createTileLayoutParams() {
        // The params are built once and then shared, so every tile gets the same size and margins;
        // the context must be an Activity for the cast below.
        if ( tileLayoutParams == null) {
            double width = AppUtils.getColumnWidth(((Activity) context), context.getResources().getInteger(R.integer.home_tips_coockwith_grid_items_row));
            // The width is what AppUtils.getColumnWidth returns for the activity and the per-row
            // count from resources; a width of 300 gives a tile 294 px wide (300 / 1.02,
            // truncated) and 330 px tall (300 × 1.1).
            tileLayoutParams = new TableRow.LayoutParams((int) (width / 1.02), (int) (width * 1.1));


            // The dimension in pixels for the current density, e.g. 5dp at density 2.0 gives a
            // 10 px margin.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_5_and_2);
            tileLayoutParams.setMargins(margin, margin, margin, margin);
        }
        return tileLayoutParams;
    }
}
