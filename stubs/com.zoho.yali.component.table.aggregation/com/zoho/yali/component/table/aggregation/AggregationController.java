// Stand-in for the framework's aggregation controller, with the call its table makes.
package com.zoho.yali.component.table.aggregation;

import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.single_ds.AggregationConfig;
import com.zoho.yali.core.ds.twodimensional.TwoDContext;

import java.util.List;
import java.util.Map;

public abstract class AggregationController {
    private final UicontrolConfig uiControlConfig;

    protected AggregationController(UicontrolConfig uiControlConfig) {
        this.uiControlConfig = uiControlConfig;
    }

    public AggregationViewModel getAggregationViewModel(TwoDContext twoDContext) {
        AggregationViewModel aggregationViewModel = new AggregationViewModel();
        fetchDataAndConstructModel(uiControlConfig.aggregations(), twoDContext, aggregationViewModel);
        return aggregationViewModel;
    }

    protected abstract void fetchDataAndConstructModel(Map<String, List<AggregationConfig>> aggrConfig,
            TwoDContext twoDContext, AggregationViewModel aggregationViewModel);

    protected String getColumnAlias(String columnName, String type, boolean isDistinct) {
        return columnName + "_" + type + (isDistinct ? "_distinct" : "");
    }
}
