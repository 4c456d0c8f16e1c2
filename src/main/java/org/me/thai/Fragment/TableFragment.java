/*
 * Shows a timetable search screen: two spinners pick an origin and a destination airport, a
 * calendar picks the travel date, and a button looks up flights for that route and date.
 * onCreateView builds the views, keeps the tapped calendar day in one shared Calendar, and loads
 * the airport list once through DataProvider into two adapters whose first entry is a prompt.
 * onClick then either swaps the two selections or, when both selections are real airports, cuts
 * each airport code out of its label and asks DataProvider for the timetable. It then opens
 * TableInfoActivity with the date and the labels, or shows an alert when no list comes back.
 */
package org.me.thai.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.me.thai.R;
import org.me.thai.TableInfoActivity;
import org.me.thai.Util.DataProvider;
import org.me.thai.model.AirportModel;
import org.me.thai.model.FlightModel;

public class TableFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Spinner fromFlightSpinner, toFlightSpinner;
    private ImageView switchButton;
    private View showFlight;
    /**
     * Serves the timetable search in onClick; progressDialog below serves the airport load.
     */
    private ProgressDialog progress;

    private ArrayAdapter<String> fromAdapter, toAdapter;

    private ExtendedCalendarView extendedCalendarView;
    /**
     * Starts at the current date and time when the view is made, so a search made without tapping
     * a day uses today.
     */
    private Calendar calendar;

    /**
     * The day and month of the last tapped calendar cell, as Day reports them; searches read the
     * calendar field, not these.
     */
    private int day, month;

    private DataProvider dataProvider;
    private ProgressDialog progressDialog;
    private List<AirportModel> airportModelList;

    /**
     * Two-digit day plus English three-letter month abbreviation, with no year; this text is the
     * date that getTimeTable receives.
     */
    private SimpleDateFormat format = new SimpleDateFormat("ddMMM", Locale.ENGLISH);
    /**
     * Same pattern plus a two-digit year; used for the webtrend date value and the dateText extra.
     */
    private SimpleDateFormat formatWebTrend = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH);
    /**
     * Unlike the two formats above, this one has no explicit locale, so weekday and month names
     * follow the device default; its text goes in the date extra.
     */
    private SimpleDateFormat fullFormat = new SimpleDateFormat("EEEE,dd MMM yyyy");

    private OnFragmentInteractionListener mListener;

    public TableFragment() {
    }

    /**
     * Stores both values in the arguments Bundle, which the fragment keeps when it is recreated,
     * so onCreate can read them back.
     */
    public static TableFragment newInstance(String param1, String param2) {
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the bare constructor has no arguments, and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table, container, false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");

        fromFlightSpinner = view.findViewById(R.id.table_from_flight);
        toFlightSpinner = view.findViewById(R.id.table_to_flight);
        switchButton = view.findViewById(R.id.table_switch);
        switchButton.setOnClickListener(this);
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");

        showFlight = view.findViewById(R.id.table_show_flight);
        showFlight.setOnClickListener(this);

        calendar = Calendar.getInstance();
        extendedCalendarView = view.findViewById(R.id.calendar);
        // Only records the tapped date; no search starts until showFlight is clicked. Setting only
        // the date, month and year fields keeps the Calendar's time of day.
        extendedCalendarView.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {
            @Override
            public void onDayClicked(AdapterView<?> adapterView, View view, int i, long l, Day day) {
                TableFragment.this.day = day.getDay();
                TableFragment.this.month = day.getMonth();

                calendar.set(Calendar.DATE, TableFragment.this.day);
                calendar.set(Calendar.MONTH, TableFragment.this.month);
                calendar.set(Calendar.YEAR, day.getYear());
            }
        });

        // A fresh provider is made each time the view is created and is shared by the load, the
        // webtrend calls and the timetable search.
        dataProvider = new DataProvider();
        // Loads airports only while no list has been stored in this fragment instance; a view made
        // again later gets the adapters built from the stored list.
        if (airportModelList == null) {
            progressDialog.show();
            dataProvider.getAllAirport(getActivity(), new DataProvider.OnGetAllAirportListener() {
                @Override
                public void OnGetAllAirportComplete(List<AirportModel> tempList, String errorMessage) {
                    // Dismissed before the error check so the dialog also closes on failure, in
                    // which case the spinners are left without adapters.
                    progressDialog.dismiss();
                    if (errorMessage == null) {
                        airportModelList = tempList;
                        // One slot more than the airport count so slot 0 holds the prompt and
                        // airport i lands in slot i+1; three airports give four entries.
                        String tempFlightName[] = new String[airportModelList.size() + 1];
                        tempFlightName[0] = "SELECT FLIGHT ORIGIN";
                        for (int i = 0; i < airportModelList.size(); i++) {
                            tempFlightName[i + 1] = airportModelList.get(i).getCityName() + " (" + airportModelList.get(i).getAirportCode() + ")";
                        }
                        fromAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tempFlightName);
                        fromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fromFlightSpinner.setAdapter(fromAdapter);

                        // Built as a separate array because only slot 0 differs; keeping the same
                        // airport order in both lists is what lets the switch button swap
                        // positions.
                        tempFlightName = new String[airportModelList.size() + 1];
                        tempFlightName[0] = "SELECT FLIGHT DESTINATION";
                        for (int i = 0; i < airportModelList.size(); i++) {
                            tempFlightName[i + 1] = airportModelList.get(i).getCityName() + " (" + airportModelList.get(i).getAirportCode() + ")";
                        }
                        toAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tempFlightName);
                        toAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        toFlightSpinner.setAdapter(toAdapter);
                    }
                }
            });
        } else {
            // A rebuilt view gets the adapters made from the stored list, with no new load and no
            // progress dialog.
            fromFlightSpinner.setAdapter(fromAdapter);
            toFlightSpinner.setAdapter(toAdapter);
        }

        // Sent on every view creation, including rebuilds that skip the airport load.
        Map<String, String> values = new HashMap<>();
        values.put("WT.cg_n", "Timetable");
        values.put("WT.cg_s", "Index");
        dataProvider.webtrend(values, "timetable/index", "Timetable");

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Swaps selected positions rather than items; since both lists share one order, this
        // exchanges the airports, and a prompt at position 0 swaps with the other side's position.
        if (view == this.switchButton) {
            int temp = fromFlightSpinner.getSelectedItemPosition();
            fromFlightSpinner.setSelection(toFlightSpinner.getSelectedItemPosition());
            toFlightSpinner.setSelection(temp);
        } else if (view == this.showFlight) {
            // Position 0 is the prompt, so both spinners must be past it; choosing the same
            // airport on both sides still passes.
            if (fromFlightSpinner.getSelectedItemPosition() > 0 && toFlightSpinner.getSelectedItemPosition() > 0) {
                if (!progress.isShowing()) {
                    progress.show();
                }

                // Airport codes are taken from the "City (XXX)" spinner labels
                Map<String, String> values = new HashMap<>();
                values.put("WT.cg_n", "Timetable");
                values.put("WT.cg_s", "Index");
                values.put("WT.ev", "Show Flight");
                values.put("WT.moblocev", "Show Flight");
                // Takes the three characters inside the final parentheses: "Bangkok (BKK)" has
                // length 13, and substring(9, 12) gives "BKK". A label whose code is not exactly
                // three letters in closing parentheses yields the wrong text.
                values.put("WT.moborigin", fromFlightSpinner.getSelectedItem().toString().substring(fromFlightSpinner.getSelectedItem().toString().length() - 4, fromFlightSpinner.getSelectedItem().toString().length() - 1));
                values.put("WT.mobdestination", toFlightSpinner.getSelectedItem().toString().substring(toFlightSpinner.getSelectedItem().toString().length() - 4, toFlightSpinner.getSelectedItem().toString().length() - 1));
                values.put("WT.mobdate", formatWebTrend.format(calendar.getTime()));
                dataProvider.webtrend(values, "timetable/search", "Search Flight");

                // The same code extraction as in the webtrend values, with the date in the
                // day-and-month format that has no year.
                dataProvider.getTimeTable(getActivity(), fromFlightSpinner.getSelectedItem().toString().substring(fromFlightSpinner.getSelectedItem().toString().length() - 4, fromFlightSpinner.getSelectedItem().toString().length() - 1), toFlightSpinner.getSelectedItem().toString().substring(toFlightSpinner.getSelectedItem().toString().length() - 4, toFlightSpinner.getSelectedItem().toString().length() - 1), format.format(calendar.getTime()), new DataProvider.OnGetTimeTableListener() {
                    @Override
                    public void OnGetTimeTableComplete(List<FlightModel> tempList, String errorMessage) {
                        // Runs before either branch, so the progress dialog closes whether or not
                        // flights were found.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }

                        // Only a null list is treated as no result; any non-null list, even an
                        // empty one, opens the next screen.
                        if (tempList == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No flight found");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            // The fetched flight list is not put in the intent; the activity
                            // receives the long date text, the short date text and both full
                            // spinner labels.
                            Intent intent = new Intent(getActivity(), TableInfoActivity.class);
                            intent.putExtra("date", fullFormat.format(calendar.getTime()));
                            intent.putExtra("dateText", formatWebTrend.format(calendar.getTime()));
                            intent.putExtra("from", fromFlightSpinner.getSelectedItem().toString());
                            intent.putExtra("to", toFlightSpinner.getSelectedItem().toString());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // Reached when either spinner is still on its prompt; no request is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Please select your ORIGIN and your DESTINATION");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Forwards the Uri to the listener only while one is set; with a null listener the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Callback to which onButtonPressed passes a Uri.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
