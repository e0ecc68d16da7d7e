/*
 * A ZK button that carries an action-type string and a permission ID, maps readonly onto disabled,
 * and adds an "all" value to autodisable. With "all", it climbs to the nearest enclosing TisWindow
 * and collects the ids of the Buttons found under it, descending through non-button containers. It
 * then gives that comma-separated list to each of those buttons as its own autodisable value.
 * Clicking any one of them then disables the whole group, because ZK's autodisable takes a
 * comma-separated list of component ids.
 */
package com.obbedor.zk.btn;

import com.obbedor.bind.BindActionType;
import com.obbedor.permission.PermissionControl;
import com.obbedor.zk.wnd.TisWindow;

import java.util.Iterator;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;

/**
 * 按钮</p>
 */
public class TisButton extends Button implements BindActionType,PermissionControl{
	private static final long serialVersionUID = 1L;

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
		this._actionType = args;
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
    /**
     * Readonly has no state of its own; it only switches the disabled flag.
     */
    public void setReadonly(boolean readonly){
    	this.setDisabled(readonly);
    }
	
    public void setAutodisable(String autodisable){
    	// Only the exact value "all" is intercepted; any other value, including null, goes to ZK
    	// unchanged.
    	if("all".equals(autodisable)){
    		// The id list is built in full before any button is updated. This button is also in
    		// the group and gets the list through this override, which sees a value other than
    		// "all" and passes it to super.
    		setAllDisable(getIdString(this));
    	}else{
    		super.setAutodisable(autodisable);
    	}
    }
    private void setAllDisable(String idStr) {
    	Component window = getParentWindow(this);
    	setButtonDisable(window,idStr);
	}
	/**
	 * Buttons are treated as leaves and their children are not searched; any other component is
	 * searched recursively.
	 */
	private void setButtonDisable(Component comp, String idStr) {
		List<Component> compLst = comp.getChildren();
		if (compLst == null || compLst.size() <= 0) {
			return;
		}
		Iterator<Component> children = compLst.iterator();
		Component cp = null;
		while (children.hasNext()) {
			cp = children.next();
			if (cp instanceof Button) {
				Button btn = (Button) cp;
				btn.setAutodisable(idStr);
			} else {
				setButtonDisable(cp, idStr);
			}
		}
	}

	private String getIdString(Component comp) {
    	Component window = getParentWindow(comp);
    	String idString = getChildButtonIdString(window);
    	if (idString != null && idString.length() > 0) {
			// Drops the trailing comma, so "save,cancel," becomes "save,cancel"; with no buttons
			// found, "self" makes the button disable only itself.
			return idString.substring(0, idString.length() - 1);
		} else {
			return "self";
		}
	}

	/**
	 * Walks up until the direct parent is a TisWindow and returns that window.
	 */
	private Component getParentWindow(Component comp) {
		if (comp.getParent() instanceof TisWindow) {
			return comp.getParent();
		} else {
			return getParentWindow(comp.getParent());
		}
	}

	private String getChildButtonIdString(Component comp) {
		StringBuffer sb = new StringBuffer();
		List<Component> compLst = comp.getChildren();
		if (compLst == null || compLst.size() <= 0) {
			return sb.toString();
		}
		Iterator<Component> children = compLst.iterator();
		Component cp = null;
		while (children.hasNext()) {
			cp = children.next();
			if (cp instanceof Button) {
				// Every id is followed by a comma, so a non-empty result always ends with one.
				sb.append(cp.getId());
				sb.append(",");
			} else if (cp instanceof TisButton) {
				sb.append(cp.getId());
				sb.append(",");
			} else {
				String rtn = getChildButtonIdString(cp);
				if (rtn != null && rtn.length() > 0) {
					sb.append(rtn);
				}
			}
		}

		return sb.toString();
	}

}
