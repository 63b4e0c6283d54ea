/*
 * Contract for four HTTP verbs. Each takes a URL, optional header and parameter maps, and a
 * NetworkCallback that receives the response body or a failure.
 */
package com.game.module.libs.net;

import java.util.Map;

/**
 * network utils.
 */
public interface Network {

    void get(String url, final Map<String, String> header, Map<String, String> args, final NetworkCallback callback);

    void post(String url, final Map<String, String> header, Map<String, String> params, final NetworkCallback callback);

    void put(String url, final Map<String, String> header, Map<String, String> params, final NetworkCallback callback);

    void delete(String url, final Map<String, String> header, Map<String, String> params, final NetworkCallback callback);

}
