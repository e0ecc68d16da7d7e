/*
 * A ZK combobox whose items can be loaded from a named dictionary, showing each entry's name as
 * the label and keeping its code as the value. getRawValue and setRawValue translate between the
 * two, so bound data holds codes while the text field shows names. setRawValue also records every
 * item that did not match. setReadonly(true) later removes those items, leaving the selected one.
 * The validators check the required flag and that any typed text matches an item label.
 */
package com.obbedor.zk.inp;

import com.obbedor.bind.BindControl;
import com.obbedor.dict.DictionaryCollection;
import com.obbedor.dict.DictionaryItem;
import com.obbedor.dict.DictionaryManager;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.InvalidSelectedItemValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

/**
 * 组合框</p>
 */
public class TisCombobox extends Combobox implements BindControl<String>,PermissionControl{
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by setRawValue with the items whose value did not match; emptied by setReadonly(true)
	 * when it removes them from the list.
	 */
	private List<Comboitem> nonSelectedItems = new ArrayList<Comboitem>();

	public TisCombobox() {
		this.setAutodrop(true);
		this.setAutocomplete(false);
	}
	
	// 根据数据字典生成列表项
	private void initItems() {
		// Without a dictionary name the existing items are left alone; with one, the items are
		// cleared and rebuilt, so setting it again replaces the list.
		if (this.enumdict != null) {
			this.getItems().clear();
			DictionaryCollection dc = DictionaryManager.getInstance().get(enumdict);
			for(DictionaryItem item : dc.getItems()) {
				TisComboitem comboitem = new TisComboitem();
				comboitem.setLabel(item.toName());
				comboitem.setValue(item.toCode());
				this.getItems().add(comboitem);
			}
		}
	}
	
	/**
	 * 动作类型
	 */
	private String _actionType = "新建,编辑"; 
	/**
	 * 动作类型
	 * @return String
	 */
	public String getActionType() {
		return this._actionType;
	}
	/**
	 * 动作类型
	 * @param String
	 */
	public void setActionType(String args) {
		if(!_actionType.equals(args)){
			_actionType = args;
			smartUpdate("actionType",_actionType);
		}
	}
	
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);
		render(renderer,"actionType",_actionType);
	}
	
	public List<Validator> getInternalValidators() {
		List<Validator> vs = new ArrayList<Validator>(1);
		if (required) {
			vs.add(new RequiredValidator(this));
		}
		// The selected-item check is always added, even when the field is not required.
		vs.add(new InvalidSelectedItemValidator(this));
		return vs;
	}
	
	public Format getFormatter() {
		return null;    //不需要格式化，因为在setvalue和getvalue时已经转换
	}
	
	private String enumdict;
	public void setEnumdict(String enumdict) {
		this.enumdict = enumdict;
		// The items are built as soon as the dictionary name is set.
		this.initItems();
	}
	public String getEnumdict() {
		return this.enumdict;
	}
	
	//以下代码防止选取非列表项
	public boolean isValidSelectedItem() {
		Object text = super.getRawValue();
		// Empty or null text counts as valid, so emptiness is left to the required check. Other
		// text must equal some item's label exactly.
		if("".equals(text) || text == null) {
			return true;
		} else {
			for (Comboitem item : getItems()) {
				if (item.getLabel().equals(text.toString())) { 
					return true;
				}
			}
			
			return false;
		}
	}
	
	// 显示文本对应列表项时返回该项的值
	public Object getRawValue() {
		Object text = super.getRawValue();
		// With empty text turned into null, no label can match, and null is returned. With an item
		// labelled "Yes" with value "Y", text "Yes" returns "Y"; text that matches no label is
		// returned as typed.
		if("".equals(text)) {
			text = null;
		}
		for (Comboitem item : getItems()) {
			if (item.getLabel().equals(text)) {
				return item.getValue();
			}
		}
		return text;
	}
	
	// 值对应列表项时显示该项的文本，并记录未选中的列表项
	public void setRawValue(Object value) {
		boolean ishit = false; 
		// Cleared on each call, so it reflects only the latest value.
		nonSelectedItems.clear();
		for (Comboitem item : getItems()) {
			// Value "Y" shows "Yes". If several items share a value, the label of the last one is
			// shown.
			if (item.getValue().equals(value)) {
				ishit = true;
				super.setRawValue(item.getLabel());
			} else {
				nonSelectedItems.add(item);
			}
		}
		
		if (!ishit) {
			// A value that matches no item is shown as it is.
			super.setRawValue(value);
		}
	}
	
	private String permission;
	/**
	 * 许可ID
	 * @return String
	 */
	public String getPermission() {
		return this.permission;
	}
	/**
	 * 权限ID
	 * @param String
	 */
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	//必输
	private boolean required = false;
	/**
	 * 是否必输
	 */
	public boolean getRequired(){
		return this.required;
	}
	
	public void doRequiredMark(){};  //绑在change事件上处理，所以这里不用处理，防止多重覆盖
	/**
	 * 是否必输
	 * @param String
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	private static final StringBuffer sb = new StringBuffer();
	
	//仅允许点击选择
	public void setSelectableonly(boolean selectableonly) {
		// Goes to super and bypasses this class's setReadonly, so the button, autodrop,
		// autocomplete and items stay as they are.
		super.setReadonly(selectableonly);
	}
	
	public boolean isSelectableonly() {
		return super.isReadonly();
	}
	
	@Override
	public void setReadonly(boolean readonly) {
		// Readonly hides the drop-down button and turns off autocomplete and autodrop.
		this.setButtonVisible(!readonly);
		this.setAutocomplete(!readonly);
		this.setAutodrop(!readonly);
		
		super.setReadonly(readonly);
		
		if (readonly) { //只读的时候移除非选取项
			// Removes the items recorded by the last setRawValue; if it was never called, nothing
			// is removed. Removed items come back only if initItems runs again.
			this.getItems().removeAll(nonSelectedItems);
		}
	}

	private static String filterItemsScript = null;
	static {
		// Client-side script: it hides items in the open popup whose text does not contain the
		// typed input, ignoring the up and down arrow keys (key codes 38 and 40). It sizes the
		// popup at 23px per visible item, and fixes the height at 344px once 15 or more are
		// visible.
		sb.append("var id = jq('.z-combobox-open').attr('id').replace('-pp', '-real'), input = $('#' + id).val(); ")
    		.append("if (event.keyCode != 38 && event.keyCode != 40) {")
    		.append("jq('.z-combobox-open').find('li').each(")
    		.append("function () {if ($(this).text().indexOf(input) < 0) $(this).hide(); else $(this).show();}")
    		.append(");")
    		.append("}")
    		.append("var size = jq('.z-combobox-open').find('li:visible').size();")
    		.append("if (size >= 15) {jq('.z-combobox-open').height(344);}")
    		.append("else {jq('.z-combobox-open').height(size*23);}");
		filterItemsScript = sb.toString();
	}
}
