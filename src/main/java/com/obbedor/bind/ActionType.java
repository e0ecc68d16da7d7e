/*
 * Defines the action types a bound element can carry and parses them from text, either one at a
 * time or as a comma-separated list, throwing ActionTypeParseException for any unknown entry.
 */
package com.obbedor.bind;

import com.obbedor.exception.ActionTypeParseException;

import java.util.ArrayList;
import java.util.List;

public enum ActionType{
	新建,
	编辑,
	查看,
	设计,
	授权,
	复核,
	审批;
	
	/**
	 * A comma-separated default in the form parses accepts, which yields [新建, 编辑].
	 */
	public static final String Default = "新建,编辑";
	
	/**
	 * Compares the trimmed argument with each constant's name, so " 查看 " matches 查看; a null
	 * argument fails in trim before the loop can match anything.
	 */
	public static ActionType parse(String arg) throws ActionTypeParseException{
		for(ActionType item : values())
			if(item.toString().equals(arg.trim()))
				return item;
		throw new ActionTypeParseException("不支持的  ActionType 值: " + arg);
	}
	
	/**
	 * Splitting on commas alone means "" gives one empty token, which parse rejects, while a
	 * trailing comma adds nothing because split drops trailing empty strings.
	 */
	public static List<ActionType> parses(String argState) throws ActionTypeParseException{
		List<ActionType> result = new ArrayList<ActionType>();
		for(String arg : argState.split(","))
		{
			ActionType val = parse(arg);
			result.add(val);
		}
		return result;
	}
}
