/*
 * Keeps news items in a local SQLite table as JSON strings keyed by item id, so an item can be
 * saved, checked for and removed. saveNews turns the whole item into JSON with Gson and stores it
 * in the news column. deleteNews removes rows by id, and isSaved counts the rows that match. The
 * table is created the first time the news.db file is opened, at schema version 1.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import app.model.NewsItem;

public class NewsDatabase extends SQLiteOpenHelper {


    public NewsDatabase(Context c) {
        super(c, "news.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date_saved is filled by SQLite with the insert time, because saveNews never puts a value
        // for it.
        String createStatement = "create table news" + "(id varchar(10) primary key, news text," +
                "date_saved datetime default current_timestamp);";
        db.execSQL(createStatement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public boolean saveNews(NewsItem item) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            Gson gson = new Gson();

            ContentValues cv = new ContentValues();
            cv.put("id", item.id);
            // The whole item is stored as one JSON string rather than as separate columns, so only
            // id can be used in a where clause.
            cv.put("news", gson.toJson(item));
            db.insert("news", null, cv);
            return true;

        } catch (Exception e) {
            // Any exception while opening or inserting is reported as false instead of being
            // thrown.
            return false;
        }
    }

    public Integer deleteNews(String newsId) {

        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id.
        return db.delete("news", "id = ? ", new String[]{newsId});
    }

    public boolean isSaved(String id) {
        try {
            Cursor res = getReadableDatabase().rawQuery("select * from news where id=?", new String[]{id});

            // The id is the primary key, so the count is either 0 or 1 here.
            if (res.getCount() > 0) {
                res.close();
                return true;
            }
            res.close();
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
