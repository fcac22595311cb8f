/*
 * Works like a single-field editor but is tied to a list row. startResult also takes a label and
 * the row position, and initView shows the label above the field and uses it in the hint. The
 * right button returns the trimmed text together with the unchanged position, so the caller knows
 * which row to update.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.publish;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

/**
 * Edits one text field of a list row (e.g. a destination's 备注). "完成" returns RESULT_OK with the
 * text as "content" and the row index echoed back as "positon" (the key the callers read).
 */
public class EditListItemActivity extends BaseActivity {

    private static final String TITLE = "TITLE";
    private static final String LABEL = "LABEL";
    private static final String CONTENT = "content";
    private static final String POSITION = "positon";

    private TitleBar mTbTitleEditListItem;
    private TextView mTvLabelEditListItem;
    private EditText mEtContentEditListItem;
    /**
     * The row index the caller passed in, kept so that onRightClick can send it back.
     */
    private int position;

    /**
     * Takes a BaseActivity, so only screens built on that base class can start it here.
     */
    public static void startResult(BaseActivity activity, String title, String label, String content,
                                   int requestCode, int position) {
        Intent intent = new Intent(activity, EditListItemActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(LABEL, label);
        intent.putExtra(CONTENT, content);
        intent.putExtra(POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_list_item);
        initView();
    }

    private void initView() {
        mTbTitleEditListItem = (TitleBar) findViewById(R.id.tb_title_editListItem);
        mTvLabelEditListItem = (TextView) findViewById(R.id.tv_label_editListItem);
        mEtContentEditListItem = (EditText) findViewById(R.id.et_content_editListItem);

        Intent intent = getIntent();
        String label = intent.getStringExtra(LABEL);
        String content = intent.getStringExtra(CONTENT);
        // Reads -1 if the Intent has no position extra, and returns that value as is.
        position = intent.getIntExtra(POSITION, -1);
        mTbTitleEditListItem.setTitle(intent.getStringExtra(TITLE));
        mTbTitleEditListItem.setRightText("完成");
        mTvLabelEditListItem.setText(label);
        // A null label leaves the hint as a bare "请输入".
        mEtContentEditListItem.setHint("请输入" + (label == null ? "" : label));
        if (content != null) {
            mEtContentEditListItem.setText(content);
            // Puts the cursor after the given text; for example, "abc" gives selection 3.
            mEtContentEditListItem.setSelection(content.length());
        }

        mTbTitleEditListItem.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                CommonUtils.hideSoft(EditListItemActivity.this, mEtContentEditListItem);
                Intent data = new Intent();
                // The text is trimmed, so " note " returns "note" and a blank field returns "".
                data.putExtra(CONTENT, mEtContentEditListItem.getText().toString().trim());
                data.putExtra(POSITION, position);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onRightSecondClick() {
            }

            @Override
            public void onBackClick() {
                CommonUtils.hideSoft(EditListItemActivity.this, mEtContentEditListItem);
                // There is no setResult here, so the caller gets RESULT_CANCELED with no content
                // and no position.
                finish();
            }
        });
    }
}
