/*
 * Copies the shipped user.db asset into filesDir and opens a fresh UserDatabase over it. It then
 * checks that meal plans inserted through insertAlarm come back from getAlarms in time order with
 * their fields intact, and that deleteAlarm removes one by its id.
 */
package cc.seltavik.com.chefchili.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.MealPlan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDatabaseTest {
    private UserDatabase userDatabase;

    @Before
    public void setUp() throws Exception {
        // The shipped user.db, copied where DatabaseExtractTask puts it
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getAssets().open("user.db");
             OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "user.db"))) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // Reset before getInstance, so the instance is built after the copy above.
        UserDatabase.resetInstance();
        userDatabase = UserDatabase.getInstance(context);
    }

    @Test
    public void menuPlansAreSavedReadInDateOrderAndDeleted() {
        // Lunch at 13:00 goes in before breakfast at 07:30 on the same day.
        userDatabase.insertAlarm("Sunday lunch", "Main course, of Sunday lunch for Lunch", "101|103", 7002,
                2025, 5, 15, 13, 0, "", 2);
        userDatabase.insertAlarm("Early breakfast", "Breakfast, of Early breakfast for Breakfast", "104", 7001,
                2025, 5, 15, 7, 30, "", 1);

        List<MealPlan> plans = userDatabase.getAlarms();
        assertEquals(2, plans.size());
        // Breakfast comes back first, so the list follows the time, not the order of insertion.
        MealPlan first = plans.get(0);
        assertEquals(7001, first.getId());
        assertEquals("Early breakfast", first.getTitle());
        assertEquals("104", first.getRecipeIds());
        assertEquals(2025, first.getYear());
        assertEquals(5, first.getMonth());
        assertEquals(15, first.getDay());
        assertEquals(7, first.getHour());
        assertEquals(30, first.getMinute());
        assertEquals(1, first.getMealType());
        assertEquals("101|103", plans.get(1).getRecipeIds());

        // Deleting id 7001 leaves only 7002.
        userDatabase.deleteAlarm(7001);
        plans = userDatabase.getAlarms();
        assertEquals(1, plans.size());
        assertEquals(7002, plans.get(0).getId());
    }
}
