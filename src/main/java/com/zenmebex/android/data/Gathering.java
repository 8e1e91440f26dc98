package com.zenmebex.android.data;

/**
 * A gathering (event) whose content the app shows.
 */
public class Gathering {

    /** The default SharedPreferences key of the active gathering's id. */
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
