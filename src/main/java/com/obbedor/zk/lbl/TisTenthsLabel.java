/*
 * Shows a numeric string divided by 10000, rounded HALF_UP to six places and grouped, in both the
 * text and the tooltip. For example, "12345678" shows as "1,234.567800". Null or empty clears the
 * text.
 */
package com.obbedor.zk.lbl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.zkoss.zul.Label;

public class TisTenthsLabel extends Label {
	
	private static final BigDecimal TenThousand = BigDecimal.valueOf(10000);
	private final DecimalFormat DF = new DecimalFormat("#,##0.000000");
	
	private static final long serialVersionUID = 1L;

	public void setValue(String val){
		if(val != null && !"".equals(val)){
			BigDecimal v = new BigDecimal(val).divide(TenThousand, 6, RoundingMode.HALF_UP);
			super.setValue(DF.format(v));
		    this.setTooltiptext(DF.format(v));
		}
		else 
			super.setValue(null);
	}
}
