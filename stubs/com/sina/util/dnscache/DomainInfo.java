// Replacement for the DNS cache library (working, kept small): an address to call, and the host name to send with it.
package com.sina.util.dnscache;

public class DomainInfo {
    /** The url to call, its host replaced by the resolved address when one is known. */
    public String url;
    /** The original host, to send as the Host header; empty when the url is unchanged. */
    public String host;

    public DomainInfo(String id, String url, String host) {
        this.url = url;
        this.host = host;
    }
}
