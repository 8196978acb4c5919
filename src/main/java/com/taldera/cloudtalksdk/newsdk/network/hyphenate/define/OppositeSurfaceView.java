/*
 * SurfaceView subtype for the peer's picture, creatable from code or a layout; its type marks its
 * role in setSurfaceView.
 */
package com.taldera.cloudtalksdk.newsdk.network.hyphenate.define;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 对方视频画面
 */
public class OppositeSurfaceView extends SurfaceView {
    public OppositeSurfaceView(Context context) {
        super(context);
    }

    public OppositeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
