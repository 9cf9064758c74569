/*
 * Runs AggregationJooqController against a throwaway H2 table. It checks the per-column results
 * the controller writes into the view model, and the exceptions it raises for an unknown column or
 * a failing query. The aggregate helper builds the table, a JooqContext over it and the
 * controller, then returns the filled view model. The config helper builds one aggregate, whose
 * display name becomes the inner key of the results.
 */
package com.zoho.yali.component.jooqtable.aggregation;

import com.zoho.yali.component.table.aggregation.AggregationViewModel;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.defs.single_ds.AggregationConfig;
import com.zoho.yali.config.defs.single_ds.aggregation.TypeConfig;
import com.zoho.yali.core.ds.jooq.JooqContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AggregationJooqControllerTest {
    private static AggregationViewModel aggregate(String table, Map<String, List<AggregationConfig>> aggregations) throws Exception {
        // An unnamed H2 in-memory URL gives each connection its own empty database, so every call
        // can create and fill item afresh.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
        connection.createStatement().execute("create table item(price int, note int); insert into item values (2, null), (2, null), (5, null)");
        // The test expects the keys price and NOTE to reach these two fields: one by its alias,
        // the other through a qualified name. The caller passes the table name, so a missing table
        // can also be tried.
        JooqContext context = new JooqContext(connection, table(table), field("price").as("price"), field(name("ITEM", "NOTE")));
        return new AggregationJooqController(new UicontrolConfig(aggregations)).getAggregationViewModel(context);
    }

    private static AggregationConfig config(TypeConfig type, boolean distinct) {
        // For example, sum with distinct set gives the display name "sum distinct", which is the
        // inner key seen in the expected results.
        return new AggregationConfig(type, distinct, type + (distinct ? " distinct" : ""));
    }

    @Test
    void fillsEveryNonNullAggregate() throws Exception {
        // The TreeMap fixes the key order, with NOTE before price because uppercase sorts first;
        // the expected string relies on that order.
        Map<String, List<AggregationConfig>> aggregations = new TreeMap<>(Map.of(
                "price", List.of(config(TypeConfig.sum, false), config(TypeConfig.sum, true), config(TypeConfig.min, false),
                        config(TypeConfig.max, false), config(TypeConfig.avg, false), config(TypeConfig.count, true)),
                "NOTE", List.of(config(TypeConfig.count, false), config(TypeConfig.max, false))));
        // Over the prices 2, 2 and 5: sum is 9, distinct sum is 2+5=7, avg is 9/3=3.0, and there
        // are two distinct values. NOTE is all null, so its count is 0 and its null max is left
        // out.
        assertEquals("{NOTE={count=0}, price={sum=9, sum distinct=7, min=2, max=5, avg=3.0, count distinct=2}}",
                aggregate("item", aggregations).getValues().toString());
    }

    @Test
    void reportsMissingColumnAndFailedQuery() {
        Exception missing = assertThrows(IllegalArgumentException.class, () -> aggregate("item", Map.of("cost", List.of(config(TypeConfig.sum, false)))));
        assertTrue(missing.getMessage().contains("[cost]"));
        // A table that does not exist fails only when the query runs, and the message is expected
        // to carry the SQL text.
        Exception failed = assertThrows(RuntimeException.class, () -> aggregate("absent", Map.of("price", List.of(config(TypeConfig.sum, false)))));
        assertTrue(failed.getMessage().contains("from absent"));
    }
}
