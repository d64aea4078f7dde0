/*
 * Contract for a subject that registers, removes and notifies IObserver instances, with or without
 * an EventMessage.
 */
package com.midatix.mobile.observer;

public interface IObservable {
	
	public void addObserver(IObserver observer);
	
	public void deleteObserver(IObserver observer);
	
	public void deleteObservers();

	public void notifyObservers();
	
	public void notifyObservers(EventMessage arg);
}
