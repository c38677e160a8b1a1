/*
 * Shows the shopping list as an expandable list in one of two modes: flat, the default, and
 * grouped, chosen by tapping contentLayout, with bottomLayout switching back. Each switch replaces
 * that mode's collections with empty ones, briefly dims the list, restyles the two tabs and starts
 * an AsyncTask. The task's doInBackground fills the collections from the secondary DAO, and its
 * onPostExecute hands them to a new adapter. Flat mode lists pending items with their entries as
 * returned, while grouped mode lists all items with entries merged where they share getPrepTime.
 * The collections and the showNote and needsAsterisk flags are written on the worker thread and
 * read on the UI thread after the task ends.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import androidx.databinding.DataBindingUtil;

import app.recipe.ui.ShoppingListAdapter;
import app.recipe.ui.ShoppingListAdapter2;
import app.base.CentralizedActivity;
import app.databinding.ExpandableListBinding;
import app.model.MealPlanEntry;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingListActivity extends CentralizedActivity {
    /**
     * Values held in mode and passed to updateTabStyles and loadData; any other value matches no
     * switch case, so nothing would be restyled or loaded.
     */
    private static final int MODE_FLAT = 1;
    private static final int MODE_GROUPED = 0;

    private ExpandableListBinding binding;

    private int mode = MODE_FLAT; // default

    // Grouped data
    private List<MealPlanEntry> groupHeaders = new ArrayList<>();
    /**
     * Children for each header, keyed by the same MealPlanEntry object that was added to
     * groupHeaders, so the lookup relies on MealPlanEntry's equals and hashCode.
     */
    private HashMap<MealPlanEntry, List<MealPlanEntry>> groupedChildren = new HashMap<>();

    // Flat data
    private List<MealPlanEntry> flatItems = new ArrayList<>();
    /**
     * Same shape as the grouped pair: flatItems holds the pending items in DAO order and
     * flatChildren maps each of them to its copied entries.
     */
    private HashMap<MealPlanEntry, List<MealPlanEntry>> flatChildren = new HashMap<>();

    /**
     * Set by loadGroupedData when a non-zero merged amount involved "as required" or "as per
     * taste". showGroupedList shows adLayout only while it is true, and selectGroupedMode clears
     * it before reloading.
     */
    private boolean showNote = false;
    /**
     * Carries a flag from a merge inside the inner scan to the point where that scan ends for the
     * same entry, where the amount gets a trailing "*". It is cleared when used and on any
     * exception.
     */
    private boolean needsAsterisk = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before bindViews: when it returns true the activity is already finishing, so
        // onCreate returns without inflating the layout.
        if (exitIfSessionInvalid()) return;

        bindViews();
        initScreen();
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shopping);
    }


    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, so views are touched only before and after the load.
     */
    private class GroupedListTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            loadGroupedData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Reads the fields, not the references loadGroupedData captured, so it shows whatever
            // collections the fields hold when the task finishes.
            showGroupedList(groupHeaders, groupedChildren);

            binding.progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Same sequence as GroupedListTask but for the flat collections; it never touches showNote.
     */
    private class FlatListTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            loadFlatData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            showFlatList(flatItems, flatChildren);

            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called 100 ms after showLoadingThenRefresh. It hides the bar only if it is still visible and
     * sets its alpha to 0, which showLoadingThenRefresh resets to 1 before the next show; the list
     * always returns to full opacity.
     */
    private void hideLoading() {
        if (binding.progressBar != null && binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.progressBar.setAlpha(0);
            binding.progressBar.setVisibility(View.GONE);
        }
        binding.expandableList.setAlpha(1);
    }

    /**
     * Does nothing when grouped mode is already active, so repeated taps never start a second
     * load. Fresh collections are assigned before loadData because loadGroupedData appends to
     * whatever the fields hold.
     */
    private void selectGroupedMode(View v) {
        if (mode != MODE_GROUPED) {
            mode = MODE_GROUPED;
            showNote = false;

            groupHeaders = new ArrayList<>();
            groupedChildren = new HashMap<>();

            showLoadingThenRefresh();
            updateTabStyles(mode);
            loadData(mode);
        }
    }

    /**
     * Mirror of selectGroupedMode for flat mode. showNote is not reset here because showFlatList
     * hides adLayout whatever its value.
     */
    private void selectFlatMode(View v) {
        if (mode != MODE_FLAT) {
            mode = MODE_FLAT;

            flatItems = new ArrayList<>();
            flatChildren = new HashMap<>();

            showLoadingThenRefresh();
            updateTabStyles(mode);
            loadData(mode);
        }
    }

    private boolean exitIfSessionInvalid() {
        AccessChecker.refresh();
        // A state of 0 sends the user to recover and closes this screen.
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Ad setup runs only for non-premium users, and any exception from it is printed and swallowed
     * so the rest of the screen still builds. Mode is forced to flat before the first load, and
     * tab clicks are bound last, after the first task has started.
     */
    private void initScreen() {

        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupToolbar(getString(R.string.shopping_list), true, null, null);

        mode = MODE_FLAT;
        updateTabStyles(mode);
        loadData(mode);
        bindTabClicks();
    }

    /**
     * Highlights the active tab. Flat shows the top separator and gives titleText the primary
     * colour; grouped shows the bottom separator and gives subtitleText the primary colour; the
     * other text turns grey.
     */
    private void updateTabStyles(int mode) {
        switch (mode) {
            case MODE_GROUPED:
                binding.separatorBottom.setVisibility(View.VISIBLE);
                binding.separatorTop.setVisibility(View.GONE);
                binding.subtitleText.setTextColor(getResources().getColor(R.color.text_color_black_white));
                binding.titleText.setTextColor(getResources().getColor(R.color.subtitle_color_gray));
                break;

            case MODE_FLAT:
                binding.separatorBottom.setVisibility(View.GONE);
                binding.separatorTop.setVisibility(View.VISIBLE);
                binding.titleText.setTextColor(getResources().getColor(R.color.text_color_black_white));
                binding.subtitleText.setTextColor(getResources().getColor(R.color.subtitle_color_gray));
                break;
        }
    }

    /**
     * contentLayout selects grouped mode and bottomLayout selects flat mode; each handler ignores
     * taps on the mode already active.
     */
    private void bindTabClicks() {
        binding.contentLayout.setOnClickListener(v -> selectGroupedMode(v));
        binding.bottomLayout.setOnClickListener(v -> selectFlatMode(v));
    }

    /**
     * Shows the progress bar at full opacity and dims the list to half, then after 100 ms
     * hideLoading undoes both. The Handler is created without a Looper argument, so it posts to
     * the calling thread's looper, here the UI thread of a click.
     */
    public void showLoadingThenRefresh() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setAlpha(1);
        binding.expandableList.setAlpha(0.5f);
        new Handler().postDelayed(() -> {
            hideLoading();
        }, 100);
    }

    /**
     * Each call creates a new task, since an AsyncTask instance can be executed only once.
     */
    public void loadData(int mode) {
        switch (mode) {
            case MODE_GROUPED:
                new GroupedListTask().execute();
                break;

            case MODE_FLAT:
                new FlatListTask().execute();
                break;
        }
    }

    /**
     * Runs on the background thread. It appends to the groupHeaders and groupedChildren held when
     * it starts and sets showNote when it ends. Callers must supply fresh collections, or results
     * from an earlier load accumulate.
     */
    private void loadGroupedData() {

        List<MealPlanEntry> headerArr = new ArrayList<MealPlanEntry>();
        List<MealPlanEntry> headersOut = groupHeaders;
        HashMap<MealPlanEntry, List<MealPlanEntry>> childrenOut = groupedChildren;
        boolean noteFound = false;

        // Each returned entry becomes a header, and its getRecipeImageUrl value selects its
        // children below. An empty result leaves both collections empty and showNote false.
        headerArr = GlobalApplication.getSecondaryDao().getAllListItems();
        if (headerArr.size() > 0) {
            // --------  Add Group list --------
            for (int i = 0; i < headerArr.size(); ++i) {
                // A header is added even when its child query returns nothing, which gives it an
                // empty child list.
                headersOut.add(headerArr.get(i));

                // --------  Add child list --------
                List<MealPlanEntry> child = new ArrayList<MealPlanEntry>();
                List<MealPlanEntry> dbChildLst = GlobalApplication.getSecondaryDao()
                        .getItemsByIngredientType(headerArr.get(i).getRecipeImageUrl());

                // if there are more than one entry to compare, loop, else (size 1)
                // just show the single entry
                if (dbChildLst.size() > 1) {

                    // Rounds to at most two decimals, away from zero, and drops a trailing .0:
                    // 0.333 + 0.5 gives "0.84" and 3.0 gives "3". That is why the zero checks test
                    // both "0.0", from String.valueOf, and "0", from the format. The pattern uses
                    // the default locale's separator, which may be a comma, and normalizeAmount
                    // turns it back into a dot before the next Double.valueOf.
                    DecimalFormat format = new DecimalFormat("#.##");
                    format.setRoundingMode(RoundingMode.UP);

                    // iIncr walks the list while later entries merged into it are removed. Indexes
                    // after iIncr shift down, but iIncr + 1 is still the next unvisited entry.
                    // Each pass adds exactly one entry to child for position iIncr.
                    int iIncr = 0;
                    while (iIncr < dbChildLst.size()) {
                        int nextIncr = iIncr + 1;
                        int jIncr = nextIncr;
                        // Scans every later entry against the one at iIncr. A merge removes the
                        // later entry, and the decrement before ++jIncr keeps the scan on the
                        // entry that shifted into its place.
                        while (true) {
                            try {
                                // End of the scan: all later matches have been folded into the
                                // entry at iIncr, so it is finalized and added.
                                if (jIncr >= dbChildLst.size()) {
                                    // mark amounts merged with an "as required" or "as per taste" unit
                                    if (needsAsterisk) {
                                        needsAsterisk = false;
                                        // Zero amounts get no asterisk. For example, a merged
                                        // amount of "250" becomes "250*", which stays in notes
                                        // because normalizeAmount only trims and replaces commas.
                                        if (!normalizeAmount(dbChildLst.get(iIncr).getNotes()).trim().equalsIgnoreCase("0.0")
                                                && !normalizeAmount(dbChildLst.get(iIncr).getNotes()).trim().equalsIgnoreCase("0")) {
                                            try {
                                                String amountSum = format.format(Double.valueOf(normalizeAmount(dbChildLst.get(iIncr).getNotes())));
                                                amountSum = amountSum + "*";

                                                dbChildLst.get(iIncr).setNotes(normalizeAmount(amountSum));
                                            } catch (NumberFormatException nfe) {
                                                nfe.printStackTrace();
                                            }
                                        }
                                    }

                                    // The child is a new MealPlanEntry whose getDayName and
                                    // getMealType values go through AppUtils.capitalizeWords and
                                    // whose amount is normalized; the entry in dbChildLst itself
                                    // is not added on this path.
                                    MealPlanEntry dc = dbChildLst.get(iIncr);
                                    MealPlanEntry mpe = new MealPlanEntry(dc.getSortOrder()
                                            , AppUtils.capitalizeWords(dc.getDayName())
                                            , dc.getPrepTime()
                                            , AppUtils.capitalizeWords(dc.getMealType())
                                            , normalizeAmount(dc.getNotes())
                                            , dc.getServings()
                                            , dc.getRecipeTitle()
                                            , dc.getDayIndex()
                                            , dc.getRecipeImageUrl()
                                            , dc.getMealPlanId()
                                    );
                                    child.add(mpe);
                                    iIncr = nextIncr;
                                    break;
                                }

                                // Entries merge only when their getPrepTime values match. The
                                // nested checks then pick how the amounts combine, by comparing
                                // getRecipeTitle ignoring case and then getServings.
                                if (dbChildLst.get(iIncr).getPrepTime() ==
                                        dbChildLst.get(jIncr).getPrepTime()) {
                                    // same ingredient

                                    if (dbChildLst.get(iIncr).getRecipeTitle().equalsIgnoreCase(dbChildLst.get(jIncr).getRecipeTitle())) {
                                        // ingredient units equal
                                        if (dbChildLst.get(iIncr).getServings() ==
                                                dbChildLst.get(jIncr).getServings()) {

                                            // Same getRecipeTitle and same getServings, so the
                                            // amounts add directly. For example, notes "1,5" and
                                            // "2" normalize to 1.5 and 2, String.valueOf gives
                                            // "3.5", and the format keeps "3.5". A blank amount
                                            // normalizes to null, which Double.valueOf rejects,
                                            // sending the pair to the catch below.
                                            String sum = String.valueOf((Double.valueOf(normalizeAmount(dbChildLst.get(iIncr).getNotes()))) + (Double.valueOf(normalizeAmount(dbChildLst.get(jIncr).getNotes()))));
                                            if (sum != null) {
                                                sum = format.format(Double.valueOf(normalizeAmount(sum)));
                                            }
                                            dbChildLst.get(iIncr).setNotes(sum);
                                            dbChildLst.remove(jIncr);
                                            --jIncr;
                                        } else {
                                            // create amount sum
                                            String amountSum = null;

                                            // Same getRecipeTitle but different getServings. When
                                            // exactly one side has getServings 1, the other side's
                                            // amount is kept; if that 1-side is the entry at
                                            // iIncr, its getServings becomes 0. When neither side
                                            // is 1, no amount is chosen and the entry's notes
                                            // become null.
                                            if (dbChildLst.get(iIncr).getServings() == 1 &&
                                                    dbChildLst.get(jIncr).getServings() != 1) {

                                                amountSum = normalizeAmount(dbChildLst.get(jIncr).getNotes());
                                                dbChildLst.get(iIncr).setServings(0);

                                            } else if (dbChildLst.get(iIncr).getServings() != 1 &&
                                                    dbChildLst.get(jIncr).getServings() == 1) {

                                                amountSum = normalizeAmount(dbChildLst.get(iIncr).getNotes());

                                            }

                                            if (amountSum != null) {
                                                amountSum = format.format(Double.valueOf(normalizeAmount(amountSum)));
                                            }
                                            dbChildLst.get(iIncr).setNotes(amountSum);
                                            dbChildLst.remove(jIncr);
                                            --jIncr;
                                        }
                                    } else {
                                        // ingredient units not equal

                                        // look up the gram equivalents of both units
                                        String iGramEq = AppDatabase.getInstance(ShoppingListActivity.this).
                                                getGramEquivalent(dbChildLst.get(iIncr).getRecipeTitle());
                                        // Different getRecipeTitle values: each is looked up
                                        // through getGramEquivalent in AppDatabase so that both
                                        // amounts can be converted to one figure.
                                        String jGramEq = AppDatabase.getInstance(ShoppingListActivity.this).
                                                getGramEquivalent(dbChildLst.get(jIncr).getRecipeTitle());

                                        int iIncrServings = dbChildLst.get(iIncr).getServings();
                                        int jIncrServings = dbChildLst.get(jIncr).getServings();

                                        // create amount sum
                                        String amountSum;

                                        // With equal getServings, both amounts are scaled by their
                                        // gram equivalents and added. For example, "2" with
                                        // equivalent "100" and "50" with equivalent "1" give 2*100
                                        // + 50*1 = 250.0, formatted to "250", and the entry's
                                        // getRecipeTitle becomes "g". A non-numeric value leaves
                                        // amountSum null.
                                        if (iIncrServings == jIncrServings) {
                                            try {
                                                amountSum = String.valueOf(((Double.valueOf(normalizeAmount(dbChildLst.get(iIncr).getNotes())) * Double.valueOf(normalizeAmount(iGramEq))) + (Double.valueOf(normalizeAmount(dbChildLst.get(jIncr).getNotes())) * Double.valueOf(normalizeAmount(jGramEq)))));
                                            } catch (NumberFormatException nfe) {
                                                nfe.printStackTrace();
                                                amountSum = null;
                                            }
                                            if (amountSum != null) {
                                                amountSum = normalizeAmount(format.format(Double.valueOf(amountSum)));
                                            }

                                            // An "as required" or "as per taste" title on the
                                            // entry at iIncr is copied to the later entry as "as
                                            // required". The asterisk check below then still sees
                                            // it after the entry at iIncr is renamed to "g".
                                            if (dbChildLst.get(iIncr).getRecipeTitle().equalsIgnoreCase("as required") || dbChildLst.get(iIncr).getRecipeTitle().equalsIgnoreCase("as per taste")) {
                                                dbChildLst.get(jIncr).setRecipeTitle("as required");
                                            }

                                            if (!amountSum.trim().equalsIgnoreCase("0.0") && !amountSum.trim().equalsIgnoreCase("0")) {
                                                dbChildLst.get(iIncr).setRecipeTitle("g");
                                            }
                                        } else if (dbChildLst.get(iIncr).getServings() == 1 &&
                                                dbChildLst.get(jIncr).getServings() != 1) {

                                            // Unequal getServings with the entry at iIncr at 1: it
                                            // takes the other entry's amount and getRecipeTitle,
                                            // and its getServings becomes 0.
                                            amountSum = normalizeAmount(dbChildLst.get(jIncr).getNotes());
                                            dbChildLst.get(iIncr).setServings(0);
                                            dbChildLst.get(iIncr).setRecipeTitle(dbChildLst.get(jIncr).getRecipeTitle());
                                            dbChildLst.get(iIncr).setServings(0);

                                        } else if (dbChildLst.get(iIncr).getServings() != 1 &&
                                                dbChildLst.get(jIncr).getServings() == 1) {

                                            // Reverse case: the entry at iIncr keeps its own
                                            // amount and getRecipeTitle.
                                            amountSum = normalizeAmount(dbChildLst.get(iIncr).getNotes());

                                        } else {
                                            amountSum = null;
                                        }

                                        // A non-zero merged amount that involved "as required" or
                                        // "as per taste" on either side sets showNote for the
                                        // whole load and flags this entry for a "*" when its scan
                                        // ends.
                                        if ((dbChildLst.get(iIncr).getRecipeTitle().equalsIgnoreCase("as required")
                                                || dbChildLst.get(jIncr).getRecipeTitle().equalsIgnoreCase("as required")
                                                || dbChildLst.get(iIncr).getRecipeTitle().equalsIgnoreCase("as per taste")
                                                || dbChildLst.get(jIncr).getRecipeTitle().equalsIgnoreCase("as per taste"))
                                                && !amountSum.trim().equalsIgnoreCase("0.0")
                                                && !amountSum.trim().equalsIgnoreCase("0")) {
                                            noteFound = true;
                                            needsAsterisk = true;
                                        }

                                        // Stores the formatted merged amount, or null when none
                                        // was chosen, then removes the later entry in the same way
                                        // as the branches above.
                                        dbChildLst.get(iIncr).setNotes(amountSum == null ? null : format.format(Double.valueOf(normalizeAmount(amountSum))));
                                        dbChildLst.remove(jIncr);
                                        --jIncr;
                                    }

                                }
                            } catch (Exception e) {
                                // Any exception in this pair's comparison ends the scan for the
                                // entry at iIncr. A pending asterisk is dropped, and the entry is
                                // added uncopied, without the capitalized names. Later entries not
                                // yet merged stay in the list and are scanned as entries of their
                                // own.
                                e.printStackTrace();
                                needsAsterisk = false;
                                // A pair that cannot be merged, such as amounts given in words,
                                // leaves this entry as it is instead of dropping it.
                                child.add(dbChildLst.get(iIncr));
                                iIncr = nextIncr;
                                break;
                            }
                            ++jIncr;
                        }
                    }
                } else {

                    // With one entry or none there is nothing to merge, so each entry is copied as
                    // on the end-of-scan path, with no asterisk.
                    for (MealPlanEntry dc : dbChildLst) {

                        MealPlanEntry mpe = new MealPlanEntry(dc.getSortOrder()
                                , AppUtils.capitalizeWords(dc.getDayName())
                                , dc.getPrepTime()
                                , AppUtils.capitalizeWords(dc.getMealType())
                                , normalizeAmount(dc.getNotes())
                                , dc.getServings()
                                , dc.getRecipeTitle()
                                , dc.getDayIndex()
                                , dc.getRecipeImageUrl()
                                , dc.getMealPlanId()
                        );
                        child.add(mpe);
                    }
                }
                // --------  Add child list --------

                childrenOut.put(
                        headerArr.get(i), child
                );
            }
        }
        // --------  Add Group list --------
        showNote = noteFound;
    }

    /**
     * Fills flatItems and flatChildren from the pending items, each child list coming from
     * getItemsForRecipe with the item's getSortOrder value. Entries are copied without merging, so
     * repeated entries stay as separate rows. Like loadGroupedData it appends, so selectFlatMode
     * resets the collections first.
     */
    private void loadFlatData() {

        List<MealPlanEntry> databaseFlatArr = new ArrayList<MealPlanEntry>();

        databaseFlatArr = GlobalApplication.getSecondaryDao().getPendingListItems();
        if (databaseFlatArr.size() > 0) {
            // --------  Add Group list --------
            for (MealPlanEntry da : databaseFlatArr) {
                flatItems.add(da);

                // --------  Add child list --------
                List<MealPlanEntry> child = new ArrayList<MealPlanEntry>();
                List<MealPlanEntry> dbChildLst = GlobalApplication.getSecondaryDao()
                        .getItemsForRecipe(da.getSortOrder());

                for (MealPlanEntry dc : dbChildLst) {
                    // This copy passes only the first seven of the values that the grouped copies
                    // pass, leaving out getDayIndex, getRecipeImageUrl and getMealPlanId.
                    MealPlanEntry mpe = new MealPlanEntry(dc.getSortOrder()
                            , AppUtils.capitalizeWords(dc.getDayName())
                            , dc.getPrepTime()
                            , AppUtils.capitalizeWords(dc.getMealType())
                            , normalizeAmount(dc.getNotes())
                            , dc.getServings()
                            , dc.getRecipeTitle()
                    );
                    child.add(mpe);
                }
                // --------  Add child list --------

                flatChildren.put(
                        da, child
                );
            }
        }
    }

    /**
     * Turns null, empty or whitespace-only input into null. Otherwise it trims and replaces every
     * comma with a dot, so " 1,5 " becomes "1.5" for Double.valueOf.
     */
    private String normalizeAmount(String amt) {
        String normalizedAmount = null;
        if (amt != null && !amt.trim().equalsIgnoreCase("")) {
            normalizedAmount = amt.trim().replace(",", ".");
        }
        return normalizedAmount;
    }


    /**
     * Builds a ShoppingListAdapter2 over the headers and their child lists, and expands every
     * group so all items are visible without tapping. adLayout is shown only while showNote is
     * set.
     */
    public void showGroupedList(List<MealPlanEntry> headers, HashMap<MealPlanEntry, List<MealPlanEntry>> lists) {
        if (headers != null && headers.size() > 0) {
            if (showNote) {
                binding.adLayout.setVisibility(View.VISIBLE);
            } else {
                binding.adLayout.setVisibility(View.GONE);
            }

            binding.expandableList.setVisibility(View.VISIBLE);
            binding.titleLayout.setVisibility(View.GONE);

            BaseExpandableListAdapter expListAdapter =
                    new ShoppingListAdapter2(
                            this, headers, lists, binding.expandableList
                    );

            expListAdapter.notifyDataSetChanged();
            binding.expandableList.setAdapter(expListAdapter);

            // Groups are expanded by index, which follows the order of headers given to the
            // adapter.
            for (int i = 0, count = headers.size(); i < count; i++) {
                binding.expandableList.expandGroup(i);
            }


        } else {

            // Empty state: null or empty headers hide the list and adLayout and show titleLayout
            // in their place.
            binding.adLayout.setVisibility(View.GONE);

            binding.expandableList.setVisibility(View.GONE);
            binding.titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as showGroupedList, but using ShoppingListAdapter over the flat data.
     */
    public void showFlatList(List<MealPlanEntry> items, HashMap<MealPlanEntry, List<MealPlanEntry>> lists) {

        if (items != null && items.size() > 0) {
            binding.expandableList.setVisibility(View.VISIBLE);
            binding.titleLayout.setVisibility(View.GONE);

            BaseExpandableListAdapter expListAdapter = new ShoppingListAdapter(this, items, lists, binding.expandableList);

            expListAdapter.notifyDataSetChanged();
            binding.expandableList.setAdapter(expListAdapter);

            for (int i = 0, count = items.size(); i < count; i++) {
                binding.expandableList.expandGroup(i);
            }
        } else {
            binding.expandableList.setVisibility(View.GONE);
            binding.titleLayout.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so adLayout is hidden whenever flat mode is shown, whatever
        // showNote holds.
        binding.adLayout.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
