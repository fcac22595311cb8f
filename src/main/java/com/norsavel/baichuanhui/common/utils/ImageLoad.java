/*
 * Loads images into ImageViews through Glide, always using the application context from
 * BaseApplication. Paths starting with "http" are loaded as given; other non-empty paths have
 * their leading slashes stripped and are appended to a fixed server base. loadImage and loadHeader
 * go through private handlers that skip empty paths, then pick centre-crop or circular rendering,
 * with one drawable serving as both placeholder and error image. loadImageSend uses default
 * options and shows an upload drawable when the path is empty.
 */
package com.norsavel.baichuanhui.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.application.BaseApplication;

public class ImageLoad {
    // 图片服务器地址
    private static final String imageUrl = "http://www.images.example/";

    /**
     * 加载非头像图片
     *
     * @param ImagePath 图片路径
     * @param iv_show   视图控件
     */
    public static void loadImage(String ImagePath, ImageView iv_show) {
        // Uses the same placeholder and error drawable as loadHeader, but without the circular
        // transform.
        ImageLoad.loadNormalImageHandleUrl(ImagePath, iv_show, R.drawable.morentouxiang);
    }

    /**
     * 加载图片转换为圆形
     *
     * @param url
     * @param imageView
     */
    public static void loadHeader(String url, ImageView imageView) {
        ImageLoad.loadCircleImageHandleUrl(url, imageView, R.drawable.morentouxiang);
    }

    /**
     * 加载圆形图片，并将相对路径补全为url
     *
     * @param imagePath
     * @param imageView
     * @param errorAndPlaceHoldImage
     */
    private static void loadCircleImageHandleUrl(String imagePath, ImageView imageView,
                                                 int errorAndPlaceHoldImage) {
        if (!XStringUtils.isEmpty(imagePath)) {
            // The prefix test also matches "https" and any relative path whose first four letters
            // happen to be "http"; such a path is loaded unchanged.
            if (imagePath.startsWith("http")) {
                // If no context is available, nothing is requested. For an empty path no request
                // is made at all, so the view keeps whatever it showed before.
                if (BaseApplication.getInstance().getApplicationContext() != null) {
                    loadCircleImage(imagePath, imageView, errorAndPlaceHoldImage);
                }
            } else {
                if (BaseApplication.getInstance().getApplicationContext() != null) {
                    loadCircleImage(
                            imageUrl +
                                    handleImagePath(imagePath), imageView,
                            errorAndPlaceHoldImage);
                }
            }
        }
    }

    /**
     * 加载圆形头像
     *
     * @param imagePath              图像路径
     * @param imageView              图像控件
     * @param errorAndPlaceHoldImage 占位图
     */
    public static void loadCircleImage(String imagePath, ImageView imageView,
                                       int errorAndPlaceHoldImage) {
        RequestOptions options = new RequestOptions().centerCrop().error(errorAndPlaceHoldImage)
                .placeholder(errorAndPlaceHoldImage).transforms(new CircleCrop());
        // Binding to the application context means the request follows the app's lifetime rather
        // than an Activity's, so it is not cleared when a screen closes.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片，并将相对路径补全为url
     *
     * @param imagePath              图像路径
     * @param imageView
     * @param errorAndPlaceHoldImage
     */
    private static void loadNormalImageHandleUrl(String imagePath, ImageView imageView,
                                                 int errorAndPlaceHoldImage) {
        if (!XStringUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("http")) {
                if (BaseApplication.getInstance().getApplicationContext() != null) {
                    loadNormalImage(imagePath, imageView, errorAndPlaceHoldImage);
                }
            } else {
                if (BaseApplication.getInstance().getApplicationContext() != null) {
                    loadNormalImage(
                            imageUrl +
                                    handleImagePath(imagePath),
                            imageView, errorAndPlaceHoldImage);
                }
            }
        }
    }

    /**
     * 加载普通图片（居中裁剪）
     *
     * @param imagePath              图片
     * @param imageView              控件
     * @param errorAndPlaceHoldImage 占位图
     */
    public static void loadNormalImage(String imagePath, ImageView imageView,
                                       int errorAndPlaceHoldImage) {
        // Same request shape as loadCircleImage, minus the CircleCrop transform.
        RequestOptions options = new RequestOptions().centerCrop()
                .error(errorAndPlaceHoldImage)
                .placeholder(errorAndPlaceHoldImage);
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载发送的图片
     *
     * @param imagePath 图片地址
     * @param imageView 控件
     */
    public static void loadImageSend(String imagePath, ImageView imageView) {
        if (!XStringUtils.isEmpty(imagePath)) {
            // 如果是网络url
            if (imagePath.startsWith("http")) {
                // Default options add no placeholder, error image or crop.
                RequestOptions options = new RequestOptions();
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(imagePath)
                        .apply(options)
                        .into(imageView);
            }
            // 如果是相对路径
            else {
                RequestOptions options = new RequestOptions();
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(
                                imageUrl +
                                        handleImagePath(imagePath))
                        .apply(options)
                        .into(imageView);
            }
        }
        // url为空的情况
        else {
            // An empty path loads a local drawable instead of a remote image.
            RequestOptions options = new RequestOptions();
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(
                            R.drawable.evaluate_upload)
                    .apply(options)
                    .into(imageView);
        }
    }

    // 将图片地址处理成正确url地址
    private static String handleImagePath(String imagePath) {
        if (imagePath == null) {
            imagePath = "";
        }
        // Removes leading slashes, e.g. "/img/a.png" becomes "img/a.png" before it is appended to
        // imageUrl, which already ends with one; null becomes "".
        while (imagePath.startsWith("/")) {
            imagePath = imagePath.substring(1);
        }
        return imagePath;
    }


}
