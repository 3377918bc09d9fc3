/*
 * The scanner widget com.calratro.iot.zxing.ScannerView (written from ScanActivity):
 * a camera preview with a framed scan area, a moving laser line and a hint text. Preview frames are
 * turned upright, cut to the frame and decoded with zxing on a worker thread; the first code found
 * plays the beep sound and goes to the listener, after which scanning waits for
 * restartPreviewAfterDelay(ms). onResume()/onPause() open and release the camera.
 * Sizes: frame size and top margin in px, laser line height in dp, text size in sp, text margin in dp;
 * a text colour of 0 means white.
 */
package com.calratro.iot.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.scanner.core.listener.OnScannerCompletionListener;

/**
 * Implements SurfaceHolder.Callback to learn when the preview surface exists or is gone, and
 * Camera.PreviewCallback to receive preview frames one at a time.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScannerView";

    private final SurfaceView surfaceView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This executor has a single thread, so at most one decode runs at once. It is shut down on
     * detach and rebuilt on reattach, which is why the field is not final.
     */
    private ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * One reader serves every decode. It is used only from the single decoder thread and is reset
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. The preview can only start once this
     * is true and a camera is open.
     */
    private boolean surfaceReady = false;
    /**
     * Whether frames should be requested and results reported. It is cleared on pause and on the
     * first hit.
     */
    private boolean scanning = false;
    /**
     * True from the moment a frame is handed to the decoder until its result is back on the main
     * thread. While it is true, requestFrame asks for no other frame.
     */
    private boolean decoding = false;
    private OnScannerCompletionListener listener;

    private int mediaResId = 0;
    private int laserColor = Color.GREEN;
    private int frameTopMargin = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private float laserLineHeight;
    private String drawText;
    private float textSize;
    private int textColor = Color.WHITE;
    private boolean textBelowFrame = true;
    private float textMargin;
    /**
     * The laser line's distance in px below the frame top. Each draw advances it and wraps it
     * within the frame height.
     */
    private int laserOffset = 0;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are 2 dp for the line, 14 sp for the text and 16 dp for the margin,
        // converted to px here. The setters use the same factors.
        laserLineHeight = 2 * density;
        textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        textMargin = 16 * density;
        // Clears the flag that would let this layout skip drawing itself.
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the old executor is shut down. A fresh one is made here and a frame is
        // requested, so scanning continues if it was still on.
        if (decoder.isShutdown()) {
            decoder = Executors.newSingleThreadExecutor();
            requestFrame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Decodes already queued still finish. New frames are dropped, because onPreviewFrame
        // checks isShutdown.
        decoder.shutdown();
        super.onDetachedFromWindow();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setMediaResId(int mediaResId) {
        this.mediaResId = mediaResId;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    public void setLaserFrameTopMargin(int topMargin) {
        this.frameTopMargin = topMargin;
    }

    public void setLaserFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public void setLaserLineHeight(int heightDp) {
        // Converts dp to px. For example, 3 dp at density 2.0 gives 6 px.
        this.laserLineHeight = heightDp * getResources().getDisplayMetrics().density;
    }

    public void setDrawText(String text, int textSizeSp, int textColor, boolean textBelowFrame, int textMarginDp) {
        this.drawText = text;
        this.textSize = textSizeSp * getResources().getDisplayMetrics().scaledDensity;
        // A colour argument of 0 (fully transparent) is replaced by white.
        this.textColor = textColor == 0 ? Color.WHITE : textColor;
        this.textBelowFrame = textBelowFrame;
        this.textMargin = textMarginDp * getResources().getDisplayMetrics().density;
    }

    public void onResume() {
        if (camera == null) {
            try {
                // Camera.open() throws a RuntimeException when the camera cannot be opened. The
                // field then stays null, startPreview returns early and only the overlay is drawn.
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera not available: " + e.getMessage());
            }
        }
        // This is set even without a camera; requestFrame still checks for the camera itself.
        scanning = true;
        startPreview();
    }

    public void onPause() {
        scanning = false;
        if (camera != null) {
            // The callback is cleared before release, so no frame is delivered to a released
            // camera. Nulling the field makes the next onResume open the camera again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * After a hit, scanning stays false until this runs. The runnable is not removed on pause; if
     * it runs after onPause, requestFrame finds no camera and asks for nothing.
     */
    public void restartPreviewAfterDelay(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scanning = true;
                requestFrame();
            }
        }, delayMillis);
    }

    private void startPreview() {
        // Both an open camera and a created surface are needed. Whichever of onResume and
        // surfaceCreated comes second is the one that actually starts the preview.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // Turns only the on-screen preview to portrait. The frame bytes stay in landscape
            // order, which is why uprightSource rotates them.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "preview failed: " + e.getMessage());
        }
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame. Each decode ends by asking for the next
        // one, so frames are pulled one at a time rather than streamed.
        if (camera != null && scanning && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the preview is not stopped. A later onResume or
        // surfaceCreated checks the flag before starting again.
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive after pause or detach, or without data, are ignored.
        if (!scanning || data == null || cam == null || decoder.isShutdown()) {
            return;
        }
        // The preview size, frame rect and view size are read here and passed to the worker as
        // final values, so the worker reads no fields of this view.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        final Rect frame = getFrameRect();
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // Set before the hand-off, so no further frame is requested until the result is posted
        // back.
        decoding = true;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final PlanarYUVLuminanceSource source = uprightSource(data, width, height, frame, viewWidth, viewHeight);
                Result result = null;
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // A ReaderException just means this frame held no readable code; it is treated
                    // as a miss.
                    result = null;
                } finally {
                    // Clears the reader's state between frames, on success and on failure alike.
                    reader.reset();
                }
                final Result found = result;
                // The result is handled back on the view's thread, so the flags and the listener
                // are only touched there.
                post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        // A miss, or a hit that arrives after pause, asks for another frame;
                        // requestFrame itself does nothing when scanning is off.
                        if (found == null || !scanning) {
                            requestFrame();
                            return;
                        }
                        // Clearing scanning before onFound stops further frames. Scanning resumes
                        // only through restartPreviewAfterDelay or onResume.
                        scanning = false;
                        onFound(found, source);
                    }
                });
            }
        });
    }

    /** Turns the landscape Y plane upright (portrait) and cuts the part under the scan frame. */
    private PlanarYUVLuminanceSource uprightSource(byte[] data, int width, int height, Rect frame, int viewWidth, int viewHeight) {
        // Only the first width*height bytes, the Y plane, are read. Pixel (x, y) moves to row x
        // and column height-1-y of a height-by-width image, a clockwise quarter turn. For 640x480,
        // pixel (0,0) lands at index 479, which is row 0, last column.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int upWidth = height;
        int upHeight = width;
        int left = 0;
        int top = 0;
        int cropWidth = upWidth;
        int cropHeight = upHeight;
        // If the view is not laid out yet or the frame is empty, the whole upright image is
        // decoded.
        if (viewWidth > 0 && viewHeight > 0 && frame.width() > 0 && frame.height() > 0) {
            // Scales the frame from view px to image px. For example, with a 1080-wide view, a
            // 480-wide image and a frame at left 180 that is 720 wide: left = 180*480/1080 = 80
            // and crop width = 320. Integer division rounds down. The min keeps the crop inside
            // the image when the frame reaches past it.
            left = Math.max(0, frame.left * upWidth / viewWidth);
            top = Math.max(0, frame.top * upHeight / viewHeight);
            cropWidth = Math.min(upWidth - left, frame.width() * upWidth / viewWidth);
            cropHeight = Math.min(upHeight - top, frame.height() * upHeight / viewHeight);
        }
        // The final false leaves the image unmirrored.
        return new PlanarYUVLuminanceSource(rotated, upWidth, upHeight, left, top, cropWidth, cropHeight, false);
    }

    private void onFound(Result result, PlanarYUVLuminanceSource source) {
        if (mediaResId != 0) {
            // MediaPlayer.create returns null when the sound cannot be prepared. Each player is
            // released when its sound ends.
            MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        // The thumbnail is built from the cropped luminance only, so the picture the listener gets
        // is grey.
        int[] pixels = source.renderThumbnail();
        Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        if (listener != null) {
            listener.onScannerCompletion(result, ResultParser.parseResult(result), barcode);
        }
    }

    private Rect getFrameRect() {
        // The width is the set frameWidth capped at the view width, or else two thirds of the view
        // width. The height defaults to that width. For a 1080-wide view with no size set: w = h =
        // 720 and left = 180. The top margin is not capped.
        int w = frameWidth > 0 ? Math.min(frameWidth, getWidth()) : getWidth() * 2 / 3;
        int h = frameHeight > 0 ? frameHeight : w;
        int left = (getWidth() - w) / 2;
        return new Rect(left, frameTopMargin, left + w, frameTopMargin + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect frame = getFrameRect();
        paint.setStyle(Paint.Style.FILL);
        // Translucent black is drawn in four bands above, left of, right of and below the frame,
        // leaving the frame itself clear.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setColor(laserColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        if (frame.height() > 0) {
            // Moves 6 px per draw and wraps at the frame height. With a height of 720 the offsets
            // run 6, 12, …, 714, 0. Near the bottom, the line can extend past the frame by up to
            // its own height.
            laserOffset = (laserOffset + 6) % frame.height();
            canvas.drawRect(frame.left, frame.top + laserOffset, frame.right, frame.top + laserOffset + laserLineHeight, paint);
        }
        if (drawText != null) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Below the frame, the baseline is set one text size under bottom+margin, so the
            // glyphs start about one margin below the frame. Above the frame, the baseline sits
            // one margin above its top.
            float y = textBelowFrame ? frame.bottom + textMargin + textSize : frame.top - textMargin;
            canvas.drawText(drawText, frame.centerX(), y, paint);
        }
        // Redraws every 30 ms only while scanning with an open camera, so the laser stops moving
        // after a hit or a pause.
        if (scanning && camera != null) {
            postInvalidateDelayed(30);
        }
    }
}
