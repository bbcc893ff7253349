// Stand-in for the HTTP library's list envelope (com.libs.http.entity): {"list": [...]}.
package com.libs.http.entity;

import java.util.List;

public class ResultList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
