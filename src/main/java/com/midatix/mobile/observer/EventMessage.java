/*
 * Mutable holder for one event: an int code, optional id and name strings, and an arbitrary
 * payload. Each constructor fills a subset of these fields, and any field it does not set keeps
 * its default of 0 or null.
 */
package com.midatix.mobile.observer;

public class EventMessage {

    public int what;
    public String eventId;
    public String eventName;
	public Object obj;

	public EventMessage() {
	}

	public EventMessage(int what) {
		this.what = what;
	}

	public EventMessage(String eventName) {
		this.eventName = eventName;
	}

	public EventMessage(int what, Object obj) {
		this.what = what;
		this.obj = obj;
	}

	public EventMessage(int what, String eventName, Object obj) {
		this.what = what;
		this.eventName = eventName;
		this.obj = obj;
	}

	public EventMessage(int what, String eventId, String eventName, Object obj) {
		this.what = what;
		this.obj = obj;
		this.eventId = eventId;
		this.eventName = eventName;
	}

}
