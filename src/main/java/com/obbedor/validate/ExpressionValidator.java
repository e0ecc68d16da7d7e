/*
 * Validates one bound control's value. It first checks the textbox's maximum length, counting two
 * units per character outside Latin-1. It then checks a semicolon-separated list of key=value
 * rules. A regex rule either names a preset character class, which swaps in a fixed pattern and
 * message, or gives a raw pattern. The first failure sets the message, calls doMessage(false) and
 * returns false.
 */
package com.obbedor.validate;

import com.obbedor.bind.BindControl;
import com.obbedor.zk.inp.TisTextbox;

import org.apache.commons.validator.GenericValidator;

public class ExpressionValidator extends BaseValidator
{
	private static final long serialVersionUID = -3092617859961326206L;
	private BindControl<?> control;
	private String expression;
	
	public ExpressionValidator(BindControl<?> control, String expression)
	{
		this.control = control;
		this.expression = expression;
	}
	
	@Override
	public BindControl<?> getControl()
	{
		return control;
	}
	
	/** 
	 * 计算字符串长度（中文占两位，英文一位）  
	 * 
	 * @param text
	 * @return 
	 */
	private int getWordCount(String text) {  
	    // For example, "ab" plus two CJK characters becomes "ab****", a count of 2 + 4 = 6.
	    return text.replaceAll("[^\\x00-\\xff]", "**").length();
	}
	
	@Override
	public boolean validate(){
		
		// A false checkConditions result or a null raw value counts as valid.
		if(!this.checkConditions())
			return true;
		
        if(control.getRawValue() == null)
            return true;

		String value = control.getRawValue().toString();
		
		boolean isValid = true;
		
		// The control is cast to TisTextbox, so this validator needs one. A maxlength of zero or
		// less skips this check. With maxlength 10 and six CJK characters, 12 − 10 = 2 > 0 fails,
		// and the message carries 10 and 10/2 = 5.
		if (((TisTextbox)control).getMaxlength() > 0) {
			//1个中文=2个字母长度
			isValid &= getWordCount(value)-((TisTextbox)control).getMaxlength() <= 0;
			
        	if (!isValid) {
        		validateMessage = message("maxlength",((TisTextbox)control).getMaxlength(),((TisTextbox)control).getMaxlength()/2);
        		doMessage(false);
        		return false;
        	}
		}
		
		if(expression != null)
		{
			for(String rule : expression.split(";"))
			{
				if(rule == null || rule.trim().isEmpty())
					continue;
				
				// Splitting on the first = keeps any later = inside the value, e.g. in a regex. A
				// rule without = throws ArrayIndexOutOfBoundsException. A key not in RuleType
				// throws IllegalArgumentException from valueOf.
				String[] ruleStrings = rule.split("=", 2);
				String ruleKey = ruleStrings[0].trim().toLowerCase();
				String rulevalue = ruleStrings[1].trim();

				switch(RuleType.valueOf(ruleKey))
				{
					case regex:
						if(CharType.数字.toString().equals(rulevalue))
	                	{ 
	                		rulevalue = "^[0-9]*$";
	                		this.validateMessage = message("invalidsz");
	                	}
	                	else if(CharType.英文.toString().equals(rulevalue))  
						{ 
	                		rulevalue = "^[A-Za-z]+$"; 
	                		this.validateMessage = message("invalidyw");
	                	}
						else if(CharType.英文数字.toString().equals(rulevalue)) 
						{
							rulevalue = "^[A-Za-z0-9]+$";
							this.validateMessage = message("invalidys");
						}
						else if(CharType.英文数字符号.toString().equals(rulevalue)) 
						{
							rulevalue = "^[^\u4e00-\u9fa5]{0,}$";
							this.validateMessage = message("invalidysf");
						}
						else if(CharType.中文.toString().equals(rulevalue)) 
						{
							rulevalue = "^[\u0391-\uffe5]+$";
							this.validateMessage = message("invalidzw");							
						}
						else if(CharType.中文英文.toString().equals(rulevalue)) 
						{
							rulevalue = "^[\u4e00-\u9fa5a-zA-Z]+$";
							this.validateMessage = message("invalidzyw");
						}
						else if(CharType.中英数特殊符号.toString().equals(rulevalue)) 
						{
							rulevalue = "^[a-zA-Z0-9_()\uff08\uff09\u2014\\-\u4e00-\u9fa5]+$";
							this.validateMessage = message("invalidzysf");
						}
						// A value matching no preset name is used as the pattern itself and leaves
						// the earlier message in place.
						isValid &= GenericValidator.matchRegexp(value, rulevalue);
						break;
					case maxlength:
						// Counts plain characters, not the weighted count above.
						isValid &= GenericValidator.maxLength(value, Integer.parseInt(rulevalue));
						this.validateMessage = message("maxlength",Integer.parseInt(rulevalue));
						break;
					case minlength:
						isValid &= GenericValidator.minLength(value, Integer.parseInt(rulevalue));
						this.validateMessage = message("minlength",Integer.parseInt(rulevalue));
						break;
					default:
						break;
				}
				// Rules stop at the first failure, so later rules never run or overwrite its
				// message.
				if(!isValid)
				{
					this.doMessage(isValid);
					return isValid;
				}
			}
			
		}
		
		return isValid;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
