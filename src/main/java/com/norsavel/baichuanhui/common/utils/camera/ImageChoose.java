/*
 * Lets the user pick or capture images or videos through a bottom popup, and uploads the picked
 * images. showChoose builds the popup and dims the activity. Its camera and gallery entries launch
 * PictureSelector with request code 188, so the host activity must forward onActivityResult to
 * onActivityResultSingleImage or onActivityResultComplexImage. Those handlers upload only results
 * whose picture type contains "image", passing each path to updateImage. updateImage uploads the
 * file and hands the server's img value to the listener registered with setOnGetImageListener.
 */
package com.norsavel.baichuanhui.common.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 描述: 图像选择帮助类
 */
public class ImageChoose {

    /**
     * Typed as BaseActivity rather than a plain Activity because updateImage shows and dismisses
     * its progress dialog.
     */
    private BaseActivity activity;
    private OnGetImageListener onGetImageListener;

    public ImageChoose(BaseActivity activity) {
        this.activity = activity;
    }

    public void showChooseImage(View view) {
        showChoose(1, view, true);
    }

    public void showChooseImage(int maxPicNum, View view) {
        showChoose(maxPicNum, view, true);
    }

    public void showChooseRadio(View view) {
        showChoose(1, view, false);
    }

    /**
     * isImage switches both the camera label and which set of listeners is attached. maxPicNum
     * only matters for the image gallery, since video mode always allows one item.
     */
    private void showChoose(final int maxPicNum, View view, boolean isImage) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popuView = layoutInflater.inflate(R.layout.popup_carme, null);
        TextView tv_carme_popuwindow = (TextView) popuView.findViewById(R.id.tv_carme);
        TextView tv_image_popuwindow = (TextView) popuView.findViewById(R.id.tv_image);
        TextView tv_cancel_popuwindow = (TextView) popuView.findViewById(R.id.tv_cancel);
        if (isImage) {
            tv_carme_popuwindow.setText("拍照");
        } else {
            tv_carme_popuwindow.setText("摄像");
        }
        final PopupWindow popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable, outside-touchable and a transparent background drawable together let a tap
        // outside the popup or the back key dismiss it, which in turn fires the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (isImage) {
            clickImageListener(maxPicNum, tv_carme_popuwindow, tv_image_popuwindow, popupWindow);
        } else {
            clickRadioListener(tv_carme_popuwindow, tv_image_popuwindow, popupWindow);
        }
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the window to 30% opacity while the popup shows. The dismiss listener restores full
        // opacity, so every exit path (cancel, an outside tap or choosing an option) undims it.
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        tv_cancel_popuwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored at the bottom of the window holding view, raised 50 pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);

    }

    private void clickImageListener(final int maxPicNum, TextView tv_carme, TextView tv_image, final PopupWindow popupWindow) {
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 188 must match the case in both result handlers, or the result is
                // ignored. The popup is dismissed right after launching, which also restores the
                // dimmed window.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .rotateEnabled(false)
                        .freeStyleCropEnabled(true)
                        .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示
                        .forResult(188);
                popupWindow.dismiss();
            }
        });
        tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCamera(false) hides the camera entry inside the gallery. Up to maxPicNum
                // images can be chosen, but only onActivityResultComplexImage uploads all of them.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxPicNum)
                        .isCamera(false)
                        .rotateEnabled(false)
                        .freeStyleCropEnabled(true)
                        .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示
                        .forResult(188);
                popupWindow.dismiss();
            }
        });
    }


    private void clickRadioListener(TextView tv_carme, TextView tv_image, final PopupWindow popupWindow) {
        tv_carme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video capture and gallery pick both cap clips at 45 seconds and request a 1:1
                // aspect ratio.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofVideo())
                        .enableCrop(true)
                        .rotateEnabled(false)// 是否可旋转图片
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                popupWindow.dismiss();
            }
        });
        tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .rotateEnabled(false) // 是否可旋转图片
                        .isCamera(false)
                        .videoMaxSecond(45)
                        .recordVideoSecond(45)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Ignores cancelled results and other request codes. Only the first selected item is used: its
     * cropped path is preferred, and the original path is the fallback when no crop was made. For
     * example, an empty cut path sends getPath() instead.
     */
    public void onActivityResultSingleImage(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getCutPath();
                        if (cutPath == null || cutPath.isEmpty()) {
                            cutPath = selectList.get(0).getPath();
                        }
                        Logger.i("-----------SingleImage cutPath:" + cutPath);
                        //判断是否为图片
                        if (selectList.get(0).getPictureType().contains("image")) {
                            updateImage(cutPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads each image separately using its original path and ignoring any crop, so three
     * selected images give three uploads and three onImageGet calls.
     */
    public void onActivityResultComplexImage(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            String cutPath = selectList.get(i).getPath();
                            Logger.i("-----------ComplexImage cutPath:" + cutPath);
                            if (selectList.get(i).getPictureType().contains("image")) {
                                updateImage(cutPath);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every outcome of the upload dismisses the progress dialog; the file is sent under the field
     * name img.
     */
    private void updateImage(String paths) {
        activity.showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_UPLOADIMG)
                .build();
        retrofitUtils.update(new File(paths), "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                activity.dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) {
                activity.dismissProgressDialog();
                if (onGetImageListener != null) {
                    // The success body must be a JSON object whose img field is a string; the
                    // listener receives that server value, not the local path.
                    String imgPath = (String) JSONObject.parseObject(data).get("img");
                    onGetImageListener.onImageGet(imgPath);
                } else {
                    // Without a listener, the upload still happens, but its result is dropped
                    // after a toast.
                    ToastUtils.showMessage("请设置监听接口onGetImageListener");
                }
            }

            @Override
            public void onNoData(String data) {
                activity.dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                activity.dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }
        });
    }



    public void setOnGetImageListener(OnGetImageListener onGetImageListener) {
        this.onGetImageListener = onGetImageListener;
    }

    /**
     * Receives the image path the server returns for one uploaded file.
     */
    public interface OnGetImageListener{
        void onImageGet(String imgPath);
    }
}
