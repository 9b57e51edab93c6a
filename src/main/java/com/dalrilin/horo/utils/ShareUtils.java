/*
 * Builds a share chooser limited to recognised apps. setData stores the horoscope fields that
 * shareHoroscope formats into a subject and a body, while shareInvitation sends only the app name
 * and the invitation text. Both go through share, which queries the installed send handlers and
 * builds one package-targeted Intent per recognised app. It then adds a preferred Twitter client
 * if one is found, and either opens the chooser or shows a no-apps dialog. The invitation path
 * passes no view, so image shares there use a fixed resource URI instead of a screenshot.
 */
package com.dalrilin.horo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalrilin.horo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareUtils {

    private Context context;
    private String zodiacName;
    private String horoscopeDate;
    private String horoscopeText;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Must be called before shareHoroscope, since unset fields are concatenated as the text
     * "null". Note the parameter order: name, text, date.
     */
    public void setData(String zodiacName, String horoscopeText, String horoscopeDate) {
        this.zodiacName = zodiacName;
        this.horoscopeText = horoscopeText;
        this.horoscopeDate = horoscopeDate;
    }

    public void shareInvitation() {
        String subject = context.getString(R.string.app_name);
        String text = context.getString(R.string.i_know_my_horoscope)
                + " " + context.getString(R.string.web_page);

        share(subject, text, null);
    }

    public void shareHoroscope(View screenView) {
        // The subject is the app name, sign and date joined by " - ". The body is the invitation
        // line, then sign and date, then the horoscope text, with a blank line between each part.
        String subject = context.getString(R.string.app_name) + " - " + zodiacName + " - " + horoscopeDate;
        String text = context.getString(R.string.i_know_my_horoscope)
                + " "
                + context.getString(R.string.web_page)
                + "\n\n"
                + zodiacName + " - " + horoscopeDate
                + "\n\n"
                + horoscopeText;

        share(subject, text, screenView);
    }

    private void share(String subject, String text, View shareView) {
        List<Intent> targetedShareIntents = new ArrayList<>();

        // Instagram
        List<ResolveInfo> sendResolve = getSendResolveInfo();
        // One intent per package: an app with several send activities is offered once.
        Set<String> sendPackages = new HashSet<>();
        // This branch matches any package whose name contains the substring. It adds an intent
        // only when an image URI is available, and that intent carries no text or subject.
        if (!sendResolve.isEmpty()) {
            for (ResolveInfo resInfo : sendResolve) {
                String packageName = resInfo.activityInfo.packageName;

                if (packageName.contains("instagram") && sendPackages.add(packageName)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // A screenshot is taken once per matching package, so two matching packages
                    // mean two screenshots.
                    Uri sharedImgUri = getSharedImage(shareView);

                    if (sharedImgUri != null) {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, sharedImgUri);
                        intent.setPackage(packageName);

                        targetedShareIntents.add(intent);
                    }
                }
            }
        }

        // VK, Facebook, Skype, Telegram, mail clients and Viber
        List<ResolveInfo> sendMultipleResolve = getSendMultipleResolveInfo();
        Set<String> sendMultiplePackages = new HashSet<>();
        if (!sendMultipleResolve.isEmpty()) {
            for (ResolveInfo resInfo : sendMultipleResolve) {
                String packageName = resInfo.activityInfo.packageName;
                // A package already offered is skipped, so its other activities add no copies.
                if (!sendMultiplePackages.add(packageName)) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);

                // The branches are tested in order and the first substring match wins, so a
                // package name containing more than one keyword gets the earlier branch's setup.
                // Names matching no keyword are skipped by the continue.
                if (packageName.contains("vk")) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TITLE, subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("facebook")) {
                    Uri sharedImgUri = getSharedImage(shareView);

                    if (sharedImgUri != null) {
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, sharedImgUri);
                    } else {
                        intent.setType("text/plain");
                    }

                    intent.putExtra(Intent.EXTRA_TITLE, subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("skype")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("telegram")) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TITLE, subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("mail") || packageName.contains("gm")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, subject);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("viber")) {
                    // This branch sends text only, with no title or subject.
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else {
                    continue;
                }

                // Setting the package makes each intent open that app directly instead of asking
                // the user to pick a handler.
                intent.setPackage(packageName);
                targetedShareIntents.add(intent);
            }
        }

        // Twitter
        Intent twitterIntent = findTwitterClient(context);

        if (twitterIntent != null) {
            targetedShareIntents.add(twitterIntent);
        }

        handleTargetedShareIntents(targetedShareIntents);
    }

    /**
     * Never returns null for a null view, because it falls back to the fixed android.resource URI.
     * The null checks above therefore only trip when the screenshot step yields null.
     */
    private Uri getSharedImage(View shareView) {
        if (shareView != null) {
            return getScreenshot(shareView);
        } else {
            return Uri.parse("android.resource://com.dalrilin.horoscope/drawable/ic_app");
        }
    }

    private Uri getScreenshot(View view) {
        Uri screenshotUri = null;

        if (view != null) {
            ScreenshotUtils screenshotUtils = new ScreenshotUtils();
            screenshotUri = screenshotUtils.getScreenshot(view);
        }

        return screenshotUri;
    }

    private List<ResolveInfo> getSendMultipleResolveInfo() {
        Intent sendMultipleIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type lists every activity that accepts a multi-item send of any content
        // type.
        sendMultipleIntent.setType("*/*");

        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(sendMultipleIntent, 0);
    }

    private List<ResolveInfo> getSendResolveInfo() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");

        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(sendIntent, 0);
    }

    private static Intent findTwitterClient(Context context) {
        // Package prefixes of Twitter clients, in order of preference
        final String[] twitterApps = {
                "com.twitter.android",
                "com.twidroid",
                "com.handmark.tweetcaster",
                "com.thedeck.android" };

        Intent tweetIntent = new Intent();
        tweetIntent.setType("text/plain");
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which are the ones an
        // implicit startActivity could launch.
        List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // The preference list is the outer loop, so an earlier entry wins wherever its package
        // appears in the resolve list. startsWith also lets one prefix cover related package
        // names.
        for (int i = 0; i < twitterApps.length; i++) {
            for (ResolveInfo resolveInfo : list) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName != null && packageName.startsWith(twitterApps[i])) {
                    tweetIntent.setPackage(packageName);
                    return tweetIntent;
                }
            }
        }

        return null;
    }

    private void handleTargetedShareIntents(List<Intent> targetedShareIntents) {
        if (targetedShareIntents.size() > 0) {
            startChooserActivity(targetedShareIntents);
        } else {
            showNoAppsDialog();
        }
    }

    private void startChooserActivity(List<Intent> targetedShareIntents) {
        // remove(0) runs before the array is built, so the first intent becomes the chooser's main
        // target and is not repeated among the initial intents. With only one intent, the array is
        // empty.
        Intent intent = Intent.createChooser(targetedShareIntents.remove(0), context.getString(R.string.share));
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));

        context.startActivity(intent);
    }

    private void showNoAppsDialog() {
        // Shown when no recognised app was found. The OK button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.no_apps_to_share)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

}
