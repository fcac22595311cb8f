/*
 * Builds a one-row widget by inflating a layout into this RelativeLayout, then sets up its icon,
 * title, content, point, arrow, delete and pic-style views from XML attributes. All attribute
 * handling happens once in the three-argument constructor, and the shorter constructors delegate
 * to it. After that, callers change text through the setters and get taps through two optional
 * listener interfaces that are read at click time.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;

public class ArrorText extends RelativeLayout{
    private ImageView iv_icon, iv_point, iv_arror,iv_del;
    private TextView tv_title, tv_content,tv_picStyle;
    private PicStyleClickListener picStyleClickListener;

    public ArrorText(Context context){
        this(context, null);
    }

    public ArrorText(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * @param context 上下文
     * @param attrs   获取属性s
     * @param def     指定默认style
     */
    public ArrorText(Context context, AttributeSet attrs, int def){
        super(context, attrs, def);
        // With attachToRoot set to true this view becomes the parent of the inflated children, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_arrortext, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_point = (ImageView) findViewById(R.id.iv_point);
        iv_arror = (ImageView) findViewById(R.id.iv_arror);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        tv_picStyle = (TextView) findViewById(R.id.tv_picStyle);
        //获取属性值
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrorText, def, 0);

        String string_title = typedArr.getString(R.styleable.ArrorText_title);
        String string_content = typedArr.getString(R.styleable.ArrorText_content);
        String hint = typedArr.getString(R.styleable.ArrorText_hint);
        int res_icon = typedArr.getResourceId(R.styleable.ArrorText_icon, def);

        // With def at its usual 0, an unset color stays 0 and the later != 0 checks skip it; a
        // color set to 0, fully transparent, is skipped as well.
        int txtColor = typedArr.getColor(R.styleable.ArrorText_txtColor, def);
        int title_color = typedArr.getColor(R.styleable.ArrorText_title_color, def);

        boolean isshow_icon = typedArr.getBoolean(R.styleable.ArrorText_isshow_icon, true);
        boolean isshow_arror = typedArr.getBoolean(R.styleable.ArrorText_isshow_arror, true);
        boolean isshow_content = typedArr.getBoolean(R.styleable.ArrorText_isshow_content, true);
        boolean ishow_point = typedArr.getBoolean(R.styleable.ArrorText_isshow_point, false);
        boolean isRequired = typedArr.getBoolean(R.styleable.ArrorText_isRequired, false);
        boolean isNotRequired = typedArr.getBoolean(R.styleable.ArrorText_isNotRequired, false);
        boolean isShowDel = typedArr.getBoolean(R.styleable.ArrorText_isShowDel, false);
        boolean isShowPicStyle = typedArr.getBoolean(R.styleable.ArrorText_isShowPicStyle, false);

        // Margins and sizes are read as resource IDs, so they take effect only when given as
        // dimension references; getDimension later converts them to pixels.
        int title_marginLeft = typedArr.getResourceId(R.styleable.ArrorText_title_marginLeft, 0);
        int arrow_marginRight = typedArr.getResourceId(R.styleable.ArrorText_arrow_marginRight, 0);
        int titleSize = typedArr.getResourceId(R.styleable.ArrorText_title_size, 0);
        int contentSize = typedArr.getResourceId(R.styleable.ArrorText_content_size, 0);

        // The listener is attached only when the label is shown, but it reads
        // picStyleClickListener at tap time, so setPicStyleClick can be called after inflation.
        if (isShowPicStyle){
            tv_picStyle.setVisibility(VISIBLE);
            tv_picStyle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picStyleClickListener != null){
                        picStyleClickListener.onPicStyleClick();
                    }
                }
            });

        }
        //文字大小
        if (titleSize != 0) tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX so the size is not scaled a
        // second time.
        if (contentSize != 0) tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(contentSize));
        //主标题
        if (string_title != null && !TextUtils.isEmpty(string_title)){
            // isRequired takes precedence over isNotRequired; both go through Html.fromHtml, so
            // markup in the title is interpreted, while the plain branch shows it as literal text.
            if (isRequired){
                Spanned spanned = Html.fromHtml("<font color='#009fbf'>*</font>".concat(string_title));
                this.tv_title.setText(spanned);
            }else if (isNotRequired){
                Spanned spanned = Html.fromHtml(string_title.concat("<font color='#999999'>（选填）</font>"));
                this.tv_title.setText(spanned);
            }else {
                this.tv_title.setText(string_title);
            }
        }
        //标题左边距
        if (title_marginLeft != 0){
            // New LayoutParams replace the ones from the layout file, so the title keeps only this
            // left margin and vertical centering.
            int dimension = (int) getResources().getDimension(title_marginLeft);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dimension,0,0,0);
            lp.addRule(CENTER_VERTICAL);
            tv_title.setLayoutParams(lp);
        }
        //右边箭头右边距
        if (arrow_marginRight != 0){
            int dimension = (int) getResources().getDimension(arrow_marginRight);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,dimension,0);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(ALIGN_PARENT_RIGHT);
            // The arrow gets the same replacement, keeping only the right margin, vertical
            // centering and the right edge.
            iv_arror.setLayoutParams(lp);
        }
        //副标题
        if (string_content != null && !TextUtils.isEmpty(string_content)) this.tv_content.setText(string_content);
        // The hint is applied even when it is empty; only a missing attribute skips it.
        if (hint != null){
           this.tv_content.setHint(hint);
        }
        //图标
        if (res_icon != 0) this.iv_icon.setImageResource(res_icon);
        //副标题-颜色
        if (txtColor != 0) this.tv_content.setTextColor(txtColor);
        //主标题-颜色
        if (title_color != 0) this.tv_title.setTextColor(title_color);
        //是否展示iv_icon
        if (isshow_icon) this.iv_icon.setVisibility(VISIBLE);
        else this.iv_icon.setVisibility(GONE);
        //是否展示箭头
        if (isshow_arror) this.iv_arror.setVisibility(VISIBLE);
        else this.iv_arror.setVisibility(GONE);
        //是否展示副标题
        if (isshow_content) this.tv_content.setVisibility(VISIBLE);
        else this.tv_content.setVisibility(GONE);
        //是否展示红点
        if(ishow_point) this.iv_point.setVisibility(VISIBLE);
        else this.iv_point.setVisibility(GONE);
        // The delete listener below is attached whether or not the icon is visible, and it looks
        // up onDelClickListener at tap time.
        if(isShowDel) iv_del.setVisibility(VISIBLE);
        else iv_del.setVisibility(GONE);
        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelClickListener != null){
                    onDelClickListener.onDelClick();
                }
            }
        });
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after this call.
        typedArr.recycle();
    }

    /*设置下面的文字*/
    public void setContent(String content){
        tv_content.setText(content);
    }

    /*设置下面的文字*/
    public void setContent(int stringID){
        // An unknown string ID is logged and leaves the content empty instead of throwing.
        String string = "";
        try{
            string = getResources().getString(stringID);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        tv_content.setText(string);
    }

    /* 下面的文字返回*/
    public String getContent(){
        // Returns only the entered text, not the hint, so the result is empty while only the hint
        // shows.
        return tv_content.getText().toString();
    }

    /*设置标题*/
    public void setTitle(String mainTitle){
        // Sets plain text, which replaces any required or optional marker applied from the
        // attributes.
        this.tv_title.setText(mainTitle);
    }

    /* 标题返回*/
    public String getTitle(){
        return this.tv_title.getText().toString();
    }

    private OnDelClickListener onDelClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener){
        this.onDelClickListener = onDelClickListener;
    }
    public interface OnDelClickListener{
        void onDelClick();
    }

    public void setPicStyleClick(PicStyleClickListener picStyleClick){
        this.picStyleClickListener = picStyleClick;
    }
    public interface PicStyleClickListener{
        void onPicStyleClick();
    }
}
