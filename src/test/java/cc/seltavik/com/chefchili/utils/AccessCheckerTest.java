/*
 * Checks how ShoppingListActivity reacts to LaunchState. With the state reset, as in a process
 * recreated straight into the screen, it finishes and starts SplashActivity as a new task that
 * clears the old one. With mode set to 1, it stays open.
 */
package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessCheckerTest {

    @After
    public void tearDown() {
        // LaunchState is static, so resetting it after each test keeps mode 1 from leaking into
        // other tests run in the same process.
        LaunchState.reset();
    }

    @Test
    public void aScreenNotReachedThroughTheStartReopensTheSplashAndCloses() {
        // a process Android recreated straight into the drawer's shopping list
        LaunchState.reset();
        ShoppingListActivity screen = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Only these two bits are compared, so other flags on the intent don't matter, but both
        // must be set for the splash to replace the old task.
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(restart, next.getFlags() & restart);

        // reached through the start, where SplashActivity sets mode 1, the screen stays
        LaunchState.mode = 1;
        ShoppingListActivity reached = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        assertFalse(reached.isFinishing());
    }
}
