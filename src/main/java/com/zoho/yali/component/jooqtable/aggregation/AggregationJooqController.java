/*
 * Computes column aggregates for a jOOQ-backed table by wrapping the table's query, without its
 * limit and sort, as a sub-query and selecting sum, min, max, avg or count over its columns.
 * fetchDataAndConstructModel walks the per-column aggregation configs twice. The first pass builds
 * one aliased aggregate field per config. After a single fetch, the second pass reads each alias
 * from the result into the view model. Both passes depend on getColumnAlias returning the same
 * alias for the same column name, type name and distinct flag.
 */
package com.zoho.yali.component.jooqtable.aggregation;

import com.zoho.yali.component.table.aggregation.AggregationController;
import com.zoho.yali.component.table.aggregation.AggregationViewModel;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.single_ds.AggregationConfig;
import com.zoho.yali.config.defs.single_ds.aggregation.TypeConfig;
import com.zoho.yali.core.ds.jooq.JooqContext;
import com.zoho.yali.core.ds.twodimensional.TwoDContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Result;
import org.jooq.Select;
import org.jooq.SelectQuery;
import org.jooq.impl.DSL;

import static org.jooq.impl.DSL.avg;
import static org.jooq.impl.DSL.avgDistinct;
import static org.jooq.impl.DSL.count;
import static org.jooq.impl.DSL.countDistinct;
import static org.jooq.impl.DSL.max;
import static org.jooq.impl.DSL.maxDistinct;
import static org.jooq.impl.DSL.min;
import static org.jooq.impl.DSL.minDistinct;
import static org.jooq.impl.DSL.sum;
import static org.jooq.impl.DSL.sumDistinct;

public class AggregationJooqController extends AggregationController {
    public AggregationJooqController(UicontrolConfig uiControlConfig) {
        super(uiControlConfig);
    }

    @Override
    protected void fetchDataAndConstructModel(Map<String, List<AggregationConfig>> aggrConfig,
                                              TwoDContext twoDContext, AggregationViewModel aggregationViewModel) {
        // The context passed in must be a JooqContext; any other TwoDContext fails here with a
        // ClassCastException.
        JooqContext jooqContext = (JooqContext) twoDContext;

        //Constructing the aggregation query with a separate sub-query as the source table.
        SelectQuery<Record> query = jooqContext.getQueryWithoutLimitAndSort();
        query.addLimit(Long.MAX_VALUE); //The query is used as a sub-query with an effectively unlimited row limit

        List<Field<?>> aggregateFields = new ArrayList<>();
        // Reused across iterations; the found check below prevents a stale match from a previous
        // column being used.
        Field selectedFieldToAgg = null;
        for (String columnName : aggrConfig.keySet()) {
            List<AggregationConfig> configs = aggrConfig.get(columnName);
            for (AggregationConfig config: configs) {
                boolean isDistinct = config.distinct();
                TypeConfig type = config.type();

                // The read loop below recomputes this alias from the same three inputs, which is
                // how each fetched value is matched back to its config.
                String columnAlias = getColumnAlias(columnName, type.name(), isDistinct);

                boolean found = false;
                // Columns are matched by their name in the sub-query's select list, so the
                // configured key must equal that name exactly.
                for (Field<?> field: query.getSelect()) {
                    if(field.getName().equals(columnName)) {
                        // Rebuilding the field from its unqualified name and type makes it refer
                        // to the sub-query's output column rather than to a column of an inner
                        // table.
                        selectedFieldToAgg = DSL.field(field.getUnqualifiedName(), field.getDataType());
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    throw new IllegalArgumentException("The column-alias["+columnName+"] configured for aggregation is not found in the Query Select Columns");
                }

                // Each case uses the DISTINCT form of its aggregate when the config asks for it,
                // and labels the result with the alias.
                switch (type) {
                    case sum -> aggregateFields.add((isDistinct ? sumDistinct(selectedFieldToAgg) : sum(selectedFieldToAgg)).as(columnAlias));
                    case min -> aggregateFields.add((isDistinct ? minDistinct(selectedFieldToAgg) : min(selectedFieldToAgg)).as(columnAlias));
                    case max -> aggregateFields.add((isDistinct ? maxDistinct(selectedFieldToAgg) : max(selectedFieldToAgg)).as(columnAlias));
                    case avg -> aggregateFields.add((isDistinct ? avgDistinct(selectedFieldToAgg) : avg(selectedFieldToAgg)).as(columnAlias));
                    case count -> aggregateFields.add((isDistinct ? countDistinct(selectedFieldToAgg) : count(selectedFieldToAgg)).as(columnAlias));
                }
            }
        }

        Select<Record> aggrQuery = null;
        try {
            // The outer select has no GROUP BY, so it aggregates over every row of the sub-query.
            aggrQuery = DSL.using(jooqContext.getConnection()).select(aggregateFields.toArray(Field[]::new)).from(query);
            Result<Record> result = aggrQuery.fetch();

            for (String columnName : aggrConfig.keySet()) {
                List<AggregationConfig> configs = aggrConfig.get(columnName);
                for (AggregationConfig config: configs) {
                    boolean isDistinct = config.distinct();
                    TypeConfig type = config.type();

                    // An ungrouped aggregate select yields a single row, so row 0 holds every
                    // value.
                    Object value = result.getValue(0, getColumnAlias(columnName, type.name(), isDistinct));
                    // A null aggregate, for example a sum over no rows, adds nothing to the model
                    // for that config.
                    if(value != null) {
                        aggregationViewModel.addValue(columnName, config.displayName(), value);
                    }
                }
            }
        } catch (Exception e) {
            // The SQL text is attached only if the outer query was built before the failure.
            throw new RuntimeException("Exception occurred during construction and execution of jooq query: \""+(aggrQuery == null ? "" : aggrQuery.getSQL())+"\"", e);
        }
    }
}
