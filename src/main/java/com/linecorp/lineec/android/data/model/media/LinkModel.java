/*
 * Holds a link preview: the scraped title, summary, image and domain for a URL, plus the text the
 * user typed. It is built from an org.json scrape response by valueOfEntireResult and
 * valueOf(JSONObject), or from a Jackson stream by populate, which reads only flat scalar fields.
 * newUserLink makes a model from the typed text alone. The Parcel constructor and writeToParcel
 * carry the eight data fields in one fixed order.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.linecorp.lineec.android.data.model.BaseModelEx;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonPopulatable;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LinkModelCreator;

public class LinkModel extends BaseModelEx implements Parcelable, JacksonPopulatable {
    
    private static final long serialVersionUID = 3679510702483523125L;
    
    public static final Parcelable.Creator<LinkModel> CREATOR = new LinkModelCreator();
    
    public long id;
    
    public String title;
    
    public String summary;
    
    public String url;
    
    public String redirected;
    
    public String domain;
    
    public String image;
    
    public String userInput;
    
    /**
     * Transient and not parcelled; both the default and the Parcel constructor set it back to
     * false.
     */
    public transient boolean isLoading;
    
    public LinkModel() {
        id = 0L;
        title = "";
        summary = "";
        url = "";
        redirected = "";
        domain = "";
        image = "";
        userInput = "";
        isLoading = false;
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(final String summary) {
        this.summary = summary;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public String getRedirected() {
        return redirected;
    }
    
    public void setRedirected(final String redirected) {
        this.redirected = redirected;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public void setDomain(final String domain) {
        this.domain = domain;
    }
    
    public String getImage() {
        return image;
    }
    
    public void setImage(final String image) {
        this.image = image;
    }
    
    public String getUserInput() {
        return userInput;
    }
    
    public void setUserInput(final String userInput) {
        this.userInput = userInput;
    }
    
    public boolean isLoading() {
        return isLoading;
    }
    
    public void setLoading(final boolean isLoading) {
        this.isLoading = isLoading;
    }
    
    /**
     * Falls back in the order redirected, url, userInput. With redirected empty and url set, url
     * is returned; with both empty, userInput is returned even if it is empty too.
     */
    public String getDisplayUrl() {
        if (!TextUtils.isEmpty(redirected)) {
            return redirected;
        } else if (!TextUtils.isEmpty(url)) {
            return url;
        } else {
            return userInput;
        }
    }
    
    public LinkModel(final Parcel in) {
        id = in.readLong();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        redirected = in.readString();
        domain = in.readString();
        image = in.readString();
        userInput = in.readString();
        isLoading = false;
    }
    
    /**
     * The field order must match the Parcel constructor: id, then the seven strings from title to
     * userInput. isLoading is left out.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(redirected);
        dest.writeString(domain);
        dest.writeString(image);
        dest.writeString(userInput);
    }
    
    /**
     * A non-zero "code" logs the "message" field and returns newUserLink(userUrl). On code 0 the
     * "result" object is parsed and its url is replaced by userUrl. getJSONObject("result") runs
     * before the code check, so a response without "result" throws JSONException on both paths.
     */
    public static LinkModel valueOfEntireResult(final JSONObject json, final String userUrl) throws JSONException {
        final JSONObject jsonResult = json.getJSONObject("result");
        final int code = json.getInt("code");
        if (code != 0) {
            Logger.w("page scrap failed : " + json.getString("message") + " (" + code + ")");
            return LinkModel.newUserLink(userUrl);
        } else {
            final LinkModel linkModel = LinkModel.valueOf(jsonResult);
            linkModel.setUrl(userUrl);
            return linkModel;
        }
    }
    
    /**
     * optString returns "" for a missing key, so absent fields become empty strings. userInput is
     * not read here.
     */
    public static LinkModel valueOf(final JSONObject json) throws JSONException {
        final LinkModel linkModel = new LinkModel();
        linkModel.setId(NumericUtils.valueOfLong(json.optString("id")));
        linkModel.setImage(json.optString("image"));
        linkModel.setSummary(json.optString("summary"));
        linkModel.setTitle(json.optString("title"));
        linkModel.setUrl(json.optString("url"));
        linkModel.setRedirected(json.optString("redirected"));
        linkModel.setDomain(json.optString("domain"));
        return linkModel;
    }
    
    public static LinkModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final LinkModel linkModel = new LinkModel();
        
        linkModel.populate(jp);
        
        return linkModel;
    }
    
    /**
     * Expects the parser to sit on the object's START_OBJECT. Each pass reads a field name, moves
     * to its value and handles it, and the loop ends on the matching END_OBJECT.
     */
    @Override
    public void populate(final JsonParser jp) throws JsonParseException, IOException {
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            final String name = jp.getCurrentName();
            
            jp.nextToken();
            
            // Nested objects and arrays are skipped whole, so their inner END_OBJECT cannot end
            // the loop early, and only scalar values reach the name checks.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.skipChildren();
            } else if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                jp.skipChildren();
            } else if (name.equals("id")) {
                setId(NumericUtils.valueOfLong(jp.getText()));
            } else if (name.equals("title")) {
                setTitle(jp.getText());
            } else if (name.equals("summary")) {
                setSummary(jp.getText());
            } else if (name.equals("url")) {
                setUrl(jp.getText());
            } else if (name.equals("redirected")) {
                setRedirected(jp.getText());
            } else if (name.equals("domain")) {
                setDomain(jp.getText());
            } else if (name.equals("image")) {
                setImage(jp.getText());
            } else {
                // skipChildren does nothing on a scalar token, so unknown scalar fields are simply
                // passed over.
                jp.skipChildren();
            }
        }
    }
    
    /**
     * Empty when neither the typed input nor the url is set; a model holding only a redirected url
     * still counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(userInput) && TextUtils.isEmpty(url);
    }
    
    public boolean hasImage() {
        return !TextUtils.isEmpty(image);
    }
    
    /**
     * The fallback when scraping fails. Only userInput is set, so getDisplayUrl returns the typed
     * text, and isEmpty is false whenever that text is non-empty.
     */
    public static LinkModel newUserLink(final String url) {
        final LinkModel linkModel = new LinkModel();
        linkModel.setUserInput(url);
        return linkModel;
    }
}
