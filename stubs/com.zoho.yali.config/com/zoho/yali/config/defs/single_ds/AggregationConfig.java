// Stand-in for the framework's configuration of one aggregate of a column.
package com.zoho.yali.config.defs.single_ds;

import com.zoho.yali.config.defs.single_ds.aggregation.TypeConfig;

public record AggregationConfig(TypeConfig type, boolean distinct, String displayName) {
}
