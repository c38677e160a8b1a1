/*
 * Lists the tip strings of one TipsPage, each parsed as HTML into a text row. A null page is
 * replaced with an empty one, so the list then starts with no rows.
 */
package app.recipe.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

import app.model.TipsPage;

public class TipsTextAdapter extends RecyclerView.Adapter<TipsTextAdapter.TipViewHolder> {

    private Context context;
    private TipsPage tips;

    public TipsTextAdapter(Context ctx, TipsPage tipsData) {
        this.context = ctx;
        if (tipsData != null) {
            // Kept by reference, so tips later appended to this page are counted by getItemCount.
            this.tips = tipsData;
        } else {
            this.tips = new TipsPage();
        }
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new TipViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_tips, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final TipViewHolder holder, final int position) {
        // HTML tags in the tip become styled text, and the single-argument fromHtml uses legacy
        // parsing.
        holder.descriptionText.setText(Html.fromHtml(tips.getTips().get(position)));
    }

    @Override
    public int getItemCount() {
        return tips.getTips().size();
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionText;

        public TipViewHolder(View itemView) {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.text_description);

        }
    }
}
