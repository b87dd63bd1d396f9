package com.zh.jqtek;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; the one tapped goes back with RESULT_OK as
 * "Bluetooth Device Name" and "Bluetooth Device Adrress" ("No Bonded Devices" when none is paired).
 */
public class JQ_BT_ACTIVITY extends Activity {

    private static final String NO_DEVICES = "No Bonded Devices";
    private static final int REQUEST_CONNECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙打印机");
        if (Build.VERSION.SDK_INT >= 31 && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_CONNECT);
        } else {
            showDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDevices();
        } else {
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    private void showDevices() {
        final List<String> names = new ArrayList<>();
        final List<String> addresses = new ArrayList<>();
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            names.add(device.getName());
            addresses.add(device.getAddress());
        }
        if (names.isEmpty()) {
            names.add(NO_DEVICES);
            addresses.add(NO_DEVICES);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            rows.add(names.get(i) + "\n" + addresses.get(i));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("Bluetooth Device Name", names.get(position));
            data.putExtra("Bluetooth Device Adrress", addresses.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}
