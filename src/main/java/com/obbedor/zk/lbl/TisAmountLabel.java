/*
 * Shows a numeric string grouped with two decimals, for example "1234.5" as "1,234.50", in both
 * the text and the tooltip; null or empty clears the text.
 */
package com.obbedor.zk.lbl;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.zkoss.zul.Label;

public class TisAmountLabel extends Label {
	
	private final DecimalFormat DF = new DecimalFormat("#,##0.00");
	
	private static final long serialVersionUID = 1L;

	public void setValue(String val){
		if(val != null && !"".equals(val)){
			super.setValue(DF.format(new BigDecimal(val)));
		    this.setTooltiptext(DF.format(new BigDecimal(val)));
		}
		else
			super.setValue(null);
	}
}
