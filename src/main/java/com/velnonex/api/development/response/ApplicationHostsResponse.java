/*
 * Carries an optimal application host and a list of hosts on top of the base result and error, and
 * converts them to and from JSON. Both directions go through the inner Host, which holds only
 * domain, ip and context, so only those three values are carried across for each ApplicationHost.
 * Failures while writing or reading are folded into the response as result 99 with the exception
 * text instead of being thrown.
 */
package com.velnonex.api.development.response;

import com.velnonex.api.Response;
import com.velnonex.api.development.persistence.ApplicationHost;
import com.velnonex.api.json.JSONSerializable;

import java.util.Collection;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationHostsResponse extends Response 
			implements JSONSerializable {

    /**
     * Null means no "hosts" key is written, while an empty collection writes an empty array.
     */
    private Collection<ApplicationHost> hosts  = null;
    private ApplicationHost optimal = null;

    /**
     * Constructs new instance
     * @param optimal Optimal response server
     * @param hosts List of Application Servers
     */
    public ApplicationHostsResponse(ApplicationHost optimal, Collection<ApplicationHost> hosts) {
        super(0);
        this.optimal = optimal;
        this.hosts = hosts;
    }

    /**
     * Constructs new empty instance 
     */
    public ApplicationHostsResponse() {
        super(0);
    }

    public ApplicationHostsResponse(int result) {
        super(result);
    }

    public ApplicationHostsResponse(int result, String error) {
        super(result, error);
    }

    /**
     * Copies only result and error from the given response; optimal and hosts stay null.
     */
    public ApplicationHostsResponse(Response resp) {
        setResult(resp.getResult());
        setError(resp.getError());
    }

    public Collection<ApplicationHost> getHosts() {
        return hosts;
    }

    public void setHosts(Collection<ApplicationHost> hosts) {
        this.hosts = hosts;
    }

    public ApplicationHost getOptimal() {
        return optimal;
    }

    public void setOptimal(ApplicationHost optimal) {
        this.optimal = optimal;
    }

    @Override
    public JSONObject toJSON() {
        // The base keys are written first and the host keys are added to the same object.
        JSONObject json = super.toJSON();

        try {
            if (optimal != null)
                json.put("optimal", new Host(optimal).toJSON());

            if (hosts != null) {
                JSONArray array = new JSONArray();

                for (ApplicationHost host : hosts) {
                    array.put(new Host(host).toJSON());
                }

                json.put("hosts", array);
            }

        } catch (Exception ex) {
            // The result is overwritten with 99 and the error with the exception text, but keys
            // already put before the failure stay in the object.
            ex.printStackTrace();
            try {
                json.put("result", 99).put("error", ex.toString());
            } catch (JSONException jsonex) { }
        }

        return json;
    }

	@Override
	public ApplicationHostsResponse fromJSON(JSONObject json) {
		// The base response is kept so its result and error can be replaced if a later step fails.
		Response response = super.fromJSON(json);
		
		try {
			// Domain, ip and context are copied back from each Host.
			if (json.has("optimal")) {
				optimal = new ApplicationHost();
				
				Host host = new Host().fromJSON(json.getJSONObject("optimal"));
				optimal.setDomain(host.domain);
				optimal.setIp(host.ip);
				optimal.setContext(host.context);
			}

			if (json.has("hosts")) {
				JSONArray jsonHosts = json.getJSONArray("hosts");
				// A new list replaces any earlier hosts, but only when the key is present;
				// otherwise the current hosts stay.
				hosts = new LinkedList<ApplicationHost>();
				for (int i = 0; i < jsonHosts.length(); i++) {
					Host host = new Host().fromJSON(jsonHosts.getJSONObject(i));
					
					ApplicationHost appHost = new ApplicationHost();
					appHost.setDomain(host.domain);
					appHost.setIp(host.ip);
					appHost.setContext(host.context);
					
					hosts.add(appHost);
				}
			}
			
		} catch (JSONException ex) {
			// Hosts read before the failure stay set, but the response now reports 99 with the
			// exception text.
			response = new Response(99, ex.toString());
		}
		
		// Result and error are copied at the end, so they come either from the base read or from
		// the failure above.
		setResult(response.getResult());
		setError(response.getError());
		
		return this;
	}

    public class Host {
        public String domain = null, ip = null, context = null;

        public Host() {}

        public Host(ApplicationHost host) {
            this(host.getDomain(), host.getIp(), host.getContext());
        }

        public Host(String domain, String ip, String context) {
            this.domain = domain;
            this.ip = ip;
            this.context = context;
        }

        public JSONObject toJSON()
                throws JSONException {
            // With org.json, putting a null value removes the key, so a null domain, ip or context
            // is left out of the object.
            return new JSONObject().put("domain", domain).put("ip", ip).put("context", context);
        }

        public Host fromJSON(JSONObject json)
                throws JSONException {
            // Absent keys leave the field as it was, which is null for a freshly built Host.
            if (json.has("domain"))
                domain = json.getString("domain");
            if (json.has("ip"))
                ip = json.getString("ip");
            if (json.has("context"))
                context = json.getString("context");
            return this;
        }
    }
}
