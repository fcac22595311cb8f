/* Stand-in for the iFlytek speech SDK's init callback; the stand-in recognizer reports 0 (success) on the main thread. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
