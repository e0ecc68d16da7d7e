/*
 * A ZK Div that acts as a BindContainer and holds an action-type string, which starts as two
 * comma-separated labels and is read or replaced through its getter and setter.
 */
package com.obbedor.zk.wgt;

import com.obbedor.bind.BindContainer;

import org.zkoss.zul.Div;

public class TisDiv extends Div implements BindContainer {
	
	private static final long serialVersionUID = 1L;
 
	private String _actionType;

	public TisDiv() {
		super();
		_actionType = "新建,编辑";
	}

	public String getActionType() {
		return _actionType;
	}

	/**
	 * Stores the value as given, with no check, so null or an empty string replaces the default.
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
