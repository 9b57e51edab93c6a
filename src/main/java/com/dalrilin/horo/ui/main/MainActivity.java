/*
 * Runs the main screen: a navigation drawer listing the twelve signs with their date ranges, a
 * MainFragment showing the selected sign, an app bar that fades in and collapses as the content
 * scrolls, and an interstitial ad unless the "remove_ads" preference is nonzero. At startup the
 * selected sign code is read from UserManager into currentZodiacCode. Picking a sign in the drawer
 * rewrites that code, saves it and swaps in a new fragment. The fragment reports taps through
 * OnMainFragmentListener, and each detail callback starts its activity with currentZodiacCode as
 * the ZODIAC_CODE_EXTRA.
 */
package com.dalrilin.horo.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.data.managers.ZodiacManager;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.ui.horoscope.HoroscopeActivity;
import com.dalrilin.horo.ui.horoscope.MonthActivity;
import com.dalrilin.horo.ui.horoscope.TodayActivity;
import com.dalrilin.horo.ui.horoscope.TomorrowActivity;
import com.dalrilin.horo.ui.horoscope.WeekActivity;
import com.dalrilin.horo.ui.settings.SettingsActivity;
import com.dalrilin.horo.utils.ui.NotifyingScrollView;

public class MainActivity extends AppCompatActivity
        implements MainFragment.OnMainFragmentListener {

    /**
     * ButterKnife.bind in onCreate fills these fields, and each is null until then, so every setup
     * step that touches a view runs after that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.scroll_view) NotifyingScrollView scrollView;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    private Fragment fragment;
    private UserManager userManager;
    /**
     * Holds the state the app bar was last set to, so the scroll listener calls setExpanded only
     * when that state changes, not on every scroll event.
     */
    private boolean isExpanded = true;
    /**
     * Static, so the value is shared by all instances of this activity and outlives any one of
     * them; the detail screens receive it.
     */
    private static int currentZodiacCode;
    /**
     * Only setupAdmob assigns this, so it stays null when ads are turned off.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A stored "remove_ads" of 0, or no stored value at all, means ads are requested.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        int value = preferences.getInt("remove_ads", 0);
        if (value == 0) {
            setupAdmob();
        }
        userManager = UserManager.get();
        userManager.loadSettings(this);
        // currentZodiacCode must be set before setupFragment, which shows that sign and checks its
        // drawer item; setupToolbar must come before setupDrawerLayout, whose toggle is attached
        // to the toolbar.
        setupCurrentZodiacCode();
        setupToolbar();
        setupDrawerLayout();
        setupNavigationView();
        setupDrawerMenu();
        setupFragment();
        setupScrollView();
    }

    /**
     * Starts the Mobile Ads SDK and requests one interstitial, which is shown as soon as it loads;
     * a failed load is only logged.
     */
    private void setupAdmob() {
        // The completion callback is empty, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "Interstitial loading error with code " + errorCode);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and falls through to the default behaviour only when
        // the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            startSettingsActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationMenuShow() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onTodayActivityStart() {
        // The four start methods differ only in the target activity; each passes currentZodiacCode
        // under HoroscopeActivity.ZODIAC_CODE_EXTRA so that the detail screen shows the sign
        // currently selected.
        Intent intent = new Intent(this, TodayActivity.class);
        intent.putExtra(HoroscopeActivity.ZODIAC_CODE_EXTRA, currentZodiacCode);
        startActivity(intent);
    }

    @Override
    public void onTomorrowActivityStart() {
        Intent intent = new Intent(this, TomorrowActivity.class);
        intent.putExtra(HoroscopeActivity.ZODIAC_CODE_EXTRA, currentZodiacCode);
        startActivity(intent);
    }

    @Override
    public void onWeekActivityStart() {
        Intent intent = new Intent(this, WeekActivity.class);
        intent.putExtra(HoroscopeActivity.ZODIAC_CODE_EXTRA, currentZodiacCode);
        startActivity(intent);
    }

    @Override
    public void onMonthActivityStart() {
        Intent intent = new Intent(this, MonthActivity.class);
        intent.putExtra(HoroscopeActivity.ZODIAC_CODE_EXTRA, currentZodiacCode);
        startActivity(intent);
    }

    /**
     * Copies the saved sign from freshly loaded settings into the static field, which
     * setupFragment then uses.
     */
    private void setupCurrentZodiacCode() {
        UserManager manager = UserManager.get();
        manager.loadSettings(this);
        currentZodiacCode = manager.getUserZodiacCode();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Fills each drawer item's subtitle with its sign's date range, pairing menu ids with Zodiacs
     * codes the same way setCheckedNavigationMenu does.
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

    private void setupDrawerLayout() {
        // The toggle links the toolbar's navigation button to the drawer; registering it as a
        // drawer listener and calling syncState keep its icon matched to the drawer's open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setupNavigationView() {
        // A sign item swaps in a fragment for that sign and saves it as the user's sign, and the
        // settings item opens settings. The drawer closes after any item, and returning true marks
        // the item as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.action_1_aries) {
                            setupTodayFragment(Zodiacs.ARIES_CODE);
                        } else if (id == R.id.action_2_taurus) {
                            setupTodayFragment(Zodiacs.TAURUS_CODE);
                        } else if (id == R.id.action_3_gemini) {
                            setupTodayFragment(Zodiacs.GEMINI_CODE);
                        } else if (id == R.id.action_4_cancer) {
                            setupTodayFragment(Zodiacs.CANCER_CODE);
                        } else if (id == R.id.action_5_leo) {
                            setupTodayFragment(Zodiacs.LEO_CODE);
                        } else if (id == R.id.action_6_virgo) {
                            setupTodayFragment(Zodiacs.VIRGO_CODE);
                        } else if (id == R.id.action_7_libra) {
                            setupTodayFragment(Zodiacs.LIBRA_CODE);
                        } else if (id == R.id.action_8_scorpio) {
                            setupTodayFragment(Zodiacs.SCORPIO_CODE);
                        } else if (id == R.id.action_9_sagittarius) {
                            setupTodayFragment(Zodiacs.SAGITTARIUS_CODE);
                        } else if (id == R.id.action_10_capricorn) {
                            setupTodayFragment(Zodiacs.CAPRICORN_CODE);
                        } else if (id == R.id.action_11_aquarius) {
                            setupTodayFragment(Zodiacs.AQUARIUS_CODE);
                        } else if (id == R.id.action_12_pisces) {
                            setupTodayFragment(Zodiacs.PISCES_CODE);
                        } else if (id == R.id.action_settings) {
                            startSettingsActivity();
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }
                }
        );
    }

    /**
     * Assumes itemId is in the drawer menu and that its action view is a LinearLayout holding
     * menu_item_subtitle_view; if the item or the view is missing, this throws.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupNavigationMenuItem(int itemId, int code) {
        ZodiacManager zodiacManager = new ZodiacManager(this, code);
        LinearLayout view = (LinearLayout)navigationView.getMenu().findItem(itemId).getActionView();
        TextView subtitle = view.findViewById(R.id.menu_item_subtitle_view);
        subtitle.setText(zodiacManager.getZodiacDateRange());
    }

    /**
     * After recreation the fragment manager still holds the MainFragment under its tag, so that
     * fragment is committed again with its own arguments and only the drawer check is restored. On
     * a first start a new fragment is built for currentZodiacCode.
     */
    private void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag(MainFragment.TAG);
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_host, fragment, MainFragment.TAG)
                    .commit();
            setCheckedNavigationMenu(currentZodiacCode);
        } else {
            setupTodayFragment(currentZodiacCode);
        }
    }

    /**
     * Saves code as the user's sign first, so the next launch opens on it. Then it updates
     * currentZodiacCode, replaces the fragment under MainFragment.TAG so setupFragment can find it
     * after recreation, refreshes the options menu and checks the matching drawer item.
     */
    private void setupTodayFragment(int code) {
        userManager.setUserZodiacCode(code);
        userManager.saveSettings(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = MainFragment.newInstance(code);
        currentZodiacCode = code;
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragment_host, fragment, MainFragment.TAG)
                .commit();
        invalidateOptionsMenu();
        setCheckedNavigationMenu(code);
    }

    /**
     * Drives the app bar from the scroll position: transparent above topOffset, fading in over the
     * next 150 px, and collapsing or expanding with the scroll direction.
     */
    private void setupScrollView() {
        scrollView.setOnNotifyingScrollViewListener(
                new NotifyingScrollView.OnNotifyingScrollViewListener() {
                    @Override
                    public void onScrollChanged(
                            int left, int top, int oldLeft, int oldTop) {
                        float density = getResources().getDisplayMetrics().density;
                        // The 92 dp threshold in pixels; with a density of 2.0 this is 184 px.
                        int topOffset = (int)(92.0F * density);
                        // With topOffset 184, a top of 259 gives fraction (259 - 184) / 150 = 0.5,
                        // and a top of 334 or more gives at least 1.0; above the offset the
                        // fraction is negative, but that branch never reads it.
                        float fraction = (top - topOffset) / 150.0F;

                        if (top < topOffset) {
                            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
                        } else if (fraction >= 1.0F) {
                            appBarLayout.setBackgroundColor(Color.parseColor("#2d0d28"));
                        } else {
                            // For fraction 0.5, alpha is (int)(255 * 0.5) = 127; RGB 45, 13, 40 is
                            // the same colour as the opaque value above, so the fade ends without
                            // a jump in colour.
                            int alpha = (int) (0xFF * fraction);
                            appBarLayout.setBackgroundColor(Color.argb(alpha, 45, 13, 40));
                        }

                        // A movement under 3 px counts as a pause and only re-expands a collapsed
                        // bar near the top, within topOffset; otherwise scrolling up expands the
                        // bar and scrolling down past topOffset collapses it.
                        if (Math.abs(top - oldTop) < 3) {
                            if (top < topOffset && !isExpanded) {
                                appBarLayout.setExpanded(true, true);
                                isExpanded = true;
                            }
                        } else if (top < oldTop && !isExpanded) {
                            appBarLayout.setExpanded(true, true);
                            isExpanded = true;
                        } else if (top > oldTop && top > topOffset && isExpanded){
                            appBarLayout.setExpanded(false, true);
                            isExpanded = false;
                        }
                    }
                }
        );
    }

    /**
     * Maps a sign code back to its drawer item; a code outside the twelve cases leaves the checked
     * item as it was.
     */
    private void setCheckedNavigationMenu(int code) {
        switch (code) {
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

    private void startSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

}
