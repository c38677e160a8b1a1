/*
 * Drives a ViewPager with one page per title. Each page is a RecyclerView of tips from
 * AppDatabase.searchTips, filtered by that title, the search key and the base ingredient name. Tip
 * data lives in pages, indexed by position; a position is queried in batches of 100 the first time
 * it is built, and its data is kept when its view is destroyed. Scrolling a page to its end, while
 * more tips remain, appends the next batch and asks the hosting TipsActivity to reload with the
 * title list, pages and the position reached. The page given as selectedPosition is scrolled to
 * scrollPosition when built, and the activity's progress indicator is hidden once later pages are
 * built.
 */
package app.recipe.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cc.seltavik.com.chefchili.activity.TipsActivity;
import cc.seltavik.com.chefchili.database.AppDatabase;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TipsPage;

public class TipsPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Batch size for the first query of each page and for every append.
     */
    private static final Integer defaultPageSize = 100;
    private final String searchKey;

    /**
     * Cleared while an append and reload run, so a scroll event during that time starts no second
     * append.
     */
    private boolean loading = true;
    public List<TipsPage> pages = new ArrayList<>();

   /**
    * Scroll metrics written by every page's scroll listener. They hold the values from the last
    * event.
    */
   int visibleCount;
    int totalItemCount;
    int firstVisiblePosition;

    private final ArrayList<String> pageTitles;
    private final String baseIngredientName;
    private final int scrollPosition;
    private final int selectedPosition;

    public TipsPagerAdapter(String searchKey, String baseIngredientName, ArrayList<String> pageTitles, List<TipsPage> pages, int scrollPosition, int selectedPosition) {
        this.searchKey = searchKey;
        this.pageTitles = pageTitles;
        this.baseIngredientName = baseIngredientName;
        this.scrollPosition = scrollPosition;
        this.selectedPosition = selectedPosition;
        // A null list keeps the empty one created above.
        if (pages != null) {
            this.pages = pages;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The page's data stays in pages, so rebuilding the page needs
        // no new query.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // An index outside the titles gives null instead of throwing.
            return pageTitles.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(container.getContext().LAYOUT_INFLATER_SERVICE);
        // Kept for the scroll listener, which uses it for database access and to reach
        // TipsActivity.
        context = container.getContext();
        // pages is indexed by position and a page is loaded the first time its position is built,
        // in whatever order the pager builds them (a far tab comes before the ones between).
        while (pages.size() < position + 1) {
            pages.add(null);
        }
        if (pages.get(position) == null) {
            pages.set(position, AppDatabase.getInstance(context).searchTips(pageTitles.get(position), searchKey, baseIngredientName, 0, defaultPageSize));
        }
        final View v = inflater.inflate(R.layout.fragment_tips_layout, null);
        container.addView(v);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.list_gplaycard_cab);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // load the next page when the end of the list is reached
                if (loading && pages.get(position).getTips().size() < pages.get(position).getTotalCount()) {
                    // The end is reached when the last child shown is the last item. For example,
                    // 10 visible from position 90 of 100 gives 100 == 100.
                    if ((visibleCount + firstVisiblePosition) == totalItemCount) {
                        loading = false;

                        // The indicator is shown only when the host is a TipsActivity.
                        if (context instanceof TipsActivity) {
                            ((TipsActivity) context).setProgressVisibility(View.VISIBLE);
                        }
                        try {
                            Thread.sleep(50);  // pause
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        // The next query starts at offset totalItemCount with a limit of 100;
                        // with 100 tips loaded that is offset 100. reloadTips requires the
                        // container's context to be a TipsActivity.
                        pages.get(position).append(AppDatabase.getInstance(context).searchTips(pageTitles.get(position), searchKey, baseIngredientName, totalItemCount, defaultPageSize));
                        ((TipsActivity) context).reloadTips(pageTitles, pages, searchKey, position, visibleCount + firstVisiblePosition);
                        // Allows the next append once this one has returned.
                        loading = true;
                    }
                }
            }
        });
        // The RecyclerView's adapter holds the same TipsPage object, so appends to it are seen by
        // that adapter.
        recyclerView.setAdapter(new TipsTextAdapter(v.getContext(), pages.get(position)));
        if (selectedPosition == position) {
            // Only the page at selectedPosition restores its scroll, and a scrollPosition of 0
            // leaves it at the top.
            if (scrollPosition != 0) {
                layoutManager.scrollToPositionWithOffset(scrollPosition, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        }
        // The message view shows when the page has no tips at all.
        if (pages.get(position).getTips().size() == 0) {
            v.findViewById(R.id.textview).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.textview).setVisibility(View.GONE);
        }

        // With more than five titles, the progress indicator is hidden once any position of 5 or
        // more is built. With five or fewer, it is hidden at the last position, and only when the
        // search key or the base ingredient name is non-empty.
        if (pageTitles.size() > 5) {
            if (position >= 5) {
                if (context instanceof TipsActivity) {
                    ((TipsActivity) context).setProgressVisibility(View.GONE);
                }
            }
        } else if ((searchKey != null && !searchKey.equalsIgnoreCase("") && position == pageTitles.size() - 1) || (baseIngredientName != null && !baseIngredientName.equalsIgnoreCase("") && position == pageTitles.size() - 1)) {
            // For example, with 3 titles and a non-empty search key, building position 2 hides it.
            // With both strings null or empty, this branch never hides it.
            if (context instanceof TipsActivity) {
                ((TipsActivity) context).setProgressVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state for the pager to restore.
        return null;
    }
}
