// Stand-in for the Hyphenate chat and call SDK: video settings of a call.
package com.hyphenate.chat;

public class EMCallOptions {
    int width = 320;
    int height = 240;
    int maxKbps;
    int minKbps;
    int maxFrameRate;

    public void setVideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMaxVideoKbps(int kbps) {
        this.maxKbps = kbps;
    }

    public void setMinVideoKbps(int kbps) {
        this.minKbps = kbps;
    }

    public void setMaxVideoFrameRate(int frameRate) {
        this.maxFrameRate = frameRate;
    }
}
