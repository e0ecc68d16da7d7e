/*
 * A ZK date box fixed to the "yyyy-MM-dd" format that carries an action type, a permission ID, a
 * required flag and two optional comparisons against other date boxes, each named by id.
 * getInternalValidators turns these settings into validators each time it is called. A comparison
 * target is found by searching the parent's subtree, then the grandparent's, and so on outward.
 * The action type is sent to the client both on first render and when it changes.
 */
package com.obbedor.zk.db;

import com.obbedor.bind.BindControl;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.CompareType;
import com.obbedor.validate.CompareValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Datebox;

/**
 * 日期框</p>
 */
public class TisDatebox extends Datebox implements BindControl<Date>,PermissionControl{
	private static final long serialVersionUID = 1L;

	public TisDatebox() {
		// The format and the length limit agree: "yyyy-MM-dd" gives exactly 10 characters, as in
		// "2001-12-31".
		this.setFormat("yyyy-MM-dd");
		this.setMaxlength(10);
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
		// Only a real change is pushed to the client with smartUpdate; renderProperties sends the
		// value on the initial render.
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
		// A new list is built on each call, so later changes to required or the compare ids take
		// effect the next time it is called.
		List<Validator> vs = new ArrayList<Validator>(1);
		if (required) {
			vs.add(new RequiredValidator(this));
		}
		
		if(comparedate != null && !"".equals(comparedate)) {
			// dest is null when no component with that id is found, and it is passed on as is.
			TisDatebox dest = getCompareDateStart(this, comparedate);
			vs.add(new CompareValidator(CompareType.大于等于,this,dest));
		}

		if(comparedategt != null && !"".equals(comparedategt)) {
			TisDatebox dest = getCompareDateStart(this, comparedategt);
			vs.add(new CompareValidator(CompareType.大于,this,dest));
		}
		
		return vs;
	}
	
	/**
	 * Searches the parent's whole subtree, and on a miss repeats one level higher. The subtree
	 * already searched is searched again at each level. It ends with null after getDest gets a
	 * null parent past the root.
	 */
	private TisDatebox getCompareDateStart(Component self, String startDateId) {
		if (self == null)	return null;
        Component parent = self.getParent();
        
        TisDatebox dest = getDest(parent,startDateId);
        
        if (dest == null)
        	dest = getCompareDateStart(parent,startDateId);
        else
        	return dest;
        
        return dest;
	}

	private TisDatebox getDest(Component parent, String startDateId) {
		TisDatebox dest = null;
		if (parent == null)	return null;
		
    	// Depth-first search: a component that has children is only searched, never matched
    	// itself, so only leaf components are compared by id.
    	for(Component comp : parent.getChildren()) {
    		if (comp.getChildren().size() != 0) {
    			dest = getDest(comp,startDateId);
    			if (dest != null)
    				return dest;
    			continue;
    		}
    		if(startDateId.equals(comp.getId())) {
    			return (TisDatebox)comp;
    		}
    	}
    	
    	return dest;
	}
	
	public Format getFormatter() {
		// A new formatter is built from the current format on each call.
		return new SimpleDateFormat(this.getFormat());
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
	/**
	 * 是否必输
	 * @param String
	 */
	public void setRequired(boolean required) {
		this.required = required;
		// doRequiredMark has an empty body in this class, so this call has no effect here.
		this.doRequiredMark();
	}
	
	public void setReadonly(boolean readonly){
		// Readonly also hides the calendar button, so no date can be picked from the popup.
		this.setButtonVisible(!readonly);
		super.setReadonly(readonly);
	}
	
	public void doRequiredMark(){};  //绑在change事件上处理，所以这里不用处理，防止多重覆盖
	
	public void setValue(Date value) throws WrongValueException {
		super.setValue(value);
		this.doRequiredMark();
	}
	
	private String comparedate;
	public String getComparedate() {
		return this.comparedate;
	}
	public void setComparedate(String comparedate) {
		this.comparedate = comparedate;
	}
	
	private String comparedategt;
	public String getComparedategt() {
		return this.comparedategt;
	}
	public void setComparedategt(String comparedategt) {
		this.comparedategt = comparedategt;
	}
}
