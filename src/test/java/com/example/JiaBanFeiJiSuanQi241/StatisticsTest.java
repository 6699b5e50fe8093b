/*
 * Checks that Statistics opens on the current month, from day 1 to today, with totals already
 * counted, and recounts for picked ranges.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;

public class StatisticsTest extends AppTestBase {
	@Test
	public void CountsThisMonthAtOnceThenAnyRange() throws Exception
	{
		Login();
		Calendar last = (Calendar) Today.clone();
		last.add(Calendar.MONTH, -1);
		Add(ThisYear(), ThisMonth(), 1, "50", "3");
		Add(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 15, "20", "1");
		Type type = Start(Type.class);
		Click(type, R.id.Button01);
		Statistics statistics = (Statistics) StartNext(type);
		assertEquals(ThisYear() + "年" + ThisMonth() + "月1日", Text(statistics, R.id.StartDateTV));
		assertEquals(ThisYear() + "年" + ThisMonth() + "月" + Today.get(Calendar.DAY_OF_MONTH) + "日", Text(statistics, R.id.EndDateTV));
		// One record at 50 per hour for 3 hours: 1 entry, 3 hours, 150.0 in total, 150.0 per entry
		// and 50.0 per hour.
		assertEquals("加班:1次     共3小时\n总收入150.0元\n平均每次:150.0元    每小时50.0元", Text(statistics, R.id.TextView04));

		PickDate(statistics, R.id.StartDateTV, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 1);
		Click(statistics, R.id.CountButton);
		// Widening to last month's 1st adds 20 × 1: 170 / 2 gives 85.0 per entry and 170 / 4 gives
		// 42.5 per hour.
		assertEquals("加班:2次     共4小时\n总收入170.0元\n平均每次:85.0元    每小时42.5元", Text(statistics, R.id.TextView04));

		PickDate(statistics, R.id.StartDateTV, 2000, 1, 1);
		PickDate(statistics, R.id.EndDateTV, 2000, 1, 31);
		Click(statistics, R.id.CountButton);
		// An empty range shows counts of 0 and money as .0, with no leading digit.
		assertEquals("加班:0次     共0小时\n总收入.0元\n平均每次:.0元    每小时.0元", Text(statistics, R.id.TextView04));
		Click(statistics, R.id.ListButton);
		Intent list = shadowOf(statistics).getNextStartedActivity();
		assertEquals(LatestRecord.class.getName(), list.getComponent().getClassName());
		// ListButton passes the picked range on as yyyyMMdd strings.
		assertEquals("20000101", list.getStringExtra("StartDate"));
		assertEquals("20000131", list.getStringExtra("EndDate"));
	}
}
