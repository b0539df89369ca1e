/*
 * Cache key pairing the app version key with the night-mode bits of the current configuration, so
 * cached images differ between light and dark modes. create fetches the shared version key, and
 * equals and hashCode compare both parts. The disk digest gets the version key's bytes first, then
 * the masked mode.
 */
package app.cache;

import com.bumptech.glide.load.Key;

import android.content.Context;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    private final Key signature;
    private final int uiMode;

    private UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.signature = key;
    }

    public static Key create(Context context) {
        Key key = AppVersionSignature.getVersionSignature(context);
        int uiMode = context.getResources().getConfiguration().uiMode;
        // keep only the night-mode bits of the configuration
        return new UiModeSignature(uiMode & 48, key);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof UiModeSignature) {
            UiModeSignature uiModeSignature = (UiModeSignature)object;
            if (this.uiMode == uiModeSignature.uiMode && this.signature.equals(uiModeSignature.signature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.signature, this.uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.signature.updateDiskCacheKey(messageDigest);
        // ByteBuffer writes the int big-endian, so the digest always gets exactly four bytes for
        // the mode.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }
}
