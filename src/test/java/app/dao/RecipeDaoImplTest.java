/*
 * Checks the recipe DAO against the Room database that RoomTestDatabase builds. Each test writes
 * rows through the DAO and reads them back, and every call goes through the single worker thread
 * of RoomTestDatabase. The tests cover the cached recipe rows and their flags, raw list queries,
 * the recent recipes with a raw delete, and a user's reviews with the votes on reviews and on
 * media.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.sqlite.db.SimpleSQLiteQuery;
import org.robolectric.RuntimeEnvironment;

import app.model.Category;
import app.model.CookbookEntry;
import app.model.Measure;
import app.model.RecentRecipe;
import app.model.Review;
import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecipeDaoImplTest {
    private RecipeRoomDatabase database;
    private RecipeDao dao;

    @Before
    public void setUp() {
        // Each test opens its own handle, and tearDown closes it; the counts below start from
        // zero, so each test relies on finding no rows.
        database = RoomTestDatabase.open(RuntimeEnvironment.getApplication());
        dao = database.recipeDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /** A recipe row filled the way AppDatabase.loadAllRecipes fills it. */
    private static CookbookEntry recipe(int id, String name, String course, int rank, int servings, boolean free) {
        // The arguments land in setters with other names: rank goes to setCookTime, servings to
        // setRating, course to setImageUrl and free to setModified, and the assertions read them
        // back through the matching getters.
        CookbookEntry entry = new CookbookEntry();
        entry.setEntityId(id);
        entry.setEntityName(name);
        entry.setLanguage("4.5");
        // The file name comes from the recipe name; "Tomato Basil Soup" gives
        // "tomato_basil_soup.png".
        entry.setDateTime(name.toLowerCase().replace(' ', '_') + ".png");
        entry.setModified(free);
        entry.setCookTime(rank);
        entry.setRating(servings);
        entry.setTitle("30");
        entry.setImageUrl(course);
        entry.setAuthor("|tomato|basil|");
        entry.setDifficulty(1);
        entry.setScore(180f);
        return entry;
    }

    private void saveTwoRecipes() throws Exception {
        // 101 is built with free true and rank 90, and 103 with free false and rank 80; the tests
        // below rely on these differences.
        RoomTestDatabase.run(() -> dao.replaceItems(new ArrayList<>(Arrays.asList(
                recipe(101, "Tomato Basil Soup", ",soup,", 90, 4, true),
                recipe(103, "Red Lentil Dal", ",main course,", 80, 6, false)))));
    }

    @Test
    public void cachedRecipesKeepTheirFieldsAndFavouriteFlags() throws Exception {
        saveTwoRecipes();
        assertEquals(2, (int) RoomTestDatabase.call(() -> dao.getTotal()));

        CookbookEntry soup = RoomTestDatabase.call(() -> dao.getRecipeItem(101));
        assertEquals("Tomato Basil Soup", soup.getEntityName());
        assertEquals("4.5", soup.getLanguage());
        assertEquals(4, soup.getRating());
        assertEquals(90, soup.getCookTime());
        assertEquals(",soup,", soup.getImageUrl());
        assertEquals("|tomato|basil|", soup.getAuthor());
        assertEquals(180f, soup.getScore(), 0f);
        assertTrue(soup.isModified());
        assertFalse(soup.isPublished());
        // hasEntry is true for 101, the recipe built with free true, and false for 103.
        assertTrue(RoomTestDatabase.call(() -> dao.hasEntry(101)));
        assertFalse(RoomTestDatabase.call(() -> dao.hasEntry(103)));

        // favourite, then synced with the server
        RoomTestDatabase.run(() -> dao.setFlags(103, true, false));
        // After setFlags(103, true, false) the id is listed by getPendingIds but not yet by
        // getAllIds; the call with true, true puts it in getAllIds.
        assertEquals(Arrays.asList(103), RoomTestDatabase.call(() -> dao.getPendingIds()));
        assertTrue(RoomTestDatabase.call(() -> dao.getAllIds()).isEmpty());
        RoomTestDatabase.run(() -> dao.setFlags(103, true, true));
        assertEquals(Arrays.asList(103), RoomTestDatabase.call(() -> dao.getAllIds()));

        RoomTestDatabase.run(() -> dao.setPreparationVideo(101, "tomatosoup01"));
        // The value given to setPreparationVideo is read back through getThumbnailPath.
        assertEquals("tomatosoup01", RoomTestDatabase.call(() -> dao.getRecipeItem(101)).getThumbnailPath());

        RoomTestDatabase.run(() -> dao.deleteAllRecipes());
        assertEquals(0, (int) RoomTestDatabase.call(() -> dao.getTotal()));
        // A missing row comes back as null.
        assertNull(RoomTestDatabase.call(() -> dao.getRecipeItem(101)));
    }

    @Test
    public void listQueriesRunAsRawQueriesWithAnyColumns() throws Exception {
        saveTwoRecipes();
        // Both rows pass the where clause, and ordering by rank puts 101 (rank 90) before 103
        // (rank 80).
        List<CookbookEntry> ranked = RoomTestDatabase.call(() -> dao.getItemsForFilter(
                new SimpleSQLiteQuery("select * from recipe where is_veg = 1 order by rank desc")));
        assertEquals(101, ranked.get(0).getEntityId());
        assertEquals(103, ranked.get(1).getEntityId());

        // Only two columns are selected, so any field whose column is left out stays null, as
        // getImageUrl shows for the course value.
        List<CookbookEntry> names = RoomTestDatabase.call(() -> dao.getItemsForFilter(
                new SimpleSQLiteQuery("select recipe_id, recipe_name from recipe where course like ?",
                        new Object[]{"%main course%"})));
        assertEquals(1, names.size());
        assertEquals("Red Lentil Dal", names.get(0).getEntityName());
        assertNull(names.get(0).getImageUrl());
    }

    @Test
    public void recentRecipesAreListedNewestFirstAndTrimmedByRawStatement() throws Exception {
        // Recipe 101 is saved twice, so three rows are stored, but the id list holds each recipe
        // once, with 101 before 103.
        for (int id : new int[]{101, 103, 101}) {
            RecentRecipe recent = new RecentRecipe();
            recent.setRecipeId(id);
            RoomTestDatabase.run(() -> dao.saveTag(recent));
        }
        assertEquals(3, (int) RoomTestDatabase.call(() -> dao.getCount()));
        assertEquals(Arrays.asList(101, 103), RoomTestDatabase.call(() -> dao.getRecentRecipeIdsAfter(0)));

        // matchesFilter runs a raw statement here; this one deletes the row with the smallest id,
        // which is the first save of 101.
        RoomTestDatabase.run(() -> dao.matchesFilter(new SimpleSQLiteQuery(
                "delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)")));
        assertEquals(2, (int) RoomTestDatabase.call(() -> dao.getCount()));
        // The list is unchanged because the later save of 101 is still stored.
        assertEquals(Arrays.asList(101, 103), RoomTestDatabase.call(() -> dao.getRecentRecipeIdsAfter(0)));
    }

    @Test
    public void ownReviewsAndVotesAreStoredByRecipeAndUser() throws Exception {
        Review review = new Review();
        review.setRecipeId(101);
        review.setUserId("user-a");
        review.setRecipeName("Tomato Basil Soup");
        review.setRating(4f);
        review.setReviewText("Lovely");
        review.setTimestamp(1000L);
        RoomTestDatabase.run(() -> dao.saveLink(review));

        Review own = RoomTestDatabase.call(() -> dao.getReview(101, "user-a"));
        assertEquals("Lovely", own.getReviewText());
        assertEquals(4f, own.getRating(), 0f);
        assertEquals(1, RoomTestDatabase.call(() -> dao.getReviewsByUser("user-a")).size());
        RoomTestDatabase.run(() -> dao.setReviewRecipeName(101, "Tomato Soup"));
        assertEquals("Tomato Soup", RoomTestDatabase.call(() -> dao.getReview(101, "user-a")).getRecipeName());

        Category vote = new Category();
        vote.setReviewId(101);
        vote.setReviewKey("user-b");
        vote.setVote(1);
        vote.setSavedDate(2000L);
        RoomTestDatabase.run(() -> dao.insertCategory(vote));
        // The vote is read back by user, review id and saved date, and 2000 matches the stored
        // date.
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.getReviewLikeStatus("user-b", 101, 2000L)));

        Measure mediaVote = new Measure();
        mediaVote.setMediaId(101);
        mediaVote.setUserKey("user-b");
        mediaVote.setTimestamp(3000L);
        mediaVote.setVote(-1);
        RoomTestDatabase.run(() -> dao.saveMeasure(mediaVote));
        assertEquals(-1, (int) RoomTestDatabase.call(() -> dao.getMediaLikeStatus("user-b", 101, 3000L)));
        // A timestamp that matches no stored vote reads 0.
        assertEquals(0, (int) RoomTestDatabase.call(() -> dao.getMediaLikeStatus("user-b", 101, 4000L)));

        // resetting the review removes the row and the votes on it
        RoomTestDatabase.run(() -> dao.removeGroup(101));
        // Room's int result for a delete is the number of rows removed, so one row for user-b and
        // 101 was still there after removeGroup.
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.deleteReviewRelation("user-b", 101)));
        assertNull(RoomTestDatabase.call(() -> dao.getReview(101, "user-a")));
        // After both calls the review is gone and the like status for user-b reads 0.
        assertEquals(0, (int) RoomTestDatabase.call(() -> dao.getReviewLikeStatus("user-b", 101, 2000L)));
    }
}
