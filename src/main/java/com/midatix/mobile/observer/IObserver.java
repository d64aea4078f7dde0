/*
 * Receiver contract: update gets the notifying subject and the message, which may be null.
 */
package com.midatix.mobile.observer;

public interface IObserver {
	public void update(IObservable observable, EventMessage arg);
}
