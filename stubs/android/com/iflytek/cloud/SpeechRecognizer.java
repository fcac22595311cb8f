/*
 * Stand-in for the iFlytek dictation recognizer (no microphone or speech service here).
 * createRecognizer returns a recognizer and posts InitListener.onInit(0) to the main thread (it logs a warning,
 * but still works, when SpeechUtility.createUtility was not called first). Parameters are kept; none changes
 * what is recognised.
 * startListening(listener) posts to the main thread, in this order: onBeginOfSpeech, onVolumeChanged a few times,
 * then, with Java system property standin.voice.text set, onResult with that phrase in the dictation JSON shape
 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"..."}]},...]} (one ws entry per
 * whitespace-separated word, spaces dropped) and isLast=true, then onEndOfSpeech; with it unset or blank,
 * onError(SpeechError 10118 "您好像没有说话哦").
 * stopListening lets the queued session finish; cancel/destroy drop what is still queued.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            Log.w("SpeechRecognizer", "SpeechUtility.createUtility was not called");
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void startListening(final RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        final String text = System.getProperty("standin.voice.text", "").trim();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        for (final int volume : new int[]{8, 16, 24, 12}) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVolumeChanged(volume, new byte[0]);
                }
            });
        }
        if (text.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(10118, "您好像没有说话哦"));
                }
            });
            return;
        }
        final RecognizerResult result = new RecognizerResult(toDictationJson(text));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result, true);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
            }
        });
    }

    public void stopListening() {
        // The whole session is already queued by startListening; stopping lets it finish.
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
        params.clear();
    }

    private static String toDictationJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.split("\\s+")) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", word);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
