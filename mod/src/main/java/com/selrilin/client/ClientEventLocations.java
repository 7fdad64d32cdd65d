/*
 * Holds the client's copy of event locations: update replaces the whole list, and the getters
 * return a read-only view, a list filtered by dimension, or the count.
 */
package com.selrilin.client;

import com.selrilin.util.EventLocationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientEventLocations {
    private static final List<EventLocationTracker.EventLocation> locations = new ArrayList<>();

    public static void update(List<EventLocationTracker.EventLocation> newLocs) {
        // Clearing before adding ensures that locations missing from the new list disappear.
        locations.clear();
        locations.addAll(newLocs);
    }

    public static List<EventLocationTracker.EventLocation> getAll() {
        // A live read-only view, so callers see later updates but cannot modify the list.
        return Collections.unmodifiableList(locations);
    }

    public static List<EventLocationTracker.EventLocation> getForDimension(String dim) {
        return locations.stream().filter(l -> l.dimension().equals(dim)).toList();
    }

    public static int getCount() { return locations.size(); }
}
