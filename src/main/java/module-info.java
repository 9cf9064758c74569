/**
 * Declares the jOOQ aggregation module, its required jOOQ, JDBC, table-aggregation, data-source
 * and config modules, and exports only the controller's package.
 */
module com.zoho.yali.component.jooqtable.aggregation {
    requires java.sql;
    requires AdvPersWithRecords;
    requires com.zoho.yali.core.view;
    requires com.zoho.yali.core.view.uicontrol.chain;
    requires com.zoho.yali.core.ds.twodimensional;
    requires com.zoho.yali.core.ds.relationaldb;
    requires com.zoho.yali.component.table.aggregation;
    requires org.jooq;
    requires com.zoho.yali.core.ds.jooq;
    requires com.zoho.yali.config;

    exports com.zoho.yali.component.jooqtable.aggregation;
}
