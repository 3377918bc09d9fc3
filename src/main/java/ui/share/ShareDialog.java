/*
 * Shows a full-screen popup of share choices and sends a fixed download message through the chosen
 * channel. The constructor sets the message text and link and looks up a cached image address for
 * a thumbnail; it then inflates the views. togglePopup shows the popup at the bottom of a parent
 * view, or hides it if it is already showing. Each button click closes the popup first. It then
 * hands a web link with a title, the text and an optional thumbnail to the share SDK for the
 * WEIXIN or QQ platform, or it opens an SMS or email app with the text. Share errors come back
 * through shareListener as a toast.
 */
package ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.di.BeanHolder;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.calratro.iot.newsimplifywork.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.util.AppInfoUtil;

/**
 * 分享视图
 */
public class ShareDialog implements View.OnClickListener {

	private PopupWindow popupWindow;
	private TextView weixinButton;
	private TextView qqButton;
	private TextView smsButton;
	private TextView emailButton;
	private TextView cancelButton;

	private Activity activity;
	private String shareContent;
	private String shareUrl;
	/**
	 * Thumbnail for the share SDK card. It stays null when no cached image address is stored, and
	 * then no thumbnail is set.
	 */
	private UMImage qrImage = null;

	private PreferUtil preferUtil;


	public ShareDialog(final Activity context) {
		// Assigned first because setShareContent reads activity for its fallback when the text is
		// blank.
		this.activity = context;

		preferUtil = BeanHolder.getProvider().getBean(PreferUtil.class);
		
		// The download link embeds the app's version name and version code, so each build shares
		// its own file name.
		String shareUrl = "http://downloads.example/app/APK/ShareApp/formal/share" + AppInfoUtil.getVersionName(context) + "_c" + AppInfoUtil.getVersionCode(context)+"_M001.apk";
		
		setShareContent("生产管理APP让设备管理变得更简单！ " + shareUrl);
		if (StringUtils.isNotBlank(shareUrl)) {
			setShareUrl(shareUrl);
		}
		
		// Reads a cached image address from preferences under key_cache_app_qr_url; a blank value
		// means no thumbnail.
		String url = preferUtil.getString("key_cache_app_qr_url");
		if (StringUtils.isNotBlank(url)) {
			qrImage = new UMImage(context, url);
		}


		// The views are built last, after the content fields are ready.
		initViews();
	}

	private PopupWindow getPopupWindow() {
		return popupWindow;
	}

	private Activity getActivity() {
		return activity;
	}

	private void initViews() {
		// 实现自定义窗口
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
		weixinButton = (TextView) contentView.findViewById(R.id.tvShareToWeixin);
		weixinButton.setOnClickListener(this);
		qqButton = (TextView) contentView.findViewById(R.id.tvShareToQQ);
		qqButton.setOnClickListener(this);
		smsButton = (TextView) contentView.findViewById(R.id.tvShareToSms);
		smsButton.setOnClickListener(this);
		emailButton = (TextView) contentView.findViewById(R.id.tvShareToEmail);
		emailButton.setOnClickListener(this);
		cancelButton = (TextView) contentView.findViewById(R.id.tvShareCancel);
		cancelButton.setOnClickListener(this);

		// Full-size and focusable, so the dimmed area covers the whole screen and the popup takes
		// input while it is open.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		// 软键盘弹出时调整窗体大小
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of the menu content marks the boundary: a touch released above it, in
				// the dimmed area, closes the popup. Returning true consumes every touch on the
				// content view.
				int popupmenuHeight = contentView.findViewById(R.id.viewPopupmenuContent).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < popupmenuHeight) {
						getPopupWindow().dismiss();
					}
				}
				return true;
			}
		});

		// Semi-transparent black fills the area around the menu.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.ShareDialogStyleBottom);
	}

	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Only errors are reported to the user; the result, cancel and start callbacks do
			// nothing.
			Toast.makeText(getActivity(), platform + " 分享失败啦" + t.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {
		}
	};

	/**
	 * 通过短信息将内容发送出去
	 */
	private void shareBySms(String content) {
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.putExtra("sms_body", content);
		it.setType("vnd.android-dir/mms-sms");
		try {
			// The result goes back to the host activity under request code 1002. A failure to
			// start, such as a device with no SMS app, is caught and shown as a toast.
			activity.startActivityForResult(it, 1002);
		} catch (Exception e) {
			e.printStackTrace();
			ViewUtil.showToast(activity, "短信发送出现异常，可能您的设备不支持短信！");
		}
	}

	/**
	 * 通过email将内容分享出去
	 */
	private void shareByEmail(String content) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sendIntent.putExtra(Intent.EXTRA_TEXT, content);
		try {
			// A chooser lets the user pick the mail app, and its result returns to the host
			// activity under request code 1001.
			activity.startActivityForResult(Intent.createChooser(sendIntent, "请选择邮件发送内容"), 1001);
		} catch (Exception e) {
			e.printStackTrace();
			ViewUtil.showToast(activity, "邮件发送出现异常，可能您的设备不支持邮件！");
		}
	}

	/**
	 * 隐藏PopupWindow
	 */
	public void dismiss3() {
		getPopupWindow().dismiss();
	}

	public void setShareContent(String shareContent) {
		// Blank text falls back to the app name string.
		this.shareContent = StringUtils.isBlank(shareContent) ? activity.getString(com.downloader.R.string.app_name) : shareContent;
	}

	/**
	 * 设置分享链接
	 */
	public void setShareUrl(String shareUrl) {
		// A null link is ignored, so the previous link is kept.
		if (shareUrl != null) {
			this.shareUrl = shareUrl;
		}
	}

	public void togglePopup(View parent) {
		if (getPopupWindow().isShowing()) {
			dismiss3();
		} else {
			getPopupWindow().showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the switch, so every button, including cancel, closes the popup.
		popupWindow.dismiss();

		switch (v.getId()) {
		case R.id.tvShareToWeixin:
			try {
				// Any exception while building or sending the share is caught and shown as a
				// generic failure toast.
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(activity.getString(com.downloader.R.string.app_name));
				web.setDescription(shareContent);
				if (qrImage != null) {
					web.setThumb(qrImage);
				}

				new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "分享失败啦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tvShareToQQ:
			try {
				// Same as the WEIXIN branch except for the platform.
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(activity.getString(com.downloader.R.string.app_name));
				web.setDescription(shareContent);
				if (qrImage != null) {
					web.setThumb(qrImage);
				}

				new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "分享失败啦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tvShareToSms:
			shareBySms(shareContent);
			break;
		case R.id.tvShareToEmail:
			shareByEmail(shareContent);
			break;
		// The cancel button lands here, so it only closes the popup.
		default:
			break;
		}
	}
}
