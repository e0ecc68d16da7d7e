/*
 * Tests for the input controls and dictionaries: combobox code and name mapping, number and scaled
 * boxes, date boxes, textbox trimming, button autodisable and the change listener. The static
 * block installs a stub WebApp once per class load, before any test runs. Each test builds its own
 * controls and needs no ZK execution.
 */
package com.obbedor.zk.inp;

import static org.junit.Assert.*;

import com.obbedor.dict.DictionaryCollection;
import com.obbedor.dict.DictionaryItem;
import com.obbedor.dict.DictionaryManager;
import com.obbedor.zk.OnChangeEventListener;
import com.obbedor.zk.btn.TisButton;
import com.obbedor.zk.db.TisDatebox;
import com.obbedor.zk.db.TisMonthbox;
import com.obbedor.zk.wnd.TisWindow;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.WebApps;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.sys.JsContentRenderer;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.Button;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Div;

public class ControlsTest {
	/** ZK移除子组件时要读取WebApp的配置，这里给一个只有默认配置的WebApp */
	static {
		// An anonymous WebApps subclass can set the protected static _wapp. The proxy returns a
		// fresh default Configuration for getConfiguration and null for every other call.
		new WebApps() {
			{
				_wapp = (WebApp) Proxy.newProxyInstance(WebApp.class.getClassLoader(), new Class<?>[] { WebApp.class },
						(proxy, method, args) -> "getConfiguration".equals(method.getName()) ? new Configuration() : null);
			}
		};
	}

	@Test
	public void dictionariesComeFromApplicationFile() {
		// The 币种 dictionary comes from the application's dictionary file, with three items in file
		// order.
		DictionaryCollection currency = DictionaryManager.getInstance().get("币种");
		StringBuilder items = new StringBuilder();
		for (DictionaryItem item : currency.getItems())
			items.append(item.toCode()).append(':').append(item.toName()).append(',');
		assertEquals("CNY:人民币,USD:美元,EUR:欧元,", items.toString());
		assertEquals("美元", currency.getNameByCode("USD"));
		// An unknown code gives an empty name, while an unknown dictionary gives null.
		assertEquals("", currency.getNameByCode("JPY"));
		assertNull(DictionaryManager.getInstance().get("没有的字典"));
	}

	@Test
	public void comboboxShowsNamesAndGivesCodes() {
		TisCombobox cmb = new TisCombobox();
		cmb.setEnumdict("币种");
		assertEquals(3, cmb.getItemCount());
		// The raw value is the code and the shown value the name; text that matches no item, such
		// as 日元, is kept as the raw value.
		cmb.setRawValue("USD");
		assertEquals("美元", cmb.getValue());
		assertEquals("USD", cmb.getRawValue());
		cmb.setValue("日元");
		assertEquals("日元", cmb.getRawValue());
		cmb.setSelectableonly(true);
		assertTrue(cmb.isSelectableonly());
		assertTrue(cmb.isButtonVisible());

		cmb.setRawValue("EUR");
		// Readonly hides the button and cuts the items down to the selected one, here EUR.
		cmb.setReadonly(true);
		assertFalse(cmb.isButtonVisible());
		assertEquals(1, cmb.getItemCount());
		assertEquals("欧元", ((Comboitem) cmb.getItems().get(0)).getLabel());
	}

	@Test
	public void numberBoxesAreRightAlignedAndFormatted() {
		TisAmountbox amt = new TisAmountbox();
		amt.setValue("1234.5");
		amt.setStyle("color: red;");
		assertEquals("1,234.50", amt.getText());
		// The box puts right alignment in front of the style the caller set.
		assertEquals("text-align: right;color: red;", amt.getStyle());
		TisPricebox price = new TisPricebox();
		price.setValue("1.5");
		// Price boxes show twelve decimals, duration boxes four.
		assertEquals("1.500000000000", price.getText());
		TisDurationbox duration = new TisDurationbox();
		duration.setValue("2.25");
		assertEquals("2.2500", duration.getText());
		assertEquals("text-align: right;", new TisIntbox().getStyle());
		assertEquals("text-align: right;", new TisLongbox().getStyle());
	}

