/*
 * Holds one app's metadata, keyed by an identifier fixed at construction and otherwise filled in
 * through setters, and turns it into a JSON object for reporting. Sorting uses compareTo, which
 * orders by display name and falls back to the identifier for entries with no name.
 */
package com.renmetro.sm;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoWrapper implements Comparable<AppInfoWrapper> {
    /**
     * Boxed Long fields stay null until set; toJson gives a null version special handling and
     * passes the others through unchanged.
     */
    private Long lastUpdateTime;
    private String name;
    private String versionName;
    private Long version;
    private Long bundleSize;
    private Long dynamicSize;
    private final String identifier;
    private String managedAppId;

    public AppInfoWrapper(String identifier) {
        this.identifier = identifier;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getBundleSize() {
        return bundleSize;
    }

    public void setBundleSize(Long bundleSize) {
        this.bundleSize = bundleSize;
    }

    public Long getDynamicSize() {
        return dynamicSize;
    }

    public void setDynamicSize(Long dynamicSize) {
        this.dynamicSize = dynamicSize;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getManagedAppId() {
        return managedAppId;
    }

    public void setManagedAppId(String managedAppId) {
        this.managedAppId = managedAppId;
    }

    @Override
    public int compareTo(AppInfoWrapper another) {
        // An entry without a name sorts by its identifier, and the comparison is case-sensitive: a
        // named "Calc" sorts before an unnamed "a.pkg" because uppercase letters order before
        // lowercase ones.
        String name1 = name == null ? identifier : name;
        String name2 = another.name == null ? another.identifier : another.name;
        return name1.compareTo(name2);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject app = new JSONObject();

        app.put("Identifier", getIdentifier());
        // For every field except Version, org.json's put with a null value removes the key, so
        // unset fields are left out of the object.
        app.put("Name", getName());
        // Version is the only field written as a string, and a null version is sent as "0" rather
        // than dropped.
        app.put("Version", Long.toString(getVersion() == null ? 0 : getVersion()));
        app.put("ShortVersion", getVersionName());
        app.put("LastUpdatedAt", getLastUpdateTime());
        app.put("BundleSize", getBundleSize());
        app.put("DynamicSize", getDynamicSize());
        app.put("ManagedAppId", getManagedAppId());

        return app;
    }
}
