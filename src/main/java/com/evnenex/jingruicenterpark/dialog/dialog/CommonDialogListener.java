/*
 * Callback with three methods, two taking a result string and one for cancellation.
 */
package com.evnenex.jingruicenterpark.dialog.dialog;

public interface CommonDialogListener {
	void show(String result);
	void show_isfourbackground(String result);
	void cancel();
}
