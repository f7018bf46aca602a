// Replacement for the missing part of the project's Volley copy (working): runs requests over HttpURLConnection on worker threads and delivers on the main looper.
package com.google.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;

    private final ResponseDelivery mDelivery = new ExecutorDelivery();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkResponse networkResponse = performRequest(request);
                    Response<T> response = request.parseNetworkResponse(networkResponse);
                    mDelivery.postResponse(request, response);
                } catch (VolleyError error) {
                    mDelivery.postError(request, error);
                } catch (RuntimeException e) {
                    mDelivery.postError(request, new VolleyError(e));
                }
            }
        });
        return request;
    }

    /** Retries on timeout as the request's retry policy allows; an HTTP error status is a VolleyError with the answer. */
    private NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            HttpURLConnection connection = null;
            try {
                int timeout = request.getRetryPolicy().getCurrentTimeout();
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                switch (request.getMethod()) {
                    case Request.Method.POST:
                        connection.setRequestMethod("POST");
                        writeBody(connection, request);
                        break;
                    default:
                        connection.setRequestMethod("GET");
                        break;
                }
                int status = connection.getResponseCode();
                Map<String, String> headers = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = in == null ? new byte[0] : readAll(in);
                NetworkResponse response = new NetworkResponse(status, data, headers);
                if (status < 200 || status > 299) {
                    throw new VolleyError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                throw new VolleyError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static void writeBody(HttpURLConnection connection, Request<?> request) throws IOException {
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
