/*
 * Tests adding, editing and deleting overtime records while logged in, and checks each validation
 * toast and the resulting tb_Overtime rows. Rows prints every row in id order as DateInt,
 * TotalPrice, TotalTime, PerHourPrice and Describe. One string therefore shows both the stored
 * values and how many rows exist.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class OvertimeTest extends AppTestBase {
	@Before
	public void LogIn()
	{
		Login();
	}

	private String Rows()
	{
		Cursor cursor = Database().rawQuery("select DateInt,TotalPrice,TotalTime,PerHourPrice,Describe from tb_Overtime order by id", null);
		String rows = "";
		while (cursor.moveToNext())
			rows += cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2) + "," + cursor.getString(3) + "," + cursor.getString(4) + ";";
		return rows;
	}

	/** Opens the first record of LatestRecord in OvertimeEdit, as a user does. */
	private OvertimeEdit OpenFirst() throws Exception
	{
		LatestRecord list = Start(LatestRecord.class);
		ListView listView = list.getListView();
		// Position 0 is the header row, so position 1 is the first record.
		listView.performItemClick(null, 1, 0);
		return (OvertimeEdit) StartNext(list);
	}

	@Test
	public void AddChecksThenStoresTheDayOnce()
	{
		OvertimeAdd add = Start(OvertimeAdd.class);
		assertEquals("请选择开始日期！", Click(add, R.id.CountButton));
		PickDate(add, R.id.OvertimeDateTV, 2026, 3, 5);
		assertEquals("2026年3月5日", Text(add, R.id.OvertimeDateTV));
		// A rate with no digits gets the rate toast, and a zero duration gets the hours toast.
		Type(add, R.id.PerHourPriceET, "abc");
		assertEquals("请输入每小时加班费用！", Click(add, R.id.CountButton));
		// Text with units still parses: the rate reads as 25 and the duration as 3, so 25 × 3 = 75
		// is stored as TotalPrice.
		Type(add, R.id.PerHourPriceET, "每小时25元");
		Type(add, R.id.TotalTimeET, "0");
		assertEquals("请输入加班时长！", Click(add, R.id.CountButton));
		Type(add, R.id.TotalTimeET, "3小时");
		Type(add, R.id.DescribeET, "it's late");
		assertEquals("添加好了", Click(add, R.id.CountButton));
		assertEquals("20260305,75,3,25,it's late;", Rows());
		// A second tap with the same date is refused, and the table keeps one row.
		assertEquals("加班记录已存在", Click(add, R.id.CountButton));
		assertEquals("20260305,75,3,25,it's late;", Rows());
	}

	@Test
	public void EditShowsTheRecordAndSavesANewTotal() throws Exception
	{
		Add(2026, 3, 5, "25", "3");
		OvertimeEdit edit = OpenFirst();
		assertEquals("2026年3月5日", Text(edit, R.id.OvertimeDateTV));
		// The edit screen shows the stored values back with their units.
		assertEquals("每小时25元", Text(edit, R.id.PerHourPriceET));
		assertEquals("3小时", Text(edit, R.id.TotalTimeET));
		Type(edit, R.id.PerHourPriceET, "");
		assertEquals("请输入每小时加班费用！", Click(edit, R.id.CountButton));
		Type(edit, R.id.PerHourPriceET, "30");
		Type(edit, R.id.TotalTimeET, "x");
		assertEquals("请输入加班时长！", Click(edit, R.id.CountButton));
		Type(edit, R.id.TotalTimeET, "4");
		Type(edit, R.id.DescribeET, "周末");
		assertEquals("已修改", Click(edit, R.id.CountButton));
		// 30 per hour × 4 hours gives TotalPrice 120.
		assertEquals("20260305,120,4,30,周末;", Rows());
		PickDate(edit, R.id.OvertimeDateTV, 2026, 4, 6);
		assertEquals("已修改", Click(edit, R.id.CountButton));
		// A new date rewrites DateInt on the same row instead of adding another.
		assertEquals("20260406,120,4,30,周末;", Rows());
		LatestRecord list = Start(LatestRecord.class);
		assertEquals("120元", ((Map<?, ?>) list.getListAdapter().getItem(1)).get("TextView02"));
		assertEquals("2026年4月6日", ((Map<?, ?>) list.getListAdapter().getItem(1)).get("TextView03"));
	}

	@Test
	public void DeleteAsksFirst() throws Exception
	{
		Add(2026, 3, 5, "25", "3");
		OvertimeEdit edit = OpenFirst();
		Click(edit, R.id.DeleteButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative answer keeps the row; Describe was never typed, so it is stored empty.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("20260305,75,3,25,;", Rows());
		Click(edit, R.id.DeleteButton);
		AlertDialog dialog2 = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming deletes the row and then exits, which throws ExitException; the row is
		// already gone by then.
		assertThrows(ExitException.class, () -> {
			dialog2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		});
		assertEquals("", Rows());
	}
}
