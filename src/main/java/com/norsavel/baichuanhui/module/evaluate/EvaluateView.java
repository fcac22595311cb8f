/*
 * One product row of the evaluation screen: a product image, a five-star quality rating, a comment
 * box capped at STR_LENGTH characters with a remaining-count label, and a four-column grid of
 * picked images. The image list starts with an empty entry at index 0 that is never uploaded.
 * Tapping any grid cell posts "EVALUATE_NOTIFY" with viewNum, so the activity can pick an image
 * and pass it back through setImageList. The activity calls isNull and getEvaluateUpInfo to
 * validate the row and build its upload bean.
 */
package com.norsavel.baichuanhui.module.evaluate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.EditTextFilter;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EvaluateView extends RelativeLayout {
    private static final int STR_LENGTH = 140;
    /**
     * list includes the leading empty entry, so a check of size > 3 allows three real images. The
     * sizes grow 1, 2, 3, 4, and the fourth add is refused.
     */
    public static final int MAXIMAGESIZE = 3;
    private TextView tv_num_evaluate;
    private ImageView iv_image_ev;
    private RatingView rating_ev;
    private EditText et_evaluate_ev;
    private RecyclerView rv_pic_ev;
    /**
     * Index 0 holds the "" entry added in the constructor. Real image URLs start at index 1.
     */
    private List<String> list = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * This stays -1 until setViewNum assigns the row's position in the activity's list.
     */
    private int viewNum = -1;
    private String product_id;

    public EvaluateView(Context context) {
        this(context, null);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_evaluateview, this, true);
        tv_num_evaluate = findViewById(R.id.tv_num_evaluate);
        iv_image_ev = findViewById(R.id.iv_image_ev);
        rating_ev = findViewById(R.id.rating_ev);
        et_evaluate_ev = findViewById(R.id.et_evaluate_ev);
        rv_pic_ev = findViewById(R.id.rv_pic_ev);
        rv_pic_ev.setLayoutManager(new GridLayoutManager(context, 4));
        list.add("");
        imageAdapter = new ImageAdapter(context, list);
        rv_pic_ev.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Example: with the empty entry plus three images, the size is 4, so the user gets
                // a toast instead of a new pick. Clicking any cell, including an existing image,
                // otherwise requests an image.
                if (list.size()>MAXIMAGESIZE){
                    ToastUtils.showMessage("数量超出限制，删除后再添加");
                }else {
                    EventBus.getDefault().post(new EventBusBundle("EVALUATE_NOTIFY",viewNum));
                }


            }
        });
        et_evaluate_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 140 characters is cut to its first 140 and the cursor moves to
                // the end. setText fires this callback again with a length of exactly 140, and the
                // else branch then writes 140 - 140 = 0 remaining.
                if ((s.toString().length()) > STR_LENGTH) {
                    ToastUtils.showMessage("字数限制140个");
                    et_evaluate_ev.setText(s.subSequence(0, STR_LENGTH));
                    et_evaluate_ev.setSelection(et_evaluate_ev.length());
                    tv_num_evaluate.setText("0/" + STR_LENGTH);
                } else {
                    tv_num_evaluate.setText((STR_LENGTH - s.length()) + "/" + STR_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_evaluate_ev.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Returning null keeps the typed text unchanged. Returning "" drops the whole inserted chunk
     * whenever it contains an emoji.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String disableEmoji = null;
            if (EditTextFilter.containsEmoji(source.toString())) {
                disableEmoji = "";
                ToastUtils.showMessage("不支持输入表情");
            }
            return disableEmoji;
        }
    };

    /**
     * Returns true, after showing a toast, when no star has been tapped (rating 0). Otherwise it
     * returns false.
     */
    public boolean isNull() {
        if (rating_ev.getRatingNum() == 0) {
            ToastUtils.showMessage("请评价商品质量");
            return true;
        }
        return false;
    }

    public void setEvaluateInfo(EvaluateBean.ListBean evaluateInfo) {
        // The ListBean's getList value is used as the product image URL.
        String imageUrl = evaluateInfo.getList();
        product_id = evaluateInfo.getProduct_id();
        ImageLoad.loadImage(imageUrl, iv_image_ev);
    }

    public void setImageList(String image) {
        // This uses the same limit as the click handler. The adapter is notified whether or not
        // the image was added.
        if (list.size()>MAXIMAGESIZE){
            ToastUtils.showMessage("你最多选择"+MAXIMAGESIZE+"张图片");
        }else {
            list.add(image);
        }
        imageAdapter.notifyDataSetChanged();

    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * Returns true when the char is not 0, tab, LF, CR or in 0x20–0xD7FF, or when it lies in
     * 0xE000–0xFFFD.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * Returns null when the comment is empty. In that case getContent and this method both show a
     * toast. Otherwise the bean carries the star count as a string, the comment, the product id
     * and, when any were picked, the images as a comma-joined string.
     */
    public EvaluateUpBean getEvaluateUpInfo() {
        EvaluateUpBean evaluateUpBean = null;
        String content = getContent();
        if (content == null) {
            ToastUtils.showMessage("请输入购买心得");
            return evaluateUpBean;
        }
        evaluateUpBean = new EvaluateUpBean();
        String quality = rating_ev.getRatingNum() + "";
        evaluateUpBean.setQuality(quality);
        evaluateUpBean.setContent(content);
        evaluateUpBean.setProduct_id(product_id);
        // A size of 1 means only the empty entry is present, so img is left unset.
        if (list.size() > 1) {
            List<String> nlist = new ArrayList<>();
            nlist.addAll(list);
            nlist.remove(0);
            Logger.i("------------nlist.toString()" + nlist.toString());
            // The subtracted 1, 2 or 3 makes up for the ", " spaces removed from the toString
            // form. For two images, "[a, b]" has length 6 and becomes "[a,b]"; substring(1, 4)
            // gives "a,b". For three, "[a, b, c]" (9) becomes "[a,b,c]", and substring(1, 6) gives
            // "a,b,c".
            if (nlist.size() == 1) {
                String s = nlist.toString().replace(" ", "");
                String substring = s.substring(1, nlist.toString().length() - 1);
                evaluateUpBean.setImg(substring);
            } else if (nlist.size() == 2) {
                String s = nlist.toString().replace(" ", "");
                String substring = s.substring(1, nlist.toString().length() - 2);
                evaluateUpBean.setImg(substring);
            } else {
                String s = nlist.toString().replace(" ", "");
                String substring = s.substring(1, nlist.toString().length() - 3);
                evaluateUpBean.setImg(substring);
            }

        }
        return evaluateUpBean;
    }

    @Nullable
    private String getContent() {
        String content = et_evaluate_ev.getText().toString();

        // Text that XStringUtils.isEmpty reports as empty gets a toast and a null result.
        if (XStringUtils.isEmpty(content)) {
            ToastUtils.showMessage("请输入商品评价");
            return null;
        }
        return content;
    }
}
