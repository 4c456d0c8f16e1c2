/*
 * Fetches airline data from a remote JSON service, caches each raw response in Prefs and turns the
 * cached text into model objects that are handed to listener callbacks. Each fetch method builds a
 * GET address from a base URL plus query values and sends it through HttpRequest.get with an
 * anonymous JsonHttpResponseHandler. On success the handler stores the response string in Prefs
 * and then calls a matching parse method, which reads that string back out of Prefs rather than
 * using the response object, so the store must come first. Most fetchers first set their Prefs
 * entry to null, and the parse methods can also be called on their own to rebuild models from
 * whatever is currently cached.
 */
package org.me.thai.Util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.me.thai.model.AdsModel;
import org.me.thai.model.AirportInfoModel;
import org.me.thai.model.AirportModel;
import org.me.thai.model.FlightInfo;
import org.me.thai.model.FlightModel;
import org.me.thai.model.ICheckInModel;
import org.me.thai.model.Menu;
import org.me.thai.model.PassengerModel;
import org.me.thai.model.SubMenu;
import org.me.thai.model.Type;
import org.me.thai.model.UpdateDetailModel;

/**
 * Keeps no mutable state of its own; every cached response lives in a separate Prefs entry, so all
 * instances share the same cache.
 */
public class DataProvider {
    /**
     * Passed as msgError only from onFailure handlers; success paths pass null, so a null msgError
     * with a null result means the request worked but the body lacked the expected data or failed
     * to parse.
     */
    private final String FAILED = "Request Failed";

    // json service callback
    public interface OnGetGEOIPListener {
        public void onGetGEOIPComplete(String code, String name);

        public void onGetGEOIPError(String code, String name);
    }

    public interface OnGetUpdateListener {
        /**
         * On success either model may be null on its own, since each section of the response is
         * parsed separately; on failure both are null and msgError is FAILED.
         */
        public void OnGetUpdateComplete(UpdateDetailModel model, PassengerModel passengerModel, String msgError);
    }

    public interface OnGetAllAirportListener {
        public void OnGetAllAirportComplete(List<AirportModel> list, String msgError);
    }

    public interface OnGetTimeTableListener {
        public void OnGetTimeTableComplete(List<FlightModel> list, String msgError);
    }

    public interface OnFlightListener {
        /**
         * type echoes the value passed to getFlight; getFlightDate always passes null here.
         */
        public void OnFlightComplete(List<FlightInfo> list, String type, String msgError);
    }

    public interface OnGetAdsListener {
        public void OnGetAdsComplete(List<AdsModel> list, String msgError);
    }

    public interface OnGetLocationInfo {
        public void OnGetLocationInfoComplete(AirportInfoModel info, String msgError);
    }

    // url service api url
    String contentGroup = "Content Group";

    // The two base addresses come from the service.url and geoip.url settings when they are set.
    private final String service = System.getProperty("service.url", "http://service2.vendor.example");
    /**
     * Used as the full request address with nothing appended, unlike the endpoints below that
     * build on service.
     */
    private final String getGEOIP = System.getProperty("geoip.url", "http://geoip.airline.example/");

    /**
     * Built once per instance from service, which is declared above so it is already set;
     * addresses ending in '?' or '=' expect the caller's values to be appended straight after
     * them.
     */
    private final String getUpdateURL = service + "/projects/app/api_check_update.php?";
    private final String getAllAirportURL = service + "/projects/app/api_airport.php";
    private final String getTimeTable = service + "/projects/app/api_timetable.php?from=";
    private final String getFlightInfo = service + "/projects/app/api_flight_schedule.php?route=";
    private final String getFlightDate = service + "/projects/app/api_flight_info.php?flightnumber=";
    private final String getAds = service + "/projects/app/api_ads_promotions.php?versioncode=";
    private final String getLocation = service + "/projects/app/api_airport.php?code=";

    public DataProvider() {

    }

