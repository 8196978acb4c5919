/*
 * Callback that passes an IShowAdapterList to whoever refreshes a list.
 */
package com.evnenex.jingruicenterpark.interfaces;

public interface AdapterRefreshList {
    void refreshList(IShowAdapterList iShowAdapterList);
}
