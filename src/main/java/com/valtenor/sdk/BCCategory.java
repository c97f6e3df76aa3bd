package com.valtenor.sdk;

public class BCCategory {

    public String categoryID;
    public String name;
    public BCCustomValue[] customValues;

    public String getCategoryID() { return categoryID; }
    public void setCategoryID(String categoryID) { this.categoryID = categoryID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public BCCustomValue[] getCustomValues() { return customValues; }
    public void setCustomValues(BCCustomValue[] customValues) { this.customValues = customValues; }
}
