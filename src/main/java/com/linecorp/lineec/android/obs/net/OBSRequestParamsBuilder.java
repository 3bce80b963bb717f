/*
 * Collects request parameters as string pairs in one map and renders them three ways: as JSON, as
 * an ampersand-joined query string, or as the short oid/reqseq/tomid body used for object-info and
 * delete requests. The fluent put methods write into the map and return the builder, so calls
 * chain. A later put on the same key replaces the earlier value. The label stored under "type"
 * also drives getMimeType and getType. Every instance starts with ver=1.0.
 */
package com.linecorp.lineec.android.obs.net;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.util.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OBSRequestParamsBuilder {
    /**
     * Keyed by wire parameter name; because it is a HashMap, rendering order is unspecified.
     */
    private Map<String, String> params;

    public OBSRequestParamsBuilder() {
        this.params = new HashMap<String, String>();
        this.params.put("ver", "1.0");
    }

    /**
     * Adds oid set to the given path and type set to the enum's label, on top of the ver entry
     * from the no-argument constructor.
     */
    public OBSRequestParamsBuilder(String filePath, OBSRequestParamsBuilder$OBJECT_TYPE objectType) {
        this();
        putObjectId(filePath);
        putObjectType(objectType);
    }

    public OBSRequestParamsBuilder putUserId(String userId) {
        params.put("userid", userId);
        return this;
    }

    public OBSRequestParamsBuilder putObjectId(String filePath) {
        params.put("oid", filePath);
        return this;
    }
    
    public OBSRequestParamsBuilder putObjectName(String name){
    	params.put("name", name);
    	return this;
    }
    
    public OBSRequestParamsBuilder putObjectType(OBSRequestParamsBuilder$OBJECT_TYPE objectType) {
        // Stores the label, not the constant name, so OBJECTTYPE_IMAGE becomes "image"; a null
        // type throws NullPointerException.
        params.put("type", objectType.toString());
        return this;
    }

    public OBSRequestParamsBuilder putObjectEncryptedTokenNeed(boolean isNeedEncryptedToken) {
        params.put("encryptedTokenNeed", Boolean.toString(isNeedEncryptedToken));
        return this;
    }

    public OBSRequestParamsBuilder putObjectLanguage(String lang) {
        params.put("lang", lang);
        return this;
    }

    public OBSRequestParamsBuilder putObjectQuality(int quality) {
        params.put("quality", String.valueOf(quality));
        return this;
    }

    /**
     * Treats endOffset as exclusive: the middle number is endOffset − 1 and the last is endOffset
     * itself, so (10, 100) gives "bytes 10-99/100".
     */
    public OBSRequestParamsBuilder putObjectRange(long startOffset, long endOffset) {
        StringBuilder builder = new StringBuilder();
        builder.append("bytes ");
        builder.append(startOffset).append("-").append((endOffset - 1l));
        builder.append("/");
        builder.append(endOffset);
        params.put("range", builder.toString());
        return this;
    }

    public OBSRequestParamsBuilder putObjectSceneTime(int sceneTime) {
        params.put("scenetime", String.valueOf(sceneTime));
        return this;
    }

    public OBSRequestParamsBuilder putToMid(String toMid) {
        params.put("tomid", toMid);
        return this;
    }

    /**
     * A non-empty reqseq makes toGetParameterForObjectInfo append reqseq and tomid after oid.
     */
    public OBSRequestParamsBuilder putReqseq(String reqseq) {
        params.put("oid", "reqseq");
        params.put("reqseq", reqseq);
        return this;
    }
    
    public OBSRequestParamsBuilder putAudioLen(long audioLen) {
        params.put("audlen", String.valueOf(audioLen));
    	return this;
    }
    
    /**
     * Writes the same "quality" key as putObjectQuality, so whichever runs last wins.
     */
    public OBSRequestParamsBuilder putQuality(int quality) {
        params.put("quality", String.valueOf(quality));
    	return this;
    }

    public OBSRequestParamsBuilder put(final String key, final String value) {
        params.put(key, value);
        return this;
    }

    /**
     * RTS 요청에 필요한 파라미터
     */
    public OBSRequestParamsBuilder addRTSParams() {
        // modelName -> 단말모델명
        params.put("modelName", "android");

        Application app = ApplicationKeeper.getApplication();

        // networkType -> 접속매체
        String networkType = NetworkUtils.isWifi() ? "WiFi" : "3G";
        // Any connection that isWifi does not report as Wi-Fi is labelled 3G.
        params.put("networkType", networkType);

        // applicationVersion -> 앱 버전
        try {
            // If the package lookup fails, the trace is printed and applicationVersion is left
            // out, while the other RTS keys are still set.
            PackageInfo packagInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            String versionName = packagInfo.versionName;
            params.put("applicationVersion", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // userAgent -> 접속방법
        params.put("userAgent", "obs");
        return this;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }

    /**
     * Copies each pair into a new JSONObject; an entry the JSONObject rejects is skipped after its
     * trace is printed, and the rest are still added.
     */
    public JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, String> entry : params.entrySet()) {

            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Puts "&" before every entry but the first and appends keys and values unchanged. Order
     * follows the HashMap, so {ver=1.0, oid=a} can yield "ver=1.0&oid=a" or "oid=a&ver=1.0".
     */
    public String toGetParameter() {

        StringBuilder builder = new StringBuilder();

        boolean isFirst = true;

        for (Iterator<Map.Entry<String, String>> iterator = this.params.entrySet().iterator(); iterator.hasNext();) {

            if (isFirst == false) {
                builder.append("&");
            }

            isFirst = false;

            Map.Entry<String, String> entry = iterator.next();

            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }

        return builder.toString();
    }

    /**
     * Returns the builder's own map, so changes made through it alter what later renderings
     * produce.
     */
    public Map<String, String> toMap() {
        return params;
    }

    /**
     * Maps the image, video and audio labels to fixed MIME types; etc, file, any other value or a
     * missing type yields an empty string.
     */
    public String getMimeType() {

        String mimeType = "";
        String type = params.get("type");
        if (type != null) {
            if (OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_IMAGE.toString().equals(type)) {
                mimeType = "image/jpeg";
            } else if (OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_VIDEO.toString().equals(type)) {
                mimeType = "video/mp4";
            } else if (OBSRequestParamsBuilder$OBJECT_TYPE.OBJECTTYPE_AUDIO.toString().equals(type)) {
                mimeType = "audio/mp3";
            }
        }
        return mimeType;
    }

    /**
     * A missing type passes null to toType, which yields OBJECTTYPE_NOMAL.
     */
    public OBSRequestParamsBuilder$OBJECT_TYPE getType() {
        return OBSRequestParamsBuilder$OBJECT_TYPE.toType(params.get("type"));
    }

    /**
     * Always starts with oid=value, and adds reqseq and tomid only when reqseq is non-empty; with
     * oid=a, reqseq=5 and tomid=m the result is "oid=a&reqseq=5&tomid=m".
     */
    public String toGetParameterForObjectInfo() {

        StringBuilder builder = new StringBuilder();
        builder.append("oid").append("=").append(params.get("oid"));
        
        if (StringUtils.isNotEmpty(params.get("reqseq"))){
        	builder.append("&");
        	builder.append("reqseq").append("=").append(params.get("reqseq"));
        	builder.append("&");
        	builder.append("tomid").append("=").append(params.get("tomid"));
        }
        
        return builder.toString();
    }
}
