/*
 * Tests for FormBinder, run against one window whose controls show a Person and its two Address
 * sub-models. setUp rebuilds the same control tree before each test. The tests check four things:
 * building a binder fills the controls, getModel reads the controls back into the model, a null
 * sub-model's container is skipped, and action types and Shiro permissions switch controls to
 * readonly, disabled or hidden. tearDown clears the thread's ZK session and the Shiro security
 * manager, because loginAs and the permission test set both globally.
 */
package com.obbedor.bind;

import static org.junit.Assert.*;

import com.obbedor.exception.ActionTypeParseException;
import com.obbedor.zk.btn.TisButton;
import com.obbedor.zk.db.TisDatebox;
import com.obbedor.zk.inp.TisAmountbox;
import com.obbedor.zk.inp.TisTextbox;
import com.obbedor.zk.wgt.TisDiv;
import com.obbedor.zk.wnd.TisPanel;
import com.obbedor.zk.wnd.TisPanelchildren;
import com.obbedor.zk.wnd.TisWindow;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.IniRealm;
import org.apache.shiro.config.Ini;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.sys.SessionsCtrl;

public class FormBinderTest {
	/**
	 * Sub-model with one property; both address and office of Person use it.
	 */
	public static class Address implements Serializable {
		private String street;
		public String getStreet() { return street; }
		public void setStreet(String street) { this.street = street; }
	}
	/**
	 * Root model; address and office start as non-null instances so their containers have
	 * something to bind unless a test sets one to null.
	 */
	public static class Person implements Serializable {
		private String name;
		private BigDecimal amount;
		private Address address = new Address();
		private Address office = new Address();
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public BigDecimal getAmount() { return amount; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public Address getAddress() { return address; }
		public void setAddress(Address address) { this.address = address; }
		public Address getOffice() { return office; }
		public void setOffice(Address office) { this.office = office; }
	}

	/**
	 * JUnit 4 builds a new test instance per method, so every test starts with fresh controls and
	 * a fresh person.
	 */
	private TisWindow window = new TisWindow();
	private TisTextbox txtName = new TisTextbox();
	private TisAmountbox amtAmount = new TisAmountbox();
	/**
	 * Person has no matching property; the control is only used to check readonly and button
	 * visibility.
	 */
	private TisDatebox dtbDay = new TisDatebox();
	private TisButton btnSave = new TisButton();
	private TisTextbox txtStreet = new TisTextbox();
	/**
	 * Gets the same id as txtStreet; ZK rejects duplicate ids within one ID space, so this only
	 * works while txtStreet stays inside the panel's own ID space.
	 */
	private TisTextbox txtOfficeStreet = new TisTextbox();
	private Person person = new Person();

	/** 窗口内一个TisPanel（自有ID空间）对应address，一个TisDiv对应office，两处都有txtStreet */
	@Before
	public void setUp() {
		window.setId("wndPerson");
		add(window, txtName, "txtName");
		add(window, amtAmount, "amtAmount");
		add(window, dtbDay, "dtbDay");
		add(window, btnSave, "btnSave");
		TisPanel pnlAddress = new TisPanel();
		add(window, pnlAddress, "pnlAddress");
		// A ZK Panel holds its content through Panelchildren, so txtStreet sits under that rather
		// than directly under the panel.
		TisPanelchildren children = new TisPanelchildren();
		children.setParent(pnlAddress);
		add(children, txtStreet, "txtStreet");
		TisDiv divOffice = new TisDiv();
		add(window, divOffice, "divOffice");
		// Nests the office street one level below divOffice, so binding must look deeper than the
		// container's direct children.
		TisDiv inner = new TisDiv();
		inner.setParent(divOffice);
		add(inner, txtOfficeStreet, "txtStreet");
		person.setName("张三");
		person.setAmount(new BigDecimal("1234.5"));
		person.getAddress().setStreet("长安街");
		person.getOffice().setStreet("南京路");
	}

	/**
	 * Sets the id before attaching, so the child enters the parent's ID space under its final id.
	 */
	static void add(org.zkoss.zk.ui.Component parent, org.zkoss.zk.ui.Component child, String id) {
		child.setId(id);
		child.setParent(parent);
	}

	@After
	public void tearDown() {
		// Removes the proxied session installed by loginAs, so a later test on the same thread
		// sees no user.
		SessionsCtrl.setCurrent((Session) null);
		SecurityUtils.setSecurityManager(null);
	}

	@Test
	public void showsModelAndSubModelsInForm() {
		// No method call is needed; the constructor alone pushes the model into the controls.
		new FormBinder<TisWindow, Person>(window, person);
		assertEquals("张三", txtName.getValue());
		// The amount box groups thousands and shows two decimals: 1234.5 is shown as "1,234.50".
		assertEquals("1,234.50", amtAmount.getText());
		assertEquals("长安街", txtStreet.getValue());
		assertEquals("南京路", txtOfficeStreet.getValue());
	}

