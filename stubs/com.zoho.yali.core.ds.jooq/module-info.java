// Stand-in for the framework's jOOQ data source module.
module com.zoho.yali.core.ds.jooq {
    requires transitive org.jooq;
    requires transitive com.zoho.yali.core.ds.twodimensional;

    exports com.zoho.yali.core.ds.jooq;
}
