/*
 * Cache key wrapping any non-null object: memory-cache equality and hashing defer to that object,
 * while the disk-cache digest is fed the bytes of its toString in the Key charset.
 */
package app.cache;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    private final Object key;

    public ObjectKey(Object object) {
        // A null argument makes checkNotNull throw, so key is never null and the methods below
        // need no null checks.
        this.key = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey)object;
            return this.key.equals(objectKey.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.key.toString().getBytes(CHARSET));
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ObjectKey{object=");
        stringBuilder.append(this.key);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
