/*
 * Wraps the iFlytek SpeechRecognizer for Mandarin cloud dictation and reduces its callbacks to a
 * simpler listener. The constructor creates the recognizer and applies parameters.
 * preStartListening starts a session right away when microphone and storage permissions are
 * already granted, and otherwise asks for them. startListening clears earlier segments, maps raw
 * volume to levels 1 to 6, and forwards the running transcript after each non-punctuation result.
 * Every forward is skipped while no XFVoiceRecognizerListener is registered, and release cancels
 * and destroys the recognizer.
 */
package com.norsavel.baichuanhui.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.voice.callback.XFVoiceRecognizerListener;
import com.norsavel.baichuanhui.voice.util.JsonParser;
import com.norsavel.baichuanhui.voice.util.TextPunctuationUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceUtils {
    //语音听写对象
    private SpeechRecognizer mIat;
    /**
     * Insertion order keeps the concatenated transcript in arrival order. A repeated sn replaces
     * that segment's text in place, without moving its position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private PermissionUtilsx permissionUtilsx;
    private XFVoiceRecognizerListener xfVoiceRecognizerListener;

    public VoiceUtils(Context context, InitListener mInitListener) {
        initXFMSC(context, mInitListener);
    }

    private void initXFMSC(Context context, InitListener mInitListener) {
        // The InitListener is handed to the SDK, which reports through it whether engine
        // initialisation succeeded.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        setParam();
    }

    /**
     * Called from the constructor. It clears all parameters first, so a repeated call does not
     * keep stale settings. The result_type must stay json, because onResult parses each result
     * string as JSON to read sn.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
        //支持wav pcm
        mIat.setParameter("audio_format", "wav");
        //设置保存听写音频文件路径
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/baiChuanHui/msc/iat.wav");

    }

    /**
     * 停止听写
     */
    public void stopListening() {
        mIat.stopListening();
    }

    /**
     * 接口回调注册
     *
     * @param xfVoiceRecognizerListener
     */
    public void setXfVoiceRecognizerListener(XFVoiceRecognizerListener xfVoiceRecognizerListener) {
        this.xfVoiceRecognizerListener = xfVoiceRecognizerListener;
    }

    /**
     * 开始听写
     */

    public void startListening() {
        // Clearing here stops a new session from appending to the previous session's transcript.
        mIatResults.clear();
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                // Each band is five units wide with an inclusive upper bound; for example, volume
                // 7 falls in the second band and gives level 2. A volume of 0 or above 30 leaves
                // the level at 0, and nothing is forwarded for it.
                int voiceLevel = 0;
                if (volume > 0 && volume <= 5) {  //小声
                    voiceLevel = 1;
                } else if (volume > 5 && volume <= 10) { //正常
                    voiceLevel = 2;
                } else if (volume > 10 && volume <= 15) {// 大声
                    voiceLevel = 3;
                } else if (volume > 15 && volume <= 20) {//很大声
                    voiceLevel = 4;
                } else if (volume > 20 && volume <= 25) {//巨大声
                    voiceLevel = 5;
                } else if (volume > 25 && volume <= 30) {//吼
                    voiceLevel = 6;
                }
                if (voiceLevel != 0 && xfVoiceRecognizerListener != null) {
                    xfVoiceRecognizerListener.onVolumeChanged(voiceLevel);
                }
            }

            @Override
            public void onBeginOfSpeech() {
                if (xfVoiceRecognizerListener != null) {
                    xfVoiceRecognizerListener.onBeginOfSpeech();
                }
            }

            @Override
            public void onEndOfSpeech() {
                if (xfVoiceRecognizerListener != null) {
                    xfVoiceRecognizerListener.onEndOfSpeech();
                }
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // The same result string is parsed twice: once through JsonParser for the
                // recognised text, and once below for the sn segment number.
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    // If parsing fails, sn stays null. The map accepts a null key, so every such
                    // segment shares one slot and overwrites the last.
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //过滤当前听写结果为标点符号
                if (!TextPunctuationUtils.isPunctuation(text)) {
                    mIatResults.put(sn, text);

                    // The whole transcript is rebuilt from every stored segment on each result,
                    // rather than appending only the newest one.
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        resultBuffer.append(mIatResults.get(key));
                    }
                    String voiceResult = resultBuffer.toString();
                    if (xfVoiceRecognizerListener != null) {
                        xfVoiceRecognizerListener.onResult(voiceResult);
                    }

                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (xfVoiceRecognizerListener != null) {
                    xfVoiceRecognizerListener.onError(speechError);
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * 释放
     */
    public void release() {
        // Cancel drops any session in progress before destroy frees the recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 动态申请权限访问麦克风和文件夹
     *
     * @param act
     */

    public void preStartListening(Activity act) {

        // Audio recording is needed to listen, and external storage is needed because
        // asr_audio_path writes the session's wav file there.
        String[] PERMISSIONS = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (XXPermissions.isHasPermission(act, PERMISSIONS)) {
            startListening();
        } else {
            // The cast requires the caller to pass an AppCompatActivity; any other Activity throws
            // ClassCastException.
            permissionUtilsx = new PermissionUtilsx((AppCompatActivity) act);
            permissionUtilsx.getPermission(PERMISSIONS, new PermissionUtilsx.OnPermissionSuccessListener() {
                @Override
                public void onPermissionSuccess() {

                }
            });
        }
    }

}
