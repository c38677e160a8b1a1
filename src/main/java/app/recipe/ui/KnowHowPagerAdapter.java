/*
 * Supplies the pages of a KnowHowDialog's pager, one inflated view per KnowHowItem, each with a
 * title, a description, a zoomable image and previous and next arrows. The arrows move the
 * dialog's pager field, and next on the last page dismisses the dialog. Each page view is added to
 * the container and also returned as the page's key object.
 */
package app.recipe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import app.model.KnowHowItem;

import app.dialogs.KnowHowDialog;

public class KnowHowPagerAdapter extends PagerAdapter {

    private final ArrayList<KnowHowItem> pages;
    private final KnowHowDialog dialog;

    public KnowHowPagerAdapter(ArrayList<KnowHowItem> pages, KnowHowDialog dialog) {
        this.pages = pages;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * @param currentPage position of the current page
     * @param view        holds prev button
     */
    private void onPrevClick(int currentPage, View view) {
        // Page 0 has no previous page. Its arrow is also hidden in instantiateItem.
        if (currentPage > 0) {
            dialog.pager.setCurrentItem(currentPage - 1);
        }
    }

    /**
     * @param currentPage position of the current page
     * @param view        holds next button
     */
    private void onNextClick(int currentPage, View view) {
        if (currentPage < pages.size() - 1) {
            dialog.pager.setCurrentItem(currentPage + 1);
        } else {
            // Example: with three pages, next on page 2 dismisses the dialog instead of moving the
            // pager.
            if (currentPage == pages.size() - 1) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View viewLayout;

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewLayout = inflater.inflate(R.layout.know_how_page_layout, null);

        TextView titleTextView = (TextView) viewLayout.findViewById(R.id.title);
        TextView descriptionTextView = (TextView) viewLayout.findViewById(R.id.description);
        TouchImageView imageView = (TouchImageView) viewLayout.findViewById(R.id.image);

        ImageView previous = (ImageView) viewLayout.findViewById(R.id.prev);
        ImageView next = (ImageView) viewLayout.findViewById(R.id.next);

        // Hidden with INVISIBLE rather than GONE, so the layout keeps its space.
        if (position == 0) {
            previous.setVisibility(View.INVISIBLE);
        }

        previous.setOnClickListener(view -> onPrevClick(position, view));
        next.setOnClickListener(view -> onNextClick(position, view));

        titleTextView.setText(pages.get(position).getTitle());
        // An empty title hides the view but still keeps its space.
        if (pages.get(position).getTitle().equalsIgnoreCase("")) {
            titleTextView.setVisibility(View.INVISIBLE);
        }

        descriptionTextView.setText(pages.get(position).getDescription());
        imageView.setImageBitmap(pages.get(position).getImage());

        // The page must be added to the container here, because destroyItem removes that same
        // view.
        container.addView(viewLayout, 0);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
