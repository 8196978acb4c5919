/*
 * Concrete ISO8583Data that copies every bitmap-flagged item into an ISO8583BaseResultModel under
 * its bitmap index. For example, "0f0Aa003abc02xy" yields "abc" under 0 and "xy" under 2.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity.ISO8583BaseResultModel;

import java.util.ArrayList;

public class ISOSecurity extends ISO8583Data {

    /**
     * Must keep no initializer, because it is assigned during the superclass constructor, before
     * this class's field initializers would run and overwrite it.
     */
    private ISO8583BaseResultModel model;

    public ISOSecurity(String result) {
        super(result, true, null);
    }

    @Override
    public void setModelByBitmap() {
        if (model == null) {
            model = new ISO8583BaseResultModel();
        }
        ArrayList<Integer> bmp = getBitmapVaildIndex();
        for (int i : bmp) {
            int length = getItemLength();
            model.getContent().put(i, subResultString(length));
        }
    }

    public ISO8583BaseResultModel getModel() {
        return model;
    }
}
