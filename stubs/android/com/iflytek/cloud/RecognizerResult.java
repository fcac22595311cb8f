/* Stand-in for the iFlytek dictation result: the result JSON text, as the stand-in recognizer builds it. */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
