/*
 * Turns a code string into display text through a long case-insensitive if/else chain where the
 * first match wins. Fixed codes map to fixed Chinese labels, unknown codes are shown unchanged,
 * and three comma-separated forms are built from their parts: "cycle" periods, "RATE" descriptions
 * and "oneagenorg" organisation lookups through DictionaryManager. Any exception in that work
 * falls back to showing the raw code. The tooltip is always the raw input, and null or empty
 * clears the text.
 */
package com.obbedor.zk.lbl;

import com.obbedor.dict.DictionaryCollection;
import com.obbedor.dict.DictionaryItem;
import com.obbedor.dict.DictionaryManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.zkoss.zul.Label;

public class TisCodeLabel extends Label {
	
	private final DecimalFormat RateDF = new DecimalFormat("0.0000%");
	
	private final DecimalFormat RateSpreadDF = new DecimalFormat("0.0000%");
	
	private static final long serialVersionUID = 1L;

	
	@Override
	public void setValue(String val){
		// Re-applied on every call. Positives get a plus sign, and negatives use " -" with a
		// leading space; for example 0.0025 shows as "+0.2500%".
		RateSpreadDF.applyPattern("+0.0000%; -0.0000%");
		if(!(val == null || "".equals(val))){
			try{
				if(val.equalsIgnoreCase("CNY"))
					super.setValue("人民币");
				else if(val.equalsIgnoreCase("S"))
					super.setValue("收");
				else if(val.equalsIgnoreCase("F"))
					super.setValue("付");
				else if(val.equalsIgnoreCase("PASS"))
					super.setValue("过手支付");
				else if(val.equalsIgnoreCase("PLAN"))
					super.setValue("固定摊还");
				else if(val.equalsIgnoreCase("PR"))
					super.setValue("优先");
				else if(val.equalsIgnoreCase("IR"))
					super.setValue("次级");
				else if(val.equalsIgnoreCase("P"))
					super.setValue("等额本金");
				else if(val.equalsIgnoreCase("F"))
					super.setValue("等额本息");
				else if(val.equalsIgnoreCase("FI"))
					super.setValue("固定");
				else if(val.equalsIgnoreCase("FL"))
					super.setValue("浮动");
				else if(val.equalsIgnoreCase("FV"))
					super.setValue("变动");
				else if(val.contains(",") && val.split(",")[0].equalsIgnoreCase("cycle")){
					// Example: "cycle,3,M" shows "3月". An unknown unit is appended as-is, and
					// fewer than three parts show an empty text.
					String[] str = val.split(",");
					if(str.length < 3)
						super.setValue("");
					else{
						if(str[2].equalsIgnoreCase("Y"))
							super.setValue(str[1] + "年");
						else if(str[2].equalsIgnoreCase("M"))
							super.setValue(str[1] + "月");
						else if(str[2].equalsIgnoreCase("D"))
							super.setValue(str[1] + "日");
						else
							super.setValue(str[1] + str[2]);
					}
				}else if(val.contains(",") && val.split(",")[0].equalsIgnoreCase("RATE")){
					// Example: "RATE,FI,0.035" shows "3.5000%". A missing part leaves value empty,
					// because String.split drops trailing empty fields and lowers the length.
					String value = "";
					String[] str = val.split(",");
					if(str.length < 2){
						
					}else{
						if(str[1].equalsIgnoreCase("FI")){
							if(str.length >= 3){
								value = RateDF.format(new BigDecimal(str[2]));
							}
						}else if(str[1].equalsIgnoreCase("FL")){
							// For "RATE,FL,x,code,spread,add", part 2 is not read. The code is
							// looked up in the dictionary, the spread is wrapped as a multiplier
							// and a non-zero add is appended. Example: spread 0.1 and add 0.005
							// give "<name>*(1+10.0000%)+0.5000%".
							String name = "";
							if(str.length >= 4){
								// name stays empty when the dictionary is missing or has no items.
								DictionaryCollection rateCollection = DictionaryManager.getInstance().get("基准利率");
								if(rateCollection != null && rateCollection.getItems().size() > 0)
									name = rateCollection.getNameByCode(str[3]);
								value = name;
							}
							// A blank or zero spread is skipped. Without a rate code, the "*" is
							// dropped and only "(1+…)" is appended.
							if(str.length >= 5 && !str[4].trim().equals("") && new BigDecimal(str[4]).compareTo(BigDecimal.ZERO) != 0){
								if(!str[3].trim().equals(""))
									value = value + "*(1" + RateSpreadDF.format(new BigDecimal(str[4])) + ")";
								else
									value = value + "(1" + RateSpreadDF.format(new BigDecimal(str[4])) + ")";
							}
							if(str.length >= 6 && !str[5].trim().equals("") && new BigDecimal(str[5]).compareTo(BigDecimal.ZERO) != 0){
								value = value + RateSpreadDF.format(new BigDecimal(str[5]));
							}
						}
					}
					
					super.setValue(value);
				}else if(val.contains(",") && val.split(",")[0].equalsIgnoreCase("oneagenorg")){
					// Expects "oneagenorg,orgCode[,agentCode]". With a non-empty agent code, the
					// agent dictionary is searched first. The org dictionary is searched by
					// orgCode only when no agent matched, or when the agent code is absent.
					int ishave = 0;
					// The empty text stays when neither dictionary matches; when several items
					// match, the last one is shown.
					super.setValue(""); //两个字典里都没有时显示空
					String[] str = val.split(",");
					if(str.length == 3 && str[2] != null && str[2].length() > 0){
						DictionaryCollection agentCollection = DictionaryManager.getInstance().get("风控事业部");
						List<DictionaryItem> agentItems = agentCollection.getItems();
						for (DictionaryItem dictionaryitem : agentItems) {
							if(dictionaryitem.toCode().equals(str[2].trim())){
								ishave++;
								super.setValue(dictionaryitem.toName());
							}
						}
						if(ishave == 0){
							DictionaryCollection orgCollection = DictionaryManager.getInstance().get("内部机构");
							List<DictionaryItem> orgItems = orgCollection.getItems();
							for (DictionaryItem dictionaryitem : orgItems) {
								if(dictionaryitem.toCode().equals(str[1].trim())){
									super.setValue(dictionaryitem.toName());
								}
							}
						}
					}
					else{
						DictionaryCollection orgCollection = DictionaryManager.getInstance().get("内部机构");
						List<DictionaryItem> orgItems = orgCollection.getItems();
						for (DictionaryItem dictionaryitem : orgItems) {
							if(dictionaryitem.toCode().equals(str[1].trim())){
								super.setValue(dictionaryitem.toName());
							}
						}
					}
				}//金融工具类型
				else if(val.equalsIgnoreCase("XD"))
					super.setValue("信贷资产");
				else if(val.equalsIgnoreCase("FB"))
					super.setValue("非标资产");
				else if(val.equalsIgnoreCase("ZL"))
					super.setValue("租赁资产");
				else if(val.equalsIgnoreCase("ML"))
					super.setValue("抵押贷款");				
				//资产类别
				else if(val.equalsIgnoreCase("ZC"))
					super.setValue("正常");
				else if(val.equalsIgnoreCase("GZ"))
					super.setValue("关注");
				else if(val.equalsIgnoreCase("CJ"))
					super.setValue("次级");
				else if(val.equalsIgnoreCase("KY"))
					super.setValue("可疑");
				else if(val.equalsIgnoreCase("SS"))
					super.setValue("损失");
				//投资方式
				else if(val.equalsIgnoreCase("DX"))
					super.setValue("代销");
				else if(val.equalsIgnoreCase("ZY"))
					super.setValue("自营");
				else if(val.equalsIgnoreCase("DG"))
					super.setValue("代管理");
				//操作识别码
				else if(val.equalsIgnoreCase("ZCZR"))
					super.setValue("资产转让");
				else if(val.equalsIgnoreCase("ZCSH"))
					super.setValue("资产赎回");
				else if(val.equalsIgnoreCase("ZCZY"))
					super.setValue("资产转移");	
				else if(val.equalsIgnoreCase("ZCSX"))
					super.setValue("资产收息");
				else if(val.equalsIgnoreCase("ZCHB"))
					super.setValue("资产还本");
				else if(val.equalsIgnoreCase("ZCDQ"))
					super.setValue("资产到期");
				//通用标识
				else if(val.equalsIgnoreCase("Y"))
					super.setValue("是");
				else if(val.equalsIgnoreCase("N"))
					super.setValue("否");
				else if(val.equalsIgnoreCase("ABS"))
					super.setValue("ABS产品");
				else if(val.equalsIgnoreCase("true"))
					super.setValue("节假日");
				else if(val.equalsIgnoreCase("false"))
					super.setValue("工作日");
				else if(val.equalsIgnoreCase("QGMT"))
					super.setValue("全国媒体");
				else if(val.equalsIgnoreCase("YHMT"))
					super.setValue("人民银行指定媒体");
				else if(val.equalsIgnoreCase("WBQT"))
					super.setValue("对外");
				else if(val.equalsIgnoreCase("STJG"))
					super.setValue("受托机构");
				else if(val.equalsIgnoreCase("RMYH"))
					super.setValue("人民银行");
				else if(val.equalsIgnoreCase("ZXGS"))
					super.setValue("全国银行间同业拆借中心和中央国债登记结算有限责任公司");
				else if(val.equalsIgnoreCase("FX"))
					super.setValue("发行前");
				else if(val.equalsIgnoreCase("JY"))
					super.setValue("发行与交易");
				else if(val.equalsIgnoreCase("CX"))
					super.setValue("存续期内");
				//是否报送至
				else if(val.equalsIgnoreCase("BSYJH"))
					super.setValue("报送银监会");
				else if(val.equalsIgnoreCase("BSRMYH"))
					super.setValue("报送人民银行");
				//保证贷款类型
				else if(val.equalsIgnoreCase("BZDKLX"))
					super.setValue("保证贷款类型");
				else
					super.setValue(val);
			}catch(Exception e){ 
				// Covers a bad number, a missing dictionary, or a missing orgCode part that raises
				// an index error; all of these fall back to the raw code.
				super.setValue(val);
				this.setTooltiptext(val);
			}
			 // Runs on both paths, so the tooltip always holds the original code.
			 this.setTooltiptext(val);
		}
		else
			super.setValue(null);
		}
}
