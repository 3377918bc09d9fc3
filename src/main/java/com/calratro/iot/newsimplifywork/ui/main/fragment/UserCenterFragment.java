/*
 * Drawer page showing the user's masked account, name and round avatar, plus entries that open
 * other screens. initView fills the header from the cached user and the accName preference. Clicks
 * go through onViewClick, which either posts event_close_nav to ask the host to close the drawer
 * or starts an activity.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.CharacterUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.common.WebviewActivity;
import com.calratro.iot.newsimplifywork.ui.main.OpinionActivity;
import com.calratro.iot.newsimplifywork.ui.setting.NoticeActivity;
import com.calratro.iot.newsimplifywork.ui.setting.SettingActivity;
import com.calratro.iot.newsimplifywork.ui.setting.ShareActivity;
import com.calratro.iot.newsimplifywork.vo.UserVO;

import app.base.BaseFragment;
import app.event.Record;
import app.util.CachedUserInfoStore;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;

public class UserCenterFragment extends BaseFragment {

  /**
   * 账号
   */
  @BindView(R.id.tvAccount)
  public TextView tvAccount;

  /**
   * 企业名称
   */
  @BindView(R.id.tvCompany)
  public TextView tvCompany;

  /**
   * Bound from the layout id imgHeadSculpture, which differs from the field name.
   */
  @BindView(R.id.imgHeadSculpture)
  public ImageView ivHeadSculpture;

  @BindView(R.id.ivClose)
  public ImageView ivClose;

  @Override
  public int getLayoutId() {
    return R.layout.activity_mine;
  }

  @Override
  public void initView() {
    super.initView();
    loadUserInfo();
    // The accName preference falls back to an empty default when absent, and the value is masked
    // by CharacterUtil.convertToMasks before display.
    tvAccount.setText(MessageFormat.format("账号：{0}", CharacterUtil.convertToMasks(getPrefUtil().getString("accName", ""))));
  }

  @Override
  public void initData() {
    super.initData();
  }

  @OnClick({R.id.tvNotice, R.id.tvCommonSense, R.id.tvSetting, R.id.tvShare, R.id.tvSuggestFeedback, R.id.ivClose})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.ivClose:
        //请求关闭左侧抽屉布局
        Record record = new Record("event_close_nav");
        EventBus.getDefault().post(record);
        break;
      case R.id.tvNotice:
        //消息通知
        openActivityFrom(getContext(), NoticeActivity.class, null);
        break;
      case R.id.tvCommonSense:
        //常识学习
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "http://portal.example/");
        bundle.putString("key_title", getResources().getString(R.string.mine_item_title_business_sense));
        bundle.putBoolean("key_hidden_title", true);
        openActivityFrom(getContext(), WebviewActivity.class, bundle);
        break;
      case R.id.tvSetting:
        //设置
        openActivityFrom(getContext(), SettingActivity.class, null);
        break;
      case R.id.tvShare:
        //分享
        openActivityFrom(getContext(), ShareActivity.class, null);
        break;
      case R.id.tvSuggestFeedback:
        //反馈意见
        openActivityFrom(getContext(), OpinionActivity.class, null);
        break;
    }
  }

  /**
   * With no cached user, the company text is cleared and the avatar loads with an empty path.
   * tvCompany is null-checked before use.
   */
  private void loadUserInfo() {
    String logoPath = "";
    CachedUserInfoStore userInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
    UserVO userVO = userInfoStore.getUserInfo();
    if (tvCompany != null) {
      tvCompany.setText(userVO == null ? "" : userVO.getUserName());
    }
    if (userVO != null) {
      logoPath = userVO.getLogoOssPath();
    }
    loadHeadImage(logoPath);
  }

  private void loadHeadImage(String logoUrl) {
    // Skips loading when the image view is not bound.
    if (ivHeadSculpture == null) {
      return;
    }
    // Results are cached on disk in all forms, loaded at high priority and cropped to a circle.
    // The default head image shows while loading and again if the load fails.
    Glide.with(getContext())
        .asDrawable()
        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        .apply(RequestOptions.placeholderOf(R.drawable.img_me_default_head))
        .apply(RequestOptions.errorOf(R.drawable.img_me_default_head))
        .apply(RequestOptions.priorityOf(Priority.HIGH))
        .apply(RequestOptions.circleCropTransform())
        .load(logoUrl)
        .into(ivHeadSculpture);
  }
}
