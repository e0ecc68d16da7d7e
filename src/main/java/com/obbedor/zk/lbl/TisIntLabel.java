/*
 * Shows a numeric string rounded to a whole number with DecimalFormat's default HALF_EVEN
 * rounding, for example "2.5" as "2" and "3.5" as "4", in both the text and the tooltip.
 */
package com.obbedor.zk.lbl;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.zkoss.zul.Label;

/**
 * 整型
 *
 */
public class TisIntLabel extends Label {
	
	private final DecimalFormat DF = new DecimalFormat("##0");
	
	private static final long serialVersionUID = 1L;

	public void setValue(String val){
		if(val != null && !"".equals(val)){
			
			String strValue = DF.format(new BigDecimal(val));
			
			super.setValue(strValue);
			this.setTooltiptext(strValue);
		}
		else
			super.setValue(null);
	}
}
