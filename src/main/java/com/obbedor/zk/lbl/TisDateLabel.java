/*
 * Normalises a date string to yyyy-MM-dd for both the text and the tooltip. It first tries the
 * US-locale pattern that Date.toString produces, then plain yyyy-MM-dd. If both fail, the text is
 * cleared.
 */
package com.obbedor.zk.lbl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.zkoss.zul.Label;

public class TisDateLabel extends Label{
	
	private final SimpleDateFormat DF_US = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy",Locale.US);
	
	private final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd");
	
	private static final long serialVersionUID = 1L;

	public void setValue(String val){
		
		if(val != null && !"".equals(val)){
			Date d = null;
			
			try {
				// The fallback parse is needed because input may already be yyyy-MM-dd, which the
				// first pattern rejects.
				d = DF_US.parse(val);
			} catch (ParseException pe) {
				try{
					d = DF.parse(val);
				}catch(Exception e){
					super.setValue(null);
					return;
				}
			}
			
			String s = DF.format(d);
			
			super.setValue(s);
			this.setTooltiptext(s);
		}else{
			super.setValue(null);
		}
	}
}
