/*
 * Lets a caller edit one string and get it back through startActivityForResult. startResult packs
 * the title, the starting text and an input type into the Intent. onCreate inflates the layout,
 * and initView reads those extras to fill the title bar, the hint and the field. initView then
 * wires the title bar so its right button returns the trimmed text and its back button leaves
 * without a result.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

/**
 * Edits one text value. "完成" returns RESULT_OK with the text as "content"; back returns nothing.
 */
public class EditResultActivity extends BaseActivity {

    /**
     * These are the extra keys. CONTENT is used both ways, so the caller reads the edited text
     * from the returned Intent under the same "content" key it passed in.
     */
    private static final String TITLE = "TITLE";
    private static final String CONTENT = "content";
    private static final String INPUT_TYPE = "INPUT_TYPE";

    private TitleBar mTbTitleEditResult;
    private EditText mEtContentEditResult;

    /**
     * Gives a plain text keyboard unless the five-argument form is used.
     */
    public static void startResult(Activity activity, String title, String content, int requestCode) {
        startResult(activity, title, content, requestCode, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * @param inputType an android.text.InputType value, e.g. InputType.TYPE_CLASS_NUMBER (2)
     */
    public static void startResult(Activity activity, String title, String content, int requestCode, int inputType) {
        Intent intent = new Intent(activity, EditResultActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(INPUT_TYPE, inputType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_result);
        // initView must run after setContentView, since its findViewById calls only find views of
        // the inflated layout.
        initView();
    }

    private void initView() {
        mTbTitleEditResult = (TitleBar) findViewById(R.id.tb_title_editResult);
        mEtContentEditResult = (EditText) findViewById(R.id.et_content_editResult);

        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        String content = intent.getStringExtra(CONTENT);
        mTbTitleEditResult.setTitle(title);
        mTbTitleEditResult.setRightText("完成");
        // TYPE_CLASS_TEXT is the fallback when the Intent has no INPUT_TYPE extra.
        mEtContentEditResult.setInputType(intent.getIntExtra(INPUT_TYPE, InputType.TYPE_CLASS_TEXT));
        mEtContentEditResult.setHint("请输入" + (title == null ? "" : title));
        if (content != null) {
            mEtContentEditResult.setText(content);
            // Puts the cursor after the given text, so typing appends; for example, "abc" gives
            // selection 3.
            mEtContentEditResult.setSelection(content.length());
        }

        mTbTitleEditResult.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                CommonUtils.hideSoft(EditResultActivity.this, mEtContentEditResult);
                Intent data = new Intent();
                // The text is trimmed before it is returned: "  abc " comes back as "abc", and a
                // blank field as "".
                data.putExtra(CONTENT, mEtContentEditResult.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onRightSecondClick() {
            }

            @Override
            public void onBackClick() {
                CommonUtils.hideSoft(EditResultActivity.this, mEtContentEditResult);
                // There is no setResult here, so the caller gets RESULT_CANCELED with no data.
                finish();
            }
        });
    }
}
