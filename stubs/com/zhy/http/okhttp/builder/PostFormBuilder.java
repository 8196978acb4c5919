// Stand-in for the okhttputils library: builds a POST of form fields.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
	private final FormBody.Builder form = new FormBody.Builder();

	public PostFormBuilder addParams(String key, String value) {
		form.add(key, value);
		return this;
	}

	@Override
	public RequestCall build() {
		return new RequestCall(request.url(url).post(form.build()).build());
	}
}
