/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, and the preview starts once both the camera and the SurfaceView's surface exist,
 * whichever comes second. onPreviewFrame runs on the main thread and posts at most one frame at a
 * time to a dedicated decode thread, whose answer comes back through a main-thread Handler. A null
 * answer lets the next frame be decoded; decoded text ends the scan in handleResult.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selnonix.zhinong.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描：相机预览，每一帧（NV21）在后台线程中用 zxing 解码；
 * 解出后 setResult(RESULT_OK, "result") 并打开 ScanResultActivity，没解出则继续扫。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private SurfaceView preview_view;
	private Camera camera;
	private Camera.Size previewSize;
	private boolean hasSurface;
	/** 正在解码一帧时，其余的帧丢掉 */
	private boolean decoding;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private Handler handler = new Handler();
	/**
	 * Used only on the decode thread after onCreate has set its hints.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
		preview_view.getHolder().addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the formats to QR_CODE keeps the reader from trying other barcode formats on
		// every frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// The decode Handler runs on its own looper thread, which lasts from onCreate to
		// onDestroy, across pauses and resumes.
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when it cannot connect to the camera, for
			// example when the camera is in use; the activity then closes with a toast.
			camera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// This rotates only the on-screen preview; the byte arrays passed to onPreviewFrame keep
		// the sensor's orientation.
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFocusModes();
		// Continuous picture focus is set only when the device lists it; other devices keep their
		// default mode.
		if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		// Read after setParameters, so the width and height match the frames that will arrive.
		previewSize = camera.getParameters().getPreviewSize();
		// Cleared on every resume so the first frame of the new camera session is decoded.
		decoding = false;
		camera.setPreviewCallback(this);
		// If the surface already exists the preview starts now; otherwise surfaceCreated starts
		// it.
		if (hasSurface) {
			startPreview(preview_view.getHolder());
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame arrives for a
			// released camera; setting camera to null keeps surfaceCreated from using it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the decode looper: a decode already running finishes, but messages not yet handled
		// are dropped.
		decodeThread.quit();
		super.onDestroy();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The surface and the camera can become ready in either order; whichever comes second
		// starts the preview.
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 预览帧（NV21，大小为 previewSize）：取前 width*height 字节的亮度，交给后台线程解码。
	 */
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// decoding is only read and written on the main thread, here, in onResume and in the
		// result runnable. Frames that arrive during a decode are dropped rather than queued, so
		// the decoder always works on a recent frame.
		if (decoding) {
			return;
		}
		decoding = true;
		// The size is read on the main thread before the task is posted.
		final int width = previewSize.width;
		final int height = previewSize.height;
		decodeHandler.post(new Runnable() {
			public void run() {
				// Decoding runs on the decode thread; only its outcome goes back to the main
				// thread through handler.
				final String text = decode(data, width, height);
				handler.post(new Runnable() {
					public void run() {
						if (text == null) {
							// No code was found, so the next frame that arrives will be decoded.
							decoding = false;
						} else {
							// decoding stays true from here on, so no further frame is decoded
							// while the activity finishes.
							handleResult(text);
						}
					}
				});
			}
		});
	}

	/** 解出的文字，没有二维码时为 null */
	private String decode(byte[] data, int width, int height) {
		// The first width*height bytes of an NV21 frame are the luminance plane, which is all the
		// reader uses; the crop is the whole frame, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width,
				height, 0, 0, width, height, false);
		try {
			// decodeWithState keeps the hints from setHints, so only QR codes are searched for on
			// every frame.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// reset clears the reader's state after every frame, whether or not a code was found.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		// Once the activity is finishing, no beep, result or new screen follows.
		if (isFinishing()) {
			return;
		}
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		// create returns null when the sound cannot be prepared; the scan still completes, just
		// without the beep.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Each player releases itself when the beep ends.
					mp.release();
				}
			});
			player.start();
		}
		Intent data = new Intent();
		data.putExtra("result", text);
		// The text is returned to a caller that used startActivityForResult and is also passed to
		// ScanResultActivity, both under the "result" key.
		setResult(RESULT_OK, data);
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("result", text);
		startActivity(intent);
		finish();
	}
}
