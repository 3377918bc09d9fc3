/*
 * Shows the signed-in user's profile screen and links to other screens. initView sets the toolbar
 * title and shows the stored account name masked. It then reads the cached user to fill the name
 * line and load the avatar. Each click handler opens one activity through openActivityFrom, and
 * only the web page gets extras.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.os.Bundle;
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
import app.util.CachedUserInfoStore;

import java.text.MessageFormat;

/**
 * <p>Detail: 我的</p>
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.imgHeadSculpture)
    public ImageView ivHeadSculpture;
    @BindView(R.id.tvCompany)
    public TextView tvCompany;
    @BindView(R.id.tvAccount)
    public TextView tvAccount;
    @BindView(R.id.tvListToolbarTitle)
    public TextView tvListToolbarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initView() {
        super.initView();
        tvListToolbarTitle.setText(R.string.navigation_blutooth);
        // The account comes from preferences under "accName", defaulting to an empty string, and
        // is passed through CharacterUtil.convertToMasks before display.
        tvAccount.setText(MessageFormat.format("账号：{0}", CharacterUtil.convertToMasks(getPrefUtil().getString("accName", ""))));
        updateUserInfo();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * With no cached user the name line is blank and loadHeadImage gets an empty URL, so the
     * avatar request still runs.
     */
    private void updateUserInfo() {
        CachedUserInfoStore store = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        UserVO user = store.getUserInfo();
        // The null checks here and in loadHeadImage skip the work when a view is not bound.
        if (tvCompany != null) {
            tvCompany.setText(user == null ? "" : user.getUserName());
        }
        String headUrl = user != null ? user.getLogoOssPath() : "";
        loadHeadImage(headUrl);
    }

    /**
     * Glide caches both source and transformed images on disk and shows the default head drawable
     * while loading and on failure. It crops the result to a circle before placing it in
     * ivHeadSculpture.
     */
    private void loadHeadImage(String headUrl) {
        if (ivHeadSculpture == null) {
            return;
        }
        Glide.with(getContext()).asDrawable()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.placeholderOf(R.drawable.img_me_default_head))
                .apply(RequestOptions.errorOf(R.drawable.img_me_default_head))
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .load(headUrl).into(ivHeadSculpture);
    }

    @OnClick(R.id.tvNotice)
    public void tvNotice() {
        openActivityFrom(getContext(), NoticeActivity.class, null);
    }

    @OnClick(R.id.tvCommonSense)
    public void tvCommonSense() {
        // The bundle carries the page address, a title taken from resources and key_hidden_title
        // set to true for WebviewActivity.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "http://web.example/");
        bundle.putString("key_title", this.getResources().getString(R.string.mine_item_title_business_sense));
        bundle.putBoolean("key_hidden_title", true);
        openActivityFrom(getContext(), WebviewActivity.class, bundle);
    }

    @OnClick(R.id.tvSetting)
    public void tvSetting() {
        openActivityFrom(getContext(), SettingActivity.class, null);
    }

    @OnClick(R.id.tvShare)
    public void tvShare() {
        openActivityFrom(getContext(), ShareActivity.class, null);
    }

    @OnClick(R.id.tvSuggestFeedback)
    public void suggestFeedback() {
        openActivityFrom(getContext(), OpinionActivity.class, null);
    }
}
