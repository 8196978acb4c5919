/*
 * Holds one replaceable ITalkClient reference. It is null until setTalkClient is called, and the
 * accessors do no synchronization.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk;

import com.taldera.cloudtalksdk.newsdk.network.ITalkClient;

/**
 * 实时语音通话服务
 */
public class TalkClientManager {

    private ITalkClient talkClient;

    public ITalkClient getTalkClient() {
        return talkClient;
    }

    public void setTalkClient(ITalkClient talkClient) {
        this.talkClient = talkClient;
    }
}
