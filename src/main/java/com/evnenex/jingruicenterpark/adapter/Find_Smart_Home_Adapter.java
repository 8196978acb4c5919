package com.evnenex.jingruicenterpark.adapter;

/**
 * 智能家居列表的适配器；界面里只声明了这个类型的字段，没有创建。
 */
public abstract class Find_Smart_Home_Adapter extends android.widget.BaseAdapter {
}
