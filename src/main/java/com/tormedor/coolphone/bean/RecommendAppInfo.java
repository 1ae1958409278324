/*
 * Plain public-field holder with no behaviour or checks; callers fill and read every field
 * directly, and unset strings stay null.
 */
package com.tormedor.coolphone.bean;

/**
 * One recommended app. For a built-in entry (remote false) iconName and previewImage are mipmap
 * names of its icon and preview image; for a fetched entry (remote true) they are image URLs.
 */
public class RecommendAppInfo {

    public boolean installed;
    public boolean remote;
    public String name;
    public String description;
    public String iconName;
    public String previewImage;
    public String downloadUrl;
}
