/*
 * Event object that carries a single int index as its payload.
 */
package com.evnenex.jingruicenterpark.event;

public class MessageEvent {
    public int index;

    public MessageEvent(int index) {
        this.index = index;
    }
}
