/*
 * Event object that carries any data object together with an int eventType flag.
 */
package com.evnenex.jingruicenterpark.event;

public class MyDialogEvent {
    public Object data;
    //接收传递过来的标志
    public int eventType;
}
