/*
 * Holds one sample order with preset defaults, exposed through plain getters and setters so a form
 * binder can read and write each field. toString renders all fields on a single line for display.
 */
package com.obbedor.example;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 示例的模型：订单
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name = "示例订单";
	/**
	 * Built from strings, so the exact scale is kept: amount prints as 1234.5 and rate as 0.0525
	 * in toString.
	 */
	private BigDecimal amount = new BigDecimal("1234.5");
	private BigDecimal rate = new BigDecimal("0.0525");
	/**
	 * Defaults to the moment the object is created, while endDate stays null until it is set.
	 */
	private Date startDate = new Date();
	private Date endDate;
	private String currency = "CNY";

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public BigDecimal getAmount() { return amount; }
	public void setAmount(BigDecimal amount) { this.amount = amount; }
	public BigDecimal getRate() { return rate; }
	public void setRate(BigDecimal rate) { this.rate = rate; }
	public Date getStartDate() { return startDate; }
	public void setStartDate(Date startDate) { this.startDate = startDate; }
	public Date getEndDate() { return endDate; }
	public void setEndDate(Date endDate) { this.endDate = endDate; }
	public String getCurrency() { return currency; }
	public void setCurrency(String currency) { this.currency = currency; }

	@Override
	public String toString() {
		// A new formatter is made on each call, so no formatter state is shared between calls.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// A null date prints as the text null; any other date shows the day only, so the time of
		// day is dropped.
		return "name=" + name + ", amount=" + amount + ", rate=" + rate + ", startDate=" + (startDate == null ? null : df.format(startDate))
				+ ", endDate=" + (endDate == null ? null : df.format(endDate)) + ", currency=" + currency;
	}
}
