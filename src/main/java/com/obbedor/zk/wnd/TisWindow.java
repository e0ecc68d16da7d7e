/*
 * A ZK Window that acts as a BindContainer and holds an action-type string, which starts as two
 * comma-separated labels and is read or replaced through its accessors.
 */
package com.obbedor.zk.wnd;

import com.obbedor.bind.BindContainer;

import org.zkoss.zul.Window;

public class TisWindow extends Window implements BindContainer {

	private static final long serialVersionUID = 1L;

	private String _actionType;

	public TisWindow() {
		super();
		_actionType = "新建,编辑";
	}

	public String getActionType() {
		return _actionType;
	}

	/**
	 * Stores the value as given, with no check, so null replaces the default.
	 */
	public void setActionType(String type) {
		this._actionType = type;
	}

	@Override
	public void setReadonly(boolean readonly) {
	}

	@Override
	public void setDisabled(boolean disabled) {
	}
}
