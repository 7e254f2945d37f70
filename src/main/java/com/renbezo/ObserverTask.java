/*
 * Callback pair: background work on an object, then a completion step.
 */
package com.renbezo;

public interface ObserverTask {
	void doInBackground(Object o);

	void onPostExecute();
}
