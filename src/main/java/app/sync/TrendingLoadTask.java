/*
 * Collects per-recipe view counts from FirestoreUserSync, using one request or, in multi-day mode,
 * one for today and each of the six preceding GMT days. It merges them by recipe ID and rewrites
 * the stored trending or popular list with the top 25 recipes found in recipeIds. onPreExecute
 * creates the shared merge list and doInBackground issues the requests. Each request callback
 * merges into that list and counts itself, and the callback that brings the count to the expected
 * total starts TrendingSaveTask. That task filters and sorts in the background. On the main thread
 * it then deletes the old remote list, saves the new one only after the delete succeeds, and
 * passes the top items to the caller's callback.
 */
package app.sync;

import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import app.model.TrendingItem;

import app.listener.ApiKeyListener;
import app.listener.ListSyncCallback;

public class TrendingLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Only recipes in this list can reach the saved result, and the final order comes from view
     * counts, not from this list.
     */
    private final ArrayList<Integer> recipeIds;
    /**
     * True means seven day-specific requests and a save flagged as trending. False means one
     * request with an empty day string and a save flagged as popular.
     */
    private final boolean multiDay;
    private final String filterKey;
    private final ListSyncCallback callback;
    /**
     * Both counters are compared in every request callback; the save starts when they become
     * equal.
     */
    private int expectedRequests, completedCount;
    /**
     * Created in onPreExecute, merged into by every successful callback, then passed as the same
     * instance to TrendingSaveTask.
     */
    private ArrayList<TrendingItem> trendingItems;

    public TrendingLoadTask(ArrayList<Integer> recipeIds,
                            String filterKey,
                            boolean multiDay,
                            ListSyncCallback callback) {
        this.recipeIds = recipeIds;
        this.filterKey = filterKey;
        this.multiDay = multiDay;
        this.callback = callback;
        this.expectedRequests = 0;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The total is set before any request is issued, so an early result cannot match it.
        expectedRequests = multiDay ? 7 : 1;
        if (multiDay) {
            StringBuilder sb = new StringBuilder("");
            // i takes 0, -1, …, -6: seven offsets, today first, matching the expectedRequests
            // value of 7.
            for (int i = 0; i >= -6; i--) {
                String formattedDate = formatDate(i);
                sb.append(formattedDate).append(" ");
                fetchTrending(formattedDate);
            }
            System.out.println("Trending list for days: " + sb);
        } else {
            fetchTrending("");
        }
        return null;
    }

    /**
     * Formats today with AppUtils.formatDate, parses it back, and adds offsetDays as calendar
     * days, so an offset of -6 gives the date six days earlier in the same pattern. A parse
     * failure returns an empty string, which is then sent as the day.
     */
    private String formatDate(int offsetDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDateFormatPattern(false));
        // formatDate writes GMT days, so they are read and shifted in GMT too
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date todayDate = dateFormat.parse(AppUtils.formatDate(new Date(), false));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // If parse returns null, the calendar keeps the current instant and the offset is
            // applied to that.
            if (todayDate != null) {
                calendar.setTime(todayDate);
            }
            calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
            return AppUtils.formatDate(calendar.getTime(), false);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void fetchTrending(String day) {
        // Counted in doInBackground before any request is issued. The save starts once
        // completedCount equals expectedRequests.
        FirestoreUserSync.loadRecipeCountList(multiDay,
                filterKey,
                day,
                new ListSyncCallback() {
                    @Override
                    public void onSuccess(ArrayList<TrendingItem> list) {
                        // Counted before the null check, so a null or empty response still moves
                        // the request toward completion.
                        completedCount++;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                boolean isDataAdded = false;
                                // Linear search over the merged items. A recipe already present
                                // gets both its view and weekly counts added, and an exception on
                                // one entry is logged while the search moves on to the next.
                                for (int j = 0; j < trendingItems.size(); j++) {
                                    try {
                                        if (list.get(i).getRecipeId() == trendingItems.get(j).getRecipeId()) {
                                            isDataAdded = true;
                                            trendingItems.get(j)
                                                    .setViewCount(trendingItems.get(j)
                                                            .getViewCount() + list.get(i).getViewCount());
                                            trendingItems.get(j)
                                                    .setWeeklyCount(trendingItems.get(j)
                                                            .getWeeklyCount() + list.get(i).getWeeklyCount());
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!isDataAdded) {
                                    // A new recipe is added only with a nonzero ID and a positive
                                    // view count. For example, ID 42 with 3 views on one day and 5
                                    // on another ends up as one item with 8 views.
                                    if (list.get(i).getRecipeId() != 0 && list.get(i).getViewCount() > 0) {
                                        trendingItems.add(list.get(i));
                                    }
                                }
                            }
                        }

                        if (expectedRequests == completedCount) {
                            new TrendingLoadTask.TrendingSaveTask(multiDay, trendingItems).execute();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request still counts, so the save runs once every request has
                        // answered, using whatever was merged so far.
                        completedCount++;
                        System.out.println("Trending data failed: " + e);
                        if (expectedRequests == completedCount) {
                            new TrendingSaveTask(multiDay, trendingItems).execute();
                        }
                    }
                });
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the calling thread before doInBackground, so the list exists before any request
        // callback can add to it.
        trendingItems = new ArrayList<>();
    }

    private class TrendingSaveTask extends AsyncTask<Void, Void, ArrayList<TrendingItem>> {
        private final boolean isTrending;
        ArrayList<TrendingItem> sorted;
        ArrayList<TrendingItem> source;

        public TrendingSaveTask(boolean isTrending, ArrayList<TrendingItem> source) {
            this.isTrending = isTrending;
            this.source = source;
            sorted = new ArrayList<>();
        }

        @Override
        protected ArrayList<TrendingItem> doInBackground(Void... voids) {
            // Keeps only items whose recipe ID is in recipeIds, taking at most one match per ID.
            for (int id : recipeIds) {
                // An ID that appears twice in recipeIds adds the same item twice.
                for (TrendingItem item : source) {
                    if (id == item.getRecipeId()) {
                        sorted.add(item);
                        break;
                    }
                }
            }

            // Collections.sort is stable, so items with equal view counts keep their recipeIds
            // order.
            Collections.sort(sorted, (o1, o2) -> compareByCount(o1, o2));

            ArrayList<TrendingItem> topItems = new ArrayList<>();
            // The result is capped at 25 items; fewer matches give a shorter list, and no matches
            // give an empty one.
            for (int i = 0; i < sorted.size() && i < 25; i++) {
                topItems.add(sorted.get(i));
            }
            return topItems;
        }

        @Override
        protected void onPostExecute(ArrayList<TrendingItem> a) {
            super.onPostExecute(a);
            // With an empty result nothing remote is touched, so the previously stored list stays
            // as it is.
            if (a != null && a.size() > 0) {
                // old entries are deleted first, new ones are added after that succeeds
                System.out.println("Deleting old data of: " + (isTrending ? "Trending" : "Popular"));
                FirestoreUserSync.clearPopularOrTrendingRecipes(isTrending, new ApiKeyListener() {
                    @Override
                    public void onSuccess() {
                        System.out.println("Delete SUCCESS old data of: " + (isTrending ? "Trending" : "Popular"));
                        if (a != null && a.size() > 0) {
                            FirestoreUserSync.saveRecipeViewCounts(isTrending, a, new ApiKeyListener() {
                                @Override
                                public void onSuccess() {
                                    System.out.println("Add SUCCESS new data of: " + (isTrending ? "Trending" : "Popular"));
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("Add FAIL new data of: " + (isTrending ? "Trending" : "Popular"));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("Delete FAIL old data of: " + (isTrending ? "Trending" : "Popular"));
                    }
                });
            } else {
                System.out.println("Delete: NO old data of: " + (isTrending ? "Trending" : "Popular"));
            }

            // The callback runs right away, before the remote delete and save finish, and it also
            // receives an empty list when nothing matched.
            if (callback != null) {
                callback.onSuccess(a);
            }
        }

        // sorts by view count, highest first
        private static int compareByCount(TrendingItem o1, TrendingItem o2) {
            // Example: with counts 5 and 9, the comparison is 9 against 5, which is positive, so
            // the item with 9 sorts first.
            return Long.valueOf(o2.getViewCount()).compareTo(o1.getViewCount());
        }
    }
}
