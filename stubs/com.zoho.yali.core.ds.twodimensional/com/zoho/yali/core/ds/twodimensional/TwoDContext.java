// Stand-in for the framework's context of a two-dimensional data source.
package com.zoho.yali.core.ds.twodimensional;

public interface TwoDContext {
}
