/*
 * Returns true only when the string exactly equals one of four full-width Chinese or four ASCII
 * punctuation marks; VoiceUtils uses this to drop segments that contain only punctuation.
 */
package com.norsavel.baichuanhui.voice.util;

/**
 * 语音录音文本转化工具类
 */
public class TextPunctuationUtils {
    public static boolean isPunctuation(String punctuation){
        boolean isPunctuation= false;
        if (punctuation.equals("。") ||punctuation.equals("，")||punctuation.equals("？")||punctuation.equals("！")){
            isPunctuation=true;
        }
        if (punctuation.equals(".") ||punctuation.equals(",")||punctuation.equals("?")||punctuation.equals("!")){
            isPunctuation=true;
        }
        return isPunctuation;
    }
}
