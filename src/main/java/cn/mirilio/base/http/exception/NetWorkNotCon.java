/*
 * Checked exception that only carries a message; it is reported when no network is connected.
 */
package cn.mirilio.base.http.exception;

public class NetWorkNotCon extends Exception {
    public NetWorkNotCon(String detailMessage) {
        super(detailMessage);
    }
}
