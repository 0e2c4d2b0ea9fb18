/*
 * Holds one ecommerce transaction: an id, an affiliation, a currency code, the order amount, the
 * tax and the shipping costs. Each setter returns this, so a transaction can be built in one
 * chained expression. Unset fields keep their defaults: an empty id, "sample_android_app", "EUR"
 * and zero amounts.
 */
package com.valrenex.tracker;

/**
 * Object used for tracking transactions
 */
public class MBTransactionTrackerObject {
	protected String transactionId = "";
	protected String affiliation = "sample_android_app";
	protected String currencyCode = "EUR";
	/**
	 * Amounts are plain doubles and are not rounded or checked for sign here.
	 */
	protected double orderAmount = 0;
	/**
	 * MBGoogleTracker does not read this field; it sends a tax parsed from a string resource.
	 */
	protected double tax = 0;
	protected double shippingCosts = 0;
	
	public MBTransactionTrackerObject() {
		super();
	}

	public String getTransactionId() {
		return transactionId;
	}

	public MBTransactionTrackerObject setTransactionId(String transactionId) {
		this.transactionId = transactionId;
		return this;
	}

	public String getAffiliation() {
		return affiliation;
	}

	/**
	 * Affiliation should be eg. application name of iOS application or name of the android app
	 * @param affiliation
	 * @return
	 */		
	public MBTransactionTrackerObject setAffiliation(String affiliation) {
		this.affiliation = affiliation;
		return this;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public MBTransactionTrackerObject setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
		return this;
	}

	public double getTax() {
		return tax;
	}

	public MBTransactionTrackerObject setTax(double tax) {
		this.tax = tax;
		return this;
	}

	public double getShippingCosts() {
		return shippingCosts;
	}

	public MBTransactionTrackerObject setShippingCosts(double shippingCosts) {
		this.shippingCosts = shippingCosts;
		return this;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public MBTransactionTrackerObject setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		return this;
	}
}
