/*
 * Immutable pair of a code and its display name, read through toCode and toName.
 */
package com.obbedor.dict;

/**
 * 数据字典项：代码和名称</p>
 */
public class DictionaryItem {
	private String code;
	private String name;
	
	public DictionaryItem(String code, String name) {
		this.code = code;
		this.name = name;
	}
	
	public String toCode() {
		return this.code;
	}
	
	public String toName() {
		return this.name;
	}
}
