/*
 * Shows four decoded background images as a vertical list in a RecyclerView through CardAdapter.
 * It fills the BaseActivity hooks viewId, onView, onEvent and onData, and does all of its setup in
 * onData. MainActivity$$ViewInjector sets the RecyclerView field. The activity registers itself as
 * the adapter's item click listener.
 */
package com.evnenex.jingruicenterpark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.adapter.BaseAdapter;
import com.evnenex.jingruicenterpark.adapter.CardAdapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BaseAdapter.OnItemClickListener{


    /**
     * MainActivity$$ViewInjector fills this from the view tree. onData dereferences it without a
     * check, so injection has to run before onData.
     */
    @InjectView(R.id.rv_frag_card)
    RecyclerView mRvFragCard;
    private List<Bitmap> list;
    private static final String EXTRA_IMAGE = "Bitmap";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    @Override
    protected int viewId() {
        return R.layout.fragment_card;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {

    }

    @Override
    protected void onData() {
        Resources res = getResources();
       list = new ArrayList<>();
        // Bitmaps go into the list in this order, so list index 0 is bg_door and index 3 is
        // bg_top_smart_home.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.bg_door);
        list.add(bmp);
        Bitmap bmp_top= BitmapFactory.decodeResource(res, R.drawable.top_bg_heath);
        list.add(bmp_top);
        Bitmap bmp_bg= BitmapFactory.decodeResource(res, R.drawable.bg_smart_home);
        list.add(bmp_bg);
        Bitmap bg_top = BitmapFactory.decodeResource(res, R.drawable.bg_top_smart_home);
        list.add(bg_top);
        CardAdapter mAdapter = new CardAdapter(list);
        mAdapter.setItemClickListener(this);
        // A LinearLayoutManager built from only a context lays items out vertically.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRvFragCard.setLayoutManager(mLayoutManager);
        mRvFragCard.setAdapter(mAdapter);

    }


    @Override
    public void onItemClick(View v, @IntRange(from = 0) int position) {

    }
}
