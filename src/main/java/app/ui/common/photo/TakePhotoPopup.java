/*
 * Shows a full-screen bottom sheet offering camera, album or cancel, and reports the choice to an
 * IntCallback as 1 for camera and 2 for album. The window is built once in the constructor, and
 * toggle shows or hides it. Every button tap dismisses the window first; cancel reports nothing.
 */
package app.ui.common.photo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calratro.iot.newsimplifywork.R;

import app.ui.callback.IntCallback;

/**
 * 拍照或相册的选择窗口
 */
public class TakePhotoPopup implements View.OnClickListener {

    private Button albumButton;
    private Button cancelButton;
    private Button takePhotoButton;
    private Activity activity;
    private PopupWindow popupWindow;

    private IntCallback listener;

    public TakePhotoPopup(Activity activity, IntCallback listener) {
        this.activity = activity;
        this.listener = listener;
        initPopup();
    }

    private void initPopup() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_take_photo, null);

        takePhotoButton = (Button) contentView.findViewById(R.id.btnTakePhoto);
        takePhotoButton.setOnClickListener(this);

        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        albumButton = (Button) contentView.findViewById(R.id.btnTakeAlbum);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The window fills the screen and is focusable, so it takes touches that would otherwise
        // reach the activity beneath.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top of viewPopupmenuContent closes the window;
                // returning true consumes every touch on the content view.
                int height = contentView.findViewById(R.id.viewPopupmenuContent).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // This color fills the full-screen window behind the menu, and the animation style applies
        // when the window shows and hides.
        ColorDrawable dw = new ColorDrawable(0xA0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.ShareDialogStyleBottom);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    public void toggle(View view) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            // The window is anchored to the bottom of the window that holds the given view, with
            // no offset.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();// 隐藏窗口
        switch (view.getId()) {
            case R.id.btnTakePhoto:
                listener.onPosition(1);
                break;
            case R.id.btnTakeAlbum:
                listener.onPosition(2);
                break;
            default:
                break;
        }
    }
}
