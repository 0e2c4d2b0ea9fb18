/*
 * Holds one analytics event as a category, an action, a label and an optional numeric value, with
 * setters that return this so calls can be chained. The text fields start empty and the value
 * starts null. MBGoogleTracker leaves the value out of the hit when it is null and otherwise sends
 * its longValue, so 2.9 is sent as 2.
 */
package com.valrenex.tracker;

/**
 * Object used for tracking evenst
 */
public class MBEventTrackerObject {
	protected String category = "";
	protected String action = "";
	protected String label = "";	
	protected Number value = null;
	
	public MBEventTrackerObject() {
		super();
	}

	public String getCategory() {
		return category;
	}

	public MBEventTrackerObject setCategory(String category) {
		this.category = category;
		return this;
	}

	public String getAction() {
		return action;
	}

	public MBEventTrackerObject setAction(String action) {
		this.action = action;
		return this;
	}

	public String getLabel() {
		return label;
	}

	public MBEventTrackerObject setLabel(String label) {
		this.label = label;
		return this;
	}

	public Number getValue() {
		return value;
	}

	public MBEventTrackerObject setValue(Number value) {
		this.value = value;
		return this;
	}
}
