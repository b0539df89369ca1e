/*
 * Retrofit endpoint that downloads one file and parses it as AppInfo.
 */
package rs.fensano.devridaimfree.rest.info;

import retrofit2.Call;
import retrofit2.http.GET;

@Deprecated
public interface GoogleDriveAPI {
    @GET("uc?export=download&id=YOUR_DRIVE_FILE_ID")
    Call<AppInfo> downloadVersionFile();

}
