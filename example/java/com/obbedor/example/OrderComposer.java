/*
 * Drives a sample ZK page. After the window is composed, it reads the user and action from the
 * request, puts the user in the session, binds a fresh Order to the window and applies permissions
 * for that action. The action buttons reload the page with a new action. Save runs the validator
 * over the binder and shows the bound model only when validation passes.
 */
package com.obbedor.example;

import com.obbedor.bind.ActionType;
import com.obbedor.bind.FormBinder;
import com.obbedor.validate.FormValidator;
import com.obbedor.zk.wnd.TisWindow;

import java.net.URLEncoder;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.IniRealm;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;

/**
 * 示例页面的composer：扮演使用这个库的应用
 * 页面参数 user 是当前用户（默认 alice，可以保存），action 是动作类型（默认 新建）
 */
public class OrderComposer extends SelectorComposer<TisWindow> {
	private static final long serialVersionUID = 1L;
	// Shiro的SecurityManager是全局的，设置一次
	static {
		// Runs once when the class loads, so every page shares one Shiro security manager built
		// from shiro.ini on the classpath.
		SecurityUtils.setSecurityManager(new DefaultSecurityManager(new IniRealm("classpath:shiro.ini")));
	}
	private FormBinder<TisWindow, Order> binder;
	private String user;
	@Wire
	private Label lblAction;
	@Wire
	private Label lblResult;

	@Override
	public void doAfterCompose(TisWindow window) throws Exception {
		super.doAfterCompose(window);
		user = Executions.getCurrent().getParameter("user");
		if (user == null)
			user = "alice";
		String action = Executions.getCurrent().getParameter("action");
		// With no action parameter, the 新建 label is parsed.
		ActionType actionType = ActionType.parse(action == null ? "新建" : action);
		// Stored under this fixed key before the binder is built for this request.
		Sessions.getCurrent().setAttribute("用户名称对象参数", user);
		// A new Order each compose, so every page load starts from the default field values.
		binder = new FormBinder<TisWindow, Order>(window, new Order(), actionType);
		binder.doPermission();
		lblAction.setValue("用户 " + user + "，动作 " + actionType);
	}

	/** 按新的动作类型重新打开页面，重新绑定模型 */
	@Listen("onClick = #btnNew, #btnEdit, #btnView")
	public void changeAction(Event event) throws Exception {
		// The clicked button's label becomes the action text that ActionType.parse reads on the
		// next load.
		String action = ((Button) event.getTarget()).getLabel();
		// Both values are URL-encoded so non-ASCII labels survive, and the redirect composes the
		// page again with the same user.
		Executions.sendRedirect("?user=" + URLEncoder.encode(user, "UTF-8") + "&action=" + URLEncoder.encode(action, "UTF-8"));
	}

	@Listen("onClick = #btnSave")
	public void save() {
		// A failed validation clears the result label so no stale save message remains.
		if (new FormValidator(binder).validate())
			lblResult.setValue("已保存：" + binder.getModel());
		else
			lblResult.setValue("");
	}
}
