/*
 * Shows one airport or office's details, loaded through DataProvider.parseLocationInfo, with call,
 * directions and close actions. Coordinates come from the starting intent, and each screen view or
 * action sends an analytics event through the same DataProvider.
 */
package org.me.thai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.me.thai.Util.DataProvider;
import org.me.thai.model.AirportInfoModel;

public class LoctionInfoActivity extends Activity implements View.OnClickListener {

	private TextView location, address;
	private ImageView close;
	private TextView type;
	private View call, direction;
	private DataProvider dataProvider;
	private AirportInfoModel airportInfoModel;
	/**
	 * Taken from the "lat" and "lng" intent extras, defaulting to 0 when absent.
	 */
	private float lat,lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loction_info);
		location = findViewById(R.id.location_location);
		address = findViewById(R.id.location_address);
		close = findViewById(R.id.location_info_close);
		close.setOnClickListener(this);
		type = findViewById(R.id.location_info_type);
		call = findViewById(R.id.location_info_call);
		call.setOnClickListener(this);
		direction = findViewById(R.id.location_info_location);
		direction.setOnClickListener(this);
		dataProvider = new DataProvider();
		airportInfoModel = dataProvider.parseLocationInfo(this);
		if (airportInfoModel != null) {
			location.setText(airportInfoModel.getAirportName());
			address.setText(airportInfoModel.getAddress());
			type.setText(airportInfoModel.getOfficetype());
			// INVISIBLE keeps the button's layout space, so the other views do not shift when
			// there is no phone number.
			if (airportInfoModel.getPhone() == null
					|| airportInfoModel.getPhone().isEmpty()) {
				call.setVisibility(View.INVISIBLE);
			}
		}
		lat = getIntent().getFloatExtra("lat", 0);
		lng = getIntent().getFloatExtra("lng", 0);
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.cg_n", "Location");
		customData.put("WT.cg_s", "Detail");
		customData.put("WT.ev", "Information");
		customData.put("WT.moblocev", "Information");
		// The location name is null when no model was loaded.
		customData.put("WT.moblocname", airportInfoModel != null ? airportInfoModel.getAirportName() : null);
		dataProvider.webtrend(customData,"location/detail","Display Information");

	}

	@Override
	public void onClick(View v) {
		if (call == v) {
			// Any exception thrown while dialing is caught and ignored, so a failed call leaves
			// the screen as it was.
			try {
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				// Devices without a phone radio report PHONE_TYPE_NONE and skip both the analytics
				// and the call.
				if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
					Map<String, String> customData = new HashMap<String, String>();
					customData.put("WT.cg_n", "Location");
					customData.put("WT.cg_s", "Call");
					customData.put("WT.ev", "Call");
					customData.put("WT.moblocev", "Call");
					customData.put("WT.moblocname", airportInfoModel.getAirportName());
					dataProvider.webtrend(customData,"location/detail","Display Information");
					// ACTION_CALL dials directly rather than opening the dialer, which Android
					// only allows with the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ airportInfoModel.getPhone()));
					startActivity(callIntent);
				}
			} catch (Exception e) {
			}
		} else if (direction == v) {
			Map<String, String> customData = new HashMap<String, String>();
			customData.put("WT.cg_n", "Location");
			customData.put("WT.cg_s", "Get Directions");
			customData.put("WT.ev", "Get Directions");
			customData.put("WT.moblocev", "Get Directions");
			customData.put("WT.moblocname", airportInfoModel != null ? airportInfoModel.getAirportName() : null);
			dataProvider.webtrend(customData,"location/detail","Display Information");
			Intent i = new Intent(Intent.ACTION_VIEW);
			// daddr sets the destination to "lat,lng" in the floats' default text form, leaving
			// the start point to the maps app.
			i.setData(Uri.parse("http://maps.google.com/maps?daddr="+lat+","+lng));
			startActivity(i);
		} else if(close == v){
			finish();
		}
	}
}
