package app.news.core.model;

/** One currency's exchange rates against the birr. */
public class ForexItem {
    public String code;
    public String name;
    /** Relative path of the flag image. */
    public String flag;
    /** Time of the rates, in milliseconds. */
    public long date;
    private final String buying;
    private final String selling;

    public ForexItem(String code, String name, String flag, String buying, String selling, long date) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.buying = buying;
        this.selling = selling;
        this.date = date;
    }

    public String getBuying() {
        return buying;
    }

    public String getSelling() {
        return selling;
    }
}
