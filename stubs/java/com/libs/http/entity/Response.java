// Stand-in for the HTTP library's response (com.libs.http.entity): status code, body text, the okhttp response.
package com.libs.http.entity;

public class Response {
    public final int code;
    public final String body;
    public final okhttp3.Response response;

    public Response(int code, String body, okhttp3.Response response) {
        this.code = code;
        this.body = body;
        this.response = response;
    }
}
