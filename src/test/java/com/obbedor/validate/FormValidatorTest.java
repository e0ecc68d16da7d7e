/*
 * Tests for FormValidator. Each case places controls in a TisWindow via add, sets a value and a
 * rule, validates the window, and compares the error message left on the control. The window field
 * is shared state: add creates a window when it is null, while text and validate set it back to
 * null so the next case starts with a new window. Rules come either from control properties
 * (required, maxlength, min/max, compare ids, depends, enumdict) or from code through
 * FormValidator.add with optional conditions.
 */
package com.obbedor.validate;

import static org.junit.Assert.*;

import com.obbedor.bind.BindControl;
import com.obbedor.bind.FormBinder;
import com.obbedor.zk.db.TisDatebox;
import com.obbedor.zk.inp.TisAmountbox;
import com.obbedor.zk.inp.TisCombobox;
import com.obbedor.zk.inp.TisRatebox;
import com.obbedor.zk.inp.TisTenthsbox;
import com.obbedor.zk.inp.TisTextbox;
import com.obbedor.zk.wnd.TisWindow;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.Test;
import org.zkoss.lang.reflect.Fields;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Tabpanel;

/**
 * 控件出错后再清除错误信息需要ZK的Execution，所以每种情形都用新的窗口和控件
 */
public class FormValidatorTest {
	/**
	 * Null means the next add starts a new window; add, text and validate all touch it.
	 */
	private TisWindow window;

	/**
	 * Controls added between two resets share one window, so a compare rule can find its target by
	 * id.
	 */
	private <T extends Component> T add(T comp, String id) {
		if (window == null)
			window = new TisWindow();
		comp.setId(id);
		comp.setParent(window);
		return comp;
	}

	/**
	 * Resets first, so the returned textbox is the only control in its window.
	 */
	private TisTextbox text(String value) {
		window = null;
		TisTextbox txt = add(new TisTextbox(), "txtName");
		txt.setValue(value);
		return txt;
	}

	/**
	 * Does not reset, so amtStart and amtEnd added in one loop pass share a window.
	 */
	private TisAmountbox amount(String id, String value) {
		TisAmountbox amt = add(new TisAmountbox(), id);
		amt.setValue(value);
		return amt;
	}

	/** 校验整个窗口，返回控件上的错误信息，通过时为null */
	private String validate(BindControl<?> ctrl) {
		// Checks that validate's boolean agrees with whether a message was set, then resets the
		// window for the next case.
		boolean valid = new FormValidator(window).validate();
		assertEquals(valid, ctrl.getErrorMessage() == null);
		window = null;
		return ctrl.getErrorMessage();
	}

	@Test
	public void requiredFailsOnBlankAndPutsMessageOnControl() {
		// Two spaces count as blank: the textbox trims them away, so required fails.
		TisTextbox txt = text("  ");
		txt.setRequired(true);
		assertEquals("必须填写", validate(txt));
		txt = text("张三");
		txt.setRequired(true);
		assertNull(validate(txt));
	}

	@Test
	public void controlStillShowingAnErrorFailsAtOnce() {
		TisTextbox txt = text("张三");
		// An error message already on the control makes validation fail, and that message is kept.
		txt.setErrorMessage("旧错误");
		assertEquals("旧错误", validate(txt));
	}

	@Test
	public void numberBoxesCheckTheirMinAndMax() {
		// The limits are ±999,999,999,999.99, so 1000000000000 is just 0.01 over the maximum.
		TisAmountbox amt = amount("amtAmount", "1000000000000");
		assertEquals("必须小于等于 999,999,999,999.99", validate(amt));
		amt = amount("amtAmount", "-1000000000000");
		assertEquals("必须大于等于 -999,999,999,999.99", validate(amt));
		amt = amount("amtAmount", "999999999999.99");
		assertNull(validate(amt));
	}

