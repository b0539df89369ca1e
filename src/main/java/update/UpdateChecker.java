package update;

import android.content.Context;

import app.util.AppSettings;
import app.util.Logger;
import rs.fensano.devridaimfree.rest.RestCallback;
import rs.fensano.devridaimfree.rest.controller.GoogleDriveController;
import rs.fensano.devridaimfree.rest.info.AppInfo;

/**
 * Reads the published version file and stores the production version as VERSION_PRODUCTION_ONLINE,
 * which StartActivity compares with the installed one.
 */
public class UpdateChecker implements RestCallback<AppInfo> {
    private Context context;

    public void check(Context context) {
        this.context = context.getApplicationContext();
        new GoogleDriveController(this).getAppVersion();
    }

    @Override
    public void onResult(AppInfo appInfo) {
        AppSettings.setInt(context, "VERSION_PRODUCTION_ONLINE", appInfo.getProduction().getVersion());
    }

    @Override
    public void onError(String message) {
        Logger.logError("UpdateChecker", message);
    }
}
