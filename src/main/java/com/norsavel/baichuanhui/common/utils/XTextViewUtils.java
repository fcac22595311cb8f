/*
 * Checks that a group of text views all hold non-blank text, and attaches one shared TextWatcher
 * to a group of views; the EditText variants just delegate, since EditText is a TextView.
 */
package com.norsavel.baichuanhui.common.utils;

import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class XTextViewUtils {

    /**
     * Stops at the first view whose trimmed text is empty; with no views passed it returns true.
     */
    public static boolean checkFullTextViewContent(TextView... texts) {
        boolean isFull = true;
        for (int i = 0; i < texts.length; i++) {
            TextView textView = texts[i];
            String editContent = textView.getText().toString().trim();
            if(editContent.isEmpty()){
                isFull = false;
                break;
            }
        }

        return isFull;
    }

    public static boolean checkFullEditViewContent(EditText... edits){
        return checkFullTextViewContent(edits);
    }

    public static void setTextWatcher(TextWatcher contactsInfoWatcher, TextView... texts){
        for (int i = 0; i < texts.length; i++) {
            TextView textView = texts[i];
            textView.addTextChangedListener(contactsInfoWatcher);
        }
    }

    public static void setEditWatcher(TextWatcher contactsInfoWatcher, EditText... edits){
        setTextWatcher(contactsInfoWatcher,edits);
    }
}
