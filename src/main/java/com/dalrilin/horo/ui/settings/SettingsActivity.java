/*
 * A settings screen where the user switches daily notifications on or off, picks their time,
 * shares the app, rates it, or buys the "remove_ads" product. Each notification change goes to
 * SettingsPresenter, which saves it and calls back onSettingsLoaded. That callback refreshes the
 * checkbox, the time row, the time label and the time picker, so the screen shows the stored
 * values rather than the raw input. The notification time is an int of milliseconds after midnight
 * and is split into hours and minutes for display. A completed purchase stores 1 under
 * "remove_ads" in private SharedPreferences named after the package.
 */
package com.dalrilin.horo.ui.settings;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.dalrilin.horo.R;
import com.dalrilin.horo.ui.settings.presentation.SettingsPresenter;
import com.dalrilin.horo.utils.ShareUtils;

import java.util.Locale;

/**
 * Serves as both the presenter's listener and the BillingProcessor handler, so callbacks from both
 * arrive on this activity.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsPresenter.OnSettingsPresenterListener, BillingProcessor.IBillingHandler {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.settings_notifications_button)
    View notificationsButton;

    @BindView(R.id.settings_notifications_check_box)
    AppCompatCheckBox notificationsCheckBox;

    @BindView(R.id.settings_notifications_time_button)
    View notificationsTimeButton;

    @BindView(R.id.settings_notifications_time_view)
    TextView notificationsTimeView;

    @BindView(R.id.settings_share_button)
    View shareButton;

    @BindView(R.id.settings_rate_button)
    View rateButton;

    @BindView(R.id.removeads)
    View removeads;


    private SettingsPresenter presenter;

    /**
     * Rebuilt on every onSettingsLoaded so the picker opens at the stored time; it stays null
     * until the first load.
     */
    private TimePickerDialog notificationsTimePickerDialog;
    /**
     * Kept in a field so updateNotificationsCheckBox can detach this same instance and attach it
     * again.
     */
    private CompoundButton.OnCheckedChangeListener notificationCheckedChangeListener;

    protected ShareUtils shareUtils;

    BillingProcessor bp;
    /**
     * Preferences file named after the package, in private mode; onProductPurchased writes to it.
     */
    SharedPreferences sp;

    @Override
    public void onSettingsLoaded(boolean notificationsEnabled, int notificationsTime) {
        // The time row shows only while notifications are on.
        notificationsTimeButton.setVisibility(notificationsEnabled ? View.VISIBLE : View.GONE);
        updateNotificationsCheckBox(notificationsEnabled);
        updateNotificationsTimeView(notificationsTime);
        updateNotificationsTimePickerDialog(notificationsTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before the setup calls, because they attach listeners to the bound
        // views.
        ButterKnife.bind(this);

        presenter = new SettingsPresenter(this, this);
        shareUtils = new ShareUtils(this);

        setupToolbar();
        setupNotificationsButton();
        setupNotificationsCheckBox();
        setupNotificationsTimeButton();
        setupShareButton();
        setupRateButton();

        // Runs after the setups, so the first onSettingsLoaded finds
        // notificationCheckedChangeListener set and can reattach it.
        presenter.loadSettings();

        sp = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);


        // This activity is passed as the handler, so billing results come back through the
        // IBillingHandler methods below; initialize() starts the connection.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        bp.initialize();
        removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the purchase flow for the product id "remove_ads"; the outcome arrives in
                // onProductPurchased or onBillingError.
                bp.purchase(SettingsActivity.this, "remove_ads");
            }
        });
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        // Stores 1 under "remove_ads" whatever productId is reported; apply() writes in the
        // background and does not return a result.
        sp = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("remove_ads", 1);

        editor.apply();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home, and finishing closes
        // the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The action bar can be null, so the up arrow and title are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings);
        }
    }

    private void setupNotificationsButton() {
        notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the box from the row fires its change listener, so tapping the row
                // saves the same way as tapping the box.
                notificationsCheckBox.setChecked(!notificationsCheckBox.isChecked());
            }
        });
    }

    private void setupNotificationsCheckBox() {

        notificationCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle saves the setting and reschedules; the presenter then calls
                // onSettingsLoaded to redraw the screen.
                presenter.setNotificationsEnabled(isChecked);
            }
        };

        notificationsCheckBox.setOnCheckedChangeListener(notificationCheckedChangeListener);
    }

    private void setupNotificationsTimeButton() {
        notificationsTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotificationsTimePickerDialog();
            }
        });
    }

    private void setupShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare();
            }
        });
    }

    private void setupRateButton() {
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRateActivity();
            }
        });
    }

    /**
     * Without detaching, this programmatic setChecked would call presenter.setNotificationsEnabled
     * again, saving once more and starting another onSettingsLoaded round.
     */
    private void updateNotificationsCheckBox(boolean notificationsEnabled) {
        // disable listener
        notificationsCheckBox.setOnCheckedChangeListener(null);

        // update
        notificationsCheckBox.setChecked(notificationsEnabled);

        // re-enable listener
        notificationsCheckBox.setOnCheckedChangeListener(notificationCheckedChangeListener);
    }

    private void updateNotificationsTimePickerDialog(int notificationsTime) {

        // Example: 34200000 ms gives 34200000 / 3600000 = 9 hours, and (34200000 - 32400000) /
        // 60000 = 30 minutes.
        int hours = notificationsTime / (1000 * 60 * 60);
        int minutes = (notificationsTime - hours * (1000 * 60 * 60)) / (1000 * 60);



        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Reverses the split: 9:30 becomes 9*3600000 + 30*60000 = 34200000. The largest
                // value, 23:59, is 86340000, which fits in an int.
                presenter.setNotificationsTime(hourOfDay * (1000 * 60 *60) + minute * (1000 * 60));
            }
        };

        // The dialog's 12- or 24-hour mode follows the device setting, while the label always uses
        // H:MM.
        notificationsTimePickerDialog = new TimePickerDialog(this, listener, hours, minutes, DateFormat.is24HourFormat(this));
    }

    private void updateNotificationsTimeView(int notificationsTime) {
        // Hours and minutes of the stored milliseconds after midnight
        int hours = notificationsTime / (1000 * 60 * 60);
        // Example: 32700000 gives 9 hours, and (32700000 - 32400000) / 60000 = 5 minutes, shown as
        // 9:05.
        int minutes = (notificationsTime - hours * (1000 * 60 * 60)) / (1000 * 60);

        // Standard 24-hour format, e.g. 9:05
        String timeFormatted = String.format(Locale.getDefault(), "%d:%02d", hours, minutes);

        // Show it in the TextView
        notificationsTimeView.setText(timeFormatted);
    }

    private void showNotificationsTimePickerDialog() {
        // The dialog is null until the first onSettingsLoaded, so a tap before then does nothing.
        if (notificationsTimePickerDialog != null) {
            notificationsTimePickerDialog.show();
        }
    }

    private void startShare() {
        if (shareUtils != null) {
            shareUtils.shareInvitation();
        }
    }

    private void startRateActivity() {

        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
