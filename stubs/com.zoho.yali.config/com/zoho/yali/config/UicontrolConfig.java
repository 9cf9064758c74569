// Stand-in for the framework's UI control configuration: the aggregates per column alias.
package com.zoho.yali.config;

import com.zoho.yali.config.defs.single_ds.AggregationConfig;

import java.util.List;
import java.util.Map;

public record UicontrolConfig(Map<String, List<AggregationConfig>> aggregations) {
}
