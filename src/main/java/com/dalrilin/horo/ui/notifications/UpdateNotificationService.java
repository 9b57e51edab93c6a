/*
 * Shows, refreshes or removes the app's daily horoscope notification for the user's zodiac sign.
 * Each intent reloads the user settings. If notifications are enabled it posts a notification
 * titled with the sign name and carrying today's horoscope text; otherwise it cancels that
 * notification. On Android 8.0 and later the post goes through a notification channel; on older
 * versions it also carries a round large icon drawn from the sign icon over a background image.
 * Posting and cancelling share one notification id, so a new post replaces the previous one and a
 * cancel removes it.
 */
package com.dalrilin.horo.ui.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.dalrilin.horo.R;
import com.dalrilin.horo.data.algorithms.HoroscopeGenerator;
import com.dalrilin.horo.data.managers.HoroscopeStringsManager;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.data.managers.ZodiacManager;
import com.dalrilin.horo.ui.main.MainActivity;

import java.util.Calendar;

public class UpdateNotificationService extends IntentService {

    public static final String TAG = UpdateNotificationService.class.getSimpleName();
    /**
     * Shared by the post and cancel paths, so hideNotification removes exactly the notification
     * the post methods created.
     */
    private static final int NOTIFICATION_ID = 123;
    public static final String UPDATE_NOTIFICATION_ACTION = "UPDATE_NOTIFICATION_ACTION";

    private UserManager userManager;
    /**
     * Must match the channel created in createNotificationChannel, or notifications posted on
     * Android 8.0 and later are not shown.
     */
    private final String CHANNEL_ID = "personal_notification";

    public UpdateNotificationService() {
        super(TAG);
    }

    /**
     * Ignores a null context; IntentService then runs onHandleIntent on a worker thread, one
     * intent at a time.
     */
    public static void start(final Context context) {
        if (context != null) {
            final Intent intent = new Intent(context, UpdateNotificationService.class);
            intent.setAction(UPDATE_NOTIFICATION_ACTION);
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Settings are reloaded on every intent, so changes to the enabled state or sign since the
        // last run are picked up.
        userManager = UserManager.get();
        userManager.loadSettings(this);
        updateNotification();
    }

    private void updateNotification() {
        if (userManager.isNotificationsEnabled()) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                displayNotification();
            } else {
                showNotification();
            }
        } else {
            hideNotification();
        }
    }


    public void displayNotification() {
        final String title = getTitle();
        final String message = getUserHoroscope();
        final PendingIntent pendingIntent = getContentIntent();
        // The channel must exist before posting; creating a channel that already exists does not
        // add a second one.
        createNotificationChannel();

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(getUserZodiacIconRes());
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Tapping removes the notification and opens the main screen through the content intent.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private void createNotificationChannel() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Personal Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("This is higher then 26 api devices notification.");
            final NotificationManager notificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void showNotification() {
        final String title = getTitle();
        final String message = getUserHoroscope();
        final PendingIntent pendingIntent = getContentIntent();
        final Bitmap largeIcon = tryGetUserZodiacLargeIcon();

        // Builder without a channel id; this path is reached only below Android 8.0, where
        // channels do not exist.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(getUserZodiacIconRes())
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // When the large icon could not be built, the notification is still posted without it.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private void hideNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private String getTitle() {
        // Title is the app name, " - " and the sign name.
        final ZodiacManager zodiacManager = new ZodiacManager(this, userManager.getUserZodiacCode());
        return getString(R.string.app_name) + " - " + zodiacManager.getZodiacName();
    }

    private String getUserHoroscope() {
        final HoroscopeGenerator horoscopeGenerator = HoroscopeGenerator.get();
        // The shared generator is given the horoscope strings before each use, then asked for
        // today's text for the user's sign.
        horoscopeGenerator.init(new HoroscopeStringsManager(this).get());

        return horoscopeGenerator.getHoroscopeOnDay(userManager.getUserZodiacCode(), Calendar.getInstance().getTimeInMillis()).text;
    }

    private int getUserZodiacIconRes() {
        final int res = new ZodiacManager(this, userManager.getUserZodiacCode()).getZodiacIconRes();
        // A zero resource id means the sign has no icon; the app icon is used instead, so the
        // small icon is always a real resource.
        return res == 0 ? R.drawable.ic_app : res;
    }

    /**
     * Any exception while decoding or drawing is logged and turned into null.
     */
    private Bitmap tryGetUserZodiacLargeIcon() {
        Bitmap result = null;
        try {
            result = getUserZodiacLargeIcon();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Composes a 48dp round icon. A black circle is drawn first, and with SRC_IN the background
     * image is then drawn only where that circle is opaque, cropping it to a disc. A white 2dp
     * ring is stroked just inside the edge. The sign icon is scaled into the square inset by a
     * fifth of the width on each side.
     */
    private Bitmap getUserZodiacLargeIcon() {
        int width, height;
        final Bitmap icon = BitmapFactory.decodeResource(getResources(), getUserZodiacIconRes());
        final Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_zodiac_small);

        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        float density  = metrics.density;

        // With density 2.0 this gives a 96 px square, an inset of 19 px (19.2 truncated) and a 58
        // px area for the icon.
        width = (int) (48 * density);
        height = (int) (48 * density);

        int inset = (int) (width * 0.2f);

        final Rect rect = new Rect(0, 0, width, height);
        final Rect iconRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        final Rect bgRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        final Bitmap output = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        final Paint paintRing = new Paint();
        paintRing.setAntiAlias(true);
        paintRing.setColor(Color.WHITE);
        paintRing.setStrokeWidth(2 * density);
        paintRing.setStyle(Paint.Style.STROKE);

        // Clears the bitmap to transparent, so only the disc ends up visible.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.centerX(), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(background, bgRect, rect, paint);
        // The radius is 1dp short of the edge, half the 2dp stroke width, so the centred stroke
        // ends exactly at the bitmap's edge.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.centerX() - (1 * density), paintRing);

        rect.inset(inset, inset);
        canvas.drawBitmap(icon, iconRect, rect, new Paint());

        // The source bitmaps are no longer needed once they are drawn onto the output.
        icon.recycle();
        background.recycle();
        return output;
    }

    /**
     * Builds a tap action that opens MainActivity on top of a back stack of its declared parents.
     * FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the newly built
     * one is used.
     */
    private PendingIntent getContentIntent() {
        final Intent resultIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP clears any activities above an existing MainActivity in the task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setAction(Intent.ACTION_MAIN);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        return stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
    }
}
