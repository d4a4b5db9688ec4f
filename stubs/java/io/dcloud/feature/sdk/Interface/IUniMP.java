// Stand-in for the DCloud uni-MP SDK: a mini program opened by DCUniMPSDK.openUniMP.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    void closeUniMP();
}
