/*
 * Receives what VoiceUtils forwards from dictation: volume level 1 to 6, speech start and end, the
 * accumulated transcript, and errors.
 */
package com.norsavel.baichuanhui.voice.callback;

import com.iflytek.cloud.SpeechError;

public interface XFVoiceRecognizerListener {
    void onVolumeChanged(int voiceLevel);
    void onBeginOfSpeech();
    void onEndOfSpeech();
    void onResult(String voiceResult);
    void onError(SpeechError speechError);
}
