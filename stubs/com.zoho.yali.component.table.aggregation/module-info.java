// Stand-in for the framework's table aggregation module.
module com.zoho.yali.component.table.aggregation {
    requires transitive com.zoho.yali.config;
    requires transitive com.zoho.yali.core.ds.twodimensional;

    exports com.zoho.yali.component.table.aggregation;
}
