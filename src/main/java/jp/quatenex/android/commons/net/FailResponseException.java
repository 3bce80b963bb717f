/*
 * Unchecked exception carrying a non-2xx HTTP status code; the message is rebuilt from that code
 * on each getMessage call and is never stored.
 */
package jp.quatenex.android.commons.net;

/**
 * HttpResponse 상태코드가 성공적이지 않을 때 발생하는 Exception
 */
public class FailResponseException extends RuntimeException {
    private static final long serialVersionUID = -5665978289296272925L;
    
    public final int statusCode;

    public FailResponseException(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getMessage() {
        return "fail response : status code = " + statusCode;
    }
}
