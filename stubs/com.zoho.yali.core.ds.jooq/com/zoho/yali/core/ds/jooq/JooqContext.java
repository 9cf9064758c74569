// Stand-in for the framework's jOOQ context of a table.
package com.zoho.yali.core.ds.jooq;

import com.zoho.yali.core.ds.twodimensional.TwoDContext;

import java.sql.Connection;

import org.jooq.Record;
import org.jooq.SelectField;
import org.jooq.SelectQuery;
import org.jooq.Table;
import org.jooq.impl.DSL;

public class JooqContext implements TwoDContext {
    private final Connection connection;
    private final Table<?> table;
    private final SelectField<?>[] columns;

    public JooqContext(Connection connection, Table<?> table, SelectField<?>... columns) {
        this.connection = connection;
        this.table = table;
        this.columns = columns;
    }

    public SelectQuery<Record> getQueryWithoutLimitAndSort() {
        SelectQuery<Record> query = DSL.using(connection).selectQuery();
        query.addFrom(table);
        query.addSelect(columns);
        return query;
    }

    public Connection getConnection() {
        return connection;
    }
}
