/*
 * Shows a plain list of airport names and, when one is picked, asks for that airport's details and
 * opens LoctionInfoActivity with its coordinates. onCreateView starts the airport request, and its
 * answer arrives in OnGetAllAirportComplete, which keeps the list so that a tapped row position
 * maps back to an airport code. The same DataProvider serves each detail request. Either request
 * failing shows a short "Request Failed" toast.
 */
package org.me.thai.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.me.thai.LoctionInfoActivity;
import org.me.thai.Util.DataProvider;
import org.me.thai.model.AirportInfoModel;
import org.me.thai.model.AirportModel;

/**
 * Lists the airports; picking one loads its details, which LoctionInfoActivity shows.
 */
public class LocationFragment extends Fragment implements DataProvider.OnGetAllAirportListener,
        DataProvider.OnGetLocationInfo, AdapterView.OnItemClickListener {

    /**
     * Made in onCreateView and reused for the detail request on each tap.
     */
    private DataProvider dataProvider;
    private ListView airportList;
    /**
     * Same order as the adapter's names, so a row position indexes straight into it. It stays null
     * until the first answer, but the list has no adapter and so no rows to tap before then.
     */
    private List<AirportModel> airports;

    public static LocationFragment newInstance(String param1, String param2) {
        return new LocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        airportList = new ListView(getActivity());
        airportList.setOnItemClickListener(this);
        dataProvider = new DataProvider();
        dataProvider.getAllAirport(getActivity(), this);
        return airportList;
    }

    @Override
    public void OnGetAllAirportComplete(List<AirportModel> list, String msgError) {
        // A null list marks a failed request; the screen stays an empty list.
        if (list == null) {
            showFailure();
            return;
        }
        airports = list;
        List<String> names = new ArrayList<String>();
        for (AirportModel airport : list) {
            names.add(airport.getAirportName());
        }
        airportList.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap starts a new request, and the detail screen opens only when that request's
        // answer arrives.
        dataProvider.getLocationInfo(getActivity(), airports.get(position).getAirportCode(), this);
    }

    @Override
    public void OnGetLocationInfoComplete(AirportInfoModel info, String msgError) {
        if (info == null) {
            showFailure();
            return;
        }
        Intent intent = new Intent(getActivity(), LoctionInfoActivity.class);
        // Coordinates arrive as text and are sent as floats, e.g. "13.69" becomes 13.69f.
        intent.putExtra("lat", Float.parseFloat(info.getLatitude()));
        intent.putExtra("lng", Float.parseFloat(info.getLongtitude()));
        startActivity(intent);
    }

    private void showFailure() {
        Toast.makeText(getActivity(), "Request Failed", Toast.LENGTH_SHORT).show();
    }
}
