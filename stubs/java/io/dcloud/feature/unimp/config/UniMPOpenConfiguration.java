// Stand-in for the DCloud uni-MP SDK: how a mini program is opened (its start page and extra data).
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData = new JSONObject();
}
