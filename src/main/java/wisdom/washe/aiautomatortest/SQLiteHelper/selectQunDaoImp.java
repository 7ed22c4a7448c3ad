/*
 * Mirrors qunListDaoImp against the wxQunNames table instead of qunList. It uses the same shared
 * DBOpenHelper database and the same Name and Count columns. Besides full qunList rows, it can
 * return just the names, in the order the query yields them. As with the other DAO, deleteQun and
 * insertQunList close the database when they finish, and later calls reopen it through
 * getWritableDatabase.
 */
package wisdom.washe.aiautomatortest.SQLiteHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import wisdom.washe.aiautomatortest.entity.qunList;
import wisdom.washe.aiautomatortest.utils.Config;

public class selectQunDaoImp implements selectQunDao {
    private DBOpenHelper mHelper;

    public selectQunDaoImp(Context context)
    {
        mHelper = DBOpenHelper.getInstance(context);
    }

    @Override
    public void insertQun(qunList qun) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "insert into wxQunNames(Name,Count) values(?,?)";
        // Count is stored as text, matching its varchar column.
        db.execSQL(sql,new Object[]{qun.getName(),qun.getCount()});
    }

    @Override
    public void deleteQun() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "delete from wxQunNames";
        db.execSQL(sql);
        db.close();
    }

    @Override
    public List<qunList> getQunList() {
        List<qunList> list = new ArrayList<qunList>();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "select * from wxQunNames";
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            while (c.moveToNext()) {
                qunList qun = new qunList();
                qun.setName(c.getString(c.getColumnIndex("Name")));
                qun.setCount(c.getString(c.getColumnIndex("Count")));
                list.add(qun);
            }
        }
        c.close();
        return list;
    }

    @Override
    public List<String> getQunNames() {
        // Stays empty when wxQunNames has no rows, so callers get an empty list rather than null.
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "select * from wxQunNames";
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            while (c.moveToNext()) {
                // Only the Name column is read here; Count is ignored.
                list.add(c.getString(c.getColumnIndex("Name")));
            }
        }
        c.close();
        return list;
    }

    @Override
    public boolean insertQunList(List<qunList> quns) {
        SQLiteDatabase db   =	 mHelper.getWritableDatabase();
        SQLiteStatement stat ;
        Config.LogUtils("数据插入开始",getCount());
        // All inserts share one transaction, so the batch is written once instead of once per row.
        db.beginTransaction();
        String sql = "insert into wxQunNames(Name,Count) values(?,?)";
        for (qunList qun : quns) {
            stat = db.compileStatement(sql);
            // bindString positions are 1-based and match the two ? placeholders in order: Name,
            // then Count.
            stat.bindString(1,qun.getName());
            stat.bindString(2, qun.getCount());
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        Config.LogUtils("数据插入结束","完成");
        // Returns true whenever the loop finishes without an exception; an empty list still
        // commits an empty transaction.
        return true;
    }

    @Override
    public int getCount() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "select * from wxQunNames";
        Cursor c = db.rawQuery(sql, null);
        // The count is the number of rows in a cursor over all rows, giving 0 for an empty table.
        int count = c.getCount();
        c.close();
        return count;
    }
}
