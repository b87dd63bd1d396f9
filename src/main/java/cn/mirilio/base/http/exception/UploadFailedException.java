/*
 * Checked exception that only carries a message; it reports an upload the server rejected.
 */
package cn.mirilio.base.http.exception;

public class UploadFailedException extends Exception {
    public UploadFailedException(String detailMessage) {
        super(detailMessage);
    }
}
