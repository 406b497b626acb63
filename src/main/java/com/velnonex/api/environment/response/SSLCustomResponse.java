/*
 * Carries a custom SSL setup and moves it to and from a nested "sslCustom" JSON object. The setup
 * holds a certificate, key, intermediate certificate, enable flag, domain and expiry date. The
 * expiry date is written with DateUtils' SQL datetime format and read back with the matching
 * parser. Every other nested key is required on read.
 */
package com.velnonex.api.environment.response;

import com.velnonex.api.Response;
import com.velnonex.api.SSLCustom;
import com.velnonex.api.core.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SSLCustomResponse extends Response{

    private SSLCustom sslCustom;

    public SSLCustomResponse() {
        super(0);
    }

    public SSLCustomResponse(SSLCustom sslCustom) {
        super(0);
        this.sslCustom = sslCustom;
    }

    public SSLCustomResponse(int result, String error) {
        super(result, error);
    }

    public SSLCustomResponse(int result, String error, String source, SSLCustom sslCustom) {
        super(result, error, source);
        this.sslCustom = sslCustom;
    }

    public SSLCustom getSslCustom() {
        return sslCustom;
    }

    public void setSslCustom(SSLCustom sslCustom) {
        this.sslCustom = sslCustom;
    }

    @Override
    protected JSONObject _toJSON() throws JSONException {
        JSONObject json = super._toJSON();
        if (sslCustom != null){
            JSONObject sslCustomJson = new JSONObject();
            sslCustomJson.put("cert_key", sslCustom.getCertKey());
            sslCustomJson.put("cert", sslCustom.getCert());
            sslCustomJson.put("intermediate", sslCustom.getIntermediate());
            sslCustomJson.put("ssl_enable", sslCustom.isSslEnable());
            sslCustomJson.put("domain", sslCustom.getDomain());
            if (sslCustom.getExpireDate() != null){
                // A null expiry date leaves the "expiredate" key out entirely.
                sslCustomJson.put("expiredate", DateUtils.formatSqlDateTime(sslCustom.getExpireDate()));
            }
            json.put("sslCustom", sslCustomJson);
        }
        return json;
    }

    @Override
    public SSLCustomResponse _fromJSON(JSONObject json){
        try {
            super._fromJSON(json);
            // The values are read from the nested "sslCustom" object into a new SSLCustom.
            if (json.has("sslCustom")){
                JSONObject sslCustomJson = json.getJSONObject("sslCustom");
                // The new SSLCustom is assigned before any key is read. If a key is missing, the
                // setters after it are skipped, but the partly filled object stays.
                sslCustom = new SSLCustom();
                // getString throws for a missing key, so every one of these nested keys must be
                // present for the following setters to run.
                sslCustom.setCert(sslCustomJson.getString("cert"));
                sslCustom.setCertKey(sslCustomJson.getString("cert_key"));
                sslCustom.setIntermediate(sslCustomJson.getString("intermediate"));
                sslCustom.setSslEnable(sslCustomJson.getBoolean("ssl_enable"));
                sslCustom.setDomain(sslCustomJson.getString("domain"));
                Date expireDate;
                try{
                    // An unparsable date becomes null. A missing "expiredate" key is different: it
                    // throws JSONException, the outer catch absorbs it, and setExpireDate is never
                    // called.
                    expireDate = DateUtils.parseSqlDateTime(sslCustomJson.getString("expiredate"));
                }catch (ParseException e){
                    expireDate = null;
                }
                sslCustom.setExpireDate(expireDate);
            }
        } catch (JSONException ex) {
        }
        return this;
    }
}
