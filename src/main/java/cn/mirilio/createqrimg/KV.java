package cn.mirilio.createqrimg;

/**
 * One key=value parameter of a QR code text.
 */
public class KV {
    public String key;
    public String value;

    public KV(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
