package com.tordatra.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PseudoBaseStationsActivityTest {

	private static void registeredOn(Application app, int cid) {
		CellInfo cell = CellInfoGsmBuilder.newBuilder().setRegistered(true)
				.setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(9527).setCid(cid).build()).build();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(cell));
	}

	@Test
	public void cellTenIsReportedAsAFakeBaseStation() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		PseudoBaseStationsActivity screen = Robolectric.buildActivity(PseudoBaseStationsActivity.class).setup().get();
		TextView result = (TextView) screen.findViewById(R.id.pseudoBaseStationsDisplayResultsTextView);

		registeredOn(app, 4321);
		Forms.click(screen, R.id.pseudoBaseStationsSearchButton);
		assertEquals("您未发现附近有伪基站", result.getText().toString());

		registeredOn(app, 10);
		Forms.click(screen, R.id.pseudoBaseStationsSearchButton);
		assertEquals("您发现了附近有伪基站", result.getText().toString());
	}
}