	@Test
	public void readsFormBackIntoModelAndSubModels() {
		FormBinder<TisWindow, Person> binder = new FormBinder<TisWindow, Person>(window, person);
		// Surrounding spaces are trimmed when the value is read back: " 李四 " becomes "李四".
		txtName.setValue(" 李四 ");
		amtAmount.setValue("99.9");
		txtStreet.setValue("王府井");
		txtOfficeStreet.setValue("淮海路");
		Person read = binder.getModel();
		assertEquals("李四", read.getName());
		// compareTo is used because BigDecimal.equals also compares scale, and the stored scale is
		// not fixed by this test.
		assertEquals(0, new BigDecimal("99.9").compareTo(read.getAmount()));
		assertEquals("王府井", read.getAddress().getStreet());
		assertEquals("淮海路", read.getOffice().getStreet());
	}

	@Test
	public void nestedContainerOfNullSubModelIsLeftOut() {
		// With office null, the office container is left out: the binder neither fails nor creates
		// a new Address on read-back.
		person.setOffice(null);
		FormBinder<TisWindow, Person> binder = new FormBinder<TisWindow, Person>(window, person);
		assertEquals("长安街", txtStreet.getValue());
		txtName.setValue("李四");
		assertEquals("李四", binder.getModel().getName());
		assertNull(person.getOffice());
	}

	@Test
	public void actionTypeMakesControlsWithoutItReadonly() {
		// Only txtName lists 查看, so under 查看 it stays editable. Every other control checked,
		// including the nested office street, becomes readonly; the button becomes disabled and
		// the datebox hides its button.
		txtName.setActionType("新建,编辑,查看");
		new FormBinder<TisWindow, Person>(window, person, ActionType.查看);
		assertFalse(txtName.isReadonly());
		assertTrue(amtAmount.isReadonly());
		assertTrue(btnSave.isDisabled());
		assertTrue(dtbDay.isReadonly());
		assertFalse(dtbDay.isButtonVisible());
		assertTrue(txtOfficeStreet.isReadonly());
	}

	@Test
	public void actionTypeKeepsControlsEditableWhenListed() {
		// No control lists action types here; the test expects 编辑 to leave these controls
		// editable, unlike 查看.
		new FormBinder<TisWindow, Person>(window, person, ActionType.编辑);
		assertFalse(amtAmount.isReadonly());
		assertFalse(btnSave.isDisabled());
		assertTrue(dtbDay.isButtonVisible());
	}

	@Test
	public void actionTypeParsesListAndRejectsUnknownName() {
		// parses splits on commas and ignores the space after one, keeping the listed order.
		assertEquals(java.util.Arrays.asList(ActionType.新建, ActionType.审批), ActionType.parses("新建, 审批"));
		try {
			ActionType.parse("删除");
			fail();
		} catch (ActionTypeParseException e) {
			assertTrue(e.getMessage().contains("删除"));
		}
		// setActionType accepts the unknown name; the exception is expected once the binder is
		// built or 新建 is applied.
		txtName.setActionType("新建,删除");
		try {
			new FormBinder<TisWindow, Person>(window, person).doActionType(ActionType.新建);
			fail();
		} catch (ActionTypeParseException e) {
		}
	}

	@Test
	public void permissionShowsControlsThePermittedUserMayUse() {
		// alice gets role saver, which grants person:save; bob has no role and so no permission.
		Ini ini = new Ini();
		ini.load("[users]\nalice = pw, saver\nbob = pw\n[roles]\nsaver = person:save\n");
		SecurityUtils.setSecurityManager(new DefaultSecurityManager(new IniRealm(ini)));
		btnSave.setPermission("person:save");
		amtAmount.setPermission("person:save");
		// The binder is built before any login; each doPermission call checks the current user
		// again, so one binder flips visibility when the user changes.
		FormBinder<TisWindow, Person> binder = new FormBinder<TisWindow, Person>(window, person);

		loginAs("bob");
		binder.doPermission();
		// Controls with a permission bob lacks are hidden, while txtName, which has no permission
		// set, stays visible.
		assertFalse(btnSave.isVisible());
		assertFalse(amtAmount.isVisible());
		assertTrue(txtName.isVisible());

		loginAs("alice");
		binder.doPermission();
		assertTrue(btnSave.isVisible());
		assertTrue(amtAmount.isVisible());
	}

	/** 当前线程的ZK会话，属性“用户名称对象参数”为用户名 */
	static void loginAs(final String user) {
		// The proxy answers only getAttribute for the username key, with the given user; every
		// other call returns null.
		SessionsCtrl.setCurrent((Session) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] { Session.class },
				(proxy, method, args) -> "getAttribute".equals(method.getName()) && "用户名称对象参数".equals(args[0]) ? user : null));
	}
}