    /**
     * The listener must not be null, because both handler paths call it without checking.
     */
    public void getGEOIP(final Context context, final OnGetGEOIPListener onGetGEOIPListener) {
        HttpRequest.get(context, getGEOIP, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString throws JSONException when a key is missing, which routes to the
                    // error callback with empty strings instead of a partial result.
                    String code = response.getString("code");
                    String name = response.getString("name");
                    onGetGEOIPListener.onGetGEOIPComplete(code, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onGetGEOIPListener.onGetGEOIPError("", "");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onGetGEOIPListener.onGetGEOIPError("", "");
            }
        });
    }

    public void getUpdate(final Context context, String versionName, String versionCode, String code, String name,
            final OnGetUpdateListener onGetUpdateListener) {
        // Example: versionCode "12", versionName "1.2", code "TH", name "N" give getUpdateURL +
        // "versioncode=12&versionname=1.2&code=TH&name=N&devicetype=3"; the values are appended as
        // given.
        final String path = getUpdateURL + "versioncode=" + versionCode + "&versionname=" + versionName
                + "&code=" + code + "&name=" + name + "&devicetype=3";
        HttpRequest.get(context, path, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Logs the full request address, and only when the request succeeds.
                Log.d("DevTag", path);
                // Each of the four sections below sits in its own try so a missing section leaves
                // the others intact; if appUpdate exists but lacks a later key, updateDetailModel
                // stays non-null with only the earlier setters applied.
                UpdateDetailModel updateDetailModel = null;
                PassengerModel passengerModel = null;
                try {
                    JSONObject jsonUpdate = response.getJSONObject("data").getJSONObject("appUpdate");
                    updateDetailModel = new UpdateDetailModel();
                    updateDetailModel.setLinkStore(jsonUpdate.getString("linkStore"));
                    updateDetailModel.setMessage(jsonUpdate.getString("message"));
                    updateDetailModel.setNewVersion(jsonUpdate.getString("newVersion"));
                } catch (JSONException e1) {
                }
                try {
                    // The array is written to Prefs before parsePassengerMenu runs because that
                    // method reads its input from Prefs, not from this response.
                    JSONArray jsonPassengerMenuArray = response.getJSONObject("data").getJSONArray("passengerMenu");
                    Prefs.setPassengerMenu(context, jsonPassengerMenuArray.toString());
                    passengerModel = parsePassengerMenu(context);
                } catch (JSONException e2) {
                }
                try {
                    JSONObject jsonICheck = response.getJSONObject("data").getJSONObject("iCheckInMenu");
                    Prefs.setICheck(context, jsonICheck.toString());
                    // The returned model is not kept here; the check-in JSON stays in Prefs, where
                    // later parseICheckModel calls read it.
                    parseICheckModel(context);
                } catch (JSONException e3) {
                }
                try {
                    JSONObject jsonMessage = response.getJSONObject("data").getJSONObject("msgAlert");
                    // Only the timetableNotFound text of msgAlert is cached; other keys in that
                    // object are ignored.
                    Prefs.setMessage(context, jsonMessage.getString("timetableNotFound"));
                } catch (JSONException e3) {
                }
                // Reports success with a null msgError even when every section above failed to
                // parse.
                if (onGetUpdateListener != null) {
                    onGetUpdateListener.OnGetUpdateComplete(updateDetailModel, passengerModel, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onGetUpdateListener != null) {
                    onGetUpdateListener.OnGetUpdateComplete(null, null, FAILED);
                }
            }
        });
    }

    /**
     * Unlike the other fetchers, this one does not clear its Prefs entry first, so a failed
     * request leaves the previously cached airport list in place.
     */
    public void getAllAirport(final Context context, final OnGetAllAirportListener onGetAllAirportListener) {
        HttpRequest.get(context, getAllAirportURL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<AirportModel> list = null;
                // A success body without an airports key is not cached and yields a null list with
                // a null msgError.
                if (response.has("airports")) {
                    Prefs.setAllAirport(context, response.toString());
                    list = parseAllAirport(context);
                }
                if (onGetAllAirportListener != null) {
                    onGetAllAirportListener.OnGetAllAirportComplete(list, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onGetAllAirportListener != null) {
                    onGetAllAirportListener.OnGetAllAirportComplete(null, FAILED);
                }
            }
        });
    }

    public void getTimeTable(final Context context, String from, String to, String flightDate,
            final OnGetTimeTableListener onGetTimeTableListener) {
        // Clears the cached timetable before sending, so after a failure or a body without flights
        // no earlier search's result remains in this entry.
        Prefs.setTimeTable(context, null);
        // Example: from "AAA", to "BBB", flightDate "D" give getTimeTable +
        // "AAA&to=BBB&flightdate=D&debug=0&versioncode=6".
        String url = getTimeTable + from + "&to=" + to + "&flightdate=" + flightDate + "&debug=0&versioncode=6";

        HttpRequest.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<FlightModel> list = null;
                // The flights key is checked only to decide whether to cache; parseTimeTable still
                // returns null if any flight lacks a required field.
                if (response.has("flights")) {
                    Prefs.setTimeTable(context, response.toString());
                    list = parseTimeTable(context);
                }
                if (onGetTimeTableListener != null) {
                    onGetTimeTableListener.OnGetTimeTableComplete(list, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onGetTimeTableListener != null) {
                    onGetTimeTableListener.OnGetTimeTableComplete(null, FAILED);
                }
            }
        });
    }

    public void getFlight(final Context context, String route, final String type, final OnFlightListener onFlightListener) {
        // getFlight and getFlightDate share this one schedule entry, so each clears and overwrites
        // whatever the other last stored.
        Prefs.setFlightSchedule(context, null);
        // Example: route "R" and type "T" give getFlightInfo + "R&type=T".
        String url = getFlightInfo + route + "&type=" + type;
        HttpRequest.get(context, url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<FlightInfo> list = null;
                if (response.has("flights")) {
                    Prefs.setFlightSchedule(context, response.toString());
                    // Parsing happens right after storing so the list comes from this response's
                    // text.
                    list = parseFlightSchedule(context);
                }

                if (onFlightListener != null) {
                    onFlightListener.OnFlightComplete(list, type, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onFlightListener != null) {
                    onFlightListener.OnFlightComplete(null, type, FAILED);
                }
            }
        });
    }

    public void getFlightDate(final Context context, String flightNumber, String date, final OnFlightListener onFlightListener) {
        Prefs.setFlightSchedule(context, null);
        // Example: flightNumber "F" and date "D" give getFlightDate + "F&flightdate=D".
        HttpRequest.get(context, getFlightDate + flightNumber + "&flightdate=" + date, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<FlightInfo> list = null;
                if (response.has("flights")) {
                    Prefs.setFlightSchedule(context, response.toString());
                    list = parseFlightSchedule(context);
                }
                if (onFlightListener != null) {
                    onFlightListener.OnFlightComplete(list, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onFlightListener != null) {
                    onFlightListener.OnFlightComplete(null, null, FAILED);
                }
            }
        });
    }

    public void getAds(final Context context, String version, String deviceCode, final OnGetAdsListener onGetAdsListener) {
        // Clears cached promotions before the request so a failed or empty response does not leave
        // the previous list in this entry.
        Prefs.setAds(context, null);
        // Example: version "5" and deviceCode "2" give getAds + "5&devicetype=2".
        HttpRequest.get(context, getAds + version + "&devicetype=" + deviceCode, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                List<AdsModel> list = null;
                // Only responses carrying promotions are cached; others give a null list with a
                // null msgError.
                if (response.has("promotions")) {
                    Prefs.setAds(context, response.toString());
                    list = parseAds(context);
                }
                if (onGetAdsListener != null) {
                    onGetAdsListener.OnGetAdsComplete(list, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onGetAdsListener != null) {
                    onGetAdsListener.OnGetAdsComplete(null, FAILED);
                }
            }
        });
    }

    public void getLocationInfo(final Context context, String countryCode, final OnGetLocationInfo onGetLocationInfo) {
        // Clears the cached airport info first so no result from an earlier code remains after a
        // failure.
        Prefs.setLocationInfo(context, null);
        String url = getLocation + countryCode;
        HttpRequest.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AirportInfoModel info = null;
                // Only the airportInfo key is checked here; parseLocationInfo still returns null
                // if any of its required fields is missing.
                if (response.has("airportInfo")) {
                    Prefs.setLocationInfo(context, response.toString());
                    info = parseLocationInfo(context);
                }
                if (onGetLocationInfo != null) {
                    onGetLocationInfo.OnGetLocationInfoComplete(info, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (onGetLocationInfo != null) {
                    onGetLocationInfo.OnGetLocationInfoComplete(null, FAILED);
                }
            }
        });
    }

    /**
     * All or nothing: the whole menu becomes null if any entry lacks image or name, or any submenu
     * lacks url or name, discarding menus already built; entries are added in array order.
     */
    public PassengerModel parsePassengerMenu(Context context) {
        JSONArray jsonPassengerMenuArray;
        PassengerModel passengerModel = null;
        try {
            jsonPassengerMenuArray = new JSONArray(Prefs.getPassengerMenu(context));
            passengerModel = new PassengerModel();
            // An empty cached array yields an empty, non-null PassengerModel.
            for (int i = 0; i < jsonPassengerMenuArray.length(); i++) {
                JSONObject jMenu = jsonPassengerMenuArray.getJSONObject(i);
                Menu menu = new Menu();
                menu.setImage(jMenu.getString("image"));
                menu.setName(jMenu.getString("name"));

                if (jMenu.has("url")) {
                    menu.setUrl(jMenu.getString("url"));
                }

                if (jMenu.has("cgsValue")) {
                    menu.setCgValue(jMenu.getString("cgsValue"));
                }
                if (jMenu.has("type")) {
                    // type is a nested object and only its id is kept, read here as a string,
                    // while parseICheckModel reads the same kind of id with getInt.
                    menu.setType(jMenu.getJSONObject("type").getString("id"));
                }
                if (jMenu.has("pathName")) {
                    menu.setPathName(jMenu.getString("pathName"));
                }
                if (jMenu.has("pageName")) {
                    menu.setPageName(jMenu.getString("pageName"));
                }

                // subMenu is optional; each of its entries is appended to the menu in array order.
                if (jMenu.has("subMenu")) {
                    JSONArray jSubArray = jMenu.getJSONArray("subMenu");

                    for (int x = 0; x < jSubArray.length(); x++) {
                        JSONObject jSub = jSubArray.getJSONObject(x);
                        SubMenu subMenu = new SubMenu();
                        subMenu.setUrl(jSub.getString("url"));
                        subMenu.setName(jSub.getString("name"));
                        if (jSub.has("type")) {
                            subMenu.setType(jSub.getJSONObject("type").getString("id"));
                        }
                        if (jSub.has("cgsValue")) {
                            subMenu.setCgValue(jSub.getString("cgsValue"));
                        }
                        if (jSub.has("pathName")) {
                            subMenu.setPathName(jSub.getString("pathName"));
                        }
                        if (jSub.has("pageName")) {
                            subMenu.setPageName(jSub.getString("pageName"));
                        }
                        menu.addSubMenu(subMenu);
                    }
                }

                passengerModel.addMenu(menu);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            passengerModel = null;
        }

        return passengerModel;
    }

    /**
     * Returns an empty list when the cached JSON has no airports key and null when the text does
     * not parse or any airport lacks one of its eight fields.
     */
    private List<AirportModel> parseAllAirport(Context context) {
        List<AirportModel> list = null;
        try {
            JSONObject jsonData = new JSONObject(Prefs.getAllAirport(context));
            list = new ArrayList<AirportModel>();
            if (jsonData.has("airports")) {
                JSONArray jsonArray = jsonData.getJSONArray("airports");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject airportObject = jsonArray.getJSONObject(i);
                    AirportModel model = new AirportModel();
                    model.setAirportCode(airportObject.getString("airportCode"));
                    model.setAirportName(airportObject.getString("airportName"));
                    model.setCityCode(airportObject.getString("cityCode"));
                    model.setLatitude(airportObject.getString("latitude"));
                    model.setCityName(airportObject.getString("cityName"));
                    model.setLongtitude(airportObject.getString("longtitude"));
                    model.setCountryCode(airportObject.getString("countryCode"));
                    model.setCountryName(airportObject.getString("countryName"));
                    list.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Same contract as parseAllAirport: empty list without a flights key, null on any parse error;
     * bookingUrl is the only optional field per flight.
     */
    public List<FlightModel> parseTimeTable(Context context) {
        List<FlightModel> list = null;
        try {
            JSONObject timeTableObject = new JSONObject(Prefs.getTimeTable(context));
            list = new ArrayList<FlightModel>();
            if (timeTableObject.has("flights")) {
                JSONArray flightArray = timeTableObject.getJSONArray("flights");
                for (int i = 0; i < flightArray.length(); i++) {
                    JSONObject flightObject = flightArray.getJSONObject(i);
                    FlightModel flightModel = new FlightModel();
                    flightModel.setAircraft(flightObject.getString("aircraft"));
                    flightModel.setArrivalCityCode(flightObject.getString("arrivalCityCode"));
                    flightModel.setArrivalCityName(flightObject.getString("arrivalCityName"));
                    flightModel.setConnectFlight(flightObject.getString("connectFlight"));
                    flightModel.setDepartureCityCode(flightObject.getString("departureCityCode"));
                    flightModel.setDepartureCityName(flightObject.getString("departureCityName"));
                    flightModel.setFlightDate(flightObject.getString("flightDate"));
                    flightModel.setScheduleArrivalTime(flightObject.getString("scheduleArrivalTime"));
                    flightModel.setScheduleDepartureTime(flightObject.getString("scheduleDepartureTime"));
                    flightModel.setFlightNumber(flightObject.getString("flightNumber"));
                    if (flightObject.has("bookingUrl")) {
                        flightModel.setBookingUrl(flightObject.getString("bookingUrl"));
                    }
                    list.add(flightModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Requires name, image, url and an integer type.id; the Type is built from that id and the
     * top-level name, so its name always equals the model's name.
     */
    public ICheckInModel parseICheckModel(Context context){
        ICheckInModel iCheckInModel = null;
        try {
            JSONObject iCheckJSON = new JSONObject(Prefs.getICheck(context));
            iCheckInModel = new ICheckInModel();
            iCheckInModel.setName(iCheckJSON.getString("name"));
            iCheckInModel.setImage(iCheckJSON.getString("image"));
            iCheckInModel.setUrl(iCheckJSON.getString("url"));
            JSONObject jsonType = iCheckJSON.getJSONObject("type");
            Type type = new Type(jsonType.getInt("id"), iCheckJSON.getString("name"));
            iCheckInModel.setType(type);
        } catch (JSONException e) {
            e.printStackTrace();
            iCheckInModel = null;
        }
        return iCheckInModel;
    }

    /**
     * Requires aircraft, flightDate, flightNumber and gate on every flight; missing ones make the
     * whole result null, while the other fields are copied only when present.
     */
    public List<FlightInfo> parseFlightSchedule(Context context) {
        List<FlightInfo> list = null;
        try {
            JSONObject flightSchedule = new JSONObject(Prefs.getFlightSchedule(context));
            list = new ArrayList<FlightInfo>();
            if (flightSchedule.has("flights")) {
                JSONArray flightsArray = flightSchedule.getJSONArray("flights");
                for (int i = 0; i < flightsArray.length(); i++) {

                    JSONObject flightObject = flightsArray.getJSONObject(i);
                    FlightInfo flightInfo = new FlightInfo();
                    flightInfo.setAircraft(flightObject.getString("aircraft"));
                    if (flightObject.has("actualDepartureTime")) {
                        flightInfo.setActualDepartureTime(flightObject.getString("actualDepartureTime"));
                    }
                    if (flightObject.has("estimateDepartureTime")) {
                        flightInfo.setEstimateDepartureTime(flightObject.getString("estimateDepartureTime"));
                    }

                    if (flightObject.has("belt")) {
                        flightInfo.setBelt(flightObject.getString("belt"));
                    }
                    flightInfo.setFlightDate(flightObject.getString("flightDate"));
                    flightInfo.setFlightNumber(flightObject.getString("flightNumber"));
                    flightInfo.setGate(flightObject.getString("gate"));

                    if (flightObject.has("nextAirportCode")) {
                        flightInfo.setNextAirportCode(flightObject.getString("nextAirportCode"));
                    }

                    if (flightObject.has("nextAirportName")) {
                        flightInfo.setNextAirportName(flightObject.getString("nextAirportName"));
                    }

                    if (flightObject.has("scheduleDepartureTime")) {
                        flightInfo.setScheduleDepartureTime(flightObject.getString("scheduleDepartureTime"));
                    }

                    if (flightObject.has("prevAirportCode")) {
                        flightInfo.setPrevAirportCode(flightObject.getString("prevAirportCode"));
                    }

                    if (flightObject.has("prevAirportName")) {
                        flightInfo.setPrevAirportName(flightObject.getString("prevAirportName"));
                    }

                    if (flightObject.has("scheduleArrivalTime")) {
                        flightInfo.setScheduleArrivalTime(flightObject.getString("scheduleArrivalTime"));
                    }

                    if (flightObject.has("estimateArrivalTime")) {
                        flightInfo.setEstimateArrivalTime(flightObject.getString("estimateArrivalTime"));
                    }

                    if (flightObject.has("actualArrivalTime")) {
                        flightInfo.setActualArrivalTime(flightObject.getString("actualArrivalTime"));
                    }

                    // The city fields are read after the next and prev airport fields and
                    // overwrite them: a flight with nextAirportCode "X" and arrivalCityCode "Y"
                    // ends with next airport code "Y".
                    if (flightObject.has("arrivalCityCode")) {
                        flightInfo.setNextAirportCode(flightObject.getString("arrivalCityCode"));
                    }

                    if (flightObject.has("arrivalCityName")) {
                        flightInfo.setNextAirportName(flightObject.getString("arrivalCityName"));
                    }

                    // Likewise departureCityCode and departureCityName replace prevAirportCode and
                    // prevAirportName when both keys are present.
                    if (flightObject.has("departureCityCode")) {
                        flightInfo.setPrevAirportCode(flightObject.getString("departureCityCode"));
                    }

                    if (flightObject.has("departureCityName")) {
                        flightInfo.setPrevAirportName(flightObject.getString("departureCityName"));
                    }

                    list.add(flightInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Returns an empty list without a promotions key and null if any promotion lacks image, title
     * or url.
     */
    public List<AdsModel> parseAds(Context context) {
        List<AdsModel> list = null;
        try {
            JSONObject adsObject = new JSONObject(Prefs.getAds(context));
            list = new ArrayList<AdsModel>();
            if (adsObject.has("promotions")) {
                JSONArray promotionsArray = adsObject.getJSONArray("promotions");
                for (int i = 0; i < promotionsArray.length(); i++) {
                    JSONObject adsJObject = promotionsArray.getJSONObject(i);
                    AdsModel model = new AdsModel();
                    model.setImage(adsJObject.getString("image"));
                    model.setTitle(adsJObject.getString("title"));
                    model.setUrl(adsJObject.getString("url"));
                    list.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * The cached text must hold an airportInfo object with all twelve fields below; a missing
     * object or field returns null.
     */
    public AirportInfoModel parseLocationInfo(Context context) {
        AirportInfoModel model = null;
        try {
            JSONObject airportInfoObject = new JSONObject(Prefs.getLocationInfo(context));
            airportInfoObject = airportInfoObject.getJSONObject("airportInfo");
            model = new AirportInfoModel();
            model.setAirportCode(airportInfoObject.getString("airportCode"));
            model.setAirportName(airportInfoObject.getString("airportName"));
            model.setCityCode(airportInfoObject.getString("cityCode"));
            model.setCityName(airportInfoObject.getString("cityName"));
            model.setLatitude(airportInfoObject.getString("latitude"));
            model.setLongtitude(airportInfoObject.getString("longtitude"));
            model.setCountryCode(airportInfoObject.getString("countryCode"));
            model.setCountryName(airportInfoObject.getString("countryName"));
            model.setUtcCorrection(airportInfoObject.getString("utcCorrection"));
            model.setAddress(airportInfoObject.getString("address"));
            model.setOfficetype(airportInfoObject.getString("officetype"));
            model.setPhone(airportInfoObject.getString("phone"));
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * Forwards data to the analytics collector singleton as a custom event named by contName and
     * eventCode; an illegal parameter value is logged through the collector's own log and not
     * rethrown.
     */
    public void webtrend(Map<String, String> data, String contName, String eventCode) {
        try {
            WebtrendsDataCollector.getInstance().onCustomEvent(contName, eventCode, data);
        } catch (IllegalWebtrendsParameterValueException e) {
            WebtrendsDataCollector.getLog().e(e.getMessage());
        }
    }
}
