/*
 * A ZK decimal input that shows a stored quantity divided by 10000 and hands it back multiplied by
 * 10000, so the value passed through getRawValue/setRawValue is in units while the box shows
 * ten-thousands. The constructor fixes right alignment, a six-decimal grouped format, a
 * 20-character limit and a width. getInternalValidators turns the range constants, the required
 * flag and the two comparison ids into validators. The comparison ids are resolved to another
 * TisTenthsbox by searching the component tree outward from this box. actionType is pushed to the
 * client by smartUpdate when it changes and by renderProperties on the initial render.
 */
package com.obbedor.zk.inp;

import com.obbedor.bind.BindControl;
import com.obbedor.permission.PermissionControl;
import com.obbedor.validate.CompareType;
import com.obbedor.validate.CompareValidator;
import com.obbedor.validate.RequiredValidator;
import com.obbedor.validate.Validator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Decimalbox;

public class TisTenthsbox extends Decimalbox implements BindControl<BigDecimal>, PermissionControl{
	
	private static final long serialVersionUID = 1L;
	
	//是否支持“new”和“edit”动作，默认为两者都支持
	private String _actionType = "新建,编辑";

	/**
	 * Scale factor between the value read or written through getRawValue/setRawValue and the shown
	 * value.
	 */
	private static final BigDecimal TenThousand = BigDecimal.valueOf(10000);

	/**
	 * Bounds are applied to this box by getInternalValidators as greater-or-equal and
	 * less-or-equal checks.
	 */
	public static final BigDecimal MIN_VALUE = new BigDecimal("-9999999999.999999");
	public static final BigDecimal MAX_VALUE = new BigDecimal("9999999999.999999");


	private String comparevalidate;//放上控件的id，生成一个大于等于比较验证器
	private String comparevalidategt;//放上控件的id，生成一个大于比较验证器

	private static final String Text_AlignRight = "text-align: right;";

	private String permission;
	
	public TisTenthsbox() {
		super();
		
		// Calls the superclass directly because the overriding setStyle would prepend the
		// alignment a second time.
		super.setStyle(Text_AlignRight);
		// Six decimals match the scale that setRawValue produces when it divides by 10000.
		setFormat("#,##0.000000");
		setMaxlength(20);
		setWidth("120px");
	}

	public Object getRawValue() {
		Object r = super.getRawValue();
		// An empty string is treated like null, so an empty box yields null rather than a
		// multiplied value.
		if("".equals(r)){
			r = null;
		}
		BigDecimal v = null;
		if(r != null){
			// Example: a shown 1.2345 is returned as 12345.0000.
			v = ((BigDecimal) r).multiply(TenThousand);
		}
		
		return v;
	}

	public void setRawValue(Object value) {
		BigDecimal v = null;
		if(value != null){
			// Example: 12345 is shown as 1.234500, and 0.005 becomes 0.000001 after HALF_UP
			// rounding at six places; a non-BigDecimal argument throws ClassCastException.
			v = ((BigDecimal)value).divide(TenThousand, 6, RoundingMode.HALF_UP);	
		}
		super.setRawValue(v);
	}
	
	/**
	 * Walks up from self one parent at a time and searches each parent's whole subtree with
	 * getDest, so the nearest ancestor whose subtree holds the id wins; it returns null once it
	 * passes the root.
	 */
	private TisTenthsbox getCompareStart(Component self, String startControlId){
		
		if(self == null){
			return null;
		}
		Component parent = self.getParent();
		TisTenthsbox dest = getDest(parent, startControlId);
		if(dest == null){
			dest = getCompareStart(parent,startControlId);
			return dest;
		}
		return dest;
	}
	
	
	/**
	 * Depth-first search in which only components without children are compared by id; a component
	 * that has children is descended into and is never itself matched, and the match is cast to
	 * TisTenthsbox.
	 */
	private TisTenthsbox getDest(Component parent, String startControlId){
		TisTenthsbox dest = null;
		if(parent == null)
			return null;
		for(Component comp : parent.getChildren()){
			
			
			if(comp.getChildren().size() != 0){//有子节点
				dest = getDest(comp,startControlId);
				if(dest != null){
					return dest;
				}
				continue;
			}
			if(startControlId.equals(comp.getId()))
				return (TisTenthsbox) comp;
		}
		return dest;
	}

	public String getComparevalidate() {
		return comparevalidate;
	}

	public void setComparevalidate(String comparevalidate) {
		this.comparevalidate = comparevalidate;
	}

	public String getComparevalidategt() {
		return comparevalidategt;
	}

	public void setComparevalidategt(String comparevalidategt) {
		this.comparevalidategt = comparevalidategt;
	}

	public void setStyle(String style) {
		// Every caller-supplied style is kept after the right-alignment rule.
		super.setStyle(Text_AlignRight + style);
	}

	public String getActionType() {
		return _actionType;
	}
	public void setActionType(String args) {
		// smartUpdate is sent only on a real change, which avoids redundant client updates.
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
		// Written after the superclass properties so the client widget also receives actionType.
		render(renderer, "actionType", _actionType);
	}
	
	@Override
	public List<Validator> getInternalValidators() {
		List<Validator> vs = new ArrayList<Validator>(5);
		// The range checks are always added, before any optional validator.
		vs.add(new CompareValidator(CompareType.大于等于, this, MIN_VALUE));
		vs.add(new CompareValidator(CompareType.小于等于, this, MAX_VALUE));
		
		if(required) {
			vs.add(new RequiredValidator(this));	
		}
		
		//如果设置的话，把联动比较验证器加上
		if(comparevalidate!=null && !"".equals(comparevalidate)) {
			// dest is whatever getCompareStart finds for the id, or null when no leaf has that id.
			TisTenthsbox dest = getCompareStart(this, comparevalidate);

			vs.add(new CompareValidator(CompareType.大于等于, this, dest));

		}

		//如果设置的话，加上与目标控件文本值比较的大于验证器
		if(comparevalidategt!=null && !"".equals(comparevalidategt)) {
			  TisTenthsbox dest = getCompareStart(this, comparevalidategt);
			  vs.add(new CompareValidator(CompareType.大于, this, dest));

		}

		return vs;
	}

	@Override
	public Format getFormatter() {
		// A fresh DecimalFormat is built on each call, so it reflects the current format string.
		return new DecimalFormat(getFormat());
	}


	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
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

    @Override
    public void doRequiredMark(){

    }

}
