/*
 * Holds an environment's custom SSL settings (certificate key, certificate, intermediate chain,
 * enabled flag, domain and expiry date) as plain fields with getters and setters, with no checks
 * or conversion between them.
 */
package com.velnonex.api;

import java.util.Date;

/**
 * Custom SSL settings of an environment.
 */
public class SSLCustom {

    private String certKey;
    private String cert;
    private String intermediate;
    private boolean sslEnable;
    private String domain;
    private Date expireDate;

    public String getCertKey() {
        return certKey;
    }

    public void setCertKey(String certKey) {
        this.certKey = certKey;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getIntermediate() {
        return intermediate;
    }

    public void setIntermediate(String intermediate) {
        this.intermediate = intermediate;
    }

    public boolean isSslEnable() {
        return sslEnable;
    }

    public void setSslEnable(boolean sslEnable) {
        this.sslEnable = sslEnable;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this object's
     * expiry; setExpireDate likewise keeps the caller's instance.
     */
    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
