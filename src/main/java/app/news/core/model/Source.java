package app.news.core.model;

/** A news source as source/getById describes it. */
public class Source {
    public String name;
    public String description;
    public String website;
    /** Relative path of the cover image. */
    public String imageUrl;

    public Source(String name, String description, String website, String imageUrl) {
        this.name = name;
        this.description = description;
        this.website = website;
        this.imageUrl = imageUrl;
    }
}
