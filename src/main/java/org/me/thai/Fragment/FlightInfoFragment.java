/*
 * Shows flight lists chosen either from a spinner category or from a flight-number-and-date
 * search, and both paths feed one DataProvider callback. onCreate builds a shared progress dialog,
 * registers this fragment as DashBoardActivity's static search listener, and logs a selection page
 * view. onCreateView binds the spinner, the header and the list. Picking an entry or receiving a
 * search shows the dialog and starts a request. OnFlightComplete then dismisses the dialog and
 * rebuilds the list from the returned flights, using views that exist only after onCreateView.
 */
package org.me.thai.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.me.thai.DashBoardActivity;
import org.me.thai.R;
import org.me.thai.Util.DataProvider;
import org.me.thai.adapter.FlightAdapter;
import org.me.thai.model.FlightInfo;
import org.me.thai.model.FlightItem;

public class FlightInfoFragment extends Fragment implements DataProvider.OnFlightListener,
        AdapterView.OnItemSelectedListener, DashBoardActivity.OnFlightDateSearchListener {
    /**
     * Argument keys under which newInstance stores its two strings; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private DataProvider dataProvider;
    private List<FlightItem> flightItems;
    private TextView flightName;
    private ListView flightList;
    private FlightAdapter flightAdapter;
    private ProgressDialog progressDialog;
    private ArrayAdapter<CharSequence> flightSpinnerAdapter;
    private Spinner flightSpinner;
    private View searchBar;

    /**
     * The parameters go into the arguments bundle rather than fields, because the framework keeps
     * the arguments when it re-creates the fragment through the empty constructor.
     */
    public static FlightInfoFragment newInstance(String param1, String param2) {
        FlightInfoFragment fragment = new FlightInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FlightInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created once and reused by every request; both request paths show it only when it is not
        // already showing, so overlapping requests never stack dialogs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");

        // Static hook: DashBoardActivity forwards a flight-number search to whichever instance
        // registered here last, and the search arrives in OnFlightDateSearch.
        DashBoardActivity.onFlightDateSearchListener = this;

        dataProvider = new DataProvider();
        Map<String, String> counterKeys = new HashMap<String, String>();
        counterKeys.put("WT.cg_n", "Flight Information");
        counterKeys.put("WT.cg_s", "Selection");
        dataProvider.webtrend(counterKeys, "flight/select",
                "Flight Information Selection");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_info, container, false);
        flightName = view.findViewById(R.id.flight_info_name);
        flightList = view.findViewById(R.id.flight_info_list);
        flightSpinner = view.findViewById(R.id.flight_info_flight_type);
        // Spinner entries come from the flight_array resource; flightGet compares the chosen text
        // with four fixed labels, so entries meant to fetch must match those labels exactly.
        flightSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.flight_array,
                android.R.layout.simple_spinner_item);
        flightSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        flightSpinner.setAdapter(flightSpinnerAdapter);
        flightSpinner.setOnItemSelectedListener(this);

        searchBar = view.findViewById(R.id.search_bar);
        return view;
    }

    /**
     * Maps the chosen label to a query, with Domestic giving area "D", International giving "I",
     * Departure giving "Dep" and Arrival giving "Arr", logging each to Webtrends first; for
     * example "Arrival : International" requests ("I", "Arr"). A label matching none of the four
     * only updates the header and search bar, and no request is sent.
     */
    private void flightGet(int position) {

        String flightSelected = flightSpinnerAdapter.getItem(position).toString();
        searchBar.setVisibility(View.VISIBLE);
        flightName.setText(flightSelected);
        if (flightSelected.equals("Departure : Domestic")) {
            Map<String, String> counterKeys = new HashMap<String, String>();
            counterKeys.put("WT.cg_n", "Flight Information");
            counterKeys.put("WT.cg_s", "Suvarnnabhumi: Dep Domestic");
            dataProvider.webtrend(counterKeys, "flight/depdom", "Departure : Domestic");
            dataProvider.getFlight(getActivity(), "D", "Dep", this);
        } else if (flightSelected.equals("Arrival : Domestic")) {
            Map<String, String> counterKeys = new HashMap<String, String>();
            counterKeys.put("WT.cg_n", "Flight Information");
            counterKeys.put("WT.cg_s", "Suvarnnabhumi: Arr Domestic");
            dataProvider.webtrend(counterKeys, "flight/arrdom", "Arrival : Domestic");
            dataProvider.getFlight(getActivity(), "D", "Arr", this);
        } else if (flightSelected.equals("Departure : International")) {
            Map<String, String> counterKeys = new HashMap<String, String>();
            counterKeys.put("WT.cg_n", "Flight Information");
            counterKeys.put("WT.cg_s", "Suvarnnabhumi: Dep International");
            dataProvider.webtrend(counterKeys, "flight/depint", "Departure: International");
            dataProvider.getFlight(getActivity(), "I", "Dep", this);
        } else if (flightSelected.equals("Arrival : International")) {
            Map<String, String> counterKeys = new HashMap<String, String>();
            counterKeys.put("WT.cg_n", "Flight Information");
            counterKeys.put("WT.cg_s", "Suvarnnabhumi: Arr International");
            dataProvider.webtrend(counterKeys, "flight/arrint",
                    "Arrival : International");
            dataProvider.getFlight(getActivity(), "I", "Arr", this);
        }
    }

    @Override
    public void OnFlightComplete(List<FlightInfo> flightInfoModel, String type,
                                 String error) {
        // Dismissed before the null check, so a request that returns no list still clears the
        // dialog.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if (flightInfoModel != null) {
            // A fresh list on each result replaces the previous flights rather than appending to
            // them.
            flightItems = new ArrayList<FlightItem>();
            for (int i = 0; i < flightInfoModel.size(); i++) {
                FlightItem flightItem = new FlightItem();
                FlightInfo info = flightInfoModel.get(i);
                // Departure times and the previous airport fill the "from" side of the item, while
                // arrival times and the next airport fill the "to" side.
                flightItem.setFromActual(info.getActualDepartureTime());
                flightItem.setToActual(info.getActualArrivalTime());
                flightItem.setAircraft(info.getAircraft());
                flightItem.setDate(info.getFlightDate());
                flightItem.setFromEstimate(info.getEstimateDepartureTime());
                flightItem.setToEstimate(info.getEstimateArrivalTime());
                flightItem.setFlightNo(info.getFlightNumber());
                flightItem.setGate(info.getGate());
                flightItem.setFromSchedule(info.getScheduleDepartureTime());
                flightItem.setToSchedule(info.getScheduleArrivalTime());
                flightItem.setTo(info.getNextAirportName());
                flightItem.setFrom(info.getPrevAirportName());
                flightItem.setBelt(info.getBelt());
                flightItems.add(flightItem);
            }
            // A new adapter is built for each result, and the callback's type string is passed on
            // to it along with the items.
            flightAdapter = new FlightAdapter(getActivity(), flightItems, type);
            flightList.setAdapter(flightAdapter);
            // The divider drawable is removed first and the row spacing is then set from
            // x20big_pad.
            flightList.setDivider(null);
            flightList.setDividerHeight(getResources().getDimensionPixelOffset(
                    R.dimen.x20big_pad));
            flightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Position 0 is never treated as a choice. After each fetch the spinner is set back to 0
        // so the same entry can be picked again, and the selection event that reset raises falls
        // into this guard and does nothing.
        if (position > 0) {
            if (!progressDialog.isShowing())
                progressDialog.show();
            flightGet(position);
            flightSpinner.setSelection(0, true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void OnFlightDateSearch(String flightNumber, String date) {
        // The search result comes back through OnFlightComplete like a spinner fetch, replacing
        // whatever list was shown.
        if (!progressDialog.isShowing())
            progressDialog.show();
        dataProvider.getFlightDate(getActivity(), flightNumber, date, this);
    }
}
