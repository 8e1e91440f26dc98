package com.zenmebex.android.data;

/**
 * One feature of a gathering, e.g. a page, as FeatureProvider keeps it.
 */
public class Feature {

    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
