package com.evnenex.jingruicenterpark.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 侧滑菜单主界面（Slide_Main_New_Activity）的基类，MenuFragment以它为宿主
 */
public class Main_New_Activity extends AppCompatActivity {
}
