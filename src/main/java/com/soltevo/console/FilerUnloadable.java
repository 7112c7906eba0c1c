/*
 * Interface with one no-argument method, onUnload, that implementers provide.
 */
package com.soltevo.console;

public interface FilerUnloadable {
	public void onUnload();
}
