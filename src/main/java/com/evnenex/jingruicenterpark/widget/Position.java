/*
 * Carries three ints across screens through a Parcel. writeToParcel and createFromParcel must keep
 * the same order: width, height, top.
 */
package com.evnenex.jingruicenterpark.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视图在屏幕上的位置和大小（px），用于界面间的放大/缩小动画。
 */
public class Position implements Parcelable {
    public int width;
    public int height;
    public int top;

    public Position(int width, int height, int top) {
        this.width = width;
        this.height = height;
        this.top = top;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(top);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads land in width, height and
            // top as written.
            return new Position(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
