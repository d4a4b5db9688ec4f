// Stand-in for the DCloud uni-MP SDK: the answer channel back to the mini program that sent an
// event (the app calls it as callback(data)).
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
