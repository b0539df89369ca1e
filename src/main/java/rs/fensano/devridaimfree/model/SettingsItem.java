/*
 * Mutable ISettingsItem that keeps each property in its own field; the three constructors fill
 * different subsets of them. The type, title, description, icon and switch value can be changed
 * later through setters, but the header is fixed once an item is constructed.
 */
package rs.fensano.devridaimfree.model;

public class SettingsItem implements ISettingsItem {
    private int settingsType;
    private int resourceIcon;
    private boolean switchValue;
    private boolean switchStyle;
    private String title;
    private String desc;
    private String header;

    /**
     * Icon form: desc and header stay null, and switchStyle and switchValue stay false.
     */
    public SettingsItem(int type, String title, int icon) {
        this.settingsType = type;
        this.title = title;
        this.resourceIcon = icon;
    }

    /**
     * Delegates to the five-argument constructor and then sets the initial switch value.
     */
    public SettingsItem(int type, String title, String desc, String header, boolean switchStyle, boolean switchValue) {
        this(type, title, desc, header, switchStyle);
        this.switchValue = switchValue;
    }

    /**
     * The icon stays 0 and switchValue stays false here.
     */
    public SettingsItem(int type, String title, String desc, String header, boolean switchStyle) {
        this.settingsType = type;
        this.title = title;
        this.desc = desc;
        this.header = header;
        this.switchStyle = switchStyle;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getHeader() {
        return header;
    }

    @Override
    public int getIcon() {
        return resourceIcon;
    }

    @Override
    public boolean getSwitchValue() {
        return switchValue;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return settingsType;
    }

    @Override
    public boolean isSwitchStyle() {
        return switchStyle;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setIcon(int icon) {
        this.resourceIcon = icon;
    }

    @Override
    public void setSwitchValue(boolean value) {
        this.switchValue = value;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setType(int type) {
        this.settingsType = type;
    }
}
