/*
 * Round-trips one frame: ISO8583SendModel packs a DEVICE_CONTROL order with fields 2 and 5, and
 * ISOSecurity parses the string back. The test checks the order, that the parsed length covers the
 * whole frame, and that exactly those two fields return with their values.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import android.util.SparseArray;

import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.ISO8583Constant;
import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity.ISO8583SendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ISOSecurityTest {

    @Test
    public void packedFramesParseBackIntoTheirSlots() {
        SparseArray<String> content = new SparseArray<>();
        content.put(2, "12490");
        content.put(5, "0000011111");
        String frame = new ISO8583SendModel(ISO8583Constant.DEVICE_CONTROL, content).toString();

        ISOSecurity parsed = new ISOSecurity(frame);

        assertEquals(ISO8583Constant.DEVICE_CONTROL, parsed.order);
        // resultLength must equal the frame's length, so the whole frame was consumed.
        assertEquals(frame.length(), parsed.resultLength);
        assertEquals(2, parsed.getModel().getContent().size());
        assertEquals("12490", parsed.getModel().getContent().get(2));
        assertEquals("0000011111", parsed.getModel().getContent().get(5));
    }
}
