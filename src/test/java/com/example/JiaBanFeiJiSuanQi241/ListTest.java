/*
 * Checks the record lists reached from Type and DecadeList. Rows reads each list back as one flat
 * string built from its adapter maps. AddThree inserts three records across two months, so that
 * ordering by date, by pay and by month can each be told apart. A list with records shows its
 * header, the records and then two fixed promotion rows.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListTest extends AppTestBase {
	/** The two promotion rows that follow the records. */
	private static final String Promotions = "null|安装其他软件|null;null|我的上网助手|null;";

	/** The list's rows as "TextView01|TextView02|TextView03;" */
	private String Rows(ListActivity list)
	{
		ListAdapter adapter = list.getListAdapter();
		String rows = "";
		for (int i = 0; i < adapter.getCount(); i++)
		{
			Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			// A missing key prints as null, which is how the promotion rows show an empty number
			// and date.
			rows += row.get("TextView01") + "|" + row.get("TextView02") + "|" + row.get("TextView03") + ";";
		}
		return rows;
	}

	private LatestRecord FromType(int ButtonID) throws Exception
	{
		Type type = Start(Type.class);
		Click(type, ButtonID);
		// The started screen is built from its own Intent, so the extras Type put on it reach
		// LatestRecord.
		return (LatestRecord) StartNext(type);
	}

	/** Records: last month's 15th 200元, this month's 1st 10元, this month's 2nd 50元, added in that order. */
	private String[] AddThree()
	{
		Calendar last = (Calendar) Today.clone();
		last.add(Calendar.MONTH, -1);
		// 100 per hour for 2 hours gives 200元 on last month's 15th; the next two calls give 10元
		// and 50元.
		Add(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 15, "100", "2");
		Add(ThisYear(), ThisMonth(), 1, "10", "1");
		Add(ThisYear(), ThisMonth(), 2, "50", "1");
		String month = ThisYear() + "年" + ThisMonth() + "月";
		// The labels use an unpadded month and day, as the app prints them, for example 3月15日.
		return new String[] { last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月15日", month + "1日", month + "2日" };
	}

	@Test
	public void LatestListsNewestFirstAndOpensARecord() throws Exception
	{
		Login();
		LatestRecord list = FromType(R.id.Button02);
		// With no records the screen shows a toast and only the header row, with no promotion
		// rows.
		assertEquals("暂时没有记录!", ShadowToast.getTextOfLatestToast().trim());
		assertEquals("|加班费|加班日期;", Rows(list));
		String[] days = AddThree();
		list = FromType(R.id.Button02);
		assertEquals("最近加班记录", list.getTitle());
		// Newest first: the 2nd (50元), then the 1st (10元), then last month's 15th (200元), numbered
		// 1 to 3.
		assertEquals("|加班费|加班日期;1|50元|" + days[2] + ";2|10元|" + days[1] + ";3|200元|" + days[0]
				+ ";" + Promotions, Rows(list));
		// Position 2 is the 10元 record, which was added second and so has row id 2; the Intent
		// carries "2".
		list.getListView().performItemClick(null, 2, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(OvertimeEdit.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("id"));
	}

	@Test
	public void ThisMonthListsOnlyThisMonthByDay() throws Exception
	{
		Login();
		String[] days = AddThree();
		LatestRecord list = FromType(R.id.Button04);
		assertEquals("加班记录", list.getTitle());
		// Last month's 200元 record is left out, and this month's records still run newest day
		// first.
		assertEquals("|加班费|加班日期;1|50元|" + days[2] + ";2|10元|" + days[1]
				+ ";" + Promotions, Rows(list));
	}

	@Test
	public void RankingListsByPay() throws Exception
	{
		Login();
		String[] days = AddThree();
		LatestRecord list = FromType(R.id.Button05);
		assertEquals("加班费排行榜", list.getTitle());
		// Ordered by pay, highest first: 200, then 50, then 10.
		assertEquals("|加班费|加班日期;1|200元|" + days[0] + ";2|50元|" + days[2] + ";3|10元|" + days[1]
				+ ";" + Promotions, Rows(list));
	}

	@Test
	public void DecadeListSumsIncomeAndExpenseByMonth() throws Exception
	{
		Login();
		String[] days = AddThree();
		Calendar last = (Calendar) Today.clone();
		last.add(Calendar.MONTH, -1);
		int thisMonth = ThisYear() * 100 + ThisMonth(), lastMonth = last.get(Calendar.YEAR) * 100 + last.get(Calendar.MONTH) + 1;
		// Each fixture is Type, Price and DateInt as yyyyMMdd. Per the assertion below, type 1
		// counts as income and types 2 and 3 as expense. That gives this month 100.5 income and 30
		// + 4 = 34.0 expense, and last month 7.0 and 0.0.
		Object[][] goods = { { 1, 100.5, thisMonth * 100 + 1 }, { 2, 30, thisMonth * 100 + 28 }, { 3, 4, thisMonth * 100 + 3 },
				{ 1, 7, lastMonth * 100 + 31 } };
		for (Object[] g : goods)
			Database().execSQL("insert into tb_Doods(Type,Price,DateInt,UserID) values(?,?,?,1)", g);
		DecadeList list = Start(DecadeList.class);
		String rows = Rows(list);
		// 123 rows: the header, months at indexes 1 to 120, and two trailing rows.
		assertEquals(123, list.getListAdapter().getCount());
		String month = ThisYear() + "-" + ThisMonth(), previous = last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1);
		// Compares only up to the previous month's row, because the later rows depend on the
		// current date.
		assertEquals("日期|收入|支出;" + month + "|100.5元|34.0元;" + previous + "|7.0元|0.0元;", rows.substring(0, rows.indexOf(';', rows.indexOf(previous)) + 1));
		Calendar first = (Calendar) Today.clone();
		first.add(Calendar.MONTH, -119);
		// Index 1 is this month, so index 120 is 119 months back.
		assertEquals(first.get(Calendar.YEAR) + "-" + (first.get(Calendar.MONTH) + 1), ((Map<?, ?>) list.getListAdapter().getItem(120)).get("TextView01"));
		list.getListView().performItemClick(null, 1, 0);
		LatestRecord records = (LatestRecord) StartNext(list);
		// Tapping this month passes YearMonth as yyyyMM, and the opened list shows only that
		// month's records.
		assertEquals(thisMonth + "", records.getIntent().getStringExtra("YearMonth"));
		assertEquals("|加班费|加班日期;1|50元|" + days[2] + ";2|10元|" + days[1]
				+ ";" + Promotions, Rows(records));
	}
}
