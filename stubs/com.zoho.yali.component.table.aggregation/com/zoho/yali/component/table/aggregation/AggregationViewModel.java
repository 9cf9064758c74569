// Stand-in for the framework's aggregation view model.
package com.zoho.yali.component.table.aggregation;

import java.util.LinkedHashMap;
import java.util.Map;

public class AggregationViewModel {
    private final Map<String, Map<String, Object>> values = new LinkedHashMap<>();

    public void addValue(String columnName, String displayName, Object value) {
        values.computeIfAbsent(columnName, name -> new LinkedHashMap<>()).put(displayName, value);
    }

    public Map<String, Map<String, Object>> getValues() {
        return values;
    }
}
