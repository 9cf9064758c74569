// Stand-in for the framework's aggregate types.
package com.zoho.yali.config.defs.single_ds.aggregation;

public enum TypeConfig {
    sum, min, max, avg, count
}
