package app.model;

/**
 * One news item as the server sends it. Items cross screens as Gson JSON ("news_json") and are
 * saved that way, so each value any screen reads is one field here, under one name.
 */
public class NewsItem {
    public String id;
    public String title;
    public String preview;
    /** Full text. List responses carry none, and then the preview stands in for it. */
    public String body;
    public int viewCount;
    /** A web page the item stands for. A valid one opens in the browser instead of the detail. */
    public String webUrl;
    /** Relative path of the item's audio, "" when it has none. */
    public String fileUrl;
    /** YouTube video id, "" when the item has no video. */
    public String videoId;
    /** "0" for regular news, anything else for sponsored. */
    public String contentType;
    /** Creation time, "yyyy-MM-dd HH:mm:ss". */
    public String date;
    public String categoryId;
    public String category;
    public String sourceId;
    public String sourceName;
    /** Relative path of the source's small logo. */
    public String sourceLogoUrl;
    /** Relative path of the source's medium logo. */
    public String logoUrl;
    /** Relative path of the small image. */
    public String thumbnail;
    /** Relative path of the medium image. */
    public String imageUrl;
    /** Relative path of the large image. */
    public String image;
    /** Size of the large image in pixels, as the server sends it. */
    public String imageWidth;
    public String imageHeight;
    public boolean isTop;

    public NewsItem(String id, String title, String preview, String body, int viewCount, String url,
                    String audioPath, String youtubeVideoId, String contentType, String dateCreated,
                    String categoryId, String categoryName, String categoryIconPath, String sourceId,
                    String sourceName, String sourceLogoSmall, String sourceLogoMedium,
                    String imageSmallPath, String imageMediumPath, String imageLargePath,
                    String largeImageWidth, String largeImageHeight, boolean isTop) {
        this.id = id;
        this.title = title;
        this.preview = preview;
        this.body = body;
        this.viewCount = viewCount;
        this.webUrl = url;
        this.fileUrl = audioPath;
        this.videoId = youtubeVideoId;
        this.contentType = contentType;
        this.date = dateCreated;
        this.categoryId = categoryId;
        this.category = categoryName;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.sourceLogoUrl = sourceLogoSmall;
        this.logoUrl = sourceLogoMedium;
        this.thumbnail = imageSmallPath;
        this.imageUrl = imageMediumPath;
        this.image = imageLargePath;
        this.imageWidth = largeImageWidth;
        this.imageHeight = largeImageHeight;
        this.isTop = isTop;
    }
}
