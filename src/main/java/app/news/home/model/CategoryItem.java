package app.news.home.model;

import app.model.NewsItem;

/** One row of the home screen's category section: a category with its first two news items. */
public class CategoryItem {
    public String name;
    public NewsItem firstNews;
    public NewsItem secondNews;

    public CategoryItem(String categoryId, String name, NewsItem firstNews, NewsItem secondNews) {
        this.name = name;
        this.firstNews = firstNews;
        this.secondNews = secondNews;
    }
}
