/*
 * Fills a RecyclerView with Benefits rows that alternate sides: even positions show their text and
 * image in the left half of the row, odd positions in the right half, and the other half is made
 * invisible. Each row inflates one layout that holds both halves, and the view holder caches the
 * views of both. Images are read from the app's assets and decoded on every bind, and the shown
 * half starts a slide animation each time it is bound. Tapping the text opens an alert dialog with
 * that benefit's text and an OK button that closes it.
 */
package app.recipe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Benefits;

import com.seltavik.cc.magnesium.R;

import java.io.InputStream;
import java.util.ArrayList;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder> {

    Context context;
    ArrayList<Benefits> data;
    /**
     * Scratch values for the bind in progress. Every bind assigns both before reading them, so
     * nothing carries over from one row to the next.
     */
    Drawable image = null;
    String imageName = null;

    public BenefitsAdapter(ArrayList<Benefits> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied when the view is created.
        View convertView = LayoutInflater.from(context).inflate(R.layout.one_item_benefits_list, null);
        return new BenefitViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final BenefitViewHolder viewHolder, final int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asset images are treated as drawn for 240 dpi and are scaled to the screen density. On a
        // 480 dpi screen, a 100 px wide image is drawn 200 px wide.
        options.inDensity = DisplayMetrics.DENSITY_HIGH;
        // The side is picked by parity: positions 0, 2 and 4 fill the left half, and 1, 3 and 5
        // fill the right.
        if (position % 2 == 0) {
            viewHolder.leftText.setText(data.get(position).getText());
            // The listener captures the position given to this bind and reads the text at that
            // index only when tapped.
            viewHolder.leftText.setOnClickListener(v -> onLeftBenefitClick(position, v));
            // INVISIBLE keeps the hidden half's space, so the shown half keeps its place in the
            // row.
            viewHolder.rightLayout.setVisibility(View.INVISIBLE);
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            try {
                // A null image name falls back to default_benefit.png under benefits_images/ in
                // assets. image and imageName are fields shared by all binds. If opening or
                // decoding throws, the row shows no image.
                imageName = data.get(position).getImageName();
                if (imageName == null) {
                    imageName = "default_benefit.png";
                }
                try (InputStream inputStream = context.getResources().getAssets().open("benefits_images/" + imageName)) {
                    image = Drawable.createFromResourceStream(context.getResources(), null, inputStream, null, options);
                }
            } catch (Exception ex) {
                System.out.println(ex);
                image = null;
            }
            viewHolder.leftImage.setImageDrawable(image);
            // The animation restarts on each bind, including when a row scrolls back into view.
            startSlideAnimation(viewHolder.leftLayout, R.anim.slide_out_right);
        } else {

            // Mirrors the even branch with the halves swapped and the opposite slide animation.
            viewHolder.rightText.setText(data.get(position).getText());
            viewHolder.rightText.setOnClickListener(v -> onRightBenefitClick(position, v));
            viewHolder.leftLayout.setVisibility(View.INVISIBLE);
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            try {
                imageName = data.get(position).getImageName();
                if (imageName == null) {
                    imageName = "default_benefit.png";
                }
                try (InputStream inputStream = context.getResources().getAssets().open("benefits_images/" + imageName)) {
                    image = Drawable.createFromResourceStream(context.getResources(), null, inputStream, null, options);
                }
            } catch (Exception ex) {
                System.out.println(ex);
                image = null;
            }
            viewHolder.rightImage.setImageDrawable(image);
            startSlideAnimation(viewHolder.rightLayout, R.anim.slide_out_left);
        }
    }

    private void onLeftBenefitClick(int position, View v) {
        // Both sides open the same dialog, which shows only the row's text.
        showBenefitDialog(data.get(position).getText());
    }

    private void onRightBenefitClick(int position, View v) {
        showBenefitDialog(data.get(position).getText());
    }

    /**
     * Closes the dialog when OK is pressed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void startSlideAnimation(View v, int animRes) {
        v.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    private void showBenefitDialog(String message) {
        // Built on the adapter's context, which must be able to host a dialog window.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each row holds a left and a right half. The views of both are looked up once here and reused
     * across binds.
     */
    public static class BenefitViewHolder extends RecyclerView.ViewHolder {

        TextView leftText;
        TextView rightText;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        ImageView leftImage;
        ImageView rightImage;

        public BenefitViewHolder(View v) {
            super(v);
            this.leftText = (TextView) v.findViewById(R.id.benefits_text_left);
            this.rightText = (TextView) v.findViewById(R.id.benefits_text_right);
            this.leftLayout = (RelativeLayout) v.findViewById(R.id.left_layout);
            this.rightLayout = (RelativeLayout) v.findViewById(R.id.right_layout);
            this.leftImage = (ImageView) v.findViewById(R.id.left_image);
            this.rightImage = (ImageView) v.findViewById(R.id.right_image);
        }
    }
}
