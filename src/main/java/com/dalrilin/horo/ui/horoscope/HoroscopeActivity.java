/*
 * Shows one zodiac sign's horoscope inside a drawer layout and lets the user switch sign, share,
 * or open settings. onCreate binds the views, creates the ShareUtils helper and the
 * HoroscopePresenter, and wires the toolbar, drawer, fragment and scroll behaviour. It then
 * selects the sign taken from saved state or from the launching intent. Picking a drawer item goes
 * through updateHoroscope, which here only checks the menu item; MonthActivity overrides it to
 * also ask the presenter to load. The presenter answers through onHoroscopeLoaded, which hands the
 * data to the next-date label, the HoroscopeFragment and the share helper, and the current sign is
 * read back from the presenter when state is saved.
 */
package com.dalrilin.horo.ui.horoscope;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.ZodiacManager;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.ui.horoscope.presentation.HoroscopePresenter;
import com.dalrilin.horo.ui.settings.SettingsActivity;
import com.dalrilin.horo.utils.ShareUtils;
import com.dalrilin.horo.utils.ui.NotifyingScrollView;

public class HoroscopeActivity extends AppCompatActivity implements HoroscopePresenter.OnHoroscopePresenterListener, HoroscopeFragment.OnHoroscopeFragmentListener {

    /**
     * Bundle key under which onSaveInstanceState stores the current sign code and getZodiacCode
     * reads it back after recreation.
     */
    private static final String LAST_ZODIAC_CODE = "LAST_ZODIAC_CODE";
    /**
     * Intent extra carrying the sign to show on launch; MonthActivity sets it when switching
     * screens, and it is ignored whenever saved state exists.
     */
    public static final  String ZODIAC_CODE_EXTRA= "ZODIAC_CODE_EXTRA";
    @BindView(R.id.toolbar)                                         Toolbar toolbar;
    @BindView(R.id.drawer_layout)                                   DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)                                        NavigationView navigationView;
    @BindView(R.id.scroll_view)                                     NotifyingScrollView scrollView;
    @BindView(R.id.app_bar_layout)                                  AppBarLayout appBarLayout;
    @BindView(R.id.next_horoscope_button)                           View nextHoroscopeButton;
    @BindView(R.id.next_horoscope_title_view)                       TextView nextHoroscopeTitleView;
    @BindView(R.id.next_horoscope_date_view)                        TextView nextHoroscopeDateView;

    /**
     * Found in the layout by setupHoroscopeFragment and filled on every onHoroscopeLoaded call.
     */
    protected HoroscopeFragment horoscopeFragment;
    protected HoroscopePresenter presenter;
    /**
     * Keeps the latest zodiac name, text and date from onHoroscopeLoaded, so the share action
     * sends the horoscope last delivered.
     */
    protected ShareUtils shareUtils;

    /**
     * Records whether the app bar was last told to expand, so the scroll listener calls
     * setExpanded only when the state actually changes.
     */
    boolean isExpanded = true;

    /**
     * Presenter callback: nextDate goes only to the next-horoscope label, the remaining fields go
     * to the fragment, and zodiacName, text and date are also kept in shareUtils for a later
     * share. horoscopeFragment and shareUtils must already be set, which onCreate does before any
     * sign is selected.
     */
    @Override
    public void onHoroscopeLoaded(final String zodiacName, final int iconResId, final String date, final String nextDate,
                                  final int health, final int love, final int career, final String text,
                                  final int[] compatibleZodiacs, final int[] colors, final int[] luckyNumbers) {
        nextHoroscopeDateView.setText(nextDate);
        horoscopeFragment.setHoroscopeData(zodiacName, iconResId, date, health, love, career, text, compatibleZodiacs, colors, luckyNumbers);
        shareUtils.setData(zodiacName, text, date);
    }

    /**
     * Called by the fragment when its zodiac icon is tapped; it opens the navigation drawer from
     * the start edge so the user can pick another sign.
     */
    @Override
    public void onZodiacButtonClick() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.horoscope, menu);
        return true;
    }

    /**
     * The up arrow finishes the activity and consumes the event; share starts the share flow and
     * then still returns the superclass's result for the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.share_action) {
            startShareAction();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * ButterKnife.bind must come right after setContentView, because every setup step below reads
     * the bound view fields. shareUtils and presenter are created, and the fragment is looked up,
     * before updateHoroscope runs. This matters because the load started by a subclass's
     * updateHoroscope ends in onHoroscopeLoaded, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope);

        ButterKnife.bind(this);

        shareUtils = new ShareUtils(this);
        presenter = new HoroscopePresenter(this, this);

        setupToolbar();
        setupDrawerMenu();
        setupNavigationView();
        setupHoroscopeFragment();
        setupNextHoroscopeViews();
        setupScrollView();

        updateHoroscope(getZodiacCode(savedInstanceState));
    }

    /**
     * Saves the presenter's current sign, so a recreated activity, for example after rotation,
     * reopens that sign rather than the one in the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(LAST_ZODIAC_CODE, presenter.getZodiacCode());
    }

    /**
     * Step shared by every sign change: it marks the matching drawer item. MonthActivity overrides
     * this to also start the load, so an override should call super to keep the drawer check in
     * step with the shown sign.
     */
    protected void updateHoroscope(final int zodiacCode) {
        setCheckedNavigationMenu(zodiacCode);
    }

    /**
     * Hook for subclasses to label and wire the next-horoscope button; the base class leaves those
     * views untouched.
     */
    protected void setupNextHoroscopeViews() {}

    /**
     * Uses the toolbar as the action bar with an up arrow, which onOptionsItemSelected handles as
     * finish, and hides the default title.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Fills the subtitle of each of the twelve drawer entries with its sign's date range. The
     * id-to-code pairs here must match those in setupNavigationView and setCheckedNavigationMenu.
     */
    private void setupDrawerMenu() {
        setupNavigationMenuItem(R.id.action_1_aries, Zodiacs.ARIES_CODE);
        setupNavigationMenuItem(R.id.action_2_taurus, Zodiacs.TAURUS_CODE);
        setupNavigationMenuItem(R.id.action_3_gemini, Zodiacs.GEMINI_CODE);
        setupNavigationMenuItem(R.id.action_4_cancer, Zodiacs.CANCER_CODE);
        setupNavigationMenuItem(R.id.action_5_leo, Zodiacs.LEO_CODE);
        setupNavigationMenuItem(R.id.action_6_virgo, Zodiacs.VIRGO_CODE);
        setupNavigationMenuItem(R.id.action_7_libra, Zodiacs.LIBRA_CODE);
        setupNavigationMenuItem(R.id.action_8_scorpio, Zodiacs.SCORPIO_CODE);
        setupNavigationMenuItem(R.id.action_9_sagittarius, Zodiacs.SAGITTARIUS_CODE);
        setupNavigationMenuItem(R.id.action_10_capricorn, Zodiacs.CAPRICORN_CODE);
        setupNavigationMenuItem(R.id.action_11_aquarius, Zodiacs.AQUARIUS_CODE);
        setupNavigationMenuItem(R.id.action_12_pisces, Zodiacs.PISCES_CODE);
    }

    private void setupNavigationView() {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Sign items map to the same codes used in setupDrawerMenu,
                        // action_settings opens SettingsActivity, and any other id only closes the
                        // drawer. Returning true lets NavigationView show the tapped item as
                        // selected.
                        int id = menuItem.getItemId();

                        if (id == R.id.action_1_aries) {
                            updateHoroscope(Zodiacs.ARIES_CODE);
                        } else if (id == R.id.action_2_taurus) {
                            updateHoroscope(Zodiacs.TAURUS_CODE);
                        } else if (id == R.id.action_3_gemini) {
                            updateHoroscope(Zodiacs.GEMINI_CODE);
                        } else if (id == R.id.action_4_cancer) {
                            updateHoroscope(Zodiacs.CANCER_CODE);
                        } else if (id == R.id.action_5_leo) {
                            updateHoroscope(Zodiacs.LEO_CODE);
                        } else if (id == R.id.action_6_virgo) {
                            updateHoroscope(Zodiacs.VIRGO_CODE);
                        } else if (id == R.id.action_7_libra) {
                            updateHoroscope(Zodiacs.LIBRA_CODE);
                        } else if (id == R.id.action_8_scorpio) {
                            updateHoroscope(Zodiacs.SCORPIO_CODE);
                        } else if (id == R.id.action_9_sagittarius) {
                            updateHoroscope(Zodiacs.SAGITTARIUS_CODE);
                        } else if (id == R.id.action_10_capricorn) {
                            updateHoroscope(Zodiacs.CAPRICORN_CODE);
                        } else if (id == R.id.action_11_aquarius) {
                            updateHoroscope(Zodiacs.AQUARIUS_CODE);
                        } else if (id == R.id.action_12_pisces) {
                            updateHoroscope(Zodiacs.PISCES_CODE);
                        } else if (id == R.id.action_settings) {
                            startSettingsActivity();
                        }

                        // Closed for every item, settings included, so the drawer is not left open
                        // behind the new horoscope or the next screen.
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }
                }
        );
    }

    /**
     * Requires the menu item's action view to be a LinearLayout that contains
     * menu_item_subtitle_view; otherwise the cast or the setText call throws. A new ZodiacManager
     * for each sign supplies the date range text.
     */
    private void setupNavigationMenuItem(final int id, final int zodiacCode) {
        ZodiacManager manager = new ZodiacManager(this, zodiacCode);
        MenuItem item = navigationView.getMenu().findItem(id);
        LinearLayout actionView = (LinearLayout) item.getActionView();
        TextView subtitleView = actionView.findViewById(R.id.menu_item_subtitle_view);
        subtitleView.setText(manager.getZodiacDateRange());
    }

    private void setupHoroscopeFragment() {
        horoscopeFragment = (HoroscopeFragment) getSupportFragmentManager().findFragmentById(R.id.horoscope_fragment);
        horoscopeFragment.setOnHoroscopeFragmentListener(this);
    }

    private void setupScrollView() {
        scrollView.setOnNotifyingScrollViewListener(
                new NotifyingScrollView.OnNotifyingScrollViewListener() {
                    @Override
                    public void onScrollChanged(int x, int y, int oldX, int oldY) {
                        // topOffset is 92dp in pixels, for example 184 px at density 2. Past that
                        // point the bar fades in over the next 150 px: y = 259 gives offsetRatio
                        // 0.5 and alpha 127, and y >= 334 gives full opacity. Above topOffset the
                        // bar stays transparent.
                        int topOffset = (int) (92 * getResources().getDisplayMetrics().density);
                        float offsetRatio = (y - topOffset) / 150.0F;

                        // Fade in/out the toolbar background color
                        if (y < topOffset) {
                            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
                        } else if (offsetRatio >= 1) {
                            appBarLayout.setBackgroundColor(Color.parseColor("#2d0d28"));
                        } else {
                            int alpha = (int) (offsetRatio * 255);
                            appBarLayout.setBackgroundColor(Color.argb(alpha, 45, 13, 40));
                        }

                        // Toggle appbar layout expansion based on the scroll diff
                        int scrollDiff = Math.abs(y - oldY);

                        // Movements under 3 px count as jitter and never collapse the bar; they
                        // only re-expand it once the content is back above topOffset. For example,
                        // settling from y = 100 to y = 101 with the bar collapsed expands it.
                        if (scrollDiff < 3) {
                            if (y < topOffset && !isExpanded) {
                                appBarLayout.setExpanded(true, true);
                                isExpanded = true;
                            }
                            return;
                        }

                        // For larger movements, scrolling up always expands the bar, while
                        // scrolling down collapses it only past topOffset, so the bar stays open
                        // near the top.
                        if (y < oldY && !isExpanded) {
                            appBarLayout.setExpanded(true, true);
                            isExpanded = true;
                        } else if (y > oldY && y > topOffset && isExpanded) {
                            appBarLayout.setExpanded(false, true);
                            isExpanded = false;
                        }
                    }
                }
        );
    }

    /**
     * Maps a sign code to its drawer item id; a code outside 0 to 11 matches no case and leaves
     * the checked item as it was.
     */
    private void setCheckedNavigationMenu(final int zodiacCode) {
        switch (zodiacCode) {
            case Zodiacs.ARIES_CODE:
                navigationView.setCheckedItem(R.id.action_1_aries);
                break;
            case Zodiacs.TAURUS_CODE:
                navigationView.setCheckedItem(R.id.action_2_taurus);
                break;
            case Zodiacs.GEMINI_CODE:
                navigationView.setCheckedItem(R.id.action_3_gemini);
                break;
            case Zodiacs.CANCER_CODE:
                navigationView.setCheckedItem(R.id.action_4_cancer);
                break;
            case Zodiacs.LEO_CODE:
                navigationView.setCheckedItem(R.id.action_5_leo);
                break;
            case Zodiacs.VIRGO_CODE:
                navigationView.setCheckedItem(R.id.action_6_virgo);
                break;
            case Zodiacs.LIBRA_CODE:
                navigationView.setCheckedItem(R.id.action_7_libra);
                break;
            case Zodiacs.SCORPIO_CODE:
                navigationView.setCheckedItem(R.id.action_8_scorpio);
                break;
            case Zodiacs.SAGITTARIUS_CODE:
                navigationView.setCheckedItem(R.id.action_9_sagittarius);
                break;
            case Zodiacs.CAPRICORN_CODE:
                navigationView.setCheckedItem(R.id.action_10_capricorn);
                break;
            case Zodiacs.AQUARIUS_CODE:
                navigationView.setCheckedItem(R.id.action_11_aquarius);
                break;
            case Zodiacs.PISCES_CODE:
                navigationView.setCheckedItem(R.id.action_12_pisces);
                break;
        }
    }

    /**
     * Saved state wins over the launching intent, so a recreated activity keeps the sign picked in
     * the drawer rather than the one it was started with. In either path a missing value falls
     * back to 0, which is ARIES_CODE.
     */
    private int getZodiacCode(final Bundle savedInstanceState) {
        int zodiacCode = 0;

        if (savedInstanceState != null) {
            zodiacCode = savedInstanceState.getInt(LAST_ZODIAC_CODE, 0);
        } else {
            Intent triggeringIntent = getIntent();
            Bundle extras = triggeringIntent.getExtras();

            if (extras != null) {
                zodiacCode = extras.getInt(ZODIAC_CODE_EXTRA, 0);
            }
        }

        return zodiacCode;
    }

    /**
     * Shares the activity's content root view together with the text stored by onHoroscopeLoaded;
     * the null check skips the share when shareUtils has not been created.
     */
    private void startShareAction() {
        if (shareUtils != null) {
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            shareUtils.shareHoroscope(rootView);
        }
    }

    private void startSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

}
