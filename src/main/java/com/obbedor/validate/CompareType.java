/*
 * Comparison operators that CompareValidator.validateValue applies to the sign of a compareTo
 * result.
 */
package com.obbedor.validate;

public enum CompareType {
	大于,
	大于等于,
	小于,
	小于等于,
	等于,
	不等于;
}
