package com.zh.jqtek;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth SPP link to a JQ printer. bt_status_get: 0 disconnected, 1 connecting, 2 connected.
 */
public class JQ_BT_CTL {

    private static final String TAG = "JQ_BT_CTL";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private volatile BluetoothSocket socket;
    private volatile int status = 0;
    private int generation = 0;

    @SuppressWarnings("deprecation")
    public void bt_power_on() {
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
    }

    @SuppressWarnings("deprecation")
    public void bt_power_off() {
        bt_disconnect();
        adapter.disable();
    }

    /**
     * Connects in the background; poll bt_status_get for the outcome.
     */
    public synchronized void bt_connect(final String address) {
        bt_disconnect();
        final int gen = generation;
        status = 1;
        new Thread(() -> {
            try {
                adapter.cancelDiscovery();
                BluetoothSocket s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                synchronized (JQ_BT_CTL.this) {
                    if (gen != generation) {
                        s.close();
                        return;
                    }
                    socket = s;
                    status = 2;
                }
            } catch (IOException e) {
                Log.e(TAG, "connect " + address + " failed", e);
                synchronized (JQ_BT_CTL.this) {
                    if (gen == generation) {
                        status = 0;
                    }
                }
            }
        }).start();
    }

    public synchronized void bt_disconnect() {
        generation++;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            socket = null;
        }
        status = 0;
    }

    public int bt_status_get() {
        return status;
    }

    /**
     * Sends the first length bytes; returns length, or -1 when not connected or the write fails.
     */
    public int bt_write(byte[] data, int length) {
        if (status != 2) {
            return -1;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data, 0, length);
            out.flush();
            return length;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            bt_disconnect();
            return -1;
        }
    }

    /**
     * Reads what the printer has sent so far, without waiting; returns the count, or -1.
     */
    public int bt_read(byte[] buffer) {
        if (status != 2) {
            return -1;
        }
        try {
            InputStream in = socket.getInputStream();
            int available = in.available();
            return available > 0 ? in.read(buffer, 0, Math.min(available, buffer.length)) : 0;
        } catch (IOException e) {
            Log.e(TAG, "read failed", e);
            bt_disconnect();
            return -1;
        }
    }
}
