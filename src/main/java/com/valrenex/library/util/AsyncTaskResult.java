/*
 * Carries either a result or an exception; whichever constructor runs leaves the other field null.
 */
package com.valrenex.library.util;

public class AsyncTaskResult <E> {
	private E result;
	private Exception error;

	public AsyncTaskResult(E result){
		this.result = result;
	}
	
	public AsyncTaskResult(Exception error){
		this.error = error;
	}

	public E getResult() {
		return result;
	}

	public Exception getError() {
		return error;
	}
}
