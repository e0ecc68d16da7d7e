/*
 * Loads every dictionary once into a map keyed by property name and serves it through a single
 * eagerly created instance.
 */
package com.obbedor.dict;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 数据字典管理</p>
 * 从应用类路径上的dictionary.properties（UTF-8）读取一次，每行一个字典：名称=代码:名称,代码:名称
 */
public class DictionaryManager {
	private static final DictionaryManager instance = new DictionaryManager();
	private Map<String, DictionaryCollection> dictionaries = new HashMap<String, DictionaryCollection>();
	
	private DictionaryManager() {
		Properties props = new Properties();
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("dictionary.properties")) {
			// A missing file leaves the map empty, so get returns null for every name.
			if(in != null)
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// The load runs during class initialization, so an IOException makes the class
			// unusable.
			throw new IllegalStateException(e);
		}
		for(String name : props.stringPropertyNames()) {
			DictionaryCollection dc = new DictionaryCollection();
			// For example, "A:Active,B:Blocked" yields two items in that order. A piece without a
			// colon is dropped, and the limit of 2 keeps any further colons inside the name.
			for(String item : props.getProperty(name).split(",")) {
				String[] codeName = item.split(":", 2);
				if(codeName.length == 2)
					dc.getItems().add(new DictionaryItem(codeName[0].trim(), codeName[1].trim()));
			}
			dictionaries.put(name, dc);
		}
	}
	
	public static DictionaryManager getInstance() {
		return instance;
	}
	
	/**
	 * 按名称取字典，没有该字典时返回null
	 */
	public DictionaryCollection get(String name) {
		return dictionaries.get(name);
	}
}
