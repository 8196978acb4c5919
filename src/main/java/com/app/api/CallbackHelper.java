/*
 * Hands data to the callback's solve method and ignores command.
 */
package com.app.api;

import com.ixdavo.z_gt_library.UDPCallback;

public class CallbackHelper {
	public void dispatch(final UDPCallback callback,final String command, final String data) {
		callback.solve(data);
	}
}
