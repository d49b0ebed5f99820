/*
 * Renders a feed of posts, each with the post text, a formatted creation time and up to two rows
 * of image thumbnails built at runtime. convert takes the post from each item and hands its image
 * list to bindImages. bindImages sets which rows are visible and, once a thumbnail width is known,
 * calls fillImages to rebuild both rows through createImageView. The width is measured from the
 * first row once and then kept in itemWidth for later rows, and tapping a thumbnail opens the
 * album preview at that photo.
 */
package com.landavik.lanjingyu.adapter;

import com.bumptech.glide.request.RequestOptions;

import app.util.DisplayUtils;
import app.util.DateUtils;
import app.util.ScreenUtils;

import app.login.NimLoginHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landavik.lanjingyu.R;
import com.landavik.lanjingyu.activity.AlbumPreviewActivity;
import com.landavik.lanjingyu.bean.AppointmentInfo;
import com.landavik.lanjingyu.bean.PhotoInfo;
import com.landavik.lanjingyu.bean.PlazaInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.RoundedCornersTransformation;

public class PersonalDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {


    public PersonalDynamicAdapter() {
        super(R.layout.item_personal_dynamic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AppointmentInfo item) {

        // Items with no post leave the row's views as they were; only a present post updates text
        // and images.
        PlazaInfo info = item.getPlazaInfo();
        if (info != null) {
            helper.setText(R.id.tv_content, info.getContent());
            helper.setText(R.id.tv_time, DateUtils.formatDate(info.getCreateTime()));
            List<String> images = info.getImgList();

            LinearLayout imgLayout = helper.getView(R.id.ll_image1);
            LinearLayout imgSecondLayout = helper.getView(R.id.ll_image2);

            bindImages(imgLayout, imgSecondLayout, images);
        }
    }

    public final void bindImages(LinearLayout imgLayout, LinearLayout imgSecondLayout, List<String> images) {
        // A null or empty list hides both rows. Otherwise the list is kept as the first row's tag,
        // so the deferred callback below reads the list bound last rather than one captured at
        // bind time.
        if (images != null && images.size() > 0) {
            imgLayout.setTag(images);
            imgLayout.setVisibility(View.VISIBLE);

            // More than three images need the second row, because fillImages puts indices 0 to 2
            // in the first row and the rest in the second.
            if (images.size() > 3) {
                imgSecondLayout.setVisibility(View.VISIBLE);
            }

            if (itemWidth > 0) {
                fillImages((List<String>) imgLayout.getTag(), imgLayout, imgSecondLayout);
            }else {
                // 等布局测量完成后再计算图片宽度
                imgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Three thumbnails per row, each minus a 6dp end margin; for example a
                        // 990px row at 3x density gives 330 - 18 = 312px.
                        itemWidth = (imgLayout.getMeasuredWidth() / 3) - ScreenUtils.dp2px(mContext, 6.0F);

                        fillImages((List<String>) imgLayout.getTag(), imgLayout, imgSecondLayout);
                    }
                });
            }
        }else {
            imgLayout.setVisibility(View.GONE);
            imgSecondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both rows are cleared first because recycled holders still hold the previous item's
     * thumbnails.
     */
    public final void fillImages(List<String> images, LinearLayout imgLayout, LinearLayout imgSecondLayout) {

        imgLayout.removeAllViews();
        imgSecondLayout.removeAllViews();

        for (int i = 0; i < images.size(); i++) {
            String imgUrl = images.get(i);
            ImageView imageView = createImageView(i, images);
            // The load is skipped when the context is missing or its activity is destroyed, and
            // the thumbnail is then added without an image.
            imageView.setTag(R.id.iv_item_photo, imgUrl);

            // 此处判断Activity是否被销毁
            if (mContext != null && imageView.getTag(R.id.iv_item_photo) != null
                    && imgUrl == imageView.getTag(R.id.iv_item_photo)
                    && !NimLoginHelper.isActivityDestroyed((Activity) mContext)) {
                // 使用 Glide 加载图片
                Glide.with(mContext).load(imgUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                        .into(imageView);

            }

            if (i < 3) {
                imgLayout.addView(imageView);
            }else {
                imgSecondLayout.addView(imageView);
            }
        }
    }

    public final ImageView createImageView(int index, List<String> photos) {
        // 创建 ImageView
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // Squares of itemWidth with a 6dp end margin, matching the 6dp subtracted when itemWidth
        // was derived.
        params.setMarginEnd(ScreenUtils.dp2px(mContext, 6.0F));
        imageView.setLayoutParams(params);
        // The untagged index becomes the preview's start position, and the list under the
        // ll_image1 key supplies the whole album, so a click needs no adapter position.
        imageView.setTag(index);
        imageView.setElevation(DisplayUtils.dp2px(5.0F));

        // 设置点击事件

        imageView.setTag(R.id.ll_image1, photos);
        imageView.setOnClickListener(this::openPreview);

        return imageView;
    }

    private void openPreview(View v) {
        try {
            ArrayList<PhotoInfo> albumsList = new ArrayList<>();
            List<String> photos = (List<String>) v.getTag(R.id.ll_image1);
            // Each URL becomes a PhotoInfo in list order, so the stored index still points at the
            // tapped photo.
            for (String info : photos) {
                PhotoInfo albumInfo = new PhotoInfo();
                albumInfo.setUrl(info);
                albumsList.add(albumInfo);
            }

            AlbumPreviewActivity.startPreview((Activity) mContext, albumsList, (Integer) v.getTag());
        } catch (Exception e) {

        }
    }

    /**
     * Starts at 0, meaning not yet measured; once the layout callback sets it, it is reused for
     * every row of this adapter.
     */
    public int itemWidth;
}
