package api;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What went wrong with one backend call: the HTTP status and error body of an answer outside 2xx,
 * or {@link #NO_NETWORK} when the call got no answer at all.
 */
public final class ApiError {
    /** The code of a call that got no answer: no connection, or the connection broke off. */
    public static final int NO_NETWORK = -200;
    /** The code of a call that failed in the app rather than on the way, e.g. an unreadable body. */
    public static final int UNEXPECTED = -1;

    private final int code;
    private final String message;
    private final String errorBody;
    private final String responseString;
    private final Throwable cause;
    private final String method;
    private final String url;

    public ApiError(int code, String message, String errorBody, String responseString, Throwable cause, String method, String url) {
        this.code = code;
        this.message = message;
        this.errorBody = errorBody;
        this.responseString = responseString;
        this.cause = cause;
        this.method = method;
        this.url = url;
    }

    /**
     * The error of an answer outside 2xx. Retrofit keeps such a body in memory, so it is read here.
     */
    public static ApiError fromResponse(Response<?> response) {
        String body = null;
        Throwable cause = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                body = errorBody.string();
            } catch (IOException e) {
                cause = e;
            }
        }
        okhttp3.Response raw = response.raw();
        Request request = raw.request();
        return new ApiError(response.code(), response.message(), body, raw.toString(), cause,
                request.method(), request.url().toString());
    }

    /**
     * The error of a call that got no answer it could read. An IOException means the answer did
     * not arrive (NO_NETWORK); anything else failed in the app (UNEXPECTED).
     */
    public static ApiError fromFailure(Request request, Throwable failure) {
        int code = failure instanceof IOException ? NO_NETWORK : UNEXPECTED;
        return new ApiError(code, failure.getMessage(), null, null, failure,
                request != null ? request.method() : null, request != null ? request.url().toString() : null);
    }

    /**
     * The HTTP status code, or NO_NETWORK / UNEXPECTED.
     */
    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    /**
     * The HTTP status message, or the failure's message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * The body the server sent with the error; null for a failure.
     */
    public String getErrorBody() {
        return errorBody;
    }

    /**
     * The server's explanation (the error body), or else the failure's message.
     */
    public String getDetail() {
        if (errorBody != null) {
            return errorBody;
        }
        return cause != null ? cause.getMessage() : null;
    }

    public String getDetails() {
        return getDetail();
    }

    public String getDescription() {
        return getDetail();
    }

    /**
     * The OkHttp response line (protocol, code, message, url); null for a failure.
     */
    public String getResponseString() {
        return responseString;
    }

    /**
     * The exception of a failed call, or of reading the error body; otherwise null.
     */
    public Throwable getCause() {
        return cause;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One line for logs: request, code and message.
     */
    public String getDebugMessage() {
        return method + " " + url + " -> " + code + " " + message;
    }

    @Override
    public String toString() {
        return getDebugMessage();
    }
}
