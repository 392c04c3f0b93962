package app.news.home.model;

import app.news.core.util.ApiConfig;

/** One house ad of the home screen. Its images are loaded as they are, so relative paths get the base URL here. */
public class AdItem {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String link;
    /** Store package the ad points at, or null. */
    public String packageName;
    public String buttonText;

    public AdItem(String title, String description, String icon, String imagePath, String url,
                  String packageName, String buttonText) {
        this.title = title;
        this.description = description;
        this.iconUrl = icon.startsWith("http") ? icon : ApiConfig.getBaseUrl() + icon;
        this.imageUrl = imagePath.startsWith("http") ? imagePath : ApiConfig.getBaseUrl() + imagePath;
        this.link = url;
        this.packageName = packageName;
        this.buttonText = buttonText;
    }
}
