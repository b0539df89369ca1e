/*
 * AutoValue value type for a titled item with a subtitle, URL, duration and description, built
 * through ItemBuilder.
 */
package app.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Item {
    /**
     * Built once when the class loads, from ItemEncoder.CONFIG.
     */
    public static final t2.a_2 DEFAULT = new v2.d_2().j(ItemEncoder.CONFIG).i();
    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract String getUrl();
    public abstract long getDuration();
    public abstract String getDescription();

    @AutoValue.Builder
    public abstract static class ItemBuilder {
        public abstract Item.ItemBuilder setTitle(String title);
        public abstract Item.ItemBuilder setSubtitle(String description);
        public abstract Item.ItemBuilder setUrl(String videoUrl);
        public abstract Item.ItemBuilder setDuration(long duration);
        public abstract Item.ItemBuilder setDescription(String backgroundUrl);
        public abstract Item build();
    }

    /**
     * AutoValue treats each property as required: build throws if any property is unset, and the
     * setters reject null.
     */
    public static Item.ItemBuilder newBuilder() {
        return new AutoValue_Item.Builder();
    }
}