	@Test
	public void compareWithControlNamedById() throws Exception {
		// comparevalidate means greater or equal and comparevalidategt strictly greater; the
		// target's value appears in the message in amount format, 100 as "100.00".
		String[][] cases = {
			// 属性, 值, 消息
			{ "comparevalidate", "99.99", "必须大于等于 100.00" },
			{ "comparevalidate", "100", null },
			{ "comparevalidategt", "100", "必须大于 100.00" },
			{ "comparevalidategt", "100.01", null },
		};
		for (String[] c : cases) {
			amount("amtStart", "100");
			TisAmountbox end = amount("amtEnd", c[1]);
			// Sets the compare property reflectively by the name in the case, so one loop covers
			// both kinds.
			Fields.set(end, c[0], "amtStart", false);
			assertEquals(c[0] + c[1], c[2], validate(end));
		}
	}

	@Test
	public void compareDatesFormatsTargetAsDate() throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String[][] cases = {
			{ "comparedate", "2026-02-28", "必须大于等于 2026-03-01" },
			{ "comparedate", "2026-03-01", null },
			{ "comparedategt", "2026-03-01", "必须大于 2026-03-01" },
		};
		for (String[] c : cases) {
			// A new start box is needed each pass, because validate resets the window.
			add(new TisDatebox(), "dtbStart").setValue(df.parse("2026-03-01"));
			TisDatebox end = add(new TisDatebox(), "dtbEnd");
			end.setValue(df.parse(c[1]));
			Fields.set(end, c[0], "dtbStart", false);
			assertEquals(c[0] + c[1], c[2], validate(end));
		}
	}

	@Test
	public void rateboxShowsTargetAsPercent() {
		TisRatebox rate = add(new TisRatebox(), "rteRate");
		rate.setMaxvalue("0.5");
		rate.setValue("0.6");
		// A rate is held as a fraction and shown as a percent: the maximum 0.5 appears as
		// "50.00000".
		assertEquals("必须小于等于 50.00000", validate(rate));
		rate = add(new TisRatebox(), "rteRate");
		rate.setMinvalue("0.01");
		rate.setValue("0.01");
		assertNull(validate(rate));
	}

	@Test
	public void tenthsboxComparesGreaterWithFormattedOrEmptyTarget() {
		// Tenths boxes show the raw value divided by 10000: 20000000 appears as "2,000.000000".
		add(new TisTenthsbox(), "tthStart").setRawValue(new BigDecimal("20000000"));
		TisTenthsbox end = add(new TisTenthsbox(), "tthEnd");
		end.setRawValue(new BigDecimal("12340000"));
		end.setComparevalidategt("tthStart");
		assertEquals("必须大于 2,000.000000", validate(end));
		// The start box has no value this time, and the greater-than check passes.
		add(new TisTenthsbox(), "tthStart");
		end = add(new TisTenthsbox(), "tthEnd");
		end.setRawValue(new BigDecimal("12340000"));
		end.setComparevalidategt("tthStart");
		assertNull(validate(end));
	}

	@Test
	public void textboxMaxlengthCountsChineseAsTwo() {
		// Each Chinese character counts as two: "中文中" counts 6 > 5, "中文a" counts 5. The last line
		// uses 26 digits against the default maxlength of 25.
		TisTextbox txt = text("中文中");
		txt.setMaxlength(5);
		assertEquals("不能超过5个字符", validate(txt));
		txt = text("中文a");
		txt.setMaxlength(5);
		assertNull(validate(txt));
		assertEquals("不能超过25个字符", validate(text("12345678901234567890123456")));
	}

	@Test
	public void textboxDependsRules() {
		// In the minlength case "12" is all digits, yet the minlength message is expected, not the
		// regex one.
		String[][] cases = {
			// 规则, 通过的值, 不通过的值, 消息
			{ "regex=数字", "123", "12a", "只能输入数字" },
			{ "regex=英文", "abc", "ab1", "只能输入英文字母" },
			{ "regex=英文数字", "ab1", "ab_", "只能输入英文字母和数字" },
			{ "regex=英文数字符号", "a1_-!", "a中", "只能输入英文字母、数字和符号，不能有中文" },
			{ "regex=中文", "中文", "中a", "只能输入中文" },
			{ "regex=中文英文", "中a", "中1", "只能输入中文和英文字母" },
			{ "regex=中英数特殊符号", "中a1_（）-", "中!", "只能输入中文、英文字母、数字、下划线、括号和横线" },
			{ "maxlength=3", "abc", "abcd", "不能超过3个字符" },
			{ "minlength=3; regex=数字", "123", "12", "不能少于3个字符" },
		};
		for (String[] c : cases) {
			TisTextbox txt = text(c[1]);
			txt.setDepends(c[0]);
			assertNull(c[0], validate(txt));
			txt = text(c[2]);
			txt.setDepends(c[0]);
			assertEquals(c[0], c[3], validate(txt));
		}
	}

	@Test
	public void comboboxTextMustBeOneOfItsItems() {
		// 日元 is not an item of the 币种 dictionary, so the combobox rejects it; 美元 is one.
		for (String[] c : new String[][] { { "日元", "请从列表中选择" }, { "美元", null } }) {
			TisCombobox cmb = add(new TisCombobox(), "cmbCurrency");
			cmb.setEnumdict("币种");
			cmb.setValue(c[0]);
			assertEquals(c[1], validate(cmb));
		}
	}

	@Test
	public void rulesAddedByCodeWithConditions() {
		TisAmountbox start = amount("amtStart", "100");
		TisAmountbox end = amount("amtEnd", "100");
		// Built without a window; only rules added through add are checked.
		FormValidator validator = new FormValidator();
		validator.add(end).compareTo(CompareType.小于, start);
		assertFalse(validator.validate());
		assertEquals("必须小于 100.00", end.getErrorMessage());

		window = null;
		end = amount("amtEnd", "100");
		validator = new FormValidator();
		// A constant works as the compare target too, and appears formatted: 100 becomes "100.00".
		validator.add(end).compareTo(CompareType.不等于, new BigDecimal("100"));
		assertFalse(validator.validate());
		assertEquals("必须不等于 100.00", end.getErrorMessage());

		TisTextbox txt = text(null);
		validator = new FormValidator();
		// A false condition skips the rule; adding required again without a condition makes the
		// same textbox fail, so rules added by code accumulate.
		validator.add(txt).required().condition(() -> false);
		assertTrue(validator.validate());
		validator.add(txt).required();
		assertFalse(validator.validate());
		assertEquals("必须填写", txt.getErrorMessage());
	}

	@Test
	public void validatesFormOfBinderAndOneTabpanel() {
		TisTextbox txt = text(null);
		txt.setRequired(true);
		// A validator built from a binder checks the binder's window.
		assertFalse(new FormValidator(new FormBinder<TisWindow, ArrayList<?>>(window)).validate());
		assertEquals("必须填写", txt.getErrorMessage());

		// The textbox sits under a div inside the tabpanel; validate(tabpanel) still reaches it,
		// and fails only when the value is null.
		for (String value : new String[] { null, "有值" }) {
			Tabpanel tabpanel = new Tabpanel();
			Div div = new Div();
			div.setParent(tabpanel);
			TisTextbox inTab = new TisTextbox();
			inTab.setRequired(true);
			inTab.setValue(value);
			inTab.setParent(div);
			assertEquals(value != null, new FormValidator().validate(tabpanel));
		}
		// A required textbox placed directly in the tabpanel is found too, and receives the
		// message.
		Tabpanel tabpanel = new Tabpanel();
		TisTextbox inTab = new TisTextbox();
		inTab.setRequired(true);
		inTab.setParent(tabpanel);
		assertFalse(new FormValidator().validate(tabpanel));
		assertEquals("必须填写", inTab.getErrorMessage());
	}

	@Test
	public void compareTypes() {
		// validateValue takes the type, the value and the target; the type and arguments given to
		// the constructor do not decide the results here.
		CompareValidator<Integer> v = new CompareValidator<Integer>(CompareType.大于, null, 0);
		Object[][] cases = {
			{ CompareType.大于, true, false, false },
			{ CompareType.大于等于, true, true, false },
			{ CompareType.小于, false, false, true },
			{ CompareType.小于等于, false, true, true },
			{ CompareType.等于, false, true, false },
			{ CompareType.不等于, true, false, true },
		};
		for (Object[] c : cases) {
			CompareType type = (CompareType) c[0];
			assertEquals(type + " 2:1", c[1], v.validateValue(type, 2, 1));
			assertEquals(type + " 1:1", c[2], v.validateValue(type, 1, 1));
			assertEquals(type + " 1:2", c[3], v.validateValue(type, 1, 2));
			// A null value passes for every compare type.
			assertTrue(v.validateValue(type, null, 1));
		}
	}
}
