/*
 * Stand-in for the Branch deep-link SDK, whose attribution server can't be had: a session's
 * referring params are the opening link's query parameters (no link: empty params), and the
 * first session's params are kept as the install params.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;
    private JSONObject latestParams = new JSONObject();
    private JSONObject firstParams;

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public void initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            callback.onInitFinished(null, new BranchError("Unreadable link " + data + ": " + e));
            return;
        }
        latestParams = params;
        if (firstParams == null) {
            firstParams = params;
        }
        callback.onInitFinished(params, null);
    }

    public JSONObject getLatestReferringParams() {
        return latestParams;
    }

    public JSONObject getFirstReferringParams() {
        return firstParams;
    }
}
