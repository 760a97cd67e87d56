/*
 * Holds one hard-coded JSON reply with drive pattern data as a static string.
 */
package com.info.connect.presenter;

// Sample drive pattern response kept as a local string
public class JsonData {

    /**
     * Parses as one JSON object with a top-level status, an errorDetail and a drivePattern array
     * of three points; unlike the replies the presenters read, nothing here sits under a
     * "response" key. status is a quoted string, which org.json's getInt and optInt still read as
     * the number 200. All three points share the same unitNo and field set, with lat and lon
     * shifting slightly from point to point; the last has driveType "A" and the first two "C".
     * Many fields hold JSON null rather than being absent, so has() and isNull() are both true for
     * them.
     */
    public static String jsonResponse = "{  \n" +
            "  \"status\":\"200\",\n" +
            "  \"errorDetail\":{  \n" +
            "    \"id\":\"\",\n" +
            "    \"message\":\"\"\n" +
            "  },\n" +
            "  \"drivePattern\":[  \n" +
            "    {  \n" +
            "      \"unitNo\":\"2179031\",\n" +
            "      \"trackTime\":null,\n" +
            "      \"lat\":12.977716,\n" +
            "      \"lon\":77.53229,\n" +
            "      \"areaLimit\":null,\n" +
            "      \"distanceLimit\":null,\n" +
            "      \"geofenceLat\":null,\n" +
            "      \"geofenceLon\":null,\n" +
            "      \"speed\":0,\n" +
            "      \"alertType\":19,\n" +
            "      \"location\":null,\n" +
            "      \"trackDateTime\":null,\n" +
            "      \"driveType\":\"C\",\n" +
            "      \"eventDate\":\"08-08-2018 10:07 AM\",\n" +
            "      \"title\":null,\n" +
            "      \"alertId\":0,\n" +
            "      \"siNo\":0\n" +
            "    },\n" +
            "    {  \n" +
            "      \"unitNo\":\"2179031\",\n" +
            "      \"trackTime\":null,\n" +
            "      \"lat\":12.977708,\n" +
            "      \"lon\":77.53234,\n" +
            "      \"areaLimit\":null,\n" +
            "      \"distanceLimit\":null,\n" +
            "      \"geofenceLat\":null,\n" +
            "      \"geofenceLon\":null,\n" +
            "      \"speed\":0,\n" +
            "      \"alertType\":19,\n" +
            "      \"location\":null,\n" +
            "      \"trackDateTime\":null,\n" +
            "      \"driveType\":\"C\",\n" +
            "      \"eventDate\":\"08-08-2018 10:07 AM\",\n" +
            "      \"title\":null,\n" +
            "      \"alertId\":0,\n" +
            "      \"siNo\":0\n" +
            "    },\n" +
            "    {  \n" +
            "      \"unitNo\":\"2179031\",\n" +
            "      \"trackTime\":null,\n" +
            "      \"lat\":12.977702,\n" +
            "      \"lon\":77.53239,\n" +
            "      \"areaLimit\":null,\n" +
            "      \"distanceLimit\":null,\n" +
            "      \"geofenceLat\":null,\n" +
            "      \"geofenceLon\":null,\n" +
            "      \"speed\":0,\n" +
            "      \"alertType\":19,\n" +
            "      \"location\":null,\n" +
            "      \"trackDateTime\":null,\n" +
            "      \"driveType\":\"A\",\n" +
            "      \"eventDate\":\"08-08-2018 10:07 AM\",\n" +
            "      \"title\":null,\n" +
            "      \"alertId\":0,\n" +
            "      \"siNo\":0\n" +
            "    }\n" +
            "  ]\n" +
            "}\n";

}
