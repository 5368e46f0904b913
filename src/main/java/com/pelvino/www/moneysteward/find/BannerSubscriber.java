package com.pelvino.www.moneysteward.find;

import android.os.Bundle;
import android.widget.Toast;

import c.h_2;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.model.HomeBannerModel;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

/**
 * On success, records whether a different app version was reported, then adds one slider view per
 * banner and configures the slider.
 */
final class BannerSubscriber extends h_2 {
    final FindFragment fragment;

    BannerSubscriber(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.a(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object o) {
        fragment.bannerModel = (HomeBannerModel) o;
        if (fragment.bannerModel.bizSucc) {
            String currentAppVersion = AppUtils.getVersionName(fragment.a());
            // Stores an empty string when the server version equals the installed version name.
            // Otherwise it stores the server's version string.
            if (currentAppVersion.equals(fragment.bannerModel.appVersion)) {
                PreferenceUtil.setNewVersion(fragment.a(), "");
            } else {
                PreferenceUtil.setNewVersion(fragment.a(), fragment.bannerModel.appVersion);
            }
            // Appends rather than replaces, so a second response would add its slides after the
            // existing ones.
            fragment.banners.addAll(fragment.bannerModel.listObject);
            if (fragment.banners.size() > 0) {
                for (int i = 0; i < fragment.banners.size(); i++) {
                    com.daimajia.slider.library.b.b_2 sliderView = new com.daimajia.slider.library.b.b_2(fragment.a());
                    sliderView.a(fragment.banners.get(i).activePoster);
                    sliderView.c = R.mipmap.ic_banner_default;
                    sliderView.d = R.mipmap.ic_banner_default;
                    sliderView.h = com.daimajia.slider.library.b.a_2.c_2.c;
                    sliderView.a(fragment);

                    // Each slide gets its own Bundle carrying its banner_url under that key.
                    sliderView.b = new Bundle();
                    sliderView.b.putString("banner_url", fragment.banners.get(i).activeUrl);
                    fragment.slider.a(sliderView);
                }
            }
            // These settings apply even when no banners were added.
            fragment.slider.setPresetTransformer(SliderLayout.b_2.RotateUp);
            fragment.slider.setPresetIndicator(SliderLayout.a_2.Center_Bottom);
            fragment.slider.setCustomAnimation(new com.daimajia.slider.library.a.b_2());
            // 6000 ms, so each slide shows for six seconds.
            fragment.slider.setDuration(6000);
        }
    }
}
