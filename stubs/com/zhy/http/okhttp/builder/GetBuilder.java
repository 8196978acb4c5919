// Stand-in for the okhttputils library: builds a GET of the url.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
	@Override
	public RequestCall build() {
		return new RequestCall(request.url(url).get().build());
	}
}
