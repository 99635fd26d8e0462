/*
 * Full-screen activity whose only view is a ZXing scanner limited to QR codes. onResume registers
 * this activity as the result handler, picks a camera and starts it, and onPause stops it, so the
 * camera is held only while the activity is in the foreground. The first decoded code is returned
 * as text under SCAN_QR_RESULT_KEY with RESULT_OK, and the activity then finishes.
 */
package com.renmetro.sm.enrollment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renmetro.sm.util.SMAnalyticsUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

public class BarcodeScannerActivity extends Activity
  implements ZXingScannerView.ResultHandler {
  /**
   * Extra key under which the caller reads the scanned text from the result intent.
   */
  public static String SCAN_QR_RESULT_KEY = "scan_qr_result";
  private ZXingScannerView mScannerView;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    mScannerView = new ZXingScannerView(this);
    setContentView(mScannerView);
  }

  @Override
  public void onResume() {
    super.onResume();
    mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

    // Camera selection
    int numberOfCameras = Camera.getNumberOfCameras();
    // Camera 0 is used when no camera faces back; otherwise the loop keeps the last back-facing
    // id, so cameras back, front, back give id 2.
    int defaultCamera = 0;
    for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, cameraInfo);
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        defaultCamera = cameraId;
      }
    }
    mScannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));
    mScannerView.startCamera(defaultCamera);

    // App Analytics
    SMAnalyticsUtil.INSTANCE.sendScreenViewEvent(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    mScannerView.stopCamera();
  }

  @Override
  public void handleResult(Result rawResult) {
    Timber.v(rawResult.getText());
    Timber.v(rawResult.getBarcodeFormat().toString());

    Intent data = new Intent();
    data.putExtra(SCAN_QR_RESULT_KEY, rawResult.getText());
    // When the activity is embedded in a parent, the result is set on the parent so that it
    // reaches the original caller.
    if (getParent() == null) {
      setResult(Activity.RESULT_OK, data);
    }
    else {
      getParent().setResult(Activity.RESULT_OK, data);
    }
    finish();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
}
