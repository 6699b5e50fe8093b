package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite file on the SD card, copied from a raw resource on first use.
 * The callers hand in the SQL pieces with their own keywords ("where …", "order by …", "set …").
 */
public class SqliteOper {
	private SQLiteDatabase db;
	private List<Cursor> Cursors = new ArrayList<Cursor>();

	public SqliteOper(Context context, String Folder, String FileName, int RawID)
	{
		FileOper.MemoryFileToSD(context, Folder, FileName, RawID);
		db = SQLiteDatabase.openOrCreateDatabase(FileOper.GetSDDirectory() + Folder + FileName, null);
	}

	public Cursor PublicSelect(String Columns, String Table, String Where, String Order)
	{
		Cursor cursor = db.rawQuery("select " + Columns + " from " + Table + " " + Where + " " + Order, null);
		Cursors.add(cursor);
		return cursor;
	}

	public void PublicInsert(String Table, String Columns, String Values)
	{
		db.execSQL("insert into " + Table + "(" + Columns + ") values(" + Values + ")");
	}

	public void PublicUpdate(String Table, String Set, String Where)
	{
		db.execSQL("update " + Table + " " + Set + " " + Where);
	}

	public void PublicDelete(String Table, String Where)
	{
		db.execSQL("delete from " + Table + " " + Where);
	}

	/** Closes the cursors handed out and the database; the file stays. */
	public void closeButDoNotDelete()
	{
		for (Cursor cursor : Cursors)
			cursor.close();
		db.close();
	}
}
