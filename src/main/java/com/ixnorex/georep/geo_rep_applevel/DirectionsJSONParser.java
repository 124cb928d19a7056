/*
 * Turns a directions JSON response into lists of points for drawing routes. parse walks routes,
 * legs and steps, decodes each step's encoded polyline through decodePoly, and adds every point as
 * a map with "lat" and "lng" string values. Errors are caught inside parse, so the caller receives
 * whatever routes were built before the failure.
 */
package com.ixnorex.georep.geo_rep_applevel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject){

        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String,String>>>() ;
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                // One path list per route gathers the points of all its legs, in step order.
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();

                /** Traversing all legs */
                for(int j=0;j<jLegs.length();j++){
                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for(int k=0;k<jSteps.length();k++){
                        String polyline = "";
                        // Each step must hold a polyline object with a string points field; other
                        // types throw ClassCastException, which the general catch below absorbs.
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        /** Traversing all points */
                        for(int l=0;l<list.size();l++){
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude) );
                            hm.put("lng", Double.toString((list.get(l)).longitude) );
                            path.add(hm);
                        }
                    }
                    routes.add(path);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
        }

        return routes;
    }

    /**
     * Method to decode polyline points
     * */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        // Each value is a run of 5-bit chunks written as characters offset by 63, low chunk first,
        // with 0x20 set on every chunk but the last; the low bit of the result marks the sign, and
        // values are deltas from the previous point. For "A@": 'A'-63 is 2, even, so dlat is 2>>1
        // = 1; '@'-63 is 1, odd, so dlng is ~0 = -1, giving one point (0.00001, -0.00001).
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A string cut off mid-value makes charAt throw StringIndexOutOfBoundsException,
                // which parse's general catch absorbs.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // lat and lng accumulate across the loop, so each point is the running sum of deltas
            // divided by 100000.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }
}
