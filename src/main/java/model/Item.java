/*
 * Holds one entry as Gson fills it from JSON, with read-only getters and two comparators that
 * order the list.
 */
package model;

import java.util.Comparator;

/**
 * One entry of the API's list, read by Gson.
 */
public final class Item {
    /**
     * Compares b to a, so higher ratings come first: 4.5 before 3.96.
     */
    public static final Comparator<Item> RATING_ORDER = (a, b) -> Double.compare(b.rating, a.rating);
    /**
     * Compares a to b, so the nearest entry comes first: 0.5 km before 90 km.
     */
    public static final Comparator<Item> DISTANCE_ORDER = (a, b) -> Double.compare(a.distance, b.distance);

    private double rating;
    private double distance;
    // UTC, as yyyy-MM-dd'T'HH:mm:ss'Z'
    private String timestamp;
    private String name;
    private String localName;
    /**
     * Coordinates arrive as strings, not numbers.
     */
    private String latitude;
    private String longitude;
    private String link;

    public double getRating() {
        return rating;
    }

    public double getDistance() {
        return distance;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getLocalName() {
        return localName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLink() {
        return link;
    }
}
