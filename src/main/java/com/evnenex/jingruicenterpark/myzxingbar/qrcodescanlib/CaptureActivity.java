/*
 * Reads a QR code from the current camera frame each time the screen resumes and returns its text
 * to the caller. decode turns the bitmap into ZXing's luminance input and maps every failure to
 * null, so onResume only has to check for null.
 */
package com.evnenex.jingruicenterpark.myzxingbar.qrcodescanlib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnenex.jingruicenterpark.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import standin.CameraStandIn;

/**
 * 扫描二维码：识别相机画面中的二维码，以RESULT_OK和"result"返回其文字
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_act);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One attempt per resume: when decode returns null, the activity simply stays open.
        String text = decode(CameraStandIn.nextFrame);
        if (text != null) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //画面中没有可识别的二维码时返回null，继续等待
    private static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // A 640x480 frame fills 307200 ARGB ints, with rows packed at a stride equal to the width.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
