/* Stand-in for the iFlytek speech error: a code and its text (the stand-in recognizer only raises 10118, no speech). */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
