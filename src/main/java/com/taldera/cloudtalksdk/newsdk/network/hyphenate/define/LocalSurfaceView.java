/*
 * SurfaceView subtype for the local picture, creatable from code or a layout; its type marks its
 * role in setSurfaceView.
 */
package com.taldera.cloudtalksdk.newsdk.network.hyphenate.define;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 本地视频画面
 */
public class LocalSurfaceView extends SurfaceView {
    public LocalSurfaceView(Context context) {
        super(context);
    }

    public LocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
