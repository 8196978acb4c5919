/*
 * Callback that receives an AckpassClass item to open for a device.
 */
package com.evnenex.jingruicenterpark.interfaces;

import com.evnenex.ywx.ackpasslibrary.AckpassClass;

public interface IShowAdapterList {
    void toDeviceAct(AckpassClass ackpassClass);
}
