/*
 * Shows a numeric string as a percentage in both the text and the tooltip. It uses a five-decimal
 * default, for example "0.035" as "3.50000%", unless setFormat has supplied a custom pattern. The
 * raw input is kept so that a later format change can re-render it.
 */
package com.obbedor.zk.lbl;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.zkoss.zul.Label;

public class TisRateLabel extends Label {
	
	//值
	private String str;
	//自定义格式
	private String format = null;
	//默认特殊格式
	private final  DecimalFormat DF = new DecimalFormat("##0.00000%");
	//自定义格式
	private DecimalFormat df = null;
	
	private static final long serialVersionUID = 1L;

	public void setValue(String val){
		
		// Stored before the null check so that setFormat can re-render, including clearing the
		// text when the value is null.
		this.str = val;
		
		if(val != null && !"".equals(val)){
			
			DecimalFormat decimalFormat = null;
			
			//判断如果自定义了格式则用自定义的格式
			if(df!= null){
				decimalFormat = df;
			}else{
				decimalFormat = DF;
			}
			
			String strValue = decimalFormat.format(new BigDecimal(val));
			
			super.setValue(strValue);
			this.setTooltiptext(strValue);
		}
		else
			super.setValue(null);
	}
	
	public void setFormat(String format){
		this.format = format;
		// Replaces the default for every later setValue, and is reapplied at once to the stored
		// value.
		df = new DecimalFormat(format);
		//格式刷新后重新赋值，让他重新渲染生效新格式
		this.setValue(str);
	}
	
	public String getFormat(){
		return this.format;
	}
}
