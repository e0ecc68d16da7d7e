/*
 * A ZK Textbox that takes part in binding and permission handling. It turns blank input into null
 * and trims other text. It sends an action-type string to the client widget. It builds its own
 * validators from the required flag, a dependency expression and the length limit, reading those
 * fields at call time, so setter changes take effect on the next call.
 */
package com.obbedor.zk.inp;

import com.obbedor.bind.BindControl;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.ExpressionValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Textbox;

public class TisTextbox extends Textbox implements BindControl<String>, PermissionControl{
	
	private static final long serialVersionUID = 1L;
	//是否支持“new”和“edit”动作，默认为两者都支持
	private String _actionType = "新建,编辑";
	
	private String permission;
	
	private String depends;
	
	/**
	 * Whitespace-only text becomes null and other text is trimmed. For example, "  ab " gives "ab"
	 * and "   " gives null.
	 */
	public String getValue(){
		String value = super.getValue();
		if(value != null && value.trim().equals("")){
			return null;
		}
		return value == null ? null:value.trim();
	}
	
	@Override
	public String getRawValue() {
		// Same normalization as getValue, applied to the raw value.
		String value = (String) super.getRawValue();
		if(value != null && value.trim().equals("")){
			return null;
		}
		return value == null ? null:value.trim();
	}
	
	public String getActionType() {
		return _actionType;
	}
	public void setActionType(String args) {
		// Pushes to the client only when the value changes, so setting the same value again sends
		// nothing.
		if (!_actionType.equals(args)){
			_actionType = args;
			smartUpdate("actionType", _actionType);
		}
	}

	/**
	 * 重写形成js的方法，将actionType属性追加进生成的js
	 */
	protected void renderProperties(ContentRenderer renderer) 
		throws java.io.IOException {
		super.renderProperties(renderer);
		// Written after the superclass properties so the widget receives actionType along with its
		// standard ones.
		render(renderer, "actionType", _actionType);
		if(maxlength > 0)
			setMaxlength(maxlength);
	}
	
	@Override
	public List<Validator> getInternalValidators() {
		List<Validator> vs = new ArrayList<Validator>(2);
		
		if(required) {
			vs.add(new RequiredValidator(this));	
		}
		
		// With the default maxlength of 25, an enabled, editable box gets an ExpressionValidator
		// even when depends is null or blank. Setting maxlength to 0 with a blank depends drops
		// it.
		if(!isDisabled() && !isReadonly() && ((depends != null && !depends.trim().isEmpty()) || maxlength > 0)){
			vs.add(new ExpressionValidator(this, depends));
		}
		
		return vs;
	}

	@Override
	public Format getFormatter() {
		// Returns null, leaving no Format for binding to apply.
		return null;
	}
	
	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

    @Override
    public void doRequiredMark(){

    }

	private boolean required = false;
	/**
	 * 判断是否为必填项
	 * @return
	 */
	public boolean getRequired(){
		return required;
	}
	
	/**
	 * 是否为必填项
	 * @param required
	 */
	public void setRequired(boolean required){
		this.required = required;
	}
	
	/**
	 * 返回依赖关系表达式
	 * @return
	 */
	public String getDepends() {
		return depends;
	}

	/**
	 * 设置依赖表达式，由ExpressionValidator校验
	 * @param depends
	 */
	public void setDepends(String depends) {
		this.depends = depends;
	}
	
	private int maxlength = 25;
	public int getMaxlength() {
		return maxlength;
	}

	/**
	 * Only stores the limit read by getInternalValidators and renderProperties. It does not call
	 * the superclass setter.
	 */
	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}
}
