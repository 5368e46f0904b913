/*
 * Handles the banner response for FindFragment. On success it stores the server's appVersion
 * through PreferenceUtil unless it matches the installed version name. It then appends the
 * returned banners to fragment.banners, builds one slider view per entry, and sets the slider's
 * transformer, indicator, animation and duration. An error shows a short toast, and a response
 * with bizSucc false changes nothing on screen.
 */
package com.pelvino.www.moneysteward.find;

import android.os.Bundle;
import android.widget.Toast;

import rx.Subscriber;

import com.daimajia.slider.library.SliderLayout;
import com.pelvino.www.moneysteward.R;
import com.pelvino.www.moneysteward.model.HomeBannerModel;
import com.pelvino.www.moneysteward.util.AppUtils;
import com.pelvino.www.moneysteward.util.PreferenceUtil;

final class BannerSubscriber extends Subscriber {
    final FindFragment fragment;

    BannerSubscriber(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.getActivity(), "服务器不给力了呦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object o) {
        fragment.bannerModel = (HomeBannerModel) o;
        if (fragment.bannerModel.bizSucc) {
            String currentAppVersion = AppUtils.getVersionName(fragment.getActivity());
            if (currentAppVersion.equals(fragment.bannerModel.appVersion)) {
                PreferenceUtil.saveNewVersion(fragment.getActivity(), "");
            } else {
                PreferenceUtil.saveNewVersion(fragment.getActivity(), fragment.bannerModel.appVersion);
            }
            // Banners are appended, and the loop below walks the whole of fragment.banners, so any
            // entries it already held also get slider views.
            fragment.banners.addAll(fragment.bannerModel.listObject);
            if (fragment.banners.size() > 0) {
                for (int i = 0; i < fragment.banners.size(); i++) {
                    com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(fragment.getActivity());
                    sliderView.image(fragment.banners.get(i).activePoster);
                    // The same default image is used for an empty poster and for a load error.
                    sliderView.empty(R.mipmap.ic_banner_default);
                    sliderView.error(R.mipmap.ic_banner_default);
                    sliderView.setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.Fit);
                    sliderView.setOnSliderClickListener(fragment);

                    // FindFragment.onSliderClick reads the link back from this bundle under the
                    // same "banner_url" key, so the two keys must match.
                    sliderView.bundle(new Bundle());
                    sliderView.getBundle().putString("banner_url", fragment.banners.get(i).activeUrl);
                    fragment.slider.addSlider(sliderView);
                }
            }
            // These settings are applied even when no banners came back.
            fragment.slider.setPresetTransformer(SliderLayout.Transformer.RotateUp);
            fragment.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            fragment.slider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
            fragment.slider.setDuration(6000);
        }
    }
}
