package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;
import android.util.Pair;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;

/**
 * Multipart form: params become text parts, files become file parts.
 */
public class OkHttpUploadRequest extends OkHttpPostRequest {
	private Pair<String, File>[] files;
	private Context context;

	protected OkHttpUploadRequest(Context context,String url, String tag, Map<String, Object> params, Map<String, String> headers,
								  Pair<String, File>[] files) {
		// Passes no content, bytes or file. validParams is overridden below, so params may be null
		// or empty for a files-only upload.
		super(context,url, tag, params, headers, null, null, null);
		this.files = files;
		this.context = context;
	}

	/**
	 * A multipart body takes params, files or both, so the one-source rule of a plain POST does not
	 * hold here. It runs in the super constructor, before files is set.
	 */
	@Override
	protected void validParams() {
	}

	private void addParams(MultipartBuilder builder, Map<String, Object> params) {
	    if (builder == null) {
	        throw new IllegalArgumentException("builder can not be null .");
	    }

	    // getSign adds "sign" into params in place, so it is sent as a part of its own.
	    params=getSign(context,params);
	    if (params != null && !params.isEmpty()) {
	        for (String key : params.keySet()) {
                    // No media type on text parts. The value goes through string concatenation, so
                    // null is sent as "null".
                    builder.addPart(Headers.of("Content-Disposition",
                            "form-data; name=\"" + key + "\"")
                    , RequestBody.create(null, params.get(key)+""));
	        }
	    }
	}

	
	@Override
	public RequestBody buildRequestBody() {
	    MultipartBuilder builder = new MultipartBuilder()
	            .type(MultipartBuilder.FORM);

	    addParams(builder, params);

	    // Files may be null. Each pair's second must be non-null because getName is called on it.
	    if (files != null) {
		    for (int i = 0; i < files.length; i++) {
                Pair<String, File> filePair = files[i];
                String fileKeyName = filePair.first;
                File file = filePair.second;
                String fileName = file.getName();
                // Content type is guessed from the file name's extension only.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeyName + "\"; filename=\"" + fileName + "\"")
                , fileBody);
		    }
	    }

	    return builder.build();
	}
	private String guessMimeType(String path) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentTypeFor = fileNameMap.getContentTypeFor(path);
		// Unknown extensions fall back to a generic binary type.
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}
}
