/*
 * Tests for the label classes, which format the value passed to setValue and return the formatted
 * text from getValue. Number labels apply fixed formats, date labels parse two input forms, and
 * code labels turn codes into names. One test runs two threads on separate labels at once to show
 * their results do not mix.
 */
package com.obbedor.zk.lbl;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.zkoss.zul.Label;

public class LabelsTest {
	private static String show(Label label, String value) {
		label.setValue(value);
		return label.getValue();
	}

	@Test
	public void numberLabelsFormatTheirValue() {
		assertEquals("1,234.50", show(new TisAmountLabel(), "1234.5"));
		// An empty value stays empty instead of failing to parse.
		assertEquals("", show(new TisAmountLabel(), ""));
		assertEquals("1.500000000000", show(new TisPriceLabel(), "1.5"));
		assertEquals("2.2500", show(new TisDurationLabel(), "2.25"));
		// The int label rounds: 12.6 becomes "13".
		assertEquals("13", show(new TisIntLabel(), "12.6"));
		assertEquals("1,234.000000", show(new TisTenthsLabel(), "12340000"));
		TisRateLabel rate = new TisRateLabel();
		assertEquals("5.25000%", show(rate, "0.0525"));
		// Changing the format re-formats the value already set.
		rate.setFormat("0.00%");
		assertEquals("5.25%", rate.getValue());
	}

	@Test
	public void dateLabelTakesDateStringOrIsoDate() throws Exception {
		// Takes Date.toString output as well as yyyy-MM-dd; text that parses as neither gives "".
		String noon = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-10 12:00").toString();
		assertEquals("2026-12-10", show(new TisDateLabel(), noon));
		assertEquals("2026-12-10", show(new TisDateLabel(), "2026-12-10"));
		assertEquals("", show(new TisDateLabel(), "不是日期"));
	}

	/** 两个会话同时显示日期和数字标签，各自的结果不能互相干扰 */
	@Test
	public void labelsOfSessionsRenderingAtOnceKeepTheirOwnValues() throws Exception {
		// Each thread formats different dates and numbers 2000 times; any state shared between
		// labels would show up as a wrong value.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		Future<?>[] sessions = new Future<?>[2];
		for (int t = 0; t < 2; t++) {
			// For t = 0 the day is 2026-12-10 and the number 1234.5, expected as "1234.5000": four
			// decimals and no grouping.
			final String day = "2026-12-1" + t, number = (t + 1) + "234.5";
			sessions[t] = pool.submit(() -> {
				TisDateLabel date = new TisDateLabel();
				TisDurationLabel duration = new TisDurationLabel();
				for (int i = 0; i < 2000; i++) {
					assertEquals(day, show(date, day));
					assertEquals(number + "000", show(duration, number));
				}
				return null;
			});
		}
		// get rethrows a failed assertion from a thread as an ExecutionException, which fails this
		// test.
		for (Future<?> session : sessions)
			session.get();
		pool.shutdown();
	}

	@Test
	public void codeLabelShowsNamesOfCodes() {
		// Besides plain dictionary codes, comma-separated codes starting with a kind such as
		// cycle, RATE or oneagenorg are shown as composed names; an unknown code is shown as
		// given.
		String[][] cases = {
			{ "CNY", "人民币" },
			{ "cycle,3,M", "3月" },
			{ "cycle,1,Y", "1年" },
			{ "RATE,FI,0.0435", "4.3500%" },
			{ "RATE,FL,,LPR1Y,0.1,0.005", "一年期LPR*(1+10.0000%)+0.5000%" },
			{ "RATE,FL,,,-0.1", "(1 -10.0000%)" },
			{ "oneagenorg,O02,A01", "风控一部" },
			{ "oneagenorg,O02,X99", "上海分行" },
			{ "oneagenorg,O01", "总行" },
			{ "未知代码", "未知代码" },
		};
		for (String[] c : cases)
			assertEquals(c[0], c[1], show(new TisCodeLabel(), c[0]));
	}
}
