/*
 * Shows a list of header ads as an auto-cycling image slider above a ListView and opens the
 * matching content when a slide is tapped. fillView leads to getView, which inflates the header,
 * binds the slider and fills it through dealWithTheView. The same list is kept in adList so
 * onSliderClick can map a tapped slide back to its ad. The hosting screen calls onStart, onStop
 * and onDestry to start, pause and tear down the cycling.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.WebViewActivity;
import com.zenrivik.book.model.HeadAdEntity;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.List;

public class HeaderAdViewView extends HeaderViewInterface<List<HeadAdEntity>> implements BaseSliderView.OnSliderClickListener {

    private final static int TYPE_CHANGE_AD = 0;

    @BindView(R.id.page1_book_slider)
    SliderLayout mSliderLayout;

    @BindColor(R.color.white)
    int white;

    private List<HeadAdEntity> adList;
    private Loading loading;


    public HeaderAdViewView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(List<HeadAdEntity> entity, ListView listview) {

        if (loading == null) {
            loading = new Loading();
        }

        // attachToRoot is false because ListView does not accept direct child views; the list
        // receives this view only through addHeaderView below.
        View inflate = mInflate.inflate(R.layout.header_ad_layout, listview, false);
        // Binding has to come before dealWithTheView, which uses mSliderLayout.
        ButterKnife.bind(this, inflate);
        dealWithTheView(entity);
        listview.addHeaderView(inflate);

    }

    public void dealWithTheView(List<HeadAdEntity> adList) {


        int adNum = adList.size();

        this.adList = adList;

        // The list is stored even when it is empty, but in that case the slider keeps whatever
        // slides it already had.
        if (adNum <= 0) {
            return;
        }
        // Old slides are cleared first so that refilling with a new list does not append to the
        // previous slides.
        mSliderLayout.removeAllSliders();
        mSliderLayout.setClickable(true);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());


        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);

        for (HeadAdEntity pair : adList) {
            TextSliderView textSliderView = new TextSliderView(mContext);
            textSliderView
                    .description(pair.getTitle());
            textSliderView.image(pair.getImgurl());

            textSliderView.setOnSliderClickListener(this);

            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            mSliderLayout.addSlider(textSliderView);
        }
        mSliderLayout.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        for (HeadAdEntity ad : adList) {
            // A slide is matched to its ad by its description text, so when two ads share a title
            // the first one in the list is opened.
            if (ad.getTitle().equals(slider.getDescription())) {
                // A target shorter than ten characters is read as a post id, so "4521" becomes
                // post 4521 and is fetched before the article opens. Longer targets open in
                // WebViewActivity under the ad title.
                if (ad.getTarget().length() < 10) {
                    int postID = Integer.valueOf(ad.getTarget());
                    loading.showLoading(mContext, "加载中...", new Loading.OnReturnListener() {
                        @Override
                        public void back() {
                        }
                    }, "logo");
                    // If the request has not closed the loading dialog within 8000 ms, the timeout
                    // toast is shown and the dialog is dismissed.
                    new Handler().postDelayed(() -> {
                        if (loading.isLoadingShow) {
                            UIUtil.showToast("网络连接超时！");
                            loading.destroyLoading();
                        }
                    }, 8000);

                    AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, postID, new JsonCallback<LslResponse<List<InfoModel>>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                            loading.destroyLoading();
                            // Only a zero code with at least one result opens the article, using
                            // the first item; any other reply shows the deleted-article message.
                            if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                LookArticleActivity.start(mContext, response.body().data.get(0), 2);
                            } else {
                                UIUtil.showFail(mContext, "文章已被作者删除");
                            }
                        }

                        @Override
                        public void onError(Response<LslResponse<List<InfoModel>>> response) {
                            super.onError(response);
                            loading.destroyLoading();
                            UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                        }
                    });
                } else {
                    WebViewActivity.start(mContext, ad.getTitle(), ad.getTarget());
                }
                break;
            }
        }

    }

    public void onStart() {

        if (mSliderLayout != null)
            mSliderLayout.startAutoCycle();
    }

    public void onStop() {

        if (mSliderLayout != null)
            mSliderLayout.stopAutoCycle();
    }

    public void onDestry() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
            mSliderLayout.removeAllSliders();
        }
    }

}
