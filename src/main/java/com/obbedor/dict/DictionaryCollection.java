/*
 * Keeps dictionary items in insertion order and finds a name by code with a linear scan.
 */
package com.obbedor.dict;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典：按顺序排列的字典项</p>
 */
public class DictionaryCollection {
	private List<DictionaryItem> items = new ArrayList<DictionaryItem>();
	
	/**
	 * Returns the live list, which DictionaryManager fills by adding to it.
	 */
	public List<DictionaryItem> getItems() {
		return this.items;
	}
	
	/**
	 * 按代码取名称，没有该代码时返回空串
	 */
	public String getNameByCode(String code) {
		// With duplicate codes the first match wins. A null code finds nothing and yields the
		// empty string.
		for(DictionaryItem item : this.items)
			if(item.toCode().equals(code))
				return item.toName();
		return "";
	}
}
