/*
 * Robolectric tests of the start flow. The splash screen opens the sign picker on first start and
 * the main screen once a sign is saved. In the picker's grid, tapping a sign saves it, ends the
 * first-start state and opens the main screen on that sign. The intent the picker starts is used
 * to build MainActivity, so the check covers what is handed from one screen to the next.
 */
package com.dalrilin.horo.ui.start;

import static com.dalrilin.horo.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilin.horo.R;
import com.dalrilin.horo.TestUser;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This returns the class name of the activity the given screen started last; it fails if none
     * was started.
     */
    private static String nextScreen(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensThePickerAndLaterStartsTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With nothing saved, the splash must route to the picker and finish itself, so back does
        // not return to it.
        assertEquals(ZodiacsActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        TestUser.pickedSign(Zodiacs.ARIES_CODE);
        assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void tappingASignSavesItAndOpensTheMainScreenOnIt() {
        ZodiacsActivity picker = Robolectric.buildActivity(ZodiacsActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.zodiacs_recycler_view);
        // A RecyclerView only creates child views during layout. The 1000 by 3000 bounds are large
        // enough for all 12 signs in 3 columns, so every one is a child.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        assertEquals(12, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Taking the child at LEO_CODE relies on the grid placing signs in code order.
        View leo = grid.getChildAt(Zodiacs.LEO_CODE);
        assertEquals("Leo", ((TextView) leo.findViewById(R.id.zodiac_name_view)).getText().toString());
        assertEquals("23 Jul - 22 Aug", ((TextView) leo.findViewById(R.id.zodiac_date_range_view)).getText().toString());
        leo.performClick();

        // The settings are reloaded from storage so the checks see what the tap saved and not
        // values kept in memory.
        UserManager user = UserManager.get();
        user.loadSettings(picker);
        assertFalse(user.isFirstTimeStart());
        assertEquals(Zodiacs.LEO_CODE, user.getUserZodiacCode());
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        assertEquals("Leo", text(Robolectric.buildActivity(MainActivity.class, main).setup().get(), R.id.zodiac_name_view));
    }
}