	@Test
	public void scaledBoxesShowOneUnitAndHoldAnother() {
		TisRatebox rate = new TisRatebox();
		// The box holds a fraction and shows it as a percent with five decimals: 0.0525 appears as
		// "5.25000". setValue also takes the fraction.
		rate.setRawValue(new BigDecimal("0.0525"));
		assertEquals("5.25000", rate.getText());
		assertEquals(0, new BigDecimal("0.0525").compareTo(rate.getRawValue()));
		rate.setValue("0.06");
		assertEquals("6.00000", rate.getText());
		assertEquals(0, new BigDecimal("0.06").compareTo(rate.getValue()));
		TisTenthsbox tenths = new TisTenthsbox();
		// Shows the raw value divided by 10000: 12340000 appears as "1,234.000000".
		tenths.setRawValue(new BigDecimal("12340000"));
		assertEquals("1,234.000000", tenths.getText());
		assertEquals(0, new BigDecimal("12340000").compareTo((BigDecimal) tenths.getRawValue()));
	}

	@Test
	public void dateBoxesFormatAndHideButtonWhenReadonly() throws Exception {
		TisDatebox date = new TisDatebox();
		date.setValue(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10"));
		assertEquals("2026-12-10", date.getText());
		TisMonthbox month = new TisMonthbox();
		month.setValue(date.getValue());
		assertEquals("2026-12", month.getText());
		month.setReadonly(true);
		assertFalse(month.isButtonVisible());
		assertTrue(month.isReadonly());
	}

	@Test
	public void textboxTrimsAndHasDefaultMaxlength() throws Exception {
		TisTextbox txt = new TisTextbox();
		assertEquals(25, txt.getMaxlength());
		txt.setValue("  张三 ");
		assertEquals("张三", txt.getValue());
		assertEquals("张三", txt.getRawValue());
		// A blank value becomes null, both as value and raw value.
		txt.setValue("   ");
		assertNull(txt.getValue());
		assertNull(txt.getRawValue());
		txt.setActionType("查看");
		JsContentRenderer renderer = new JsContentRenderer();
		txt.renderProperties(renderer);
		assertTrue(renderer.getBuffer().toString().contains("actionType:'\\u67E5\\u770B'"));
	}

	@Test
	public void buttonAutodisableAllListsButtonsOfItsWindow() {
		TisWindow window = new TisWindow();
		Button btnNew = new Button();
		btnNew.setId("btnNew");
		btnNew.setParent(window);
		Div div = new Div();
		div.setParent(window);
		TisButton btnEdit = new TisButton();
		btnEdit.setId("btnEdit");
		btnEdit.setParent(div);
		TisButton btnSave = new TisButton();
		btnSave.setId("btnSave");
		btnSave.setParent(div);
		// "all" on one button writes the ids of every button in the window to all of them, in tree
		// order. This includes the plain Button and the buttons nested in the div.
		btnSave.setAutodisable("all");
		assertEquals("btnNew,btnEdit,btnSave", btnNew.getAutodisable());
		assertEquals("btnNew,btnEdit,btnSave", btnEdit.getAutodisable());
		assertEquals("btnNew,btnEdit,btnSave", btnSave.getAutodisable());
		// For a button, readonly shows up as disabled.
		btnSave.setReadonly(true);
		assertTrue(btnSave.isDisabled());
	}

	@Test
	public void onChangeListenerCallsRequiredMark() throws Exception {
		final int[] marks = { 0 };
		TisTextbox txt = new TisTextbox() {
			@Override
			public void doRequiredMark() {
				marks[0]++;
			}
		};
		// The listener calls doRequiredMark once on the change event's target.
		new OnChangeEventListener().onEvent(new Event(Events.ON_CHANGE, txt));
		assertEquals(1, marks[0]);
	}
}
