/*
 * Creates and versions the SQLite file ad.db with two tables of the same shape, qunList and
 * wxQunNames. Each table holds Name and Count text columns beside an autoincrement _id. Both DAO
 * classes reach the database through the one helper returned by getInstance, so they share a
 * single file and helper object.
 */
package wisdom.washe.aiautomatortest.SQLiteHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import wisdom.washe.aiautomatortest.utils.Config;

public class DBOpenHelper extends SQLiteOpenHelper{
    public static  DBOpenHelper instance;
    private final static  String name="ad.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
     * opened.
     */
    private  final static  int version=2;
    String QUN_LIST = "CREATE TABLE IF NOT EXISTS qunList(" +
            "_id integer primary key autoincrement," +
            "Name varchar(50)," +
            "Count varchar(10))";

    String WXQUNNAMES = "CREATE TABLE IF NOT EXISTS wxQunNames(" +
            "_id integer primary key autoincrement," +
            "Name varchar(50)," +
            "Count varchar(10))";

    public static DBOpenHelper getInstance(Context context){
        if(instance==null){
            instance=new DBOpenHelper(context);
        }
        Config.LogUtils("数据库版本号","nowVersion："+version);
        return instance;
    }

    public DBOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(QUN_LIST);
        db.execSQL(WXQUNNAMES);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Config.LogUtils("数据库版本号","oldVersion："+oldVersion+",newVersion："+newVersion);
        // version 2 adds the wxQunNames table
        if(newVersion==2)
        {
            // IF NOT EXISTS keeps this statement from failing when the table is already present.
            db.execSQL(WXQUNNAMES);
        }
    }
}
