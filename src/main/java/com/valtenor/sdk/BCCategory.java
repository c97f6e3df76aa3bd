/*
 * Holds a category's ID, name and custom key-value entries, and is parcelled as one JSON string
 * through the SDK's Gson, read back in CREATOR.
 */
package com.valtenor.sdk;

public class BCCategory implements android.os.Parcelable {

    public String categoryID;
    public String name;
    /**
     * Starts as an empty array, so a new category returns no custom values instead of null;
     * setCustomValues can still store null.
     */
    public BCCustomValue[] customValues = new BCCustomValue[0];

    public String getCategoryID() { return categoryID; }
    public void setCategoryID(String categoryID) { this.categoryID = categoryID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Returns the stored array itself, so changing its elements changes this category.
     */
    public BCCustomValue[] getCustomValues() { return customValues; }
    public void setCustomValues(BCCustomValue[] customValues) { this.customValues = customValues; }

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Writes one string, which the single readString in createFromParcel reads back.
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<BCCategory> CREATOR = new android.os.Parcelable.Creator<BCCategory>() {
        @Override
        public BCCategory createFromParcel(android.os.Parcel in) {
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCCategory.class);
        }

        @Override
        public BCCategory[] newArray(int size) { return new BCCategory[size]; }
    };
}
