/*
 * Robolectric tests of the Today, Tomorrow, Week and Month screens, each started with a sign in
 * ZODIAC_CODE_EXTRA. They cover the shown texts and lists, the next-screen cycle, switching the
 * sign from the drawer, the app bar's reaction to scrolling, and sharing. The expected strings are
 * the English resources, with dates formatted in the default locale at run time.
 */
package com.dalrilin.horo.ui.horoscope;

import static com.dalrilin.horo.TestUser.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilin.horo.R;
import com.dalrilin.horo.TestUser;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.utils.ui.NotifyingScrollView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeActivityTest {

    /**
     * setup takes the activity through its start-up callbacks to a resumed, visible state.
     */
    private static <T extends HoroscopeActivity> ActivityController<T> start(Class<T> screen, int zodiacCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(HoroscopeActivity.ZODIAC_CODE_EXTRA, zodiacCode);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static RecyclerView list(HoroscopeActivity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A RecyclerView creates its children only after measure and layout; 1000 × 1000 px leaves
        // room for every item, so getChildCount equals the item count.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void todayShowsTheReadingWithCompatibleSignsColoursAndNumbers() {
        HoroscopeActivity screen = start(TodayActivity.class, Zodiacs.GEMINI_CODE).get();
        SimpleDateFormat day = new SimpleDateFormat("d MMMM", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        assertEquals("Gemini", text(screen, R.id.zodiac_name_view));
        assertEquals("Today " + day.format(calendar.getTime()), text(screen, R.id.date_view));
        assertEquals("Tomorrow", text(screen, R.id.next_horoscope_title_view));
        // The next-date view must show tomorrow's date in the same "d MMMM" format, with no title.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.format(calendar.getTime()), text(screen, R.id.next_horoscope_date_view));
        assertTrue(text(screen, R.id.horoscope_text_view).length() > 0);

        RecyclerView compatible = list(screen, R.id.compatibility_recycler_view);
        assertEquals(3, compatible.getChildCount());
        for (int i = 0; i < compatible.getChildCount(); i++) {
            TextView name = compatible.getChildAt(i).findViewById(R.id.zodiac_name_view);
            assertNotEquals("Gemini", name.getText().toString());
        }
        // Every swatch keeps its own colour, though all are drawn from one drawable resource.
        RecyclerView colors = list(screen, R.id.colors_recycler_view);
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < colors.getChildCount(); i++) {
            shown.add(((GradientDrawable) colors.getChildAt(i).getBackground()).getColor().getDefaultColor());
        }
        assertEquals(3, shown.size());
        RecyclerView numbers = list(screen, R.id.numbers_recycler_view);
        assertEquals(4, numbers.getChildCount());
    }

    @Test
    public void nextButtonGoesRoundTheFourScreensKeepingTheSign() {
        HoroscopeActivity screen = start(TodayActivity.class, Zodiacs.VIRGO_CODE).get();
        // Each click finishes the current screen and starts the next in this cycle, ending back at
        // Today.
        Class<?>[] order = {TomorrowActivity.class, WeekActivity.class, MonthActivity.class, TodayActivity.class};
        String[] titles = {"Tomorrow ", "This week ", "This month ", "Today "};
        for (int i = 0; i < order.length; i++) {
            screen.findViewById(R.id.next_horoscope_button).performClick();
            assertTrue(screen.isFinishing());
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(order[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends HoroscopeActivity> nextScreen = (Class<? extends HoroscopeActivity>) order[i];
            // Builds the next screen from the intent that was actually started, so the sign it
            // shows is the one the intent carried.
            screen = Robolectric.buildActivity(nextScreen, next).setup().get();
            assertEquals("Virgo", text(screen, R.id.zodiac_name_view));
            assertTrue(text(screen, R.id.date_view).startsWith(titles[i]));
        }
        // The Week screen's next-date view holds the current month's name in its standalone form.
        assertEquals(new SimpleDateFormat("LLLL", Locale.getDefault()).format(Calendar.getInstance().getTime()),
                text(start(WeekActivity.class, Zodiacs.VIRGO_CODE).get(), R.id.next_horoscope_date_view));
    }

    @Test
    public void drawerSwitchesTheSignWhichSurvivesRecreation() {
        ActivityController<WeekActivity> controller = start(WeekActivity.class, Zodiacs.LEO_CODE);
        NavigationView navigation = controller.get().findViewById(R.id.nav_view);
        // Triggers the drawer's item-selected handling as a tap would.
        navigation.getMenu().performIdentifierAction(R.id.action_2_taurus, 0);
        assertEquals("Taurus", text(controller.get(), R.id.zodiac_name_view));
        assertEquals(R.id.action_2_taurus, navigation.getCheckedItem().getItemId());

        // recreate saves and restores the instance state, and the switched sign and checked item
        // must come through it.
        controller.recreate();
        assertEquals("Taurus", text(controller.get(), R.id.zodiac_name_view));
        NavigationView recreated = controller.get().findViewById(R.id.nav_view);
        assertEquals(R.id.action_2_taurus, recreated.getCheckedItem().getItemId());
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void scrollingFadesInAndCollapsesTheAppBarAndScrollingBackExpandsIt() {
        HoroscopeActivity screen = start(TodayActivity.class, Zodiacs.LEO_CODE).get();
        NotifyingScrollView scroll = screen.findViewById(R.id.scroll_view);
        View appBar = screen.findViewById(R.id.app_bar_layout);
        // Positions are taken relative to 92 dp in pixels. Below it the bar stays transparent;
        // from there #2d0d28 fades in over 150 px, so at offset + 75 the alpha is 255 × 75 / 150 ≈
        // 127.
        int offset = (int) (92 * screen.getResources().getDisplayMetrics().density);

        scroll.scrollTo(0, offset - 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) appBar.getBackground()).getColor());
        assertTrue(screen.isExpanded);
        scroll.scrollTo(0, offset + 75);
        assertEquals(Color.argb(127, 45, 13, 40), ((ColorDrawable) appBar.getBackground()).getColor());
        // The bar collapses on the way down at offset + 75, but at offset + 100 on the way back up
        // it is expanded again, so the flag does not follow position alone.
        assertFalse(screen.isExpanded);
        scroll.scrollTo(0, offset + 150);
        assertEquals(Color.parseColor("#2d0d28"), ((ColorDrawable) appBar.getBackground()).getColor());
        scroll.scrollTo(0, offset + 100);
        assertTrue(screen.isExpanded);
    }

    @Test
    public void shareSendsTheScreenshotToImageAppsAndTheReadingToTextApps() throws Exception {
        TestUser.installApp(new Intent(Intent.ACTION_SEND).setType("*/*"), "com.instagram.android");
        TestUser.installApp(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"), "org.telegram.messenger");
        HoroscopeActivity screen = start(TodayActivity.class, Zodiacs.CANCER_CODE).get();
        shadowOf(screen).clickMenuItem(R.id.share_action);

        // The chooser's main intent must target the image app; the text app must appear among its
        // initial intents.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", image.getPackage());
        // Reading through the content resolver opens the FileProvider Uri. A PNG file starts with
        // the bytes 0x89 'P' 'N' 'G'.
        try (InputStream png = screen.getContentResolver().openInputStream(image.getParcelableExtra(Intent.EXTRA_STREAM))) {
            byte[] bytes = png.readAllBytes();
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
            Bitmap shot = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A pixel at the left edge, halfway down, must carry this colour, which shows the view
            // was actually drawn into the bitmap.
            assertEquals(Color.parseColor("#4a1c44"), shot.getPixel(0, shot.getHeight() / 2));
        }
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent telegram = (Intent) others[0];
        assertEquals("org.telegram.messenger", telegram.getPackage());
        String title = text(screen, R.id.date_view);
        // The subject is "Horoscope - <sign> - <date title>". The text ends with the sign, the
        // title, a blank line and the reading.
        assertEquals("Horoscope - Cancer - " + title, telegram.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(telegram.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("Cancer - " + title + "\n\n" + text(screen, R.id.horoscope_text_view)));
    }

    @Test
    public void shareWithNoRecognisedAppShowsTheNoAppsDialog() {
        // Only an app the share code does not recognise is installed, so nothing starts and the
        // no-apps dialog appears instead.
        TestUser.installApp(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"), "com.example.notes");
        HoroscopeActivity screen = start(TodayActivity.class, Zodiacs.CANCER_CODE).get();
        shadowOf(screen).clickMenuItem(R.id.share_action);

        assertNull(shadowOf(screen).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.no_apps_to_share),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
