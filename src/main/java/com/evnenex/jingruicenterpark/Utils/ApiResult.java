/*
 * Callbacks for an API call's outcome: onSuccess carries a User, while every other method signals
 * a distinct non-success case without data.
 */
package com.evnenex.jingruicenterpark.Utils;

import com.evnenex.jingruicenterpark.data.User;

public interface ApiResult {
    void onSuccess(User user);
    void emptyResult();
    void defaultCode();
    void threeCode();
    void fourCode();
    void fiveCode();
    void sixCode();
    void sevenCode();
    void wrongToken();
    void wrongProjectCode();
    void pullDataError();
}
