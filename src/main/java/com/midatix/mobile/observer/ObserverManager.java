/*
 * Lazily created singleton that keeps a static list of observers and broadcasts EventMessages to
 * them. Adds skip duplicates and run under the instance lock. Notify copies the list under that
 * lock and then calls each update outside it, so an observer may add or remove observers while
 * being notified.
 */
package com.midatix.mobile.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager implements IObservable{
	
	private static List<IObserver> mObservers;
	
	private static ObserverManager instance;

	private ObserverManager() {
		mObservers = new ArrayList<IObserver>();
	}
	public static ObserverManager getInstance(){
		if(instance == null){
			instance = new ObserverManager();
		}
		return instance;
	}

	@Override
	public void addObserver(IObserver observer) {
		if (observer == null) {
			throw new NullPointerException("observer == null");
		}
		synchronized (this) {
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}

	}

	@Override
	public void deleteObserver(IObserver observer) {
		mObservers.remove(observer);
	}

	@Override
	public void deleteObservers() {
		 // Clears the list and then drops both statics, so the next getInstance call builds a new
		 // manager with an empty list.
		 mObservers.clear();
		 mObservers = null;
		 instance = null;
	}

	@Override
	public void notifyObservers() {
		notifyObservers(null);
	}

	@Override
	public void notifyObservers(EventMessage arg){
		int size = 0;
		IObserver[] arraysLocal = null;
		synchronized (this) { 
			size = mObservers.size();
			arraysLocal = new IObserver[size];
			mObservers.toArray(arraysLocal);
		}
		for (int i = 0; i < size; i++) {
			IObserver observer = arraysLocal[i];
			observer.update(this,arg);
		}	
		
	}
}
