package com.selrivik.face.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Calls the face-recognition server: GET with parameters, form POST, multipart upload POST, form PUT and
 * DELETE. Each call keeps or returns the response body.
 */
public class HttpClient {

    private final String url;

    private final List<NameValuePair> parameters = new ArrayList<>();

    /**
     * Whether the server is reached over https; the client takes both schemes from the URL.
     */
    private boolean https;

    private String content;

    public HttpClient(String url) {
        this.url = url;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void addParameter(String name, String value) {
        parameters.add(new BasicNameValuePair(name, value));
    }

    /**
     * GET on the URL, with the added parameters appended to its query.
     */
    public void get() throws IOException {
        try {
            content = execute(new HttpGet(new URIBuilder(url).addParameters(parameters).build()));
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /**
     * POST of the added parameters as a form.
     */
    public void post() throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));
        content = execute(post);
    }

    public String getContent() {
        return content;
    }

    public static String doDelete(String url) throws IOException {
        return execute(new HttpDelete(url));
    }

    /**
     * POST of a multipart form: the file as "photo", then the parameters, with the given headers.
     */
    public static String httpClientUploadFilePost(String url, MultipartFile file, Map<String, String> header,
                                                  Map<String, String> parameters) throws IOException {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8)
                .addBinaryBody("photo", file.getBytes(), ContentType.DEFAULT_BINARY, file.getOriginalFilename());
        ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
        parameters.forEach((name, value) -> builder.addTextBody(name, String.valueOf(value), text));
        HttpPost post = new HttpPost(url);
        header.forEach(post::setHeader);
        post.setEntity(builder.build());
        return execute(post);
    }

    /**
     * PUT of the parameters as a form.
     */
    public static String httpClientUploadFilePut(String url, Map<String, String> parameters) throws IOException {
        List<NameValuePair> form = new ArrayList<>();
        parameters.forEach((name, value) -> form.add(new BasicNameValuePair(name, value)));
        HttpPut put = new HttpPut(url);
        put.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        return execute(put);
    }

    private static String execute(HttpUriRequest request) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            HttpEntity entity = response.getEntity();
            return entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
        }
    }
}
