package com.velnonex.examples;

import com.velnonex.api.users.Authentication;
import com.velnonex.api.users.response.AuthenticationResponse;

/**
 * Signs in, lists the sessions, creates an API token, lists the tokens and signs out.
 * Arguments: server URL (with its trailing "/"), login, password.
 */
public class AuthenticationExample {

    /**
     * Fewer than three arguments end the run with ArrayIndexOutOfBoundsException before any
     * request is sent.
     */
    public static void main(String[] args) {
        String password = args[2];
        Authentication auth = new Authentication("example").setServerUrl(args[0]).setClientSource("example");

        AuthenticationResponse signin = auth.signin(args[1], password);
        System.out.println("signin: " + signin);
        // The later calls run under the session set here. If signin failed, getSession is null and
        // they go out with no session.
        auth.setSession(signin.getSession());
        System.out.println("getSessions: " + auth.getSessions());
        System.out.println("createToken: " + auth.createToken(auth.getAppid(), auth.getSession(), password, "example token"));
        System.out.println("getTokens: " + auth.getTokens(auth.getAppid(), auth.getSession()));
        System.out.println("signout: " + auth.signout());
    }
}
