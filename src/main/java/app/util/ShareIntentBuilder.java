package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app's store page through one app, or through the browser when that app is missing.
 */
public class ShareIntentBuilder {

    public Intent createShareIntent(Context context, String packageName, String shareUrl) {
        String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, appUrl);
        intent.setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl + Uri.encode(appUrl)));
        }
        return intent;
    }
}
