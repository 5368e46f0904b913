/*
 * Declares how to turn an item of type T into the text shown for it.
 */
package com.pelvino.www.moneysteward.view.scroll;

public interface TextProvider<T> {
	public String getItemText(T item);
}
